/*
 * Wraps one house for the search map. Getters expose its listing fields, and the three ClusterItem
 * methods give the map code a position, a grouping key and a label. getPosition builds a new
 * LatLng from lat and lng on every call, getRegionName returns region, and getBuildingName returns
 * name.
 */
package server.entity;

import com.amap.api.maps.model.LatLng;
import com.example.ymt.mapsearch.ClusterItem;

import java.util.List;

/**
 * A house (estate) on the search map, placed at lat, lng. The map groups houses by region.
 */
public class MapBuildingBean implements ClusterItem {

    private int id;
    private String name;
    private String city;
    private String region;
    private String min_space;
    private String max_space;
    private String price;
    private String image_text;
    private List<String> house_tag_ids_text_arr;
    private double lat;
    private double lng;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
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

    public String getPrice() {
        return price;
    }

    public String getImage_text() {
        return image_text;
    }

    public List<String> getHouse_tag_ids_text_arr() {
        return house_tag_ids_text_arr;
    }

    /**
     * lat and lng are primitive doubles, so a house whose coordinates were never set is placed at
     * (0, 0) rather than producing null.
     */
    @Override
    public LatLng getPosition() {
        return new LatLng(lat, lng);
    }

    @Override
    public String getRegionName() {
        return region;
    }

    @Override
    public String getBuildingName() {
        return name;
    }
}
