package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeSession;

/**
 * The API session the SDK's requests run in: its id, the app id the API knows the app by, when it
 * expires (milliseconds since the epoch) and the device orientation stored with it.
 */
public final class AppInfo {
    /**
     * 0 counts as expired; AppContext gives 0 when nothing is stored.
     */
    public final long expiry;
    public final String appId;
    public final String sessionId;
    public final DeviceOrientation deviceOrientation;

    public AppInfo(long expiry, String appId, String sessionId, DeviceOrientation deviceOrientation) {
        this.expiry = expiry;
        this.appId = appId;
        this.sessionId = sessionId;
        this.deviceOrientation = deviceOrientation;
    }

    /**
     * A new session; the orientation stays the previous one's.
     */
    public AppInfo(AppInfo previous, Models$NativeSession session) {
        // The orientation is not taken from the session, so it carries over; previous must not be
        // null.
        this(session.getExpiresAt(), session.getAppId(), session.getId(), previous.deviceOrientation);
    }
}
