package com.example.ymt.im;

/**
 * data of an add_session reply: the session id and the peer's nickname.
 */
public class ImResponeAddSession {
    private String id;
    private String nickname;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }
}
