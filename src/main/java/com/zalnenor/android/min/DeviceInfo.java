package com.zalnenor.android.min;

import android.location.Location;

/**
 * The device's details: its screen, format and orientation, system, agents, ids and last known
 * location; sizes are in dp.
 */
public interface DeviceInfo {
    String getAppName();

    String getUserAgent();

    DeviceFormat getDeviceFormat();

    String getAdvertisingId();

    String getAppVersionName();

    String getInstallUUID();

    DeviceOrientation getDeviceOrientation();

    String getSdkVersion();

    String getOsVersion();

    /**
     * Kept apart from getUserAgent.
     */
    String getWebUserAgent();

    String getPackageName();

    /**
     * In dp, like the height.
     */
    int getDeviceWidth();

    int getDeviceHeight();

    String getDeviceName();

    /**
     * Dots per inch, unlike the sizes, which are in dp.
     */
    int getDpi();

    String getLanguage();

    int getWebViewVersion();

    String getAndroidId();

    String getDeviceModel();

    Location getLastLocation();

    boolean isTablet();
}
