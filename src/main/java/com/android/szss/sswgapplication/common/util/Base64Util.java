package com.android.szss.sswgapplication.common.util;

import android.util.Base64;

/**
 * Base64 encoding over android.util.Base64.
 */
public class Base64Util {

    /**
     * Encodes the bytes with the standard alphabet and padding. With lineSep the output is broken
     * into lines of 76 characters; without it the result is one line with no line break.
     */
    public static String encodeToString(byte[] bytes, boolean lineSep) {
        return Base64.encodeToString(bytes, lineSep ? Base64.DEFAULT : Base64.NO_WRAP);
    }
}
