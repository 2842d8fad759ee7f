package com.zennomex.baselibrary.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * 本机登录过的账号, 用于切换账号
 */
@Entity(nameInDb = "SRM_USER")
public class SrmUser {

    @Id(autoincrement = true)
    private Long id;

    @Property(nameInDb = "LOGIN_NAME")
    private String loginName;

    @Property(nameInDb = "PASSWORD")
    private String password;

    @Property(nameInDb = "ORGANIZATION_ID")
    private String organizationId;

    @Property(nameInDb = "REAL_NAME")
    private String realName;

    @Property(nameInDb = "IMAGE_URL")
    private String imageUrl;

    @Generated(hash = 795127916)
    public SrmUser(Long id, String loginName, String password,
            String organizationId, String realName, String imageUrl) {
        this.id = id;
        this.loginName = loginName;
        this.password = password;
        this.organizationId = organizationId;
        this.realName = realName;
        this.imageUrl = imageUrl;
    }

    @Generated(hash = 1913473402)
    public SrmUser() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLoginName() {
        return this.loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOrganizationId() {
        return this.organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getRealName() {
        return this.realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

}
