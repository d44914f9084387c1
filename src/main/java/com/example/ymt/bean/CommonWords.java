package com.example.ymt.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A row of the chat phrase panel. Type 0 (what the server sends) is one common phrase in name;
 * type 1 is built by the app and holds the whole expression grid in list.
 */
public class CommonWords implements MultiItemEntity {

    private int itemType;
    private String name;
    private List<ChatExpression> list;

    public CommonWords(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ChatExpression> getList() {
        return list;
    }

    public void setList(List<ChatExpression> list) {
        this.list = list;
    }
}
