package server.entity.response;

/**
 * A question or news category: {"id", "name"}. The two fixed tabs the presenters add ahead of the
 * server's categories ("全部", "有图") carry no id and set has_image (is_has_image) instead.
 */
public class CategoryBean {
    private int id;
    private String name;
    private int has_image;

    public CategoryBean(String name, int has_image) {
        this.name = name;
        this.has_image = has_image;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getHasImage() {
        return has_image;
    }
}
