package com.example.ymt.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One favourite of the user. type is also the item type: 1 a house (house, houseId), 2 a layout
 * (houselayout, houseLayoutId).
 */
public class Favorite implements MultiItemEntity {

    private int type;
    private int houseId;
    private int houseLayoutId;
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

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public int getHouseLayoutId() {
        return houseLayoutId;
    }

    public void setHouseLayoutId(int houseLayoutId) {
        this.houseLayoutId = houseLayoutId;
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

    public void setHouselayout(HouselayoutBean houselayout) {
        this.houselayout = houselayout;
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

        public void setRegion(String region) {
            this.region = region;
        }

        public String getStreet() {
            return street;
        }

        public void setStreet(String street) {
            this.street = street;
        }

        public String getMinSpace() {
            return minSpace;
        }

        public void setMinSpace(String minSpace) {
            this.minSpace = minSpace;
        }

        public String getMaxSpace() {
            return maxSpace;
        }

        public void setMaxSpace(String maxSpace) {
            this.maxSpace = maxSpace;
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

        public void setImageText(String imageText) {
            this.imageText = imageText;
        }
    }

    public static class HouselayoutBean {

        private String name;
        private String saleStateText;
        private String space;
        private String totalPrice;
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

        public void setSaleStateText(String saleStateText) {
            this.saleStateText = saleStateText;
        }

        public String getSpace() {
            return space;
        }

        public void setSpace(String space) {
            this.space = space;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public List<String> getImagesArr() {
            return imagesArr;
        }

        public void setImagesArr(List<String> imagesArr) {
            this.imagesArr = imagesArr;
        }
    }
}
