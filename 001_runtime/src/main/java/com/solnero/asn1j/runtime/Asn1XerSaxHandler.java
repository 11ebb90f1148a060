package com.solnero.asn1j.runtime;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Base of the SAX handlers that decode XER and XML into a value; an XMLReader takes it as its
 * content and error handler. mLevel is the depth inside the outer element (0 outside it),
 * mCurrElemID the id of the element met at level 1, and mCurrState 0 before any element, 1 after
 * a start tag, 2 in text and 3 after an end tag. Elements are matched by their local name, so the
 * XMLReader must be namespace aware.
 */
public abstract class Asn1XerSaxHandler extends DefaultHandler {

    protected int mLevel;

    protected int mCurrElemID;

    protected int mCurrState;

    private String elemName;

    public void init(int level) {
        mLevel = level;
        mCurrElemID = 0;
        mCurrState = 0;
    }

    /** The name the outer element must have, or null for any name. */
    public void setXMLElemName(String name) {
        elemName = name;
    }

    public boolean matchXMLElemName(String name) {
        return elemName == null || elemName.equals(name);
    }

    /** Whether the outer element has been read to its end. */
    public boolean isComplete() {
        return mLevel == 0 && mCurrState != 0;
    }
}
