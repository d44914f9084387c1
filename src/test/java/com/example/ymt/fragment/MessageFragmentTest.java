/*
 * Checks the message tab against the running chat socket and HTTP backend: another account sends a
 * message over a WebSocket, then the app's own user opens the tab and the test reads the session
 * row, the fixed entries and the saved emoji file, and follows the screens two taps open. SPTools
 * is cleared before each test so no earlier login or cache carries over. write opens its own
 * socket with the sender's token, creates a session with the peer, waits for each reply by msgtype
 * through frame, and closes; click idles the main looper around taps and next pops the last
 * started Intent.
 */
package com.example.ymt.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.ymt.ChatActivity;
import com.example.ymt.MainActivity;
import com.example.ymt.R;
import com.example.ymt.TestServers;
import com.example.ymt.WithServers;
import com.example.ymt.im.ImTestSupport;
import com.example.ymt.im.YmtChatService;
import com.example.ymt.mine.SystemMessageActivity;
import com.example.ymt.util.SPTools;
import com.example.ymt.util.UserUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 40: the message tab, its conversations from the chat replacement and its fixed list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class MessageFragmentTest extends WithServers {

    @Before
    public void newInstall() {
        SPTools.clear();
    }

    @Test
    public void messageTabListsConversationsAndFixedEntries() throws Exception {
        // The first login's token is kept for the sender; the second login saves the receiver as
        // the app's user, so this order decides who the app is.
        String consultant = ImTestSupport.login("13900000002");
        ImTestSupport.login("13811400001");
        // 陈静 writes to the user first, over the chat replacement.
        write(consultant, UserUtils.getUserInfo().getUserinfo().getUser_id() + "||user", "您好，有什么可以帮您？");

        // Registered before the main screen opens, so the app's bindService call reaches this
        // service instance.
        ServiceController<YmtChatService> service = ImTestSupport.chatService();
        MainActivity main = TestServers.openMain();
        click(main.findViewById(R.id.tv_tab_message));
        // createWhenBound waits until the app has set the IM settings after binding, then creates
        // the service; the tab tap comes first.
        ImTestSupport.createWhenBound(service);
        RecyclerView sessions = main.findViewById(R.id.message_list);
        // Polls until the session list has its one row, which arrives asynchronously from the chat
        // server.
        TestServers.waitFor(() -> sessions.getAdapter().getItemCount() == 1);
        // Idling lays the row out so its view holder can be read.
        shadowOf(Looper.getMainLooper()).idle();
        View row = sessions.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("陈静", text(row, R.id.message_list_title));
        assertEquals("您好，有什么可以帮您？", text(row, R.id.message_list_content));
        // "1" is the unread count of the single message sent above.
        assertEquals("1", text(row, R.id.message_list_num));

        RecyclerView fixed = main.findViewById(R.id.rvFixedMessage);
        // Four fixed entries, with the system messages entry first; these are checked alongside
        // the server's sessions.
        assertEquals(4, fixed.getAdapter().getItemCount());
        assertEquals("系统消息", text(fixed.findViewHolderForAdapterPosition(0).itemView, R.id.message_list_title));

        // The emoji list is kept in expression.json for the chat screen.
        File expressions = new File(MessageFragment.getDiskCacheDir(main), "expression.json");
        // The file is written in the background, so the test polls for it before reading.
        TestServers.waitFor(expressions::exists);
        assertTrue(new String(Files.readAllBytes(expressions.toPath()), StandardCharsets.UTF_8).contains("[微笑]"));

        // Each click is paired with one next, so the system message Intent is consumed before the
        // chat row is tapped.
        click(fixed.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(SystemMessageActivity.class.getName(), next().getComponent().getClassName());
        click(row);
        Intent chat = next();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("陈静", chat.getStringExtra("user_name"));
        // The session id comes from the server; only its presence is checked.
        assertTrue(!chat.getStringExtra("session_id").isEmpty());
    }

    /** A message from the holder of token to the peer, as another device would send it. */
    private static void write(String token, String peer, String message) throws Exception {
        // Frames arrive on the socket's own thread; the blocking queue hands them to the test
        // thread.
        BlockingQueue<JsonObject> frames = new LinkedBlockingQueue<>();
        // The port comes from the system property ymt.chat_port, and the token in the query string
        // identifies the sender to the server.
        WebSocketClient socket = new WebSocketClient(URI.create("ws://127.0.0.1:" + System.getProperty("ymt.chat_port")
                + "/?modulename=api&token=" + token)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
            }

            @Override
            public void onMessage(String text) {
                frames.add(JsonParser.parseString(text).getAsJsonObject());
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception e) {
            }
        };
        // connectBlocking returns false if the handshake does not finish within ten seconds, which
        // fails the test here.
        assertTrue(socket.connectBlocking(10, TimeUnit.SECONDS));
        socket.send("{\"c\":\"Message\",\"a\":\"add_session\",\"data\":{\"user_id\":\"" + peer + "\"}}");
        // add_session must be answered first, because the session id it returns goes into the
        // message below.
        String session = frame(frames, "add_session").getAsJsonObject("data").get("id").getAsString();
        socket.send("{\"c\":\"Message\",\"a\":\"send_message\",\"data\":{\"message\":\"" + message
                + "\",\"msg_type\":\"1\",\"session_id\":\"" + session + "\"}}");
        // Waiting for the send_message reply means the server has handled the message before the
        // socket closes.
        frame(frames, "send_message");
        socket.closeBlocking();
    }

    private static JsonObject frame(BlockingQueue<JsonObject> frames, String msgtype) throws InterruptedException {
        while (true) {
            // poll returns null after ten seconds without a frame, which ends the loop with null.
            JsonObject frame = frames.poll(10, TimeUnit.SECONDS);
            // Frames of any other msgtype are skipped and the loop polls again.
            if (frame == null || msgtype.equals(frame.get("msgtype").getAsString())) {
                return frame;
            }
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** ButterKnife takes one click a frame: the frames before and after it pass. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent next() {
        // Removes the Intent from the application's queue, so each call returns the next screen
        // started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
