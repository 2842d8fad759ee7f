// Stand-in for the data behind the app's gateway server (which can't be had): everything the
// stand-in serves lives here, in memory, loaded from standin-seed.json beside these sources.
package com.zennomex.standin.server;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The data of the stand-in gateway. Handlers and tests go through the synchronized methods; code
 * that walks the public lists itself should hold the store's lock.
 */
public final class Store {

    public static class Tenant {
        public long tenantId;
        public String tenantNum;
        public String tenantName;
        public String logo;
    }

    public static class User {
        public long id;
        public String loginName;
        public String realName;
        /** As last set: the seeded plain text, or whatever a password change sent (an RSA blob). */
        public String password;
        public String phone;
        /** "1" when the phone is verified; null counts as verified when there is a phone. */
        public String phoneCheckFlag;
        public String email;
        public long tenantId;
        public Long employeeId;
        public String imageUrl;
        public Long currentRoleId;
        public String currentRoleName;
        public String timeZone;
        public String timeZoneMeaning;
        public String waterMarkFlag;
        public String language;
        /** null, "forceModify" or "expired": sign-in is refused until the password is changed. */
        public String passwordState;
    }

    public static class Unit {
        public long unitId;
        public Long parentUnitId;
        public long tenantId;
        public String unitCode;
        public String unitName;
    }

    public static class Employee {
        public long employeeId;
        public long tenantId;
        public long unitId;
        public Long userId;
        public String employeeNum;
        public String name;
        public String positionName;
        public String phone;
        public String email;
        public String imageUrl;
    }

    public static class App {
        public String menuId;
        public long tenantId;
        public String menuName;
        public String menuDesc;
        public String menuIcon;
        public String menuType;
        public long menuSeq;
        public String url;
    }

    public static class Message {
        public String messageId;
        public String messageTypeCode;
        public String title;
        public String summary;
        public String content;
        public String creationDate;
    }

    public static class MessageGroup {
        public String groupId;
        public long tenantId;
        public String groupCode;
        public String groupName;
        public String groupIconUrl;
        public List<Message> messages = new ArrayList<>();
    }

    public static class Channel {
        public String channelId;
        public long tenantId;
        public String channelCode;
        public String channelName;
        public String channelIcon;
        public int mustSubscribeFlag;
        public int enabledFlag;
        /** Users who subscribed. */
        public List<Long> subscriberIds = new ArrayList<>();
    }

    public static class Banner {
        public long bannerId;
        public long tenantId;
        /** START_IMAGE or BANNER */
        public String type;
        public String picUrl;
        public String redirectUrl;
        public String lastUpdateDate;
        public String validDateFrom;
        public String validDateTo;
        public int notShowFlag;
        public int sequence;
        public int showTime;
    }

    public static class AppVersion {
        public String appCode;
        public String platform;
        public String latestVersion;
        /** Installed versions below this one must update. */
        public String minVersion;
        public String remark;
        public String url;
    }

    /** The text of the privacy page (WxCover/). */
    public static class PrivacyPolicy {
        public String title;
        public List<String> paragraphs = new ArrayList<>();
    }

    public List<Tenant> tenants = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<Unit> units = new ArrayList<>();
    public List<Employee> employees = new ArrayList<>();
    public List<App> apps = new ArrayList<>();
    public List<MessageGroup> messageGroups = new ArrayList<>();
    public List<Channel> channels = new ArrayList<>();
    public List<Banner> banners = new ArrayList<>();
    public List<AppVersion> appVersions = new ArrayList<>();
    public PrivacyPolicy privacyPolicy = new PrivacyPolicy();
    /** organizationId -> componentCode -> shown */
    public Map<String, Map<String, Boolean>> customizes = new HashMap<>();

    /** groups, relayed messages and connected clients of the IM (ImApi) */
    public final transient ImStore im = new ImStore(this);

    private transient Map<String, byte[]> fileBytes;
    private transient Map<String, Long> tokens;

