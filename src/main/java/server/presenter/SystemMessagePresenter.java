/*
 * Loads system messages page by page and passes each page to the view, along with whether to
 * replace or append. The page field is the shared cursor: a refresh resets it to 1, and each
 * successful response moves it to the page after the one the server reports. subscribe() must run
 * before load().
 */
package server.presenter;

import android.content.Context;

import com.example.ymt.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import server.ServiceManager;
import server.contract.SystemMessageContract;
import server.entity.request.PageRequest;

public class SystemMessagePresenter implements SystemMessageContract.Presenter {
    private Context mContext;
    private SystemMessageContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;
    private int page = 1;

    public SystemMessagePresenter(Context mContext, SystemMessageContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void load(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }

        compositeDisposable.add(
                serviceManager.getSystemMessage(new PageRequest(page))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBean -> {
                            if (responseBean.isCodeSuccess()) {
                                // The next page comes from the server's current_page, not from a
                                // local increment. For example, a response with current_page 3
                                // makes the next load ask for page 4. A failed response leaves
                                // page unchanged, so the next load asks for the same page again.
                                page = responseBean.getData().getCurrent_page() + 1;
                                mView.setList(responseBean.getData(), isRefresh);
                            } else {
                                mView.showError(mContext.getString(R.string.request_fail));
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
