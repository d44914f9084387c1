/*
 * Holds one estate card for lists: display fields, tag and type texts, counters and a collected
 * flag. Everything is read-only except is_collect, which has a setter so the card's collected
 * state can change in place.
 */
package server.entity;

import java.util.List;

/**
 * A house (estate) in the home list, the daily push and a customer's browse list.
 */
public class BuildingItemBean {

    private int id;
    private String name;
    private String image_text;
    private String region;
    private String min_space;
    private String max_space;
    private String min_total_price;
    private String first_price_msg;
    private String hot_msg;
    private String discounts;
    /**
     * Type texts come as a list, while tags come both as one string (house_tag_ids_text1) and as a
     * list; the bean does not keep the two in sync.
     */
    private List<String> house_type_id_text;
    private String house_tag_ids_text1;
    private List<String> house_tag_ids_text_arr;
    /**
     * An int flag, not a boolean; no conversion is done here.
     */
    private int is_low_price_protect;
    /**
     * Kept as a raw string; this bean does not parse it.
     */
    private String rank_json_text;
    private int collect_num;
    private int view_num;
    private boolean is_collect;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage_text() {
        return image_text;
    }

    public String getRegion() {
        return region;
    }

    public String getMin_space() {
        return min_space;
    }

    public String getMax_space() {
        return max_space;
    }

    public String getMin_total_price() {
        return min_total_price;
    }

    public String getFirst_price_msg() {
        return first_price_msg;
    }

    public String getHot_msg() {
        return hot_msg;
    }

    public String getDiscounts() {
        return discounts;
    }

    public List<String> getHouse_type_id_text() {
        return house_type_id_text;
    }

    public String getHouse_tag_ids_text1() {
        return house_tag_ids_text1;
    }

    public List<String> getHouse_tag_ids_text_arr() {
        return house_tag_ids_text_arr;
    }

    public int getIs_low_price_protect() {
        return is_low_price_protect;
    }

    public String getRank_json_text() {
        return rank_json_text;
    }

    public int getCollect_num() {
        return collect_num;
    }

    public int getView_num() {
        return view_num;
    }

    /**
     * The getter has an extra is prefix because the field itself already starts with is_.
     */
    public boolean isIs_collect() {
        return is_collect;
    }

    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }
}
