/*
 * Sends an answer to a question, and before that uploads its images one at a time, joining their
 * URLs into a comma-separated string for the view. uploadImages seeds the shared imageUrls and
 * imagesToUpload fields. realUpload then drains the list recursively, and each upload's success
 * callback starts the next one. All requests run on the IO scheduler, report on the main thread
 * and are held in the CompositeDisposable created by subscribe, which must be called first.
 */
package server.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.example.ymt.R;
import com.example.ymt.bean.ImageEntity;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import server.ServiceManager;
import server.contract.QuestionReplyContract;
import server.entity.request.QuestionReplyRequest;

/**
 * 提问答疑回复
 */
public class QuestionReplyPresenter implements QuestionReplyContract.Presenter{

    private Context mContext;
    private QuestionReplyContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;
    private int page = 1;

    public QuestionReplyPresenter(Context context, QuestionReplyContract.View view) {
        mContext = context;
        mView = view;
    }

    /**
     * Only failures reach the view here: a reply with a success code produces no callback.
     */
    public void load(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        Disposable d = serviceManager.getQuestionList(1, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (!response.isCodeSuccess()) {
                        mView.showError(response.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage()));
        compositeDisposable.add(d);
    }

    @Override
    public void answer(String title, int id, String imgUrl) {
        // The image URLs go as the single string built by uploadImages, and the last request field
        // is left null.
        Disposable d = serviceManager.replyQuestion(new QuestionReplyRequest(id, title, imgUrl, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isCodeSuccess()) {
                        mView.answerSuccess();
                    } else {
                        mView.showError(response.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage()));
        compositeDisposable.add(d);
    }

    /**
     * Shared state for one upload run, replaced on each uploadImages call. Only one run should be
     * active at a time, because in-flight callbacks read these fields and would append to the
     * newer builder.
     */
    private StringBuilder imageUrls;
    private List<ImageEntity> imagesToUpload;
    @Override
    public void uploadImages(List<ImageEntity> imageEntities) {
        imageUrls = new StringBuilder();
        // The caller's own list is used, so realUpload removes its entries as it goes and the list
        // is empty once the chain completes.
        imagesToUpload = imageEntities;
        realUpload();
    }

    private void realUpload() {
        if (imagesToUpload == null || imagesToUpload.isEmpty()) {
            // The chain ends once the list is drained. The trailing comma is dropped, so URLs a
            // and b give "a,b", and no images give an empty string.
            mView.imageUploadSuccess(imageUrls.length() > 0 ? imageUrls.deleteCharAt(imageUrls.length() - 1).toString() : "");
            return;
        }
        ImageEntity entity = imagesToUpload.remove(0);
        LocalMedia localMedia = entity.localMedia;
        // Images that already have a web URL are reused without uploading, and entries with
        // neither a web URL nor a compressed local path are skipped.
        if (!TextUtils.isEmpty(entity.webUrl)) {
            //网络图片
            imageUrls.append(entity.webUrl).append(",");
            realUpload();
        } else if (localMedia != null && !TextUtils.isEmpty(localMedia.getCompressPath())) {
            uploadSingleFile(new File(localMedia.getCompressPath()), new UploadSuccessListener() {
                @Override
                public void uploadSuccess(String imageUrl) {
                    imageUrls.append(imageUrl).append(",");
                    realUpload();
                }

                @Override
                public void uploadFail(String msg) {
                    // A failed upload stops the chain: the remaining images are not uploaded and
                    // imageUploadSuccess is not called for this run.
                    mView.showError(msg);
                }
            });
        } else {
            realUpload();
        }
    }

    private interface UploadSuccessListener {
        void uploadSuccess(String imageUrl);
        void uploadFail(String msg);
    }
    private void uploadSingleFile(File file, UploadSuccessListener successListena) {
        // Sends the file as the "file" part of a multipart form. A code of exactly 1 counts as
        // success and its data is taken as the image URL; a null reply or a thrown error reports
        // the generic request_fail text.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Disposable d = serviceManager.upLoadImage(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(objectResponseBean -> {
                    if (objectResponseBean == null) {
                        successListena.uploadFail(mContext.getString(R.string.request_fail));
                    } else {
                        if (objectResponseBean.getCode() == 1) {
                            successListena.uploadSuccess(objectResponseBean.getData());
                        } else {
                            successListena.uploadFail(objectResponseBean.getMsg());
                        }
                    }
                }, throwable -> {
                    successListena.uploadFail(mContext.getString(R.string.request_fail));
                });
        compositeDisposable.add(d);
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
