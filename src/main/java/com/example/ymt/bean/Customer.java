/*
 * Holds one CRM customer as plain fields read through getters. Only id, user and city can be
 * changed after creation; the nested UserBean holds the linked account and lets its avatar,
 * nickname and mobile be replaced.
 */
package com.example.ymt.bean;

import java.util.Map;

/**
 * A customer in the broker's CRM. updatetime is in seconds; canHouseStateArr maps each house
 * state the customer may move to onto its label.
 */
public class Customer {

    private int id;
    private int userId;
    /**
     * Linked account; it stays null until something sets it, so read its fields only after a null
     * check.
     */
    private UserBean user;
    private String mobileText;
    private String city;
    private String region;
    private String typeText;
    private String houseStateText;
    private String houseSearchRoomnumIdsText;
    /**
     * Size and price bounds are kept as text, so parse them before any numeric comparison or range
     * check.
     */
    private String minSpace;
    private String maxSpace;
    private String maxTotalPrice;
    private String totalPriceText;
    private String distributetimeText;
    /**
     * Raw timestamp in seconds; multiply by 1000 for APIs that take milliseconds, such as
     * java.util.Date, e.g. 60 s becomes 60,000 ms.
     */
    private long updatetime;
    /**
     * Display text kept beside updatetime; no code here derives one from the other or keeps them
     * in step.
     */
    private String updatetimeText;
    /**
     * Keys are the state codes as strings and values their labels. It stays null unless filled, so
     * check before iterating.
     */
    private Map<String, String> canHouseStateArr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public String getMobileText() {
        return mobileText;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public String getTypeText() {
        return typeText;
    }

    public String getHouseStateText() {
        return houseStateText;
    }

    public String getHouseSearchRoomnumIdsText() {
        return houseSearchRoomnumIdsText;
    }

    public String getMinSpace() {
        return minSpace;
    }

    public String getMaxSpace() {
        return maxSpace;
    }

    public String getMaxTotalPrice() {
        return maxTotalPrice;
    }

    public String getTotalPriceText() {
        return totalPriceText;
    }

    public String getDistributetimeText() {
        return distributetimeText;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public String getUpdatetimeText() {
        return updatetimeText;
    }

    /**
     * Returns the field itself, not a copy, so changes made through the returned map change this
     * customer.
     */
    public Map<String, String> getCanHouseStateArr() {
        return canHouseStateArr;
    }

    /**
     * The customer's user account.
     */
    public static class UserBean {

        private String avatar;
        private String nickname;
        private String mobile;
        private String jointimeText;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getJointimeText() {
            return jointimeText;
        }
    }
}
