/*
 * Drives the overlay controls of a video ad view: countdown, learn-more button, mute toggle, skip
 * area, shutter image, loading indicator and a click surface. The view supplies both the widgets
 * and the observable sources for volume, progress, player state, ad session, shutter and own-UI
 * flag. bind registers one observer on each source; each observer caches the newest value in a
 * field and calls updateControls, which recomputes every widget's visibility and text from those
 * fields plus the current DisplayConfig. unbind removes the same observers and drops pending
 * redraws, and updateControls reposts itself to the main thread when called from another.
 */
package com.zalnenor.android.min;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * T must be both the widget holder and the model with the observable sources, so one object
 * supplies what is drawn and the data that drives it.
 */
public final class AdControlsPresenter<T extends AdView3 & AdControlsPresenter.AdViewModel> {
  public final T view;
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Observers are kept as fields so unbind can remove the very instances bind added; a new method
   * reference would be a different object.
   */
  public final Consumer<VolumeStateTracker.VolumeState> volumeObserver;
  public final Consumer<DefaultDimensions.Dimensions> progressObserver;
  public final Consumer<FeedAdMediaPlayer.PlayerState> playerStateObserver;
  public final Consumer<PlaybackSession> adStateObserver;
  public final Consumer<Boolean> shutterObserver;
  public final Consumer<Boolean> adHasOwnUiObserver;
  public DisplayConfig adConfig;
  public DefaultDimensions.Dimensions progress;
  public FeedAdMediaPlayer.PlayerState playerState;
  public PlaybackSession adState;
  /**
   * Action whose listener is currently installed on the primary click surface; starting at
   * UNRECOGNIZED makes the first visible update install one.
   */
  public ClickAction lastPrimaryClickAction;
  /**
   * Fed by the own-UI source; when true every interactive control is hidden, while shutter and
   * loading indicator still follow their own rules.
   */
  public boolean controlsHidden;
  public boolean shutterVisible;

  public AdControlsPresenter(T view) {
    this.view = view;
    volumeObserver = this::onVolumeStateChanged;
    progressObserver = this::onProgressChanged;
    playerStateObserver = this::onPlayerStateChanged;
    adStateObserver = this::onAdStateChanged;
    shutterObserver = this::onShutterStateChanged;
    adHasOwnUiObserver = this::onControlsHiddenChanged;
    // Checking the mute button makes the volume audible and unchecking mutes it;
    // onVolumeStateChanged drives the checked state the other way.
    view.getBtnMute()
        .setOnCheckedChangeListener(
            (b, v) ->
                view.getVolume()
                    .setState(v ? VolumeStateTracker.VolumeState.AUDIBLE : VolumeStateTracker.VolumeState.MUTED));
    lastPrimaryClickAction = ClickAction.UNRECOGNIZED;
    // Initial values must be cached before the first update, because updateControls reads
    // progress, player state and ad state; applying the default config then triggers that update.
    readInitialState();
    onAdConfigChanged(DisplayConfig.defaults());
  }

  public final void onShutterStateChanged(Boolean shutterState) {
    shutterVisible = shutterState;
    updateControls();
  }

  public final void updateControls() {
    // Widgets may only be touched on the main thread, so a call from any other thread is reposted
    // there and returns at once.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      mainHandler.post(this::updateControls);
      return;
    }

    // Controls show only while the session is PLAYING and the player is PLAYING or PAUSED; for
    // example a PLAYING session with a LOADING player hides them.
    int visibility =
        adState.getAdState() == AdState.PLAYING
                && ArrayUtil.contains(
                    playerState,
                    new FeedAdMediaPlayer.PlayerState[] {
                      FeedAdMediaPlayer.PlayerState.PLAYING, FeedAdMediaPlayer.PlayerState.PAUSED
                    })
            ? View.VISIBLE
            : View.GONE;

    // The shutter covers the video when its source forces it, whenever the session is not PLAYING,
    // or while the player is LOADING.
    int shutterVisibility =
        shutterVisible
                || (adState.getAdState() != AdState.PLAYING
                    || playerState == FeedAdMediaPlayer.PlayerState.LOADING)
            ? View.VISIBLE
            : View.GONE;

