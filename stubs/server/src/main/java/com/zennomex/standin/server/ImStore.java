// Stand-in for the data behind the app's IM (RongCloud's servers and the gateway's hipsmsg group
// service, which can't be had): groups, the messages relayed between users, what each connected
// client is still to fetch, and collected messages. Groups are seeded from
// standin-seed-im-core.json. ImApi serves it; other IM endpoints (group management, histories)
// extend the same data.
package com.zennomex.standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The IM data. Conversation types are RongCloud's names ("PRIVATE", "GROUP", "SYSTEM"); user ids
 * are Store.User ids as strings. A message is delivered to a user's current session, or kept for
 * the next one while the user is not connected.
 */
public final class ImStore {
    public static class Group {
        public String id;
        public String name;
        public String avatar;
        public String organizationId;
        public String organizationName;
        /** user id of the owner */
        public String createdBy;
        public boolean openInvite;
        public boolean canNewMemberFindHistory;
        /** the whole group muted (the owner may still speak) */
        public boolean banned;
        public List<String> members = new ArrayList<>();
        public List<String> bannedUserIds = new ArrayList<>();
        /** users who saved the group to their contacts */
        public List<String> savedBy = new ArrayList<>();
        public List<Bulletin> bulletins = new ArrayList<>();
    }

    public static class Bulletin {
        public String id;
        public String content;
        public String userId;
        public String creationDate;
        public List<String> readUsers = new ArrayList<>();
    }

    /** A message as relayed: targetId is the sender's view (the peer or the group). */
    public static class Relayed {
        public String uid;
        public String type;
        public String targetId;
        public String senderUserId;
        public String objectName;
        public String content;
        public long sentTime;
        public boolean recalled;
        /** group read receipts: reader -> time */
        public Map<String, Long> readBy = new LinkedHashMap<>();
    }

    /** A collected message, in the shape of the app's CollectionMessage. */
    public static class Collected {
        public String id;
        public String userId;
        public String messageId;
        public long sendTimeStamp;
        public String messageType;
        public String imMessageContent;
        public String belong = "RC";
        public String userName;
        public String groupName;
    }

    /** A connected client: what is still to fetch, and what it fetched but has not confirmed. */
    private static class Session {
        final String id = UUID.randomUUID().toString();
        final LinkedBlockingQueue<JsonObject> events = new LinkedBlockingQueue<>();
        final List<JsonObject> unconfirmed = new ArrayList<>();

        /** Everything not confirmed, in order, kicks left out. */
        List<JsonObject> takeAll() {
            List<JsonObject> all = new ArrayList<>(unconfirmed);
            unconfirmed.clear();
            events.drainTo(all);
            all.removeIf(e -> "kicked".equals(e.get("event").getAsString()));
            return all;
        }
    }

    private static final Gson GSON = new Gson();

    private final Store store;
    public List<Group> groups = new ArrayList<>();
    public final List<Relayed> messages = new ArrayList<>();
    public final List<Collected> collections = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, List<JsonObject>> offline = new HashMap<>();
    private int nextGroupId = 20001;
    private long nextSeq = 1;

