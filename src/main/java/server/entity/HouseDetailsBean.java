/*
 * Holds one page of layouts. current_page and last_page describe the paging, and data holds that
 * page's rows, each with images, sale state text, and space and total price as strings.
 */
package server.entity;

import java.util.List;

/**
 * One page of the layouts of a house (estate) with a given room count.
 */
public class HouseDetailsBean {

    /**
     * When current_page equals last_page, e.g. 3 and 3, there is no later page to request.
     */
    private int current_page;
    private int last_page;
    private List<DataBean> data;

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * HouseDetailsEntity.LayoutInfoBean.LayoutDataBean extends this class, so a field added here
     * also appears in the details page's layout preview.
     */
    public static class DataBean {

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
}
