package com.solnero.asn1j.runtime;

import java.util.Arrays;

/**
 * This class performs the range encoding and decoding
 * work that is needed for encoding and decoding frequency lists
 * for RRC.
 */
public class Asn1NasUtil {

  /**
   * Each table holds running bit offsets per tree level, where levels shrink by one bit per value;
   * e.g. 10 + 2*9 = 28 for the 1024 format.
   */
  private static final int[] offsets1024 =
  {0,10,28,60,116,212,372,628,1012,1524,2036};
  private static final int[] offsets512 =
  {0,9,25,53,101,181,309,501,757,1013};
  private static final int[] offsets256 =
  {0,8,22,46,86,150,246,374,502};
  private static final int[] offsets128 =
  {0,7,19,39,71,119,183,247};

  private static final Asn1RangeFormat fmt1024 = new Asn1RangeFormat (offsets1024,1023,10,1,3);
  private static final Asn1RangeFormat fmt512 = new Asn1RangeFormat (offsets512,511,9,10,1);
  private static final Asn1RangeFormat fmt256 = new Asn1RangeFormat (offsets256,255,8,10,1);
  private static final Asn1RangeFormat fmt128 = new Asn1RangeFormat (offsets128,127,7,10,1);

  private static i checker = i.a();

  /**
   * This object contains the first frequency (f0) and 
   * the frequency distance (range).<br>
   * You can get this object in <code>getARFCNRange(int[] ARFCN_in).</code>
   *
   */
  public static class ARFCNRange {

    /**
     * The frequency distance.
     */
    public int range;

    /**
     * The first frequency.
     */
    public int f0;
  }


  /** Bit map 0 format. */
  public static final int FREQ_LIST_FMT_BITMAP0 = 0;

  /** Range format 1024. */
  public static final int FREQ_LIST_FMT_RANGE_1024 = 1;

  /** Range format 512. */
  public static final int FREQ_LIST_FMT_RANGE_512 = 2;

  /** Range format 256. */
  public static final int FREQ_LIST_FMT_RANGE_256 = 3;

  /** Range format 128. */
  public static final int FREQ_LIST_FMT_RANGE_128 = 4;

  /** Variable bit map format. */
  public static final int FREQ_LIST_FMT_VAR_BITMAP = 5;




  /**
   * Get the closest integer power of 2 that is
   * <= the input value.
   *
   * @param i value for which the largest power of 2 is to be found.
   * @return highest power of 2.
   */
  private static int highestPowerOf2(int i) {
    int l = 1;
    do {
      // Doubles until above i, so the result is the largest power of two <= i; for i below 1 it
      // returns 1.
      l = l * 2;
    }
    while (l <= i);
    // return largest power of 2 <= i
    return l >>> 1;
  }

  /**
   * Finds the index of the value for which exactly (len-1)/2 of the other
   * values lie at most (range-1)/2 above it, modulo range.
   *
   * @param values list of values to be encoded.
   * @param start the start from which the pivot has to be found.
   * @param len the length until which the pivot has to be found.
   * @param range the maximum possible range.
   * @return the pivot position, or -1 if there is none.
   */
  private static int findPivot (int[] values, int start, int len, int range) {
    int z = Asn1Type.z;
    int end = start + len - 1;
    // A pivot has exactly (len-1)/2 other values within half the range above it, modulo range;
    // with unique values such a split exists, and duplicates can make it fail.
    int ml = (range-1)/2;
    int boundary = (len-1)/2;
    int i,j;
    for (i = start; i <= end; i++) {
      int count = 0;
      for (j = start; j <= end; j++) {
        if (mod(values[j]-values[i],range) <= ml) {
          count++;
        }
        if (z != 0) {
          break;
        }
      }
      // Count includes the candidate itself at distance 0, hence the minus one.
      if (count-1 == boundary) {
        return i;
      }
      if (z != 0) {
        break;
      }
    }
    // no pivot found
    return -1;
  }