    /** The store as the seed file gives it. */
    public static Store seeded() {
        InputStream in = Store.class.getResourceAsStream("/standin-seed.json");
        if (in == null) {
            throw new IllegalStateException("standin-seed.json is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Store store = new Gson().fromJson(reader, Store.class);
            store.fileBytes = new HashMap<>();
            store.tokens = new HashMap<>();
            store.makePictures();
            return store;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A PNG of one colour (from the URL) for each picture URL of the seed. */
    private void makePictures() {
        for (Tenant t : tenants) {
            picture(t.logo, 48, 48);
        }
        for (User u : users) {
            picture(u.imageUrl, 48, 48);
        }
        for (Employee e : employees) {
            picture(e.imageUrl, 48, 48);
        }
        for (App a : apps) {
            picture(a.menuIcon, 48, 48);
        }
        for (MessageGroup g : messageGroups) {
            picture(g.groupIconUrl, 48, 48);
        }
        for (Channel c : channels) {
            picture(c.channelIcon, 48, 48);
        }
        for (Banner b : banners) {
            boolean start = "START_IMAGE".equals(b.type);
            picture(b.picUrl, start ? 90 : 160, start ? 160 : 64);
        }
    }

    private void picture(String url, int width, int height) {
        if (url != null && !fileBytes.containsKey(url)) {
            fileBytes.put(url, Png.solid(width, height, url.hashCode() & 0x7f7f7f));
        }
    }

    /** The user whose login name, phone or e-mail this is (login name and e-mail ignore case). */
    public synchronized User user(String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        for (User u : users) {
            if (account.equalsIgnoreCase(u.loginName) || account.equals(u.phone) || account.equalsIgnoreCase(u.email)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User userByPhone(String phone) {
        for (User u : users) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User userByLoginName(String loginName) {
        for (User u : users) {
            if (u.loginName.equalsIgnoreCase(loginName)) {
                return u;
            }
        }
        return null;
    }

    public synchronized Tenant tenant(long tenantId) {
        for (Tenant t : tenants) {
            if (t.tenantId == tenantId) {
                return t;
            }
        }
        return null;
    }

    /** The user id of an employee, as a string; null when the employee has no account or is unknown. */
    public synchronized String userOfEmployee(String employeeId) {
        for (Employee e : employees) {
            if (String.valueOf(e.employeeId).equals(employeeId)) {
                return e.userId == null ? null : String.valueOf(e.userId);
            }
        }
        return null;
    }

    /** Signs the user in: a new bearer token that the other endpoints accept. */
    public synchronized String issueToken(User user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.id);
        return token;
    }

    /** For tests that start signed in. */
    public String issueToken(String loginName) {
        return issueToken(userByLoginName(loginName));
    }

    public synchronized User userForToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        if (id == null) {
            return null;
        }
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    /** Sets a new password and lifts any forced change. */
    public synchronized void setPassword(User user, String password) {
        user.password = password;
        user.passwordState = null;
    }

    public synchronized void setLanguage(User user, String language) {
        user.language = language;
    }

    /** Banners of a tenant, of one type when type is given, by sequence. */
    public synchronized List<Banner> banners(long tenantId, String type) {
        List<Banner> list = new ArrayList<>();
        for (Banner b : banners) {
            if (b.tenantId == tenantId && (type == null || type.isEmpty() || type.equals(b.type))) {
                list.add(b);
            }
        }
        list.sort(Comparator.comparingInt(b -> b.sequence));
        return list;
    }

    public synchronized AppVersion appVersion(String appCode, String platform) {
        for (AppVersion v : appVersions) {
            if (v.appCode.equals(appCode) && v.platform.equalsIgnoreCase(platform)) {
                return v;
            }
        }
        return null;
    }

    public synchronized Map<String, Boolean> customizes(String organizationId) {
        Map<String, Boolean> map = customizes.get(organizationId);
        return map == null ? new LinkedHashMap<>() : new LinkedHashMap<>(map);
    }

    public synchronized byte[] file(String url) {
        return fileBytes.get(url);
    }

    public synchronized void putFile(String url, byte[] bytes) {
        fileBytes.put(url, bytes);
    }
}
