/*
 * Holds one question with its answer, the asking user, the answering broker, counts and tags. Only
 * like_num and is_like have setters, so they are the only fields that can change after the object
 * is filled. Nothing here ties the two together: a caller that flips is_like must set like_num
 * itself.
 */
package server.entity;

import java.util.List;

/**
 * A question of a user (user) with the answer of a broker (broker).
 */
public class QuestionBean {

    private int id;
    private String question;
    private String answer;
    private UserInfoBean user;
    private UserInfoBean broker;
    /**
     * broker_user_id is kept apart from the broker object, so the broker's id can still be read
     * when broker is null.
     */
    private int broker_user_id;
    private String createtime_text;
    private int like_num;
    private int view_num;
    private boolean is_like;
    private List<String> q_and_a_tags_ids_text_arr;

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public UserInfoBean getUser() {
        return user;
    }

    public UserInfoBean getBroker() {
        return broker;
    }

    public int getBroker_user_id() {
        return broker_user_id;
    }

    public String getCreatetime_text() {
        return createtime_text;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getView_num() {
        return view_num;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public List<String> getQ_and_a_tags_ids_text_arr() {
        return q_and_a_tags_ids_text_arr;
    }
}
