/*
 * Detects a first install or an app update by comparing the stored version with the configured
 * current version, sends a matching InstallEvent, and stores the new version only after the send
 * reports success.
 */
package com.zalnenor.android.min;

public final class InstallTracker {
    public final VersionListener prefsHolder;
    public final BiEventSink<AdContext, Consumer<Boolean>> trigger;
    public final AdRequestParams2 config;
    public final Function<InstallEvent.InstallKind, InstallEvent> migrationFactory;

    public InstallTracker(final EventDispatcher eventCollector, final AdRequestParams2 config, final InstallVersionStore versionPrefs, final Function<InstallEvent.InstallKind, InstallEvent> migrationFactory) {
        this.prefsHolder = versionPrefs;
        this.trigger = eventCollector;
        this.config = config;
        this.migrationFactory = migrationFactory;
    }

    public final void checkVersion() {
        final int currentVersion = config.getCurrentVersion();
        // The stored version is read from the "com.zalnenor.android.pref.install" preferences
        // under "version", defaulting to 0 when never written, which marks a first install.
        final int installedVersion = ((InstallVersionStore) prefsHolder).context
                .getSharedPreferences("com.zalnenor.android.pref.install", 0)
                .getInt("version", 0);
        // Example: current 12 with stored 0 gives INSTALL, stored 11 gives UPDATE, and stored 12
        // or more sends nothing. A failed send leaves the old value, so the next call sends again.
        if (installedVersion < currentVersion) {
            final InstallEvent.InstallKind type;
            if (installedVersion == 0) {
                type = InstallEvent.InstallKind.INSTALL;
            } else {
                type = InstallEvent.InstallKind.UPDATE;
            }
            final InstallEvent migration = migrationFactory.apply(type);
            trigger.accept(migration, success -> saveVersion(currentVersion, success));
        }
    }

    private void saveVersion(final int currentVersion, final boolean success) {
        if (success) {
            prefsHolder.accept(currentVersion);
        }
    }

    public interface VersionListener extends Consumer<Integer>, Provider<Integer> {
    }
}
