/*
 * Loads one article, sends a consult lead with a phone number, and fetches the article's poster QR
 * code URL. Each request runs on the io scheduler with results delivered on the main thread, and
 * all of them share one CompositeDisposable, so unSubscribe cancels pending requests together.
 * Results reach the view through setInfoDetails, subscribeSuccess or showError, while the QR code
 * comes back through the returned LiveData.
 */
package server.presenter;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import server.ServiceManager;
import server.contract.InformationDetailsContract;
import server.entity.request.IdRequest;

/**
 * Presenter for one news article: its details, the "consult" lead and the poster QR code.
 * subscribe() must run before any request.
 */
public class InformationDetailsPresenter implements InformationDetailsContract.Presenter {
    private Context mContext;
    private InformationDetailsContract.View mView;
    private ServiceManager serviceManager;
    /**
     * Null until subscribe; each request adds to it, so a request made before subscribe throws a
     * NullPointerException.
     */
    private CompositeDisposable compositeDisposable;

    public InformationDetailsPresenter(Context mContext, InformationDetailsContract.View mView) {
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
    public void getInfoDetails(int id) {
        // The id travels as a map entry here, while the QR request wraps the same kind of id in an
        // IdRequest.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        compositeDisposable.add(serviceManager.getInformationDetails(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        mView.setInfoDetails(responseBean.getData());
                    } else {
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
    }

    /**
     * Same lead request as the other subscribe screens: only the length of the mobile is checked,
     * and the mobile is handed back on success.
     */
    @Override
    public void subscribeConsultant(int type, int subscribe_type, int house_id, int broker_user_id, String mobile) {
        // A 10-digit input stops here with the prompt and nothing is sent, while any 11-character
        // text, digits or not, goes on.
        if (mobile == null || mobile.length() != 11) {
            mView.showError("请输入正确的手机号");
            return;
        }
        // All five values are sent as given; type, subscribe_type and the ids are not checked
        // here.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("subscribe_type", subscribe_type);
        map.put("house_id", house_id);
        map.put("broker_user_id", broker_user_id);
        map.put("mobile", mobile);
        compositeDisposable.add(serviceManager.subscribeConsultant(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        // mobile is the checked input captured by the lambda, not a value taken
                        // from the answer.
                        mView.subscribeSuccess(mobile);
                    } else {
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
    }

    /**
     * Returns at once; the URL is set later on the main thread. On failure it stays unset and the
     * error goes to the view.
     */
    @Override
    public MutableLiveData<String> getQRCodeForArticle(int id) {
        // A new LiveData on each call, so two calls for the same article give two independent
        // holders.
        MutableLiveData<String> liveData = new MutableLiveData<>();
        compositeDisposable.add(serviceManager.getQRCodeForArticle(new IdRequest(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    // setValue is allowed here because observeOn moved delivery to the main
                    // thread; LiveData.setValue throws if called from the io thread.
                    if (responseBean.isCodeSuccess()) {
                        liveData.setValue(responseBean.getData());
                    } else {
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
        return liveData;
    }
}
