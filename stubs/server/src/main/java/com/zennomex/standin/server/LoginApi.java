// Part of the stand-in for the app's gateway server: the endpoints of
// com.elvivan.login.net.ApiService that the app calls (sign-in, SMS codes, password reset and
// change). Password rule: see StandInServer.
package com.zennomex.standin.server;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class LoginApi {
    private final Store store;
    private final Captchas captchas;

    LoginApi(Store store, Captchas captchas) {
        this.store = store;
        this.captchas = captchas;
    }

    void register(Router r) {
        r.post("oauth/oauth/token", this::passwordToken).open();
        r.post("oauth/token/mobile", this::mobileToken).open();
        r.get("oauth/public/send-phone-captcha", this::sendLoginCaptcha);
        r.get("oauth/password/captcha.jpg", this::picture).open();
        r.get("oauth/v2/password/send-captcha", this::sendResetCaptcha).open();
        r.post("oauth/v2/password/check-captcha", this::checkResetCaptcha).open();
        r.post("oauth/v2/password/modify", this::resetPassword).open();
        r.get("oauth/v2/password/mobile/modify-info", this::modifyInfo).open();
        r.get("oauth/v2/password/modify/mobile/send-captcha", this::sendModifyCaptcha).open();
        r.post("oauth/v2/password/modify/mobile/check-captcha", this::checkModifyCaptcha).open();
        r.post("oauth/v2/password/mobile/force-modify", this::forceModify).open();
        r.put("iam/hzero/v1/users/password", this::changePassword);
        r.get("smbl/v1/rong/cloud/register", this::imToken);
    }

    /** The password rule of StandInServer's header. */
    static boolean passwordAccepted(Store.User user, String given) {
        if (given == null || given.isEmpty()) {
            return false;
        }
        return given.equals(user.password) || isRsaBlob(given);
    }

    private static boolean isRsaBlob(String s) {
        String compact = s.replaceAll("\\s", "");
        try {
            return Base64.getDecoder().decode(compact).length >= 64;
        } catch (IllegalArgumentException e) {
            try {
                return Base64.getUrlDecoder().decode(compact).length >= 64;
            } catch (IllegalArgumentException e2) {
                return false;
            }
        }
    }

    /** POST oauth/oauth/token: username (login name, phone or e-mail) and password, in the query or a form. */
    private Reply passwordToken(Call call) {
        if (!"password".equals(call.param("grant_type"))) {
            throw ApiError.badRequest("standin.grantType", "Unsupported grant_type: " + call.param("grant_type"));
        }
        Store.User user = store.user(call.param("username"));
        if (user == null || !passwordAccepted(user, call.param("password"))) {
            throw ApiError.badRequest("hoth.warn.usernameOrPasswordError", "Incorrect account or password");
        }
        if ("forceModify".equals(user.passwordState)) {
            throw ApiError.badRequest("hoth.warn.passwordForceModify", "Your password must be changed before you sign in");
        }
        if ("expired".equals(user.passwordState)) {
            throw ApiError.badRequest("hoth.warn.passwordExpired", "Your password has expired, please change it");
        }
        return Reply.json(token(user));
    }

    /** POST oauth/token/mobile: phone + the code of oauth/public/send-phone-captcha. */
    private Reply mobileToken(Call call) {
        Store.User user = userByPhone(call.require("phone"));
        captchas.use(call.require("captchaKey"), call.require("captcha"), Captchas.LOGIN, user);
        Map<String, Object> body = Reply.map("success", true, "failed", false);
        body.putAll(token(user));
        return Reply.json(body);
    }

    private Map<String, Object> token(Store.User user) {
        String token = store.issueToken(user);
        return Reply.map("access_token", token, "accessToken", token, "token_type", "bearer",
                "expires_in", 43199, "refresh_token", UUID.randomUUID().toString(), "scope", "default");
    }

    /** GET oauth/public/send-phone-captcha?phone= */
    private Reply sendLoginCaptcha(Call call) {
        Store.User user = userByPhone(call.require("phone"));
        String key = captchas.send(user, Captchas.LOGIN, user.phone);
        return Reply.ok("captchaKey", key, "message", sentTo(user.phone));
    }

    /** GET oauth/password/captcha.jpg: the picture, and the session cookie that send-captcha brings back. */
    private Reply picture(Call call) {
        String session = UUID.randomUUID().toString();
        byte[] png = Png.digits(captchas.newPicture(session));
        return Reply.bytes(200, png, "image/png").header("Set-Cookie", "SESSION=" + session + "; Path=/; HttpOnly");
    }

    /** GET oauth/v2/password/send-captcha?captcha=<picture code>&account=<phone, e-mail or login name> */
    private Reply sendResetCaptcha(Call call) {
        // the picture code is spent either way; a failure is answered 200 with failed:true, so the
        // page shows a new picture
        if (!captchas.usePicture(session(call.header("Cookie")), call.param("captcha"))) {
            return Reply.json(Reply.map("success", false, "failed", true, "code", "hoth.warn.pictureCaptchaWrong",
                    "message", "The picture code is wrong or expired"));
        }
        String account = call.require("account");
        Store.User user = store.user(account);
        if (user == null) {
            return Reply.json(Reply.map("success", false, "failed", true, "code", "hoth.warn.accountNotFound",
                    "message", "No account has this phone number or e-mail"));
        }
        String target = account.equalsIgnoreCase(user.email) || user.phone == null ? user.email : user.phone;
        String key = captchas.send(user, Captchas.FORGET, target);
        return Reply.ok("message", sentTo(target), "data", key);
    }

    /** POST oauth/v2/password/check-captcha {account, captcha, captchaKey} */
    private Reply checkResetCaptcha(Call call) {
        Store.User user = store.user(call.requireJson("account"));
        captchas.check(call.requireJson("captchaKey"), call.requireJson("captcha"), Captchas.FORGET, user);
        return Reply.ok("message", "Verified", "data", Reply.map("loginName", user.loginName, "realName", user.realName));
    }

    /** POST oauth/v2/password/modify {captcha, captchaKey, password, account} */
    private Reply resetPassword(Call call) {
        Store.User user = store.user(call.requireJson("account"));
        String password = call.requireJson("password");
        captchas.use(call.requireJson("captchaKey"), call.requireJson("captcha"), Captchas.FORGET, user);
        store.setPassword(user, password);
        return Reply.ok("message", "Password changed");
    }

    /** GET oauth/v2/password/mobile/modify-info?loginName= */
    private Reply modifyInfo(Call call) {
        Store.User user = userByLoginName(call.require("loginName"));
        List<String> types = new ArrayList<>();
        if (user.phone != null) {
            types.add("phone");
        }
        if (user.email != null) {
            types.add("email");
        }
        return Reply.ok("loginName", user.loginName, "realName", user.realName,
                "phone", mask(user.phone), "email", mask(user.email), "supportTypes", types,
                "organizationId", user.tenantId, "minLength", 6, "maxLength", 30, "enablePassword", true,
                "digitsCount", 0, "lowerCaseCount", 0, "upperCaseCount", 0, "specialCharCount", 0);
    }

    /** GET oauth/v2/password/modify/mobile/send-captcha?loginName=&supportType=phone|email */
    private Reply sendModifyCaptcha(Call call) {
        Store.User user = userByLoginName(call.require("loginName"));
        String type = call.require("supportType");
        String target = "phone".equals(type) ? user.phone : "email".equals(type) ? user.email : null;
        if (target == null) {
            throw ApiError.badRequest("hoth.warn.supportTypeUnavailable", "This account has no " + type + " to send a code to");
        }
        String key = captchas.send(user, Captchas.MODIFY, target);
        return Reply.ok("message", sentTo(target), "data", key);
    }

    /** POST oauth/v2/password/modify/mobile/check-captcha?loginName=&supportType= {captcha, captchaKey} */
    private Reply checkModifyCaptcha(Call call) {
        Store.User user = userByLoginName(call.require("loginName"));
        captchas.check(call.requireJson("captchaKey"), call.requireJson("captcha"), Captchas.MODIFY, user);
        return Reply.ok("message", "Verified", "data", Reply.map("loginName", user.loginName, "realName", user.realName));
    }

    /**
     * POST oauth/v2/password/mobile/force-modify?loginName=&supportType=: supportType password with
     * {originalPassword, password}, phone or email with {captcha, captchaKey, password}.
     */
    private Reply forceModify(Call call) {
        Store.User user = userByLoginName(call.require("loginName"));
        String password = call.requireJson("password");
        if ("password".equals(call.require("supportType"))) {
            checkOriginal(user, call.requireJson("originalPassword"));
        } else {
            captchas.use(call.requireJson("captchaKey"), call.requireJson("captcha"), Captchas.MODIFY, user);
        }
        store.setPassword(user, password);
        return Reply.ok("message", "Password changed");
    }

    /** PUT iam/hzero/v1/users/password {originalPassword, password}: 204 when changed. */
    private Reply changePassword(Call call) {
        String password = call.requireJson("password");
        checkOriginal(call.user, call.requireJson("originalPassword"));
        store.setPassword(call.user, password);
        return Reply.noContent();
    }

    /** GET smbl/v1/rong/cloud/register?platform= */
    private Reply imToken(Call call) {
        // The IM token here is a fixed string built from the platform and the login name; the real
        // endpoint gets a token that RongCloud issues when the user is registered with it.
        return Reply.ok("token", "standin-" + call.require("platform") + "-" + call.user.loginName);
    }

    private static void checkOriginal(Store.User user, String original) {
        if (!passwordAccepted(user, original)) {
            throw ApiError.badRequest("hoth.warn.originalPasswordWrong", "The current password is wrong");
        }
    }

    private Store.User userByPhone(String phone) {
        Store.User user = store.userByPhone(phone);
        if (user != null) {
            return user;
        }
        throw ApiError.badRequest("hoth.warn.phoneNotRegistered", "This phone number is not registered");
    }

    private Store.User userByLoginName(String loginName) {
        Store.User user = store.userByLoginName(loginName);
        if (user == null) {
            throw new ApiError(404, "hoth.warn.userNotFound", "No such account: " + loginName);
        }
        return user;
    }

    /** The SESSION cookie; the app sends back the whole Set-Cookie line, attributes and all. */
    private static String session(String cookie) {
        if (cookie != null) {
            for (String part : cookie.split("[;,]")) {
                String p = part.trim();
                if (p.startsWith("SESSION=")) {
                    return p.substring(8);
                }
            }
        }
        return null;
    }

    private static String sentTo(String target) {
        return "A verification code has been sent to " + mask(target);
    }

    /** 13800000002 -> 138****0002, zhang.wei@x.example -> zh***@x.example */
    static String mask(String s) {
        if (s == null) {
            return null;
        }
        int at = s.indexOf('@');
        if (at >= 0) {
            return s.substring(0, Math.min(2, at)) + "***" + s.substring(at);
        }
        return s.length() < 8 ? s : s.substring(0, 3) + "****" + s.substring(s.length() - 4);
    }
}
