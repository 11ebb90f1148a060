package com.solnero.asn1j.runtime;

/**
 * Receives XER (X.693 basic) output: elements, the text of simple values, and the nesting level
 * that constructed values step into and out of. Asn1XmlEncodeBuffer writes it.
 */
public interface Asn1XerEncoder {

    void encodeStartElement(String name);

    void encodeEndElement(String name);

    /** The text of a simple value, inside the element just started. */
    void encodeData(String text);

    void incrLevel();

    void decrLevel();
}
