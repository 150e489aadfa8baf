package com.taltator.addapptr.internal.config

/**
 * The rules the SDK mediates by: the configs of each placement by placement name, the network
 * rules, and the server's targeting keywords.
 */
class Config(
    val placementConfigs: Map<String, List<PlacementConfig>>,
    val adConfigs: ArrayList<AdConfig?>,
    val keywordTargeting: Map<String, List<String>>?
)
