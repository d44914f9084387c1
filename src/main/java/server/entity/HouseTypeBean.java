/*
 * Holds one layout of a building: its id, name, image list, sale-state text, space and total
 * price. It has getters only, with no setters or constructor, so code here never changes these
 * values.
 */
package server.entity;

import java.util.List;

/**
 * A layout of one building.
 */
public class HouseTypeBean {

    private int id;
    private String name;
    private List<String> images_arr;
    private String sale_state_text;
    private String space;
    private String total_price;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getImages_arr() {
        return images_arr;
    }

    public String getSale_state_text() {
        return sale_state_text;
    }

    public String getSpace() {
        return space;
    }

    public String getTotal_price() {
        return total_price;
    }
}
