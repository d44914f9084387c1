/*
 * Pairs a browsed house's id with a nested House summary of display fields, all read through
 * getters with no setters.
 */
package server.entity;

/**
 * One house from the user's browse history.
 */
public class BrowseRecord {

    private int houseId;
    private House house;

    public int getHouseId() {
        return houseId;
    }

    public House getHouse() {
        return house;
    }

    /**
     * The house field stays null until it is set, so callers reading its fields should check it
     * first.
     */
    public static class House {

        private String name;
        private String city;
        private String region;
        /**
         * Space bounds and price are strings, so this bean does no range check or formatting; a
         * caller needing numbers must parse them.
         */
        private String minSpace;
        private String maxSpace;
        private String price;
        private String imageText;

        public String getName() {
            return name;
        }

        public String getCity() {
            return city;
        }

        public String getRegion() {
            return region;
        }

        public String getMinSpace() {
            return minSpace;
        }

        public String getMaxSpace() {
            return maxSpace;
        }

        public String getPrice() {
            return price;
        }

        public String getImageText() {
            return imageText;
        }
    }
}
