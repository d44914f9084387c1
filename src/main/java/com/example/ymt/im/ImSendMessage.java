package com.example.ymt.im;

/**
 * data of a send_message echo or a new_message push. id is the receiver's session id; house is
 * set for msg_type "3".
 */
public class ImSendMessage {
    private String id;
    private String message;
    private String msg_type;
    private String avatar;
    private ImResponeList.ChatHouseInfo house;

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public String getAvatar() {
        return avatar;
    }

    public ImResponeList.ChatHouseInfo getHouse() {
        return house;
    }
}
