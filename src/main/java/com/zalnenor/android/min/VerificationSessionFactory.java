/*
 * Builds verification sessions for an ad and wraps them in a VerifiedEventFilter. createSessions
 * groups the ad's verifications by service, skips services the tag does not enable, and reports
 * vendors missing from the tag's whitelist with code 1. For the rest it asks createSession for a
 * session, reporting code 2 when it gets null. Collected sessions share one DefaultAdEventHandler,
 * and expandUrl resolves template URLs with macros taken from the tag config.
 */
package com.zalnenor.android.min;

import android.content.Context;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class VerificationSessionFactory {

  public final Context context;

  public VerificationSessionFactory(Context context) {
    this.context = context;
  }

  public static URI expandUrl(
      MacroResolver macroResolver,
      AdSession adSession,
     String templateUrl) throws URISyntaxException {

    // Macro values are read from the tag config's unknown-macro setting on every call, and a
    // URISyntaxException from resolve propagates to the caller.
    return macroResolver.resolve(templateUrl,
        MacroValue.from(
            adSession.getResponse().getTag().getConfig().getUnknownMacros()));
  }

  public final VerifiedEventFilter createSessions(
      Provider initProvider, String httpUserAgent,
      AdSession adSession, Provider uriProvider,
      MacroResolver macroResolver, Consumer errorSink, EventDispatcher sessionTimer) {

    final List<OmidVerificationSession> sessions = new ArrayList<>();

    final Map<VerificationService, Collection<Verification>> groups =
        VerificationGrouper.groupByVendor(adSession.metadata.getVerifications());

    for (Map.Entry<VerificationService, Collection<Verification>> entry : groups.entrySet()) {

      final VerificationService service = entry.getKey();
      final Collection<Verification> collection = entry.getValue();

      // Services not enabled on the tag, and resources of no service, are skipped without
      // reporting an error.
      if (service == null || !adSession.getResponse().getTag().getVerificationServicesList().contains(service)) {
        continue;
      }

      // Each verification is checked and reported on its own; an error for one does not stop the
      // rest or the outer loop.
      for (final Verification verification : collection) {

        if (!UrlMatcher.matchesAny(verification.key,
            adSession.getResponse().getTag().getVerificationVendorWhitelistList())) {
          errorSink.accept(new VerificationResult("Vendor not whitelisted",
              verification, 1, null));

        } else {
          // The last argument, the tracking config's content URL, fills the parameter named
          // placementId.
          final OmidVerificationSession session = createSession(
              initProvider,
              httpUserAgent,
              service,
              verification,
              adSession,
              uriProvider,
              macroResolver,
              errorSink,
              sessionTimer,
              adSession.getResponse().getTrackingConfig().getContentUrl());

          if (session == null) {
            service.name();
            errorSink.accept(new VerificationResult("Framework not implemented",
                verification, 2, null));
          } else {
            service.name();
            sessions.add(session);
          }
        }
      }
    }

    // A filter is returned even when no session was created, in which case it holds an empty
    // session list.
    return new VerifiedEventFilter(new DefaultAdEventHandler(sessions),
        adSession.getResponse(), sessionTimer);
  }

  /**
   * Creates a verification session for given verification framework parameters
   */
  public final OmidVerificationSession createSession(
      Provider initProvider,
      String httpUserAgent,
      VerificationService service,
      Verification group,
      AdSession adSession,
      Provider impressionUrl,
      MacroResolver macroResolver,
      Consumer errorSink,
      EventDispatcher sessionTimer,
      String placementId) {

    // Only Open Measurement yields a session. Other services, and groups without a valid OMID
    // resource, return null, which the caller reports as code 2.
    if (service == VerificationService.VerificationServiceOpenMeasurement) {
      if (VerificationGrouper.firstOmidVerification(group.resources) == null) {
        return null;
      }

      // Expansion is deferred: the session receives a function, and each template URL is expanded
      // against this ad session's macros when the session applies it.
      final ThrowingFunction<String, URI> expandedUrl =
          templateUrl -> expandUrl(macroResolver, adSession, templateUrl);

      return new OmidVerificationSession(
          context,
          initProvider,
          httpUserAgent,
          group,
          adSession,
          impressionUrl,
          expandedUrl,
          errorSink,
          sessionTimer,
          placementId);
    }
    return null;
  }
}
