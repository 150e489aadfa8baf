package com.zalnenor.android.min;

/**
 * A VPAID event the bridge page passes on: its name, its data (a click-through URL, a log line)
 * and whether the ad asked the player to leave the click-through to it.
 */
public final class BridgeEvent {
    public final String name;
    /**
     * Holds a URL or a log line, depending on the event name.
     */
    public final String data;
    /**
     * True when the ad handles the click-through itself.
     */
    public final boolean suppressed;

    public BridgeEvent(String name, String data, boolean suppressed) {
        this.name = name;
        this.data = data;
        this.suppressed = suppressed;
    }
}
