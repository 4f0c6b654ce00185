/*
 * Keeps the signed-in member's profile, token and counters in the shared preferences returned by
 * PrefsUtil.getInstance(), using the string constants below as keys. saveMemberInfo copies most
 * fields of a MemberInfoBean in one batch, while the single-value save methods each update one
 * key, so both paths write to the same stored values. Every getter reads those preferences with a
 * fixed default ("" for text, 0 for numbers), which is what callers see before any save and after
 * clear(). A key must always be read with the type it was written with, because SharedPreferences
 * throws a ClassCastException when the stored value has a different type.
 */
package com.android.szss.sswgapplication.common.util;

import android.content.SharedPreferences;

import com.android.szss.sswgapplication.common.bean.MemberInfoBean;

public class MemberInfoUtil {
    /**
     * The string values are the key names kept on the device, so renaming one makes values saved
     * under the old name unreadable until the next save writes them again.
     */
    public static final String MEMBER_ID="member_id";
    public static final String MEMBER_RANKID = "rankid";
    public static final String MEMBER_IDENTIFICATION_CARD = "member_identification_card";
    public static final String MEMBER_KINGNICK = "member_kingnick";
    public static final String MEMBER_IDENTIFICATION = "member_identification";
    public static final String MEMBER_PINENUTCOIN = "member_pinenutcoin";
    public static final String MEMBER_FEEDINGCARD_VALUE = "member_feedingcard_value";
    public static final String MEMBER_ICON = "member_icon";
    public static final String MEMBER_OFFICER = "member_officer";
    public static final String MEMBER_LEVEL = "member_level";
    public static final String MEMBER_SEX = "member_sex";
    public static final String MEMBER_PROVINCEID="member_provinceid";
    public static final String MEMBER_CITYID="member_cityid";
    public static final String MEMBER_CONSTRUCTION_VALUE = "member_construction_value";
    public static final String MEMBER_SENATE_VALUE = "member_senate_value";
    public static final String MEMBER_GROWTH_VALUE = "member_growth_value";
    public static final String MEMBER_HIGHER_LEVEL = "member_higher_lever";
    public static final String MEMBER_LOWER_LEVEL = "member_lower_level";
    public static final String MEMBER_RATIO = "member_ratio";
    public static final String MEMBER_MOBILE = "member_mobile";
    public static final String MEMBER_GUID = "member_guid";
    public static final String MEMBER_LETTER_UNREADNUMBER = "letter_unreadnumber";
    public static final String MEMBER_PAYTOKEN = "member_pay_token";
    public static final String MEMBER_CHECKIN_STATUS = "member_checkin_status";
    public static final String MEMBER_IM_ID = "member_im_id";
    public static final String MEMBER_IM_TOKEN = "member_im_token";
    public static final String MEMBER_CURRENT_LEVEL = "member_current_level";


    public static final String MEMBER_GRADE = "member_officerlevel";
    public static final String MEMBER_HONOR_VALUE = "member_honor_value";

    /**
     * The token is written only by saveToken and never by saveMemberInfo, so a full profile save
     * leaves the stored token as it was.
     */
    public static final String MEMBER_TOKEN = "app_token";

    public static final String MEMBER_PROVINCENAME="member_provincename";
    public static final String MEMBER_CITYNAME="member_cityname";



    /**
     * Writes every field in one editor and a single apply(), so the in-memory values all change
     * together; a null bean leaves everything unchanged. Sex, province and city ids and names, and
     * the token are not part of this batch, so they keep whatever their own save methods last
     * stored.
     */
    public static void saveMemberInfo(MemberInfoBean memberInfoBean) {
        if (memberInfoBean != null) {
            SharedPreferences sharedPreferences = PrefsUtil.getInstance();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(MEMBER_IDENTIFICATION_CARD, memberInfoBean.getIdentificationCard());
            editor.putString(MEMBER_KINGNICK, memberInfoBean.getKingNick());
            editor.putString(MEMBER_IDENTIFICATION, memberInfoBean.getIdentification());
            editor.putInt(MEMBER_PINENUTCOIN, memberInfoBean.getPineNutCoin());
            // The feeding card value is stored as text through String.valueOf, so it must be read
            // with getString; getFeedingcardValue turns a stored "0.0" into "0".
            editor.putString(MEMBER_FEEDINGCARD_VALUE, String.valueOf(memberInfoBean.getFeedingCardValue()));
            editor.putString(MEMBER_ICON, memberInfoBean.getHeadImage());
            editor.putString(MEMBER_OFFICER, memberInfoBean.getOfficer());
            editor.putString(MEMBER_GRADE, memberInfoBean.getGrade());
            editor.putString(MEMBER_LEVEL, memberInfoBean.getLevel());
            editor.putInt(MEMBER_CONSTRUCTION_VALUE, memberInfoBean.getConstructionValue());
            editor.putInt(MEMBER_SENATE_VALUE, memberInfoBean.getSenateValue());
            editor.putInt(MEMBER_GROWTH_VALUE, memberInfoBean.getGrownValue());
            editor.putString(MEMBER_HIGHER_LEVEL, memberInfoBean.getHigherLevel());
            editor.putString(MEMBER_LOWER_LEVEL, memberInfoBean.getLowerLevel());
            // Ratio is the only key stored as a float, so it has to be read with getFloat, as
            // getRatio does.
            editor.putFloat(MEMBER_RATIO, memberInfoBean.getRatio());
            editor.putInt(MEMBER_RANKID,memberInfoBean.getMemberRankId());
            editor.putInt(MEMBER_ID,memberInfoBean.getMemberId());
            editor.putString(MEMBER_MOBILE,memberInfoBean.getMobile());
            editor.putString(MEMBER_GUID,memberInfoBean.getMemberGuid());
            editor.putInt(MEMBER_LETTER_UNREADNUMBER,memberInfoBean.getUnreadNum());
            editor.putString(MEMBER_PAYTOKEN,memberInfoBean.getPayToken());
            editor.putInt(MEMBER_CHECKIN_STATUS,memberInfoBean.getCheckInStatus());
            editor.putString(MEMBER_IM_ID, memberInfoBean.getMemberImId());
            editor.putString(MEMBER_IM_TOKEN, memberInfoBean.getMemberImToken());
            editor.putString(MEMBER_CURRENT_LEVEL, memberInfoBean.getCurrentLevel());
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a getter called right after sees the new values, but no write failure
            // is reported to the caller.
            editor.apply();

        }
    }

