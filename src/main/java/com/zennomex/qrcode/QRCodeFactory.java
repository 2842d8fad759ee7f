package com.zennomex.qrcode;

import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.im.R;

/**
 * Finds the processor for a scanned hippius:// code; null when no processor knows it.
 */
public class QRCodeFactory {
    public static IQRCodeProcessor getQRCodeProcessor(String code) {
        if (code == null) {
            return null;
        }
        String groupJoin = Utils.getString(R.string.config_scheme_group_join);
        if (code.startsWith(groupJoin.substring(0, groupJoin.indexOf("%s")))) {
            return new GroupJoinProcessor();
        }
        return null;
    }
}
