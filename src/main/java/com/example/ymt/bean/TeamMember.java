package com.example.ymt.bean;

/**
 * One member of the broker's team: who, since when, and the state of their house purchase.
 */
public class TeamMember {

    private String avatar;
    private String nickname;
    private String jointimeText;
    private String houseStateText;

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

    public String getJointimeText() {
        return jointimeText;
    }

    public String getHouseStateText() {
        return houseStateText;
    }
}
