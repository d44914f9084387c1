/*
 * Carries both the score page payload and its rows on one type, so a row built with the
 * constructor has only the fields its setters fill, and the rest stay null, false or 0. The list
 * fields, the sign days and the tasks, are parsed from the server shape; a row of type 3 points at
 * one task through taskBean instead of the list. ScoreSignBean has no setters, and ScoreTaskBean
 * can change only its id, type and name.
 */
package com.example.ymt.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The score page data (sign-in days, own score, lottery image, tasks, rules). The page also uses
 * this class for its rows: the item type picks the row (0 sign-in, 1 lottery, 2 task title,
 * 3 one task in taskBean, 4 rules).
 */
public class ScoreIndexBean implements MultiItemEntity {

    /**
     * Has no setter, so a row's kind is fixed once it is constructed.
     */
    private int itemType;
    private List<ScoreSignBean> sign_data;
    private int my_score;
    private boolean today_is_sign;
    private String draw_prize_image;
    private List<ScoreTaskBean> task_data;
    private String rule;
    /**
     * Holds the single task of one task row; task_data has a getter but no setter, so the task
     * list cannot be replaced from outside this class.
     */
    private ScoreTaskBean taskBean;

    /**
     * Sets only the row kind; every other field keeps its default until a setter fills it, so a
     * type-2 title row, for example, returns null from getSign_data.
     */
    public ScoreIndexBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public List<ScoreSignBean> getSign_data() {
        return sign_data;
    }

    public void setSign_data(List<ScoreSignBean> sign_data) {
        this.sign_data = sign_data;
    }

    public int getMy_score() {
        return my_score;
    }

    public void setMy_score(int my_score) {
        this.my_score = my_score;
    }

    /**
     * The flag for the page as a whole, while ScoreSignBean.is_sign marks a single day of the
     * week.
     */
    public boolean isToday_is_sign() {
        return today_is_sign;
    }

    public void setToday_is_sign(boolean today_is_sign) {
        this.today_is_sign = today_is_sign;
    }

    public String getDraw_prize_image() {
        return draw_prize_image;
    }

    public void setDraw_prize_image(String draw_prize_image) {
        this.draw_prize_image = draw_prize_image;
    }

    public List<ScoreTaskBean> getTask_data() {
        return task_data;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public ScoreTaskBean getTaskBean() {
        return taskBean;
    }

    public void setTaskBean(ScoreTaskBean taskBean) {
        this.taskBean = taskBean;
    }

    /**
     * One day of the sign-in week.
     */
    public static class ScoreSignBean {

        private String day_text;
        private boolean is_sign;
        /**
         * Kept as text, unlike the int my_score of the page, so it is shown as sent without
         * conversion.
         */
        private String score;

        public String getDay_text() {
            return day_text;
        }

        public boolean getIs_sign() {
            return is_sign;
        }

        public String getScore() {
            return score;
        }
    }

    /**
     * One score task. type "1" to "5" picks where the task leads; limit_seconds is how long the
     * user must stay for type "3".
     */
    public static class ScoreTaskBean {

        private String id;
        /**
         * Compared as a string, so the value "3" and the int 3 are different things to callers.
         */
        private String type;
        private String name;
        private String discription;
        private String score;
        private String image_text;
        /**
         * An int count of seconds; 0 is what a task with no value here reads as.
         */
        private int limit_seconds;
        /**
         * Read through getIs_complete, not an is-prefixed getter, the same as getIs_sign.
         */
        private boolean is_complete;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDiscription() {
            return discription;
        }

        public String getScore() {
            return score;
        }

        public String getImage_text() {
            return image_text;
        }

        public int getLimit_seconds() {
            return limit_seconds;
        }

        public boolean getIs_complete() {
            return is_complete;
        }
    }
}
