/*
 * Encodes and decodes the two-component sequence in BER (a definite-length buffer and an
 * indefinite-length stream), in PER and in two XML forms. It reaches the concrete fields only
 * through getComponent and newComponent. Decoders call newComponent to create each component
 * before reading it, so a decode replaces earlier values, and encoders go through required, which
 * rejects a null component. The BER and PER decoders report each component's text to the buffer's
 * event handlers under its name with dashes turned to underscores.
 */
package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A SEQUENCE of two required components tagged [0] and [1] implicitly, behind its own constructed
 * context tag: the code that the syntaxes ([0]) and context-negotiation ([3]) alternatives of the
 * CHARACTER STRING and EMBEDDED PDV identification share (X.680). In XER each component is an
 * element named by its identifier.
 */
public abstract class Asn1IdentificationSequence extends Asn1Type {

    private final Asn1Tag tag;

    /** The components' identifiers, as XER names them. */
    private final String[] names;

    Asn1IdentificationSequence(int tagNumber, String first, String second) {
        // Class 128 with form 32 is context-specific constructed, so tag number 3 gives the
        // identifier octet 0xA3.
        tag = new Asn1Tag((short) 128, (short) 32, tagNumber);
        names = new String[] { first, second };
    }

    /** Component i, or null while it is unset. */
    abstract Asn1PrimitiveType getComponent(int i);

    /** Sets component i to a new value to decode into, and returns it. */
    abstract Asn1PrimitiveType newComponent(int i);

    private Asn1PrimitiveType required(int i) throws Asn1Exception {
        if (getComponent(i) == null) {
            throw new Asn1Exception("component " + names[i] + " is not set");
        }
        return getComponent(i);
    }

    /** The component's name in print and decode events. */
    private String printName(int i) {
        return names[i].replace('-', '_');
    }

