/*
 * Drives playback of one feed video ad at a time through a replaceable Renderer and turns player
 * state changes into tracking events. load() moves the state to LOADING and builds a renderer
 * under a watchdog. onRendererPrepared() adopts that renderer only if the state is still LOADING.
 * After that, start(), pause(), finish() and onPlaybackEnded() move stateHolder through READY,
 * PLAYING, PAUSED, STOPPED and COMPLETED. While playing, a background poller writes position and
 * duration into progressTracker, which feeds the viewability trackers, event widths and the cached
 * tag snapshot. reset() and release() tear the ad down, and release() also removes the volume and
 * ad-view listeners that the constructor registered.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FeedAdMediaPlayer {
    
    public final WeakObservable<AdView3> adSource;
    public final Consumer<RendererException> errorSink;
    public final Consumer<Boolean> completionSink;
    public final PlaybackRules rendererFactory;
    public final BiEventSink<String, Boolean> dismissSink;
    public final Consumer<AdContext> eventSink;
    public final VolumeStateTracker volumeState;
    public final Consumer<AdData> adReadySink;
    public final MediaRendererFactory rendererBuilder;
    /**
     * Held as fields so that release() can remove the same listener instances that were
     * registered.
     */
    public final Consumer<VolumeStateTracker.VolumeState> volumeListener;
    public final Consumer<AdView3> adListener;
    public final TokenSource generation;
    public final Context context;
    /**
     * Last surface handed to setSurface. It is kept so that a renderer created later receives it
     * in onAdReady.
     */
    public SurfaceHolder surface;
    public AdSession currentAd;
    /**
     * Set after the first start() of an ad so that the audibility event goes out once. reset()
     * clears it.
     */
    public boolean audibilityReported;
    /**
     * Holds Dimensions(position, duration) in milliseconds while playing. createEvent and
     * createSnapshot read its width as the playback position.
     */
    public final DefaultDimensions progressTracker;
    public final ObservableValue<PlayerState> stateHolder;
    
    public String adId;
    public Renderer renderer;
    public AdData currentAdData;
    public PrepareWatchdog watchdog;
    public long lastPauseTime;
    /**
     * Guards the single impression event per ad. reset() clears it.
     */
    public boolean endEventSent;
    /**
     * The viewability trackers and the poller exist together from start() until cleanupTracking().
     * A non-null executor stops start() from creating a second set.
     */
    public List<AdLoadListener> progressTasks;
    public ScheduledExecutorService progressExecutor;
    /**
     * Supplies the tag id. load() sets it, and clearState() swaps in a supplier that returns null,
     * which suppresses the skip event in finish().
     */
    public Provider<String> tagSupplier;

    public FeedAdMediaPlayer(Context context,
                      WeakObservable<AdView3> adSource, Consumer errorSink,
                      Consumer completionSink,
                      PlaybackRules rendererFactory,
                      BiEventSink dismissSink,
                      EventDispatcher eventSink, VolumeStateTracker volumeState,
                      Consumer adReadySink,
                      MediaRendererFactory rendererBuilder) {
        this.context = context;
        this.adSource = adSource;
        this.errorSink = errorSink;
        this.completionSink = completionSink;

        this.rendererFactory = rendererFactory;
        
        this.dismissSink = dismissSink;
        this.eventSink = eventSink;
        this.volumeState = volumeState;
        this.adReadySink = adReadySink;
        this.rendererBuilder = rendererBuilder;

        this.volumeListener = this::onVolumeChanged;
        // From here on, volume changes reach onVolumeChanged until release() removes the listener.
        volumeState.addListener(volumeListener);
        
        this.audibilityReported = false;
        this.progressTracker = new DefaultDimensions();
        this.stateHolder = new ObservableValue<>(PlayerState.INITIALIZED);

        this.adListener = this::attachAd;
        this.adSource.addListener(adListener);
        
        this.generation = new TokenSource();
        this.tagSupplier = () -> null;
        this.endEventSent = false;
    }

    public final void onVolumeChanged(VolumeStateTracker.VolumeState volState) {
        // The renderer gets the new volume even with no ad loaded. The mute or unmute event is
        // sent only while an ad session exists, because createEvent reads currentAd.
        Preconditions.ifNotNull(v -> v.setVolume(volState), renderer);
        boolean audible = volState.isAudible();
        if (currentAd != null) {
            eventSink.accept(createEvent(audible ? EventType.unmute : EventType.mute, false));
        }
        Log.d("FeedAdMediaPlayer", "onVolumeChanged() called with: volState = [" + volState + "]");
    }

    public final void attachAd(AdView3 ad) {
        // A view that arrives before the ad data is ready is ignored here. onRendererPrepared
        // attaches the current view itself once preparation finishes.
        if (ad != null && currentAdData != null) {
            adReadySink.accept(currentAdData);
            Preconditions.ifNotNull(v -> v.attachAd(ad), renderer);
        }
    }

    public final void onStateChanged(PlayerState newState) {
        // The previous state is read before the new one is stored so that the transition can be
        // classified. READY then PLAYING emits creativeView, PAUSED then PLAYING emits resume, and
        // PLAYING then PAUSED emits pause. Every other transition, including a repeat of the same
        // state, sends nothing.
        PlayerState oldState = stateHolder.value.get();
        stateHolder.setValue(newState);
        
        AdContext event = null;
        if (oldState == PlayerState.READY && newState == PlayerState.PLAYING) {
            event = createEvent(EventType.creativeView, false);
        } else if (oldState == PlayerState.PAUSED && newState == PlayerState.PLAYING) {
            event = createEvent(EventType.resume, false);
        } else if (oldState == PlayerState.PLAYING && newState == PlayerState.PAUSED) {
            event = createEvent(EventType.pause, false);
        }
        if (event != null) eventSink.accept(event);
    }

    public final PlayerSnapshot createSnapshot() {
        if (currentAdData == null) return null;
        
        // Width is the playback position from progressTracker, or 0 before any progress has been
        // recorded.
        int width = (Integer) Preconditions.mapOrDefault((DefaultDimensions.Dimensions) progressTracker.value.get(), DefaultDimensions.Dimensions::getWidth, Integer.valueOf(0));
        // Volume is reported as 1.0 when audible, otherwise 0.0, including when no volume state is
        // known.
        float volume = ((Boolean) Preconditions.mapOrDefault((VolumeStateTracker.VolumeState) volumeState.value.get(), VolumeStateTracker.VolumeState::isAudible, Boolean.FALSE)).booleanValue() ? 1.0f : 0.0f;
        return new PlayerSnapshot(currentAdData, getDuration(), width, volume);
    }

    public final void onRendererPrepared(Renderer renderer) {
        FeedAdLog.info("FeedAdMediaPlayer", "renderer prepared");
        Diagnostics.getInstance();
        // Preparation has finished, so the watchdog's retry and timeout must not fire.
        Preconditions.ifNotNull(PrepareWatchdog::cancel, watchdog);
        // If a reset, a release or a newer load moved the state away from LOADING while this
        // renderer prepared, the renderer is released instead of adopted.
        if (stateHolder.value.get() == PlayerState.LOADING) {
            this.renderer = renderer;
            currentAd = renderer.session;
            currentAdData = renderer.adData;
            AdView3 adView = adSource.getValue();
            Preconditions.ifNotNull(view -> renderer.attachAd(view), adView);
            // READY is set before onAdReady so that a start() triggered from there finds a
            // startable state.
            onStateChanged(PlayerState.READY);
            loadCachedTag();
            onAdReady();
            adReadySink.accept(currentAdData);
        } else {
            renderer.release();
        }
    }

    public final ObservableValue<PlayerState> getStateHolder() {
        return stateHolder;
    }

    public final DefaultDimensions getProgressTracker() {
        return progressTracker;
    }

    public final void finish(boolean b) {
        if (b) { // user skipped
            String tagId = tagSupplier.get();
            AdData data = currentAdData;
            DefaultDimensions.Dimensions dimensions = progressTracker.getValueOr(new DefaultDimensions.Dimensions(0, 0));
            // The skip event needs both a tag id and an active session. If either is missing, the
            // skip goes unreported but teardown still runs.
            if (tagId != null && currentAd != null) {
                eventSink.accept(new NativeEventRequest(tagId, adId, currentAd.getResponse(), EventType.skip, currentAd.metadata, data, dimensions.width, dimensions.height, false));
            }
        } else if (stateHolder.value.get() == PlayerState.PLAYING) {
            onStateChanged(PlayerState.COMPLETED);
            // Pins progress to (duration, duration), for example 15000/15000, so that progress
            // listeners see a complete run.
            progressTracker.setValue(new DefaultDimensions.Dimensions(getDuration(), getDuration()));
        }
        // A forced cleanup finalizes every tracker regardless of the tag config.
        cleanupTracking(true);
        completionSink.accept(Boolean.TRUE);
        // The tag must be read before reset(), because its clearState() replaces tagSupplier with
        // one that returns null.
        dismissSink.accept(tagSupplier.get(), b);
        reset();
    }

    public final void setSurface(SurfaceHolder holder) {
        FeedAdLog.info("FeedAdMediaPlayer", "registering a new SurfaceTexture");
        // Check if we are already bound to this SurfaceTexture
        if (holder.equals(surface)) {
            return;
        }

        FeedAdLog.info("FeedAdMediaPlayer", "replacing player surface");
        surface = holder;
        // If no renderer exists yet, onAdReady hands the stored surface over later.
        Preconditions.ifNotNull(v -> v.setSurface(holder), renderer);
    }

    public final void onPlaybackEnded(boolean error) {
        // stop() first moves PLAYING or PAUSED to STOPPED, so the following COMPLETED transition
        // emits no pause or resume event. stop() also clears currentAdData.
        stop();
        onStateChanged(PlayerState.COMPLETED);
        cleanupTracking(false);
        completionSink.accept(Boolean.TRUE);

        // A clean end dismisses with skipped=false. An error instead reports a PlaybackErrorEvent
        // carrying the ad's error tracker URLs, or an empty list when it has none.
        if (!error) {
            dismissSink.accept(tagSupplier.get(), Boolean.FALSE);
        } else {
            String adTag = tagSupplier.get();
            errorSink.accept(new PlaybackErrorEvent(adTag, adId, currentAd.getResponse(),
                    Preconditions.mapOrDefault((List) currentAd.metadata.getEventTrackers().get(EventType.error), FeedAdMediaPlayer::toUrlList, Collections.emptyList())));
        }
        progressTracker.setValue(new DefaultDimensions.Dimensions(0, 0));
    }

    /**
     * Maps each tracker object to its URL string, keeping the list order.
     */
    public static List toUrlList(List list) {
        return ListStream.of(list).map((Function<Tracker, String>) Tracker::getUrl).items;
    }

    public static List toTimeoutUrlList(List list) {
        return ListStream.of(list).map((Function<Tracker, String>) Tracker::getUrl).items;
    }

    /**
     * The flag means play: true moves to PLAYING and false to PAUSED, which fires resume or pause
     * events. Only the state changes here, since this method is handed to the renderer as a
     * callback. In any state other than PLAYING or PAUSED, the call does nothing.
     */
    public final void setPaused(boolean playing) {
        PlayerState state = stateHolder.value.get();
        if (state == PlayerState.PLAYING || state == PlayerState.PAUSED) {
            onStateChanged(playing ? PlayerState.PLAYING : PlayerState.PAUSED);
        }
    }

    public final int getCurrentPosition() {
        // Returns 0 when no renderer exists.
        return (Integer) Preconditions.mapOrDefault(renderer, Renderer::getPosition, Integer.valueOf(0));
    }

    public final int getDuration() {
        return (Integer) Preconditions.mapOrDefault(renderer, Renderer::getDuration, Integer.valueOf(0));
    }

    public final void onSurfaceChanged(SurfaceHolder surface) {
        // After release(), surface updates are ignored. A null surface detaches the renderer from
        // its current one.
        if (stateHolder.value.get() != PlayerState.RELEASED) {
            if (surface == null) {
                unregisterSurface();
            } else {
                setSurface(surface);
            }
        }
    }

    public void pause() {
        if (stateHolder.value.get() == PlayerState.PLAYING) {
            // The state moves to PAUSED before the renderer pauses, so the pause event goes out
            // first.
            lastPauseTime = System.currentTimeMillis();
            onStateChanged(PlayerState.PAUSED);
            Preconditions.ifNotNull(Renderer::pause, renderer);
        }
    }

    public final void release() {
        adSource.removeListener(adListener);
        // The renderer is released first, then the surface texture it drew on.
        releaseRenderer();
        if (surface != null) surface.surfaceTexture.release();
        surface = null;
        onStateChanged(PlayerState.RELEASED);
        // Advances the generation counter, as reset() also does.
        generation.counter.incrementAndGet();

        Preconditions.ifNotNull(PrepareWatchdog::cancel, watchdog);
        volumeState.removeListener(volumeListener);

        cleanupTracking(false);
        clearState();
    }

    public final void notifyStarted() {
        // The impression is sent once per ad, on the renderer's started callback, and reset()
        // re-arms it.
        if (!endEventSent) {
            endEventSent = true;
            eventSink.accept(new ImpressionEvent(tagSupplier.get(), adId, currentAd.getResponse(), currentAd.metadata, currentAdData, getCurrentPosition(), getDuration()));
        }
    }

    public final void releaseRenderer() {
        Preconditions.ifNotNull(Renderer::release, renderer);
        renderer = null;
    }

    public final void onAdReady() {
        if (surface != null) {
            // A surface registered before the renderer existed is handed over now.
            Preconditions.ifNotNull(v -> v.setSurface(this.surface), renderer);
        }
        eventSink.accept(new NativeEventRequest(tagSupplier.get(), adId, currentAd.getResponse(), EventType.loaded, currentAd.metadata, currentAdData, 0, getDuration(), false));

        AdView3 adView = adSource.getValue();
        // Playback starts when an ad view is present. With no view, it starts only when the tag
        // config enables autoplay. The 16 bit is set in exactly those cases.
        if (Flags.isSet(adView != null || currentAd != null && currentAd.getResponse().getTag().getConfig().getAutoplay() ? 16 : 0, 16)) {
            start();
        }
    }

    public final void reset() {
        stop();
        audibilityReported = false;
        endEventSent = false;

        // Advances the generation counter before the renderer is released.
        generation.counter.incrementAndGet();
        Preconditions.ifNotNull(PrepareWatchdog::cancel, watchdog);
        releaseRenderer();

        clearState();
    }

    public final void onLoadError(RendererException exception) {
        // Teardown runs before the error is reported, so error listeners see a player that has
        // already been reset.
        reset();
        errorSink.accept(exception);
    }

    public final void start() {
        FeedAdLog.info("FeedAdMediaPlayer", "start() called in state " + Preconditions.mapOrDefault(stateHolder.value.get(), Enum::name, ""));

        // Only READY or PAUSED can start. A call in any other state is logged and ignored.
        if (isStartable()) {
            FeedAdLog.info("FeedAdMediaPlayer", "start() content executed");

            // The state switches before the renderer plays, so creativeView or resume is emitted
            // first.
            onStateChanged(PlayerState.PLAYING);
            Preconditions.ifNotNull(v -> configureRenderer(v), renderer);
            if (!audibilityReported) {
                sendAudibilityEvent();
                audibilityReported = true;
            }

            // Trackers and the poller are created once per play-through. A resume after a pause
            // reuses them, because the executor is still set.
            if (progressExecutor == null) {
                progressTasks = createTrackers();
                for (AdLoadListener task : progressTasks) {
                    this.progressTracker.addListener(task);
                }

                progressExecutor = Executors.newSingleThreadScheduledExecutor();
                // Polls on its own thread with no initial delay and 110 ms between the end of one
                // run and the start of the next.
                progressExecutor.scheduleWithFixedDelay(new PositionPoller(), 0L, 110L, TimeUnit.MILLISECONDS);
            }
        }
    }

    public final void stop() {
        // Ad data is cleared even when the state is not PLAYING or PAUSED.
        currentAdData = null;
        if (stateHolder.value.get() != null && ArrayUtil.contains(stateHolder.value.get(), new PlayerState[]{PlayerState.PLAYING, PlayerState.PAUSED})) {
            onStateChanged(PlayerState.STOPPED);
            Preconditions.ifNotNull(Renderer::stop, renderer);
        }
        cleanupTracking(false);
    }

    public final void cleanupTracking(boolean force) {
        List<AdLoadListener> tasks = this.progressTasks;
        // Each tracker is always detached from progressTracker before the finalize check. The
        // non-forced path reads currentAd's tag config, so an ad session must be set whenever
        // trackers exist.
        if (tasks != null) {
            for (AdLoadListener task : tasks) {
                progressTracker.removeListener(task);
                // without force, trackers are only finalized when the tag config asks for it
                if (!force && !currentAd.getResponse().getTag().getConfig().getFinalizeTracking()) {
                    continue;
                }
                task.onLoaded();
            }
            this.progressTasks = null;
        }
        ExecutorService executor = this.progressExecutor;
        if (executor != null) {
            // shutdownNow interrupts a running poll and drops the schedule. Setting the field to
            // null lets the next start() build a new executor.
            executor.shutdownNow();
            this.progressExecutor = null;
        }
    }

    public final List<AdLoadListener> createTrackers() {
        // Creates one ViewabilityTracker per play-through, reporting through onTrackingEvent.
        // currentAd must be set.
        return Collections.singletonList(new ViewabilityTracker(currentAd.metadata, this::onTrackingEvent));
    }

    private void configureRenderer(Renderer renderer) {
        renderer.play();
        // Volume is applied after play(), using the tracker's current volume state.
        renderer.setVolume(volumeState.value.get());
    }

    public final void clearState() {
        // Drops the tag id, the ad data and the session. If the cache holds an entry for adId,
        // loadCachedTag then rewrites it with a null snapshot, because currentAdData is already
        // cleared.
        tagSupplier = () -> null;
        currentAdData = null;
        currentAd = null;
        loadCachedTag();
        progressTracker.setValue(new DefaultDimensions.Dimensions(0, 0));
    }

    public final NativeEventRequest createEvent(EventType eventType, boolean measured) {
        // The event width is the playback position from progressTracker, or 0 with no progress.
        // Duration comes from the ad metadata, not the renderer. currentAd must be set.
        DefaultDimensions.Dimensions dimensions = progressTracker.getValueOr(new DefaultDimensions.Dimensions(0, 0));
        String tagId = tagSupplier.get();
        return new NativeEventRequest(tagId, adId, currentAd.getResponse(), eventType, currentAd.metadata, currentAdData, dimensions.width, (int) currentAd.metadata.getDuration(), measured);
    }

    public final void sendAudibilityEvent() {
        AudibilityTrackingMode audibilityTrackingMode = currentAd.getResponse().getTag().getConfig().getAudibilityTrackingMode();
        boolean isVolumeOn = (Boolean) Preconditions.mapOrDefault((VolumeStateTracker.VolumeState) volumeState.value.get(), VolumeStateTracker.VolumeState::isAudible, Boolean.FALSE);
        boolean isMeasured;
        // The case is chosen by the tracking mode's ordinal. Ordinal 1 reports the real volume as
        // unmeasured. Ordinal 2 always reports unmute and ordinal 3 always reports mute, both
        // unmeasured. Any other ordinal reports the real volume as measured.
        switch (audibilityTrackingMode.ordinal())  {
            case 1: {
                isMeasured = false;
                break;
            }
            case 2: {
                isVolumeOn = true;
                isMeasured = false;
                break;
            }
            case 3: {
                isVolumeOn = false;
                isMeasured = false;
                break;
            }
            default: {
                isMeasured = true;
                break;
            }
        }

        if (currentAd != null) eventSink.accept(createEvent(isVolumeOn ? EventType.unmute : EventType.mute, isMeasured));
    }

    public final void unregisterSurface() {
        FeedAdLog.info("FeedAdMediaPlayer", "unregister SurfaceTexture");
        Preconditions.ifNotNull(v -> v.setSurface(null), renderer);
        surface = null;
    }

    public final void load(Provider<String> tagSupplier, AdSession adSession, String str, Runnable runnable) {
        // Stores the tag supplier and ad id before anything reads them, then draws the token for
        // the first prepare attempt.
        this.tagSupplier = tagSupplier;
        this.adId = str;
        final TokenSource.Token token = generation.nextToken();
        completionSink.accept(Boolean.TRUE);
        onStateChanged(PlayerState.LOADING);
        // Any renderer left from a previous load is released before a new one is built.
        releaseRenderer();
        Diagnostics.getInstance();
        // A renderer error stops the watchdog and goes straight to errorSink without a retry.
        Consumer onRendererError = (Consumer<RendererException>) exception -> {
            this.watchdog.cancel();
            errorSink.accept(exception);
        };
        // The first callback retries preparation. The second gives up by reporting a timeout
        // error.
        watchdog = new PrepareWatchdog(() -> {
            FeedAdLog.warn("FeedAdMediaPlayer", "preparing renderer failed");
            // The watchdog retries with a fresh token, after releasing the renderer that did not
            // prepare.
            if (renderer != null) {
                renderer.release();
                renderer = null;
            }
            startRenderer(adSession, generation.nextToken(), onRendererError, runnable);
        }, () -> onPrepareTimeout(tagSupplier, str, adSession), new Handler(Looper.getMainLooper()));

        startRenderer(adSession, token, onRendererError, runnable);
    }

    private void onPrepareTimeout(Provider tagSupplier, String adId, AdSession adSession) {
        // The stalled renderer is released before the error is reported.
        Renderer current = this.renderer;
        if (current != null) {
            current.release();
            this.renderer = null;
        }
        // The error carries the ad's error tracker URLs, or an empty list, together with the code
        // 402 as passed.
        errorSink.accept(new MediaFileException(new IOException(String.format(Locale.ENGLISH, "media file did not load within %dms",
                Integer.valueOf(5000))), null, (String) tagSupplier.get(), adId, adSession.getResponse(),
                Preconditions.mapOrDefault((List) adSession.metadata.getEventTrackers().get(EventType.error), FeedAdMediaPlayer::toTimeoutUrlList, Collections.emptyList()), 402));
    }

    public final void startRenderer(AdSession adSession, TokenSource.Token token, Consumer onError, Runnable runnable) {
        // The renderer is stored before prepare() runs, so the prepared callback, which reads the
        // field, receives this renderer and the watchdog can release it. The renderer calls back
        // into this player for load errors, finish, started and pause changes.
        try {
            (renderer = this.rendererBuilder.create(adSession, context, this.tagSupplier, adId, completionSink, this::onLoadError,
                    this::finish, adSource, eventSink, runnable, this::notifyStarted, volumeState, this::setPaused))
                    .prepare(token, () -> onRendererPrepared(renderer), onError);
        } catch (RendererException e) {
            // A synchronous failure to create or prepare takes the same path as an asynchronous
            // renderer error.
            onError.accept(e);
        }
    }

    private void cacheTag(TagResult tagResult) {
        // Rebuilds the cached entry for adId with a fresh player snapshot, keeps its other parts,
        // and writes it back under the cache's lock.
        TagCache cache = TagCache.getInstance();
        String adId = this.adId;
        TagResultBuilder builder = new TagResultBuilder(tagResult);
        PlayerSnapshot snapshot = builder.playerSnapshot = createSnapshot();
        CachedTag cachedTag = new CachedTag(builder.placementId, builder.tagUrl, builder.tagResponse, builder.requestOptions, snapshot, builder.sessionId);
        synchronized (cache) {
            Objects.toString(cachedTag);
            cache.entries.put(adId, cachedTag);
        }
    }

    public final void loadCachedTag() {
        // Does nothing when the cache has no entry for adId.
        Preconditions.ifNotNull(this::cacheTag, TagCache.getInstance().get(adId));
    }

    /**
     * The ad's state: waiting while it loads, is ready or is paused, playing while it plays.
     */
    public final AdState getState() {
        // Any other state, including INITIALIZED, STOPPED, COMPLETED, RELEASED or null, maps to
        // IDLE.
        PlayerState state = stateHolder.value.get();
        if (state == PlayerState.PLAYING) {
            return AdState.PLAYING;
        }
        return ArrayUtil.contains(state, new PlayerState[]{PlayerState.LOADING, PlayerState.READY, PlayerState.PAUSED})
                ? AdState.WAITING : AdState.IDLE;
    }

    public boolean isStartable() {
        return stateHolder.value.get() != null && ArrayUtil.contains(stateHolder.value.get(), new PlayerState[]{PlayerState.READY, PlayerState.PAUSED});
    }

    public final void onTrackingEvent(ViewabilityTracker.TrackingEvent payload) {
        // Forwards viewability events together with the current tag and ad data. currentAd must be
        // set.
        this.eventSink.accept(
                new NativeEventRequest(tagSupplier.get(), currentAd.getResponse(), payload.type, payload.trackers, currentAdData, payload.offsetMillis, payload.durationMillis, adId));
    }

    /**
     * Runs on the poller thread, reads the position there, and posts it to the main thread.
     */
    public final class PositionPoller implements Runnable {


        @Override
        public final void run() {
            // Also skips updates while paused, since the executor keeps running until cleanup.
            if (stateHolder.value.get() != PlayerState.PLAYING) {
                return;
            }

            int currentPosition;
            int duration;
            try {
                currentPosition = getCurrentPosition();
                duration = getDuration();
                // A position of 0 or a non-positive duration gives nothing useful to report yet. A
                // renderer that throws is handled the same way.
                if (currentPosition == 0 || duration <= 0) return;
            } catch (Exception ignored) {
                return;
            }
            // Refreshes the cached tag snapshot on every tick.
            loadCachedTag();
            // Progress listeners, including the viewability trackers, are updated on the main
            // thread.
            MainThread.runOnMainThread(() -> recordPosition(currentPosition, duration));
        }

        /**
         * Set new dimensions in ProgressTracker
         * @param currentPosition Current video position
         * @param duration Video duration
         */
        private void recordPosition(int currentPosition, int duration) {
            progressTracker.setValue(new DefaultDimensions.Dimensions(currentPosition, duration));
        }
    }

    public enum PlayerState {
        INITIALIZED,
        RELEASED,
        LOADING,
        READY,
        PLAYING,
        PAUSED,
        STOPPED, COMPLETED
    }
}
