package com.zennomex.baselibrary.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity(nameInDb = "CONTACT")
public class Contact {

    @Id
    private Long id;

    @Generated(hash = 2052708890)
    public Contact(Long id) {
        this.id = id;
    }

    @Generated(hash = 1592836353)
    public Contact() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

}
