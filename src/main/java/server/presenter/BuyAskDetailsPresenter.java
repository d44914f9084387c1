/*
 * Loads the details of one buy-house question and sends a like for it, passing the results to the
 * view. subscribe creates the ServiceManager and the CompositeDisposable, so it must run before
 * getAskDetails or doPraise; both fields are null until then. Each request runs on the io
 * scheduler and delivers on the Android main thread. It then reports the data, the server message
 * for a failed code, or the throwable's message through showError. unSubscribe cancels every
 * pending request at once.
 */
package server.presenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import server.ResponseBean;
import server.ServiceManager;
import server.contract.BuyAskDetailsContract;

/*
 * Description : 买房问所有问答详情
 */
public class BuyAskDetailsPresenter implements BuyAskDetailsContract.Presenter{

    private Context mContext;
    private BuyAskDetailsContract.View mView;
    private ServiceManager serviceManager;
    /**
     * Holds every request started here so unSubscribe can cancel them together. Once disposed, it
     * cancels anything added to it immediately, so subscribe must run again before new requests.
     */
    private CompositeDisposable compositeDisposable;

    public BuyAskDetailsPresenter(Context context, BuyAskDetailsContract.View view){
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
        // The null check covers unSubscribe being called without a prior subscribe, and the
        // isDisposed check makes a second call do nothing.
        if(compositeDisposable != null && !compositeDisposable.isDisposed()){
            compositeDisposable.dispose();
        }
    }

    @Override
    public void getAskDetails(int id) {
        Map<String,Object> map = new HashMap<>();
        // The question id is the only request parameter, sent under the key "id"; doPraise builds
        // the same map for the like request.
        map.put("id",id);
        compositeDisposable.add(serviceManager.getBuyAskDetails(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    // A response with a failed code still arrives in this consumer rather than the
                    // error one, so both branches end in a view callback.
                    if(responseBean.isCodeSuccess()){
                        mView.setAskDetails(responseBean.getData());
                    }else{
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
    }

    @Override
    public void doPraise(int id) {
        Map<String,Object> map = new HashMap<>();
        map.put("id",id);
        compositeDisposable.add(serviceManager.praiseBuyAsk(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(ResponseBean objectResponseBean) throws Exception {
                        if(objectResponseBean.isCodeSuccess()){
                            mView.praiseSuccess();
                        }else{
                            mView.showError(objectResponseBean.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showError(throwable.getMessage());
                    }
                }));
    }
}
