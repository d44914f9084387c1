/*
 * Holds the rows of a rental list answer. Each row pairs an id and name with display texts: an
 * image text, a price kept as a string, the province and city, and a list of tag texts. Nothing in
 * these classes assigns the fields, so each getter returns whatever was filled in from outside, or
 * null.
 */
package server.entity;

import java.util.List;

/**
 * One page of the rental list.
 */
public class RentalEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String name;
        private String image_text;
        private String price;
        private String prov;
        private String city;
        /**
         * The getter hands out this list itself, so a caller that changes it changes the bean.
         */
        private List<String> house_tag_ids_text_arr;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage_text() {
            return image_text;
        }

        public String getPrice() {
            return price;
        }

        public String getProv() {
            return prov;
        }

        public String getCity() {
            return city;
        }

        public List<String> getHouse_tag_ids_text_arr() {
            return house_tag_ids_text_arr;
        }
    }
}
