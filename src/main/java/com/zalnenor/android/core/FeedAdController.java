package com.zalnenor.android.core;

import android.app.Application;
import android.content.Context;

import com.zalnenor.android.CustomEvent;
import com.zalnenor.android.CustomParameters;
import com.zalnenor.android.FeedAdConfig;
import com.zalnenor.android.FeedAdOptions;
import com.zalnenor.android.FeedAdSdkOptions;
import com.zalnenor.android.InterstitialAd;
import com.zalnenor.android.InterstitialAdRequestListener;
import com.zalnenor.android.RequestOptions;
import com.zalnenor.android.StandaloneAd;
import com.zalnenor.android.StandaloneAdRequestListener;
import com.zalnenor.android.min.AdListenerRelay;
import com.zalnenor.android.min.AdPlacement;
import com.zalnenor.android.min.AdRequestLoader;
import com.zalnenor.android.min.AdRequestParams2;
import com.zalnenor.android.min.AdView2;
import com.zalnenor.android.min.ApiException;
import com.zalnenor.android.min.AppInfo;
import com.zalnenor.android.min.AppInfoProvider;
import com.zalnenor.android.min.CooldownChecker;
import com.zalnenor.android.min.CooldownStore;
import com.zalnenor.android.min.DeviceInfoProvider;
import com.zalnenor.android.min.EventDispatcher;
import com.zalnenor.android.min.Function;
import com.zalnenor.android.min.HttpExecutor;
import com.zalnenor.android.min.InstallEvent;
import com.zalnenor.android.min.InstallIdSource;
import com.zalnenor.android.min.InstallTracker;
import com.zalnenor.android.min.InstallVersionStore;
import com.zalnenor.android.min.InterstitialAdImpl;
import com.zalnenor.android.min.MainThread;
import com.zalnenor.android.min.NativeEventSender;
import com.zalnenor.android.min.NativeSessionManager;
import com.zalnenor.android.min.NetworkException;
import com.zalnenor.android.min.NullDeviceInfo;
import com.zalnenor.android.min.ProviderContext;
import com.zalnenor.android.min.SessionProvider;
import com.zalnenor.android.min.TcfConsentManager;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The SDK's process-wide state: what {@code FeedAd.init} set up and what the requests share.
 */
public final class FeedAdController {
    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static final FeedAdController INSTANCE = new FeedAdController();

    /**
     * The publisher key, set by a valid {@code FeedAd.init}.
     */
    public AdPlacement placement;
    public boolean initialized;
    /**
     * Set by the init provider as the app starts; init does nothing before.
     */
    public boolean providerRegistered;
    public boolean serviceBindFailed;
    public Context context;
    public AppInfoProvider appInfoProvider;
    public final ConsentHolder consentHolder = new ConsentHolder();
    /**
     * The app's listeners and the state of the latest request's callbacks.
     */
    public final AdListenerRelay eventDispatcher = new AdListenerRelay();
    public final RequestGuard requestGuard = new RequestGuard();
    /**
     * Null until init is done and consent allows.
     */
    public volatile FeedAdService service;
    /**
     * The request, the custom events and the view that came before the service.
     */
    public final AtomicReference<PendingRequest> pendingRequest = new AtomicReference<>();
    /**
     * A copy-on-write list, so events can be added while startService iterates them.
     */
    public final List<CustomEvent> pendingEvents = new CopyOnWriteArrayList<>();
    /**
     * A weak reference, so a pending view does not keep its activity alive.
     */
    public WeakReference<AdView2> pendingView;
    /**
     * The interstitials shown, by request id, from their show until they are dismissed.
     */
    public final Set<String> pendingInterstitials = ConcurrentHashMap.newKeySet();
    public FeedAdConfig config;
    public AdRequestParams2 adRequestParams;
    public FeedAdSdkOptions sdkOptions;
    public final SessionHolder sessionHolder = new SessionHolder();
    public final CustomParameters customParameters = new CustomParameters();
    public final HeadersMapper headersMapper = new HeadersMapper();
    /**
     * The ad options of the activities, the latest last.
     */
    public final ArrayList<OptionsEntry> optionsStack = new ArrayList<>();

    public static FeedAdController getInstance() {
        return INSTANCE;
    }

    /**
     * The key the API requests are signed with.
     */
    public AdPlacement getSigningConfig() {
        return placement;
    }

    public FeedAdSdkOptions getSdkOptions() {
        return sdkOptions;
    }

    public boolean isRequesting(String adUnit) {
        final FeedAdService service = this.service;
        return service != null && service.isRequesting(adUnit);
    }

