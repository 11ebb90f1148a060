package com.solnero.asn1j.runtime;

/**
 * Writes X.691 PER, the UNALIGNED variant: no field is padded to an octet boundary.
 */
public class Asn1PerEncodeBuffer extends Asn1EncodeBitBuffer {

    /** Length determinants from this count of units on split the units into fragments. */
    static final int FRAGMENT = 16384;

    public Asn1PerEncodeBuffer() {
    }

    /**
     * X.691 constrained whole number: value, from 0 to range - 1, in the fewest bits that
     * hold range - 1.
     */
    public void encodeConsWholeNumber(long value, long range, String name) throws Asn1Exception {
        if (value < 0 || value >= range) {
            throw new Asn1ConsVioException(name, value);
        }
        int numBits = bitsFor(range);
        getTraceHandler().newBitField(name, numBits);
        encodeLongBits(value, numBits);
    }

    static int bitsFor(long range) {
        return 64 - Long.numberOfLeadingZeros(range - 1);
    }

    /**
     * X.691 unconstrained length determinant: count units of unitBits bits each, taken from data, each
     * run behind its length determinant: 8 bits under 128, 16 bits under 16K, else fragments of 16K
     * to 64K units, closed by a run under 16K (which may be empty).
     */
    void encodeFragments(byte[] data, int count, int unitBits) {
        int done = 0;
        int units;
        do {
            int left = count - done;
            if (left >= FRAGMENT) {
                units = Math.min(4, left / FRAGMENT) * FRAGMENT;
                encodeLongBits(0xc0 | (units / FRAGMENT), 8);
            } else if (left >= 128) {
                units = left;
                encodeLongBits(0x8000 | left, 16);
            } else {
                units = left;
                encodeLongBits(left, 8);
            }
            encodeBitsFrom(data, done * unitBits, units * unitBits);
            done += units;
        } while (units >= FRAGMENT);
    }
}
