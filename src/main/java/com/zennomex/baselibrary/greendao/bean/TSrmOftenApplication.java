package com.zennomex.baselibrary.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

@Entity(nameInDb = "T_SRM_APP")
public class TSrmOftenApplication {

    @Id
    private Long id;
    /**
     * 该字段用于保存该常用应用是哪个用户的偏好
     */
    @Property(nameInDb = "BODY_USER_INFO")

    private String bodyUserInfo;

    @Property(nameInDb = "MENU_ID")
    private String menuId;

    @Property(nameInDb = "MENU_NAME")
    private String menuName;

    @Property(nameInDb = "MENU_VERSION")
    private String menuVersion;

    @Property(nameInDb = "MENU_DIR_PATH")
    private String menuDirPath;

    @Property(nameInDb = "LAST_OPEN_TIME")

    private Long lastOpenTime;

    @Property(nameInDb = "OPEN_TIMES")

    private Long openTimes;

    @Generated(hash = 559593629)
    public TSrmOftenApplication(Long id, String bodyUserInfo, String menuId,
                                String menuName, String menuVersion, String menuDirPath,
                                Long lastOpenTime, Long openTimes) {
        this.id = id;
        this.bodyUserInfo = bodyUserInfo;
        this.menuId = menuId;
        this.menuName = menuName;
        this.menuVersion = menuVersion;
        this.menuDirPath = menuDirPath;
        this.lastOpenTime = lastOpenTime;
        this.openTimes = openTimes;
    }

    @Generated(hash = 1758781649)
    public TSrmOftenApplication() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuVersion() {
        return menuVersion;
    }

    public void setMenuVersion(String menuVersion) {
        this.menuVersion = menuVersion;
    }

    public String getMenuDirPath() {
        return menuDirPath;
    }

    public void setMenuDirPath(String menuDirPath) {
        this.menuDirPath = menuDirPath;
    }

    public String getBodyUserInfo() {
        return bodyUserInfo;
    }

    public void setBodyUserInfo(String bodyUserInfo) {
        this.bodyUserInfo = bodyUserInfo;
    }

    public Long getLastOpenTime() {
        return this.lastOpenTime;
    }

    public void setLastOpenTime(Long lastOpenTime) {
        this.lastOpenTime = lastOpenTime;
    }

    public Long getOpenTimes() {
        return this.openTimes;
    }

    public void setOpenTimes(Long openTimes) {
        this.openTimes = openTimes;
    }
}
