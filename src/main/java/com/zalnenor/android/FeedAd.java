package com.zalnenor.android;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.zalnenor.android.core.FeedAdController;
import com.zalnenor.android.core.FeedAdService;
import com.zalnenor.android.min.ActiveAdUnit;
import com.zalnenor.android.min.AdPlacement;
import com.zalnenor.android.min.AdState;
import com.zalnenor.android.min.AppInfoProvider;
import com.zalnenor.android.min.ArrayUtil;
import com.zalnenor.android.min.ConsentFactory;
import com.zalnenor.android.min.ErrorDetails;
import com.zalnenor.android.min.EventListener;
import com.zalnenor.android.min.FeedAdLog;
import com.zalnenor.android.min.InvalidPlacementException;
import com.zalnenor.android.min.NativeSessionManager;
import com.zalnenor.android.min.Preconditions;
import com.zalnenor.android.min.SdkError;
import com.zalnenor.android.min.TcfConsentManager;

import java.util.regex.Pattern;

/**
 * The main class of the FeedAd SDK.
 * <p>
 * Developers directly interact with FeedAd via this class, which provides
 * access to methods to initialize the SDK and ad placements.
 */
public final class FeedAd {
    public static final String VERSION = "1.6.0";
    public static final String TAG = "FeedAd";

    /**
     * Each run is one or more lowercase letters or digits, optionally followed by a single '-' or
     * '_'. So "a-b_c" and "ab-" match, while "-ab", "a--b" and "A1" do not. Length is checked
     * separately in validatePlacementId.
     */
    private static final Pattern PLACEMENT_ID_PATTERN = Pattern.compile("^[a-z0-9]+(?:[-_][a-z0-9]+)*[-_]?$");

    private FeedAd() {
    }

    /**
     * Adds an informational listener for FeedAd publishers.
     *
     * @param listener The event listener to add.
     * @see FeedAdListener
     */
    public static synchronized void addListener(FeedAdListener listener) {
        // Synchronized together with removeListener, so concurrent add and remove calls through
        // this class do not interleave on the shared listener collection.
        FeedAdController.getInstance().eventDispatcher.listeners.add(listener);
    }

    /**
     * Checks whether an ad may currently be requested for the given ad unit.
     *
     * @param adUnit The ad unit to check if an ad can be requested for.
     * @return whether an ad can be requested
     */
    public static boolean canRequestAd(String adUnit) {
        // An ad unit counts as requestable exactly when the request guard does not report it as
        // blocked.
        return !FeedAdController.getInstance().requestGuard.isBlocked(adUnit);
    }

    /**
     * Provides access to custom SDK parameters.
     * <p>
     * See {@link CustomParameters} for the available parameters.
     *
     * @return Custom parameters of the FeedAd SDK.
     */
    public static CustomParameters customParameters() {
        return FeedAdController.getInstance().customParameters;
    }

    /**
     * Checks whether the current Android API level (18 or higher) is supported by the SDK.
     *
     * @return true if the current Android API level is high enough
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * Checks whether an ad is currently being requested for the given ad unit.
     *
     * @param adUnit The ad unit to check.
     * @return whether an ad is currently being requested
     */
    public static boolean isRequesting(String adUnit) {
        return FeedAdController.getInstance().isRequesting(adUnit);
    }

