/*
 * Holds one rental flat page: house_info carries the flat's detail and recommend_data the
 * recommended flats. HouseInfoBean reuses types from elsewhere: its broker type extends the broker
 * user of HouseDetailsEntity, its description rows extend PairBean, and its five nearby lists use
 * MapJsonEntity. Everything is read through getters only.
 */
package server.entity;

import com.example.ymt.bean.PairBean;
import com.example.ymt.entity.MapJsonEntity;

import java.util.List;

/**
 * A rental flat with recommended ones.
 */
public class RentalDetail {

    private HouseInfoBean house_info;
    private List<RecommendDataBean> recommend_data;

    public HouseInfoBean getHouse_info() {
        return house_info;
    }

    public List<RecommendDataBean> getRecommend_data() {
        return recommend_data;
    }

    /**
     * Full detail of the flat: price, space, facing, counts, description, coordinates, tags,
     * nearby places, images, contact phone and broker.
     */
    public static class HouseInfoBean {

        private String name;
        private String price;
        private String space;
        private String face;
        /**
         * room_num, ting_num and floor_num are primitive ints, so any that were never set read 0.
         */
        private int room_num;
        private int ting_num;
        private int floor_num;
        private String content;
        private List<BuildingDescriptArrBean> building_descript_arr;
        /**
         * Coordinates are strings here, unlike the doubles of MapBuildingBean, so they must be
         * parsed before a LatLng can be built. A null or empty string makes that parse throw.
         */
        private String lat;
        private String lng;
        private List<String> house_tag_ids_text_arr;
        /**
         * The bus, subway, shop, school and hospital lists all share MapJsonEntity, so the kind of
         * place is known only from which getter returned the list.
         */
        private List<MapJsonEntity> nearby_bus_json_arr;
        private List<MapJsonEntity> nearby_subway_json_arr;
        private List<MapJsonEntity> nearby_shop_json_arr;
        private List<MapJsonEntity> nearby_school_json_arr;
        private List<MapJsonEntity> nearby_hospital_json_arr;
        private List<String> images_arr;
        private String platform_contact_tel;
        private BrokerBean broker;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getSpace() {
            return space;
        }

        public String getFace() {
            return face;
        }

        public int getRoom_num() {
            return room_num;
        }

        public int getTing_num() {
            return ting_num;
        }

        public int getFloor_num() {
            return floor_num;
        }

        public String getContent() {
            return content;
        }

        public List<BuildingDescriptArrBean> getBuilding_descript_arr() {
            return building_descript_arr;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public List<String> getHouse_tag_ids_text_arr() {
            return house_tag_ids_text_arr;
        }

        public List<MapJsonEntity> getNearby_bus_json_arr() {
            return nearby_bus_json_arr;
        }

        public List<MapJsonEntity> getNearby_subway_json_arr() {
            return nearby_subway_json_arr;
        }

        public List<MapJsonEntity> getNearby_shop_json_arr() {
            return nearby_shop_json_arr;
        }

        public List<MapJsonEntity> getNearby_school_json_arr() {
            return nearby_school_json_arr;
        }

        public List<MapJsonEntity> getNearby_hospital_json_arr() {
            return nearby_hospital_json_arr;
        }

        public List<String> getImages_arr() {
            return images_arr;
        }

        public String getPlatform_contact_tel() {
            return platform_contact_tel;
        }

        public BrokerBean getBroker() {
            return broker;
        }

        /**
         * Adds no members: it has exactly the fields and methods of
         * HouseDetailsEntity.HouseInfoBean.DefaultBrokerBean.UserBean under a name local to this
         * class.
         */
        public static class BrokerBean extends HouseDetailsEntity.HouseInfoBean.DefaultBrokerBean.UserBean {
        }

        /**
         * Likewise adds no members to PairBean; each description row is one PairBean.
         */
        public static class BuildingDescriptArrBean extends PairBean {
        }
    }

    /**
     * Shorter row for the recommended list. It has no id, a single space value instead of a min
     * and max range, and a view count held as an int that reads 0 when unset.
     */
    public static class RecommendDataBean {

        private String name;
        private String city;
        private String region;
        private String space;
        private String price;
        private int view_num;
        private String image_text;
        private List<String> house_tag_ids_text_arr;

        public String getName() {
            return name;
        }

        public String getCity() {
            return city;
        }

        public String getRegion() {
            return region;
        }

        public String getSpace() {
            return space;
        }

        public String getPrice() {
            return price;
        }

        public int getView_num() {
            return view_num;
        }

        public String getImage_text() {
            return image_text;
        }

        public List<String> getHouse_tag_ids_text_arr() {
            return house_tag_ids_text_arr;
        }
    }
}
