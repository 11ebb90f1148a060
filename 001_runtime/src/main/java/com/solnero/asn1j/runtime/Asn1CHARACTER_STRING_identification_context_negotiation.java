/*
 * Ties the context-negotiation alternative to the shared two-component sequence code. Component 0
 * is presentation_context_id and component 1 is transfer_syntax, and the base class reaches both
 * only through getComponent and newComponent.
 */
package com.solnero.asn1j.runtime;

/**
 * context-negotiation ::= [3] SEQUENCE { presentation-context-id [0] INTEGER,
 * transfer-syntax [1] OBJECT IDENTIFIER }, a presentation context with its transfer syntax.
 */
public class Asn1CHARACTER_STRING_identification_context_negotiation extends Asn1IdentificationSequence {

    public Asn1Integer presentation_context_id;

    public Asn1ObjectIdentifier transfer_syntax;

    public Asn1CHARACTER_STRING_identification_context_negotiation() {
        // Tag number 3 becomes the constructed context tag [3], and the two names are the XER
        // element names in component order.
        super(3, "presentation-context-id", "transfer-syntax");
    }

    public Asn1CHARACTER_STRING_identification_context_negotiation(Asn1Integer presentation_context_id,
        Asn1ObjectIdentifier transfer_syntax) {
        this();
        this.presentation_context_id = presentation_context_id;
        this.transfer_syntax = transfer_syntax;
    }

    Asn1PrimitiveType getComponent(int i) {
        return i == 0 ? presentation_context_id : transfer_syntax;
    }

    Asn1PrimitiveType newComponent(int i) {
        // Decoding calls this to replace the field with a fresh value before reading into it.
        return i == 0 ? (presentation_context_id = new Asn1Integer()) : (transfer_syntax = new Asn1ObjectIdentifier());
    }
}
