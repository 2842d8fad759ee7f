// Part of the stand-in for the app's gateway server: the IM side. The RongCloud client stand-in
// (stubs/rong) connects with the IM token login fetched, sends and polls under rong/v1; the app's
// own calls are the group info and creation, ban status, latest bulletin, user card, file upload
// and message collection of com.zennomex.im.net.ApiService.
package com.zennomex.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Serves the IM half of the gateway's routes from the in-memory Store and its ImStore, and exposes
 * them through register. Only the rong/v1 routes are marked open; the rest go through the Router's
 * handling of the logged-in caller and read call.user. A rong/v1 client calls connect first to
 * turn its token into a session. The send, receipt, recall and upload handlers then map that
 * session back to a user through sessionUser, while poll hands out queued events and ack confirms
 * those up to a seq. Group members, bulletins, employees and units are read while holding the im
 * or store lock. Uploaded bytes from both upload routes are kept in the store, keyed by the
 * address handed back.
 */
final class ImApi {
    /** how long a poll waits for something to hand out */
    private static final long POLL_MILLIS = 5000;
    private final Store store;
    private final ImStore im;

    ImApi(Store store) {
        this.store = store;
        this.im = store.im;
    }

    void register(Router r) {
        r.post("rong/v1/connect", this::connect).open();
        r.get("rong/v1/poll", this::poll).open();
        r.post("rong/v1/disconnect", this::disconnect).open();
        r.post("rong/v1/messages", this::send).open();
        r.post("rong/v1/receipts/read", this::readReceipt).open();
        r.post("rong/v1/receipts/request", this::receiptRequest).open();
        r.post("rong/v1/receipts/response", this::receiptResponse).open();
        r.post("rong/v1/recall", this::recall).open();
        r.post("rong/v1/files", this::rongUpload).open();
        r.get("rong/v1/files/{id}", this::rongFile).open();
        r.get("hipsmsg/v1/im/groups/{groupId}", this::groupInfo);
        r.post("hipsmsg/v1/im/groups", this::createGroup);
        r.get("hipsmsg/v1/im/groups/{groupId}/ban_status", this::banStatus);
        r.get("hipsmsg/v1/im/groups/{groupId}/bulletins/latest", this::latestBulletin);
        r.post("hipsmsg/v1/im/groups/{groupId}/bulletins/{bulletinId}/read", this::readBulletin);
        r.get("hipspfm/hippius/v1/contact/simple_detail", this::simpleDetail);
        r.post("hfle/v1/files/multipart", this::upload);
        r.post("hipsmsg/v1/im/message_collect", this::collect);
    }

    // ---- the RongCloud client

    /** POST rong/v1/connect?token= (the token of smbl/v1/rong/cloud/register): {userId, session}. */
    private Reply connect(Call call) {
        String token = call.param("token");
        String prefix = "standin-RC-";
        // Accepts any token that is the fixed prefix followed by an existing login name, with no
        // signature check, unlike RongCloud, which issues its own opaque tokens and checks them on
        // its servers.
        Store.User user = token != null && token.startsWith(prefix) ? store.userByLoginName(token.substring(prefix.length())) : null;
        if (user == null) {
            return Reply.json(401, Reply.map("errorCode", 31004, "message", "token incorrect"));
        }
        return Reply.json(Reply.map("userId", String.valueOf(user.id), "session", im.connect(String.valueOf(user.id))));
    }

    /**
     * GET rong/v1/poll?session=&ack=: what arrived for this client (waits a while when nothing
     * did); ack confirms the events up to that seq.
     */
    private Reply poll(Call call) throws InterruptedException {
        String ack = call.param("ack");
        return Reply.json(im.poll(call.require("session"), ack == null ? 0 : Long.parseLong(ack), POLL_MILLIS));
    }

    private Reply disconnect(Call call) {
        im.disconnect(call.require("session"));
        return Reply.json(Reply.map());
    }

    private String sessionUser(Call call) {
        String userId = im.userOfSession(call.param("session"));
        if (userId == null) {
            throw new ImStore.ImError(30002, "not connected");
        }
        return userId;
    }

