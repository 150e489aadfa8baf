/*
 * Runs the life cycle of one ad placement, from identity lookup through request, rendering,
 * effects and teardown. requestAd picks a user identifier, using the advertising ID when Google
 * Play services are present, otherwise a first party ID derived from a stored user ID, otherwise
 * the App Set ID. init then applies remote configuration, builds a new JavaScript bridge and web
 * view, sizes it and posts a ServerRequestTask on the main handler. setupAdView loads htmlContent
 * into the web view, and buildInitScript produces the MRAID environment script from the same
 * public fields that helper classes read and write through the manager reference. applyEffect sets
 * actualEffect, which then steers resize, setViewValues and onExposureChanged, and stop undoes
 * observers, handlers, the OM session, mediation and views.
 */
package com.zendelia.visx.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.util.Size
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ScrollView

import androidx.core.widget.NestedScrollView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.iab.omid.library.yoc.adsession.AdSession
import com.iab.omid.library.yoc.adsession.FriendlyObstructionPurpose
import com.zendelia.visx.sdk.adview.VisxAppCompatScrollView
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainer
import com.zendelia.visx.sdk.adview.container.VisxAdViewContainerCallbackImpl
import com.zendelia.visx.sdk.adview.container.VisxContainerWrapperView
import com.zendelia.visx.sdk.adview.effect.DynamicViewHandler
import com.zendelia.visx.sdk.adview.effect.ManualUnderstitialHandler
import com.zendelia.visx.sdk.adview.effect.ManualUnderstitialHandlerCrossPlatform
import com.zendelia.visx.sdk.adview.effect.StickyHandler
import com.zendelia.visx.sdk.adview.effect.UnderstitialHandler
import com.zendelia.visx.sdk.adview.modal.VisxInterstitialActivity
import com.zendelia.visx.sdk.adview.tracker.ActionTracker
import com.zendelia.visx.sdk.adview.tracker.InternalActionTrackerImpl
import com.zendelia.visx.sdk.adview.viewability.ExposureChangeListener
import com.zendelia.visx.sdk.adview.webview.CustomWebChromeClient
import com.zendelia.visx.sdk.adview.webview.CustomWebViewClient
import com.zendelia.visx.sdk.adview.webview.VisxAdView
import com.zendelia.visx.sdk.connection.BaseNetworkManager
import com.zendelia.visx.sdk.connection.Endpoints
import com.zendelia.visx.sdk.connection.ServerRequestTask
import com.zendelia.visx.sdk.header_bidding.HeaderBiddingHandler
import com.zendelia.visx.sdk.javascriptbridge.JavaScriptBridge
import com.zendelia.visx.sdk.javascriptbridge.VisxBridgeHandler
import com.zendelia.visx.sdk.logger.LogType
import com.zendelia.visx.sdk.logger.VISXLog
import com.zendelia.visx.sdk.logger.VisxLogLevel
import com.zendelia.visx.sdk.logger.VisxRemoteLogger
import com.zendelia.visx.sdk.mediation.backfilling.BackfillingMediationHandler
import com.zendelia.visx.sdk.mraid.close.CloseEventRegion
import com.zendelia.visx.sdk.mraid.close.CloseHandler
import com.zendelia.visx.sdk.mraid.nativefeature.NativeFeatureUtil
import com.zendelia.visx.sdk.mraid.orientation.OrientationPropertyHandler
import com.zendelia.visx.sdk.mraid.properties.MraidProperties
import com.zendelia.visx.sdk.remote_config.RemoteConfigHandler
import com.zendelia.visx.sdk.remote_config.validator.ConfigValidatorUtil
import com.zendelia.visx.sdk.util.Convert
import com.zendelia.visx.sdk.util.ExpirationTimeoutUtil
import com.zendelia.visx.sdk.util.JSONEnv
import com.zendelia.visx.sdk.util.UUIDType5
import com.zendelia.visx.sdk.util.ad.PlacementType
import com.zendelia.visx.sdk.util.ad.Platform
import com.zendelia.visx.sdk.util.display.DisplayUtil
import com.zendelia.visx.sdk.util.display.SizeManager
import com.zendelia.visx.sdk.util.id.AdvertisingIDTask
import com.zendelia.visx.sdk.util.id.AppSetIDTask
import com.zendelia.visx.sdk.util.id.FirstPartyID
import com.zendelia.visx.sdk.util.media.AudioFocusHandler
import com.zendelia.visx.sdk.util.media.MediaVolumeHelper
import com.zendelia.visx.sdk.util.network.NetworkUtil
import com.zendelia.visx.sdk.util.omsdk.OMSDKUtil
import com.zendelia.visx.sdk.util.targeting.Request
import com.zendelia.visx.sdk.util.targeting.VISXAdTargeting

import java.io.IOException
import java.util.UUID

import kotlin.Pair

import org.json.JSONException
import org.json.JSONObject

class VisxAdSDKManager : VisxAdManager(), ExposureChangeListener {

