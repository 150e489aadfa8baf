/*
 * Checks ConsentHelper2.hasConsent as the test rewrites IAB consent keys in the default shared
 * preferences: the TCF vendor and purpose bit strings while GDPR applies, and the US privacy
 * string when it does not.
 */
package com.melnoto.sdk.consent

import android.content.Context
import android.os.Looper

import com.melnoto.sdk.RTBSDKManager
import com.melnoto.sdk.core.SdkInitializer

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConsentHelper2Test {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Package name plus _preferences is the file that Android's default shared preferences use,
     * where IAB consent keys are kept.
     */
    private val preferences = context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)

    @Test
    fun consentFollowsTheTcStringUnderGdprAndTheUsPrivacyStringOutside() {
        SdkInitializer.initialize(context)

        RTBSDKManager.isGDPRApplies = true
        assertTrue("no TC string is no refusal", ConsentHelper2.hasConsent)
        // Each string holds one character per id, so vendor 377 and purposes 1, 7 and 10 are
        // granted here.
        writeTcString(vendors = "0".repeat(376) + "1", purposes = "1000001001")
        assertTrue(ConsentHelper2.hasConsent)
        writeTcString(vendors = "0".repeat(376) + "1", purposes = "1000001000", purposeLegitimateInterests = "0000000001",
            vendorLegitimateInterests = "0".repeat(376) + "1")
        assertTrue("purpose 10 by legitimate interest", ConsentHelper2.hasConsent)
        writeTcString(vendors = "0".repeat(376) + "1", purposes = "0000001001")
        assertFalse("purpose 1 is needed", ConsentHelper2.hasConsent)
        // Every vendor except 377 and every purpose granted still refuses, so the check turns on
        // that one vendor.
        writeTcString(vendors = "1".repeat(376) + "0", purposes = "1111111111")
        assertFalse("vendor 377 is needed", ConsentHelper2.hasConsent)

        RTBSDKManager.isGDPRApplies = false
        // The third character is the opt-out-of-sale flag: Y refuses and N allows.
        preferences.edit().putString("IABUSPrivacy_String", "1YYN").commit()
        assertFalse("opted out of the sale", ConsentHelper2.hasConsent)
        preferences.edit().putString("IABUSPrivacy_String", "1YNN").commit()
        assertTrue(ConsentHelper2.hasConsent)
    }

    private fun writeTcString(
        vendors: String,
        purposes: String,
        purposeLegitimateInterests: String = "0000000000",
        vendorLegitimateInterests: String = "0"
    ) {
        // The TC string gets a new value on every call, so each write stores a changed value.
        preferences.edit()
            .putString("IABTCF_VendorConsents", vendors)
            .putString("IABTCF_PurposeConsents", purposes)
            .putString("IABTCF_PurposeLegitimateInterests", purposeLegitimateInterests)
            .putString("IABTCF_VendorLegitimateInterests", vendorLegitimateInterests)
            .putString("IABTCF_TCString", "TC" + System.nanoTime())
            .commit()
        // Runs any work posted to the main thread in reaction to the write before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
