/*
 * Shows a searchable, filterable list of houses for the selected city, with a strip of tag chips
 * and a four-tab drop-down menu for area, price, room count and more. Each filter is kept in a
 * field, and getData turns those fields into a request map for HouseMainPresenter.getHouseList;
 * the results come back through onHouseListSuccess into a paged list. Menu data loads in a set
 * order: search data builds the views and the price, room, tag and more menus; subway data is
 * fetched next, and its success then asks for region data, which fills the area menu. Filters
 * passed in from other screens wait in pendingSearchKey until both menus exist.
 */
package com.example.ymt.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.ymt.R;
import com.example.ymt.adapter.CheckBoxAdapter;
import com.example.ymt.adapter.Dp1LeftAdapter;
import com.example.ymt.adapter.Dp1RightAdapter;
import com.example.ymt.adapter.Dp1RightAdapter3;
import com.example.ymt.adapter.Dp2LeftAdapter;
import com.example.ymt.adapter.Dp2RightAdapter;
import com.example.ymt.adapter.Drop4Adapter;
import com.example.ymt.adapter.HomeResAdapter;
import com.example.ymt.adapter.HomeResListAdapter;
import com.example.ymt.base.BaseFragment;
import com.example.ymt.entity.AreaEntity;
import com.example.ymt.entity.Drop4SectionEntity;
import com.example.ymt.entity.LastChildEntity;
import com.example.ymt.searchcity.SelfSelectCityActivity;
import com.example.ymt.util.CityHelper;
import com.example.ymt.util.GlobalTools;
import com.example.ymt.util.IntentUtils;
import com.example.ymt.weight.DividerItemDecoration1;
import com.example.ymt.weight.DividerItemDecoration2;
import com.example.ymt.weight.GridDividerItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.contract.HouseMainContract;
import server.entity.HomeMainEntity;
import server.entity.HouseEntity;
import server.entity.RegionBean;
import server.entity.SearchDataBean;
import server.entity.SubwayBean;
import server.presenter.HouseMainPresenter;

/**
 * 购房
 */
