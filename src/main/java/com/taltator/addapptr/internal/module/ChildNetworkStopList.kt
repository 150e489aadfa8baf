/*
 * Decides whether an ad network must be skipped: while isChildDirected is true, every network
 * outside the fixed family-safe set is skipped; while false, none is.
 */
package com.taltator.addapptr.internal.module

import com.taltator.addapptr.AdNetwork

internal object ChildNetworkStopList {

    private val familySafeNetworks = setOf(
        AdNetwork.ADMOB,
        AdNetwork.DFP,
        AdNetwork.DFPDIRECT,
        AdNetwork.INMOBI,
        AdNetwork.IRONSOURCENEW,
        AdNetwork.KIDOZ,
        AdNetwork.SUPERAWESOME,
        AdNetwork.UNITY,
        AdNetwork.VUNGLE2
    )

    /**
     * Gives Java callers the setter name setIsChildDirected.
     */
    @set:JvmName("setIsChildDirected")
    var isChildDirected = false

    fun shouldSkipNetwork(network: AdNetwork): Boolean {
        return (isChildDirected && !familySafeNetworks.contains(network))
    }
}
