package com.taltator.addapptr

/**
 * @property manualAdSpaceCounting The owner counts ad spaces itself instead of one per request.
 */
class BannerConfiguration {
    /**
     * False unless set, so counting stays one per request unless the owner opts in.
     */
    var manualAdSpaceCounting = false
}
