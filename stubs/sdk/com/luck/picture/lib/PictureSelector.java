// Small replacement for the PictureSelector library: picking images is handed to the system
// picker (ACTION_GET_CONTENT, image/*), whose result comes back through the activity's
// onActivityResult under the caller's request code; obtainMultipleResult turns it into files.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.blankj.utilcode.util.Utils;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    // Kept from forResult until the result is read: the earlier selection stays in the result
    // (the real picker shows it checked), and the total stays within the limit.
    static List<LocalMedia> pendingSelection;
    static int pendingMax = Integer.MAX_VALUE;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * The mime type is ignored; forResult always asks for images.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (pendingSelection != null) {
            for (LocalMedia media : pendingSelection) {
                if (media != null) {
                    result.add(media);
                }
            }
        }
        int max = pendingMax;
        pendingSelection = null;
        pendingMax = Integer.MAX_VALUE;
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ContentResolver resolver = Utils.getApp().getContentResolver();
        File dir = new File(Utils.getApp().getCacheDir(), "picture_selector");
        dir.mkdirs();
        // The library blocks picks past the limit in its gallery; here extras are dropped
        // afterwards: with 2 earlier items, a limit of 9 and 10 picked, only the first 7 are
        // copied.
        for (Uri uri : uris) {
            if (result.size() >= max) {
                break;
            }
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
            File file = new File(dir, System.currentTimeMillis() + "_" + result.size() + "." + (ext != null ? ext : "jpg"));
            try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    continue;
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException | SecurityException e) {
                continue;
            }
            LocalMedia media = new LocalMedia();
            media.setCompressPath(file.getAbsolutePath());
            result.add(media);
        }
        return result;
    }
}