    /** POST rong/v1/messages {type, targetId, objectName, content}: {uid, sentTime}. */
    private Reply send(Call call) {
        try {
            JsonObject body = call.json();
            ImStore.Relayed m = im.send(sessionUser(call), body.get("type").getAsString(), body.get("targetId").getAsString(),
                    body.get("objectName").getAsString(), body.get("content").getAsString());
            return Reply.json(Reply.map("uid", m.uid, "sentTime", m.sentTime));
        } catch (ImStore.ImError e) {
            return Reply.json(403, Reply.map("errorCode", e.errorCode, "message", e.getMessage()));
        }
    }

    /** POST rong/v1/receipts/read {type, targetId, time}: one-to-one read receipt. */
    private Reply readReceipt(Call call) {
        JsonObject body = call.json();
        im.readReceipt(sessionUser(call), body.get("targetId").getAsString(), body.get("time").getAsLong());
        return Reply.json(Reply.map());
    }

    /** POST rong/v1/receipts/request {type, targetId, uid}. */
    private Reply receiptRequest(Call call) {
        im.receiptRequest(sessionUser(call), call.json().get("uid").getAsString());
        return Reply.json(Reply.map());
    }

    /** POST rong/v1/receipts/response {type, targetId, uids}. */
    private Reply receiptResponse(Call call) {
        List<String> uids = new ArrayList<>();
        for (JsonElement e : call.json().getAsJsonArray("uids")) {
            uids.add(e.getAsString());
        }
        im.receiptResponse(sessionUser(call), uids);
        return Reply.json(Reply.map());
    }

    /** POST rong/v1/recall {uid}: {recallTime}. */
    private Reply recall(Call call) {
        try {
            return Reply.json(Reply.map("recallTime", im.recall(sessionUser(call), call.json().get("uid").getAsString())));
        } catch (ImStore.ImError e) {
            return Reply.json(403, Reply.map("errorCode", e.errorCode, "message", e.getMessage()));
        }
    }

    /** POST rong/v1/files (the bytes): {url} where the picture is served. */
    private Reply rongUpload(Call call) {
        sessionUser(call);
        String url = call.url.scheme() + "://" + call.url.host() + ":" + call.url.port() + "/rong/v1/files/" + UUID.randomUUID();
        store.putFile(url, call.request.getBody().clone().readByteArray());
        return Reply.json(Reply.map("url", url));
    }

    private Reply rongFile(Call call) {
        String url = call.url.scheme() + "://" + call.url.host() + ":" + call.url.port() + "/rong/v1/files/" + call.var("id");
        byte[] bytes = store.file(url);
        if (bytes == null) {
            throw new ApiError(404, "standin.file.notFound", "No such file");
        }
        return Reply.bytes(200, bytes, "application/octet-stream");
    }

    // ---- groups

    /** GET hipsmsg/v1/im/groups/{groupId}?platform=RC: IMGroupInfo; 501 gone, 502 not a member. */
    private Reply groupInfo(Call call) {
        ImStore.Group g = im.group(call.var("groupId"));
        if (g == null) {
            return Reply.json(Reply.map("failed", true, "code", "501", "message", "The group no longer exists"));
        }
        if (!g.members.contains(String.valueOf(call.user.id))) {
            return Reply.json(Reply.map("failed", true, "code", "502", "message", "You are not a member of this group"));
        }
        return Reply.json(groupJson(g, call.user));
    }

    /** The group as the app's IMGroupInfo sees it, for user: members by the first letter of their name. */
    Map<String, Object> groupJson(ImStore.Group g, Store.User user) {
        Map<String, List<Map<String, Object>>> users = new java.util.TreeMap<>();
        synchronized (im) {
            for (String id : g.members) {
                Store.User u = im.userById(id);
                String name = u == null ? id : u.realName;
                String letter = name.isEmpty() || !Character.isLetter(name.charAt(0)) ? "#" : name.substring(0, 1).toUpperCase(Locale.ROOT);
                users.computeIfAbsent(letter, k -> new ArrayList<>()).add(Reply.map("userId", id,
                        "employeeId", u == null || u.employeeId == null ? null : String.valueOf(u.employeeId),
                        "name", name, "realName", name, "imageUrl", u == null ? null : u.imageUrl));
            }
        }
        Map<String, Object> json = Reply.map("id", g.id, "name", g.name, "avatar", g.avatar, "count", g.members.size(),
                "organizationId", g.organizationId, "organizationName", g.organizationName, "createdBy", g.createdBy,
                "openInvite", g.openInvite, "collected", g.savedBy.contains(String.valueOf(user.id)),
                "canNewMemberFindHistory", g.canNewMemberFindHistory, "users", new LinkedHashMap<>(users));
        return json;
    }

