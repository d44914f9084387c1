/*
 * Carries the chat server settings needed to open a socket: wss_switch picks the scheme,
 * websocket_port the port, and the nested TokenListBean the two tokens, all held as strings.
 */
package com.example.ymt.bean;

/**
 * Start data of the chat server: whether to use wss ("0" means plain ws), its port and the tokens
 * for the socket connection.
 */
public class FastChatBean {

    /**
     * A String, so test it with equals("0") rather than ==.
     */
    private String wss_switch;
    /**
     * Port as text; Integer.parseInt turns it into a number and throws NumberFormatException on
     * non-numeric text.
     */
    private String websocket_port;
    /**
     * Has no setter and stays null unless filled, so check it before reading either token.
     */
    private TokenListBean token_list;

    public String getWss_switch() {
        return wss_switch;
    }

    public void setWss_switch(String wss_switch) {
        this.wss_switch = wss_switch;
    }

    public String getWebsocket_port() {
        return websocket_port;
    }

    public void setWebsocket_port(String websocket_port) {
        this.websocket_port = websocket_port;
    }

    public TokenListBean getToken_list() {
        return token_list;
    }

    public static class TokenListBean {

        private String fastchat_token;
        private String fastchat_tourists_token;

        public String getFastchat_token() {
            return fastchat_token;
        }

        public void setFastchat_token(String fastchat_token) {
            this.fastchat_token = fastchat_token;
        }

        public String getFastchat_tourists_token() {
            return fastchat_tourists_token;
        }

        public void setFastchat_tourists_token(String fastchat_tourists_token) {
            this.fastchat_tourists_token = fastchat_tourists_token;
        }
    }
}
