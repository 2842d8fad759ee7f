/*
 * Serves three JavaScript-bridge actions for the embedding page: closing the web view, returning
 * session and tenant details as JSON, and routing to an employee detail screen. getBaseInfo first
 * works out which host holds the page, then reads tenant details from it, then finds the matching
 * tenant user record in the shared "tenant_user_info" config list. Each result goes back through
 * the CallbackContext passed to execute.
 */
package com.zennomex.plugin;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennomex.baselibrary.bean.Organization;
import com.zennomex.baselibrary.bean.TenantUserInfo;
import com.zennomex.baselibrary.config.Constants;
import com.zennomex.baselibrary.config.Hippius;
import com.zennomex.baselibrary.config.SPConfig;
import com.zennomex.baselibrary.fragment.IShortCutAppFragment;
import com.zennomex.baselibrary.jsbridge.CallbackContext;
import com.zennomex.baselibrary.jsbridge.HippiusPlugin;
import com.zennomex.baselibrary.utils.DeviceUtil;
import com.zennomex.baselibrary.utils.LogUtils;
import com.zennomex.baselibrary.utils.StringUtils;
import com.zennomex.baselibrary.utils.Utils;
import com.zennomex.webview.WebActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseBridge extends HippiusPlugin {

    private static final String TAG = "BaseBridge";
    public static final String ACTION_CLOSE_WEB_VIEW = "closeWebView";
    public static final String ACTION_GET_BASE_INFO = "getBaseInfo";
    public static final String ACTION_USER_DETAIL = "gotoUserDetail";


    /**
     * Matches the action against the three constants. An unrecognised action gets no callback at
     * all. Every branch returns null.
     */
    @Override
    public String execute(String action, JSONObject args, CallbackContext callbackContext) {

        if (ACTION_CLOSE_WEB_VIEW.equals(action)) {
            closeWebView();
        } else if (ACTION_GET_BASE_INFO.equals(action)) {
            getBaseInfo(callbackContext);
        } else if (ACTION_USER_DETAIL.equals(action)) {
            gotoUserDetail(args, callbackContext);
        }

        return null;
    }

    private void closeWebView() {
        super.close();
    }

    /**
     * The host decides which fields are filled. Inside WebActivity, tenantId and pushExtra come
     * from the activity, but organization stays null, so tenantId and tenantName are left out of
     * the JSON. Inside an IShortCutAppFragment parent, tenantId and organization are set but
     * pushExtra stays null.
     */
    private void getBaseInfo(CallbackContext callbackContext) {
        String tenantId = null;
        Organization organization = null;
        String pushExtra = null;
        if (getActivity() instanceof WebActivity) {
            WebActivity activity = (WebActivity) getActivity();
            tenantId = activity.getTenantId();
            pushExtra = activity.getPushExtras();

        } else if (getWebViewFragment().getParentFragment() instanceof IShortCutAppFragment) {
            IShortCutAppFragment fragment = (IShortCutAppFragment) getWebViewFragment().getParentFragment();
            tenantId = fragment.getTenantId();
            organization = fragment.getOrganization();
        } else {
            // Neither host type matched, so the method reports an error and returns before any
            // lookup or JSON building.
            callbackContext.onError("not support");
            return;
        }

        // The cast is unchecked; the config entry must hold an ArrayList of TenantUserInfo, or a
        // null lookup leaves userInfo null.
        ArrayList<TenantUserInfo> data = (ArrayList<TenantUserInfo>) Hippius.getConfig("tenant_user_info");
        TenantUserInfo userInfo = null;
        try {
            if (tenantId != null && data != null) {
                // The loop never breaks, so if several entries share the tenant id, the last one
                // in the list wins.
                for (TenantUserInfo tui : data) {
                    if (tenantId.equals(tui.getTenantId())) {
                        userInfo = tui;
                    }
                }
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appVersion", DeviceUtil.getAppVersion());
            jsonObject.put("baseUrl", Constants.host("https://gateway.example"));
            jsonObject.put("token", Hippius.getAccessToken());
            jsonObject.put("userId", SPConfig.getString("sp_userid", ""));
            jsonObject.put("loginAccount", SPConfig.getString("sp_login_account", ""));
            jsonObject.put("Accept-hips-Language", Utils.getSPSrmLanguage());
            if (userInfo != null) {
                jsonObject.put("employeeId", userInfo.getEmployeeId());
                jsonObject.put("employeeName", userInfo.getEmployeeName());
            } else {
                // org.json's put with a null value removes the mapping, so the page gets no
                // employeeId or employeeName keys rather than JSON nulls.
                jsonObject.put("employeeId", null);
                jsonObject.put("employeeName", null);
            }
            if (organization != null) {
                jsonObject.put("tenantId", organization.getOrganizationId());
                jsonObject.put("tenantName", organization.getCorpName());
            }
            // pushExtra is added only when it is non-empty; a null or "" value leaves the key out.
            if (!StringUtils.isEmpty(pushExtra)) {
                jsonObject.put("pushExtra", pushExtra);
            }
            // the access token is left out of the log
            JSONObject logObject = new JSONObject(jsonObject.toString());
            // The log copy is built by reparsing the serialised string, so removing the token from
            // it leaves the token in the object sent to the page.
            logObject.remove("token");
            LogUtils.e(TAG, logObject.toString());
            callbackContext.onSuccess(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSONException is reported through onError with its message, so the page always
            // gets one reply on this path.
            callbackContext.onError(e.getMessage());
        }
    }

    /**
     * optString returns "" for missing keys. employeeId and tenantId must both be non-empty, but
     * userId is passed on even when empty. The success path navigates and sends no callback.
     */
    private void gotoUserDetail(JSONObject data, CallbackContext callbackContext) {
        String userId = data.optString("userId");
        String employeeId = data.optString("employeeId");
        String tenantId = data.optString("tenantId");
        if (StringUtils.isEmpty(employeeId) || StringUtils.isEmpty(tenantId)) {
            callbackContext.onError("employeeId or tenantId should not null");
        } else {
            // Navigation goes through the ARouter path; the three values reach the target as
            // string extras under the same key names.
            ARouter.getInstance().build("/contact/employeedetail")
                    .withString("tenantId", tenantId)
                    .withString("employeeId", employeeId)
                    .withString("userId", userId)
                    .navigation();
        }
    }
}
