/*
 * Handles a tapped notification delivered through the Alibaba push popup activity. It logs the
 * notice, reads the saved user info and builds a redirect address only when the notice's tenant
 * matches the stored one. It then routes to the home screen's message page through ARouter and
 * closes itself, so it sets no layout of its own.
 */
package com.zennomex.baselibrary.activity;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

public class PopupPushActivity extends AndroidPopupActivity {
    static final String TAG = "PopupPushActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap) {
        StringBuilder sb = new StringBuilder();
        sb.append("OnPushSysNoticeOpened, title: ");
        sb.append(title);
        sb.append(", content: ");
        sb.append(summary);
        sb.append(", extMap: ");
        sb.append(extraMap);
        Log.d("offline_notice", sb.toString());
        // If no user info is saved, the tenant check fails and the redirect is dropped.
        SRMUserInfo userInfo = SPConfig.getObject("srm_user_info", SRMUserInfo.class);
        String encode = null;
        String redirectUrl = extraMap.get("redirectUrl");
        String tenantNum = extraMap.get("tenantNum");
        // Only follow the redirect when the notice belongs to the current tenant
        if (userInfo != null && userInfo.getTenantNum() != null && userInfo.getTenantNum().equals(tenantNum) && !StringUtils.isEmpty(redirectUrl)) {
            try {
                // The redirect arrives URL-encoded and is decoded before being appended to the
                // host; for example, "%2Fpage%3Fid%3D1" becomes "/page?id=1".
                encode = Constants.host("https://mobile.srm-portal.example") + URLDecoder.decode(redirectUrl, "utf-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a standard charset, so this only satisfies the checked exception; the
                // redirect is then dropped.
                encode = null;
            }
        }
        // Navigation happens in every case; when the tenant differs or decoding fails the redirect
        // extra is null and only the message page opens.
        ARouter.getInstance().build("/home/homeactivity").withString("pageCode", "message").withString("redirectUrl", encode).navigation();
        // Finishing right away keeps this activity out of the back stack.
        finish();
    }
}
