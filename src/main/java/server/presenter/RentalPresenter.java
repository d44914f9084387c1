/*
 * Fetches the detail of one rental listing for a parameter map built by the caller and reports it
 * to the view. The request runs on the IO scheduler and reports on the main thread. subscribe must
 * run first, since it creates the ServiceManager and the CompositeDisposable that holds the
 * subscription.
 */
package server.presenter;

import android.content.Context;

import com.example.ymt.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import server.ServiceManager;
import server.contract.RentalContract;

public class RentalPresenter implements RentalContract.RentalPresenter {

    private Context mContext;
    private RentalContract.RentalView mRentalView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;

    public RentalPresenter(Context context, RentalContract.RentalView rentalView) {
        mContext = context;
        mRentalView = rentalView;
    }

    @Override
    public void getRentalDetail(Map<String, Object> request) {

        // The subscription is added to the container directly, so unSubscribe cancels it if the
        // reply has not yet arrived.
        compositeDisposable.add(serviceManager.getRentalDetail(request).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(rentalDetailResponseBean -> {
                    // A null reply or a code other than 1 goes to getRentalFailed. Only a thrown
                    // error reaches getRentalError, always with the generic request_fail text.
                    if (rentalDetailResponseBean == null) {
                        mRentalView.getRentalFailed(mContext.getString(R.string.request_fail));
                    } else {
                        if (rentalDetailResponseBean.getCode() == 1) {
                            mRentalView.getRentalSuccess(rentalDetailResponseBean.getData());
                        } else {
                            mRentalView.getRentalFailed(rentalDetailResponseBean.getMsg());
                        }
                    }
                }, throwable -> {
                    mRentalView.getRentalError(mContext.getString(R.string.request_fail));

                }));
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
