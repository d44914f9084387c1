/*
 * Submits a commission withdrawal request built from the form fields and tells the view whether it
 * succeeded. subscribe must run before submit, because it creates the ServiceManager and
 * CompositeDisposable. The money text is converted to a float before the request object is built.
 */
package server.presenter;

import android.content.Context;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import server.ResponseBean;
import server.ServiceManager;
import server.contract.CashOutContract;
import server.entity.request.WithdrawRequest;

/*
 * Description : 提现逻辑处理
 */
public class CashOutPresenter implements CashOutContract.Presenter{

    private Context mContext;
    private CashOutContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;

    public CashOutPresenter(Context context, CashOutContract.View view){
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void submit(String name, String phone, String bankName, String bandCardNumber, String money) {
        // The amount stays 0.0f unless parsing succeeds.
        float amount = 0.0f;
        try{
            // parseFloat trims surrounding whitespace, so " 12.5 " becomes 12.5f. A null money
            // string throws NullPointerException, which the catch below does not handle.
            amount = Float.parseFloat(money);
        }catch (NumberFormatException ie){
            // 金额无法解析时按 0 提交
        }
        // The other four fields go to WithdrawRequest as given, with no checks here.
        compositeDisposable.add(serviceManager.withdrawCommission(new WithdrawRequest(name,phone,bankName,bandCardNumber,amount))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseBean>() {
                    @Override
                    public void accept(ResponseBean responseBeans) throws Exception {
                        // Success gives the view no data, only the success callback; a failed code
                        // shows the server's message.
                        if(responseBeans.isCodeSuccess()){
                            mView.success();
                        }else{
                            mView.showError(responseBeans.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.showError(throwable.getMessage());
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
