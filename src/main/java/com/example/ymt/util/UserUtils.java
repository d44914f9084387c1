/*
 * Keeps the user's state in SPTools preferences: the raw user JSON, a login flag, an agreement
 * flag and a push switch. getUserInfo parses the stored JSON with Gson on every call, and
 * getToken, isBroker, isLogin and setPushSwitch all build on it, so saveUserInfo has to run before
 * they report a user.
 */
package com.example.ymt.util;

import cn.jpush.android.api.JPushInterface;

import com.example.ymt.MyApplication;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

import server.entity.UserInfoEntity;

public class UserUtils {
    public static void saveUserInfo(String json){
        SPTools.saveString("userInfo",json);
        SPTools.saveBoolean("login",true);
    }

    public static UserInfoEntity getUserInfo() {
        Gson gson = new Gson();
        String userEntity = SPTools.getString("userInfo", "");
        if (android.text.TextUtils.isEmpty(userEntity)){
            return null;
        }
        return gson.fromJson(userEntity, UserInfoEntity.class);
    }

    public static String getToken() {
        // Parses the JSON up to three times, and returns an empty string when nothing is stored or
        // the nested userinfo is null.
        if (getUserInfo() != null && getUserInfo().getUserinfo() != null) {
            return getUserInfo().getUserinfo().getToken();
        }
        return "";
    }

    public static boolean isBroker() {
        if (getUserInfo() == null) {
            return false;
        }
        // Broker status means is_broker equals 2; any other value, or no stored user, gives false.
        return getUserInfo().getUserinfo().getIs_broker() == 2;
    }

    public static boolean isLogin(){
        // Needs both the login flag and a non-empty token, so a stored flag with a token-less
        // record still reads as logged out.
        return SPTools.getBoolean("login", false) && !android.text.TextUtils.isEmpty(getToken());
    }

    public static void logOut(){
        SPTools.clear();
    }

    public static boolean isAcceptAgreement(){
        return SPTools.getBoolean("is_accept_agreement",false);
    }

    public static void setAcceptAgreement(boolean flag){
        SPTools.saveBoolean("is_accept_agreement",flag);
    }

    /** 推送开关是否开启 false不开启 true开启 */
    public static boolean isPushSwitchOn(){
        return SPTools.getBoolean("push_switch",true);
    }

    public static void setPushSwitch(boolean b){
        SPTools.saveBoolean("push_switch",b);

        Set<String> tag = new HashSet<String>();
        if (getUserInfo()!=null){
            tag.add(getUserInfo().getUserinfo().getUser_id() + "");
        }
        tag.add(b ?"msg_on":"msg_off");
        // The tag set sent with sequence 0 holds the user id, when a user is stored, plus either
        // msg_on or msg_off.
        JPushInterface.setTags(MyApplication.get(), 0,tag);
    }

}
