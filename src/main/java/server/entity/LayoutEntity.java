/*
 * Groups the data for one layout page. layout_info is the layout itself, orther_layout_data holds
 * the other layouts of the same house, recommend_layout_data holds the recommended layouts, and
 * share_qrcode_text comes alongside them. All four are exposed only through getters. The two list
 * row types carry the same five fields but are separate classes, so a list of one cannot be passed
 * where the other is expected.
 */
package server.entity;

import java.util.List;

/**
 * A layout (flat type) with the other layouts of its house (estate) and recommended ones.
 */
public class LayoutEntity {

    private LayoutInfoBean layout_info;
    private List<OrtherLayoutDataBean> orther_layout_data;
    private List<RecommendLayoutDataBean> recommend_layout_data;
    private String share_qrcode_text;

    public LayoutInfoBean getLayout_info() {
        return layout_info;
    }

    public List<OrtherLayoutDataBean> getOrther_layout_data() {
        return orther_layout_data;
    }

    public List<RecommendLayoutDataBean> getRecommend_layout_data() {
        return recommend_layout_data;
    }

    public String getShare_qrcode_text() {
        return share_qrcode_text;
    }

    /**
     * Full detail of the shown layout. Unlike the two list row types, it also carries ids, unit
     * price, facing, floor count, description and the collect flag.
     */
    public static class LayoutInfoBean {

        private int id;
        /**
         * house_id ties the layout to the house it belongs to, separate from id, which is the
         * layout's own id.
         */
        private int house_id;
        private String name;
        private String sale_state_text;
        private String total_price;
        private String space;
        private String price;
        private String face;
        /**
         * A primitive boolean, so it reads false when no value was set; this class has no setter
         * to change it afterwards.
         */
        private boolean is_collect;
        private List<String> images_arr;
        private int floor_num;
        private String content;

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

        public String getTotal_price() {
            return total_price;
        }

        public String getSpace() {
            return space;
        }

        public String getPrice() {
            return price;
        }

        public String getFace() {
            return face;
        }

        public boolean isIs_collect() {
            return is_collect;
        }

        public List<String> getImages_arr() {
            return images_arr;
        }

        public int getFloor_num() {
            return floor_num;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * Row of the other-layouts list. It has no id field, so a row on its own does not say which
     * layout it shows.
     */
    public static class OrtherLayoutDataBean {

        private String name;
        private List<String> images_arr;
        private String sale_state_text;
        private String space;
        private String total_price;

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

    /**
     * Row of the recommended list, with exactly the same fields as OrtherLayoutDataBean.
     */
    public static class RecommendLayoutDataBean {

        private String name;
        private List<String> images_arr;
        private String sale_state_text;
        private String space;
        private String total_price;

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
