package com.solnero.asn1j.runtime;

import java.util.Arrays;

/**
 * Writes X.690 BER backwards: the array fills from its end, so a value's contents go in first and
 * its tag and length are put in front of them once their length is known. getMsgCopy returns the
 * encoding.
 */
public class Asn1BerEncodeBuffer {

    private byte[] data;

    /** data[offset..] holds what is encoded so far. */
    private int offset;

    public Asn1BerEncodeBuffer() {
        this(256);
    }

    public Asn1BerEncodeBuffer(int size) {
        data = new byte[Math.max(size, 16)];
        offset = data.length;
    }

    /** Puts bytes in front of what is encoded so far and returns their count. */
    int copy(byte[] bytes) {
        if (bytes.length > offset) {
            int used = data.length - offset;
            byte[] grown = new byte[Math.max(data.length * 2, used + bytes.length)];
            System.arraycopy(data, offset, grown, grown.length - used, used);
            offset = grown.length - used;
            data = grown;
        }
        offset -= bytes.length;
        System.arraycopy(bytes, 0, data, offset, bytes.length);
        return bytes.length;
    }

    /** Puts a tag and the definite length len in front and returns the bytes they took. */
    public int encodeTagAndLength(short tagClass, short form, int id, int len) {
        return copy(lengthOctets(len)) + copy(tagOctets(tagClass, form, id));
    }

    public int encodeTagAndLength(Asn1Tag tag, int len) {
        return encodeTagAndLength(tag.mClass, tag.mForm, tag.mIDCode, len);
    }

    /** The encoding, from its first byte. */
    public byte[] getMsgCopy() {
        return Arrays.copyOfRange(data, offset, data.length);
    }

    /** X.690 8.1.2: tag numbers under 31 in one octet, larger ones after 31 in base 128. */
    static byte[] tagOctets(short tagClass, short form, int id) {
        if (id < 31) {
            return new byte[] { (byte) (tagClass | form | id) };
        }
        int groups = 1;
        for (int rest = id >>> 7; rest != 0; rest >>>= 7) {
            groups++;
        }
        byte[] octets = new byte[groups + 1];
        octets[0] = (byte) (tagClass | form | 31);
        for (int i = groups; i >= 1; i--, id >>>= 7) {
            octets[i] = (byte) ((id & 0x7f) | (i < groups ? 0x80 : 0));
        }
        return octets;
    }

    /** X.690 8.1.3: the short form under 128, else the long form; a negative len is indefinite. */
    static byte[] lengthOctets(int len) {
        if (len < 0) {
            return new byte[] { (byte) 0x80 };
        }
        if (len < 128) {
            return new byte[] { (byte) len };
        }
        int count = 0;
        for (int rest = len; rest != 0; rest >>>= 8) {
            count++;
        }
        byte[] octets = new byte[count + 1];
        octets[0] = (byte) (0x80 | count);
        for (int i = count; i >= 1; i--, len >>>= 8) {
            octets[i] = (byte) len;
        }
        return octets;
    }
}
