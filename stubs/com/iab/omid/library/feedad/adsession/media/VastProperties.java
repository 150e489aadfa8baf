// Stand-in for the Open Measurement SDK's properties of a loaded video ad (see Omid).
package com.iab.omid.library.feedad.adsession.media;

public final class VastProperties {
    public final boolean skippable;
    public final float skipOffset;
    public final boolean autoPlay;
    public final Position position;

    private VastProperties(boolean skippable, float skipOffset, boolean autoPlay, Position position) {
        this.skippable = skippable;
        this.skipOffset = skipOffset;
        this.autoPlay = autoPlay;
        this.position = position;
    }

    public static VastProperties createVastPropertiesForSkippableMedia(float skipOffset, boolean autoPlay, Position position) {
        return new VastProperties(true, skipOffset, autoPlay, position);
    }

    public static VastProperties createVastPropertiesForNonSkippableMedia(boolean autoPlay, Position position) {
        return new VastProperties(false, 0, autoPlay, position);
    }

    @Override
    public String toString() {
        // Stub-only text for AdEvents.loaded, such as "skippable 5.0 PREROLL"; autoPlay is left
        // out.
        return (skippable ? "skippable " + skipOffset : "not skippable") + " " + position;
    }
}
