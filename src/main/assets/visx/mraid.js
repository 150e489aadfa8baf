/* MRAID 3.0 for creatives in the inline-ad SDK's web view, with the SDK's own extensions (visx*).
   Commands go to the native object mraid_bridge; the SDK calls back the setters below. */
(function () {
    var bridge = window.mraid_bridge;
    var listeners = {};
    var state = "loading", placementType = "inline", viewable = false, exposure = 0, density = 1;
    var expandProperties = { width: 0, height: 0, useCustomClose: false, isModal: true };
    var resizeProperties = null, orientationProperties = { allowOrientationChange: true, forceOrientation: "none" };
    var features = {}, defaultPosition = null, absSize = null, effect = "none", dims = null;
    var stickyProperties = {}, isMediation = false, isUniversal = false, appOrientation = null, canUseOnScroll = false;

    function call(name, args) {
        if (bridge && typeof bridge[name] === "function") return bridge[name].apply(bridge, args || []);
        return undefined;
    }
    function parse(json) { try { return JSON.parse(json); } catch (e) { return null; } }
    function str(v) { return v === undefined || v === null ? null : String(v); }

    var mraid = window.mraid = {
        getVersion: function () { return "3.0"; },
        addEventListener: function (event, listener) { (listeners[event] = listeners[event] || []).push(listener); },
        removeEventListener: function (event, listener) {
            var list = listeners[event] || [];
            listeners[event] = listener ? list.filter(function (l) { return l !== listener; }) : [];
        },
        fireEvent: function (event) {
            var args = Array.prototype.slice.call(arguments, 1);
            (listeners[event] || []).slice().forEach(function (l) { l.apply(window, args); });
        },
        getState: function () { return state; },
        getPlacementType: function () { return placementType; },
        isViewable: function () { return viewable; },
        supports: function (feature) { return features[feature] === true; },
        open: function (url) { call("open", [str(url)]); },
        close: function () { call("close"); },
        unload: function () { call("unload"); },
        expand: function () { call("expand"); },
        resize: function () { call("resize"); },
        useCustomClose: function () { call("useCustomClose"); },
        getExpandProperties: function () { return expandProperties; },
        setExpandProperties: function (p) {
            expandProperties = p;
            call("setExpandProperties", [str(p.width), str(p.height), str(p.useCustomClose)]);
        },
        getResizeProperties: function () { return resizeProperties; },
        setResizeProperties: function (p) {
            resizeProperties = p;
            call("setResizeProperties", [str(p.width), str(p.height), str(p.customClosePosition), str(p.offsetX), str(p.offsetY), str(p.allowOffscreen)]);
        },
        getOrientationProperties: function () { return orientationProperties; },
        setOrientationProperties: function (p) {
            orientationProperties = p;
            call("setOrientationProperties", [str(p.allowOrientationChange), str(p.forceOrientation)]);
        },
        getMaxSize: function () { return parse(call("getMaxSize")); },
        getScreenSize: function () { return parse(call("getScreenSize")); },
        getCurrentPosition: function () { return parse(call("getCurrentPosition")); },
        getDefaultPosition: function () { return defaultPosition; },
        getCurrentAppOrientation: function () { return parse(call("getCurrentAppOrientation")) || appOrientation; },
        getLocation: function () { var l = call("getLocation"); return l === "-1" ? -1 : parse(l); },
        createCalendarEvent: function (e) {
            call("createCalendarEvent", [str(e.id), str(e.description), str(e.location), str(e.summary), str(e.start), str(e.end),
                str(e.status), str(e.transparency), e.recurrence ? JSON.stringify(e.recurrence) : null, str(e.reminder)]);
        },
        playVideo: function (uri) { call("playVideo", [str(uri)]); },
        storePicture: function (url, message, allow, deny) {
            if (message === undefined) call("storePicture", [str(url)]);
            else call("storePicture", [str(url), str(message), str(allow), str(deny)]);
        },
        /* Setters the SDK calls. */
        setState: function (s) { var changed = s !== state; state = s; if (changed) mraid.fireEvent("stateChange", s); },
        setDensity: function (d) { density = parseFloat(d); },
        setDefaultStickyProperties: function (offset, position, mode) { stickyProperties = { offset: offset, position: position, mode: mode }; },
        initPlacementDimensions: function (w, h, vw, vh) { dims = { width: w, height: h, viewportWidth: vw, viewportHeight: vh }; },
        initPlacementEffect: function (e) { effect = e; },
        setIsMediationAdView: function (m) { isMediation = m; },
        setIsUniversalAd: function (u) { isUniversal = u; },
        setCurrentAppOrientation: function (o, locked) { appOrientation = { orientation: o, locked: locked === "1" }; },
        setCanUseOnScrollEvent: function (c) { canUseOnScroll = c; },
        exposureChange: function (percent, rect, occlusion) {
            exposure = percent;
            mraid.fireEvent("exposureChange", percent, rect, occlusion);
        },
        getAbsoluteScreenSize: function () { return absSize; },
        audioVolumeChange: function (volume) { mraid.fireEvent("audioVolumeChange", volume); },
        visxOnScroll: function (max, maxJs, current, delta) { mraid.fireEvent("visxOnScroll", max, maxJs, current, delta); },
        /* The SDK's extensions. */
        visxGetPlacementEffect: function () { return effect; },
        visxGetPlacementDimensions: function () { return dims; },
        visxGetStickyProperties: function () { return stickyProperties; },
        visxIsMediationAdView: function () { return isMediation; },
        visxIsUniversalAd: function () { return isUniversal; },
        visxCanUseOnScrollEvent: function () { return canUseOnScroll; },
        visxSetPlacementDimension: function (w, h, vw, vh) { call("visxSetPlacementDimension", [str(w), str(h), str(vw), str(vh)]); },
        visxSetPlacementEffect: function (e, w, h, vw, vh) { call("visxSetPlacementEffect", [str(e), str(w), str(h), str(vw), str(vh)]); },
        visxRefreshPlacement: function () { call("visxRefreshPlacement"); },
        visxClosePlacement: function () { call("visxClosePlacement"); },
        visxClearPlacement: function () { call("visxClearPlacement"); },
        visxSetStickyProperties: function (t, w, h, p, m) { call("visxSetStickyProperties", [str(t), str(w), str(h), str(p), str(m)]); },
        visxToSticky: function () { call("visxToSticky"); },
        visxCloseSticky: function () { call("visxCloseSticky"); },
        visxOnAdViewable: function () { call("visxOnAdViewable"); },
        visxEnableOnScrollEvent: function () { call("visxEnableOnScrollEvent"); },
        visxVideoFinished: function () { call("visxVideoFinished"); },
        visxVideoWasMuted: function () { call("visxVideoWasMuted"); },
        visxVideoWasUnmuted: function () { call("visxVideoWasUnmuted"); },
        visxVideoWasCanceled: function () { call("visxVideoWasCanceled"); },
        visxShowAdvertisementMessageAbove: function (label) { call("visxShowAdvertisementMessageAbove", [str(label)]); },
        visxShowAdvertisementMessageBelow: function (html) { call("visxShowAdvertisementMessageBelow", [str(html)]); },
        visxShowBrandedTakeoverSticky: function (html, w, h, a, d) { call("visxShowBrandedTakeoverSticky", [str(html), str(w), str(h), str(a), str(d)]); },
        visxHideBrandedTakeoverSticky: function (a, d) { call("visxHideBrandedTakeoverSticky", [str(a), str(d)]); },
        openInBrowser: function (url) { call("openInBrowser", [str(url)]); },
        openInAppView: function (url) { call("openInAppView", [str(url)]); },
        setLandingPageURLs: function (urls) { call("setLandingPageURLs", [str(urls)]); },
        setExitApplicationAlertData: function (a, title, text, cancel, ok) { call("setExitApplicationAlertData", [str(a), str(title), str(text), str(cancel), str(ok)]); },
        setCloseButtonPosition: function (pos) { call("setCloseButtonPosition", [str(pos)]); },
        initAudioVolumeChange: function () { call("initAudioVolumeChange"); },
        logMessage: function (m) { call("logMessage", [str(m)]); }
    };

    window.non_mraid = {
        setAbsSize: function (w, h) { absSize = { width: parseInt(w, 10), height: parseInt(h, 10) }; },
        setViewable: function (v) { var changed = v !== viewable; viewable = v; if (changed) mraid.fireEvent("viewableChange", v); },
        setDefaultPosition: function (json) { defaultPosition = parse(json); },
        stopDurationTimer: function () { mraid.fireEvent("visxStopDurationTimer"); }
    };

    window.internal = {
        setPlacementType: function (t) { placementType = t; },
        setExpandProperties: function (w, h, custom) { expandProperties = { width: w, height: h, useCustomClose: custom, isModal: true }; },
        setFeatureSupport: function (f) { features = f || {}; }
    };
})();