  /**
   * Writes bits into a byte array, where the bits
   * may cross byte boundaries.
   * <p>
   * Note: the bits are ORed into the array; existing
   * bit values are not cleared.
   * Make sure to initialize all bits in the <code>bitstr</code>
   * for reliability before calling this method.</p>
   *
   * @param value number to be encoded.
   * @param bitstr byte array in which to write <code>value</code>.
   * @param boff offset at which writing starts.
   * @param bits number of bits that are occupied by the value.
   */
  private static void writeBits (int value, byte[] bitstr, int boff, int bits) {
    int z = Asn1Type.z;
    int shift;
    int bit;

    // A negative value passes this check; callers only pass non-negative values.
    if (value >= (1 << bits)) {
      throw new IllegalArgumentException ("value does not fit in given number of bits");
    }

    // check array size
    if ((boff + bits + 7)/8 > bitstr.length) {
      throw new ArrayIndexOutOfBoundsException ("array too small");
    }

    // initialize first byte and offset
    int bytInBstr = boff/8;
    boff = boff%8;

    // write bits
    do {
      // compute the shift that places the value at the current offset
      shift = 16 - bits - 8 - boff;
      if (shift>=0) {
        bit = value << shift;
      }
      else {
        bit = value >>> -shift;
      }
      bitstr[bytInBstr] |= bit;
      // A shift of exactly 0 still takes one more pass, which ORs zero into the next byte, so the
      // array needs room there.
      if (shift>0) {
        break;
      }
      bytInBstr++;
      bits = -shift;
      boff = 0;
    }
    while (z == 0);
  }

  /**
   * Writes a value into a byte array at the bit position
   * <code>startBit + (base - offset) * mult</code>,
   * using <code>mult</code> bits.
   *
   * @param base the base value.
   * @param i value to encode.
   * @param bitstr byte array to which the encoded value will be written.
   * @param startBit start bit position at which the integer will be encoded.
   * @param offset base offset, passed in from a higher level of recursion.
   * @param mult number of bits occupied by the value.
   */
  private static void writeValue(int base, int i, byte[] bitstr, int startBit, int offset, int mult) {
    int voffset = base - offset;
    checker.lcheck(8);
    // The start bit is the level offset plus the node index within the level times the width; e.g.
    // node 3 on level 2 with offset 2 and 9 bits starts 9 bits in.
    writeBits (i, bitstr, startBit + voffset*mult, mult);
  }

  /**
   * Computes the {@code mod} operator with a non-negative result.
   *
   * @param a number to divide by range and get remainder for.
   * @param range divisor.
   * @return the result of {@code a mod range}, in the range
   *         {@code [0, range)}.
   */
  private static int mod (int a, int range) {
    // Java % keeps the sign of the dividend, so negatives are folded here; e.g. mod(-3, 1024) is
    // 1021.
    if (a >= 0) {
      return a%range;
    }
    else {
      int m = (-a)%range;
      if (m == 0) {
        return 0;
      }
      else {
        return (range - m);
      }
    }
  }

