package com.solnero.asn1j.runtime;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the named bit fields that an encode bit buffer writes: each field's name, first bit and
 * bit count.
 */
public class Asn1TraceHandler {

    public static class BitField {

        public final String name;

        public final int offset;

        public int count;

        BitField(String name, int offset, int count) {
            this.name = name;
            this.offset = offset;
            this.count = count;
        }
    }

    private final Asn1EncodeBitBuffer buffer;

    private final List<BitField> fields = new ArrayList<>();

    Asn1TraceHandler(Asn1EncodeBitBuffer buffer) {
        this.buffer = buffer;
    }

    /** Starts a field at the buffer's next bit; count is its size, or 0 while not yet known. */
    public void newBitField(String name, int count) {
        fields.add(new BitField(name, buffer.bitCount, count));
    }

    /** Sets the size of the latest field to the bits written since it started. */
    public void updateBitField() {
        BitField field = fields.get(fields.size() - 1);
        field.count = buffer.bitCount - field.offset;
    }

    public List<BitField> getFields() {
        return fields;
    }
}
