/*
 * Adapts the AppConsent SDK to the CMPImplementation contract. Construction checks that the SDK
 * classes are present, then parses the stored additional-consent string, initializes or fetches
 * the SDK instance, and reports successful initialization. Each attempt to show the notice
 * installs a listener that tells the delegate about the consent result or the error, then detaches
 * itself. Per-network consent is answered from partner ids parsed from shared preferences, and
 * this list is refreshed whenever consent is given. Delegate calls are skipped while no delegate
 * is set.
 */
package com.taltator.addapptr.consent

import android.app.Activity
import android.content.Context
import android.util.Log
import com.taltator.addapptr.AATKit
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.ManagedConsent.ManagedConsentState
import com.taltator.addapptr.NonIABConsent
import com.taltator.addapptr.internal.CMPImplementation
import com.taltator.addapptr.internal.module.Logger
import com.sfbx.appconsentv3.AppConsent
import com.sfbx.appconsentv3.ui.AppConsentSDK
import com.sfbx.appconsentv3.ui.listener.OnPresentNoticeListener
import com.sfbx.appconsentv3.ui.model.ACConfiguration
import com.sfbx.appconsentv3.ui.model.ACConsentStatus

/**
 * appConsent CMP implementation
 *
 */
class CMPAppConsent(activity: Activity, private val appKey: String) : CMPImplementation() {
    /**
     * Stays null until the initialization callback delivers an instance or an existing one is
     * fetched. SDK calls go through safe calls, so actions taken before then do nothing.
     */
    private var appConsent: AppConsent? = null
    private var delegate: CMPDelegate? = null
    /**
     * Null means no partner string has been read, and every provider lookup then yields WITHHELD.
     */
    private var enabledAdditionalPartners: List<String>? = null

    /**
     * Tries the notice that cannot be closed first, and checks for a notice update only when
     * nothing was displayed.
     */
    override fun showIfNeeded(activity: Activity) {
        tryToDisplayCmpAndCheckUpdateIfNeeded()
    }

    override fun reload(activity: Activity) {
        // Nothing to reload for this CMP
    }

    override fun editConsent(activity: Activity) {
        if (appConsent != null) {
            setOnPresentNoticeListener()
            // didShowCMP fires only when the SDK reports that the closable notice was actually
            // displayed.
            if (appConsent?.tryToDisplayNotice(noticeCanBeClosed = true) == true) {
                delegate?.didShowCMP()
            }
        } else {
            delegate?.onCMPFailedToShow("Consent form not ready")
        }
    }

    override fun setDelegate(delegate: CMPDelegate) {
        this.delegate = delegate
    }

    /**
     * Each listed network maps to a fixed provider id, which is looked up in the parsed partner
     * list.
     */
    public override fun getConsentForNetwork(network: AdNetwork): NonIABConsent =
        when (network) {
            AdNetwork.APPLOVIN, AdNetwork.APPLOVINMAX -> readConsentForProviderId(1301)
            AdNetwork.FACEBOOK -> readConsentForProviderId(89)
            AdNetwork.PUBNATIVE -> readConsentForProviderId(2977)
            AdNetwork.IRONSOURCENEW -> readConsentForProviderId(2878)
            AdNetwork.UNITY -> readConsentForProviderId(3234)
            AdNetwork.VUNGLE2 -> readConsentForProviderId(2707)
            AdNetwork.KIDOZ -> readConsentForProviderId(3183)
            else -> {
                if (Logger.isLoggable(Log.WARN)) {
                    Logger.log(Log.WARN, Logger.formatMessage(this, "No mapping for network $network available, treating consent as withheld"))
                }
                NonIABConsent.WITHHELD
            }
        }

    private fun initCmpModule() {
        // Initializes the SDK only once; if it is already initialized, the existing instance is
        // reused without asking the delegate for UI.
        if (!AppConsentSDK.isSdkInitialized()) {
            val configuration = ACConfiguration.Builder()
                .setForceApplyGDPR(true)
                .setFullScreenMode(true)
                .setNeedToDisplayValidationButtonsVertically(true)
                .build()

            AppConsentSDK.initialize(appKey, configuration) { appConsent ->
                this.appConsent = appConsent
                // The listener is attached as soon as the instance arrives; CMPNeedsUI then lets
                // the delegate trigger display.
                this.setOnPresentNoticeListener()
                delegate?.CMPNeedsUI()
            }
        } else if (appConsent == null) {
            appConsent = AppConsentSDK.getInstance()
        }
    }

    private fun removeCMPCallback() {
        // Detaching after each outcome keeps a later presentation from notifying the delegate
        // twice.
        appConsent?.setOnPresentNoticeListener(null)
    }

