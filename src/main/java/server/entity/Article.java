package server.entity;

/**
 * An article in a list (the rights page).
 */
public class Article {

    private int id;
    private String name;
    private String description;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
