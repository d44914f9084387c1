/*
 * Holds one shared building image plus a list of per-building rows. Each row is linked to its
 * estate by house_id and carries ready-made text for sale state and dates alongside integer
 * counts.
 */
package server.entity;

import java.util.List;

/**
 * The buildings of one house (estate) and the picture that shows them.
 */
public class BuildingDetailsBean {

    private String building_image;
    private List<BuildingDataBean> building_data;

    public String getBuilding_image() {
        return building_image;
    }

    public List<BuildingDataBean> getBuilding_data() {
        return building_data;
    }

    public static class BuildingDataBean {

        private int id;
        private int house_id;
        private String name;
        /**
         * Sale state, opening time and delivery time come as display text, so no date parsing or
         * state codes are kept here.
         */
        private String sale_state_text;
        private String opentime_text;
        private String deliverytime_text;
        private int unit_num;
        private int floor_num;
        /**
         * apartment_num and remain_apartment_num are separate counts, and the bean does not derive
         * their difference; a caller wanting the taken count computes it, e.g. 120 − 30 = 90.
         */
        private int apartment_num;
        private int remain_apartment_num;

        public int getId() {
            return id;
        }

        public int getHouse_id() {
            return house_id;
        }

        public String getName() {
            return name;
        }

        public String getSale_state_text() {
            return sale_state_text;
        }

        public String getOpentime_text() {
            return opentime_text;
        }

        public String getDeliverytime_text() {
            return deliverytime_text;
        }

        public int getUnit_num() {
            return unit_num;
        }

        public int getFloor_num() {
            return floor_num;
        }

        public int getApartment_num() {
            return apartment_num;
        }

        public int getRemain_apartment_num() {
            return remain_apartment_num;
        }
    }
}
