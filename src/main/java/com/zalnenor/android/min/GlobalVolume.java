package com.zalnenor.android.min;

/**
 * The volume the ads play with, shared by all ad views.
 */
public final class GlobalVolume extends VolumeStateTracker {
    /**
     * Null until assigned; nothing in this class sets it.
     */
    public static GlobalVolume instance;
}
