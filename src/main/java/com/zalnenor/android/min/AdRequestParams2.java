/*
 * Wraps a DeviceInfo and an AppInfoProvider behind one set of getters that requests and events
 * read. Most methods pass a single value through. getDeviceInfo serializes the device's details
 * into a JSON string. getConnectivity asks the system's ConnectivityManager through the app's
 * context each time it is called.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device and app details the SDK's requests and events carry.
 */
public final class AdRequestParams2 {
    public final DeviceInfo device;
    public final AppInfoProvider app;

    public AdRequestParams2(DeviceInfo device, AppInfoProvider app) {
        this.device = device;
        this.app = app;
    }

    /**
     * The device's details as JSON.
     */
    public final String getDeviceInfo() throws JSONException {
        // Format and orientation go in as enum constant names, not numbers. Because org.json's put
        // removes a key when given null, a null model, name or language leaves that key out
        // instead of writing null.
        return new JSONObject()
                .put("model", device.getDeviceModel())
                .put("name", device.getDeviceName())
                .put("osVersion", device.getOsVersion())
                .put("width", device.getDeviceWidth())
                .put("height", device.getDeviceHeight())
                .put("format", device.getDeviceFormat().name())
                .put("orientation", device.getDeviceOrientation().name())
                .put("language", device.getLanguage())
                .put("userAgent", device.getUserAgent())
                .toString();
    }

    public final Location getLastLocation() {
        return device.getLastLocation();
    }

    /**
     * The app's version code.
     */
    public final int getCurrentVersion() {
        return app.getVersionCode();
    }

    /**
     * The app's package name.
     */
    public final String getAppId() {
        return app.getPackageName();
    }

    /**
     * The type of the active network ({@link ConnectivityManager#TYPE_WIFI} and so on), -1 without
     * one.
     */
    public final int getConnectivity() {
        // Queried on every call, so the result follows the current network. On Wi-Fi it gives
        // ConnectivityManager.TYPE_WIFI; if the system hands back no manager, the result is -1,
        // the same as with no active network.
        final ConnectivityManager manager = (ConnectivityManager) app.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network == null ? -1 : network.getType();
    }

    public final String getGoogleAdId() {
        return device.getAdvertisingId();
    }
}