    /**
     * Checks whether an ad from the given ad unit is currently waiting or playing.
     *
     * @param adUnit The ad unit that the ad is currently showing for.
     * @return whether the adUnit is active (showing an ad)
     */
    public static boolean isActive(String adUnit) {
        FeedAdService service = FeedAdController.getInstance().service;
        if (service != null && service.initialized) {
            ActiveAdUnit activeAdUnit = service.activeAdUnit;
            // Reading player.get() twice can see two different values if another thread swaps the
            // player between the reads. The state check then runs on a player that was never
            // null-checked.
            if (activeAdUnit != null && activeAdUnit.matches(adUnit) && service.playerSlot.player.get() != null
                    && ArrayUtil.contains(service.playerSlot.player.get().getState(),
                            new AdState[]{AdState.WAITING, AdState.PLAYING})) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes an informational listener for FeedAd publishers.
     *
     * @param listener The event listener to remove.
     * @see FeedAdListener
     */
    public static synchronized void removeListener(FeedAdListener listener) {
        FeedAdController.getInstance().eventDispatcher.listeners.remove(listener);
    }

    /**
     * Requests an ad from FeedAd for the given ad unit.
     * <p>
     * Remember to initialize the SDK before you request ads.
     *
     * @param adUnit The ad unit to request ads for.
     */
    public static void requestAd(String adUnit) {
        requestAd(adUnit, null);
    }

    /**
     * Requests an ad from FeedAd for the given ad unit.
     * <p>
     * Remember to initialize the SDK before you request ads.
     *
     * @param adUnit  The ad unit to request ads for.
     * @param options The options describing the request to be made.
     */
    public static void requestAd(String adUnit, RequestOptions options) {
        FeedAdLog.debug(TAG, "manual ad request: " + adUnit);
        FeedAdController controller = FeedAdController.getInstance();

        // A request made before init is only logged. It is not stored as pending, so it never
        // runs, even after a later init.
        if (!controller.initialized) {
            FeedAdLog.warn("FeedAdALC", "Not initialized! Call FeedAd.init(...) to initialize the SDK");
        }

        if (controller.initialized) {
            // Only the most recently pushed options entry applies. An empty stack means no
            // options, and no options never blocks playback.
            FeedAdController.OptionsEntry entry =
                    controller.optionsStack.isEmpty() ? null
                            : (FeedAdController.OptionsEntry) controller.optionsStack.get(controller.optionsStack.size() - 1);

            FeedAdOptions feedAdOptions = (entry == null) ? null : entry.options;

            // Request right away if the service is ready and the current options allow playback.
            if (controller.service != null && controller.service.initialized
                    && (feedAdOptions == null || !feedAdOptions.preventPlayback())) {
                // A ready service still defers the request while the top options prevent playback,
                // so the request goes to pendingRequest instead.
                controller.service.requestAd(adUnit, options);
            } else if (controller.serviceBindFailed) {
                // No ad instance exists yet when binding fails, so the error details carry an
                // empty instance id.
                String instanceId = "";
                ErrorDetails error = new ErrorDetails("could not bind FeedAd service", null, adUnit, instanceId);
                controller.eventDispatcher.onError(adUnit, new SdkError(error));
            } else {
                // Otherwise we need to store this request for further processing.
                controller.pendingRequest.set(new FeedAdController.PendingRequest(adUnit, options));
            }
        }
    }

    /**
     * Requests a {@link InterstitialAd} for the given adUnit.
     *
     * @param context    The context to use for the ad request.
     * @param adUnit     The ad unit to request ads for.
     * @param requestCb  A listener for the result of the ad request.
     * @return An InterstitialAd for the given adUnit.
     */
    public static InterstitialAd requestInterstitialAd(Context context,
                                                       String adUnit,
                                                       InterstitialAdRequestListener requestCb) {
        return requestInterstitialAd(context, adUnit, requestCb, null /* options */);
    }

    /**
     * Requests a {@link InterstitialAd} for the given adUnit.
     *
     * @param context    The context to use for the ad request.
     * @param adUnit     The ad unit to request ads for.
     * @param requestCb  A listener for the result of the ad request.
     * @param options    The options describing the request to be made.
     * @return An InterstitialAd for the given adUnit.
     */
    public static InterstitialAd requestInterstitialAd(Context context,
                                                       String adUnit,
                                                       InterstitialAdRequestListener requestCb,
                                                       RequestOptions options) {
        FeedAdController controller = FeedAdController.getInstance();
        return controller.requestInterstitialAd(context, adUnit, requestCb, options);
    }

    /**
     * Requests a {@link StandaloneAd} for the given adUnit.
     *
     * @param context    The context to use for the ad request.
     * @param adUnit     The ad unit to request ads for.
     * @param requestCb  A listener for the result of the ad request.
     * @return A StandaloneAd for the given adUnit.
     */
    public static StandaloneAd requestStandaloneAd(Context context,
                                                   String adUnit,
                                                   StandaloneAdRequestListener requestCb) {
        return requestStandaloneAd(context, adUnit, requestCb, null /* options */);
    }

    /**
     * Requests a {@link StandaloneAd} for the given adUnit.
     *
     * @param context    The context to use for the ad request.
     * @param adUnit     The ad unit to request ads for.
     * @param requestCb  A listener for the result of the ad request.
     * @param options    The options describing the request to be made.
     * @return A StandaloneAd for the given adUnit.
     */
    public static StandaloneAd requestStandaloneAd(Context context,
                                                   String adUnit,
                                                   StandaloneAdRequestListener requestCb,
                                                   RequestOptions options) {
        FeedAdController controller = FeedAdController.getInstance();
        return controller.requestStandaloneAd(context, adUnit, requestCb, options);
    }

    /**
     * Sends a custom event to the FeedAd SDK.
     * <p>
     * If the service is not ready yet, the event is queued.
     *
     * @param event The custom event to send.
     * @see CustomEvent
     */
    public static void sendCustomEvent(CustomEvent event) {
        FeedAdController d = FeedAdController.getInstance();
        // Rejects a null event right away, even when the event would only be queued, so nothing
        // null reaches pendingEvents or the service.
        CustomEvent evt = Preconditions.requireNonNull(event, "argument is null");
        FeedAdService service = d.service;

        if (service != null && service.initialized) {
            service.sendCustomEvent(evt);
        } else {
            // Events sent before the service is ready are queued here rather than dropped.
            d.pendingEvents.add(evt);
        }
    }

    /**
     * Sets the user description used by the SDK.
     *
     * @param config The config describing user's info to be set; null resets it to the defaults.
     */
    public static void setConfig(FeedAdConfig config) {
        FeedAdController controller = FeedAdController.getInstance();

        // Passing null replaces any earlier config with builder defaults: no user id, age 0 and
        // gender Unknown.
        if (config == null) {
            config = FeedAdConfig.newBuilder().build();
        }

        controller.config = config;

        // Update Event Listener with user info.
        EventListener eventListener;
        // Lazily creates the shared EventListener under the class lock, so setConfig and init
        // always end up using the same instance.
        synchronized (EventListener .class) {
            if (EventListener.instance == null) {
                EventListener.instance = new EventListener ();
            }
            eventListener = EventListener.instance;
        }
        eventListener.userId.set(controller.config.getUserId());
        eventListener.userAge.set(controller.config.getUserAge());
        final FeedAdConfig.UserGender gender = controller.config.getUserGender();
        // The public gender enum is mapped onto the internal UserGender values. Any constant added
        // to FeedAdConfig.UserGender falls to default and leaves the previous gender in place.
        switch(gender) {
            case Male:
                eventListener.userGender.set(com.zalnenor.android.min.UserGender.UserGenderMale);
                break;
            case Female:
                eventListener.userGender.set(com.zalnenor.android.min.UserGender.UserGenderFemale);
                break;
            case Unknown:
                eventListener.userGender.set(com.zalnenor.android.min.UserGender.UserGenderUnknown);
                break;
            default:
                break;
        }

        FeedAdService service = controller.service;

        // The session store is refreshed only once the service is running, so updated user info
        // reaches an active session. Before that, the stored config is just kept on the
        // controller.
        if (service != null && service.initialized) {
            NativeSessionManager sessionManager = FeedAdController.getInstance().sessionHolder.sessionManager;
            if (sessionManager != null) {
                sessionManager.sessionStore.refresh();
            }
        }
    }

    /**
     * Initializes the FeedAd SDK with default options.
     *
     * @param context A valid context.
     * @param adUnit Your ad unit.
     */
    @Deprecated
    public static void init(Context context, String adUnit) {
        init(context, adUnit, null);
    }

    /**
     * Initializes the FeedAd SDK.
     *
     * @param context A valid context.
     * @param adUnit Your ad unit.
     * @param enableLogging Controls logging.
     */
    @Deprecated
    public static void init(Context context, String adUnit, boolean enableLogging) {
        init(context, adUnit, FeedAdSdkOptions.newBuilder().setEnableLogging(enableLogging).build());
    }

    /**
     * Initializes the FeedAd SDK.
     *
     * @param context A valid context.
     * @param adUnit Your ad unit.
     * @param enableLogging Controls logging.
     * @param waitForConsent true if the SDK should wait for user consent before requesting ads.
     */
    @Deprecated
    public static void init(Context context, String adUnit, boolean enableLogging, boolean waitForConsent) {
        init(context,
                adUnit,
                FeedAdSdkOptions
                        .newBuilder()
                        .setEnableLogging(enableLogging)
                        .setWaitForConsent(waitForConsent)
                        .build());
    }

    /**
     * Initializes the FeedAd SDK.
     * <p>
     * The application context of the given context is used.
     *
     * @param context A valid context.
     * @param adUnit Your ad unit: the publisher key {@code <publisherId>:<clientSecret>}, both
     *               parts non-empty and without whitespace. Any other key leaves the SDK
     *               uninitialized and is reported to the listeners.
     * @param options The options describing if and how the SDK is to be initialized.
     */
    public static void init(Context context, String adUnit, FeedAdSdkOptions options) {
        FeedAdController d = FeedAdController.getInstance();

        // Only the application context is kept, so the SDK does not hold on to an Activity passed
        // in by the caller.
        final Context applicationContext = context.getApplicationContext();
        if (options == null) {
            options = FeedAdSdkOptions.newBuilder().build();
        }

        // Locking the controller makes concurrent init calls run one at a time, so only the first
        // valid call sets everything up.
        synchronized (d) {
            // Init aborts if the content provider did not register first. This is logged with
            // android.util.Log because FeedAdLog has not been enabled yet at this point.
            if (!d.providerRegistered) {
                Log.w("FeedAdALC", "Illegal State: FeedAd provider was not registered before initialization. Did you remove the Content Provider?");
                return;
            }

            // Repeat calls after a successful init are ignored, including any different logging or
            // consent options they pass.
            if (d.initialized) {
                return;
            }
            FeedAdLog.enabled = options.enableLogging;


            // An unsupported API level only produces a warning. Initialization still continues.
            if (!FeedAd.isSupported()) {
                FeedAdLog.warn("FeedAdALC", "FeedAd can only play ads on Android API level 18+");
            }

            // Validate the placement id.
            boolean isValidPlacement = false;
            try {
                d.placement = new AdPlacement(adUnit);
                isValidPlacement = true;
            } catch (InvalidPlacementException ex) {
                // An invalid placement is reported without an ad unit, and initialized stays
                // false, so a later init call can try again.
                d.eventDispatcher.onError(null, new SdkError(ex));
            }

            if (isValidPlacement) {
                // The session manager is created before the consent manager. Actions queued before
                // init are handed to the consent manager, which runs them once consent is ready.
                d.sdkOptions = options;

                // Initialize Session Manager.
                FeedAdController.SessionHolder interactionCorrelationHolder = d.sessionHolder;
                AppInfoProvider appInfoProvider = d.appInfoProvider;
                AdPlacement placement = d.placement;

                EventListener eventListener;
                synchronized (EventListener .class) {
                    if (EventListener.instance == null) {
                        EventListener.instance = new EventListener ();
                    }
                    eventListener = EventListener.instance;
                }

                interactionCorrelationHolder.sessionManager = new NativeSessionManager(applicationContext, appInfoProvider, placement, eventListener);

                // Attach the consent manager and hand over the pending actions.
                FeedAdController.ConsentHolder deferredConsentHolder = d.consentHolder;
                final TcfConsentManager manager = ConsentFactory.create(applicationContext, options.waitForConsent);
                deferredConsentHolder.consentManager = manager;
                for (Runnable runnable : deferredConsentHolder.pendingActions) {
                    manager.runWhenReady(runnable);
                }
                // The queue is cleared after its actions are handed over, so no action is passed
                // to the manager twice.
                deferredConsentHolder.pendingActions.clear();
                // This is set last, so other paths that check initialized only see it once the
                // placement, sessions and consent are all in place.
                d.initialized = true;
                FeedAdLog.info(TAG, TAG + " " + VERSION + " initialized");
            }
        }
    }

    /**
     * Checks if a string is a valid FeedAd placement ID.
     * <p>
     * A placement ID is considered valid if it is non-null, non-empty, no more than 256
     * characters long and consists of lowercase letters and digits, optionally separated
     * by single '-' or '_' characters.
     *
     * @param placementId string to check for validity
     * @return true, iff the string is a valid placement ID
     */
    public static boolean validatePlacementId(String placementId) {
        // Empty, null and over-long strings are rejected before the pattern runs. For example, a
        // 257-character string fails on length alone.
        return placementId != null
                && !placementId.isEmpty()
                && placementId.length() <= 256
                && PLACEMENT_ID_PATTERN.matcher(placementId).matches();
    }

    /**
     * Requests the FeedAd SDK to stop playing ads, if the service is ready.
     */
    public static void stop() {
        FeedAdService service = FeedAdController.getInstance().service;
        if (service != null && service.initialized) {
            service.stop();
        }
    }
}
