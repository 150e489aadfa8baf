/*
 * Checks how a consent manager from ConsentFactory reads IAB TCF v2 values from the default shared
 * preferences, and when runWhenReady runs its action. With the waiting flag set, an action is held
 * while GDPR applies and no TC string is stored, and it runs as soon as the string is written.
 * Without the flag, or where gdprApplies is 0, the action runs at once. The preferences are
 * written with commit so each value is stored before the next step reads it.
 */
package com.zalnenor.android.min

import android.preference.PreferenceManager

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Consent as a consent platform stores it under the IAB TCF v2 keys, and the SDK actions that wait
 * for it.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    private val context = RuntimeEnvironment.getApplication()
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    @Test
    fun actionsWaitForTheTcStringWhenAskedTo() {
        val ran = mutableListOf<String>()
        // true asks the manager to hold actions until consent is ready.
        val manager = ConsentFactory.create(context, true)
        manager.runWhenReady { ran += "request" }
        // gdprApplies = 1 on its own does not release the held action.
        preferences.edit().putInt("IABTCF_gdprApplies", 1).commit()
        assertEquals(emptyList<String>(), ran)

        // Writing the TC string releases the held action, with no further call to the manager.
        preferences.edit().putString("IABTCF_TCString", "CP v/1").commit()

        assertEquals(listOf("request"), ran)
        val consent = manager.get()
        // consentUrl is the TC string URL-encoded: the space becomes + and the slash becomes %2F.
        assertEquals(listOf(true, true, "CP v/1", "CP+v%2F1"), listOf(consent.gdprApplies(), consent.gdpr, consent.consentIabtcf, consent.consentUrl))
        // A manager created with false runs the action at once.
        ConsentFactory.create(context, false).runWhenReady { ran += "at once" }
        assertEquals(listOf("request", "at once"), ran)
    }

    @Test
    fun noActionWaitsWhereGdprDoesNotApply() {
        val ran = mutableListOf<String>()
        val manager = ConsentFactory.create(context, true)
        // Before any key is stored, gdprApplies is null rather than false.
        assertNull(manager.get().gdprApplies())
        preferences.edit().putInt("IABTCF_gdprApplies", 0).commit()

        manager.runWhenReady { ran += "request" }

        assertEquals(listOf("request"), ran)
        // gdprApplies = 0 reads as false in both fields, and the consent string stays null.
        assertEquals(listOf(false, false, null), listOf(manager.get().gdprApplies(), manager.get().gdpr, manager.get().consentString))
    }
}
