/*
 * Checks that Conversor converts ints to bytes in big-endian order, including a negative value and
 * a read at an offset. It also checks that KB and MB sizes keep their fraction.
 */
package com.zalnetor.atica.htc.core.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ConversorTest
{
    @Test
    void bytesRoundTripBigEndian()
    {
        assertArrayEquals(new byte[] {1, 2, 3, 4}, Conversor.int2Byte(0x01020304));
        assertEquals(-2, Conversor.byte2Int(Conversor.int2Byte(-2)));
        // Offset 1 skips the leading 9.
        assertEquals(0x01020304, Conversor.byte2Int(new byte[] {9, 1, 2, 3, 4}, 1));
    }

    @Test
    void sizesKeepTheFraction()
    {
        assertEquals("1.5", Conversor.getSizeKB(1536));
        assertEquals("0.5", Conversor.getSizeKB(512));
        // 3 MiB minus one byte is 2.999999 MB; 2.99, not 3, shows the fraction is cut rather than
        // rounded.
        assertEquals("2.99", Conversor.getSizeMB(3 * 1048576 - 1));
    }
}
