package com.example.ymt.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One change of the user's score: the score before and after, what it was for, and when
 * (createtime in seconds). All rows use item type 0.
 */
public class ScoreHistoreEntity implements MultiItemEntity {

    private int before;
    private int after;
    private String memo;
    private long createtime;

    public int getBefore() {
        return before;
    }

    public void setBefore(int before) {
        this.before = before;
    }

    public int getAfter() {
        return after;
    }

    public void setAfter(int after) {
        this.after = after;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(long createtime) {
        this.createtime = createtime;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
