/*
 * Requests city data with parameters chosen by the caller and reports the outcome through three
 * view callbacks. A success passes the data; a null response or a code other than 1 calls
 * getCityFailed; a thrown exception calls getCityError. subscribe must run before getCityData,
 * since it creates the ServiceManager and CompositeDisposable.
 */
package server.presenter;

import android.content.Context;

import com.example.ymt.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import server.ResponseBeans;
import server.ServiceManager;
import server.contract.CityContract;
import server.entity.CityEntity;

/*
 * Description : 城市选择
 */
public class CityPresenter implements CityContract.CityPresenter {

    private Context mContext;
    private CityContract.CityView mCityView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;

    public CityPresenter(Context context, CityContract.CityView cityView){
        this.mContext = context;
        this.mCityView = cityView;
    }

    @Override
    public void getCityData(Map<String, Object> map) {
        // The parameter map goes to the service unchanged, with keys chosen by the caller.
        compositeDisposable.add(serviceManager.getCityData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBeans<CityEntity>>() {
                    @Override
                    public void accept(ResponseBeans<CityEntity> cityEntityResponseBeans) throws Exception {

                        // A null response counts as a failure with the generic request-failed
                        // string, and the early return keeps getCode from being called on null.
                        if(cityEntityResponseBeans == null){
                            mCityView.getCityFailed(mContext.getString(R.string.request_fail));
                            return;
                        }
                        // Success means a code of exactly 1 on this ResponseBeans wrapper; any
                        // other code passes the server's message to getCityFailed.
                        if(cityEntityResponseBeans.getCode() == 1){
                            mCityView.getCitySuccess(cityEntityResponseBeans.getData());
                        }else{
                            mCityView.getCityFailed(cityEntityResponseBeans.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Thrown errors go to getCityError rather than getCityFailed and show the
                        // generic string instead of the throwable's message.
                        mCityView.getCityError(mContext.getString(R.string.request_fail));
                    }
                }));
    }

    @Override
    public void subscribe() {
        this.serviceManager = new ServiceManager(mContext);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void unSubscribe() {
        if(compositeDisposable != null && !compositeDisposable.isDisposed()){
            compositeDisposable.dispose();
        }
    }
}
