// Stand-in for Sourcepoint's CMP library: the configuration builder ("config { ... }").
package com.sourcepoint.cmplibrary.creation

import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.exposed.SpConfig

class SpConfigDataBuilder {
    var accountId = 0
    var propertyId = 0
    var propertyName = ""
    private val campaigns = mutableListOf<CampaignType>()

    operator fun CampaignType.unaryPlus() {
        campaigns.add(this)
    }

    fun build() = SpConfig(accountId, propertyId, propertyName, campaigns)
}

fun config(block: SpConfigDataBuilder.() -> Unit): SpConfig = SpConfigDataBuilder().apply(block).build()
