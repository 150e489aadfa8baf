/*
 * Background task that turns a TagRequest into an AdSession. In order, it fetches the native tag
 * response, loads the VAST document, runs the metadata pipeline and registers the result under the
 * context id. Failures are mapped to specific RequestError types and handed to onError, and the
 * task then returns null. A counter value taken before execution tags the session. onPostExecute
 * passes the session to onResult only when that tag still equals the counter's latest value.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.zalnenor.android.FeedAdSdkOptions;
import com.zalnenor.android.RequestOptions;
import com.zalnenor.android.core.FeedAdController;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class TagRequestTask
    extends AsyncTask<TagRequestTask.TagRequest, Void, AdSession>
    implements Consumer<TagRequestTask.TagRequest> {
  public final Context context;
  public final Consumer<AdSession> onResult;
  public final Consumer<RequestError> onError;
  public final BiFunction<Tags$GetNativeTagResponse, TagRequest, VastLoader> vastLoaderFactory;
  public final SessionProvider<AppInfo> eventTracker;
  public final Consumer<AdContext> onErrorEvent;
  public final AdRequestParams2 clientInfo;
  public final AdType httpClient;
  public final Function<String, Map<String, String>> headersProvider;
  public final Provider<RequestOptions> requestOptions;
  public final AdPlacement executor;
  public int requestId;
  /**
   * Incremented once per execution in onPreExecute; onPostExecute compares against it to drop
   * results that are not the latest.
   */
  public final AtomicInteger requestCounter;
  public final Provider<FeedAdSdkOptions> sdkOptions;

  public TagRequestTask(Context context,
      Consumer<AdSession> onResult,
      Consumer<RequestError> onError,
      BiFunction<Tags$GetNativeTagResponse, TagRequest, VastLoader> vastLoaderFactory,
      SessionProvider<AppInfo> eventTracker,
      Consumer<AdContext> onErrorEvent,
      AdRequestParams2 clientInfo,
      AdType httpClient,
      Function<String, Map<String, String>> headersProvider,
      Provider<RequestOptions> requestOptions,
      AdPlacement executor,
      Provider<FeedAdSdkOptions> sdkOptions) {
    // Keeps the application context rather than the caller's context; it is used only for the
    // connectivity check.
    this.context = Preconditions.requireNonNull(context).getApplicationContext();
    this.onResult = Preconditions.requireNonNull(onResult);
    this.onError = Preconditions.requireNonNull(onError);
    this.vastLoaderFactory = Preconditions.requireNonNull(vastLoaderFactory);
    this.eventTracker = Preconditions.requireNonNull(eventTracker);
    this.onErrorEvent = onErrorEvent;
    this.clientInfo = Preconditions.requireNonNull(clientInfo);
    this.httpClient = httpClient;
    this.headersProvider = headersProvider;
    this.requestOptions = Preconditions.requireNonNull(requestOptions);
    this.executor = executor;
    this.sdkOptions = sdkOptions;
    this.requestCounter = new AtomicInteger(0);
  }

  @Override
  public final void accept(TagRequestTask.TagRequest tagRequest) {
    // Runs on the shared thread pool. AsyncTask allows only one execute per instance, so a second
    // accept on the same task throws IllegalStateException.
    this.executeOnExecutor( THREAD_POOL_EXECUTOR, tagRequest);
  }

  @Override
  public final void onPreExecute() {
    // Runs on the main thread before doInBackground, which reads the stored id.
    int requestId = requestCounter.incrementAndGet();
    this.requestId = requestId;
  }

  @Override
  public final AdSession doInBackground(TagRequestTask.TagRequest[] requests) {
    // An empty request array reports an InvalidPlacementException from the background thread and
    // yields no session.
    if (requests.length == 0) {
      onError.accept(new InvalidPlacementException("no request supplied", null));
      return null;
    }
    final int requestId = this.requestId;
    // Only the last request is used when several are supplied.
    final TagRequest request = requests[requests.length - 1];
    try {
      final Tags$GetNativeTagResponse response = preprocessResponse(fetchTagResponse(request));
      AdMetadata loadedVast = loadVast(request, response);
      AdMetadata adMeta = runPipeline(request, loadedVast, response);
      // The events of the ad find its metadata and consent under the request's context id.
      AdRegistry.getInstance().register(request.contextId, adMeta, request.consent);
      FeedAdLog.info("RequestHandler", Strings.builder("vast request complete: ").append(request.placementId).toString());
      Tracing.get();
      return new AdSession(requestId, response, adMeta);
    } catch (RequestError requestError) {
      // Errors are reported here and null is returned, so onPostExecute delivers nothing for a
      // failed request.
      onError.accept(requestError);
      return null;
    }
  }

  @Override
  public final void onPostExecute(AdSession response) {
    FeedAdLog.debug("RequestHandler", Strings.builder("onPostExecute: ").append(requestCounter.get()).toString());
    // A null session, or one whose id is older than the counter's current value, is dropped
    // silently.
    if (response != null && response.requestId == requestCounter.get()) {
      onResult.accept(response);
    }
  }


  public final Tags$GetNativeTagResponse fetchTagResponse(TagRequest request)
      throws ErrorDetails, NetworkError, VastTagError {
    Tracing.get();
    final NativeTagFetcher requestObserver = createRequest(request);
    try {
      FeedAdLog.info("RequestHandler", "requesting tag: " + request.placementId);
      final Tags$GetNativeTagResponse frameworkMetadata = (Tags$GetNativeTagResponse) requestObserver.get();

      return frameworkMetadata;
    } catch (Throwable ex) {
      // A 404 from the ad server maps to VastTagError before connectivity is considered.
      if (ex instanceof ApiException && ((ApiException)ex).code == 404) {
        throw new VastTagError(request.placementId, request.contextId, "ad server returned 404", null, null);
      }

      ConnectivityManager conn =
          (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      // With no connectivity service or no active network, the device counts as offline.
      NetworkInfo network = (conn != null) ? conn.getActiveNetworkInfo() : null;
      boolean connected =
          network != null && network.isConnectedOrConnecting();

      // Offline failures become NetworkError. Any other failure, including non-Exception
      // throwables, is wrapped as ErrorDetails.
      if (!connected) {
        throw new NetworkError(ex, request.placementId, request.contextId);
      }

      throw new ErrorDetails("error requesting tag", ex, request.placementId, request.contextId);
    } finally {
      Tracing.get();
    }
  }

  public final NativeTagFetcher createRequest(TagRequest request) {
    return new NativeTagFetcher(request.placementId,
        request.contextId,
        eventTracker,
        request.allowCache,
        clientInfo,
        executor,
        httpClient,
        () -> headersProvider.apply(request.placementId),
        requestOptions,
        onErrorEvent,
        sdkOptions.get(),
        request.requestParams,
        request.consent);
  }

  public AdMetadata runPipeline(TagRequest request,
      AdMetadata adMeta,
      Tags$GetNativeTagResponse response) {
    ArrayList<BiFunction<Tags$GetNativeTagResponse, AdMetadata, AdMetadata>> filters =
        buildPipeline(request, response);

    // Each filter receives the previous filter's output. The first sees the freshly loaded VAST,
    // and the result of the last is what gets registered.
    for (BiFunction<Tags$GetNativeTagResponse, AdMetadata, AdMetadata> filter : filters) {
      adMeta = filter.apply(response, adMeta);
    }

    return adMeta;
  }

  public final AdMetadata loadVast(TagRequest request, Tags$GetNativeTagResponse response) throws RequestError {
    Tracing.get();
    response.getTag().getVastUrl();
    VastLoader vastLoader = vastLoaderFactory.apply(response, request);
    VastAd vastResult;
    try {
      vastResult = vastLoader.load(response.getTag().getVastUrl());

      // A VAST response with no media files is treated as a failed load and raised with code 401.
      if (vastResult.mediaFiles.isEmpty()) {
        throw new NoMediaFilesError("no media files found!", 401);
      }

    } catch (VastException vastEx) {
      //infer cause for the vast error
      final RequestError vastError;

      // Wrapper failures become VastTagError. IO failures caused by a 404 also become
      // VastTagError, other IO failures become VastLoadError, and every other VAST failure becomes
      // VastParseError. Each carries the exception's code.
      if (vastEx instanceof VastWrapperException) {
        vastError = new VastTagError(request.placementId, request.contextId,
            vastEx.getMessage(), response, vastEx.code);

      } else if (vastEx instanceof VastIoException) {
        if (vastEx.getCause() instanceof ApiException && ((ApiException)vastEx.getCause()).code == 404) {
          vastError = new VastTagError(request.placementId, request.contextId,
              vastEx.getMessage(), response, vastEx.code);
        } else {
          vastError = new VastLoadError(vastEx, request.placementId, request.contextId, response, vastEx.code);
        }

      } else {
        vastError = new VastParseError(vastEx, request.placementId, request.contextId, response, vastEx.code);
      }

      // The failure event is sent only for sampled responses, and always before the mapped error
      // is thrown.
      if (response.getReportingShouldSample()) {
        onErrorEvent.accept(new VastTagFailedEvent(
            request.placementId, request.contextId, response, vastEx, vastError.getDetails(), vastEx.info));
      }
      throw vastError;

    } finally {
      Tracing.get();
    }
    return vastResult;
  }

  public Tags$GetNativeTagResponse preprocessResponse(Tags$GetNativeTagResponse response) {
    // Returns the response unchanged. Unlike most methods here it is not final, so a subclass can
    // change the response before the VAST load.
    return response;
  }

  public static ArrayList<BiFunction<Tags$GetNativeTagResponse, AdMetadata, AdMetadata>> buildPipeline(
      TagRequest request, Tags$GetNativeTagResponse response) {
    Consumer<Tracker> trackSampleStart;
    Consumer<Tracker> trackSampleEnd;
    // Unsampled responses get a no-op for both start and end, so the pipeline stages run without
    // touching the registry.
    if (response.getReportingShouldSample()) {
      trackSampleStart = sessionTracker -> TagRequestTask.trackSampleStart(request, response, sessionTracker);
      trackSampleEnd = sessionTracker -> TagRequestTask.trackSampleEnd(request, response, sessionTracker);
    } else {
      trackSampleStart = TrackerNoOp::accept;
      trackSampleEnd = trackSampleStart;
    }

    // Order is significant: sample start, event filtering, tracker filtering, skip time mapping,
    // then the program whitelist.
    final ArrayList<BiFunction<Tags$GetNativeTagResponse, AdMetadata, AdMetadata>> outputs = new ArrayList<>();
    outputs.add(new SampleStartTracker(trackSampleStart));
    outputs.add(new VastEventFilter(trackSampleEnd));
    outputs.add(new TrackerFilter(trackSampleEnd));
    outputs.add(new SkippableTimeMapper());
    outputs.add(new ProgramWhitelistFilter());
    return outputs;
  }

  public static void trackSampleEnd(
      TagRequest request, Tags$GetNativeTagResponse response, Tracker sessionTracker) {
    String placementId = request.placementId;
    String contextId = request.contextId;
    sessionTracker.getUrl();
    sessionTracker.send();
    response.getPlacementGroupId();
    MacroValue.from(response.getTag().getConfig().getUnknownMacros());
    response.getTrackingConfig().getPlacementContext();
    System.currentTimeMillis();

    // The registry entry may be missing. When present, its metadata is marked shown and then
    // completed, and the entry is released whether or not metadata exists.
    AdEntry entry = AdRegistry.getInstance().lookup(contextId);
    if (entry != null) {
      AdMetadata adMeta = entry.getMetadata();
      if (adMeta != null) {
        adMeta.markShown();
      }
      if (adMeta == null) {
        Collections.emptyList();
      } else {
        adMeta.markCompleted();
      }
      entry.release();
    } else {
      Collections.emptyList();
    }
  }

  public static void trackSampleStart(
      TagRequest request, Tags$GetNativeTagResponse response, Tracker sessionTracker) {
    String placementId = request.placementId;
    String contextId = request.contextId;
    sessionTracker.getUrl();
    sessionTracker.send();
    response.getPlacementGroupId();
    MacroValue.from(response.getTag().getConfig().getUnknownMacros());
    response.getTrackingConfig().getPlacementContext();
    System.currentTimeMillis();

    // Unlike the end hook, this only marks the metadata shown and does not release the entry.
    AdEntry entry = AdRegistry.getInstance().lookup(contextId);
    if (entry != null) {
      AdMetadata adMeta = entry.getMetadata();
      if (adMeta != null) {
        adMeta.markShown();
      }
    } else {
      Collections.emptyList();
    }
  }

  /**
   * Immutable inputs for one tag fetch. The context id is also the key under which the ad is
   * registered and later looked up.
   */
  public static final class TagRequest {
    public final String placementId;
    public final boolean allowCache;
    public final String contextId;
    public final PreviousTag requestParams;
    public final ConsentData consent;

    public TagRequest(String placementId, boolean allowCache, String contextId, PreviousTag params, ConsentData consent) {
      this.placementId = placementId;
      this.allowCache = allowCache;
      this.contextId = contextId;
      this.requestParams = params;
      this.consent = consent;
    }
  }
}
