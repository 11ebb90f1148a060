package com.solnero.asn1j.runtime;

/**
 * A namespace to declare: its name (the URI) and the prefix that stands for it, "" for the default
 * namespace.
 */
public class Asn1XmlNamespace {

    public final String uri;

    public final String prefix;

    public Asn1XmlNamespace(String uri, String prefix) {
        this.uri = uri;
        this.prefix = prefix;
    }
}
