/*
 * Carries one event over EventBus: a name that subscribers match on, plus whichever payload the
 * chosen constructor fills. Each constructor sets the name and only its own payload, so the other
 * payload fields stay null, type stays 0 and callApiSuccess stays false unless that constructor
 * sets them. A free-form parameter map rides along: put writes to it, and the opt methods read it,
 * recreating the map if it was set to null. The static constants supply the names and keys shared
 * with EventBusUtil.
 */
package com.android.szss.sswgapplication.common.eventbus;

import com.android.szss.sswgapplication.common.util.HashUtil;
import com.android.szss.sswgapplication.module.home.pojo.ActivityPOJO;
import com.android.szss.sswgapplication.module.home.pojo.BindOrLostPOJO;
import com.android.szss.sswgapplication.module.home.pojo.EvaluationPOJO;
import com.android.szss.sswgapplication.module.home.pojo.FeedingCardPOJO;
import com.android.szss.sswgapplication.module.home.pojo.FeedingCardRecordsPOJO;
import com.android.szss.sswgapplication.module.home.pojo.NotePOJO;
import com.android.szss.sswgapplication.module.home.pojo.SongZiRecordsPOJO;
import com.android.szss.sswgapplication.module.home.pojo.StoreActivityPOJO;
import com.android.szss.sswgapplication.module.home.pojo.StoreProductPOJO;
import com.android.szss.sswgapplication.module.home.pojo.ZonePOJO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventBusItem {

    /**
     * Starts as the empty string, but a constructor passed null stores null until getEventName
     * swaps it back to empty.
     */
    private String eventName = "";

    /**
     * Left at 0 by constructors that take no type, so a reader cannot tell an unset type from an
     * explicit 0.
     */
    private int type;

    /**
     * Payload slots, one per constructor overload; an item built through one overload carries only
     * its own slot, and the getters for the rest return null.
     */
    private ZonePOJO mZonePOJO;
    private NotePOJO mNotePOJO;
    private ActivityPOJO mActivityPOJO;
    private StoreActivityPOJO mStoreActivityPOJO;
    private SongZiRecordsPOJO mSongZiRecordsPOJO;
    private StoreProductPOJO mStoreProductPOJO;
    private FeedingCardPOJO mFeedingCardPOJO;
    private FeedingCardRecordsPOJO mFeedingCardRecordsPOJO;
    private BindOrLostPOJO mBindOrLostPOJO;
    private EvaluationPOJO mEvaluationPOJO;

    /**
     * Only the two status constructors set these; on every other item callApiSuccess is false and
     * errorMessage null, so false alone does not mean a call failed.
     */
    private boolean callApiSuccess;
    private String errorMessage;

    /**
     * Starts as an empty list, but the image-list constructor replaces it with the caller's
     * reference as given, null included.
     */
    private List<String> imageUrlList = new ArrayList<>();
    private String mContent;

    private int position;

    /**
     * Can become null through setParameters, which is why every reader in this class goes through
     * getParameters instead of the field.
     */
    private HashMap<String, Object> parameters = new HashMap<>();

    public EventBusItem(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Records a call outcome without a message, so errorMessage stays null here.
     */
    public EventBusItem(String eventName, int type, boolean isApiCalledSuccess) {
        this.eventName = eventName;
        this.type = type;
        callApiSuccess = isApiCalledSuccess;
    }

    public EventBusItem(String eventName, int type, boolean isApiCalledSuccess, String message) {
        this.eventName = eventName;
        this.type = type;
        callApiSuccess = isApiCalledSuccess;
        errorMessage = message;
    }

    public EventBusItem(String eventName, NotePOJO notePOJO) {
        this.eventName = eventName;
        mNotePOJO = notePOJO;
    }

    public EventBusItem(String eventName, ZonePOJO zonePOJO) {
        this.eventName = eventName;
        mZonePOJO = zonePOJO;
    }

    public EventBusItem(String eventName, ActivityPOJO activityPOJO) {
        this.eventName = eventName;
        mActivityPOJO = activityPOJO;
    }

    public EventBusItem(String eventName, StoreActivityPOJO storeActivityPOJO) {
        this.eventName = eventName;
        mStoreActivityPOJO = storeActivityPOJO;
    }

    public EventBusItem(String eventName, SongZiRecordsPOJO songZiRecordsPOJO) {
        this.eventName = eventName;
        mSongZiRecordsPOJO = songZiRecordsPOJO;
    }

    public EventBusItem(String eventName, StoreProductPOJO storeProductPOJO) {
        this.eventName = eventName;
        mStoreProductPOJO = storeProductPOJO;
    }

    /**
     * This overload and the bind-or-lost and evaluation overloads are the only payload
     * constructors that also take a type, so these three payloads arrive with a caller-chosen type
     * rather than 0.
     */
    public EventBusItem(String eventName, FeedingCardPOJO feedingCardPOJO, int mType) {
        this.eventName = eventName;
        mFeedingCardPOJO = feedingCardPOJO;
        type = mType;
    }

    public EventBusItem(String eventName, FeedingCardRecordsPOJO feedingCardRecordsPOJO) {
        this.eventName = eventName;
        mFeedingCardRecordsPOJO = feedingCardRecordsPOJO;
    }

    public EventBusItem(String eventName, BindOrLostPOJO bindOrLostPOJO, int type){
        this.eventName = eventName;
        mBindOrLostPOJO = bindOrLostPOJO;
        this.type = type;
    }

    public EventBusItem(String eventName, EvaluationPOJO evaluationPOJO, int type){
        this.eventName = eventName;
        mEvaluationPOJO = evaluationPOJO;
        this.type = type;
    }

    /**
     * Position is kept without checking it against the list's bounds; for example, a list of 3
     * URLs with position 5 is stored as given.
     */
    public EventBusItem(String eventName, List<String> imageUrlList, int position, String content) {
        this.eventName = eventName;
        this.imageUrlList = imageUrlList;
        this.position = position;
        mContent = content;
    }

    /**
     * Recreates the map when setParameters stored null, so put and the opt methods never work on a
     * null map; the returned map is the live one, so changes to it show up in later reads.
     */
    public HashMap<String, Object> getParameters() {
        if (parameters == null) {
            parameters = new HashMap<String, Object>();
        }
        return parameters;
    }

    public void setParameters(HashMap<String, Object> parameters) {
        this.parameters = parameters;
    }

    /**
     * A repeated key overwrites the earlier value, as HashMap.put does.
     */
    public void put(String key, Object value) {
        getParameters().put(key, value);
    }

    /**
     * Replaces a null name with "" and keeps that value, so subscribers can call equals on the
     * result without a null check.
     */
    public String getEventName() {
        if (eventName == null) {
            eventName = "";
        }
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Wraps the current map in a new HashUtil on each call and leaves the typed lookup to it;
     * conversion and missing-key results are that helper's.
     */
    public Integer optInt(String key) {
        return new HashUtil(getParameters()).optInteger(key);
    }

    public String optString(String key) {
        return new HashUtil(getParameters()).optString(key);
    }

    public Boolean optBoolean(String key) {
        return new HashUtil(getParameters()).optBoolean(key);
    }

    public Boolean optBoolean(String key, boolean defaultValue) {
        return new HashUtil(getParameters()).optBoolean(key, defaultValue);
    }

    /**
     * Returns null both when the key is absent and when it maps to null, so the two cases cannot
     * be told apart here.
     */
    public Object optObject(String key) {
        return getParameters().containsKey(key) ? getParameters().get(key) : null;
    }

    public NotePOJO getNotePOJO() {
        return mNotePOJO;
    }

    public ZonePOJO getZonePOJO() {
        return mZonePOJO;
    }

    public ActivityPOJO getActivityPOJO() {
        return mActivityPOJO;
    }

    public StoreActivityPOJO getStoreActivityPOJO() {
        return mStoreActivityPOJO;
    }

    public SongZiRecordsPOJO getSongZiRecordsPOJO() {
        return mSongZiRecordsPOJO;
    }

    public StoreProductPOJO getStoreProductPOJO() {
        return mStoreProductPOJO;
    }

    public boolean isCallApiSuccess() {
        return callApiSuccess;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public FeedingCardPOJO getFeedingCardPOJO() {
        return mFeedingCardPOJO;
    }

    public int getType() {
        return type;
    }

    public FeedingCardRecordsPOJO getFeedingCardRecordsPOJO() {
        return mFeedingCardRecordsPOJO;
    }

    public BindOrLostPOJO getBindOrLostPOJO() {
        return mBindOrLostPOJO;
    }

    public EvaluationPOJO getEvaluationPOJO() {
        return mEvaluationPOJO;
    }

    /**
     * Returns the stored list reference itself, so a caller that modifies it changes this item's
     * list.
     */
    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public int getPosition() {
        return position;
    }

    public String getContent() {
        return mContent;
    }

    /**
     * Event names that subscribers compare with getEventName; EVENTKEY_NICK is instead a parameter
     * key, which EventBusUtil uses to attach the new nickname.
     */
    public static final String EVENTNAME_SIGNOUT = "signout";
    public static final String EVENTNAME_BACKTOHOME = "back_to_home";
    public static final String EVENTNAME_UPDATE_USERICON = "update_usericon";
    public static final String EVENTNAME_CLICK_EVALUATION_IMAGE = "ClickEvaluationImage";
    public static final String EVENTNAME_UPDATE_NICK = "update_nick";
    public static final String EVENTNAME_CANCEL_ORDER = "eventname_cancel_order";
    public static final String EVENTNAME_READ_LETTER = "read_letter";
    public static final String EVENTNAME_CLEAR_CACHE = "clear_cache";
    public static final String EVENTNAME_UPDATE_MESSAGE_UNREAD = "update_message_unread";
    public static final String EVENTNAME_CHECKIN = "check_in";
    public static final String EVENTNAME_CHANGE_GUASHI_STATUS = "ChangeGuaShiStatus";

    public static final String EVENTNAME_MYPRIVILEGE_CANCELORDER = "myprivilege_cancelorder";
    public static final String EVENTNAME_SAOMA_OK = "EVENTNAME_SAOMA_OK";
    public static final String EVENTNAME_ADVISER_SUCCESS = "adviser_success";
    public static final String EVENTKEY_NICK = "key_nick";

    public static final String EVENTNAME_REFRESH_MEMBER_INFO = "RefreshMemberInfo";

    /**
     * Paired success and failure names; the status constructors let one item carry the outcome
     * flag and error text alongside whichever name is used.
     */
    public static final String EVENTKEY_GET_ZONE_LIST_SUCCESS = "GetZoneListSuccess";
    public static final String EVENTKEY_GET_ZONE_LIST_FAILED = "GetZoneListFailed";
    public static final String EVENTKEY_GET_KINGDOM_CONTENT_SUCCESS = "GetKingDomSuccess";
    public static final String EVENTKEY_GET_KINGDOM_CONTENT_FAILED = "GetKingDomFailed";
    public static final String EVENTKEY_GET_ACTIVITY_INFO_SUCCESS = "GetActivityInfoSuccess";
    public static final String EVENTKEY_GET_ACTIVITY_INFO_FAILED = "GetActivityInfoFailed";
    public static final String EVENTKEY_GET_STORE_ACTIVITY_INFO_SUCCESS = "GetStoreActivityInfoSuccess";
    public static final String EVENTKEY_GET_STORE_ACTIVITY_INFO_FAILED = "GetStoreActivityInfoFailed";
    public static final String EVENTKEY_GET_SONGZI_INFO_SUCCESS = "GetSongZiInfoSuccess";
    public static final String EVENTKEY_GET_SONGZI_INFO_FAILED = "GetSongZiInfoFailed";
    public static final String EVENTKEY_GET_STORE_PRODUCT_INFO_SUCCESS = "GetStoreProductInfoSuccess";
    public static final String EVENTKEY_GET_STORE_PRODUCT_INFO_FAILED = "GetStoreProductInfoFailed";
    public static final String EVENTKEY_GET_FEEDING_CARD_SUCCESS = "GetFeedingCardSuccess";
    public static final String EVENTKEY_GET_FEEDING_CARD_FAILED = "GetFeedingCardFailed";
    public static final String EVENTKEY_GET_FEEDING_CARD_RECORD_SUCCESS = "GetFeedingCardRecordSuccess";
    public static final String EVENTKEY_GET_FEEDING_CARD_RECORD_FAILED = "GetFeedingCardRecordFailed";
    public static final String EVENTKEY_BIND_OR_LOST_PUSH_SUCCESS = "PushBindOrLostSuccess";
    public static final String EVENTKEY_BIND_OR_LOST_PUSH_FAILED = "PushBindOrLostFailed";
    public static final String EVENTKEY_GET_ALL_EVALUATION_SUCCESS="GetAllEvaluationSuccess";
    public static final String EVENTKEY_GET_ALL_EVALUATION_FAILED="GetAllEvaluationFailed";
}
