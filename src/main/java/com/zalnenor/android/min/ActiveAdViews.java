package com.zalnenor.android.min;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The ad views attached to a window, held weakly.
 */
public final class ActiveAdViews {
    private static final ActiveAdViews INSTANCE = new ActiveAdViews();

    /**
     * Backed by a WeakHashMap: a view leaves the set by itself once it is garbage collected.
     */
    public final Set<AdView3> views = Collections.newSetFromMap(new WeakHashMap<AdView3, Boolean>());

    public static ActiveAdViews getInstance() {
        return INSTANCE;
    }
}
