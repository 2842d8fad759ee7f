// Part of the stand-in for the app's gateway server: the endpoints of the application centre
// (com.elvivan.applications.net.ApiService and the auth code of com.zennomex.baselibrary's):
// companies and roles per user, sub-applications per company and role, common apps per user,
// announcements, to-dos, the survey prompt and push notices. Data: standin-seed-home-apps.json.
package com.zennomex.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AppsApi {
    /** One company a user works in, with the roles the user has there (SRMRolesInfo.data). */
    static final class Company {
        String organizationId;
        String cropName;
        List<Map<String, String>> roles = new ArrayList<>();
    }

    static final class Category {
        String name;
        /** SubApplication objects; an optional "roles" list limits an app to those role ids. */
        List<Map<String, Object>> apps = new ArrayList<>();
    }

    static final class Seed {
        Map<String, List<Company>> companies = new HashMap<>();
        Map<String, List<Category>> categories = new HashMap<>();
        /** "userId@organizationId" -> subAppIds in the user's order */
        Map<String, List<String>> commonApps = new HashMap<>();
        /** organizationId -> subAppIds every user has as common apps (level ROLE, not removable) */
        Map<String, List<String>> roleApps = new HashMap<>();
        Map<String, List<Map<String, Object>>> corporateNotices = new HashMap<>();
        List<Map<String, Object>> platformNotices = new ArrayList<>();
        /** organizationId -> userId -> open tasks */
        Map<String, Map<String, Integer>> todos = new HashMap<>();
        Map<String, Map<String, String>> surveys = new HashMap<>();
        Map<String, Map<String, String>> userStatus = new HashMap<>();
        Map<String, Map<String, Object>> pushNotices = new HashMap<>();
        /** organizationId -> offline (local) apps of the older menu service, each with its zip */
        Map<String, List<Map<String, Object>>> offlineApps = new HashMap<>();
        /** AppMaintenanceList entries: the apps under maintenance */
        List<Map<String, Object>> maintenance = new ArrayList<>();
    }

    private final Store store;
    private final Seed seed;
    private int authCodes;
    private int hotfixIds;

    AppsApi(Store store) {
        this.store = store;
        try (InputStreamReader in = new InputStreamReader(
                AppsApi.class.getResourceAsStream("/standin-seed-home-apps.json"), StandardCharsets.UTF_8)) {
            seed = StandInServer.GSON.fromJson(in, Seed.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        for (List<Category> categories : seed.categories.values()) {
            for (Category c : categories) {
                for (Map<String, Object> app : c.apps) {
                    String icon = (String) app.get("iconUrl");
                    // Each seeded icon URL is served as a generated 48x48 single-colour PNG. Its
                    // colour is the URL's String.hashCode masked with 0x7f7f7f, so an icon gets
                    // the same colour on every run.
                    store.putFile(icon, Png.solid(48, 48, icon.hashCode() & 0x7f7f7f));
                }
            }
        }
        for (List<Map<String, Object>> apps : seed.offlineApps.values()) {
            for (Map<String, Object> app : apps) {
                store.putFile((String) app.get("menuIcon"), Png.solid(48, 48, 0x3f7f3f));
                for (Object v : (List<?>) app.get("versionList")) {
                    Map<?, ?> version = (Map<?, ?>) v;
                    // The package for each offline app version is a generated zip. It holds only
                    // an index.html whose heading is the menu name and version, for example "Forms
                    // 1.0.2".
                    store.putFile((String) version.get("menuResource"), zip(app.get("menuName") + " " + version.get("menuVersion")));
                }
            }
        }
    }

    /** An app package: a zip holding index.html with the given title. */
    private static byte[] zip(String title) {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("index.html"));
            zip.write(("<html><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    void register(Router r) {
        r.get("iam/v1/user-roles/{userId}", this::userRoles);
        r.put("iam/v1/users/tenant-id", this::switchTenant);
        r.put("iam/v1/users/roles", this::switchRole);
        r.get("smbl/v1/{organizationId}/sub-application", this::subApplications);
        r.get("smbl/v1/{organizationId}/sub-application/query-common", this::commonApps);
        r.put("smbl/v1/{organizationId}/sub-application/save-common", this::saveCommonApps);
        r.get("smbl/v1/third-party-oauth/getAuthCode", this::authCode);
        r.get("spfm/v1/{organizationId}/platform-notices-work", this::corporateNotices);
        r.get("spfm/v1/platform-notices-work", this::platformNotices);
        r.post("hwfp/v1/{organizationId}/activiti/task/query/page", this::todos);
        r.get("iam/v1/{organizationId}/user-status", this::userStatus);
        r.post("iam/v1/{organizationId}/user-status", this::updateUserStatus);
        r.get("marmot/v1/{organizationId}/marmot-organization-api/INFORMATION_OPERATION_SURVEY_FETCH", this::survey);
        r.get("hipsmsg/hippius/v1/pushMessage/getMainUserMessage", this::pushNotices);
        r.get("hipssm/hippius/v1/submenu/appUpdateSceForOneToMany", this::menus);
        r.get("hipssm/hippius/v1/menuMaintenance/getMenuMaintenance", this::maintenance);
        r.post("hipsst/hippius/v1/subMenuHotfixSurvey/collectHotfixSurvey", this::hotfixSurvey);
    }

    private List<Company> companies(Store.User u) {
        List<Company> list = seed.companies.get(String.valueOf(u.id));
        return list == null ? new ArrayList<>() : list;
    }

    /** The caller's company with this id, or 403. */
    private Company company(Store.User u, String organizationId) {
        for (Company c : companies(u)) {
            if (c.organizationId.equals(organizationId)) {
                return c;
            }
        }
        throw new ApiError(403, "hiam.warn.tenant.noPermission", "You have no access to this company");
    }

    /** GET iam/v1/user-roles/{userId}: SRMRolesInfo of the caller. */
    private Reply userRoles(Call call) {
        if (!String.valueOf(call.user.id).equals(call.var("userId"))) {
            throw new ApiError(403, "hiam.warn.user.noPermission", "You can only read your own roles");
        }
        return Reply.json(Reply.map("realName", call.user.realName, "imageUrl", call.user.imageUrl,
                "data", companies(call.user)));
    }

    /** PUT iam/v1/users/tenant-id?tenantId=: the caller works in that company, with its first role. */
    private synchronized Reply switchTenant(Call call) {
        Company c = company(call.user, call.require("tenantId"));
        call.user.tenantId = Long.parseLong(c.organizationId);
        setRole(call.user, c.roles.get(0));
        return Reply.noContent();
    }

    /** PUT iam/v1/users/roles?roleId=: a role the caller has in the current company. */
    private synchronized Reply switchRole(Call call) {
        String roleId = call.require("roleId");
        for (Map<String, String> role : company(call.user, String.valueOf(call.user.tenantId)).roles) {
            if (role.get("id").equals(roleId)) {
                setRole(call.user, role);
                return Reply.noContent();
            }
        }
        throw ApiError.badRequest("hiam.warn.role.notAssigned", "This role is not yours in this company");
    }

    private static void setRole(Store.User u, Map<String, String> role) {
        u.currentRoleId = Long.valueOf(role.get("id"));
        u.currentRoleName = role.get("name");
    }

    /** The company's apps the caller's current role may use, by category in seed order. */
    private LinkedHashMap<String, List<Map<String, Object>>> visibleApps(Store.User u, String organizationId) {
        company(u, organizationId);
        LinkedHashMap<String, List<Map<String, Object>>> map = new LinkedHashMap<>();
        List<Category> categories = seed.categories.get(organizationId);
        for (Category c : categories == null ? new ArrayList<Category>() : categories) {
            List<Map<String, Object>> apps = new ArrayList<>();
            for (Map<String, Object> app : c.apps) {
                Object roles = app.get("roles");
                if (roles == null || ((List<?>) roles).contains(String.valueOf(u.currentRoleId))) {
                    Map<String, Object> copy = new LinkedHashMap<>(app);
                    copy.remove("roles");
                    apps.add(copy);
                }
            }
            map.put(c.name, apps);
        }
        return map;
    }

    private Map<String, Object> visibleApp(Store.User u, String organizationId, String subAppId) {
        for (List<Map<String, Object>> apps : visibleApps(u, organizationId).values()) {
            for (Map<String, Object> app : apps) {
                if (subAppId.equals(app.get("subAppId"))) {
                    return app;
                }
            }
        }
        return null;
    }

    /** GET smbl/v1/{organizationId}/sub-application?applicationCode=SRM: {category: [SubApplication]} */
    private Reply subApplications(Call call) {
        call.require("applicationCode");
        return Reply.json(visibleApps(call.user, call.var("organizationId")));
    }

    private List<String> roleApps(String organizationId) {
        List<String> ids = seed.roleApps.get(organizationId);
        return ids == null ? new ArrayList<>() : ids;
    }

    /** GET smbl/v1/{organizationId}/sub-application/query-common: the caller's common apps, in order. */
    private synchronized Reply commonApps(Call call) {
        call.require("applicationCode");
        return Reply.json(commonList(call.user, call.var("organizationId")));
    }

    private List<Map<String, Object>> commonList(Store.User user, String org) {
        List<String> ids = seed.commonApps.get(user.id + "@" + org);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String id : ids == null ? new ArrayList<String>() : ids) {
            Map<String, Object> app = visibleApp(user, org, id);
            if (app != null) {
                app.put("level", roleApps(org).contains(id) ? "ROLE" : "USER");
                list.add(app);
            }
        }
        return list;
    }

    /** PUT smbl/v1/{organizationId}/sub-application/save-common, body [SubApplication] in the new order. */
    private synchronized Reply saveCommonApps(Call call) {
        String org = call.var("organizationId");
        JsonElement body = JsonParser.parseString(call.body.isEmpty() ? "[]" : call.body);
        if (!body.isJsonArray()) {
            throw ApiError.badRequest("standin.body.invalid", "The body must be a list of applications");
        }
        JsonArray array = body.getAsJsonArray();
        if (array.size() > 11) {
            throw ApiError.badRequest("smbl.warn.common.limit", "At most 11 common apps");
        }
        List<String> ids = new ArrayList<>();
        for (JsonElement e : array) {
            String id = e.isJsonObject() && e.getAsJsonObject().has("subAppId") ? e.getAsJsonObject().get("subAppId").getAsString() : null;
            if (id == null || visibleApp(call.user, org, id) == null) {
                throw ApiError.badRequest("smbl.warn.subApp.notFound", "No such application: " + e);
            }
            ids.add(id);
        }
        for (String locked : roleApps(org)) {
            if (!ids.contains(locked)) {
                throw ApiError.badRequest("smbl.warn.common.roleLocked", "Applications given by your role stay common");
            }
        }
        // Saved common apps replace the entry in the seed map held in memory. Nothing is written
        // back to the seed resource, so a restart brings back the seeded list.
        seed.commonApps.put(call.user.id + "@" + org, ids);
        return Reply.json(commonList(call.user, org));
    }

    /** GET smbl/v1/third-party-oauth/getAuthCode: a one-off code for a third-party application. */
    private synchronized Reply authCode(Call call) {
        // The code is "AC-", the user id and a counter shared by all callers. For example, the
        // third code issued overall, requested by user 7, is AC-7-3.
        return Reply.ok("authCode", "AC-" + call.user.id + "-" + (++authCodes));
    }

    /** One page (page, size) of announcements. */
    private static Reply page(Call call, List<Map<String, Object>> all) {
        int page = Integer.parseInt(call.param("page") == null ? "0" : call.param("page"));
        int size = Integer.parseInt(call.param("size") == null ? "10" : call.param("size"));
        List<Map<String, Object>> content = new ArrayList<>();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            content.add(all.get(i));
        }
        return Reply.json(Reply.map("content", content, "totalElements", all.size(),
                "totalPages", (all.size() + size - 1) / size, "number", page, "size", size));
    }

    /** GET spfm/v1/{organizationId}/platform-notices-work?pageStatusCode=EXHIBITING&page&size */
    private Reply corporateNotices(Call call) {
        List<Map<String, Object>> list = seed.corporateNotices.get(call.var("organizationId"));
        return page(call, list == null ? new ArrayList<>() : list);
    }

    /** GET spfm/v1/platform-notices-work?pageStatusCode=EXHIBITING&page&size */
    private Reply platformNotices(Call call) {
        return page(call, seed.platformNotices);
    }

    /** POST hwfp/v1/{organizationId}/activiti/task/query/page: the caller's open tasks there. */
    private Reply todos(Call call) {
        Map<String, Integer> byUser = seed.todos.get(call.var("organizationId"));
        Integer n = byUser == null ? null : byUser.get(String.valueOf(call.user.id));
        // Only the number of open tasks comes from the seed. The content list is always empty, and
        // the request body is not read.
        return Reply.json(Reply.map("totalElements", n == null ? 0 : n, "content", new ArrayList<>()));
    }

    private Map<String, String> status(Store.User u) {
        return seed.userStatus.computeIfAbsent(String.valueOf(u.id), k -> new HashMap<>());
    }

    /** GET iam/v1/{organizationId}/user-status: UserStatusDTO of the caller. */
    private synchronized Reply userStatus(Call call) {
        return Reply.json(status(call.user));
    }

    /** POST iam/v1/{organizationId}/user-status?statusCode&fromValue&toValue: compare and set. */
    private synchronized Reply updateUserStatus(Call call) {
        String code = call.require("statusCode");
        String from = call.param("fromValue");
        Map<String, String> status = status(call.user);
        if (from != null && !from.equals(status.get(code))) {
            throw ApiError.badRequest("hiam.warn.userStatus.changed", "The status has changed meanwhile");
        }
        status.put(code, call.require("toValue"));
        return Reply.json(status);
    }

    /** GET marmot/.../INFORMATION_OPERATION_SURVEY_FETCH?userEnd=: the company's current survey. */
    private Reply survey(Call call) {
        call.require("userEnd");
        Map<String, String> survey = seed.surveys.get(call.var("organizationId"));
        if (survey == null) {
            throw new ApiError(404, "marmot.warn.survey.notFound", "No survey is running");
        }
        return Reply.json(survey);
    }

    /** GET hipsmsg/hippius/v1/pushMessage/getMainUserMessage: the caller's latest notices. */
    private Reply pushNotices(Call call) {
        Map<String, Object> notices = seed.pushNotices.get(String.valueOf(call.user.id));
        return Reply.json(notices != null ? notices : Reply.map("allReadFlag", 1, "content", new ArrayList<>()));
    }

    /**
     * GET hipssm/hippius/v1/submenu/appUpdateSceForOneToMany (older menu service): per company of
     * the caller, its offline apps; the caller's current company is the master one.
     */
    private Reply menus(Call call) {
        List<Map<String, Object>> info = new ArrayList<>();
        for (Company c : companies(call.user)) {
            List<Map<String, Object>> apps = seed.offlineApps.get(c.organizationId);
            Map<String, Object> category = Reply.map("categoryId", "local", "categoryName", "Offline",
                    "menuVersionDTOList", apps == null ? new ArrayList<>() : apps);
            Map<String, Object> categories = Reply.map("mainApplication", new ArrayList<>(), "contactMenus", new ArrayList<>(),
                    "mineMenus", new ArrayList<>(), "commonsApplication", new ArrayList<>(), "categoryMenus", java.util.Collections.singletonList(category));
            info.add(Reply.map("organizationId", c.organizationId, "corpName", c.cropName, "accountNumber", call.user.loginName,
                    "isMasterOrganization", c.organizationId.equals(String.valueOf(call.user.tenantId)) ? "Y" : "N",
                    "menuCategories", categories));
        }
        return Reply.ok("menuInfo", info);
    }

    /** GET hipssm/hippius/v1/menuMaintenance/getMenuMaintenance: the apps under maintenance. */
    private Reply maintenance(Call call) {
        return Reply.json(seed.maintenance);
    }

    /** POST hipsst/hippius/v1/subMenuHotfixSurvey/collectHotfixSurvey: a download's start (new id) or result. */
    private synchronized Reply hotfixSurvey(Call call) {
        // A body without an id, or with a null id, gets the next counter value as a new id. A body
        // with an id gets that id echoed back, and nothing else in the body is kept.
        String id = call.json().has("id") && !call.json().get("id").isJsonNull() ? call.json().get("id").getAsString() : String.valueOf(++hotfixIds);
        return Reply.ok("id", id);
    }
}
