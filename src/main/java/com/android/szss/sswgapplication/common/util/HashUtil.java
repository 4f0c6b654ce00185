/*
 * Wraps a raw HashMap for typed reads. Each optX returns the stored value converted by ParserUtil,
 * or the given default when the map is null, the key is absent or anything throws. The
 * one-argument overloads supply the class constants as defaults, and the two static helpers read a
 * map directly without an instance.
 */
package com.android.szss.sswgapplication.common.util;

import java.util.HashMap;

/**
 *
 * 内存对象(hashmap\ etc)属性访问
 */

public class HashUtil implements ParserUtil.IParser {
    /**
     * Defaults used by the one-argument readers: empty string, 0, false, 0.0 and 0.0f.
     */
    public static final String HASHUTIL_DEFAULT_STRING_VAL = "";
    public static final Integer HASHUTIL_DEFAULT_INTEGER_VAL = 0;
    public static final Boolean HASHUTIL_DEFAULT_BOOLEAN_VAL = false;
    public static final Double HASHUTIL_DEFAULT_DOUBLE_VAL = 0.0;
    public static final Float HASHUTIL_DEFAULT_FLOAT_VAL = 0.0f;
    /**
     * May be null; has then reports false and every reader falls back to its default.
     */
    private HashMap map = null;

    public HashUtil(HashMap map) {
        this.map = map;
    }

    public boolean has(String key) {
        return map == null ? false : map.containsKey(key);
    }

    public String optString(String key) {
        return optString(key, HASHUTIL_DEFAULT_STRING_VAL);
    }

    public String optString(String key, String defaultVal) {
        try {
            if (map != null && map.containsKey(key)) {
                Object obj = map.get(key);
                // Unlike the numeric and boolean readers, a key that is present with a null value
                // is still handed to ParserUtil.optString, so ParserUtil decides what comes back
                // for it.
                return ParserUtil.optString(obj, defaultVal);
            }
        } catch (Exception ignore) {
        }
        return defaultVal;
    }

    public Integer optInteger(String key) {
        return optInteger(key, HASHUTIL_DEFAULT_INTEGER_VAL);
    }

    public Integer optInteger(String key, Integer defaultVal) {
        try {
            if (map != null && map.containsKey(key)) {
                Object obj = map.get(key);
                // A null value returns the default here without calling ParserUtil.
                if (obj != null) {
                    return ParserUtil.optInteger(obj, defaultVal);
                }
            }
        } catch (Exception ignore) {
        }
        return defaultVal;
    }

    public Boolean optBoolean(String key) {
        return optBoolean(key, HASHUTIL_DEFAULT_BOOLEAN_VAL);
    }

    public Boolean optBoolean(String key, Boolean defaultVal) {
        try {
            if (map != null && map.containsKey(key)) {
                Object obj = map.get(key);
                if (obj != null) {
                    return ParserUtil.optBoolean(obj, defaultVal);
                }
            }
        } catch (Exception ignore) {
        }
        return defaultVal;
    }

    public Double optDouble(String key) {
        return optDouble(key, HASHUTIL_DEFAULT_DOUBLE_VAL);
    }

    public Double optDouble(String key, Double defaultVal) {
        try {
            if (map != null && map.containsKey(key)) {
                Object obj = map.get(key);
                if (obj != null) {
                    return ParserUtil.optDouble(obj, defaultVal);
                }
            }
        } catch (Exception ignore) {
        }
        return defaultVal;
    }

    public Float optFloat(String key) {
        return optFloat(key, HASHUTIL_DEFAULT_FLOAT_VAL);
    }

    public Float optFloat(String key, Float defaultVal) {
        try {
            if (map != null && map.containsKey(key)) {
                Object obj = map.get(key);
                if (obj != null) {
                    return ParserUtil.optFloat(obj, defaultVal);
                }
            }
        } catch (Exception ignore) {
        }
        return defaultVal;
    }



    public static  <T> T optObjNullAble(HashMap maps, String key, T defaultVal) {
        T data = null;
        try {
            // Returns the stored value cast to T, or null if the lookup throws, for example on a
            // null map.
            data = (T) maps.get(key);
        } catch (Exception e) {
        }
        return data;
    }




    public static  <T> T optObj(HashMap maps, String key, T defaultVal, boolean nullAble) {
        T data = null;
        try {
            // Because of erasure the cast is not checked here, so the catch only handles failures
            // of the lookup itself, such as a null map. In that case nullAble chooses null over
            // defaultVal.
            data =(T) maps.get(key);
        } catch (Exception e) {
            if (nullAble) data = null;
            else data = defaultVal;
        }
        return data;
    }







}