    /**
     * Called by the init provider as the app starts: init may run from now on, and the service
     * starts once init is done and consent allows.
     */
    public synchronized void onProviderCreated(Context context) {
        // The application context, so this process-wide singleton never holds a shorter-lived
        // context.
        this.context = context.getApplicationContext();
        appInfoProvider = new AppInfoProvider(new ProviderContext(), this.context,
                new InstallIdSource(this.context.getSharedPreferences("feedad_session_store", Context.MODE_PRIVATE)));
        adRequestParams = new AdRequestParams2(new DeviceInfoProvider(new NullDeviceInfo(), this.context,
                (Function<Locale, String>) Locale::getLanguage), appInfoProvider);
        // The service does not start here. It is queued with the actions waiting for consent, then
        // runs on the main thread.
        consentHolder.pendingActions.add(() -> MainThread.runOnMainThread(this::startService));
        // Set last, once every field init relies on is ready.
        providerRegistered = true;
    }

    /**
     * Starts the service with the one event dispatcher of the SDK, checks for an install or an
     * update, and hands the service what came before it.
     */
    private void startService() {
        final EventDispatcher events = new EventDispatcher();
        events.sender = new NativeEventSender(sessionHolder, adRequestParams,
                (url, event) -> HttpExecutor.createGet(URI.create(url), event.getHeaders()), null, events, this::getSdkOptions);
        final FeedAdService service = new FeedAdService(context, events);
        new InstallTracker(events, adRequestParams, new InstallVersionStore(context),
                kind -> new InstallEvent(kind, consentHolder.consentManager.get())).checkVersion();
        // The flags are set before the volatile write publishes the service, so any thread that
        // sees it sees it ready.
        service.initialized = true;
        service.connected = true;
        this.service = service;
        // Events sent before the service are replayed in their original order.
        for (CustomEvent event : pendingEvents) {
            service.sendCustomEvent(event);
        }
        pendingEvents.clear();
        // getAndSet(null) takes the pending request once, so it is never sent twice.
        final PendingRequest request = pendingRequest.getAndSet(null);
        if (request != null) {
            service.requestAd(request.adUnit, request.options);
        }
        // The view may already be collected; then no visibility is reported.
        final AdView2 view = pendingView == null ? null : pendingView.get();
        if (view != null) {
            service.reportVisibleArea(view, view.getVisibleAreaPercentage());
        }
    }

    public InterstitialAd requestInterstitialAd(Context context, String adUnit, InterstitialAdRequestListener listener, RequestOptions options) {
        return new InterstitialAdImpl(context, adUnit, cooldownChecker(context),
                listener, options, sdkOptions);
    }

    public StandaloneAd requestStandaloneAd(Context context, String adUnit, StandaloneAdRequestListener listener, RequestOptions options) {
        return new AdRequestLoader(context.getApplicationContext(), adUnit,
                cooldownChecker(context), listener, options, sdkOptions);
    }

    private static CooldownChecker cooldownChecker(Context context) {
        // The cast throws ClassCastException if the application context is not an Application.
        return new CooldownChecker(new CooldownStore((Application) context.getApplicationContext()));
    }

    /**
     * A request made before the service started.
     */
    public static final class PendingRequest {
        public final String adUnit;
        public final RequestOptions options;

        public PendingRequest(String adUnit, RequestOptions options) {
            this.adUnit = adUnit;
            this.options = options;
        }
    }

    /**
     * The consent manager init made, and what waits for it before init.
     */
    public static final class ConsentHolder {
        public TcfConsentManager consentManager;
        public final List<Runnable> pendingActions = new ArrayList<>();
    }

    /**
     * Blocks the ad units that cool down after their last interstitial.
     */
    public final class RequestGuard {
        public boolean isBlocked(String adUnit) {
            // Before the provider ran there is no context, and no unit is blocked. Each call reads
            // the store anew.
            return context != null && cooldownChecker(context).isCoolingDown(adUnit);
        }
    }

    /**
     * The ad options an activity gave, and the hash of that activity.
     */
    public static final class OptionsEntry {
        /**
         * Only the hash is kept, so the stack holds no activity.
         */
        public final int contextHash;
        public final FeedAdOptions options;

        public OptionsEntry(int contextHash, FeedAdOptions options) {
            this.contextHash = contextHash;
            this.options = options;
        }
    }

    /**
     * The session of the SDK's requests, once init created its manager.
     */
    public static final class SessionHolder implements SessionProvider<AppInfo> {
        public NativeSessionManager sessionManager;

        @Override
        public AppInfo get() throws NetworkException, ApiException {
            // Throws NullPointerException while sessionManager is unset.
            return sessionManager.get();
        }
    }

    /**
     * The custom parameters a tag request for a placement carries: the app's, for every placement.
     */
    public final class HeadersMapper {
        public Map<String, String> parseHeaders(String placementId) {
            // The placement id is not used; every placement gets a fresh copy of the same
            // parameters.
            return customParameters.get();
        }
    }
}
