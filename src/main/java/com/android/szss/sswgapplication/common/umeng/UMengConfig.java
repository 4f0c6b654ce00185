/*
 * Constants for Umeng push and event tracking. They cover the alias type and platform prefix that
 * bind a member to push, the integer message types that UMengUtils.handlePush switches on, and the
 * string click IDs grouped by first- and second-level pages.
 */
package com.android.szss.sswgapplication.common.umeng;

/**
 * The click IDs run from click001 to click017, with click009 listed under the second-level section
 * rather than in numeric order.
 */
public class UMengConfig {
    /**
     * Passed as the alias type to both addAlias and removeAlias. The alias itself is DEVICE_TYPE
     * followed by the member GUID, for example android_ plus abc gives android_abc.
     */
    public static final String UM_PUSH_ALIAS_TYPE = "memberGuid";
    //平台
    public static final String DEVICE_TYPE="android_";

    /*推送 type*/
    //卡购物
    public static final int MESSAGE_TYPE_CARD_SHOPPING=1;
    //特权兑换
    public static final int MESSAGE_TYPE_SPECAIL_EXCHANGE=2;
    //自动跳出URL地址
    public static final int MESSAGE_TYPE_AUTO_URL=3;
    //评价
    public static final int MESSAGE_TYPE_EVALUATION=4;



    /*****
     * 1级页面
     ****/
    //我要上成功商城页面
    public static final String FIRST_SHANGCHENG="click001";

    //我的界面
    //我的界面签到
    public static final String FIRST_MINE_QIANDAO="click002";
    //我的界面往国馨
    public static final String FIRST_MINE_WANGGUOXIN="click003";
    //我的界面兑奖点
    public static final String FIRST_MINE_HUODEJIANGPIN="click004";
    //我的界面成长之路
    public static final String FIRST_MINE_CHENGZHANGZHILU="click005";

    //我要成长页面
    //我要成长餐饮页面
    public static final String FISRT_CHENGZHANG_CANYI="click006";
    //我要成长健身页面
    public static final String FIRST_CHENGZHANG_JIANSHE="click007";
    //我要成长在线找束住页面
    public static final String FIRST_HOME_ZAIXIANZHAOSHUZHANG="click008";

    //我要投诉页面
    //我要投诉投诉点描会
    public static final String FIRST_HOME_TOUSHIDIANMIAOHUI="click010";
    //我要投诉身份特权
    public static final String FIRST_HOME_SHENFENTEQUAN="click011";

    //我要送祝福页面
    //送祝福送祝福兑奖点
    public static final String FIRST_HOME_SONGSIHUAN="click012";

    //我要撞鸭页面
    //我要撞鸭兑奖点
    public static final String FIRST_HOME_ZHUANGSHUTEPIN="click013";

    //我要打赏页面
    //我要打赏兑奖点
    public static final String FIRST_HOME_DASHANG="click014";

    //我要查询会下单
    //我要查询规范礼品信息
    public static final String FIRST_HOME_LIPINGCHAXUN="click015";

    //注册页面
    public static final String REGISTER_SUCCESS="click016";

    //登录页面
    public static final String LOGIN_SUCCESS="click017";

    /*****
     * 2级页面
     ****/

    //矿场点敏惠
    public static final String SECOND_MIAOHUI_XINGXINGCHAKAN="click009";



}
