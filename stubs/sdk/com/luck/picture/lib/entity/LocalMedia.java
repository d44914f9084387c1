// Small replacement for the PictureSelector library: one picked image as a file on the device,
// held as its compressed path. No compression is done, so that path is the file itself.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String compressPath;

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
