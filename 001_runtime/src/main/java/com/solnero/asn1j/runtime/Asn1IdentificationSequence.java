package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.io.PrintStream;

/**
 * A SEQUENCE of two required components tagged [0] and [1] implicitly, behind its own constructed
 * context tag: the code that the syntaxes ([0]) and context-negotiation ([3]) alternatives of the
 * CHARACTER STRING and EMBEDDED PDV identification share (X.680).
 */
public abstract class Asn1IdentificationSequence extends Asn1Type {

    private final Asn1Tag tag;

    /** The components' identifiers, as XER names them. */
    private final String[] names;

    Asn1IdentificationSequence(int tagNumber, String first, String second) {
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
        int len = explicit ? matchTag(buffer, tag) : implicitLength;
        int start = buffer.getByteCount();
        Asn1Tag componentTag = new Asn1Tag();
        for (int i = 0; i < 2; i++) {
            int componentLength = buffer.decodeTagAndLength(componentTag);
            if (!componentTag.equals((short) 128, (short) 0, i)) {
                throw new Asn1Exception("expected " + names[i] + " [" + i + "], found tag " + componentTag
                    + " before byte " + buffer.getByteCount());
            }
            newComponent(i).decode(buffer, false, componentLength);
            raiseEvents(buffer, i);
        }
        if (len == -9999) {
            matchTag(buffer, Asn1Tag.EOC);
        } else if (buffer.getByteCount() - start != len) {
            throw new Asn1InvalidLengthException();
        }
    }

    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = 0;
        for (int i = 1; i >= 0; i--) {
            int componentLength = required(i).encode(buffer, false);
            len += componentLength + buffer.encodeTagAndLength((short) 128, (short) 0, i, componentLength);
        }
        return explicit ? len + buffer.encodeTagAndLength(tag, len) : len;
    }

    public void encode(Asn1BerOutputStream out, boolean explicit) throws Asn1Exception, IOException {
        if (explicit) {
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
}
