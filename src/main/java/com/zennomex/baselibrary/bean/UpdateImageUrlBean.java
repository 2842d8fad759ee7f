/*
 * Holds a single image URL, set either through the constructor or through setImageUrl.
 */
package com.zennomex.baselibrary.bean;

public class UpdateImageUrlBean {

    private String imageUrl;

    public UpdateImageUrlBean(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public UpdateImageUrlBean() {
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
