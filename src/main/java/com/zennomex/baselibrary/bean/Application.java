/*
 * Holds one menu entry's metadata, filled from JSON by Gson and passed between Android components
 * as a Parcelable. Version details live in versionList, and most version getters read only its
 * first element, returning null (or 0 for the version id) when the list is null or empty. For the
 * menu resource and local path, a menuType of "react" in any letter case routes to the first
 * Version's Android-specific fields instead of the generic ones. writeToParcel and the Parcel
 * constructor must handle fields in the same order and with the same types. clone copies the
 * version list so that a copy's versions can be changed without touching the original.
 */
package com.zennomex.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Implementing Cloneable is what lets super.clone() in clone() succeed instead of throwing.
 */
public class Application implements Parcelable,Cloneable{

    /**
     * Gson reads the JSON key "id" into this field rather than a key named menuId.
     */
    @SerializedName("id")
    private String menuId;
    private int tenantId;
    private int hotMenuFlag;
    private String menuName;
    private String menuDesc;
    private String menuIcon;
    private int enableFlag;
    private int outerApplicationFlag;
    private String menuType;
    private int mandatoryFlag;
    private String categoryId;
    private long menuSeq;
    private String coverNavBarFlag;
    private String menuPosition;
    private int defaultDownloadFlag;
    private String manageRedirectUrl;
    private String parentId;
    private String  webViewHeight;
    private String  webViewRatio;
    /**
     * Only element 0 feeds the delegating getters below; a null list and an empty list are both
     * treated as having no version.
     */
    private ArrayList<Version> versionList;
    private String status;
    private String pushExtra;
    private String srmMenuId;
    private String argsExtra;
    private String bannerSplashExtra;
    private String level;
    private String subAppCode;


