/*
 * Holds one region's id and name with its streets as ListBean rows, each just an id and a name; a
 * list that was never set is null.
 */
package server.entity;

import java.util.List;

/**
 * A region of the city with its streets (list).
 */
public class RegionBean {

    private int id;
    private String name;
    private List<ListBean> list;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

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
