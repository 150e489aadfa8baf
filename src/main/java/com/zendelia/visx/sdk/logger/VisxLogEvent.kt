/*
 * Lists the event identifiers attached to SDK log entries, such as ad loading, mraid actions, web
 * view lifecycle, video, Open Measurement, header bidding and effect results. Each entry carries a
 * name and a value, and every entry passes the same string for both. Callers pass the value into
 * the log call, as the bridge handler does with VISX_MAX_SIZE_VIOLATION.eventValue for a remote
 * log. A companion object builds lookup maps keyed by name and by value once, when the class is
 * first used.
 */
package com.zendelia.visx.sdk.logger

/**
 * Changing either string changes the text that appears in remote logs. Renaming the constant
 * changes only Kotlin references.
 */
enum class VisxLogEvent(val eventName:String, val eventValue:String) {
    /**
     * These four entries cover the request and load cycle of an ad.
     */
    AD_REQUEST_STARTED("AdRequestStarted", "AdRequestStarted"),
    AD_RESPONSE_RECEIVED("AdResponseReceived", "AdResponseReceived"),
    AD_LOADING_FAILED("AdLoadingFailed", "AdLoadingFailed"),
    AD_LOADING_FINISHED("AdLoadingFinished", "AdLoadingFinished"),

    /**
     * These two entries name size and effect changes. The bridge handler reports those changes
     * through its action trackers rather than through these constants.
     */
    AD_SIZE_CHANGE("SizeChange", "SizeChange"),
    AD_EFFECT_CHANGE("EffectChange", "EffectChange"),


    AD_CLOSED("AdClosed", "AdClosed"),
    AD_CLICKED("AdClicked", "AdClicked"),
    AD_LANDING_PAGE_OPENED("LandingPageOpened", "LandingPageOpened"),
    AD_LEFT_APP("AdLeftApplication", "AdLeftApplication"),
    AD_RESUME_APP("AdResumeApplication", "AdResumeApplication"),
    AD_VIDEO_FINISHED("VideoFinished", "VideoFinished"),
    AD_INTERSTITIAL_WILL_BE_CLOSED("InterstitialWillBeClosed", "InterstitialWillBeClosed"),
    AD_INTERSTITIAL_CLOSED("InterstitialClosed", "InterstitialClosed"),

    /**
     * Mraid results are split into success and failure entries where both outcomes are logged.
     */
    MRAID_OPEN_SUCCESS("MraidOpenSuccess", "MraidOpenSuccess"),
    MRAID_OPEN_FAIL("MraidOpenFailed", "MraidOpenFailed"),
    LANDING_PAGE_SUCCESS("LandingPageSuccess", "LandingPageSuccess"),
    LANDING_PAGE_FAILED("LandingPageFailed", "LandingPageFailed"),
    MRAID_STORE_PICTURE_FAILED("MraidStorePictureFailed", "MraidStorePictureFailed"),
    MRAID_CREATE_CALENDAR_FAILED("MraidCreateCalenderFailed", "MraidCreateCalenderFailed"),
    MRAID_PLAY_VIDEO_STARTED("MraidPlayVideoStarted", "MraidPlayVideoStarted"),
    MRAID_PLAY_VIDEO_FINISHED("MraidPlayVideoFinished", "MraidPlayVideoFinished"),
    MRAID_PLAY_VIDEO_FAILED("MraidPlayVideoFailed", "MraidPlayVideoFailed"),
    MRAID_EXPAND_SUCCESS("MraidExpandSuccess", "MraidExpandSuccess"),
    MRAID_EXPAND_FAILED("MraidExpandFailed", "MraidExpandFailed"),
    MRAID_RESIZE_SUCCESS("MraidResizeSuccess", "MraidResizeSuccess"),
    MRAID_RESIZE_FAILED("MraidResizeFailed", "MraidResizeFailed"),
    MRAID_CUSTOM_CLOSE_FAILED("MraidCustomCloseFailed", "MraidCustomCloseFailed"),
    AUDIO_MANAGER_FAILED("AudioManagerFailed", "AudioManagerFailed"),
    AUDIO_MANAGER_CRASHED("AudioManagerCrashed", "AudioManagerCrashed"),

    WEB_VIEW_DID_INIT("WebViewDidInit", "WebViewDidInit"),
    WEB_VIEW_DID_FINISH_LOADING("WebViewDidFinishLoading", "WebViewDidFinishLoading"),

    WEB_VIEW_HAS_FAILED("WebViewHasFailed", "WebViewHasFailed"),
    WEB_VIEW_HAS_CRASHED("WebViewHasCrashed", "WebViewHasCrashed"),
    WEB_VIEW_DID_DEINIT("WebViewDidDeinit", "WebViewDidDeinit"),
    WEB_VIEW_JS_BRIDGE_NOT_FOUND("JavaScriptBridgeNotFound", "JavaScriptBridgeNotFound"),

    VISX_VIDEO_FINISHED("VisxVideoFinished", "VisxVideoFinished"),
    VISX_VIDEO_CANCELED("VisxVideoCanceled", "VisxVideoCanceled"),
    VISX_VIDEO_MUTED("VisxVideoMuted", "VisxVideoMuted"),
    VISX_VIDEO_UNMUTED("VisxVideoUnmuted", "VisxVideoUnmuted"),

