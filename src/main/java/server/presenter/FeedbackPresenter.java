/*
 * Sends a feedback text and phone number to the server and tells the view whether it succeeded.
 * subscribe must run first to create the service manager and container. unSubscribe disposes the
 * container, which cancels a submission still in flight.
 */
package server.presenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import server.ServiceManager;
import server.contract.FeedbackContract;
import server.entity.request.FeedbackRequest;

public class FeedbackPresenter implements FeedbackContract.Presenter {
    private Context mContext;
    private FeedbackContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;

    public FeedbackPresenter(Context mContext, FeedbackContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void submit(String feedback, String phone) {
        // Both values go into the request as given, with no check here for empty text or a missing
        // phone.
        compositeDisposable.add(serviceManager.feedback(new FeedbackRequest(feedback, phone))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        mView.success();
                    } else {
                        // A failure the server reports shows its message, and a thrown error shows
                        // the exception message.
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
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
