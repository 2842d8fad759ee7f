/*
 * Takes a scanned group code and cuts off the fixed text before %s in the config_scheme_group_join
 * format. It then asks HandIM to join the rest as a group id, showing the returned message as a
 * toast on success or error.
 */
package com.zennomex.qrcode;

import android.content.Context;
import android.widget.Toast;

import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.im.HandIM;
import com.zennomex.im.R;
import com.zennomex.im.ResultCallback;

/**
 * A group's QR code (config_scheme_group_join): joins the current user to the group.
 */
public class GroupJoinProcessor implements IQRCodeProcessor {
    @Override
    public void process(Context context, String code) {
        String prefix = Utils.getString(R.string.config_scheme_group_join);
        // Only the prefix's length is used: for a format "x/%s" the prefix is "x/", so code "x/42"
        // yields group id "42". The code's own leading text is not compared.
        prefix = prefix.substring(0, prefix.indexOf("%s"));
        String groupId = code.substring(prefix.length());
        HandIM.getInstance().joinToGroup(groupId, new ResultCallback<String>() {
            @Override
            public void onSuccess(int code, String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(int code, String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
