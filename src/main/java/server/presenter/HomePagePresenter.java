/*
 * Loads the data for the home screen and passes it to a view. Each network call from
 * ServiceManager runs on the RxJava io scheduler, and its result is delivered on the Android main
 * thread. subscribe() must be called first, because it creates the ServiceManager and the
 * CompositeDisposable that every request uses; unSubscribe() disposes that container and so
 * cancels all pending calls. getHomepageData combines the index data and page 1 of the building
 * list into one flat list of HomeProviderBean rows keyed by HomePageAdapter view types, and
 * getBuildingList supplies later pages in the same row type. initConfig stores server settings in
 * DataUtils and in the static ServiceApi.cdn_url.
 */
package server.presenter;

import android.content.Context;

import com.blankj.utilcode.util.ObjectUtils;
import com.example.ymt.adapter.HomePageAdapter;
import com.example.ymt.bean.ConsultantProviderBean;
import com.example.ymt.bean.HomeProviderBean;
import com.example.ymt.bean.HomepageDataBean;
import com.example.ymt.util.DataUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import server.ResponseBean;
import server.ResponsePageBean;
import server.ServiceApi;
import server.ServiceManager;
import server.contract.HomePageContract;
import server.entity.BuildingItemBean;
import server.entity.HomeMainEntity;

public class HomePagePresenter implements HomePageContract.Presenter {
    private HomePageContract.View mView;
    private Context mContext;
    /**
     * This field and compositeDisposable are created in subscribe(), not in the constructor, so a
     * request method called before subscribe() throws a NullPointerException.
     */
    private ServiceManager serviceManager;
    /**
     * Holds every subscription started here so that unSubscribe() can cancel them together.
     */
    private CompositeDisposable compositeDisposable;

    public HomePagePresenter(Context context, HomePageContract.View view) {
        mContext = context;
        mView = view;
    }

