// Stand-in for SmartAdServer's bidding formats.
package com.smartadserver.android.library.headerbidding;

public enum SASBiddingFormatType {
    BANNER, INTERSTITIAL, REWARDED_VIDEO
}