    VISX_MESSAGE_ABOVE_SUCCESS("VisxMessageAboveSuccess", "VisxMessageAboveSuccess"),
    VISX_MESSAGE_ABOVE_FAILED("VisxMessageAboveFailed", "VisxMessageAboveFailed"),
    VISX_MESSAGE_BELOW_SUCCESS("VisxMessageBelowSuccess", "VisxMessageBelowSuccess"),
    VISX_MESSAGE_BELOW_FAIL("VisxMessageBelowFailed", "VisxMessageBelowFailed"),


    /**
     * The bridge handler logs this entry with NOTICE level and remote logging when a requested
     * size goes past both the height and the width limits.
     */
    VISX_MAX_SIZE_VIOLATION("VisxMaxSizeViolation", "VisxMaxSizeViolation"),
    VISX_ON_SCROLL_ENABLE_SUCCESS("VisxOnScrollEnableSuccess", "VisxOnScrollEnableSuccess"),
    VISX_ON_SCROLL_ENABLE_FAILED("VisxOnScrollEnableFailed", "VisxOnScrollEnableFailed"),

    /**
     * These entries trace the Open Measurement session from setup to failure.
     */
    OM_INITIALIZED("OMInitialized", "OMInitialized"),
    OM_SESSION_STARTED("OMSessionStarted", "OMSessionStarted"),
    OM_SESSION_STOPPED("OMSessionStopped", "OMSessionStopped"),
    OM_SESSION_FAILED("OMSessionFailed", "OMSessionFailed"),
    OM_CONTEXT_FAILED("OMContextFailed", "OMContextFailed"),
    OM_PARTNER_UNKNOWN("OMPartnerUnknown", "OMPartnerUnknown"),
    OM_CONFIG_FAILED("OMConfigurationFailed", "OMConfigurationFailed"),

    AD_RENDER_FAILED("AdRenderingFailedWithException", "AdRenderingFailedWithException"),

    AD_VIEW_FAILED("AdViewFailedWithException", "AdViewFailedWithException"),
    AD_VIEW_EXPIRED("AdViewHasExpired", "AdViewHasExpired"),
    AD_VIEW_INIT("AdViewInit", "AdViewInit"),
    AD_VIEW_ADDED("AdViewAdded", "AdViewAdded"),
    AD_VIEW_DEINIT("AdViewDeinit", "AdViewDeinit"),
    AD_VIEW_CRASHED("AdViewCrashed", "AdViewCrashed"),


    HB_DISABLED("HeaderBiddingDisabled", "HeaderBiddingDisabled"),
    HB_NO_PRICE("HeaderBiddingNoPrice", "HeaderBiddingNoPrice"),
    HB_NO_CURRENCY("HeaderBiddingNoPrice", "HeaderBiddingNoPrice"),

    INTERSTITIAL_FAILED("InterstitialFailed", "InterstitialFailed"),
    INTERSTITIAL_CALLED("InterstitialAlreadyCalled", "InterstitialAlreadyCalled"),
    INTERSTITIAL_INTERRUPTED("InterstitialInterrupted", "InterstitialInterrupted"),

    UNDERSTITIAL_EFFECT_SUCCESS("UnderstitialEffectSuccess", "UnderstitialEffectSuccess"),
    UNDERSTITIAL_EFFECT_FAILED("UnderstitialEffectFailed", "UnderstitialEffectFailed"),

    STICKY_EFFECT_SUCCESS("StickyEffectSucces", "StickyEffectSucces"),
    STICKY_EFFECT_FAILED("StickyEffectFailed", "StickyEffectFailed"),

    BRANDED_TAKEOVER_EFFECT_SUCCESS("BrandedTakeoverSuccess", "BrandedTakeoverSuccess"),
    BRANDED_TAKEOVER_EFFECT_FAILED("BrandedTakeoverFailed", "BrandedTakeoverFailed"),

    LAYOUT_CONSTRAINT_VIOLATION("LayoutConstraintViolation", "LayoutConstraintViolation"),
    WRAPPER_CONSTRAINT_VIOLATION("WrapperConstraintViolation", "WrapperConstraintViolation"),
    UI_THREAD_NULL_POINTER("UIThreadNullException", "UIThreadNullException"),

    VIEWABLE_STATE_VIOLATION("ViewableStateViolation", "ViewableStateViolation"),
    ANCHOR_VIEW_NOT_FOUND("AnchorViewNotFound", "AnchorViewNotFound"),
    /**
     * The semicolon ends the entry list; the companion object follows.
     */
    CLOSE_BUTTON_FAILED("CloseButtonFailed", "CloseButtonFailed");

    companion object {
        /**
         * Both maps are filled from values() in declaration order. When two entries share a key,
         * the later one replaces the earlier one.
         */
        private val byName = hashMapOf<String, VisxLogEvent>()
        private val byValue = hashMapOf<String, VisxLogEvent>()
        /**
         * This init block runs once, when the companion is first loaded, and the maps are not
         * changed after that.
         */
        init {
            values().forEach {
                byName[it.eventName] = it
                byValue[it.eventValue] = it
            }
        }

    }

}
