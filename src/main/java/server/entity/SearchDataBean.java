/*
 * Carries the five filter menus a house list screen offers, one list per menu, each entry an id
 * with a display name. Only room-count and tag entries hold a selected flag with a setter, and tag
 * entries can also flip it with toggleSelectStatus, so those two menus keep their choice state in
 * the beans themselves. Price entries add two bounds as text and a type, while type and developer
 * entries are read-only.
 */
package server.entity;

import java.util.List;

/**
 * The filter options of the house lists. selected is kept only on the client.
 */
public class SearchDataBean {

    private List<PriceDataBean> priceData;
    private List<RoomnumDataBean> roomnumData;
    private List<TagDataBean> tagData;
    private List<TypeDataBean> typeData;
    private List<DeveloperDataBean> developerData;

    public List<PriceDataBean> getPriceData() {
        return priceData;
    }

    public List<RoomnumDataBean> getRoomnumData() {
        return roomnumData;
    }

    public List<TagDataBean> getTagData() {
        return tagData;
    }

    public List<TypeDataBean> getTypeData() {
        return typeData;
    }

    public List<DeveloperDataBean> getDeveloperData() {
        return developerData;
    }

    /**
     * A price range; type 1 is a unit price, type 2 a total price.
     */
    public static class PriceDataBean {

        private int id;
        private String name;
        /**
         * Both bounds are text, not numbers, so a caller that compares them must parse them first.
         */
        private String min_price;
        private String max_price;
        private int type;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMin_price() {
            return min_price;
        }

        public String getMax_price() {
            return max_price;
        }

        public int getType() {
            return type;
        }
    }

    public static class RoomnumDataBean {

        private int id;
        private String name;
        /**
         * Java starts it as false on a new instance; within this class only setSelected changes
         * it.
         */
        private boolean selected;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public static class TagDataBean {

        private int id;
        private String name;
        private boolean selected;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * False becomes true and true becomes false, so two calls in a row restore the first
         * state.
         */
        public void toggleSelectStatus() {
            selected = !selected;
        }
    }

    public static class TypeDataBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class DeveloperDataBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
