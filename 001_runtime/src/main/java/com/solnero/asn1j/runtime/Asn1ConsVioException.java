package com.solnero.asn1j.runtime;

/**
 * A value outside the constraint of the field it is written to or read from.
 */
public class Asn1ConsVioException extends Asn1Exception {

    public Asn1ConsVioException(String name, long value) {
        super("constraint violated: " + name + " (value " + value + ")");
    }
}
