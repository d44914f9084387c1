/*
 * Holds a message's title, body and display time; only the title can be replaced after the object
 * is filled.
 */
package com.example.ymt.bean;

/**
 * One system message.
 */
public class SystemMessage {

    private String title;
    private String content;
    private String createtimeText;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetimeText() {
        return createtimeText;
    }
}
