/*
 * Collects one written update for an appointment log: the log id, a status, the changed content,
 * the hope, the reason and image paths.
 */
package server.entity.request;

public class WriteUpdateRequest {
    private int appoint_log_id;
    /**
     * An Integer rather than an int, so it can be null when no status is given.
     */
    private Integer house_status;
    private String change_content;
    private String hope;
    private String update_reason;
    private String image;

    /**
     * image is a comma-joined list of upload paths.
     */
    public WriteUpdateRequest(int appoint_log_id, Integer house_status, String change_content, String hope,
                              String update_reason, String image) {
        this.appoint_log_id = appoint_log_id;
        this.house_status = house_status;
        this.change_content = change_content;
        this.hope = hope;
        this.update_reason = update_reason;
        this.image = image;
    }
}
