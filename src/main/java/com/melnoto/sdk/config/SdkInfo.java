/*
 * Holds the SDK version and user agent as shared static strings, both null until something sets
 * the public fields.
 */
package com.melnoto.sdk.config;

public abstract class SdkInfo {
    public static String sdkVersion;
    public static String userAgent;

    public static String getSdkVersion() {
        return sdkVersion;
    }

    public static String getUserAgent() {
        return userAgent;
    }
}
