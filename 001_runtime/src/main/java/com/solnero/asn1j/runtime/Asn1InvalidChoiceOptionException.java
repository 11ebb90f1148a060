package com.solnero.asn1j.runtime;

/**
 * A CHOICE with no valid alternative: on encode an unset or unknown choiceID, on decode a tag or
 * an index that names no alternative.
 */
public class Asn1InvalidChoiceOptionException extends Asn1Exception {

    public Asn1InvalidChoiceOptionException() {
        super("invalid choice option");
    }

    public Asn1InvalidChoiceOptionException(Asn1BerDecodeBuffer buffer, Asn1Tag tag) {
        super("invalid choice option: tag " + tag + " before byte " + buffer.getByteCount());
    }

    public Asn1InvalidChoiceOptionException(Asn1PerDecodeBuffer buffer, int index) {
        super("invalid choice index " + index + " in byte " + buffer.getByteCount());
    }
}
