/*
 * Assembles a create-session protobuf request from the placement's publisher id, the app and SDK
 * details, the stored previous session id and optional user details. create() queries its four
 * collaborators on each call and holds no state besides them.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Sessions$CreateNativeSessionRequest;

/**
 * Builds the request for a new session from the app's details, the publisher key, the stored
 * session and the user's details.
 */
public final class NativeSessionRequestFactory {
    public final AppContext sessionStore;
    public final AppInfoProvider appInfo;
    public final AdPlacement placement;
    public final EventListener user;

    public NativeSessionRequestFactory(AppContext sessionStore, AppInfoProvider appInfo, AdPlacement placement, EventListener user) {
        this.sessionStore = sessionStore;
        this.appInfo = appInfo;
        this.placement = placement;
        this.user = user;
    }

    public final Sessions$CreateNativeSessionRequest create() {
        final Sessions$CreateNativeSessionRequest.CreateNativeSessionRequestBuilder builder = Sessions$CreateNativeSessionRequest.newBuilder()
                .setPublisherId(placement.getConfig().getPublisherId())
                .setAppBundleId(appInfo.getPackageName())
                .setAppName(appInfo.getAppName())
                .setAppVersion(appInfo.getVersionName())
                .setSdkVersion(appInfo.getSdkVersion())
                .setInstallUuid(appInfo.getInstallId());
        // The version code goes out as its decimal string, e.g. 42 becomes "42".
        builder.setAppVersionCode(String.valueOf(appInfo.getVersionCode()));
        builder.setDevicePlatformAndroid();
        builder.setDefaultVastVersionMin();
        builder.setDefaultVastVersionMax();
        builder.setVpaid();
        // The previous session id is set only when the store holds one, so a first session sends
        // none.
        final String previous = sessionStore.get().sessionId;
        if (previous != null) {
            builder.setPreviousSessionId(previous);
        }
        // User details are optional: with no listener none are sent, and a null user id is
        // skipped, but age and gender are passed as they are.
        if (user != null) {
            if (user.userId.get() != null) {
                builder.setCustomUserId(user.userId.get());
            }
            builder.setCustomUserAge(user.userAge.get());
            builder.setCustomUserGender(user.userGender.get());
        }
        return builder.build();
    }
}
