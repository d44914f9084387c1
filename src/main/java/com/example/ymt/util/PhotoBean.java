package com.example.ymt.util;

/**
 * One cell of PhotoAdapter: a picked image, or the "add" cell when isADD is true.
 */
public class PhotoBean {
    private String uri;
    private boolean isADD;

    public PhotoBean(String uri, boolean isADD) {
        this.uri = uri;
        this.isADD = isADD;
    }

    public String getUri() {
        return uri;
    }

    public boolean isADD() {
        return isADD;
    }
}
