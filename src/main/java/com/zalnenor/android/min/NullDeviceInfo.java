/*
 * Base-level DeviceInfo whose answers are either neutral defaults or a RuntimeException. Size, DPI
 * and WebView version give 0, format and orientation give unknown, and language gives "en". Name,
 * model, Android ID and location give null, and isTablet gives false. App name, user agents, app
 * version, install id, SDK version, OS version and package name throw, so any caller that reaches
 * them here fails at once instead of reporting a made-up value.
 */
package com.zalnenor.android.min;

import android.location.Location;

import java.util.UUID;

public final class NullDeviceInfo implements DeviceInfo {
    @Override
    public final String getAppName() {
        throw new RuntimeException("getAppName() must not use default fallback");
    }

    @Override
    public final String getUserAgent() {
        throw new RuntimeException("getUserAgent() must not use default fallback");
    }

    @Override
    public final DeviceFormat getDeviceFormat() {
        return DeviceFormat.DeviceFormatUnknown;
    }

    @Override
    public final String getAdvertisingId() {
        // Builds a new UUID from two zero longs on each call, so the same value comes back every
        // time.
        return new UUID(0L, 0L).toString();
    }

    @Override
    public final String getAppVersionName() {
        throw new RuntimeException("getAppVersionName() must not use default fallback");
    }

    @Override
    public final String getInstallUUID() {
        throw new RuntimeException("getInstallUUID() must not use default fallback");
    }

    @Override
    public final DeviceOrientation getDeviceOrientation() {
        return DeviceOrientation.DeviceOrientationUnknown;
    }

    @Override
    public final String getSdkVersion() {
        throw new RuntimeException("getSdkVersion() must not use default fallback");
    }

    @Override
    public final String getOsVersion() {
        throw new RuntimeException("getOSVersion() must not use default fallback");
    }

    @Override
    public final String getWebUserAgent() {
        throw new RuntimeException("getUserAgent() must not use default fallback");
    }

    @Override
    public final String getPackageName() {
        throw new RuntimeException("getPackageName() must not use default fallback");
    }

    @Override
    public final int getDeviceWidth() {
        return 0;
    }

    @Override
    public final int getDeviceHeight() {
        return 0;
    }

    @Override
    public final String getDeviceName() {
        return null;
    }

    @Override
    public final int getDpi() {
        return 0;
    }

    @Override
    public final String getLanguage() {
        return "en";
    }

    @Override
    public final int getWebViewVersion() {
        return 0;
    }

    @Override
    public final String getAndroidId() {
        return null;
    }

    @Override
    public final String getDeviceModel() {
        return null;
    }

    @Override
    public final Location getLastLocation() {
        return null;
    }

    @Override
    public final boolean isTablet() {
        return false;
    }
}
