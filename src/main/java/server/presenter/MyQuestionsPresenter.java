/*
 * Checks a question's text and submits it, with one house id, as a form map; the view is then told
 * whether the submission succeeded. No paging state is kept, so each submitQuestion call stands
 * alone. subscribe must still run first, since it creates the ServiceManager and the
 * CompositeDisposable used for the request.
 */
package server.presenter;

import android.content.Context;
import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import server.ServiceManager;
import server.contract.MyQuestionsContract;

public class MyQuestionsPresenter implements MyQuestionsContract.Presenter {

    private Context mContext;
    private MyQuestionsContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;

    public MyQuestionsPresenter(Context mContext, MyQuestionsContract.View mView) {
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
        if (compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.dispose();
    }

    @Override
    public void submitQuestion(String question, int houseId) {
        // Null or zero-length text stops here: an error is shown and no request is sent.
        // Whitespace-only text is not empty for TextUtils.isEmpty, so it is submitted.
        if (TextUtils.isEmpty(question)) {
            mView.showError("请输入您的问题");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("question", question);
        // The single id is sent as an int under the key house_ids.
        map.put("house_ids", houseId);

        compositeDisposable.add(serviceManager.submitBuyAsk(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    // Success and failure both end in exactly one view call: submitSuccess, or
                    // showError with the server message or the throwable's message.
                    if (responseBean.isCodeSuccess()) {
                        mView.submitSuccess();
                    } else {
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> {
                    mView.showError(throwable.getMessage());
                }));


    }
}
