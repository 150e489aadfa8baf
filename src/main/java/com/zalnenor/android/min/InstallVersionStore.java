/*
 * Keeps the last seen install version code as an int in a private shared-preferences file, and
 * reads it back as 0 when none was ever stored.
 */
package com.zalnenor.android.min;

import android.content.Context;

public final class InstallVersionStore implements InstallTracker.VersionListener {

    public final Context context;

    public InstallVersionStore(Context context) {
        this.context = context;
    }

    @Override
    public final void accept(Integer code) {
        // Mode 0 is Context.MODE_PRIVATE. apply() writes to disk asynchronously, so the call
        // returns before the write finishes.
        this.context.getSharedPreferences("com.zalnenor.android.pref.install", 0)
                .edit().putInt("version", code).apply();
    }

    @Override
    public final Integer get() {
        return this.context.getSharedPreferences("com.zalnenor.android.pref.install", 0)
                .getInt("version", 0);
    }
}
