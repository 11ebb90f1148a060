/*
 * Holds the input stream and a byte count that read and readBytes keep in step with what was
 * consumed. Subclasses decode from it, and decoders report each element's start, text and end to
 * every registered handler, in the order the handlers were added.
 */
package com.solnero.asn1j.runtime;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * What the BER and PER decode buffers share: the input, the count of bytes read from it, and the
 * decode event handlers.
 */
public abstract class Asn1DecodeBuffer {

    final InputStream in;

    int byteCount;

    private final List<Asn1NamedEventHandler> handlers = new ArrayList<>();

    protected Asn1DecodeBuffer(InputStream in) {
        // A stream without mark support is wrapped in a BufferedInputStream, so the BER subclass's
        // mark and reset have a stream that supports them.
        this.in = in.markSupported() ? in : new BufferedInputStream(in);
    }

    /** Bytes read so far. */
    public int getByteCount() {
        return byteCount;
    }

    int read() throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new EOFException("end of data after byte " + byteCount);
        }
        byteCount++;
        return b;
    }

    byte[] readBytes(int count) throws IOException {
        // readNBytes returns fewer bytes at the end of the stream; the count still grows by what
        // was read, so the error message reports the true position.
        byte[] bytes = in.readNBytes(count);
        byteCount += bytes.length;
        if (bytes.length < count) {
            throw new EOFException("end of data after byte " + byteCount);
        }
        return bytes;
    }

    public void addNamedEventHandler(Asn1NamedEventHandler handler) {
        handlers.add(handler);
    }

    public boolean hasEventHandlers() {
        return !handlers.isEmpty();
    }

    public void invokeStartElement(String name, int index) {
        for (Asn1NamedEventHandler handler : handlers) {
            handler.startElement(name, index);
        }
    }

    public void invokeCharacters(String text) {
        for (Asn1NamedEventHandler handler : handlers) {
            handler.characters(text);
        }
    }

    public void invokeEndElement(String name, int index) {
        for (Asn1NamedEventHandler handler : handlers) {
            handler.endElement(name, index);
        }
    }
}
