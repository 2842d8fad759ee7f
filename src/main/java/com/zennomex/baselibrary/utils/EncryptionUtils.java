/*
 * Encrypts and decrypts text: AES-GCM for round trips with a shared key, and RSA for sealing data
 * under a public key. Each method turns text into UTF-8 bytes, runs a newly created Cipher and
 * Base64-encodes the result. Errors such as a key of the wrong size or altered input are caught,
 * logged through LogUtils and turned into null.
 */
package com.zennomex.baselibrary.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption helpers. Results are Base64 text without line breaks. A failure is logged and gives
 * null instead of an exception.
 */
public class EncryptionUtils {
    private static final String TAG = "EncryptionUtils";

    /**
     * AES/GCM/NoPadding with the UTF-8 bytes of the key (16, 24 or 32 bytes). Each result starts
     * with its own random 12-byte IV, so equal texts give different results.
     */
    public static class AES {
        private static final String TRANSFORMATION = "AES/GCM/NoPadding";
        private static final int IV_LENGTH = 12;

        public static String encrypt(String data, String key) {
            if (data == null) {
                return null;
            }
            try {
                // A new random IV on every call, because GCM must not reuse an IV under one key;
                // it is stored in the result so decrypt can read it back.
                byte[] iv = new byte[IV_LENGTH];
                new SecureRandom().nextBytes(iv);
                Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                        new GCMParameterSpec(128, iv));
                byte[] sealed = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
                // Layout is IV then ciphertext and tag, e.g. 5 bytes of text give 12 + 5 + 16 = 33
                // bytes before Base64.
                byte[] bytes = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
                System.arraycopy(sealed, 0, bytes, IV_LENGTH, sealed.length);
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
                byte[] sealed = Base64.decode(data, Base64.NO_WRAP);
                Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                        new GCMParameterSpec(128, sealed, 0, IV_LENGTH));
                // doFinal checks the tag over the rest, so a changed byte or a wrong key throws
                // AEADBadTagException and gives null instead of garbled text.
                byte[] bytes = cipher.doFinal(sealed, IV_LENGTH, sealed.length - IV_LENGTH);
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
                // PKCS#1 v1.5 padding takes 11 bytes, so the UTF-8 text may be at most the key
                // size minus 11, e.g. 245 bytes for a 2048-bit key; longer text throws and gives
                // null.
                byte[] bytes = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
                return Base64.encodeToString(bytes, Base64.NO_WRAP);
            } catch (Exception e) {
                LogUtils.e(TAG, "RSA encrypt: " + e);
                return null;
            }
        }
    }
}
