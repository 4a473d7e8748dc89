/*
 * Checks two DER steps: an object identifier written as base-128 arcs, and a SEQUENCE whose
 * 300-byte content needs a long-form length that readLength parses back.
 */
package com.dravomex.dynamicpdf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class DerEncoderTest {

    @Test
    public void objectIdentifierIsEncodedInBase128Arcs() {
        // 1.2.840.113549.1.7.1 (PKCS#7 data)
        assertArrayEquals(new byte[] { 6, 9, 0x2A, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xF7, 0x0D, 1, 7, 1 },
                new OidEncoder().encode("1.2.840.113549.1.7.1"));
    }

    @Test
    public void longContentGetsALongFormLengthThatReadsBack() throws Exception {
        // 300 is over 127, so 0x82 announces two length bytes, 0x01 0x2C; 1 tag byte + 3 length
        // bytes + 300 content bytes gives 304.
        byte[] element = SequenceEncoder.wrap(new byte[300]);
        assertEquals(0x30, element[0]);
        assertEquals((byte) 0x82, element[1]);
        assertEquals(1, element[2]);
        assertEquals(0x2C, element[3]);
        assertEquals(304, element.length);
        // The stream starts past the tag byte, so readLength begins at the length field.
        ByteArrayInputStream in = new ByteArrayInputStream(element, 1, element.length - 1);
        assertEquals(300, DerEncoder.readLength(in));
    }
}
