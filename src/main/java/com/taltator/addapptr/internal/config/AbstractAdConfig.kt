package com.taltator.addapptr.internal.config

/**
 * What the ad config picker weighs: a lower priority wins, the percentage is the share of
 * impressions the config should get, and the last try time breaks ties.
 */
abstract class AbstractAdConfig(val priority: Int, val percentage: Int) {
    /**
     * This starts at 0 and is the only field that changes after construction.
     */
    var lastTryTimestamp: Long = 0
}
