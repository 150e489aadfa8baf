/*
 * Holds the observable volume state, which starts as UNINITIALIZED and can be set from a tag's
 * audio mode.
 */
package com.zalnenor.android.min;

public class VolumeStateTracker extends ObservableValue<VolumeStateTracker.VolumeState> {
  public enum VolumeState {
    UNINITIALIZED,
    AUDIBLE,
    MUTED;

    public final boolean isAudible() {
      return this == AUDIBLE;
    }
  }

  public VolumeStateTracker() {
    super(VolumeState.UNINITIALIZED);
  }

  /**
   * Audible and Muted modes always set the state. The Retain modes set it only while it is still
   * UNINITIALIZED, so an earlier choice is kept, and any other mode leaves it unchanged.
   * Synchronized so that the read and the write happen as one step.
   */
  public final synchronized void applyTag(final AdSession session) {
    final AudioMode audioMode = session.getResponse().getTag().getConfig().getAudioMode();
    final boolean uninitialized = this.value.get() == VolumeState.UNINITIALIZED;
    if (audioMode == AudioMode.AudioModeAudible || (audioMode == AudioMode.AudioModeRetainAudible
        && uninitialized)) {
      super.setValue(VolumeState.AUDIBLE);
    } else if (audioMode == AudioMode.AudioModeMuted || (audioMode
        == AudioMode.AudioModeRetainMuted && uninitialized)) {
      super.setValue(VolumeState.MUTED);
    }
  }

  @Override
  public final void setValue(final VolumeState value) {
    super.setValue(value);
  }

  public final void setState(final VolumeState state) {
    super.setValue(state);
  }
}
