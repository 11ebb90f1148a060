/*
 * Holds one of six alternatives of an identification choice and converts it to and from BER
 * (buffer and stream), PER and XER, with a nested SAX handler for XER input. Setters and every
 * decoder record the chosen alternative as choiceID together with its element, and every encoder
 * switches on choiceID to cast that element, so the element's type must match the ID. The two
 * constructed alternatives, syntaxes and context_negotiation, read and write their own tags and
 * use their own SAX handlers; this class handles the context tags of the primitive alternatives.
 * The SAX handler is created lazily, kept, and reset by getSaxHandler before each parse.
 */
package com.solnero.asn1j.runtime;

import java.io.PrintStream;

import org.xml.sax.XMLReader;

public class Asn1XerEmbeddedPDV_identification extends Asn1Choice {

    /**
     * Created on first use by getSaxHandler and kept for later parses; transient, so it is not
     * serialized with the value.
     */
    private transient Asn1XerSaxHandler	saxHandler;

    /**
     * Outer tag (context class, constructed form, number 0) that is matched in BER decode and
     * written in BER encode only when explicit is true.
     */
    public static final Asn1Tag	TAG =
			new Asn1Tag ((short) 128, (short) 32, 0);

    /**
     * Choice IDs run from 1 to 6 in declaration order; the PER index of an alternative is its ID
     * minus one.
     */
    public static final byte _SYNTAXES = 1;
    public static final byte _SYNTAX = 2;
    public static final byte _PRESENTATION_CONTEXT_ID = 3;
    public static final byte _CONTEXT_NEGOTIATION = 4;
    public static final byte _TRANSFER_SYNTAX = 5;
    public static final byte _FIXED = 6;

    /**
     * Returns the underscored name used by print; XER encoding and the SAX handler use the
     * hyphenated names instead.
     */
    public String getElemName () {
        switch (choiceID) {
            case _SYNTAXES:
                return "syntaxes";
            case _SYNTAX:
                return "syntax";
            case _PRESENTATION_CONTEXT_ID:
                return "presentation_context_id";
            case _CONTEXT_NEGOTIATION:
                return "context_negotiation";
            case _TRANSFER_SYNTAX:
                return "transfer_syntax";
            case _FIXED:
                return "fixed";
            default:
                return "UNDEFINED";
        }
    }

    public void set_syntaxes (Asn1XerEmbeddedPDV_identification_syntaxes value) {
        setElement (_SYNTAXES, value);
    }

    public void set_syntax (Asn1ObjectIdentifier value) {
        setElement (_SYNTAX, value);
    }

    public void set_presentation_context_id (Asn1Integer value) {
        setElement (_PRESENTATION_CONTEXT_ID, value);
    }

    public void set_context_negotiation (Asn1XerEmbeddedPDV_identification_context_negotiation value) {
        setElement (_CONTEXT_NEGOTIATION, value);
    }

    public void set_transfer_syntax (Asn1ObjectIdentifier value) {
        setElement (_TRANSFER_SYNTAX, value);
    }

    /**
     * Uses the shared Asn1Null.NULL_VALUE instead of a new instance; the PER decoder stores the
     * same shared instance.
     */
    public void set_fixed () {
        setElement (_FIXED, Asn1Null.NULL_VALUE);
    }