    /**
     * POST hipsmsg/v1/im/groups?platform=RC GroupCreateInfo {userIds, employeeId, name, organizationId}:
     * the new group (owned by the caller), announced to its members.
     */
    private Reply createGroup(Call call) {
        JsonObject body = call.json();
        List<String> members = new ArrayList<>();
        for (String key : Arrays.asList("userIds", "employeeId")) {
            JsonArray ids = body.has(key) && body.get(key).isJsonArray() ? body.getAsJsonArray(key) : new JsonArray();
            for (JsonElement e : ids) {
                String userId = key.equals("userIds") ? userOf(e.getAsString()) : store.userOfEmployee(e.getAsString());
                if (userId != null && !members.contains(userId)) {
                    members.add(userId);
                }
            }
        }
        String me = String.valueOf(call.user.id);
        members.remove(me);
        if (members.isEmpty()) {
            throw ApiError.badRequest("hipsmsg.group.noMember", "Choose at least one member");
        }
        String name = body.has("name") && !body.get("name").isJsonNull() ? body.get("name").getAsString() : null;
        if (name == null || name.isEmpty()) {
            throw ApiError.badRequest("hipsmsg.group.noName", "The group needs a name");
        }
        String org = body.has("organizationId") && !body.get("organizationId").isJsonNull()
                ? body.get("organizationId").getAsString() : String.valueOf(call.user.tenantId);
        ImStore.Group g = im.createGroup(me, members, name, org);
        JsonObject data = new JsonObject();
        data.addProperty("realName", call.user.realName);
        im.notifyGroup(g.id, me, "rc-create", data.toString(), call.user.realName + " created the group");
        Map<String, Object> json = groupJson(g, call.user);
        json.put("success", true);
        json.put("failed", false);
        return Reply.json(json);
    }

    /** A user id from "userId" or "tenantId-employeeId"; null when nobody. */
    private String userOf(String id) {
        if (id.contains("-")) {
            return store.userOfEmployee(id.substring(id.indexOf('-') + 1));
        }
        return im.userById(id) == null ? null : id;
    }

    /** GET .../groups/{groupId}/ban_status: {banned} for the caller. */
    private Reply banStatus(Call call) {
        ImStore.Group g = group(call);
        String me = String.valueOf(call.user.id);
        boolean banned = g.bannedUserIds.contains(me) || (g.banned && !me.equals(g.createdBy));
        return Reply.json(Reply.map("banned", banned));
    }

    /** GET .../groups/{groupId}/bulletins/latest: the newest bulletin the caller has not read ({} if none). */
    private Reply latestBulletin(Call call) {
        ImStore.Group g = group(call);
        synchronized (im) {
            if (!g.bulletins.isEmpty()) {
                ImStore.Bulletin b = g.bulletins.get(g.bulletins.size() - 1);
                if (!b.readUsers.contains(String.valueOf(call.user.id))) {
                    Store.User author = im.userById(b.userId);
                    return Reply.json(Reply.map("id", b.id, "content", b.content, "creationDate", b.creationDate,
                            "realName", author == null ? null : author.realName, "imageUrl", author == null ? null : author.imageUrl,
                            "readUsers", b.readUsers));
                }
            }
        }
        return Reply.json(Reply.map());
    }

    /** POST .../groups/{groupId}/bulletins/{bulletinId}/read: 204. */
    private Reply readBulletin(Call call) {
        ImStore.Group g = group(call);
        synchronized (im) {
            for (ImStore.Bulletin b : g.bulletins) {
                if (b.id.equals(call.var("bulletinId"))) {
                    if (!b.readUsers.contains(String.valueOf(call.user.id))) {
                        b.readUsers.add(String.valueOf(call.user.id));
                    }
                    return Reply.noContent();
                }
            }
        }
        throw new ApiError(404, "hipsmsg.bulletin.notFound", "No such bulletin");
    }

    private ImStore.Group group(Call call) {
        ImStore.Group g = im.group(call.var("groupId"));
        if (g == null) {
            throw new ApiError(404, "hipsmsg.group.notFound", "The group no longer exists");
        }
        return g;
    }

