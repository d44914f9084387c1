/*
 * Gathers every section of the home page into one object: broker cards, two marquee feeds, grouped
 * and flat search shortcuts, hot estates, featured houses and picture entries. The shortcut types
 * share FilterInfo. EveryoneFindBean extends it, and SearchData1Bean groups FilterInfo items under
 * a tab title, so a field added to FilterInfo reaches all three shortcut lists. All data is read
 * through getters.
 */
package server.entity;

import com.example.ymt.bean.MarqueeBean;
import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.List;

/**
 * The home page data (sections of the home list, marquees and the guide menu).
 */
public class HomeMainEntity {

    private List<BrokerDataBean> brokerData;
    /**
     * chat_log_data and buyhouse_log_data both hold MarqueeBean items, so one type serves two
     * separate feeds.
     */
    private List<MarqueeBean> chat_log_data;
    /**
     * Grouped shortcuts, with one group per tab.
     */
    private List<SearchData1Bean> searchData1;
    /**
     * Flat shortcuts, of the same FilterInfo type that the groups contain.
     */
    private List<FilterInfo> searchData2;
    /**
     * Reuses the list-card type, so hot estates carry the same fields, including the mutable
     * collected flag.
     */
    private List<BuildingItemBean> hotHouseData;
    private List<HouseData1Bean> houseData1;
    /**
     * Although it is named searchData3, it holds EveryoneFindBean, which adds nothing to
     * FilterInfo.
     */
    private List<EveryoneFindBean> searchData3;
    private List<IndexShowDataBean> indexShowData;
    private List<MarqueeBean> buyhouse_log_data;

    public List<BrokerDataBean> getBrokerData() {
        return brokerData;
    }

    public List<MarqueeBean> getChat_log_data() {
        return chat_log_data;
    }

    public List<SearchData1Bean> getSearchData1() {
        return searchData1;
    }

    public List<FilterInfo> getSearchData2() {
        return searchData2;
    }

    public List<BuildingItemBean> getHotHouseData() {
        return hotHouseData;
    }

    public List<HouseData1Bean> getHouseData1() {
        return houseData1;
    }

    public List<EveryoneFindBean> getSearchData3() {
        return searchData3;
    }

    public List<IndexShowDataBean> getIndexShowData() {
        return indexShowData;
    }

    public List<MarqueeBean> getBuyhouse_log_data() {
        return buyhouse_log_data;
    }

    /**
     * A broker card with id, display name, avatar, city and service count. It is distinct from
     * HouseDetailsEntity.BrokerDataBean, which wraps a user_id and a UserInfoBean instead.
     */
    public static class BrokerDataBean {

        private int id;
        private String nickname;
        private String avatar;
        private String city;
        private int service_num;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCity() {
            return city;
        }

        public int getService_num() {
            return service_num;
        }
    }

    /**
     * A search shortcut. HouseResFragment applies the first non-empty filter field.
     */
    public static class FilterInfo {

        private String name;
        private String image_text;
        private String house_tag_ids;
        private String house_type_ids;
        private String house_developer_ids;
        /**
         * The only filter held as an int. When the data omits it, it reads 0 rather than null, so
         * code looking for the first non-empty filter must treat 0 as empty; e.g. all id strings
         * null with a price id of 0 means no filter is set.
         */
        private int house_search_price_id;
        private String house_search_roomnum_ids;

        public String getName() {
            return name;
        }

        public String getImage_text() {
            return image_text;
        }

        public String getHouse_tag_ids() {
            return house_tag_ids;
        }

        public String getHouse_type_ids() {
            return house_type_ids;
        }

        public String getHouse_developer_ids() {
            return house_developer_ids;
        }

        public int getHouse_search_price_id() {
            return house_search_price_id;
        }

        public String getHouse_search_roomnum_ids() {
            return house_search_roomnum_ids;
        }
    }

    /**
     * A label of the "everyone is looking for" row. It is sent to the house search
     * like the other shortcuts, so it carries the FilterInfo fields.
     */
    public static class EveryoneFindBean extends FilterInfo {
    }

    /**
     * A featured house, with price and space bounds as strings.
     */
    public static class HouseData1Bean {

        private int id;
        private String name;
        private String image_text;
        private String price;
        private String min_space;
        private String max_space;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage_text() {
            return image_text;
        }

        public String getPrice() {
            return price;
        }

        public String getMin_space() {
            return min_space;
        }

        public String getMax_space() {
            return max_space;
        }
    }

    /**
     * A picture entry holding an image and three int codes; because they are ints, a code the data
     * omits reads as 0, not null.
     */
    public static class IndexShowDataBean {

        private String image_text;
        private int house_tag_id;
        private int house_type_id;
        private int jump_type;

        public String getImage_text() {
            return image_text;
        }

        public int getHouse_tag_id() {
            return house_tag_id;
        }

        public int getHouse_type_id() {
            return house_type_id;
        }

        public int getJump_type() {
            return jump_type;
        }
    }

    /**
     * A group of search shortcuts; its name is also the title of its tab.
     */
    public static class SearchData1Bean implements CustomTabEntity {

        private String name;
        private List<FilterInfo> items;

        public String getName() {
            return name;
        }

        public List<FilterInfo> getItems() {
            return items;
        }

        /**
         * The tab shows the group's name, the same value getName returns.
         */
        @Override
        public String getTabTitle() {
            return name;
        }

        /**
         * 0 is not a valid Android resource id, so these tabs supply no icon in either the
         * selected or the unselected state.
         */
        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }
}
