package com.zennomex.baselibrary.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;

/**
 * 常用联系人
 */
@Entity(nameInDb = "OFTEN_CONTACT")
public class OftenContact {

    @Id(autoincrement = true)
    private Long id;

    @Property(nameInDb = "USER_ID")
    private String userId;

    @Property(nameInDb = "EMPLOYEE_ID")
    private String employeeId;

    @Property(nameInDb = "NICK_NAME")
    private String nickName;

    @Property(nameInDb = "IMAGE_URL")
    private String imageUrl;

    @Generated(hash = 1154571155)
    public OftenContact(Long id, String userId, String employeeId,
            String nickName, String imageUrl) {
        this.id = id;
        this.userId = userId;
        this.employeeId = employeeId;
        this.nickName = nickName;
        this.imageUrl = imageUrl;
    }

    @Generated(hash = 1289658619)
    public OftenContact() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmployeeId() {
        return this.employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

}
