/*
 * Decodes the first dot-separated segment of a TC consent string from URL-safe Base64 and reads a
 * 36-bit field at a fixed bit offset, turning it into a Date. getLastUpdated drives the flow,
 * while readBits36 assembles the value high bits first across byte boundaries, using the two byte
 * helpers for the partial first and last bytes.
 */
package com.taltator.addapptr.internal.tcfdecoder.decoder

import android.util.Base64
import com.taltator.addapptr.internal.module.Logger
import java.util.Date

/**
 * Reads the last-updated timestamp out of a TC consent string.
 */
internal object TCStringDecoder {

    private const val LAST_UPDATED_OFFSET = 42;

    fun getLastUpdated(consentString: String): Date? {
        return try {
            // Only the segment before the first dot is decoded; a string with no dot is used
            // whole.
            val tcString = consentString.split('.')[0]
            val buffer: ByteArray = Base64.decode(tcString, Base64.URL_SAFE)
            val lastUpdatedDeci = readBits36(buffer, LAST_UPDATED_OFFSET)
            // The field is taken as tenths of a second, so multiplying by 100 gives the
            // milliseconds Date expects.
            Date(lastUpdatedDeci * 100)
        } catch (e: Exception) {
            Logger.loge(
                "TCStringDecoder",
                "Exception encountered when parsing consent string for update timestamp",
                e
            )
            // Any failure, such as malformed Base64 or a buffer too short for the field, is logged
            // and returned as null instead of thrown.
            return null
        }
    }

    // Reads a 36-bit value starting at the given bit offset of the buffer.
    private fun readBits36(buffer: ByteArray, offset: Int): Long {
        var result = 0L
        // With offset 42: byteOffset 5 and bitOffset 2, so bitLength2 is 6 and the else branch
        // runs: 6 bits from byte 5, bytes 6 to 8 shifted by 22, 14 and 6, then the top 6 bits of
        // byte 9, which makes 36 bits.
        val byteOffset = offset ushr 3
        val bitOffset = offset % 8

        val bitLength2 = 8 - bitOffset

        var shiftAmount = 0
        // With fewer than 4 bits left in the first byte, the field spans six bytes and ends with
        // bitOffset - 4 bits; otherwise it spans five and ends with bitOffset + 4 bits.
        if (bitLength2 < 4) {
            // unsafeReadLsb has already moved the bits up by bitOffset, so the further shift by 28
            // puts them at the top of the 36 bits.
            result = result or (unsafeReadLsb(buffer[byteOffset], bitOffset, bitLength2).toLong() and 0xFF).shl(28)
            shiftAmount = bitOffset + 20
            // Masking with 0xFF after widening to Long keeps negative bytes from sign-extending
            // into the higher bits.
            result = result or ((buffer[byteOffset + 1].toLong() and 0xFF).shl(shiftAmount))
            shiftAmount = bitOffset + 12
            result = result or ((buffer[byteOffset + 2].toLong() and 0xFF).shl(shiftAmount))
            shiftAmount = bitOffset + 4
            result = result or ((buffer[byteOffset + 3].toLong() and 0xFF).shl(shiftAmount))
            shiftAmount = bitOffset - 4
            result = result or ((buffer[byteOffset + 4].toLong() and 0xFF).shl(shiftAmount))
            result = result or ((unsafeReadMsb(buffer[byteOffset + 5], 0, shiftAmount).toLong() and 0xFF))
        } else {
            result = result or (unsafeReadLsb(buffer[byteOffset], bitOffset, bitLength2).toLong() and 0xFF).shl(28)
            shiftAmount = bitOffset + 20
            result = result or ((buffer[byteOffset + 1].toLong() and 0xFF).shl(shiftAmount))
            shiftAmount = bitOffset + 12
            result = result or ((buffer[byteOffset + 2].toLong() and 0xFF).shl(shiftAmount))
            shiftAmount = bitOffset + 4
            result = result or ((buffer[byteOffset + 3].toLong() and 0xFF).shl(shiftAmount))
            result = result or (unsafeReadMsb(buffer[byteOffset + 4], 0, bitOffset + 4).toLong() and 0xFF)
        }
        return result
    }

    /**
     * Keeps the low length bits and moves them up by offset, cut to a byte; a zero length returns
     * the byte unchanged.
     */
    private fun unsafeReadLsb(from: Byte, offset: Int, length: Int): Byte {
        if (length == 0) {
            return from
        }
        return ((from.toInt() and ((1 shl length) - 1)) shl offset).toByte()
    }

    /**
     * Returns length bits starting offset bits below the top bit, right-aligned; a zero length
     * returns 0.
     */
    private fun unsafeReadMsb(from: Byte, offset: Int, length: Int): Byte {
        if (length == 0) {
            return 0
        }
        return (((from.toInt() ushr (8 - length - offset)) and ((1 shl length) - 1))).toByte()
    }
}
