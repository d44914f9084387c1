package com.example.ymt.bean;

import java.util.Map;

/**
 * A customer in the broker's CRM. updatetime is in seconds; canHouseStateArr maps each house
 * state the customer may move to onto its label.
 */
public class Customer {

    private int id;
    private int userId;
    private UserBean user;
    private String mobileText;
    private String city;
    private String region;
    private String typeText;
    private String houseStateText;
    private String houseSearchRoomnumIdsText;
    private String minSpace;
    private String maxSpace;
    private String maxTotalPrice;
    private String totalPriceText;
    private String distributetimeText;
    private long updatetime;
    private String updatetimeText;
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

    public void setUserId(int userId) {
        this.userId = userId;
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

    public void setMobileText(String mobileText) {
        this.mobileText = mobileText;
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

    public void setRegion(String region) {
        this.region = region;
    }

    public String getTypeText() {
        return typeText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public String getHouseStateText() {
        return houseStateText;
    }

    public void setHouseStateText(String houseStateText) {
        this.houseStateText = houseStateText;
    }

    public String getHouseSearchRoomnumIdsText() {
        return houseSearchRoomnumIdsText;
    }

    public void setHouseSearchRoomnumIdsText(String houseSearchRoomnumIdsText) {
        this.houseSearchRoomnumIdsText = houseSearchRoomnumIdsText;
    }

    public String getMinSpace() {
        return minSpace;
    }

    public void setMinSpace(String minSpace) {
        this.minSpace = minSpace;
    }

    public String getMaxSpace() {
        return maxSpace;
    }

    public void setMaxSpace(String maxSpace) {
        this.maxSpace = maxSpace;
    }

    public String getMaxTotalPrice() {
        return maxTotalPrice;
    }

    public void setMaxTotalPrice(String maxTotalPrice) {
        this.maxTotalPrice = maxTotalPrice;
    }

    public String getTotalPriceText() {
        return totalPriceText;
    }

    public void setTotalPriceText(String totalPriceText) {
        this.totalPriceText = totalPriceText;
    }

    public String getDistributetimeText() {
        return distributetimeText;
    }

    public void setDistributetimeText(String distributetimeText) {
        this.distributetimeText = distributetimeText;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public String getUpdatetimeText() {
        return updatetimeText;
    }

    public void setUpdatetimeText(String updatetimeText) {
        this.updatetimeText = updatetimeText;
    }

    public Map<String, String> getCanHouseStateArr() {
        return canHouseStateArr;
    }

    public void setCanHouseStateArr(Map<String, String> canHouseStateArr) {
        this.canHouseStateArr = canHouseStateArr;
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

        public void setJointimeText(String jointimeText) {
            this.jointimeText = jointimeText;
        }
    }
}
