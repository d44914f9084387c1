/*
 * Loads the user's service list page by page and passes each page to the view, keeping the next
 * page number between calls. subscribe creates the ServiceManager and the CompositeDisposable and
 * must come before loadMyService. unSubscribe disposes requests still pending.
 */
package server.presenter;

import android.content.Context;

import com.example.ymt.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import server.ServiceManager;
import server.contract.MyServiceContract;
import server.entity.request.PageRequest;

public class MyServicePresenter implements MyServiceContract.Presenter {

    private Context mContext;
    private MyServiceContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;
    private int page = 1;

    public MyServicePresenter(Context mContext, MyServiceContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void loadMyService(boolean isRefresh) {
        // Refresh starts again from page 1; otherwise the page set by the last success is
        // requested.
        if (isRefresh)
            page = 1;
        compositeDisposable.add(serviceManager.getMyService(new PageRequest(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        // The next page is the server's current_page + 1, so after page 2 the next
                        // load asks for page 3. Failures leave it unchanged.
                        page = responseBean.getData().getCurrent_page() + 1;
                        mView.setList(responseBean.getData(), isRefresh);
                    } else {
                        // On a non-success code this method shows a fixed string resource rather
                        // than the server's message; network errors still show the throwable's
                        // message.
                        mView.showError(mContext.getString(R.string.request_fail));
                    }

                }, throwable -> {
                    mView.showError(throwable.getMessage());
                }));
    }


    @Override
    public void subscribe() {
        serviceManager = new ServiceManager(mContext);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void unSubscribe() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.dispose();
    }
}
