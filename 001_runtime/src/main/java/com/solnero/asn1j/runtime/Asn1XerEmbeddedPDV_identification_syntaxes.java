package com.solnero.asn1j.runtime;

/**
 * The syntaxes component of Asn1XerEmbeddedPDV_identification: the same thing as
 * Asn1CHARACTER_STRING_identification_syntaxes, under the name that choice uses.
 */
public class Asn1XerEmbeddedPDV_identification_syntaxes extends Asn1CHARACTER_STRING_identification_syntaxes {
}
