// Stand-in for the AMap map core's file helper (part of the map renderer SDK, not rebuilt here):
// deletes a file, or a directory with everything in it.
package com.autonavi.base.amap.mapcore;

import java.io.File;

public class FileUtil {

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }
}
