package com.zennomex.baselibrary.greendao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 下载文件 url 与本地路径的对应关系
 */
@Entity(nameInDb = "T_DOWNLOAD_FILE")
public class TDownloadFile {

    @Id(autoincrement = true)
    private Long id;

    /**
     * 唯一, insertOrReplace 按 url 覆盖旧记录
     */
    @Property(nameInDb = "URL")
    @Unique
    private String url;

    @Property(nameInDb = "FILE_PATH")
    private String filePath;

    @Generated(hash = 1011298482)
    public TDownloadFile(Long id, String url, String filePath) {
        this.id = id;
        this.url = url;
        this.filePath = filePath;
    }

    @Generated(hash = 1340564377)
    public TDownloadFile() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

}
