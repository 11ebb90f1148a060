package com.solnero.asn1j.runtime;

/**
 * Bit and digit helpers of the NAS encoders.
 */
public class Asn1Util {

    public static int rotateLeft(int value, int distance) {
        return Integer.rotateLeft(value, distance);
    }

    /**
     * The TBCD nibble of a digit: 0 to 9, then * # a b c as 0xa to 0xe, and NUL as the 0xf filler.
     */
    public static byte tbcdCharToBin(char digit) {
        int index = "0123456789*#abc\0".indexOf(digit);
        if (index < 0) {
            throw new IllegalArgumentException("invalid character");
        }
        return (byte) index;
    }
}
