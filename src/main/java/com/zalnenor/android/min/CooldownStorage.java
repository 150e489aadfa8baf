package com.zalnenor.android.min;

/**
 * Where the cooldowns of the placements are kept.
 */
public interface CooldownStorage {
    /**
     * Keyed by the same placement id that writeCooldown takes.
     */
    CooldownRecord readCooldown(String placementId);

    void writeCooldown(String placementId, CooldownRecord record);
}
