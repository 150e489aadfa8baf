// Stand-in for the Open Measurement SDK (partner build "yoc"): why a view over the ad is not an
// obstruction.
package com.iab.omid.library.yoc.adsession;

public enum FriendlyObstructionPurpose {
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER
}
