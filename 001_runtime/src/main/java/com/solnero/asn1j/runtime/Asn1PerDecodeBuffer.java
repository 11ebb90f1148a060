package com.solnero.asn1j.runtime;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads X.691 PER, the UNALIGNED variant that Asn1PerEncodeBuffer writes.
 */
public class Asn1PerDecodeBuffer extends Asn1DecodeBuffer {

    private int currentByte;

    private int bitsLeft;

    public Asn1PerDecodeBuffer(byte[] data) {
        this(new ByteArrayInputStream(data));
    }

    public Asn1PerDecodeBuffer(InputStream in) {
        super(in);
    }

    /** Reads numBits bits, most significant first. */
    long decodeBits(int numBits) throws IOException {
        long value = 0;
        for (; numBits > 0; numBits--) {
            if (bitsLeft == 0) {
                currentByte = read();
                bitsLeft = 8;
            }
            value = (value << 1) | ((currentByte >> --bitsLeft) & 1);
        }
        return value;
    }

    /**
     * X.691 constrained whole number: read in the fewest bits that hold range - 1. It is not checked
     * against range here: the caller decides what a value past it means.
     */
    public long decodeConsWholeNumber(long range, String name) throws Asn1Exception, IOException {
        return decodeBits(Asn1PerEncodeBuffer.bitsFor(range));
    }

    /**
     * Reads what Asn1PerEncodeBuffer.encodeFragments writes: the units behind each length
     * determinant go into out. Returns the count of units.
     */
    int decodeFragments(int unitBits, Asn1EncodeBitBuffer out) throws Asn1Exception, IOException {
        int total = 0;
        int units;
        do {
            int first = (int) decodeBits(8);
            if ((first & 0x80) == 0) {
                units = first;
            } else if ((first & 0x40) == 0) {
                units = ((first & 0x3f) << 8) | (int) decodeBits(8);
            } else {
                units = (first & 0x3f) * Asn1PerEncodeBuffer.FRAGMENT;
                if (units == 0 || units > 4 * Asn1PerEncodeBuffer.FRAGMENT) {
                    throw new Asn1Exception("invalid length determinant in byte " + byteCount);
                }
            }
            for (long bit = (long) units * unitBits; bit > 0; bit--) {
                out.encodeBit(decodeBits(1) != 0);
            }
            total += units;
        } while (units >= Asn1PerEncodeBuffer.FRAGMENT);
        return total;
    }
}