    // The loading indicator appears only together with the shutter and only if the view asks for
    // it.
    view.getProgressBar()
        .setVisibility(
            shutterVisibility == View.VISIBLE && view.isShowLoadingIndicator()
                ? View.VISIBLE
                : View.GONE);
    if (shutterVisibility == View.VISIBLE) {
      // The drawable is fetched from the view on every show, so a changed shutter image takes
      // effect at the next update.
      view.getShutter().setImageDrawable(view.getShutterDrawable());
      view.getShutter().setVisibility(View.VISIBLE);
    } else {
      view.getShutter().setVisibility(View.GONE);
    }

    // Shutter and loading indicator were set above, so an ad with its own UI still gets them; only
    // countdown, buttons, skip area and click surface are removed.
    if (controlsHidden) {
      view.getCountdown().setVisibility(View.GONE);
      view.getBtnMore().setVisibility(View.GONE);
      view.getBtnMute().setVisibility(View.GONE);
      view.getSkipContainer().setVisibility(View.GONE);
      view.getPrimaryClickSurface().setVisibility(View.GONE);
      return;
    }

    boolean showCountdown = adConfig.countdownVisible && visibility == View.VISIBLE;
    if (showCountdown) {
      // height holds the duration and width the position, as onProgress(height, width) and
      // VpaidAdPlayer's getters use them, so this is the time left; for example height 30000 and
      // width 12000 give 18000.
      int duration = progress.height - progress.width;
      view.getCountdown().setText(TemplateFormatter.format(adConfig.countdownFormat, duration));
      view.getCountdown().setVisibility(View.VISIBLE);
    } else {
      view.getCountdown().setVisibility(View.GONE);
    }

    boolean isLearnMoreVisible = adConfig.moreEnabled && adConfig.moreVisible;
    if (isLearnMoreVisible && visibility == View.VISIBLE) {
      view.getBtnMoreText().setText(adConfig.moreText);
      // The label is made non-clickable so taps on it fall through to the surrounding button.
      view.getBtnMoreText().setClickable(false);
      view.getBtnMore().setVisibility(View.VISIBLE);
    } else {
      view.getBtnMore().setVisibility(View.GONE);
    }

    boolean isMuteVisible = adConfig.muteVisible && visibility == View.VISIBLE;
    // The view can veto the mute button even when the config asks for it.
    if (isMuteVisible && view.isForceHideVolumeControl()) {
      isMuteVisible = false;
    }
    if (isMuteVisible) {
      view.getBtnMute().setVisibility(View.VISIBLE);
    } else {
      view.getBtnMute().setVisibility(View.GONE);
    }

    boolean isSkipVisible = adConfig.skipVisible && visibility == View.VISIBLE;
    if (isSkipVisible) {
      view.getSkipContainer().setVisibility(View.VISIBLE);
      // Once the position reaches skipOffset the skip button replaces the countdown text.
      boolean showSkip = progress.width >= adConfig.skipOffset;
      if (showSkip) {
        view.getBtnSkip().setVisibility(visibility);
        view.getSkipText().setVisibility(View.GONE);
      } else {
        view.getBtnSkip().setVisibility(View.GONE);
        view.getSkipText().setVisibility(View.VISIBLE);
        long skipOffset = adConfig.skipOffset;
        // Example: skipOffset 5000 and width 2300 give max(0, min(5000, 3700)) = 3700, which is
        // 1000 above the exact remainder of 2700.
        skipOffset = Math.max(0, Math.min(skipOffset, skipOffset - progress.width + 1000L));

        view.getSkipText().setText(TemplateFormatter.format(adConfig.skipFormat, skipOffset));
      }
    } else {
      view.getSkipContainer().setVisibility(View.GONE);
    }

    // Set again on every update; a tap anywhere on the view is forwarded to the primary click
    // surface.
    view.setOnClickListener(v -> view.getPrimaryClickSurface().performClick());