  /**
   * Recursively encodes the given values as a range tree and stores
   * them into the bitstring.
   * The values in the given segment are permuted by this call.
   *
   * @param start index of the current tree node, initialize as 1.
   * @param values array of unique values to be encoded
   *               (values will be permuted by this call).
   * @param vstart start index in <code>values</code> from which point
   *               on the encoding takes place.
   * @param vlen length of the segment in <code>values</code> that is to be encoded.
   * @param range maximal range (number of frequency offsets).
   * @param bitstr the byte array to which the encoded value will be
   *               written.
   * @param pos the size of the bitstring in bytes.
   * @param offset the bit position of the first value on the current
   *               tree level.
   * @param mult index of the first node on the current tree level,
   *             initialize as 1.
   * @param bitsPerValue number of bits occupied by a value on the
   *                     current tree level.
   */
  private static void encodeRange (int start, int[] values, int vstart, int vlen,
                                  int range, byte[] bitstr, int pos, int offset,
                                  int mult, int bitsPerValue) {
    int z = Asn1Type.z;
    // divide the range by 2, round down, or up
    int ml = (range-1)/2;
    int mh = range/2;
    int ll = (vlen-1)/2;
    int hl = vlen/2;

    // shortcut out for trivial ranges
    if (vlen == 0) {
      // An empty subtree is written as 0, which the decoder reads as the end of the list.
      writeValue (start, 0, bitstr, offset, mult, bitsPerValue);
      return;
    }
    else if (vlen == 1) {
      // Values are stored plus one so 0 stays free as the end marker.
      writeValue (start, 1+values[vstart], bitstr, offset, mult, bitsPerValue);
      return;
    }

    // not trivial case --  
    // identify boundary element (almost in the middle)
    int i = findPivot (values, vstart, vlen, range);
    if (i == -1) {
      throw new IllegalArgumentException ("Unable to locate pivot value.\nCheck for uniqueness of ARFCN values.");
    }
    int l = values[i]+1;

    // write the pivot value plus one
    writeValue (start, l, bitstr, offset, mult, bitsPerValue);


    // swap the pivot with the last element of the segment;
    // then make the values of both halves relative to the pivot

    int tmp = values[vstart+vlen-1];
    values[vstart+vlen-1] = values[i];
    values[i] = tmp;

    l = values[vstart+vlen-1];
    // p0 is just past the upper half-window of the pivot; values at least mh away from it belong
    // to the left half.
    int p0  = (l + ml + 1) % range;
    l = (l+1) % range;

    int k;
    int j = vstart+hl;
    int lastLeft = j-1;
    for (i = vstart; i <= lastLeft; i++) {
      tmp = mod(values[i] - p0, range);
      int d = 0;
      if (tmp >= mh) {
        while (j<(vstart+vlen-1)) {
          d = mod (values[j]-l, range);
          if (d >= mh) {
            k = values[i];
            values[i] = values[j];
            values[j] = k;
            if (z == 0) {
              break;  // get here for any successful swap
            }
          }
          values[j] = d;
          j++;
          if (z != 0) {
            break;
          }
        }  // end of while over right tree

        // share the difference between 
        // left element and right element
        values[i] = d - ml;
        // Trades the misplaced left element for the found right element, each stored relative to
        // its own half.
        values[j] = (tmp + ml) % range;
        j++;  // incr pos in right tree

        if (z == 0) {
          continue;
        }
      }
      values[i] = tmp;

      if (z != 0) {
        break;
      }
    }  // end of for over left tree

    // Remaining right-half values are made relative to pivot + 1, modulo range.
    for (; j < (vstart+vlen-1); j++) {
      values[j] = mod (values[j] - l, range);
      if (z != 0) {
        break;
      }
    }  // end of for over right tree

    // encode local tree(s)
    // half-tree with the smaller elements
    encodeRange (start+highestPowerOf2(start), values, vstart,
                 hl, mh, bitstr, pos, offset+mult*bitsPerValue, 2*mult, bitsPerValue-1);

    // With two values the right half is empty and writes nothing.
    if (vlen > 2) {  // we need to add the half-tree with the bigger elements
      encodeRange (start+2*highestPowerOf2(start), values, vstart+hl,
                   ll, ml, bitstr, pos, offset+mult*bitsPerValue, 2*mult, bitsPerValue-1);
    }
  }

  /**
   * Returns the base-2 logarithm of <code>i</code>, rounded down.
   *
   * @param i value to take the logarithm of; must not be 0.
   * @return the position of the highest set bit.
   */
  private static int log2(int i) {
    int k = 0;
    // log2(0) has no value, so 0 is rejected instead of returning 0.
    if (i==0) {
      throw new IllegalArgumentException ("log2(0)");
    }

    do {
      i>>>=1;
      if (i==0) {
        break;
      }
      k++;
    }
    while (true);
    return k;
  }

