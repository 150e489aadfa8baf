// Stand-in for SuperAwesome's banner view: a load of a positive placement id after init answers
// adLoaded, any other adFailedToLoad, posted to the main looper; play shows it (adShown).
package tv.superawesome.sdk.publisher;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class SABannerAd extends FrameLayout {
    private SAInterface listener;
    private int placementId;

    public SABannerAd(Context context) {
        super(context);
    }

    public void setListener(SAInterface listener) {
        this.listener = listener;
    }

    public void setConfigurationProduction() {
    }

    public void setParentalGate(boolean enabled) {
    }

    public void setBumperPage(boolean enabled) {
    }

    public void setColorTransparent() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setColorGray() {
        setBackgroundColor(Color.LTGRAY);
    }

    public void load(int placementId) {
        this.placementId = placementId;
        // No ad is requested: after init, any positive id fills in this stub.
        boolean fills = AwesomeAds.isInitialised() && placementId > 0;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onEvent(placementId, fills ? SAEvent.adLoaded : SAEvent.adFailedToLoad);
        });
    }

    public void play(Context context) {
        if (listener != null) listener.onEvent(placementId, SAEvent.adShown);
    }
}
