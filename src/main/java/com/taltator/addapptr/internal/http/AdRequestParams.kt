package com.taltator.addapptr.internal.http

/**
 * Parameters every request of the SDK carries.
 */
object AdRequestParams {
    /**
     * The app's bundle id, or the alternative bundle id of the configuration.
     */
    var appID: String? = null
}