  /**
   * This method returns an <code>Asn1RangeFormat</code> instance
   * corresponding to the given format.
   *
   * @param format the frequency list format
   * @return <code>Asn1RangeFormat</code> instance matching the given format
   * @see Asn1NasUtil#FREQ_LIST_FMT_RANGE_1024
   * @see Asn1NasUtil#FREQ_LIST_FMT_RANGE_512
   * @see Asn1NasUtil#FREQ_LIST_FMT_RANGE_256
   * @see Asn1NasUtil#FREQ_LIST_FMT_RANGE_128
   */
  private static Asn1RangeFormat getFormat (int format) {
    switch (format) {
      case FREQ_LIST_FMT_RANGE_1024:
        return fmt1024;
      case FREQ_LIST_FMT_RANGE_512:
        return fmt512;
      case FREQ_LIST_FMT_RANGE_256:
        return fmt256;
      case FREQ_LIST_FMT_RANGE_128:
        return fmt128;
      default:
        // Unknown formats give null, so later field access fails with a NullPointerException.
        return null;
    }
  }

  /**
   * Decodes the array of domain values
   * from the given bit string.<br>
   * Applicable format values are:
   * <ul>
   * <li>FREQ_LIST_FMT_BITMAP0</li>
   * <li>FREQ_LIST_FMT_RANGE_1024</li>
   * <li>FREQ_LIST_FMT_RANGE_512</li>
   * <li>FREQ_LIST_FMT_RANGE_256</li>
   * <li>FREQ_LIST_FMT_RANGE_128</li>
   * <li>FREQ_LIST_FMT_VAR_BITMAP</li>
   * </ul>
   * Note: In case the value of format is FREQ_LIST_FMT_BITMAP0,
   * the numbits argument can only have a value of <B>124</B>.
   * Any other value results in an <B>Asn1ConsVioException</B>.
   *
   * @param format the frequency list format.
   * @param ARFCN_bitstr bitstring that holds the encoded ARFCN values.
   * @param numbits size of the bitstring.
   * @return the decoded array of integer values.
   * @see Asn1NasUtil#FREQ_LIST_FMT_BITMAP0
   * @see Asn1NasUtil#FREQ_LIST_FMT_RANGE_1024
   * @see Asn1NasUtil#FREQ_LIST_FMT_RANGE_512
   * @see Asn1NasUtil#FREQ_LIST_FMT_RANGE_256
   * @see Asn1NasUtil#FREQ_LIST_FMT_RANGE_128
   * @see Asn1NasUtil#FREQ_LIST_FMT_VAR_BITMAP
   */
  public static int[] decodeARFCN (int format, byte[] ARFCN_bitstr, int numbits) {
    int z = Asn1Type.z;
    int[] ARFCN_struct;
    int llen;

    if (format == FREQ_LIST_FMT_BITMAP0) {
      // each bit corresponds to the presence of an ARFCN;
      // the first bit stands for ARFCN 124, the last one for ARFCN 1
      int xpos  = 0x80;

      if (numbits != 124) {
        throw new Asn1ConsVioException ("bitmap0 has other than 124 bits", numbits);
      }

      ARFCN_struct = new int [124];
      int bpos = 0, l = 0;
      while (numbits > 0) {
        // check if current bit is one ...
        if ((ARFCN_bitstr[bpos] & xpos) != 0) {
          // Bits run from ARFCN 124 down to 1, so numbits is the ARFCN of the current bit.
          ARFCN_struct[l++] = numbits;
        }
        numbits--;
        // set x and b pointers to the next position
        if (xpos == 0x01) {
          bpos++;
          xpos = 0x80;
          if (z == 0) {
            continue;
          }
        }
        xpos = xpos >> 1;
        if (z != 0) {
          break;
        }
      }
      llen = l;
    }
    else {
      if (format == FREQ_LIST_FMT_VAR_BITMAP) {
        // the first 10 bits hold the reference ARFCN,
        // each following bit marks the presence of the next ARFCN
        if (numbits < 10) {
          throw new Asn1ConsVioException ("variable bitmap has less than 10 bits", numbits);
        }

        ARFCN_struct = new int [numbits - 10 + 1];

        // The 10-bit start ARFCN spans all of byte 0 and the top two bits of byte 1.
        ARFCN_struct[0] = ((ARFCN_bitstr[0] & 0xff) << 2) | ((ARFCN_bitstr[1] & 0xff) >> 6);

        // the bitmap starts at the 11th bit position
        int xpos  = 0x20, bpos = 1, l = 1;

        for (int i = 1; i <= (numbits - 10); i++) {
          // check if current bit is one ...
          if ((ARFCN_bitstr[bpos] & xpos) != 0) {
            // Bitmap positions wrap at 1024, so the list can run past ARFCN 1023 back to 0.
            ARFCN_struct [l++] = (ARFCN_struct[0] + i) % 1024;
          }
          // set x and b pointers to the next position
          if (xpos == 0x01) {
            xpos = 0x80; 
            bpos++;
            if (z != 0) {
              xpos = xpos >> 1;
            }
          }
          else {
            xpos = xpos >> 1;
          }
          if (z != 0) {
            break;
          }
        }
        llen = l;

      }
      else {
        Asn1RangeFormat fmt = getFormat (format);
        int xbits = numbits - fmt.leadingBits;
        boolean hasZero = false;
        int init = 0;

        // find the deepest tree level whose values fit into the available bits
        int maxbits = fmt.bitsPerValue;
        // Chooses the deepest fully filled tree level that fits in the bits after the leading
        // field.
        while (maxbits > 0 && fmt.total_bits[maxbits] > xbits) {
          maxbits--;
          if (z != 0) {
            break;
          }
        }

        // determine first element
        int l = 0, bpos = 0, bitpos;
        if (format == FREQ_LIST_FMT_RANGE_1024) {
          // one bit for the first element
          if (numbits < 1) {
            throw new Asn1ConsVioException ("format 1024 has less than 1 bit", numbits);
          }
          // the first bit tells whether ARFCN 0 is present
          if ((ARFCN_bitstr[0] & 0x80) != 0) {
            hasZero = true;
            l++;
          }
          bitpos = 7;
          numbits = numbits - 1;
        }
        else {
          // 10 bits for the first element
          if (numbits < 10) {
            throw new Asn1ConsVioException ("format 512/256/128 has less than 10 bits", numbits);
          }
          init = ((ARFCN_bitstr[0] & 0xff) << 2) | ((ARFCN_bitstr[1] & 0xff) >> 6);
          l++;
          bitpos = 6;
          bpos++;
          numbits = numbits - 10;
        }

        // determine number of elements that can be in the struct
        llen = l + ((1 << maxbits) - 1);
        if (fmt.bitsPerValue > maxbits) {
          llen = llen + (xbits - fmt.total_bits[maxbits]) / (fmt.bitsPerValue - maxbits);
        }
        ARFCN_struct = new int [llen];

        // read the tree values; the value width shrinks by one bit
        // with every tree level
        int bits = fmt.bitsPerValue, n = 0, levelSize = 1, levelCount = 0;
        while (numbits >= bits) {
          int remaining = bits;
          do {
            // read at most the bits left in the current byte
            int numbitz = remaining > bitpos ? bitpos : remaining;
            int mask = 255 >>> (8 - numbitz);
            int shift = bitpos - numbitz;
            // Collects a value that may cross byte boundaries, numbitz bits at a time, from the
            // most significant end.
            ARFCN_struct[n] = (ARFCN_struct[n] << numbitz) | (mask & (ARFCN_bitstr[bpos] >> shift));
            if (numbitz == bitpos) {
              bpos++;
              bitpos = 8;
              if (z != 0) {
                bitpos = shift;
              }
            }
            else {
              bitpos = shift;
            }
            remaining -= numbitz;
          }
          while (remaining != 0 && z == 0);

          // a zero value ends the list
          if (ARFCN_struct[n] == 0) {
            break;
          }
          n++;
          levelCount++;
          numbits -= bits;

          // Level sizes are 1, 2, 4, ...; each new level has values one bit narrower.
          if (levelCount >= levelSize) {
            levelSize *= 2;
            levelCount = 0;
            bits--;
          }
          if (z != 0) {
            break;
          }
        }

        // unwrap the tree values into absolute ARFCNs
        for (int k = n; k >= 1; k--) {
          int i = k;
          int pow = highestPowerOf2 (i);
          int ml = fmt.range/pow;

          // current partial sum
          int xpos = ARFCN_struct[i-1] - 1;
          // Walks from node k up to the root, adding each ancestor's value modulo the range of
          // that level to undo the relative encoding.
          while (i > 1) {
            ml = 2*ml + 1;
            // In the left half of its level, the node also takes the half-range offset its encoder
            // subtracted.
            if (2*i < 3*pow) {
              i = i - pow/2;
              xpos = (xpos + ARFCN_struct[i-1] + (ml-1)/2) % ml;
              if (z != 0) {
                i = i - pow;
                xpos = (xpos + ARFCN_struct[i-1]) % ml;
              }
            }
            else {
              i = i - pow;
              xpos = (xpos + ARFCN_struct[i-1]) % ml;
            }
            pow = pow/2;
            if (z != 0) {
              break;
            }
          } 

          if (format == FREQ_LIST_FMT_RANGE_1024) {
            ARFCN_struct[k-1] = (xpos + 1) % 1024;

            if (z != 0) {
              ARFCN_struct[k-1] = (xpos+init+1) % 1024;
            }
          }
          else {
            // Adds back the leading first ARFCN, since the tree values are relative to it.
            ARFCN_struct[k-1] = (xpos+init+1) % 1024;
          }

          if (z != 0) {
            break;
          }
        } 
    
        // append ARFCN 0 (range 1024) or the first ARFCN
        if (format == FREQ_LIST_FMT_RANGE_1024) {
          if (hasZero) {
            llen = n + 1;
            ARFCN_struct[llen-1] = 0;
          }
          else {
            llen = n;
            if (z != 0) {
              llen = n + 1;
              ARFCN_struct[llen-1] = init;
            }
          }
        }
        else {
          llen = n + 1;
          ARFCN_struct[llen-1] = init;
        }
      } 
    }
    checker.lcheck(8);
    // The array was sized for the most values the bits allow, so it is trimmed to the values read.
    if (llen == ARFCN_struct.length) {
      return ARFCN_struct;
    }
    else {
      int[] result = new int[llen];
      System.arraycopy(ARFCN_struct, 0, result, 0, llen);
      return result;
    }
  }

