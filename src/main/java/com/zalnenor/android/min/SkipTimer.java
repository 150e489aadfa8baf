/*
 * Drives playback timing with a ProgressTimer instead of a media player. The timer is built from
 * the session's metadata duration, truncated to int, and the given tick interval. pause and start
 * toggle the timer's finished flag, while stop and release call finish. The timer calls back to
 * pass false to playingListener, and ticks with both position and duration positive go to
 * onProgress through RunOnce. Position and duration are read from the timer progress's width and
 * height.
 */
package com.zalnenor.android.min;

public final class SkipTimer implements PlaybackController {
    public final ProgressTimer timer;

    public SkipTimer(AdSession session, Consumer<Boolean> playingListener, int tickInterval, Runnable onProgress) {
        RunOnce progressOnce = new RunOnce(onProgress);
        this.timer = new ProgressTimer((int) session.metadata.getDuration(), tickInterval, () -> playingListener.accept(Boolean.FALSE), (position, duration) -> {
            if (position.intValue() > 0 && duration.intValue() > 0) {
                progressOnce.run();
            }
        });
    }

    @Override
    public final void stop() {
        this.timer.finish();
    }

    @Override
    public final void pause() {
        this.timer.finished = true;
    }

    @Override
    public final int getPosition() {
        return this.timer.getProgress().width;
    }

    @Override
    public final int getDuration() {
        return this.timer.getProgress().height;
    }

    @Override
    public final void start() {
        this.timer.finished = false;
    }

    @Override
    public final void release() {
        this.timer.finish();
    }

    @Override
    public final void setVolumeState(VolumeStateTracker.VolumeState volumeState) {
    }
}
