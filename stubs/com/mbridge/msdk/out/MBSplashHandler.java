// Stand-in for Mintegral's splash (app-open) ad: preLoad answers as the SDK stand-in's Loads
// decides; show reports shown and dismissed.
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;
import android.app.Activity;

public class MBSplashHandler {
    private final String placementId;
    private final String unitId;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private boolean ready;

    public MBSplashHandler(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        showListener = listener;
    }

    public void preLoad() {
        MBridgeIds ids = new MBridgeIds(placementId, unitId);
        post(placementId, unitId, () -> {
            ready = true;
            if (loadListener != null) loadListener.onLoadSuccessed(ids, 1);
        }, () -> {
            if (loadListener != null) loadListener.onLoadFailed(ids, "No fill", 1);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Nothing is displayed and no countdown tick is sent here, while Mintegral's SDK reports shown
     * and dismissed only as the splash appears and closes.
     */
    public void show(Activity activity) {
        if (!ready || showListener == null) return;
        ready = false;
        MBridgeIds ids = new MBridgeIds(placementId, unitId);
        showListener.onShowSuccessed(ids);
        showListener.onDismiss(ids, 1);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        loadListener = null;
        showListener = null;
    }

    private static void post(String placementId, String unitId, Runnable loaded, Runnable failed) {
        boolean fills = MBridgeSDKFactory.getMBridgeSDK().fills(placementId, unitId);
        new Handler(Looper.getMainLooper()).post(fills ? loaded : failed);
    }
}
