/*
 * Handles two requests from one screen: booking a consultant with a phone number, and submitting a
 * question that can be addressed to one broker. Each method checks its input first and, when the
 * check fails, shows an error without touching the network. Both use the ServiceManager and
 * CompositeDisposable that subscribe() creates, so subscribe() must come first. unSubscribe()
 * cancels pending requests of both kinds.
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
import server.contract.WantAskContract;

public class WantAskPresenter implements WantAskContract.Presenter {
    private Context mContext;
    private WantAskContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;

    public WantAskPresenter(Context mContext, WantAskContract.View mView) {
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
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void subscribeConsultant(int type, int subscribe_type, int house_id, int broker_user_id, String mobile) {

        // Only the length is checked. Exactly 11 characters passes whatever they are, while null,
        // empty or any other length stops here with an error.
        if (mobile == null || mobile.length() != 11) {
            mView.showError("请输入正确的手机号");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("subscribe_type", subscribe_type);
        map.put("house_id", house_id);
        map.put("broker_user_id", broker_user_id);
        map.put("mobile", mobile);

        compositeDisposable.add(
                serviceManager.subscribeConsultant(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBean -> {
                            if (responseBean.isCodeSuccess()) {
                                // The view gets back the number that was sent, taken from the
                                // argument.
                                mView.subscribeSuccess(mobile);
                            } else {
                                mView.showError(responseBean.getMsg());
                            }
                        }, throwable -> {
                            mView.showError(throwable.getMessage());
                        })
        );
    }

    @Override
    public void submitQuestion(String question, int broker_user_id) {
        // TextUtils.isEmpty treats null and "" as empty, but a question made only of spaces still
        // passes and is sent.
        if (TextUtils.isEmpty(question)) {
            mView.showError("请输入您的问题");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("question", question);
        // A broker_user_id of 0 means no broker, so the key is left out of the request instead of
        // being sent as 0. Any other value, including a negative one, is sent.
        if (broker_user_id != 0) {
            map.put("broker_user_id", broker_user_id);
        }

        compositeDisposable.add(
                serviceManager.submitBuyAsk(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(responseBean -> {
                            if (responseBean.isCodeSuccess()) {
                                mView.submitSuccess();
                            } else {
                                mView.showError(responseBean.getMsg());
                            }
                        }, throwable -> {
                            mView.showError(throwable.getMessage());
                        })
        );
    }
}
