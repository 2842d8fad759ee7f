// Part of the stand-in for the app's gateway server: the endpoints of com.elvivan.mine.net.ApiService
// (the Me tab and settings: profile, avatar, phone verification and change, password
// pre-validation and policy, time zones) and the push device unbinding of the base ApiService.
// Time zones and password policies are seeded from standin-seed-mine.json.
package com.zennomex.standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okio.Buffer;

final class MineApi {
    /** What a phone code was sent for (Captchas purposes). */
    private static final String PHONE = "phone";
    private static final String PHONE_NEW = "phoneNew";
    private static final String UPDATE_PASSWORD = "updatePassword";

    private static final class Seed {
        List<Map<String, String>> timeZones = new ArrayList<>();
        Map<String, JsonObject> passwordPolicies = new HashMap<>();
    }

    private final Store store;
    private final Captchas captchas;
    private final Seed seed;
    /** lastCheckKey -> user id: a passed password or code check that lets the phone change go on. */
    private final Map<String, Long> checkKeys = new HashMap<>();
    /** captchaKey -> the new number its code was sent to. */
    private final Map<String, String> newPhoneKeys = new HashMap<>();

    MineApi(Store store, Captchas captchas) {
        this.store = store;
        this.captchas = captchas;
        try (InputStreamReader in = new InputStreamReader(
                MineApi.class.getResourceAsStream("/standin-seed-mine.json"), StandardCharsets.UTF_8)) {
            this.seed = new Gson().fromJson(in, Seed.class);
        } catch (java.io.IOException | NullPointerException e) {
            throw new IllegalStateException("standin-seed-mine.json is not on the class path", e);
        }
    }

    void register(Router r) {
        r.put("iam/hzero/v1/users/avatar", this::avatar);
        r.get("iam/hzero/v1/users/self/detail", this::selfDetail);
        r.get("iam/hzero/v1/users/password/pre-validate", this::passwordPreValidate);
        r.get("iam/v1/{organizationId}/password-policies/query", this::passwordPolicy);
        r.get("iam/hzero/v1/users/phone/send-captcha", this::sendPhoneCaptcha);
        r.put("iam/hzero/v1/users/phone/authenticate", this::authenticatePhone);
        r.get("iam/hzero/v1/users/self/captcha/pre-validate", this::captchaPreValidate);
        r.get("iam/hzero/v1/users/phone-new/send-captcha", this::sendNewPhoneCaptcha);
        r.get("iam/hzero/v1/users/phone-new/validate-captcha", this::bindNewPhone);
        r.get("hpfm/v1/lovs/value/page", this::lovPage);
        r.put("iam/hzero/v1/users/time-zone", this::timeZone);
    }

    /** PUT iam/hzero/v1/users/avatar?avatar=: 204 when set. */
    private Reply avatar(Call call) {
        String url = call.require("avatar");
        if (store.file(url) == null) {
            throw ApiError.badRequest("standin.avatar.unknownFile", "The avatar is not an uploaded file");
        }
        synchronized (store) {
            call.user.imageUrl = url;
        }
        return Reply.noContent();
    }

    /** GET iam/hzero/v1/users/self/detail?organizationId=: the signed-in user with the time zone. */
    private Reply selfDetail(Call call) {
        Store.User u = call.user;
        return Reply.ok("id", u.id, "loginName", u.loginName, "realName", u.realName, "phone", u.phone,
                "email", u.email, "organizationId", u.tenantId, "tenantId", u.tenantId,
                "timeZone", u.timeZone, "timeZoneMeaning", u.timeZoneMeaning, "language", u.language);
    }

    /** GET iam/hzero/v1/users/password/pre-validate?businessScope=&password=: a lastCheckKey when right. */
    private Reply passwordPreValidate(Call call) {
        call.require("businessScope");
        if (!LoginApi.passwordAccepted(call.user, call.param("password"))) {
            throw ApiError.badRequest("hiam.warn.user.passwordWrong", "The password is wrong");
        }
        return Reply.ok("lastCheckKey", newCheckKey(call.user));
    }

    /** GET iam/v1/{organizationId}/password-policies/query */
    private Reply passwordPolicy(Call call) {
        JsonObject policy = seed.passwordPolicies.get(call.var("organizationId"));
        if (policy == null) {
            throw new ApiError(404, "standin.passwordPolicy.notFound", "No password policy for this tenant");
        }
        return Reply.json(policy);
    }

    /**
     * GET iam/hzero/v1/users/phone/send-captcha?phone=&businessScope=self|UPDATE_PASSWORD: a code to
     * the user's own number.
     */
    private Reply sendPhoneCaptcha(Call call) {
        String phone = call.require("phone");
        String scope = call.require("businessScope");
        if (!phone.equals(call.user.phone)) {
            throw ApiError.badRequest("hiam.warn.user.phoneNotMatch", "This is not your mobile number");
        }
        String purpose = "UPDATE_PASSWORD".equals(scope) ? UPDATE_PASSWORD : PHONE;
        return Reply.ok("captchaKey", captchas.send(call.user, purpose, phone), "message", sentTo(phone));
    }

