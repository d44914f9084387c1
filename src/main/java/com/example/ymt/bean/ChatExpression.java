package com.example.ymt.bean;

/**
 * One chat expression. text is the token written into messages (e.g. "[微笑]"), name is the base
 * name of its image file.
 */
public class ChatExpression {

    private String name;
    private String text;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
