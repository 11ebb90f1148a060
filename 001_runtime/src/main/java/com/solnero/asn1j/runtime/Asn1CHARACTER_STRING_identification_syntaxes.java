package com.solnero.asn1j.runtime;

/**
 * syntaxes ::= [0] SEQUENCE { abstract [0] OBJECT IDENTIFIER, transfer [1] OBJECT IDENTIFIER },
 * the abstract and transfer syntax of an identification.
 */
public class Asn1CHARACTER_STRING_identification_syntaxes extends Asn1IdentificationSequence {

    /** The abstract syntax ("abstract" is a Java keyword). */
    public Asn1ObjectIdentifier abstract_;

    public Asn1ObjectIdentifier transfer;

    public Asn1CHARACTER_STRING_identification_syntaxes() {
        super(0, "abstract", "transfer");
    }

    public Asn1CHARACTER_STRING_identification_syntaxes(Asn1ObjectIdentifier abstract_, Asn1ObjectIdentifier transfer) {
        this();
        this.abstract_ = abstract_;
        this.transfer = transfer;
    }

    Asn1PrimitiveType getComponent(int i) {
        return i == 0 ? abstract_ : transfer;
    }

    Asn1PrimitiveType newComponent(int i) {
        return i == 0 ? (abstract_ = new Asn1ObjectIdentifier()) : (transfer = new Asn1ObjectIdentifier());
    }
}