    public void decode (Asn1BerDecodeBuffer b, boolean explicit, int explicitlen)
        throws Asn1Exception, java.io.IOException {

        int outerlen, implicitlen, startpos;
        Asn1Type o;
        Asn1Tag tag;
        
        // With explicit set, the outer tag must be read here and its length kept so that an
        // indefinite form can be closed by EOC at the end; without it, the caller has already read
        // the tag and passes its length.
        if (explicit) {
           outerlen = matchTag (b, TAG);
        }
        else {
            outerlen = explicitlen;
        }

        tag = new Asn1Tag ();
        // The mark lets constructed alternatives rewind to before the inner tag, because they are
        // decoded with explicit true and must read that tag themselves.
        b.mark (8);
        implicitlen = b.decodeTagAndLength (tag);
        // Byte count after the inner tag and length, used below to check how many content bytes
        // the alternative consumed.
        startpos = b.getByteCount();
        

        // Constructed context tags select syntaxes or context_negotiation and rewind first;
        // primitive context tags 1, 2, 4 and 5 keep the position after the tag and decode the
        // content implicitly with implicitlen.
        if (tag.equals ((short) 128, (short) 32, 0)) {
            b.reset ();
            o = new Asn1XerEmbeddedPDV_identification_syntaxes();
            setElement (_SYNTAXES, o);
            o.decode (b, true, implicitlen);
        }
        else
        if (tag.equals ((short) 128, (short) 0, 1)) {
            o = new Asn1ObjectIdentifier ();
            setElement (_SYNTAX, o);
            o.decode (b, false, implicitlen);
        }
        else
        if (tag.equals ((short) 128, (short) 0, 2)) {
            o = new Asn1Integer ();
            setElement (_PRESENTATION_CONTEXT_ID, o);
            o.decode (b, false, implicitlen);
        }
        else
        if (tag.equals ((short) 128, (short) 32, 3)) {
            b.reset ();
            o = new Asn1XerEmbeddedPDV_identification_context_negotiation();
            setElement (_CONTEXT_NEGOTIATION, o);
            o.decode (b, true, implicitlen);
        }
        else
        if (tag.equals ((short) 128, (short) 0, 4)) {
            o = new Asn1ObjectIdentifier ();
            setElement (_TRANSFER_SYNTAX, o);
            o.decode (b, false, implicitlen);
        }
        else
        if (tag.equals ((short) 128, (short) 0, 5)) {
            o = new Asn1Null ();
            setElement (_FIXED, o);
            o.decode (b, false, implicitlen);
        }
        else {
            // A tag that matches none of the six alternatives ends decoding; no element is set in
            // that case.
            throw new Asn1InvalidChoiceOptionException (b, tag);
        }
        
        int bytesdecoded = b.getByteCount() - startpos;
        
        // -9999 marks an indefinite length
        if ((implicitlen != -9999) &&
            (implicitlen != bytesdecoded)) {
            // With a definite inner length, the consumed byte count must equal it exactly.
            throw new Asn1InvalidLengthException ();
        }
        if (explicit) {
            // An explicit outer tag with indefinite length must be followed by an end-of-contents
            // marker, which is consumed here.
            if (outerlen == -9999) {
                matchTag (b, Asn1Tag.EOC);
            }
        }
    }

    /**
     * Returns the number of bytes written; each primitive alternative writes its value first,
     * because its tag and length call needs the value length elemlen.
     */
    public int encode (Asn1BerEncodeBuffer b, boolean explicit)
        throws Asn1Exception {
        int elemlen, vallen = 0;

        switch (choiceID) {
            case _SYNTAXES:
                // Constructed alternatives are encoded with explicit true and write their own tag,
                // so nothing is added here.
                vallen += ((Asn1XerEmbeddedPDV_identification_syntaxes) getElement()).encode (b, true);
                break;

            case _SYNTAX:
                // Example: if the object identifier contributes 3 bytes, the one-byte context tag
                // 1 and one-byte length 3 add 2, so vallen becomes 5.
                elemlen = ((Asn1ObjectIdentifier) getElement()).encode (b, false);
                vallen += elemlen;
                vallen += b.encodeTagAndLength ((short) 128, (short) 0, 1, elemlen);
                break;

            case _PRESENTATION_CONTEXT_ID:
                elemlen = ((Asn1Integer) getElement()).encode (b, false);
                vallen += elemlen;
                vallen += b.encodeTagAndLength ((short) 128, (short) 0, 2, elemlen);
                break;

            case _CONTEXT_NEGOTIATION:
                vallen += ((Asn1XerEmbeddedPDV_identification_context_negotiation) getElement()).encode (b, true);
                break;

            case _TRANSFER_SYNTAX:
                elemlen = ((Asn1ObjectIdentifier) getElement()).encode (b, false);
                vallen += elemlen;
                vallen += b.encodeTagAndLength ((short) 128, (short) 0, 4, elemlen);
                break;

            case _FIXED:
                elemlen = ((Asn1Null) getElement()).encode (b, false);
                vallen += elemlen;
                vallen += b.encodeTagAndLength ((short) 128, (short) 0, 5, elemlen);
                break;

            default:
                // A choiceID outside 1 to 6, as in a choice that was never set, cannot be encoded.
                throw new Asn1InvalidChoiceOptionException ();
        }

        if (explicit) {
            // The outer tag wraps the total so far, so it covers the inner tag and content of the
            // chosen alternative.
            vallen += b.encodeTagAndLength (TAG, vallen);
        }

        return vallen;
    }

