package com.zendelia.visx.sdk.util.id

/**
 * The first party id: a name-based UUID of the stored user id (`visxSharedUserId`), used when no
 * advertising id is available.
 */
object FirstPartyID {
    /**
     * Tag for this id's log entries.
     */
    const val TAG = "FirstPartyID"
}
