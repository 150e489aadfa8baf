/*
 * Supplies the current session, caching it in a private SharedPreferences file and fetching a new
 * one over the network only when the cached one has expired. get() reads the stored AppInfo under
 * the instance lock and, on expiry, runs a NativeSessionFetcher whose response goes through apply,
 * which combines the previously stored value with the new session and writes the result back to
 * the store.
 */
package com.zalnenor.android.min;

import android.content.Context;

import com.zalnenor.proto.Sessions$CreateNativeSessionResponse;

public final class NativeSessionManager implements SessionProvider, Function<Sessions$CreateNativeSessionResponse, AppInfo> {
    public final AppContext sessionStore;
    public AdPlacement logger;
    public AppInfoProvider config;
    public EventListener eventSink;

    public NativeSessionManager(Context context, AppInfoProvider config, AdPlacement logger, EventListener eventSink) {
        this.config = Preconditions.requireNonNull(config);
        this.logger = logger;
        this.eventSink = eventSink;
        this.sessionStore = new AppContext(Preconditions.requireNonNull(context).getApplicationContext()
                .getSharedPreferences("feedad_session_store", Context.MODE_PRIVATE));
    }

    @Override
    public final AppInfo apply(Sessions$CreateNativeSessionResponse response) {
        AppContext store = this.sessionStore;
        AppInfo appInfo = new AppInfo(store.get(), response.getSession());
        store.accept(appInfo);
        return appInfo;
    }

    @Override
    public final AppInfo get() throws NetworkException, ApiException {
        // Holding the lock makes concurrent callers wait for one fetch rather than each starting
        // its own.
        synchronized(this) {
            AppInfo appInfo = this.sessionStore.get();
            NativeSessionRequestFactory requestFactory = new NativeSessionRequestFactory(this.sessionStore, this.config, this.logger, this.eventSink);
            // An expiry equal to the current time already counts as expired.
            if (appInfo.expiry <= System.currentTimeMillis()) {
                NativeSessionFetcher sessionFetcher = new NativeSessionFetcher(requestFactory);
                appInfo = this.apply(sessionFetcher.get());
            }
            return appInfo;
        }
    }
}