    // ---- people, files, collections

    /**
     * GET hipspfm/hippius/v1/contact/simple_detail?employeeId=&userId=&groupId=: name, picture and
     * unit path of a user or an employee.
     */
    private Reply simpleDetail(Call call) {
        String userId = call.param("userId");
        String employeeId = call.param("employeeId");
        Store.Employee employee = null;
        synchronized (store) {
            for (Store.Employee e : store.employees) {
                if ((employeeId != null && String.valueOf(e.employeeId).equals(employeeId))
                        || (employeeId == null && userId != null && e.userId != null && String.valueOf(e.userId).equals(userId))) {
                    employee = e;
                }
            }
        }
        Store.User user = userId != null ? im.userById(userId) : employee != null && employee.userId != null ? im.userById(String.valueOf(employee.userId)) : null;
        if (user == null && employee == null) {
            throw new ApiError(404, "hpfm.contact.notFound", "No such person");
        }
        String name = user != null ? user.realName : employee.name;
        String image = user != null && user.imageUrl != null ? user.imageUrl : employee == null ? null : employee.imageUrl;
        return Reply.ok("name", name, "imageUrl", image, "unitPath", employee == null ? null : unitPath(employee.unitId),
                "userId", user == null ? null : String.valueOf(user.id),
                "employeeId", employee == null ? null : String.valueOf(employee.employeeId));
    }

    private String unitPath(long unitId) {
        StringBuilder path = new StringBuilder();
        synchronized (store) {
            Long id = unitId;
            while (id != null) {
                Store.Unit unit = null;
                for (Store.Unit u : store.units) {
                    if (u.unitId == id) {
                        unit = u;
                    }
                }
                if (unit == null) {
                    break;
                }
                path.insert(0, path.length() == 0 ? unit.unitName : unit.unitName + "/");
                id = unit.parentUnitId;
            }
        }
        return path.toString();
    }

    /**
     * POST hfle/v1/files/multipart?bucketName= (multipart "file"): the address of the stored file as
     * text; hfle/v1/files/redirect-url?url= then serves it.
     */
    private Reply upload(Call call) {
        String bucket = call.require("bucketName");
        String type = call.header("Content-Type");
        if (type == null || !type.contains("boundary=")) {
            throw ApiError.badRequest("hfle.file.missing", "No file in the request");
        }
        byte[] body = call.request.getBody().clone().readByteArray();
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf(boundary);
        int headersEnd = part < 0 ? -1 : text.indexOf("\r\n\r\n", part);
        int end = headersEnd < 0 ? -1 : text.indexOf("\r\n" + boundary, headersEnd + 4);
        if (end < 0) {
            throw ApiError.badRequest("hfle.file.missing", "No file in the request");
        }
        String headers = text.substring(part, headersEnd);
        String name = "file";
        int fn = headers.indexOf("filename=\"");
        if (fn >= 0) {
            name = headers.substring(fn + 10, headers.indexOf('"', fn + 10));
        }
        String url = "https://files.standin.example/" + bucket + "/" + UUID.randomUUID() + "/" + name;
        store.putFile(url, Arrays.copyOfRange(body, headersEnd + 4, end));
        return Reply.bytes(200, url.getBytes(StandardCharsets.UTF_8), "text/plain;charset=UTF-8");
    }

    /** POST hipsmsg/v1/im/message_collect [{messageId, sendTimeStamp, type}]: 204 when all are collected. */
    private Reply collect(Call call) {
        JsonElement body = JsonParser.parseString(call.body.trim().isEmpty() ? "[]" : call.body);
        if (!body.isJsonArray() || body.getAsJsonArray().size() == 0) {
            throw ApiError.badRequest("hipsmsg.collect.empty", "Nothing to collect");
        }
        for (JsonElement e : body.getAsJsonArray()) {
            JsonObject request = e.getAsJsonObject();
            String id = request.has("messageId") ? request.get("messageId").getAsString() : null;
            long time = request.has("sendTimeStamp") ? request.get("sendTimeStamp").getAsLong() : 0;
            String type = request.has("type") ? request.get("type").getAsString() : null;
            if (id == null || !im.collect(call.user, id, time, type)) {
                throw new ApiError(404, "hipsmsg.collect.notFound", "The message can no longer be collected");
            }
        }
        return Reply.noContent();
    }
}
