package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Represents the <i>identification</i> component of an ASN.1
 * <i>CHARACTER STRING</i> abstract data type.
 */
public class Asn1XmlCHARACTER_STRING_identification extends Asn1Choice {
   /**
    * The outer tag is context-specific (128), constructed (32), number 0. This is the same tag the
    * syntaxes alternative uses in BER decode.
    */
   public static final Asn1Tag TAG = new Asn1Tag((short) 128, (short) 32, 0);

   /*
    * Numeric constants for choice alternatives used in encode/decode methods.
    */

   public static final byte _SYNTAXES = 1;
   public static final byte _SYNTAX = 2;
   public static final byte _PRESENTATION_CONTEXT_ID = 3;
   public static final byte _CONTEXT_NEGOTIATION = 4;
   public static final byte _TRANSFER_SYNTAX = 5;
   public static final byte _FIXED = 6;


   public Asn1XmlCHARACTER_STRING_identification () {
   }

   public Asn1XmlCHARACTER_STRING_identification (byte id, Asn1Type val) {
      setElement (id, val);
   }

   public String getElemName () {
      // The cases match the one-based alternative constants. An unset choice gives "UNDEFINED".
      switch (choiceID) {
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


   /**
    * Sets information in the <tt>Asn1XmlCHARACTER_STRING_identification</tt>
    * object. Sets the alternative represented by <tt>Asn1XmlCHARACTER_STRING_identification</tt>
    * to the <tt>Asn1XmlCHARACTER_STRING_identification_syntaxes</tt> argument.
    *
    * @param data A reference to the <tt>Asn1XmlCHARACTER_STRING_identification_syntaxes</tt> data.
    */
   public void set_syntaxes (Asn1XmlCHARACTER_STRING_identification_syntaxes data) {
      setElement (_SYNTAXES, data);
   }

   /**
    * Sets information in the <tt>Asn1XmlCHARACTER_STRING_identification</tt>
    * object. Sets the alternative represented by <tt>Asn1XmlCHARACTER_STRING_identification</tt>
    * to the <tt>Asn1ObjectIdentifier</tt> argument.
    *
    * @param data A reference to the <tt>Asn1ObjectIdentifier</tt> data.
    */
   public void set_syntax (Asn1ObjectIdentifier data) {
      setElement (_SYNTAX, data);
   }

   /**
    * Sets information in the <tt>Asn1XmlCHARACTER_STRING_identification</tt>
    * object. Sets the alternative represented by <tt>Asn1XmlCHARACTER_STRING_identification</tt>
    * to the <tt>Asn1Integer</tt> argument.
    *
    * @param data A reference to the <tt>Asn1Integer</tt> data.
    */
   public void set_presentation_context_id (Asn1Integer data) {
      setElement (_PRESENTATION_CONTEXT_ID, data);
   }

   /**
    * Sets information in the <tt>Asn1XmlCHARACTER_STRING_identification</tt>
    * object. Sets the alternative represented by <tt>Asn1XmlCHARACTER_STRING_identification</tt>
    * to the <tt>Asn1XmlCHARACTER_STRING_identification_context_negotiation</tt> argument.
    *
    * @param data A reference to the <tt>Asn1XmlCHARACTER_STRING_identification_context_negotiation</tt> data.
    */
   public void set_context_negotiation (Asn1XmlCHARACTER_STRING_identification_context_negotiation data) {
      setElement (_CONTEXT_NEGOTIATION, data);
   }

   /**
    * Sets information in the <tt>Asn1XmlCHARACTER_STRING_identification</tt>
    * object. Sets the alternative represented by <tt>Asn1XmlCHARACTER_STRING_identification</tt>
    * to the <tt>Asn1ObjectIdentifier</tt> argument.
    *
    * @param data A reference to the <tt>Asn1ObjectIdentifier</tt> data.
    */
   public void set_transfer_syntax (Asn1ObjectIdentifier data) {
      setElement (_TRANSFER_SYNTAX, data);
   }

   /**
    * Sets information in the <tt>Asn1XmlCHARACTER_STRING_identification</tt>
    * object. Sets the alternative represented by <tt>Asn1XmlCHARACTER_STRING_identification</tt>
    * to the <tt>Asn1Null</tt> argument.
    *
    * Since this method mainly serves as a place holder for the
    * <tt>Asn1Null.NULL_VALUE</tt> value which has no value set anyway, this
    * method effectively is setting the alternative represented by
    * <tt>Asn1XmlCHARACTER_STRING_identification</tt> to be the fixed
    * NULL value.
    */
   public void set_fixed () {
      setElement (_FIXED, Asn1Null.NULL_VALUE);
   }


   /**
    * Decodes a <i>CHARACTER STRING.identification</i> value from the
    * supplied decode buffer using Basic Encoding Rules (BER).
    *
    * @param buffer Input buffer stream containing BER message data.
    * @param explicit A boolean flag indicating whether the outer tag of this
    * element is to be matched.
    * @param explicitLen Length of the explicit tagging wrapper, only used
    * when explicit is false.  The value -9999 marks an indefinite length.
    *
    * @throws Asn1Exception An ASN.1 exception occurred while decoding.
    * @throws IOException An I/O exception occurred while decoding, generally
    * caused by an end of file problem.
    */

   public void decode (Asn1BerDecodeBuffer buffer, boolean explicit, int explicitLen)
      throws Asn1Exception, IOException {
      int newexplicitLen;

      if (explicit)
         newexplicitLen = matchTag (buffer, TAG);
      else
         newexplicitLen = explicitLen;

      Asn1Tag tag = new Asn1Tag ();
      // The mark lets a constructed alternative re-read the tag and length just decoded here.
      buffer.mark (8);
      int len = buffer.decodeTagAndLength (tag);
      int startConsumedLen = buffer.getByteCount ();

      if (tag.equals((short) 128, (short) 32, 0)) {
         // The syntaxes and context-negotiation alternatives are constructed, so the buffer is
         // rewound to the mark and the child decodes its own tag and length with explicit true.
         // The primitive alternatives below decode only their content, using the len already read.
         buffer.reset ();
         Asn1XmlCHARACTER_STRING_identification_syntaxes element = new Asn1XmlCHARACTER_STRING_identification_syntaxes ();
         setElement (_SYNTAXES, element);
         element.decode (buffer, true, len);
      }
      else if (tag.equals((short) 128, (short) 0, 1)) {
         Asn1ObjectIdentifier element = new Asn1ObjectIdentifier ();
         setElement (_SYNTAX, element);
         element.decode (buffer, false, len);
      }
      else if (tag.equals((short) 128, (short) 0, 2)) {
         Asn1Integer element = new Asn1Integer ();
         setElement (_PRESENTATION_CONTEXT_ID, element);
         element.decode (buffer, false, len);
      }
      else if (tag.equals((short) 128, (short) 32, 3)) {
         buffer.reset ();
         Asn1XmlCHARACTER_STRING_identification_context_negotiation element = new Asn1XmlCHARACTER_STRING_identification_context_negotiation ();
         setElement (_CONTEXT_NEGOTIATION, element);
         element.decode (buffer, true, len);
      }
      else if (tag.equals((short) 128, (short) 0, 4)) {
         Asn1ObjectIdentifier element = new Asn1ObjectIdentifier ();
         setElement (_TRANSFER_SYNTAX, element);
         element.decode (buffer, false, len);
      }
      else if (tag.equals((short) 128, (short) 0, 5)) {
         Asn1Null element = new Asn1Null ();
         setElement (_FIXED, element);
         element.decode (buffer, false, len);
      }
      else
         throw new Asn1InvalidChoiceOptionException (buffer, tag);

      int endConsumedLen = buffer.getByteCount ();
      int msgLen;

      /* An indefinite length is not checked against the consumed byte count */
      if (len == -9999)
         msgLen = len;
      else
         msgLen = endConsumedLen - startConsumedLen;

      if (len != msgLen)
         throw new Asn1InvalidLengthException ();

      /*
       * Tag had explicit field so check if it is an indefinite
       * length and if so look for the closing end of contents marker.
       */

      if (explicit)
         if (newexplicitLen == -9999) {
            matchTag (buffer, Asn1Tag.EOC);
         }
   }


   /**
    * Encodes a <i>CHARACTER STRING.identification</i> using Basic Encoding
    * Rules (BER).
    *
    * @param buffer Output buffer stream to contain the encoded BER data.
    * @param explicit A boolean flag indicating whether the tagging for this
    * element is to be explicit or implicit.
    *
    * @return Number of bytes encoded.
    * @throws Asn1Exception An ASN.1 exception occurred while encoding.
    */

   public int encode (Asn1BerEncodeBuffer buffer, boolean explicit)
      throws Asn1Exception {
      int numBytes = 0;

      switch (choiceID) {
         case _SYNTAXES:
            numBytes += ((Asn1XmlCHARACTER_STRING_identification_syntaxes)getElement ()).encode (buffer, true);
            break;
         case _SYNTAX:
            // The content is encoded before its tag and length because encodeTagAndLength needs
            // the content length. For example, a 3-byte identifier gives idlen0 = 3, plus a 2-byte
            // tag and length, so 5 bytes in all.
            int idlen0 = ((Asn1ObjectIdentifier)getElement ()).encode (buffer, false);
            numBytes += idlen0;
            numBytes += buffer.encodeTagAndLength ((short) 128, (short) 0, 1, idlen0);
            break;
         case _PRESENTATION_CONTEXT_ID:
            int idlen1 = ((Asn1Integer)getElement ()).encode (buffer, false);
            numBytes += idlen1;
            numBytes += buffer.encodeTagAndLength ((short) 128, (short) 0, 2, idlen1);
            break;
         case _CONTEXT_NEGOTIATION:
            numBytes += ((Asn1XmlCHARACTER_STRING_identification_context_negotiation)getElement ()).encode (buffer, true);
            break;
         case _TRANSFER_SYNTAX:
            int idlen2 = ((Asn1ObjectIdentifier)getElement ()).encode (buffer, false);
            numBytes += idlen2;
            numBytes += buffer.encodeTagAndLength ((short) 128, (short) 0, 4, idlen2);
            break;
         case _FIXED:
            int idlen3 = ((Asn1Null)getElement ()).encode (buffer, false);
            numBytes += idlen3;
            numBytes += buffer.encodeTagAndLength ((short) 128, (short) 0, 5, idlen3);
            break;
         default:
            throw new Asn1InvalidChoiceOptionException();

      }

      // The explicit wrapper covers everything encoded above. In the example above, its length is
      // 5 and its own tag and length bytes are added to numBytes.
      if (explicit == true)
         numBytes += buffer.encodeTagAndLength (TAG, numBytes);

      return numBytes;
   }

   /**
    * Encodes a <i>CHARACTER STRING.identification</i> using Basic Encoding
    * Rules (BER).
    *
    * @param buffer An <tt>OutputStream</tt> reference to contain the encoded
    * BER data.
    * @param explicit A boolean flag indicating whether the tagging for this
    * element is to be explicit or implicit.
    *
    * @throws Asn1Exception An ASN.1 exception occurred while encoding.
    * @throws IOException An I/O exception occurred while encoding, generally
    * caused by an end of file problem.
    */

   public void encode (Asn1BerOutputStream buffer, boolean explicit)
      throws Asn1Exception, IOException {
      // This stream writes forward, so the explicit wrapper cannot know its length in advance. It
      // uses an indefinite length, closed by encodeEOC below.
      if (explicit == true)
         buffer.encodeTagAndIndefLen (TAG);

      switch (choiceID) {
         case _SYNTAXES:
            ((Asn1XmlCHARACTER_STRING_identification_syntaxes)getElement ()).encode (buffer, true);
            break;
         case _SYNTAX:
            Asn1ObjectIdentifier syntax = (Asn1ObjectIdentifier)getElement ();
            // Here the tag is written before the content, the reverse of the buffer encoder.
            buffer.encodeTag ((short) 128, (short) 0, 1);
            syntax.encode (buffer, false);
            break;
         case _PRESENTATION_CONTEXT_ID:
            Asn1Integer presentationContextId = (Asn1Integer)getElement ();
            buffer.encodeTag ((short) 128, (short) 0, 2);
            presentationContextId.encode (buffer, false);
            break;
         case _CONTEXT_NEGOTIATION:
            ((Asn1XmlCHARACTER_STRING_identification_context_negotiation)getElement ()).encode (buffer, true);
            break;
         case _TRANSFER_SYNTAX:
            Asn1ObjectIdentifier transferSyntax = (Asn1ObjectIdentifier)getElement ();
            buffer.encodeTag ((short) 128, (short) 0, 4);
            transferSyntax.encode (buffer, false);
            break;
         case _FIXED:
            Asn1Null fixed = (Asn1Null)getElement ();
            buffer.encodeTag ((short) 128, (short) 0, 5);
            fixed.encode (buffer, false);
            break;
         default:
            throw new Asn1InvalidChoiceOptionException();

      }
      if (explicit)
         buffer.encodeEOC ();

   }

   /**
    * Decodes a <i>CHARACTER STRING.identification</i> value from the
    * supplied decode buffer using Packed Encoding Rules (PER).
    *
    * @param buffer A <tt>Asn1PerDecodeBuffer</tt> reference containing the
    * encoded PER data.
    * @throws Asn1Exception An ASN.1 exception occurred while decoding.
    * @throws IOException An I/O exception occurred while decoding, generally
    * caused by an end of file problem.
    */

   public void decode (Asn1PerDecodeBuffer buffer)
      throws Asn1Exception, IOException {
      int val = (int)buffer.decodeConsWholeNumber (6L, "index");
      // The PER index is zero-based and the constants are one-based, so an index of 0 to 5 maps to
      // choiceID 1 to 6. choiceID is assigned before the switch, so after an invalid index it
      // already holds val + 1 when the exception is thrown.
      choiceID = val + 1;

      // the decoded index is zero-based
      switch (val) {
         case 0:
            Asn1XmlCHARACTER_STRING_identification_syntaxes data0 = new Asn1XmlCHARACTER_STRING_identification_syntaxes();
            data0.decode (buffer);
            // The element field is assigned directly here rather than through setElement.
            element = data0;
            break;
         case 1:
            Asn1ObjectIdentifier data1 = new Asn1ObjectIdentifier();
            data1.decode (buffer);
            element = data1;
            break;
         case 2:
            Asn1Integer data2 = new Asn1Integer();
            data2.decode (buffer);
            element = data2;
            break;
         case 3:
            Asn1XmlCHARACTER_STRING_identification_context_negotiation data3 = new Asn1XmlCHARACTER_STRING_identification_context_negotiation();
            data3.decode (buffer);
            element = data3;
            break;
         case 4:
            Asn1ObjectIdentifier data4 = new Asn1ObjectIdentifier();
            data4.decode (buffer);
            element = data4;
            break;
         case 5:
            // This reuses the shared NULL_VALUE instance, as set_fixed does, rather than creating
            // a new Asn1Null.
            Asn1Null data5 = Asn1Null.NULL_VALUE;
            data5.decode (buffer);
            element = data5;
            break;
         default:
            throw new Asn1InvalidChoiceOptionException (buffer, val);

      }
   }

   /**
    * Encodes a <i>CHARACTER STRING.identification</i> using Packed Encoding
    * Rules (PER).
    *
    * @param buffer A <tt>Asn1PerEncodeBuffer</tt> reference to contain the
    * encoded PER data.
    * @throws Asn1Exception An ASN.1 exception occurred while encoding.
    * @throws IOException An I/O exception occurred while encoding, generally
    * caused by an end of file problem.
    */

   public void encode (Asn1PerEncodeBuffer buffer)
      throws Asn1Exception, IOException {
      // This must mirror the PER decoder: choiceID 5 (transfer syntax) is written as index 4.
      buffer.encodeConsWholeNumber (choiceID - 1, 6L, "index");

      switch (choiceID) {
         case _SYNTAXES:
            ((Asn1XmlCHARACTER_STRING_identification_syntaxes)element).encode (buffer);
            break;
         case _SYNTAX:
            ((Asn1ObjectIdentifier)element).encode (buffer);
            break;
         case _PRESENTATION_CONTEXT_ID:
            ((Asn1Integer)element).encode (buffer);
            break;
         case _CONTEXT_NEGOTIATION:
            ((Asn1XmlCHARACTER_STRING_identification_context_negotiation)element).encode (buffer);
            break;
         case _TRANSFER_SYNTAX:
            ((Asn1ObjectIdentifier)element).encode (buffer);
            break;
         case _FIXED:
            ((Asn1Null)element).encode (buffer);
            break;
         default:
            throw new Asn1InvalidChoiceOptionException();

      }
   }



   /**
    * Parse an XER (XML Encoding Rules) encoded ASN.1 type using SAX (Simple
    * API for XML).  Uses the given <tt>XMLReader</tt> to perform the
    * parsing and <tt>SaxHandler</tt> sub-class to process the parser
    * callbacks.
    *
    * @param parser An <tt>XMLReader</tt> implementation.
    * @param input A <tt>String</tt> object identifying the XML input source.
    *
    * @throws Asn1Exception An ASN.1 exception occurred while decoding.
    * @throws IOException An I/O exception occurred while decoding, generally
    * caused by an end of file problem.
    */

   public void decode (Object parser, String input)
      throws Asn1Exception, IOException {
      parse (parser, new InputSource (input));
   }

   /**
    * Parse an XER (XML Encoding Rules) encoded ASN.1 type using SAX (Simple
    * API for XML).  Uses the given <tt>XMLReader</tt> to perform the
    * parsing and <tt>SaxHandler</tt> sub-class to process the parser
    * callbacks.
    *
    * @param parser An <tt>XMLReader</tt> implementation.
    * @param input An <tt>InputStream</tt> object containing the XML text
    * to parse.
    *
    * @throws Asn1Exception An ASN.1 exception occurred while decoding.
    * @throws IOException An I/O exception occurred while decoding, generally
    * caused by an end of file problem.
    */

   public void decode (Object parser, InputStream input)
      throws Asn1Exception, IOException {
      parse (parser, new InputSource (input));
   }


   private void parse (Object parser, InputSource input)
      throws Asn1Exception, IOException {
      XMLReader p = (XMLReader)parser;

      try {
         Asn1XerSaxHandler handler = getSaxHandler ();
         handler.setXMLElemName(null);
         p.setContentHandler (handler);
         p.setErrorHandler (handler);
         p.parse (input);
      }
      catch (SAXException e) {
         // SAX failures, including those raised by the handler, surface as Asn1Exception carrying
         // the exception text.
         throw new Asn1Exception (e.toString ());
      }
   }

   private transient Asn1XerSaxHandler saxHandler = null;

   /** @exclude */
   public Asn1XerSaxHandler getSaxHandler () {

      // One handler is created per object and reused. init(0) resets its state on every call, so a
      // fresh parse starts clean.
      if (saxHandler == null) {
         saxHandler = new SaxHandler (this);
      }

      saxHandler.init (0);
      return saxHandler;
   }



   /**
    * Encode this ASN.1 type into XML using the given XER (XML Encoding Rules)
    * encoder object.
    *
    * @param encoder An XML encoder implementation.
    * @param elemName Element name to be used for this ASN.1 type.
    * @param nsURI Namespace URI for this ASN.1 type.
    *
    * @throws Asn1Exception An ASN.1 exception occurred while encoding.
    * @throws IOException An I/O exception occurred while encoding, generally
    * caused by an end of file problem.
    */

   public void encode (Asn1XmlEncoder encoder, String elemName, String nsURI)
      throws Asn1Exception, IOException {
      // A null element name falls back to the default name. An empty name omits the wrapping
      // element, so only the alternative's element is written.
      String name = (elemName == null) ? "cHARACTER_STRING_identification" : elemName;
      boolean skipStartTag = name.length () == 0;
      if (!skipStartTag) {
         encoder.encodeStartElement (name, nsURI, true);
         encoder.incrLevel ();
      }

      switch (choiceID) {
         case _SYNTAXES:
            ((Asn1XmlCHARACTER_STRING_identification_syntaxes)getElement ()).encode (encoder, "syntaxes", nsURI);
            break;
         case _SYNTAX:
            ((Asn1ObjectIdentifier)getElement ()).encode (encoder, "syntax", nsURI);
            break;
         case _PRESENTATION_CONTEXT_ID:
            ((Asn1Integer)getElement ()).encode (encoder, "presentation-context-id", nsURI);
            break;
         case _CONTEXT_NEGOTIATION:
            ((Asn1XmlCHARACTER_STRING_identification_context_negotiation)getElement ()).encode (encoder, "context-negotiation", nsURI);
            break;
         case _TRANSFER_SYNTAX:
            ((Asn1ObjectIdentifier)getElement ()).encode (encoder, "transfer-syntax", nsURI);
            break;
         case _FIXED:
            ((Asn1Null)getElement ()).encode (encoder, "fixed", nsURI);
            break;
         default:
            throw new Asn1InvalidChoiceOptionException();

      }
      if (!skipStartTag) {
         encoder.decrLevel ();
         encoder.encodeEndElement (name, nsURI);
      }
   }


   public void print (PrintStream out, String fieldName, int indLevel) {
      indent (out, indLevel);
      out.println (fieldName + " {");
      // When no alternative is set, only the empty braces are printed.
      if (element != null)
         element.print (out, getElemName (), indLevel + 1);
      indent (out, indLevel);
      out.println ("}");
   }

   /**
    * Depth 0 is the outer element, whose name must match. Depth 1 is the chosen alternative. The
    * constructed alternatives hand all deeper events to a child handler. The primitive
    * alternatives collect their text and decode it when their element closes.
    */
   public class SaxHandler extends Asn1XerSaxHandler {

      Asn1XerSaxHandler child = null;
      StringBuffer text = new StringBuffer ();
      private final Asn1XmlCHARACTER_STRING_identification owner;

      public SaxHandler (Asn1XmlCHARACTER_STRING_identification owner) {
         this.owner = owner;
      }


     public void startElement (String uri, String localName, String qName,
                                  Attributes attributes)
        throws SAXException {

         if (mLevel == 0) {

            if (!matchXMLElemName (localName))
               throw new Asn1XmlSaxUnexpElemExc (localName);
         }
         else
         if (mLevel == 1) {
            mCurrElemID = getElementID (uri, localName, qName);
            if (mCurrElemID == -1)
               throw new Asn1XmlSaxUnexpElemExc (localName);

            // Text left from an earlier alternative must not leak into this one.
            text.setLength (0);

            switch (mCurrElemID) {
            case _SYNTAXES:
               {
                 Asn1XmlCHARACTER_STRING_identification_syntaxes data = new Asn1XmlCHARACTER_STRING_identification_syntaxes ();
                 owner.set_syntaxes (data);
                 // The child is created and initialised at the alternative's start tag. The
                 // forwarding below then passes that same start tag to it, so the child sees its
                 // own outer element.
                 child = data.getSaxHandler ();
                  child.init(0);
               }
               break;
            case _CONTEXT_NEGOTIATION:
               {
                 Asn1XmlCHARACTER_STRING_identification_context_negotiation data = new Asn1XmlCHARACTER_STRING_identification_context_negotiation ();
                 owner.set_context_negotiation (data);
                 child = data.getSaxHandler ();
                  child.init(0);
               }
               break;
            }
         }

         if (child != null) {
            child.startElement(uri, localName, qName, attributes);
         }

         mCurrState = 1;
         mLevel++;
      }

      public void characters (char ch[], int start, int length)
         throws SAXException {
         // Text is kept only inside an alternative (depth 2 or more, after the increment in
         // startElement) and only while that element is open. State 3, set after an alternative
         // closes, drops anything that follows it.
         if (mCurrState != 1 && mCurrState != 2 ||
               mLevel < 2)
            return;
         if (child != null) {
            child.characters(ch, start, length);
            return;
         }
         mCurrState = 2;
         text.append (ch, start, length);
      }

      public void endElement (String uri, String localName, String qName)
         throws SAXException {
         // The depth is decremented first, so the checks below test the depth of the element now
         // closing.
         mLevel--;

         // The outer element has closed, and any child still held is dropped.
         if (mLevel == 0) {
            child = null;
            return;
         }

         if (mLevel == 1) {
            // State 1 means the element had no text. It is still decoded, from an empty string,
            // and for fixed no text is needed at all.
            if (mCurrState == 2 || mCurrState == 1) {
               try {
                  switch (mCurrElemID) {
                  case _SYNTAX:
                     {
                       Asn1ObjectIdentifier data = new Asn1ObjectIdentifier();
                       // The new value is set on the owner before decodeXML runs. If decoding
                       // throws, the owner keeps the partly filled object.
                       owner.set_syntax(data);
                        data.decodeXML (text.toString (), null);
                     }
                     break;
                  case _PRESENTATION_CONTEXT_ID:
                     {
                       Asn1Integer data = new Asn1Integer();
                       owner.set_presentation_context_id(data);
                        data.decodeXML (text.toString (), null);
                     }
                     break;
                  case _TRANSFER_SYNTAX:
                     {
                       Asn1ObjectIdentifier data = new Asn1ObjectIdentifier();
                       owner.set_transfer_syntax(data);
                        data.decodeXML (text.toString (), null);
                     }
                     break;
                  case _FIXED:
                     {
                       new Asn1Null();
                       owner.set_fixed();
                     }
                     break;
                  }
               }
               catch (Asn1Exception e) {
                  throw new SAXException (e.getMessage ());
               }
            }

            // For constructed alternatives the child also gets its closing tag. It is released
            // once it reports completion, so later siblings are not forwarded to it.
            if (child != null) {
               child.endElement(uri, localName, qName);
               if (child.isComplete())
                  child = null;
            }

            // State 3 marks the alternative as closed, so characters stops collecting text.
            mCurrState = 3;
         }
         else
         if (child != null) {
            child.endElement (uri, localName, qName);
         }
      }

      /**
       * Only the local name is compared, and the namespace URI and qualified name are ignored. An
       * unknown name returns -1, which startElement turns into an exception.
       */
      protected int getElementID (String uri, String localName, String qName) {
         Asn1XerElemInfo xerInfo[] = {
            new Asn1XerElemInfo("syntaxes", false, _SYNTAXES),
            new Asn1XerElemInfo("syntax", false, _SYNTAX),
            new Asn1XerElemInfo("presentation-context-id", false, _PRESENTATION_CONTEXT_ID),
            new Asn1XerElemInfo("context-negotiation", false, _CONTEXT_NEGOTIATION),
            new Asn1XerElemInfo("transfer-syntax", false, _TRANSFER_SYNTAX),
            new Asn1XerElemInfo("fixed", false, _FIXED),
            };

         int i;
         for (i = 0; i < xerInfo.length; i++) {
            if (xerInfo[i].equals (localName)) {
               return xerInfo[i].getID ();
            }
         }
         return -1;
      }

      public void init (int value) {
         super.init(value);
          // Clearing the child keeps a previous parse from forwarding events to a stale handler.
          child = null;
      }
   }
}
