// Stand-in for the Open Measurement SDK's media events of a session (see Omid).
package com.iab.omid.library.feedad.adsession.media;

import com.iab.omid.library.feedad.adsession.AdSession;

public final class MediaEvents {
    private final AdSession session;

    private MediaEvents(AdSession session) {
        this.session = session;
    }

    public static MediaEvents createMediaEvents(AdSession session) {
        return new MediaEvents(session);
    }

    /**
     * Any duration or volume is recorded, while the OM SDK rejects a duration of zero or less and
     * a volume outside 0 to 1.
     */
    public void start(float duration, float volume) {
        session.record("start " + duration + " " + volume);
    }

    public void firstQuartile() {
        session.record("firstQuartile");
    }

    public void midpoint() {
        session.record("midpoint");
    }

    public void thirdQuartile() {
        session.record("thirdQuartile");
    }

    public void complete() {
        session.record("complete");
    }

    public void pause() {
        session.record("pause");
    }

    public void resume() {
        session.record("resume");
    }

    public void skipped() {
        session.record("skipped");
    }

    public void volumeChange(float volume) {
        session.record("volumeChange " + volume);
    }
}
