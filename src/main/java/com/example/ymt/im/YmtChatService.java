/*
 * Android service that keeps one WebSocket to the IM server, rebroadcasts each received text frame
 * inside the app, and lets bound components send messages. onCreate builds the client from
 * ImConfigHelper and connects on a background thread. A 5-second handler task then reconnects or
 * pings, and onOpen restarts that timer and flushes the messages the binder queued while the
 * socket was closed. ImConfigHelper must be filled before the service is created.
 */
package com.example.ymt.im;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;

import org.java_websocket.handshake.ServerHandshake;

import java.util.ArrayList;
import java.util.List;

public class YmtChatService extends Service {
    /**
     * Both constants hold the same string; one is the broadcast action and the other the extra key
     * for the raw message text.
     */
    public static final String EXTRA_MSG_BROADCAST = "com.example.ymt.im.msg";
    public static final String MSG_BROADCAST_ACTION = "com.example.ymt.im.msg";
    WebSocketClient client;
    /**
     * Every bind returns this same binder, so all bound clients share one pending queue.
     */
    IMBinder binder = new IMBinder();

    // Heartbeat: reconnects when closed, otherwise sends a ping every 5 seconds
    Handler handler = new Handler();
    /**
     * This runs on the handler's thread, so it reconnects without waiting for the handshake; a
     * socket still connecting gets no ping.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (client == null){
                initSocketClient();
            }else {
                if (client.isClosed()){
                    // reconnect starts a new connection attempt and returns without waiting for
                    // it.
                    client.reconnect();
                }else if (client.isOpen()) {
                    // The frame has c "Message" and a "ping".
                    client.send(GsonUtils.toJson(new ImRequestBean("Message", "ping")));
                    Log.d("imScoket","发送心跳包");
                }
            }
            // The task reposts itself, so once started it runs every 5 seconds until the service
            // is destroyed; a run posted by onOpen meanwhile is replaced, not added.
            sendHeartBeat();
        }
    };
    @Override
    public IBinder onBind(Intent intent) {
        Log.d("imScoket", "onBind");
        // Returning the binder lets bound components call onSendMsg directly within this process.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("imScoket", "onCreate");
        initSocketClient();
        // The heartbeat also retries a first connection that fails.
        sendHeartBeat();
    }

    private void initSocketClient() {
        // Each call replaces the client field with a new client built from the current settings.
        client = new WebSocketClient(ImConfigHelper.getInstance().getSocketUri()
        ) {
            @Override
            public void onMessage(String message) {
                super.onMessage(message);
                Log.d("imScoket", "onMessage.接受到消息" + message);
                Intent intent = new Intent();
                intent.setAction(MSG_BROADCAST_ACTION);
                // setPackage limits delivery to receivers in this app.
                intent.setPackage(getPackageName());
                intent.putExtra(EXTRA_MSG_BROADCAST, message);
                sendBroadcast(intent);
            }

            @Override
            public void onOpen(ServerHandshake handshakedata) {
                super.onOpen(handshakedata);
                Log.d("imScoket", "socket连接成功");
                // A successful open restarts the heartbeat's 5 seconds.
                sendHeartBeat();
                // This runs on the library's connection thread. The binder's lock keeps onSendMsg
                // from queuing a message while the queue is being drained.
                binder.sendPending();
            }

            @Override
            public boolean reconnectBlocking() throws InterruptedException {
                return super.reconnectBlocking();
            }
        };
        connectSocket();
    }

    private void sendHeartBeat(){
        // Removing first keeps at most one heartbeat pending, whichever of onCreate, the task
        // itself or onOpen posts it.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable,5000);
    }

    private void connectSocket() {
        // The connect runs on its own thread so onCreate, on the main thread, does not wait for
        // the handshake.
        new Thread() {
            @Override
            public void run() {
                try {
                    client.connectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("imScoket", "onStartCommand");

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.d("imScoket", "onUnbind");

        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The heartbeat is stopped before closing, so a pending run cannot reconnect the closed
        // client.
        handler.removeCallbacks(runnable);
        client.close();
    }

    public class IMBinder extends Binder {
        /**
         * Guarded by the binder's lock; messages leave in the order they were added.
         */
        private final List<String> pending = new ArrayList<>();

        public synchronized void onSendMsg(String message) {
            // A message sent before the socket is open waits for it.
            if (client != null && client.isOpen()) {
                client.send(message);
            } else {
                pending.add(message);
            }
        }

        /**
         * Package-private because only onOpen calls it, once the socket is open.
         */
        synchronized void sendPending() {
            for (String message : pending) {
                client.send(message);
            }
            pending.clear();
        }
        public void onSendImg() {

        }
        public void onSendUrl(){

        }
    }

}
