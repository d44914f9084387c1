/*
 * Backs a form that asks a consultant to search for a house. It loads the regions of the selected
 * city and the room-number choices, then submits the form. subscribe must run before any request
 * to create the service manager and disposable container, and unSubscribe disposes them. Each
 * network call runs on the io scheduler and reports to the view on the main thread.
 */
package server.presenter;

import android.content.Context;

import com.example.ymt.bean.RoomNum;
import com.example.ymt.util.CityHelper;
import com.example.ymt.util.ListUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ServiceManager;
import server.contract.HelpYouSearchHouseContract;

public class HelpYouSearchHousePresenter implements HelpYouSearchHouseContract.Presenter {
    private Context mContext;
    private HelpYouSearchHouseContract.View mView;
    private ServiceManager serviceManager;
    private CompositeDisposable compositeDisposable;

    public HelpYouSearchHousePresenter(Context mContext, HelpYouSearchHouseContract.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void submit(int totalPrice, String house_search_roomnum_ids, String mobile, String area, String remark) {
        Map<String, Object> map = new HashMap<>();
        // type is fixed at 4 for this form. The other keys come from the arguments.
        map.put("type", 4);
        map.put("max_total_price", totalPrice);
        // A null room-id string or area leaves its key out entirely. mobile and remark are always
        // put, even when null.
        if (house_search_roomnum_ids != null)
            map.put("house_search_roomnum_ids", house_search_roomnum_ids);
        if (area != null)
            map.put("orther_areas", area);
        map.put("mobile", mobile);
        map.put("remark", remark);
        compositeDisposable.add(serviceManager.subscribeConsultant(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        mView.success();
                    } else {
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
    }

    @Override
    public void getRegion() {
        Map<String, Object> map = new HashMap<>();
        // The city name is read when getRegion is called, so a later change of selected city needs
        // another call.
        map.put("city", CityHelper.getSelectedCityName());
        compositeDisposable.add(serviceManager.getRegionByCityName(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        mView.regionsGot(responseBean.getData());
                    } else {
                        mView.showError(responseBean.getMsg());
                    }
                }, throwable -> mView.showError(throwable.getMessage())));
    }

    @Override
    public void getRoomNumbers() {
        compositeDisposable.add(serviceManager.getRoomNumber()
                .map(listResponseBean -> {
                    List<RoomNum> roomNums = listResponseBean.getData();
                    // It runs even when the response reports failure, but a null or empty list is
                    // left untouched, so the extra entry is only added to a list that already has
                    // items.
                    if (!ListUtil.isEmpty(roomNums)) {
                        // The new entry goes in at index 0, but the sort below decides where it
                        // ends up, depending on its weight compared with the others.
                        roomNums.add(0, new RoomNum(Integer.MIN_VALUE, "不限", true));
                        // Sorts by weight, highest first. Weights 3, 1, 2 come out as 3, 2, 1.
                        // List.sort is stable, so equal weights keep their current order.
                        roomNums.sort((o1, o2) -> o2.getWeigh() - o1.getWeigh());
                    }
                    return listResponseBean;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBean -> {
                    if (responseBean.isCodeSuccess()) {
                        mView.roomNumGot(responseBean.getData());
                    } else {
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
