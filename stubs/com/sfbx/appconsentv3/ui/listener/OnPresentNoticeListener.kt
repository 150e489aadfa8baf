// Stand-in for the AppConsent CMP: the listener of a displayed notice.
package com.sfbx.appconsentv3.ui.listener

interface OnPresentNoticeListener {
    fun presentConsentError(error: Throwable?)
    fun presentConsentGiven()
}