    // The surface is shown for click-through only when learn-more is enabled, and for audibility
    // toggling only when the view does not hide volume control; any other action hides it.
    boolean isPrimaryClickVisible =
        (adConfig.primaryClickAction == ClickAction.PrimaryClickActionClickThrough
                && adConfig.moreEnabled)
            || (adConfig.primaryClickAction == ClickAction.PrimaryClickActionToggleAudibility
                && !view.isForceHideVolumeControl());
    if (isPrimaryClickVisible) {
      view.getPrimaryClickSurface().setVisibility(View.VISIBLE);
      // The listener is replaced only when the action differs from the one last installed, so
      // repeated updates keep the existing listener.
      if (lastPrimaryClickAction != adConfig.primaryClickAction) {
        switch (adConfig.primaryClickAction) {
          case PrimaryClickActionClickThrough:
            // Click-through reuses the learn-more button's click handling, and audibility toggling
            // below reuses the mute button, so both paths behave like tapping those buttons.
            view.getPrimaryClickSurface().setOnClickListener(v -> view.getBtnMore().performClick());
            break;
          case PrimaryClickActionToggleAudibility:
            view.getPrimaryClickSurface().setOnClickListener(v -> view.getBtnMute().performClick());
            break;
        }
        lastPrimaryClickAction = adConfig.primaryClickAction;
      }
    } else {
      view.getPrimaryClickSurface().setVisibility(View.GONE);
    }
  }

  public final void unbind() {
    // Pending reposted updates are dropped first, so none runs after the observers are gone.
    mainHandler.removeCallbacksAndMessages(null);
    view.getVolume().removeListener(volumeObserver);
    view.getProgress().removeListener(progressObserver);
    view.getPlayerState().removeListener(playerStateObserver);
    view.getAdState().removeListener(adStateObserver);
    view.getShutterState().removeListener(shutterObserver);
    view.getAdHasOWnUI().removeListener(adHasOwnUiObserver);
  }

  public final void readInitialState() {
    // UNINITIALIZED is used when the volume source has no value yet; progress, player and ad state
    // take whatever their sources hold now.
    onVolumeStateChanged(
        view.getVolume().getValueOr(VolumeStateTracker.VolumeState.UNINITIALIZED));
    progress = view.getProgress().getValue();
    playerState = view.getPlayerState().getValue();
    adState = view.getAdState().getValue();
    shutterVisible = view.getShutterState().getValueOr(false);
  }

  public final void bind() {
    // Listeners are added before the current values are read, so a change between the read and the
    // registration is not lost.
    view.getVolume().addListener(volumeObserver);
    view.getProgress().addListener(progressObserver);
    view.getPlayerState().addListener(playerStateObserver);
    view.getAdState().addListener(adStateObserver);
    view.getShutterState().addListener(shutterObserver);
    view.getAdHasOWnUI().addListener(adHasOwnUiObserver);

    readInitialState();
    updateControls();
  }

  public final void onVolumeStateChanged(VolumeStateTracker.VolumeState volumeState) {
    // Only syncs the mute button's checked state; no redraw is needed because no visibility
    // depends on volume.
    view.getBtnMute().setChecked(volumeState.isAudible());
  }

  public final void onProgressChanged(DefaultDimensions.Dimensions value) {
    progress = value;

    ViewGroup adIconContainer = view.getAdIconContainer();

    // Each AdIconView child gets duration and position on every progress change; other children
    // are skipped.
    for (int i = 0; i < adIconContainer.getChildCount(); i++) {
      View childAt = adIconContainer.getChildAt(i);
      if (childAt instanceof AdIconView) {
        ((AdIconView) childAt).onProgress(value.height, value.width);
      }
    }
    updateControls();
  }

  public final void onPlayerStateChanged(FeedAdMediaPlayer.PlayerState value) {
    playerState = value;
    updateControls();
  }

  public final void onAdStateChanged(PlaybackSession value) {
    adState = value;
    updateControls();
  }

  public final void onControlsHiddenChanged(Boolean value) {
    controlsHidden = value;
    updateControls();
  }

  public final void onAdConfigChanged(DisplayConfig value) {
    adConfig = value;
    updateControls();
  }

  /**
   * Sources the presenter reads and observes; each getter must return the same source object on
   * every call, or unbind cannot remove the observer bind added.
   */
  public interface AdViewModel {
    VolumeStateTracker getVolume();

    DimensionsProvider<DefaultDimensions.Dimensions> getProgress();

    DimensionsProvider<FeedAdMediaPlayer.PlayerState> getPlayerState();

    ObservableValue<PlaybackSession> getAdState();

    DimensionsProvider<Boolean> getShutterState();

    DimensionsProvider<Boolean> getAdHasOWnUI();
    float getVisibleAreaPercentage();
    void setDisplayConfiguration(DisplayConfig displayConfig);
  }
}
