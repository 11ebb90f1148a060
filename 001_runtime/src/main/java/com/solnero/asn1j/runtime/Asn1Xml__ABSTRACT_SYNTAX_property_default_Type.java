package com.solnero.asn1j.runtime;

import java.io.IOException;
import java.io.InputStream;
import java.util.BitSet;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * <style>
 * <!--
 * h3 { margin-left: 2em; font-weight: bold }
 * br { clear: left; margin-bottom: 1%}
 * -->
 * </style>
 * 
 * <P><B>ASN.1 Notation of Local Type:</B></P>
 * <PRE>
 * __ABSTRACT_SYNTAX_property_default_Type ::= BIT STRING {
 *     handles-invalid-encodings(0)
 * }
 * </PRE>
 * 
 * <BR CLEAR="ALL">
 */

public class Asn1Xml__ABSTRACT_SYNTAX_property_default_Type extends Asn1BitString
{
	/**
	 * Class version for serialization.
	 */
	private static final long serialVersionUID = 55L;

	public String getAsn1TypeName() { return "BIT STRING"; }

	/* Named bit values */
	public static final int handles_invalid_encodings = 0;

	static final String[] attributeNames = {
		"handles-invalid-encodings",
	};
	static final int[] attributeValues = {
		handles_invalid_encodings,
	};

	/* Constructors.  A variety of contructors are included to provide options
	 * in initializing the bit string value. */
	public Asn1Xml__ABSTRACT_SYNTAX_property_default_Type()
	{
		super();

		/* Remove trailing zero bits when encoding */
		this.trimZeroBits = true;
	}

	public Asn1Xml__ABSTRACT_SYNTAX_property_default_Type(byte[] data)
	{
		this(data.length * 8, data);
	}

	public Asn1Xml__ABSTRACT_SYNTAX_property_default_Type(int bitLen, byte[] data)
	{
		super(bitLen, data);

		/* Remove trailing zero bits when encoding */
		this.trimZeroBits = true;
	}

	public Asn1Xml__ABSTRACT_SYNTAX_property_default_Type(boolean b[])
	{
		super(b);

		/* Remove trailing zero bits when encoding */
		this.trimZeroBits = true;
	}

	public Asn1Xml__ABSTRACT_SYNTAX_property_default_Type(String bs)
		throws Asn1ValueParseException
	{
		super(bs);

		/* Remove trailing zero bits when encoding */
		this.trimZeroBits = true;
	}

	public Asn1Xml__ABSTRACT_SYNTAX_property_default_Type(BitSet b)
	{
		super(b);

		/* Remove trailing zero bits when encoding */
		this.trimZeroBits = true;
	}

	public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen)
		throws Asn1Exception, IOException
	{
		super.decode(buf, explicit, implicitLen);
	}

	public int encode(Asn1BerEncodeBuffer buf, boolean explicit)
		throws Asn1Exception
	{
		return super.encode(buf, explicit);
	}

	public void decode(Asn1PerDecodeBuffer buf)
		throws Asn1Exception, IOException
	{
		super.decode(buf);
	}

	/* Decode XER encoded representations */
  public void decode(Object xmlReader, String s)
         throws Asn1Exception, IOException
  {
		InputSource is = new InputSource(s);
		parse(xmlReader, is);
  }

  public void decode(Object xmlReader, InputStream inStream)
         throws Asn1Exception, IOException
  {
		InputSource is = new InputSource(inStream);
		parse(xmlReader, is);
  }

  private void parse(Object xmlReader, InputSource is)
         throws Asn1Exception, IOException
	{
		XMLReader rdr = (XMLReader) xmlReader;

		/* Parse the XML content */
		try {
			Asn1XerSaxHandler handler = getSaxHandler();

			/* Set the name of the element */
			handler.setXMLElemName(null);

			rdr.setContentHandler(handler);
			rdr.setErrorHandler(handler);
			rdr.parse(is);
		}
		catch ( SAXException se )
		{
			throw new Asn1Exception(se.toString());
		}
	}

	public void decodeXML(String valueName, String    attrName)
    throws Asn1Exception
	{
		if ( isNamedBitStr(valueName) )
		{	
			/* Translate the named bits into the values they represent. */
			String[] tokens = valueName.trim().split("\\s+");
			for (int i=0; i < tokens.length; i++) {
				if (tokens[i].equals("handles-invalid-encodings")) {
					this.set(handles_invalid_encodings, true);
				}
				else {
					throw new Asn1Exception("Invalid identifier in named BIT STRING: " + tokens[i]);
				}
			}
		}
		else {
			super.decodeXML(valueName, attrName);
		}
	}


	/* Common functionality for the SAX handlers defined for this type */
	private transient Asn1XerSaxHandler saxHandler = null;
	public Asn1XerSaxHandler getSaxHandler() {
		/* Create the handler if it doesn't yet exist */
		if ( saxHandler == null ) { 
			saxHandler = new Asn1XmlSaxSimpleType(this);
		}

		/* Initialize the handler */
		saxHandler.init(0);
		return saxHandler;
	}

  public void encode(Asn1XmlEncodeBuffer buf)
         throws Asn1Exception, IOException
  {
		/* An open type is encoded without a namespace or document wrapper */
		if ( isOpenType() ) {
			encode(buf, "__ABSTRACT_SYNTAX_property_default_Type", null);
			return;
		}

		/* Namespace name used for the encoded element */
		String rootNamespace = "RtClass";

		/* Encode the default namespace */
		Asn1XmlNamespace nsName = new Asn1XmlNamespace("", "");
		buf.getHelper().encodeNamespace (nsName);

		/* Encode the RtClass namespace */
		nsName = new Asn1XmlNamespace("RtClass", "");
		buf.getHelper().encodeNamespace (nsName);

		/* Start the XML document */
		buf.encodeStartDocument();

		/* Encode the value as an element named after the type */
		encode(buf, "__ABSTRACT_SYNTAX_property_default_Type", rootNamespace);

		/* End the XML document */
		buf.encodeEndDocument();
  }

	
  public void encode(Asn1XmlEncoder xe, String elementName, String namesp)
         throws Asn1Exception, IOException
	{
		/* Use the type name as element name if none is given */
		if (elementName == null) {
			elementName = "__ABSTRACT_SYNTAX_property_default_Type";
		}

    super.encode(xe, elementName, namesp, attributeNames, attributeValues);
	}
}
