package com.example.ymt.bean;

/**
 * One entry of the marquee on the home page: a chat line and its time.
 */
public class MarqueeBean {

    private String msg;
    private String createtime_text;

    public String getMsg() {
        return msg;
    }

    public String getCreatetime_text() {
        return createtime_text;
    }
}
