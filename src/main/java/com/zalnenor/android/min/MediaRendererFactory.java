/*
 * Chooses the media file for an ad session and builds the renderer that can play it. create asks
 * the media file picker for its best file and the list of rejected files, reports each rejection
 * when reporting is sampled, and then either throws a MediaSelectionException explaining why
 * nothing was usable or picks a renderer from the chosen file's MIME type. Video, image, and HTML
 * or JavaScript each get their own renderer, and any other type ends in a RendererException with
 * code 403. Each exception create throws carries the session's error tracker URLs.
 */
package com.zalnenor.android.min;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MediaRendererFactory {
    /**
     * Declared as AssetValidation, but create casts it to MediaFilePicker, so instances must be
     * built with a MediaFilePicker, as the static create does.
     */
    public final AssetValidation mediaSource;

    public MediaRendererFactory(final AssetValidation mediaSource) {
        this.mediaSource = mediaSource;
    }

    public static MediaRendererFactory create(final MediaFilePicker mediaFilePicker) {
        return new MediaRendererFactory(mediaFilePicker);
    }

    public static List<String> extractUrls(final List<Tracker> trackerList) {
        return ListStream.of(trackerList).map(Tracker::getUrl).items;
    }

    public static List<String> collectUrls(final List<Tracker> trackers) {
        return ListStream.of(trackers).map(Tracker::getUrl).items;
    }

    /**
     * Create a renderer for the given ad.
     *
     * @param session        the session
     * @param context        the context
     * @param adRequestId    provides the ad request id
     * @param placementId    the placementId
     * @param shutterSink    hears true while the media is not showing yet, false once it shows
     * @param errorSink      receives errors which happen
     * @param endSink        hears of the end of playback, true when the user skipped
     * @param rendererHolder needs to know where to embed
     * @param eventSink      for sending out events
     * @return a renderer for the MIME type of the selected media file
     */
    public final Renderer create(
            final AdSession session,
            final Context context,
            final Provider<String> adRequestId,
            final String placementId,
            final Consumer<Boolean> shutterSink,
            final Consumer<RendererException> errorSink,
            final Consumer<Boolean> endSink,
            final DimensionsProvider<AdView3> rendererHolder,
            final Consumer<AdContext> eventSink,
            final Runnable onClickOut,
            final Runnable onReady,
            final VolumeStateTracker listenerRegistry,
            final Consumer<Boolean> flagSink) throws MediaSelectionException, RendererException {
        final AssetValidation.ValidationReport bestMediaFile = ((MediaFilePicker) mediaSource).pickBestMediaFile(session);
        final AdData adData = bestMediaFile.adData;

        if (session.getResponse().getReportingShouldSample()) {
            // Rejections are reported even when a usable file was found, and before the null check
            // below.
            for (final AssetValidation.Failure failure : bestMediaFile.failures) {
                // the first and the sixth failure reason are reported as blocked assets, all others as failed assets
                switch (failure.reason.ordinal()) {
                    // These cases depend on the declaration order of the failure reason enum, so
                    // reordering it changes which failures count as blocked.
                    case 0:
                    case 5:
                        eventSink.accept(new VastAssetBlockedEvent(adRequestId.get(), placementId, session.getResponse(), failure.asset.url));
                        break;
                    default: {
                        final VastAssetFailedEvent assetFailedEvent = new VastAssetFailedEvent(
                                adRequestId.get(),
                                placementId,
                                session.getResponse(),
                                failure.asset,
                                failure.toString()
                        );
                        eventSink.accept(assetFailedEvent);
                    }
                }
            }
        }

        // A null adData means no file was chosen; the message then tells an ad with no media files
        // apart from one whose files were all rejected.
        if (null == adData) {
            if (session.metadata.getMediaFiles().isEmpty()) {
                throw new MediaSelectionException("the ad has no media files",
                        adRequestId.get(),
                        placementId,
                        session.getResponse(),
                        Preconditions.mapOrDefault(session.metadata.getEventTrackers().get(EventType.error), MediaRendererFactory::collectUrls, Collections.<String>emptyList()));
            } else {
                String message = "no valid media files";
                final List<AssetValidation.Failure> failures = bestMediaFile.failures;
                // With several rejections, messages are grouped and counted per reason, leaving
                // out failures with no message or no reason. For example two failures of reason A
                // and one of reason B give "all media files rejected:" then "(2x)" with A's
                // message and "(1x)" with B's, in HashMap order. If every failure is left out,
                // only the header remains.
                if (failures.size() > 1) {
                    final Map<AssetValidation.FailureReason, Collection<String>> collect = new HashMap<>();
                    for (final AssetValidation.Failure failure : failures) {
                        final String failureMessage = failure.getMessage();
                        if (failureMessage != null) {
                            final AssetValidation.FailureReason reason = failure.getReason();
                            if (reason == null) {
                                continue;
                            }
                            Collection<String> messages = collect.get(reason);
                            if (messages == null) {
                                messages = new ArrayList<>();
                                collect.put(reason, messages);
                            }
                            messages.add(failureMessage);
                        }
                    }
                    final StringBuilder messageBuilder = new StringBuilder("all media files rejected:");
                    for (Map.Entry<AssetValidation.FailureReason, Collection<String>> entry : collect.entrySet()) {
                        messageBuilder.append(String.format(Locale.ENGLISH, "\n(%dx) %s", entry.getValue().size(), entry.getKey().message));
                    }
                    message = messageBuilder.toString();
                } else if (failures.size() == 1) {
                    message = String.format("media files rejected: %s\nURL: %s", failures.get(0).toString(), failures.get(0).asset.url);
                }
                throw new MediaSelectionException(message,
                        adRequestId.get(),
                        placementId,
                        session.getResponse(),
                        Preconditions.mapOrDefault(session.metadata.getEventTrackers().get(EventType.error), MediaRendererFactory::extractUrls, Collections.<String>emptyList()));
            }
        } else {
            // The MIME type is lower-cased before it is looked up in the picker's type sets.
            final String mimeType = adData.getMimeType().toLowerCase();

            final Renderer renderer;
            // Video is checked first, then image, then HTML or JavaScript, and the first match
            // decides the renderer.
            if (MediaFilePicker.VIDEO_MIME_TYPES.contains(mimeType)) {
                FeedAdLog.debug("MediaRendererFactory", "creating VideoRenderer");
                renderer = new MediaPlayerRenderer(
                        context,
                        adData,
                        session,
                        shutterSink,
                        errorSink,
                        endSink,
                        eventSink,
                        adRequestId,
                        onReady,
                        placementId
                );
            } else if (MediaFilePicker.IMAGE_MIME_TYPES.contains(mimeType)) {
                FeedAdLog.debug("MediaRendererFactory", "creating ImageRenderer");
                renderer = new ImageAdPresenter(
                        context,
                        adData,
                        session,
                        rendererHolder,
                        shutterSink,
                        errorSink,
                        endSink,
                        eventSink,
                        adRequestId,
                        onReady,
                        placementId
                );
            } else if (MediaFilePicker.HTML_MIME_TYPES.contains(mimeType) || MediaFilePicker.JAVASCRIPT_MIME_TYPES.contains(mimeType)) {
                FeedAdLog.debug("MediaRendererFactory", "creating HtmlRenderer");
                renderer = new HtmlMediaRenderer(
                        context,
                        adData,
                        listenerRegistry,
                        session,
                        rendererHolder,
                        shutterSink,
                        errorSink,
                        endSink,
                        eventSink,
                        flagSink,
                        adRequestId,
                        onClickOut,
                        onReady,
                        placementId
                );

            } else {
                // Unsupported types fail here rather than returning a renderer, so create never
                // returns null.
                throw new RendererException(
                        new IllegalArgumentException("MIME type not supported"),
                        adData.toString(),
                        adRequestId.get(),
                        placementId,
                        session.getResponse(),
                        Preconditions.mapOrDefault(session.metadata.getEventTrackers().get(EventType.error), MediaRendererFactory::collectUrlList, Collections.<String>emptyList()),
                        403
                );
            }
            return renderer;
        }
    }

    public static List<String> collectUrlList(final List<Tracker> errorTrackers) {
        return ListStream.of(errorTrackers).map(Tracker::getUrl).items;
    }


}
