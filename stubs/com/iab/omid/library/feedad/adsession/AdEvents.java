// Stand-in for the Open Measurement SDK's ad events of a session (see Omid).
package com.iab.omid.library.feedad.adsession;

import com.iab.omid.library.feedad.adsession.media.VastProperties;

public final class AdEvents {
    private final AdSession session;

    private AdEvents(AdSession session) {
        this.session = session;
    }

    public static AdEvents createAdEvents(AdSession session) {
        return new AdEvents(session);
    }

    public void loaded(VastProperties properties) {
        session.record("loaded " + properties);
    }

    public void impressionOccurred() {
        session.record("impression");
    }
}
