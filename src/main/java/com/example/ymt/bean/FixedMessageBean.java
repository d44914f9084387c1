package com.example.ymt.bean;

/**
 * One fixed entry of the message page. classify picks the screen it opens: 1 system messages,
 * 2 daily pushes, 3 score history, 4 the consultants tab.
 */
public class FixedMessageBean {

    private String name;
    private String msg;
    private String avatar;
    private String createtime_text;
    private int classify;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMsg() {
        return msg;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCreatetime_text() {
        return createtime_text;
    }

    public int getClassify() {
        return classify;
    }
}
