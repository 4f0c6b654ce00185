/*
 * Gives the same typed reads with defaults as HashUtil, but over an Intent's extras Bundle, with
 * ParserUtil doing each conversion. A null Intent, an Intent with no extras, or a missing key all
 * yield the default, as does any exception during the read.
 */
package com.android.szss.sswgapplication.common.util;

import android.content.Intent;
import android.os.Bundle;

public class IntentUtil implements ParserUtil.IParser {
    /**
     * Defaults for the one-argument readers: empty string, 0, false, 0f and 0.0.
     */
    public static final String DEF_STRING_VAL = "";
    public static final Integer DEF_INTEGER_VAL = 0;
    public static final Boolean DEF_BOOLEAN_VAL = false;
    public static final Float DEF_FLOAT_VAL = 0f;
    public static final Double DEF_DOUBLE_VAL = 0.0;

    private Bundle bundle = null;

    public IntentUtil (Intent intent) {
        if(intent != null) {
            // getExtras can return null when the Intent carries no extras; has then reports false
            // for every key.
            this.bundle = intent.getExtras();
        }  else  this.bundle = null;
    }

    public IntentUtil(Bundle bundle) {
        // A null bundle is accepted and behaves like an empty one.
        this.bundle = bundle;
    }

    /**
     * Every reader goes through has, so a null bundle never reaches bundle.get.
     */
    public boolean has(String key) {
        return bundle == null ? false : bundle.containsKey(key);
    }

    public String optString(String key) {
        return optString(key, DEF_STRING_VAL);
    }

    public String optString(String key, String defaultVal) {
        try {
            if (has(key)) {
                // A key that is present with a null value is passed to ParserUtil as it is; unlike
                // HashUtil's numeric readers there is no null check here, so ParserUtil decides
                // the result.
                Object obj = bundle.get(key);
                return ParserUtil.optString(obj, defaultVal);
            }
        } catch (Exception ignore) {
        }
        return defaultVal;
    }

    public Integer optInteger(String key) {
        return optInteger(key, DEF_INTEGER_VAL);
    }

    public Integer optInteger(String key, Integer defaultVal) {
        try {
            if (has(key)) {
                Object obj = bundle.get(key);
                return ParserUtil.optInteger(obj, defaultVal);
            }
        } catch (Exception ignore) {
        }
        return defaultVal;
    }

    public Boolean optBoolean(String key) {
        return optBoolean(key, DEF_BOOLEAN_VAL);
    }

    public Boolean optBoolean(String key, Boolean defaultVal) {
        try {
            if (has(key)) {
                Object obj = bundle.get(key);
                return ParserUtil.optBoolean(obj, defaultVal);
            }
        } catch (Exception ignore) {
        }
        return defaultVal;
    }

    public Double optDouble(String key) {
        return optDouble(key, DEF_DOUBLE_VAL);
    }

    public Double optDouble(String key, Double defaultVal) {
        try {
            if (has(key)) {
                Object obj = bundle.get(key);
                return ParserUtil.optDouble(obj, defaultVal);
            }
        } catch (Exception ignore) {
        }
        return defaultVal;
    }

    public Float optFloat(String key) {
        return optFloat(key, DEF_FLOAT_VAL);
    }

    public Float optFloat(String key, Float defaultVal) {
        try {
            if (has(key)) {
                Object obj = bundle.get(key);
                return ParserUtil.optFloat(obj, defaultVal);
            }
        } catch (Exception ignore) {
        }
        return defaultVal;
    }


}
