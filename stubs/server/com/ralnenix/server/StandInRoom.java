package com.ralnenix.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the KRoom room server (the host and port that entryRoom.action hands out, spoken to
 * by the native libKRoom). A plain in-process room: it is registered under "host:port", takes
 * logins for its room id with a non-empty session, keeps the members, the singer queue and every
 * line said, and delivers each event to the members' {@link Member} connections (the shadow of
 * RoomProxyEngine turns them into RoomProxyCallBack calls).
 */
public final class StandInRoom {

    /** One client connection as the room server sees it. */
    public interface Member {
        void onLogin(int result);
        void onSystem(int index, String text);
        void onChat(int userId, String nick, String to, String icon, int role, String text);
        void onWhisper(int userId, String nick, String to, String text);
        void onGift(int giftId, String from, int fromId, String to, int toId, int count);
        void onList(int type, String json);
        void onCount(int n);
    }

    private static final Map<String, StandInRoom> rooms = new HashMap<>();

    public final String host;
    public final int port;
    public final int roomId;
    private final Map<Integer, Member> members = new LinkedHashMap<>();
    private final Map<Integer, String> nicks = new HashMap<>();
    private final List<Integer> queue = new ArrayList<>();
    private final List<String> said = new ArrayList<>();
    private int creatorId;

    private StandInRoom(String host, int port, int roomId) {
        this.host = host;
        this.port = port;
        this.roomId = roomId;
    }

    /** Opens room roomId at host:port (the address the room's entryRoom data names). */
    public static synchronized StandInRoom start(String host, int port, int roomId) {
        StandInRoom room = new StandInRoom(host, port, roomId);
        rooms.put(host + ":" + port, room);
        return room;
    }

    /** The room listening at host:port, or null (a connect to nowhere). */
    public static synchronized StandInRoom at(String host, int port) {
        return rooms.get(host + ":" + port);
    }

    public synchronized void stop() {
        rooms.remove(host + ":" + port);
        members.clear();
    }

    public synchronized void setCreator(int userId) {
        creatorId = userId;
    }

    /** Logs a user in; 2 is success, 3 a wrong room or an empty session. */
    public synchronized int login(String session, int userId, int room, Member member) {
        if (room != roomId || session == null || session.isEmpty()) {
            member.onLogin(3);
            return 3;
        }
        members.put(userId, member);
        member.onLogin(2);
        for (Member m : members.values()) {
            m.onSystem(0, "user " + userId + " entered the room");
            m.onCount(members.size());
        }
        return 2;
    }

    public synchronized void logout(int userId) {
        if (members.remove(userId) != null) {
            queue.remove(Integer.valueOf(userId));
            for (Member m : members.values()) {
                m.onCount(members.size());
            }
        }
    }

    public synchronized boolean isMember(int userId) {
        return members.containsKey(userId);
    }

    /** Public line (to is the @ target or empty). */
    public synchronized int chat(int userId, String nick, String icon, String to, String text) {
        if (!members.containsKey(userId)) {
            return -1;
        }
        nicks.put(userId, nick);
        said.add(text);
        for (Member m : members.values()) {
            m.onChat(userId, nick, to, icon, userId == creatorId ? 2 : 0, text);
        }
        return 0;
    }

    /** Whisper: the sender and the target (by id) get it; an unknown target gets an error line. */
    public synchronized int whisper(int userId, String nick, int toId, String toNick, String text) {
        Member target = members.get(toId);
        Member sender = members.get(userId);
        if (sender == null) {
            return -1;
        }
        if (target == null) {
            sender.onSystem(101, toNick + " is not in the room");
            return -1;
        }
        said.add(text);
        sender.onWhisper(userId, nick, toNick, text);
        if (target != sender) {
            target.onWhisper(userId, nick, toNick, text);
        }
        return 0;
    }

    public synchronized int gift(int userId, int giftId, int toId, int count) {
        if (!members.containsKey(userId)) {
            return -1;
        }
        String from = nicks.containsKey(userId) ? nicks.get(userId) : String.valueOf(userId);
        String to = nicks.containsKey(toId) ? nicks.get(toId) : String.valueOf(toId);
        for (Member m : members.values()) {
            m.onGift(giftId, from, userId, to, toId, count);
        }
        return 0;
    }

    public synchronized void orderSing(int userId) {
        if (members.containsKey(userId) && !queue.contains(userId)) {
            queue.add(userId);
        }
        sendMaiList(userId);
    }

    public synchronized void removeSing(int userId) {
        queue.remove(Integer.valueOf(userId));
    }

    public synchronized void sendUserList(int userId) {
        Member m = members.get(userId);
        if (m != null) {
            StringBuilder ids = new StringBuilder("{\"result\":1,\"roomUserInfoList\":[");
            int i = 0;
            for (Integer id : members.keySet()) {
                ids.append(i++ == 0 ? "" : ",").append("{\"userid\":").append(id).append("}");
            }
            m.onList(100, ids.append("]}").toString());
        }
    }

    public synchronized void sendMaiList(int userId) {
        Member m = members.get(userId);
        if (m != null) {
            StringBuilder ids = new StringBuilder("{\"result\":1,\"maiListInfo\":[");
            for (int i = 0; i < queue.size(); i++) {
                ids.append(i == 0 ? "" : ",").append("{\"userid\":").append(queue.get(i)).append(",\"maiId\":").append(i + 1).append("}");
            }
            m.onList(101, ids.append("]}").toString());
        }
    }

    public synchronized int singerId() {
        return queue.isEmpty() ? 0 : queue.get(0);
    }

    public synchronized int[] micList() {
        int[] out = new int[queue.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = queue.get(i);
        }
        return out;
    }

    /** Every line said in the room, in order. */
    public synchronized List<String> said() {
        return Collections.unmodifiableList(new ArrayList<>(said));
    }
}
