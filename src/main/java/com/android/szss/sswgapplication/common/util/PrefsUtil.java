/*
 * Wraps SharedPreferences access for the app. Most helpers open the private preference file named
 * by PERMANENT_PREFS on each call, write one value and apply it in the background, while
 * getInstance returns the application's default preferences, which are a separate store. Readers
 * fall back to fixed defaults when a key is absent: -1 for longs, an empty string for strings and
 * false for booleans. Objects are stored as JSON strings through the shared Gson instance and
 * parsed back into a given class.
 */
package com.android.szss.sswgapplication.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.android.szss.sswgapplication.SswgApplication;
import com.google.gson.Gson;

/**
 * sp 封装类
 */
public class PrefsUtil {

    /**
     * One Gson instance is shared by saveObject and readObject, so writing and reading use the
     * same serialization settings.
     */
    public static Gson sGson = new Gson();

    /**
     * This is the default preference file, not PERMANENT_PREFS, so values written by the other
     * helpers here are not visible through it.
     */
    public static SharedPreferences getInstance() {
        return PreferenceManager.getDefaultSharedPreferences(SswgApplication.getInstance().getApplicationContext());
    }


    public final static String PERMANENT_PREFS = "permanent_prefs";

    public final static String FIRST_OPEN_APP = "first_open_app";

    public final static String IS_LOGIN = "is_login";

    public final static String FROM_LOGIN = "from_login";

    public static final String CURRENT_SERVER_VERSION = "CURRENT_SERVER_VERSION";

    public static final String IM_SEND_MESSAGE_TIME = "im_send_message_time";

    public static final String MESSAGE_UNREAD_NUMBER="message_unread_number";

    /**
     * Gives callers the same file that every setter and getter below works on, for reads or edits
     * the helpers do not cover.
     */
    public static SharedPreferences getPermanent(Context context) {
        return context.getSharedPreferences(PERMANENT_PREFS, Context.MODE_PRIVATE);
    }

    public static void setLong(Context mContext, String key, long value) {
        SharedPreferences settings = mContext.getSharedPreferences(PERMANENT_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(key, value);
        editor.apply();
    }
    public static void remove(Context mContext, String key){
        SharedPreferences settings = mContext.getSharedPreferences(PERMANENT_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        editor.apply();

    }

    public static long getLong(Context mContext, String key) {
        SharedPreferences settings = mContext.getSharedPreferences(PERMANENT_PREFS, Context.MODE_PRIVATE);
        // A missing key yields -1, so a stored -1 cannot be told apart from no value at all.
        return settings.getLong(key, -1);
    }


    public static void setStringContentPreferences(Context mContext, String key, String value) {
        SharedPreferences settings = mContext.getSharedPreferences(PERMANENT_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getStringContentPreferences(Context mContext, String key) {
        SharedPreferences settings = mContext.getSharedPreferences(PERMANENT_PREFS, Context.MODE_PRIVATE);
        // A missing key yields an empty string rather than null.
        return settings.getString(key, "");
    }

    public static void setBooleanContentPreference(Context mContext, String key, boolean value) {
        SharedPreferences settings = mContext.getSharedPreferences(PERMANENT_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static boolean getBooleanContextPreference(Context mContext, String key) {
        SharedPreferences pref = mContext.getSharedPreferences(PERMANENT_PREFS, Context.MODE_PRIVATE);
        // A missing key reads as false, the same as an explicitly stored false.
        return pref.getBoolean(key, false);
    }

    /**
     * 保存对象
     *
     * @param context
     * @param keyWord
     * @param object
     */
    public static void saveObject(Context context, String keyWord, Object object) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(PERMANENT_PREFS, Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(keyWord, sGson.toJson(object));
        // Unlike the other setters, commit writes to disk before returning; its success flag is
        // ignored.
        edit.commit();
    }

    /**
     * 读取对象
     */
    public static <T> T readObject(Context context, String keyWord, Class<T> clazz) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PERMANENT_PREFS, Context.MODE_PRIVATE);
        String jsonString = sharedPreferences.getString(keyWord, "");
        // Both a missing key and a stored empty string give null; any other text is parsed by Gson
        // into clazz.
        return !TextUtils.isEmpty(jsonString) ? sGson.fromJson(jsonString, clazz) : null;
    }

    /**
     * The product is computed in int: 3 * 24 * 60 * 60 * 1000 = 259,200,000, which fits below
     * 2,147,483,647, and is then widened to long.
     */
    public final static long MILLISECOND_IN_THREE_DAY = 3 * 24 * 60 * 60 * 1000;

    /**
     * The 30L makes the multiplication long: 2,592,000,000 exceeds the int maximum of
     * 2,147,483,647, so an int product would overflow.
     */
    public final static long MILLISECOND_IN_A_MONTH = 30L * 24 * 60 * 60 * 1000;

}
