/*
 * Tests PayCodeUtil's round trip: a generated pay code has the output length and the card-type
 * prefix, verifies with its own secret and last argument, and gives back the mobile.
 */
package com.android.szss.sswgapplication.module.otp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The member's pay code: card type, mobile and a time-based one-time code in one number.
 */
public class PayCodeUtilTest {

    private static final String SECRET = "JBFHX9CSUMMI2IFV";

    @Test
    public void generatedCodeVerifiesAndCarriesTheMobile() {
        String payCode = PayCodeUtil.generate(SECRET, "13800000001", 30);
        assertEquals(PayCodeUtil.NUM_PAY_CODE_OUTPUT, payCode.length());
        assertTrue(payCode.startsWith(PayCodeUtil.CARD_PAY_TYPE));
        assertTrue(PayCodeUtil.verify(SECRET, payCode, 30));
        assertEquals("13800000001", PayCodeUtil.getMobile(payCode));
        assertFalse("another secret", PayCodeUtil.verify("KRSXG5CTMVRXEZLU", payCode, 30));
    }

    @Test
    public void wrongCardTypeIsRefused() {
        String payCode = PayCodeUtil.generate(SECRET, "13800000001", 30);
        // Only the card-type prefix is swapped for "18" and the rest is kept, so the refusal comes
        // from the type alone.
        assertFalse(PayCodeUtil.verify(SECRET, "18" + payCode.substring(PayCodeUtil.NUM_CARD_PAY_TYPE), 30));
    }
}
