// Stand-in for Google Mobile Ads' banner sizes (320x50, 468x60, 728x90 and 300x250).
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Unlike the real sizes, these carry no width or height.
     */
    public static final AdSize BANNER = new AdSize();
    public static final AdSize FULL_BANNER = new AdSize();
    public static final AdSize LEADERBOARD = new AdSize();
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();

    private AdSize() {
    }
}
