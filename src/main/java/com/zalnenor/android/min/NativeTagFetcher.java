/*
 * Builds the native tag request for one placement, sends it, and returns a normalized response.
 * get() fills a GetNativeTagRequest from constructor values and from providers read at call time:
 * app info, location only when the SDK options allow it, the previous tag outcome, consent, the ad
 * id and the request options. It parses the reply, replaces UNRECOGNIZED enum values in the tag
 * config with defaults, and rebuilds the response around that config. When the response asks for
 * sampled reporting, a request event and then a response event go to the event sink before get()
 * returns.
 */
package com.zalnenor.android.min;

import android.location.Location;

import com.zalnenor.android.FeedAdSdkOptions;
import com.zalnenor.android.PlacementContext;
import com.zalnenor.android.RequestOptions;
import com.zalnenor.proto.Models$Tag;
import com.zalnenor.proto.Models$TagConfig;
import com.zalnenor.proto.Tags$GetNativeTagRequest;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;

public final class NativeTagFetcher implements SessionProvider {

    public final Consumer<AdContext> eventSink;
    public final  PreviousTag previousTag;
    public final ConsentData consentData;
    public final FeedAdSdkOptions sdkOptions;
    public final String placementId;
    public final String clientRequestCycleId;
    public final SessionProvider<AppInfo> appInfoProvider;
    public final String publisherId;
    public final AdRequestParams2 adRequestParams;
    public final AdType adType;
    public final Provider<Map<String, String>> customParameters;
    public final Provider<RequestOptions> requestOptions;
    public final boolean autoreload;

    /**
     * placementId, appInfoProvider, adPlacement and customParameters must be non-null and are
     * checked here; the other arguments are stored as given. publisherId is read once from the
     * placement config.
     */
    public NativeTagFetcher(
            String placementId,
            String clientRequestCycleId,
            SessionProvider<AppInfo> appInfoProvider,
            boolean autoreload,
            AdRequestParams2 adRequestParams, AdPlacement adPlacement,
            AdType adType,
            Provider<Map<String, String>> customParameters,
            Provider<RequestOptions> adRequestDelegate,
            Consumer<AdContext> adContextEventSink,
            FeedAdSdkOptions sdkOptions,
            PreviousTag previousTag,
            ConsentData consentData) {

        this.placementId = Preconditions.requireNonNull(placementId);
        this.clientRequestCycleId = clientRequestCycleId;
        this.appInfoProvider = Preconditions.requireNonNull(appInfoProvider);
        this.publisherId = Preconditions.requireNonNull(adPlacement).getConfig().getPublisherId();
        this.adRequestParams = adRequestParams;
        this.adType = adType;
        this.customParameters = Preconditions.requireNonNull(customParameters);
        this.requestOptions = adRequestDelegate;
        this.autoreload = autoreload;
        this.previousTag = previousTag;
        this.eventSink = adContextEventSink;
        this.consentData = consentData;
        this.sdkOptions = sdkOptions;
    }


    /**
     * Each call makes a new ParsedRequest that pairs the tags endpoint path with the protobuf
     * parseFrom for the response body.
     */
    public static ParsedRequest newTagRequest() {
        return new ParsedRequest<>(UriFactory.forPath("1/native/tags"),
                (ThrowingFunction<byte[], Tags$GetNativeTagResponse>) Tags$GetNativeTagResponse::parseFrom);
    }

