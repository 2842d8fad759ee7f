/*
 * Reads the signed-in user's profile JSON from preferences and derives the owner key that the
 * contact and department helpers store on each row and filter by. getSrmUserBaseInfo and
 * getOrganizationId both go through getSrmUserInfo and fall back to empty strings when data is
 * absent.
 */
package com.zennomex.baselibrary.greendao.utils;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zennomex.baselibrary.bean.SRMUserInfo;
import com.zennomex.baselibrary.bean.SrmUserBaseInfo;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;

public class SrmUserInfoUtil {
    private static final String TAG = "SrmUserInfoUtil";

    private static Gson gson = new Gson();

    /**
     * Returns null when nothing, or an empty string, is stored under srm_user_info.
     */
    public static SRMUserInfo getSrmUserInfo()
    {
        SRMUserInfo srmUserInfo = null;
        String userInfo = SPConfig.getString("srm_user_info", null);
        if (!StringUtils.isEmpty(userInfo))
        {
            srmUserInfo = gson.fromJson(userInfo, SRMUserInfo.class);
        }
        return srmUserInfo;
    }

    public static String getSrmUserBaseInfo()
    {
        SrmUserBaseInfo srmUserBaseInfo = new SrmUserBaseInfo();
        String userId = Utils.getSpString("sp_userid");
        SRMUserInfo srmUserInfo = null;
        String organizationId = "";
        srmUserInfo = getSrmUserInfo();
        if (srmUserInfo != null)
        {
            // A null organization id becomes "" so the emptiness check below treats it as missing.
            organizationId = srmUserInfo.getOrganizationId() == null ? "" : srmUserInfo.getOrganizationId();
            Log.d(TAG, "userInfo:organizationId" + organizationId);
        }
        String userInfoStr = "";
        // Both ids are required. Otherwise "" is returned, which the contact and department
        // helpers treat as having no owner. Only user id and organization id go into this key.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(organizationId))
        {
            srmUserBaseInfo.setUserId(userId);
            srmUserBaseInfo.setOrganizationId(organizationId);

            userInfoStr = gson.toJson(srmUserBaseInfo);
        }

        return userInfoStr;
    }

    /**
     * Returns "" rather than null when there is no profile or no organization id.
     */
    public static String getOrganizationId()
    {
        SRMUserInfo srmUserInfo = getSrmUserInfo();
        String organizationId = "";
        if (srmUserInfo != null) {
            organizationId = srmUserInfo.getOrganizationId() == null ? "" : srmUserInfo.getOrganizationId();
            Log.d(TAG, "userInfo:organizationId" + organizationId);
        }

        return organizationId;
    }

}
