// Stand-in for Mintegral's SDK entry: it keeps the app's keys it was given, and decides which loads
// are answered with an ad.
package com.mbridge.msdk;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    private Map<String, String> configuration;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    /**
     * This, consent and COPPA status are ignored in this stub.
     */
    public void setDoNotTrackStatus(boolean doNotTrack) {
    }

    public void setConsentStatus(Context context, int status) {
    }

    public void init(Map<String, String> configuration, Application application) {
        this.configuration = configuration;
    }

    public void setCoppaStatus(Context context, boolean coppa) {
    }

    /**
     * Whether a load of these ids is answered with an ad: when init was given a non-empty app id and
     * key, and both ids are non-empty.
     */
    public boolean fills(String placementId, String unitId) {
        return configuration != null && !configuration.getOrDefault("appId", "").isEmpty()
                && !configuration.getOrDefault("appKey", "").isEmpty()
                && placementId != null && !placementId.isEmpty() && unitId != null && !unitId.isEmpty();
    }
}
