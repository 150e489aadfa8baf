/*
 * Answers every DeviceInfo question shown here by handing it on to one NullDeviceInfo. A subclass
 * overrides only the methods for which it has a real value, and each method it does not override
 * keeps returning what the fallback gives. The class holds no state of its own beyond that
 * reference, so its answers are exactly as current as the fallback's.
 */
package com.zalnenor.android.min;

import android.location.Location;

/**
 * Device details that fall back to a {@link NullDeviceInfo} for what a subclass does not know.
 */
public class FallbackDeviceInfo implements DeviceInfo {
    /**
     * Each getter below reads from this object on every call, so it must not be null, or any
     * getter a subclass leaves alone throws.
     */
    public final NullDeviceInfo fallback;

    /**
     * The fallback is fixed here for the object's whole life, since the field is final.
     */
    public FallbackDeviceInfo(NullDeviceInfo fallback) {
        this.fallback = fallback;
    }

    @Override
    public String getAppName() {
        return fallback.getAppName();
    }

    @Override
    public String getUserAgent() {
        return fallback.getUserAgent();
    }

    @Override
    public DeviceFormat getDeviceFormat() {
        return fallback.getDeviceFormat();
    }

    @Override
    public String getAdvertisingId() {
        return fallback.getAdvertisingId();
    }

    @Override
    public String getAppVersionName() {
        return fallback.getAppVersionName();
    }

    @Override
    public String getInstallUUID() {
        return fallback.getInstallUUID();
    }

    @Override
    public DeviceOrientation getDeviceOrientation() {
        return fallback.getDeviceOrientation();
    }

    @Override
    public String getSdkVersion() {
        return fallback.getSdkVersion();
    }

    @Override
    public String getOsVersion() {
        return fallback.getOsVersion();
    }

    @Override
    public String getWebUserAgent() {
        return fallback.getWebUserAgent();
    }

    @Override
    public String getPackageName() {
        return fallback.getPackageName();
    }

    /**
     * The numeric answers (width, height, dpi, WebView version) are the fallback's ints, passed
     * through unchanged.
     */
    @Override
    public int getDeviceWidth() {
        return fallback.getDeviceWidth();
    }

    @Override
    public int getDeviceHeight() {
        return fallback.getDeviceHeight();
    }

    @Override
    public String getDeviceName() {
        return fallback.getDeviceName();
    }

    @Override
    public int getDpi() {
        return fallback.getDpi();
    }

    @Override
    public String getLanguage() {
        return fallback.getLanguage();
    }

    @Override
    public int getWebViewVersion() {
        return fallback.getWebViewVersion();
    }

    @Override
    public String getAndroidId() {
        return fallback.getAndroidId();
    }

    @Override
    public String getDeviceModel() {
        return fallback.getDeviceModel();
    }

    /**
     * Location, like every answer here, is not cached; a subclass that overrides this replaces the
     * fallback's value entirely.
     */
    @Override
    public Location getLastLocation() {
        return fallback.getLastLocation();
    }

    @Override
    public boolean isTablet() {
        return fallback.isTablet();
    }
}
