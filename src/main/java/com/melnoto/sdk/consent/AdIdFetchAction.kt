/*
 * Wraps the advertising ID fetch as a no-argument function so that init can run it on a worker
 * thread.
 */
package com.melnoto.sdk.consent

import android.content.Context

internal class AdIdFetchAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        ConsentHelper2.fetchAdvertisingId(context)
    }
}
