/*
 * Holds app-wide constant keys, third-party app identifiers and integer codes. The four navigation
 * actions are numbered from GO_TO_HOME_ACTION. SHARE_TASK_ID is the only field that is not final.
 */
package com.example.ymt.constant;

public class AppConstant {
    public static final String IS_ACCEPT_AGREEMENT = "is_accept_agreement";
    public static final String PUSH_SWITCH = "push_switch";
    /**
     * 微信开发者账号
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * 微信开发者密匙
     */
    public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    /**
     * QQ_APPID
     */
    public static final String QQ_APPID = "YOUR_QQ_APP_ID";


    public static final int MESSAGE_BUY_ASK_SEARCH = 1000;
    /**
     * 首页
     */
    public static final int GO_TO_HOME_ACTION = 2000;
    /**
     * 房源
     */
    public static final int GO_TO_HOUSE_RES_ACTION = GO_TO_HOME_ACTION + 1;
    /**
     * 资讯
     */
    public static final int GO_TO_INFO_ACTION = GO_TO_HOME_ACTION + 2;
    /**
     * 我的
     */
    public static final int GO_TO_MINE_ACTION = GO_TO_HOME_ACTION + 3;
    /**
     * This field is not final, so unlike the others it can be assigned at run time; it holds null
     * until something sets it.
     */
    public static String SHARE_TASK_ID;


}
