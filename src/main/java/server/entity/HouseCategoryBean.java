package server.entity;

/**
 * A layout category of a house (estate) by room count, with the number of layouts in it.
 */
public class HouseCategoryBean {

    private String name;
    private int count;
    private int room_num;

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public int getRoom_num() {
        return room_num;
    }
}
