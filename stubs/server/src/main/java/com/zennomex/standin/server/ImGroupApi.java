// Part of the stand-in for the app's gateway server: the group endpoints of
// com.zennomex.im.net.ApiService past reading and creating a group, ban status and the latest
// bulletin (ImApi): bans, members joining, leaving and removed, dismissal, rename, avatar and
// options, ownership, saved groups, bulletins, and the history search. The groups and messages
// are ImStore's; changes are announced to the group as RongCloud group notices. Seeded from
// standin-seed-im-groups.json (a group and its history).
package com.zennomex.standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class ImGroupApi {

    /** The seed: groups and the messages sent in them before the run. */
    private static final class Seed {
        List<ImStore.Group> groups = new ArrayList<>();
        List<ImStore.Relayed> messages = new ArrayList<>();
    }

    private final Store store;
    private final ImStore im;
    private int nextBulletin = 1;
    /** groupId/userId -> when the user joined by invitation or QR code (the founders: from the start) */
    private final Map<String, Long> joined = new java.util.concurrent.ConcurrentHashMap<>();

    ImGroupApi(Store store) {
        this.store = store;
        this.im = store.im;
        InputStream in = ImGroupApi.class.getResourceAsStream("/standin-seed-im-groups.json");
        if (in != null) {
            try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                Seed seed = StandInServer.GSON.fromJson(reader, Seed.class);
                synchronized (im) {
                    im.groups.addAll(seed.groups);
                    im.messages.addAll(seed.messages);
                }
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    void register(Router r) {
        r.get("hipsmsg/v1/im/groups", this::allGroups);
        r.get("hipsmsg/v1/im/groups/save_groups", this::savedGroups);
        r.post("hipsmsg/v1/im/groups/{id}/save_groups", this::save);
        r.delete("hipsmsg/v1/im/groups/{id}/save_groups", this::unsave);
        r.get("hipsmsg/v1/im/groups/{id}/ban_group", this::banList);
        r.post("hipsmsg/v1/im/groups/{id}/ban_group", call -> banGroup(call, true));
        r.post("hipsmsg/v1/im/groups/{id}/not_ban_group", call -> banGroup(call, false));
        r.get("hipsmsg/v1/im/groups/all_ban_group", this::allBanned);
        r.post("hipsmsg/v1/im/groups/{id}/ban_member", call -> banMembers(call, true));
        r.post("hipsmsg/v1/im/groups/{id}/not_ban_member", call -> banMembers(call, false));
        r.put("hipsmsg/v1/im/groups/{id}/changeOwner", this::changeOwner);
        r.post("hipsmsg/v1/im/groups/{id}/join", this::join);
        r.post("hipsmsg/v1/im/groups/{id}/quit", this::remove);
        r.post("hipsmsg/v1/im/groups/{id}/quit_self", this::quitSelf);
        r.post("hipsmsg/v1/im/groups/{id}/dismiss", this::dismiss);
        r.put("hipsmsg/v1/im/groups/{id}", this::update);
        r.get("hipsmsg/v1/im/groups/{id}/bulletins", this::bulletins);
        r.post("hipsmsg/v1/im/groups/{id}/bulletins", this::createBulletin);
        r.delete("hipsmsg/v1/im/groups/{id}/bulletins/{bid}", this::deleteBulletin);
        r.get("hipsmsg/v1/im/groups/{id}/bulletins/{bid}/read_list", this::bulletinReadList);
        r.post("hipsmsg/v1/im/histories", this::histories);
        r.post("hipsmsg/v1/im/histories/date", this::historyDates);
        r.post("hipsmsg/v1/im/histories/context", this::historyContext);
    }

    private static String me(Call call) {
        return String.valueOf(call.user.id);
    }

    /** The group of the path; 404 when unknown, 400 when the user isn't in it. */
    private ImStore.Group member(Call call) {
        ImStore.Group g = im.group(call.var("id"));
        if (g == null) {
            throw new ApiError(404, "hipsmsg.group.notFound", "The group no longer exists");
        }
        if (!g.members.contains(me(call))) {
            throw ApiError.badRequest("hipsmsg.group.notMember", "You are not a member of this group");
        }
        return g;
    }

    private ImStore.Group owned(Call call) {
        ImStore.Group g = member(call);
        if (!me(call).equals(g.createdBy)) {
            throw ApiError.badRequest("hipsmsg.group.notOwner", "Only the group owner may do this");
        }
        return g;
    }

    /** The user ids of a GroupCreateInfo body: userIds, and employeeId mapped to their users. */
    private List<String> bodyUsers(Call call) {
        List<String> ids = new ArrayList<>();
        JsonObject body = call.json();
        for (String key : new String[]{"userIds", "employeeId"}) {
            if (!body.has(key) || !body.get(key).isJsonArray()) {
                continue;
            }
            for (JsonElement e : body.getAsJsonArray(key)) {
                String id = e.getAsString();
                String userId = key.equals("userIds") && !id.contains("-") ? id : store.userOfEmployee(id.substring(id.indexOf('-') + 1));
                if (userId == null || im.userById(userId) == null) {
                    throw ApiError.badRequest("hipsmsg.user.inactive", "This person has no account: " + id);
                }
                if (!ids.contains(userId)) {
                    ids.add(userId);
                }
            }
        }
        if (ids.isEmpty()) {
            throw ApiError.badRequest("standin.param.missing", "Missing field: userIds");
        }
        return ids;
    }

    private String name(String userId) {
        Store.User u = im.userById(userId);
        return u == null ? userId : u.realName;
    }

    private Map<String, Object> userJson(String id) {
        Store.User u = im.userById(id);
        return Reply.map("userId", id, "realName", name(id), "imageUrl", u == null ? null : u.imageUrl);
    }

    /** Tells the group's members (the operator included) what changed. */
    private void announce(ImStore.Group g, Call call, String operation, JsonObject data, String text) {
        data.addProperty("realName", call.user.realName);
        im.notifyGroup(g.id, me(call), operation, data.toString(), text);
    }

    private Map<String, Object> groupJson(ImStore.Group g, Call call) {
        return Reply.map("id", g.id, "name", g.name, "avatar", g.avatar, "count", g.members.size(),
                "organizationId", g.organizationId, "organizationName", g.organizationName, "createdBy", g.createdBy,
                "openInvite", g.openInvite, "collected", g.savedBy.contains(me(call)),
                "canNewMemberFindHistory", g.canNewMemberFindHistory);
    }

    // ---- lists of groups

    /** GET groups: the user's groups. */
    private Reply allGroups(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (im) {
            for (ImStore.Group g : im.groups) {
                if (g.members.contains(me(call))) {
                    list.add(groupJson(g, call));
                }
            }
        }
        return Reply.json(list);
    }

    /** GET groups/save_groups: the user's groups saved to contacts. */
    private Reply savedGroups(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (im) {
            for (ImStore.Group g : im.groups) {
                if (g.members.contains(me(call)) && g.savedBy.contains(me(call))) {
                    list.add(groupJson(g, call));
                }
            }
        }
        return Reply.json(list);
    }

    private Reply save(Call call) {
        ImStore.Group g = member(call);
        synchronized (im) {
            if (!g.savedBy.contains(me(call))) {
                g.savedBy.add(me(call));
            }
        }
        return Reply.noContent();
    }

    private Reply unsave(Call call) {
        ImStore.Group g = member(call);
        synchronized (im) {
            g.savedBy.remove(me(call));
        }
        return Reply.noContent();
    }

    // ---- bans

    /** GET groups/{id}/ban_group: {banned, users:[{userId, realName, imageUrl}]}. */
    private Reply banList(Call call) {
        ImStore.Group g = owned(call);
        List<Map<String, Object>> users = new ArrayList<>();
        synchronized (im) {
            for (String id : g.bannedUserIds) {
                users.add(userJson(id));
            }
        }
        return Reply.json(Reply.map("banned", g.banned, "users", users));
    }

    private Reply banGroup(Call call, boolean banned) {
        ImStore.Group g = owned(call);
        synchronized (im) {
            g.banned = banned;
            if (banned) {
                g.bannedUserIds.clear();
            }
        }
        announce(g, call, banned ? "rc-ban" : "rc-unban", new JsonObject(),
                call.user.realName + (banned ? " banned the group" : " lifted the group's ban"));
        return Reply.noContent();
    }

    private Reply allBanned(Call call) {
        List<String> list = new ArrayList<>();
        synchronized (im) {
            for (ImStore.Group g : im.groups) {
                if (g.members.contains(me(call)) && g.banned) {
                    list.add(g.id);
                }
            }
        }
        return Reply.json(list);
    }

    /** POST groups/{id}/[not_]ban_member?userIds=a&userIds=b */
    private Reply banMembers(Call call, boolean ban) {
        ImStore.Group g = owned(call);
        List<String> users = call.url.queryParameterValues("userIds");
        if (users.isEmpty()) {
            throw ApiError.badRequest("standin.param.missing", "Missing parameter: userIds");
        }
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        synchronized (im) {
            for (String user : users) {
                if (ban && !g.members.contains(user)) {
                    throw ApiError.badRequest("hipsmsg.group.notMember", "Not a member of the group: " + user);
                }
            }
            for (String user : users) {
                g.bannedUserIds.remove(user);
                if (ban) {
                    g.bannedUserIds.add(user);
                }
                JsonObject u = new JsonObject();
                u.addProperty("id", user);
                u.addProperty("realName", name(user));
                list.add(u);
            }
        }
        JsonObject data = new JsonObject();
        data.add("users", list);
        announce(g, call, ban ? "rc-ban-member" : "rc-unban-member", data, "");
        return Reply.noContent();
    }

    // ---- members and ownership

    /** PUT groups/{id}/changeOwner?userId= */
    private Reply changeOwner(Call call) {
        ImStore.Group g = owned(call);
        String userId = call.require("userId");
        if (!g.members.contains(userId)) {
            throw ApiError.badRequest("hipsmsg.group.notMember", "The new owner must be a member of the group");
        }
        synchronized (im) {
            g.createdBy = userId;
        }
        announce(g, call, "rc-change", new JsonObject(), name(userId) + " now owns the group");
        return Reply.noContent();
    }

    /**
     * POST groups/{id}/join {userIds, employeeId}: members invite (the owner, or anyone while
     * invitations are open); someone joining by the group's QR code adds only himself, which needs
     * open invitations.
     */
    private Reply join(Call call) {
        ImStore.Group g = im.group(call.var("id"));
        if (g == null) {
            throw new ApiError(404, "hipsmsg.group.notFound", "The group no longer exists");
        }
        List<String> users = bodyUsers(call);
        boolean inGroup = g.members.contains(me(call));
        boolean self = users.size() == 1 && users.get(0).equals(me(call));
        if (self && inGroup) {
            throw ApiError.badRequest("hipsmsg.group.alreadyMember", "You are already in this group");
        }
        if ((!inGroup && !self) || (!me(call).equals(g.createdBy) && !g.openInvite)) {
            throw ApiError.badRequest("hipsmsg.group.inviteClosed", "Only the owner may invite to this group");
        }
        com.google.gson.JsonArray added = new com.google.gson.JsonArray();
        StringBuilder names = new StringBuilder();
        synchronized (im) {
            for (String user : users) {
                if (!g.members.contains(user)) {
                    g.members.add(user);
                    joined.put(g.id + "/" + user, System.currentTimeMillis());
                    added.add(user);
                    names.append(names.length() > 0 ? "、" : "").append(name(user));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("userIds", added);
        announce(g, call, "rc-invite", data, self ? names + " joined the group" : call.user.realName + " invited " + names);
        return Reply.noContent();
    }

    /** POST groups/{id}/quit {userIds}: the owner removes members. */
    private Reply remove(Call call) {
        ImStore.Group g = owned(call);
        List<String> users = bodyUsers(call);
        if (users.contains(g.createdBy)) {
            throw ApiError.badRequest("hipsmsg.group.removeOwner", "The owner can't be removed");
        }
        StringBuilder names = new StringBuilder();
        com.google.gson.JsonArray removed = new com.google.gson.JsonArray();
        for (String user : users) {
            names.append(names.length() > 0 ? "、" : "").append(name(user));
            removed.add(user);
        }
        JsonObject data = new JsonObject();
        data.add("userIds", removed);
        announce(g, call, "rc-kick", data, call.user.realName + " removed " + names);
        synchronized (im) {
            g.members.removeAll(users);
            g.bannedUserIds.removeAll(users);
            g.savedBy.removeAll(users);
        }
        return Reply.noContent();
    }

    /** POST groups/{id}/quit_self: a member leaves; the owner must dismiss or transfer first. */
    private Reply quitSelf(Call call) {
        ImStore.Group g = member(call);
        if (me(call).equals(g.createdBy)) {
            throw ApiError.badRequest("hipsmsg.group.ownerQuit", "The owner can't quit; transfer or dismiss the group");
        }
        announce(g, call, "rc-quit", new JsonObject(), call.user.realName + " left the group");
        synchronized (im) {
            g.members.remove(me(call));
            g.bannedUserIds.remove(me(call));
            g.savedBy.remove(me(call));
        }
        return Reply.noContent();
    }

    private Reply dismiss(Call call) {
        ImStore.Group g = owned(call);
        announce(g, call, "rc-dismiss", new JsonObject(), call.user.realName + " dismissed the group");
        synchronized (im) {
            im.groups.remove(g);
        }
        return Reply.noContent();
    }

    /**
     * PUT groups/{id} with the group: name (50 at most) and avatar when given, openInvite and
     * canNewMemberFindHistory. Members rename and change the avatar; the options are the owner's.
     */
    private Reply update(Call call) {
        ImStore.Group g = member(call);
        JsonObject body = call.json();
        String name = string(body, "name");
        String avatar = string(body, "avatar");
        if (name != null && (name.trim().isEmpty() || name.length() > 50)) {
            throw ApiError.badRequest("hipsmsg.group.name", "The group name must have 1 to 50 characters");
        }
        boolean openInvite = body.has("openInvite") ? body.get("openInvite").getAsBoolean() : g.openInvite;
        boolean history = body.has("canNewMemberFindHistory") ? body.get("canNewMemberFindHistory").getAsBoolean() : g.canNewMemberFindHistory;
        if (!me(call).equals(g.createdBy) && (openInvite != g.openInvite || history != g.canNewMemberFindHistory)) {
            throw ApiError.badRequest("hipsmsg.group.notOwner", "Only the group owner may do this");
        }
        boolean renamed = name != null && !name.equals(g.name);
        boolean newAvatar = avatar != null && !avatar.equals(g.avatar);
        synchronized (im) {
            g.name = name == null ? g.name : name;
            g.avatar = avatar == null ? g.avatar : avatar;
            g.openInvite = openInvite;
            g.canNewMemberFindHistory = history;
        }
        if (renamed) {
            announce(g, call, "rc-rename", new JsonObject(), call.user.realName + " renamed the group " + name);
        }
        if (newAvatar) {
            announce(g, call, "rc-avatar", new JsonObject(), call.user.realName + " changed the group picture");
        }
        return Reply.noContent();
    }

    private static String string(JsonObject body, String name) {
        JsonElement e = body.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // ---- bulletins

    private Map<String, Object> bulletinJson(ImStore.Bulletin b) {
        Store.User author = im.userById(b.userId);
        return Reply.map("id", b.id, "content", b.content, "realName", author == null ? null : author.realName,
                "imageUrl", author == null ? null : author.imageUrl, "creationDate", b.creationDate,
                "readUsers", new ArrayList<>(b.readUsers));
    }

    /** GET groups/{id}/bulletins?page&size: newest first. */
    private Reply bulletins(Call call) {
        ImStore.Group g = member(call);
        int page = intParam(call, "page", 0);
        int size = intParam(call, "size", 20);
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (im) {
            for (int i = g.bulletins.size() - 1 - page * size, n = 0; i >= 0 && n < size; i--, n++) {
                list.add(bulletinJson(g.bulletins.get(i)));
            }
        }
        return Reply.json(list);
    }

    /** POST groups/{id}/bulletins {content}: the owner's new bulletin, read by the owner. */
    private Reply createBulletin(Call call) {
        ImStore.Group g = owned(call);
        ImStore.Bulletin b = new ImStore.Bulletin();
        b.content = call.requireJson("content");
        b.userId = me(call);
        b.creationDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        b.readUsers.add(me(call));
        synchronized (im) {
            b.id = "n" + nextBulletin++;
            g.bulletins.add(b);
        }
        return Reply.json(bulletinJson(b));
    }

    private ImStore.Bulletin bulletin(ImStore.Group g, String bid) {
        synchronized (im) {
            for (ImStore.Bulletin b : g.bulletins) {
                if (b.id.equals(bid)) {
                    return b;
                }
            }
        }
        throw new ApiError(404, "hipsmsg.bulletin.notFound", "No such bulletin");
    }

    private Reply deleteBulletin(Call call) {
        ImStore.Group g = owned(call);
        ImStore.Bulletin b = bulletin(g, call.var("bid"));
        synchronized (im) {
            g.bulletins.remove(b);
        }
        return Reply.noContent();
    }

    /** GET groups/{id}/bulletins/{bid}/read_list: {readUsers, unReadUsers} among the members. */
    private Reply bulletinReadList(Call call) {
        ImStore.Group g = member(call);
        ImStore.Bulletin b = bulletin(g, call.var("bid"));
        List<Map<String, Object>> read = new ArrayList<>();
        List<Map<String, Object>> unread = new ArrayList<>();
        synchronized (im) {
            for (String member : g.members) {
                (b.readUsers.contains(member) ? read : unread).add(userJson(member));
            }
        }
        return Reply.json(Reply.map("readUsers", read, "unReadUsers", unread));
    }

    private static int intParam(Call call, String name, int fallback) {
        String v = call.param(name);
        try {
            return v == null ? fallback : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("standin.param.invalid", name + " must be a number");
        }
    }

    // ---- history search

    /** Kinds of message the history holds, with their content as SearchMessage carries it. */
    private static final Set<String> SEARCHED = new LinkedHashSet<>(List.of("RC:TxtMsg", "RC:ImgMsg", "RC:VcMsg", "HP:FileMsg", "RC:ImgTextMsg"));

    /**
     * The messages of the body's conversation, oldest first: the group's (members only; a member
     * who joined later sees them from his joining on unless the group lets new members see the
     * history), or the 1:1 chat with targetId. Recalled messages and notices are left out.
     */
    private List<ImStore.Relayed> conversation(Call call) {
        JsonObject body = call.json();
        String targetId = call.requireJson("targetId");
        boolean group = "GROUP".equals(string(body, "channelType"));
        String me = me(call);
        long since = 0;
        if (group) {
            ImStore.Group g = im.group(targetId);
            if (g == null || !g.members.contains(me)) {
                throw ApiError.badRequest("hipsmsg.group.notMember", "You are not a member of this group");
            }
            since = g.canNewMemberFindHistory ? 0 : joined.getOrDefault(g.id + "/" + me, 0L);
        }
        List<ImStore.Relayed> list = new ArrayList<>();
        synchronized (im) {
            for (ImStore.Relayed m : im.messages) {
                boolean ours = group ? "GROUP".equals(m.type) && m.targetId.equals(targetId)
                        : "PRIVATE".equals(m.type) && ((m.senderUserId.equals(me) && m.targetId.equals(targetId))
                        || (m.senderUserId.equals(targetId) && m.targetId.equals(me)));
                if (ours && !m.recalled && SEARCHED.contains(m.objectName) && m.sentTime >= since) {
                    list.add(m);
                }
            }
        }
        list.sort((a, b) -> Long.compare(a.sentTime, b.sentTime));
        return list;
    }

    /** Text as plain text, a picture as {url}; the other kinds' content as RongCloud has it. */
    private static String searchContent(ImStore.Relayed m) {
        try {
            JsonObject json = JsonParser.parseString(m.content).getAsJsonObject();
            if ("RC:TxtMsg".equals(m.objectName)) {
                return json.get("content").getAsString();
            }
            if ("RC:ImgMsg".equals(m.objectName)) {
                JsonObject image = new JsonObject();
                image.add("url", json.get("imageUri"));
                return image.toString();
            }
        } catch (RuntimeException e) {
            return m.content;
        }
        return m.content;
    }

    private Map<String, Object> searchJson(ImStore.Relayed m) {
        Store.User from = im.userById(m.senderUserId);
        return Reply.map("id", m.uid, "objectName", m.objectName, "content", searchContent(m),
                "channelType", "GROUP".equals(m.type) ? "GROUP" : "PERSON", "fromUserId", m.senderUserId,
                "imTimeStamp", m.sentTime, "platform", "RC", "imageUrl", from == null ? null : from.imageUrl,
                "realName", from == null ? m.senderUserId : from.realName);
    }

    /**
     * POST histories {targetId, channelType, keyword?, objectName?, fromUserId?, page, size}:
     * newest first. A keyword matches text, file names and link titles.
     */
    private Reply histories(Call call) {
        JsonObject body = call.json();
        String keyword = string(body, "keyword");
        String objectName = string(body, "objectName");
        String fromUserId = string(body, "fromUserId");
        int page = body.has("page") ? body.get("page").getAsInt() : 0;
        int size = body.has("size") && body.get("size").getAsInt() > 0 ? body.get("size").getAsInt() : 20;
        List<ImStore.Relayed> all = conversation(call);
        List<Map<String, Object>> hits = new ArrayList<>();
        int skip = page * size;
        for (int i = all.size() - 1; i >= 0 && hits.size() < size; i--) {
            ImStore.Relayed m = all.get(i);
            if ((objectName != null && !objectName.equals(m.objectName))
                    || (fromUserId != null && !fromUserId.equals(m.senderUserId))
                    || (keyword != null && !keyword.isEmpty() && !searchable(m).toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT)))) {
                continue;
            }
            if (skip > 0) {
                skip--;
                continue;
            }
            hits.add(searchJson(m));
        }
        return Reply.json(hits);
    }

    /** The text a keyword is looked for in: the text, a file's name, a link's title; nothing for pictures and voice. */
    private static String searchable(ImStore.Relayed m) {
        try {
            JsonObject json = JsonParser.parseString(m.content).getAsJsonObject();
            String key = "RC:TxtMsg".equals(m.objectName) ? "content" : "HP:FileMsg".equals(m.objectName) ? "name"
                    : "RC:ImgTextMsg".equals(m.objectName) ? "title" : null;
            return key != null && json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** POST histories/date {targetId, channelType, year?}: the days with messages, "yyyy-M-d". */
    private Reply historyDates(Call call) {
        JsonObject body = call.json();
        int year = body.has("year") ? body.get("year").getAsInt() : 0;
        Set<String> days = new LinkedHashSet<>();
        Calendar c = Calendar.getInstance();
        for (ImStore.Relayed m : conversation(call)) {
            c.setTimeInMillis(m.sentTime);
            if (year == 0 || c.get(Calendar.YEAR) == year) {
                days.add(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH));
            }
        }
        return Reply.json(new ArrayList<>(days));
    }

    /**
     * POST histories/context {targetId, channelType, timestamp, size}: oldest first, the size/2
     * messages before the moment and those from it on, size in all (20 when not given).
     */
    private Reply historyContext(Call call) {
        JsonObject body = call.json();
        long time = body.has("timestamp") ? body.get("timestamp").getAsLong() : 0;
        int size = body.has("size") && body.get("size").getAsInt() > 0 ? body.get("size").getAsInt() : 20;
        List<ImStore.Relayed> all = conversation(call);
        int at = all.size();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).sentTime >= time) {
                at = i;
                break;
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = Math.max(0, at - size / 2); i < all.size() && list.size() < size; i++) {
            list.add(searchJson(all.get(i)));
        }
        return Reply.json(list);
    }
}
