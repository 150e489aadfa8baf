package com.zalnenor.android.min;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Worker that manages the CoolDown storage using shared preferences.
 */
public final class CooldownStore implements CooldownStorage {

  public final SharedPreferences prefs;

  /**
   * Constructs a cooldown store in order to persist cooldown state.
   *
   * @param application application
   */
  public CooldownStore(Application application) {
    prefs = application.getSharedPreferences("com.zalnenor.android.cooldown.prefs",
        Context.MODE_PRIVATE);

  }

  /**
   * Read the cooldown state associated with a placement id.
   *
   * @param placementId placement id
   * @return the record if it is present and null otherwise
   */
  public final CooldownRecord readCooldown(String placementId) {
    Preconditions.requireNonNull(placementId, "argument is null");

    // Each field is stored under its own key, for example "abc-time" for placement "abc"; -1 marks
    // an absent key.
    final long time = prefs.getLong(placementId + "-time", -1);
    // If any one of the four keys is missing the whole record counts as absent, so a partly
    // written record is never returned.
    if (time == -1) {
      return null;
    }

    final int curImp = prefs.getInt(placementId + "-cur_imp", -1);
    if (curImp == -1) {
      return null;
    }

    final int maxImp = prefs.getInt(placementId + "-max_imp", -1);
    if (maxImp == -1) {
      return null;
    }

    final int mode = prefs.getInt(placementId + "-mode", -1);
    if (mode == -1) {
      return null;
    }

    return new CooldownRecord(time, maxImp, curImp, mode);
  }

  /**
   * Persist the cooldown state of a placement id.
   *
   * @param placementId placement id is a key
   * @param record      cooldown record is a value
   */
  public final void writeCooldown(String placementId, CooldownRecord record) {
    // All four keys go into one editor and are applied together; apply() writes to disk
    // asynchronously.
    prefs.edit()
        .putLong(Strings.concat(placementId, "-time"), record.time)
        .putInt(Strings.concat(placementId, "-cur_imp"), record.currentImpressions)
        .putInt(Strings.concat(placementId, "-max_imp"), record.maxImpressions)
        .putInt(Strings.concat(placementId, "-mode"), record.mode)
        .apply();
  }

}
