// Stand-in for the app's chat (IM) server: the real one cannot be had here. A small WebSocket server
// that speaks the frames the app sends and parses (com.example.ymt.im.*), keeping users' sessions
// and messages in memory.
package chat;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Users are known by the token in the socket URL (token, or fastchat_user for guests): the backend
 * replacement tells the user id, name and avatar of a login token (api/getUserInfo, at the setting
 * ymt.base_url); any other token is its own id. A session joins two users
 * and has one id that both sides use. Every frame sent carries a msgtype, because the app calls
 * equals on it.
 */
public class ChatServer extends WebSocketServer {
    private static final int PAGE_SIZE = 20;
    private static final Map<String, String> USER_BY_TOKEN = new ConcurrentHashMap<>();
    private static final Map<String, String[]> PROFILES = new ConcurrentHashMap<>();

    private final Gson gson = new Gson();
    private final SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<String, Session> sessionByPair = new HashMap<>();
    private long nextSessionId = 1;
    private long nextRecordId = 1;
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception startError;

    public ChatServer(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        setReuseAddr(true);
    }

    /** Starts a server on the port (0 = any free port) and returns once it is listening. */
    public static ChatServer start(int port) {
        ChatServer server = new ChatServer(port);
        server.start();
        try {
            if (!server.started.await(10, TimeUnit.SECONDS)) {
                throw new IllegalStateException("chat server did not start on port " + port);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
        if (server.startError != null) {
            throw new IllegalStateException("chat server could not start on port " + port, server.startError);
        }
        return server;
    }

    public int port() {
        return getPort();
    }

    @Override
    public void stop() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8282;
        ChatServer server = start(port);
        System.out.println("chat server listening on port " + server.port());
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null && started.getCount() > 0) {
            startError = ex;
            started.countDown();
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Map<String, String> query = query(handshake.getResourceDescriptor());
        String token = query.get("token");
        if (token == null || token.isEmpty()) {
            token = query.get("fastchat_user");
        }
        if (token == null || token.isEmpty()) {
            conn.close(1008, "no token");
            return;
        }
        String user = USER_BY_TOKEN.computeIfAbsent(token, ChatServer::userOf);
        conn.setAttachment(user);
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("user_id", user);
        send(conn, "config", config);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public synchronized void onMessage(WebSocket conn, String message) {
        String user = conn.getAttachment();
        if (user == null) {
            return;
        }
        String action;
        JsonObject data;
        try {
            JsonObject request = JsonParser.parseString(message).getAsJsonObject();
            action = string(request, "a");
            data = request.has("data") && request.get("data").isJsonObject()
                    ? request.getAsJsonObject("data") : new JsonObject();
        } catch (RuntimeException e) {
            error(conn, "bad frame");
            return;
        }
        if ("ping".equals(action)) {
            return;
        } else if ("session_list".equals(action)) {
            sessionList(conn, user);
        } else if ("add_session".equals(action)) {
            addSession(conn, user, string(data, "user_id"));
        } else if ("chat_record".equals(action)) {
            chatRecord(conn, user, string(data, "session_id"), string(data, "page"));
        } else if ("send_message".equals(action)) {
            sendMessage(conn, user, string(data, "session_id"), string(data, "message"), string(data, "msg_type"));
        } else {
            error(conn, "unknown action: " + action);
        }
    }

    private void sessionList(WebSocket conn, String user) {
        List<Session> mine = new ArrayList<>();
        for (Session s : sessions.values()) {
            if (s.has(user)) {
                mine.add(s);
            }
        }
        mine.sort((x, y) -> Long.compare(y.lastActive(), x.lastActive()));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Session s : mine) {
            String peer = s.peer(user);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", s.id);
            item.put("user_id", user);
            item.put("session_user_id", peer);
            item.put("nickname", nickname(peer));
            item.put("avatar", avatar(peer));
            item.put("createtime", minuteFormat.format(new Date(s.created)));
            item.put("online", online(peer) ? "1" : "0");
            item.put("unread_msg_count", s.unread(user));
            if (!s.records.isEmpty()) {
                Record last = s.records.get(s.records.size() - 1);
                item.put("last_message", last.message);
                item.put("last_time", minuteFormat.format(new Date(last.time)));
                item.put("msg_type", last.msgType);
            }
            list.add(item);
        }
        send(conn, "message_list", list);
    }

    /** target is "<id>||user" for a user, or another form such as "1||service_user". */
    private void addSession(WebSocket conn, String user, String target) {
        if (target == null || target.isEmpty()) {
            error(conn, "add_session needs user_id");
            return;
        }
        String peer = target.endsWith("||user") ? target.substring(0, target.length() - "||user".length()) : target;
        if (peer.equals(user)) {
            error(conn, "cannot chat with oneself");
            return;
        }
        String pair = user.compareTo(peer) < 0 ? user + "\n" + peer : peer + "\n" + user;
        Session s = sessionByPair.get(pair);
        if (s == null) {
            s = new Session(String.valueOf(nextSessionId++), user, peer);
            sessionByPair.put(pair, s);
            sessions.put(s.id, s);
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("id", s.id);
        reply.put("nickname", nickname(peer));
        send(conn, "add_session", reply);
    }

    /** Page 1 is the newest PAGE_SIZE messages; each page is sent oldest first, grouped by minute. */
    private void chatRecord(WebSocket conn, String user, String sessionId, String pageText) {
        Session s = sessionId == null ? null : sessions.get(sessionId);
        int page;
        try {
            page = Math.max(1, Integer.parseInt(pageText));
        } catch (NumberFormatException e) {
            page = 1;
        }
        if (s == null || !s.has(user)) {
            send(conn, "chat_record", null);
            return;
        }
        int end = Math.max(0, s.records.size() - (page - 1) * PAGE_SIZE);
        int start = Math.max(0, end - PAGE_SIZE);
        List<Map<String, Object>> groups = new ArrayList<>();
        Map<String, Object> group = null;
        for (Record r : s.records.subList(start, end)) {
            String datetime = minuteFormat.format(new Date(r.time));
            if (group == null || !datetime.equals(group.get("datetime"))) {
                group = new LinkedHashMap<>();
                group.put("datetime", datetime);
                group.put("data", new ArrayList<Map<String, Object>>());
                groups.add(group);
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", r.id);
            item.put("sender", r.sender.equals(user) ? "me" : r.sender);
            item.put("message", r.message);
            item.put("msg_type", r.msgType);
            item.put("house", r.house);
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> items = (List<Map<String, Object>>) group.get("data");
            items.add(item);
        }
        if (!s.records.isEmpty()) {
            s.lastRead.put(user, s.records.get(s.records.size() - 1).id);
        }
        String peer = s.peer(user);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", s.id);
        info.put("nickname", nickname(peer));
        info.put("avatar", avatar(peer));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("session_info", info);
        reply.put("chat_record", groups);
        reply.put("next_page", start > 0 ? String.valueOf(page + 1) : "done");
        send(conn, "chat_record", reply);
    }

    private void sendMessage(WebSocket conn, String user, String sessionId, String message, String msgType) {
        Session s = sessionId == null ? null : sessions.get(sessionId);
        if (s == null || !s.has(user)) {
            error(conn, "no such session: " + sessionId);
            return;
        }
        if (message == null || message.isEmpty() || !("1".equals(msgType) || "2".equals(msgType) || "3".equals(msgType))) {
            error(conn, "send_message needs message and msg_type 1, 2 or 3");
            return;
        }
        Object house = null;
        if ("3".equals(msgType)) {
            house = houseOf(message);
            if (house == null) {
                Map<String, Object> card = new LinkedHashMap<>();
                card.put("id", message);
                house = card;
            }
        }
        Record r = new Record(String.valueOf(nextRecordId++), user, message, msgType, house, System.currentTimeMillis());
        s.records.add(r);
        s.lastRead.put(user, r.id);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", s.id);
        out.put("message", r.message);
        out.put("msg_type", r.msgType);
        out.put("avatar", avatar(user));
        out.put("house", r.house);
        send(conn, "send_message", out);
        String peer = s.peer(user);
        for (WebSocket other : getConnections()) {
            if (peer.equals(other.getAttachment())) {
                send(other, "new_message", out);
            }
        }
    }

    private boolean online(String user) {
        for (WebSocket c : getConnections()) {
            if (user.equals(c.getAttachment()) && c.isOpen()) {
                return true;
            }
        }
        return false;
    }

    /** The user behind a token, asked of the backend (setting ymt.base_url): api/getUserInfo; else the token. */
    private static String userOf(String token) {
        JsonObject user = backend("api/getUserInfo", token, "");
        if (user == null) {
            return token;
        }
        String id = string(user, "id");
        PROFILES.put(id, new String[]{string(user, "nickname"), string(user, "avatar")});
        return id;
    }

    /** The house card of a msg_type 3 message, whose text is the house id: api/getHouseDetails. */
    private static Object houseOf(String houseId) {
        JsonObject details = backend("api/getHouseDetails", null, "id=" + houseId);
        return details == null ? null : details.get("house_info");
    }

    private static JsonObject backend(String path, String token, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) URI.create(System.getProperty("ymt.base_url", "http://127.0.0.1:8080/"))
                    .resolve(path).toURL().openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            JsonObject reply = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            return reply.get("code").getAsInt() == 1 && reply.get("data").isJsonObject() ? reply.getAsJsonObject("data") : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** A user who has not connected yet: a consultant's name and avatar, asked of the backend (api/getConsultantDetails). */
    private static String[] profile(String user) {
        String[] p = PROFILES.get(user);
        if (p == null && user.matches("\\d+")) {
            JsonObject details = backend("api/getConsultantDetails", null, "id=" + user);
            if (details != null && details.get("broker_info").isJsonObject()) {
                JsonObject info = details.getAsJsonObject("broker_info");
                p = new String[]{string(info, "nickname"), string(info, "avatar")};
                PROFILES.put(user, p);
            }
        }
        return p;
    }

    private static String nickname(String user) {
        String[] p = profile(user);
        if (p != null && p[0] != null) {
            return p[0];
        }
        // "1||service_user" is the platform's customer service (the app's user id "0").
        return user.endsWith("||service_user") ? "客服" : user;
    }

    private static String avatar(String user) {
        String[] p = profile(user);
        return p == null ? null : p[1];
    }

    private void error(WebSocket conn, String msg) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("msg", msg);
        Map<String, Object> frame = new LinkedHashMap<>();
        frame.put("code", "0");
        frame.put("msgtype", "error");
        frame.put("data", data);
        if (conn.isOpen()) {
            conn.send(gson.toJson(frame));
        }
    }

    private void send(WebSocket conn, String msgtype, Object data) {
        Map<String, Object> frame = new LinkedHashMap<>();
        frame.put("code", "1");
        frame.put("user_id", conn.getAttachment());
        frame.put("msgtype", msgtype);
        frame.put("data", data);
        if (conn.isOpen()) {
            conn.send(gson.toJson(frame));
        }
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Map<String, String> query(String resource) {
        Map<String, String> out = new HashMap<>();
        int q = resource == null ? -1 : resource.indexOf('?');
        if (q < 0) {
            return out;
        }
        for (String part : resource.substring(q + 1).split("&")) {
            int eq = part.indexOf('=');
            try {
                if (eq > 0) {
                    out.put(URLDecoder.decode(part.substring(0, eq), "UTF-8"), URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
                }
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // a malformed pair is skipped
            }
        }
        return out;
    }

    private static final class Session {
        final String id;
        final String a;
        final String b;
        final long created = System.currentTimeMillis();
        final List<Record> records = new ArrayList<>();
        /** user → id of the last record that user has seen */
        final Map<String, String> lastRead = new HashMap<>();

        Session(String id, String a, String b) {
            this.id = id;
            this.a = a;
            this.b = b;
        }

        boolean has(String user) {
            return a.equals(user) || b.equals(user);
        }

        String peer(String user) {
            return a.equals(user) ? b : a;
        }

        long lastActive() {
            return records.isEmpty() ? created : records.get(records.size() - 1).time;
        }

        int unread(String user) {
            long seen = Long.parseLong(lastRead.getOrDefault(user, "0"));
            int n = 0;
            for (Record r : records) {
                if (!r.sender.equals(user) && Long.parseLong(r.id) > seen) {
                    n++;
                }
            }
            return n;
        }
    }

    private static final class Record {
        final String id;
        final String sender;
        final String message;
        final String msgType;
        final Object house;
        final long time;

        Record(String id, String sender, String message, String msgType, Object house, long time) {
            this.id = id;
            this.sender = sender;
            this.message = message;
            this.msgType = msgType;
            this.house = house;
            this.time = time;
        }
    }
}
