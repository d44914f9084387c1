package server.entity.request;

public class QuestionReplyRequest {
    private int id;
    private String content;
    private String images;
    private String remark;

    /**
     * images is a comma-joined list of upload paths or null. The only caller passes null as remark;
     * null values are not sent.
     */
    public QuestionReplyRequest(int id, String content, String images, String remark) {
        this.id = id;
        this.content = content;
        this.images = images;
        this.remark = remark;
    }
}
