// Stand-in for Mintegral's splash load listener.
package com.mbridge.msdk.out;

public interface MBSplashLoadListener {
    void onLoadFailed(MBridgeIds ids, String message, int requestType);

    void onLoadSuccessed(MBridgeIds ids, int requestType);

    void isSupportZoomOut(MBridgeIds ids, boolean supported);
}
