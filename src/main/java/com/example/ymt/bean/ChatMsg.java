/*
 * Models one chat list row. The item type is fixed in the constructor and selects the row layout,
 * while the other fields are set one by one and read back through plain accessors.
 */
package com.example.ymt.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.ymt.im.ImResponeList;

/**
 * One row of the chat list. The item type fixes the layout: 1 a received message, 2 an own
 * message, 3 a time divider.
 */
public class ChatMsg implements MultiItemEntity {

    /**
     * final: a row never changes layout type after it is created.
     */
    private final int itemType;
    private String id;
    private String datetime;
    private String message;
    /**
     * "1" text, "2" image (full URL or a path relative to the CDN), "3" house card.
     */
    private String msg_type;
    /**
     * Both avatars are stored on every row, whichever side the row is drawn on.
     */
    private String left_avatar;
    private String right_avatar;
    /**
     * Used by house card messages; it stays null for text and image rows unless set.
     */
    private ImResponeList.ChatHouseInfo house;

    public ChatMsg(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getLeft_avatar() {
        return left_avatar;
    }

    public void setLeft_avatar(String left_avatar) {
        this.left_avatar = left_avatar;
    }

    public String getRight_avatar() {
        return right_avatar;
    }

    public void setRight_avatar(String right_avatar) {
        this.right_avatar = right_avatar;
    }

    public ImResponeList.ChatHouseInfo getHouse() {
        return house;
    }

    public void setHouse(ImResponeList.ChatHouseInfo house) {
        this.house = house;
    }
}
