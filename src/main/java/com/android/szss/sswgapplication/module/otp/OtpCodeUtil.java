/*
 * Wraps the aerogear Totp class to make and check time-based one-time codes from a base32 secret,
 * with the time step in seconds given on each call.
 */
package com.android.szss.sswgapplication.module.otp;

import org.jboss.aerogear.security.otp.Totp;
import org.jboss.aerogear.security.otp.api.Clock;

/**
 * (Time-based One-time-Password algorithm)
 */
public class OtpCodeUtil {

    /**
     * PayCodeUtil takes this many trailing digits of a pay code as the one-time code.
     */
    public static int NUM_DIGITS_OUTPUT = 6;

    public static String generate(String base32Secret, int timeStepSeconds) {

        Totp totp = new Totp(base32Secret, new Clock(timeStepSeconds));
        String code = totp.now();
        return code;
    }

    public static boolean verify(String base32Secret, String otpCode, int timeStepSeconds) {
        Totp totp = new Totp(base32Secret, new Clock(timeStepSeconds));
        return totp.verify(otpCode);
    }
}
