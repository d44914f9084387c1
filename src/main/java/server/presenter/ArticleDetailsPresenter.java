/*
 * Fetches one article by id and passes the response data to the view, or passes the server message
 * or exception message to showError. subscribe() creates the ServiceManager and
 * CompositeDisposable, so it must come before getArticleDetails. unSubscribe() disposes any
 * request still in flight, so its callback no longer reaches the view. Work runs on the io
 * scheduler and results arrive on the main thread.
 */
package server.presenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import server.ServiceManager;
import server.contract.ArticleDetailsContract;

public class ArticleDetailsPresenter implements ArticleDetailsContract.Presenter {
    private Context mContext;
    private ArticleDetailsContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;

    public ArticleDetailsPresenter(Context mContext, ArticleDetailsContract.View mView) {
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
        // The null check covers unSubscribe() being called before subscribe(), and the isDisposed
        // check skips a second dispose.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void getArticleDetails(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        compositeDisposable.add(serviceManager.getArticleDetails(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        // setArticleDetails is only reached after the success check, so a failed
                        // response never hands its data to the view.
                        mView.setArticleDetails(responseBean.getData());
                    } else {
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
    }
}
