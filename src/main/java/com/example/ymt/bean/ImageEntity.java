package com.example.ymt.bean;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * One image of a photo grid: either a photo picked on the device (localMedia) or an image already
 * on the server (webUrl).
 */
public class ImageEntity {

    public LocalMedia localMedia;
    public String webUrl;

    public ImageEntity(LocalMedia localMedia) {
        this.localMedia = localMedia;
    }

    public ImageEntity(String webUrl) {
        this.webUrl = webUrl;
    }
}
