// Stand-in for Bluestack's ad factory. Initialisation with a non-empty app id enables it; a banner
// load of a "/appId/placement" id with both parts answers with a banner view, else a failure,
// posted to the main looper. A click on the banner view is reported to the click listener.
package com.mngads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.mngads.listener.MNGBannerListener;
import com.mngads.listener.MNGClickListener;
import com.mngads.util.MNGAdSize;
import com.mngads.util.MNGPreference;

public class MNGAdsFactory {
    private static String initializedAppId;

    private final Context context;
    private String placementId;
    private MNGBannerListener bannerListener;
    private MNGClickListener clickListener;

    public MNGAdsFactory(Context context) {
        this.context = context;
    }

    public static void initialize(Context context, String appId) {
        if (!appId.isEmpty()) initializedAppId = appId;
    }

    /**
     * Whether ads of this "/appId/placement" id fill.
     */
    public static boolean fills(String placementId) {
        if (initializedAppId == null || placementId == null) return false;
        String[] parts = placementId.split("/", -1);
        return parts.length == 3 && parts[1].equals(initializedAppId) && !parts[2].isEmpty();
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerListener(MNGBannerListener listener) {
        bannerListener = listener;
    }

    public void setClickListener(MNGClickListener listener) {
        clickListener = listener;
    }

    public void toggleRefresh(boolean refresh) {
    }

    public boolean loadBanner(MNGAdSize size, MNGPreference preference) {
        boolean fills = fills(placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (bannerListener == null) return;
            if (fills) {
                FrameLayout view = new FrameLayout(context);
                view.setOnClickListener(clicked -> {
                    if (clickListener != null) clickListener.onAdClicked();
                });
                bannerListener.bannerDidLoad(view, size.getHeight());
            } else {
                bannerListener.bannerDidFail(new Exception("No fill for " + placementId));
            }
        });
        return true;
    }

    public void releaseMemory() {
        bannerListener = null;
        clickListener = null;
    }
}
