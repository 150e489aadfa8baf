package com.taltator.addapptr

/**
 * The ad networks the SDK mediates, in the order of the Unity bridge's network indices.
 */
enum class AdNetwork {
    /**
     * Network indices are the ordinals: ADMOB is 0 and ADMOBBIDDING is 30. Reordering shifts every
     * index after it.
     */
    ADMOB,
    RTB2,
    AMAZONHB,
    APPLOVIN,
    APPLOVINMAX,
    APPNEXUS,
    BLUESTACK,
    CRITEOSDK,
    DFP,
    DFPDIRECT,
    EMPTY,
    FACEBOOK,
    FEEDAD,
    GRAVITERTB,
    HUAWEI,
    INMOBI,
    IRONSOURCENEW,
    KIDOZ,
    MINTEGRAL,
    OGURY,
    PUBNATIVE,
    SMAATO,
    SMARTAD,
    SMARTADSERVERDIRECT,
    TAPPX,
    TEADS,
    UNITY,
    YOC,
    VUNGLE2,
    SUPERAWESOME,
    ADMOBBIDDING
}
