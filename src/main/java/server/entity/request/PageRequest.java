/*
 * Wraps a page number to ask for one page of a list.
 */
package server.entity.request;

public class PageRequest {
    private int page;

    public PageRequest(int page) {
        this.page = page;
    }
}
