package com.zalnenor.android.min;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs its task the first time it is run, and never again.
 */
public final class RunOnce implements Runnable {
    private final Runnable task;
    private final AtomicBoolean ran = new AtomicBoolean();

    public RunOnce(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Only the caller that flips the flag runs the task; a task that throws is not retried.
        if (ran.compareAndSet(false, true)) {
            task.run();
        }
    }
}
