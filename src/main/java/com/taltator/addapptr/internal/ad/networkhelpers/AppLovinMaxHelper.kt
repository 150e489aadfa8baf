package com.taltator.addapptr.internal.ad.networkhelpers

/**
 * The AppLovin MAX ad units being loaded or shown: MAX keeps one ad per unit, so a unit serves one
 * loader at a time.
 */
internal object AppLovinMaxHelper {
    private val unitIdsInUse = mutableSetOf<String>()

    /**
     * Claims the unit; false when another loader holds it.
     */
    @Synchronized
    fun addUnitIdInUse(unitId: String): Boolean = unitIdsInUse.add(unitId)

    /**
     * Releasing a unit not held does nothing; a claimed unit stays blocked until released.
     */
    @Synchronized
    fun removeUnitIdInUse(unitId: String) {
        unitIdsInUse.remove(unitId)
    }
}
