/*
 * Opens the PictureSelector gallery to pick images, with three overloads that fill in defaults and
 * delegate to the fully configured one. The two shorter forms chain: (activity, requestCode)
 * passes null as the preselected list, and (activity, list, requestCode) then passes 9 as the
 * maximum count. The chosen images come back through the activity's result for the given request
 * code.
 */
package com.example.ymt.util;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.SdkVersionUtils;

import java.util.List;

public class PhotoSelectHelper {
    public static void selectPhoto(Activity activity, List<LocalMedia> selectedImages, int maxSelectNum,int requestCode){
        // Allows multiple selection of 1 to maxSelectNum images, shows a camera entry, and
        // compresses at quality 50 with no cropping and GIFs excluded; selectedImages, when given,
        // is handed in as the current selection.
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngineLuke.createGlideEngine())
                .isPageStrategy(true)// 是否开启分页模式
                .isMaxSelectEnabledMask(true)
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .maxVideoSelectNum(1)
                .imageSpanCount(4)
                .isReturnEmpty(false)
                .closeAndroidQChangeWH(true)
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())
                .isOriginalImageControl(false)
                .selectionMode(2)// 多选
                .isPreviewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .imageFormat(".png")
                .isEnableCrop(false)
                .isCompress(true)
                .compressQuality(50)
                .isGif(false)
                .selectionData(selectedImages)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .forResult(requestCode);
    }

    /** 默认最多选择9张*/
    public static void selectPhoto(Activity activity,List<LocalMedia> selectedImages,int requestCode){
        selectPhoto(activity,selectedImages,9,requestCode);
    }

    /** 不传入已选择的图片list */
    public static void selectPhoto(Activity activity,int requestCode){
        selectPhoto(activity,null,requestCode);
    }


}
