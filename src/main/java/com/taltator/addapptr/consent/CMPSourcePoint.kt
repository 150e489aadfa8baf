/*
 * Bridges the Sourcepoint consent library into the CMPImplementation contract for GDPR consent. On
 * construction, once the library's classes are confirmed present, it reads the additional-consent
 * string from shared preferences and asks the library to load a message. The inner LocalClient
 * receives the library's callbacks: it caches the ready view, then either shows it or asks the
 * delegate for UI, and turns purpose grants into a ManagedConsentState. The tryingToShowCMP flag
 * is shared by the public show and edit methods and these callbacks. It decides whether a ready
 * view is shown at once and whether an error counts as a load or a show failure.
 */
package com.taltator.addapptr.consent

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View

import com.taltator.addapptr.AATKit
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.ManagedConsent.ManagedConsentState
import com.taltator.addapptr.NonIABConsent
import com.taltator.addapptr.internal.CMPImplementation
import com.taltator.addapptr.internal.module.Logger
import com.sourcepoint.cmplibrary.NativeMessageController
import com.sourcepoint.cmplibrary.SpClient
import com.sourcepoint.cmplibrary.SpConsentLib
import com.sourcepoint.cmplibrary.core.nativemessage.MessageStructure
import com.sourcepoint.cmplibrary.creation.config
import com.sourcepoint.cmplibrary.creation.delegate.spConsentLibLazy
import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.ConsentAction
import com.sourcepoint.cmplibrary.model.PMTab
import com.sourcepoint.cmplibrary.model.exposed.GDPRPurposeGrants
import com.sourcepoint.cmplibrary.model.exposed.SPConsents
import com.sourcepoint.cmplibrary.model.exposed.SpConfig

import org.json.JSONObject

