/*
 * Sends a star rating and a text comment for a broker on a house to the server, then reports the
 * outcome to the view. subscribe() must run before postComment, because it creates the
 * ServiceManager and the CompositeDisposable that the request uses. unSubscribe() disposes that
 * composite, which cancels any request still in flight.
 */
package server.presenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import server.ServiceManager;
import server.contract.ServiceCommentContract;

public class ServiceCommentPresenter implements ServiceCommentContract.Presenter {
    private Context mContext;
    private ServiceCommentContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;
    private int page = 1;

    public ServiceCommentPresenter(Context mContext, ServiceCommentContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void postComment(int house_id, int broker_user_id, int star, String content) {
        // The type 2 and comment_type 1 values are fixed here; UserCommentListPresenter sends the
        // same pair when it lists comments for a broker.
        Map<String, Object> map = new HashMap<>();
        map.put("house_id", house_id);
        map.put("type", 2);
        map.put("comment_type", 1);
        map.put("broker_user_id", broker_user_id);
        map.put("star", star);
        map.put("content", content);
        // The request runs on the io scheduler and its result arrives on the main thread, so the
        // view callbacks can touch the UI. A non-success code shows the server's message, and a
        // network or parse error shows the exception message.
        compositeDisposable.add(
                serviceManager.houseComment(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBean -> {
                            if (responseBean.isCodeSuccess()) {
                                mView.commentSuccess();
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
