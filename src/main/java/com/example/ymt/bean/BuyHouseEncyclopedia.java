package com.example.ymt.bean;

import java.util.List;

/**
 * One article category of the house-buying encyclopedia with its articles.
 */
public class BuyHouseEncyclopedia {

    private String articlecategoryName;
    private List<Data> data;

    public String getArticlecategoryName() {
        return articlecategoryName;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One article: the name is listed, the content is opened as text.
     */
    public static class Data {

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
}