    /** PUT iam/hzero/v1/users/phone/authenticate?businessScope=&captcha=&captchaKey=: 204, number trusted. */
    private Reply authenticatePhone(Call call) {
        captchas.use(call.require("captchaKey"), call.require("captcha"), PHONE, call.user);
        synchronized (store) {
            call.user.phoneCheckFlag = "1";
        }
        return Reply.noContent();
    }

    /** GET iam/hzero/v1/users/self/captcha/pre-validate?businessScope=&captcha=&captchaKey=: a lastCheckKey. */
    private Reply captchaPreValidate(Call call) {
        captchas.use(call.require("captchaKey"), call.require("captcha"), PHONE, call.user);
        return Reply.ok("lastCheckKey", newCheckKey(call.user));
    }

    /** GET iam/hzero/v1/users/phone-new/send-captcha?phone=&lastCheckKey=&businessScope=: a code to the new number. */
    private Reply sendNewPhoneCaptcha(Call call) {
        String phone = call.require("phone");
        checkKey(call.require("lastCheckKey"), call.user, false);
        Store.User other = store.userByPhone(phone);
        if (other != null) {
            throw ApiError.badRequest("hiam.warn.user.phoneExists", "This number is used by another account");
        }
        String key = captchas.send(call.user, PHONE_NEW, phone);
        synchronized (this) {
            newPhoneKeys.put(key, phone);
        }
        return Reply.ok("captchaKey", key, "message", sentTo(phone));
    }

    /**
     * GET iam/hzero/v1/users/phone-new/validate-captcha?lastCheckKey=&captchaKey=&captcha=&phone=: 204,
     * the new number is the user's, verified.
     */
    private Reply bindNewPhone(Call call) {
        String phone = call.require("phone");
        String captchaKey = call.require("captchaKey");
        checkKey(call.require("lastCheckKey"), call.user, false);
        synchronized (this) {
            if (!phone.equals(newPhoneKeys.get(captchaKey))) {
                throw ApiError.badRequest("hiam.warn.user.phoneNotMatch", "No code was sent to this number");
            }
        }
        captchas.use(captchaKey, call.require("captcha"), PHONE_NEW, call.user);
        checkKey(call.param("lastCheckKey"), call.user, true);
        synchronized (store) {
            call.user.phone = phone;
            call.user.phoneCheckFlag = "1";
        }
        return Reply.noContent();
    }

    /** GET hpfm/v1/lovs/value/page?lovCode=&page=&size=: the values of a list (HIAM.TIME_ZONE). */
    private Reply lovPage(Call call) {
        if (!"HIAM.TIME_ZONE".equals(call.require("lovCode"))) {
            throw new ApiError(404, "standin.lov.notFound", "No such list: " + call.param("lovCode"));
        }
        int page = Integer.parseInt(call.param("page") == null ? "0" : call.param("page"));
        int size = Integer.parseInt(call.param("size") == null ? "10" : call.param("size"));
        List<Map<String, String>> all = seed.timeZones;
        int from = Math.min(all.size(), page * size);
        List<Map<String, String>> content = all.subList(from, Math.min(all.size(), from + size));
        return Reply.ok("content", content, "number", page, "size", size, "totalElements", all.size(),
                "totalPages", (all.size() + size - 1) / size);
    }

    /** PUT iam/hzero/v1/users/time-zone?timeZone=: 204 when it is one of the list. */
    private Reply timeZone(Call call) {
        String value = call.require("timeZone");
        for (Map<String, String> zone : seed.timeZones) {
            if (value.equals(zone.get("value"))) {
                synchronized (store) {
                    call.user.timeZone = value;
                    call.user.timeZoneMeaning = zone.get("meaning");
                }
                return Reply.noContent();
            }
        }
        throw ApiError.badRequest("hiam.warn.user.timeZoneInvalid", "Unknown time zone: " + value);
    }

    static String sentTo(String phone) {
        return "A verification code has been sent to " + LoginApi.mask(phone);
    }

    private synchronized String newCheckKey(Store.User user) {
        String key = UUID.randomUUID().toString().replace("-", "");
        checkKeys.put(key, user.id);
        return key;
    }

    /** 400 unless the key came from a check of this user; used up when consume. */
    private synchronized void checkKey(String key, Store.User user, boolean consume) {
        Long id = checkKeys.get(key);
        if (id == null || id != user.id) {
            throw ApiError.badRequest("hiam.warn.user.lastCheckKeyInvalid", "The check has expired, please start again");
        }
        if (consume) {
            checkKeys.remove(key);
        }
    }

    private Store.User userById(String id) {
        synchronized (store) {
            for (Store.User u : store.users) {
                if (String.valueOf(u.id).equals(id)) {
                    return u;
                }
            }
        }
        throw new ApiError(404, "standin.user.notFound", "No such user: " + id);
    }
}
