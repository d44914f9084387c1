/*
 * Fetches one consultant's details and passes either the data or an error message to the view.
 * subscribe must run before getDetailsInfo, because it creates the service manager and the
 * disposable container that the request uses. unSubscribe disposes that container, which cancels
 * any request still running. The network call runs on the io scheduler and the result is delivered
 * on the Android main thread, so the view is only touched there.
 */
package server.presenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import server.ServiceManager;
import server.contract.ConsultantDetailsContract;

public class ConsultantDetailsPresenter implements ConsultantDetailsContract.Presenter {
    private Context mContext;
    private ConsultantDetailsContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;

    public ConsultantDetailsPresenter(Context mContext, ConsultantDetailsContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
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

    @Override
    public void getDetailsInfo(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // The subscription goes into the container so unSubscribe can cancel it. A response that
        // reports failure shows the server message, and a thrown error shows the exception
        // message.
        compositeDisposable.add(serviceManager.getConsultantDetails(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        mView.setDetailsInfo(responseBean.getData());
                    } else {
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
    }

}
