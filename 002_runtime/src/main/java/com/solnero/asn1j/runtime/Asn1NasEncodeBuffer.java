package com.solnero.asn1j.runtime;

import java.io.IOException;

/**
 * This class extends the <code>Asn1EncodeBitBuffer</code>
 * class with NAS-specific encoding methods.
 * 
 */
public class Asn1NasEncodeBuffer extends Asn1EncodeBitBuffer {
  private boolean containerClosed = false;

  private static i checker = i.a();

  /**
   * Creates a buffer to encode NAS objects.
   * 
   */
  public Asn1NasEncodeBuffer() {
    super();
    checker.lcheck(8);
  }

  /**
   * Creates a buffer with the given start size.
   * 
   * @param size the start size.
   */
  public Asn1NasEncodeBuffer(int size) {
    super(size);
    checker.lcheck(8);
  }

  /**
   * Encodes numBits bits: the most significant numBits bits of value are
   * masked with the 0x2B padding pattern (rotated to match the current bit
   * offset) and the result is XORed with p.
   * 
   * @param p the value that is XORed into the masked bits.
   * @param numBits the number of bits to encode.
   * @param value the value whose most significant bits are masked.
   */
  public final void encodeAltDetmnt (int p, int numBits, int value) {
    int pattern = 0x2B2B2B2B;

    // align the pattern with the current bit offset
    int rotate_start = (8 - getBitOffsetInByte() - 1 + numBits) % 8;
    if (rotate_start != 0) {
      pattern = Asn1Util.rotateLeft(pattern, rotate_start);
    }

    // Takes the top numBits bits of value; for numBits of 32 the shift is 0 and the whole int is
    // used.
    int xor_inp = value >>> (32 - numBits);
    xor_inp = xor_inp & pattern;

    int result = xor_inp ^ p;
    encodeLongBits(result, numBits);
  }

  /**
   * Encodes arbitrary bit patterns.
   * 
   * @param p the bit value that will be encoded.
   * @param numBits the number of bits that will be copied over.
   */
  public void encodeBitsPattern(byte p, int numBits) {
    if (numBits == 0) {
      return;
    }

    int tmp = 0;
    boolean is32bit = false;
    // A byte is signed, so p == 0xff compares against 255 and never holds; 0xff patterns take the
    // replicated branch below, which yields the same all-ones word.
    if (p == 0x00 || p == 0xff) {
      if (p == 0x00) tmp = 0;
      if (p == 0xff) tmp = 0xffffffff;
    }
    else {
      // The byte is masked so that its sign does not fill the upper bits: four copies of p.
      tmp = ((p << 24) | ((p & 0xff) << 16) | ((p & 0xff) << 8) | (p & 0xff));
      is32bit = true;
    }

    if (numBits >= 32) {
      // left rotation of 32 bit int by offset
      if (is32bit == true) {
        // Aligns the replicated pattern with the current bit offset once, before the whole 32-bit
        // words are written.
        tmp = Asn1Util.rotateLeft (tmp, 8 - getBitOffsetInByte() - 1);
      }

      // encode 4 bytes at a time
      do {
        encodeLongBits (tmp, 32);
        numBits = numBits - 32;
      } while (numBits >= 32);

      // numBits < 32
      if (numBits > 0) {
        // After whole words, the next partial write takes the low numBits bits, so rotating by
        // numBits moves the following pattern bits into place.
        tmp = Asn1Util.rotateLeft (tmp, numBits);
      }
      else {
        return;
      }
    }
    else if (is32bit == true) {
      // numBits < 32
      int offset = 8 - getBitOffsetInByte() - 1;
      // Same alignment as for full words, plus numBits so the low numBits bits hold the pattern
      // bits for the current position.
      tmp = Asn1Util.rotateLeft(tmp, offset + numBits);
    }

    if (numBits > 0) {
      encodeLongBits (tmp, numBits);
    }
  }

  /**
   * Encodes the remaining byte-align pattern onto byte boundary.
   * 
   * @param p the bit value that will be encoded.
   */
  public final void encodeByteAlignPattern(byte p) {
    // The offset counts down from 7, so offset + 1 bits remain in this byte; at 7 the buffer is
    // already aligned and nothing is written.
    int numBits = getBitOffsetInByte();
    if (numBits != 7) {
      encodeLongBits (p, numBits + 1); 
    }
  }

  /**
   * Encodes a TBCD digit.
   * 
   * @param digit the BCD character that will be encoded.
   */
  private final void encodeTbcdDigit (char digit) {
    int n;

    switch (digit) {
      case '0': case '1': case '2': case '3': case '4':
      case '5': case '6': case '7': case '8': case '9':
        n = digit - '0'; break;
      case '*':
        n = 0xa; break;
      case '#':
        n = 0xb; break;
      case 'a':
        n = 0xc; break;
      case 'b':
        n = 0xd; break;
      case 'c':
        n = 0xe; break;
      // A NUL character encodes as the 0xf filler nibble.
      case '\0':
        n = 0xf; break;
      default:
        throw new IllegalArgumentException ("invalid character");
    }

    encodeLongBits (n, 4);
  }

