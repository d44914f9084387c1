/*
 * Adds a keyword string, stored as given, to the page number that PageRequest holds.
 */
package server.entity.request;

public class MyCustomerListRequest extends PageRequest {
    private String keyword;

    public MyCustomerListRequest(int page, String keyword) {
        super(page);
        this.keyword = keyword;
    }
}