    /**
     * Stream form writes in forward order: the tag comes before the content, and an explicit outer
     * tag uses indefinite length that is closed with EOC after the content.
     */
    public void encode (Asn1BerOutputStream b, boolean explicit)
        throws Asn1Exception, java.io.IOException {
        if (explicit) {
            b.encodeTagAndIndefLen (TAG);
        }

        switch (choiceID) {
            case _SYNTAXES:
                ((Asn1XerEmbeddedPDV_identification_syntaxes) getElement()).encode (b, true);
                break;

            case _SYNTAX:
                // Only the context tag is written here; no length is written by this method.
                b.encodeTag ((short) 128, (short) 0, 1);
                ((Asn1ObjectIdentifier) getElement()).encode (b, false);
                break;

            case _PRESENTATION_CONTEXT_ID:
                b.encodeTag ((short) 128, (short) 0, 2);
                ((Asn1Integer) getElement()).encode (b, false);
                break;

            case _CONTEXT_NEGOTIATION:
                ((Asn1XerEmbeddedPDV_identification_context_negotiation) getElement()).encode (b, true);
                break;

            case _TRANSFER_SYNTAX:
                b.encodeTag ((short) 128, (short) 0, 4);
                ((Asn1ObjectIdentifier) getElement()).encode (b, false);
                break;

            case _FIXED:
                b.encodeTag ((short) 128, (short) 0, 5);
                ((Asn1Null) getElement()).encode (b, false);
                break;

            default:
                throw new Asn1InvalidChoiceOptionException ();
        }

        if (explicit) {
            b.encodeEOC ();
        }
    }

    public void decode (Asn1PerDecodeBuffer b)
        throws Asn1Exception, java.io.IOException {
        int index;

        // Reads a constrained whole number over 6 values; adding one turns index 0 to 5 into the
        // choice IDs 1 to 6.
        index = (int) b.decodeConsWholeNumber (6L, "index");
        choiceID = index + 1;

        // choiceID is set before the element decodes; any other index throws in the default case.
        switch (index) {
            case 0:
                Asn1XerEmbeddedPDV_identification_syntaxes t_syntaxes = new Asn1XerEmbeddedPDV_identification_syntaxes ();
                t_syntaxes.decode (b);
                element = t_syntaxes;
                break;

            case 1:
                Asn1ObjectIdentifier t_syntax = new Asn1ObjectIdentifier ();
                t_syntax.decode (b);
                element = t_syntax;
                break;

            case 2:
                Asn1Integer t_presentation_context_id = new Asn1Integer ();
                t_presentation_context_id.decode (b);
                element = t_presentation_context_id;
                break;

            case 3:
                Asn1XerEmbeddedPDV_identification_context_negotiation t_context_negotiation = new Asn1XerEmbeddedPDV_identification_context_negotiation ();
                t_context_negotiation.decode (b);
                element = t_context_negotiation;
                break;

            case 4:
                Asn1ObjectIdentifier t_transfer_syntax = new Asn1ObjectIdentifier ();
                t_transfer_syntax.decode (b);
                element = t_transfer_syntax;
                break;

            case 5:
                // Decodes into the shared NULL_VALUE, the same instance that set_fixed stores.
                Asn1Null t_fixed = Asn1Null.NULL_VALUE;
                t_fixed.decode (b);
                element = t_fixed;
                break;

            default:
                throw new Asn1InvalidChoiceOptionException (b, index);
        }
    }

    public void encode (Asn1PerEncodeBuffer b)
        throws Asn1Exception, java.io.IOException {
        // The index is choiceID minus one; for example, transfer_syntax (ID 5) writes index 4
        // within the range of 6.
        b.encodeConsWholeNumber (choiceID - 1, 6L, "index");

        switch (choiceID) {
            case _SYNTAXES:
                ((Asn1XerEmbeddedPDV_identification_syntaxes) element).encode (b);
                break;

            case _SYNTAX:
                ((Asn1ObjectIdentifier) element).encode (b);
                break;

            case _PRESENTATION_CONTEXT_ID:
                ((Asn1Integer) element).encode (b);
                break;

            case _CONTEXT_NEGOTIATION:
                ((Asn1XerEmbeddedPDV_identification_context_negotiation) element).encode (b);
                break;

            case _TRANSFER_SYNTAX:
                ((Asn1ObjectIdentifier) element).encode (b);
                break;

            case _FIXED:
                ((Asn1Null) element).encode (b);
                break;

            default:
                throw new Asn1InvalidChoiceOptionException ();
        }
    }

    public void decode (Object parser, String doc)
        throws Asn1Exception, java.io.IOException {
        XMLReader reader = (XMLReader)parser;
        // The string is wrapped as a SAX InputSource, and the reader receives this object's SAX
        // handler in parse.
        parse (reader, new org.xml.sax.InputSource (doc));
    }

