package com.example.ymt.bean;

import server.entity.UserInfoBean;

/**
 * Basic information of one customer for the customer analysis page.
 */
public class CustomerBasicBean {

    private UserInfoBean user;

    public UserInfoBean getUser() {
        return user;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }
}
