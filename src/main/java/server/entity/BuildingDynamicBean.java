/*
 * Carries one news entry with its own title, text and creation-time text, plus the estate's id and
 * a nested HouseBean summary for showing the estate beside the news.
 */
package server.entity;

/**
 * One news item about a house (estate).
 */
public class BuildingDynamicBean {

    private int house_id;
    private String name;
    private String content;
    /**
     * Creation time arrives only as text, so entries cannot be re-sorted by time here without
     * parsing it.
     */
    private String createtime_text;
    private HouseBean house;

    public int getHouse_id() {
        return house_id;
    }

    public String getName() {
        return name;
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

    public static class HouseBean {

        private String name;
        private String sale_state_text;
        /**
         * Total price bounds and unit price are all strings, so any numeric comparison means
         * parsing first.
         */
        private String min_total_price;
        private String max_total_price;
        private String price;
        private String city;
        private String region;

        public String getName() {
            return name;
        }

        public String getSale_state_text() {
            return sale_state_text;
        }

        public String getMin_total_price() {
            return min_total_price;
        }

        public String getMax_total_price() {
            return max_total_price;
        }

        public String getPrice() {
            return price;
        }

        public String getCity() {
            return city;
        }

        public String getRegion() {
            return region;
        }
    }
}
