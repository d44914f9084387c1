/*
 * Fetches the app configuration and exposes it as LiveData. getConfig returns a new
 * MutableLiveData at once and fills it later, on the main thread, when the request succeeds;
 * failures go to showError instead. subscribe must run first, since it creates the ServiceManager
 * and CompositeDisposable.
 */
package server.presenter;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.example.ymt.bean.Config;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import server.ResponseBean;
import server.ServiceManager;
import server.contract.ConfigContract;

public class ConfigPresenter implements ConfigContract.Presenter{

    private Context mContext;
    private ConfigContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;

    public ConfigPresenter(Context context, ConfigContract.View view){
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public MutableLiveData<Config> getConfig() {
        // A new LiveData is made on each call, so each caller observes only its own request.
        MutableLiveData<Config> configData = new MutableLiveData<>();
        compositeDisposable.add(serviceManager.initConfig()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<ResponseBean<Config>>() {
            @Override
            public void accept(ResponseBean<Config> configResponseBean) throws Exception {
                if(configResponseBean.isCodeSuccess()){
                    // setValue must be called on the main thread, which observeOn(mainThread)
                    // above ensures.
                    configData.setValue(configResponseBean.getData());
                }else{
                    // On a failed code or a thrown error the LiveData never gets a value, so its
                    // observers receive nothing.
                    mView.showError(configResponseBean.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                mView.showError(throwable.getMessage());
            }
        }));
        // The LiveData is returned before the request completes, so its value is still unset at
        // this point.
        return configData;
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
}
