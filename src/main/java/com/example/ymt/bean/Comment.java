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

    public int getStar() {
        return star;
    }

    public int getHouseId() {
        return houseId;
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

    public UserInfoBean getBroker() {
        return broker;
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
    }
}
