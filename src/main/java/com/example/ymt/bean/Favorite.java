/*
 * Describes one favourite that a multi-type list adapter can draw: getItemType returns type, so
 * the adapter picks its layout from that value. Only the nested bean matching the type is expected
 * to hold data, and HouseBean and HouselayoutBean carry the fields each kind of row shows.
 */
package com.example.ymt.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One favourite of the user. type is also the item type: 1 a house (house, houseId), 2 a layout
 * (houselayout, houseLayoutId).
 */
public class Favorite implements MultiItemEntity {

    /**
     * Doubles as the item type; changing it through setType also changes the layout getItemType
     * reports.
     */
    private int type;
    private int houseId;
    private int houseLayoutId;
    /**
     * For type 1 read house, for type 2 houselayout; the other one may be null.
     */
    private HouseBean house;
    private HouselayoutBean houselayout;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHouseId() {
        return houseId;
    }

    public int getHouseLayoutId() {
        return houseLayoutId;
    }

    public HouseBean getHouse() {
        return house;
    }

    public void setHouse(HouseBean house) {
        this.house = house;
    }

    public HouselayoutBean getHouselayout() {
        return houselayout;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public static class HouseBean {

        private String name;
        private String region;
        private String street;
        private String minSpace;
        private String maxSpace;
        /**
         * Price is text, so parse it before doing any arithmetic on it.
         */
        private String price;
        private String imageText;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRegion() {
            return region;
        }

        public String getStreet() {
            return street;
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

    public static class HouselayoutBean {

        private String name;
        private String saleStateText;
        private String space;
        private String totalPrice;
        /**
         * Image URLs; this may be null or empty, so check it before taking the first entry as a
         * cover.
         */
        private List<String> imagesArr;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSaleStateText() {
            return saleStateText;
        }

        public String getSpace() {
            return space;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public List<String> getImagesArr() {
            return imagesArr;
        }
    }
}
