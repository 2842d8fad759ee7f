// Part of the stand-in for the app's gateway server: the verification codes it "sends" (no SMS or
// mail leaves this machine; tests read the codes from StandInServer.lastCode) and the picture codes.
package com.zennomex.standin.server;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

final class Captchas {

    /** What a code was sent for; a code only passes the check of its own purpose. */
    static final String LOGIN = "login";
    static final String FORGET = "forget";
    static final String MODIFY = "modify";

    /** A sent code expires after this long. */
    static final long VALID_MILLIS = 5 * 60 * 1000;

    private static final class Sent {
        final long userId;
        final String purpose;
        final String code;
        final long sentAt;

        Sent(long userId, String purpose, String code, long sentAt) {
            this.userId = userId;
            this.purpose = purpose;
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    /** Added to the system clock, so tests can let codes expire. */
    private long clockOffset;

    private final Map<String, Sent> byKey = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, String> pictures = new HashMap<>();
    private String lastPicture;

    /** Makes a 6-digit code for the user, "sent" to target; returns its captchaKey. */
    synchronized String send(Store.User user, String purpose, String target) {
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
        String key = UUID.randomUUID().toString().replace("-", "");
        byKey.put(key, new Sent(user.id, purpose, code, now()));
        lastCodes.put(target.toLowerCase(), code);
        lastCodes.put(user.loginName.toLowerCase(), code);
        return key;
    }

    /** Passes when key and code belong together and were sent to this user for this purpose. */
    synchronized void check(String key, String code, String purpose, Store.User user) {
        Sent sent = key == null ? null : byKey.get(key);
        if (sent == null || user == null || sent.userId != user.id || !sent.purpose.equals(purpose)
                || now() - sent.sentAt > VALID_MILLIS) {
            throw ApiError.badRequest("hoth.warn.captchaKeyInvalid", "The verification code has expired, please get a new one");
        }
        if (!sent.code.equals(code)) {
            throw ApiError.badRequest("hoth.warn.captchaWrong", "The verification code is wrong");
        }
    }

    /** Checks, then the code can't be used again. */
    synchronized void use(String key, String code, String purpose, Store.User user) {
        check(key, code, purpose, user);
        byKey.remove(key);
    }

    synchronized void advanceClock(long millis) {
        clockOffset += millis;
    }

    private long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    synchronized String lastCode(String target) {
        return target == null ? null : lastCodes.get(target.toLowerCase());
    }

    /** A new 4-digit picture code for a session. */
    synchronized String newPicture(String session) {
        String code = String.format("%04d", ThreadLocalRandom.current().nextInt(10000));
        pictures.put(session, code);
        lastPicture = code;
        return code;
    }

    /** A picture code is good for one try. */
    synchronized boolean usePicture(String session, String code) {
        String expected = session == null ? null : pictures.remove(session);
        return expected != null && expected.equalsIgnoreCase(code);
    }

    synchronized String lastPictureCode() {
        return lastPicture;
    }
}
