/*
 * Checks the basic X.690 BER and X.691 PER rules that the identification codecs build on: INTEGER
 * width, OBJECT IDENTIFIER arc packing, long-form tags and lengths, and the PER length determinant
 * with fragments. Each test encodes known values, compares the exact octets, then decodes them
 * back and expects equal values. Malformed inputs must raise Asn1Exception. The ber helper gives
 * every BER case the same encode path.
 */
package com.solnero.asn1j.runtime;

import static com.solnero.asn1j.runtime.Asn1CHARACTER_STRING_identificationTest.bytes;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/** The X.690 and X.691 rules under the identification codecs. */
public class Asn1CodecRulesTest {

    /**
     * Encodes a single value with its tag and length (the expected arrays start with tag 2 or 6
     * and a length octet) and returns a copy of the octets written.
     */
    static byte[] ber(Asn1PrimitiveType value) {
        Asn1BerEncodeBuffer buffer = new Asn1BerEncodeBuffer(16);
        value.encode(buffer, true);
        return buffer.getMsgCopy();
    }

    @Test
    public void integerTakesFewestTwosComplementOctets() throws Exception {
        long[] values = { 0, 127, 128, -128, -129, Long.MIN_VALUE };
        // 128 needs a leading 00 because 80 alone reads back as -128; -129 is FF 7F;
        // Long.MIN_VALUE fills all 8 octets.
        byte[][] expected = { bytes(2, 1, 0), bytes(2, 1, 0x7F), bytes(2, 2, 0, 0x80), bytes(2, 1, 0x80),
            bytes(2, 2, 0xFF, 0x7F), bytes(2, 8, 0x80, 0, 0, 0, 0, 0, 0, 0) };
        for (int i = 0; i < values.length; i++) {
            assertArrayEquals(expected[i], ber(new Asn1Integer(values[i])));
            Asn1Integer decoded = new Asn1Integer();
            decoded.decode(new Asn1BerDecodeBuffer(expected[i]), true, 0);
            assertEquals(values[i], decoded.value);
        }
        // Zero content octets are no valid INTEGER, so the decoder must refuse them rather than
        // read 0.
        assertThrows(Asn1Exception.class, () -> new Asn1Integer().decode(new Asn1BerDecodeBuffer(bytes(2, 0)), true, 0));
    }

    @Test
    public void objectIdentifierArcsUseBase128() throws Exception {
        // The first two arcs merge as 2*40+999 = 1079 = 8*128+55, giving 88 37; 16384 = 1*128^2
        // gives 81 80 00; that makes 5 content octets.
        byte[] encoded = bytes(6, 5, 0x88, 0x37, 0x81, 0x80, 0x00);
        assertArrayEquals(encoded, ber(new Asn1ObjectIdentifier(new int[] { 2, 999, 16384 })));
        Asn1ObjectIdentifier decoded = new Asn1ObjectIdentifier();
        decoded.decode(new Asn1BerDecodeBuffer(encoded), true, 0);
        assertEquals("2.999.16384", decoded.toString());
        // With a first arc of 1, a second arc of 40 cannot be packed, so encoding must throw.
        assertThrows(Asn1Exception.class, () -> ber(new Asn1ObjectIdentifier(new int[] { 1, 40 })));
        // 0x81 sets the continuation bit, but no octet follows it.
        assertThrows(Asn1Exception.class, () -> new Asn1ObjectIdentifier()
            .decode(new Asn1BerDecodeBuffer(bytes(6, 1, 0x81)), true, 0));
    }

    @Test
    public void berTagsAndLengthsTakeLongForms() throws Exception {
        Asn1BerEncodeBuffer buffer = new Asn1BerEncodeBuffer();
        // The content is copied first because the header is expected to land in front of it.
        buffer.copy(new byte[200]);
        // 5 header octets: the tag number 200 above 30 takes the 0x1F marker plus 81 48
        // (1*128+72), and length 200 above 127 takes 81 C8.
        assertEquals(5, buffer.encodeTagAndLength((short) 128, (short) 0, 200, 200));
        byte[] encoded = buffer.getMsgCopy();
        assertArrayEquals(bytes(0x9F, 0x81, 0x48, 0x81, 0xC8), java.util.Arrays.copyOf(encoded, 5));
        Asn1Tag tag = new Asn1Tag();
        assertEquals(200, new Asn1BerDecodeBuffer(encoded).decodeTagAndLength(tag));
        assertEquals(true, tag.equals((short) 128, (short) 0, 200));
        // The octets carry INTEGER tag 2, which does not match NULL, so decoding must fail.
        assertThrows(Asn1Exception.class, () -> new Asn1Null().decode(new Asn1BerDecodeBuffer(bytes(2, 0)), true, 0));
    }

    @Test
    public void perLengthDeterminantTakesLongFormAndFragments() throws Exception {
        for (int arcs : new int[] { 200, 40000 }) {
            int[] value = new int[arcs];
            // Arcs 1 and 0 share the single octet 40 and each zero arc after them adds one octet,
            // so the content is arcs-1 octets long.
            value[0] = 1;
            Asn1PerEncodeBuffer buffer = new Asn1PerEncodeBuffer();
            new Asn1ObjectIdentifier(value).encode(buffer);
            byte[] encoded = buffer.getMsgCopy();
            // 199 octets: 10 then 14 bits; 39999 octets: a fragment of 2 x 16K, then 7231 octets
            assertEquals(arcs == 200 ? 0x80 : 0xC2, encoded[0] & 0xff);
            Asn1ObjectIdentifier decoded = new Asn1ObjectIdentifier();
            decoded.decode(new Asn1PerDecodeBuffer(encoded));
            assertArrayEquals(value, decoded.value);
        }
    }
}