    public void decode (Object parser, java.io.InputStream is)
        throws Asn1Exception, java.io.IOException {
        XMLReader reader = (XMLReader)parser;
        parse (reader, new org.xml.sax.InputSource (is));
    }

    /**
     * Installs the handler as both the content and the error handler, so parse errors also reach
     * it; any SAXException, including one thrown from the handler, is rethrown as an Asn1Exception
     * built from its text.
     */
    private void parse (XMLReader parser, org.xml.sax.InputSource input)
        throws Asn1Exception, java.io.IOException {

        try {
            Asn1XerSaxHandler handler = getSaxHandler ();
            handler.setXMLElemName (null);
            parser.setContentHandler (handler);
            parser.setErrorHandler (handler);
            parser.parse (input);
        } catch (org.xml.sax.SAXException se) {
            throw new Asn1Exception (se.toString());
        }
    }

    /**
     * Each call reinitializes the handler at level 0, so a reused handler starts every parse with
     * no child and fresh level state.
     */
    public Asn1XerSaxHandler getSaxHandler () {
        if (saxHandler == null) {
            saxHandler = new SaxHandler (this);
        }
        saxHandler.init (0);
        return saxHandler;
    }

    /**
     * A null name falls back to the wrapper element CHOICE; an empty name writes the alternative
     * with no wrapper element and no change in indent level.
     */
    public void encode (Asn1XerEncoder enc, String xmlName)
            throws Asn1Exception, java.io.IOException {
        String name = xmlName;

        if (name == null) {
            name = "CHOICE";
        }

        boolean isEmpty = name.length() == 0;

        if (!isEmpty) {
            enc.encodeStartElement (name);
            enc.incrLevel ();
        }
        
        // Each alternative is written under its hyphenated XER name, which must match the names
        // accepted by getElementID in the SAX handler.
        switch (choiceID) {
            case _SYNTAXES:
                ((Asn1XerEmbeddedPDV_identification_syntaxes)getElement()).encode (enc, "syntaxes");
                break;
            case _SYNTAX:
                ((Asn1ObjectIdentifier) getElement()).encode (enc, "syntax");
                break;
            case _PRESENTATION_CONTEXT_ID:
                ((Asn1Integer) getElement()).encode (enc, "presentation-context-id");
                break;
            case _CONTEXT_NEGOTIATION:
                ((Asn1XerEmbeddedPDV_identification_context_negotiation)getElement()).encode (enc, "context-negotiation");
                break;
            case _TRANSFER_SYNTAX:
                ((Asn1ObjectIdentifier) getElement()).encode (enc, "transfer-syntax");
                break;
            case _FIXED:
                ((Asn1Null) getElement()).encode (enc, "fixed");
                break;
            default:
                throw new Asn1InvalidChoiceOptionException ();
        }

        if (!isEmpty) {
            enc.decrLevel ();
            enc.encodeEndElement (name);
        }
    }

    /**
     * Prints the chosen element by its getElemName name one level deeper; an unset choice prints
     * only the braces.
     */
    public void print (PrintStream out, String varName, int level) {
        indent (out, level);
        out.println (varName + " {");
        if (element != null) {
            element.print (out, getElemName(), level + 1);
        }
        indent (out, level); out.println ("}");
    }

    /**
     * Creates an unset choice; a value must be set before any encode, or encode throws.
     */
    public Asn1XerEmbeddedPDV_identification () {
        super();
        saxHandler = null;
    }

    /**
     * Builds the choice with an alternative already set. The element's type must match what the
     * codecs cast to for choiceId.
     */
    public Asn1XerEmbeddedPDV_identification (byte choiceId, Asn1Type element)
    {
        // No type check is made here, so a mismatched element fails with a cast error when
        // encoded.
        setElement (choiceId, element);
        saxHandler = null;
    }

    /** SAX handler that decodes the XER form of an identification choice. */
    public static class SaxHandler extends Asn1XerSaxHandler {
        /**
         * The choice being filled; each alternative found in the XML is stored into it through its
         * setters.
         */
        private final Asn1XerEmbeddedPDV_identification pdv;
        /**
         * Handler of the constructed alternative currently being parsed, or null while a primitive
         * alternative or nothing is open.
         */
        Asn1XerSaxHandler child = null;
        /**
         * Text gathered for a primitive alternative; it is cleared each time a new alternative
         * element starts.
         */
        StringBuffer text = new StringBuffer ();

        public SaxHandler (Asn1XerEmbeddedPDV_identification pdv) {
            super ();
            this.pdv = pdv;
        }
    
