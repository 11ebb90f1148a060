package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.io.PrintStream;

/**
 * A value whose BER encoding is one run of contents octets behind its universal tag (X.690 8.3,
 * 8.6, 8.8, 8.19): the BER, PER and print code that INTEGER, OBJECT IDENTIFIER, NULL and BIT
 * STRING share. In PER the contents octets follow a length determinant (X.691 for INTEGER without
 * constraint and for OBJECT IDENTIFIER); NULL and BIT STRING replace that. In XER (X.693) the
 * value is the text of its element.
 */
public abstract class Asn1PrimitiveType extends Asn1Type {

    abstract Asn1Tag getTag();

    /** The BER contents octets of the value. */
    abstract byte[] getContents() throws Asn1Exception;

    /** Sets the value from BER contents octets. */
    abstract void setContents(byte[] contents) throws Asn1Exception;

    public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int implicitLength)
        throws Asn1Exception, IOException {
        int len = explicit ? matchTag(buffer, getTag()) : implicitLength;
        if (len < 0) {
            throw new Asn1InvalidLengthException();
        }
        setContents(buffer.readBytes(len));
    }

    /** With explicit false only the contents go in; returns the bytes added. */
    public int encode(Asn1BerEncodeBuffer buffer, boolean explicit) throws Asn1Exception {
        int len = buffer.copy(getContents());
        return explicit ? len + buffer.encodeTagAndLength(getTag(), len) : len;
    }

    /** Writes length and contents, with the tag first when explicit. */
    public void encode(Asn1BerOutputStream out, boolean explicit) throws Asn1Exception, IOException {
        out.encodeContents(getTag(), explicit, getContents());
    }

    public void decode(Asn1PerDecodeBuffer buffer) throws Asn1Exception, IOException {
        Asn1EncodeBitBuffer octets = new Asn1EncodeBitBuffer();
        buffer.decodeFragments(8, octets);
        setContents(octets.getMsgCopy());
    }

    public void encode(Asn1PerEncodeBuffer buffer) throws Asn1Exception, IOException {
        byte[] contents = getContents();
        buffer.encodeFragments(contents, contents.length, 8);
    }

    public void print(PrintStream out, String name, int indent) {
        indent(out, indent);
        out.println(name + " = " + this);
    }

    /** The value's text in XER and XML. */
    String getXmlText() {
        return toString();
    }

    public void encode(Asn1XerEncoder encoder, String name) throws Asn1Exception, IOException {
        encoder.encodeStartElement(name);
        encoder.encodeData(getXmlText());
        encoder.encodeEndElement(name);
    }

    public void encode(Asn1XmlEncoder encoder, String name, String ns) throws Asn1Exception, IOException {
        encodeXml(encoder, name, ns, getXmlText());
    }

    void encodeXml(Asn1XmlEncoder encoder, String name, String ns, String text) {
        encoder.encodeStartElement(name, ns, true);
        encoder.encodeData(text);
        encoder.encodeEndElement(name, ns);
    }

    public void decodeXER(String text, String attribute) throws Asn1Exception {
        decodeXML(text, attribute);
    }
}