    ImStore(Store store) {
        this.store = store;
        InputStream in = ImStore.class.getResourceAsStream("/standin-seed-im-core.json");
        if (in != null) {
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                ImStore seed = GSON.fromJson(reader, ImStore.class);
                groups = seed.groups;
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public synchronized Group group(String id) {
        for (Group g : groups) {
            if (g.id.equals(id)) {
                return g;
            }
        }
        return null;
    }

    /** A new group owned by owner with these members (owner first). */
    public synchronized Group createGroup(String owner, List<String> members, String name, String organizationId) {
        Group g = new Group();
        g.id = String.valueOf(nextGroupId++);
        g.name = name;
        g.createdBy = owner;
        g.organizationId = organizationId;
        Store.Tenant t = organizationId == null ? null : store.tenant(Long.parseLong(organizationId));
        g.organizationName = t == null ? null : t.tenantName;
        g.members.add(owner);
        for (String m : members) {
            if (!g.members.contains(m)) {
                g.members.add(m);
            }
        }
        groups.add(g);
        return g;
    }

    // ---- connections

    /** A new session for the user; a session the user had is kicked, what it had not fetched moves over. */
    public synchronized String connect(String userId) {
        Session session = new Session();
        Session old = sessions.put(userId, session);
        List<JsonObject> waiting = offline.remove(userId);
        if (waiting != null) {
            session.events.addAll(waiting);
        }
        if (old != null) {
            session.events.addAll(old.takeAll());
            JsonObject kicked = new JsonObject();
            kicked.addProperty("event", "kicked");
            old.events.add(kicked);
        }
        return session.id;
    }

    /** Forgets every session and what waits for users who are away: a test starts afresh. */
    public synchronized void resetSessions() {
        sessions.clear();
        offline.clear();
    }

    public synchronized void disconnect(String sessionId) {
        String userId = userOfSession(sessionId);
        if (userId != null) {
            Session session = sessions.remove(userId);
            offline.computeIfAbsent(userId, k -> new ArrayList<>()).addAll(session.takeAll());
        }
    }

    /** The user of a live session, or null. */
    public synchronized String userOfSession(String sessionId) {
        for (Map.Entry<String, Session> e : sessions.entrySet()) {
            if (e.getValue().id.equals(sessionId)) {
                return e.getKey();
            }
        }
        return null;
    }

    /**
     * Waits up to waitMillis for what the session is to fetch. The client confirms what it took
     * (events up to seq ack) with its next poll; what it took but never confirmed goes to its next
     * session. A replaced or closed session gets its kick.
     */
    List<JsonObject> poll(String sessionId, long ack, long waitMillis) throws InterruptedException {
        Session session = null;
        String userId = null;
        synchronized (this) {
            for (Map.Entry<String, Session> e : sessions.entrySet()) {
                if (e.getValue().id.equals(sessionId)) {
                    session = e.getValue();
                    userId = e.getKey();
                }
            }
            if (session != null) {
                session.unconfirmed.removeIf(e -> e.get("seq").getAsLong() <= ack);
            }
        }
        List<JsonObject> events = new ArrayList<>();
        JsonObject kicked = new JsonObject();
        kicked.addProperty("event", "kicked");
        if (session == null) {
            events.add(kicked);
            return events;
        }
        JsonObject first = session.events.poll(waitMillis, TimeUnit.MILLISECONDS);
        if (first != null) {
            events.add(first);
            session.events.drainTo(events);
        }
        synchronized (this) {
            if (sessions.get(userId) != session) {
                events.removeIf(e -> "kicked".equals(e.get("event").getAsString()));
                for (JsonObject e : events) {
                    deliver(userId, e);
                }
                events.clear();
                events.add(kicked);
                return events;
            }
            session.unconfirmed.addAll(events);
        }
        return events;
    }

    private synchronized void deliver(String userId, JsonObject event) {
        if (!event.has("seq")) {
            event.addProperty("seq", nextSeq++);
        }
        Session session = sessions.get(userId);
        if (session != null) {
            session.events.add(event);
        } else {
            offline.computeIfAbsent(userId, k -> new ArrayList<>()).add(event);
        }
    }

    // ---- messages

    /**
     * Sends a message as fromUserId: to the peer (PRIVATE), to the group's other members (GROUP)
     * or to a user from the system (SYSTEM, fromUserId "__system__"). Throws ImError when the
     * sender is not in the group or is muted.
     */
    public synchronized Relayed send(String fromUserId, String type, String targetId, String objectName, String content) {
        List<String> to = new ArrayList<>();
        if ("GROUP".equals(type)) {
            Group g = group(targetId);
            if (g == null || !g.members.contains(fromUserId)) {
                throw new ImError(22406, "not in group");
            }
            if (g.bannedUserIds.contains(fromUserId) || (g.banned && !fromUserId.equals(g.createdBy))) {
                throw new ImError(22408, "forbidden in group");
            }
            to.addAll(g.members);
            to.remove(fromUserId);
        } else if (!targetId.equals(fromUserId)) {
            to.add(targetId);
        }
        Relayed m = new Relayed();
        m.uid = UUID.randomUUID().toString();
        m.type = type;
        m.targetId = targetId;
        m.senderUserId = fromUserId;
        m.objectName = objectName;
        m.content = content;
        m.sentTime = System.currentTimeMillis();
        messages.add(m);
        for (String userId : to) {
            deliver(userId, messageEvent(m, "GROUP".equals(type) ? targetId : "SYSTEM".equals(type) ? "system" : fromUserId, false));
        }
        return m;
    }

    /** A text message of fromUserId, as another user's client would send it. */
    public Relayed sendText(String fromUserId, String type, String targetId, String text) {
        JsonObject content = new JsonObject();
        content.addProperty("content", text);
        return send(fromUserId, type, targetId, "RC:TxtMsg", content.toString());
    }

    /** A group notice (RC:GrpNtf) to every member, the operator included. */
    public synchronized Relayed notifyGroup(String groupId, String operatorUserId, String operation, String data, String text) {
        Group g = group(groupId);
        JsonObject content = new JsonObject();
        content.addProperty("operatorUserId", operatorUserId);
        content.addProperty("operation", operation);
        content.addProperty("data", data);
        content.addProperty("message", text);
        Relayed m = new Relayed();
        m.uid = UUID.randomUUID().toString();
        m.type = "GROUP";
        m.targetId = groupId;
        m.senderUserId = operatorUserId;
        m.objectName = "RC:GrpNtf";
        m.content = content.toString();
        m.sentTime = System.currentTimeMillis();
        messages.add(m);
        for (String userId : g.members) {
            deliver(userId, messageEvent(m, groupId, false));
        }
        return m;
    }

    public synchronized Relayed message(String uid) {
        for (Relayed m : messages) {
            if (m.uid.equals(uid)) {
                return m;
            }
        }
        return null;
    }

    /** The recipients of a message: the peer, or the group's members but the sender. */
    private List<String> recipients(Relayed m) {
        List<String> to = new ArrayList<>();
        if ("GROUP".equals(m.type)) {
            Group g = group(m.targetId);
            if (g != null) {
                to.addAll(g.members);
            }
            to.remove(m.senderUserId);
        } else if (!m.targetId.equals(m.senderUserId)) {
            to.add(m.targetId);
        }
        return to;
    }

    /** One-to-one read receipt: reader has read what peer sent up to time. */
    public synchronized void readReceipt(String reader, String peer, long time) {
        JsonObject content = new JsonObject();
        content.addProperty("lastMessageSendTime", time);
        Relayed m = new Relayed();
        m.uid = UUID.randomUUID().toString();
        m.type = "PRIVATE";
        m.targetId = peer;
        m.senderUserId = reader;
        m.objectName = "RC:ReadNtf";
        m.content = content.toString();
        m.sentTime = System.currentTimeMillis();
        deliver(peer, messageEvent(m, reader, false));
    }

    /** The sender asks the group's members to confirm they read the message. */
    public synchronized void receiptRequest(String sender, String uid) {
        Relayed m = message(uid);
        if (m == null || !m.senderUserId.equals(sender)) {
            return;
        }
        for (String userId : recipients(m)) {
            JsonObject event = new JsonObject();
            event.addProperty("event", "receiptRequest");
            event.addProperty("type", m.type);
            event.addProperty("targetId", m.targetId);
            event.addProperty("uid", uid);
            deliver(userId, event);
        }
    }

    /** reader has read these group messages; each sender learns who has read it so far. */
    public synchronized void receiptResponse(String reader, List<String> uids) {
        for (String uid : uids) {
            Relayed m = message(uid);
            if (m == null || m.senderUserId.equals(reader)) {
                continue;
            }
            m.readBy.put(reader, System.currentTimeMillis());
            JsonObject users = new JsonObject();
            for (Map.Entry<String, Long> e : m.readBy.entrySet()) {
                users.addProperty(e.getKey(), e.getValue());
            }
            JsonObject event = new JsonObject();
            event.addProperty("event", "receiptResponse");
            event.addProperty("type", m.type);
            event.addProperty("targetId", m.targetId);
            event.addProperty("uid", uid);
            event.add("users", users);
            deliver(m.senderUserId, event);
        }
    }

    /** The sender recalls a message; everyone who got it sees the recall. Returns the recall time. */
    public synchronized long recall(String operator, String uid) {
        Relayed m = message(uid);
        if (m == null || !m.senderUserId.equals(operator)) {
            throw new ImError(33003, "no such message of this user");
        }
        m.recalled = true;
        long time = System.currentTimeMillis();
        for (String userId : recipients(m)) {
            JsonObject event = new JsonObject();
            event.addProperty("event", "recall");
            event.addProperty("uid", uid);
            event.addProperty("operatorId", operator);
            event.addProperty("recallTime", time);
            deliver(userId, event);
        }
        return time;
    }

    private static JsonObject messageEvent(Relayed m, String targetIdForRecipient, boolean receipt) {
        JsonObject message = new JsonObject();
        message.addProperty("uid", m.uid);
        message.addProperty("type", m.type);
        message.addProperty("targetId", targetIdForRecipient);
        message.addProperty("senderUserId", m.senderUserId);
        message.addProperty("objectName", m.objectName);
        message.addProperty("content", m.content);
        message.addProperty("sentTime", m.sentTime);
        message.addProperty("receipt", receipt);
        JsonObject event = new JsonObject();
        event.addProperty("event", "message");
        event.add("message", message);
        return event;
    }

    // ---- collections

    /** Collects a relayed message for user; false when no such message. */
    public synchronized boolean collect(Store.User user, String uid, long sendTimeStamp, String type) {
        Relayed m = message(uid);
        if (m == null) {
            return false;
        }
        for (Collected c : collections) {
            if (c.userId.equals(String.valueOf(user.id)) && c.messageId.equals(uid)) {
                return true;
            }
        }
        Collected c = new Collected();
        c.id = UUID.randomUUID().toString();
        c.userId = String.valueOf(user.id);
        c.messageId = uid;
        c.sendTimeStamp = sendTimeStamp;
        c.messageType = type;
        c.imMessageContent = "RC:TxtMsg".equals(m.objectName)
                ? GSON.fromJson(m.content, JsonObject.class).get("content").getAsString() : m.content;
        Store.User sender = userById(m.senderUserId);
        c.userName = sender == null ? m.senderUserId : sender.realName;
        Group g = "GROUP".equals(m.type) ? group(m.targetId) : null;
        c.groupName = g == null ? null : g.name;
        collections.add(c);
        return true;
    }

    Store.User userById(String id) {
        synchronized (store) {
            for (Store.User u : store.users) {
                if (String.valueOf(u.id).equals(id)) {
                    return u;
                }
            }
        }
        return null;
    }

    /** A RongCloud error: the client reads errorCode. */
    public static final class ImError extends RuntimeException {
        final int errorCode;

        ImError(int errorCode, String message) {
            super(message);
            this.errorCode = errorCode;
        }
    }
}
