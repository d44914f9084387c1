/*
 * Serves the house layout screen. It loads layout details, sends consultant subscriptions,
 * collects the layout and downloads a share image, running each call on the RxJava io scheduler
 * and reporting on the Android main thread. subscribe() with no arguments must run first to create
 * the ServiceManager and the CompositeDisposable, and unSubscribe() cancels all pending calls.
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
import server.contract.HouseLayoutContract;

public class HouseLayoutPresenter implements HouseLayoutContract.HouseLayoutPresenter {
    private Context mContext;
    private HouseLayoutContract.HouseLayoutView houseLayoutView;
    private CompositeDisposable compositeDisposable;
    private ServiceManager serviceManager;

    public HouseLayoutPresenter(Context context, HouseLayoutContract.HouseLayoutView view) {
        mContext = context;
        houseLayoutView = view;
    }

    @Override
    public void getLayoutData(Map<String, Object> map) {
        compositeDisposable.add(serviceManager.getLayoutDetails(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(houseLayoutEntityResponseBean -> {
            if (houseLayoutEntityResponseBean == null) {
                houseLayoutView.getDataFailed(mContext.getString(R.string.request_fail));
                return;
            }
            // Code 1 means success. A null body or any other code goes to getDataFailed, while a
            // thrown error goes to the separate getDataError.
            if (houseLayoutEntityResponseBean.getCode() == 1) {
                houseLayoutView.getDataSuccess(houseLayoutEntityResponseBean.getData());
            } else {
                houseLayoutView.getDataFailed(houseLayoutEntityResponseBean.getMsg());
            }
        }, throwable -> houseLayoutView.getDataError(mContext.getString(R.string.request_fail))));
    }

    /**
     * This overload sends a consultant subscription for the layout's house. The mobile comes from
     * the stored user info, which must be present.
     */
    @Override
    public void subscribe(int type, int subscribeType, int houseId) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("subscribe_type", subscribeType);
        map.put("house_id", houseId);
        map.put("mobile", UserUtils.getUserInfo().getUserinfo().getMobile());
        compositeDisposable.add(serviceManager.subscribeConsultant(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    // Success only calls subscribeSuccess. A failure code shows the server
                    // message, and a thrown error shows its own message.
                    if (responseBean.isCodeSuccess()) {
                        houseLayoutView.subscribeSuccess();
                    } else {
                        houseLayoutView.showError(responseBean.getMsg());
                    }
                }, throwable -> {
                    houseLayoutView.showError(throwable.getMessage());
                }));
    }

    @Override
    public MutableLiveData<Bitmap> downloadImage(String imageUrl) {
        // The LiveData is returned empty and filled later on the main thread, with null if the
        // download fails.
        MutableLiveData<Bitmap> data = new MutableLiveData<>();
        // submit().get() blocks until Glide has the bitmap, so the map step runs on the io
        // scheduler; the lambda ignores s and uses imageUrl.
        compositeDisposable.add(Flowable.just(imageUrl).subscribeOn(Schedulers.io())
                .map(s -> Glide.with(mContext).asBitmap().load(imageUrl).submit().get())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        data.setValue(bitmap);
                    }
                }, throwable -> {
                    data.setValue(null);
                    houseLayoutView.showError("分享图片下载失败");
                }));
        return data;
    }

    @Override
    public void collect(int layoutId) {
        Map<String, Object> map = new HashMap<>();
        // type 2 with house_layout_id marks a layout, whereas collecting a house uses type 1 with
        // house_id.
        map.put("type", 2);
        map.put("house_layout_id", layoutId);
        compositeDisposable.add(serviceManager.collect(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(objectResponseBean -> {
                    // Success is silent, with no view callback; only a failure code or a thrown
                    // error is shown.
                    if (!objectResponseBean.isCodeSuccess()) {
                        houseLayoutView.showError(objectResponseBean.getMsg());
                    }
                }, throwable -> {
                    houseLayoutView.showError(throwable.getMessage());
                }));
    }

    @Override
    public void subscribe() {
        // Each call creates new instances, so calling subscribe() after unSubscribe() gives a
        // working container again.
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
