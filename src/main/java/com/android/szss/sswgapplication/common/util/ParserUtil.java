package com.android.szss.sswgapplication.common.util;

/**
 * Converts a loosely typed value (from a Bundle or a map) to a wanted type. A null value, or one
 * that cannot be converted, gives the default passed in.
 */
public class ParserUtil {

    /**
     * Marks a class that reads typed values by key through this parser.
     */
    public interface IParser {
    }

    /**
     * A String is returned as is, any other object as its toString().
     */
    public static String optString(Object obj, String defaultVal) {
        if (obj == null) {
            return defaultVal;
        }
        return obj instanceof String ? (String) obj : String.valueOf(obj);
    }

    /**
     * A Number gives its int value (fractions are cut off); a String is parsed as an integer.
     */
    public static Integer optInteger(Object obj, Integer defaultVal) {
        if (obj instanceof Number) {
            return ((Number) obj).intValue();
        }
        if (obj instanceof String) {
            try {
                return Integer.parseInt(((String) obj).trim());
            } catch (NumberFormatException ignore) {
            }
        }
        return defaultVal;
    }

    /**
     * A Number gives its double value; a String is parsed as a double.
     */
    public static Double optDouble(Object obj, Double defaultVal) {
        if (obj instanceof Number) {
            return ((Number) obj).doubleValue();
        }
        if (obj instanceof String) {
            try {
                return Double.parseDouble(((String) obj).trim());
            } catch (NumberFormatException ignore) {
            }
        }
        return defaultVal;
    }

    /**
     * A Number gives its float value; a String is parsed as a float.
     */
    public static Float optFloat(Object obj, Float defaultVal) {
        if (obj instanceof Number) {
            return ((Number) obj).floatValue();
        }
        if (obj instanceof String) {
            try {
                return Float.parseFloat(((String) obj).trim());
            } catch (NumberFormatException ignore) {
            }
        }
        return defaultVal;
    }

    /**
     * A Boolean is returned as is; the strings "true" and "false" (any case) give their value.
     */
    public static Boolean optBoolean(Object obj, Boolean defaultVal) {
        if (obj instanceof Boolean) {
            return (Boolean) obj;
        }
        if (obj instanceof String) {
            String text = ((String) obj).trim();
            if ("true".equalsIgnoreCase(text)) {
                return Boolean.TRUE;
            }
            if ("false".equalsIgnoreCase(text)) {
                return Boolean.FALSE;
            }
        }
        return defaultVal;
    }
}
