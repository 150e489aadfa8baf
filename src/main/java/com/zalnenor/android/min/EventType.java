package com.zalnenor.android.min;

/**
 * Ad events. The names are VAST tracking event names (a tracker's event is read with valueOf). The
 * order is fixed by ErrorUtils.vastName: the events at 16 and 18, loaded and click, are the SDK's
 * own and keep their plain names in native events; the others get a "vast_" prefix.
 */
public enum EventType {
    /**
     * Never reorder or insert: vastName goes by position, so loaded must stay at 16 and click at
     * 18.
     */
    creativeView,
    start,
    firstQuartile,
    midpoint,
    thirdQuartile,
    complete,
    mute,
    unmute,
    pause,
    resume,
    skip,
    progress,
    close,
    acceptInvitation,
    collapse,
    otherAdInteraction,
    loaded,
    timeSpentViewing,
    click,
    error,
    impression,
    viewable,
    notViewable,
    iconClick,
    iconView,
    verificationNotExecuted
}
