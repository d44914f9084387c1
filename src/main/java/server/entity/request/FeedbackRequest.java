/*
 * Packs a feedback text and a contact phone for one request.
 */
package server.entity.request;

public class FeedbackRequest {
    private String feedback;
    private String phone;

    public FeedbackRequest(String feedback, String phone) {
        this.feedback = feedback;
        this.phone = phone;
    }
}
