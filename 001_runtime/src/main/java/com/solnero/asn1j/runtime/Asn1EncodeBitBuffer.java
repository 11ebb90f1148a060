package com.solnero.asn1j.runtime;

import java.util.Arrays;

/**
 * Writes bit fields, most significant bit first, into a growing byte array. getBitOffsetInByte
 * gives the place of the next bit in its byte: 7 at a byte boundary, counting down to 0. The
 * trace handler records the named bit fields written. getMsgCopy returns the bytes, the last
 * one padded with zero bits.
 */
public class Asn1EncodeBitBuffer {

    private byte[] data;

    /** Bits written so far. */
    int bitCount;

    private final Asn1TraceHandler traceHandler = new Asn1TraceHandler(this);

    public Asn1EncodeBitBuffer() {
        this(64);
    }

    public Asn1EncodeBitBuffer(int size) {
        data = new byte[Math.max(size, 1)];
    }

    public int getBitOffsetInByte() {
        return 7 - (bitCount & 7);
    }

    /** Writes the low numBits bits of value, most significant first. */
    public void encodeLongBits(long value, int numBits) {
        int needed = (bitCount + numBits + 7) >> 3;
        if (needed > data.length) {
            data = Arrays.copyOf(data, Math.max(needed, data.length * 2));
        }
        for (int i = numBits - 1; i >= 0; i--, bitCount++) {
            if (((value >>> i) & 1) != 0) {
                data[bitCount >> 3] |= (byte) (0x80 >>> (bitCount & 7));
            }
        }
    }

    /** Writes the top numBits bits of value. */
    public void encodeBits(byte value, int numBits) {
        encodeLongBits((value & 0xff) >>> (8 - numBits), numBits);
    }

    public void encodeBit(boolean bit) {
        encodeLongBits(bit ? 1 : 0, 1);
    }

    /** Writes numBits bits of src, from bit fromBit on (bit 0 is the top bit of src[0]). */
    void encodeBitsFrom(byte[] src, int fromBit, int numBits) {
        for (int i = fromBit; i < fromBit + numBits; i++) {
            encodeBit((src[i >> 3] & (0x80 >>> (i & 7))) != 0);
        }
    }

    public Asn1TraceHandler getTraceHandler() {
        return traceHandler;
    }

    public byte[] getMsgCopy() {
        return Arrays.copyOf(data, (bitCount + 7) >> 3);
    }
}
