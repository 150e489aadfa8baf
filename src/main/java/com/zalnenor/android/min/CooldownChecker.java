package com.zalnenor.android.min;

/**
 * Performs CoolDown checks, i.e. determines if a placementID can show.
 */
public final class CooldownChecker {

  public final CooldownStorage cooldownStore;

  /**
   * Creates a cooldown checker.
   *
   * @param cooldownStore to read from
   */
  public CooldownChecker(CooldownStore cooldownStore) {
    this.cooldownStore = cooldownStore;
  }

  /**
   * Checks if this ad placement id is cooling down.
   *
   * @param placementId ad placement id
   * @return true if it is coolingDown and false otherwise
   */
  public final boolean isCoolingDown(String placementId) {
    Preconditions.requireNonNull(placementId, "placement ID must not be null");

    // A record is honoured only when its mode is 1 and its time lies in the future; a missing
    // record or any other mode means the placement may show.
    final CooldownRecord cooldown = ((CooldownStore) cooldownStore).readCooldown(placementId);
    return cooldown != null
        && cooldown.mode == 1
        && cooldown.time > System.currentTimeMillis();
  }

}