    /**
     * Sign-out: removes the token and every member value kept in these preferences, so each
     * getter returns its default again.
     */
    public static void clear() {
        PrefsUtil.getInstance().edit().clear().apply();
    }

    public static void saveToken(String token) {
        PrefsUtil.getInstance().edit().putString(MEMBER_TOKEN, token).apply();
    }

    /**
     * Returns "" when no token has been saved or after clear(), so an empty string marks the state
     * with no stored token.
     */
    public static String getToken() {
        return PrefsUtil.getInstance().getString(MEMBER_TOKEN, "");
    }
    /**
     * Uses the same key that saveMemberInfo fills from the bean, so whichever of the two writes
     * runs last decides the stored value; the mobile and nickname setters below work the same way.
     */
    public static void saveMemberGuid(String guid){
        PrefsUtil.getInstance().edit().putString(MEMBER_GUID,guid).apply();
    }
    public static String getMemberGuid(){
        return PrefsUtil.getInstance().getString(MEMBER_GUID,"");
    }

    public static void saveMobile(String mobile){
        PrefsUtil.getInstance().edit().putString(MEMBER_MOBILE,mobile).apply();
    }
    public static String getMobile(){
        return PrefsUtil.getInstance().getString(MEMBER_MOBILE,"");
    }
    /**
     * Sex is written only here and never by saveMemberInfo, so it survives a full profile save and
     * returns to "" only after clear().
     */
    public static void saveSex(String sex){
        PrefsUtil.getInstance().edit().putString(MEMBER_SEX,sex).apply();
    }
    public static String getSex(){
        return PrefsUtil.getInstance().getString(MEMBER_SEX,"");
    }
    public static void saveNickName(String nickName){
        PrefsUtil.getInstance().edit().putString(MEMBER_KINGNICK,nickName).apply();
    }
    public static String getNickName(){
        return PrefsUtil.getInstance().getString(MEMBER_KINGNICK,"");
    }
    public static void saveOfficer(String officer){
        PrefsUtil.getInstance().edit().putString(MEMBER_OFFICER,officer).apply();
    }
    public static String getOfficer(){
        return PrefsUtil.getInstance().getString(MEMBER_OFFICER,"");
    }
    /**
     * Province and city ids are saved only through these setters; their getters return 0 when no
     * id has been stored.
     */
    public static void saveProvinceId(int provinceId){
        PrefsUtil.getInstance().edit().putInt(MEMBER_PROVINCEID,provinceId).apply();
    }
    public static int getProvinceId(){
        return PrefsUtil.getInstance().getInt(MEMBER_PROVINCEID,0);
    }
    public static void saveCityId(int cityId){
        PrefsUtil.getInstance().edit().putInt(MEMBER_CITYID,cityId).apply();
    }
    public static int getCityId(){
        return PrefsUtil.getInstance().getInt(MEMBER_CITYID,0);
    }
    public static void saveIcon(String icon){
        PrefsUtil.getInstance().edit().putString(MEMBER_ICON,icon).apply();
    }
    public static String getIcon(){
        return PrefsUtil.getInstance().getString(MEMBER_ICON,"");
    }
    /**
     * Member id and rank id have no setter of their own: only saveMemberInfo writes them, and both
     * getters return 0 before that.
     */
    public static int getId(){
        return PrefsUtil.getInstance().getInt(MEMBER_ID,0);
    }
    public static int getRankid(){
        return PrefsUtil.getInstance().getInt(MEMBER_RANKID,0);
    }

    /**
     * 保存成长值
     * @param growthValue
     */
    public static void saveGrowthValue(int growthValue){
        // Same key that saveMemberInfo fills from the bean's grown value, so a later full save
        // replaces what is written here.
        PrefsUtil.getInstance().edit().putInt(MEMBER_GROWTH_VALUE,growthValue).apply();
    }

