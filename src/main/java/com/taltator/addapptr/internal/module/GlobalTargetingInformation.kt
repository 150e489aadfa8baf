package com.taltator.addapptr.internal.module

/**
 * Targeting set for the whole app, used where a placement sets none; the server's keywords come
 * with the rules.
 */
object GlobalTargetingInformation {
    var keywordTargetingMap: Map<String, List<String>>? = null
    /**
     * The server's keywords are kept in their own field, apart from the app's map.
     */
    var keywordTargetingFromServer: Map<String, List<String>>? = null
    var contentTargetingUrl: String? = null
    var multiContentTargetingUrls: List<String>? = null
    var publisherProvidedId: String? = null
}
