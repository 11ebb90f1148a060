package com.solnero.asn1j.runtime;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes X.690 BER forward to an OutputStream. A constructed value whose length is not known ahead
 * takes the indefinite length and is closed by encodeEOC.
 */
public class Asn1BerOutputStream extends FilterOutputStream {

    public Asn1BerOutputStream(OutputStream out) {
        super(out);
    }

    public void write(byte[] bytes, int off, int len) throws IOException {
        out.write(bytes, off, len);
    }

    public void encodeTag(short tagClass, short form, int id) throws IOException {
        write(Asn1BerEncodeBuffer.tagOctets(tagClass, form, id));
    }

    public void encodeTagAndIndefLen(Asn1Tag tag) throws IOException {
        encodeTag(tag.mClass, tag.mForm, tag.mIDCode);
        write(Asn1BerEncodeBuffer.lengthOctets(-1));
    }

    public void encodeEOC() throws IOException {
        write(new byte[2]);
    }

    /** Writes a primitive value's contents after their length, and its tag first when explicit. */
    void encodeContents(Asn1Tag tag, boolean explicit, byte[] contents) throws IOException {
        if (explicit) {
            encodeTag(tag.mClass, tag.mForm, tag.mIDCode);
        }
        write(Asn1BerEncodeBuffer.lengthOctets(contents.length));
        write(contents);
    }
}
