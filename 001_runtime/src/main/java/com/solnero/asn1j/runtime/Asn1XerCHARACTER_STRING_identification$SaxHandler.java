package com.solnero.asn1j.runtime;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Levels: 0 is the outer element, 1 is the alternative's element, and 2 and deeper are its
 * contents. Constructed alternatives are delegated to a child handler. Primitive ones are built
 * from collected text when their element ends.
 */
public class Asn1XerCHARACTER_STRING_identification$SaxHandler
  extends Asn1XerSaxHandler
{
  Asn1XerSaxHandler child = null;
  StringBuffer text = new StringBuffer();
  private final com.solnero.asn1j.runtime.Asn1XerCHARACTER_STRING_identification
    choice;
  public Asn1XerCHARACTER_STRING_identification$SaxHandler(
    com.solnero.asn1j.runtime.Asn1XerCHARACTER_STRING_identification choice)
  {
    super();
    this.choice = choice;
  }

  /**
   * Matches on local name only. An unknown name gives -1, which startElement turns into an
   * unexpected-element error.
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
        // Text is cleared per alternative so that nothing from an earlier element carries over.
        text.setLength(0);
        switch (mCurrElemID)
        {
          case Asn1XerCHARACTER_STRING_identification._SYNTAXES:
            Asn1XerCHARACTER_STRING_identification_syntaxes syntaxes = new
              com.solnero.asn1j.runtime.
              Asn1XerCHARACTER_STRING_identification_syntaxes();
            choice.set_syntaxes(syntaxes);
            child = syntaxes.getSaxHandler();
            child.init(0);
            break;
          case Asn1XerCHARACTER_STRING_identification._CONTEXT_NEGOTIATION:
            Asn1XerCHARACTER_STRING_identification_context_negotiation
              context_negotiation = new
              com.solnero.asn1j.runtime.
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
      // The child also receives the alternative's own start tag, which it sees at its level 0, so
      // its name check applies.
      child.startElement(namespaceURI, localName, qName, atts);
    }
    mCurrState = 1;
    mLevel++;
  }
  public void characters(char ch[], int start, int length)
    throws SAXException
  {
    // Text outside an alternative's element, such as whitespace between tags, is ignored.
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
      child = null;
    }
    else
    {
      if (mLevel == 1)
      {
        // Primitive alternatives are built here from the collected text. An Asn1Exception from
        // decoding becomes a SAXException carrying only the message.
        if (mCurrState == 1 || mCurrState == 2)
        {
          try
          {
            switch (mCurrElemID)
            {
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
              // fixed ignores any text; the element's presence alone selects it.
              case Asn1XerCHARACTER_STRING_identification._FIXED:
                new Asn1Null();
                choice.set_fixed();
              break;
            }
          }
          catch (Asn1Exception ex)
          {
            throw new SAXException(ex.getMessage());
          }
        }
        if (child != null)
        {
          child.endElement(namespaceURI, localName, qName);
          // Cleared once complete so that later events are not forwarded to it.
          if (child.isComplete())
          {
            child = null;
          }
        }
        mCurrState = 3;
      }
      else
      {
        if (child != null)
        {
          child.endElement(namespaceURI, localName, qName);
        }
      }
    }
  }
  /**
   * Also drops any child, so a reused handler does not forward to one left over from an earlier
   * parse.
   */
  public void init(int level)
  {
    super.init(level);
    child = null;
  }
}
