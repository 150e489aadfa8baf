/*
 * Interface for driving a media player's playback and volume and for reading its duration and
 * position in whole numbers.
 */
package com.zalnenor.android.min;

public interface PlaybackController {
  void start();

  void pause();

  void release();

  void stop();

  void setVolumeState(final VolumeStateTracker.VolumeState state);

  int getDuration();

  int getPosition();
}