        /**
         * mLevel counts open elements: 0 means the outer element is expected and checked against
         * the expected name, and 1 means the alternative element whose name selects the choice.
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
            
                // Only constructed alternatives get a child handler here; primitive ones are
                // decoded from the gathered text when they end.
                switch (mCurrElemID) {
                    case Asn1XerEmbeddedPDV_identification._SYNTAXES:
                        Asn1XerEmbeddedPDV_identification_syntaxes syntaxes = new Asn1XerEmbeddedPDV_identification_syntaxes();
                        pdv.set_syntaxes (syntaxes);
                        child = syntaxes.getSaxHandler ();
                        // The child starts at level 0 and receives this same start event next, so
                        // it sees the alternative element as its own root.
                        child.init (0);
                        break;
                    case Asn1XerEmbeddedPDV_identification._CONTEXT_NEGOTIATION:
                        Asn1XerEmbeddedPDV_identification_context_negotiation contextNegotiation = new Asn1XerEmbeddedPDV_identification_context_negotiation();
                        pdv.set_context_negotiation (contextNegotiation);
                        child = contextNegotiation.getSaxHandler ();
                        child.init (0);
                        break;
                }
            }

            // Events for all deeper elements are forwarded to the child while one is open.
            if (child != null) {
                child.startElement (namespaceURI, localName, qName, atts);
            }
            mCurrState = 1;
            mLevel++;
        }

        /**
         * Text is kept only inside an alternative, where mLevel is at least 2, and only while a
         * start or earlier text was the last event (states 1 or 2).
         */
        public void characters (char [] ch, int start, int length)
            throws org.xml.sax.SAXException {
        
            if ((mCurrState != 1) && (mCurrState != 2)) {
                return;
            }
            if (mLevel < 2) {
                return;
            }
        
            // A constructed alternative receives all its text through its child handler.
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
            // Example for an outer element holding a syntax element: the outer start raises mLevel
            // to 1, syntax start to 2, text is gathered at 2, syntax end drops to 1 and decodes,
            // the outer end drops to 0.
            mLevel -= 1;
            if (mLevel == 0) {
                // The outer element has closed, so any remaining child is released.
                child = null;
                return;
            }

            if (mLevel == 1) {
                // After a previous alternative has ended, the state is 3, so a second end at this
                // level does not decode again.
                if (mCurrState == 1 || mCurrState == 2) {
                    try {
                        switch (mCurrElemID) {
                            case Asn1XerEmbeddedPDV_identification._SYNTAX:
                                Asn1ObjectIdentifier syntax = new Asn1ObjectIdentifier();
                                pdv.set_syntax (syntax);
                                // The gathered text is decoded into a new element already stored
                                // in the choice, so a decode error leaves that element stored.
                                syntax.decodeXER (text.toString(), null);
                                break;
                            case Asn1XerEmbeddedPDV_identification._PRESENTATION_CONTEXT_ID:
                                Asn1Integer presentationContextId = new Asn1Integer();
                                pdv.set_presentation_context_id (presentationContextId);
                                presentationContextId.decodeXER (text.toString(), null);
                                break;
                            case Asn1XerEmbeddedPDV_identification._TRANSFER_SYNTAX:
                                Asn1ObjectIdentifier transferSyntax = new Asn1ObjectIdentifier();
                                pdv.set_transfer_syntax (transferSyntax);
                                transferSyntax.decodeXER (text.toString(), null);
                                break;
                            case Asn1XerEmbeddedPDV_identification._FIXED:
                                pdv.set_fixed ();
                                break;
                        }
                    } catch (Asn1Exception ex) {
                        // Asn1Exceptions are wrapped as SAXExceptions, which parse then turns back
                        // into Asn1Exceptions.
                        throw new org.xml.sax.SAXException(ex.getMessage());
                    }
                }

                // The child sees the end of its root element and is released once it reports
                // itself complete.
                if (child != null) {
                    child.endElement (namespaceURI, localName, qName);
                    if (child.isComplete ()) {
                        child = null;
                    }
                }

                mCurrState = 3;
                return;
            }
        
            // An end deeper than the alternative element belongs to the child's contents.
            if (child != null) {
                child.endElement (namespaceURI, localName, qName);
                return;
            }
        }

        /**
         * Matches only the local name against the six hyphenated XER names, ignoring namespace and
         * qualified name; returns the choice ID, or -1 for an unknown name.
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
         * Resets the inherited parse state and drops any child, so a handler can be used again.
         */
        public void init (int level) {
            super.init (level);
            child = null;

        }
    }
}
