/*
 * Debug and error logging hooks; both bodies are empty, so calls produce no output.
 */
package com.android.szss.sswgapplication.common.util;

public class LogUtil {
    public static void d(String tag, String msg) {
    }

    public static void e(String tag, String msg) {
    }
}
