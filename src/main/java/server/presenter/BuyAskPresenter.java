/*
 * Drives the buy-house Q&A home screen. It loads question categories, fetches the user's share QR
 * code text while reporting a share task, and downloads an image as a Bitmap for sharing.
 * subscribe must run before every request method, because it creates the ServiceManager and
 * CompositeDisposable they use. Network calls run on the io scheduler and deliver to the view on
 * the main thread, and failures reach the view through showError.
 */
package server.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.example.ymt.constant.AppConstant;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import server.ResponseBean;
import server.ServiceManager;
import server.contract.BuyAskContract;
import server.entity.response.CategoryBean;

/*
 * Description : 买房问首页逻辑处理
 */
public class BuyAskPresenter implements BuyAskContract.Presenter{

    private Context mContext;
    private BuyAskContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;

    public BuyAskPresenter(Context context, BuyAskContract.View view){
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void subscribe() {
        this.serviceManager = new ServiceManager(mContext);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void unSubscribe() {
        if(compositeDisposable != null && !compositeDisposable.isDisposed()){
            compositeDisposable.dispose();
        }
    }

    @Override
    public void getCategory() {
        compositeDisposable.add(serviceManager.getBuyAskCategory()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<ResponseBean<List<CategoryBean>>>() {
            @Override
            public void accept(ResponseBean<List<CategoryBean>> listResponseBean) throws Exception {
                if(listResponseBean.isCodeSuccess()){
                    List<CategoryBean> list = listResponseBean.getData();
                    // Two local entries are inserted ahead of the server categories, so they sit
                    // at index 0 and 1 and every server item shifts by two. This needs the list
                    // from getData to be non-null and modifiable.
                    list.add(0,new CategoryBean("全部",1));
                    list.add(1,new CategoryBean("有图",2));
                    mView.setCategory(list);
                }else{
                    mView.showError(listResponseBean.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showError(throwable.getMessage());
            }
        }));
    }

    @Override
    public void getQrCode() {
        // Two independent requests start here: the user info call supplies the QR code text, and
        // the share task call runs alongside it with no ordering between the two.
        compositeDisposable.add(serviceManager.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(objectResponseBean -> {
                    if(objectResponseBean.isCodeSuccess()){
                        mView.setQrCode(objectResponseBean.getData().getShare_qrcode_text());
                    }else{
                        mView.showError(objectResponseBean.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage())));

        //分享任务
        compositeDisposable.add(serviceManager.doTask(AppConstant.SHARE_TASK_ID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<ResponseBean>() {
                // The task response is ignored whether or not its code succeeded; only a thrown
                // error reaches the view.
                @Override
                public void accept(ResponseBean objectResponseBean) throws Exception {

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    mView.showError(throwable.getMessage());
                }
            }));
    }

    @Override
    public void downloadImage(String url) {
        // subscribeOn comes before map, so the blocking image load inside map runs on the io
        // scheduler rather than the caller's thread.
        compositeDisposable.add(Flowable.just(url)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, Bitmap>() {
                    @Override
                    public Bitmap apply(String s) throws Exception {
                        // submit().get() blocks until Glide has loaded the bitmap and throws if
                        // loading fails, which sends the failure to the error consumer below.
                        return Glide.with(mContext)
                                .asBitmap()
                                .load(url)
                                .submit()
                                .get();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        mView.shareImage(bitmap);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Every failure, whatever its cause, shows the same fixed message instead
                        // of the throwable's text.
                        mView.showError("分享失败");
                    }
                }));
    }
}
