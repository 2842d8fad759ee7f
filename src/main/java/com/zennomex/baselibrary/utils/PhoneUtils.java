package com.zennomex.baselibrary.utils;

/**
 * Phone number helpers.
 */
public class PhoneUtils {

    /**
     * The number with its middle four digits hidden, e.g. 13800000002 gives 138****0002. Numbers
     * shorter than eight digits are returned as they are.
     */
    public static String getHidePhoneNum(String phone) {
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
