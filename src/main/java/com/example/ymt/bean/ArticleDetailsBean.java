package com.example.ymt.bean;

/**
 * One article: its name and its rich-text content.
 */
public class ArticleDetailsBean {

    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }
}
