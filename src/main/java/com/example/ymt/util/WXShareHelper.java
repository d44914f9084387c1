/*
 * Shares a Bitmap to WeChat through the application's IWXAPI, either to a chat or to Moments, and
 * attaches a thumbnail shrunk by bitmap2Bytes.
 */
package com.example.ymt.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.example.ymt.MyApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;

public class WXShareHelper {
    public static String transaction;
    /** type1好友，其他朋友圈 */
    public static void sharePic(Context context, Bitmap bitmap, int type) {
        IWXAPI wxApi = MyApplication.get().getApi();
        // Without WeChat installed, a toast is shown and no request is sent.
        if (!wxApi.isWXAppInstalled()) {
            com.blankj.utilcode.util.ToastUtils.showShort("您还没有安装微信");
            return ;
        }
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;
        // The thumbnail aims for at most 10240 bytes (1024 * 10), while the full bitmap travels
        // separately in WXImageObject.
        byte[] thumbBitmapBytes = bitmap2Bytes(bitmap,1024 * 10);
        mediaMessage.thumbData = thumbBitmapBytes;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Prefixing the timestamp with "img" gives each request its own transaction label.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = mediaMessage;
        //设置是分享给朋友，还是分享到朋友圈
        if (type==1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        wxApi.sendReq(req);
    }

    /**
     * Starts with a lossless PNG at full quality, which is returned as is if it already fits
     * within size. Otherwise the bitmap is re-encoded as JPEG at quality 100, 90, 80 and so on.
     * The loop exits after the quality-20 attempt, when options drops to 10, so an image still
     * over size is returned at quality 20 rather than failing.
     */
    public static byte[] bitmap2Bytes(Bitmap image, int size) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.PNG, 100, baos);//先以PNG写入baos
        while (baos.toByteArray().length > size) { //循环判断如果压缩后图片是否大于size,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//以options的质量压缩，把压缩后的数据存放到baos中
            options -= 10;//每次都减少10
            if (options==10){
                break;
            }
        }
        return  baos.toByteArray();
    }

}
