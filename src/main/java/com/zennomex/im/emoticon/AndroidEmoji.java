package com.zennomex.im.emoticon;

import android.text.Spannable;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji of the input bar's panel, and their drawing in text: each emoji of a text is drawn a
 * fifth larger than the text around it.
 */
public class AndroidEmoji {
    private static final int[] CODES = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A, 0x1F60B,
            0x1F60D, 0x1F618, 0x1F61C, 0x1F61D, 0x1F622, 0x1F62D, 0x1F620, 0x1F621, 0x1F631, 0x1F633,
            0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F, 0x1F4AA, 0x1F389, 0x2764, 0x1F339, 0x2615, 0x1F382};

    /**
     * The emoji the panel offers, as strings.
     */
    public static List<String> getEmojiList() {
        List<String> list = new ArrayList<>();
        for (int code : CODES) {
            list.add(new String(Character.toChars(code)));
        }
        return list;
    }

    public static boolean isEmoji(int codePoint) {
        for (int code : CODES) {
            if (code == codePoint) {
                return true;
            }
        }
        return codePoint >= 0x1F300 && codePoint <= 0x1FAFF;
    }

    public static void ensure(Spannable spannable) {
        if (spannable == null) {
            return;
        }
        String text = spannable.toString();
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            int length = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                spannable.setSpan(new RelativeSizeSpan(1.2f), i, i + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += length;
        }
    }
}
