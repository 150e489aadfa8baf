/*
 * A banner request's configuration, adding nothing to its base class.
 */
package com.melnoto.sdk

class RTBBannerRequestConfiguration(placementId: Int, bundleId: String) :
    RTBAbstractRequestConfiguration(placementId, bundleId)
