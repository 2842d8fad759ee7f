/*
 * Holds app-wide settings and string keys: feature switches, server base URLs with a runtime
 * override, login page choices, application delivery and status tags, storage bucket names,
 * language codes, page-type codes passed between screens, and backend route names. Nested classes
 * group related values. Apart from host, nothing here runs logic.
 */
package com.zennomex.baselibrary.config;

public class Constants {
    public static final boolean ALL_IN_ONE = false;
    /** 消息模块开关 true 开启，false 关闭*/
    public static final boolean IM_ENABLE = true;
    public static final String IM_PLATFORM = "RC";
    public static final int TIME_OUT = 25;
    public static final int SHORT_TIME_OUT = 5;

    /**
     * These defaults are used as they are unless passed through host, which can swap them for the
     * hippius.gateway system property.
     */
    public final static  String BASE_URL= "https://gateway.srm.example";
    public final static  String WS_BASE_URL= "wss://gateway.srm.example";
    /**
     * The server hosts named in the code are the defaults; the system property hippius.gateway
     * (for example http://127.0.0.1:8080) replaces the scheme and host of all of them.
     */
    public static String host(String url) {
        // The property is read on every call rather than cached, so setting it later still affects
        // the calls made after that.
        String gateway = System.getProperty("hippius.gateway");
        if (gateway == null || gateway.isEmpty()) {
            return url;
        }
        return url.startsWith("ws") ? gateway.replaceFirst("^http", "ws") : gateway;
    }
    public final static  String APPLICATION_CODE = "YOUR_APPLICATION_CODE";
    public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static final boolean MULTI_TENANT = true;//true:多租户,false:单租户
    public static final Long PLATFORM_TENANT_ID= 0L;

    public static final String LOGIN_PAGE_TYPE = "native";// rn rn本页面页面 local 本地h5加载  online 在线url  native原生页面
    /**
     * These hold the four-letter text null, not a null reference, so any check on them must
     * compare strings rather than test for null.
     */
    public static final String LOGIN_RN_COMPONENT = "null";
    public static final String LOGIN_RN_PATH = "null";
    public static final String LOGIN_OFFLINE_PATH = "temp/index.html";
    public static final String LOGIN_ONLINE_URL = "null";
    public static final String LOGIN_ROUTE = "/login/loginactivity";

    public static final String LAUNCH_TYPE = "launch_type";
    public static final String LAUNCH_TYPE_LOGIN = "launch_type_login";

    /**
     * Tags for how an application is delivered. rn and react are distinct values, and local
     * (APPLICATION_OFFLINE) is a different string from offline (APPLICATION_FUNCTION_OFFLINE), so
     * comparisons need the exact constant.
     */
    public static final String APPLICATION_RN = "rn";
    public static final String APPLICATION_REACT_NATIVE = "react";
    public static final String APPLICATION_NATIVE = "native";
    public static final String APPLICATION_OFFLINE = "local";
    public static final String APPLICATION_ONLINE = "online";
    public static final String APPLICATION_FUNCTION_OFFLINE = "offline";
    public static final String APPLICATION_BLANK = "application_blank";
    /**
     * Status and item-kind markers. Their values carry an application_ prefix, which keeps them
     * distinct from the delivery tags above.
     */
    public static final String APPLICATION_STATUS_ADD = "application_status_add";
    public static final String APPLICATION_STATUS_SUB = "application_status_sub";
    public static final String APPLICATION_STATUS_NONE = "application_status_none";
    public static final String APPLICATION_TYPE_MORE = "application_type_more";
    public static final String APPLICATION_CATEGORY_TITLE = "application_category_title";
    public static final String APPLICATION_NO_APP = "application_no_app";

    public static final String MSG_IM_CODE = "msg_im_code";
    public static final String MSG_OTHER_TENANTS_CODE = "msg_other_tenants_code";

    public static final String PRIVACY_CHECKED = "privacy_checked";

    /**
     * Several names map to the same bucket: SMBL, MSG and SUBMENU share one value, and IAM and
     * PUBLIC share another.
     */
    public static class BucketName {
        public static final String SMBL = "private-bucket" ;
        public static final String IAM = "public" ;
        public static final String SAM = "hipsam" ;
        public static final String MSG = "private-bucket";
        public static final String PUBLIC = "public";
        public static final String IMFILE = "hipsimfile";
        public static final String SUBMENU = "private-bucket";
    }
    //多语言参数
    public static class Language{
        public static final String ZH = "zh";//中文
        public static final String EN = "en";//英文
        public static final String JA = "ja";//日语
    }
    /**
     * Locale tags in language_REGION form, unlike the bare codes in Language. ZH_TW has no
     * counterpart there.
     */
    public static class SrmLanguage{
        public static final String ZH = "zh_CN";//中文
        public static final String EN = "en_US";//英文
        public static final String JA = "ja_JP";//日语
        public static final String ZH_TW = "zh_TW";//繁体
    }
    public static class LoginPage{
        public static final int TYPE_DEFAULT = 0;//正常登录页面
        public static final int TYPE_UNLOCK_FINGERPRINT = 1;//解锁登录页面
        public static final int TYPE_UNLOCK_PATTERN = 2;//解锁登录页面
        public static final int TYPE_PATTERN_SET = 3;//手势设置页面
        public static final int TYPE_FINGERPRINT_SET = 4;//指纹设置页面
        public static final int TYPE_SWITCH_SET = 5;//切换租户设置页面
        /**
         * This key is upper case, while the fingerprint and pattern pages use lower-case type.
         * Keys are case-sensitive, so they are not interchangeable.
         */
        public static final String TYPE = "TYPE";

    }
    //联系人选择参数
    public static class ContactSelect{
        public static final String ARG_SELECT_LIST = "select_list";
        public static final String ARG_UN_SELECTABLE_LIST = "unselectablelist";
        public static final String ARG_DEFAULT_SELECT_LIST = "default_select_list"; // 默认加载
    }
    public static class FingerFrgPage{
        /**
         * Unlike the LoginPage codes, these are not final, so they are not compile-time constants
         * and cannot serve as switch case labels.
         */
        public static int TYPE_SET_LOCK = 0;//设置指纹
        public static int TYPE_UN_LOCK = 1;//解锁指纹
        public static int TYPE_CLEAR_LOCK = 2;//清除指纹
        public static int TYPE_SET_LOCK_FROM_SETTING = 3;//从设置页面设置指纹
        public static final String TYPE = "type";
    }
    public static class PatternFrgPage{
        public static int TYPE_SET_LOCK = 0;//设置手势密码
        public static int TYPE_UN_LOCK = 1;//解锁手势密码
        public static int TYPE_CLEAR_LOCK = 2;//清除手势密码
        public static int TYPE_SET_LOCK_FROM_SETTING = 3;//从设置页面设置手势密码
        public static final String TYPE = "type";
    }

    /**
     * Backend service route names. SAM here has the same value as BucketName.SAM.
     */
    public static final class ApiRoute {
        public static final String SMBL = "smbl";
        public static final String IAM = "iam";
        public static final String PFM = "hipspfm";
        public static final String SPFM = "spfm";
        public static final String HZERO_PFM = "hpfm";
        public static final String SAM = "hipsam";
        public static final String DV = "hipsdv";
        public static final String HWFP = "hwfp";
        public static final String MSG = "hipsmsg";
        public static final String SST = "hipsst";
        public static final String SSM = "hipssm";
    }
}
