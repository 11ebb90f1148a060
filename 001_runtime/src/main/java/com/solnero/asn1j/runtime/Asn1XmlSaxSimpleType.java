package com.solnero.asn1j.runtime;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for a value written as the text of one element: it collects the text and, at the
 * element's end, decodes it into the value with decodeXML.
 */
public class Asn1XmlSaxSimpleType extends Asn1XerSaxHandler {

    private final Asn1Type value;

    private final StringBuilder text = new StringBuilder();

    public Asn1XmlSaxSimpleType(Asn1Type value) {
        this.value = value;
    }

    public void init(int level) {
        super.init(level);
        text.setLength(0);
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes)
        throws SAXException {
        if (mLevel != 0 || !matchXMLElemName(localName)) {
            throw new Asn1XmlSaxUnexpElemExc(localName);
        }
        mLevel++;
        mCurrState = 1;
    }

    public void characters(char[] ch, int start, int length) {
        if (mLevel == 1) {
            text.append(ch, start, length);
            mCurrState = 2;
        }
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
        mLevel--;
        mCurrState = 3;
        try {
            value.decodeXML(text.toString(), null);
        } catch (Asn1Exception e) {
            throw new SAXException(e.getMessage());
        }
    }
}
