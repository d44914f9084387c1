/*
 * Holds its list as given; the setter stores the caller's list itself, not a copy.
 */
package com.example.ymt.entity;

import java.util.List;

/**
 * A group of HKtxxBean entries.
 */
public class HCategoryKtxxBean {

    private List<HKtxxBean> list;

    public List<HKtxxBean> getList() {
        return list;
    }

    public void setList(List<HKtxxBean> list) {
        this.list = list;
    }
}
