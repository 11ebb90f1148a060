/*
 * Holds one of six alternatives identifying how a character string value is to be read, keeping
 * the chosen alternative in the inherited choiceID and element fields. Setters and the BER and PER
 * decoders select an alternative, and the encoders switch on choiceID to write that element. BER
 * decoding picks the alternative from the context tag it reads, then checks that the bytes
 * consumed match the decoded length. PER writes the choice as an index from 0 to 5 ahead of the
 * element. getElemName and print expect choiceID to match the element's type.
 */
package com.solnero.asn1j.runtime;

public class Asn1CHARACTER_STRING_identification extends Asn1Choice {

    public Asn1CHARACTER_STRING_identification() {
    }

    /**
     * Picks an alternative directly; aId should be one of the constants below, because encode
     * throws for any other id.
     */
    public Asn1CHARACTER_STRING_identification(byte aId, Asn1Type aElement) {
    setElement(aId, aElement);
    }

    /**
     * Supplies the names used for event handler callbacks in PER decoding and for print; an unset
     * or unknown choiceID gives "UNDEFINED".
     */
    public String getElemName() {
        switch(choiceID) {
            case Asn1CHARACTER_STRING_identification._SYNTAXES:
                return "syntaxes";
            case Asn1CHARACTER_STRING_identification._SYNTAX:
                return "syntax";
            case Asn1CHARACTER_STRING_identification._PRESENTATION_CONTEXT_ID:
                return "presentation_context_id";
            case Asn1CHARACTER_STRING_identification._CONTEXT_NEGOTIATION:
                return "context_negotiation";
            case Asn1CHARACTER_STRING_identification._TRANSFER_SYNTAX:
                return "transfer_syntax";
            case Asn1CHARACTER_STRING_identification._FIXED:
                return "fixed";
            default:
                return "UNDEFINED";
        }
    }

    /**
     * Ids run contiguously from 1 to 6 because PER encodes choiceID - 1 as an index in the range
     * 0..5, and BER context tag numbers are id - 1 (syntaxes is [0], fixed is [5]).
     */
    public static final byte _SYNTAXES = 1;

    public static final byte _SYNTAX = 2;

    public static final byte _PRESENTATION_CONTEXT_ID = 3;

    public static final byte _CONTEXT_NEGOTIATION = 4;

    public static final byte _TRANSFER_SYNTAX = 5;

    public static final byte _FIXED = 6;

    public void set_syntaxes(Asn1CHARACTER_STRING_identification_syntaxes aSyntaxes) {
        setElement(_SYNTAXES, aSyntaxes);
    }

    public void set_syntax(Asn1ObjectIdentifier aSyntax) {
        setElement(_SYNTAX, aSyntax);
    }

    public void set_presentation_context_id(Asn1Integer aPresentation_context_id) {
        setElement(_PRESENTATION_CONTEXT_ID, aPresentation_context_id);
    }

    public void set_context_negotiation(Asn1CHARACTER_STRING_identification_context_negotiation aContext_negotiation) {
        setElement(_CONTEXT_NEGOTIATION, aContext_negotiation);
    }

    public void set_transfer_syntax(Asn1ObjectIdentifier aTransfer_syntax) {
        setElement(_TRANSFER_SYNTAX, aTransfer_syntax);
    }

    /**
     * The fixed alternative carries no value, so the shared Asn1Null.NULL_VALUE is stored instead
     * of a new instance.
     */
    public void set_fixed() {
        setElement(_FIXED, Asn1Null.NULL_VALUE);
    }

    // context-specific (128), constructed (32), tag number 0
    public static final Asn1Tag TAG = 
        new Asn1Tag((short) 128, (short) 32, 0);

