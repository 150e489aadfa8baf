package com.taltator.addapptr.internal.module

/**
 * Keywords and content URLs an ad request is targeted with.
 */
class TargetingInformation(
    val keywordTargetingMap: Map<String, List<String>>?,
    val contentTargetingUrl: String?,
    val multiContentTargetingUrls: List<String>?
)
