/*
 * Holds one service record as the client reads it: ids, the city, a state code with its display
 * text, the visit date as text, and snapshots of the house and the broker. The outer class and
 * both nested classes implement Serializable, so a Service can be passed whole, nested objects
 * included. No field has a setter.
 */
package server.entity;

import java.io.Serializable;

/**
 * A service of a broker for the user (a house visit and its progress, house_state 1 to 5).
 * It travels to the comment page in an Intent.
 */
public class Service implements Serializable {

    private int id;
    private String city;
    private int houseId;
    /**
     * The numeric state; houseStateText carries its display form, so a screen can show the text
     * without mapping the code itself.
     */
    private int houseState;
    private String houseStateText;
    private String viewDate;
    private int brokerUserId;
    private House house;
    private Broker broker;

    public int getId() {
        return id;
    }

    public String getCity() {
        return city;
    }

    public int getHouseId() {
        return houseId;
    }

    public int getHouseState() {
        return houseState;
    }

    public String getHouseStateText() {
        return houseStateText;
    }

    public String getViewDate() {
        return viewDate;
    }

    public int getBrokerUserId() {
        return brokerUserId;
    }

    public House getHouse() {
        return house;
    }

    public Broker getBroker() {
        return broker;
    }

    public static class House implements Serializable {

        private String name;
        private String city;
        private String region;
        private String addr;
        /**
         * Space bounds are strings, so a range arrives as two texts rather than as numbers.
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

        public String getAddr() {
            return addr;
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

    /**
     * jointime is in seconds.
     */
    public static class Broker implements Serializable {

        private String avatar;
        private String nickname;
        /**
         * Held in a long as seconds; APIs such as java.util.Date take milliseconds, so multiply by
         * 1000 first, e.g. 1000 seconds becomes 1000000 ms.
         */
        private long jointime;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public long getJointime() {
            return jointime;
        }
    }
}
