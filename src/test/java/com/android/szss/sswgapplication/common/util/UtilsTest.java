/*
 * Checks the fallbacks of IntentUtil and HashUtil, whose opt getters convert a stored value to the
 * type asked for. They return a default when the source is null, the key is missing, the value is
 * null or it does not convert. Also checks ConstantUtil's hex encoding and decoding.
 */
package com.android.szss.sswgapplication.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Typed reads of IntentUtil and HashUtil with their defaults, and ConstantUtil's hex conversions.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void intentUtilReadsTypedExtrasOrDefaults() {
        // A null Intent gives an empty string and zero defaults instead of failing.
        IntentUtil none = new IntentUtil((Intent) null);
        assertEquals("", none.optString("k"));
        assertEquals(Integer.valueOf(0), new IntentUtil(new Intent()).optInteger("k"));

        // Each value is stored under a type other than the getter's: the string 42 is read back as
        // an Integer, and the float 2.5 as a Double.
        IntentUtil extras = new IntentUtil(new Intent().putExtra("n", "42").putExtra("b", true)
                .putExtra("bad", "x").putExtra("d", 2.5f));
        assertEquals(Integer.valueOf(42), extras.optInteger("n"));
        assertEquals(Boolean.TRUE, extras.optBoolean("b"));
        // x does not parse as a number, so the given default 7 comes back.
        assertEquals(Integer.valueOf(7), extras.optInteger("bad", 7));
        assertEquals(Double.valueOf(2.5), extras.optDouble("d"));
        assertEquals("42", extras.optString("n"));
    }

    @Test
    public void hashUtilReadsTypedValuesOrDefaults() {
        HashUtil none = new HashUtil(null);
        assertEquals(Boolean.FALSE, none.optBoolean("k"));
        assertEquals("", none.optString("k"));

        HashMap<String, Object> map = new HashMap<>();
        map.put("n", "12");
        map.put("f", 1.5);
        // A key present with a null value falls back to the caller's default, just like a missing
        // key.
        map.put("null", null);
        HashUtil util = new HashUtil(map);
        assertEquals(Integer.valueOf(12), util.optInteger("n"));
        assertEquals(Float.valueOf(1.5f), util.optFloat("f"));
        assertEquals(Integer.valueOf(3), util.optInteger("null", 3));
        assertEquals("d", util.optString("null", "d"));
        assertEquals(Double.valueOf(0.0), util.optDouble("missing"));
    }

    @Test
    public void hexConversionsRoundTrip() {
        // Bytes above 0x7F need the cast, and 0xFF must come out as FF, not as a sign-extended
        // value.
        byte[] bytes = {0x0A, (byte) 0xFF, 0x1A, 0};
        assertEquals("0AFF1A00", ConstantUtil.bytesToHexString(bytes));
        // Decoding accepts lower-case digits, while encoding writes upper case.
        assertArrayEquals(bytes, ConstantUtil.StringToBytes("0aff1a00"));
        assertEquals("", ConstantUtil.bytesToHexString(new byte[0]));
        assertNull(ConstantUtil.bytesToHexString(null));
        // Three characters cannot form whole bytes, so null is returned.
        assertNull("odd length", ConstantUtil.StringToBytes("ABC"));
        assertNull("not hex", ConstantUtil.StringToBytes("0G"));
    }
}
