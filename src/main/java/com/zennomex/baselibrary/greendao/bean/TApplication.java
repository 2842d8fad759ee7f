package com.zennomex.baselibrary.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * 已下载到本地的离线应用, id 为 Long.parseLong(menuId)
 */
@Entity(nameInDb = "T_APPLICATION")
public class TApplication {

    @Id
    private Long id;

    @Property(nameInDb = "MENU_ID")
    private String menuId;

    @Property(nameInDb = "MENU_NAME")
    private String menuName;

    @Property(nameInDb = "MENU_VERSION")
    private String menuVersion;

    /**
     * 解压后的应用目录
     */
    @Property(nameInDb = "MENU_DIR_PATH")
    private String menuDirPath;

    @Generated(hash = 703898848)
    public TApplication(Long id, String menuId, String menuName,
            String menuVersion, String menuDirPath) {
        this.id = id;
        this.menuId = menuId;
        this.menuName = menuName;
        this.menuVersion = menuVersion;
        this.menuDirPath = menuDirPath;
    }

    @Generated(hash = 270356061)
    public TApplication() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMenuId() {
        return this.menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getMenuName() {
        return this.menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuVersion() {
        return this.menuVersion;
    }

    public void setMenuVersion(String menuVersion) {
        this.menuVersion = menuVersion;
    }

    public String getMenuDirPath() {
        return this.menuDirPath;
    }

    public void setMenuDirPath(String menuDirPath) {
        this.menuDirPath = menuDirPath;
    }

}
