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

    /**
     * A building row (BuildingItemBean) with the place and unit price of the search results.
     */
    public static class DataBean extends BuildingItemBean {

        private String prov;
        private String city;
        private String price;

        public String getProv() {
            return prov;
        }

        public String getCity() {
            return city;
        }

        public String getPrice() {
            return price;
        }

        /**
         * Flips the collect flag after the server toggled the favourite.
         */
        public void toggleCollect() {
            setIs_collect(!isIs_collect());
        }
    }
}
