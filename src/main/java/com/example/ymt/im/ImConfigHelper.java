/*
 * Keeps the instant-messaging connection settings in one lazily created shared instance and turns
 * them into the socket address. Callers fill the switch, the port and both tokens through the
 * setters, then call getSocketUri. The host is taken from the HTTP base URL, so the socket always
 * targets the same host as the REST calls.
 */
package com.example.ymt.im;

import java.net.URI;

public class ImConfigHelper {
    static ImConfigHelper instance;
    private String wss_switch,websocket_port,fastchat_token,fastchat_tourists_token;

    public static ImConfigHelper getInstance(){
        // The instance is created on first use and returned unchanged after that, so settings set
        // once are seen by every later caller.
        if (instance == null){
            instance = new ImConfigHelper();
        }
        return instance;
    }

    public URI getSocketUri(){
        String url = null;
        // Any value other than "0" selects wss; a null switch makes equals throw before any URI is
        // built.
        if (wss_switch.equals("0")){// 0:关闭,1:开启
            url = "ws://";//Ws 服务前缀
        }else {
            url = "wss://";//Wss 服务前缀
        }
        url += okhttp3.HttpUrl.get(server.RetrofitHelper.baseUrl()).host() + ":"+ websocket_port +"?modulename=api&token="+fastchat_token+"&fastchat_user="+fastchat_tourists_token;//Socket 服务连接地址
        return URI.create(url);
    }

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
