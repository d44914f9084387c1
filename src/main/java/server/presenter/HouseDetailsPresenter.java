/*
 * Serves the house details screen. It loads the details, records likes, collections and consultant
 * subscriptions, fetches a QR code and a reserved count, and downloads a share image. Each call
 * runs on the RxJava io scheduler and reports on the Android main thread, some through view
 * callbacks and some through a MutableLiveData that is returned empty at once and filled later.
 * subscribe() with no arguments must run first to create the ServiceManager and the
 * CompositeDisposable. unSubscribe() cancels every pending call, after which the returned LiveData
 * objects receive nothing.
 */
package server.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.example.ymt.R;
import com.example.ymt.util.UserUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import server.ServiceManager;
import server.contract.HouseDetailsContract;
import server.entity.request.IdRequest;

public class HouseDetailsPresenter implements HouseDetailsContract.HouseDetailsPresenter {
    private Context mContext;
    private HouseDetailsContract.HouseDetailsView mHouseDetailsView;
    private CompositeDisposable compositeDisposable;
    private ServiceManager serviceManager;

    public HouseDetailsPresenter(Context context, HouseDetailsContract.HouseDetailsView view) {
        mContext = context;
        mHouseDetailsView = view;
    }

    @Override
    public void getHouseDetails(Map<String, Object> map) {
        compositeDisposable.add(serviceManager.getHouseDetails(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(houseDetailsEntityResponseBean -> {
                    // A null body and a thrown error both show the request_fail string resource; a
                    // code other than 1 shows the server message.
                    if (houseDetailsEntityResponseBean == null) {
                        mHouseDetailsView.showError(mContext.getString(R.string.request_fail));
                        return;
                    }
                    if (houseDetailsEntityResponseBean.getCode() == 1) {
                        mHouseDetailsView.getDetailsSuccess(houseDetailsEntityResponseBean.getData());
                    } else {
                        mHouseDetailsView.showError(houseDetailsEntityResponseBean.getMsg());
                    }
                }, throwable -> {
                    mHouseDetailsView.showError(mContext.getString(R.string.request_fail));
                }));
    }

    @Override
    public MutableLiveData<Bitmap> downloadImage(String imageUrl) {
        // The LiveData is returned empty. Observers get the bitmap, or null on failure, only after
        // the download finishes and the result reaches the main thread.
        MutableLiveData<Bitmap> data = new MutableLiveData<>();
        // submit().get() blocks until Glide has the bitmap, so the map step runs on the io
        // scheduler. It ignores s and loads imageUrl directly.
        compositeDisposable.add(Flowable.just(imageUrl).subscribeOn(Schedulers.io())
                .map(s -> Glide.with(mContext).asBitmap().load(imageUrl).submit().get())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        data.setValue(bitmap);
                    }
                }, throwable -> {
                    // Null is set on failure so that LiveData observers, and not only the view,
                    // learn that the download ended.
                    data.setValue(null);
                    mHouseDetailsView.showError("分享图片下载失败");
                }));
        return data;
    }

    @Override
    public MutableLiveData<Boolean> likeComment(int id) {
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        compositeDisposable.add(serviceManager.likeComment(new IdRequest(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    // The LiveData gets true only for code 1; a failure code or a thrown error
                    // sets false and also shows an error.
                    if (responseBean.getCode() == 1) {
                        liveData.setValue(true);
                    } else {
                        liveData.setValue(false);
                        mHouseDetailsView.showError(responseBean.getMsg());
                    }
                }, throwable -> {
                    liveData.setValue(false);
                    mHouseDetailsView.showError(mContext.getString(R.string.request_fail));
                }));
        return liveData;
    }

    @Override
    public MutableLiveData<String> getQRCodeForHouse(int id) {
        MutableLiveData<String> mutableLiveData = new MutableLiveData<>();
        compositeDisposable.add(serviceManager.getQRCodeForHouse(new IdRequest(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stringResponseBean -> {
                    // Unlike likeComment, a failure never sets the LiveData; it reaches the view
                    // only through showError.
                    if (stringResponseBean.isCodeSuccess()) {
                        mutableLiveData.setValue(stringResponseBean.getData());
                    } else {
                        mHouseDetailsView.showError(stringResponseBean.getMsg());
                    }
                }, throwable -> {
                    mHouseDetailsView.showError(throwable.getMessage());
                }));
        return mutableLiveData;
    }

    @Override
    public void subscribe() {
        // Each call creates new instances, so this can be called again after unSubscribe().
        serviceManager = new ServiceManager(mContext);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe(int type, int subscribeType, int houseId) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("subscribe_type", subscribeType);
        map.put("house_id", houseId);
        // The mobile is read from stored user info, so getUserInfo() and getUserinfo() must not
        // return null; otherwise this throws before any request is sent.
        map.put("mobile", UserUtils.getUserInfo().getUserinfo().getMobile());
        compositeDisposable.add(serviceManager.subscribeConsultant(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        mHouseDetailsView.subscribeSuccess();
                    } else {
                        mHouseDetailsView.showError(responseBean.getMsg());
                    }
                }, throwable -> {
                    mHouseDetailsView.showError(throwable.getMessage());
                }));
    }

    @Override
    public void collectHouse(int houseId) {
        Map<String, Object> map = new HashMap<>();
        map.put("house_id", houseId);
        // type 1 with house_id marks a house here, while the layout screen sends type 2 with
        // house_layout_id.
        map.put("type", 1);
        compositeDisposable.add(serviceManager.collect(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(objectResponseBean -> {
                    if (objectResponseBean.isCodeSuccess()) {
                        mHouseDetailsView.collectSuccess();
                    } else {
                        mHouseDetailsView.showError(objectResponseBean.getMsg());
                    }
                }, throwable -> {
                    mHouseDetailsView.showError(throwable.getMessage());
                }));
    }

    @Override
    public void getHomManyReserved() {
        // The count from getPrivateCarNum is passed to setHowManyReserved exactly as returned.
        compositeDisposable.add(serviceManager.getPrivateCarNum().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        mHouseDetailsView.setHowManyReserved(responseBean.getData());
                    } else {
                        mHouseDetailsView.showError(responseBean.getMsg());
                    }
                }, throwable -> {
                    mHouseDetailsView.showError(throwable.getMessage());
                }));
    }

    @Override
    public void unSubscribe() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }
}
