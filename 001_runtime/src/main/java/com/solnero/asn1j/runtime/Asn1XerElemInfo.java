package com.solnero.asn1j.runtime;

/**
 * An element name that a SAX handler knows, with the id it stands for.
 */
public class Asn1XerElemInfo {

    private final String name;

    private final int id;

    /**
     * attribute tells an item carried as an XML attribute; the handlers match elements only, so it
     * is not kept.
     */
    public Asn1XerElemInfo(String name, boolean attribute, int id) {
        this.name = name;
        this.id = id;
    }

    public boolean equals(String name) {
        return this.name.equals(name);
    }

    public int getID() {
        return id;
    }
}
