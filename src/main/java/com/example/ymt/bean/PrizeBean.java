/*
 * Holds one prize record as parsed data, pairing most coded fields with a matching _text field for
 * display. Every field is private and reached only through plain getters and setters. The record
 * implements MultiItemEntity, so a multi-type BaseQuickAdapter can choose a row layout from it.
 */
package com.example.ymt.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PrizeBean implements MultiItemEntity {

    private String id;
    private String user_id;
    private String reward_id;
    private String reward_name;
    private String reward_image;
    private String reward_image_text;
    /**
     * Kept as an int, unlike the other codes, and getItemType returns it directly; it is 0 when
     * never set.
     */
    private int reward_type;
    private String reward_type_text;
    /**
     * Score and code are held as strings, so any arithmetic on the score needs parsing first.
     */
    private String reward_score;
    private String reward_code;
    private String is_receive;
    private String is_receive_text;
    private String draw_type;
    private String draw_type_text;
    private String remark;
    /**
     * A boxed Long, unlike the text timestamps, so it stays null until a value is set.
     */
    private Long createtime;
    private String updatetime;
    private String createtime_text;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getReward_id() {
        return reward_id;
    }

    public void setReward_id(String reward_id) {
        this.reward_id = reward_id;
    }

    public String getReward_name() {
        return reward_name;
    }

    public void setReward_name(String reward_name) {
        this.reward_name = reward_name;
    }

    public String getReward_image() {
        return reward_image;
    }

    public void setReward_image(String reward_image) {
        this.reward_image = reward_image;
    }

    public int getReward_type() {
        return reward_type;
    }

    public void setReward_type(int reward_type) {
        this.reward_type = reward_type;
    }

    public String getReward_score() {
        return reward_score;
    }

    public void setReward_score(String reward_score) {
        this.reward_score = reward_score;
    }

    public String getReward_code() {
        return reward_code;
    }

    public void setReward_code(String reward_code) {
        this.reward_code = reward_code;
    }

    public String getIs_receive() {
        return is_receive;
    }

    public void setIs_receive(String is_receive) {
        this.is_receive = is_receive;
    }

    public String getDraw_type() {
        return draw_type;
    }

    public void setDraw_type(String draw_type) {
        this.draw_type = draw_type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * May return null when no time was set; unboxing the result into a long would then throw a
     * NullPointerException.
     */
    public Long getCreatetime() {
        return createtime;
    }

    /**
     * Takes a primitive long, so null cannot be passed in; the value is autoboxed into the Long
     * field.
     */
    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getCreatetime_text() {
        return createtime_text;
    }

    public void setCreatetime_text(String createtime_text) {
        this.createtime_text = createtime_text;
    }

    public String getReward_image_text() {
        return reward_image_text;
    }

    public void setReward_image_text(String reward_image_text) {
        this.reward_image_text = reward_image_text;
    }

    public String getReward_type_text() {
        return reward_type_text;
    }

    public void setReward_type_text(String reward_type_text) {
        this.reward_type_text = reward_type_text;
    }

    public String getIs_receive_text() {
        return is_receive_text;
    }

    public void setIs_receive_text(String is_receive_text) {
        this.is_receive_text = is_receive_text;
    }

    public String getDraw_type_text() {
        return draw_type_text;
    }

    public void setDraw_type_text(String draw_type_text) {
        this.draw_type_text = draw_type_text;
    }

    /**
     * Returns reward_type unchanged, so two prizes share a layout exactly when their reward_type
     * values are equal; an adapter using this needs a layout registered for each reward_type value
     * that can occur.
     */
    @Override
    public int getItemType() {
        return reward_type;
    }
}
