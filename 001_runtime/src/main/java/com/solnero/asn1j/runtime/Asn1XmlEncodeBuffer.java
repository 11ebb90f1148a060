package com.solnero.asn1j.runtime;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Writes XER and XML text: each element on a line of its own, indented two spaces a level, the
 * text of a simple value inside its element, and an element with no content as an empty-element
 * tag. An element in a namespace that was declared with a prefix takes that prefix; one in the
 * default namespace, or in none declared, is written unprefixed. getMsgCopy gives the text in
 * UTF-8.
 */
public class Asn1XmlEncodeBuffer implements Asn1XmlEncoder {

    private final StringBuilder text = new StringBuilder();

    /** Prefix to namespace name. */
    private final Map<String, String> namespaces = new LinkedHashMap<>();

    private boolean namespacesDeclared;

    private int level;

    /** The length of the text just after the latest start tag, or -1 once an end tag follows. */
    private int startTagEnd = -1;

    public Asn1XmlEncodeBuffer() {
    }

    /** Where namespaces are declared: this buffer itself. */
    public Asn1XmlEncodeBuffer getHelper() {
        return this;
    }

    /** Adds a namespace for the next element that takes declarations; it replaces one of the same prefix. */
    public void encodeNamespace(Asn1XmlNamespace namespace) {
        namespaces.put(namespace.prefix, namespace.uri);
    }

    public void encodeStartDocument() {
        text.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    }

    public void encodeEndDocument() {
        text.append('\n');
    }

    public void encodeStartElement(String name) {
        encodeStartElement(name, null, true);
    }

    public void encodeStartElement(String name, String ns, boolean declareNamespaces) {
        newLine();
        text.append('<').append(qualified(name, ns));
        if (declareNamespaces && !namespacesDeclared) {
            namespaces.forEach((prefix, uri) ->
                text.append(prefix.isEmpty() ? " xmlns" : " xmlns:" + prefix).append("=\"").append(uri).append('"'));
            namespacesDeclared = true;
        }
        text.append('>');
        startTagEnd = text.length();
    }

    public void encodeData(String data) {
        text.append(data);
    }

    public void encodeEndElement(String name) {
        encodeEndElement(name, null);
    }

    public void encodeEndElement(String name, String ns) {
        if (startTagEnd == text.length()) {
            text.setLength(startTagEnd - 1);
            text.append("/>");
        } else {
            if (startTagEnd < 0) {
                newLine();
            }
            text.append("</").append(qualified(name, ns)).append('>');
        }
        startTagEnd = -1;
    }

    public void incrLevel() {
        level++;
    }

    public void decrLevel() {
        level--;
    }

    public byte[] getMsgCopy() {
        return text.toString().getBytes(StandardCharsets.UTF_8);
    }

    private void newLine() {
        if (text.length() > 0) {
            text.append('\n');
        }
        for (int i = 0; i < level; i++) {
            text.append("  ");
        }
    }

    private String qualified(String name, String ns) {
        for (Map.Entry<String, String> namespace : namespaces.entrySet()) {
            if (!namespace.getKey().isEmpty() && namespace.getValue().equals(ns)) {
                return namespace.getKey() + ":" + name;
            }
        }
        return name;
    }
}
