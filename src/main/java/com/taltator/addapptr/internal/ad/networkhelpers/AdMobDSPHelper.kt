/*
 * Supplies the SDK version without any hyphen suffix, plus fixed parameter keys for AdMob DSP
 * requests.
 */
package com.taltator.addapptr.internal.ad.networkhelpers

import com.taltator.addapptr.AATKit

object AdMobDSPHelper {
    /**
     * "1.2.3-beta" gives "1.2.3"; a version without '-' is returned whole.
     */
    val version: String
        get() = AATKit.getVersion().substringBefore('-')

    enum class Constants(val value: String) {
        SIGNAL("extadmobsignals"),
        AD_ID("extadmobtagid"),
        ID_HYBRID("extadmobhybrid"),
        VERSION("extadmobadptvers"),
        REQUEST_ID("extadmobplcmntreqid")
    }
}
