/*
 * Tracks elapsed time against a fixed duration on its own single-thread scheduler, which the
 * constructor starts ticking immediately. Each tick adds the wall time since the last tick to the
 * stored width and caps it at the duration. It then notifies the optional listener and, on
 * reaching the duration, runs onComplete and shuts the scheduler down.
 */
package com.zalnenor.android.min;

import com.zalnenor.android.min.DefaultDimensions.Dimensions;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class ProgressTimer {

    public final int durationMillis;

    public final Runnable onComplete;

    public final BiEventSink<Integer, Integer> progressListener;

    public final ScheduledExecutorService executor;

    public final AtomicReference<Dimensions> state;

    public long lastTickMillis;

    public volatile boolean finished;

    public ProgressTimer(int durationMillis, int tickMs, Runnable onComplete) {
        this(durationMillis, tickMs, onComplete, null);
    }

    public ProgressTimer(
        int durationMillis,
        int tickMs,
        Runnable onComplete,
        BiEventSink<Integer, Integer> progressListener) {
        this.durationMillis = durationMillis;
        this.onComplete = onComplete;
        this.progressListener = progressListener;
        this.executor = Executors.newSingleThreadScheduledExecutor();
        this.state = new AtomicReference<>();
        // Ticks advance only while this is false, and it starts true, so a caller must clear it to
        // begin counting.
        this.finished = true;
        executor.scheduleWithFixedDelay(this::tick, 0, tickMs, TimeUnit.MILLISECONDS);
    }

    public final Dimensions getProgress() {
        Dimensions state = this.state.get();
        final Dimensions defaultDuration = new Dimensions(0, 0);
        return Preconditions.orElse(state, defaultDuration);
    }

    public final void tick() {
        if (!finished) {
            Dimensions state = this.state.get();
            // On the first active tick the state starts at zero and the clock is reset, so that
            // tick adds about nothing.
            if (state == null) {
                state = new Dimensions(0, durationMillis);
                lastTickMillis = System.currentTimeMillis();
            }
            final int tickDuration = (int) (System.currentTimeMillis() - lastTickMillis);
            final int tickWidth = state.width;
            // Example: a duration of 1000, a width of 900 and 150 ms since the last tick give
            // min(1000, 1050) = 1000, which completes the timer.
            final int newTickWidth = Math.min(durationMillis, tickWidth + tickDuration);
            this.state.set(new Dimensions(newTickWidth, durationMillis));

            if (progressListener != null) {
                progressListener.accept(newTickWidth, durationMillis);
            }

            if (newTickWidth == durationMillis) {
                onComplete.run();
                finish();
            }
        }

        // Updated even while finished is true, so time spent stopped is not counted when counting
        // resumes.
        lastTickMillis = System.currentTimeMillis();
    }

    public final void finish() {
        finished = true;
        // shutdownNow ends the scheduler for good, so this timer cannot tick again.
        executor.shutdownNow();
    }
}
