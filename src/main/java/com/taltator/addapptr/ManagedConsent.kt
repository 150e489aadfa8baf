package com.taltator.addapptr

import android.app.Activity
import com.taltator.addapptr.internal.CMPImplementation
import com.taltator.addapptr.internal.ConsentHelper
import com.taltator.addapptr.internal.tcfdecoder.decoder.TCStringDecoder
import java.util.concurrent.TimeUnit

/**
 * Consent the user gives in a consent platform (CMP): per-network consent is the platform's, and
 * the platform's calls reach the app's delegate.
 */
class ManagedConsent(
    private val cmp: CMPImplementation,
    activity: Activity,
    private val delegate: ManagedConsentDelegate,
    private val showIfNeededSetting: ShowIfNeededSetting
) : Consent() {

    interface ManagedConsentDelegate {
        /**
         * The platform has a form for the user; show it with [showIfNeeded].
         */
        fun managedConsentNeedsUserInterface(managedConsent: ManagedConsent)
        fun managedConsentCMPFinished(state: ManagedConsentState)
        fun managedConsentCMPFailedToLoad(managedConsent: ManagedConsent, error: String)
        fun managedConsentCMPFailedToShow(managedConsent: ManagedConsent, error: String)
    }

    enum class ManagedConsentState { OBTAINED, WITHHELD, CUSTOM, UNKNOWN }

    /**
     * Whether the delegate hears that the platform needs the user. The rules carry no consent
     * setting, so server-side control leaves it to the platform, as ALWAYS does.
     */
    enum class ShowIfNeededSetting { ALWAYS, NEVER, SERVER_SIDE_CONTROL }

    /**
     * Null until the platform reports a result; until then the stored consent state is used.
     */
    private var state: ManagedConsentState? = null

    init {
        cmp.setDelegate(object : CMPImplementation.CMPDelegate {
            override fun CMPNeedsUI() {
                // ALWAYS and SERVER_SIDE_CONTROL both pass the call on; only NEVER keeps it from
                // the delegate.
                if (showIfNeededSetting != ShowIfNeededSetting.NEVER) {
                    delegate.managedConsentNeedsUserInterface(this@ManagedConsent)
                }
            }

            // Nothing is passed on when the form opens.
            override fun didShowCMP() {}

            override fun onCMPFailedToLoad(error: String) = delegate.managedConsentCMPFailedToLoad(this@ManagedConsent, error)

            override fun onCMPFailedToShow(error: String) = delegate.managedConsentCMPFailedToShow(this@ManagedConsent, error)

            // Kept so isConsentOptIn and showIfNeededOrRejected use the newest answer rather than
            // the stored one.
            override fun onConsentUpdated(state: ManagedConsentState) {
                this@ManagedConsent.state = state
                delegate.managedConsentCMPFinished(state)
            }
        })
        // This is reported from inside the constructor, so the delegate must already take calls
        // before this object is fully built.
        if (!cmp.isInitialized) {
            delegate.managedConsentCMPFailedToLoad(this, "The consent platform's library is missing")
        }
    }

    fun showIfNeeded(activity: Activity) = cmp.showIfNeeded(activity)

    /**
     * Also asks again when the user withheld consent at least [daysAgo] days ago, by the last
     * update of the stored TC string.
     */
    fun showIfNeededOrRejected(daysAgo: Int, activity: Activity) {
        // Null when no TC string is stored or it has no date. The form is then only shown if
        // needed.
        val lastUpdated = ConsentHelper.getConsentString()?.let { TCStringDecoder.getLastUpdated(it) }
        val withheld = (state ?: ConsentHelper.storedConsentState) == ManagedConsentState.WITHHELD
        // With daysAgo 30 the limit is 2,592,000,000 ms. With daysAgo 0, any refusal asks again at
        // once.
        if (withheld && lastUpdated != null &&
            System.currentTimeMillis() - lastUpdated.time >= TimeUnit.DAYS.toMillis(daysAgo.toLong())
        ) {
            cmp.editConsent(activity)
        } else {
            cmp.showIfNeeded(activity)
        }
    }

    fun editConsent(activity: Activity) = cmp.editConsent(activity)

    fun reload(activity: Activity) = cmp.reload(activity)

    /**
     * Per-network consent comes from the platform, not from state.
     */
    override fun getConsentForNetwork(network: AdNetwork): NonIABConsent = cmp.getConsentForNetwork(network)

    override fun isConsentOptIn() = (state ?: ConsentHelper.storedConsentState) == ManagedConsentState.OBTAINED
}
