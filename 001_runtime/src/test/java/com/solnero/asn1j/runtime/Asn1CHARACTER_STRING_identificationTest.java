/*
 * Tests the CHARACTER STRING identification choice by building one value per alternative and
 * pushing it through BER buffer and stream encoding, PER and printing. Values are compared by
 * their printed text, so print must show every component for a round trip to prove anything. Fixed
 * byte arrays pin the BER and PER layout to X.690 and X.691. Other tests check that decode events
 * reach added handlers and that malformed input raises the expected exception.
 */
package com.solnero.asn1j.runtime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.Test;

public class Asn1CHARACTER_STRING_identificationTest {

    static Asn1ObjectIdentifier oid(int... arcs) {
        return new Asn1ObjectIdentifier(arcs);
    }

    /** A value of alternative id, with the syntaxes and context-negotiation types a choice casts to. */
    static Asn1Type alternative(int id, Supplier<? extends Asn1CHARACTER_STRING_identification_syntaxes> syntaxes,
        Supplier<? extends Asn1CHARACTER_STRING_identification_context_negotiation> negotiation) {
        // Ids 1 to 5 each build a distinct alternative; 6 and any other id fall to default and
        // give the shared NULL value.
        switch (id) {
            case 1:
                Asn1CHARACTER_STRING_identification_syntaxes s = syntaxes.get();
                s.abstract_ = oid(1, 2, 3);
                s.transfer = oid(2, 5, 999);
                return s;
            case 2:
                return oid(1, 2, 3);
            case 3:
                // -129 needs two contents octets in two's complement, FF 7F, as berBytesFollowX690
                // checks.
                return new Asn1Integer(-129);
            case 4:
                Asn1CHARACTER_STRING_identification_context_negotiation n = negotiation.get();
                n.presentation_context_id = new Asn1Integer(300);
                n.transfer_syntax = oid(2, 1, 1);
                return n;
            case 5:
                return oid(1, 3, 6, 1);
            default:
                return Asn1Null.NULL_VALUE;
        }
    }

    /** One value of each alternative. */
    static Asn1CHARACTER_STRING_identification[] everyAlternative() {
        // Index i holds choice id i + 1, so all[1] is id 2 and all[5] is id 6.
        Asn1CHARACTER_STRING_identification[] all = new Asn1CHARACTER_STRING_identification[6];
        for (int i = 0; i < 6; i++) {
            all[i] = new Asn1CHARACTER_STRING_identification((byte) (i + 1), alternative(i + 1,
                Asn1CHARACTER_STRING_identification_syntaxes::new, Asn1CHARACTER_STRING_identification_context_negotiation::new));
        }
        return all;
    }

    static String printed(Asn1Type value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush pushes each printed line into out before it is read back; indent 0 keeps the
        // outer line unindented.
        value.print(new PrintStream(out, true), "id", 0);
        return out.toString();
    }

    static byte[] ber(Asn1CHARACTER_STRING_identification value, boolean explicit) {
        Asn1BerEncodeBuffer buffer = new Asn1BerEncodeBuffer();
        int len = value.encode(buffer, explicit);
        // encode's return value must equal the whole message length, so no byte goes uncounted.
        assertEquals(len, buffer.getMsgCopy().length);
        return buffer.getMsgCopy();
    }

