package com.solnero.asn1j.runtime;

/** SAX handler that decodes the XER form of an identification choice. */
public class Asn1XerEmbeddedPDV_identification$SaxHandler extends Asn1XerSaxHandler {
    /**
     * The choice being filled. Each alternative element read replaces its current value.
     */
    private final Asn1XerEmbeddedPDV_identification pdv;
    /**
     * Set only for the constructed alternatives. While it is set, nested events are forwarded to
     * it.
     */
    Asn1XerSaxHandler child = null;
    /**
     * Collects the text of a primitive alternative. It is cleared whenever an alternative element
     * starts.
     */
    StringBuffer text = new StringBuffer ();

    public Asn1XerEmbeddedPDV_identification$SaxHandler (Asn1XerEmbeddedPDV_identification pdv) {
        super ();
        this.pdv = pdv;
    }
    
    /**
     * Level 0 is the wrapper element, whose name must match. Level 1 is the alternative, whose
     * name selects the choice. Deeper elements go only to the child.
     */
    public void startElement (String namespaceURI,
                              String localName,
                              String qName,
                              org.xml.sax.Attributes atts)
        throws org.xml.sax.SAXException {
        if (mLevel == 0) {
            if (!matchXMLElemName (localName)) {
                throw new Asn1XmlSaxUnexpElemExc (localName);
            }
        }
        if (mLevel == 1) {
            mCurrElemID = getElementID (namespaceURI, localName, qName);
            if (mCurrElemID == -1) {
                throw new Asn1XmlSaxUnexpElemExc (localName);
            }

            text.setLength (0);
            
            // Constructed alternatives are set now and get a child handler. Primitive ones are set
            // at their end tag, from the collected text.
            switch (mCurrElemID) {
                case Asn1XerEmbeddedPDV_identification._SYNTAXES:
                    Asn1XerEmbeddedPDV_identification_syntaxes value = new Asn1XerEmbeddedPDV_identification_syntaxes();
                    pdv.set_syntaxes (value);
                    child = value.getSaxHandler ();
                    child.init (0);
                    break;
                case Asn1XerEmbeddedPDV_identification._CONTEXT_NEGOTIATION:
                    Asn1XerEmbeddedPDV_identification_context_negotiation value1 = new Asn1XerEmbeddedPDV_identification_context_negotiation();
                    pdv.set_context_negotiation (value1);
                    child = value1.getSaxHandler ();
                    child.init (0);
                    break;
            }
        }

        // The child also receives its own opening element, so it starts at its level 0.
        if (child != null) {
            child.startElement (namespaceURI, localName, qName, atts);
        }
        mCurrState = 1;
        mLevel++;
    }

    public void characters (char [] ch, int start, int length)
        throws org.xml.sax.SAXException {
        
        // Text after an end tag is ignored, as is text at the wrapper level.
        if ((mCurrState != 1) && (mCurrState != 2)) {
            return;
        }
        if (mLevel < 2) {
            return;
        }
        
        if (child != null) {
            child.characters (ch, start, length);
            return;
        }

        mCurrState = 2;
        text.append (ch, start, length);
    }

    public void endElement (String namespaceURI,
                           String localName,
                           String qName)
        throws org.xml.sax.SAXException {
        // Reaching level 0 means the wrapper has closed. The child is dropped so a reused handler
        // starts clean.
        mLevel -= 1;
        if (mLevel == 0) {
            child = null;
            return;
        }

        if (mLevel == 1) {
            // Primitive alternatives are decoded here from the collected text; an empty element
            // gives empty text. fixed needs no text.
            if (mCurrState == 1 || mCurrState == 2) {
                try {
                    switch (mCurrElemID) {
                        case Asn1XerEmbeddedPDV_identification._SYNTAX:
                            Asn1ObjectIdentifier value = new Asn1ObjectIdentifier();
                            pdv.set_syntax (value);
                            value.decodeXER (text.toString(), null);
                            break;
                        case Asn1XerEmbeddedPDV_identification._PRESENTATION_CONTEXT_ID:
                            Asn1Integer value1 = new Asn1Integer();
                            pdv.set_presentation_context_id (value1);
                            value1.decodeXER (text.toString(), null);
                            break;
                        case Asn1XerEmbeddedPDV_identification._TRANSFER_SYNTAX:
                            Asn1ObjectIdentifier value2 = new Asn1ObjectIdentifier();
                            pdv.set_transfer_syntax (value2);
                            value2.decodeXER (text.toString(), null);
                            break;
                        case Asn1XerEmbeddedPDV_identification._FIXED:
                            Asn1Null value3 = new Asn1Null();
                            pdv.set_fixed ();
                            break;
                    }
                } catch (Asn1Exception ex) {
                    throw new org.xml.sax.SAXException(ex.getMessage());
                }
            }

            // The child gets its closing element and is dropped once it reports it is complete.
            if (child != null) {
                child.endElement (namespaceURI, localName, qName);
                if (child.isComplete ()) {
                    child = null;
                }
            }

            mCurrState = 3;
            return;
        }
        
        if (child != null) {
            child.endElement (namespaceURI, localName, qName);
            return;
        }
    }

    /**
     * Names are matched on the local name only. -1 means no alternative has that name.
     */
    protected int getElementID (String namespaceURI,
                               String localName,
                               String qName) {
        Asn1XerElemInfo [] elements = new Asn1XerElemInfo[] {
            new Asn1XerElemInfo ("syntaxes", false, Asn1XerEmbeddedPDV_identification._SYNTAXES),
            new Asn1XerElemInfo ("syntax", false, Asn1XerEmbeddedPDV_identification._SYNTAX),
            new Asn1XerElemInfo ("presentation-context-id", false, Asn1XerEmbeddedPDV_identification._PRESENTATION_CONTEXT_ID),
            new Asn1XerElemInfo ("context-negotiation", false, Asn1XerEmbeddedPDV_identification._CONTEXT_NEGOTIATION),
            new Asn1XerElemInfo ("transfer-syntax", false, Asn1XerEmbeddedPDV_identification._TRANSFER_SYNTAX),
            new Asn1XerElemInfo ("fixed", false, Asn1XerEmbeddedPDV_identification._FIXED) };

        for (int i = 0; i < elements.length; i++) {
            if (elements[i].equals (localName)) {
                return elements[i].getID ();
            }
        }

        return -1;
    }

    /**
     * Also drops any child left over from an earlier parse.
     */
    public void init (int level) {
        super.init (level);
        child = null;

    }
}
