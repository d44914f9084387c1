/*
 * Holds one article's id, title, description, body, author, avatar, image and creation time. It
 * exposes them through getters only, so nothing in this class changes them once filled.
 */
package server.entity;

/**
 * A news article of the information pages.
 */
public class InformationBean {

    private int id;
    private String name;
    private String description;
    private String content;
    private String author;
    private String author_avatar_text;
    private String image_text;
    /**
     * The creation time is kept as a String, not a date type, so no date parsing happens in this
     * class.
     */
    private String createtime_text;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthor_avatar_text() {
        return author_avatar_text;
    }

    public String getImage_text() {
        return image_text;
    }

    public String getCreatetime_text() {
        return createtime_text;
    }
}