class CMPSourcePoint(
    activity: Activity,
    accountId: Int,
    propertyId: Int,
    propertyName: String,
    pmId: String
) : CMPImplementation() {

    private var cmpUI: View? = null
    private val pmId: String

    /**
     * Set by showIfNeeded and editConsent and cleared only in onUIFinished, so it stays true
     * across the whole load-then-show cycle.
     */
    private var tryingToShowCMP = false

    private var delegate: CMPDelegate? = null

    private val cmpConfig: SpConfig =
        config {
            this.accountId = accountId
            this.propertyId = propertyId
            this.propertyName = propertyName
            +CampaignType.GDPR
        }

    /**
     * Built lazily, so the library is not created until init first touches it, and only after
     * checkRequiredClasses has passed.
     */
    private val spConsentLib: SpConsentLib by spConsentLibLazy {
        this.activity = activity
        spClient = LocalClient()
        spConfig = cmpConfig
    }

    /**
     * Stays null until the preference string is found; while null, readConsentForProviderId treats
     * every mapped network as withheld.
     */
    private var enabledAdditionalPartners: List<String>? = null

    companion object {
        private const val MORE_PARTNERS_STRING_KEY = "IABTCF_AddtlConsent"
    }

    init {
        this.pmId = pmId
        val requiredClasses = arrayOf("com.sourcepoint.cmplibrary.SpClient",
            "com.sourcepoint.cmplibrary.NativeMessageController", "com.sourcepoint.cmplibrary.model.exposed.SpConfig")
        // If any listed class is missing, initialization is skipped, no message is loaded and no
        // callback ever arrives.
        if (checkRequiredClasses(*requiredClasses)) {
            onSuccessfulInitialization()
            // The partner list is read before loadMessage, so lookups work from stored consent
            // even before the library replies.
            updateMorePartnersData(activity)
            spConsentLib.loadMessage()
        }
    }

    override fun showIfNeeded(activity: Activity) {
        // Does nothing until onUIReady has cached a view; the flag is set only when there is a
        // view to show.
        cmpUI?.let {
            tryingToShowCMP = true
            spConsentLib.showView(it)
        }
    }

    override fun editConsent(activity: Activity) {
            tryingToShowCMP = true
            // The privacy manager's view comes back through onUIReady, which shows it at once
            // because the flag is already true.
            spConsentLib.loadPrivacyManager(pmId, PMTab.DEFAULT, CampaignType.GDPR)
    }

    override fun reload(activity: Activity) {
        // Do nothing
    }

    override fun setDelegate(delegate: CMPDelegate) {
        this.delegate = delegate
    }

    /**
     * Each mapped network is checked by its provider id against the additional-partner list;
     * APPLOVIN and APPLOVINMAX share one id.
     */
    override fun getConsentForNetwork(network: AdNetwork): NonIABConsent {
        return when (network) {
            AdNetwork.APPLOVIN,
            AdNetwork.APPLOVINMAX -> readConsentForProviderId(1301)

            AdNetwork.FACEBOOK -> readConsentForProviderId(89)

            AdNetwork.PUBNATIVE -> readConsentForProviderId(2977)

            AdNetwork.IRONSOURCENEW -> readConsentForProviderId(2878)

            AdNetwork.UNITY -> readConsentForProviderId(3234)

            AdNetwork.VUNGLE2 -> readConsentForProviderId(2707)

            AdNetwork.KIDOZ -> readConsentForProviderId(3183)

            else -> {
                if (Logger.isLoggable(Log.WARN)) {
                    Logger.log(
                        Log.WARN,
                        Logger.formatMessage(this, "No mapping for network $network available, treating consent as withheld")
                    )
                }
                NonIABConsent.WITHHELD
            }
        }
    }

    private fun updateMorePartnersData(context: Context) {
        // Reads the preferences file named after the package with the "_preferences" suffix.
        val prefs = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        val moreConsent = prefs.getString(MORE_PARTNERS_STRING_KEY, null)
        this.enabledAdditionalPartners = null
        if (moreConsent != null) {
            // The greedy regex drops everything up to the last "~". For example, "2~89.1301"
            // becomes "89.1301" and is then split into ["89", "1301"]. A string without "~" is
            // split whole.
            val partnersJustListEncoded = moreConsent.replaceFirst(".*~".toRegex(), "")
            enabledAdditionalPartners = partnersJustListEncoded.split("\\.".toRegex())
        } else {
            Logger.verbose(this, "No more partners string found")
        }
    }

    private fun readConsentForProviderId(id: Int): NonIABConsent {
        enabledAdditionalPartners?.let { enabledAdditionalPartners ->
            if (enabledAdditionalPartners.contains(id.toString())) {
                return NonIABConsent.OBTAINED
            } else {
                return NonIABConsent.WITHHELD
            }
        } ?: run {
            if (Logger.isLoggable(Log.WARN)) {
                Logger.log(Log.WARN, Logger.formatMessage(this, "Enabled additional partners list is not available"))
            }
            return NonIABConsent.WITHHELD
        }
    }

    inner class LocalClient : SpClient {

        override fun onAction(view: View, consentAction: ConsentAction): ConsentAction {
            // Every user action reports didShowCMP before the action is handed back to the library
            // unchanged.
            delegate?.didShowCMP()
            return consentAction
        }

        override fun onError(error: Throwable) {
            // Errors are reported as show failures while a show or edit is pending, and as load
            // failures otherwise.
            if (tryingToShowCMP)
                delegate?.onCMPFailedToShow(error.toString())
            else
                delegate?.onCMPFailedToLoad(error.toString())
        }

        override fun onUIFinished(view: View) {
            tryingToShowCMP = false
            // Clearing the flag here means a later onUIReady only caches the view and asks the
            // delegate, rather than showing it.
            spConsentLib.removeView(view)
        }

        override fun onUIReady(view: View) {
            // Cached so that showIfNeeded can show it later on request.
            cmpUI = view
            if (tryingToShowCMP) {
                spConsentLib.showView(view)
            } else {
                delegate?.CMPNeedsUI()
            }
        }

        @Deprecated(
            "onMessageReady callback will be removed in favor of onUIReady. Currently this callback is disabled."
        )
        override fun onMessageReady(message: JSONObject) {
            // Do nothing
        }

        override fun onNativeMessageReady(message: MessageStructure, messageController: NativeMessageController) {
            // Do nothing
        }

        override fun onNoIntentActivitiesFound(url: String) {
            // Do nothing
        }

        override fun onConsentReady(consent: SPConsents) {
            // The partner list is refreshed from the application context; if no ad controller is
            // available, the earlier list is kept.
            AATKit.getAdController()?.application?.let { updateMorePartnersData(it) }
            val grantedPurposes: Map<String, GDPRPurposeGrants>? =
                consent.gdpr?.consent?.grants?.filterValues { it.granted }
            val rejectedPurpose = consent.gdpr?.consent?.grants?.filterValues { !it.granted }

            if (grantedPurposes != null && rejectedPurpose != null) {
                // For example, two granted and one rejected purpose give CUSTOM, grants only give
                // OBTAINED, and an empty grants map gives UNKNOWN.
                val state: ManagedConsentState = when {
                    grantedPurposes.isNotEmpty() && rejectedPurpose.isNotEmpty() -> ManagedConsentState.CUSTOM
                    grantedPurposes.isNotEmpty() -> ManagedConsentState.OBTAINED
                    rejectedPurpose.isNotEmpty() -> ManagedConsentState.WITHHELD
                    else -> ManagedConsentState.UNKNOWN
                }

                delegate?.onConsentUpdated(state)
            } else {
                // No GDPR grants in the consent object means the state is reported as UNKNOWN.
                delegate?.onConsentUpdated(ManagedConsentState.UNKNOWN)
            }
        }

        override fun onSpFinished(sPConsents: SPConsents) {
            // Do nothing
        }
    }
}
