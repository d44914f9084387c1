/*
 * Gathers every profile field a user answer may carry in one flat bean. Fields a call leaves
 * unfilled keep Java defaults: ints read as 0, booleans as false and references as null. Only id,
 * nickname, avatar and service_num have setters, so a screen can patch those after a load while
 * the rest stay read-only. Most counts, degrees and money values are kept as strings.
 */
package server.entity;

import com.example.ymt.bean.PairBean;

import java.util.List;

/**
 * A user: the logged-in user, a broker or a customer. Each call fills the fields it needs.
 */
public class UserInfoBean {

    private int id;
    private String username;
    private String nickname;
    private String avatar;
    private String mobile;
    private int gender;
    private String bio;
    private String college;
    private String tags;
    /**
     * tags holds the raw text and tags_arr a list form; nothing here keeps the two in step, so
     * each is only as current as the answer that filled it.
     */
    private List<String> tags_arr;
    private int service_num;
    private int take_look_num;
    private String satisfaction_degree;
    private String activity_degree;
    private String workday_viewhouse;
    private String holiday_viewhouse;
    private List<PairBean> prefer_json_arr;
    private String unionid;
    private String money;
    private String now_sign_score;
    /**
     * A new instance starts with false by Java default; it is read through isToday_is_sign.
     */
    private boolean today_is_sign;
    private String share_qrcode_text;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public int getGender() {
        return gender;
    }

    public String getBio() {
        return bio;
    }

    public String getCollege() {
        return college;
    }

    public String getTags() {
        return tags;
    }

    public List<String> getTags_arr() {
        return tags_arr;
    }

    public int getService_num() {
        return service_num;
    }

    public void setService_num(int service_num) {
        this.service_num = service_num;
    }

    public int getTake_look_num() {
        return take_look_num;
    }

    public String getSatisfaction_degree() {
        return satisfaction_degree;
    }

    public String getActivity_degree() {
        return activity_degree;
    }

    public String getWorkday_viewhouse() {
        return workday_viewhouse;
    }

    public String getHoliday_viewhouse() {
        return holiday_viewhouse;
    }

    public List<PairBean> getPrefer_json_arr() {
        return prefer_json_arr;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getMoney() {
        return money;
    }

    public String getNow_sign_score() {
        return now_sign_score;
    }

    public boolean isToday_is_sign() {
        return today_is_sign;
    }

    public String getShare_qrcode_text() {
        return share_qrcode_text;
    }
}
