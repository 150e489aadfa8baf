package com.zalnenor.android.min;

import android.content.Context;
import android.view.View;

import com.iab.omid.library.feedad.Omid;
import com.iab.omid.library.feedad.adsession.AdEvents;
import com.iab.omid.library.feedad.adsession.AdSessionContext;
import com.iab.omid.library.feedad.adsession.media.MediaEvents;

import java.net.URI;

/**
 * The Open Measurement session of one verification of an ad: started with the OM service script
 * and the vendor's scripts, it is handed the ad's view and its events until it is released. A
 * session that cannot start is reported with code 2 and takes no events.
 */
public final class OmidVerificationSession implements AdEventHandler {
    public final AdSession ad;
    public final Provider<Float> volume;
    public com.iab.omid.library.feedad.adsession.AdSession session;
    public AdEvents adEvents;
    public MediaEvents mediaEvents;

    /**
     * @param scriptProvider the OM service script, null while it is not loaded
     * @param volume         the volume the ad plays with, 0 to 1
     * @param contentUrl     the URL of the content the ad plays in
     */
    public OmidVerificationSession(Context context, Provider scriptProvider, String httpUserAgent,
                                   Verification verification, AdSession ad, Provider volume,
                                   ThrowingFunction<String, URI> urlResolver, Consumer errorSink,
                                   EventDispatcher events, String contentUrl) {
        this.ad = ad;
        this.volume = volume;
        // Activates with the application context, so a short-lived context is not held.
        Omid.activate(context.getApplicationContext());
        // Null while the service script is not loaded; the partner and script then go over as
        // null.
        final OmidScript script = (OmidScript) scriptProvider.get();
        try {
            session = com.iab.omid.library.feedad.adsession.AdSession.createAdSession(
                    AdSessionContext.createNativeAdSessionContext(script == null ? null : script.partner,
                            script == null ? null : script.js,
                            AdVerification.createScriptResources(verification, urlResolver), contentUrl));
        } catch (IllegalArgumentException e) {
            // The OM SDK rejects bad arguments, such as a null script, with
            // IllegalArgumentException. The session then stays null, and every method below
            // returns at once.
            errorSink.accept(new VerificationResult("Session not started", verification, 2, e));
            return;
        }
        // Both event objects are made before start(), as the OM SDK requires.
        adEvents = AdEvents.createAdEvents(session);
        mediaEvents = MediaEvents.createMediaEvents(session);
        session.start();
    }

    @Override
    public final void attachView(View view) {
        if (session != null) {
            session.registerAdView(view);
        }
    }

    @Override
    public final void handleEvent(AdContext event) {
        // Events without a type, and every event after a failed start, are ignored.
        if (session == null || event.getEventType() == null) {
            return;
        }
        switch (event.getEventType()) {
            case loaded:
                // Carries the VAST properties that AdVerification builds for this ad.
                adEvents.loaded(AdVerification.createVastProperties(ad));
                break;
            case impression:
                adEvents.impressionOccurred();
                break;
            case start:
                // The duration goes from milliseconds to seconds, so 30000 gives 30.0; the volume
                // is read at this moment, from 0 to 1.
                mediaEvents.start(ad.metadata.getDuration() / 1000f, volume.get());
                break;
            case firstQuartile:
                mediaEvents.firstQuartile();
                break;
            case midpoint:
                mediaEvents.midpoint();
                break;
            case thirdQuartile:
                mediaEvents.thirdQuartile();
                break;
            case complete:
                mediaEvents.complete();
                break;
            case pause:
                mediaEvents.pause();
                break;
            case resume:
                mediaEvents.resume();
                break;
            case skip:
                mediaEvents.skipped();
                break;
            case mute:
            // Mute and unmute both report the volume as read at that moment.
            case unmute:
                mediaEvents.volumeChange(volume.get());
                break;
            // Other event types have no OM counterpart here and are dropped.
            default:
                break;
        }
    }

    @Override
    public final void release() {
        if (session != null) {
            // Nothing is finished after a failed start, since there is then no session.
            session.finish();
        }
    }
}