    private void raiseEvents(Asn1DecodeBuffer buffer, int i) {
        if (buffer.hasEventHandlers()) {
            buffer.invokeStartElement(printName(i), -1);
            buffer.invokeCharacters(getComponent(i).toString());
            buffer.invokeEndElement(printName(i), -1);
        }
    }

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
        throws Asn1Exception, IOException {
        // With explicit, matchTag reads the outer tag and returns its length; otherwise the caller
        // has already read the tag and passes the length in. Either value may be -9999 for the
        // indefinite form.
        int len = explicit ? matchTag(buffer, tag) : implicitLength;
        // Taking the count after the outer header lets the check below compare only the contents
        // with len.
        int start = buffer.getByteCount();
        for (int i = 0; i < 2; i++) {
            // Components are read in order, [0] then [1], as primitive context-specific tags, and
            // each returned length is passed to the component as its implicit length.
            int componentLength = matchTag(buffer, new Asn1Tag((short) 128, (short) 0, i));
            newComponent(i).decode(buffer, false, componentLength);
            raiseEvents(buffer, i);
        }
        // An indefinite length must end with an end-of-contents tag. A definite length must equal
        // the bytes both components took: len 9 with 10 bytes read throws.
        if (len == -9999) {
            matchTag(buffer, Asn1Tag.EOC);
        } else if (buffer.getByteCount() - start != len) {
            throw new Asn1InvalidLengthException();
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0;
        // The buffer writes backwards, so component 1 is encoded first and ends up after component
        // 0; each component's contents length then sizes its [i] header.
        for (int i = 1; i >= 0; i--) {
            int componentLength = required(i).encode(buffer, false);
            len += componentLength + buffer.encodeTagAndLength((short) 128, (short) 0, i, componentLength);
        }
        // len sums both components with their headers and is the contents length of the outer tag,
        // which is added only when explicit.
        return explicit ? len + buffer.encodeTagAndLength(tag, len) : len;
    }

    public void encode(Asn1BerOutputStream out, boolean explicit) throws Asn1Exception, IOException {
        if (explicit) {
            // A stream cannot know the length ahead of time, so the explicit form uses an
            // indefinite length closed by the EOC below.
            out.encodeTagAndIndefLen(tag);
        }
        for (int i = 0; i < 2; i++) {
            Asn1PrimitiveType component = required(i);
            out.encodeTag((short) 128, (short) 0, i);
            component.encode(out, false);
        }
        if (explicit) {
            out.encodeEOC();
        }
    }

    public void decode(Asn1PerDecodeBuffer buffer) throws Asn1Exception, IOException {
        for (int i = 0; i < 2; i++) {
            // PER gives this sequence no tags or lengths: the two components simply follow each
            // other in order.
            newComponent(i).decode(buffer);
            raiseEvents(buffer, i);
        }
    }

    public void encode(Asn1PerEncodeBuffer buffer) throws Asn1Exception, IOException {
        for (int i = 0; i < 2; i++) {
            required(i).encode(buffer);
        }
    }

    public void print(PrintStream out, String name, int indent) {
        indent(out, indent);
        out.println(name + " {");
        for (int i = 0; i < 2; i++) {
            if (getComponent(i) != null) {
                getComponent(i).print(out, printName(i), indent + 1);
            }
        }
        indent(out, indent);
        out.println("}");
    }

    public void encode(Asn1XerEncoder encoder, String name) throws Asn1Exception, IOException {
        encoder.encodeStartElement(name);
        encoder.incrLevel();
        for (int i = 0; i < 2; i++) {
            required(i).encode(encoder, names[i]);
        }
        encoder.decrLevel();
        encoder.encodeEndElement(name);
    }

    public void encode(Asn1XmlEncoder encoder, String name, String ns) throws Asn1Exception, IOException {
        encoder.encodeStartElement(name, ns, true);
        encoder.incrLevel();
        for (int i = 0; i < 2; i++) {
            required(i).encode(encoder, names[i], ns);
        }
        encoder.decrLevel();
        encoder.encodeEndElement(name, ns);
    }

    public Asn1XerSaxHandler getSaxHandler() {
        // init(0) puts the handler at the outer element's level, which startElement checks against
        // the expected name.
        Asn1XerSaxHandler handler = new SaxHandler();
        handler.init(0);
        return handler;
    }

    /**
     * Reads the outer element, then each component's element through a simple-type handler; both
     * components must be there when the outer element ends.
     */
    private class SaxHandler extends Asn1XerSaxHandler {

        private Asn1XerSaxHandler child;

        public void init(int level) {
            super.init(level);
            child = null;
        }

        public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
            if (mLevel == 0 && !matchXMLElemName(localName)) {
                throw new Asn1XmlSaxUnexpElemExc(localName);
            }
            if (mLevel == 1) {
                // At depth 1 the element name selects the component by its index in names.
                // newComponent replaces that field, and a simple-type handler reads its text.
                mCurrElemID = Arrays.asList(names).indexOf(localName);
                if (mCurrElemID < 0) {
                    throw new Asn1XmlSaxUnexpElemExc(localName);
                }
                child = new Asn1XmlSaxSimpleType(newComponent(mCurrElemID));
            }
            if (child != null) {
                child.startElement(uri, localName, qName, attributes);
            }
            mCurrState = 1;
            mLevel++;
        }

        public void characters(char[] ch, int start, int length) throws SAXException {
            if (child != null) {
                child.characters(ch, start, length);
            }
        }

        public void endElement(String uri, String localName, String qName) throws SAXException {
            mLevel--;
            mCurrState = 3;
            if (child != null) {
                child.endElement(uri, localName, qName);
                // Once the component's element closes, the level is 1 again, so the child is
                // dropped and the next component gets a new one.
                child = mLevel == 1 ? null : child;
            }
            // At level 0 the outer element has closed, so both components must have been read by
            // then.
            for (int i = 0; i < 2 && mLevel == 0; i++) {
                if (getComponent(i) == null) {
                    throw new SAXException("missing element <" + names[i] + ">");
                }
            }
        }
    }
}
