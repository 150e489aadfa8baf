package com.zalnenor.android.min;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A ticket for callbacks: they run only while it is current, that is active and, when it was made
 * from another token, while that one is current too.
 */
public class BaseToken {
    public final BaseToken parent;
    public final AtomicBoolean active = new AtomicBoolean(true);

    /**
     * The parent is a token or null.
     */
    public BaseToken(Object parent) {
        // Throws ClassCastException unless the parent is a BaseToken or null.
        this.parent = (BaseToken) parent;
    }

    public boolean isCurrent() {
        // Walks the whole chain on every call, so ending any ancestor ends this token and all
        // tokens below it.
        return active.get() && (parent == null || parent.isCurrent());
    }

    public final boolean isActive() {
        return isCurrent();
    }

    public final void runIfActive(Runnable action) {
        if (isCurrent()) {
            action.run();
        }
    }

    /**
     * Runs the action now, while current.
     */
    public final void execute(Runnable action) {
        runIfActive(action);
    }

    /**
     * Runs the action on the main thread, if the token is still current then.
     */
    public final void post(Runnable action) {
        // The check runs when the action runs, not when it is posted, so ending the token drops
        // posted actions.
        new Handler(Looper.getMainLooper()).post(() -> runIfActive(action));
    }

    /**
     * A token of its own that ends with this one.
     */
    public final BaseToken createSession() {
        return new BaseToken(this);
    }
}
