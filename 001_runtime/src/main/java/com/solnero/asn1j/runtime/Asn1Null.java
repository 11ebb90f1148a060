package com.solnero.asn1j.runtime;

import java.io.IOException;

/**
 * NULL: its BER contents are empty and PER gives it no bits.
 */
public class Asn1Null extends Asn1PrimitiveType {

    public static final Asn1Tag TAG = new Asn1Tag((short) 0, (short) 0, 5);

    /** NULL has one value, so one shared instance serves every use. */
    public static final Asn1Null NULL_VALUE = new Asn1Null();

    public Asn1Null() {
    }

    Asn1Tag getTag() {
        return TAG;
    }

    byte[] getContents() {
        return new byte[0];
    }

    void setContents(byte[] contents) {
        if (contents.length != 0) {
            throw new Asn1InvalidLengthException();
        }
    }

    public void decode(Asn1PerDecodeBuffer buffer) throws Asn1Exception, IOException {
    }

    public void encode(Asn1PerEncodeBuffer buffer) throws Asn1Exception, IOException {
    }

    /** An empty element. */
    String getXmlText() {
        return "";
    }

    public String toString() {
        return "NULL";
    }
}