    /**
     * If explicit, the outer TAG is matched first and its length kept in llen for the
     * end-of-contents check; otherwise the caller's implicitLen is used. The inner tag read next
     * decides which alternative is built.
     */
    public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen)
        throws Asn1Exception, java.io.IOException {
        int llen, nLenOfChoice;
        int nTotalDecoded;
        boolean expl;
        int lLen;
        if (explicit) {
            llen = matchTag(buf, TAG);
        } else {
            llen = implicitLen;
        }
        Asn1Tag tag = new Asn1Tag();
        // The mark is set before the inner tag and length are read, so the constructed
        // alternatives can reset and let their own decode read that header again as an explicit
        // tag.
        buf.mark(8);
        nLenOfChoice = buf.decodeTagAndLength(tag);
        // The byte count is taken after the inner header, so the difference computed after
        // decoding counts only the alternative's contents.
        nTotalDecoded = buf.getByteCount();
        // Constructed [0] is syntaxes; the buffer is reset so the nested type matches its own tag
        // with expl true.
        if (tag.equals((short) 128, (short) 32, 0)) {
            expl = true;
            lLen = nLenOfChoice;
            buf.reset();

            Asn1CHARACTER_STRING_identification_syntaxes aSyntaxes = new Asn1CHARACTER_STRING_identification_syntaxes();
            if (buf.hasEventHandlers()) {
                buf.invokeStartElement("syntaxes", -1);
            }
            setElement(_SYNTAXES, aSyntaxes);
            element.decode(buf, expl, lLen);
            if (buf.hasEventHandlers()) {
                buf.invokeEndElement("syntaxes", -1);
            }

        }
        else if (tag.equals((short) 128, (short) 0, 1)) {
            expl = false;
            lLen = nLenOfChoice;

            Asn1ObjectIdentifier aSyntax = new Asn1ObjectIdentifier();
            if (buf.hasEventHandlers()) {
                buf.invokeStartElement("syntax", -1);
            }
            setElement(_SYNTAX, aSyntax);
            element.decode(buf, expl, lLen);
            if (buf.hasEventHandlers()) {
                buf.invokeCharacters(aSyntax.toString());
            }
            if (buf.hasEventHandlers()) {
                buf.invokeEndElement("syntax", -1);
            }

        }
        else if (tag.equals((short) 128, (short) 0, 2)) {
            expl = false;
            lLen = nLenOfChoice;

            Asn1Integer aPresentation_context_id = new Asn1Integer();
            if (buf.hasEventHandlers()) {
                buf.invokeStartElement("presentation_context_id", -1);
            }
            setElement(_PRESENTATION_CONTEXT_ID, aPresentation_context_id);
            element.decode(buf, expl, lLen);
            if (buf.hasEventHandlers()) {
                buf.invokeCharacters(aPresentation_context_id.toString());
            }
            if (buf.hasEventHandlers()) {
                buf.invokeEndElement("presentation_context_id", -1);
            }

        }
        else if (tag.equals((short) 128, (short) 32, 3)) {
            expl = true;
            lLen = nLenOfChoice;
            buf.reset();

            Asn1CHARACTER_STRING_identification_context_negotiation aContext_negotiation = new Asn1CHARACTER_STRING_identification_context_negotiation();
            if (buf.hasEventHandlers()) {
                buf.invokeStartElement("context_negotiation", -1);
            }
            setElement(_CONTEXT_NEGOTIATION, aContext_negotiation);
            element.decode(buf, expl, lLen);
            if (buf.hasEventHandlers()) {
                buf.invokeEndElement("context_negotiation", -1);
            }

        }
        else if (tag.equals((short) 128, (short) 0, 4)) {
            expl = false;
            lLen = nLenOfChoice;

            Asn1ObjectIdentifier aTransfer_syntax = new Asn1ObjectIdentifier();
            if (buf.hasEventHandlers()) {
                buf.invokeStartElement("transfer_syntax", -1);
            }
            setElement(_TRANSFER_SYNTAX, aTransfer_syntax);
            element.decode(buf, expl, lLen);
            if (buf.hasEventHandlers()) {
                buf.invokeCharacters(aTransfer_syntax.toString());
            }
            if (buf.hasEventHandlers()) {
                buf.invokeEndElement("transfer_syntax", -1);
            }

        }
        else if (tag.equals((short) 128, (short) 0, 5)) {
            expl = false;
            lLen = nLenOfChoice;

            Asn1Null aFixed = new Asn1Null();
            if (buf.hasEventHandlers()) {
                buf.invokeStartElement("fixed", -1);
            }
            setElement(_FIXED, aFixed);
            element.decode(buf, expl, lLen);
            if (buf.hasEventHandlers()) {
                buf.invokeCharacters(aFixed.toString());
            }
            if (buf.hasEventHandlers()) {
                buf.invokeEndElement("fixed", -1);
            }

        }
        else {
            // Any other tag, including a constructed form of a primitive alternative, is not a
            // valid alternative.
            throw new Asn1InvalidChoiceOptionException(buf, tag);
        }

        // Example: syntax with a length of 3 means that after decoding, the count has advanced 3
        // bytes past nTotalDecoded, so lenOfChoice is 3 and matches; a mismatch throws. The
        // indefinite marker skips this check.
        int lenOfChoice = buf.getByteCount() - nTotalDecoded;
        // -9999 marks an indefinite length
        if ((nLenOfChoice != -9999) && (nLenOfChoice != lenOfChoice)) {
            throw new Asn1InvalidLengthException();
        }
        else if (!explicit) {
            return;
        }

        // An explicit outer tag with indefinite length must be closed by an end-of-contents
        // marker, which is consumed here.
        if (llen == -9999) {
            matchTag(buf, Asn1Tag.EOC);
        }

    }

    /**
     * Each primitive alternative is encoded without its own universal tag, and then its context
     * tag is added using the content length. totalLen counts both. Example: an Asn1Integer with 1
     * content byte gives len 1, and the 2-byte short-form header makes totalLen 3.
     */
    public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
        throws Asn1Exception {
        int totalLen = 0;
        int len;
        switch(choiceID) {
            case Asn1CHARACTER_STRING_identification._SYNTAXES:
                // Constructed alternatives are encoded with explicit true, so they write their own
                // context tag and length, and their return value already includes them.
                totalLen += ((Asn1CHARACTER_STRING_identification_syntaxes)getElement()).encode(buf, true);
                break;
            case Asn1CHARACTER_STRING_identification._SYNTAX:
                len = ((Asn1ObjectIdentifier)getElement()).encode(buf, false);
                totalLen += len;
                totalLen += buf.encodeTagAndLength((short) 128, (short) 0, 1, len);
                break;
            case Asn1CHARACTER_STRING_identification._PRESENTATION_CONTEXT_ID:
                len = ((Asn1Integer)getElement()).encode(buf, false);
                totalLen += len;
                totalLen += buf.encodeTagAndLength((short) 128, (short) 0, 2, len);
                break;
            case Asn1CHARACTER_STRING_identification._CONTEXT_NEGOTIATION:
                totalLen += ((Asn1CHARACTER_STRING_identification_context_negotiation)getElement()).encode(buf, true);
                break;
            case Asn1CHARACTER_STRING_identification._TRANSFER_SYNTAX:
                len = ((Asn1ObjectIdentifier)getElement()).encode(buf, false);
                totalLen += len;
                totalLen += buf.encodeTagAndLength((short) 128, (short) 0, 4, len);
                break;
            case Asn1CHARACTER_STRING_identification._FIXED:
                len = ((Asn1Null)getElement()).encode(buf, false);
                totalLen += len;
                totalLen += buf.encodeTagAndLength((short) 128, (short) 0, 5, len);
                break;
            default:
                throw new Asn1InvalidChoiceOptionException();
        }
        // When explicit, the whole alternative is wrapped in TAG with a definite length equal to
        // totalLen.
        return (explicit) ? (totalLen + buf.encodeTagAndLength(TAG, totalLen)) : totalLen;
    }

    /**
     * The stream encoder writes from the front, so an explicit outer tag uses an indefinite
     * length. The total length need not be known in advance, and the EOC at the end closes it.
     */
    public void encode(Asn1BerOutputStream stream, boolean explicit)
        throws Asn1Exception, java.io.IOException {
        if (explicit) {
            stream.encodeTagAndIndefLen(TAG);
        }
        switch(choiceID) {
            case Asn1CHARACTER_STRING_identification._SYNTAXES:
                ((Asn1CHARACTER_STRING_identification_syntaxes)getElement()).encode(stream, true);
                break;
            case Asn1CHARACTER_STRING_identification._SYNTAX:
                // For primitive alternatives the context tag is written first, and then the
                // element is encoded with its own tag suppressed.
                Asn1ObjectIdentifier aSyntax = (Asn1ObjectIdentifier)getElement();
                stream.encodeTag((short) 128, (short) 0, 1);
                aSyntax.encode(stream, false);
                break;
            case Asn1CHARACTER_STRING_identification._PRESENTATION_CONTEXT_ID:
                Asn1Integer aPresentation_context_id = (Asn1Integer)getElement();
                stream.encodeTag((short) 128, (short) 0, 2);
                aPresentation_context_id.encode(stream, false);
                break;
            case Asn1CHARACTER_STRING_identification._CONTEXT_NEGOTIATION:
                ((Asn1CHARACTER_STRING_identification_context_negotiation)getElement()).encode(stream, true);
                break;
            case Asn1CHARACTER_STRING_identification._TRANSFER_SYNTAX:
                Asn1ObjectIdentifier aTransfer_syntax = (Asn1ObjectIdentifier)getElement();
                stream.encodeTag((short) 128, (short) 0, 4);
                aTransfer_syntax.encode(stream, false);
                break;
            case Asn1CHARACTER_STRING_identification._FIXED:
                Asn1Null aFixed = (Asn1Null)getElement();
                stream.encodeTag((short) 128, (short) 0, 5);
                aFixed.encode(stream, false);
                break;
            default:
                throw new Asn1InvalidChoiceOptionException();
        }
        if (explicit) {
            stream.encodeEOC();
        }
    }

    public void decode(Asn1PerDecodeBuffer per_buffer)
        throws Asn1Exception, java.io.IOException {
        // The index is a constrained whole number over 6 values, and +1 maps it to the ids.
        // Example: decoded index 3 gives choiceID 4, which is context_negotiation. choiceID is set
        // before the switch so that getElemName can name the start event.
        int index = (int)per_buffer.decodeConsWholeNumber(6, "index") + 1;
        choiceID = index;
        if (per_buffer.hasEventHandlers()) {
            per_buffer.invokeStartElement(getElemName(), -1);
        }
        switch(index) {
            case Asn1CHARACTER_STRING_identification._SYNTAXES: {
                        Asn1CHARACTER_STRING_identification_syntaxes aSyntaxes = new Asn1CHARACTER_STRING_identification_syntaxes();
                        aSyntaxes.decode(per_buffer);
                        element = aSyntaxes;
                    }
                    break;
            case Asn1CHARACTER_STRING_identification._SYNTAX: {
                        Asn1ObjectIdentifier aSyntax = new Asn1ObjectIdentifier();
                        aSyntax.decode(per_buffer);
                        element = aSyntax;
                        if (per_buffer.hasEventHandlers()) {
                            per_buffer.invokeCharacters(element.toString());
                        }
                    }
                    break;
            case Asn1CHARACTER_STRING_identification._PRESENTATION_CONTEXT_ID: {
                        Asn1Integer aPresentation_context_id = new Asn1Integer();
                        aPresentation_context_id.decode(per_buffer);
                        element = aPresentation_context_id;
                        if (per_buffer.hasEventHandlers()) {
                            per_buffer.invokeCharacters(element.toString());
                        }
                    }
                    break;
            case Asn1CHARACTER_STRING_identification._CONTEXT_NEGOTIATION: {
                        Asn1CHARACTER_STRING_identification_context_negotiation aContext_negotiation = new Asn1CHARACTER_STRING_identification_context_negotiation();
                        aContext_negotiation.decode(per_buffer);
                        element = aContext_negotiation;
                    }
                    break;
            case Asn1CHARACTER_STRING_identification._TRANSFER_SYNTAX: {
                        Asn1ObjectIdentifier aTransfer_syntax = new Asn1ObjectIdentifier();
                        aTransfer_syntax.decode(per_buffer);
                        element = aTransfer_syntax;
                        if (per_buffer.hasEventHandlers()) {
                            per_buffer.invokeCharacters(element.toString());
                        }
                    }
                    break;
            case Asn1CHARACTER_STRING_identification._FIXED: {
                        // Fixed decodes into the shared NULL_VALUE rather than a new object,
                        // matching set_fixed.
                        Asn1Null aFixed = Asn1Null.NULL_VALUE;
                        aFixed.decode(per_buffer);
                        element = aFixed;
                        if (per_buffer.hasEventHandlers()) {
                            per_buffer.invokeCharacters(element.toString());
                        }
                    }
                    break;
            default:
                // index - 1 passes the raw decoded index to the exception.
                throw new Asn1InvalidChoiceOptionException(per_buffer, index - 1);
        }
        // The end event uses the same name as the start event, because choiceID has not changed
        // since then.
        if (per_buffer.hasEventHandlers()) {
            per_buffer.invokeEndElement(getElemName(), -1);
        }
    }

    public void encode(Asn1PerEncodeBuffer per_buffer)
        throws Asn1Exception, java.io.IOException {
        // The index is written before the element, mirroring the PER decode. choiceID 1 goes out
        // as 0, and choiceID 6 goes out as 5.
        per_buffer.encodeConsWholeNumber(choiceID - 1, 6, "index");
        switch(choiceID) {
            case Asn1CHARACTER_STRING_identification._SYNTAXES:
                ((Asn1CHARACTER_STRING_identification_syntaxes)element).encode(per_buffer);
                break;
            case Asn1CHARACTER_STRING_identification._SYNTAX:
                ((Asn1ObjectIdentifier)element).encode(per_buffer);
                break;
            case Asn1CHARACTER_STRING_identification._PRESENTATION_CONTEXT_ID:
                ((Asn1Integer)element).encode(per_buffer);
                break;
            case Asn1CHARACTER_STRING_identification._CONTEXT_NEGOTIATION:
                ((Asn1CHARACTER_STRING_identification_context_negotiation)element).encode(per_buffer);
                break;
            case Asn1CHARACTER_STRING_identification._TRANSFER_SYNTAX:
                ((Asn1ObjectIdentifier)element).encode(per_buffer);
                break;
            case Asn1CHARACTER_STRING_identification._FIXED:
                ((Asn1Null)element).encode(per_buffer);
                break;
            default:
                throw new Asn1InvalidChoiceOptionException();
        }
    }

    /**
     * Prints a block named fieldname; the chosen element is printed one level deeper under its
     * alternative name, and empty braces are printed when no element is set.
     */
    public void print(java.io.PrintStream ps, String fieldname, int indent) {
        indent(ps, indent);
        ps.println(fieldname + " {");
        if (element != null) {
            element.print(ps, getElemName(), indent + 1);
        }
        indent(ps, indent);
        ps.println("}");
    }
}
