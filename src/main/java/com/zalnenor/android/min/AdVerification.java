/*
 * Builds Open Measurement inputs for an ad. createVastProperties turns a session's skip offset,
 * autoplay flag and placement context into VastProperties. createScriptResources turns a
 * Verification's JavaScript resources into verification script resources, dropping any whose URL
 * cannot be resolved instead of failing the whole list.
 */
package com.zalnenor.android.min;

import com.iab.omid.library.feedad.adsession.VerificationScriptResource;
import com.iab.omid.library.feedad.adsession.media.Position;
import com.iab.omid.library.feedad.adsession.media.VastProperties;

import java.net.URI;
import java.net.URL;
import java.util.Collection;
import java.util.List;

public final class AdVerification {
    public static VastProperties createVastProperties(AdSession session) {
        Position position;
        Position position2;
        long skipOffset = session.metadata.getSkipOffset();
        // only interstitial and standalone ads with a skip offset count as skippable
        if ((skipOffset != -1 && ArrayUtil.contains(session.getResponse().getTag().getAdType(), new AdType[]{AdType.AdTypeInterstitial, AdType.AdTypeStandalone})) ? false : true) {
            boolean autoplay = session.getResponse().getTrackingConfig().getAutoplay();
            PlacementContext placementContext = session.getResponse().getTrackingConfig().getPlacementContext();
            if (placementContext != null) {
                // Ordinal 2 maps to PREROLL, 3 to MIDROLL and 4 to POSTROLL. Any other ordinal, or
                // a null context, gives STANDALONE.
                int ordinal = placementContext.ordinal();
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        position2 = ordinal != 4 ? Position.STANDALONE : Position.POSTROLL;
                    } else {
                        position2 = Position.MIDROLL;
                    }
                } else {
                    position2 = Position.PREROLL;
                }
            } else {
                position2 = Position.STANDALONE;
            }
            return VastProperties.createVastPropertiesForNonSkippableMedia(autoplay, position2);
        }
        // The long offset is widened to float for the skippable factory. The position mapping
        // repeats the non-skippable branch.
        float offset = session.metadata.getSkipOffset();
        boolean autoplay2 = session.getResponse().getTrackingConfig().getAutoplay();
        PlacementContext placementContext2 = session.getResponse().getTrackingConfig().getPlacementContext();
        if (placementContext2 != null) {
            int ordinal2 = placementContext2.ordinal();
            if (ordinal2 != 2) {
                if (ordinal2 != 3) {
                    position = ordinal2 != 4 ? Position.STANDALONE : Position.POSTROLL;
                } else {
                    position = Position.MIDROLL;
                }
            } else {
                position = Position.PREROLL;
            }
        } else {
            position = Position.STANDALONE;
        }
        return VastProperties.createVastPropertiesForSkippableMedia(offset, autoplay2, position);
    }

    public static List<VerificationScriptResource> createScriptResources(Verification verification, ThrowingFunction<String, URI> uriResolver) {
        // The notNull filter removes the null entries that createScriptResource returns for
        // unresolvable URLs, so the list can be shorter than verification.resources.
        return ListStream.of((Collection) verification.resources)
                .map((Function<Verification.JavaScriptResource, VerificationScriptResource>) resource -> createScriptResource(verification, uriResolver, resource))
                .filter((Predicate<VerificationScriptResource>) Preconditions::notNull).items;
    }

    public static VerificationScriptResource createScriptResource(Verification verification, ThrowingFunction uriResolver, Verification.JavaScriptResource resource) {
        String parameters = verification.parameters;
        URL url;
        try {
            // Any throwable from the resolver or from toURL turns into a null result instead of
            // propagating.
            url = ((URI) uriResolver.apply(resource.url)).toURL();
        } catch (Throwable e) {
            return null;
        }
        // Without parameters the vendor key is not passed either; with parameters, the key, URL
        // and parameters all go to the factory.
        if (parameters == null) {
            return VerificationScriptResource.createVerificationScriptResourceWithoutParameters(url);
        }
        return VerificationScriptResource.createVerificationScriptResourceWithParameters(verification.key, url, parameters);
    }
}
