package com.taltator.addapptr.consent

import android.content.Context

import com.melnoto.sdk.consent.Tcf2ConsentReader

/**
 * Reads a vendor's consent from the TC strings a CMP stored, through the RTB SDK's reader.
 */
class TCF2ConsentReader(context: Context) {
    private val reader = Tcf2ConsentReader(context)

    /**
     * Checks the id against the vendor consents the reader takes from the stored TC data.
     */
    fun consentForVendor(vendorId: Int): Boolean = reader.checkConsent(vendorId, reader.vendorConsents, "vendor")
}
