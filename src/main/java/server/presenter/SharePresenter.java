/*
 * Fetches the text for the user's share QR code and the activity rule text from the server for a
 * share screen. Unlike the sibling presenters, the constructor calls subscribe() itself, so init()
 * and initConfig() can be called straight after construction. unSubscribe() then disposes the
 * composite and cancels pending requests.
 */
package server.presenter;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import server.ServiceManager;
import server.contract.ShareContract;

public class SharePresenter implements ShareContract.Presenter {
    private Context mContext;
    private ShareContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;

    public SharePresenter(Context mContext, ShareContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
        subscribe();
    }

    @Override
    public MutableLiveData<String> init() {
        // The LiveData is returned at once with no value. It gets a value later on the main
        // thread, and only when the server reports success, so on failure an observer sees nothing
        // and the error goes to the view instead.
        MutableLiveData<String> mutableLiveData = new MutableLiveData<>();
        compositeDisposable.add(
                serviceManager.getUserInfo()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBean -> {
                            if (responseBean.isCodeSuccess()) {
                                // setValue is allowed here only because observeOn moved delivery
                                // to the main thread.
                                mutableLiveData.setValue(responseBean.getData().getShare_qrcode_text());
                            } else {
                                mView.showError(responseBean.getMsg());
                            }
                        }, throwable -> {
                            mView.showError(throwable.getMessage());
                        })
        );
        return mutableLiveData;
    }

    @Override
    public void initConfig() {
        compositeDisposable.add(
                serviceManager.initConfig()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBean -> {
                            if (responseBean.isCodeSuccess()) {
                                // Only the activity rule is taken from the config response and
                                // passed to the view; the other config fields are not used here.
                                mView.setConfig(responseBean.getData().getActivityRule());
                            } else {
                                mView.showError(responseBean.getMsg());
                            }
                        }, throwable -> {
                            mView.showError(throwable.getMessage());
                        })
        );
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