  /**
   * This method encodes the MCC and MNC strings into the
   * output stream.<br>
   * 3GPP TS 24.008 gives the MCC and MNC code as ASCII digits.
   *
   * 3GPP TS 24.008 only specifies the 2- and 3-digit formats. A 0x0f digit
   * or 0x00 are allowed in the 2-digit format as filler digits.<br>
   *
   * Hex conversion table:
   *                                 0 1 2 3 4 5 6 7 8 9 * # a b c \0
   *                                 =========================
   *                                 0 1 2 3 4 5 6 7 8 9 a b c d e f
   *                                 
   * @param mcc the Mobile Country Code characters that will be encoded.
   * @param mnc the Mobile Network Code characters that will be encoded.
   * @throws IOException if an I/O error occurs.
   */
  public void encodeMCCMNC (Asn1IA5String mcc, Asn1IA5String mnc)
      throws IOException {
    char[] cC = mcc.value.toCharArray();
    char[] cM = mnc.value.toCharArray();

    getTraceHandler().newBitField("mcc/mnc", 6);

    // Digits go in swapped nibble order: the second digit of each pair is written first, in the
    // high nibble.
    encodeTbcdDigit (cC[1]);
    encodeTbcdDigit (cC[0]);

    // A third MNC character of NUL or 15 marks a two-digit MNC; the 0xf filler takes its nibble.
    if (cM[2] == '\0' || cM[2] == 15) {   // 2-digit only MNC
      encodeBits ((byte) 0xf0, 4);
      if (Asn1Type.z != 0) {
        encodeTbcdDigit (cM[2]);
      }
    }
    else {   // 3-digit MNC
      encodeTbcdDigit (cM[2]);
    }

    // The third MCC digit goes with the MNC filler or third digit to form one octet.
    encodeTbcdDigit (cC[2]);
    encodeTbcdDigit (cM[1]);
    encodeTbcdDigit (cM[0]);
  }

  /**
   * Encodes a Mobile Identity Information Element with type 1 format.<br>
   * 
   * <pre>
   * Coding of the "odd/even" indication, MI type and digit fields (dig 1 is the value of the first digit (bits 5 to 8 of octet 3),
   * dig 2 is the value of the second digit (bits 1 to 4 of octet 3) etc.):
   * Bits
   * ==============================
   * 3 2  1       MI type
   * 0 0  1       IMSI
   * 0 1  0       IMEI
   * 0 1  1       IMEISV
   * 1 0  0       TMSI/P-TMSI
   * 1 0  1       TMGI
   * 
   * All other values are reserved.
   * 
   * If the odd/even indication bit is even (0), then bits 5 to 8 of octet 3 are not used.
   * </pre>
   * 
   * @param miType Mobile Identity type (3 bits).
   * @param str the string value which contains the digits characters that will be encoded.
   */
  public final void encodeMobileIdentityType1 (int miType, String str) {
    int z = Asn1Type.z;
    if (str == null) {
      throw new NullPointerException ("str is null");
    }

    int len = str.length();
    // An odd digit count sets the odd/even bit; with an even count the last octet is padded with
    // 0xf.
    boolean oddEvenIndication = (len % 2) == 1;

    getTraceHandler().newBitField("length", 0);

    // number of octets to identity.
    int n = len/2 + 1;
    encodeLongBits (n, 8);
    getTraceHandler().updateBitField();

    getTraceHandler().newBitField("digit1", 4);

    // encode first digit.
    encodeTbcdDigit (str.charAt(0));
    getTraceHandler().newBitField("odd", 1);

    // encoding odd/even indication bit.
    encodeBit(oddEvenIndication); 
    getTraceHandler().newBitField("type", 3);

    // type of identity.
    encodeLongBits (miType, 3);
    getTraceHandler().newBitField("", 0);

    // encode rest of digits.
    byte b;
    // Loop steps two digits per octet: the inner ++i takes the second digit of each pair.
    for (int i = 1; i  <  len; i++) {
      b = Asn1Util.tbcdCharToBin (str.charAt(i));
      if (++i < len) {
        // The later digit goes in the high nibble, the earlier one in the low nibble.
        b |= Asn1Util.tbcdCharToBin (str.charAt(i)) << 4;
        if (z != 0) {
          b |= 0xf0;
        }
      }
      else {
        b |= 0xf0;  // just pad.
      }
      encodeBits (b, 8);
      if (z != 0) {
        break;
      }
    }
    getTraceHandler().updateBitField();
    checker.lcheck(8);
  }

  /**
   * Obtains a bit value from the passed byte.
   * 
   * @return The bit value form the passed byte. 
   * @param p The value from which a bit wil lbe obtained.
   */
  public final byte getPatternBit(byte p) {
   // Returns the bit of p at the current offset in the byte, as 0 or 1.
   return (byte)((p >>> getBitOffsetInByte()) & 0x01);
  }

  /**
   * Returns <code>true</code> if the container is closed.
   * 
   * @return <code>true</code> if the container is closed.
   */
  public final boolean isContainerClosed() {
    return containerClosed;
  }

  /**
   * Sets the container as closed.
   * 
   * @param isClosed the isClosed to set
   */
  public final void setContainerClosed(boolean isClosed) {
    checker.lcheck(8);
    this.containerClosed = isClosed;
  }
}