    /**
     * Created lazily by initCloseEventRegion and then reused, so a reload keeps the same close
     * region and only re-attaches it if it has lost its parent.
     */
    var closeRegion: CloseEventRegion? = null
    /**
     * Written by buildInitScript each time it runs: the window size in dp with the expanded flag
     * false.
     */
    var expandProperties: MraidProperties.ExpandProperties? = null
    /**
     * The ServerRequestTask posted most recently on mainHandler; startServerRequest removes it
     * before posting a new one, and stop removes it and sets it to null, so at most one task from
     * this manager waits in the queue.
     */
    @Volatile
    var requestTask: Runnable? = null
    /**
     * Created on the main looper by the first init; later inits clear its pending callbacks
     * instead of replacing it, and stop drops it.
     */
    var handler: Handler? = null
    /**
     * Replaced at the end of every init; setupAdView marks it as interstitial, and
     * startServerRequest asks it to apply the orientation.
     */
    var orientationHandler: OrientationPropertyHandler? = null
    var remoteLogger: VisxRemoteLogger? = null
    /**
     * Set by applyAdLabel; once true, setupAdView leaves the label alone and no longer applies
     * advertisingLabel.
     */
    var labelOverridden = false
    var labelEnabled = false
    /**
     * Passed to the creative unchanged through mraid.setIsMediationAdView in the init script.
     */
    var mediationAdView: Boolean = false
    /**
     * When set, showModalInterstitial hands showing to its adapter instead of starting the
     * interstitial activity; stop destroys the adapter and drops the handler.
     */
    var backfillingHandler: BackfillingMediationHandler? = null
    /**
     * Registered by registerMediaVolumeObserver and unregistered by stop while holding the
     * manager's lock.
     */
    var volumeObserver: MediaVolumeHelper.SettingsContentObserver? = null
    var audioFocusHandler: AudioFocusHandler? = null
    /**
     * Set by stop and not cleared in this class; while it is true initCloseEventRegion creates no
     * new close region.
     */
    var stopped = false
    var understitialEnabled = false // to know if Understitial is enabled
    /**
     * Set by the understitial variants of applyEffect; onExposureChanged uses it to measure the
     * sticky position against the anchor view rather than through DisplayUtil.getAdPosition.
     */
    var understitialEffect = false
    /**
     * startServerRequest returns at once while this is false, so no request task is posted.
     */
    var adRequestEnabled = false
    /**
     * Created lazily by setViewValues, and only when actualEffect is understitial-mini; stop drops
     * it.
     */
    var manualUnderstitialCrossPlatform: ManualUnderstitialHandlerCrossPlatform? = null
    /** Modal Interstitial properties */
    var isInterstitial: Boolean = false
    /**
     * Its timer is cancelled by stop and by every responsive reload in startServerRequest.
     */
    var manualUnderstitialHandler: ManualUnderstitialHandler? = null
    /**
     * When true, a fullscreen overlay effect is granted without consulting the remote placement
     * configuration.
     */
    var fullscreenOverlayAllowed = false
    var placementFlag: Boolean = false
    /**
     * Interpolated into window.MRAID_ENV as a bare boolean literal.
     */
    var limitAdTracking: Boolean = false
    /**
     * While true, requestAd only logs and returns, so no identity lookup, init or request happens.
     */
    var unloaded = false
    var initialAnchorViewY = 0
    /**
     * When true, showModalInterstitial reports a loading failure to actionTracker instead of
     * showing anything.
     */
    var interstitialFailed = false
    var heightDifference = 0
    var adSession: AdSession? = null
    /**
     * Web view size in dp: init sets it from the window for responsive inline ads, setupAdView may
     * recompute the height from the creative's aspect ratio, and both are converted to px before
     * layout.
     */
    var webViewWidth = 0
    var webViewHeight = 0
    var adViewContainerWidth = 0
    /**
     * Creative dimensions used only in setupAdView's aspect ratio calculation together with
     * creativeHeight.
     */
    var creativeWidth = 0
    var adViewContainerHeight = 0
    var creativeHeight = 0
    /** The publisher's size in dp, from the builder's AdSize. */
    var cachedWidth = 0
    var cachedHeight = 0
    var dynamicUiActive = false
    /** An interstitial shown in place (as an overlay effect) instead of in its own activity. */
    var placementEnabled = false
    /**
     * Set by applyEffect for the inlineToSticky, zoomToSticky and understitialMiniToSticky effects
     * and never cleared there; setupAdView then subscribes to exposure changes and builds a
     * StickyHandler.
     */
    var inlineToStickyEnabled = false
    /**
     * Must be an Activity: the activity getter, runOnUiThread and showModalInterstitial all cast
     * it, and reading it before assignment throws.
     */
    lateinit var context: Context
    /**
     * Reset by init on every load and set again only by the sticky effect.
     */
    var stickyEnabled: Boolean = false
    var stickyHandler: StickyHandler? = null
    /**
     * The scroll container the ad lives in; it picks the understitial scroll handling, sets the
     * onScroll flag in the init script and serves as the reference rectangle for positions, and
     * stop clears it.
     */
    var anchorView: View? = null
    /**
     * stop clears this only when a header bidding handler exists.
     */
    var headerBiddingActive = false
    var headerBiddingHandler: HeaderBiddingHandler? = null
    var resized = false
    var dynamicViewHandler: DynamicViewHandler? = null
    /**
     * Recreated by init on every load, or by setupAdView if still null; destroyViews destroys it
     * on the UI thread and sets it to null.
     */
    var adView: VisxAdView? = null
    var adViewContainer: VisxAdViewContainer? = null
    /**
     * Holds the container together with the label and brand markup web views; after destroyViews
     * it is null, so getAdContainer then hands out an empty View.
     */
    var containerWrapper: VisxContainerWrapperView? = null
    /**
     * Publisher callbacks; must be assigned before requestAd, because its failure paths call it
     * directly.
     */
    lateinit var actionTracker: ActionTracker
    /**
     * init may replace it with the remote override.adUnitId, and every later configuration lookup
     * and the request itself use the replaced value.
     */
    var adUnitId: String = ""
    val jsonEnv: JSONEnv = JSONEnv() // Environment values
    /**
     * Pixel size computed in setupAdView from webViewWidth and webViewHeight.
     */
    var adSize: Size = Size(0, 0)
    /**
     * Publisher extras merged into the request by sendAsync; entries with an empty key or an empty
     * or null value are dropped there.
     */
    var extraParams: HashMap<String, String?> = HashMap()
    var placementType: PlacementType = PlacementType.INLINE
    /**
     * Two-element array handed to each UnderstitialHandler that resize creates.
     */
    val offsets = IntArray(2)
    var platform: Platform = Platform.ANDROID_VIEW
    /**
     * startServerRequest sets this to 1 each time it posts a request task.
     */
    @Volatile
    var loadState = 1 //state being treated
    /**
     * The ad markup; setupAdView replaces it with the version carrying the injected OM script
     * before loading it.
     */
    var htmlContent: String = ""
    /**
     * Highest priority in ifa; updateAdvertiserId also copies it into the USER id of jsonEnv.
     */
    var advertiserId: String = ""
    var fallbackId: String = "" // if ADID and FPID is empty
    /**
     * Second priority in ifa; set by the stored user ID branch of requestAd.
     */
    var firstPartyId: String = ""
    var advertisingLabel = ""
    /**
     * Owned by this manager: init destroys the old bridge and its companion handler before
     * building a new one and passing it to the new web view.
     */
    var javaScriptBridge = JavaScriptBridge(this)
    var state = MraidProperties.State.LOADING
    /**
     * Main thread handler for request tasks only; because each manager has its own, clearing it in
     * stop affects no other manager.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    val internalActionTracker: InternalActionTrackerImpl = InternalActionTrackerImpl(this)
    /**
     * Normalized effect name written by applyEffect; an empty value is sent to the creative as
     * none.
     */
    var actualEffect: String = ""
    @JvmField
    var maxSizeHeight = -1 // for mediation. if -1 is not set.
    /**
     * When true and not interstitial, the ad takes the window width, accepts brand markup and
     * label changes, and is measured again on each reload.
     */
    var responsive = true
    /**
     * The first startServerRequest only clears this; later calls take the reload path that resets
     * the effect and measures the width again.
     */
    var firstLoad = true
    /**
     * Passed to the interstitial activity under color_key.
     */
    var backgroundColor = -1
    /**
     * Views and their reason strings that startOMSDKSession registers with each new session; stop
     * clears the map.
     */
    val friendlyObstructions: HashMap<String, Pair<View, String>> = HashMap()

    /**
     * Unchecked cast of context, so it throws ClassCastException when the context is not an
     * Activity.
     */
    val activity: Activity
        get() = context as Activity

    /**
     * Finishes any running OM session first, so a reload never keeps measuring the previous
     * creative, then refreshes the environment and chooses the identity source.
     */
    fun requestAd() {
        if (!unloaded) {
            if (adSession != null) {
                adSession?.finish()
                adSession = null
                VISXLog.log(LogType.CONSOLE_REMOTE_LOGGING, TAG, "OMSessionStopped", VisxLogLevel.DEBUG, "stopOMSDKSession", this)
            }
            jsonEnv.populate(this) // the app, device and placement values of the environment
            // Only a SUCCESS result counts as available; any other status takes the stored ID and
            // App Set ID path.
            val isPlayServicesAvailable =
                GoogleApiAvailabilityLight.getInstance()
                    .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
            if (isPlayServicesAvailable) {
                // The three handlers report the same failure and differ only in the log prefix:
                // RuntimeException is matched first, then any other Exception, then any remaining
                // Throwable such as an Error.
                try {
                    AdvertisingIDTask.execute(this)
                } catch (e: RuntimeException) {
                    val message =
                        "VIS.X AdRequest runtime exception: " + e.message
                    actionTracker
                        .onAdLoadingFailed(
                            this,
                            "VIS.X: Ad request has failed due to an exception. See stack trace for additional information.",
                            100, true
                        )
                    VISXLog.log(LogType.CONSOLE, TAG, message, VisxLogLevel.WARNING, "VisxAdSDKManager.adRequestFailed()", this)
                } catch (e: Exception) {
                    val message =
                        "VIS.X AdRequest exception: " + e.message
                    actionTracker
                        .onAdLoadingFailed(
                            this,
                            "VIS.X: Ad request has failed due to an exception. See stack trace for additional information.",
                            100, true
                        )
                    VISXLog.log(LogType.CONSOLE, TAG, message, VisxLogLevel.WARNING, "VisxAdSDKManager.adRequestFailed()", this)
                } catch (e: Throwable) {
                    val message =
                        "VIS.X AdRequest error: " + e.message
                    actionTracker
                        .onAdLoadingFailed(
                            this,
                            "VIS.X: Ad request has failed due to an exception. See stack trace for additional information.",
                            100, true
                        )
                    VISXLog.log(LogType.CONSOLE, TAG, message, VisxLogLevel.WARNING, "VisxAdSDKManager.adRequestFailed()", this)
                }
            } else {
                VISXLog.log(
                    LogType.CONSOLE, TAG,
                    "GooglePlayServices not available on the device.",
                    VisxLogLevel.INFO, "requestAd", this
                )
                // A stored user ID is turned into a first party ID; without one the App Set ID is requested
                val savedId = PreferenceManager
                    .getDefaultSharedPreferences(context)
                    .getString("visxSharedUserId", "")

                // Taken only when a non-empty stored user ID exists; a null or empty value falls
                // through to AppSetIDTask.
                if (!savedId.isNullOrEmpty()) {
                    // A stored namespace is used only if it is non-empty, is not the all-zero
                    // value that is excluded here, and matches UUIDType5.uuidPattern; any other
                    // value falls back to defaultNamespace, so a malformed string never reaches
                    // UUID.fromString.
                    val prevNamespace = PreferenceManager
                        .getDefaultSharedPreferences(context)
                        .getString("visxSharedNamespace", "") ?: ""
                    val namespaceId: UUID = if (prevNamespace.isNotEmpty()) {
                        if (prevNamespace != "00000000-0000-0000-0000-000000000000") {
                            if (UUIDType5.uuidPattern.matcher(prevNamespace).matches()) {
                                UUID.fromString(prevNamespace)
                            } else {
                                UUIDType5.defaultNamespace
                            }
                        } else {
                            UUIDType5.defaultNamespace
                        }
                    } else {
                        UUIDType5.defaultNamespace
                    }
                    val lastAdvertisingId = PreferenceManager
                        .getDefaultSharedPreferences(context)
                        .getString("visxSharedUserId", "") ?: ""
                    // Derives the first party ID through UUIDType5 from the chosen namespace and
                    // the stored user ID.
                    val generatedId =
                        UUIDType5.nameUUIDFromNamespaceAndString(namespaceId, lastAdvertisingId).toString()

                    // Stored both in firstPartyId, which ifa reads, and as the USER id in jsonEnv.
                    firstPartyId = generatedId
                    jsonEnv.put2(JSONEnv.Category.USER, "id", generatedId)

                    // An empty result is only logged; init still runs and ifa then falls back to
                    // fallbackId.
                    if (generatedId.isEmpty()) {
                        VISXLog.log(
                            LogType.CONSOLE_REMOTE_LOGGING,
                            FirstPartyID.TAG,
                            "First Party ID acquisition procedure fails - not using firstPartyID.",
                            VisxLogLevel.WARNING,
                            "setFirstPartyID",
                            this
                        )
                    }
                    // In this branch init is called directly and synchronously.
                    init()
                } else {
                    AppSetIDTask.execute(this)
                }
            }
        } else {
            VISXLog.log(LogType.CONSOLE, TAG, "VisxAd unloaded, will not init new Ad call", VisxLogLevel.INFO, "requestAd", this)
        }
    }