    @Override
    public void subscribe() {
        // Each call builds new instances, so calling subscribe() after unSubscribe() gives a
        // working container again. The old one cannot be reused, since RxJava disposes anything
        // added to a disposed CompositeDisposable at once.
        serviceManager = new ServiceManager(mContext);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void unSubscribe() {
        // The null check lets unSubscribe() run before subscribe() without error.
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void initConfig() {
        Map<String, Object> map = new HashMap<>();
        map.put("s", 1);
        compositeDisposable.add(serviceManager.getInitConfig(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(configResponseBean -> {
                    // On success the three values are only stored, and no view callback runs.
                    // cdn_url goes into a static field, so the new value is seen by every later
                    // reader of ServiceApi.
                    if (configResponseBean.isCodeSuccess()) {
                        DataUtils.saveTel(configResponseBean.getData().getPlatform_contact_tel());
                        DataUtils.saveCouponImg(configResponseBean.getData().getCoupon_img());
                        ServiceApi.cdn_url = configResponseBean.getData().getCdn_url();
                    } else {
                        mView.showError(configResponseBean.getMsg());
                    }
                }, throwable -> {
                    mView.showError(throwable.getMessage());
                }));

    }

    @Override
    public void doCollect(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("house_id", id);
        map.put("type", 1);
        // The success consumer is empty, so neither the response body nor its code is examined;
        // only a thrown error reaches the view.
        compositeDisposable.add(serviceManager.collect(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(objectResponseBean -> {
        }, throwable -> {
            mView.showError(throwable.getMessage());
        }));
    }

    @Override
    public void getHomepageData(String city) {
        Map<String, Object> map1 = new HashMap<>();
        map1.put("city", city);
        // Neither Observable starts a request here; both run only when the zip below is
        // subscribed.
        Observable<ResponseBean<HomeMainEntity>> mainDataObservable = serviceManager.getAppIndexData(map1);
        Map<String, Object> map2 = new HashMap<>();
        map2.put("city", city);
        // Only page 1 is fetched together with the index data; later pages come from
        // getBuildingList.
        map2.put("page", 1);
        Observable<ResponsePageBean<List<BuildingItemBean>>> buildingDataObservable = serviceManager.getHomeBuildingList(map2);
        // zip waits for one emission from each source and merges them. A non-success code on one
        // side still keeps the other side's data: an index success with a failed list gives a main
        // entity and an empty list. An error thrown by either request fails the whole stream and
        // goes to onError.
        Observable.zip(mainDataObservable, buildingDataObservable, (homeMainEntityResponseBean, buildingItemBeans) -> {
            HomepageDataBean homepageDataBean = new HomepageDataBean();
            if (homeMainEntityResponseBean.isCodeSuccess()) {
                //首页请求成功了
                homepageDataBean.setMainEntity(homeMainEntityResponseBean.getData());
            }
            // The list is set before the code check, so onNext can always iterate it, even when
            // the building request returned a failure code.
            homepageDataBean.setBuildingItemBeans(new ArrayList<>());
            if (buildingItemBeans.isCodeSuccess()) {
                homepageDataBean.getBuildingItemBeans().addAll(buildingItemBeans.getData().getData());
                // There are no more pages when last_page is at most 1: last_page 1 gives true and
                // last_page 3 gives false. When the code fails this setter is not called, so
                // noMore keeps the default that HomepageDataBean gives it.
                homepageDataBean.setNoMore(buildingItemBeans.getData().getLast_page() <= 1);
            }
            return homepageDataBean;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HomepageDataBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // subscribe(Observer) returns nothing, so the Disposable is captured here;
                        // this lets unSubscribe() also cancel the combined request.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(HomepageDataBean o) {
                        // The main entity is null whenever the index request returned a failure
                        // code. In that case the loaded buildings are dropped as well, and the
                        // view gets an empty list marked as having no more data.
                        if (o.getMainEntity() != null) {
                            //主数据不为空
                            HomeMainEntity mainEntity = o.getMainEntity();
                            List<BuildingItemBean> buildingItemBeans = o.getBuildingItemBeans();
                            // The order of the adds below is the order the sections are shown in.
                            // TYPE_BUILDING_LIST is used both for hot-house items and for the
                            // building list, so both render alike.
                            List<HomeProviderBean> homeProviderBeans = new ArrayList<>();
                            //接下来是填充数据,先遍历数据源
                            if (!ObjectUtils.isEmpty(mainEntity.getBrokerData())) {
                                //顾问行为，需要做以下判断
                                ConsultantProviderBean providerBean = new ConsultantProviderBean();
                                // The consultant row is added only when broker data is non-empty;
                                // chat log data on its own does not create it.
                                providerBean.setMarqueeBeans(mainEntity.getChat_log_data());
                                providerBean.setBrokerDataBeans(mainEntity.getBrokerData());
                                homeProviderBeans.add(new HomeProviderBean(HomePageAdapter.TYPE_CONSULTANT, providerBean));
                            }
                            if (!ObjectUtils.isEmpty(mainEntity.getSearchData1())) {
                                //猜你喜欢
                                homeProviderBeans.add(new HomeProviderBean(HomePageAdapter.TYPE_TAB, mainEntity.getSearchData1()));
                            }
                            // The hot-house rows are added only inside this branch, and
                            // getHotHouseData() is iterated directly, so it must be non-null
                            // whenever searchData2 is non-empty.
                            if (!ObjectUtils.isEmpty(mainEntity.getSearchData2())) {
                                //猜你喜欢小模块和周边热门楼盘一起注册
                                homeProviderBeans.add(new HomeProviderBean(HomePageAdapter.TYPE_RECOMMEND, mainEntity.getSearchData2()));
                                //周边热门楼盘
                                for (BuildingItemBean nearBean : mainEntity.getHotHouseData()) {
                                    homeProviderBeans.add(new HomeProviderBean(HomePageAdapter.TYPE_BUILDING_LIST, nearBean));
                                }
                            }
                            if (!ObjectUtils.isEmpty(mainEntity.getHouseData1())) {
                                //热销房源
                                homeProviderBeans.add(new HomeProviderBean(HomePageAdapter.TYPE_HOT, mainEntity.getHouseData1()));
                            }
                            // This section is checked for null only, not with isEmpty. An empty
                            // searchData3 still adds a TYPE_EVERYONE_FIND entry.
                            if (mainEntity.getSearchData3() != null) {
                                //特色房源
                                homeProviderBeans.add(new HomeProviderBean(HomePageAdapter.TYPE_EVERYONE_FIND, mainEntity.getSearchData3()));
                            }
                            //楼盘列表,这个时候如果有数据的话，全部取出来
                            for (BuildingItemBean buildingItemBean : buildingItemBeans) {
                                // Building list rows are appended after all the index sections, so
                                // they always come last in the list.
                                HomeProviderBean providerBean = new HomeProviderBean(HomePageAdapter.TYPE_BUILDING_LIST, buildingItemBean);
                                homeProviderBeans.add(providerBean);
                            }
                            // noMore comes from the building response, not from the index data.
                            mView.setHomepageData(mainEntity, homeProviderBeans, o.isNoMore());
                        } else {
                            //主数据是空的
                            mView.setHomepageData(null, new ArrayList<>(), true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from either request ends here with the same empty result as a
                        // missing main entity, and the error message is not shown.
                        mView.setHomepageData(null, new ArrayList<>(), true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Moves at most count items from the front of buildingItemBeans into homeProviderBeans as
     * TYPE_BUILDING_LIST, removing them from the source. The source must support Iterator.remove.
     * Example: 5 items and count 3 move 3 items and leave 2; a count of 0 or less moves none.
     */
    private void addBuildingItems(List<HomeProviderBean> homeProviderBeans, List<BuildingItemBean> buildingItemBeans, int count) {
        int currentIndex = 0;
        for (Iterator<BuildingItemBean> iterator = buildingItemBeans.iterator(); iterator.hasNext(); ) {
            // The count is checked before next(), so no item is taken once count is reached.
            if (currentIndex < count) {
                homeProviderBeans.add(new HomeProviderBean(HomePageAdapter.TYPE_BUILDING_LIST, iterator.next()));
                // remove() drops the item just returned by next(), which shrinks the caller's
                // list.
                iterator.remove();
                currentIndex++;
            } else {
                break;
            }
        }
    }

    @Override
    public void getBannerData() {
        Map<String, Object> map = new HashMap<>();
        map.put("position_type", 4);
        compositeDisposable.add(serviceManager.getAdvertData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(advertBeanResponseBean -> {
                    if (advertBeanResponseBean.isCodeSuccess()) {
                        // The banner data is handed to the view unchanged; a failure code shows
                        // the server message instead.
                        mView.setBannerData(advertBeanResponseBean.getData());
                    } else {
                        mView.showError(advertBeanResponseBean.getMsg());
                    }
                }, throwable -> {
                    mView.showError(throwable.getMessage());
                }));
    }

    @Override
    public void getBuildingList(final int page, String city) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("city", city);
        compositeDisposable.add(serviceManager.getHomeBuildingList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(buildingItemBeanResponseBeans -> {
                    if (buildingItemBeanResponseBeans.isCodeSuccess()) {
                        List<HomeProviderBean> homeProviderBeans = new ArrayList<>();
                        for (BuildingItemBean buildingItemBean : buildingItemBeanResponseBeans.getData().getData()) {
                            homeProviderBeans.add(new HomeProviderBean(HomePageAdapter.TYPE_BUILDING_LIST, buildingItemBean));
                        }
                        // Paging ends when last_page is at most the requested page: page 2 with
                        // last_page 2 gives true, and page 2 with last_page 5 gives false.
                        mView.setBuildingList(homeProviderBeans, page, buildingItemBeanResponseBeans.getData().getLast_page() <= page);
                    } else {
                        // A failure code reports an empty page marked as the last one, which is
                        // the same result the view gets for a thrown error below.
                        mView.setBuildingList(new ArrayList<>(), page, true);
                    }
                }, throwable -> {

                    mView.setBuildingList(new ArrayList<>(), page, true);
                }));
    }
}
