package com.example.ymt.bean;

import server.entity.UserInfoBean;

/**
 * One comment written by the current user. Type 2 is a comment on a broker (broker and
 * brokerUserId are set), any other type a comment on a house (house and houseId are set).
 */
public class Comment {

    private int type;
    private String content;
    private int star;
    private int houseId;
    private HouseBean house;
    private int brokerUserId;
    private UserInfoBean broker;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public HouseBean getHouse() {
        return house;
    }

    public void setHouse(HouseBean house) {
        this.house = house;
    }

    public int getBrokerUserId() {
        return brokerUserId;
    }

    public void setBrokerUserId(int brokerUserId) {
        this.brokerUserId = brokerUserId;
    }

    public UserInfoBean getBroker() {
        return broker;
    }

    public void setBroker(UserInfoBean broker) {
        this.broker = broker;
    }

    /**
     * The commented house as the list shows it.
     */
    public static class HouseBean {

        private String name;
        private String imageText;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImageText() {
            return imageText;
        }

        public void setImageText(String imageText) {
            this.imageText = imageText;
        }
    }
}
