/*
 * Presenter whose only behaviour of its own is click-out handling; the constructor passes every
 * argument to NativeAdPresenter. onClickout first reports the opened URL to the FeedAdController
 * event dispatcher. It then sends a ClickThroughEvent to the event sink with the URL, publisher
 * key, tag response, metadata, current ad data and view size.
 */
package com.zalnenor.android.min;

import com.zalnenor.android.core.FeedAdController;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

public final class ClickThroughHandler extends NativeAdPresenter {

    public ClickThroughHandler(Provider placementId,
                               ObservableValue adStateHolder, VolumeStateTracker environment,
                               TrackerFactory playbackHolder, Consumer<DelegateEvent> sessionProvider,
                               Consumer adContextEventSink, Provider defaultHeaders,
                               FeedAdMediaPlayer playerController,
                               Function macroResolverFactory,
                               String premiumMark) {

        super(placementId, adStateHolder, environment, playbackHolder, sessionProvider, adContextEventSink,
                defaultHeaders, playerController, macroResolverFactory, premiumMark);
    }

    @Override
    public final void onClickout(String clickUrl, AdMetadata event, Tags$GetNativeTagResponse tagResponse) {
        FeedAdController.getInstance().eventDispatcher.onOpened(clickUrl);
        AdData data = current.adData;


        // If sizeLoader holds no value, the size falls back to 0 by 0, so the event always gets a
        // width and height.
        DefaultDimensions.Dimensions dimensions = sizeLoader.getValueOr(new DefaultDimensions.Dimensions(0, 0));
        eventSink.accept(new ClickThroughEvent(clickUrl, publisherKey,
                tagResponse, event, data, dimensions.width, dimensions.height));
    }
}
