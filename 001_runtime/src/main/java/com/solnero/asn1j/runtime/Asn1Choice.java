package com.solnero.asn1j.runtime;

/**
 * Base of a CHOICE: choiceID says which alternative element holds.
 */
public abstract class Asn1Choice extends Asn1Type {

    protected int choiceID;

    protected Asn1Type element;

    public void setElement(int choiceID, Asn1Type element) {
        this.choiceID = choiceID;
        this.element = element;
    }

    public Asn1Type getElement() {
        return element;
    }

    /** The name of the selected alternative. */
    public abstract String getElemName();
}
