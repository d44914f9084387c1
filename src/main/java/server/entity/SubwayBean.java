/*
 * Models one subway line by id and name with its stations as a nested list of id and name pairs;
 * there are no setters, so all values are filled in from outside.
 */
package server.entity;

import java.util.List;

/**
 * A subway line of the city with its stations (list).
 */
public class SubwayBean {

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
