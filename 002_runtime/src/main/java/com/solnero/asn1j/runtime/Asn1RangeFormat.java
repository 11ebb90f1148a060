package com.solnero.asn1j.runtime;

/**
 * One range format of the ARFCN frequency lists, as Asn1NasUtil builds and reads it: the running
 * bit offsets of the tree levels, the range, the bits of a value on the first level, the bits
 * before the tree, and the bits that the list takes in its first octet.
 */
class Asn1RangeFormat {

    final int[] total_bits;

    final int range;

    final int bitsPerValue;

    final int leadingBits;

    final int startBit;

    Asn1RangeFormat(int[] total_bits, int range, int bitsPerValue, int leadingBits, int startBit) {
        this.total_bits = total_bits;
        this.range = range;
        this.bitsPerValue = bitsPerValue;
        this.leadingBits = leadingBits;
        this.startBit = startBit;
    }
}
