/*
 * Builds a fresh NativeTagAdLoader for each ad session request, combining the collaborators given
 * to the constructor with the listener hub, app info, header parser and placement of the
 * FeedAdController singleton. The same collaborators also go to the AdSessionFactory constructor,
 * and the copies kept here feed createSession.
 */
package com.zalnenor.android.min;

import android.content.Context;

import com.zalnenor.android.FeedAdSdkOptions;
import com.zalnenor.android.RequestOptions;
import com.zalnenor.android.core.FeedAdController;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

public final class NativeAdLoaderFactory extends AdSessionFactory {
  public final Context context2;
  public final AdType requestFactory;
  public final BiFunction<
          Tags$GetNativeTagResponse,
          TagRequestTask.TagRequest,
          NativeAd>
      adBuilder;
  public final Function<Tags$GetNativeTagResponse, Tags$GetNativeTagResponse> tagTransform;
  public final Provider<RequestOptions> requestOptions;
  public final Provider<FeedAdSdkOptions> sdkOptions;

  public NativeAdLoaderFactory(
      Context context,
      AdType requestFactory,
      NativeAdFactory adBuilder,
      Function<Tags$GetNativeTagResponse, Tags$GetNativeTagResponse> tagTransform,
      Provider<RequestOptions> requestOptions,
      ListenerFactory listenerFactory,
      Provider<FeedAdSdkOptions> sdkOptions) {
    super(context, requestFactory, requestOptions, adBuilder, listenerFactory);
    this.context2 = context;
    this.requestFactory = requestFactory;
    this.adBuilder = adBuilder;
    this.tagTransform = tagTransform;
    this.requestOptions = requestOptions;
    this.sdkOptions = sdkOptions;
  }

  @Override
  public final TagRequestTask createSession(
      Consumer<AdSession> onLoaded, Consumer<LoadError> onError) {
    // Singleton members are looked up on every call, so each loader gets what the controller holds
    // at that moment, and the header parser is bound to the instance that is current then.
    return new NativeTagAdLoader(
        context2,
        onLoaded,
        onError,
        adBuilder,
        FeedAdController.getInstance().listenerHub,
        FeedAdController.getInstance().appInfo,
        requestFactory,
        FeedAdController.getInstance().headersParser::parse,
        FeedAdController.getInstance().adPlacement,
        requestOptions,
        listenerFactory,
        sdkOptions,
        tagTransform);
  }
}
