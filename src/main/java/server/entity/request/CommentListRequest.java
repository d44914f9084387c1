/*
 * Pairs a page number, passed to PageRequest, with type and search_type values for a comment list
 * request.
 */
package server.entity.request;

public class CommentListRequest extends PageRequest{
    private int type;
    private int search_type;

    public CommentListRequest(int page, int type, int search_type) {
        super(page);
        this.type = type;
        this.search_type = search_type;
    }
}
