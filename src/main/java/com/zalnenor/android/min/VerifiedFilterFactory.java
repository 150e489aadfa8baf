package com.zalnenor.android.min;

import android.content.Context;

import com.iab.omid.library.feedad.adsession.Partner;
import com.zalnenor.android.FeedAd;

/**
 * Starts the verification sessions of each ad with the OM service script, which it loads once from
 * the API at {@code omid.js} (an assumed path: the tree does not name the script's source).
 */
public final class VerifiedFilterFactory {
    public final VerificationSessionFactory sessionFactory;
    public final OmidScriptLoader scriptLoader = new OmidScriptLoader();
    public final Provider<String> userAgent;

    public VerifiedFilterFactory(Context context, Provider<String> userAgent) {
        this.sessionFactory = new VerificationSessionFactory(context);
        this.userAgent = userAgent;
        // Loading starts here and the callback ignores the result; sessions read the cached result
        // later instead.
        scriptLoader.load(Partner.createPartner("FeedAd", FeedAd.VERSION), UriFactory.forPath("omid.js"), result -> { });
    }

    public final VerifiedEventFilter create(Provider<String> placementId, String adUnitId, AdSession ad,
                                            Provider<Float> volume, MacroResolver macroResolver,
                                            Consumer<VerificationResult> errorSink, EventDispatcher events) {
        // getScript is passed unevaluated, so each lookup sees whatever result is cached at that
        // moment. That can include a script that finished loading after this call.
        return sessionFactory.createSessions(this::getScript, userAgent.get(), ad, volume, macroResolver, errorSink, events);
    }

    private OmidScript getScript() {
        final Outcome<OmidScript> result = scriptLoader.cachedResult;
        // Null while no result is cached yet.
        return result == null ? null : result.value;
    }
}
