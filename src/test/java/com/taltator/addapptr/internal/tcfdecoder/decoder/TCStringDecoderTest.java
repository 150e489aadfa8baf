/*
 * Checks that TCStringDecoder reads the last-updated time from a TC string's core segment and
 * gives null for a string too short to hold it. coreSegment builds the bits by hand and turns them
 * into bytes, then into URL-safe Base64 without padding or line breaks. The test then appends a
 * second dot-separated segment.
 */
package com.taltator.addapptr.internal.tcfdecoder.decoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TCStringDecoderTest {

    @Test
    public void readsLastUpdatedFromTheCoreSegment() {
        long lastUpdatedDeciseconds = 16_912_345_678L;
        String tcString = coreSegment(lastUpdatedDeciseconds) + ".YAAAAAAAAAAA";

        Date lastUpdated = TCStringDecoder.INSTANCE.getLastUpdated(tcString);

        // The decoder turns deciseconds into milliseconds: 16,912,345,678 * 100 =
        // 1,691,234,567,800 ms.
        assertEquals(lastUpdatedDeciseconds * 100, lastUpdated.getTime());
    }

    @Test
    public void tooShortStringGivesNull() {
        assertNull(TCStringDecoder.INSTANCE.getLastUpdated("CP"));
    }

    /**
     * Version 2 in 6 bits, a created time of 0 in 36 bits, then the last-updated time in 36 bits,
     * padded to whole bytes.
     */
    private static String coreSegment(long lastUpdatedDeciseconds) {
        StringBuilder bits = new StringBuilder();
        append(bits, 2, 6);
        append(bits, 0, 36);
        append(bits, lastUpdatedDeciseconds, 36);
        // The fields take 6 + 36 + 36 = 78 bits, which pad to 80, or 10 bytes.
        while (bits.length() % 8 != 0) {
            bits.append('0');
        }
        byte[] bytes = new byte[bits.length() / 8];
        for (int i = 0; i < bytes.length; i++) {
            // Parsing eight bits in base 2 gives 0 to 255, and the byte cast keeps the low eight
            // bits.
            bytes[i] = (byte) Integer.parseInt(bits.substring(i * 8, i * 8 + 8), 2);
        }
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private static void append(StringBuilder bits, long value, int length) {
        for (int i = length - 1; i >= 0; i--) {
            // Bits are appended most significant first, from bit length-1 down to bit 0; value 2
            // in 6 bits gives 000010.
            bits.append((value >> i & 1) == 1 ? '1' : '0');
        }
    }
}
