/*
 * Wraps one id for a request, e.g. the article id for its QR code.
 */
package server.entity.request;

public class IdRequest {
    private int id;

    public IdRequest(int id) {
        this.id = id;
    }
}
