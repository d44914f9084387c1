/*
 * Loads a list of articles for the view as soon as the presenter is subscribed. subscribe creates
 * the ServiceManager and CompositeDisposable and then calls getRights, so getRights must not be
 * called before subscribe. The reply is handled on the main thread.
 */
package server.presenter;

import android.content.Context;

import com.example.ymt.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import server.ServiceManager;
import server.contract.RightContract;
import server.entity.request.ArticleRequest;

public class RightPresenter implements RightContract.RightPresenter {
    private Context mContext;
    private RightContract.RightView rightView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;

    public RightPresenter(Context context, RightContract.RightView rightView) {
        mContext = context;
        this.rightView = rightView;
    }

    @Override
    public void getRights() {
        // The request is built with the fixed arguments 1 and 5, and the article items come from
        // the data nested inside the reply's data object.
        Disposable d = serviceManager.getArticleList(new ArticleRequest(1, 5))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isCodeSuccess()) {
                        rightView.setRights(response.getData().getData());
                    } else {
                        // A non-success code shows the generic request_fail text rather than the
                        // server message, while a thrown error shows the exception message.
                        rightView.showError(mContext.getString(R.string.request_fail));
                    }
                }, throwable -> rightView.showError(throwable.getMessage()));
        compositeDisposable.add(d);
    }

    @Override
    public void subscribe() {
        serviceManager = new ServiceManager(mContext);
        compositeDisposable = new CompositeDisposable();
        getRights();
    }

    @Override
    public void unSubscribe() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.dispose();
    }
}
