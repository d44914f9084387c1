package server.entity.request;

public class ChangeCustomerStatusRequest {
    private int id;
    private int status;

    /**
     * status 1 takes the customer from the public pool, 2 releases one of "my" customers.
     */
    public ChangeCustomerStatusRequest(int id, int status) {
        this.id = id;
        this.status = status;
    }
}
