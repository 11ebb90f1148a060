/*
 * Round-trips all six alternatives of the identification choices through BER, PER and XER or XML,
 * and checks the exact XML text of chosen alternatives. The roundTrips helper runs each codec and
 * takes lambdas for encoding and parsing, because the XER, XML and EmbeddedPDV variants name their
 * encode and decode calls differently. Every decode starts from a new instance made by the
 * supplier, so no state carries over from one codec to the next. Further tests check that
 * malformed or unknown XML is rejected, and that the ABSTRACT-SYNTAX property bit string trims
 * trailing zero bits and writes its XML either as bit names or as 0 and 1 characters.
 */
package com.solnero.asn1j.runtime;

import static com.solnero.asn1j.runtime.Asn1CHARACTER_STRING_identificationTest.alternative;
import static com.solnero.asn1j.runtime.Asn1CHARACTER_STRING_identificationTest.printed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.XMLReader;

public class Asn1XerXmlIdentificationTest {

    /**
     * A codec call that may throw, so each test can pass its variant's encode or parse method as a
     * lambda.
     */
    interface Call<C, B> {
        void call(C value, B buffer) throws Exception;
    }

    /**
     * The reader is namespace aware, which the prefixed-element test needs to match ex: names to
     * their namespace.
     */
    static XMLReader reader() throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newSAXParser().getXMLReader();
    }

    static InputStream input(String xml) {
        return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
    }

    /** Every alternative through BER, PER and XER or XML and back; returns the XML of each. */
    static <C extends Asn1Choice> String[] roundTrips(Supplier<C> choice,
        Supplier<? extends Asn1CHARACTER_STRING_identification_syntaxes> syntaxes,
        Supplier<? extends Asn1CHARACTER_STRING_identification_context_negotiation> negotiation,
        Call<C, Asn1BerEncodeBuffer> ber, Call<C, Asn1PerEncodeBuffer> per, Call<C, Asn1XmlEncodeBuffer> xml,
        Call<C, InputStream> parse) throws Exception {
        // Slot id-1 keeps the XML text of alternative id, so xer[0] is the first alternative and
        // xer[5] the sixth.
        String[] texts = new String[6];
        for (int id = 1; id <= 6; id++) {
            C value = choice.get();
            // The alternative helper builds the element for this id from the variant's own
            // syntaxes and negotiation types, so each choice holds element classes of the type it
            // expects.
            value.setElement(id, alternative(id, syntaxes, negotiation));
            Asn1BerEncodeBuffer berBuffer = new Asn1BerEncodeBuffer();
            ber.call(value, berBuffer);
            C decoded = choice.get();
            decoded.decode(new Asn1BerDecodeBuffer(berBuffer.getMsgCopy()), true, 0);
            // Values are compared through their printed text rather than equals, so every field
            // must come back for a test to pass.
            assertEquals(printed(value), printed(decoded));
            Asn1PerEncodeBuffer perBuffer = new Asn1PerEncodeBuffer();
            per.call(value, perBuffer);
            decoded = choice.get();
            decoded.decode(new Asn1PerDecodeBuffer(perBuffer.getMsgCopy()));
            assertEquals(printed(value), printed(decoded));
            Asn1XmlEncodeBuffer xmlBuffer = new Asn1XmlEncodeBuffer();
            xml.call(value, xmlBuffer);
            decoded = choice.get();
            parse.call(decoded, new ByteArrayInputStream(xmlBuffer.getMsgCopy()));
            assertEquals(printed(value), printed(decoded));
            // The XML text is kept only after all three codecs have passed for this alternative.
            texts[id - 1] = new String(xmlBuffer.getMsgCopy(), StandardCharsets.UTF_8);
        }
        return texts;
    }

    @Test
    public void xerCharacterStringIdentificationRoundTrips() throws Exception {
        String[] xer = roundTrips(Asn1XerCHARACTER_STRING_identification::new,
            Asn1XerCHARACTER_STRING_identification_syntaxes::new, Asn1XerCHARACTER_STRING_identification_context_negotiation::new,
            (c, b) -> c.encode(b, true), (c, b) -> c.encode(b), (c, b) -> c.encode(b, "identification"),
            (c, in) -> c.decode(reader(), in));
        // The first alternative, syntaxes, nests its two OIDs; children are indented by two spaces
        // per level.
        assertEquals("<identification>\n  <syntaxes>\n    <abstract>1.2.3</abstract>\n"
            + "    <transfer>2.5.999</transfer>\n  </syntaxes>\n</identification>", xer[0]);
        // The sixth alternative carries no content, so it is written as the empty element fixed.
        assertEquals("<identification>\n  <fixed/>\n</identification>", xer[5]);
    }

    @Test
    public void xerEmbeddedPdvIdentificationRoundTrips() throws Exception {
        String[] xer = roundTrips(Asn1XerEmbeddedPDV_identification::new,
            Asn1XerEmbeddedPDV_identification_syntaxes::new, Asn1XerEmbeddedPDV_identification_context_negotiation::new,
            (c, b) -> c.encode(b, true), (c, b) -> c.encode(b), (c, b) -> c.encode(b, null),
            (c, in) -> c.decode(reader(), in));
        // Alternative 3 holds a negative presentation-context-id, which must come back in decimal
        // with its sign.
        assertEquals("<CHOICE>\n  <presentation-context-id>-129</presentation-context-id>\n</CHOICE>", xer[2]);
    }

    @Test
    public void xmlCharacterStringIdentificationRoundTripsInANamespace() throws Exception {
        String[] xml = roundTrips(Asn1XmlCHARACTER_STRING_identification::new,
            Asn1XmlCHARACTER_STRING_identification_syntaxes::new, Asn1XmlCHARACTER_STRING_identification_context_negotiation::new,
            (c, b) -> c.encode(b, true), (c, b) -> c.encode(b), (c, b) -> {
                // The namespace is registered on the buffer before the element is written, so the
                // root carries the xmlns:ex declaration and every element takes the ex prefix.
                b.getHelper().encodeNamespace(new Asn1XmlNamespace("urn:example", "ex"));
                c.encode(b, "identification", "urn:example");
            }, (c, in) -> c.decode(reader(), in));
        assertEquals("<ex:identification xmlns:ex=\"urn:example\">\n  <ex:context-negotiation>\n"
            + "    <ex:presentation-context-id>300</ex:presentation-context-id>\n"
            + "    <ex:transfer-syntax>2.1.1</ex:transfer-syntax>\n  </ex:context-negotiation>\n</ex:identification>", xml[3]);
    }

    @Test
    public void badXmlIsRejected() throws Exception {
        // In turn: an unknown element, an OID that is not all digits, syntaxes with no transfer,
        // and an end tag that does not match its start tag.
        String[] documents = { "<identification><bogus>1</bogus></identification>",
            "<identification><syntax>1.x</syntax></identification>",
            "<identification><syntaxes><abstract>1.2</abstract></syntaxes></identification>",
            "<identification><syntax>1.2</identification>" };
        for (String document : documents) {
            // The document doubles as the failure message, so a failing case names itself.
            assertThrows(document, Asn1Exception.class,
                () -> new Asn1XerCHARACTER_STRING_identification().decode(reader(), input(document)));
        }
        assertThrows(Asn1Exception.class, () -> new Asn1XmlCHARACTER_STRING_identification()
            .decode(reader(), input("<identification><transfer_syntax>1.2</transfer_syntax></identification>")));
    }

    @Test
    public void abstractSyntaxPropertyDecodesTrimmedBitStringAndXer() throws Exception {
        Asn1Xer__ABSTRACT_SYNTAX_property_default_Type property = new Asn1Xer__ABSTRACT_SYNTAX_property_default_Type("'10000000'B");
        Asn1BerEncodeBuffer ber = new Asn1BerEncodeBuffer();
        property.encode(ber, true);
        // Tag 3 BIT STRING, length 2, 7 unused bits, then 0x80: the seven trailing zero bits of
        // '10000000' are dropped and one bit remains.
        assertEquals("[3, 2, 7, -128]", java.util.Arrays.toString(ber.getMsgCopy()));
        Asn1Xer__ABSTRACT_SYNTAX_property_default_Type decoded = new Asn1Xer__ABSTRACT_SYNTAX_property_default_Type();
        decoded.decode(new Asn1BerDecodeBuffer(ber.getMsgCopy()), true, 0);
        assertEquals("'1'B", decoded.toString());

        Asn1PerEncodeBuffer per = new Asn1PerEncodeBuffer();
        property.encode(per);
        // PER gives the bit count 1, then the single bit padded out to the octet 0x80.
        assertEquals("[1, -128]", java.util.Arrays.toString(per.getMsgCopy()));
        decoded = new Asn1Xer__ABSTRACT_SYNTAX_property_default_Type();
        decoded.decode(new Asn1PerDecodeBuffer(per.getMsgCopy()));
        assertEquals("'1'B", decoded.toString());

        Asn1XmlEncodeBuffer xer = new Asn1XmlEncodeBuffer();
        property.encode(xer, null);
        assertEquals("<BIT_STRING>1</BIT_STRING>", new String(xer.getMsgCopy(), StandardCharsets.UTF_8));
        decoded = new Asn1Xer__ABSTRACT_SYNTAX_property_default_Type();
        decoded.decode(reader(), new ByteArrayInputStream(xer.getMsgCopy()));
        assertEquals("'1'B", decoded.toString());
    }

    @Test
    public void abstractSyntaxPropertyXmlDocumentNamesItsBit() throws Exception {
        Asn1Xml__ABSTRACT_SYNTAX_property_default_Type property = new Asn1Xml__ABSTRACT_SYNTAX_property_default_Type();
        // Setting the named bit alone reads back as '1'B, so handles_invalid_encodings is bit 0.
        property.set(Asn1Xml__ABSTRACT_SYNTAX_property_default_Type.handles_invalid_encodings, true);
        Asn1XmlEncodeBuffer buffer = new Asn1XmlEncodeBuffer();
        // With no element name given, the encoder writes the XML declaration and uses the type
        // name as the root element.
        property.encode(buffer);
        String document = new String(buffer.getMsgCopy(), StandardCharsets.UTF_8);
        assertTrue(document, document.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<__ABSTRACT_SYNTAX_property_default_Type"));
        assertTrue(document, document.contains(">handles-invalid-encodings</__ABSTRACT_SYNTAX_property_default_Type>"));
        Asn1Xml__ABSTRACT_SYNTAX_property_default_Type decoded = new Asn1Xml__ABSTRACT_SYNTAX_property_default_Type();
        decoded.decode(reader(), input(document));
        assertEquals("'1'B", decoded.toString());

        // a set bit with no name: the bits go as 0 and 1 characters
        property.set(3, true);
        buffer = new Asn1XmlEncodeBuffer();
        property.encode(buffer, "p", null);
        assertEquals("<p>1001</p>", new String(buffer.getMsgCopy(), StandardCharsets.UTF_8));
        decoded = new Asn1Xml__ABSTRACT_SYNTAX_property_default_Type();
        decoded.decode(reader(), input("<p>1001</p>"));
        assertEquals("'1001'B", decoded.toString());

        // The test expects decodeXML to reject the two-word list handles-invalid-encodings
        // handles-everything with Asn1Exception.
        assertThrows(Asn1Exception.class, () -> new Asn1Xml__ABSTRACT_SYNTAX_property_default_Type()
            .decodeXML("handles-invalid-encodings handles-everything", null));
    }
}
