package com.zennomex.baselibrary.utils;

/**
 * Text helpers.
 */
public class StringUtils {

    /**
     * True for null and "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Drops characters that are not safe in a file name or a form-data header (quotes, slashes,
     * control characters and the like); letters of any script, digits and . _ - ( ) stay.
     */
    public static String StringFilter(String str) {
        if (str == null) {
            return null;
        }
        return str.replaceAll("[\\\\/:*?\"<>|'\\p{Cntrl}]", "").trim();
    }
}
