// Stand-in for the AppConsent CMP: the consent notice of an initialised SDK. Displaying the notice
// stores the answer of the stand-in user and reports it on the main looper; the consentables are
// the purposes of that answer.
package com.sfbx.appconsentv3

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.sfbx.appconsentv3.ui.listener.OnPresentNoticeListener
import com.sfbx.appconsentv3.ui.model.ACConsentStatus
import com.sfbx.appconsentv3.ui.model.Consentable
import user.ConsentUser

class AppConsent internal constructor(private val context: Context) {
    private var listener: OnPresentNoticeListener? = null
    private var answered = false

    /**
     * Displays the notice when the user has not answered yet, or always when it can be closed.
     */
    fun tryToDisplayNotice(noticeCanBeClosed: Boolean): Boolean {
        if (answered && !noticeCanBeClosed) return false
        val shownTo = listener
        Handler(Looper.getMainLooper()).post {
            if (ConsentUser.answer(context)) {
                answered = true
                shownTo?.presentConsentGiven()
            } else {
                shownTo?.presentConsentError(IllegalStateException("The notice was closed without an answer"))
            }
        }
        return true
    }

    fun setOnPresentNoticeListener(listener: OnPresentNoticeListener?) {
        this.listener = listener
    }

    fun userAcceptAll(): Boolean = getAllConsentables().let { all -> all.isNotEmpty() && all.all { it.status == ACConsentStatus.ALLOWED } }

    fun getAllConsentables(): List<Consentable> = ConsentUser.purposeConsents().orEmpty().map {
        Consentable(if (it == '1') ACConsentStatus.ALLOWED else ACConsentStatus.DISALLOWED)
    }

    /**
     * Always reports no update and never errs here; the real SDK can report either.
     */
    fun checkForUpdate(onSuccess: (Boolean) -> Unit, onError: (Throwable) -> Unit) {
        Handler(Looper.getMainLooper()).post { onSuccess(false) }
    }

    fun clearConsent() {
        answered = false
    }
}
