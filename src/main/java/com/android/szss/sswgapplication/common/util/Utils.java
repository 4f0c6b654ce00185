package com.android.szss.sswgapplication.common.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.android.szss.sswgapplication.R;

import java.util.Collection;
import java.util.regex.Pattern;

/**
 * Small static helpers shared by the screens: empty checks, dp conversion, screen size, the
 * swipe-refresh look, the device model and the nickname format.
 */
public class Utils {

    /**
     * A nickname may hold Chinese characters, Latin letters, digits and underscores only. The
     * length (2 to 10) is checked by the caller.
     */
    private static final Pattern NICK_NAME_PATTERN = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_]+$");

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * True for a null or empty collection.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Converts dp to pixels for the context's density, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Same as dp2px.
     */
    public static int dip2px(Context context, float dip) {
        return dp2px(context, dip);
    }

    /**
     * Width (x) and height (y) of the default display in pixels.
     */
    public static Point getScreenSize(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        } else {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
        return new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }

    /**
     * Width of the default display in pixels.
     */
    public static int getScreenWidth(Context context) {
        return getScreenSize(context).x;
    }

    /**
     * Gives the refresh spinner the app's primary colour, as the home screen does.
     */
    public static void setSwipeRefreshStyle(Context context, SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    /**
     * The device model (Build.MODEL), sent as the "model" field of the device upload. The context
     * is not needed for it.
     */
    public static String getDeviceType(Context context) {
        return Build.MODEL;
    }

    /**
     * True when the nickname holds only Chinese characters, Latin letters, digits and
     * underscores. Null or "" gives false.
     */
    public static boolean matchNickNameFormat(String nickName) {
        return !isEmpty(nickName) && NICK_NAME_PATTERN.matcher(nickName).matches();
    }
}