    private fun tryToDisplayCMP(): Boolean {
        setOnPresentNoticeListener()
        return if (appConsent?.tryToDisplayNotice(false) == true) {
            delegate?.didShowCMP()
            true
        } else {
            false
        }
    }

    private fun setOnPresentNoticeListener() {
        appConsent?.setOnPresentNoticeListener(object : OnPresentNoticeListener {
            override fun presentConsentError(error: Throwable?) {
                delegate?.onCMPFailedToShow(error?.localizedMessage ?: "Failed to present")
                removeCMPCallback()
            }

            override fun presentConsentGiven() {
                // The partner list is refreshed before the status is computed, so
                // getConsentForNetwork reflects the new choice.
                val application = AATKit.getAdController()?.application
                application?.let { updateMorePartnersData(it) }
                // Accept-all gives OBTAINED; otherwise any ALLOWED consentable gives CUSTOM, and
                // none gives WITHHELD. For example, two of five allowed gives CUSTOM.
                val status =
                    if (appConsent?.userAcceptAll() == true) {
                        ManagedConsentState.OBTAINED
                    } else {
                        val acceptedConsentables = appConsent?.getAllConsentables()
                            ?.filter { it.status == ACConsentStatus.ALLOWED }
                        if (acceptedConsentables?.isNotEmpty() == true) {
                            ManagedConsentState.CUSTOM
                        } else {
                            ManagedConsentState.WITHHELD
                        }
                    }
                delegate?.onConsentUpdated(status)
                removeCMPCallback()
            }
        })
    }

    private fun tryToDisplayCmpAndCheckUpdateIfNeeded() {
        if (!tryToDisplayCMP()) {
            checkIfNoticeHasBeenUpdated()
        }
    }

    private fun checkIfNoticeHasBeenUpdated() {
        // Errors are ignored. When the notice has changed, stored consent is cleared and the
        // non-closable notice is shown again.
        appConsent?.checkForUpdate(onSuccess = { hasNoticeBeenUpdated ->
            if (hasNoticeBeenUpdated) {
                appConsent?.clearConsent()
                tryToDisplayCMP()
            }
        }, onError = { })
    }

    private fun updateMorePartnersData(context: Context) {
        // Reads the app's default preference file, named from the package name.
        val prefs = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
        val moreResponseRaw = prefs.getString(MORE_PARTNERS_STRING_KEY, null)
        // Reset first, so a missing string leaves the list null instead of keeping stale ids.
        enabledAdditionalPartners = null
        if (moreResponseRaw != null) {
            // Partner ids follow the last ~
            val moreResponse = moreResponseRaw.replaceFirst(".*~".toRegex(), "")
            // The greedy pattern strips through the last tilde, so "1~12.34" becomes "12.34" and
            // then ["12", "34"]. With no tilde, the whole string is split.
            enabledAdditionalPartners = moreResponse.split("\\.".toRegex()).toList()
        } else {
            if (Logger.isLoggable(Log.VERBOSE)) {
                Logger.log(Log.VERBOSE, Logger.formatMessage(this, "No more partners string found"))
            }
        }
    }


    private fun readConsentForProviderId(id: Int): NonIABConsent {
        val enabledAdditionalPartners = this.enabledAdditionalPartners
        if (enabledAdditionalPartners != null) {
            // Ids are compared as decimal strings, so 89 matches only an exact "89" entry.
            val contains = enabledAdditionalPartners.contains(id.toString())
            return if (contains) {
                NonIABConsent.OBTAINED
            } else {
                NonIABConsent.WITHHELD
            }
        }
        if (Logger.isLoggable(Log.WARN)) {
            Logger.log(Log.WARN, Logger.formatMessage(this, "Enabled additional partners list is not available"))
        }
        return NonIABConsent.WITHHELD
    }

    companion object {
        private const val MORE_PARTNERS_STRING_KEY = "IABTCF_AddtlConsent"
    }

    init {
        if (checkRequiredClasses(
                "com.sfbx.appconsentv3.AppConsent",
                "com.sfbx.appconsentv3.ui.AppConsentSDK",
                "com.sfbx.appconsentv3.ui.listener.OnPresentNoticeListener",
                "com.sfbx.appconsentv3.ui.model.ACConfiguration"
            )
        ) {
            // Partner data is loaded before SDK initialization, so lookups can use a string stored
            // in an earlier session.
            updateMorePartnersData(activity)

            initCmpModule()

            // Reached only when every listed class is found; otherwise nothing is initialized.
            onSuccessfulInitialization()
        }
    }
}
