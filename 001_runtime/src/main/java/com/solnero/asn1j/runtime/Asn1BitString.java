package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.util.Arrays;
import java.util.BitSet;

/**
 * BIT STRING: numbits bits, held in value most significant first (bit 0 is the top bit of
 * value[0]). A type with named bits sets trimZeroBits, so that its trailing zero bits are dropped
 * when it is encoded (X.690 11.2.2, X.691 16). Its XER text is the bits as 0 and 1 characters.
 */
public class Asn1BitString extends Asn1PrimitiveType {

    public static final Asn1Tag TAG = new Asn1Tag((short) 0, (short) 0, 3);

    public byte[] value;

    public int numbits;

    public boolean trimZeroBits;

    public Asn1BitString() {
        value = new byte[0];
    }

    public Asn1BitString(int numbits, byte[] data) {
        this.numbits = numbits;
        value = data;
    }

    public Asn1BitString(boolean[] bits) {
        this();
        for (int i = bits.length - 1; i >= 0; i--) {
            set(i, bits[i]);
        }
    }

    /** Parses X.680 value notation: 'bits'B, or 'hexadecimal digits'H. */
    public Asn1BitString(String text) throws Asn1ValueParseException {
        this();
        String notation = text.trim();
        int end = notation.length() - 2;
        if (end < 1 || notation.charAt(0) != '\'' || notation.charAt(end) != '\''
            || "BH".indexOf(notation.charAt(end + 1)) < 0) {
            throw new Asn1ValueParseException("not a bstring or hstring: " + text);
        }
        setDigits(notation.substring(1, end), notation.charAt(end + 1) == 'B' ? 1 : 4, text);
    }

    public Asn1BitString(BitSet bits) {
        this();
        for (int i = bits.nextSetBit(0); i >= 0; i = bits.nextSetBit(i + 1)) {
            set(i, true);
        }
    }

    /** Sets or clears a bit; a bit past the end lengthens the string. */
    public void set(int bit, boolean on) {
        if (bit >= numbits) {
            numbits = bit + 1;
        }
        if (value == null || value.length < (numbits + 7) / 8) {
            value = Arrays.copyOf(value == null ? new byte[0] : value, (numbits + 7) / 8);
        }
        int mask = 0x80 >>> (bit & 7);
        value[bit >> 3] = (byte) (on ? value[bit >> 3] | mask : value[bit >> 3] & ~mask);
    }

    private boolean get(int bit) {
        return (value[bit >> 3] & (0x80 >>> (bit & 7))) != 0;
    }

    /** The bits that an encoding carries: numbits, less trailing zero bits with trimZeroBits. */
    private int encodedBits() {
        int count = numbits;
        while (trimZeroBits && count > 0 && !get(count - 1)) {
            count--;
        }
        return count;
    }

    /** Replaces the value by digits of bitsPerDigit bits each (1: binary, 4: hexadecimal). */
    private void setDigits(String digits, int bitsPerDigit, String text) throws Asn1ValueParseException {
        String clean = digits.replaceAll("\\s", "");
        value = new byte[(clean.length() * bitsPerDigit + 7) / 8];
        numbits = 0;
        for (char c : clean.toCharArray()) {
            int digit = Character.digit(c, 1 << bitsPerDigit);
            if (digit < 0) {
                throw new Asn1ValueParseException("invalid BIT STRING: " + text);
            }
            for (int k = bitsPerDigit - 1; k >= 0; k--) {
                set(numbits, ((digit >> k) & 1) != 0);
            }
        }
    }

    private String digits(int count) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            text.append(get(i) ? '1' : '0');
        }
        return text.toString();
    }

    Asn1Tag getTag() {
        return TAG;
    }

    /** X.690 8.6: the count of unused bits in the last octet, then the bits, unused ones 0. */
    byte[] getContents() {
        int count = encodedBits();
        byte[] contents = new byte[1 + (count + 7) / 8];
        contents[0] = (byte) ((8 - count % 8) % 8);
        for (int i = 0; i < count; i++) {
            if (get(i)) {
                contents[1 + (i >> 3)] |= (byte) (0x80 >>> (i & 7));
            }
        }
        return contents;
    }

    void setContents(byte[] contents) {
        if (contents.length == 0 || contents[0] < 0 || contents[0] > 7 || (contents.length == 1 && contents[0] != 0)) {
            throw new Asn1Exception("invalid BIT STRING contents");
        }
        numbits = (contents.length - 1) * 8 - contents[0];
        value = Arrays.copyOfRange(contents, 1, contents.length);
    }

    /** X.691 16: a length determinant that counts bits, then the bits. */
    public void decode(Asn1PerDecodeBuffer buffer) throws Asn1Exception, IOException {
        Asn1EncodeBitBuffer bits = new Asn1EncodeBitBuffer();
        numbits = buffer.decodeFragments(1, bits);
        value = bits.getMsgCopy();
    }

    public void encode(Asn1PerEncodeBuffer buffer) throws Asn1Exception, IOException {
        buffer.encodeFragments(value, encodedBits(), 1);
    }

    String getXmlText() {
        return digits(encodedBits());
    }

    /** Sets the value from 0 and 1 characters; white space between them is ignored. */
    public void decodeXML(String text, String attribute) throws Asn1Exception {
        setDigits(text, 1, text);
    }

    /** Whether the text holds named bits rather than 0 and 1 characters. */
    public boolean isNamedBitStr(String text) {
        return !text.matches("[01\\s]*");
    }

    /**
     * Writes the set bits by their names (names[k] for bit bits[k]), separated by spaces, when
     * every set bit has a name; else the bits as 0 and 1 characters.
     */
    public void encode(Asn1XmlEncoder encoder, String name, String ns, String[] names, int[] bits)
        throws Asn1Exception, IOException {
        StringBuilder text = new StringBuilder();
        for (int i = 0, count = encodedBits(); i < count && text != null; i++) {
            if (get(i)) {
                int k = 0;
                while (k < bits.length && bits[k] != i) {
                    k++;
                }
                text = k == bits.length ? null : text.append(text.length() == 0 ? "" : " ").append(names[k]);
            }
        }
        encodeXml(encoder, name, ns, text == null ? getXmlText() : text.toString());
    }

    public String toString() {
        return "'" + digits(numbits) + "'B";
    }
}