public class HouseResFragment extends BaseFragment implements Dp1LeftAdapter.CallBack, Dp1RightAdapter.ChildCallBack, Dp2LeftAdapter.CallBack2, Dp2RightAdapter.ChildCallBack2, Dp1RightAdapter3.ChildCallBack3, HouseMainContract.HouseMainView {

    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.rv_h)
    RecyclerView rvTags;
    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Drop-down views found by findViewById in the no-argument initView; they stay null until
     * getSearchSuccess has run.
     */
    private RecyclerView recyclerViewLeft;
    private RecyclerView recyclerViewRight;
    private RecyclerView recyclerView;
    private TextView tvClear;
    private TextView tvOk;
    private RecyclerView recyclerViewLeft2;
    private RecyclerView recyclerViewRight2;
    private RecyclerView rvDrop4;
    private TextView tvSet4;
    private View drop4Ok;

    private Dp1LeftAdapter dp11Adapter;
    private Dp1RightAdapter dp12Adapter;
    private Dp1RightAdapter3 dp13Adapter;
    private Dp2LeftAdapter dp2LeftAdapter;
    private Dp2RightAdapter dp2RightAdapter;
    private CheckBoxAdapter dp3Adapter;
    private Drop4Adapter dp4Adapter;

    /**
     * Min and max inputs of the price drop-down; typed text takes priority over a preset range
     * when OK is pressed.
     */
    private EditText editText;
    private EditText editText1;
    /**
     * Raw min/max text read when the price OK button is pressed.
     */
    private String mMinText;
    private String mMaxText;
    private HouseMainPresenter mHouseMainPresenter;
    /**
     * Subway lines for the current city, stored by getSubwaySuccess; getDrop1LeftData reads it, so
     * it must be set before region data is handled.
     */
    private List<SubwayBean> subwayBeans;
    private String city;
    private RecyclerView recyclerView3;
    /**
     * Region and street are sent by name, not id, as looked up in setAreaSelecIds.
     */
    private String region;
    private String street;
    /**
     * One-based page of the house list: reset to 1 on refresh and raised by one on load-more.
     */
    private int page;

    private String keyword;
    /**
     * 0 means no subway, station or distance limit; nearby holds a distance of 1 to 3 when set
     * from the area menu.
     */
    private int subway_id;
    private int subway_platform_id;
    private int nearby;

    /**
     * Price bounds sent with every request; 0 means no bound, and a custom range with an empty max
     * stores -1 in the max of its group.
     */
    private int min_average_price;
    private int max_average_price;
    private int min_total_price;
    private int max_total_price;

    /**
     * Comma-joined id lists, or null, in which case getData leaves the key out.
     */
    private String type_ids;
    private String search_roomnum_ids;
    private int sort;
    /**
     * 0 after clearMoreData; otherwise the value the more-menu adapter reports for its sale-state
     * section.
     */
    private int sale_state;
    private String developer_ids;
    private String tag_ids;

    private List<HouseEntity.DataBean> houseDatas;
    private HomeResListAdapter homeResListAdapter;
    private HomeResAdapter homeResAdapter;

    /**
     * Order must match headers: area, price, room count, more.
     */
    private List<View> popupViews = new ArrayList<>();
    private String[] headers = {"区域", "价格", "户型", "更多"};
    /**
     * Area selection as group id, second-level id and third-level id; "-1" means nothing chosen
     * yet.
     */
    String[] areaSelecIds = {"-1", "-1", "-1",};
    /**
     * Index 0 holds the price group shown in the left column; "2" marks total price, and any other
     * value is treated as unit price.
     */
    String[] priceSelecIds = {"-1", "-1",};

    /**
     * A non-string search key held back until dp4Adapter and dp13Adapter exist; null once applied.
     */
    private Object pendingSearchKey;

    public static HouseResFragment newInstance() {
        return new HouseResFragment();
    }

    /**
     * 活动页面的跳转
     *
     * @param searchKey : String/HomeMainEntity.IndexShowDataBean/HomeMainEntity.FilterInfo
     */
    public void handleSearch(Object searchKey) {
        // A filter that arrives before the drop-down data waits for getSearchSuccess and getRegionSuccess.
        if (!(searchKey instanceof String) && (dp4Adapter == null || dp13Adapter == null)) {
            pendingSearchKey = searchKey;
            return;
        }
        // Cleared before use, so a later retry from a success callback does not apply the same key
        // twice.
        pendingSearchKey = null;
        if (searchKey != null) {
            if (searchKey instanceof String) {
                keyword = (String) searchKey;
                etSearch.setText((String) searchKey);
                getData(true);
            } else if (searchKey instanceof HomeMainEntity.IndexShowDataBean) {
                HomeMainEntity.IndexShowDataBean dataBean = (HomeMainEntity.IndexShowDataBean) searchKey;
                if (dataBean.getHouse_tag_id() > 0) {
                    setFilterTags(dataBean.getHouse_tag_id());
                } else if (dataBean.getHouse_type_id() > 0) {
                    setHouseTypes(dataBean.getHouse_type_id());
                } else if (dataBean.getJump_type() == 3 || dataBean.getJump_type() == 2) {
                    setHouseSaleState(dataBean.getJump_type());
                }

            } else if (searchKey instanceof HomeMainEntity.FilterInfo) {
                HomeMainEntity.FilterInfo filterInfo = (HomeMainEntity.FilterInfo) searchKey;
                clearAllFilterData();
                if (!TextUtils.isEmpty(filterInfo.getHouse_tag_ids())) {
                    setFilterTags(getIds(filterInfo.getHouse_tag_ids()));
                } else if (!TextUtils.isEmpty(filterInfo.getHouse_type_ids())) {
                    setHouseTypes(getIds(filterInfo.getHouse_type_ids()));
                } else if (!TextUtils.isEmpty(filterInfo.getHouse_developer_ids())) {
                    setDevelopers(getIds(filterInfo.getHouse_developer_ids()));
                } else if (filterInfo.getHouse_search_price_id() > 0) {
                    setPriceId(filterInfo.getHouse_search_price_id());
                } else if (!TextUtils.isEmpty(filterInfo.getHouse_search_roomnum_ids())) {
                    setRoomNums(getIds(filterInfo.getHouse_search_roomnum_ids()));
                }
            }
        }
    }

    /*接收活动跳转时的内容*/
    private Integer[] getIds(String ids) {
        List<Integer> integers = new ArrayList<>();
        if (!TextUtils.isEmpty(ids)) {
            String[] split = ids.split(",");
            for (String id : split) {
                integers.add(Integer.parseInt(id));
            }
        }
        return integers.toArray(new Integer[0]);
    }

    /**
     * Selects the tag chips whose ids are given and deselects the rest. It then reads the joined
     * ids back from the adapter and starts a refresh, which reaches getData(true) through
     * onRefresh.
     */
    private void setFilterTags(Integer... ids) {
        clearAllFilterData();
        for (SearchDataBean.TagDataBean dataBean : homeResAdapter.getData()) {
            dataBean.setSelected(false);
            for (Integer id : ids) {
                if (dataBean.getId() == id) {
                    dataBean.setSelected(true);
                }
            }
        }
        homeResAdapter.notifyDataSetChanged();
        tag_ids = homeResAdapter.getSelectedIds();
        refreshLayout.autoRefresh();
    }

    /**
     * Marks the more-menu entries of section type 1 (house types) whose ids match. Earlier
     * selections were already dropped by clearAllFilterData through dp4Adapter.clearSelected.
     */
    private void setHouseTypes(Integer... types) {
        clearAllFilterData();
        for (Drop4SectionEntity entity : dp4Adapter.getData()) {
            if (entity.getType() == 1) {
                SearchDataBean.TypeDataBean typeDataBean = (SearchDataBean.TypeDataBean) entity.getObject();
                for (Integer type : types) {
                    if (typeDataBean.getId() == type) {
                        entity.setSelected(true);
                    }
                }

            }
        }
        dp4Adapter.notifyDataSetChanged();
        type_ids = dp4Adapter.geTypeOrDeveloperSelect(true);
        refreshLayout.autoRefresh();
    }

    /**
     * Same as setHouseTypes but for section type 3 (developers); passing false to
     * geTypeOrDeveloperSelect reads the developer ids.
     */
    private void setDevelopers(Integer... ids) {
        clearAllFilterData();
        for (Drop4SectionEntity entity : dp4Adapter.getData()) {
            if (entity.getType() == 3) {
                SearchDataBean.DeveloperDataBean developerDataBean = (SearchDataBean.DeveloperDataBean) entity.getObject();
                for (Integer id : ids) {
                    if (developerDataBean.getId() == id) {
                        entity.setSelected(true);
                    }
                }
            }
        }
        dp4Adapter.notifyDataSetChanged();
        developer_ids = dp4Adapter.geTypeOrDeveloperSelect(false);
        refreshLayout.autoRefresh();
    }

    /**
     * Maps a jump type to a sale-state entry: 3 selects "待售" and 2 selects "在售"; any other value
     * selects nothing but still refreshes.
     */
    private void setHouseSaleState(Integer state) {
        clearAllFilterData();
        for (Drop4SectionEntity entity : dp4Adapter.getData()) {
            if (entity.getType() == 2) {
                if (state == 3 && "待售".equals(entity.getObject())) {
                    entity.setSelected(true);
                } else if (state == 2 && "在售".equals(entity.getObject())) {
                    entity.setSelected(true);
                }
            }
        }
        dp4Adapter.notifyDataSetChanged();
        sale_state = dp4Adapter.getSaleStateSelect();
        refreshLayout.autoRefresh();
    }

    /**
     * Finds the price option whose id equals priceId across both price groups; if several match,
     * the last one wins. With no match, id1 stays empty, no bounds are set and no refresh starts.
     * Example: option id 7 in group "2" sets min_total_price and max_total_price from its
     * attachment.
     */
    private void setPriceId(int priceId) {
        clearAllFilterData();
        String id1 = "";
        String id2 = "";
        AreaEntity.ChildAreaEntity dataBean = null;
        for (AreaEntity entity : dp2LeftAdapter.getData()) {
            for (AreaEntity.ChildAreaEntity childAreaEntity : entity.getChildAreaEntityList()) {
                if (Integer.parseInt(childAreaEntity.getId()) == priceId) {
                    id1 = entity.getId();
                    id2 = childAreaEntity.getId();
                    dataBean = childAreaEntity;
                }
            }
        }
        dp2LeftAdapter.updateSelectPos(id1);
        String finalId = id2;
        // The right-column selection is applied 500 ms after the left column moves to the parent
        // group, not in the same step.
        recyclerViewLeft2.postDelayed(() -> dp2RightAdapter.setSelectedPos(finalId), 500);

        if (dataBean != null) {
            SearchDataBean.PriceDataBean attachment = (SearchDataBean.PriceDataBean) dataBean.getAttachment();
            if (dataBean.getParentId().equals("2")) {
                this.min_total_price = Integer.parseInt(attachment.getMin_price());
                this.max_total_price = Integer.parseInt(attachment.getMax_price());
            } else {
                this.min_average_price = Integer.parseInt(attachment.getMin_price());
                this.max_average_price = Integer.parseInt(attachment.getMax_price());
            }
            refreshLayout.autoRefresh();
        }
    }

    private void setRoomNums(Integer... nums) {
        clearAllFilterData();
        for (SearchDataBean.RoomnumDataBean dataBean : dp3Adapter.getData()) {
            for (Integer num : nums) {
                if (dataBean.getId() == num) {
                    dataBean.setSelected(true);
                }
            }
        }
        dp3Adapter.notifyDataSetChanged();
        search_roomnum_ids = assembleRoomNumIds(dp3Adapter.getSelectedIds());
        refreshLayout.autoRefresh();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_house;
    }

    @Override
    protected void initView(View view) {
        // Remembers the city so validateCity can later tell whether the user picked another one.
        this.city = CityHelper.getSelectedCityName();
        tvCity.setText(CityHelper.getSelectedCityName());
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box drops the keyword and reloads the list; this also runs when the
                // close icon clears the text.
                if (TextUtils.isEmpty(etSearch.getText())) {
                    keyword = null;
                    getData(true);
                } else {
                    ivClose.setVisibility(View.VISIBLE);
                }
            }
        });
        // The IME search action commits the typed text as the keyword; other actions return false
        // and keep their default handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {//修改回车键功能
                GlobalTools.hideSoftInput(getActivity());
                keyword = v.getText().toString();
                getData(true);
                return true;
            }
            return false;
        });
        // The presenter must be subscribed before the first request. Search data and subway data
        // are requested here, and region data follows from getSubwaySuccess.
        mHouseMainPresenter = new HouseMainPresenter(getActivity(), this);
        mHouseMainPresenter.subscribe();
        mHouseMainPresenter.getSearchData();
        // No area filter applies to a newly shown city.
        clearAreaData();
        mHouseMainPresenter.getSubWayData(city);
        getData(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData(false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData(true);
            }
        });
    }

    @Override
    public void onResume() {
        // Picks up a city changed elsewhere while this fragment was in the background.
        super.onResume();
        validateCity();
    }

    /**
     * Builds the request from the current filter fields. String filters go in only when non-empty,
     * while numeric ones always go in, with 0 meaning no limit. The page is reset to 1 or moved
     * forward before the map is built, so onHouseListFailed can step it back.
     */
    private void getData(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("city", city);
        map.put("page", page);
        if (!TextUtils.isEmpty(region))
            map.put("region", region);
        if (!TextUtils.isEmpty(street))
            map.put("street", street);
        if (!TextUtils.isEmpty(keyword))
            map.put("keyword", keyword);
        if (!TextUtils.isEmpty(search_roomnum_ids))
            map.put("search_roomnum_ids", search_roomnum_ids);
        map.put("nearby", nearby);
        map.put("subway_id", subway_id);
        map.put("subway_platform_id", subway_platform_id);
        map.put("min_average_price", min_average_price);
        map.put("max_average_price", max_average_price);
        map.put("min_total_price", min_total_price);
        map.put("max_total_price", max_total_price);
        if (!TextUtils.isEmpty(search_roomnum_ids))
            map.put("search_roomnum_ids", search_roomnum_ids);
        if (!TextUtils.isEmpty(type_ids))
            map.put("type_ids", type_ids);
        if (!TextUtils.isEmpty(developer_ids))
            map.put("developer_ids", developer_ids);
        if (!TextUtils.isEmpty(tag_ids))
            map.put("tag_ids", tag_ids);
        map.put("sale_state", sale_state);
        mHouseMainPresenter.getHouseList(map);
    }

    /**
     * Inflates the four drop-down panes and hands them to the menu; the centred TextView is its
     * content view. This must run before handleSearchData and handleRegion, which use the
     * RecyclerViews found here.
     */
    private void initView() {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        View dropDown1 = LayoutInflater.from(getContext()).inflate(R.layout.layout_drop_down1, null);
        initDropMenu1Ui(dropDown1);

        View dropDown2 = LayoutInflater.from(getContext()).inflate(R.layout.layout_drop_down2, null);
        initDropMenu1Ui2(dropDown2);

        View dropDown3 = LayoutInflater.from(getContext()).inflate(R.layout.layout_drop_down3, null);
        initDropMenuUi3(dropDown3);

        View dropDown4 = LayoutInflater.from(getContext()).inflate(R.layout.layout_drop_down4, null);
        initDropMenu4Ui(dropDown4);


        popupViews.add(dropDown1);
        popupViews.add(dropDown2);
        popupViews.add(dropDown3);
        popupViews.add(dropDown4);
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, textView);
    }

    private void initDropMenu4Ui(View dropDown4) {
        rvDrop4 = dropDown4.findViewById(R.id.rv_drop4);
        tvSet4 = dropDown4.findViewById(R.id.tv_reset);
        drop4Ok = dropDown4.findViewById(R.id.tv_ok);
    }

    private void initDropMenu1Ui(View dropdownView1) {
        recyclerViewLeft = dropdownView1.findViewById(R.id.rv_left);
        recyclerViewRight = dropdownView1.findViewById(R.id.tv_right);
        recyclerView3 = dropdownView1.findViewById(R.id.rv_lv3);
    }

    /**
     * Lets callers outside the fragment set the house-type filter and reload from page 1, leaving
     * the other filters as they are.
     */
    public void refreshTypeData(String id) {
        this.type_ids = id;
        getData(true);
    }


    private void initDropMenu1Ui2(View view) {
        TextView tvOk = view.findViewById(R.id.tv_ok);
        View root = view.findViewById(R.id.root);
        editText = view.findViewById(R.id.et_min);
        editText1 = view.findViewById(R.id.et_max);
        recyclerViewLeft2 = view.findViewById(R.id.rv_left);
        recyclerViewRight2 = view.findViewById(R.id.tv_right);
        dp2RightAdapter = new Dp2RightAdapter(null, this);
        recyclerViewRight2.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewRight2.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewRight2.setAdapter(dp2RightAdapter);
        // Focusing either bound clears the preset range, so the two ways of choosing a price do
        // not both look active.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                dp2RightAdapter.setSelectedPos("-1");
            }
        });
        editText1.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                dp2RightAdapter.setSelectedPos("-1");
            }
        });
        // A typed min takes precedence: the bounds go into the total or unit pair chosen by
        // priceSelecIds[0], and an empty max becomes -1. Example: group "2", min "100", max ""
        // gives min_total_price 100, max_total_price -1, and both unit bounds 0. A typed max with
        // an empty min is ignored, and the selected preset is used. When nothing is typed or
        // selected, a toast is shown, yet the menu still closes and the list reloads.
        tvOk.setOnClickListener(v -> {
            GlobalTools.hideSoftInput(getActivity());
            mMinText = editText.getText().toString();
            mMaxText = editText1.getText().toString();
            if (!TextUtils.isEmpty(mMinText)) {
                clearPriceData();
                boolean isTotal = "2".equals(priceSelecIds[0]);
                if (!TextUtils.isEmpty(mMinText)) {
                    int minPrice = Integer.parseInt(mMinText.trim());
                    if (isTotal) {
                        this.min_total_price = minPrice;
                    } else {
                        this.min_average_price = minPrice;
                    }
                }

                if (!TextUtils.isEmpty(mMaxText)) {
                    int maxPrice = Integer.parseInt(mMaxText.trim());
                    if (isTotal) {
                        this.max_total_price = maxPrice;
                    } else {
                        this.max_average_price = maxPrice;
                    }
                } else {
                    if (isTotal) {
                        this.max_total_price = -1;
                    } else {
                        this.max_average_price = -1;
                    }
                }

            } else if (dp2RightAdapter.getSelectedItem() == null) {
                ToastUtils.showShort("请选择或填写价位区间！");
            } else {
                clearPriceData();
                AreaEntity.ChildAreaEntity item = dp2RightAdapter.getSelectedItem();
                SearchDataBean.PriceDataBean priceDataBean = (SearchDataBean.PriceDataBean) item.getAttachment();
                if (item.getParentId().equals("2")) {
                    this.min_total_price = Integer.parseInt(priceDataBean.getMin_price());
                    this.max_total_price = Integer.parseInt(priceDataBean.getMax_price());
                } else {
                    this.min_average_price = Integer.parseInt(priceDataBean.getMin_price());
                    this.max_average_price = Integer.parseInt(priceDataBean.getMax_price());
                }

            }
            closeAndRefresh();
        });
        // Opening any menu tab takes focus from the search box.
        dropDownMenu.setOnItemMenuClickListener((tabView, position) -> etSearch.clearFocus());
    }

    private void initDropMenuUi3(View dropdownView3) {
        recyclerView = dropdownView3.findViewById(R.id.rv_huxing);
        tvClear = dropdownView3.findViewById(R.id.tv_reset);
        tvOk = dropdownView3.findViewById(R.id.tv_ok);
    }

    @Override
    public void childSelect2(List<AreaEntity.ChildAreaEntity> list, String id) {
        if (!id.equals(priceSelecIds[0])) {
            priceSelecIds[0] = id;
            dp2RightAdapter.setSelectedPos("-1");
            dp2RightAdapter.setList(list);
        }
    }

    /**
     * Last preset price chosen in the right column, set by areaSelect2.
     */
    String selectedPrice;
    String priceSelectId;
    String priceSelectSubId;

    @Override
    public void areaSelect2(AreaEntity.ChildAreaEntity entity, String id, String parentId) {
        selectedPrice = entity.getChildName();
        priceSelectId = parentId;
        priceSelectSubId = id;
        editText.setText(null);
        editText.clearFocus();
        editText1.setText(null);
        editText1.clearFocus();
        GlobalTools.hideSoftInput(getActivity());
    }

    /**
     * 处理房源列表
     *
     * @param houseEntity
     */
    private void handleHouseData(HouseEntity houseEntity) {
        if (houseEntity == null) return;
        if (houseDatas == null) {
            houseDatas = new ArrayList<>();
        }
        if (page == 1) {
            houseDatas.clear();
        }
        houseDatas.addAll(houseEntity.getData());
        if (homeResListAdapter == null) {
            homeResListAdapter = new HomeResListAdapter(houseDatas);
            homeResListAdapter.addChildClickViewIds(R.id.ivCollect);
            homeResListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    HouseEntity.DataBean item = homeResListAdapter.getItem(position);
                    // The item's collect flag is flipped on each emission of the returned
                    // LiveData, without reading the emitted value, and only that row is redrawn.
                    mHouseMainPresenter.collectHouse(item.getId()).observe(getViewLifecycleOwner(), aBoolean -> {
                        item.toggleCollect();
                        homeResListAdapter.notifyItemChanged(position);
                    });
                }
            });
            rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
            rv_list.addItemDecoration(new DividerItemDecoration2(15, getContext()));
            rv_list.setAdapter(homeResListAdapter);
            rv_list.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> etSearch.clearFocus());
            homeResListAdapter.setOnItemClickListener((adapter, view, position) -> IntentUtils.openHouseDetailsActivity(getActivity(), houseDatas.get(position).getId()));
        } else {
            homeResListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each of the price, room and tag parts is built only when its list is non-empty, while the
     * more menu is always built. The price left column starts on group "1", unit price.
     */
    private void handleSearchData(SearchDataBean data) {
        if (data == null) return;
        if (data.getPriceData() != null && data.getPriceData().size() > 0) {
            dp2LeftAdapter = new Dp2LeftAdapter(getDrop2LeftData(data.getPriceData()), this);
            recyclerViewLeft2.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerViewLeft2.setAdapter(dp2LeftAdapter);
            dp2LeftAdapter.updateSelectPos("1");
        }
        if (data.getRoomnumData() != null && data.getRoomnumData().size() > 0) {
            dp3Adapter = new CheckBoxAdapter(data.getRoomnumData());
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(dp3Adapter);
            // Reset clears the room checkboxes and the filter, then closes and reloads; OK joins
            // the checked ids, e.g. [2, 3] into "2,3".
            tvClear.setOnClickListener(v -> {
                dp3Adapter.clearData();
                search_roomnum_ids = null;
                closeAndRefresh();
            });
            tvOk.setOnClickListener(v -> {
                search_roomnum_ids = assembleRoomNumIds(dp3Adapter.getSelectedIds());
                closeAndRefresh();
            });
        }
        if (data.getTagData() != null && data.getTagData().size() > 0) {
            homeResAdapter = new HomeResAdapter();
            homeResAdapter.setList(data.getTagData());
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvTags.addItemDecoration(new DividerItemDecoration1(20, getContext()));
            rvTags.setLayoutManager(layoutManager);
            rvTags.setAdapter(homeResAdapter);
            rvTags.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> etSearch.clearFocus());
            // A tag tap toggles that chip and reloads at once, without a confirm step.
            homeResAdapter.setOnItemClickListener((adapter, view, position) -> {
                etSearch.clearFocus();
                homeResAdapter.getItem(position).toggleSelectStatus();
                homeResAdapter.notifyItemChanged(position);
                tag_ids = homeResAdapter.getSelectedIds();
                getData(true);
            });
        }
        //Drop4
        dp4Adapter = new Drop4Adapter(getDrop4MenuData(data));
        // Four-column grid; section type decides which field each tapped entry feeds when OK reads
        // the selection back.
        rvDrop4.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvDrop4.addItemDecoration(new GridDividerItemDecoration(getContext()));
        rvDrop4.setAdapter(dp4Adapter);
        dp4Adapter.setOnItemClickListener((adapter, view, position) -> dp4Adapter.select(position));
        drop4Ok.setOnClickListener(v -> {
            sale_state = dp4Adapter.getSaleStateSelect();
            type_ids = dp4Adapter.geTypeOrDeveloperSelect(true);
            developer_ids = dp4Adapter.geTypeOrDeveloperSelect(false);
            closeAndRefresh();
        });
        // Reset empties the selection and the three more-menu fields before reloading.
        tvSet4.setOnClickListener(v -> {
            dp4Adapter.clearSelected();
            clearMoreData();
            closeAndRefresh();
        });
    }

    @OnClick({R.id.ivClose, R.id.tv_city, R.id.tv_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                // Setting empty text fires afterTextChanged, which also clears the keyword and
                // reloads.
                this.etSearch.setText("");
                ivClose.setVisibility(View.GONE);
                KeyboardUtils.hideSoftInput(etSearch);
                break;
            case R.id.tv_city:
                dropDownMenu.closeMenu();
                // Closes the open menu first, then opens the city picker; its result arrives in
                // onActivityResult under REQUEST_CITY.
                Intent i = new Intent(getActivity(), SelfSelectCityActivity.class);
                i.putExtra("type", 0);
                startActivityForResult(i, REQUEST_CITY);
                break;
            case R.id.tv_location:
                IntentUtils.openMapSearchHouseActivity(getActivity());
                break;
        }
    }

    /**
     * Request code that ties the city picker's result back to this fragment.
     */
    private final int REQUEST_CITY = 101;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result that carries an Intent re-checks the city; the chosen city itself is
        // read from CityHelper, not from the Intent.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (requestCode == REQUEST_CITY) {
                    validateCity();
                }
            }
        }
    }

    /**
     * Does nothing when the city is unchanged. Otherwise it drops the area filters, which belong
     * to the old city, and asks for subway data again, which chains to a new region request,
     * before reloading page 1.
     */
    private void validateCity() {
        if (!CityHelper.getSelectedCityName().equals(city)) {
            tvCity.setText(CityHelper.getSelectedCityName());
            city = CityHelper.getSelectedCityName();
            clearAreaData();
            mHouseMainPresenter.getSubWayData(city);
            getData(true);
        }
    }

    private void closeAndRefresh() {
        dropDownMenu.closeMenu();
        getData(true);
    }

    /**
     * Joins ids with commas and drops the trailing comma, e.g. [1, 4] gives "1,4"; null or empty
     * gives null, so getData leaves the key out.
     */
    private String assembleRoomNumIds(List<Integer> selectedIds) {
        if (ObjectUtils.isEmpty(selectedIds)) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (Integer selectedId : selectedIds) {
            stringBuilder.append(selectedId).append(",");
        }
        return stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
    }

    /**
     * Builds the flat more-menu list: header rows use type -1, house types 1, the three fixed sale
     * states 2, and developers 3. The type and developer sections appear only when their data is
     * non-empty.
     */
    public List<Drop4SectionEntity> getDrop4MenuData(SearchDataBean data) {
        List<Drop4SectionEntity> list = new ArrayList<>();
        if (data.getTypeData() != null && data.getTypeData().size() > 0) {
            list.add(new Drop4SectionEntity(true, "类型", -1, false));
            for (int i = 0; i < data.getTypeData().size(); i++) {
                list.add(new Drop4SectionEntity(false, data.getTypeData().get(i), 1, false));
            }
        }
        list.add(new Drop4SectionEntity(true, "售卖情况", -1, true));
        list.add(new Drop4SectionEntity(false, "在售", 2, true));
        list.add(new Drop4SectionEntity(false, "售罄", 2, true));
        list.add(new Drop4SectionEntity(false, "待售", 2, true));
        if (data.getDeveloperData() != null && data.getDeveloperData().size() > 0) {
            list.add(new Drop4SectionEntity(true, "开发商", -1, false));
            for (int i = 0; i < data.getDeveloperData().size(); i++) {
                list.add(new Drop4SectionEntity(false, data.getDeveloperData().get(i), 3, false));
            }
        }
        return list;
    }


    /**
     * Splits price options into group "1" (type 1, unit price) and group "2" (type 2, total
     * price); options of any other type are dropped. Both groups are always returned, even when
     * empty.
     */
    public List<AreaEntity> getDrop2LeftData(List<SearchDataBean.PriceDataBean> data) {
        List<AreaEntity> list = new ArrayList<>();
        List<AreaEntity.ChildAreaEntity> list1 = new ArrayList<>();
        List<AreaEntity.ChildAreaEntity> list2 = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            SearchDataBean.PriceDataBean priceDataBean = data.get(i);
            if (data.get(i).getType() == 1) {
                list1.add(new AreaEntity.ChildAreaEntity(String.valueOf(priceDataBean.getId()), priceDataBean.getName(), "1", priceDataBean));
            } else if (data.get(i).getType() == 2) {
                list2.add(new AreaEntity.ChildAreaEntity(String.valueOf(priceDataBean.getId()), priceDataBean.getName(), "2", priceDataBean));
            }
        }
        list.add(new AreaEntity("1", "单价", list1));
        list.add(new AreaEntity("2", "总价", list2));
        return list;
    }

    /**
     * Region data only arrives after getSubwaySuccess, so subwayBeans is already set when
     * getDrop1LeftData runs. The second and third columns start empty and are filled by
     * childSelect and areaSelect.
     */
    private void handleRegion(List<RegionBean> data) {
        if (data == null) return;
        dp11Adapter = new Dp1LeftAdapter(getDrop1LeftData(data), this);
        recyclerViewLeft.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewLeft.setAdapter(dp11Adapter);
        dp11Adapter.upDateSeletcPos("1");
        dp12Adapter = new Dp1RightAdapter(null, this);
        recyclerViewRight.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewRight.setAdapter(dp12Adapter);
        dp13Adapter = new Dp1RightAdapter3(null, this);
        recyclerView3.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView3.setAdapter(dp13Adapter);
    }

    /**
     * Builds the three area groups: "1" regions with their streets, "2" subway lines with their
     * stations, and "3" fixed distances. Each region, line and street list gets an id "0" "不限"
     * entry at its front. Example: region 5 with streets 11 and 12 gives street entries "0", "11",
     * "12", each with parent "5" and group "1".
     */
    public List<AreaEntity> getDrop1LeftData(List<RegionBean> data) {
        List<AreaEntity> list = new ArrayList<>();
        List<AreaEntity.ChildAreaEntity> list1 = new ArrayList<>();
        List<AreaEntity.ChildAreaEntity> list2 = new ArrayList<>();
        List<AreaEntity.ChildAreaEntity> list3 = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            AreaEntity.ChildAreaEntity childAreaEntity = new AreaEntity.ChildAreaEntity(data.get(i).getId() + "", data.get(i).getName());
            List<LastChildEntity> childEntityList = new ArrayList<>();
            for (int j = 0; j < data.get(i).getList().size(); j++) {
                childEntityList.add(new LastChildEntity(String.valueOf(data.get(i).getList().get(j).getId()), data.get(i).getList().get(j).getName(), String.valueOf(data.get(i).getId()), "1"));
            }
            childEntityList.add(0, new LastChildEntity("0", "不限", String.valueOf(data.get(i).getId()), "1"));
            childAreaEntity.setChild3List(childEntityList);
            list1.add(childAreaEntity);
        }
        list1.add(0, new AreaEntity.ChildAreaEntity("0", "不限", "1"));
        for (int i = 0; i < subwayBeans.size(); i++) {
            AreaEntity.ChildAreaEntity childAreaEntity = new AreaEntity.ChildAreaEntity(String.valueOf(subwayBeans.get(i).getId()), subwayBeans.get(i).getName());
            List<LastChildEntity> childEntityList = new ArrayList<>();
            for (int j = 0; j < subwayBeans.get(i).getList().size(); j++) {
                childEntityList.add(new LastChildEntity(String.valueOf(subwayBeans.get(i).getList().get(j).getId()), subwayBeans.get(i).getList().get(j).getName(), String.valueOf(subwayBeans.get(i).getId()), "2"));
            }
            childEntityList.add(0, new LastChildEntity("0", "不限", String.valueOf(subwayBeans.get(i).getId()), "2"));
            childAreaEntity.setChild3List(childEntityList);
            list2.add(childAreaEntity);
        }
        list2.add(0, new AreaEntity.ChildAreaEntity("0", "不限", "2"));
        list3.add(new AreaEntity.ChildAreaEntity("0", "不限", "3"));
        list3.add(new AreaEntity.ChildAreaEntity("1", "1km", "3"));
        list3.add(new AreaEntity.ChildAreaEntity("2", "2km", "3"));
        list3.add(new AreaEntity.ChildAreaEntity("3", "3km", "3"));
        list.add(new AreaEntity("1", "区域", list1));
        list.add(new AreaEntity("2", "地铁", list2));
        list.add(new AreaEntity("3", "附近", list3));

        return list;
    }

    @Override
    public void onHouseListSuccess(HouseEntity data) {
        // Ends both the refresh and load-more indicators, since the callback does not say which
        // one started the request.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        handleHouseData(data);
    }

    @Override
    public void onHouseListFailed(String msg) {
        // Ends both indicators as failed, and a failed load-more is asked for again next time.
        showError(msg);
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
        if (page > 1) page--;
    }

    @Override
    public void onHouseListError(String msg) {
        // Errors are handled the same way as failures.
        onHouseListFailed(msg);
    }

    @Override
    public void getSearchSuccess(SearchDataBean data) {
        // The panes must be inflated before handleSearchData binds adapters to them; the pending
        // key is then retried, because dp4Adapter now exists.
        initView();
        handleSearchData(data);
        handleSearch(pendingSearchKey);
    }

    @Override
    public void getSearchFailed(String msg) {

    }

    @Override
    public void getSearchError(String msg) {

    }

    @Override
    public void getRegionSuccess(List<RegionBean> data) {
        // Retried here too, since dp13Adapter is only created by handleRegion and the search data
        // may have arrived first.
        handleRegion(data);
        handleSearch(pendingSearchKey);
    }

    @Override
    public void getRegionFailed(String msg) {

    }

    @Override
    public void getRegionError(String msg) {

    }

    @Override
    public void getSubwaySuccess(List<SubwayBean> subwayBeans) {
        // Region data is requested only after the subway lines are stored, because the area menu
        // is built from both.
        this.subwayBeans = subwayBeans;
        if (mHouseMainPresenter != null) {
            mHouseMainPresenter.getRegionData(city);
        }
    }

    @Override
    public void getSubWayError(String msg) {

    }

    @Override
    public void getSubwayFailed(String msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes the presenter subscribed in initView.
        if (mHouseMainPresenter != null) {
            mHouseMainPresenter.unSubscribe();
        }
    }

    @Override
    public void childSelect(List<AreaEntity.ChildAreaEntity> list, String id) {
        if (!id.equals(areaSelecIds[0])) {
            areaSelecIds[0] = id;
            areaSelecIds[1] = "";
            areaSelecIds[2] = "";
            clearArea(2);
            dp12Adapter.setList(list);
        }
    }

    @Override
    public void areaSelect(List<LastChildEntity> list, String pos, String onclickId) {
        if (!"3".equals(onclickId) && "0".equals(pos)) {
            clearArea(1);
            setAreaSelecIds("0", "0", onclickId);
        } else if ("3".equals(onclickId)) {
            setAreaSelecIds("0", pos, onclickId);
        } else {
            dp13Adapter.setList(list);
        }

    }

    @Override
    public void areaSelect3(String name, String id, String subId, String superId) {
        setAreaSelecIds(id, subId, superId);
    }

    /**
     * Stores the selection, closes the menu and turns it into exactly one area filter, since each
     * branch first clears the others. Region lookups use group index 0, which getDrop1LeftData
     * always fills with regions, and store the names of the region and street. Example: group "2",
     * sub "4", leaf "0" gives subway_id 4 and subway_platform_id 0.
     */
    private void setAreaSelecIds(String id, String subId, String superId) {
        areaSelecIds[0] = superId;
        areaSelecIds[1] = subId;
        areaSelecIds[2] = id;
        dropDownMenu.closeMenu();
        if ("1".equals(superId)) {
            clearAreaData();
            if (ObjectUtils.isEmpty(dp11Adapter.getData().get(0).getChildAreaEntityList()) || "0".equals(subId)) {
                region = null;
            } else {
                for (AreaEntity.ChildAreaEntity entity : dp11Adapter.getData().get(0).getChildAreaEntityList()) {
                    if (entity.getId().equals(subId)) {
                        region = entity.getChildName();
                        if (ObjectUtils.isEmpty(entity.getChild3List()) || "0".equals(id)) {
                            street = null;
                        } else {
                            for (LastChildEntity childEntity : entity.getChild3List()) {
                                if (id.equals(childEntity.getId())) {
                                    street = childEntity.getChildName();
                                }
                            }
                        }
                    }
                }
            }
        } else if ("2".equals(superId)) {
            clearAreaData();
            this.subway_id = Integer.parseInt(subId);
            this.subway_platform_id = Integer.parseInt(id);
        } else if ("3".equals(superId)) {
            clearAreaData();
            nearby = Integer.parseInt(subId);
        }
        getData(true);
    }


    /**
     * Resets every area filter; getData then leaves out region and street and sends 0 for the
     * numeric ones.
     */
    private void clearAreaData() {
        subway_id = 0;
        subway_platform_id = 0;
        region = null;
        street = null;
        nearby = 0;
    }

    /**
     * Resets both price groups to 0, meaning no bound.
     */
    private void clearPriceData() {
        this.min_average_price = 0;
        this.max_average_price = 0;
        this.min_total_price = 0;
        this.max_total_price = 0;
    }

    private void clearMoreData() {
        this.sale_state = 0;
        this.type_ids = null;
        this.developer_ids = null;
    }

    private void clearRoomNumData() {
        this.search_roomnum_ids = null;
    }

    /**
     * Level 2 empties and deselects both the second and third area columns, and level 1 only the
     * third; null adapters are skipped.
     */
    private void clearArea(int level) {
        switch (level) {
            case 2:
                if (dp12Adapter != null) {
                    dp12Adapter.setSelectedPos("-1");
                    dp12Adapter.getData().clear();
                    dp12Adapter.notifyDataSetChanged();
                }
                // level 2 also clears level 3
            case 1:
                if (dp13Adapter != null) {
                    dp13Adapter.setSelectedPos("-1");
                    dp13Adapter.getData().clear();
                    dp13Adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resets every filter field except the keyword, and moves every menu back to its starting
     * selection: left columns on group "1", and area columns on their "0" "不限" entry. It reads
     * every drop-down adapter and the tag adapter without null checks, so it needs both search and
     * region data loaded first.
     */
    private void clearAllFilterData() {
        clearAreaData();
        clearPriceData();
        clearMoreData();
        clearRoomNumData();
        this.tag_ids = null;

        dp2LeftAdapter.updateSelectPos("1");
        dp2RightAdapter.setSelectedPos("-1");
        dp11Adapter.upDateSeletcPos("1");
        dp12Adapter.setSelectedPos("0");
        dp13Adapter.setSelectedPos("0");
        dp3Adapter.clearData();
        dp4Adapter.clearSelected();
        homeResAdapter.clearSelected();
    }
}
