/*
 * Returns one uppercase letter to act as an index key for the start of a string. The text is
 * encoded as GB2312 and read back as ISO8859-1, so each byte becomes one char. The first two chars
 * are combined into a code, and the code is looked up in a sorted boundary table paired with a
 * letter table. Any result that is not one of the letters in that letter table comes back as "?".
 */
package com.zennomex.messages.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

public class LetterUtil {

    private static final int[] li_SecPosValue = { 1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106,
            3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684,
            4925, 5249, 5590 };
    private static final String[] lc_FirstLetter = { "A", "B", "C", "D", "E",
            "F", "G", "H", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S",
            "T", "W", "X", "Y", "Z" };

    /**
     * 取得给定汉字串的首字母串,即声母串
     *
     * @param str
     *            给定汉字串
     * @return 声母串
     */
    public static String getFirstLetter(String str) {
        // Null or blank input gives an empty string, not "?".
        if (str == null || str.trim().length() == 0) {
            return "";
        }
        // After this conversion each char holds exactly one byte value from 0 to 255.
        str = conversionStr(str, "GB2312", "ISO8859-1");
        String str1 = str;
        // A one-char result, such as a single ASCII letter, skips the lookup and is just
        // uppercased below.
        if (str.length() > 1) { // 如果不是汉字开头,跳过
            int li_SectorCode = (int) str.charAt(0); // 汉字区码
            int li_PositionCode = (int) str.charAt(1); // 汉字位码
            li_SectorCode = li_SectorCode - 160;
            li_PositionCode = li_PositionCode - 160;
            // Each part has 160 subtracted, then sector×100 + position. For "ab" that gives
            // (97−160)×100 + (98−160) = −6362, which falls outside the range, so the else branch
            // returns "a", later uppercased to "A".
            int li_SecPosCode = li_SectorCode * 100 + li_PositionCode; // 汉字区位码
            if (li_SecPosCode > 1600 && li_SecPosCode < 5590) {
                // The 24 boundaries form 23 half-open ranges, one per letter. Every code from 1601
                // to 5589 lies in exactly one range, so the loop always finds a match. For
                // example, a code of 1700 lies in the second range, so the result is "B".
                for (int i = 0; i < 23; i++) {
                    if (li_SecPosCode >= li_SecPosValue[i]
                            && li_SecPosCode < li_SecPosValue[i + 1]) {
                        str1 = lc_FirstLetter[i];
                        break;
                    }
                }
            } else {
                // 非汉字字符,如图形符号或ASCII码
                str1 = conversionStr(str, "ISO8859-1", "GB2312")
                        .substring(0, 1);
            }
        }
        str1 = str1.toUpperCase();
        //如果不是英文字母的话，就显示一个问号
        if(!isInLetter(str1)) {
            str1 = "?";
        }
        return str1;
    }

    /**
     * 字符串编码转换
     */
    private static String conversionStr(String str, String charsetName,
                                        String toCharsetName) {
        try {
            // If either charset is unsupported, the input is returned unchanged.
            str = new String(str.getBytes(charsetName), toCharsetName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 判断是否在字母表中
     */
    private static boolean isInLetter(String str) {
        boolean result = false;
        for (int i = 0; i < lc_FirstLetter.length; i++) {
            //先判断是否和ABCD。。。。XYZ中的任意一个字母相等
            if (TextUtils.equals(lc_FirstLetter[i], str)) {
                result = true;
                //如果找到一个相等的就退出这个循环
                break;
            }
        }
        return result;
    }
}
