// Part of the stand-in for the app's gateway server: the endpoints of
// com.zennomex.mainlibrary.net.ApiService that the app calls (current user, customised components,
// banners, app version check), and the push metadata and device binding of
// com.zennomex.baselibrary.utils.EmasTools. users/self and customizes are shared with the login
// ApiService.
package com.zennomex.standin.server;

import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

final class MainApi {
    private final Store store;
    /** deviceId -> id of the user it is bound to (push goes to the user's devices). */
    private final Map<String, Long> devices = new LinkedHashMap<>();

    MainApi(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.get("iam/hzero/v1/users/self", this::self);
        r.get("smbl/v1/{organizationId}/component/customizes/query-for-mobile", this::customizes);
        r.get("smbl/v1/{organizationId}/banner/mobile", this::banners);
        r.get("smbl/v1/app-versions/checkUpdate", this::checkUpdate);
        r.get("smbl/v1/mobile/push/metadata", this::pushMetadata);
        r.post("smbl/v1/mobile/device/bind", this::bindDevice);
        r.post("smbl/v1/mobile/device/unbind", this::unbindDevice);
    }

    /** GET iam/hzero/v1/users/self: the signed-in user as SRMUserInfo. */
    private Reply self(Call call) {
        Store.User u = call.user;
        Store.Tenant t = store.tenant(u.tenantId);
        Map<String, Object> info = Reply.map("id", u.id, "loginName", u.loginName, "realName", u.realName,
                "email", u.email, "phone", u.phone, "phoneCheckFlag", u.phoneCheckFlag != null ? u.phoneCheckFlag : u.phone == null ? "0" : "1",
                "imageUrl", u.imageUrl, "organizationId", u.tenantId, "tenantId", u.tenantId,
                "tenantName", t == null ? null : t.tenantName, "tenantNum", t == null ? null : t.tenantNum,
                "logo", t == null ? null : t.logo, "currentRoleId", u.currentRoleId,
                "currentRoleName", u.currentRoleName, "timeZone", u.timeZone,
                "timeZoneMeaning", u.timeZoneMeaning, "waterMarkFlag", u.waterMarkFlag,
                "language", u.language, "success", true, "failed", false);
        return Reply.json(info);
    }

    /** GET smbl/v1/{organizationId}/component/customizes/query-for-mobile: componentCode -> shown. */
    private Reply customizes(Call call) {
        return Reply.json(store.customizes(call.var("organizationId")));
    }

    /** GET smbl/v1/{organizationId}/banner/mobile?type=START_IMAGE|BANNER */
    private Reply banners(Call call) {
        long tenantId;
        try {
            tenantId = Long.parseLong(call.var("organizationId"));
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("standin.param.invalid", "organizationId must be a number");
        }
        return Reply.json(store.banners(tenantId, call.param("type")));
    }

    /**
     * GET smbl/v1/app-versions/checkUpdate?appCode=&platform=&appVersionNum=&lang=:
     * versionUpdateFlag -1 = must update (below minVersion), 1 = may update, 0 = up to date.
     */
    private Reply checkUpdate(Call call) {
        Store.AppVersion v = store.appVersion(call.require("appCode"), call.require("platform"));
        if (v == null) {
            throw new ApiError(404, "standin.appVersion.notFound", "No version is registered for this app");
        }
        String installed = call.require("appVersionNum");
        int flag = compare(installed, v.minVersion) < 0 ? -1 : compare(installed, v.latestVersion) < 0 ? 1 : 0;
        return Reply.ok("appCode", v.appCode, "platform", v.platform, "latestVersion", v.latestVersion,
                "versionUpdateFlag", flag, "remark", v.remark, "url", v.url);
    }

    /** Dotted version numbers, part by part: 1.3.9 < 1.3.53 */
    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D.*", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** GET smbl/v1/mobile/push/metadata?deviceType=: EMASConfig, key and secret Base64-encoded. */
    private Reply pushMetadata(Call call) {
        call.require("deviceType");
        Base64.Encoder b64 = Base64.getEncoder();
        return Reply.ok("pushFlag", 1, "appKey", b64.encodeToString("standin-push-key".getBytes()),
                "appSecret", b64.encodeToString("standin-push-secret".getBytes()));
    }

    /** POST smbl/v1/mobile/device/bind?deviceType=&deviceId=: binds the device to the caller. */
    private synchronized Reply bindDevice(Call call) {
        call.require("deviceType");
        devices.put(call.require("deviceId"), call.user.id);
        return Reply.ok();
    }

    /** POST smbl/v1/mobile/device/unbind?deviceId= */
    private synchronized Reply unbindDevice(Call call) {
        if (devices.remove(call.require("deviceId")) == null) {
            throw new ApiError(404, "standin.device.notFound", "This device is not bound");
        }
        return Reply.ok();
    }
}
