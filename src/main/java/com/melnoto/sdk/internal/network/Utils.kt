/*
 * Reads a whole input stream into one string, 256 characters at a time, then closes it.
 */
package com.melnoto.sdk.internal.network

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

internal object Utils {
  fun stringFromStream(responseStream: InputStream): String {
    var reader: BufferedReader? = null
    val builder = StringBuilder()

    reader = BufferedReader(InputStreamReader(responseStream))

    val buffer = CharArray(256)
    var length = buffer.size
    // Only the count returned by read is appended, so a short last chunk adds no stale characters.
    while ((reader.read(buffer, 0, buffer.size)).also { length = it } != -1) {
      builder.append(buffer, 0, length)
    }
    reader.close()

    return builder.toString()
  }
}
