// Stand-in for SmartAdServer's bid response.
package com.smartadserver.android.library.headerbidding;

import com.smartadserver.android.library.model.SASAdPlacement;

public class SASBiddingAdResponse {
    private final SASAdPlacement placement;
    private final SASBiddingAdPrice biddingAdPrice;

    public SASBiddingAdResponse(SASAdPlacement placement, SASBiddingAdPrice biddingAdPrice) {
        this.placement = placement;
        this.biddingAdPrice = biddingAdPrice;
    }

    public SASAdPlacement getPlacement() {
        return placement;
    }

    public SASBiddingAdPrice getBiddingAdPrice() {
        return biddingAdPrice;
    }
}
