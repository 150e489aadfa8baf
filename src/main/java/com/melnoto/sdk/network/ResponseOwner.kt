package com.melnoto.sdk.network

import com.melnoto.sdk.core.Logger2

/**
 * The log identity of one ad request, under which its responses are logged.
 */
class ResponseOwner : Logger2 {
    override val tag: String
        get() = "RTBAdRequest"
}
