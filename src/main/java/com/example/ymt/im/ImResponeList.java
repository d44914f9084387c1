/*
 * Models one page of chat history: session_info names the peer's session and avatar, chat_record
 * holds datetime groups, each with the messages under it, and a message may carry a house card.
 * Every class here has getters only, so nothing in this file writes the fields; instances come
 * filled from the reply. Paging is driven by next_page, read after each page.
 */
package com.example.ymt.im;

import java.util.List;

/**
 * data of a chat_record reply: one page of messages grouped by datetime. next_page is "done" on
 * the last page.
 */
public class ImResponeList {
    /**
     * The session this page belongs to, given once per page rather than on each message.
     */
    private SessionInfo session_info;
    private List<RecordDetails> chat_record;
    /**
     * Kept as text, so a page marker and the end value share one field.
     */
    private String next_page;

    public SessionInfo getSession_info() {
        return session_info;
    }

    public List<RecordDetails> getChat_record() {
        return chat_record;
    }

    public String getNext_page() {
        return next_page;
    }

    public static class SessionInfo {
        private String id;
        private String avatar;

        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    public static class RecordDetails {
        private String datetime;
        /**
         * Every message filed under this datetime heading, in the order of the reply.
         */
        private List<RecordDetailsData> data;

        public String getDatetime() {
            return datetime;
        }

        public List<RecordDetailsData> getData() {
            return data;
        }
    }

    /**
     * sender is "me" for the user's own messages.
     */
    public static class RecordDetailsData {
        private String id;
        private String sender;
        private String message;
        /**
         * Compared as text, like the "3" that marks a house card.
         */
        private String msg_type;
        /**
         * Filled from the same message object as the text fields, so a card and its message travel
         * together.
         */
        private ChatHouseInfo house;

        public String getId() {
            return id;
        }

        public String getSender() {
            return sender;
        }

        public String getMessage() {
            return message;
        }

        public String getMsg_type() {
            return msg_type;
        }

        public ChatHouseInfo getHouse() {
            return house;
        }
    }

    /**
     * The house card of a msg_type "3" message.
     */
    public static class ChatHouseInfo {
        private String id;
        private String name;
        private String region;
        private String street;
        private String min_space;
        /**
         * Space and price bounds are strings, shown as sent with no number parsing in this class.
         */
        private String max_space;
        private String min_total_price;
        private String first_price_msg;
        /**
         * The card's image, sent as a single string.
         */
        private String image_text;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRegion() {
            return region;
        }

        public String getStreet() {
            return street;
        }

        public String getMin_space() {
            return min_space;
        }

        public String getMax_space() {
            return max_space;
        }

        public String getMin_total_price() {
            return min_total_price;
        }

        public String getFirst_price_msg() {
            return first_price_msg;
        }

        public String getImage_text() {
            return image_text;
        }
    }
}
