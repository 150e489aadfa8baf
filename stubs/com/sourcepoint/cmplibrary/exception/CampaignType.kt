// Stand-in for Sourcepoint's CMP library: the consent campaigns.
package com.sourcepoint.cmplibrary.exception

enum class CampaignType { GDPR, CCPA }
