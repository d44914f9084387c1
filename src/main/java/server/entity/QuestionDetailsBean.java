/*
 * Bundles the question page. info is the question itself as a QuestionBean, house_data lists the
 * houses it refers to, and orther_data lists other questions, each reduced to an id and text. All
 * three are read through getters only, and a list that was never set is null, not empty.
 */
package server.entity;

import java.util.List;

/**
 * A question with the houses (estates) it is about and other questions.
 */
public class QuestionDetailsBean {

    private QuestionBean info;
    private List<HouseDataBean> house_data;
    private List<OrtherDataBean> orther_data;

    public QuestionBean getInfo() {
        return info;
    }

    public List<HouseDataBean> getHouse_data() {
        return house_data;
    }

    public List<OrtherDataBean> getOrther_data() {
        return orther_data;
    }

    /**
     * One linked house as a list row: picture, sale state, city, region, space range, tags and
     * price, with id identifying the house.
     */
    public static class HouseDataBean {

        private int id;
        private String name;
        private String image_text;
        private String sale_state_text;
        private String city;
        private String region;
        private String min_space;
        private String max_space;
        private List<String> house_tag_ids_text_arr;
        private String price;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage_text() {
            return image_text;
        }

        public String getSale_state_text() {
            return sale_state_text;
        }

        public String getCity() {
            return city;
        }

        public String getRegion() {
            return region;
        }

        public String getMin_space() {
            return min_space;
        }

        public String getMax_space() {
            return max_space;
        }

        public List<String> getHouse_tag_ids_text_arr() {
            return house_tag_ids_text_arr;
        }

        public String getPrice() {
            return price;
        }
    }

    /**
     * Just an id and the question text. Unlike QuestionBean, it carries no answer, user, broker or
     * counts.
     */
    public static class OrtherDataBean {

        private int id;
        private String question;

        public int getId() {
            return id;
        }

        public String getQuestion() {
            return question;
        }
    }
}