    /**
     * Taking ints lets byte values from 0x80 up be written without casts; the cast keeps the low 8
     * bits.
     */
    static byte[] bytes(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    @Test
    public void berRoundTripsEveryAlternativeInBufferAndStreamForm() throws Exception {
        for (Asn1CHARACTER_STRING_identification value : everyAlternative()) {
            for (boolean explicit : new boolean[] { true, false }) {
                byte[] encoded = ber(value, explicit);
                Asn1CHARACTER_STRING_identification decoded = new Asn1CHARACTER_STRING_identification();
                // With explicit false no tag is read, so the caller supplies the length, here the
                // whole array.
                decoded.decode(new Asn1BerDecodeBuffer(encoded), explicit, encoded.length);
                assertEquals(printed(value), printed(decoded));
            }
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            value.encode(new Asn1BerOutputStream(stream), true);
            byte[] encoded = stream.toByteArray();
            // The stream form writes an indefinite length, so the byte after the first tag is
            // 0x80.
            assertEquals(0x80, encoded[1] & 0xff);
            // The OR is 0 only when both final bytes are 0, the end-of-contents marker that closes
            // the indefinite length.
            assertEquals(0, encoded[encoded.length - 1] | encoded[encoded.length - 2]);
            Asn1BerDecodeBuffer buffer = new Asn1BerDecodeBuffer(encoded);
            Asn1CHARACTER_STRING_identification decoded = new Asn1CHARACTER_STRING_identification();
            // With explicit true the length comes from the input, so 0 is passed and not used.
            decoded.decode(buffer, true, 0);
            assertEquals(printed(value), printed(decoded));
            // The decoder must consume every byte, including the end-of-contents marker.
            assertEquals(encoded.length, buffer.getByteCount());
        }
    }

    @Test
    public void berBytesFollowX690() {
        Asn1CHARACTER_STRING_identification[] all = everyAlternative();
        // A0 04 wraps the alternative; 81 02 is context tag 1 with length 2; 2A is 40 * 1 + 2 = 42
        // for arcs 1.2, then 03.
        assertArrayEquals(bytes(0xA0, 0x04, 0x81, 0x02, 0x2A, 0x03), ber(all[1], true));
        assertArrayEquals(bytes(0x82, 0x02, 0xFF, 0x7F), ber(all[2], false));
        // 300 is 01 2C; arcs 2.1 join as 40 * 2 + 1 = 81 = 0x51, then arc 1.
        assertArrayEquals(bytes(0xA3, 0x08, 0x80, 0x02, 0x01, 0x2C, 0x81, 0x02, 0x51, 0x01), ber(all[3], false));
        // A NULL alternative has empty contents, so only tag 85 and length 0 remain.
        assertArrayEquals(bytes(0x85, 0x00), ber(all[5], false));
    }

    @Test
    public void perRoundTripsEveryAlternative() throws Exception {
        for (Asn1CHARACTER_STRING_identification value : everyAlternative()) {
            Asn1PerEncodeBuffer buffer = new Asn1PerEncodeBuffer();
            value.encode(buffer);
            Asn1CHARACTER_STRING_identification decoded = new Asn1CHARACTER_STRING_identification();
            decoded.decode(new Asn1PerDecodeBuffer(buffer.getMsgCopy()));
            assertEquals(printed(value), printed(decoded));
        }
        // index 1 in 3 bits, length 2 in 8 bits, then 2A 03: 001 00000010 00101010 00000011
        Asn1PerEncodeBuffer buffer = new Asn1PerEncodeBuffer();
        everyAlternative()[1].encode(buffer);
        // The 27 bits 001 00000010 00101010 00000011, padded with five zero bits, read as 0x20
        // 0x45 0x40 0x60.
        assertArrayEquals(bytes(0x20, 0x45, 0x40, 0x60), buffer.getMsgCopy());
    }

    @Test
    public void printLaysOutNestedValues() {
        String nl = System.lineSeparator();
        assertEquals("id {" + nl + "   syntaxes {" + nl + "      abstract = 1.2.3" + nl
            + "      transfer = 2.5.999" + nl + "   }" + nl + "}" + nl, printed(everyAlternative()[0]));
        assertEquals("id {" + nl + "   fixed = NULL" + nl + "}" + nl, printed(everyAlternative()[5]));
        // A choice with nothing selected prints only its braces.
        assertEquals("id {" + nl + "}" + nl, printed(new Asn1CHARACTER_STRING_identification()));
    }

    static class Recorder implements Asn1NamedEventHandler {
        final List<String> events = new ArrayList<>();

        public void startElement(String name, int index) {
            events.add("start " + name);
        }

        public void characters(String text) {
            events.add("text " + text);
        }

        public void endElement(String name, int index) {
            events.add("end " + name);
        }
    }

    @Test
    public void decodeEventsReachAddedHandlers() throws Exception {
        Asn1CHARACTER_STRING_identification[] all = everyAlternative();
        Recorder berEvents = new Recorder();
        Asn1BerDecodeBuffer berBuffer = new Asn1BerDecodeBuffer(ber(all[1], true));
        berBuffer.addNamedEventHandler(berEvents);
        // explicit is true, so the length argument 0 is ignored and the events come from the outer
        // tag onward.
        new Asn1CHARACTER_STRING_identification().decode(berBuffer, true, 0);
        assertEquals(List.of("start syntax", "text 1.2.3", "end syntax"), berEvents.events);

        Recorder perEvents = new Recorder();
        Asn1PerEncodeBuffer per = new Asn1PerEncodeBuffer();
        // all[3] is the context-negotiation alternative, so its two components each give a start,
        // text and end event inside the outer pair.
        all[3].encode(per);
        Asn1PerDecodeBuffer perBuffer = new Asn1PerDecodeBuffer(per.getMsgCopy());
        perBuffer.addNamedEventHandler(perEvents);
        new Asn1CHARACTER_STRING_identification().decode(perBuffer);
        assertEquals(List.of("start context_negotiation", "start presentation_context_id", "text 300",
            "end presentation_context_id", "start transfer_syntax", "text 2.1.1", "end transfer_syntax",
            "end context_negotiation"), perEvents.events);
    }

    /**
     * Each case feeds input that breaks one rule and expects the specific exception type, not just
     * any Asn1Exception.
     */
    @Test
    public void malformedInputIsRejected() {
        // context tag 6 names no alternative
        assertThrows(Asn1InvalidChoiceOptionException.class, () -> new Asn1CHARACTER_STRING_identification()
            .decode(new Asn1BerDecodeBuffer(bytes(0x86, 0x00)), false, 2));
        // syntaxes declares 10 bytes but its components take 8
        assertThrows(Asn1InvalidLengthException.class, () -> new Asn1CHARACTER_STRING_identification()
            .decode(new Asn1BerDecodeBuffer(bytes(0xA0, 0x0A, 0x80, 0x02, 0x2A, 0x03, 0x81, 0x02, 0x2B, 0x06,
                0x05, 0x00)), false, 12));
        // a primitive value with the indefinite length
        assertThrows(Asn1InvalidLengthException.class, () -> new Asn1CHARACTER_STRING_identification()
            .decode(new Asn1BerDecodeBuffer(bytes(0x81, 0x80, 0x2A, 0x03, 0x00, 0x00)), false, 6));
        // PER index 6 (bits 110)
        assertThrows(Asn1InvalidChoiceOptionException.class, () -> new Asn1CHARACTER_STRING_identification()
            .decode(new Asn1PerDecodeBuffer(bytes(0xC0))));
        // nothing selected
        assertThrows(Asn1InvalidChoiceOptionException.class, () -> new Asn1CHARACTER_STRING_identification()
            .encode(new Asn1BerEncodeBuffer(), true));
    }
}
