// MRAID bridge for ad creatives: the mraid object a creative calls, over the commands the SDK
// carries out (sent as mraid://<command>?<parameters>, one at a time), and the events the SDK
// fires into it.
(function () {
    var listeners = {};
    var queue = [];
    var sending = false;
    var state = 'loading';
    var placementType = 'inline';
    var viewable = false;
    var supported = [];
    var screenSize = { width: 0, height: 0 };
    var maxSize = { width: 0, height: 0 };
    var currentPosition = { x: 0, y: 0, width: 0, height: 0 };
    var defaultPosition = { x: 0, y: 0, width: 0, height: 0 };
    var expandProperties = { width: -1, height: -1, useCustomClose: false, isModal: true };
    var resizeProperties = null;
    var orientationProperties = { allowOrientationChange: true, forceOrientation: 'none' };

    function fire(event, args) {
        (listeners[event] || []).slice().forEach(function (listener) { listener.apply(null, args); });
    }

    function send(command, parameters) {
        var query = Object.keys(parameters || {}).map(function (key) {
            return encodeURIComponent(key) + '=' + encodeURIComponent(String(parameters[key]));
        }).join('&');
        queue.push('mraid://' + command + (query ? '?' + query : ''));
        next();
    }

    function next() {
        if (sending || queue.length === 0) return;
        sending = true;
        window.location.href = queue.shift();
    }

    window.mraid = {
        getVersion: function () { return '3.0'; },
        addEventListener: function (event, listener) { (listeners[event] = listeners[event] || []).push(listener); },
        removeEventListener: function (event, listener) {
            listeners[event] = (listeners[event] || []).filter(function (l) { return listener && l !== listener; });
        },
        getState: function () { return state; },
        getPlacementType: function () { return placementType; },
        isViewable: function () { return viewable; },
        supports: function (feature) { return supported.indexOf(feature) >= 0; },
        getScreenSize: function () { return screenSize; },
        getMaxSize: function () { return maxSize; },
        getCurrentPosition: function () { return currentPosition; },
        getDefaultPosition: function () { return defaultPosition; },
        getExpandProperties: function () { return expandProperties; },
        setExpandProperties: function (properties) { expandProperties = properties; },
        getResizeProperties: function () { return resizeProperties; },
        getOrientationProperties: function () { return orientationProperties; },

        open: function (url) { send('open', { url: url }); },
        close: function () { send('close'); },
        useCustomClose: function (useCustomClose) { send('useCustomClose', { useCustomClose: !!useCustomClose }); },
        expand: function (url) { send('expand', url ? { url: url } : {}); },
        resize: function () { send('resize'); },
        setResizeProperties: function (properties) { resizeProperties = properties; send('setResizeProperties', properties); },
        setOrientationProperties: function (properties) { orientationProperties = properties; send('setOrientationProperties', properties); },
        createCalendarEvent: function (event) { send('createCalendarEvent', { eventJSON: JSON.stringify(event) }); },
        playVideo: function (url) { send('playVideo', { url: url }); },
        storePicture: function (url) { send('storePicture', { url: url }); },

        setPlacementType: function (type) { placementType = type; },
        setSupports: function (features) { supported = features; },
        setScreenSize: function (width, height) { screenSize = { width: width, height: height }; },
        setMaxSize: function (width, height) { maxSize = { width: width, height: height }; },
        setCurrentPosition: function (x, y, width, height) {
            currentPosition = { x: x, y: y, width: width, height: height };
            fire('sizeChange', [width, height]);
        },
        setDefaultPosition: function (x, y, width, height) { defaultPosition = { x: x, y: y, width: width, height: height }; },
        fireReadyEvent: function () { fire('ready', []); },
        fireStateChangeEvent: function (newState) { state = newState; fire('stateChange', [newState]); },
        fireViewableChangeEvent: function (isViewable) { viewable = isViewable; fire('viewableChange', [isViewable]); },
        fireExposureChange: function (percent) { fire('exposureChange', [percent, null, null]); },
        fireErrorEvent: function (message, action) { fire('error', [message, action]); },
        nativeCallComplete: function () { sending = false; next(); }
    };
})();
