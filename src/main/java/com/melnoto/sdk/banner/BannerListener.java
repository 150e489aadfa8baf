package com.melnoto.sdk.banner;

import com.melnoto.sdk.response.AdData;

/** Callbacks for banner loading and interaction. */
public interface BannerListener {

    /** Fired when the ad fails to render. */
    void abstractBannerDidFailToRender(String publicId, String reason);

    /** Fired when the ad fails to load. */
    void abstractBannerDidFailToLoad(String publicId, String reason);

    /** Fired when the ad has loaded. */
    void abstractBannerDidLoad(AdData bid, String publicId);

    /** Fired when the user taps the banner. */
    void abstractBannerDidClick(String publicId);

    /** Fired when the banner pauses for an ad. */
    void abstractBannerDidPauseForAd(String publicId);

    /** Fired when the banner resumes after an ad. */
    void abstractBannerDidResumeAfterAd(String publicId);
}