    @Override
    public final Object get() throws NetworkException, ApiException,
            UnsupportedEncodingException, JSONException {
        // The app info is fetched on each call and supplies both the device orientation and the
        // session id below.
        AppInfo appInfo = appInfoProvider.get();


        Tags$GetNativeTagRequest.GetNativeTagRequestBuilder auxBuilder = Tags$GetNativeTagRequest.newBuilder();
        auxBuilder.setAdType2(adType);

        auxBuilder.setDeviceOrientation2(appInfo.deviceOrientation);
        auxBuilder.setAutoreload2(autoreload);
        auxBuilder.setConnectivity2(adRequestParams.getConnectivity());
        // Location is sent only when the SDK options allow it and a last location is known.
        // Accuracy, latitude and longitude are then set together.
        if (sdkOptions.allowLocationDataUsage) {
            Location location = adRequestParams.getLastLocation();
            if (location != null) {
                auxBuilder.setGeolocationAccuracy2(location.getAccuracy());
                auxBuilder.setGeolocationLatitude2(location.getLatitude());
                auxBuilder.setGeolocationLongitude2(location.getLongitude());
            }
        }
        auxBuilder.setPlacementId2(placementId);

        // With no previous tag, the three previous-tag fields stay unset.
        if (previousTag != null) {
            auxBuilder.setPreviousTagId2(previousTag.tagId);
            auxBuilder.setPreviousTagSuccess2(previousTag.success);
            auxBuilder.setPreviousTagSkipped2(previousTag.skipped);
        }
        auxBuilder.setPublisherId2(publisherId);
        auxBuilder.setSessionId2(appInfo.sessionId);
        // The custom parameters provider is asked again on each request, so later changes to the
        // map are picked up.
        auxBuilder.putAllCustomParameters(customParameters.get());
        auxBuilder.setClientRequestCycleId2(clientRequestCycleId);
        auxBuilder.setAppId2(adRequestParams.getAppId());

        // requestOptions is read anew at each use. A null options object or a null context both
        // map to Unknown; for example, MID_ROLL becomes PlacementContextMidRoll.
        PlacementContext pc = requestOptions.get() == null ? null : requestOptions.get().getPlacementContext();
        com.zalnenor.android.min.PlacementContext pc2;
        if (pc != null) {
            switch (pc) {
                case PRE_ROLL:
                    pc2 = com.zalnenor.android.min.PlacementContext.PlacementContextPreRoll;
                    break;
                case MID_ROLL:
                    pc2 = com.zalnenor.android.min.PlacementContext.PlacementContextMidRoll;
                    break;
                case POST_ROLL:
                    pc2 = com.zalnenor.android.min.PlacementContext.PlacementContextPostRoll;
                    break;
                case STANDALONE:
                    pc2 = com.zalnenor.android.min.PlacementContext.PlacementContextStandalone;
                    break;
                // Covers any other value of the public enum.
                default:
                    pc2 = com.zalnenor.android.min.PlacementContext.PlacementContextUnknown;
                    break;
            }
        } else {
            pc2 = com.zalnenor.android.min.PlacementContext.PlacementContextUnknown;
        }
        auxBuilder.setPlacementContext2(pc2);
        if (this.consentData != null) {
            auxBuilder.setConsentIabtcf2(this.consentData.getConsentIabtcf());
            auxBuilder.setGdpr2(this.consentData.getGdpr());
        }
        // The Google ad id is sent only when one is available.
        String adsId = adRequestParams.getGoogleAdId();
        if (adsId != null) {
            auxBuilder.setDeviceGoogleAdid2(adsId);
        }
        if (requestOptions.get() != null && requestOptions.get().getWebContentURL() != null) {
            auxBuilder.setWebContentUrl2(requestOptions.get().getWebContentURL());
        }

        Tags$GetNativeTagRequest request = (Tags$GetNativeTagRequest) auxBuilder.build();

        // resp holds both the parsed value and the raw HTTP exchange; raw is used below for the
        // sampled reporting events. Request, network and parse errors propagate out of get().
        ParsedRequest.ParsedResponse resp = newTagRequest().parse(request);
        Tags$GetNativeTagResponse r = (Tags$GetNativeTagResponse) resp.value;

        Models$Tag tag = r.getTag();
        Models$TagConfig tagConfig = tag.getConfig();
        // The builder starts as a copy of the server's config, so only the enum fields set below
        // are changed.
        Models$TagConfig.TagConfigBuilder tagConfigBuilder =  Models$TagConfig.newBuilder(tagConfig);

        // unrecognized enum values from the server fall back to defaults
        tagConfigBuilder.setAudibilityTrackingMode(tagConfig.getAudibilityTrackingMode() == AudibilityTrackingMode.UNRECOGNIZED
                ? AudibilityTrackingMode.AudibilityTrackingModeOff : tagConfig.getAudibilityTrackingMode())
                .setAudioMode(tagConfig.getAudioMode() == AudioMode.UNRECOGNIZED
                        ? AudioMode.AudioModeMuted : tagConfig.getAudioMode())
                .setAudioResetMode(tagConfig.getAudioResetMode() == AudioResetMode.UNRECOGNIZED
                        ? AudioResetMode.AudioResetModeRetain : tagConfig.getAudioResetMode())
                .setBackgroundMode(tagConfig.getBackgroundMode() == BackgroundMode.UNRECOGNIZED
                        ? BackgroundMode.BackgroundModePause : tagConfig.getBackgroundMode())
                .setPrimaryClickAction(tagConfig.getPrimaryClickAction() == ClickAction.UNRECOGNIZED
                        ? ClickAction.PrimaryClickActionClickThrough : tagConfig.getPrimaryClickAction())
                .setSkippableMode(tagConfig.getSkippableMode() == SkippableMode.UNRECOGNIZED
                        ? SkippableMode.SkippableModeAutomatic : tagConfig.getSkippableMode());


        // The response is rebuilt around the normalized config, so both the returned object and
        // the reporting events carry the defaults. For example, an UNRECOGNIZED audio mode arrives
        // here as AudioModeMuted.
        r = Tags$GetNativeTagResponse.newBuilder(r).setTag(Models$Tag.newBuilder(tag).setConfig(tagConfigBuilder)).build();

        // The request event carries the request headers, the URI and the serialized request body.
        // The response event carries the response headers, the URI and the status code. The
        // request event is sent first.
        if(r.getReportingShouldSample()) {
            HttpResponse raw = resp.raw;
            VerboseFaTagRequestEvent trevent = new VerboseFaTagRequestEvent(
                    placementId, clientRequestCycleId, r, raw.requestHeaders, raw.requestUri, request.toByteArray());
            VerboseFaTagResponseEvent tpevent = new VerboseFaTagResponseEvent(
                    placementId, clientRequestCycleId, r, raw.headers, raw.uri, raw.statusCode);

            eventSink.accept(trevent);
            eventSink.accept(tpevent);
        }
        return r;
    }
}
