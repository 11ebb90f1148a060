package com.solnero.asn1j.runtime;

/**
 * An IA5String value (X.680): here only its text is used, by the NAS MCC/MNC encoder.
 */
public class Asn1IA5String {

    public String value;

    public Asn1IA5String() {
    }

    public Asn1IA5String(String value) {
        this.value = value;
    }
}
