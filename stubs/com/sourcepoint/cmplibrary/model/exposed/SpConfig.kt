// Stand-in for Sourcepoint's CMP library: the account, property and campaigns to ask for.
package com.sourcepoint.cmplibrary.model.exposed

import com.sourcepoint.cmplibrary.exception.CampaignType

class SpConfig(val accountId: Int, val propertyId: Int, val propertyName: String, val campaigns: List<CampaignType>)
