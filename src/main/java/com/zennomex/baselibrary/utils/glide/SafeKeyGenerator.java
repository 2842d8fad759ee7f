package com.zennomex.baselibrary.utils.glide;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns a Key into the file name Glide 3's DiskLruCache uses: the lower-case hex SHA-256 of the
 * key's disk-cache bytes. Recent results are kept.
 */
public class SafeKeyGenerator {
    private final LruCache<Key, String> recentKeys = new LruCache<>(1000);

    public String getSafeKey(Key key) {
        String safeKey;
        synchronized (recentKeys) {
            safeKey = recentKeys.get(key);
        }
        if (safeKey == null) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                key.updateDiskCacheKey(messageDigest);
                safeKey = Util.sha256BytesToHex(messageDigest.digest());
            } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            synchronized (recentKeys) {
                recentKeys.put(key, safeKey);
            }
        }
        return safeKey;
    }
}
