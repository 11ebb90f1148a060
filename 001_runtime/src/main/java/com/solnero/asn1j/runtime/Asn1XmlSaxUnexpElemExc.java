package com.solnero.asn1j.runtime;

import org.xml.sax.SAXException;

/**
 * An element that the value being decoded has no place for.
 */
public class Asn1XmlSaxUnexpElemExc extends SAXException {

    public Asn1XmlSaxUnexpElemExc(String name) {
        super("unexpected element <" + name + ">");
    }
}
