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

    public int getAfter() {
        return after;
    }

    public String getMemo() {
        return memo;
    }

    public long getCreatetime() {
        return createtime;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
