// Stand-in for SmartAdServer's bidding manager: a configured SDK bids 1.0 in the asked currency on
// a complete placement, else it fails; answers are posted to the main looper.
package com.smartadserver.android.library.headerbidding;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.smartadserver.android.library.model.SASAdPlacement;
import com.smartadserver.android.library.util.SASConfiguration;

public class SASBiddingManager {
    public interface SASBiddingManagerListener {
        void onBiddingManagerAdLoaded(SASBiddingAdResponse response);

        void onBiddingManagerAdFailedToLoad(Exception exception);
    }

    private final SASAdPlacement placement;
    private final String currency;
    private final SASBiddingManagerListener listener;

    /**
     * The context and format are not used in this stub; SmartAdServer's manager requests a bid for
     * the given format.
     */
    public SASBiddingManager(Context context, SASAdPlacement placement, SASBiddingFormatType format, String currency,
                             SASBiddingManagerListener listener) {
        this.placement = placement;
        this.currency = currency;
        this.listener = listener;
    }

    public void load() {
        // The bid depends only on configuration and placement, with no ad request, and its price
        // is fixed at 1.0 in the asked currency; the real SDK asks its ad server.
        boolean bids = SASConfiguration.getSharedInstance().isConfigured() && placement.isComplete();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (bids) {
                listener.onBiddingManagerAdLoaded(new SASBiddingAdResponse(placement, new SASBiddingAdPrice(1.0, currency)));
            } else {
                listener.onBiddingManagerAdFailedToLoad(new Exception("No bid"));
            }
        });
    }
}
