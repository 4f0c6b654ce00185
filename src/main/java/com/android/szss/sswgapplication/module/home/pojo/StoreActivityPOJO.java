package com.android.szss.sswgapplication.module.home.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * The member's store (chosen or nearest) with its manager and its activities. Serializable
 * because the home screen passes it to the feeding store screen; it is also cached as JSON.
 */
public class StoreActivityPOJO implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean success;

    private String code;

    private String message;

    /**
     * A number sent as text; the rating screens parse it as a long.
     */
    private String storeId;

    private String storeName;

    private String managerName;

    private String managerMobile;

    private String managerImId;

    private String address;

    /**
     * The store's rating, shown as stars on the feeding store page.
     */
    private double score;

    private double longitude;

    private double latitude;

    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getManagerName() {
        return managerName;
    }

    public String getManagerMobile() {
        return managerMobile;
    }

    public String getManagerImId() {
        return managerImId;
    }

    public String getAddress() {
        return address;
    }

    public double getScore() {
        return score;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One store activity: image, name and text.
     */
    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String imageUrl;

        private String activityName;

        private String activityContent;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getActivityName() {
            return activityName;
        }

        public String getActivityContent() {
            return activityContent;
        }
    }
}
