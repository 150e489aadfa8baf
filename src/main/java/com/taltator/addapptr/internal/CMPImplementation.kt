package com.taltator.addapptr.internal

import android.app.Activity
import com.taltator.addapptr.AdNetwork
import com.taltator.addapptr.ManagedConsent
import com.taltator.addapptr.NonIABConsent
import com.taltator.addapptr.internal.module.Logger

/**
 * A consent platform (CMP) that a [ManagedConsent] drives. Each platform reports through its
 * [CMPDelegate]; it counts as usable once its library was found and it called
 * [onSuccessfulInitialization].
 */
abstract class CMPImplementation {

    interface CMPDelegate {
        fun CMPNeedsUI()
        fun didShowCMP()
        fun onCMPFailedToLoad(error: String)
        fun onCMPFailedToShow(error: String)
        fun onConsentUpdated(state: ManagedConsent.ManagedConsentState)
    }

    /**
     * Set only by onSuccessfulInitialization and never reset.
     */
    internal var isInitialized = false
        private set

    abstract fun showIfNeeded(activity: Activity)
    abstract fun editConsent(activity: Activity)
    abstract fun reload(activity: Activity)
    abstract fun setDelegate(delegate: CMPDelegate)
    abstract fun getConsentForNetwork(network: AdNetwork): NonIABConsent

    /**
     * Whether every named class of the platform's library is present.
     */
    protected fun checkRequiredClasses(vararg classNames: String): Boolean = classNames.all {
        try {
            Class.forName(it)
            true
        } catch (e: ClassNotFoundException) {
            Logger.error(this, "Consent platform class $it is missing", e)
            false
        }
    }

    protected fun onSuccessfulInitialization() {
        isInitialized = true
    }
}
