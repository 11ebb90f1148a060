package com.solnero.asn1j.runtime;

/**
 * Receives the events that a BER or PER decode buffer raises while a value is decoded: the start
 * and end of each named element and the text of each simple value. Add one to a buffer with
 * addNamedEventHandler.
 */
public interface Asn1NamedEventHandler {

    void startElement(String name, int index);

    void characters(String text);

    void endElement(String name, int index);
}
