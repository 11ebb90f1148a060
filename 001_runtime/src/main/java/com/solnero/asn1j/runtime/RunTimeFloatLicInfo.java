package com.solnero.asn1j.runtime;

import java.io.IOException;

/**
 * <style>
 * <!--
 * h3 { margin-left: 2em; font-weight: bold }
 * br { clear: left; margin-bottom: 1%}
 * -->
 * </style>
 * 
 * <P><B>RunTimeFloatLicInfo</B> SEQUENCE with 3 elements:</P>
 * <UL>
 * 	<LI>serverURL: IA5String [0]</LI>
 * 	<LI>key: INTEGER (0..MAX) [1]</LI>
 * 	<LI>maxVersion: INTEGER (0..999) [2]</LI>
 * </UL>
 * <P><B>ASN.1 Notation of Local Type:</B></P>
 * <PRE>
 * RunTimeFloatLicInfo ::= SEQUENCE {
 *     serverURL[0] IA5String,
 *     key[1] INTEGER(0..MAX),
 *     maxVersion[2] INTEGER(0..999)
 * }
 * </PRE>
 * 
 * <BR CLEAR="ALL">
 */

public class RunTimeFloatLicInfo extends Asn1Seq
{
	/**
	 * Class version for serialization.
	 */
	private static final long serialVersionUID = 55L;

	/* Element/member declarations */
	public Asn1IA5String serverURL;
	public Asn1Integer key;
	public Asn1Integer maxVersion;

	public String getAsn1TypeName() { return names[5]; }

	private static final String[] names;
	static
	{
		/* Encrypted names, each decrypted in two passes */
		String[] encrypted = { "", "", "", "", "", "" };
		String[] decoded = new String[6];
		for (int n = 0; n < decoded.length; n++)
		{
			char[] a = stringOf(charsOf(encrypted[n])).toCharArray();
			for (int i = 0; i < a.length; i++)
				a[i] = (char)((int)(a[i]) ^ (i % 5 == 3 ? 23 : i % 5 == 2 ? 57 : i % 5 == 1 ? 44 : i % 5 == 0 ? 115 : 115));
			decoded[n] = new String(a).intern();
		}
		names = decoded;
	}

	/* Constructors: a parameterless one and ones that set all elements
	 * of the sequence */
	public RunTimeFloatLicInfo()
	{
		init();
	}

	public RunTimeFloatLicInfo(Asn1IA5String serverURL, 
		Asn1Integer key, 
		Asn1Integer maxVersion)
	{
		this.serverURL = serverURL;
		this.key = key;
		this.maxVersion = maxVersion;
	}

	public RunTimeFloatLicInfo(String server, 
		long key, 
		long maxVer)
	{
		this.serverURL = new Asn1IA5String(server);
		this.key = new Asn1Integer(key);
		this.maxVersion = new Asn1Integer(maxVer);
	}

	public void init()
	{
				serverURL = null;
				key = null;
				maxVersion = null;
	}

	public int getElementCount()
	{
		return 3;
	}


	public Object getElementValue(int ordinal)
	{
		switch (ordinal) {
    case 0: return serverURL;
    case 1: return key;
    case 2: return maxVersion;
		}

		return null;
	}

	public String getElementName(int ordinal)
	{
		switch (ordinal) {
    case 0: return names[2];
    case 1: return names[0];
    case 2: return names[1];
		}

		return null;
	}
	public void decode(Asn1BerDecodeBuffer buf, boolean explicit, int implicitLen)
		throws Asn1Exception, IOException
	{
		int elmtLen1 = explicit ? matchTag(buf, Asn1Tag.SEQUENCE) : implicitLen;
		init();
		Asn1BerDecodeContext context =
			new Asn1BerDecodeContext(buf, elmtLen1);

		/* Decode the serverURL element; -9999 marks an indefinite length */
		IntHolder lengthHolder = new IntHolder();
		if (context.matchElemTag((short) 128, 
				(short) 0, 0, lengthHolder, true)) {
			int startByteCount = buf.getByteCount();
			serverURL = new Asn1IA5String();
			serverURL.decode(buf, false, lengthHolder.value);
			if ( buf.getByteCount() - startByteCount != lengthHolder.value && 
				lengthHolder.value != -9999 ) {
				throw new Asn1InvalidLengthException ();
			}
				}
		else {
			throw new Asn1MissingRequiredException(buf,
				names[2]);
			}

		/* Decode the key element */
		if (context.matchElemTag((short) 128, 
				(short) 0, 1, lengthHolder, true)) {
			key = new Asn1Integer();
			key.decode(buf, false, lengthHolder.value);
			if (key.value < 0) {
				throw new Asn1ConsVioException (names[3], key.value);
				}
				}
			else {
				throw new Asn1MissingRequiredException(buf,
					names[0]);
				}

		/* Decode the maxVersion element */
		if (context.matchElemTag((short) 128, 
				(short) 0, 2, lengthHolder, true)) {
			int startByteCount = buf.getByteCount();
			maxVersion = new Asn1Integer();
			maxVersion.decode(buf, false, lengthHolder.value);
			if (maxVersion.value < 0 || maxVersion.value > 999) {
				throw new Asn1ConsVioException (names[4], maxVersion.value);
				}

			if ( buf.getByteCount() - startByteCount != lengthHolder.value && 
				lengthHolder.value != -9999 ) {
				throw new Asn1InvalidLengthException ();
			}
				}
			else {
				throw new Asn1MissingRequiredException(buf,
					names[1]);
				}

		/* A further element with one of this sequence's tags is unexpected */
		if ( ! context.expired() ) {
			Asn1Tag el = buf.peekTag();
			if ( el.equals((short) 128, (short) 0, 0) ||
				el.equals((short) 128, (short) 0, 1) ||
				el.equals((short) 128, (short) 0, 2) )
			{
				throw new Asn1UnexpectedElementException ();
			}
		}

		if (explicit && elmtLen1 == -9999) 
			{ matchTag(buf, Asn1Tag.EOC); } 
	}
	private static char[] charsOf(String s)
	{
		char[] a = s.toCharArray();
		if (a.length < 2)
			a[0] = (char)((int)(a[0]) ^ 33);
		return a;
	}
	private static String stringOf(char[] a)
	{
		for (int j = 0; j < a.length; j++)
			a[j] = (char)((int)(a[j]) ^ (j % 5 == 3 ? 1 : j % 5 == 2 ? 95 : j % 5 == 1 ? 38 : j % 5 == 0 ? 3 : 33));
		String s=new String(a).intern();
		return s;
	}
}