    /**
     * 获取成长值
     * @return
     */
    public static int getGrowthValue() {
        return PrefsUtil.getInstance().getInt(MEMBER_GROWTH_VALUE, 0);
    }

    /**
     * 保存议政值
     * @param senateValue
     */

    public static void saveSenateValue(int senateValue){
        // Shares its key with saveMemberInfo, so the next full profile save overwrites this value.
        PrefsUtil.getInstance().edit().putInt(MEMBER_SENATE_VALUE, senateValue).apply();
    }

    /**
     * 获取议政值
     * @return
     */
    public static int getSenateValue(){
        return PrefsUtil.getInstance().getInt(MEMBER_SENATE_VALUE,0);
    }
    public static void savePineNutcoin(int pineNutcoin){
        // Stored as an int and read with getInt; a full profile save also replaces it from the
        // bean.
        PrefsUtil.getInstance().edit().putInt(MEMBER_PINENUTCOIN,pineNutcoin).apply();
    }
    public static int getPineNutcoin() {
        return PrefsUtil.getInstance().getInt(MEMBER_PINENUTCOIN, 0);
    }
    /**
     * Construction value has no single-value setter and changes only through saveMemberInfo.
     */
    public static int getConstructionValue() {
        return PrefsUtil.getInstance().getInt(MEMBER_CONSTRUCTION_VALUE, 0);
    }

    /**
     * Higher and lower level are text values filled only by saveMemberInfo and read back with a ""
     * default.
     */
    public static String getHigherLevel() {
        return PrefsUtil.getInstance().getString(MEMBER_HIGHER_LEVEL, "");
    }

    public static String getLowerLevel() {
        return PrefsUtil.getInstance().getString(MEMBER_LOWER_LEVEL, "");

    }

    public static String getFeedingcardValue() {
        // Reads the stored text twice: a stored "0.0" becomes "0", while any other value,
        // including "" when nothing is saved, is returned as stored; for example "12.5" stays
        // "12.5".
        return PrefsUtil.getInstance().getString(MEMBER_FEEDINGCARD_VALUE, "").equals("0.0")?"0":
                PrefsUtil.getInstance().getString(MEMBER_FEEDINGCARD_VALUE, "");
    }

    public static String getIdentification() {
        return PrefsUtil.getInstance().getString(MEMBER_IDENTIFICATION, "");
    }

    public static String getIdentificationCard() {
        return PrefsUtil.getInstance().getString(MEMBER_IDENTIFICATION_CARD, "");
    }

    public static String getGrade() {
        return PrefsUtil.getInstance().getString(MEMBER_GRADE, "");
    }

    public static String getLevel() {
        return PrefsUtil.getInstance().getString(MEMBER_LEVEL, "");
    }
    public static float getRatio() {
        // Reads with getFloat because saveMemberInfo stores the ratio with putFloat; the default 0
        // becomes 0.0f.
        return PrefsUtil.getInstance().getFloat(MEMBER_RATIO,0);
    }
    public static int getLetterUnreadNumber(){
        return PrefsUtil.getInstance().getInt(MEMBER_LETTER_UNREADNUMBER,0);
    }
    public static void saveLetterUnreadNumber(int unreadnumber){
        // Updates only the unread-letter count, without a full profile save; saveMemberInfo also
        // writes this key.
        PrefsUtil.getInstance().edit().putInt(MEMBER_LETTER_UNREADNUMBER,unreadnumber).apply();
    }
    public static String getPayToken(){
        return PrefsUtil.getInstance().getString(MEMBER_PAYTOKEN,"");
    }
    public static void saveCheckInStatus(int status){
        // Check-in status shares its key with saveMemberInfo; getCheckInStatus returns 0 when
        // nothing is stored.
        PrefsUtil.getInstance().edit().putInt(MEMBER_CHECKIN_STATUS,status).apply();
    }
    public static int getCheckInStatus(){
        return PrefsUtil.getInstance().getInt(MEMBER_CHECKIN_STATUS,0);
    }

    public static String getMemberImId() {
        // IM id and token come only from saveMemberInfo and read "" until it has run.
        return PrefsUtil.getInstance().getString(MEMBER_IM_ID, "");
    }

    public static String getMemberImToken() {
        return PrefsUtil.getInstance().getString(MEMBER_IM_TOKEN, "");
    }

    public static String getCurrentLevel() {
        return PrefsUtil.getInstance().getString(MEMBER_CURRENT_LEVEL, "");
    }
    public static void saveProvinceName(String provinceName){
        // Province and city names are written only by these setters, never by saveMemberInfo.
        PrefsUtil.getInstance().edit().putString(MEMBER_PROVINCENAME,provinceName).apply();
    }
    public static String getProvinceName(){
        return PrefsUtil.getInstance().getString(MEMBER_PROVINCENAME,"");
    }
    public static void saveCityName(String cityName){
        PrefsUtil.getInstance().edit().putString(MEMBER_CITYNAME,cityName).apply();
    }
    public static String getCityName(){
        return PrefsUtil.getInstance().getString(MEMBER_CITYNAME,"");
    }
}