  /**
   * Computes the minimum range and the associated starting
   * ARFCN for the absolute values in <code>ARFCN_struct</code>.
   *
   * @param ARFCN_struct array of non-redundant ARFCN values.
   * @return wrapped-up ARFCN range and first ARFCN of smallest range (starting point), 
   *         in an <code>ARFCNRange</code> instance.
   */
  public static ARFCNRange getARFCNRange (int[] ARFCN_struct) {
    int z = Asn1Type.z;
    int first = 0;
    int last = ARFCN_struct.length-1;
    int i,j;
    int range = 1024;

    ARFCNRange result = new ARFCNRange();

    // if there aren't any frequencies set, return 
    if (ARFCN_struct.length == 0) {
      result.range = 0;
      result.f0 = 0; // undefined
      return result;
    }

    // pick smallest range for any element as starting point
    for (i = 0; i <= last; i++) {
      int range_candidate = 0;
      for (j = 0; j <= last; j++) {
        // The spread seen from candidate start i, modulo 1024 so lists that wrap past 1023 get a
        // small range.
        int tmp = mod(ARFCN_struct[j] - ARFCN_struct[i], 1024);
        if (tmp > range_candidate) {
          range_candidate = tmp;
        }
        if (z != 0) {
          break;
        }
      }
      if (range_candidate+1 < range) {
        range = range_candidate+1;
        first = ARFCN_struct[i];

        // special case: if range == number of frequencies, 
        // then return the current information
        if (range == ARFCN_struct.length) {
          result.range = range;
          result.f0 = first;
          return result;
        }
      }
      if (z != 0) {
        break;
      }
    }
    result.range = range;
    result.f0 = first;
    return result;
  }

