/*
 * Models a page-layout config made of a template type, a home page index and an ordered list of
 * Function entries, each describing one page by code, type, version, params and extras.
 * getPageIndex and isPageEnable both scan that list by pageCode, so the list's order decides the
 * returned index. Where a JSON key differs from the Java name, the nested classes map it through
 * Gson's SerializedName.
 */
package com.zennomex.baselibrary.bean;

import com.google.gson.annotations.SerializedName;
import com.zennomex.baselibrary.utils.StringUtils;

import java.util.ArrayList;

public class HippiusConfig {

    private String templateType;
    private int functionHomePageIndex;
    /**
     * Gson fills this list from the singular JSON key "function". Both lookups below call size()
     * on it, so it must be non-null before either is used.
     */
    @SerializedName("function")
    private ArrayList<Function> functions;

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public int getFunctionHomePageIndex() {
        return functionHomePageIndex;
    }

    /**
     * Returns the position of the first Function whose pageCode equals the argument, and 0 for a
     * null or empty code or for no match. A miss therefore looks like a hit on the first entry:
     * with functions [HOME, MINE], "MINE" gives 1, while both "HOME" and "NEWS" give 0.
     */
    public int getPageIndex(String pageCode) {
        if (StringUtils.isEmpty(pageCode)) {
            return 0;
        }
        // This is a linear scan, so when codes are duplicated the earliest entry wins.
        for (int i = 0; i < functions.size(); i++) {
            if (pageCode.equals(functions.get(i).getPageCode())) {
                return i;
            }
        }
        return 0;
    }

    public void setFunctionHomePageIndex(int functionHomePageIndex) {
        this.functionHomePageIndex = functionHomePageIndex;
    }

    public ArrayList<Function> getFunctions() {
        return functions;
    }

    public void setFunctions(ArrayList<Function> functions) {
        this.functions = functions;
    }

    /**
     * Only null is rejected up front. An empty string still runs the scan and gives true only if
     * some entry has an empty pageCode. Unlike getPageIndex, a miss comes back as false and not as
     * a default index.
     */
    public boolean isPageEnable(String pageCode) {
        if (pageCode == null) return false;
        for (int i = 0; i < functions.size(); i++) {
            // equals is called on the argument, so an entry whose pageCode is null never matches
            // and never throws.
            if (pageCode.equals(functions.get(i).getPageCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Describes one configured page. tabName, pageCode and tabIcon are read under their own field
     * names.
     */
    public static  class Function {
        /**
         * tabName : 首页
         * pageCode : HOME
         * pageType : algorithm
         * version : 1.0.0
         * params : {"displayName":"首页AR","discription":"这是AR区域的首页。"}
         * extra : {"onlineUrl":"www.app.example","resourcePath":"/storage_yy/android/xxx/xx.zip"}
         */

        private String tabName;
        private String pageCode;
        private String pageType;
        private String version;
        private FunctionParams params;
        private FunctionExtras extra;
        private String tabIcon;// tab的图标名称

        public String getTabName() {
            return tabName;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public String getPageCode() {
            return pageCode;
        }

        public void setPageCode(String pageCode) {
            this.pageCode = pageCode;
        }

        public String getPageType() {
            return pageType;
        }

        public void setPageType(String pageType) {
            this.pageType = pageType;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public FunctionParams getParams() {
            return params;
        }

        public void setParams(FunctionParams params) {
            this.params = params;
        }

        public FunctionExtras getExtra() {
            return extra;
        }

        public void setExtra(FunctionExtras extra) {
            this.extra = extra;
        }

        public String getTabIcon() {
            return tabIcon;
        }

        public void setTabIcon(String tabIcon) {
            this.tabIcon = tabIcon;
        }
    }

    public static class FunctionParams {
        /**
         * displayName : 首页AR
         * discription : 这是AR区域的首页。
         */

        private String displayName;
        /**
         * The incoming key is spelled "discription" and is mapped onto description here, so
         * changing either spelling stops this field from being filled.
         */
        @SerializedName("discription")
        private String description;

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    public static class FunctionExtras {
        /**
         * onlineUrl : www.app.example
         * resourcePath : /storage_yy/android/xxx/xx.zip
         */

        private String onlineUrl;
        private String resourcePath;
        private String resourceAndroidPath;
        private String resourceAndroidName;
        /**
         * This field is filled from the JSON key "AndroidRoute", not "routePath".
         */
        @SerializedName("AndroidRoute")
        private String routePath;

        public String getRoutePath() {
            return routePath;
        }

        public void setRoutePath(String routePath) {
            this.routePath = routePath;
        }

        public String getOnlineUrl() {
            return onlineUrl;
        }

        public void setOnlineUrl(String onlineUrl) {
            this.onlineUrl = onlineUrl;
        }

        public String getResourcePath() {
            return resourcePath;
        }

        public void setResourcePath(String resourcePath) {
            this.resourcePath = resourcePath;
        }

        public String getResourceAndroidPath() {
            return resourceAndroidPath;
        }

        public void setResourceAndroidPath(String resourceAndroidPath) {
            this.resourceAndroidPath = resourceAndroidPath;
        }

        public String getResourceAndroidName() {
            return resourceAndroidName;
        }

        public void setResourceAndroidName(String resourceAndroidName) {
            this.resourceAndroidName = resourceAndroidName;
        }
    }
}
