/*
 * Renders an HTML or VPAID media file inside a web view and drives it through the renderer
 * lifecycle. prepare builds the web view, wires its error, load, click-out and event callbacks,
 * loads the ad, and attaches the view if a container already exists; attachAd attaches it later
 * otherwise. Playback calls such as play, pause, stop and setVolume reach the player only after
 * the web view has reported it loaded, and do nothing before then. Errors go through handleError,
 * which releases everything and reports a RendererException, while release tears down both the
 * view and the player.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class HtmlMediaRenderer extends Renderer {
    /**
     * Supplies the ad view whose renderer container receives the web view; it may hold no value
     * yet when prepare runs.
     */
    public final DimensionsProvider<AdView3> rendererHolder;
    public final Consumer<AdContext> eventSink;
    public final Runnable onClickOut;
    public final Runnable onReady;
    public final VolumeStateTracker listenerRegistry;
    public final Consumer<Boolean> flagSink;

    /**
     * Set only by the web view's loaded callback, so it is null until then and again after
     * release, which is why every playback method checks it first.
     */
    public PlaybackController player;
    public AdWebView webView;

    public HtmlMediaRenderer(
            final Context context,
            final AdData adData,
            final VolumeStateTracker listenerRegistry,
            final AdSession session,
            final DimensionsProvider<AdView3> rendererHolder,
            final Consumer<Boolean> shutterSink,
            final Consumer<RendererException> errorSink,
            final Consumer<Boolean> endSink,
            final Consumer<AdContext> eventSink,
            final Consumer<Boolean> flagSink,
            final Provider<String> adRequestId,
            final Runnable onClickOut,
            final Runnable onReady,
            final String placementId
    ) {
        super(context, session, adData, adRequestId, placementId, shutterSink, errorSink, endSink);

        this.rendererHolder = rendererHolder;
        this.eventSink = eventSink;
        this.onClickOut = onClickOut;
        this.onReady = onReady;
        this.listenerRegistry = listenerRegistry;
        this.flagSink = flagSink;
    }

    @Override
    public final void prepare(final TokenSource.Token pushToken,
                        final Runnable onInitialized,
                        final Consumer<RendererException> errorDetails) {
        UI.instance();
        final String loadUrl = adData.getUrl().toString();
        // Only an exact, case-sensitive "VPAID" api framework selects the VPAID web view; any
        // other value, including null, falls through to the plain HTML web view.
        if ("VPAID".equals(adData.getApiFramework())) {
            // VPAID ads are refused on Android versions before KitKat: the error goes to
            // errorDetails, no web view is created, and prepare returns without loading anything.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                errorDetails.accept(wrap(new ErrorDetails("VPAID Ads require at least KitKat", null, idProvider.get(), placementId), loadUrl));
                return;
            }
            webView = new VpaidWebView(context, session, e -> errorSink.accept(wrap(e, loadUrl)), idProvider, placementId, onReady, listenerRegistry, flagSink);
        } else {
            webView = new HtmlAdWebView(context, session, (Consumer<Exception>) e -> errorSink.accept(wrap(e, loadUrl)), onReady);
        }
        // Both callbacks run their work through pushToken.execute, so renderer state changes
        // happen on the token's schedule rather than wherever the web view fires them.
        webView.setOnErrorListener((ex) -> pushToken.execute(() -> handleError(ex, loadUrl, errorDetails)));
        webView.setOnLoadedListener((player) -> pushToken.execute(() -> {
            HtmlMediaRenderer.this.player = player;
            // Once the player is available the shutter is lowered by sending false, and only then
            // does onInitialized tell the caller the renderer can play.
            shutterSink.accept(false);
            UI.instance();
            onInitialized.run();
        }));
        webView.setOnClickOutListener(onClickOut);
        webView.setOnVastEventListener(this::reportEvent);

        // The header overrides come from the tag config and travel with the asset request event,
        // which is sent only when reporting is sampled.
        final Map<String, String> overrides = session.getResponse().getTag().getConfig().getHeaderOverridesMap();
        if (session.getResponse().getReportingShouldSample()) {
            eventSink.accept(new VastAssetRequestEvent(idProvider.get(), placementId, session.getResponse(), overrides, adData));
        }

        webView.adData = adData;
        webView.endListener = endSink;
        // The render parameters pair the ad's declared width and height with the full display size
        // in pixels, as reported by the system resources.
        webView.renderParams = new RenderParams(
                Values.normalize(session.metadata.getAdParameters()),
                Values.normalize(session.metadata.getAdParameters()),
                adData.getWidth(),
                adData.getHeight(),
                Resources.getSystem().getDisplayMetrics().widthPixels,
                Resources.getSystem().getDisplayMetrics().heightPixels);
        webView.loadHtml(adData);
        // If the holder already has an ad view the web view is attached right away; otherwise
        // attachAd does it when the view arrives.
        final AdView3 viewHolder = rendererHolder.getValue();
        if (null != viewHolder) {
            final ViewGroup rendererContainer = viewHolder.getRendererContainer();
            this.attachView(rendererContainer);
        }
    }

    /**
     * Moves the web view from any previous parent into the given container. If removal throws but
     * the view still has a parent, an error goes to errorSink and the view is not added, since a
     * view cannot be added while it has a parent. Once attached, a FrameLayout parent gets
     * centered gravity and the view is brought to the front.
     */
    private void attachView(final ViewGroup rendererContainer) {
        View updateView = webView;
        if (updateView != null) {
            final ViewParent parent = updateView.getParent();
            boolean viewDetached = true;
            if (parent instanceof ViewGroup) {
                try {
                    final ViewGroup disposedWithin = (ViewGroup) parent;
                    disposedWithin.removeView(updateView);
                } catch (final Throwable e) {
                    if (updateView.getParent() != null) {
                        errorSink.accept(wrap(new ErrorDetails(
                                "could not detach webview from parent",
                                e,
                                idProvider.get(),
                                placementId), adData.getUrl())
                        );
                        viewDetached = false;
                    }
                }
            }
            if (viewDetached) {
                rendererContainer.addView(webView);
                final ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    final FrameLayout.LayoutParams castLayoutParams = (FrameLayout.LayoutParams) layoutParams;
                    castLayoutParams.gravity = Gravity.CENTER;
                    webView.setLayoutParams(castLayoutParams);
                }
                webView.bringToFront();
            }
        }
    }

    @Override
    public final void pause() {
        Preconditions.ifNotNull(PlaybackController::pause, player);
    }

    @Override
    public final int getDuration() {
        // The player's duration is used once it has loaded; before that the session's declared
        // duration is cast to int, dropping any fraction.
        if (player != null) {
            return player.getDuration();
        }
        return (int) session.metadata.getDuration();
    }

    @Override
    public final void release() {
        // Detaches and releases the web view first, then releases the player and clears the field
        // so later playback calls become no-ops.
        Preconditions.ifNotNull(this::detachView, webView);
        Preconditions.ifNotNull(PlaybackController::release, player);
        player = null;
    }

    @Override
    public final void play() {
        Preconditions.ifNotNull(PlaybackController::start, player);
    }

    @Override
    public final void stop() {
        Preconditions.ifNotNull(PlaybackController::stop, player);
    }

    private void handleError(final Exception e, final String loadUrl, final Consumer<RendererException> handleError) {
        UI.instance();

        // Releasing comes first, so the view and player are already torn down when the callback
        // sees the exception; the failure event is sent only when reporting is sampled.
        release();
        final RendererException playbackException = wrap(e, loadUrl);
        if (session.getResponse().getReportingShouldSample()) {
            final VastAssetFailedEvent assetFailedEvent = new VastAssetFailedEvent(
                    idProvider.get(),
                    placementId,
                    session.getResponse(),
                    adData,
                    playbackException,
                    playbackException.getReason()
            );
            eventSink.accept(assetFailedEvent);
        }
        handleError.accept(playbackException);
    }

    /**
     * Other exceptions are wrapped with code 405 and the error tracker URLs; RendererExceptions are
     * passed on unchanged.
     */
    private RendererException wrap(final Exception e, final String loadUrl) {
        if (e instanceof RendererException) {
            return (RendererException) e;
        }
        // The error tracker URLs come from the session's error event trackers; with none
        // registered an empty list is used.
        return new RendererException(
                e,
                loadUrl,
                idProvider.get(),
                placementId,
                session.getResponse(),
                Preconditions.mapOrDefault(session.metadata.getEventTrackers().get(EventType.error), HtmlMediaRenderer::extractUrls, Collections.<String>emptyList()),
                405
        );
    }

    public static List<String> extractUrls(final List<Tracker> errorTrackers) {
        return ListStream.of(errorTrackers).map(Tracker::getUrl).items;
    }

    /**
     * Unlike attachView, this releases the web view even if removing it from its parent failed.
     */
    private void detachView(AdWebView view) {
        final ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            try {
                final ViewGroup disposedWithin = (ViewGroup) parent;
                disposedWithin.removeView(view);
            } catch (final Throwable e) {
                if (view.getParent() != null) {
                    errorSink.accept(wrap(new ErrorDetails(
                            "could not detach webview from parent",
                            e,
                            idProvider.get(),
                            placementId), adData.getUrl())
                    );
                }
            }
        }
        view.release();
    }

    private void reportEvent(final EventType eventType) {
        // Each web view event becomes a NativeEventRequest stamped with the current position and
        // duration, which are 0 and the session duration while no player exists.
        eventSink.accept(new NativeEventRequest(idProvider.get(), placementId, session.getResponse(),
                eventType,
                session.metadata,
                adData,
                getPosition(),
                getDuration(),
                false
        ));
    }

    /**
     * This renderer uses no surface, so the call has no effect.
     */
    @Override
    public final void setSurface(final SurfaceHolder surface) {

    }

    @Override
    public final void setVolume(final VolumeStateTracker.VolumeState volumeState) {
        if (player != null) {
            player.setVolumeState(volumeState);
        }
    }

    @Override
    public final int getPosition() {
        if (player != null) {
            return player.getPosition();
        }
        return 0;
    }

    @Override
    public final void attachAd(final AdView3 mutableRef) {
        // The volume control is always hidden for this renderer, and this is set before the web
        // view is attached.
        mutableRef.setForceHideVolumeControl(true);
        final ViewGroup rendererContainer = mutableRef.getRendererContainer();
        attachView(rendererContainer);
    }
}
