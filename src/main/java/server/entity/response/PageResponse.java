/*
 * Generic page of list results: the items of type T plus paging counts. per_page has no getter;
 * comparing current_page with last_page tells whether more pages remain, e.g. page 3 of 3 is the
 * end.
 */
package server.entity.response;

import java.util.List;

/**
 * One page of a list: {"total", "per_page", "current_page", "last_page", "data": [...]}.
 */
public class PageResponse<T> {
    private List<T> data;
    private int total;
    private int per_page;
    private int current_page;
    private int last_page;

    public List<T> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }
}
