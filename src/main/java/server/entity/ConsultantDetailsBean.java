/*
 * Bundles a broker's info and service text with three sections (broker comments, user comments and
 * questions), each given as a total count plus a list. The nested BorkerCommentDataBean is mutable
 * through its user and expand setters, while the other two row types are read-only.
 */
package server.entity;

import java.util.List;

/**
 * A broker's page: the broker, the service text and the first entries of the three lists.
 */
public class ConsultantDetailsBean {

    /**
     * The broker shown on the page, using the shared UserInfoBean type that also describes comment
     * authors.
     */
    private UserInfoBean broker_info;
    private String broker_sevice_introduce;
    /**
     * The count is the full total and is independent of the list, so it can exceed the list size,
     * e.g. 12 with 3 entries; the same holds for the other two counts.
     */
    private int borker_comment_count;
    private List<BorkerCommentDataBean> borker_comment_data;
    private int user_comment_count;
    private List<UserCommentDataBean> user_comment_data;
    private int question_count;
    private List<QuestionDataBean> question_data;

    public UserInfoBean getBroker_info() {
        return broker_info;
    }

    public String getBroker_sevice_introduce() {
        return broker_sevice_introduce;
    }

    public int getBorker_comment_count() {
        return borker_comment_count;
    }

    public List<BorkerCommentDataBean> getBorker_comment_data() {
        return borker_comment_data;
    }

    public int getUser_comment_count() {
        return user_comment_count;
    }

    public List<UserCommentDataBean> getUser_comment_data() {
        return user_comment_data;
    }

    public int getQuestion_count() {
        return question_count;
    }

    public List<QuestionDataBean> getQuestion_data() {
        return question_data;
    }

    /**
     * The only nested type here with setters: setUser replaces the comment's author info, and
     * setExpand stores the client-side fold state.
     */
    public static class BorkerCommentDataBean {

        private int house_id;
        private String content;
        private String createtime_text;
        private HouseBean house;
        private UserInfoBean user;
        /**
         * Whether the text is unfolded in the list. Kept only on the client.
         */
        private boolean expand;

        public int getHouse_id() {
            return house_id;
        }

        public String getContent() {
            return content;
        }

        public String getCreatetime_text() {
            return createtime_text;
        }

        public HouseBean getHouse() {
            return house;
        }

        public UserInfoBean getUser() {
            return user;
        }

        public void setUser(UserInfoBean user) {
            this.user = user;
        }

        public boolean isExpand() {
            return expand;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }

        /**
         * Carries only the estate name.
         */
        public static class HouseBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }

    /**
     * Not the same type as HouseDetailsEntity.QuestionDataBean, which lacks answer and user;
     * imports must pick the right one.
     */
    public static class QuestionDataBean {

        private String question;
        private String answer;
        private String createtime_text;
        private UserInfoBean user;

        public String getQuestion() {
            return question;
        }

        /**
         * answer is a plain string, and there is no separate flag marking a question as answered.
         */
        public String getAnswer() {
            return answer;
        }

        public String getCreatetime_text() {
            return createtime_text;
        }

        public UserInfoBean getUser() {
            return user;
        }
    }

    /**
     * User comments carry a star value both as an int and as display text; nothing here keeps the
     * two in agreement.
     */
    public static class UserCommentDataBean {

        private String content;
        private String createtime_text;
        private int star;
        private String star_text;
        private UserInfoBean user;

        public String getContent() {
            return content;
        }

        public String getCreatetime_text() {
            return createtime_text;
        }

        public int getStar() {
            return star;
        }

        public String getStar_text() {
            return star_text;
        }

        public UserInfoBean getUser() {
            return user;
        }
    }
}
