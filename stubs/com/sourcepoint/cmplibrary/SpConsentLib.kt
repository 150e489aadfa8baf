// Stand-in for Sourcepoint's CMP library: the consent library.
package com.sourcepoint.cmplibrary

import android.view.View
import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.PMTab

interface SpConsentLib {
    fun loadMessage()
    fun showView(view: View)
    fun removeView(view: View)
    fun loadPrivacyManager(pmId: String, pmTab: PMTab, campaignType: CampaignType)
}
