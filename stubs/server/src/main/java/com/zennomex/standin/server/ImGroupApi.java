// Part of the stand-in for the app's gateway server: the group endpoints of
// com.zennomex.im.net.ApiService past reading and creating a group (those serve the group data
// kept by the IM endpoints): bans, members joining, leaving and removed, dismissal, rename,
// avatar and options, ownership, saved groups, bulletins, and the history search.
package com.zennomex.standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class ImGroupApi {

    /** The group and message data of the IM endpoints, as these endpoints need it. */
    interface Groups {
        /** false for an unknown or dismissed group */
        boolean exists(String groupId);

        long owner(String groupId);

        void setOwner(String groupId, long userId);

        /** Member user ids, in joining order. */
        List<Long> members(String groupId);

        void addMembers(String groupId, List<Long> userIds);

        void removeMembers(String groupId, List<Long> userIds);

        void dismiss(String groupId);

        /** Applies name (when given), avatar (when given), openInvite and canNewMemberFindHistory. */
        void update(String groupId, String name, String avatar, boolean openInvite, boolean canNewMemberFindHistory);

        boolean openInvite(String groupId);

        /** The group as GET groups/{id} answers it to this user. */
        Map<String, Object> info(String groupId, long userId);

        /** Groups the user is in. */
        List<String> groupsOf(long userId);

        /** Messages of a conversation the user sees, oldest first: group, or 1:1 with targetId. */
        List<Message> messages(long userId, boolean group, String targetId);
    }

    /** A message as the history search reads it. */
    static final class Message {
        String id;
        String objectName;
        /** JSON or plain text, as SearchMessage.content */
        String content;
        long fromUserId;
        long time;
    }

    static final class Bulletin {
        String id;
        long authorId;
        String content;
        String creationDate;
        final Set<Long> readBy = new LinkedHashSet<>();
    }

    /** What these endpoints add to a group. */
    static final class Extra {
        boolean banned;
        final Set<Long> bannedUsers = new LinkedHashSet<>();
        final Set<Long> savedBy = new LinkedHashSet<>();
        final List<Bulletin> bulletins = new ArrayList<>();
    }

    private final Store store;
    private final Groups groups;
    private final Map<String, Extra> extras = new ConcurrentHashMap<>();
    private int nextBulletin = 1;

    ImGroupApi(Store store, Groups groups) {
        this.store = store;
        this.groups = groups;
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
        r.get("hipsmsg/v1/im/groups/{id}/ban_status", this::banStatus);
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
        r.get("hipsmsg/v1/im/groups/{id}/bulletins/latest", this::latestBulletin);
        r.delete("hipsmsg/v1/im/groups/{id}/bulletins/{bid}", this::deleteBulletin);
        r.get("hipsmsg/v1/im/groups/{id}/bulletins/{bid}/read_list", this::bulletinReadList);
        r.post("hipsmsg/v1/im/groups/{id}/bulletins/{bid}/read", this::readBulletin);
        r.post("hipsmsg/v1/im/histories", this::histories);
        r.post("hipsmsg/v1/im/histories/date", this::historyDates);
        r.post("hipsmsg/v1/im/histories/context", this::historyContext);
    }

    private Extra extra(String groupId) {
        return extras.computeIfAbsent(groupId, id -> new Extra());
    }

    /** The group of the path; 404 when unknown, and an error when the user isn't in it. */
    private String member(Call call) {
        String id = call.var("id");
        if (!groups.exists(id)) {
            throw new ApiError(404, "hipsmsg.group.notFound", "The group does not exist");
        }
        if (!groups.members(id).contains(call.user.id)) {
            throw new ApiError(400, "hipsmsg.group.notMember", "You are not a member of this group");
        }
        return id;
    }

    private String owned(Call call) {
        String id = member(call);
        if (groups.owner(id) != call.user.id) {
            throw new ApiError(400, "hipsmsg.group.notOwner", "Only the group owner may do this");
        }
        return id;
    }

    private static List<Long> ids(List<String> values) {
        List<Long> ids = new ArrayList<>();
        for (String v : values) {
            try {
                ids.add(Long.parseLong(v));
            } catch (NumberFormatException e) {
                throw ApiError.badRequest("standin.param.invalid", "Not a user id: " + v);
            }
        }
        return ids;
    }

    /** The user ids of a GroupCreateInfo body: userIds, and employeeId mapped to their users. */
    private List<Long> bodyUsers(Call call) {
        List<Long> ids = new ArrayList<>();
        JsonObject body = call.json();
        if (body.has("userIds") && body.get("userIds").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("userIds")) {
                ids.addAll(ids(List.of(e.getAsString())));
            }
        }
        if (body.has("employeeId") && body.get("employeeId").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("employeeId")) {
                String employeeId = e.getAsString();
                employeeId = employeeId.contains("-") ? employeeId.substring(employeeId.indexOf('-') + 1) : employeeId;
                Store.Employee employee = employee(Long.parseLong(employeeId));
                if (employee == null || employee.userId == null) {
                    throw ApiError.badRequest("hipsmsg.user.inactive", "The employee has no account: " + employeeId);
                }
                ids.add(employee.userId);
            }
        }
        if (ids.isEmpty()) {
            throw ApiError.badRequest("standin.param.missing", "Missing field: userIds");
        }
        for (Long id : ids) {
            if (user(id) == null) {
                throw new ApiError(404, "hipsmsg.user.notFound", "No such user: " + id);
            }
        }
        return ids;
    }

    private Store.User user(long id) {
        synchronized (store) {
            for (Store.User u : store.users) {
                if (u.id == id) {
                    return u;
                }
            }
        }
        return null;
    }

    private Store.Employee employee(long employeeId) {
        synchronized (store) {
            for (Store.Employee e : store.employees) {
                if (e.employeeId == employeeId) {
                    return e;
                }
            }
        }
        return null;
    }

    private Map<String, Object> userJson(long id) {
        Store.User u = user(id);
        return Reply.map("userId", String.valueOf(id), "realName", u == null ? null : u.realName,
                "imageUrl", u == null ? null : u.imageUrl);
    }

    // ---- lists of groups

    /** GET groups: the user's groups. */
    private Reply allGroups(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : groups.groupsOf(call.user.id)) {
            list.add(groups.info(id, call.user.id));
        }
        return Reply.json(list);
    }

    /** GET groups/save_groups: the user's groups saved to contacts. */
    private Reply savedGroups(Call call) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : groups.groupsOf(call.user.id)) {
            if (extra(id).savedBy.contains(call.user.id)) {
                list.add(groups.info(id, call.user.id));
            }
        }
        return Reply.json(list);
    }

    private Reply save(Call call) {
        extra(member(call)).savedBy.add(call.user.id);
        return Reply.noContent();
    }

    private Reply unsave(Call call) {
        extra(member(call)).savedBy.remove(call.user.id);
        return Reply.noContent();
    }

    /** Whether the user saved the group to contacts (the "collected" of the group info). */
    boolean saved(String groupId, long userId) {
        Extra extra = extras.get(groupId);
        return extra != null && extra.savedBy.contains(userId);
    }

    // ---- bans

    /** GET groups/{id}/ban_group: {banned, users:[{userId, realName, imageUrl}]}. */
    private Reply banList(Call call) {
        Extra extra = extra(owned(call));
        List<Map<String, Object>> users = new ArrayList<>();
        for (Long id : extra.bannedUsers) {
            users.add(userJson(id));
        }
        return Reply.json(Reply.map("banned", extra.banned, "users", users));
    }

    private Reply banGroup(Call call, boolean banned) {
        Extra extra = extra(owned(call));
        extra.banned = banned;
        if (banned) {
            extra.bannedUsers.clear();
        }
        return Reply.noContent();
    }

    private Reply allBanned(Call call) {
        List<String> list = new ArrayList<>();
        for (String id : groups.groupsOf(call.user.id)) {
            if (extra(id).banned) {
                list.add(id);
            }
        }
        return Reply.json(list);
    }

    /** GET groups/{id}/ban_status: whether the whole group, and whether this user, is banned. */
    private Reply banStatus(Call call) {
        Extra extra = extra(member(call));
        return Reply.json(Reply.map("banned", extra.banned, "memberBanned", extra.bannedUsers.contains(call.user.id),
                "owner", groups.owner(call.var("id")) == call.user.id));
    }

    /** POST groups/{id}/[not_]ban_member?userIds=a&userIds=b */
    private Reply banMembers(Call call, boolean ban) {
        String id = owned(call);
        List<String> values = call.url.queryParameterValues("userIds");
        if (values.isEmpty()) {
            throw ApiError.badRequest("standin.param.missing", "Missing parameter: userIds");
        }
        List<Long> users = ids(values);
        for (Long user : users) {
            if (ban && !groups.members(id).contains(user)) {
                throw ApiError.badRequest("hipsmsg.group.notMember", "Not a member of the group: " + user);
            }
        }
        if (ban) {
            extra(id).bannedUsers.addAll(users);
        } else {
            extra(id).bannedUsers.removeAll(users);
        }
        return Reply.noContent();
    }

    // ---- members and ownership

    /** PUT groups/{id}/changeOwner?userId= */
    private Reply changeOwner(Call call) {
        String id = owned(call);
        long userId = ids(List.of(call.require("userId"))).get(0);
        if (!groups.members(id).contains(userId)) {
            throw ApiError.badRequest("hipsmsg.group.notMember", "The new owner must be a member of the group");
        }
        groups.setOwner(id, userId);
        return Reply.noContent();
    }

    /**
     * POST groups/{id}/join {userIds, employeeId}: members invite (the owner, or anyone while
     * invitations are open); a user joining by the group's QR code adds only himself, which needs
     * open invitations.
     */
    private Reply join(Call call) {
        String id = call.var("id");
        if (!groups.exists(id)) {
            throw new ApiError(404, "hipsmsg.group.notFound", "The group does not exist");
        }
        List<Long> users = bodyUsers(call);
        boolean inGroup = groups.members(id).contains(call.user.id);
        boolean self = users.size() == 1 && users.get(0) == call.user.id;
        if (self && inGroup) {
            throw ApiError.badRequest("hipsmsg.group.alreadyMember", "You are already in this group");
        }
        if ((!inGroup && !self) || (groups.owner(id) != call.user.id && !groups.openInvite(id))) {
            throw new ApiError(400, "hipsmsg.group.inviteClosed", "Only the owner may invite to this group");
        }
        List<Long> add = new ArrayList<>();
        for (Long user : users) {
            if (!groups.members(id).contains(user) && !add.contains(user)) {
                add.add(user);
            }
        }
        groups.addMembers(id, add);
        return Reply.noContent();
    }

    /** POST groups/{id}/quit {userIds}: the owner removes members. */
    private Reply remove(Call call) {
        String id = owned(call);
        List<Long> users = bodyUsers(call);
        if (users.contains(groups.owner(id))) {
            throw ApiError.badRequest("hipsmsg.group.removeOwner", "The owner can't be removed");
        }
        groups.removeMembers(id, users);
        extra(id).bannedUsers.removeAll(users);
        return Reply.noContent();
    }

    /** POST groups/{id}/quit_self: a member leaves; the owner must dismiss or transfer first. */
    private Reply quitSelf(Call call) {
        String id = member(call);
        if (groups.owner(id) == call.user.id) {
            throw ApiError.badRequest("hipsmsg.group.ownerQuit", "The owner can't quit; transfer or dismiss the group");
        }
        groups.removeMembers(id, List.of(call.user.id));
        extra(id).savedBy.remove(call.user.id);
        return Reply.noContent();
    }

    private Reply dismiss(Call call) {
        String id = owned(call);
        groups.dismiss(id);
        extras.remove(id);
        return Reply.noContent();
    }

    /**
     * PUT groups/{id} with the group: name (50 at most) and avatar when given, openInvite and
     * canNewMemberFindHistory. Members rename and change the avatar; the options are the owner's.
     */
    private Reply update(Call call) {
        String id = member(call);
        JsonObject body = call.json();
        String name = string(body, "name");
        if (name != null && (name.trim().isEmpty() || name.length() > 50)) {
            throw ApiError.badRequest("hipsmsg.group.name", "The group name must have 1 to 50 characters");
        }
        boolean openInvite = body.has("openInvite") ? body.get("openInvite").getAsBoolean() : groups.openInvite(id);
        Object current = groups.info(id, call.user.id).get("canNewMemberFindHistory");
        boolean history = body.has("canNewMemberFindHistory") ? body.get("canNewMemberFindHistory").getAsBoolean() : Boolean.TRUE.equals(current);
        if (groups.owner(id) != call.user.id && (openInvite != groups.openInvite(id) || history != Boolean.TRUE.equals(current))) {
            throw new ApiError(400, "hipsmsg.group.notOwner", "Only the group owner may do this");
        }
        groups.update(id, name, string(body, "avatar"), openInvite, history);
        return Reply.noContent();
    }

    private static String string(JsonObject body, String name) {
        JsonElement e = body.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // ---- bulletins

    private Map<String, Object> bulletinJson(Bulletin b) {
        Store.User author = user(b.authorId);
        List<String> readUsers = new ArrayList<>();
        for (Long id : b.readBy) {
            readUsers.add(String.valueOf(id));
        }
        return Reply.map("id", b.id, "content", b.content, "realName", author == null ? null : author.realName,
                "imageUrl", author == null ? null : author.imageUrl, "creationDate", b.creationDate, "readUsers", readUsers);
    }

    /** GET groups/{id}/bulletins?page&size: newest first. */
    private Reply bulletins(Call call) {
        Extra extra = extra(member(call));
        int page = intParam(call, "page", 0);
        int size = intParam(call, "size", 20);
        List<Map<String, Object>> list = new ArrayList<>();
        synchronized (extra) {
            for (int i = extra.bulletins.size() - 1 - page * size, n = 0; i >= 0 && n < size; i--, n++) {
                list.add(bulletinJson(extra.bulletins.get(i)));
            }
        }
        return Reply.json(list);
    }

    private Reply createBulletin(Call call) {
        Extra extra = extra(owned(call));
        Bulletin b = new Bulletin();
        b.content = call.requireJson("content");
        b.authorId = call.user.id;
        b.creationDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        b.readBy.add(call.user.id);
        synchronized (extra) {
            b.id = String.valueOf(nextBulletin++);
            extra.bulletins.add(b);
        }
        return Reply.json(bulletinJson(b));
    }

    private Bulletin bulletin(Extra extra, String bid) {
        synchronized (extra) {
            for (Bulletin b : extra.bulletins) {
                if (b.id.equals(bid)) {
                    return b;
                }
            }
        }
        throw new ApiError(404, "hipsmsg.bulletin.notFound", "No such bulletin");
    }

    /** GET groups/{id}/bulletins/latest: the newest bulletin (an empty object when none). */
    private Reply latestBulletin(Call call) {
        Extra extra = extra(member(call));
        synchronized (extra) {
            return Reply.json(extra.bulletins.isEmpty() ? Reply.map() : bulletinJson(extra.bulletins.get(extra.bulletins.size() - 1)));
        }
    }

    private Reply deleteBulletin(Call call) {
        Extra extra = extra(owned(call));
        Bulletin b = bulletin(extra, call.var("bid"));
        synchronized (extra) {
            extra.bulletins.remove(b);
        }
        return Reply.noContent();
    }

    /** GET groups/{id}/bulletins/{bid}/read_list: {readUsers, unReadUsers} among the members. */
    private Reply bulletinReadList(Call call) {
        String id = member(call);
        Bulletin b = bulletin(extra(id), call.var("bid"));
        List<Map<String, Object>> read = new ArrayList<>();
        List<Map<String, Object>> unread = new ArrayList<>();
        for (Long member : groups.members(id)) {
            (b.readBy.contains(member) ? read : unread).add(userJson(member));
        }
        return Reply.json(Reply.map("readUsers", read, "unReadUsers", unread));
    }

    private Reply readBulletin(Call call) {
        bulletin(extra(member(call)), call.var("bid")).readBy.add(call.user.id);
        return Reply.noContent();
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

    /** The conversation of a history body: the group's messages (members only), or the 1:1 chat. */
    private List<Message> conversation(Call call) {
        JsonObject body = call.json();
        String targetId = call.requireJson("targetId");
        boolean group = "GROUP".equals(string(body, "channelType"));
        if (group && (!groups.exists(targetId) || !groups.members(targetId).contains(call.user.id))) {
            throw new ApiError(400, "hipsmsg.group.notMember", "You are not a member of this group");
        }
        return groups.messages(call.user.id, group, targetId);
    }

    private Map<String, Object> searchJson(Message m, boolean group) {
        Store.User from = user(m.fromUserId);
        return Reply.map("id", m.id, "objectName", m.objectName, "content", m.content,
                "channelType", group ? "GROUP" : "PERSON", "fromUserId", String.valueOf(m.fromUserId),
                "imTimeStamp", m.time, "platform", "RC", "imageUrl", from == null ? null : from.imageUrl,
                "realName", from == null ? null : from.realName);
    }

    /**
     * POST histories {targetId, channelType, keyword?, objectName?, fromUserId?, page, size}:
     * newest first. A keyword matches text, and file names and link titles.
     */
    private Reply histories(Call call) {
        JsonObject body = call.json();
        boolean group = "GROUP".equals(string(body, "channelType"));
        String keyword = string(body, "keyword");
        String objectName = string(body, "objectName");
        String fromUserId = string(body, "fromUserId");
        int page = body.has("page") ? body.get("page").getAsInt() : 0;
        int size = body.has("size") && body.get("size").getAsInt() > 0 ? body.get("size").getAsInt() : 20;
        List<Message> all = conversation(call);
        List<Map<String, Object>> hits = new ArrayList<>();
        int skip = page * size;
        for (int i = all.size() - 1; i >= 0 && hits.size() < size; i--) {
            Message m = all.get(i);
            if ((objectName != null && !objectName.equals(m.objectName))
                    || (fromUserId != null && !fromUserId.equals(String.valueOf(m.fromUserId)))
                    || (keyword != null && !keyword.isEmpty() && !searchable(m).toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT)))) {
                continue;
            }
            if (skip > 0) {
                skip--;
                continue;
            }
            hits.add(searchJson(m, group));
        }
        return Reply.json(hits);
    }

    /** The text a keyword is looked for in: the text, or a file's name, or a link's title. */
    private static String searchable(Message m) {
        if (m.content == null) {
            return "";
        }
        if (m.content.startsWith("{")) {
            try {
                JsonObject json = com.google.gson.JsonParser.parseString(m.content).getAsJsonObject();
                for (String key : new String[]{"name", "title", "content"}) {
                    if (json.has(key) && json.get(key).isJsonPrimitive()) {
                        return json.get(key).getAsString();
                    }
                }
                return "";
            } catch (RuntimeException e) {
                return m.content;
            }
        }
        return m.content;
    }

    /** POST histories/date {targetId, channelType, year?}: the days with messages, "yyyy-M-d". */
    private Reply historyDates(Call call) {
        JsonObject body = call.json();
        int year = body.has("year") ? body.get("year").getAsInt() : 0;
        Set<String> days = new LinkedHashSet<>();
        Calendar c = Calendar.getInstance();
        for (Message m : conversation(call)) {
            c.setTimeInMillis(m.time);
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
        boolean group = "GROUP".equals(string(body, "channelType"));
        long time = body.has("timestamp") ? body.get("timestamp").getAsLong() : 0;
        int size = body.has("size") && body.get("size").getAsInt() > 0 ? body.get("size").getAsInt() : 20;
        List<Message> all = conversation(call);
        int at = all.size();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).time >= time) {
                at = i;
                break;
            }
        }
        int from = Math.max(0, at - size / 2);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = from; i < all.size() && list.size() < size; i++) {
            list.add(searchJson(all.get(i), group));
        }
        return Reply.json(list);
    }
}
