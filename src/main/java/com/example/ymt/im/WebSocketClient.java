/*
 * Subclasses the Java-WebSocket client with callbacks that only log under the tag "imScoket".
 * YmtChatService extends it anonymously to add broadcasting and heartbeat handling. The blocking
 * connect and reconnect overrides only delegate to the library.
 */
package com.example.ymt.im;

import android.util.Log;

import java.net.URI;

import org.java_websocket.handshake.ServerHandshake;

public class WebSocketClient extends org.java_websocket.client.WebSocketClient {
    public WebSocketClient(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.d("imScoket", "onOpen");
    }

    @Override
    public void onMessage(String message) {
        Log.d("imScoket", "onMessage");
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.d("imScoket", "onClose");

    }

    @Override
    public void onError(Exception ex) {
        Log.d("imScoket", "onError");
    }

    @Override
    public boolean connectBlocking() throws InterruptedException {
        return super.connectBlocking();
    }

    @Override
    public boolean reconnectBlocking() throws InterruptedException {
        return super.reconnectBlocking();
    }
}
