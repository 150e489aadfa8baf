// Stand-in for Mintegral's splash show listener.
package com.mbridge.msdk.out;

public interface MBSplashShowListener {
    void onShowFailed(MBridgeIds ids, String message);

    void onShowSuccessed(MBridgeIds ids);

    void onAdClicked(MBridgeIds ids);

    void onAdTick(MBridgeIds ids, long millisLeft);

    void onDismiss(MBridgeIds ids, int type);

    void onZoomOutPlayStart(MBridgeIds ids);

    void onZoomOutPlayFinish(MBridgeIds ids);
}
