/*
 * Loads a paged question list filtered by a type value, fetching on the IO scheduler and handing
 * each page to the view on the main thread. subscribe must come before load because it creates the
 * ServiceManager and CompositeDisposable. unSubscribe disposes the container, which cancels any
 * request still in flight.
 */
package server.presenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import server.ServiceManager;
import server.contract.QuestionContract;

public class QuestionPresenter implements QuestionContract.Presenter {

    private Context mContext;
    private QuestionContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;
    /**
     * Page for the next request: a refresh restarts at 1, and each successful reply sets it to
     * current_page plus one, so a reply for page 2 makes the next request ask for page 3.
     */
    private int page = 1;

    public QuestionPresenter(Context context, QuestionContract.View view) {
        mContext = context;
        mView = view;
    }


    @Override
    public void load(int type, boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        Disposable d = serviceManager.getQuestionList(page, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isCodeSuccess()) {
                        page = response.getData().getCurrent_page() + 1;
                        mView.setList(response.getData(), isRefresh);
                    } else {
                        mView.showError(response.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage()));
        // After unSubscribe has disposed the container, an added disposable is disposed
        // immediately, so loads made after that never reach the view.
        compositeDisposable.add(d);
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
