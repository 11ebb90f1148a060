package com.solnero.asn1j.runtime;

/**
 * A length that does not fit its contents: a definite length that differs from the bytes the
 * contents took, or an indefinite length on a primitive value.
 */
public class Asn1InvalidLengthException extends Asn1Exception {

    public Asn1InvalidLengthException() {
        super("invalid length");
    }
}
