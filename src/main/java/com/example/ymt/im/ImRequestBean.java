/*
 * Models an outgoing IM request that is serialized to JSON. c carries the message type, a the
 * action, and data an optional payload taken from one of the nested SendContentBean subclasses.
 * The two-argument constructor leaves data null, as the service's ping does.
 */
package com.example.ymt.im;

public class ImRequestBean<T extends SendContentBean>{
    // Field names are the JSON keys expected by the server
    private String c;
    private String a;
    private T data;

    public ImRequestBean(String messageType, String action){
        this.c = messageType;
        this.a = action;
    }
    public ImRequestBean(String messageType, String action, T data) {
        this.c = messageType;
        this.a = action;
        this.data = data;
    }

    /**
     * addChat is an inner, non-static class, so it can only be created through an ImRequestBean
     * instance.
     */
    public class addChat extends SendContentBean{
        String user_id;
        /**
         * Example: "0" becomes "1||service_user" and "42" becomes "42||user".
         */
        public addChat(String user_id){
            // "0" means the customer service user
            this.user_id = "0".equals(user_id) ? 1+"||service_user" : user_id+"||user";
        }
    }

    public static class normalMsg extends SendContentBean{
        String message;
        String msg_type;
        String session_id;
        public normalMsg(String message, String msg_type, String session_id) {
            this.message = message;
            this.msg_type = msg_type;
            this.session_id = session_id;
        }
    }

    public static class addSession extends SendContentBean{
        String user_id;
        public addSession(String user_id) {
            this.user_id = user_id;
        }
    }

    /**
     * Names a session and a page of it; both values are sent as strings, for example page "2".
     */
    public static class fechChat extends SendContentBean{
        String session_id,
        page;
        public fechChat(String session_id, String page) {
            this.session_id = session_id;
            this.page = page;
        }
    }

    /**
     * Carries the same three fields as normalMsg, but its constructor takes session_id first.
     */
    public static class HouseChat extends SendContentBean{
        String session_id,message,msg_type;

        public HouseChat(String session_id, String message, String msg_type) {
            this.session_id = session_id;
            this.message = message;
            this.msg_type = msg_type;
        }
    }
}
