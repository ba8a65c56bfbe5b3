package com.ralnenix.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the YY room gateway that the kalaoke socket client speaks to (its host and port are
 * the setting com.ralnenix.kalaoke.util.NetUtils.serverHost/serverPort). A plain TCP server on a
 * free port of 127.0.0.1 speaking the client's framing: each request is an HTTP/1.0-style POST
 * whose body is "k=v&..." (not URL-encoded); each reply or push is "HTTP/1.0 200 OK", a
 * Content-Length header, a blank line and one JSON object carrying "response":"type" (the client
 * splits its buffer on the text HTTP, so no body contains it). It handles /tianlailogin (a token and
 * a numeric user id log in; it hands out uid, cookie and seed), /keepalive, /join (the join reply,
 * then the channel's user count to its members and, where set, the singer on the first mic
 * (maixu), the gift config's url (gift_config) and the HLS url (hls)), /get_room_name,
 * /change_nick_name, /getnicks (user_info of each known uid), /getphoto (the singer's photo),
 * /chat (said to every member of the channel; a line over 100 characters is refused with
 * chat_except reason 19, text too long), /sendgift (a sendgiftres reply naming the gift and whom
 * it went to, a gift_broadcast and the channel's consume rank, top_consumes: the gifts each sender
 * has given, most first, to the channel), /sendflower (a flower_broadcast to the channel) and
 * /leave (the others get the new user count); a request without the session's uid and cookie
 * gets no answer. Every request is logged.
 */
public final class StandInGateway {

    /** One request as the client sent it. */
    public static final class Request {
        public final String path;
        public final Map<String, String> params;

        Request(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        @Override
        public String toString() {
            return path + " " + params;
        }
    }

    private final class Session {
        final Socket socket;
        String uid;
        String cookie;
        String channel;
        String nick;

        Session(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(String json) throws IOException {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            String head = "HTTP/1.0 200 OK\r\nContent-Type: text/plain\r\nContent-Length: " + body.length + "\r\n\r\n";
            OutputStream out = socket.getOutputStream();
            out.write(head.getBytes(StandardCharsets.UTF_8));
            out.write(body);
            out.flush();
        }
    }

    private final ServerSocket server;
    private final List<Session> sessions = new ArrayList<>();
    private final List<Request> requests = new ArrayList<>();
    /** Per channel, the gifts each sender (by nick) has given. */
    private final Map<String, Map<String, Integer>> consumes = new LinkedHashMap<>();
    private volatile String hlsUrl;
    private volatile String giftConfigUrl;
    private volatile String singerUid;
    private volatile String singerNick;
    private volatile String singerPhoto;
    private volatile boolean running = true;

    private StandInGateway() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptLoop, "stand-in-gateway");
        accept.setDaemon(true);
        accept.start();
    }

    public static StandInGateway start() throws IOException {
        return new StandInGateway();
    }

    public String host() {
        return "127.0.0.1";
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The stream URL pushed (as "hls") to a client that joins a channel; none when null. */
    public void setHlsUrl(String url) {
        hlsUrl = url;
    }

    /** The url of the gift config XML pushed (as "gift_config") to a client that joins; none when null. */
    public void setGiftConfigUrl(String url) {
        giftConfigUrl = url;
    }

    /** The singer on the first mic of every channel (pushed as "maixu" on join), its nick and photo. */
    public void setSinger(String uid, String nick, String photoUrl) {
        singerUid = uid;
        singerNick = nick;
        singerPhoto = photoUrl;
    }

    public synchronized List<Request> requests() {
        return Collections.unmodifiableList(new ArrayList<>(requests));
    }

    public synchronized List<Request> requests(String path) {
        List<Request> out = new ArrayList<>();
        for (Request r : requests) {
            if (r.path.equals(path)) {
                out.add(r);
            }
        }
        return out;
    }

    public void stop() {
        running = false;
        try {
            server.close();
        } catch (IOException ignored) {
        }
        synchronized (this) {
            for (Session s : sessions) {
                try {
                    s.socket.close();
                } catch (IOException ignored) {
                }
            }
            sessions.clear();
        }
    }

    private void acceptLoop() {
        while (running) {
            try {
                final Session session = new Session(server.accept());
                synchronized (this) {
                    sessions.add(session);
                }
                Thread t = new Thread(() -> readLoop(session), "stand-in-gateway-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c == -1 && line.size() == 0) {
            return null;
        }
        return new String(line.toByteArray(), StandardCharsets.UTF_8);
    }

    private void readLoop(Session session) {
        try {
            InputStream in = session.socket.getInputStream();
            String first;
            while ((first = readLine(in)) != null) {
                if (first.isEmpty()) {
                    continue;
                }
                String[] parts = first.split(" ");
                String path = parts.length > 1 ? parts[1] : "";
                int length = 0;
                String header;
                while ((header = readLine(in)) != null && !header.isEmpty()) {
                    int colon = header.indexOf(':');
                    if (colon > 0 && header.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                        length = Integer.parseInt(header.substring(colon + 1).trim());
                    }
                }
                byte[] body = new byte[length];
                int read = 0;
                while (read < length) {
                    int n = in.read(body, read, length - read);
                    if (n < 0) {
                        return;
                    }
                    read += n;
                }
                Map<String, String> params = new LinkedHashMap<>();
                for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        params.put(pair.substring(0, eq), pair.substring(eq + 1));
                    }
                }
                synchronized (this) {
                    requests.add(new Request(path, params));
                }
                handle(session, path, params);
            }
        } catch (IOException ignored) {
        } finally {
            synchronized (this) {
                sessions.remove(session);
            }
        }
    }

    private static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : String.valueOf(s).toCharArray()) {
            if (c == '"' || c == '\\') {
                out.append('\\');
            }
            out.append(c);
        }
        return out.append('"').toString();
    }

    private void handle(Session session, String path, Map<String, String> p) throws IOException {
        if (path.equals("/tianlailogin")) {
            String uid = p.get("tluid");
            boolean ok = p.get("tltoken") != null && !p.get("tltoken").isEmpty() && uid != null && uid.matches("\\d+");
            if (ok) {
                session.uid = uid;
                session.cookie = UUID.randomUUID().toString().replace("-", "");
                session.send("{\"response\":\"login\",\"result\":0,\"uid\":" + quote(uid) + ",\"cookie\":"
                        + quote(session.cookie) + ",\"seed\":" + quote(Long.toHexString(System.nanoTime())) + "}");
            } else {
                session.send("{\"response\":\"login\",\"result\":1}");
            }
            return;
        }
        if (session.uid == null || !session.uid.equals(p.get("uid")) || !session.cookie.equals(p.get("cookie"))) {
            return;
        }
        switch (path) {
            case "/keepalive":
                session.send("{\"response\":\"keepalive\",\"ts\":" + quote(p.get("ts")) + "}");
                break;
            case "/join":
                session.channel = p.get("topsid") + "/" + p.get("subsid");
                session.send("{\"response\":\"join\",\"top_sid\":" + quote(p.get("topsid")) + ",\"sub_sid\":" + quote(p.get("subsid")) + "}");
                broadcast(session.channel, userCount(session.channel));
                if (singerUid != null) {
                    session.send("{\"response\":\"maixu\",\"mplist\":[" + quote(singerUid) + "]}");
                }
                if (giftConfigUrl != null) {
                    session.send("{\"response\":\"gift_config\",\"xmlurl\":" + quote(giftConfigUrl) + "}");
                }
                if (hlsUrl != null) {
                    session.send("{\"response\":\"hls\",\"url\":" + quote(hlsUrl) + "}");
                }
                break;
            case "/get_room_name":
                if (session.channel != null) {
                    session.send("{\"response\":\"room_name\",\"name\":" + quote(session.channel) + "}");
                }
                break;
            case "/change_nick_name":
                session.nick = p.get("nick");
                break;
            case "/getnicks":
                for (String uid : String.valueOf(p.get("uids")).split(",")) {
                    String nick = nickOf(uid);
                    if (nick != null) {
                        session.send("{\"response\":\"user_info\",\"uid\":" + quote(uid) + ",\"nick\":" + quote(nick)
                                + ",\"gender\":\"0\",\"sign\":\"\",\"yyid\":" + quote(uid) + "}");
                    }
                }
                break;
            case "/getphoto":
                if (singerPhoto != null && p.get("get_uid") != null && p.get("get_uid").equals(singerUid)) {
                    session.send("{\"response\":\"getphoto\",\"logo_type\":\"5\",\"logo_info\":" + quote(singerPhoto) + "}");
                }
                break;
            case "/leave":
                String left = session.channel;
                session.channel = null;
                broadcast(left, userCount(left));
                break;
            case "/sendflower":
                broadcast(session.channel, "{\"response\":\"flower_broadcast\",\"flowers\":[{\"from_uid\":" + quote(session.uid)
                        + ",\"from_name\":" + quote(p.get("from_name")) + ",\"to_uid\":" + quote(p.get("to_uid")) + ",\"to_name\":"
                        + quote(p.get("to_name")) + ",\"flw_num\":" + quote(p.get("flw_num")) + ",\"times\":\"1\"}]}");
                break;
            case "/chat":
                if (String.valueOf(p.get("chat_msg")).length() > 100) {
                    session.send("{\"response\":\"chat_except\",\"reason\":\"19\",\"top_sid\":\"\",\"sub_sid\":\"\"}");
                    break;
                }
                broadcast(session.channel, "{\"response\":\"chat\",\"chat_msg\":" + quote(p.get("chat_msg")) + ",\"nick\":"
                        + quote(p.get("nick")) + ",\"font\":\"\",\"size\":0,\"gender\":0,\"roler\":0,\"yyid\":" + quote(session.uid) + "}");
                break;
            case "/sendgift":
                if (session.channel == null) {
                    session.send("{\"response\":\"sendgiftres\",\"result\":2}");
                    break;
                }
                session.send("{\"response\":\"sendgiftres\",\"result\":0,\"to_uid\":" + quote(p.get("to_uid")) + ",\"to_name\":"
                        + quote(p.get("to_name")) + ",\"gift_type\":" + quote(p.get("gift_type")) + ",\"gift_num\":" + quote(p.get("gift_num")) + "}");
                broadcast(session.channel, "{\"response\":\"gift_broadcast\",\"gifts\":[{\"from_uid\":" + quote(session.uid) + ",\"from_name\":"
                        + quote(p.get("from_name")) + ",\"to_uid\":" + quote(p.get("to_uid")) + ",\"to_name\":" + quote(p.get("to_name"))
                        + ",\"to_yy_id\":" + quote(p.get("to_uid")) + ",\"gift_type\":" + quote(p.get("gift_type")) + ",\"gift_num\":"
                        + quote(p.get("gift_num")) + ",\"qin_mi_du_add\":0}]}");
                broadcast(session.channel, topConsumes(session.channel, p.get("from_name"), Integer.parseInt(p.get("gift_num"))));
                break;
            default:
                break;
        }
    }

    private String nickOf(String uid) {
        if (uid.equals(singerUid)) {
            return singerNick;
        }
        synchronized (this) {
            for (Session s : sessions) {
                if (uid.equals(s.uid)) {
                    return s.nick;
                }
            }
        }
        return null;
    }

    private synchronized String topConsumes(String channel, String nick, int gifts) {
        Map<String, Integer> totals = consumes.get(channel);
        if (totals == null) {
            totals = new LinkedHashMap<>();
            consumes.put(channel, totals);
        }
        totals.put(nick, (totals.containsKey(nick) ? totals.get(nick) : 0) + gifts);
        List<Map.Entry<String, Integer>> rank = new ArrayList<>(totals.entrySet());
        rank.sort((a, b) -> b.getValue() - a.getValue());
        StringBuilder json = new StringBuilder("{\"response\":\"top_consumes\",\"consumes\":[");
        for (int i = 0; i < rank.size(); i++) {
            json.append(i > 0 ? "," : "").append("{\"nick\":").append(quote(rank.get(i).getKey()))
                    .append(",\"grade\":0,\"identity\":0,\"consume_total\":").append(quote("" + rank.get(i).getValue())).append("}");
        }
        return json.append("]}").toString();
    }

    private String userCount(String channel) {
        int count = 0;
        synchronized (this) {
            for (Session s : sessions) {
                if (channel != null && channel.equals(s.channel)) {
                    count++;
                }
            }
        }
        return "{\"response\":\"user_count\",\"count\":" + count + "}";
    }

    private void broadcast(String channel, String json) throws IOException {
        if (channel == null) {
            return;
        }
        List<Session> members;
        synchronized (this) {
            members = new ArrayList<>(sessions);
        }
        for (Session s : members) {
            if (channel.equals(s.channel)) {
                s.send(json);
            }
        }
    }
}