    /**
     * No-arg constructor, also used as the blank fallback inside clone().
     */
    public Application() {
    }



    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public int getTenantId() {
        return tenantId;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public int getHotMenuFlag() {
        return hotMenuFlag;
    }

    public void setHotMenuFlag(int hotMenuFlag) {
        this.hotMenuFlag = hotMenuFlag;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuDesc() {
        return menuDesc;
    }

    public void setMenuDesc(String menuDesc) {
        this.menuDesc = menuDesc;
    }

    public String getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(String menuIcon) {
        this.menuIcon = menuIcon;
    }

    public int getEnableFlag() {
        return enableFlag;
    }

    public void setEnableFlag(int enableFlag) {
        this.enableFlag = enableFlag;
    }

    public int getOuterApplicationFlag() {
        return outerApplicationFlag;
    }

    public void setOuterApplicationFlag(int outerApplicationFlag) {
        this.outerApplicationFlag = outerApplicationFlag;
    }

    public String getMenuType() {
        return menuType;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public int getMandatoryFlag() {
        return mandatoryFlag;
    }

    public void setMandatoryFlag(int mandatoryFlag) {
        this.mandatoryFlag = mandatoryFlag;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public long getMenuSeq() {
        return menuSeq;
    }

    public void setMenuSeq(long menuSeq) {
        this.menuSeq = menuSeq;
    }

    public String getCoverNavBarFlag() {
        return coverNavBarFlag;
    }

    public String getWebViewHeight() {
        return webViewHeight;
    }

    public void setWebViewHeight(String webViewHeight) {
        this.webViewHeight = webViewHeight;
    }

    public String getWebViewRatio() {
        return webViewRatio;
    }

    public void setWebViewRatio(String webViewRatio) {
        this.webViewRatio = webViewRatio;
    }

    public void setCoverNavBarFlag(String coverNavBarFlag) {
        this.coverNavBarFlag = coverNavBarFlag;
    }

    public String getMenuPosition() {
        return menuPosition;
    }

    public void setMenuPosition(String menuPosition) {
        this.menuPosition = menuPosition;
    }

    public int getDefaultDownloadFlag() {
        return defaultDownloadFlag;
    }

    public void setDefaultDownloadFlag(int defaultDownloadFlag) {
        this.defaultDownloadFlag = defaultDownloadFlag;
    }

    public String getManageRedirectUrl() {
        return manageRedirectUrl;
    }

    public void setManageRedirectUrl(String manageRedirectUrl) {
        this.manageRedirectUrl = manageRedirectUrl;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String  getSrmMenuId() {
        return srmMenuId;
    }

    public void setSrmMenuId(String srmMenuId) {
        this.srmMenuId = srmMenuId;
    }

    /**
     * Returns 0 when there is no version, so that result looks the same as a first Version whose
     * id is 0.
     */
    public int getVersionId() {
        return versionList != null && versionList.size() > 0 ? versionList.get(0).getVersionId() : 0;
    }

    /**
     * With menuType "React" or "REACT", toLowerCase gives "react" and the first Version's
     * androidMenuResource is returned; any other type returns its generic menuResource. With no
     * versions the result is null before menuType is read. Once versions exist, menuType must be
     * non-null because toLowerCase is called on it.
     */
    public String getMenuResource() {
        if (versionList == null || versionList.size() <= 0) {
            return null;
        }
        if ("react".equals(menuType.toLowerCase())) {
            return versionList.get(0).getAndroidMenuResource();
        } else {
            return versionList.get(0).getMenuResource();
        }
    }

    /**
     * Unlike getMenuResource, this ignores menuType and always reads the first Version's
     * mainMenuResource.
     */
    public String getMainMenuResource() {
        return versionList != null && versionList.size() > 0 ? versionList.get(0).getMainMenuResource() : null;
    }

    /**
     * Writes into the same field that getMenuResource reads, so a value set here is returned by
     * that getter as long as menuType is unchanged. It does nothing when there are no versions. It
     * changes the Version object held in the list, which is why clone() copies the versions.
     */
    public void setMenuResource(String menuResource) {
        if (versionList == null || versionList.size() <= 0) {
            return;
        }
        if ("react".equals(menuType.toLowerCase())) {
            versionList.get(0).setAndroidMenuResource(menuResource);
        } else {
            versionList.get(0).setMenuResource(menuResource);
        }
    }

    public String getMenuVersion() {
        return versionList != null && versionList.size() > 0 ? versionList.get(0).getMenuVersion() : null;
    }

    public String getVersionDesc() {
        return versionList != null && versionList.size() > 0 ? versionList.get(0).getVersionDesc() : null;
    }

    /**
     * Uses the same "react" test as getMenuResource: the Android-specific local path for react
     * menus, the generic one otherwise, and null with no versions.
     */
    public String getMenuLocalPath() {
        if (versionList == null || versionList.size() <= 0) {
            return null;
        }
        if ("react".equals(menuType.toLowerCase())) {
            return versionList.get(0).getAndroidMenuLocalPath();
        } else {
            return versionList.get(0).getMenuLocalPath();
        }
    }

    /**
     * The update flags are returned as raw strings; nothing here parses them.
     */
    public String getSilenceUpdateFlag() {
        return versionList != null && versionList.size() > 0 ? versionList.get(0).getSilenceUpdateFlag() : null;
    }

    public String getForceUpdateFlag() {
        return versionList != null && versionList.size() > 0 ? versionList.get(0).getForceUpdateFlag() : null;
    }

    public String getFileSize() {
        return versionList != null && versionList.size() > 0 ? versionList.get(0).getFileSize() : null;
    }

    public String getContactAddPath() {
        return versionList != null && versionList.size() > 0 ? versionList.get(0).getContactAddPath() : null;
    }

    public String getContactDetailPath() {
        return versionList != null && versionList.size() > 0 ? versionList.get(0).getContactDetailPath() : null;
    }

    public String getContactMainPath() {
        return versionList != null && versionList.size() > 0 ? versionList.get(0).getContactMainPath() : null;
    }

    public String getSearchHeaderId() {
        return versionList != null && versionList.size() > 0 ? versionList.get(0).getSearchHeaderId() : null;
    }

    public String getSearchLineId() {
        return versionList != null && versionList.size() > 0 ? versionList.get(0).getSearchLineId() : null;
    }

    /**
     * The platform-specific getters from here on ignore menuType and return the first Version's
     * field directly.
     */
    public String getIosMenuResource() {
        return versionList != null && versionList.size() > 0 ? versionList.get(0).getIosMenuResource() : null;
    }

    public String getAndroidMenuResource() {
        return versionList != null && versionList.size() > 0 ? versionList.get(0).getAndroidMenuResource() : null;
    }

    public String getIosMenuLocalPath() {
        return versionList != null && versionList.size() > 0 ? versionList.get(0).getIosMenuLocalPath() : null;
    }

    public String getAndroidMenuLocalPath() {
        return versionList != null && versionList.size() > 0 ? versionList.get(0).getAndroidMenuLocalPath() : null;
    }

    public String getIosComponentName() {
        return versionList != null && versionList.size() > 0 ? versionList.get(0).getIosComponentName() : null;
    }

    public String getAndroidComponentName() {
        return versionList != null && versionList.size() > 0 ? versionList.get(0).getAndroidComponentName() : null;
    }

    /**
     * Returns the live list rather than a copy, so edits made through it change what every
     * delegating getter returns.
     */
    public ArrayList<Version> getVersionList() {
        return versionList;
    }

    public void setVersionList(ArrayList<Version> versionList) {
        this.versionList = versionList;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPushExtra() {
        return pushExtra;
    }

    public void setPushExtra(String pushExtra) {
        this.pushExtra = pushExtra;
    }

    public String getArgsExtra() {
        return argsExtra;
    }

    public void setArgsExtra(String argsExtra) {
        this.argsExtra = argsExtra;
    }

    public String getBannerSplashExtra() {
        return bannerSplashExtra;
    }

    public void setBannerSplashExtra(String bannerSplashExtra) {
        this.bannerSplashExtra = bannerSplashExtra;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getSubAppCode() {
        return subAppCode;
    }

    public void setSubAppCode(String subAppCode) {
        this.subAppCode = subAppCode;
    }

    /**
     * Per-version payload. Every field is an int or a String, so its parcel format is one int
     * followed by nineteen strings in a fixed order.
     */
    public static final class Version implements Parcelable,Cloneable{

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.versionId);
            dest.writeString(this.menuResource);
            dest.writeString(this.mainMenuResource);
            dest.writeString(this.menuVersion);
            dest.writeString(this.versionDesc);
            dest.writeString(this.menuLocalPath);
            dest.writeString(this.silenceUpdateFlag);
            dest.writeString(this.forceUpdateFlag);
            dest.writeString(this.fileSize);
            dest.writeString(this.contactAddPath);
            dest.writeString(this.contactDetailPath);
            dest.writeString(this.contactMainPath);
            dest.writeString(this.searchHeaderId);
            dest.writeString(this.searchLineId);
            dest.writeString(this.iosMenuResource);
            dest.writeString(this.androidMenuResource);
            dest.writeString(this.iosMenuLocalPath);
            dest.writeString(this.androidMenuLocalPath);
            dest.writeString(this.iosComponentName);
            dest.writeString(this.androidComponentName);
        }

        /**
         * Gson fills versionId from the JSON key "id".
         */
        @SerializedName("id")
        private int versionId;
        private String menuResource;
        private String mainMenuResource;
        private String menuVersion;
        private String versionDesc;
        private String menuLocalPath;
        private String silenceUpdateFlag;
        private String forceUpdateFlag;
        private String fileSize;
        private String contactAddPath;
        private String contactDetailPath;
        private String contactMainPath;
        private String searchHeaderId;
        private String searchLineId;
        private String iosMenuResource;
        private String androidMenuResource;
        private String iosMenuLocalPath;
        private String androidMenuLocalPath;
        private String iosComponentName;
        private String androidComponentName;

        public Version() {
        }

        /**
         * Reads fields in exactly the order writeToParcel wrote them: versionId first as an int,
         * then the strings in declaration order.
         */
        protected Version(Parcel in) {
            this.versionId = in.readInt();
            this.menuResource = in.readString();
            this.mainMenuResource = in.readString();
            this.menuVersion = in.readString();
            this.versionDesc = in.readString();
            this.menuLocalPath = in.readString();
            this.silenceUpdateFlag = in.readString();
            this.forceUpdateFlag = in.readString();
            this.fileSize = in.readString();
            this.contactAddPath = in.readString();
            this.contactDetailPath = in.readString();
            this.contactMainPath = in.readString();
            this.searchHeaderId = in.readString();
            this.searchLineId = in.readString();
            this.iosMenuResource = in.readString();
            this.androidMenuResource = in.readString();
            this.iosMenuLocalPath = in.readString();
            this.androidMenuLocalPath = in.readString();
            this.iosComponentName = in.readString();
            this.androidComponentName = in.readString();
        }

        /**
         * Application's Parcel constructor uses this creator through createTypedArrayList to
         * rebuild each list element.
         */
        public static final Creator<Version> CREATOR = new Creator<Version>() {
            @Override
            public Version createFromParcel(Parcel source) {
                return new Version(source);
            }

            @Override
            public Version[] newArray(int size) {
                return new Version[size];
            }
        };

        public int getVersionId() {
            return versionId;
        }

        public void setVersionId(int versionId) {
            this.versionId = versionId;
        }

        public String getMenuResource() {
            return menuResource;
        }

        public void setMenuResource(String menuResource) {
            this.menuResource = menuResource;
        }

        public String getMainMenuResource() {
            return mainMenuResource;
        }

        public void setMainMenuResource(String mainMenuResource) {
            this.mainMenuResource = mainMenuResource;
        }

        public String getMenuVersion() {
            return menuVersion;
        }

        public void setMenuVersion(String menuVersion) {
            this.menuVersion = menuVersion;
        }

        public String getVersionDesc() {
            return versionDesc;
        }

        public void setVersionDesc(String versionDesc) {
            this.versionDesc = versionDesc;
        }

        public String getMenuLocalPath() {
            return menuLocalPath;
        }

        public void setMenuLocalPath(String menuLocalPath) {
            this.menuLocalPath = menuLocalPath;
        }

        public String getSilenceUpdateFlag() {
            return silenceUpdateFlag;
        }

        public void setSilenceUpdateFlag(String silenceUpdateFlag) {
            this.silenceUpdateFlag = silenceUpdateFlag;
        }

        public String getForceUpdateFlag() {
            return forceUpdateFlag;
        }

        public void setForceUpdateFlag(String forceUpdateFlag) {
            this.forceUpdateFlag = forceUpdateFlag;
        }

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public String getContactAddPath() {
            return contactAddPath;
        }

        public void setContactAddPath(String contactAddPath) {
            this.contactAddPath = contactAddPath;
        }

        public String getContactDetailPath() {
            return contactDetailPath;
        }

        public void setContactDetailPath(String contactDetailPath) {
            this.contactDetailPath = contactDetailPath;
        }

        public String getContactMainPath() {
            return contactMainPath;
        }

        public void setContactMainPath(String contactMainPath) {
            this.contactMainPath = contactMainPath;
        }

        public String getSearchHeaderId() {
            return searchHeaderId;
        }

        public void setSearchHeaderId(String searchHeaderId) {
            this.searchHeaderId = searchHeaderId;
        }

        public String getSearchLineId() {
            return searchLineId;
        }

        public void setSearchLineId(String searchLineId) {
            this.searchLineId = searchLineId;
        }

        public String getIosMenuResource() {
            return iosMenuResource;
        }

        public void setIosMenuResource(String iosMenuResource) {
            this.iosMenuResource = iosMenuResource;
        }

        public String getAndroidMenuResource() {
            return androidMenuResource;
        }

        public void setAndroidMenuResource(String androidMenuResource) {
            this.androidMenuResource = androidMenuResource;
        }

        public String getIosMenuLocalPath() {
            return iosMenuLocalPath;
        }

        public void setIosMenuLocalPath(String iosMenuLocalPath) {
            this.iosMenuLocalPath = iosMenuLocalPath;
        }

        public String getAndroidMenuLocalPath() {
            return androidMenuLocalPath;
        }

        public void setAndroidMenuLocalPath(String androidMenuLocalPath) {
            this.androidMenuLocalPath = androidMenuLocalPath;
        }

        public String getIosComponentName() {
            return iosComponentName;
        }

        public void setIosComponentName(String iosComponentName) {
            this.iosComponentName = iosComponentName;
        }

        public String getAndroidComponentName() {
            return androidComponentName;
        }

        public void setAndroidComponentName(String androidComponentName) {
            this.androidComponentName = androidComponentName;
        }

        @Override
        public Version clone() {
            Version o = null;
            try {
                o = (Version) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                o = new Version();
            }
            return o;
        }
    }
    @Override
    public Application clone() {
        Application o = null;
        try {
            o = (Application) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // Fallback yields an empty Application with a null versionList, so the list copy below
            // is skipped.
            o = new Application();
        }
        // A null list stays null in the copy. A list with two Versions becomes a new list of size
        // two holding two new Version objects.
        if (o.versionList != null) {
            ArrayList<Version> list = new ArrayList<Version>(o.versionList.size());
            for (Version v : o.versionList) {
                list.add(v == null ? null : v.clone());
            }
            o.versionList = list;
        }
        return o;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.menuId);
        dest.writeInt(this.tenantId);
        dest.writeInt(this.hotMenuFlag);
        dest.writeString(this.menuName);
        dest.writeString(this.menuDesc);
        dest.writeString(this.menuIcon);
        dest.writeInt(this.enableFlag);
        dest.writeInt(this.outerApplicationFlag);
        dest.writeString(this.menuType);
        dest.writeInt(this.mandatoryFlag);
        dest.writeString(this.categoryId);
        dest.writeLong(this.menuSeq);
        dest.writeString(this.coverNavBarFlag);
        dest.writeString(this.menuPosition);
        dest.writeInt(this.defaultDownloadFlag);
        dest.writeString(this.manageRedirectUrl);
        dest.writeString(this.parentId);
        dest.writeString(this.webViewHeight);
        dest.writeString(this.webViewRatio);
        // writeTypedList records the list size before the elements. A null list is recorded with a
        // marker that createTypedArrayList turns back into null.
        dest.writeTypedList(this.versionList);
        dest.writeString(this.status);
        dest.writeString(this.pushExtra);
        dest.writeString(this.srmMenuId);
        dest.writeString(this.argsExtra);
        dest.writeString(this.bannerSplashExtra);
        dest.writeString(this.level);
        dest.writeString(this.subAppCode);
    }

    /**
     * Mirrors writeToParcel step for step. Reading a value with the wrong type or in the wrong
     * position would corrupt every field after it.
     */
    protected Application(Parcel in) {
        this.menuId = in.readString();
        this.tenantId = in.readInt();
        this.hotMenuFlag = in.readInt();
        this.menuName = in.readString();
        this.menuDesc = in.readString();
        this.menuIcon = in.readString();
        this.enableFlag = in.readInt();
        this.outerApplicationFlag = in.readInt();
        this.menuType = in.readString();
        this.mandatoryFlag = in.readInt();
        this.categoryId = in.readString();
        this.menuSeq = in.readLong();
        this.coverNavBarFlag = in.readString();
        this.menuPosition = in.readString();
        this.defaultDownloadFlag = in.readInt();
        this.manageRedirectUrl = in.readString();
        this.parentId = in.readString();
        this.webViewHeight = in.readString();
        this.webViewRatio = in.readString();
        // Rebuilds each element through Version.CREATOR. A list written as null is read back as
        // null, not as an empty list.
        this.versionList = in.createTypedArrayList(Version.CREATOR);
        this.status = in.readString();
        this.pushExtra = in.readString();
        this.srmMenuId = in.readString();
        this.argsExtra = in.readString();
        this.bannerSplashExtra = in.readString();
        this.level = in.readString();
        this.subAppCode = in.readString();
    }

    /**
     * Android uses this creator to rebuild Application objects from a Parcel, including inside
     * Bundles and Intents.
     */
    public static final Creator<Application> CREATOR = new Creator<Application>() {
        @Override
        public Application createFromParcel(Parcel source) {
            return new Application(source);
        }

        @Override
        public Application[] newArray(int size) {
            return new Application[size];
        }
    };
}
