package com.taltator.addapptr.consent

import android.app.Activity
import android.content.Context
import androidx.preference.PreferenceManager
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.ManagedConsent.ManagedConsentState
import com.taltator.addapptr.NonIABConsent
import com.taltator.addapptr.internal.CMPImplementation
import com.taltator.addapptr.internal.ConsentHelper

/**
 * Google's User Messaging Platform as a consent platform. It asks for the user's interface when
 * consent is required and a form is available; the user's choice is the TCF data the form stores.
 */
class CMPGoogle(activity: Activity) : CMPImplementation() {
    private var delegate: CMPDelegate? = null
    private var consentInformation: ConsentInformation? = null
    private var consentForm: ConsentForm? = null
    /**
     * Application context, so the activity is not held after construction.
     */
    private val context: Context = activity.applicationContext

    init {
        // Without the UMP classes consentInformation stays null, so reload and showIfNeeded do
        // nothing.
        if (checkRequiredClasses("com.google.android.ump.UserMessagingPlatform", "com.google.android.ump.ConsentInformation")) {
            consentInformation = UserMessagingPlatform.getConsentInformation(activity)
            onSuccessfulInitialization()
            // Starts the first consent check at once. delegate is null until setDelegate, so
            // earlier events are dropped.
            reload(activity)
        }
    }

    /**
     * Shows the consent form when consent is required and the form is loaded.
     */
    override fun showIfNeeded(activity: Activity) {
        val form = consentForm ?: return
        // A loaded form stays unshown while consent is not REQUIRED.
        if (consentInformation?.consentStatus != ConsentInformation.ConsentStatus.REQUIRED) return
        // Cleared before showing, so each form shows once; showing again needs reload to load a
        // new one.
        consentForm = null
        delegate?.didShowCMP()
        form.show(activity) { onFormDismissed(it) }
    }

    override fun editConsent(activity: Activity) {
        delegate?.didShowCMP()
        UserMessagingPlatform.showPrivacyOptionsForm(activity) { onFormDismissed(it) }
    }

    /**
     * Asks the platform again whether consent is required, and loads the form if it has one.
     */
    override fun reload(activity: Activity) {
        // On success a form is loaded only when one is available; failures reach the delegate as
        // load errors.
        consentInformation?.requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            { if (consentInformation?.isConsentFormAvailable == true) loadForm() },
            { delegate?.onCMPFailedToLoad(it.message) }
        )
    }

    override fun setDelegate(delegate: CMPDelegate) {
        this.delegate = delegate
    }

    /**
     * Consent for a network outside the IAB framework is its Google provider id in the stored
     * additional consent list ("1~89.1301"); a network without a provider id has none.
     */
    override fun getConsentForNetwork(network: AdNetwork): NonIABConsent {
        // Networks without a provider id always count as WITHHELD.
        val providerId = PROVIDER_IDS[network] ?: return NonIABConsent.WITHHELD
        // Example: "1~89.1301" gives ["89", "1301"], so FACEBOOK (89) is OBTAINED. Ids must match
        // whole, so 13 would not match 1301. No stored string means WITHHELD.
        val partners = PreferenceManager.getDefaultSharedPreferences(context)
            .getString(MORE_PARTNERS_STRING_KEY, null)
            ?.substringAfterLast('~')
            ?.split('.')
        return if (partners?.contains(providerId.toString()) == true) NonIABConsent.OBTAINED else NonIABConsent.WITHHELD
    }

    private fun loadForm() {
        UserMessagingPlatform.loadConsentForm(
            context,
            { form ->
                consentForm = form
                // The form is kept either way; the app is only asked for the interface when
                // consent is required.
                if (consentInformation?.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                    delegate?.CMPNeedsUI()
                }
            },
            { delegate?.onCMPFailedToLoad(it.message) }
        )
    }

    private fun onFormDismissed(error: FormError?) {
        if (error != null) {
            delegate?.onCMPFailedToShow(error.message)
        } else {
            // The result is read back from the stored TCF data; nothing stored gives UNKNOWN.
            delegate?.onConsentUpdated(ConsentHelper.storedConsentState ?: ManagedConsentState.UNKNOWN)
        }
    }

    private companion object {
        /**
         * Key under which the form stores Google's additional consent string.
         */
        const val MORE_PARTNERS_STRING_KEY = "IABTCF_AddtlConsent"
        val PROVIDER_IDS = mapOf(
            AdNetwork.APPLOVIN to 1301, AdNetwork.APPLOVINMAX to 1301, AdNetwork.FACEBOOK to 89,
            AdNetwork.PUBNATIVE to 2977, AdNetwork.IRONSOURCENEW to 2878, AdNetwork.UNITY to 3234,
            AdNetwork.VUNGLE2 to 2707, AdNetwork.KIDOZ to 3183
        )
    }
}
