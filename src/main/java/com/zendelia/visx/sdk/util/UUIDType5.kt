package com.zendelia.visx.sdk.util

import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.UUID
import java.util.regex.Pattern

/**
 * Name-based UUIDs of version 5 (SHA-1), RFC 4122 section 4.3.
 */
object UUIDType5 {
    /** The RFC's URL namespace, used when no namespace of the app's own is stored. */
    val defaultNamespace: UUID = UUID.fromString("6ba7b811-9dad-11d1-80b4-00c04fd430c8")

    val uuidPattern: Pattern =
        Pattern.compile("^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$")

    fun nameUUIDFromNamespaceAndString(namespace: UUID, name: String): UUID {
        val digest = MessageDigest.getInstance("SHA-1")
        // The hash covers the namespace's 16 big-endian bytes, then the name in UTF-8.
        digest.update(ByteBuffer.allocate(16).putLong(namespace.mostSignificantBits).putLong(namespace.leastSignificantBits).array())
        val hash = digest.digest(name.toByteArray(Charsets.UTF_8))
        // Puts version 5 in the high nibble of byte 6.
        hash[6] = (hash[6].toInt() and 0x0f or 0x50).toByte()
        // Puts the RFC 4122 variant bits in byte 8.
        hash[8] = (hash[8].toInt() and 0x3f or 0x80).toByte()
        // Only the first 16 of SHA-1's 20 bytes form the UUID.
        val buffer = ByteBuffer.wrap(hash, 0, 16)
        return UUID(buffer.long, buffer.long)
    }
}
