package com.solnero.asn1j.runtime;

/**
 * Base of the runtime's encode and decode errors. It is unchecked, so that callers such as
 * Asn1NasUtil.decodeARFCN can raise its subclasses without declaring them.
 */
public class Asn1Exception extends RuntimeException {

    public Asn1Exception() {
    }

    public Asn1Exception(String message) {
        super(message);
    }
}
