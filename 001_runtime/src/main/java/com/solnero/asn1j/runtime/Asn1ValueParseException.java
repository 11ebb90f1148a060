package com.solnero.asn1j.runtime;

/**
 * Text that is no valid value of the type it is parsed for.
 */
public class Asn1ValueParseException extends Asn1Exception {

    public Asn1ValueParseException(String message) {
        super(message);
    }
}
