// Part of the stand-in for the app's gateway server: the endpoints of
// com.zennomex.messages.net.ApiService the message screens call (message groups per user and
// tenant with read flags, channels and subscriptions, do-not-disturb, the collection list, chat
// rooms, the older search screen). Groups and channels are the Store's; collections are the IM
// store's (ImApi collects and creates group chats) plus some seeded here; the read flags, mutes,
// channel messages and rooms are this part's own, seeded from standin-seed-messages.json.
package com.zennomex.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class MessagesApi {

    static class ChannelMessage {
        String messageId;
        String title;
        String summary;
        String content;
        String creationDate;
        String redirectUrl;
    }

    static class Room {
        String roomId;
        long tenantId;
        String roomName;
        String roomIcon;
        List<Long> memberIds = new ArrayList<>();
        List<Map<String, Object>> messages = new ArrayList<>();
    }

    static class Seed {
        Map<String, List<ChannelMessage>> channelMessages = new HashMap<>();
        List<ImStore.Collected> collections = new ArrayList<>();
        List<Room> rooms = new ArrayList<>();
    }

    private final Store store;
    private final Seed seed;
    /** userId -> groupId or channelId -> id of the last message read */
    private final Map<Long, Map<String, Long>> readFlags = new HashMap<>();
    /** userId -> muted group ids */
    private final Map<Long, Set<String>> muted = new HashMap<>();

    MessagesApi(Store store) {
        this.store = store;
        InputStream in = MessagesApi.class.getResourceAsStream("/standin-seed-messages.json");
        seed = StandInServer.GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
    }

    void register(Router r) {
        r.get("hipsmsg/v1/appMessages/user/group", this::groups);
        r.get("smbl/v1/{organizationId}/message/group", this::messages);
        r.post("smbl/v1/{organizationId}/message-read-flag", this::readFlag);
        r.get("smbl/v1/{organizationId}/message-channel", this::channels);
        r.post("smbl/v1/{organizationId}/message-channel/subscribe", this::subscribe);
        r.delete("smbl/v1/{organizationId}/message-channel/unsubscribe", this::unsubscribe);
        r.post("hipsmsg/v1/push/setting/dnd", this::dnd);
        r.get("smbl/v1/chat-online/room/display-flag", this::roomFlag);
        r.get("smbl/v1/chat-online/room/list", this::rooms);
        r.get("hipsmsg/v1/message/group/self/me", this::searchGroups);
        r.get("hipsmsg/v1/im/groups/search", this::searchChats);
        r.post("hipsmsg/v1/im/histories/main", this::searchHistory);
        r.get("hipsmsg/v1/im/message_collect", this::collections);
        r.delete("hipsmsg/v1/im/message_collect", this::unCollect);
    }

    // ---------------------------------------------------------------- message groups

    /**
     * GET hipsmsg/v1/appMessages/user/group?onlyUnread=true: the user's tenant (primary) and the
     * platform tenant, each with its groups, their unread counts (after the user's read flag),
     * latest message and mute. Every group is listed, so counts a user has read drop to 0.
     */
    private synchronized Reply groups(Call call) {
        Map<Long, Map<String, Object>> tenants = new LinkedHashMap<>();
        tenants.put(call.user.tenantId, null);
        List<Map<String, Object>> result = new ArrayList<>();
        synchronized (store) {
            for (Store.MessageGroup g : store.messageGroups) {
                if (g.tenantId != call.user.tenantId && g.tenantId != 0) {
                    continue;
                }
                Map<String, Object> tenant = tenants.get(g.tenantId);
                if (tenant == null) {
                    Store.Tenant t = store.tenant(g.tenantId);
                    tenant = Reply.map("tenantId", String.valueOf(g.tenantId), "tenantName", t == null ? null : t.tenantName,
                            "orgLogoUrl", t == null ? null : t.logo, "primaryTenant", g.tenantId == call.user.tenantId,
                            "groups", new ArrayList<Map<String, Object>>());
                    tenants.put(g.tenantId, tenant);
                    result.add(tenant);
                }
                Store.Message latest = null;
                for (Store.Message m : g.messages) {
                    if (latest == null || id(m.messageId) > id(latest.messageId)) {
                        latest = m;
                    }
                }
                long read = lastRead(call.user.id, g.groupId);
                int unread = 0;
                for (Store.Message m : g.messages) {
                    if (id(m.messageId) > read) {
                        unread++;
                    }
                }
                Map<String, Object> group = Reply.map("id", id(g.groupId), "groupId", g.groupId, "groupCode", g.groupCode,
                        "groupName", g.groupName, "groupIconUrl", g.groupIconUrl, "tenantId", String.valueOf(g.tenantId),
                        "unreadMessageCount", unread, "lastReadMessageId", read == 0 ? null : String.valueOf(read),
                        "dnd", mutes(call.user.id).contains(g.groupId), "status", 0,
                        "latestMessage", latest == null ? null : Reply.map("messageId", latest.messageId,
                                "messageTypeCode", latest.messageTypeCode, "title", latest.title, "summary", latest.summary,
                                "content", latest.content, "creationDate", latest.creationDate, "preview", false));
                ((List<Map<String, Object>>) tenant.get("groups")).add(group);
            }
        }
        return Reply.json(result);
    }

    /**
     * GET smbl/v1/{organizationId}/message/group?groupId&page&size&messageType: one page of a
     * group's or a channel's messages, newest first, as both "content" (the paged notice list) and
     * "messages" (the channel search).
     */
    private synchronized Reply messages(Call call) {
        String groupId = call.require("groupId");
        int page = intParam(call, "page", 0);
        int size = intParam(call, "size", 10);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Object m : messagesOf(groupId, call.user)) {
            all.add(toMessage(m));
        }
        all.sort((a, b) -> Long.compare(id((String) b.get("messageId")), id((String) a.get("messageId"))));
        List<Map<String, Object>> content = all.subList(Math.min(page * size, all.size()), Math.min((page + 1) * size, all.size()));
        return Reply.ok("content", content, "messages", content, "number", page, "size", size,
                "totalElements", all.size(), "totalPages", (all.size() + size - 1) / size);
    }

    /** The messages of the group or channel with this id that the user may read; 404 if none. */
    private List<Object> messagesOf(String groupId, Store.User user) {
        synchronized (store) {
            for (Store.MessageGroup g : store.messageGroups) {
                if (g.groupId.equals(groupId) && (g.tenantId == user.tenantId || g.tenantId == 0)) {
                    return new ArrayList<>(g.messages);
                }
            }
            for (Store.Channel c : store.channels) {
                if (c.channelId.equals(groupId) && c.tenantId == user.tenantId) {
                    List<ChannelMessage> list = seed.channelMessages.get(groupId);
                    return list == null ? new ArrayList<>() : new ArrayList<>(list);
                }
            }
        }
        throw new ApiError(404, "standin.group.notFound", "No such message group");
    }

    private static Map<String, Object> toMessage(Object o) {
        if (o instanceof Store.Message) {
            Store.Message m = (Store.Message) o;
            return Reply.map("messageId", m.messageId, "title", m.title, "summary", m.summary, "content", m.content,
                    "creationDate", m.creationDate, "redirectUrl", null);
        }
        ChannelMessage m = (ChannelMessage) o;
        return Reply.map("messageId", m.messageId, "title", m.title, "summary", m.summary, "content", m.content,
                "creationDate", m.creationDate, "redirectUrl", m.redirectUrl);
    }

    /** POST smbl/v1/{organizationId}/message-read-flag [{groupId, lastReadMessageId}] */
    private synchronized Reply readFlag(Call call) {
        JsonArray flags;
        try {
            flags = JsonParser.parseString(call.body).getAsJsonArray();
        } catch (RuntimeException e) {
            throw ApiError.badRequest("standin.body.invalid", "The request body is not a JSON array");
        }
        for (JsonElement e : flags) {
            JsonObject flag = e.getAsJsonObject();
            String groupId = string(flag, "groupId");
            String last = string(flag, "lastReadMessageId");
            if (groupId == null || last == null) {
                throw ApiError.badRequest("standin.param.missing", "Missing groupId or lastReadMessageId");
            }
            messagesOf(groupId, call.user);
            Map<String, Long> mine = readFlags.computeIfAbsent(call.user.id, k -> new HashMap<>());
            mine.put(groupId, Math.max(id(last), lastRead(call.user.id, groupId)));
        }
        return Reply.ok();
    }

    /** The id of the last message this user read in a group or channel (0 = none). */
    private long lastRead(long userId, String groupId) {
        Map<String, Long> mine = readFlags.get(userId);
        Long read = mine == null ? null : mine.get(groupId);
        return read == null ? 0 : read;
    }

    /** POST hipsmsg/v1/push/setting/dnd {groupId, dnd} echoes the setting. */
    private synchronized Reply dnd(Call call) {
        String groupId = call.requireJson("groupId");
        boolean dnd = call.json().has("dnd") && call.json().get("dnd").getAsBoolean();
        messagesOf(groupId, call.user);
        if (dnd) {
            mutes(call.user.id).add(groupId);
        } else {
            mutes(call.user.id).remove(groupId);
        }
        return Reply.ok("groupId", groupId, "dnd", dnd);
    }

    private Set<String> mutes(long userId) {
        return muted.computeIfAbsent(userId, k -> new HashSet<>());
    }

    // ---------------------------------------------------------------- channels

    /**
     * GET smbl/v1/{organizationId}/message-channel[?subscribeFlag=1]: the tenant's enabled
     * channels with this user's subscription (a must-subscribe channel always counts), unread
     * count and last message; subscribeFlag=1 keeps only the subscribed ones.
     */
    private synchronized Reply channels(Call call) {
        long tenantId = tenant(call);
        boolean onlySubscribed = "1".equals(call.param("subscribeFlag"));
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (store) {
            for (Store.Channel c : store.channels) {
                if (c.tenantId != tenantId || c.enabledFlag != 1) {
                    continue;
                }
                boolean subscribed = c.mustSubscribeFlag == 1 || c.subscriberIds.contains(call.user.id);
                if (onlySubscribed && !subscribed) {
                    continue;
                }
                List<ChannelMessage> messages = seed.channelMessages.getOrDefault(c.channelId, new ArrayList<>());
                ChannelMessage last = null;
                int unread = 0;
                long read = lastRead(call.user.id, c.channelId);
                for (ChannelMessage m : messages) {
                    if (last == null || id(m.messageId) > id(last.messageId)) {
                        last = m;
                    }
                    if (id(m.messageId) > read) {
                        unread++;
                    }
                }
                list.add(Reply.map("channelId", c.channelId, "tenantId", c.tenantId, "channelCode", c.channelCode,
                        "channelName", c.channelName, "channelIcon", c.channelIcon, "mustSubscribeFlag", c.mustSubscribeFlag,
                        "enabledFlag", c.enabledFlag, "subscribeFlag", subscribed ? 1 : 0,
                        "unreadMessageCount", subscribed ? unread : 0,
                        "lastMessageId", last == null ? null : last.messageId,
                        "lastMessageTitle", last == null ? null : last.title,
                        "lastMessageContent", last == null ? null : last.summary,
                        "lastMessageDate", last == null ? null : last.creationDate));
            }
        }
        return Reply.json(list);
    }

    /** POST smbl/v1/{organizationId}/message-channel/subscribe with the channel (channelId). */
    private Reply subscribe(Call call) {
        Store.Channel c = channel(call);
        synchronized (store) {
            if (!c.subscriberIds.contains(call.user.id)) {
                c.subscriberIds.add(call.user.id);
            }
        }
        return Reply.ok();
    }

    /** DELETE smbl/v1/{organizationId}/message-channel/unsubscribe: refused for must-subscribe. */
    private Reply unsubscribe(Call call) {
        Store.Channel c = channel(call);
        if (c.mustSubscribeFlag == 1) {
            throw ApiError.badRequest("smbl.channel.mustSubscribe", "This channel can't be unsubscribed");
        }
        synchronized (store) {
            c.subscriberIds.remove(call.user.id);
        }
        return Reply.ok();
    }

    private Store.Channel channel(Call call) {
        String channelId = call.requireJson("channelId");
        long tenantId = tenant(call);
        synchronized (store) {
            for (Store.Channel c : store.channels) {
                if (c.channelId.equals(channelId) && c.tenantId == tenantId) {
                    return c;
                }
            }
        }
        throw new ApiError(404, "standin.channel.notFound", "No such channel");
    }

    private static long tenant(Call call) {
        try {
            return Long.parseLong(call.var("organizationId"));
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("standin.param.invalid", "organizationId must be a number");
        }
    }

    // ---------------------------------------------------------------- chat rooms

    /** GET smbl/v1/chat-online/room/display-flag: true when the user is in a room. */
    private synchronized Reply roomFlag(Call call) {
        return Reply.json(!roomsOf(call.user).isEmpty());
    }

    /** GET smbl/v1/chat-online/room/list: the user's rooms with their last message. */
    private synchronized Reply rooms(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Room room : roomsOf(call.user)) {
            Map<String, Object> last = room.messages.isEmpty() ? null : room.messages.get(room.messages.size() - 1);
            list.add(Reply.map("roomId", room.roomId, "roomName", room.roomName, "roomIcon", room.roomIcon,
                    "unreadMsgNum", room.messages.size(), "userTenantId", String.valueOf(room.tenantId), "topFlag", 0,
                    "lastMessage", last));
        }
        return Reply.json(list);
    }

    private List<Room> roomsOf(Store.User user) {
        List<Room> list = new ArrayList<>();
        for (Room room : seed.rooms) {
            if (room.memberIds.contains(user.id)) {
                list.add(room);
            }
        }
        return list;
    }


    // ---------------------------------------------------------------- collections

    /** GET hipsmsg/v1/im/message_collect?type&page&size&platform: the user's, newest first. */
    private Reply collections(Call call) {
        String type = call.param("type");
        int page = intParam(call, "page", 0);
        int size = intParam(call, "size", 20);
        List<ImStore.Collected> mine = new ArrayList<>();
        List<ImStore.Collected> all = new ArrayList<>();
        synchronized (store.im) {
            all.addAll(store.im.collections);
        }
        synchronized (this) {
            all.addAll(seed.collections);
        }
        for (ImStore.Collected c : all) {
            if (String.valueOf(call.user.id).equals(c.userId) && (type == null || type.equals(c.messageType))) {
                mine.add(c);
            }
        }
        mine.sort((a, b) -> Long.compare(b.sendTimeStamp, a.sendTimeStamp));
        return Reply.json(mine.subList(Math.min(page * size, mine.size()), Math.min((page + 1) * size, mine.size())));
    }

    /** DELETE hipsmsg/v1/im/message_collect?collectMessageId: 204, or 404 when not collected. */
    private Reply unCollect(Call call) {
        String id = call.require("collectMessageId");
        boolean removed;
        synchronized (store.im) {
            removed = store.im.collections.removeIf(c -> c.id.equals(id) && String.valueOf(call.user.id).equals(c.userId));
        }
        synchronized (this) {
            removed |= seed.collections.removeIf(c -> c.id.equals(id) && String.valueOf(call.user.id).equals(c.userId));
        }
        if (!removed) {
            throw new ApiError(404, "standin.collection.notFound", "This message is not in your collection");
        }
        return Reply.noContent();
    }

    // ---------------------------------------------------------------- search (older search screen)

    /** GET hipsmsg/v1/message/group/self/me?param: the user's message groups named like param. */
    private Reply searchGroups(Call call) {
        String key = call.param("param") == null ? "" : call.param("param").toLowerCase();
        Map<String, List<Map<String, Object>>> byTenant = new LinkedHashMap<>();
        synchronized (store) {
            for (Store.MessageGroup g : store.messageGroups) {
                if ((g.tenantId == call.user.tenantId || g.tenantId == 0) && g.groupName.toLowerCase().contains(key)) {
                    Store.Tenant t = store.tenant(g.tenantId);
                    byTenant.computeIfAbsent(t == null ? String.valueOf(g.tenantId) : t.tenantName, k -> new ArrayList<>())
                            .add(Reply.map("id", id(g.groupId), "groupId", g.groupId, "groupCode", g.groupCode,
                                    "groupName", g.groupName, "groupIconUrl", g.groupIconUrl, "tenantId", String.valueOf(g.tenantId)));
                }
            }
        }
        return Reply.json(byTenant);
    }

    /** GET hipsmsg/v1/im/groups/search?param&page&size: the user's group chats named like param. */
    private Reply searchChats(Call call) {
        String key = call.param("param") == null ? "" : call.param("param").toLowerCase();
        String me = String.valueOf(call.user.id);
        List<Map<String, Object>> hits = new ArrayList<>();
        synchronized (store.im) {
            for (ImStore.Group g : store.im.groups) {
                if (g.members.contains(me) && g.name != null && g.name.toLowerCase().contains(key)) {
                    List<Map<String, Object>> users = new ArrayList<>();
                    for (String member : g.members) {
                        Store.User u = store.im.userById(member);
                        users.add(Reply.map("realName", u == null ? member : u.realName));
                    }
                    hits.add(Reply.map("id", g.id, "name", g.name, "avatar", g.avatar, "organizationId", g.organizationId,
                            "users", users));
                }
            }
        }
        return Reply.json(page(call, hits));
    }

    /**
     * POST hipsmsg/v1/im/histories/main?param&page&size: per conversation of the user, the text
     * messages containing param: their count, the newest one and its time.
     */
    private Reply searchHistory(Call call) {
        String key = call.param("param") == null ? "" : call.param("param").toLowerCase();
        String me = String.valueOf(call.user.id);
        Map<String, Map<String, Object>> hits = new LinkedHashMap<>();
        synchronized (store.im) {
            for (ImStore.Relayed m : store.im.messages) {
                String text = text(m);
                boolean group = "GROUP".equals(m.type);
                ImStore.Group g = group ? store.im.group(m.targetId) : null;
                boolean mine = group ? g != null && g.members.contains(me) : me.equals(m.senderUserId) || me.equals(m.targetId);
                if (m.recalled || text == null || !mine || !text.toLowerCase().contains(key)) {
                    continue;
                }
                String peer = group ? m.targetId : me.equals(m.senderUserId) ? m.targetId : m.senderUserId;
                Map<String, Object> hit = hits.get(peer);
                if (hit == null) {
                    Store.User u = group ? null : store.im.userById(peer);
                    hit = Reply.map("type", m.type, "fromId", m.senderUserId, "toId", m.targetId,
                            "name", group ? g.name : u == null ? peer : u.realName, "count", 0);
                    hits.put(peer, hit);
                }
                hit.put("count", (Integer) hit.get("count") + 1);
                hit.put("latestMessage", text);
                hit.put("imTimeStamp", m.sentTime);
            }
        }
        return Reply.json(page(call, new ArrayList<>(hits.values())));
    }

    private static String text(ImStore.Relayed m) {
        if (!"RC:TxtMsg".equals(m.objectName)) {
            return null;
        }
        JsonElement content = JsonParser.parseString(m.content).getAsJsonObject().get("content");
        return content == null ? null : content.getAsString();
    }

    private static <T> List<T> page(Call call, List<T> all) {
        int page = intParam(call, "page", 0);
        int size = intParam(call, "size", 20);
        return all.subList(Math.min(page * size, all.size()), Math.min((page + 1) * size, all.size()));
    }

    // ---------------------------------------------------------------- helpers

    private static int intParam(Call call, String name, int fallback) {
        String value = call.param(name);
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("standin.param.invalid", name + " must be a number");
        }
    }

    private static long id(String messageId) {
        try {
            return messageId == null ? 0 : Long.parseLong(messageId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
