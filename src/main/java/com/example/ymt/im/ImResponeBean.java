/*
 * Envelope for incoming IM messages parsed from JSON. code, user_id and msgtype describe the
 * message, and data holds a payload whose type the caller picks through T. MessageList describes
 * one conversation row for a multi-type list adapter. code and user_id have no accessors in this
 * class.
 */
package com.example.ymt.im;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ImResponeBean<T> {

    private String code;

    private String user_id;

    private String msgtype;

    private T data;

    public String getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * One conversation row. It is an inner class, so instances belong to an enclosing
     * ImResponeBean.
     */
    public class MessageList implements MultiItemEntity {

        String id;

        String user_id;

        String session_type;

        String session_user_id;

        String session_user;

        String avatar;

        String is_empty_avatar;

        String nickname;

        String createtime;

        String last_message;

        String last_time;

        /**
         * This count is the only numeric field; the rest, times included, stay strings as
         * received.
         */
        int unread_msg_count;

        String msg_type;

        String deletetime;

        String online;

        String deleteuser;

        /**
         * last_time and unread_msg_count are the only row fields with setters, so they are the
         * only ones callers can change after parsing.
         */
        public String getLast_time() {
            return last_time;
        }

        public void setLast_time(String last_time) {
            this.last_time = last_time;
        }

        public int getUnread_msg_count() {
            return unread_msg_count;
        }

        public void setUnread_msg_count(int unread_msg_count) {
            this.unread_msg_count = unread_msg_count;
        }

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getSession_type() {
            return session_type;
        }

        public String getSession_user_id() {
            return session_user_id;
        }

        public String getSession_user() {
            return session_user;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getLast_message() {
            return last_message;
        }

        public String getMsg_type() {
            return msg_type;
        }

        public String getOnline() {
            return online;
        }

        @Override
        public int getItemType() {
            // Every row reports type 0, so the adapter uses a single view type for all
            // conversations.
            return 0;
        }
    }

}
