package com.solnero.asn1j.runtime;

/**
 * The context-negotiation component of Asn1XmlCHARACTER_STRING_identification: the same thing as
 * Asn1CHARACTER_STRING_identification_context_negotiation, under the name that choice uses.
 */
public class Asn1XmlCHARACTER_STRING_identification_context_negotiation extends Asn1CHARACTER_STRING_identification_context_negotiation {
}
