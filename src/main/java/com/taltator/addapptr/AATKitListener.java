/*
 * Forwards ad placement callbacks to a Unity game object. Each callback logs only when debugLog is
 * set, then calls UnitySendMessage on aatkitObject with an event name and a payload. The payload
 * is this listener's placement name, or a JSON string for rewards. For multi-size banners it also
 * attaches the delivered layout to the activity's content view at bottom center. It destroys the
 * earlier banner stored under the same name and caches layout params per name in the activity's
 * shared maps.
 */
package com.taltator.addapptr;

import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class AATKitListener implements StickyBannerPlacementListener, FullscreenPlacementListener, RewardedVideoPlacementListener,
        MultiSizeBannerPlacementListener, AppOpenPlacementListener {
    private static final String TAG = "AATKitListener";

    /**
     * Supplies the debug flag, the target Unity object name, the host activity and the
     * per-placement banner and layout-param maps.
     */
    private final AATKitActivity aatKitActivity;
    /**
     * Sent as the payload in place of the callbacks' placement argument, which is never read.
     */
    private final String placementName;

    public AATKitListener(String placementName, AATKitActivity aatKitActivity) {
        this.placementName = placementName;
        this.aatKitActivity = aatKitActivity;
    }

    @Override
    public void onHaveAd(Placement placement) {
        log("EventHaveAd: " + placementName);
        aatkitEvent("OnHaveAd", placementName);
    }

    @Override
    public void onHaveAdWithBannerView(Placement placement, BannerPlacementLayout bannerPlacementLayout) {
        log("EventHaveAdForPlacementWithBannerView: placement=" + placementName + " bannerPlacementLayout " + bannerPlacementLayout.toString());

        // if the older multi size banner with the same placement name is loaded, destroy it
        BannerPlacementLayout bpl = aatKitActivity.loadedMultiSizeBanners.get(placementName);
        if (bpl != null){
            bpl.destroy();
        }
        // keep single reference to multi size banner added to content view
        aatKitActivity.loadedMultiSizeBanners.put(placementName, bannerPlacementLayout);

        // The cast requires the content view to be a FrameLayout so that FrameLayout.LayoutParams
        // and their gravity apply.
        FrameLayout content = (FrameLayout) aatKitActivity.activity.getWindow().getDecorView().findViewById(android.R.id.content);

        // reuse existing layoutParams if they have already been assigned for placementName
        FrameLayout.LayoutParams lparams = aatKitActivity.multiSizeLayoutParams.get(placementName);
        if (lparams == null){
            // The banner sizes itself, and gravity pins it to the bottom edge, centered
            // horizontally.
            lparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lparams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            aatKitActivity.multiSizeLayoutParams.put(placementName, lparams);
        }

        // The cached params object is shared by every banner for this name, so edits made to it
        // carry over to later banners.
        content.addView(bannerPlacementLayout, lparams);

        // Unity is notified only after the view has been attached.
        aatkitEvent("OnHaveAdOnMultiSizeBanner", placementName);
    }

    @Override
    public void onNoAd(Placement placement) {
        log("EventNoAds: " + placementName);
        aatkitEvent("OnNoAd", placementName);
    }

    @Override
    public void onPauseForAd(Placement placement) {
        log("EventPauseForAd: " + placementName);
        aatkitEvent("OnPauseForAd", placementName);
    }

    @Override
    public void onResumeAfterAd(Placement placement) {
        log("EventResumeAfterAd: " + placementName);
        aatkitEvent("OnResumeAfterAd", placementName);
    }

    private void log(String message) {
        if (aatKitActivity.debugLog) {
            Log.d(TAG, message);
        }
    }

    private void aatkitEvent(String eventName, String data) {
        // Calls method eventName on the game object named aatkitObject with a string argument,
        // e.g. OnNoAd with the placement name.
        UnityPlayer.UnitySendMessage(aatKitActivity.aatkitObject, eventName, data);
    }

    @Override
    public void onUserEarnedIncentive(Placement placement, AATKitReward aatKitReward) {
        log("EventUserEarnedIncentive: " + placementName + " aatKitReward: " + aatKitReward);
        JSONObject incentiveDataJson = createIncentiveDataJson(aatKitReward);
        log("EventUserEarnedIncentive incentiveDataJson: " + incentiveDataJson);
        // The payload here is JSON text, not the bare placement name.
        aatkitEvent("OnUserEarnedIncentive", incentiveDataJson.toString());
    }

    private JSONObject createIncentiveDataJson(AATKitReward aatKitReward) {
        JSONObject incentiveDataJson = new JSONObject();
        try {
            // A null reward yields {"PlacementName": name}; otherwise a Reward object with Name
            // and Value comes first.
            if (aatKitReward != null) {
                JSONObject rewardJson = new JSONObject();
                rewardJson.put("Name", aatKitReward.getName());
                rewardJson.put("Value", aatKitReward.getValue());
                incentiveDataJson.put("Reward", rewardJson);
            }
            incentiveDataJson.put("PlacementName", placementName);
        } catch (JSONException e) {
            log("EventUserEarnedIncentive error: " + e.getMessage());
        }
        return incentiveDataJson;
    }
}
