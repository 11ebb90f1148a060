/*
 * Holds the identification CHOICE of a character string as one of six alternatives, with the
 * selection in choiceID (1 to 6) and the value in the inherited element. The same selection is
 * written and read in four ways: in BER, either into a length-counting buffer or as an
 * indefinite-length stream; in PER, as a constrained index followed by the alternative; and in
 * XER, both through an encoder and through a SAX parse. XER input goes through the nested
 * SaxHandler, which counts element depth, builds the primitive alternatives from collected text
 * and passes the two constructed alternatives to their own handlers. Every encoder switches on
 * choiceID, so an alternative must be set first, or the encoder throws an invalid-choice
 * exception.
 */
package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class Asn1XerCHARACTER_STRING_identification extends Asn1Choice {
  /**
   * Alternative ids start at 1, and PER maps them to 0-based indexes by subtracting one; a
   * choiceID outside 1..6 falls into the default branches.
   */
  public static final byte _SYNTAXES = 1;
  public static final byte _SYNTAX = 2;
  public static final byte _PRESENTATION_CONTEXT_ID = 3;
  public static final byte _CONTEXT_NEGOTIATION = 4;
  public static final byte _TRANSFER_SYNTAX = 5;
  public static final byte _FIXED = 6;

  public Asn1XerCHARACTER_STRING_identification() {
  }
  public Asn1XerCHARACTER_STRING_identification(byte choiceId, Asn1Type element) {
    setElement(choiceId, element);
  }
  /**
   * Gives the underscore form that print uses as a label, while XER element names use hyphens
   * instead; an unset or unknown choiceID yields UNDEFINED.
   */
  public String getElemName() {
    switch(choiceID) {
      case _SYNTAXES:
        return "syntaxes";
      case _SYNTAX:
        return "syntax";
      case _PRESENTATION_CONTEXT_ID:
        return "presentation_context_id";
      case _CONTEXT_NEGOTIATION:
        return "context_negotiation";
      case _TRANSFER_SYNTAX:
        return "transfer_syntax";
      case _FIXED:
        return "fixed";
      default:
        return "UNDEFINED";
    }
  }
  public void set_syntaxes(Asn1XerCHARACTER_STRING_identification_syntaxes value) {
    setElement(_SYNTAXES, value);
  }
  public void set_syntax(Asn1ObjectIdentifier value) {
    setElement(_SYNTAX, value);
  }
  public void set_presentation_context_id(Asn1Integer value) {
    setElement(_PRESENTATION_CONTEXT_ID, value);
  }
  public void set_context_negotiation(Asn1XerCHARACTER_STRING_identification_context_negotiation value) {
    setElement(_CONTEXT_NEGOTIATION, value);
  }
  public void set_transfer_syntax(Asn1ObjectIdentifier value) {
    setElement(_TRANSFER_SYNTAX, value);
  }
  /**
   * Fixed has no content of its own, so the shared NULL_VALUE instance is stored and only the
   * selection matters.
   */
  public void set_fixed() {
    setElement(_FIXED, Asn1Null.NULL_VALUE);
  }
  /**
   * Context-specific constructed tag [0] that wraps the whole choice under explicit tagging; the
   * syntaxes alternative is recognised by the same tag values.
   */
  public static final Asn1Tag TAG = new Asn1Tag((short)0x80, (short)0x20, 0x00);
  /**
   * When explicit is true, the outer [0] header is consumed first and len receives its length;
   * afterwards len only decides whether an end-of-contents marker must follow.
   */
  public void decode(Asn1BerDecodeBuffer buffer, boolean explicit, int len)
      throws Asn1Exception, IOException {
    if (explicit) {
      len = matchTag(buffer, TAG);
    }
    Asn1Tag tag = new Asn1Tag();
    int startPosn = 0;
    // Marks the position before the alternative's header so that the two constructed alternatives
    // can rewind and read their own tag; the mark must precede decodeTagAndLength.
    buffer.mark(8);
    int tlen = buffer.decodeTagAndLength(tag);
    startPosn = buffer.getByteCount();

    // The do-while(false) lets each matching tag break out after one decode, so a tag matching
    // none of the checks reaches the throw and fails the decode.
    do {
      // For [0] constructed, which selects syntaxes, the buffer is rewound and the child decodes
      // explicitly, reading the header again itself; [3] constructed works the same way for
      // context_negotiation.
      if (tag.equals((short)0x80, (short)0x20, 0x00)) {
        buffer.reset();
        setElement(_SYNTAXES, new Asn1XerCHARACTER_STRING_identification_syntaxes());
        element.decode(buffer, true, tlen);
        break;
      }

      // The primitive implicit tags [1], [2], [4] and [5] replace the universal tag, so these
      // alternatives decode content only, with explicit false and tlen as the content length.
      if (tag.equals((short)0x80, (short)0x00, 0x01)) {
        setElement(_SYNTAX, new Asn1ObjectIdentifier());
        element.decode(buffer, false, tlen);
        break;
      }

      if (tag.equals((short)0x80, (short)0x00, 0x02)) {
        setElement(_PRESENTATION_CONTEXT_ID, new Asn1Integer());
        element.decode(buffer, false, tlen);
        break;
      }

      if (tag.equals((short)0x80, (short)0x20, 0x03)) {
        buffer.reset();
        setElement(_CONTEXT_NEGOTIATION, new Asn1XerCHARACTER_STRING_identification_context_negotiation());
        element.decode(buffer, true, tlen);
        break;
      }

      if (tag.equals((short)0x80, (short)0x00, 0x04)) {
        setElement(_TRANSFER_SYNTAX, new Asn1ObjectIdentifier());
        element.decode(buffer, false, tlen);
        break;
      }

      if (tag.equals((short)0x80, (short)0x00, 0x05)) {
        setElement(_FIXED, new Asn1Null());
        element.decode(buffer, false, tlen);
        break;
      }

      throw new Asn1InvalidChoiceOptionException(buffer, tag);
    } while (false);
    int endPosn = buffer.getByteCount();
    // Counts the bytes consumed after the alternative's header.
    int elemLen = endPosn - startPosn;

    // -9999 marks an indefinite length
    if (tlen != -9999) {
      // A definite header length must equal what the alternative consumed; for example, a header
      // saying 3 with 5 bytes read throws.
      if (tlen != elemLen) {
        throw new Asn1InvalidLengthException();
      }
    }
    // With an indefinite outer length, the end-of-contents octets after the alternative are
    // consumed here, so the buffer ends up past the whole choice.
    if (explicit && len == -9999) {
      /* Handle indefinite length encoding */
      matchTag(buffer, Asn1Tag.EOC);
    }
  }

  /**
   * Returns the number of bytes written. Each primitive alternative is encoded without its
   * universal tag, and its returned size becomes the length of its context tag, so header and
   * content sizes both add into seqSize; the constructed ones write their own [3] or [0] header.
   * With explicit, the outer [0] header is added last and takes seqSize as its length.
   */
  public int encode(Asn1BerEncodeBuffer buffer, boolean explicit)
      throws Asn1Exception {
    int seqSize = 0;
    do {
      switch(choiceID) {
        case _SYNTAXES: {
          seqSize += ((Asn1XerCHARACTER_STRING_identification_syntaxes)getElement()).encode(buffer, true);
          break;
        }
        case _SYNTAX: {
          int elemSize = ((Asn1ObjectIdentifier)getElement()).encode(buffer, false);
          seqSize += elemSize + buffer.encodeTagAndLength(
            (short)0x80, (short)0x00, 1, elemSize);
          break;
        }
        case _PRESENTATION_CONTEXT_ID: {
          int elemSize = ((Asn1Integer)getElement()).encode(buffer, false);
          seqSize += elemSize + buffer.encodeTagAndLength(
            (short)0x80, (short)0x00, 2, elemSize);
          break;
        }
        case _CONTEXT_NEGOTIATION: {
          seqSize += ((Asn1XerCHARACTER_STRING_identification_context_negotiation)getElement()).encode(buffer, true);
          break;
        }
        case _TRANSFER_SYNTAX: {
          int elemSize = ((Asn1ObjectIdentifier)getElement()).encode(buffer, false);
          seqSize += elemSize + buffer.encodeTagAndLength(
            (short)0x80, (short)0x00, 4, elemSize);
          break;
        }
        case _FIXED: {
          int elemSize = ((Asn1Null)getElement()).encode(buffer, false);
          seqSize += elemSize + buffer.encodeTagAndLength(
            (short)0x80, (short)0x00, 5, elemSize);
          break;
        }
        default:
          throw new Asn1InvalidChoiceOptionException();
      }
    } while (false);
    if (explicit) {
      seqSize += buffer.encodeTagAndLength(TAG, seqSize);
    }
    return seqSize;
  }
  /**
   * The explicit outer [0] is opened with indefinite length and closed by encodeEOC after the
   * alternative, so no total size is needed. The primitive alternatives write only their context
   * tag here and then encode with explicit false.
   */
  public void encode(Asn1BerOutputStream stream, boolean explicit)
      throws Asn1Exception, IOException {
    do {
      if (explicit) {
        stream.encodeTagAndIndefLen(TAG);
      }
      Asn1Null asn1Null;
      Asn1Integer asn1Integer;
      Asn1ObjectIdentifier asn1ObjectIdentifier;
      switch(choiceID) {
        case _SYNTAXES: {
          ((Asn1XerCHARACTER_STRING_identification_syntaxes)getElement()).encode(stream, true);
          break;
        }
        case _SYNTAX: {
          asn1ObjectIdentifier = (Asn1ObjectIdentifier)getElement();
          stream.encodeTag((short)0x80, (short)0x00, 1);
          asn1ObjectIdentifier.encode(stream, false);
          break;
        }
        case _PRESENTATION_CONTEXT_ID: {
          asn1Integer = (Asn1Integer)getElement();
          stream.encodeTag((short)0x80, (short)0x00, 2);
          asn1Integer.encode(stream, false);
          break;
        }
        case _CONTEXT_NEGOTIATION: {
          ((Asn1XerCHARACTER_STRING_identification_context_negotiation)getElement()).encode(stream, true);
          break;
        }
        case _TRANSFER_SYNTAX: {
          asn1ObjectIdentifier = (Asn1ObjectIdentifier)getElement();
          stream.encodeTag((short)0x80, (short)0x00, 4);
          asn1ObjectIdentifier.encode(stream, false);
          break;
        }
        case _FIXED: {
          asn1Null = (Asn1Null)getElement();
          stream.encodeTag((short)0x80, (short)0x00, 5);
          asn1Null.encode(stream, false);
          break;
        }
        default:
          throw new Asn1InvalidChoiceOptionException();
      }
    } while (false);
    if (explicit) {
      stream.encodeEOC();
    }
  }

  public void decode(Asn1PerDecodeBuffer buffer)
      throws Asn1Exception, IOException {
    // Reads a 0-based index constrained to six values and shifts it to the 1-based choiceID; for
    // example, index 3 gives choiceID 4, context_negotiation.
    int index = (int)buffer.decodeConsWholeNumber(6, "index");
    choiceID = index + 1;
    do {
      Asn1Type elem;
      switch (choiceID) {
        case _SYNTAXES: {
          elem = new Asn1XerCHARACTER_STRING_identification_syntaxes();
          elem.decode(buffer);
          break;
        }
        case _SYNTAX: {
          elem = new Asn1ObjectIdentifier();
          elem.decode(buffer);
          break;
        }
        case _PRESENTATION_CONTEXT_ID: {
          elem = new Asn1Integer();
          elem.decode(buffer);
          break;
        }
        case _CONTEXT_NEGOTIATION: {
          elem = new Asn1XerCHARACTER_STRING_identification_context_negotiation();
          elem.decode(buffer);
          break;
        }
        case _TRANSFER_SYNTAX: {
          elem = new Asn1ObjectIdentifier();
          elem.decode(buffer);
          break;
        }
        case _FIXED: {
          // Reuses the shared NULL_VALUE instance, as set_fixed does.
          elem = Asn1Null.NULL_VALUE;
          elem.decode(buffer);
          break;
        }
        default:
          // Reached when the decoded index maps outside 1..6.
          throw new Asn1InvalidChoiceOptionException(buffer, index);
      }
      // The alternative is stored only after its decode returns, so a failing decode leaves
      // element as it was, although choiceID has already been replaced.
      element = elem;
    } while(false);
  }

  public void encode(Asn1PerEncodeBuffer buffer)
      throws Asn1Exception, IOException {
    // Writes choiceID-1 in the same six-value range that the PER decoder reads; choiceID 1 becomes
    // index 0.
    buffer.encodeConsWholeNumber(choiceID-1, 6, "index");
    do {
      switch(choiceID) {
        case _SYNTAXES: {
          ((Asn1XerCHARACTER_STRING_identification_syntaxes)element).encode(buffer);
          break;
        }
        case _SYNTAX: {
          ((Asn1ObjectIdentifier)element).encode(buffer);
          break;
        }
        case _PRESENTATION_CONTEXT_ID: {
          ((Asn1Integer)element).encode(buffer);
          break;
        }
        case _CONTEXT_NEGOTIATION: {
          ((Asn1XerCHARACTER_STRING_identification_context_negotiation)element).encode(buffer);
          break;
        }
        case _TRANSFER_SYNTAX: {
          ((Asn1ObjectIdentifier)element).encode(buffer);
          break;
        }
        case _FIXED: {
          ((Asn1Null)element).encode(buffer);
          break;
        }

        default:
          throw new Asn1InvalidChoiceOptionException();
      }
    } while (false);
  }
  public void decode(Object parser, String xmlFile)
     throws Asn1Exception, IOException {
    // The string is handed to InputSource as a system identifier.
    parseXml(parser, new InputSource(xmlFile));
 }

  public void decode(Object parser, InputStream inStream)
     throws Asn1Exception, IOException {
   parseXml(parser, new InputSource(inStream));
  }

  /**
   * The parser object must be an XMLReader, or the cast throws ClassCastException. The handler
   * fills this object while the parse runs, and any SAXException, including those SaxHandler wraps
   * from Asn1Exception, is rethrown as Asn1Exception carrying its text.
   */
  private void parseXml(Object parser, InputSource inSource)
     throws Asn1Exception, IOException {
   XMLReader reader = (XMLReader)parser;
   try {
     Asn1XerSaxHandler handler = getSaxHandler();
     handler.setXMLElemName(null);
     reader.setContentHandler(handler);
     reader.setErrorHandler(handler);
     reader.parse(inSource);
   } catch (SAXException ex) {
     throw new Asn1Exception(ex.toString());
   }
  }
  /**
   * Created lazily and kept across calls; being transient, it is left out of Java serialization.
   */
  private transient Asn1XerSaxHandler saxHandler = null;
  /**
   * Each call resets the handler to level 0 through init, so one handler serves successive parses.
   */
  public Asn1XerSaxHandler getSaxHandler() {
    if (saxHandler == null) {
      saxHandler = new SaxHandler(this);
    }
    saxHandler.init(0);
    return saxHandler;
  }

  /**
   * A null elemName defaults to CHOICE, and an empty one writes the alternative with no wrapper
   * element; otherwise the alternative sits one indent level deeper between the start and end
   * tags. The names used here are the hyphenated ones that SaxHandler looks up.
   */
  public void encode(Asn1XerEncoder encoder, String elemName)
      throws Asn1Exception, IOException {
    if (elemName == null) elemName = "CHOICE";
    if (elemName.length() > 0) {
      encoder.encodeStartElement(elemName);
      encoder.incrLevel();
    }
    do {
      switch(choiceID) {
        case _SYNTAXES: {
          ((Asn1XerCHARACTER_STRING_identification_syntaxes)getElement()).encode(encoder, "syntaxes");
          break;
        }
        case _SYNTAX: {
          ((Asn1ObjectIdentifier)getElement()).encode(encoder, "syntax");
          break;
        }
        case _PRESENTATION_CONTEXT_ID: {
          ((Asn1Integer)getElement()).encode(encoder, "presentation-context-id");
          break;
        }
        case _CONTEXT_NEGOTIATION: {
          ((Asn1XerCHARACTER_STRING_identification_context_negotiation)getElement()).encode(encoder, "context-negotiation");
          break;
        }
        case _TRANSFER_SYNTAX: {
          ((Asn1ObjectIdentifier)getElement()).encode(encoder, "transfer-syntax");
          break;
        }
        case _FIXED: {
          ((Asn1Null)getElement()).encode(encoder, "fixed");
          break;
        }
        default:
          throw new Asn1InvalidChoiceOptionException();
      }
    } while (false);

    if (elemName.length() > 0) {
      encoder.decrLevel();
      encoder.encodeEndElement(elemName);
    }
  }
  /**
   * Prints the selected alternative under its underscore name; when nothing is set, only the
   * braces appear.
   */
  public void print(PrintStream out, String fieldName, int indent) {
    indent(out, indent);
    out.println(fieldName + " {");
    if (element != null) {
      element.print(out, getElemName(), indent + 1);
    }
    indent(out, indent);
    out.println("}");
  }

  /**
   * Tracks nesting in mLevel: level 0 is the choice's own element, level 1 is an alternative's
   * element, and deeper levels belong to a constructed alternative whose events go to child.
   */
  public static class SaxHandler
    extends Asn1XerSaxHandler
  {
    /**
     * Handler of the constructed alternative being parsed; it is null while a primitive
     * alternative is parsed.
     */
    Asn1XerSaxHandler child = null;
    /**
     * Collects the character data of a primitive alternative and is cleared each time an
     * alternative element starts.
     */
    StringBuffer text = new StringBuffer();
    private final Asn1XerCHARACTER_STRING_identification
      choice;
    public SaxHandler(
      Asn1XerCHARACTER_STRING_identification choice)
    {
      super();
      this.choice = choice;
    }

    /**
     * Maps an alternative's local name to its choice id, or returns -1 when the name is none of
     * the six; the namespace and the qualified name are not consulted.
     */
    protected int getElementID(String namespaceURI, String localName, String qName)
    {
      Asn1XerElemInfo elemInfo[] =
      {
       new Asn1XerElemInfo("syntaxes", false, Asn1XerCHARACTER_STRING_identification._SYNTAXES),
       new Asn1XerElemInfo("syntax", false, Asn1XerCHARACTER_STRING_identification._SYNTAX),
       new Asn1XerElemInfo("presentation-context-id", false, Asn1XerCHARACTER_STRING_identification._PRESENTATION_CONTEXT_ID),
       new Asn1XerElemInfo("context-negotiation", false, Asn1XerCHARACTER_STRING_identification._CONTEXT_NEGOTIATION),
       new Asn1XerElemInfo("transfer-syntax", false, Asn1XerCHARACTER_STRING_identification._TRANSFER_SYNTAX),
       new Asn1XerElemInfo("fixed", false, Asn1XerCHARACTER_STRING_identification._FIXED)
      };
      for (int i = 0; i < elemInfo.length; ++i)
      {
        if (elemInfo[i].equals(localName))
        {
          return elemInfo[i].getID();
        }
      }
      return -1;
    }
    public void startElement(String namespaceURI,
                             String localName,
                             String qName,
                             Attributes atts)
      throws SAXException
    {
      // At level 0, the element must pass matchXMLElemName as the choice's own element.
      if (mLevel == 0)
      {
        if (matchXMLElemName(localName) == false)
        {
          throw new Asn1XmlSaxUnexpElemExc(localName);
        }
      } else
      {
        if (mLevel == 1)
        {
          mCurrElemID = getElementID(namespaceURI, localName, qName);
          if (mCurrElemID == -1)
          {
            throw new Asn1XmlSaxUnexpElemExc(localName);
          }
          // Clearing here keeps text from an earlier alternative out of this one.
          text.setLength(0);
          switch (mCurrElemID)
          {
            // Only the two constructed alternatives get a child handler, installed before the
            // forwarding below so that the child receives this same start tag as its own level-0
            // element.
            case Asn1XerCHARACTER_STRING_identification._SYNTAXES:
              Asn1XerCHARACTER_STRING_identification_syntaxes syntaxes = new
                Asn1XerCHARACTER_STRING_identification_syntaxes();
              choice.set_syntaxes(syntaxes);
              child = syntaxes.getSaxHandler();
              child.init(0);
              break;
            case Asn1XerCHARACTER_STRING_identification._CONTEXT_NEGOTIATION:
              Asn1XerCHARACTER_STRING_identification_context_negotiation
                context_negotiation = new
                Asn1XerCHARACTER_STRING_identification_context_negotiation();
              choice.set_context_negotiation(context_negotiation);
              child = context_negotiation.getSaxHandler();
              child.init(0);
              break;
          }
        }
      }
      if (child != null)
      {
        child.startElement(namespaceURI, localName, qName, atts);
      }
      // State 1 means an element has just opened; characters moves it to 2 once text arrives, and
      // closing an alternative sets 3.
      mCurrState = 1;
      mLevel++;
    }
    public void characters(char ch[], int start, int length)
      throws SAXException
    {
      // Text at levels 0 and 1 is ignored, so whitespace around the alternative element is
      // dropped; text is also ignored after the alternative has closed, in state 3.
      if ( (mCurrState == 1 || mCurrState == 2) && mLevel >= 2)
      {
        if (child != null)
        {
          child.characters(ch, start, length);
        }
        else
        {
           mCurrState = 2;
           text.append(ch, start, length);
        }
      }
    }
    public void endElement(String namespaceURI, String localName, String qName) throws
      SAXException
    {
      --mLevel;
      if (mLevel == 0)
      {
        // Closing the choice's own element drops any child.
        child = null;
      }
      else
      {
        if (mLevel == 1)
        {
          // At the alternative's end tag, primitive alternatives are built from the collected
          // text; the constructed ones have no case here because their child filled them.
          if (mCurrState == 1 || mCurrState == 2)
          {
            try
            {
              switch (mCurrElemID)
              {
                // Each value is set on the choice first and then parsed from the text, so a parse
                // failure still leaves the choice holding it; the Asn1Exception becomes a
                // SAXException below.
                case Asn1XerCHARACTER_STRING_identification._SYNTAX:
                  Asn1ObjectIdentifier syntax =
                    new Asn1ObjectIdentifier();
                  choice.set_syntax(syntax);
                  syntax.decodeXER(text.toString(), null);
                  break;
                case Asn1XerCHARACTER_STRING_identification._PRESENTATION_CONTEXT_ID:
                  Asn1Integer presentation_context_id = new Asn1Integer();
                  choice.set_presentation_context_id(presentation_context_id);
                  presentation_context_id.decodeXER(text.toString(), null);
                  break;
                case Asn1XerCHARACTER_STRING_identification._TRANSFER_SYNTAX:
                  Asn1ObjectIdentifier transfer_syntax =
                    new Asn1ObjectIdentifier();
                  choice.set_transfer_syntax(transfer_syntax);
                  transfer_syntax.decodeXER(text.toString(), null);
                  break;
                // Fixed ignores any text, since only the element's presence matters.
                case Asn1XerCHARACTER_STRING_identification._FIXED:
                  choice.set_fixed();
                break;
              }
            }
            catch (Asn1Exception ex)
            {
              throw new SAXException(ex.getMessage());
            }
          }
          // The child also receives the alternative's closing tag, which ends its own level 0;
          // once it reports completion, it is dropped so that a later alternative can install a
          // fresh one.
          if (child != null)
          {
            child.endElement(namespaceURI, localName, qName);
            if (child.isComplete())
            {
              child = null;
            }
          }
          mCurrState = 3;
        }
        else
        {
          // End tags deeper than the alternative belong entirely to the constructed alternative's
          // handler.
          if (child != null)
          {
            child.endElement(namespaceURI, localName, qName);
          }
        }
      }
    }
    /**
     * Resetting also clears child, so no handler from an earlier parse receives events.
     */
    public void init(int level)
    {
      super.init(level);
      child = null;
    }
  }
}
