/*
 * Posts a house comment, and uploads a list of comment images one at a time while building a
 * comma-separated string of their web URLs. uploadImages stores the list and a fresh StringBuilder
 * in fields, then calls realUpload. realUpload takes the first entry and appends its URL, either
 * directly or after an upload through uploadSingleFile, then calls itself again from the callback
 * until the list is empty. subscribe() must run before either request.
 */
package server.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.ymt.R;
import com.example.ymt.bean.ImageEntity;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import server.ServiceManager;
import server.contract.HouseCommentContract;

public class HouseCommentPresenter implements HouseCommentContract.HouseCommentPresenter {
    private Context mContext;
    private HouseCommentContract.HouseCommentView mHouseCommentView;
    private CompositeDisposable compositeDisposable;
    private ServiceManager serviceManager;

    public HouseCommentPresenter(Context context, HouseCommentContract.HouseCommentView view) {
        mContext = context;
        mHouseCommentView = view;
    }

    @Override
    public void houseComment(Map<String, Object> map) {
        compositeDisposable.add(serviceManager.houseComment(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(objectResponseBean -> {
            if (objectResponseBean == null) {
                mHouseCommentView.onCommentFailed(mContext.getString(R.string.request_fail));
                return;
            }
            // Success is code 1, compared directly. Any other code passes the server message to
            // onCommentFailed, and a thrown error goes to the separate onCommentError.
            if (objectResponseBean.getCode() == 1) {
                mHouseCommentView.onCommentSuccess();
            } else {
                mHouseCommentView.onCommentFailed(objectResponseBean.getMsg());
            }
        }, throwable -> mHouseCommentView.onCommentError(mContext.getString(R.string.request_fail))));
    }

    @Override
    public void uploadImages(List<ImageEntity> images) {
        imageUrls = new StringBuilder();
        // The caller's list itself is kept, not a copy, and realUpload removes entries from it.
        // The list must therefore be modifiable, and it is empty after a complete run. Calling
        // uploadImages again during a run replaces both fields.
        imagesToUpload = images;
        realUpload();
    }

    private List<ImageEntity> imagesToUpload;
    private StringBuilder imageUrls;

    private void realUpload() {
        if (imagesToUpload == null || imagesToUpload.isEmpty()) {
            // The trailing comma is dropped: URLs a and b build "a,b," and report "a,b", while no
            // URLs at all report an empty string.
            mHouseCommentView.upLoadSuccess(imageUrls.length() > 0 ? imageUrls.deleteCharAt(imageUrls.length() - 1).toString() : "");
            return;
        }
        // Entries are consumed from the front, so the URLs keep the order of the list.
        ImageEntity imageEntity = imagesToUpload.remove(0);
        LocalMedia localMedia = imageEntity.localMedia;
        // An entry that already has a web URL is kept as it is, without uploading.
        if (!TextUtils.isEmpty(imageEntity.webUrl)) {
            imageUrls.append(imageEntity.webUrl).append(",");
            realUpload();
            return;
        }
        if (localMedia != null && !TextUtils.isEmpty(localMedia.getCompressPath())) {
            uploadSingleFile(new File(localMedia.getCompressPath()), new UploadSuccessListener() {
                @Override
                public void uploadSuccess(String webUrl) {
                    imageUrls.append(webUrl).append(",");
                    realUpload();
                }

                @Override
                public void uploadFail(String msg) {
                    // A failed upload stops the chain: the remaining entries stay in the list, and
                    // upLoadSuccess is never called for this batch.
                    mHouseCommentView.showError(msg);
                }
            });
        } else {
            // An entry with neither a web URL nor a compressed path is skipped without adding
            // anything to the string.
            realUpload();
        }
    }

    private interface UploadSuccessListener {
        void uploadSuccess(String webUrl);

        void uploadFail(String msg);
    }

    private void uploadSingleFile(File file, UploadSuccessListener uploadSuccessListener) {
        //根据文件路径-直接上传到服务器
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        compositeDisposable.add(serviceManager.upLoadImage(body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(objectResponseBean -> {
                    if (objectResponseBean == null) {
                        uploadSuccessListener.uploadFail(mContext.getString(R.string.request_fail));
                        return;
                    }
                    if (objectResponseBean.getCode() == 1) {
                        // The response data is the web URL that realUpload's callback appends.
                        uploadSuccessListener.uploadSuccess(objectResponseBean.getData());
                    } else {
                        uploadSuccessListener.uploadFail(objectResponseBean.getMsg());
                    }
                }, throwable -> {
                    uploadSuccessListener.uploadFail(mContext.getString(R.string.request_fail));
                }));
    }

    @Override
    public void subscribe() {
        serviceManager = new ServiceManager(mContext);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void unSubscribe() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }
}
