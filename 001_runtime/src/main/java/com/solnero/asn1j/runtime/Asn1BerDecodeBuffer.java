package com.solnero.asn1j.runtime;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads X.690 BER. Lengths come back as counts of bytes, or -9999 for the indefinite form.
 */
public class Asn1BerDecodeBuffer extends Asn1DecodeBuffer {

    private int markedCount;

    public Asn1BerDecodeBuffer(byte[] data) {
        this(new ByteArrayInputStream(data));
    }

    public Asn1BerDecodeBuffer(InputStream in) {
        super(in);
    }

    /** Marks the place that reset returns to; readLimit bytes may be read before that. */
    public void mark(int readLimit) {
        in.mark(readLimit);
        markedCount = byteCount;
    }

    public void reset() throws IOException {
        in.reset();
        byteCount = markedCount;
    }

    /**
     * Reads the identifier octets (X.690 8.1.2) into tag and returns the length that follows
     * (8.1.3): the short or long form, or -9999 for the indefinite form.
     */
    public int decodeTagAndLength(Asn1Tag tag) throws Asn1Exception, IOException {
        int b = read();
        tag.mClass = (short) (b & 0xc0);
        tag.mForm = (short) (b & 0x20);
        int id = b & 0x1f;
        if (id == 0x1f) {
            id = 0;
            do {
                if (id > (Integer.MAX_VALUE >> 7)) {
                    throw new Asn1Exception("tag number too large before byte " + byteCount);
                }
                b = read();
                id = (id << 7) | (b & 0x7f);
            } while ((b & 0x80) != 0);
        }
        tag.mIDCode = id;
        int len = read();
        if (len == 0x80) {
            return -9999;
        }
        if (len > 0x80) {
            int octets = len & 0x7f;
            if (octets > 4) {
                throw new Asn1InvalidLengthException();
            }
            len = 0;
            while (octets-- > 0) {
                len = (len << 8) | read();
            }
            if (len < 0) {
                throw new Asn1InvalidLengthException();
            }
        }
        return len;
    }
}
