package com.solnero.asn1j.runtime;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * OBJECT IDENTIFIER: value holds the arcs, at least two, each in the range of an int. Its text is
 * the arcs joined by dots, as in 1.2.840.
 */
public class Asn1ObjectIdentifier extends Asn1PrimitiveType {

    public static final Asn1Tag TAG = new Asn1Tag((short) 0, (short) 0, 6);

    public int[] value;

    public Asn1ObjectIdentifier() {
    }

    public Asn1ObjectIdentifier(int[] value) {
        this.value = value;
    }

    Asn1Tag getTag() {
        return TAG;
    }

    /**
     * X.690 8.19: the first two arcs X and Y as one subidentifier 40 * X + Y (X at most 2, Y under
     * 40 unless X is 2), then the others; each in base 128, high groups first, bit 8 set on all but
     * the last octet.
     */
    byte[] getContents() {
        if (value == null || value.length < 2 || value[0] < 0 || value[0] > 2 || value[1] < 0
            || (value[0] < 2 && value[1] > 39)) {
            throw new Asn1Exception("invalid OBJECT IDENTIFIER " + this);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 1; i < value.length; i++) {
            long arc = i == 1 ? 40L * value[0] + value[1] : value[i];
            if (arc < 0) {
                throw new Asn1Exception("invalid OBJECT IDENTIFIER " + this);
            }
            for (int shift = 35; shift > 0; shift -= 7) {
                if ((arc >>> shift) != 0) {
                    out.write((int) ((arc >>> shift) & 0x7f) | 0x80);
                }
            }
            out.write((int) (arc & 0x7f));
        }
        return out.toByteArray();
    }

    void setContents(byte[] contents) {
        int[] arcs = new int[contents.length + 1];
        int count = 0;
        long arc = 0;
        for (int i = 0; i < contents.length; i++) {
            arc = (arc << 7) | (contents[i] & 0x7f);
            if (arc > Integer.MAX_VALUE + 80L) {
                throw new Asn1Exception("OBJECT IDENTIFIER arc too large");
            }
            if ((contents[i] & 0x80) == 0) {
                if (count == 0) {
                    arcs[count++] = arc < 80 ? (int) arc / 40 : 2;
                    arc -= 40L * arcs[0];
                }
                if (arc > Integer.MAX_VALUE) {
                    throw new Asn1Exception("OBJECT IDENTIFIER arc too large");
                }
                arcs[count++] = (int) arc;
                arc = 0;
            }
        }
        if (count == 0 || (contents[contents.length - 1] & 0x80) != 0) {
            throw new Asn1Exception("invalid OBJECT IDENTIFIER contents");
        }
        value = Arrays.copyOf(arcs, count);
    }

    /** Parses the arcs joined by dots. */
    public void decodeXML(String text, String attribute) throws Asn1Exception {
        String[] arcs = text.trim().split("\\.", -1);
        int[] parsed = new int[arcs.length];
        for (int i = 0; i < arcs.length; i++) {
            if (arcs.length < 2 || !arcs[i].matches("[0-9]{1,10}") || Long.parseLong(arcs[i]) > Integer.MAX_VALUE) {
                throw new Asn1ValueParseException("not an OBJECT IDENTIFIER: " + text);
            }
            parsed[i] = Integer.parseInt(arcs[i]);
        }
        value = parsed;
    }

    public String toString() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; value != null && i < value.length; i++) {
            text.append(i == 0 ? "" : ".").append(value[i]);
        }
        return text.toString();
    }
}
