package com.solnero.asn1j.runtime;

/**
 * An X.690 tag: class (0 universal, 64 application, 128 context, 192 private), form (0 primitive,
 * 32 constructed) and number.
 */
public class Asn1Tag implements java.io.Serializable {

    /** The end-of-contents marker that closes an indefinite length: universal, primitive, 0. */
    public static final Asn1Tag EOC = new Asn1Tag((short) 0, (short) 0, 0);

    private static final String[] CLASS_NAMES = { "UNIVERSAL", "APPLICATION", "CONTEXT", "PRIVATE" };

    public short mClass;

    public short mForm;

    public int mIDCode;

    public Asn1Tag() {
    }

    public Asn1Tag(short tagClass, short form, int idCode) {
        mClass = tagClass;
        mForm = form;
        mIDCode = idCode;
    }

    public boolean equals(short tagClass, short form, int idCode) {
        return mClass == tagClass && mForm == form && mIDCode == idCode;
    }

    public String toString() {
        return "[" + CLASS_NAMES[(mClass >> 6) & 3] + " " + mIDCode + "]" + (mForm != 0 ? " constructed" : "");
    }
}
