/*
 * Adds a single id to the page number that PageRequest holds.
 */
package server.entity.request;

public class IdPageRequest extends PageRequest{
    private int id;

    public IdPageRequest(int page, int id) {
        super(page);
        this.id = id;
    }
}
