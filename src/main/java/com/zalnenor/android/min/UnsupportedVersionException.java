package com.zalnenor.android.min;

/**
 * The document's VAST version is missing, unparsable or below 2 (VAST error 102); {@link #info}
 * holds the version read.
 */
public final class UnsupportedVersionException extends VastException {
    public UnsupportedVersionException(String version) {
        super("unsupported VAST version: " + version, null, 102);
        // Keeps the version text as read, which may be null when missing.
        info = version;
    }
}
