// Stand-in for Sourcepoint's CMP library: the lazily built consent library. Loading a message or
// the privacy manager hands the client a view on the main looper (consent is needed); showing a
// view stores the answer of the stand-in user and reports the consent, or an error without one.
package com.sourcepoint.cmplibrary.creation.delegate

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import com.sourcepoint.cmplibrary.SpClient
import com.sourcepoint.cmplibrary.SpConsentLib
import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.ConsentAction
import com.sourcepoint.cmplibrary.model.PMTab
import com.sourcepoint.cmplibrary.model.exposed.GDPRConsent
import com.sourcepoint.cmplibrary.model.exposed.GDPRPurposeGrants
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import com.sourcepoint.cmplibrary.model.exposed.SPGDPR
import com.sourcepoint.cmplibrary.model.exposed.SpConfig
import user.ConsentUser

class SpConsentLibBuilder {
    lateinit var activity: Activity
    lateinit var spClient: SpClient
    lateinit var spConfig: SpConfig
}

fun spConsentLibLazy(block: SpConsentLibBuilder.() -> Unit): Lazy<SpConsentLib> = lazy {
    val builder = SpConsentLibBuilder().apply(block)
    // spConfig is set but never read here; the real library uses it to identify the account and
    // property.
    StandInConsentLib(builder.activity, builder.spClient)
}

private class StandInConsentLib(private val activity: Activity, private val client: SpClient) : SpConsentLib {
    private val handler = Handler(Looper.getMainLooper())

    override fun loadMessage() {
        handler.post { client.onUIReady(View(activity)) }
    }

    override fun showView(view: View) {
        handler.post {
            if (ConsentUser.answer(activity)) {
                client.onAction(view, ConsentAction())
                val grants = ConsentUser.purposeConsents().orEmpty()
                    .mapIndexed { index, purpose -> "${index + 1}" to GDPRPurposeGrants(purpose == '1') }.toMap()
                val consents = SPConsents(SPGDPR(GDPRConsent(grants)))
                client.onConsentReady(consents)
                client.onUIFinished(view)
                client.onSpFinished(consents)
            } else {
                client.onError(IllegalStateException("The message was closed without an answer"))
            }
        }
    }

    override fun removeView(view: View) {}

    override fun loadPrivacyManager(pmId: String, pmTab: PMTab, campaignType: CampaignType) {
        handler.post { client.onUIReady(View(activity)) }
    }
}
