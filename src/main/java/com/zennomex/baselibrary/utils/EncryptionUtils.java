package com.zennomex.baselibrary.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption helpers. Results are Base64 text without line breaks. A failure is logged and gives
 * null instead of an exception.
 */
public class EncryptionUtils {
    private static final String TAG = "EncryptionUtils";

    /**
     * AES/ECB/PKCS5Padding with the UTF-8 bytes of the key (16, 24 or 32 bytes).
     */
    public static class AES {
        private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

        public static String encrypt(String data, String key) {
            if (data == null) {
                return null;
            }
            try {
                Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
                byte[] bytes = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
                return Base64.encodeToString(bytes, Base64.NO_WRAP);
            } catch (Exception e) {
                LogUtils.e(TAG, "AES encrypt: " + e);
                return null;
            }
        }

        /**
         * null and "" come back unchanged.
         */
        public static String decrypt(String data, String key) {
            if (StringUtils.isEmpty(data)) {
                return data;
            }
            try {
                Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
                byte[] bytes = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
                return new String(bytes, StandardCharsets.UTF_8);
            } catch (Exception e) {
                LogUtils.e(TAG, "AES decrypt: " + e);
                return null;
            }
        }
    }

    /**
     * RSA/ECB/PKCS1Padding with a Base64 X.509 (SubjectPublicKeyInfo) public key.
     */
    public static class RSA {
        private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

        public static String encrypt(String data, String base64PublicKey) {
            if (data == null) {
                return null;
            }
            try {
                byte[] keyBytes = Base64.decode(base64PublicKey, Base64.NO_WRAP);
                PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
                Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                byte[] bytes = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
                return Base64.encodeToString(bytes, Base64.NO_WRAP);
            } catch (Exception e) {
                LogUtils.e(TAG, "RSA encrypt: " + e);
                return null;
            }
        }
    }
}
