/*
 * Creates tag request tasks that combine this factory's context, ad type settings, options
 * provider, response mapper and listener with request state held by the FeedAdController
 * singleton. Each call to createSession returns a new TagRequestTask wired to the given success
 * and error callbacks.
 */
package com.zalnenor.android.min;

import android.content.Context;

import com.zalnenor.android.RequestOptions;
import com.zalnenor.android.core.FeedAdController;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

public class AdSessionFactory {
  public final Context context;
  public final AdType settings;
  public final Provider<RequestOptions> optionsProvider;
  public final BiFunction<Tags$GetNativeTagResponse, TagRequestTask.TagRequest, VastLoader> responseMapper;
  public final Consumer<AdContext> listenerFactory;

  public AdSessionFactory(
      final Context context,
      final AdType settings,
      final Provider<RequestOptions> optionsProvider,
      final VastLoaderFactory responseMapper,
      final Consumer<AdContext> listenerFactory) {
    this.context = context;
    this.settings = settings;
    this.optionsProvider = optionsProvider;
    this.responseMapper = responseMapper;
    this.listenerFactory = listenerFactory;
  }

  public TagRequestTask createSession(final Consumer<AdSession> successCallback,
      final Consumer<RequestError> errorCallback) {
    // The header parser is bound to the controller's headersMapper as it is at this call.
    // getSdkOptions is passed as a method reference, so the task reads the SDK options only when
    // it invokes it.
    return new TagRequestTask(
        context,
        successCallback,
        errorCallback,
        responseMapper,
        FeedAdController.getInstance().sessionHolder,
        listenerFactory,
        FeedAdController.getInstance().adRequestParams,
        settings,
        FeedAdController.getInstance().headersMapper::parseHeaders,
        optionsProvider,
        FeedAdController.getInstance().placement,
        FeedAdController.getInstance()::getSdkOptions);
  }
}
