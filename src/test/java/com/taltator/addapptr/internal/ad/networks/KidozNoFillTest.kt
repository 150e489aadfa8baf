/*
 * Checks that the network's helper keeps the first key it accepts and that a rewarded load under
 * that key reports no ad. The helper's assertions run in order: a key without a separator is
 * refused, KEY is accepted and then accepted again, and a different complete key is refused after
 * it.
 */
package com.taltator.addapptr.internal.ad.networks

import com.taltator.addapptr.internal.ad.Mediation
import com.taltator.addapptr.internal.ad.Mediation.Companion.rule
import com.taltator.addapptr.internal.ad.networkhelpers.KidozHelper
import com.taltator.addapptr.internal.module.ActionResult

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Kidoz set up once per process with a key it refuses (an empty token), so it fills nothing.
 */
@RunWith(RobolectricTestRunner::class)
class KidozNoFillTest {
    private var mediation: Mediation? = null

    @After
    fun tearDown() {
        mediation?.destroy()
    }

    @Test
    fun theFirstWholeKeyIsTheOnlyOneAccepted() {
        val context = RuntimeEnvironment.getApplication()
        // A key without the colon separator is refused, even before any key has been taken.
        assertTrue(KidozHelper.initialize(context, "publisher") is ActionResult.Error)
        assertTrue(KidozHelper.initialize(context, KEY) is ActionResult.Success)
        assertTrue(KidozHelper.initialize(context, KEY) is ActionResult.Success)
        // A different complete key is refused once KEY is held, though the same form is accepted
        // in the other network test.
        assertTrue(KidozHelper.initialize(context, "publisher:token") is ActionResult.Error)
    }

    @Test
    fun aRewardedNoFillIsReported() {
        val mediation = Mediation(rule("KIDOZ", "REWARDED", KEY)).also { mediation = it }
        mediation.rewarded("Rewarded").reload()
        mediation.idleUntil("no ad")
        // Nothing but no ad is heard: the load under this key fills nothing.
        assertEquals(listOf("no ad"), mediation.events)
    }

    private companion object {
        const val KEY = "publisher:"
    }
}
