package server.entity;

import java.util.List;

/**
 * A comment: a user's review or a broker's reading of a house.
 */
public class CommentItemBean {

    private int house_id;
    private String content;
    private String createtime_text;
    private int star;
    private String star_text;
    private List<String> images_arr;
    private HouseBean house;
    private UserInfoBean user;
    /**
     * Whether the text is unfolded in the list. Kept only on the client.
     */
    private boolean expand;

    public int getHouse_id() {
        return house_id;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime_text() {
        return createtime_text;
    }

    public int getStar() {
        return star;
    }

    public String getStar_text() {
        return star_text;
    }

    public List<String> getImages_arr() {
        return images_arr;
    }

    public HouseBean getHouse() {
        return house;
    }

    public UserInfoBean getUser() {
        return user;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public static class HouseBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
