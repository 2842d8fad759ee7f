// Part of the stand-in for the app's gateway server: the endpoints of the contacts tab, search
// and the contact pickers (com.elvivan.contacts.net.ApiService, com.elvivan.search.net.ApiService,
// the contact calls of com.zennomex.baselibrary.net.ApiService, the user's employee records of
// com.zennomex.mainlibrary.net.ApiService). The organisation tree and the
// colleagues come from the store's units and employees; the external companies and their people
// are this part's own data, seeded from standin-seed-contacts.json. Frequent items are local to
// the app.
package com.zennomex.standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class ContactsApi {
    static final class Company {
        String id;
        long ownerTenantId;
        String type;
        String name;
    }

    static final class Person {
        String userId;
        String employeeId;
        String companyId;
        String tenantId;
        String tenantName;
        String realName;
        String positionName;
        String phone;
        String email;
    }

    static final class Seed {
        List<Company> companies = new ArrayList<>();
        List<Person> people = new ArrayList<>();
    }

    private final Store store;
    private final Seed seed;

    ContactsApi(Store store) {
        this.store = store;
        try (InputStreamReader in = new InputStreamReader(
                ContactsApi.class.getResourceAsStream("/standin-seed-contacts.json"), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(in, Seed.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    void register(Router r) {
        r.get("smbl/v1/{organizationId}/mobile-contact/org-level-path", this::orgLevelPath);
        r.get("smbl/v1/{organizationId}/mobile-contact/search", this::searchPeople);
        r.get("smbl/v1/{organizationId}/mobile-contact/search/unit", this::searchUnits);
        r.get("smbl/v1/{organizationId}/mobile-contact/detail/{userId}", this::detail);
        r.get("smbl/v1/{organizationId}/mobile-contact/{unitId}", this::unit);
        r.get("spfm/v1/{organizationId}/mobile-contact/{unitId}", this::unit);
        r.get("hipspfm/hippius/v1/srmContact/permission/units", this::structure);
        r.post("hipspfm/hippius/v1/srmContact/employeesByUnitIds", this::srmUnitPeople);
        r.get("smbl/v1/{organizationId}/partners/external-companies-name", this::companies);
        r.get("smbl/v1/{organizationId}/partners/external-address-people/{unitId}", this::companyPeople);
        r.get("smbl/v1/{organizationId}/partners/external-contacts", this::searchExternal);
        r.get("smbl/v1/{organizationId}/partners/external-person-details/{id}", this::externalDetail);
        r.get("hipspfm/hippius/v1/contact/mailList", this::mailList);
        r.get("hipspfm/hippius/v1/contact/permission/units/", this::pickerUnit);
        r.get("hipspfm/hippius/v1/contact/search", this::pickerSearch);
        r.get("hipspfm/hippius/v1/contact/employeesByUnitIds", this::pickerUnitPeople);
        r.get("hipspfm/hippius/v1/contact/detail", this::tenantUserInfos);
    }

    // ---- the organisation tree (store units and employees)

    private Store.Unit unit(long unitId) {
        for (Store.Unit u : store.units) {
            if (u.unitId == unitId) {
                return u;
            }
        }
        throw new ApiError(404, "standin.unit.notFound", "No such unit: " + unitId);
    }

    private Store.Unit root(long tenantId) {
        for (Store.Unit u : store.units) {
            if (u.tenantId == tenantId && u.parentUnitId == null) {
                return u;
            }
        }
        throw new ApiError(404, "standin.unit.notFound", "The organisation has no units: " + tenantId);
    }

    /** The unit by id, or the organisation's root when the id is empty. */
    private Store.Unit unitOrRoot(String unitId, String organizationId) {
        if (unitId == null || unitId.isEmpty() || "0".equals(unitId)) {
            return root(number(organizationId, "organizationId"));
        }
        return unit(number(unitId, "unitId"));
    }

    private List<Store.Unit> children(Store.Unit parent) {
        List<Store.Unit> list = new ArrayList<>();
        for (Store.Unit u : store.units) {
            if (u.parentUnitId != null && u.parentUnitId == parent.unitId) {
                list.add(u);
            }
        }
        return list;
    }

    /** Root first, the unit itself last. */
    private List<Store.Unit> path(Store.Unit unit) {
        List<Store.Unit> path = new ArrayList<>();
        for (Store.Unit u = unit; u != null; u = u.parentUnitId == null ? null : unit(u.parentUnitId)) {
            path.add(u);
        }
        Collections.reverse(path);
        return path;
    }

    private String levelPath(Store.Unit unit) {
        List<String> codes = new ArrayList<>();
        for (Store.Unit u : path(unit)) {
            codes.add(u.unitCode);
        }
        return String.join("|", codes);
    }

    private String unitPath(Store.Unit unit) {
        List<String> names = new ArrayList<>();
        for (Store.Unit u : path(unit)) {
            names.add(u.unitName);
        }
        return String.join("/", names);
    }

    private List<Store.Employee> staff(Store.Unit unit, boolean withSubUnits) {
        List<Store.Employee> list = new ArrayList<>();
        for (Store.Employee e : store.employees) {
            if (e.unitId == unit.unitId) {
                list.add(e);
            }
        }
        if (withSubUnits) {
            for (Store.Unit c : children(unit)) {
                list.addAll(staff(c, true));
            }
        }
        return list;
    }

    private Store.Employee employeeOf(Store.User user) {
        for (Store.Employee e : store.employees) {
            if (user.employeeId != null && e.employeeId == user.employeeId) {
                return e;
            }
        }
        return null;
    }

    private Map<String, Object> person(Store.Employee e) {
        Store.Unit u = unit(e.unitId);
        Store.Tenant t = store.tenant(e.tenantId);
        return Reply.map("userId", e.userId == null ? null : String.valueOf(e.userId),
                "employeeId", String.valueOf(e.employeeId), "employeeNum", e.employeeNum, "realName", e.name,
                "employeeName", e.name, "imageUrl", e.imageUrl, "phone", e.phone, "email", e.email,
                "tenantId", String.valueOf(e.tenantId), "tenantName", t == null ? null : t.tenantName,
                "positionName", e.positionName, "unitPath", unitPath(u), "primaryPositionFlag", 1,
                "addressBookType", "internalContact");
    }

    /** GET smbl/v1/{org}/mobile-contact/org-level-path: the chain from the root to the user's unit. */
    private Reply orgLevelPath(Call call) {
        long org = number(call.var("organizationId"), "organizationId");
        Store.Tenant t = store.tenant(org);
        if (t == null) {
            throw new ApiError(404, "standin.tenant.notFound", "No such organisation: " + org);
        }
        Store.Employee me = employeeOf(call.user);
        Store.Unit mine = me != null && me.tenantId == org ? unit(me.unitId) : root(org);
        List<Object> units = new ArrayList<>();
        for (Store.Unit u : path(mine)) {
            units.add(Reply.map("unitId", String.valueOf(u.unitId), "unitName", u.unitName,
                    "unitCode", u.unitCode, "levelPath", levelPath(u)));
        }
        return Reply.json(Collections.singletonList(Reply.map("organizationId", org,
                "organizationName", t.tenantName, "orgLogoUrl", t.logo, "masterOrganization", 1,
                "employeeId", me == null ? null : me.employeeId, "units", units)));
    }

    /** GET (smbl|spfm)/v1/{org}/mobile-contact/{unitId}: the unit's path, child units and staff. */
    private Reply unit(Call call) {
        Store.Unit unit = unitOrRoot(call.var("unitId"), call.var("organizationId"));
        List<Object> units = new ArrayList<>();
        for (Store.Unit u : path(unit)) {
            units.add(Reply.map("unitId", String.valueOf(u.unitId), "unitName", u.unitName, "unitCode", u.unitCode,
                    "levelPath", levelPath(u), "parentUnitId", u.parentUnitId == null ? null : String.valueOf(u.parentUnitId)));
        }
        List<Object> childUnits = new ArrayList<>();
        for (Store.Unit c : children(unit)) {
            childUnits.add(Reply.map("unitId", String.valueOf(c.unitId), "unitName", c.unitName,
                    "levelPath", levelPath(c), "childCount", staff(c, true).size()));
        }
        List<Object> employees = new ArrayList<>();
        for (Store.Employee e : staff(unit, false)) {
            employees.add(Reply.map("id", String.valueOf(e.employeeId), "userId", e.userId == null ? null : String.valueOf(e.userId),
                    "tenantId", String.valueOf(e.tenantId), "imageUrl", e.imageUrl, "realName", e.name,
                    "primaryPositionFlag", 1));
        }
        return Reply.json(Reply.map("units", units, "childUnits", childUnits, "employees", employees));
    }

    /** GET hipspfm/hippius/v1/srmContact/permission/units?organizationId&unitId: first level of units. */
    private Reply structure(Call call) {
        Store.Unit unit = unitOrRoot(call.param("unitId"), call.require("organizationId"));
        List<Object> childUnits = new ArrayList<>();
        for (Store.Unit c : children(unit)) {
            childUnits.add(Reply.map("unitId", String.valueOf(c.unitId), "unitName", c.unitName,
                    "totalStaffNumber", staff(c, true).size(), "levelPath", levelPath(c), "tenantId", c.tenantId,
                    "haveChild", children(c).isEmpty() ? 0 : 1));
        }
        List<Object> employeeList = new ArrayList<>();
        for (Store.Employee e : staff(unit, false)) {
            employeeList.add(person(e));
        }
        Map<String, Object> info = Reply.map("unitId", String.valueOf(unit.unitId), "unitName", unit.unitName,
                "unitCode", unit.unitCode, "levelPath", levelPath(unit));
        return Reply.json(Reply.map("currentUnitId", unit.unitId, "currentUnitCode", unit.unitCode,
                "currentUnitName", unit.unitName, "visibleFlag", 1, "childUnits", childUnits,
                "unitInfos", Collections.singletonList(info), "employeeList", employeeList));
    }

    /** GET smbl/v1/{org}/mobile-contact/detail/{userId}: a colleague (by user id or employee id). */
    private Reply detail(Call call) {
        String id = call.var("userId");
        for (Store.Employee e : store.employees) {
            if (id.equals(String.valueOf(e.userId)) || id.equals(String.valueOf(e.employeeId))) {
                Map<String, Object> p = person(e);
                Store.Unit u = unit(e.unitId);
                p.put("appContactDetailUnitDTOList", Collections.singletonList(Reply.map("unitId", u.unitId,
                        "unitName", u.unitName, "unitCode", u.unitCode, "levelPath", levelPath(u),
                        "primaryPositionFlag", 1, "positionName", e.positionName)));
                // the Me tab reads the same answer for the signed-in user: its units and role
                p.put("units", Collections.singletonList(Reply.map("unitId", u.unitId, "unitName", u.unitName,
                        "levelPath", u.unitCode, "primaryPositionFlag", "1", "positionId", e.employeeId,
                        "positionName", e.positionName)));
                for (Store.User user : store.users) {
                    if (e.userId != null && user.id == e.userId) {
                        p.put("currentRoleId", user.currentRoleId);
                        p.put("currentRoleName", user.currentRoleName);
                    }
                }
                return Reply.json(p);
            }
        }
        throw new ApiError(404, "standin.contact.notFound", "No such colleague: " + id);
    }

    /**
     * GET hipspfm/hippius/v1/contact/detail?employeeId&organizationId: the user's employee record in
     * each tenant (the app sends its user id as employeeId); the organisation's is the master one.
     */
    private Reply tenantUserInfos(Call call) {
        String userId = call.require("employeeId");
        String organizationId = call.require("organizationId");
        List<Object> infos = new ArrayList<>();
        for (Store.Employee e : store.employees) {
            if (userId.equals(String.valueOf(e.userId))) {
                Store.Tenant t = store.tenant(e.tenantId);
                infos.add(Reply.map("tenantId", String.valueOf(e.tenantId), "employeeId", String.valueOf(e.employeeId),
                        "masterOrganization", organizationId.equals(String.valueOf(e.tenantId)) ? 1 : 0,
                        "tenantName", t == null ? null : t.tenantName, "orgLogoUrl", t == null ? null : t.logo, "haveJoin", "Y",
                        "propertyList", Arrays.asList(property("name", e.name, null), property("mobile", e.phone, null),
                                property("position", e.positionName, String.valueOf(e.unitId)))));
            }
        }
        return Reply.json(infos);
    }

    private static Map<String, Object> property(String key, String value, String unitId) {
        return Reply.map("key", key, "propertyKey", key, "propertyValue",
                Collections.singletonList(Reply.map("name", value, "primary", 1, "unitId", unitId)));
    }

    /** GET smbl/v1/{org}/mobile-contact/search?name&page&size: colleagues whose names hold the text. */
    private Reply searchPeople(Call call) {
        long org = number(call.var("organizationId"), "organizationId");
        String name = lower(call.param("name"));
        List<Object> found = new ArrayList<>();
        for (Store.Employee e : store.employees) {
            if (e.tenantId == org && lower(e.name).contains(name)) {
                found.add(person(e));
            }
        }
        return page(found, call);
    }

    /** GET smbl/v1/{org}/mobile-contact/search/unit?name&page&size: units whose names hold the text. */
    private Reply searchUnits(Call call) {
        long org = number(call.var("organizationId"), "organizationId");
        String name = lower(call.param("name"));
        List<Object> found = new ArrayList<>();
        for (Store.Unit u : store.units) {
            if (u.tenantId == org && lower(u.unitName).contains(name)) {
                found.add(Reply.map("unitId", String.valueOf(u.unitId), "unitName", u.unitName,
                        "unitPath", unitPath(u), "tenantId", u.tenantId, "totalStaffNumber", staff(u, true).size()));
            }
        }
        return page(found, call);
    }

    /** POST hipspfm/hippius/v1/srmContact/employeesByUnitIds {"unitLists":[...]}: their staff. */
    private Reply srmUnitPeople(Call call) {
        List<Object> list = new ArrayList<>();
        for (Store.Employee e : staffOf(unitIds(call))) {
            list.add(person(e));
        }
        return Reply.json(list);
    }

    private List<String> unitIds(Call call) {
        JsonElement body = new Gson().fromJson(call.body, JsonElement.class);
        if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("unitLists")) {
            throw ApiError.badRequest("standin.param.missing", "unitLists is required");
        }
        List<String> ids = new ArrayList<>();
        for (JsonElement e : body.getAsJsonObject().getAsJsonArray("unitLists")) {
            ids.add(e.getAsString());
        }
        return ids;
    }

    private Set<Store.Employee> staffOf(List<String> unitIds) {
        Set<Store.Employee> set = new LinkedHashSet<>();
        for (String id : unitIds) {
            set.addAll(staff(unit(number(id, "unitLists")), true));
        }
        return set;
    }

    // ---- external companies and their people (this part's data)

    /** GET smbl/v1/{org}/partners/external-companies-name?companyName: customers and suppliers. */
    private Reply companies(Call call) {
        long org = number(call.var("organizationId"), "organizationId");
        String name = lower(call.param("companyName"));
        return Reply.json(Reply.map("customer", side(org, "CUSTOMER", name), "supplier", side(org, "SUPPLIER", name)));
    }

    private Map<String, Object> side(long org, String type, String name) {
        List<Object> list = new ArrayList<>();
        for (Company c : seed.companies) {
            if (c.ownerTenantId == org && c.type.equals(type) && lower(c.name).contains(name)) {
                list.add(Reply.map("id", c.id, "name", c.name, "memberCount", peopleOf(c.id).size()));
            }
        }
        return Reply.map("companyCount", list.size(), "company", list);
    }

    private List<Person> peopleOf(String companyId) {
        List<Person> list = new ArrayList<>();
        for (Person p : seed.people) {
            if (p.companyId.equals(companyId)) {
                list.add(p);
            }
        }
        return list;
    }

    private Map<String, Object> external(Person p) {
        return Reply.map("userId", p.userId, "employeeId", p.employeeId, "tenantId", p.tenantId,
                "tenantName", p.tenantName, "realName", p.realName, "positionName", p.positionName,
                "phone", p.phone, "email", p.email, "addressBookType", "externalContact");
    }

    /** GET smbl/v1/{org}/partners/external-address-people/{companyId}?type&page&size */
    private Reply companyPeople(Call call) {
        String companyId = call.var("unitId");
        Company company = null;
        for (Company c : seed.companies) {
            if (c.id.equals(companyId)) {
                company = c;
            }
        }
        if (company == null) {
            throw new ApiError(404, "standin.company.notFound", "No such company: " + companyId);
        }
        List<Object> list = new ArrayList<>();
        for (Person p : peopleOf(companyId)) {
            list.add(external(p));
        }
        return page(list, call);
    }

    /** GET smbl/v1/{org}/partners/external-contacts?searchName: external people by name (an array). */
    private Reply searchExternal(Call call) {
        long org = number(call.var("organizationId"), "organizationId");
        String name = lower(call.param("searchName"));
        List<Object> list = new ArrayList<>();
        for (Company c : seed.companies) {
            if (c.ownerTenantId != org) {
                continue;
            }
            for (Person p : peopleOf(c.id)) {
                if (lower(p.realName).contains(name)) {
                    list.add(external(p));
                }
            }
        }
        return Reply.json(list);
    }

    /** GET smbl/v1/0/partners/external-person-details/{id} */
    private Reply externalDetail(Call call) {
        String id = call.var("id");
        for (Person p : seed.people) {
            if (id.equals(p.userId)) {
                return Reply.json(external(p));
            }
        }
        throw new ApiError(404, "standin.contact.notFound", "No such external contact: " + id);
    }

    // ---- the tenant contact picker (hipspfm contact)

    /** GET hipspfm/hippius/v1/contact/mailList: each organisation with its first-level units. */
    private Reply mailList(Call call) {
        List<Object> list = new ArrayList<>();
        for (Store.Tenant t : store.tenants) {
            Store.Unit root;
            try {
                root = root(t.tenantId);
            } catch (ApiError e) {
                continue;
            }
            List<Store.Unit> first = children(root).isEmpty() ? Collections.singletonList(root) : children(root);
            List<Object> units = new ArrayList<>();
            for (Store.Unit u : first) {
                units.add(pickerUnitOf(u));
            }
            list.add(Reply.map("organizationId", String.valueOf(t.tenantId), "organizationName", t.tenantName, "units", units));
        }
        return Reply.json(list);
    }

    private Map<String, Object> pickerUnitOf(Store.Unit u) {
        return Reply.map("unitId", String.valueOf(u.unitId), "unitName", u.unitName, "totalStaffNumber", staff(u, true).size());
    }

    private Map<String, Object> pickerEmployee(Store.Employee e) {
        return Reply.map("userId", e.userId == null ? null : String.valueOf(e.userId), "employeeId", String.valueOf(e.employeeId),
                "employeeNum", e.employeeNum, "name", e.name, "tenantId", String.valueOf(e.tenantId), "email", e.email,
                "mobile", e.phone, "avatar", e.imageUrl, "primaryPositionFlag", 1);
    }

    /** GET hipspfm/hippius/v1/contact/permission/units/?organizationId&unitId: path, units, staff. */
    private Reply pickerUnit(Call call) {
        Store.Unit unit = unitOrRoot(call.param("unitId"), call.require("organizationId"));
        List<Object> path = new ArrayList<>();
        for (Store.Unit u : path(unit)) {
            path.add(pickerUnitOf(u));
        }
        List<Object> childUnits = new ArrayList<>();
        for (Store.Unit c : children(unit)) {
            childUnits.add(pickerUnitOf(c));
        }
        List<Object> employees = new ArrayList<>();
        for (Store.Employee e : staff(unit, false)) {
            employees.add(pickerEmployee(e));
        }
        return Reply.json(Reply.map("currentUnitName", unit.unitName, "unitInfos", path, "childUnits", childUnits,
                "employees", employees));
    }

    /** GET hipspfm/hippius/v1/contact/search?key&page&size&organizationId */
    private Reply pickerSearch(Call call) {
        String org = call.param("organizationId");
        String key = lower(call.param("key"));
        List<Object> found = new ArrayList<>();
        for (Store.Employee e : store.employees) {
            if ((org == null || org.isEmpty() || org.equals(String.valueOf(e.tenantId))) && lower(e.name).contains(key)) {
                found.add(Reply.map("userId", e.userId == null ? null : String.valueOf(e.userId),
                        "tenantId", String.valueOf(e.tenantId), "employeeId", String.valueOf(e.employeeId),
                        "employeeName", e.name, "employeeNum", e.employeeNum, "realName", e.name,
                        "avatar", e.imageUrl, "unitPath", unitPath(unit(e.unitId))));
            }
        }
        int page = intParam(call, "page", 0);
        int size = intParam(call, "size", 20);
        return Reply.json(Reply.map("content", slice(found, page, size), "totalElements", found.size()));
    }

    /** GET hipspfm/hippius/v1/contact/employeesByUnitIds?unitLists=a,b */
    private Reply pickerUnitPeople(Call call) {
        List<String> ids = new ArrayList<>();
        for (String id : call.require("unitLists").split(",")) {
            ids.add(id.trim());
        }
        List<Object> list = new ArrayList<>();
        for (Store.Employee e : staffOf(ids)) {
            list.add(pickerEmployee(e));
        }
        return Reply.json(list);
    }

    // ---- helpers

    private static Reply page(List<Object> all, Call call) {
        int page = intParam(call, "page", 0);
        int size = intParam(call, "size", 10);
        List<Object> content = slice(all, page, size);
        return Reply.json(Reply.map("content", content, "size", size, "number", page,
                "totalElements", all.size(), "empty", content.isEmpty()));
    }

    private static List<Object> slice(List<Object> all, int page, int size) {
        int from = Math.min(all.size(), page * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static int intParam(Call call, String name, int dflt) {
        String v = call.param(name);
        return v == null || v.isEmpty() ? dflt : (int) number(v, name);
    }

    private static long number(String value, String name) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException | NullPointerException e) {
            throw ApiError.badRequest("standin.param.invalid", name + " must be a number");
        }
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }
}