    /**
     * Builds the DynamicViewHandler on first use and reuses it afterwards, so stopDynamicUI always
     * reaches the same instance.
     */
    fun dynamicUI(view: View) {
        if (dynamicViewHandler == null) {
            dynamicViewHandler = DynamicViewHandler()
        }
        dynamicViewHandler?.dynamicUI(view, this)
    }

    val density: Float
        get() = context.resources.displayMetrics.density

    //Get the first party ID (according to MRAID spec param)
    val ifa: String
        get() {
            return when {
                advertiserId.isNotEmpty() -> {
                    advertiserId
                }

                firstPartyId.isNotEmpty() -> {
                    firstPartyId
                }

                else -> {
                    fallbackId
                }
            }
        }

    // Builds the JS environment that is injected into the ad view
    fun buildInitScript(): String {
        val currentActivity = activity
        // The window size stays in px for setAbsSize, while its dp conversion feeds
        // expandProperties and setExpandProperties.
        val windowSize = Size(DisplayUtil.getScreenWidth(currentActivity), DisplayUtil.getScreenHeight(currentActivity))
        val width = DisplayUtil.pxToDp(windowSize.width, context)
        val height = DisplayUtil.pxToDp(windowSize.height, context)

        expandProperties = MraidProperties.ExpandProperties(width, height, false)
        val adViewNullCheck = adView

        val initJSBuilder = StringBuilder()
        initJSBuilder.append(
            if (adViewNullCheck != null) {
                "window.MRAID_ENV = {version: '3.0', sdk: 'VISX SDK', sdkVersion: '4.1.2', appId: '" + context.packageName + "', ifa: '" + ifa + "', limitAdTracking: " + limitAdTracking + "};"
            } else {
                null
            }
        )
        initJSBuilder.append(
            if (adViewNullCheck != null) {
                "mraid.setState('" + MraidProperties.State.LOADING + "');"
            } else {
                null
            }
        )
        initJSBuilder.append(
            if (adViewNullCheck != null) {
                "non_mraid.setAbsSize('" + windowSize.width + "','" + windowSize.height + "');"
            } else {
                null
            }
        )
        initJSBuilder.append(
            if (adViewNullCheck != null) {
                "mraid.setDensity('" + context.resources.displayMetrics.density + "');"
            } else {
                null
            }
        )
        //Sticky properties
        initJSBuilder.append(stickyProperties(adViewNullCheck))
        // Sends the placement dimensions, using the web view size or, when it is too small, the
        // container size.
        initJSBuilder.append(stickySize(adViewNullCheck))
        initJSBuilder.append(effectInitProperties(adViewNullCheck))
        initJSBuilder.append(placementTypeInit(adViewNullCheck))
        initJSBuilder.append(mraidExpand(adViewNullCheck, width, height))
        initJSBuilder.append(nativeFeature(adViewNullCheck))
        initJSBuilder.append(mediationAdViewJS(adViewNullCheck))
        initJSBuilder.append(universalAdJS(adViewNullCheck))
        initJSBuilder.append(
            if (adViewNullCheck != null) {
                // Reports landscape only for ORIENTATION_LANDSCAPE, any other value counts as
                // portrait; the lock flag is 0 when accelerometer_rotation is 1 (auto-rotate on)
                // and 1 otherwise, including when the setting is missing, since the default is 0.
                val orientation =
                    if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) "landscape" else "portrait"
                val isLock =
                    if (Settings.System.getInt(context.contentResolver, "accelerometer_rotation", 0) == 1) "0" else "1"
                "mraid.setCurrentAppOrientation('$orientation', '$isLock');"
            } else {
                null
            }
        )
        initJSBuilder.append(
            if (adViewNullCheck != null) {
                // True only for ScrollView, NestedScrollView, RecyclerView or
                // VisxAppCompatScrollView anchors; a null anchor gives false.
                val anchor = anchorView
                "mraid.setCanUseOnScrollEvent(" + (anchor is ScrollView || anchor is NestedScrollView ||
                        anchor is RecyclerView || anchor is VisxAppCompatScrollView) + ");"
            } else {
                null
            }
        )
        return initJSBuilder.toString()
    }

    //Mediation Ad View JS environment
    private fun mediationAdViewJS(adViewNotNull: VisxAdView?): String? {
        return if (adViewNotNull != null) {
            "mraid.setIsMediationAdView(" + mediationAdView + ");"
        } else {
            null
        }

    }

    /**
     * Serializes the feature map from NativeFeatureUtil into a JSON object literal inside the
     * call.
     */
    private fun nativeFeature(adViewNotNull: VisxAdView?): String? {
        return if (adViewNotNull != null) {
            "internal.setFeatureSupport(" + JSONObject(
                NativeFeatureUtil.featureMap(context)
            ) + ");"
        } else {
            null
        }
    }

    /**
     * Sends the dp width and height with expanded set to false, matching the expandProperties
     * object built in buildInitScript.
     */
    private fun mraidExpand(
        adViewNullCheck: VisxAdView?,
        width: Int,
        height: Int
    ): String? {
        return if (adViewNullCheck != null) {
            "internal.setExpandProperties(" + width + "," + height + ", false);"
        } else {
            null
        }
    }

    /**
     * Reads only isInterstitial, not placementType, so the two must be kept in step by callers.
     */
    private fun placementTypeInit(adViewNullCheck: VisxAdView?): String? {
        return if (adViewNullCheck != null) {
            val placement =
                if (isInterstitial) "interstitial" else "inline"
            "internal.setPlacementType('" + placement + "');"
        } else {
            null
        }
    }

    /**
     * The local copy shadows the field, so substituting none for an empty effect leaves
     * actualEffect unchanged.
     */
    private fun effectInitProperties(adViewNullCheck: VisxAdView?): String? {
        return if (adViewNullCheck != null) {
            var actualEffect = actualEffect
            if (actualEffect.isEmpty()) {
                actualEffect = "none"
            }
            "mraid.initPlacementEffect('" + actualEffect + "');"
        } else {
            null
        }
    }

    /**
     * When both web view dimensions exceed 1, both pairs are the web view size, so 320 by 50 gives
     * initPlacementDimensions(320, 50, 320, 50); otherwise the second pair comes from the
     * container's width and height.
     */
    private fun stickySize(adViewNullCheck: VisxAdView?): String? {
        return if (adViewNullCheck != null) {
            val placementWidth = webViewWidth.toString()
            val placementHeight = webViewHeight.toString()
            val offsetWidth = adViewContainer?.width.toString()
            val offsetHeight = adViewContainer?.height.toString()
            if (Convert.toInt(placementHeight) > 1 && Convert.toInt(placementWidth) > 1) {
                "mraid.initPlacementDimensions($placementWidth, $placementHeight, $placementWidth, $placementHeight);"
            } else {
                "mraid.initPlacementDimensions($placementWidth, $placementHeight, $offsetWidth, $offsetHeight);"
            }
        } else {
            null
        }
    }

    /**
     * Reads the sticky handler through the web view's weak manager reference; while no sticky
     * handler exists, each value is rendered by the string template as the text null.
     */
    private fun stickyProperties(adViewNullCheck: VisxAdView?): String? {
        return if (adViewNullCheck != null) {
            val offset = adViewNullCheck.sdkManagerRef.get()?.stickyHandler?.properties?.offset
            val position = adViewNullCheck.sdkManagerRef.get()?.stickyHandler?.properties?.position
            val stickyMode = adViewNullCheck.sdkManagerRef.get()?.stickyHandler?.properties?.stickyMode
            "mraid.setDefaultStickyProperties('$offset','$position','$stickyMode');"
        } else {
            null
        }
    }

    override fun loadAd() {
        requestAd()
    }

    private fun universalAdJS(adViewNullCheck: VisxAdView?) = if (adViewNullCheck != null) {
        "mraid.setIsUniversalAd(" +
                isUniversalAd + ");"
    } else {
        null
    }

    // Initialise RemoteConfigHandler, the ad view and start the ad request
    fun init() {
        RemoteConfigHandler.initSDKREMOTECONFIG(context, adUnitId)
        RemoteConfigHandler.handleDisabledParameters(adUnitId)
        if (RemoteConfigHandler.instance != null) {
            // The remote logger is built only when a configuration handler instance exists after
            // initialization.
            remoteLogger = VisxRemoteLogger(RemoteConfigHandler.instance?.getConfigurations(adUnitId, "logging"))
        }
        stickyEnabled = false

        RemoteConfigHandler.instance?.getConfigurations(adUnitId, "config")?.let { list ->
            for (item in list) {
                if (item.name == "refreshTime" && item.type == "Number") {
                    // Converts the number by integer division by 3600 and stops at the first
                    // match; 7200 gives 2, and anything below 3600 gives 0.
                    RemoteConfigHandler.refreshTime = Convert.toInt(item.value) / 3600
                    break
                }
            }
        }
        /* Check if app/ad override active*/
        RemoteConfigHandler.instance?.getConfigurations(adUnitId, "delivery")?.let { list ->
            for (item in list) {
                // Has no break, so the last matching override wins; a null value keeps the current
                // adUnitId.
                if (item.name == "override.adUnitId" && item.type == "String") {
                    adUnitId = item.value ?: adUnitId
                }
            }
        }

        /*expTime Info From Remote Config*/
        RemoteConfigHandler.instance?.getConfigurations(adUnitId, "delivery")?.let { list ->
            for (item in list) {
                // The delivery list is fetched again after the override, so expTime is read for
                // the overridden ad unit; the first match wins.
                if (item.name == "expTime" && item.type == "Number") {
                    ExpirationTimeoutUtil.expirationTime = Convert.toInt(item.value)
                    break
                }
            }
        }

        // Reusing the handler and clearing it keeps callbacks posted for the previous load from
        // running against the new view.
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        } else {
            handler?.removeCallbacksAndMessages(null)
        }

        javaScriptBridge.destroy() // if we already have a JS bridge, destroy first
        destroyCompanion() // Check and destroy companionHandler
        // The new bridge must exist before the web view is constructed, because the view receives
        // it in its constructor.
        javaScriptBridge = JavaScriptBridge(this)
        adView = VisxAdView(context, javaScriptBridge, this)

        // Removes views left in the wrapper by a previous load, matched by their fixed ids at the
        // given child positions.
        containerWrapper?.let { containerWrapperNullCheck ->
            if (containerWrapperNullCheck.getChildAt(0) != null && containerWrapperNullCheck.getChildAt(0).id == 10001) {
                containerWrapperNullCheck.removeViewAt(0)
            }
            if (containerWrapperNullCheck.getChildAt(1) != null && containerWrapperNullCheck.getChildAt(1).id == 10002) {
                containerWrapperNullCheck.removeViewAt(1)
            }
            if (containerWrapperNullCheck.getChildAt(containerWrapperNullCheck.childCount) != null && containerWrapperNullCheck.getChildAt(
                    containerWrapperNullCheck.childCount
                ).id == 10002
            ) {
                containerWrapperNullCheck.removeViewAt(containerWrapperNullCheck.childCount)
            }
        }

        // Remote WebView debugging is switched on only when the app is built debuggable; note that
        // this setting applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)

        adView?.webViewClient = (CustomWebViewClient(this))
        adView?.webChromeClient = (CustomWebChromeClient(this))
        // Lets creatives start media playback without a user gesture.
        adView?.settings?.mediaPlaybackRequiresUserGesture = false
        adViewContainer?.setCallback(VisxAdViewContainerCallbackImpl(this))

        // A responsive inline ad takes the window's width; a fixed one keeps its publisher size
        if (responsive && !isInterstitial) {
            // The window size is converted from px to dp so that webViewWidth and webViewHeight
            // hold dp like the publisher size.
            val windowSize = DisplayUtil.getWindowSize(this)
            webViewWidth = DisplayUtil.pxToDp(windowSize.width, context)
            webViewHeight = DisplayUtil.pxToDp(windowSize.height, context)
        }
        // Layout parameters are applied on the UI thread through runOnUiThread, from the dp values
        // converted back to px.
        runOnUiThread { resizeAdView() }

        adViewContainer?.addCustomView(adView)
        VISXLog.log(
            LogType.CONSOLE_REMOTE_LOGGING,
            TAG,
            "AdViewAdded AdUnitID: $adUnitId AdvertiserID: $advertiserId",
            VisxLogLevel.DEBUG,
            "init",
            this
        )
        // The request starts before orientationHandler is replaced, so the applyOrientation call
        // inside startServerRequest reaches the handler from the previous init, or none on the
        // first one.
        startServerRequest()
        // Creating orientationListener
        orientationHandler =
            OrientationPropertyHandler(this)

        //Audio focus for Ads
        audioFocusHandler = AudioFocusHandler(context)
    }

    /**
     * For understitial-mini this stretches the container, replaces the scroll listeners and
     * attaches a new UnderstitialHandler that matches the anchor type; for every other effect
     * UnderstitialHandler.prepare is called instead.
     */
    fun resize() {
        if (actualEffect == "understitial-mini") {
            runOnUiThread { resizeAdViewContainer() }
            // Existing recycler listeners are removed before new ones are added, so a repeated
            // resize does not stack duplicate listeners on the anchor.
            UnderstitialHandler.removeRecyclerScrollListeners(anchorView)

            val container = adViewContainer
            val anchor = anchorView
            if (container != null && anchor != null) {
                val understitialHandler = UnderstitialHandler(
                    container,
                    anchor,
                    understitialEnabled,
                    offsets
                )
                adViewContainer?.understitialHandler = understitialHandler

                when (val elementView = anchorView) {
                    is RecyclerView -> {
                        val layoutManager = elementView.layoutManager
                        // Only these three layout managers are accepted; any other layout manager
                        // is only logged, and no scroll handling is attached.
                        if (layoutManager is LinearLayoutManager || layoutManager is GridLayoutManager || layoutManager is StaggeredGridLayoutManager) {
                            VISXLog.log(
                                LogType.REMOTE_LOGGING,
                                UnderstitialHandler.TAG,
                                "UnderstitialEffectSuccess",
                                VisxLogLevel.DEBUG,
                                "initRecyclerHandler",
                                this
                            )
                            understitialHandler.initRecyclerHandler()
                            // The listener map is shared statically and keyed by the container's
                            // hashCode, so each container keeps one entry, and every listener in
                            // the map, including those of other containers, is added to this
                            // RecyclerView.
                            val scrollListeners = UnderstitialHandler.recyclerScrollListeners
                            // Requires initRecyclerHandler to have set scrollListener; a null
                            // there throws at this point.
                            scrollListeners[container.hashCode()] = understitialHandler.scrollListener!!
                            for (entry in scrollListeners.entries) {
                                elementView.addOnScrollListener(entry.value)
                            }
                        } else {
                            VISXLog.log(
                                LogType.REMOTE_LOGGING,
                                UnderstitialHandler.TAG,
                                "UnderstitialEffectFailed : Unhandled LayoutManager. Layout manager need to be of type LinearLayoutManager",
                                VisxLogLevel.NOTICE,
                                "layoutManagerError",
                                this
                            )
                        }
                    }

                    is ScrollView -> {
                        // ScrollView and NestedScrollView anchors share the same scroll handler
                        // attachment.
                        understitialHandler.attachScrollHandler(this, elementView)
                    }

                    is NestedScrollView -> {
                        understitialHandler.attachScrollHandler(this, elementView)
                    }

                    else -> {
                        VISXLog.log(
                            LogType.REMOTE_LOGGING,
                            UnderstitialHandler.TAG,
                            "UnderstitialEffectFailed : Unsupported view type element. The supported type are RecyclerView and ScrollView. Please select one of these",
                            VisxLogLevel.NOTICE, "viewTypeError", this
                        )
                    }
                }
            } else {
                VISXLog.log(
                    LogType.REMOTE_LOGGING,
                    UnderstitialHandler.TAG,
                    "UnderstitialEffectFailed : Some required properties (context, visxAdViewContainer, viewElement or adCellLayout) have null value",
                    VisxLogLevel.NOTICE, "parameterError", this
                )
            }
        } else {
            // Non-understitial effects still go through prepare, so any earlier understitial state
            // is reset.
            UnderstitialHandler.prepare(this)
        }
    }

    /**
     * Full width via MATCH_PARENT, with the height taken from webViewHeight in dp and converted to
     * px.
     */
    private fun resizeAdViewContainer() {
        adViewContainer?.let {
            SizeManager.applyLayoutSize(
                it,
                ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtil.dpToPx(
                    webViewHeight,
                    context
                )
            )
        }
    }

    override fun setMaxSizeHeight(maxSizeHeight: Int) {
        this.maxSizeHeight = maxSizeHeight
    }

    override fun getVisxAdViewContainer(): VisxAdViewContainer? {
        return adViewContainer
    }

    /**
     * Returns a new detached View on each call while the wrapper is null, for example after
     * destroyViews.
     */
    override fun getAdContainer(): View {
        return containerWrapper ?: View(context)
    }

    override fun getAuid(): String {
        return adUnitId
    }

    override fun updateUnderstitialPosition() {
        if (adViewContainer?.understitialHandler != null) {
            adViewContainer?.understitialHandler?.updateAdPosition()
        }
    }

    override fun startDynamicUI(view: View) {
        dynamicUI(view)
    }

    /**
     * Render VisxAd
     */
    @Throws(JSONException::class)
    override fun renderAd() {
        setupAdView()
    }

    /**
     * Clears the focused element, tells the creative to close through the bridge, then closeModal
     * notifies the publisher and the modal callback.
     */
    private fun onCloseClicked(close: View) {
        adView?.setFocusedElementType("")
        javaScriptBridge.close()
        closeModal()
    }

    /**
     * Removes itself on the first touch, so the duration timer is stopped only once; returning
     * false leaves the touch for the web view to handle normally.
     */
    private fun onAdTouched(view: View, event: MotionEvent): Boolean {
        adView?.setOnTouchListener(null)
        adView?.executeJavascript("if (non_mraid.stopDurationTimer) { non_mraid.stopDurationTimer(); }")
        return false
    }

    /**
     * Builds the request parameters in layers with putAll, so later layers replace earlier ones on
     * equal keys: targeting first, then the ad unit ID, then the publisher extras. Synchronized on
     * the same monitor that stop uses around the volume observer.
     */
    @Synchronized
    @Throws(PackageManager.NameNotFoundException::class, IOException::class)
    fun sendAsync() {
        val extraParameters = HashMap<String, String>()

        for (entry in extraParams.entries) {
            val key = entry.key
            val value = entry.value

            // Empty or null keys and values are skipped, and only keys are encoded; values are
            // passed as they are.
            if (key.isNullOrEmpty()) {
                continue
            }
            if (value.isNullOrEmpty()) {
                continue // Skip null values
            }

            extraParameters[NetworkUtil.encodeString(key)] = value
        }

        // First priority - Local Parameters
        val targetParams = HashMap<String, String>()
        if (VISXAdTargeting.instance == null) {
            VISXAdTargeting.instance = VISXAdTargeting()
        }
        // Reset on each request, then set from every String-typed delivery item regardless of its
        // name, so with several such items the last one wins.
        VISXAdTargeting.customTargeting = ""
        if (VISXAdTargeting.instance != null) {
            val remoteConfig = RemoteConfigHandler.instance
            if (remoteConfig != null) {
                val list = remoteConfig.getConfigurations(adUnitId, "delivery")
                if (!list.isNullOrEmpty()) {
                    for (item in list) {
                        if (item.type == "String") {
                            VISXAdTargeting.customTargeting = item.value ?: ""
                        }
                    }
                }
            }
        }
        val localParamMap = VISXAdTargeting.instance?.buildTargetingParams(this)
        // The singleton is ensured just above, but buildTargetingParams must return a non-null map
        // or this throws.
        targetParams.putAll(localParamMap!!)

        // Second priority - ad params
        targetParams[Request.AD_UNIT_ID] = adUnitId

        // Third priority - Extra parameters
        targetParams.putAll(extraParameters)
        VISXLog.log(
            LogType.REMOTE_LOGGING, TAG,
            "Ad Request Ready with paramMap: $targetParams", VisxLogLevel.DEBUG, "sendAsync()", this
        )
        // Sends the merged map; results are reported to internalActionTracker rather than straight
        // to the publisher tracker.
        BaseNetworkManager(this).sendAdRequest(
            targetParams,
            internalActionTracker
        )
    }

    /**
     * A failed interstitial is only reported; a mediation adapter shows its own ad; otherwise the
     * manager switches to interstitial mode, prepares the close button and starts the interstitial
     * activity.
     */
    override fun showModalInterstitial() {
        if (!interstitialFailed) {
            if (backfillingHandler != null) {
                backfillingHandler?.adapter?.show()
            } else {
                // The intent carries only the ad unit id and color, so the container is published
                // in the shared interstitialContainers map under that id.
                interstitialContainers[adUnitId] = adViewContainer
                isInterstitial = true
                placementType = PlacementType.INTERSTITIAL
                initCloseEventRegion()
                CloseHandler.showCloseButton(this, true)

                val intent = Intent(context, VisxInterstitialActivity::class.java)
                intent.putExtra("ad_unit_id_key", adUnitId)
                intent.putExtra("color_key", backgroundColor)
                // Assigning flags replaces any earlier flags; addFlags then ORs in NO_ANIMATION
                // and returns the same intent.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                val startIntent = intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

                try {
                    // A finishing activity is reported as a loading failure, while an exception
                    // from startActivity is only logged and produces no publisher callback.
                    if ((context as Activity).isFinishing) {
                        VISXLog.log(
                            LogType.CONSOLE,
                            VisxInterstitialActivity.TAG,
                            "InterstitialInterrupted : VIS.X: Interstitial started to be loaded, but it was interrupted to finish properly.",
                            VisxLogLevel.NOTICE,
                            "start",
                            this
                        )
                        actionTracker.onAdLoadingFailed(
                            this,
                            "VIS.X: Interstitial started to be loaded, but was was interrupted to finish properly.",
                            503, true
                        )
                    } else {
                        context.startActivity(startIntent)
                    }
                } catch (error: Exception) {
                    val message =
                        Log.getStackTraceString(error)
                    VISXLog.log(
                        LogType.REMOTE_ERROR,
                        VisxInterstitialActivity.TAG,
                        "InterstitialFailed : $message",
                        VisxLogLevel.ERROR,
                        "start",
                        this
                    )
                }
            }
        } else {
            val message = "Interstitial with $adUnitId failed to load, modal view will not be displayed"
            VISXLog.logError(message)
            actionTracker.onAdLoadingFailed(
                this,
                message,
                202, true
            )
        }
    }

    /**
     * Does nothing without a modal callback; for interstitials both trackers hear
     * onInterstitialClosed first, then the publisher gets onAdClosed, then the modal callback.
     */
    fun closeModal() {
        if (adViewContainer?.modalViewCallback != null) {
            if (isInterstitial) {
                actionTracker.onInterstitialClosed()
                internalActionTracker.onInterstitialClosed()
            }
            actionTracker.onAdClosed()
            adViewContainer?.modalViewCallback?.onClosed()
        }
    }

    /**
     * Maps effect names to the effects that are actually applied and sets flags as a side effect;
     * for example, zoom becomes understitial-mini, zoomToSticky becomes understitial-mini plus
     * inline-to-sticky, inlineToSticky becomes none plus the flag, and unknown names become none.
     * The flags are only ever set here, never cleared.
     */
    fun applyEffect(effect: String) {
        val effectToApply = when (effect) {
            "inlineToSticky" -> {
                inlineToStickyEnabled = true
                "none"
            }
            "sticky" -> {
                stickyEnabled = true
                "sticky"
            }
            "zoomToSticky", "understitialMiniToSticky" -> {
                inlineToStickyEnabled = true
                understitialEffect = true
                "understitial-mini"
            }
            "understitial-mini", "zoom", "understitial", "understitialMini" -> {
                understitialEffect = true
                "understitial-mini"
            }
            "fullscreen-overlay", "fullscreenOverlay" -> {
                // The overlay is granted when fullscreenOverlayAllowed is set, when remote
                // inline.enableInterstitial is true (the last matching item wins), or for
                // interstitials; otherwise none. Remote configuration is consulted only when the
                // local flag is false.
                var interstitialEnabled = false
                if (!fullscreenOverlayAllowed) {
                    val list = RemoteConfigHandler.instance?.getConfigurations(adUnitId, "placement")
                    if (!list.isNullOrEmpty()) {
                        for (item in list) {
                            if (item.type == "Boolean" && item.name == "inline.enableInterstitial") {
                                interstitialEnabled = ConfigValidatorUtil.toBoolean(item.value)
                            }
                        }
                    }
                }
                if (fullscreenOverlayAllowed || interstitialEnabled || isInterstitial) "fullscreen-overlay" else "none"
            }
            else -> "none"
        }
        // Recorded in the environment and reported to the internal tracker before being pushed to
        // the creative, and pushed only when a container exists.
        actualEffect = effectToApply
        jsonEnv.put2(JSONEnv.Category.PLACEMENT, "actualEffect", effectToApply)
        internalActionTracker.onEffectChange(actualEffect)
        if (adViewContainer != null) {
            val placementJs = if (actualEffect.isNotEmpty()) actualEffect else "none"
            adView?.executeJavascript("mraid.initPlacementEffect('${placementJs}');")
        }
    }

    override fun stopDynamicUI() {
        dynamicViewHandler?.stopDynamicUI()
    }

    /**
     * Tears down in order: global expiration, the volume observer, header bidding, pending
     * requests, the OM session, audio focus, mediation, dynamic UI, views, shared bridge and
     * understitial state, then sticky listeners.
     */
    override fun stop() {
        // A process-wide value, so stopping any manager resets the expiration time for all of
        // them.
        ExpirationTimeoutUtil.expirationTime = -1
        stopped = true
        synchronized(this) {
            val currentContext = context
            if (volumeObserver != null) {
                val observer = volumeObserver
                if (observer != null) {
                    try {
                        // Unregistered through the application context's resolver, the same
                        // resolver that registerMediaVolumeObserver used.
                        currentContext.applicationContext.contentResolver.unregisterContentObserver(observer)
                    } catch (e: Exception) {
                        VISXLog.error(MediaVolumeHelper.TAG, e.message.toString())
                    }
                }
                // The helper's handler is static, so clearing it here also affects any other
                // manager's observer that posts through it.
                val volumeHandler = MediaVolumeHelper.handler
                if (volumeHandler != null) {
                    volumeHandler.removeCallbacksAndMessages(null)
                    MediaVolumeHelper.handler = null
                }
                volumeObserver = null
            }
        }
        if (headerBiddingHandler != null) {
            headerBiddingActive = false
        }
        // Besides the task itself, every queued callback and message on mainHandler is cleared.
        if (requestTask != null) {
            mainHandler.removeCallbacks(requestTask!!)
            mainHandler.removeMessages(0)
            mainHandler.removeCallbacksAndMessages(null)
            requestTask = null
        }
        if (handler != null) {
            handler?.removeCallbacksAndMessages(null)
            handler = null
        }
        if (adSession != null) {
            adSession?.finish()
            adSession = null
            VISXLog.log(LogType.CONSOLE_REMOTE_LOGGING, TAG, "OMSessionStopped", VisxLogLevel.DEBUG, "stopOMSDKSession", this)
        }
        if (audioFocusHandler != null) {
            audioFocusHandler?.abandonFocus()
            audioFocusHandler = null
        }
        val mediationHandler = backfillingHandler
        if (mediationHandler != null) {
            val adapter = mediationHandler.adapter
            if (adapter != null) {
                adapter.destroy()
                mediationHandler.adapter = null
            }
            backfillingHandler = null
        }
        dynamicViewHandler?.stopDynamicUI()
        // destroyViews posts its work to the UI thread, so adView and containerWrapper may still
        // be set while the rest of stop runs.
        destroyViews()
        friendlyObstructions.clear()
        VISXLog.log(LogType.CONSOLE_REMOTE_LOGGING, TAG, "WebViewDidDeinit", VisxLogLevel.DEBUG, "logDeinit", this)
        VISXLog.log(
            LogType.CONSOLE_REMOTE_LOGGING,
            TAG,
            "AdViewDeinit AdUnitID: $adUnitId AdvertiserID: $advertiserId",
            VisxLogLevel.DEBUG,
            "logDeinit",
            this
        )
        // Static bridge values are reset so the next creative does not start from this one's last
        // viewport and effect.
        VisxBridgeHandler.lastViewportWidth = -1
        VisxBridgeHandler.lastViewportHeight = -1
        VisxBridgeHandler.lastPlacementEffect = "none"
        if (manualUnderstitialCrossPlatform != null) {
            manualUnderstitialCrossPlatform = null
        }
        if (manualUnderstitialHandler != null) {
            manualUnderstitialHandler?.timer?.cancel()
            manualUnderstitialHandler = null
        }
        // Recycler listeners are removed while anchorView is still set, since removal needs it;
        // the shared maps are then cleared.
        UnderstitialHandler.removeRecyclerScrollListeners(anchorView)
        UnderstitialHandler.listenersByContainer.clear()
        UnderstitialHandler.recyclerScrollListeners.clear()
        UnderstitialHandler.prepare(this)
        if (anchorView != null) {
            anchorView = null
        }
        stickyHandler?.removeScrollListener()
        stickyHandler?.clearStickyEffect()
    }

    override fun pause() {
        // Pauses the first video element in the page; a video that is already paused is played and
        // then paused again.
        adView?.executeJavascript("var vid = document.querySelector('video');if(vid) {if(vid.paused) {vid.play();} vid.pause();}")
    }

    override fun resume() {

    }

    /**
     * Append brand markup
     * @param brandMarkupHTML as Markup text
     */
    fun appendBrandMarkup(brandMarkupHTML: String) {
        if (responsive && !isInterstitial) {
            runOnUiThread { containerWrapper?.setBrandMarkup(brandMarkupHTML) }
        }
    }

    /**
     * Marks the label as overridden even for an empty string, so a later setupAdView does not
     * apply advertisingLabel.
     */
    fun applyAdLabel(adLabel: String?) {
        if (responsive && !isInterstitial && adLabel != null) {
            labelOverridden = true
            runOnUiThread { containerWrapper?.setAdLabel(adLabel) }
        }
    }

    /**
     * A null id is stored as empty, which makes ifa fall through to firstPartyId or fallbackId.
     */
    fun updateAdvertiserId(id: String?) {
        val value = id ?: ""
        advertiserId = value
        jsonEnv.put2(JSONEnv.Category.USER, "id", value)
    }

    fun isInlineToSticky(): Boolean {
        return inlineToStickyEnabled
    }

    // Universal ads are responsive inline ads
    val isUniversalAd: Boolean
        get() = !isInterstitial && responsive

    /**
     * For example, with offset 50 an exposure of 100 sets reachedViewport and a later exposure of
     * 40 triggers the sticky transition; a handler whose mode is not auto never triggers here.
     */
    override fun onExposureChanged(exposure: Double) {
        if (stickyEnabled || inlineToStickyEnabled) {
            val sticky = stickyHandler
            if (sticky != null && sticky.properties.stickyMode == "auto") {
                if (exposure >= 99.0) {
                    sticky.reachedViewport = true
                }
                // offset is compared against the exposure percentage here, so it acts as the
                // exposure threshold below which the ad turns sticky. isTriggered makes this fire
                // at most once per handler.
                if (sticky.reachedViewport && exposure <= sticky.properties.offset && !sticky.isTriggered) {
                    sticky.isTriggered = true
                    val manager = sticky.manager
                    var position = "top"
                    // For understitial ads the wrapper's screen position is compared with the
                    // anchor's top, or with the root view's top when no anchor exists; a wrapper
                    // at or below that top sticks to the bottom, one above it to the top. For
                    // example, an anchor top at 200 px and a wrapper at 150 px give a negative
                    // offset, so the position stays top.
                    if (manager.understitialEffect) {
                        val point = Point(0, 0)
                        val managerContext = manager.context
                        val anchor = manager.anchorView
                        val anchorRect: Rect
                        if (anchor != null) {
                            val anchorLocation = IntArray(2)
                            anchor.getLocationOnScreen(anchorLocation)
                            anchorRect = Rect()
                            anchorRect.set(
                                anchorLocation[0],
                                anchorLocation[1],
                                anchor.width + anchorLocation[0],
                                anchor.height + anchorLocation[1]
                            )
                        } else {
                            val rootView = (managerContext as Activity).findViewById<View>(android.R.id.content)!!.rootView
                            val rootLocation = IntArray(2)
                            rootView.getLocationOnScreen(rootLocation)
                            anchorRect = Rect()
                            anchorRect.set(
                                rootLocation[0],
                                rootLocation[1],
                                rootView.width + rootLocation[0],
                                rootView.height + rootLocation[1]
                            )
                        }
                        val wrapperLocation = IntArray(2)
                        manager.containerWrapper?.getLocationOnScreen(wrapperLocation)
                        point.x = DisplayUtil.pxToDp(wrapperLocation[0] - anchorRect.left, manager.context)
                        point.y = DisplayUtil.pxToDp(wrapperLocation[1] - anchorRect.top, manager.context)
                        if (point.y >= 0) {
                            position = "bottom"
                        }
                    } else if (DisplayUtil.getAdPosition(manager).y >= 0) {
                        position = "bottom"
                    }
                    sticky.stickyPosition = position
                    // For interstitials only the position is recorded; the transition and
                    // callbacks run only for inline ads.
                    if (!sticky.manager.isInterstitial) {
                        sticky.manager.actionTracker.stickyAdOpened(sticky.manager)
                        sticky.manager.destroyCompanion()
                        if (sticky.adViewContainer != null && sticky.containerWrapper != null && sticky.adView != null) {
                            // Brand markup and label are cleared with empty strings before the
                            // redraw, which also sets labelOverridden through applyAdLabel.
                            sticky.manager.appendBrandMarkup("")
                            sticky.manager.applyAdLabel("")
                            sticky.redrawUiWithStickyValues()
                        } else {
                            sticky.logFailure(
                                "Some or all parameters for initializing Inline to Sticky are null",
                                "initInlineToSticky"
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves the web view inside its container for understitial-mini only, as long as some exposure
     * exists. A non-positive overlap shifts it down by overlap times density, for example -10 at
     * density 2 gives y 20; full exposure resets y to 0; otherwise, while the container top lies
     * above the window bottom, y becomes minus the view height plus containerBottom, for example
     * height 500 and visible bottom 298 give minus 200.
     */
    override fun setViewValues(exposureChanged: Double, verticalOverlapPercentage: Double, totalPixels: Double, startingPixels: Double, startingPosition: Double) {
        if (actualEffect == "understitial-mini") {
            if (manualUnderstitialCrossPlatform == null) {
                manualUnderstitialCrossPlatform = ManualUnderstitialHandlerCrossPlatform()
            }
            if (manualUnderstitialCrossPlatform != null) {
                val container = adViewContainer
                if (container != null && adView != null) {
                    val visibleRect = Rect()
                    container.getLocalVisibleRect(visibleRect)
                    // Visible rectangle of the container in window coordinates, from which only
                    // the bottom edge is used.
                    val windowRect = DisplayUtil.getVisibleRect(adViewContainer)
                    // 2 is difference between translateY calculated when container is in view to when is not
                    val containerBottom = visibleRect.bottom + 2
                    val windowBottom = windowRect.bottom

                    val location = IntArray(2)
                    adViewContainer?.getLocationInWindow(location)
                    val containerTop = location[1]
                    if (exposureChanged > 0) {
                        if (verticalOverlapPercentage <= 0) {
                            adView?.y = (context.resources.displayMetrics.density) * -verticalOverlapPercentage.toFloat()
                        } else if (exposureChanged == 100.0) {
                            adView?.y = 0.0f // Show Ad View
                        } else if (containerTop <= windowBottom) {
                            adView?.let { it.y = -(it.height - containerBottom).toFloat() }
                        }
                    }
                } else {
                    VISXLog.log(
                        LogType.REMOTE_LOGGING,
                        ManualUnderstitialHandlerCrossPlatform.TAG,
                        "UnderstitialEffectFailed : VisxAdViewContainer and/or VisxAdView is null",
                        VisxLogLevel.NOTICE, "updateView", this
                    )
                }
            }
        }
    }

    /**
     * Passes the web view's own exposure as exposureChanged and this argument as
     * verticalOverlapPercentage, with zero for the other values.
     */
    override fun setViewValues(exposureChanged: Double) {
        adView?.let { setViewValues(it.getExposureChange(), exposureChanged, 0.0, 0.0, 0.0) }
    }

    /**
     * Destroys the bridge's companion handler and clears the reference so that it cannot be
     * destroyed twice.
     */
    fun destroyCompanion() {
        if (javaScriptBridge.companionHandler != null) {
            javaScriptBridge.companionHandler?.destroy()
            javaScriptBridge.companionHandler = null
        }
    }

    /**
     * Re-attaches or creates the web view, injects the OM script, loads htmlContent, prepares the
     * close region, computes sizes, shows the views and label, and subscribes to sticky handling
     * when enabled.
     */
    @Throws(JSONException::class)
    fun setupAdView() {
        if (isInterstitial) {
            orientationHandler?.isInterstitial = true
        }
        internalActionTracker.onAdLoadingStarted(this)
        // The view is removed before reload and added again, so the container never holds it
        // twice.
        adView?.let { adViewContainer?.removeView(it) }
        if (adView != null) {
            adView?.reload()
        } else {
            adView = VisxAdView(context, javaScriptBridge, this)
        }
        // The close region copies this id as its viewId in initCloseEventRegion, so the id must be
        // set before that call.
        adView?.id = 50
        adView?.setOnTouchListener { view, event -> onAdTouched(view, event) }
        adViewContainer?.addCustomView(adView)
        javaScriptBridge.deactivateAlertData()
        adView?.isClickable = true
        // The injected markup replaces htmlContent itself, not just the copy that gets loaded.
        htmlContent = OMSDKUtil.injectScriptIntoHtml(this, htmlContent)
        val html = "" + htmlContent
        // A throwaway WebView provides the user agent only for the log line.
        val userAgentString = WebView(context).settings.userAgentString
        // Loading with a base URL lets relative URLs in the markup resolve against
        // Endpoints.WEB_VIEW_BASE.
        adView?.loadDataWithBaseURL(Endpoints.WEB_VIEW_BASE, html, "text/html", "utf-8", null)
        VISXLog.log(
            LogType.CONSOLE_REMOTE_LOGGING,
            TAG,
            "WebViewDidInit URL: ${Endpoints.WEB_VIEW_BASE} UserAgent: $userAgentString",
            VisxLogLevel.DEBUG,
            "setupAdView",
            this
        )
        adView?.webViewClient = CustomWebViewClient(this)
        adView?.webChromeClient = CustomWebChromeClient(this)
        initCloseEventRegion()
        // When the height exceeds the width, the height is recomputed from the creative's aspect
        // ratio and rounded up: a 300 dp width with a 320 by 480 creative gives ceil(300 / 320 *
        // 480) = 450.
        if (webViewHeight > webViewWidth) {
            webViewHeight = Math.ceil(webViewWidth.toDouble() / creativeWidth * creativeHeight).toInt()
        }
        // adSize and the calculatedSize in the environment both hold px values derived from the dp
        // dimensions.
        adSize = Size(
            DisplayUtil.dpToPx(webViewWidth, context),
            DisplayUtil.dpToPx(webViewHeight, context)
        )
        val calculatedSize = JSONObject()
        calculatedSize.put("width", DisplayUtil.dpToPx(webViewWidth, context).toDouble())
        calculatedSize.put("height", DisplayUtil.dpToPx(webViewHeight, context).toDouble())
        jsonEnv.put2(JSONEnv.Category.CREATIVE, "calculatedSize", calculatedSize)
        adViewContainer?.visibility = View.VISIBLE
        adView?.visibility = View.VISIBLE
        containerWrapper?.visibility = View.VISIBLE
        SizeManager.applyLayoutSize(
            containerWrapper,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The external label is applied only when labels are enabled, not overridden, and
        // non-empty; the other cases are only logged.
        if (labelEnabled) {
            if (!labelOverridden) {
                containerWrapper?.let { wrapper ->
                    if (advertisingLabel.isNotEmpty()) {
                        wrapper.setAdLabel(advertisingLabel)
                    } else {
                        Log.w("VISX_SDK --->", "External Advertising Label is empty, will be ignored")
                    }
                }
            } else {
                Log.w("VISX_SDK --->", "API or Creative is overriding Ad Label display")
            }
        }
        // Adds the manager reached through the web view's weak reference as an exposure listener,
        // then builds a new StickyHandler on every setup.
        if (inlineToStickyEnabled) {
            val view = adView
            if (view != null && view.sdkManagerRef.get() != null) {
                view.exposureChangeObservable.listeners.add(view.sdkManagerRef.get()!!)
            }
            stickyHandler = StickyHandler(this)
        }
        VISXLog.log(
            LogType.CONSOLE_REMOTE_LOGGING,
            TAG,
            "AdViewInit AdUnitID: $adUnitId AdvertiserID: $advertiserId",
            VisxLogLevel.DEBUG,
            "setupAdView",
            this
        )
    }

    /**
     * Returns at once when requests are disabled or the SDK is disabled remotely; a reload of a
     * responsive ad also resets the effect, measures the width again and clears understitial state
     * before a new request task is posted.
     */
    fun startServerRequest() {
        if (!adRequestEnabled || ConfigValidatorUtil.sdkDisabled) {
            return
        }
        if (responsive && !firstLoad) {
            applyEffect("none")
            val anchor = anchorView
            val rootViewRect: Rect
            if (anchor != null) {
                val anchorLocation = IntArray(2)
                anchor.getLocationOnScreen(anchorLocation)
                rootViewRect = Rect()
                rootViewRect.set(
                    anchorLocation[0],
                    anchorLocation[1],
                    anchor.width + anchorLocation[0],
                    anchor.height + anchorLocation[1]
                )
            } else {
                // Target to highest ancestor for solving rootView scaling issues
                val rootView = (context as Activity).findViewById<View>(android.R.id.content)!!.rootView
                val rootLocation = IntArray(2)
                rootView.getLocationOnScreen(rootLocation)
                rootViewRect = Rect()
                rootViewRect.set(
                    rootLocation[0],
                    rootLocation[1],
                    rootView.width + rootLocation[0],
                    rootView.height + rootLocation[1]
                )
            }
            // Only the width is measured again, from the anchor's or the root view's px width
            // converted to dp; webViewHeight keeps its previous value.
            webViewWidth = DisplayUtil.pxToDp(rootViewRect.width(), context)
            UnderstitialHandler.prepare(this)
            manualUnderstitialHandler?.timer?.cancel()
            /*Reset Webview to Y Zero to avoid Visual Issues.*/
            adView?.y = 0f
        } else {
            firstLoad = false
        }
        // Clearing message 0 and the previous task keeps just one request task pending on
        // mainHandler.
        mainHandler.removeMessages(0)
        if (requestTask != null) {
            mainHandler.removeCallbacks(requestTask!!)
        }
        requestTask = ServerRequestTask(this)
        mainHandler.post(requestTask!!)
        loadState = 1
        orientationHandler?.applyOrientation()
    }

    /**
     * Apply the dp size of the web view to the ad view
     */
    private fun resizeAdView() {
        SizeManager.applyLayoutSize(
            adView,
            DisplayUtil.dpToPx(
                webViewWidth,
                context
            ),
            DisplayUtil.dpToPx(
                webViewHeight,
                context
            )
        )
    }

    /**
     * Initialise the [CloseEventRegion] and position it over the ad view.
     */
    fun initCloseEventRegion() {
        // A new region is created only when none exists and the manager has not been stopped; a
        // detached region is then re-added to the container.
        if (closeRegion == null && !stopped) {
            closeRegion = CloseEventRegion(context)
            closeRegion?.setOnClickListener { view: View -> onCloseClicked(view) }
        }

        if (closeRegion?.parent == null) {
            adViewContainer?.addCustomView(closeRegion)
        }
        CloseHandler.showCloseButton(this, isInterstitial)
        val closeRegionNotNull = closeRegion
        val adViewNotNull = adView
        // The region is positioned relative to the web view by id and density; without both
        // objects only an error is logged.
        if (closeRegionNotNull != null && adViewNotNull != null) {
            closeRegionNotNull.viewId = adViewNotNull.id
            closeRegionNotNull.density = density
            closeRegionNotNull.update()
        } else {
            VISXLog.log(
                LogType.REMOTE_ERROR,
                CloseHandler.TAG,
                "CloseButtonFailed : CloseEventRegion and/or VisxAdView is null. Close button position not set",
                VisxLogLevel.ERROR,
                "setCloseButtonPosition",
                this
            )
        }

        if (isInterstitial) {
            CloseHandler.showCloseButton(this, true)
        }
    }

    /**
     * Sends the device's media volume to the creative whenever it changes.
     */
    fun registerMediaVolumeObserver() {
        // The handler is stored in a static field of MediaVolumeHelper, and stop clears it; the
        // observer watches Settings.System including its descendants.
        val volumeHandler = Handler(Looper.getMainLooper())
        MediaVolumeHelper.handler = volumeHandler
        val observer = MediaVolumeHelper.SettingsContentObserver(this, volumeHandler)
        volumeObserver = observer
        context.applicationContext.contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, observer)
    }

    /**
     * Starts the OM measurement session of the loaded HTML ad, with the views already known to
     * cover it.
     */
    fun startOMSDKSession() {
        // Returns silently when no web view exists; every known obstruction is registered with
        // purpose OTHER before the session starts.
        val view = adView ?: return
        val session = AdSession.createHtmlAdSession(view)
        for (obstruction in friendlyObstructions.values) {
            OMSDKUtil.addFriendlyObstruction(obstruction.first, session, FriendlyObstructionPurpose.OTHER, obstruction.second)
        }
        session.start()
        adSession = session
        VISXLog.log(LogType.CONSOLE_REMOTE_LOGGING, TAG, "OMSessionStarted", VisxLogLevel.DEBUG, "startOMSDKSession", this)
    }

    fun destroyViews() {
        // Runs on the UI thread: destroys the bridge, clears the container, detaches the exposure
        // listener, blanks and destroys the web view, then destroys the wrapper's label and brand
        // markup web views.
        runOnUiThread {
            javaScriptBridge.destroy()
            adViewContainer?.let {
                it.removeAllViews()
                adViewContainer?.visibility = View.GONE
            }
            adView?.let { view ->
                if (view.sdkManagerRef.get() != null) {
                    view.exposureChangeObservable.listeners.remove(view.sdkManagerRef.get()!!)
                }
                adView?.visibility = View.GONE
                // The page is replaced with about:blank before destroy, which stops running
                // content first.
                adView?.loadUrl("about:blank")
                adView?.destroy()
                adView = null
            }
            containerWrapper?.let { wrapper ->
                wrapper.brandMarkupWebView?.destroy()
                wrapper.adLabelWebView?.destroy()
                containerWrapper?.removeAllViews()
                containerWrapper?.visibility = View.GONE
                containerWrapper = null
            }
        }
    }

    /**
     * Activity.runOnUiThread runs the action at once on the UI thread or posts it otherwise; a
     * null runnable is only logged.
     */
    fun runOnUiThread(runnable: Runnable?) {
        if (context != null && runnable != null) {
            activity.runOnUiThread(runnable)
        } else {
            VISXLog.log(
                LogType.REMOTE_LOGGING,
                TAG,
                "UIThreadNullException : Context and/or Runnable null",
                VisxLogLevel.WARNING,
                "runOnUiThread",
                this
            )
        }
    }

    /**
     * The maps are static and keyed by ad unit id, so they are shared by every manager in the
     * process.
     */
    companion object {
        @JvmField
        val TAG: String = "VisxAdSDKManager"
        @JvmField
        val interstitialContainers: HashMap<String, VisxAdViewContainer?> = HashMap()
        @JvmField
        val viewContainers: HashMap<String, VisxAdViewContainer> = HashMap()
        @JvmField
        val contextsByAdUnit: HashMap<String, Context> = HashMap()
    }
}
