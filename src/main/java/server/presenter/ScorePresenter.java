/*
 * Fetches a score summary and sends sign-in and task-completion requests, each on the IO scheduler
 * with results handled on the main thread. Unlike the other presenters, it builds its
 * ServiceManager and CompositeDisposable in the constructor, and subscribe does nothing. Once
 * unSubscribe has disposed the container, later requests from the same instance are cancelled as
 * soon as they are added.
 */
package server.presenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import server.BasePresenter;
import server.ServiceManager;
import server.contract.ScoreContract;

public class ScorePresenter implements BasePresenter {
    private CompositeDisposable compositeDisposable;
    private ServiceManager serviceManager;
    ScoreContract.ScoreView mView;


    public ScorePresenter(Context context, ScoreContract.ScoreView mView) {
        this.mView = mView;
        compositeDisposable = new CompositeDisposable();
        serviceManager = new ServiceManager(context);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    public void getScoreIndex() {
        Disposable disposable = serviceManager.getScoreIndex()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respoe -> {
                    // The reply's data is passed on without checking a response code, and only a
                    // thrown error reaches showError.
                    mView.resultScoreIndex(respoe.getData());
                }, throwable -> {
                    mView.showError(throwable.getMessage());
                });
        compositeDisposable.add(disposable);
    }

    public void onSign() {
        Disposable disposable = serviceManager.doSign()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respoe -> {
                    // doSign here, and doTask below, only signal that a reply arrived: the reply
                    // contents are not read, and errors produce no callback.
                    mView.doSign();
                }, throwable -> {

                });
        compositeDisposable.add(disposable);
    }

    public void doTask(String taskId) {
        Disposable disposable = serviceManager.doTask(taskId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(respoe -> {
                    mView.doTask();
                }, throwable -> {
                });
        compositeDisposable.add(disposable);
    }


}
