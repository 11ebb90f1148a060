package com.solnero.asn1j.runtime;

/**
 * An XER encoder whose elements may be in a namespace. ns is the namespace name (its URI), or
 * null for none.
 */
public interface Asn1XmlEncoder extends Asn1XerEncoder {

    /**
     * Starts an element. With declareNamespaces true the element takes the namespace
     * declarations that no element has taken yet.
     */
    void encodeStartElement(String name, String ns, boolean declareNamespaces);

    void encodeEndElement(String name, String ns);
}
