/*
 * Holds one member's profile, balances, level strings and session tokens as a plain mutable bean,
 * with a getter and setter for each field and no other logic. Setters store whatever they receive
 * without checks, and getters return the stored value unchanged. Any rules about these fields live
 * with the code that fills or reads the bean.
 */
package com.android.szss.sswgapplication.common.bean;

/**
 * Fields keep Java defaults until a setter runs: 0 or 0.0 for the numeric ones and null for every
 * String. A zero read back can therefore mean either a real zero or a value that was never set.
 */
public class MemberInfoBean {

    /**
     * ratio is the only float field; every other number here except feedingCardValue is an int, so
     * fractional parts survive only in these two.
     */
    private float ratio;

    private int memberId;

    private String mobile;

    private String memberGuid;

    private String identificationCard;

    private String kingNick;

    private String identification;

    private int pineNutCoin;

    /**
     * Stored as a double, so a value such as 12.5 keeps its fraction, unlike the int counters
     * around it.
     */
    private double feedingCardValue;

    private String headImage;

    /**
     * grade, level, higherLevel, lowerLevel and currentLevel are separate Strings that the bean
     * never ties to each other or to memberRankId, so setting one leaves the others as they were.
     */
    private String grade;

    private int constructionValue;

    private int grownValue;

    private String higherLevel;

    private String level;

    private String lowerLevel;

    private String currentLevel;

    private String officer;

    private int senateValue;

    private int memberRankId;

    private int unreadNum;

    /**
     * payToken, memberImId and memberImToken are plain Strings like the rest; the bean keeps no
     * expiry or refresh state, so an old value stays until a setter replaces it.
     */
    private String payToken;

    /**
     * No constants for allowed values are defined here, so the meaning of each int depends on the
     * code that sets it.
     */
    private int checkInStatus;

    private String memberImId;

    private String memberImToken;

    public String getMemberGuid() {
        return memberGuid;
    }

    public void setMemberGuid(String memberGuid) {
        this.memberGuid = memberGuid;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public String getOfficer() {
        return officer;
    }

    public void setOfficer(String officer) {
        this.officer = officer;
    }

    public int getMemberRankId() {
        return memberRankId;
    }

    public void setMemberRankId(int memberRankId) {
        this.memberRankId = memberRankId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdentificationCard() {
        return identificationCard;
    }

    public void setIdentificationCard(String identificationCard) {
        this.identificationCard = identificationCard;
    }

    public String getKingNick() {
        return kingNick;
    }

    public void setKingNick(String kingNick) {
        this.kingNick = kingNick;
    }

    public String getIdentification() {
        return identification;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public int getPineNutCoin() {
        return pineNutCoin;
    }

    public void setPineNutCoin(int pineNutCoin) {
        this.pineNutCoin = pineNutCoin;
    }

    public double getFeedingCardValue() {
        return feedingCardValue;
    }

    public void setFeedingCardValue(double feedingCardValue) {
        this.feedingCardValue = feedingCardValue;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getConstructionValue() {
        return constructionValue;
    }

    public void setConstructionValue(int constructionValue) {
        this.constructionValue = constructionValue;
    }

    public int getGrownValue() {
        return grownValue;
    }

    public void setGrownValue(int grownValue) {
        this.grownValue = grownValue;
    }

    public String getHigherLevel() {
        return higherLevel;
    }

    public void setHigherLevel(String higherLevel) {
        this.higherLevel = higherLevel;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLowerLevel() {
        return lowerLevel;
    }

    public void setLowerLevel(String lowerLevel) {
        this.lowerLevel = lowerLevel;
    }

    public int getSenateValue() {
        return senateValue;
    }

    public void setSenateValue(int senateValue) {
        this.senateValue = senateValue;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public String getPayToken() {
        return payToken;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public int getCheckInStatus() {
        return checkInStatus;
    }

    public void setCheckInStatus(int checkInStatus) {
        this.checkInStatus = checkInStatus;
    }

    public String getMemberImId() {
        return memberImId;
    }

    public void setMemberImId(String memberImId) {
        this.memberImId = memberImId;
    }

    public String getMemberImToken() {
        return memberImToken;
    }

    public void setMemberImToken(String memberImToken) {
        this.memberImToken = memberImToken;
    }

    /**
     * These accessors read and write the currentLevel field declared among the other level
     * Strings, even though they sit after the token accessors.
     */
    public String getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(String currentLevel) {
        this.currentLevel = currentLevel;
    }
}
