/*
 * Shared constants (intent extra keys, result and loading codes, type flags) plus small helpers
 * that start a screen carrying a URL and title with a slide animation, convert between bytes and
 * uppercase hex text, show one reused toast, and format a distance with a KM suffix. The helpers
 * keep no state except the cached toast, and the extra keys defined here are the ones the launch
 * helpers write.
 */
package com.android.szss.sswgapplication.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.szss.sswgapplication.R;
import com.android.szss.sswgapplication.module.base.CommonWebViewActivity;

import java.text.DecimalFormat;

/**
 * 常量工具类
 */

public class ConstantUtil {
    public static final int PAGE_SIZE = 10;
    public static final String SHAREDPREFERENCE_NAME = "SharedPreferenceName";
    public static final String UMENG_PUSH_ID = "UMENG_PUSH_ID";
    /**
     * ITEM_URL and ITEM_TITLE are the keys both launch helpers use for their extras, so a
     * receiving screen must read them under these names.
     */
    public static final String ITEM_URL = "ItemUrl";
    public static final String ITEM_TITLE = "ItemTitle";
    /**管家电话**/
    public static final String MANAGER_PHONE = "ManagePhone";
    /**绑卡返回成功标识**/
    public static final int RESULT_CODE = 1001;
    /** 是否在定位范围之内 **/
    public static final String HAS_LOCATION_SUCCESS = "HasLocationSuccess";
    /** 经度 **/
    public static final String LONGITUDE = "Longitude";
    /** 纬度 **/
    public static final String LATITUDE = "Latitude";
    /** 目标点经度 **/
    public static final String TARGET_LONGITUDE = "TargetLongitude";
    /** 目标点纬度 **/
    public static final String TARGET_LATITUDE = "TargetLatitude";
    /** 选择品牌店信息 **/
    public static final String SELECT_STORE_INFO = "SelectStoreInfo";
    /**
     * 选择品牌店信息
     */
    public static final String SELECT_STORE_INFO_NEW = "SelectStoreInfoNew";
    /** 二维码值 **/
    public static final String QRCODE_VALUE = "QrCodeValue";
    /** 滚屏 **/
    public static final String KINGDOM_CONTENT = "KingDomContent";
    /** 选择区列表 **/
    public static final String ZONE_LIST = "ZoneList";
    /**
     * 选择区列表
     */
    public static final String ZONE_LIST_NEW = "ZoneListNew";

    /** 门店ID **/
    public static final String STORE_ID = "StoreId";
    /** 门店NAME **/
    public static final String STORE_NAME = "StoreName";
    /** 门店得分 **/
    public static final String STORE_SCORE = "StoreScore";

    /**活动**/
    public static final String ACTIVITY_ENTITY = "ActivityEntity";
    /**是否有消费 **/
    public static final String HAS_SPENDING = "hasSpending";

    /**
     * 没有折扣卡的店铺活动
     **/
    public static final String STORE_ACTIVITY_ENTITY = "StoreActivityEntity";
    /**
     * 新版没有折扣卡的店铺活动
     */
    public static final String STORE_ACTIVITY_ENTITY_NEW = "StoreActivityEntityNew";
    /**
     * 新版本活动
     */
    public static final String ACTIVITY_ENTITY_NEW = "ActivityEntityNew";

    /**折扣卡 **/
    public static final String CARD_ENTITY = "CardEntity";

    /**无消费**/
    public static final int TYPE_NO_SPENDING = 0;
    /**有消费**/
    public static final int TYPE_SPENDING = 1;
    /**
     * These flags reuse the values 0, 1 and 2, so TYPE_CANCEL_LOST equals TYPE_SPENDING and
     * TYPE_NORMAL equals TYPE_BIND; each value only has meaning within the field it is compared
     * against.
     */
    public static final int TYPE_LOST = 2;
    public static final int TYPE_CANCEL_LOST = 1;
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_BIND = 0;
    /**加载**/
    public static final int LOADING = 1001;
    /**加载失败**/
    public static final int LOADING_FAILED = 1002;
    /**滚动到底部**/
    public static final int LOADING_END = 1003;
    /**正常模式**/
    public static final int LOADING_NORMAL = 1004;

    public static final int EVALUATION_ALL=0;
    public static final int EVALUATION_STORE=1;
    public static final int EVALUATION_GOODS=2;

    /**
     * Any Activity class can be the target. overridePendingTransition is called right after
     * startActivity so the right-in/left-out slide replaces the default transition.
     */
    public static void goInToIntent(Activity activity,Class<?> cls,String itemUrl,String itemTitle){
            Intent mIntent = new Intent(activity,cls);
            mIntent.putExtra(ConstantUtil.ITEM_URL,itemUrl);
            mIntent.putExtra(ConstantUtil.ITEM_TITLE,itemTitle);
            activity.startActivity(mIntent);
            activity.overridePendingTransition(R.anim.right_in,R.anim.left_out);
    }

