/*
 * Holds an INTEGER as a long and converts it to and from its BER contents octets, its XML text and
 * its printed text.
 */
package com.solnero.asn1j.runtime;

/**
 * INTEGER, in the range of a long.
 */
public class Asn1Integer extends Asn1PrimitiveType {

    public static final Asn1Tag TAG = new Asn1Tag((short) 0, (short) 0, 2);

    public long value;

    public Asn1Integer() {
    }

    public Asn1Integer(long value) {
        this.value = value;
    }

    Asn1Tag getTag() {
        return TAG;
    }

    /** X.690 8.3: two's complement in the fewest octets. */
    byte[] getContents() {
        // The count grows while the bits from the top of the current width down cannot be rebuilt
        // by sign extension. For example, 128 needs 2 octets (0x00 0x80) and -128 needs 1 (0x80).
        int count = 1;
        while (count < 8 && (value >> (8 * count - 1)) != 0 && (value >> (8 * count - 1)) != -1) {
            count++;
        }
        byte[] contents = new byte[count];
        for (int i = 0; i < count; i++) {
            contents[count - 1 - i] = (byte) (value >> (8 * i));
        }
        return contents;
    }

    void setContents(byte[] contents) {
        if (contents.length == 0 || contents.length > 8) {
            throw new Asn1Exception("INTEGER of " + contents.length + " octets");
        }
        // The first octet is read as a signed byte, so its sign extends over the result; more than
        // 8 octets would not fit in a long.
        long v = contents[0];
        for (int i = 1; i < contents.length; i++) {
            v = (v << 8) | (contents[i] & 0xff);
        }
        value = v;
    }

    public void decodeXML(String text, String attribute) throws Asn1Exception {
        try {
            value = Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            throw new Asn1ValueParseException("not an INTEGER: " + text);
        }
    }

    public String toString() {
        return Long.toString(value);
    }
}
