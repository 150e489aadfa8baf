/*
 * Specializes the tag request task for native ads in two ways: the tag response can be rewritten
 * before it is processed, and the metadata built by the base pipeline can pass through a final
 * transform. All other constructor arguments go straight to TagRequestTask.
 */
package com.zalnenor.android.min;

import android.content.Context;

import com.zalnenor.android.FeedAdSdkOptions;
import com.zalnenor.android.RequestOptions;
import com.zalnenor.android.core.FeedAdController;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Map;

public final class NativeTagAdLoader extends TagRequestTask {
  public final Function<Tags$GetNativeTagResponse, Tags$GetNativeTagResponse> responseTransform;
  public final Function<AdMetadata, AdMetadata> adTransform;

  public NativeTagAdLoader(
      Context context,
      Consumer<AdSession> onLoaded,
      Consumer<LoadError> onError,
      BiFunction<
              Tags$GetNativeTagResponse,
              TagRequestTask.TagRequest,
              NativeAd>
          factory,
      FeedAdController.ListenerHub listeners,
      AppInfoProvider appInfo,
      AdType requestType,
      Function<String, Map> headerParser,
      AdPlacement placements,
      Provider<RequestOptions> optionsProvider,
      Consumer eventDispatcher,
      Provider<FeedAdSdkOptions> sdkOptionsProvider,
      Function<Tags$GetNativeTagResponse, Tags$GetNativeTagResponse> responseTransform) {
    super(
        context,
        onLoaded,
        onError,
        factory,
        listeners,
        eventDispatcher,
        appInfo,
        requestType,
        headerParser,
        optionsProvider,
        placements,
        sdkOptionsProvider);
    this.responseTransform = responseTransform;
    this.adTransform = null;
  }

  @Override
  public final Tags$GetNativeTagResponse preprocessResponse(Tags$GetNativeTagResponse response) {
    // A null transform leaves the response untouched, so a caller can pass null to turn rewriting
    // off.
    return responseTransform != null ? responseTransform.apply(response) : response;
  }

  @Override
  public final AdMetadata runPipeline(
      TagRequest request,
      AdMetadata metadata,
      Tags$GetNativeTagResponse response) {
    // The base pipeline always runs first; the transform, when set, only sees and replaces its
    // result.
    AdMetadata adMetadata = super.runPipeline(request, metadata, response);
    return adTransform != null ? adTransform.apply(adMetadata) : adMetadata;
  }
}
