package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.io.PrintStream;

/**
 * Base of every ASN.1 value. toString gives the value's text, as decode events carry it.
 */
public abstract class Asn1Type implements java.io.Serializable {

    /** Flow guard read by the NAS code. Nothing sets it, so it stays 0. */
    static int z;

    /** Flow guard read by Asn1RunTime. Nothing sets it, so it stays 0. */
    static int mode;

    /**
     * Decodes BER. With explicit true the value's own tag is read first; otherwise the caller has
     * read it and implicitLength is the length that followed it.
     */
    public abstract void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
        throws Asn1Exception, IOException;

    public abstract void decode(Asn1PerDecodeBuffer buffer) throws Asn1Exception, IOException;

    /** Prints the value as name = value, or name { ... } for a constructed value. */
    public abstract void print(PrintStream out, String name, int indent);

    /**
     * Sets the value from its XER or XML text (attribute: the value of an attribute that carries
     * it, or null). A type with no text form refuses.
     */
    public void decodeXML(String text, String attribute) throws Asn1Exception {
        throw new Asn1Exception(getClass().getSimpleName() + " has no text form");
    }

    /** Whether the value is carried inside an open type. A value on its own is not. */
    public boolean isOpenType() {
        return false;
    }

    /** Writes indent levels of three spaces. */
    public void indent(PrintStream out, int indent) {
        for (int i = 0; i < indent; i++) {
            out.print("   ");
        }
    }

    /** Reads a tag and length, fails unless the tag is the one expected, and returns the length. */
    public int matchTag(Asn1BerDecodeBuffer buffer, Asn1Tag expected) throws Asn1Exception, IOException {
        Asn1Tag tag = new Asn1Tag();
        int len = buffer.decodeTagAndLength(tag);
        if (!tag.equals(expected.mClass, expected.mForm, expected.mIDCode)) {
            throw new Asn1Exception("expected tag " + expected + ", found " + tag + " before byte "
                + buffer.getByteCount());
        }
        return len;
    }
}
