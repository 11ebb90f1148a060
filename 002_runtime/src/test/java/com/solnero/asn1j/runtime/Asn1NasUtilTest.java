/*
 * Tests the ARFCN helpers of Asn1NasUtil and the licence check that guards its encoders and
 * decoders. getARFCNRange is expected to return the smallest span, counted from f0 and wrapping
 * past 1023, that holds every channel. decodeARFCN must reject bit strings that are too short with
 * a constraint violation before any licence check. Every NAS call that passes those checks must be
 * refused with the feature 8 licence message.
 */
package com.solnero.asn1j.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;

public class Asn1NasUtilTest {

    /**
     * Checks only range and f0 from the result.
     */
    static void assertRange(int range, int f0, int... arfcns) {
        Asn1NasUtil.ARFCNRange result = Asn1NasUtil.getARFCNRange(arfcns);
        assertEquals("range", range, result.range);
        assertEquals("f0", f0, result.f0);
    }

    @Test
    public void arfcnRangeIsTheSmallestSpanAlsoPast1023() {
        // Channels 10 to 20 span 20-10+1 = 11 values from f0 10.
        assertRange(11, 10, 20, 10, 15);
        // Wrapping past 1023 gives the shorter span 1023, 0, 1, so 3 values from f0 1023 instead
        // of 1024 from 0.
        assertRange(3, 1023, 0, 1, 1023);
        // 1020 up to 1023 and then 0 to 2 covers 7 values from f0 1020.
        assertRange(7, 1020, 2, 1023, 1020);
        // An empty list yields range 0 and f0 0.
        assertRange(0, 0);
    }

    @Test
    public void decodeArfcnRejectsShortBitStringsBeforeTheLicenceCheck() {
        byte[] bits = new byte[16];
        // Each call must fail with Asn1ConsVioException, not with the licence refusal, so the
        // length check runs first.
        assertThrows(Asn1ConsVioException.class, () -> Asn1NasUtil.decodeARFCN(Asn1NasUtil.FREQ_LIST_FMT_BITMAP0, bits, 100));
        assertThrows(Asn1ConsVioException.class, () -> Asn1NasUtil.decodeARFCN(Asn1NasUtil.FREQ_LIST_FMT_VAR_BITMAP, bits, 9));
        assertThrows(Asn1ConsVioException.class, () -> Asn1NasUtil.decodeARFCN(Asn1NasUtil.FREQ_LIST_FMT_RANGE_512, bits, 9));
        assertThrows(Asn1ConsVioException.class, () -> Asn1NasUtil.decodeARFCN(Asn1NasUtil.FREQ_LIST_FMT_RANGE_1024, bits, 0));
    }

    static void assertRefused(ThrowingRunnable call) {
        // assertThrows returns the exception, so the message is checked as well as the type.
        Asn1Exception refusal = assertThrows(Asn1Exception.class, call);
        assertEquals("no runtime licence for feature 8", refusal.getMessage());
    }

    @Test
    public void everyNasCallThatReachesTheLicenceCheckIsRefused() {
        // Even building a NAS encode buffer reaches the check and is refused.
        assertRefused(() -> new Asn1NasEncodeBuffer());
        assertRefused(() -> new Asn1NasEncodeBuffer(32));
        assertRefused(() -> Asn1NasUtil.encodeARFCN(new int[] { 1, 124 }, Asn1NasUtil.FREQ_LIST_FMT_BITMAP0, 0, 0,
            new Asn1BitString()));
        assertRefused(() -> Asn1NasUtil.encodeARFCN(new int[] { 1020, 1023, 2 }, Asn1NasUtil.FREQ_LIST_FMT_VAR_BITMAP, 7,
            1020, new Asn1BitString()));
        assertRefused(() -> Asn1NasUtil.encodeARFCN(new int[] { 0, 5, 9 }, Asn1NasUtil.FREQ_LIST_FMT_RANGE_1024, 10, 0,
            new Asn1BitString()));
        byte[] bits = { (byte) 0x80, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x10 };
        assertRefused(() -> Asn1NasUtil.decodeARFCN(Asn1NasUtil.FREQ_LIST_FMT_BITMAP0, bits, 124));
        assertRefused(() -> Asn1NasUtil.decodeARFCN(Asn1NasUtil.FREQ_LIST_FMT_VAR_BITMAP, bits, 20));
        assertRefused(() -> Asn1NasUtil.decodeARFCN(Asn1NasUtil.FREQ_LIST_FMT_RANGE_256, bits, 30));
    }
}
