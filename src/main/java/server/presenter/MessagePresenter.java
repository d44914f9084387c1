/*
 * Fetches the fixed message rows for a city through ServiceManager on an io thread and hands them,
 * or the server's message, to the view on the main thread. subscribe() creates both the
 * ServiceManager and the CompositeDisposable that getFixedMessageList dereferences, so a call
 * before it fails with a NullPointerException. unSubscribe() disposes every request still pending,
 * so no reply reaches the view after that.
 */
package server.presenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import server.ServiceManager;
import server.contract.MessageContract;

/**
 * Loads the fixed notice rows of the message tab (system messages, daily push, score, ...).
 * subscribe() must run before getFixedMessageList.
 */
public class MessagePresenter implements MessageContract.Presenter {
    private Context mContext;
    private MessageContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;

    public MessagePresenter(Context mContext, MessageContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void subscribe() {
        serviceManager = new ServiceManager(mContext);
        // A new CompositeDisposable on each subscribe() matters: after unSubscribe() the old one
        // is disposed, and RxJava disposes anything later added to it at once, so requests would
        // be dropped.
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void unSubscribe() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void getFixedMessageList(String city) {
        Map<String, Object> map = new HashMap<>();
        map.put("city", city);
        compositeDisposable.add(serviceManager.getFixedMessageList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        // The data goes to the view exactly as received, so a success without data
                        // reaches setFixedMessageList as null.
                        mView.setFixedMessageList(responseBean.getData());
                    } else {
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
    }
}
