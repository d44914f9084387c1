/*
 * Holds one managed house as its id plus a nested HouseBean with name, place, size range, price
 * and image text. Name, city and price can be replaced; the other fields are only read.
 */
package com.example.ymt.bean;

/**
 * One house the broker manages.
 */
public class MyHouse {

    /**
     * Has no setter, so the id stays as it was filled.
     */
    private int houseId;
    /**
     * May be null until filled or set, so check it before reading house fields.
     */
    private HouseBean house;

    public int getHouseId() {
        return houseId;
    }

    public HouseBean getHouse() {
        return house;
    }

    public void setHouse(HouseBean house) {
        this.house = house;
    }

    public static class HouseBean {

        private String name;
        private String city;
        private String region;
        /**
         * Size bounds are kept as text; parse them before comparing, e.g. to check that the
         * minimum is at most the maximum.
         */
        private String minSpace;
        private String maxSpace;
        private String price;
        private String imageText;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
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

        public void setPrice(String price) {
            this.price = price;
        }

        public String getImageText() {
            return imageText;
        }
    }
}