  /**
   * Encodes a list of ARFCN values as a frequency list in the
   * given format.
   *
   * @param  arfcn array of ARFCNs in absolute form (order is unimportant).
   * @param  format the frequency list format; it must be compatible
   *                with the value set
   *                (see <code>Asn1NasUtil.getARFCNRange(int[])</code>),
   *                the function will otherwise throw an exception.
   * @param  range number of values relative to <code>first</code> ARFCN value.
   * @param  first start value of the range (ignored for static formats).
   * @param  bitstr bit string that receives the encoded format.
   * @see Asn1NasUtil#FREQ_LIST_FMT_BITMAP0
   * @see Asn1NasUtil#FREQ_LIST_FMT_RANGE_1024
   * @see Asn1NasUtil#FREQ_LIST_FMT_RANGE_512
   * @see Asn1NasUtil#FREQ_LIST_FMT_RANGE_256
   * @see Asn1NasUtil#FREQ_LIST_FMT_RANGE_128
   * @see Asn1NasUtil#FREQ_LIST_FMT_VAR_BITMAP
   */
  public static void encodeARFCN (int[] arfcn, int format,
                                  int range, int first, Asn1BitString bitstr) {
    int z = Asn1Type.z;
    if (format == FREQ_LIST_FMT_BITMAP0) {
      // 124-bit bitmap
      int numbytes = 16;
      if (bitstr.value == null || bitstr.value.length < numbytes) {
        bitstr.value = new byte [numbytes];
        if (z != 0) {
          Arrays.fill (bitstr.value, (byte)0);  // clear new array
        }
      } else {
        Arrays.fill (bitstr.value, (byte)0);  // clear existing array
      }

      for (int i = 0; i < arfcn.length; i++) {
        // check arfcn range
        if (arfcn[i] < 1 ||
            arfcn[i] > 124) {
          throw new IllegalArgumentException ("ARFCN not between 1 and 124");
        }
        // set the bits in the bitmap for each found arfcn (and assume no redundant arfcn values)
        writeBits (1, bitstr.value, 124 - arfcn[i], 1);

        if (z != 0) {
          break;
        }
      }
      bitstr.numbits = 124;
      checker.lcheck(8);
      return;
    }

    if (format == FREQ_LIST_FMT_VAR_BITMAP) {
      // variable bitmap coding, 10 leading bits
      int numbytes = 2 + (range+7)/8;
      if (bitstr.value == null || bitstr.value.length < numbytes) {
        bitstr.value = new byte [numbytes];
        if (z != 0) {
          Arrays.fill (bitstr.value, (byte)0);  // clear new array
        }
      } else {
        Arrays.fill (bitstr.value, (byte)0);  // clear existing array
      }
      // encode 10 bits
      writeBits (first, bitstr.value, 0, 10);

      for (int i = 0; i < arfcn.length; i++) {
        if (arfcn[i] == first) {
          continue;
        }
        // take the difference of the 2 ARFCNs
        int relative_arfcn = mod(arfcn[i] - first, 1024);
        // set the bits in the bitmap for each found arfcn (and assume no redundant arfcn values)
        writeBits (1, bitstr.value, relative_arfcn + 9, 1);

        if (z != 0) {
          break;
        }
      }
      bitstr.numbits = 1 + ((numbytes - 1) * 8);
      checker.lcheck(8);
      return;
    }

    // range tree encoding
    int i, j;
    // pos1: index of ARFCN 0, pos2: index of the first ARFCN
    int pos1 = -1,pos2 = -1;
    Asn1RangeFormat fmt = getFormat (format);

    // The range encoding holds at most fmt.range + 1 distinct values.
    if (range > fmt.range+1) {
      throw new IllegalArgumentException ("Range too large for chosen format.");
    }

    // make a copy of the array
    int[] ARFCN_struct = new int [arfcn.length];
    System.arraycopy (arfcn, 0, ARFCN_struct, 0, arfcn.length);

    int vlen  = ARFCN_struct.length;

    // if we use RANGE 1024 we assume the first element to be 0
    // so adjust the whole array accordingly
    int adjust;
    if (format == FREQ_LIST_FMT_RANGE_1024) {
      adjust = 1;
      if (z != 0) {
        adjust = first+1;
      }
    }
    else {
      // Values become relative to first + 1, so first maps to 1023 and the next ARFCN to 0.
      adjust = first+1;
    }

    for (i = 0; i < vlen; i++) {
      if (ARFCN_struct[i] == 0) {
        pos1 = i;
      }
      if (ARFCN_struct[i] == first) {
        pos2 = i;
      }
      // make the values relative to the adjusted start, wrapping modulo 1024
      if (ARFCN_struct[i] > adjust) {
        ARFCN_struct[i] = ARFCN_struct[i] - adjust;

        if (z != 0) {
          ARFCN_struct[i] = mod (ARFCN_struct[i] - adjust, 1024);
        }

      }
      else {
        ARFCN_struct[i] = mod (ARFCN_struct[i] - adjust, 1024);
      }
      if (z != 0) {
        break;
      }
    }

    // remove ARFCN 0 (RANGE_1024) or the first ARFCN from the list
    // by moving the last element into its place
    if (pos1 >= 0 || format != FREQ_LIST_FMT_RANGE_1024) {

      if (format == FREQ_LIST_FMT_RANGE_1024) {
        pos2 = pos1;
      }

      if (pos2 == vlen-1) {
        vlen--;
        if (z != 0) {
          ARFCN_struct[pos2] = ARFCN_struct[vlen-1];
          vlen--;
        }
      }
      else {
        ARFCN_struct[pos2] = ARFCN_struct[vlen-1];
        vlen--;
      }
    }

    // allocate as many bytes as the frequency format supports +
    // as many as the length requires
    j = 1+(fmt.leadingBits + fmt.total_bits[log2(vlen+1)] + 
         (vlen-(1<<log2(vlen+1))+1)*(fmt.bitsPerValue - log2(vlen+1))-fmt.startBit+7)/8;
    bitstr.numbits = 8*j - (8-fmt.startBit);

    // zero the bytes of bitstr: writeBits ORs the tree values in
    if (bitstr.value == null || bitstr.value.length < j) {
      bitstr.value = new byte [j];
      if (z != 0) {
        bitstr.value[j-1] = (byte)0;
      }
    } else {
      Arrays.fill (bitstr.value, (byte)0);  // clear existing array
    }

    if (format == FREQ_LIST_FMT_RANGE_1024) {
      if (pos1 >= 0) {
        bitstr.value[0] = (byte)0x80;  // ARFCN 0 is present
      }
      else {
        bitstr.value[0] = (byte)0x00;  // ARFCN 0 is absent
      }

      if (z != 0) {
        bitstr.value[0] = (byte)(first >>> 2);
        bitstr.value[1] = (byte)(first << 6);
      }
    }
    else {
      // encode the 10 bits of the first ARFCN
      bitstr.value[0] = (byte)(first >>> 2);
      bitstr.value[1] = (byte)(first << 6);
    }

    // The tree values start right after the leading field.
    encodeRange (1, ARFCN_struct, 0, vlen, fmt.range, bitstr.value, 
                 j, fmt.leadingBits, 1, fmt.bitsPerValue);
    checker.lcheck(8);
  }
}
