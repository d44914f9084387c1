/*
 * Holds one follow-up entry as five read-only strings; even house state and check time come as
 * display text rather than codes or timestamps.
 */
package server.entity;

/**
 * One follow-up entry written by a broker about a customer.
 */
public class CustomerUpdate {

    private String name;
    private String discription;
    private String dissatisfaction;
    private String houseStateText;
    private String checktimeText;

    public String getName() {
        return name;
    }

    public String getDiscription() {
        return discription;
    }

    public String getDissatisfaction() {
        return dissatisfaction;
    }

    public String getHouseStateText() {
        return houseStateText;
    }

    public String getChecktimeText() {
        return checktimeText;
    }
}
