/*
 * Reports an ad event off the main thread, both to the backend and to the ad's third-party
 * tracking URLs. accept() starts a fresh AsyncTask per event, since each task instance runs once.
 * doInBackground first posts a protobuf native event, then requests each tracking URL.
 * onPostExecute passes true to resultListener only if every step succeeded. When the tag response
 * enables sampling, each tracking request also produces a verbose request, response or failure
 * event sent to errorSink.
 */
package com.zalnenor.android.min;

import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import com.zalnenor.android.FeedAdSdkOptions;
import com.zalnenor.proto.Events$CreateNativeEventRequest;
import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public final class NativeEventSender extends AsyncTask implements Consumer {
    public final SessionProvider<AppInfo> eventSender;
    public final AdRequestParams2 eventRequestFactory;
    public final HttpExecutorFactory<String, AdContext, HttpExecutor> tagResolver;
    public final Consumer<Boolean> resultListener;
    public final Consumer<AdContext> errorSink;
    public final Provider<FeedAdSdkOptions> optionsSupplier;

    public NativeEventSender(SessionProvider<AppInfo> eventSender,
                      AdRequestParams2 eventRequestFactory,
                      HttpExecutorFactory<String, AdContext, HttpExecutor> tagResolver,
                      Consumer<Boolean> resultListener,
                      Consumer<AdContext> errorSink, Provider<FeedAdSdkOptions> optionsSupplier) {
        // Only these three collaborators are checked for null. The listener, error sink and
        // options supplier are not.
        this.eventSender = Preconditions.requireNonNull(eventSender);
        this.eventRequestFactory = Preconditions.requireNonNull(eventRequestFactory);
        this.tagResolver = Preconditions.requireNonNull(tagResolver);
        this.resultListener = resultListener;
        this.errorSink = errorSink;
        this.optionsSupplier = optionsSupplier;
    }

    public final void sendNativeEvent(AdContext adContext) throws NetworkException, ApiException, UnsupportedEncodingException, JSONException {
        Models$NativeEvent.Builder eventBuilder = Models$NativeEvent.newBuilder();
        eventBuilder.setAppId(this.eventSender.get().appId);
        eventBuilder.setDeviceInfo(eventRequestFactory.getDeviceInfo());

        FeedAdSdkOptions sdkOptions = optionsSupplier.get();
        // Location is added only when the SDK options allow it and a last location is known.
        if (sdkOptions.allowLocationDataUsage) {
            Location lastLocation = eventRequestFactory.getLastLocation();
            Consumer<Location> locationSetter = loc -> {
                eventBuilder.setAccuracy(loc.getAccuracy()).setLatitude(loc.getLatitude()).setLongitude(loc.getLongitude());
            };
            Preconditions.ifNotNull(locationSetter, lastLocation);
        }

        // Common fields are set first, then the ad context fills in its own.
        eventBuilder.setDuration(adContext.getDuration());
        adContext.fillEvent(eventBuilder);

        Models$NativeEvent event = eventBuilder.build();
        Events$CreateNativeEventRequest request = Events$CreateNativeEventRequest.newBuilder().setEvent(event).build();
        // The serialized request is posted to the native events path. A failure throws and is
        // caught in doInBackground.
        ProtobufPostRequest postRequest = new ProtobufPostRequest(UriFactory.forPath("1/native/events"));
        postRequest.send(request);
    }

    @Override
    public final void onPostExecute(Object o) {
        Boolean b = (Boolean) o;
        // With no listener, the result is dropped.
        if (resultListener != null) resultListener.accept(b);
    }

    @Override
    public final Object doInBackground(Object[] os) {
        boolean result = true;

        AdContext[] allContexts = (AdContext[]) os;
        // The two steps are caught separately, so a failed native event still lets the tracking
        // URLs fire, and one failing context does not stop the next. Any failure turns the overall
        // result to false.
        for (AdContext adContext : allContexts) {
            try {
                sendNativeEvent(adContext);
                adContext.toString();
            } catch (Throwable th) {
                Log.getStackTraceString(th);
                result = false;
            }

            try {
                reportTracking(adContext);
                adContext.toString();
            } catch (Throwable e) {
                Log.getStackTraceString(e);
                result = false;
            }

        }

        return result;
    }

    public final void reportTracking(AdContext adContext) {
        Collection<String> urls = adContext.getTrackingUrls();
        // A null URL collection means no tracking requests are made.
        if (urls != null) {
            for (final String url : urls)
                try {
                    HttpExecutor executor = tagResolver.apply(url, adContext);

                    // Verbose events need sampling enabled in the tag response plus an ad id, an
                    // ad system and an event type. A missing tag response counts as not sampled.
                    boolean shouldSample = Preconditions.mapOrDefault(adContext.getTagResponse(), Tags$GetNativeTagResponse::getReportingShouldSample, Boolean.FALSE);
                    if (shouldSample && adContext.getAdId() != null && adContext.getAdSystem() != null && adContext.getEventType() != null) {
                        Map<String, String> headers = adContext.getHeaders();
                        Map<String, String> requestHeaders = new HashMap<>();
                        if (headers != null) {
                            // Missing headers become an empty map.
                            requestHeaders = headers;
                        }
                        errorSink.accept(new VerboseVastTrackerRequestEvent(adContext.getAdId(), adContext.getAdSystem(), adContext.getTagResponse(), requestHeaders, executor.uri, url, ErrorUtils.vastName(adContext.getEventType())));
                    }

                    // Executed with no body. The response headers, URI, body and status go into
                    // the verbose response event.
                    HttpResponse response = executor.execute(null);
                    shouldSample = Preconditions.mapOrDefault(adContext.getTagResponse(), Tags$GetNativeTagResponse::getReportingShouldSample, Boolean.FALSE);
                    if (shouldSample && adContext.getAdId() != null && adContext.getAdSystem() != null && adContext.getEventType() != null) {
                        errorSink.accept(new VerboseVastTrackerEvent(adContext.getAdId(), adContext.getAdSystem(), adContext.getTagResponse(), response.headers, response.uri, url, ErrorUtils.vastName(adContext.getEventType()), response.body, response.statusCode));
                    }

                } catch (final Throwable th) {
                    boolean shouldSample = Preconditions.mapOrDefault(adContext.getTagResponse(), Tags$GetNativeTagResponse::getReportingShouldSample, Boolean.FALSE);
                    if (shouldSample && adContext.getAdId() != null && adContext.getAdSystem() != null && adContext.getEventType() != null) {
                        ErrorReason reason;
                        // The reason comes from a RendererException, and is unknown for any other
                        // throwable.
                        if (th instanceof RendererException) {
                            RendererException err = (RendererException) th;
                            reason = err.getReason();
                        } else {
                            reason = ErrorReason.ErrorReasonUnknown;
                        }

                        errorSink.accept(new VerboseVastTrackerFailedEvent(adContext.getAdId(), adContext.getAdSystem(), adContext.getTagResponse(), th, reason, url, ErrorUtils.vastName(adContext.getEventType())));
                    }
                }
        }
    }

    @Override
    public final void accept(Object o) {
        AdContext adContext = (AdContext) o;
        // Each call runs as its own AsyncTask on the shared pool executor; a task runs only once.
        new NativeEventSender(eventSender, eventRequestFactory, tagResolver, resultListener, errorSink, optionsSupplier)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new AdContext[]{adContext});
    }
}
