/*
 * Holds shared integer constants that label event types by number.
 */
package com.example.ymt.util.rxevent;

public class RxCodeConstants {

    public static final int WX_LOGIN_SUCCESS = 1;//微信登录
}
