/*
 * Controls a VPAID ad that runs as JavaScript: playback commands go out through the JsCaller, and
 * status snapshots and named events come back through the bridge listeners set in the constructor.
 * Position and duration first come from a local ProgressTimer built from the metadata duration.
 * The first status with a duration of zero or more switches the player to the status values for
 * the rest of its life and finishes the timer. applyConfig turns each status into end, skip,
 * error, volume and mute notifications, and sends skip and error through an event queue.
 */
package com.zalnenor.android.min;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public final class VpaidAdPlayer implements PlaybackController {
  public final Context context;
  public final JsBridge bridge;
  public final JsCaller jsCaller;
  public final AdSession adInfo;
  public final Provider<String> sessionIdProvider;
  public final String sessionId;
  public final Consumer<Exception> errorListener;
  public final Consumer<Boolean> skipAvailableListener;
  public final Runnable clickHandler;
  /**
   * Wraps the onClose callback; applyConfig runs it whenever a status reports ended.
   */
  public final RunOnce oneShotRunner;
  public final ProgressTimer progressTracker;
  public final EventQueue eventQueue;
  public final Consumer<Boolean> mutedListener;
  public final Consumer<String> logListener;
  public final VolumeStateTracker volumeState;
  /**
   * True while position and duration come from progressTracker; cleared by the first status with a
   * duration of 0 or more.
   */
  public boolean useNativeTiming = true;
  public VpaidStatus config;

  public VpaidAdPlayer(
      Context context,
      JsBridge bridge,
      JsCaller jsCaller,
      AdSession adInfo,
      int timerInterval,
      Provider<String> sessionIdProvider,
      String sessionId,
      Consumer<Exception> errorListener,
      Consumer<Boolean> skipAvailableListener,
      Runnable clickHandler,
      Runnable onClose,
      VolumeStateTracker volumeState,
      Consumer<Boolean> mutedListener,
      Consumer<String> logListener,
      VpaidStatus config) {
    this.context = context;
    this.bridge = bridge;
    this.jsCaller = jsCaller;
    this.adInfo = adInfo;
    this.sessionIdProvider = sessionIdProvider;
    this.sessionId = sessionId;
    this.errorListener = errorListener;
    this.skipAvailableListener = skipAvailableListener;
    this.clickHandler = clickHandler;
    this.oneShotRunner = new RunOnce(onClose);
    this.volumeState = volumeState;
    this.mutedListener = mutedListener;
    this.logListener = logListener;
    this.config = config;
    // The metadata duration is narrowed to int for the timer, and notifyPlaybackStopped is the
    // callback the timer is given.
    progressTracker =
        new ProgressTimer(
            (int) adInfo.metadata.getDuration(), timerInterval, this::notifyPlaybackStopped);
    eventQueue = new EventQueue();

    bridge.setErrorListener(errorListener);
    bridge.setConfigListener(this::applyConfig);
    bridge.setEventListener(this::onBridgeEvent);
    // The status given at construction is applied right away, so timing mode and end or skip
    // handling reflect it before any bridge update.
    applyConfig(config);
  }

  public final void onBridgeEvent(BridgeEvent event) {
    switch (event.name) {
      // The click handler runs for every click-through, even a suppressed one; only the opening of
      // event.data is skipped then.
      case "AdClickThru":
        if (clickHandler != null) {
          clickHandler.run();
        }
        if (!event.suppressed) {
          try {
            // NEW_TASK is needed because context need not be an Activity; a failure to open is
            // only logged.
            context.startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse(event.data))
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
          } catch (Throwable e) {
            FeedAdLog.debug("VPAID", "error opening click out " + event.data);
          }
        }
        break;
      case "AdLog":
        FeedAdLog.debug("VPAID", "ad log: " + event.data);
        break;
      default:
        // Every other event name goes to logListener, which VpaidWebView maps to user events.
        logListener.accept(event.name);
    }
  }

  @Override
  public final void pause() {
    jsCaller.call(1, "pause");
    if (useNativeTiming) {
      // Pause only flags the timer as finished, while stop calls finish(); start clears the flag
      // again.
      progressTracker.finished = true;
    }
  }

  @Override
  public final void stop() {
    jsCaller.call(1, "pause");
    if (useNativeTiming) {
      progressTracker.finish();
    }
  }

  @Override
  public final void release() {
    // Clears the bridge callbacks set in the constructor and ends the timer; no JavaScript call is
    // made here.
    bridge.errorListener = null;
    bridge.eventListener = null;
    bridge.configListener = null;
    progressTracker.finish();
  }

  @Override
  public final void start() {
    jsCaller.call(1, "start");
    if (useNativeTiming) {
      progressTracker.finished = false;
    }
  }

  @Override
  public final int getPosition() {
    // Status values are used only once native timing is off and a status exists; otherwise the
    // timer's width is the position.
    return !useNativeTiming && config != null
        ? config.position
        : progressTracker.getProgress().width;
  }

  @Override
  public final int getDuration() {
    return !useNativeTiming && config != null
        ? config.duration
        : progressTracker.getProgress().height;
  }

  public final void notifyPlaybackStopped() {
    if (useNativeTiming) {
      // Only in native timing mode does the timer's callback report that skipping is not
      // available.
      Consumer<Boolean> listener = skipAvailableListener;
      if (listener != null) {
        listener.accept(false);
      }
    }
  }

  public final void applyConfig(VpaidStatus status) {
    VpaidStatus before = this.config;
    this.config = status;

    // Any non-negative duration, 0 included, switches off native timing; a status with duration -1
    // keeps the timer running.
    if (status.duration >= 0) {
      useNativeTiming = false;
      progressTracker.finish();
    }

    RunOnce runner = oneShotRunner;
    if (status.ended) {
      runner.run();
    }

    // Listener callbacks are posted through the event queue.
    @SuppressWarnings("UnnecessaryLocalVariable")
    Consumer<Boolean> skipAvailableNotifier =
        (skipAvailable) ->
            eventQueue.post(
                () -> {
                  Consumer<Boolean> listener = skipAvailableListener;
                  if (listener != null) {
                    listener.accept(skipAvailable);
                  }
                });

    // The ad counts as finished once the playhead reaches the duration or it reports itself skippable.
    boolean skipAvailable = (status.duration > 0 && status.position >= status.duration);
    skipAvailable = skipAvailable || status.skippable;
    // Example: duration 30, position 30 and no error message post the status's own skipAvailable
    // flag, which may be false even though this branch was taken.
    if (skipAvailable && TextUtils.isEmpty(status.errorMessage)) {
      skipAvailableNotifier.accept(status.skipAvailable);
    }

    boolean skip = (status.duration > 0 && status.position >= status.duration);
    skip = skip || status.skippable;
    @SuppressWarnings("UnnecessaryLocalVariable")
    Consumer<String> errorNotifier =
        (errorMessage) ->
            eventQueue.post(
                () -> {
                  Consumer<Exception> listener = errorListener;
                  if (listener != null) {
                    listener.accept(
                        new VpaidException(
                            errorMessage,
                            sessionIdProvider.get(),
                            sessionId,
                            adInfo.getResponse()));
                  }
                });
    // The same condition with a non-empty error message posts a VpaidException instead; an error
    // in a status that is neither finished nor skippable reports nothing.
    if (skip && !TextUtils.isEmpty(status.errorMessage)) {
      errorNotifier.accept(status.errorMessage);
    }

    // The volume tracker is updated on the first status and whenever the volume changes; any value
    // above 0 counts as audible.
    if (before == null || before.volume != status.volume) {
      volumeState.setState(
          status.volume > 0
              ? VolumeStateTracker.VolumeState.AUDIBLE
              : VolumeStateTracker.VolumeState.MUTED);
    }

    if (before == null || before.muted != status.muted) {
      // The listener receives the inverse of muted, so true means the sound is on.
      mutedListener.accept(!status.muted);
    }
  }

  @Override
  public final void setVolumeState(VolumeStateTracker.VolumeState state) {
    // The volume is sent only when no status exists yet or it differs from the last reported
    // volume; for example, audible with a status volume of 1 sends nothing.
    int volume = state.isAudible() ? 1 : 0;
    if (config == null || config.volume != volume) {
      jsCaller.call(1, "setVolume", volume);
    }
  }
}