    /**
     * Same as goInToIntent, but the target is fixed to CommonWebViewActivity.
     */
    public static void goInToWebIntent(Activity activity,String itemUrl,String itemTitle){
        Intent mIntent = new Intent(activity, CommonWebViewActivity.class);
        mIntent.putExtra(ConstantUtil.ITEM_URL,itemUrl);
        mIntent.putExtra(ConstantUtil.ITEM_TITLE,itemTitle);
        activity.startActivity(mIntent);
        activity.overridePendingTransition(R.anim.right_in,R.anim.left_out);
    }

    /**
     * 将一个字节数组转化成十六进制的字符串
     */
    public static String bytesToHexString(byte[] bArray) {

        if (bArray == null) {
            return null;
        }
        // An empty array gives an empty string, while null gives null, so callers can tell the two
        // apart.
        if (bArray.length == 0) {
            return "";
        }
        StringBuffer sb = new StringBuffer(bArray.length);
        String sTemp;
        for (int i = 0; i < bArray.length; i++) {
            // Masking with 0xFF drops the sign extension: byte -1 becomes 255, giving "ff" and
            // then "FF". A byte of 5 gives "5", which the next check pads to "05".
            sTemp = Integer.toHexString(0xFF & bArray[i]);
            if (sTemp.length() < 2) {
                sb.append(0);
            }
            sb.append(sTemp.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * 将十六进制字符串转换成字节数组
     **/
    public static byte[] StringToBytes(String data) {
        byte[] retData;
        // Uppercasing first means lowercase digits such as "1f" pass the 'A'–'F' test. trim
        // removes only outer whitespace, so a space inside the text hits the return null branch.
        // data must not be null.
        String hexString = data.toUpperCase().trim();
        // Two hex digits make one byte, so odd-length input returns null. An empty string passes
        // and yields an empty array.
        if (hexString.length() % 2 != 0)
            return null;

        retData = new byte[hexString.length() / 2];
        int int_ch1, int_ch2;
        for (int i = 0; i < hexString.length(); i++) {
            char hex_char1 = hexString.charAt(i); // 两位一组，表示一个字节,将这两位数各自转换成数字，然后合成一个字节
            if (hex_char1 >= '0' && hex_char1 <= '9')
                int_ch1 = (hex_char1 - 48) * 16; // 0 的Ascll - 48
            else if (hex_char1 >= 'A' && hex_char1 <= 'F')
                int_ch1 = (hex_char1 - 55) * 16; // A 的Ascll - 65
            else
                return null;
            // The index advances a second time inside the loop, so each iteration consumes one
            // digit pair. After this step i is odd, so i / 2 is the byte's position.
            i++;
            hex_char1 = hexString.charAt(i);
            if (hex_char1 >= '0' && hex_char1 <= '9')
                int_ch2 = (hex_char1 - 48); // 0 的Ascll - 48
            else if (hex_char1 >= 'A' && hex_char1 <= 'F')
                int_ch2 = hex_char1 - 55; // A 的Ascll - 65
            else
                return null;

            // Example "1F": '1' gives (49-48)*16 = 16 and 'F' gives 70-55 = 15, so the sum is 31.
            // Subtracting 55 maps 'A' to 10.
            int int_ch = int_ch1 + int_ch2;
            // Sums above 127 wrap in the cast: "FF" gives 255, which is stored as -1.
            retData[i / 2] = (byte) int_ch;// 将转化后的数放入Byte里
        }
        return retData;
    }
    private static Toast toast;
    public static void showToast(Context context,String content) {
        // One Toast is reused, so rapid calls replace the text instead of queueing several toasts.
        // It keeps the application context, so no finished Activity stays reachable through it.
        if(toast==null){
            // The duration is fixed at LENGTH_LONG when the toast is created; later calls change
            // only the text.
            toast = Toast.makeText(context.getApplicationContext(),content, Toast.LENGTH_LONG);
        }else{
            toast.setText(content);
        }
        toast.show();
    }
    /**
     *  保留两位小数并加上KM单位
     *
     */
    public static String getFloatFormat(float value){
        // "#.##" keeps at most two decimals and drops trailing zeros: 2.5f gives "2.5KM" and 2.0f
        // gives "2KM". The decimal separator follows the default locale.
        DecimalFormat df=new DecimalFormat("#.##");
        return df.format(value)+"KM";
    }
}
