/*
 * Demonstrates the identification codecs and the NAS helpers end to end. A syntaxes identification
 * is encoded with BER and then PER, printed as hex, decoded into a fresh object and printed; the
 * XML variant builds the same value through its own types and round-trips it through XER. Then the
 * ARFCN range of a wrapping channel list is printed, and constructing a NAS encode buffer shows
 * the licence refusal message.
 */
package com.solnero.asn1j.example;

import com.solnero.asn1j.runtime.Asn1BerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1BerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1CHARACTER_STRING_identification;
import com.solnero.asn1j.runtime.Asn1CHARACTER_STRING_identification_syntaxes;
import com.solnero.asn1j.runtime.Asn1Exception;
import com.solnero.asn1j.runtime.Asn1NasEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1NasUtil;
import com.solnero.asn1j.runtime.Asn1ObjectIdentifier;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1XmlCHARACTER_STRING_identification;
import com.solnero.asn1j.runtime.Asn1XmlCHARACTER_STRING_identification_syntaxes;
import com.solnero.asn1j.runtime.Asn1XmlEncodeBuffer;
import java.io.ByteArrayInputStream;
import javax.xml.parsers.SAXParserFactory;

/**
 * Encodes an identification value with BER, PER and XER, decodes each back and prints it; then
 * finds the range of an ARFCN list and shows that the NAS encoder is refused without a licence.
 */
public class Example {

    /**
     * Both OIDs start 2.1, so the abstract and transfer syntaxes differ only in their later arcs.
     */
    public static void main(String[] args) throws Exception {
        Asn1CHARACTER_STRING_identification id = new Asn1CHARACTER_STRING_identification();
        id.set_syntaxes(new Asn1CHARACTER_STRING_identification_syntaxes(
            new Asn1ObjectIdentifier(new int[] { 2, 1, 1 }), new Asn1ObjectIdentifier(new int[] { 2, 1, 2, 1 })));

        Asn1BerEncodeBuffer ber = new Asn1BerEncodeBuffer();
        id.encode(ber, true);
        System.out.println("BER: " + hex(ber.getMsgCopy()));
        Asn1CHARACTER_STRING_identification fromBer = new Asn1CHARACTER_STRING_identification();
        // Decoding reads a copy of the BER octets into a new object, so the printed result comes
        // only from the encoding.
        fromBer.decode(new Asn1BerDecodeBuffer(ber.getMsgCopy()), true, 0);
        fromBer.print(System.out, "fromBer", 0);

        Asn1PerEncodeBuffer per = new Asn1PerEncodeBuffer();
        id.encode(per);
        System.out.println("PER: " + hex(per.getMsgCopy()));
        Asn1CHARACTER_STRING_identification fromPer = new Asn1CHARACTER_STRING_identification();
        fromPer.decode(new Asn1PerDecodeBuffer(per.getMsgCopy()));
        fromPer.print(System.out, "fromPer", 0);

        Asn1XmlCHARACTER_STRING_identification_syntaxes syntaxes = new Asn1XmlCHARACTER_STRING_identification_syntaxes();
        // The XML variant uses its own syntaxes type, whose fields are set directly here rather
        // than through a constructor.
        syntaxes.abstract_ = new Asn1ObjectIdentifier(new int[] { 2, 1, 1 });
        syntaxes.transfer = new Asn1ObjectIdentifier(new int[] { 2, 1, 2, 1 });
        Asn1XmlCHARACTER_STRING_identification xmlId = new Asn1XmlCHARACTER_STRING_identification();
        xmlId.set_syntaxes(syntaxes);
        Asn1XmlEncodeBuffer xer = new Asn1XmlEncodeBuffer();
        // A null namespace writes the element without a prefix or xmlns declaration.
        xmlId.encode(xer, "identification", null);
        System.out.println("XER:\n" + new String(xer.getMsgCopy(), "UTF-8"));
        Asn1XmlCHARACTER_STRING_identification fromXer = new Asn1XmlCHARACTER_STRING_identification();
        // The decoder is given a namespace-aware SAX reader, like the one the tests build.
        fromXer.decode(SAXParserFactory.newDefaultNSInstance().newSAXParser().getXMLReader(),
            new ByteArrayInputStream(xer.getMsgCopy()));
        fromXer.print(System.out, "fromXer", 0);

        // The list wraps past 1023, so the span runs 1020 to 2: range 7 from f0 1020.
        Asn1NasUtil.ARFCNRange range = Asn1NasUtil.getARFCNRange(new int[] { 1020, 1023, 2 });
        System.out.println("ARFCN range " + range.range + " from " + range.f0);
        try {
            // The constructor is expected to throw, so nothing is printed if it succeeds.
            new Asn1NasEncodeBuffer();
        } catch (Asn1Exception refusal) {
            System.out.println("NAS encoder: " + refusal.getMessage());
        }
    }

    /**
     * Gives two upper-case hex digits per byte with negative bytes shown unsigned (-128 as 80);
     * trim drops the last space, and an empty array gives an empty string.
     */
    static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02X ", b));
        }
        return text.toString().trim();
    }
}
