/*
 * Submits a follow-up update for an appointment record, loads the customer detail it belongs to,
 * and uploads images to get their web addresses. Image upload is a chain: uploadImages stores the
 * list and an empty StringBuilder, then realUpload takes one image at a time. It either reuses the
 * image's existing web URL or uploads its compressed file, then calls itself for the next image.
 * Once the list is empty, the collected URLs go to the view as one comma-separated string.
 * subscribe() must run before any request.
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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import server.ServiceManager;
import server.contract.WriteUpdateContract;
import server.entity.request.IdRequest;
import server.entity.request.WriteUpdateRequest;

public class WriteUpdatePresenter implements WriteUpdateContract.Presenter {
    private Context mContext;
    private WriteUpdateContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;
    /**
     * Work queue for the current upload chain. realUpload removes entries from it, so the list
     * passed to uploadImages is emptied as the chain runs.
     */
    private List<ImageEntity> imagesToUpload;
    /**
     * Holds the URLs gathered so far, each followed by a comma.
     */
    private StringBuilder imageUrls;
    private int page = 1;

    public WriteUpdatePresenter(Context mContext, WriteUpdateContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void post(int appoint_log_id, Integer house_status, String change_content, String hope, String update_reason, String image) {
        compositeDisposable.add(
                serviceManager.writeUpdate(new WriteUpdateRequest(appoint_log_id, house_status, change_content, hope, update_reason, image))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBean -> {
                            if (responseBean.isCodeSuccess()) {
                                mView.postSuccess();
                            } else {
                                mView.showError(responseBean.getMsg());
                            }
                        }, throwable -> {
                            mView.showError(throwable.getMessage());
                        })
        );
    }

    @Override
    public void getDetail(int id) {
        compositeDisposable.add(
                serviceManager.getMyCustomerDetail(new IdRequest(id))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBean -> {
                            if (responseBean.isCodeSuccess()) {
                                mView.detailGot(responseBean.getData());
                            } else {
                                mView.showError(responseBean.getMsg());
                            }
                        }, throwable -> {
                            mView.showError(throwable.getMessage());
                        })
        );
    }

    @Override
    public void uploadImages(List<ImageEntity> list) {
        // A fresh builder for each call keeps URLs from an earlier chain out of this result.
        imageUrls = new StringBuilder();
        imagesToUpload = list;
        realUpload();
    }

    private void realUpload() {
        if (imagesToUpload == null || imagesToUpload.isEmpty()) {
            // The trailing comma is removed before the string is handed on. For images with URLs a
            // and b, the builder holds "a,b," and the view gets "a,b". With no URLs at all,
            // including for a null or empty list, the view gets "".
            mView.imageUploadSuccess(imageUrls.length() > 0 ? imageUrls.deleteCharAt(imageUrls.length() - 1).toString() : "");
            return;
        }

        ImageEntity newImage = imagesToUpload.remove(0);
        LocalMedia localMedia = newImage.localMedia;

        // An image that already has a web URL is kept as it is, with no network call. A local
        // image is uploaded from its compressed path. An image with neither is skipped and adds no
        // entry to the result.
        if (!TextUtils.isEmpty(newImage.webUrl)) {
            imageUrls.append(newImage.webUrl).append(",");
            realUpload();
        } else if (localMedia != null && !TextUtils.isEmpty(localMedia.getCompressPath())) {
            uploadSingleFile(new File(localMedia.getCompressPath()), new UploadSuccessListener() {
                @Override
                public void uploadSuccess(String image) {
                    imageUrls.append(image).append(",");
                    realUpload();
                }

                @Override
                public void uploadFail(String msg) {
                    // On failure the chain stops here: the remaining images are not processed, and
                    // imageUploadSuccess is not called for this batch.
                    mView.showError(msg);
                }
            });
        } else {
            realUpload();
        }
    }

    private void uploadSingleFile(File file, UploadSuccessListener successListener) {
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        compositeDisposable.add(
                serviceManager.upLoadImage(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(objectResponseBean -> {
                            if (objectResponseBean == null) {
                                successListener.uploadFail(mContext.getString(R.string.request_fail));
                                return;
                            }
                            // Success is tested here as code 1 directly, not through
                            // isCodeSuccess. The returned data string is what gets appended to the
                            // URL list.
                            if (objectResponseBean.getCode() == 1) {
                                successListener.uploadSuccess(objectResponseBean.getData());
                            } else {
                                successListener.uploadFail(objectResponseBean.getMsg());
                            }
                        }, throwable -> {
                            successListener.uploadFail(mContext.getString(R.string.request_fail));
                        })
        );
    }

    /**
     * Callback for one file upload; realUpload uses it to continue the chain or stop it.
     */
    private interface UploadSuccessListener {
        void uploadSuccess(String image);

        void uploadFail(String msg);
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
