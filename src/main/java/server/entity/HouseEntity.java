package server.entity;

import java.util.List;

/**
 * One page of the house (estate) search or ranking.
 */
public class HouseEntity {

    private int current_page;
    private int last_page;
    private List<DataBean> data;

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String name;
        private String prov;
        private String city;
        private String region;
        private String price;
        private String image_text;
        private String min_space;
        private String max_space;
        private String min_total_price;
        private String first_price_msg;
        private String hot_msg;
        private String discounts;
        private List<String> house_type_id_text;
        private String house_tag_ids_text1;
        private List<String> house_tag_ids_text_arr;
        private int is_low_price_protect;
        private String rank_json_text;
        private boolean is_collect;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getProv() {
            return prov;
        }

        public String getCity() {
            return city;
        }

        public String getRegion() {
            return region;
        }

        public String getPrice() {
            return price;
        }

        public String getImage_text() {
            return image_text;
        }

        public String getMin_space() {
            return min_space;
        }

        public String getMax_space() {
            return max_space;
        }

        public String getMin_total_price() {
            return min_total_price;
        }

        public String getFirst_price_msg() {
            return first_price_msg;
        }

        public String getHot_msg() {
            return hot_msg;
        }

        public String getDiscounts() {
            return discounts;
        }

        public List<String> getHouse_type_id_text() {
            return house_type_id_text;
        }

        public String getHouse_tag_ids_text1() {
            return house_tag_ids_text1;
        }

        public List<String> getHouse_tag_ids_text_arr() {
            return house_tag_ids_text_arr;
        }

        public int getIs_low_price_protect() {
            return is_low_price_protect;
        }

        public String getRank_json_text() {
            return rank_json_text;
        }

        public boolean isIs_collect() {
            return is_collect;
        }

        /**
         * Flips the collect flag after the server toggled the favourite.
         */
        public void toggleCollect() {
            is_collect = !is_collect;
        }
    }
}
