/*
 * Shows a paged list of rental houses for the selected city, narrowed by four drop-down filter
 * sheets (area, price, room layout, more) and a horizontal strip of toggleable tags. On the first
 * resume a RentListPresenter is created, which requests the search options, the subway lines and
 * page 1 of the list. When the search options arrive, initView builds the sheets and
 * handleSearchData fills them. The region request waits until both the subways and those views
 * exist; handleRegion then fills the area sheet. Each confirmed choice writes filter fields, and
 * getData turns those fields into request parameters, mostly reloading from page 1, while the page
 * counter is shared by getData, handleHouseData and onHouseListFailed.
 */
package com.example.ymt.renting;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.ymt.R;
import com.example.ymt.adapter.CheckBoxAdapter;
import com.example.ymt.adapter.Dp1LeftAdapter;
import com.example.ymt.adapter.Dp1RightAdapter;
import com.example.ymt.adapter.Dp1RightAdapter3;
import com.example.ymt.adapter.Dp2LeftAdapter;
import com.example.ymt.adapter.Dp2RightAdapter;
import com.example.ymt.adapter.Drop4Adapter;
import com.example.ymt.adapter.HomeResAdapter;
import com.example.ymt.adapter.RentListAdapter;
import com.example.ymt.base.BaseActivity;
import com.example.ymt.entity.AreaEntity;
import com.example.ymt.entity.Drop4SectionEntity;
import com.example.ymt.entity.LastChildEntity;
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

import server.contract.RentListContract;
import server.entity.RegionBean;
import server.entity.RentalEntity;
import server.entity.SearchDataBean;
import server.entity.SubwayBean;
import server.presenter.RentListPresenter;

/**
 * Dp1LeftAdapter, Dp1RightAdapter and Dp1RightAdapter3 report taps in the three columns of the
 * area sheet, and Dp2LeftAdapter and Dp2RightAdapter report taps in the two columns of the price
 * sheet; RentListView receives the presenter's results.
 */
public class RentingActivity extends BaseActivity implements Dp1LeftAdapter.CallBack, Dp1RightAdapter.ChildCallBack, Dp2LeftAdapter.CallBack2, Dp2RightAdapter.ChildCallBack2, Dp1RightAdapter3.ChildCallBack3, RentListContract.RentListView {
    private RentListPresenter rentListPresenter;
    /**
     * Tab titles are matched by index with popupViews, so this order must stay the same as the
     * order in which initView adds the four sheets.
     */
    private String[] headers = {"区域", "价格", "户型", "更多"};
    private List<View> popupViews = new ArrayList<>();

    private RecyclerView recyclerViewLeft;
    private RecyclerView recyclerViewRight;
    private RecyclerView rvDrop4;
    private RecyclerView recyclerViewLeft2;
    private RecyclerView recyclerViewRight2;
    Dp1LeftAdapter dp1LeftAdapter;
    Dp2LeftAdapter dp1LeftAdapter2;
    private Dp1RightAdapter dp1RightAdapter;
    private Dp2RightAdapter dp2RightAdapter;
    private int childPos1 = -1;
    private RecyclerView recyclerView3;
    private RecyclerView recyclerView;
    private EditText editText1;
    private EditText editText;
    /**
     * Read once, when the activity object is built, then sent with the subway request and with
     * every list request.
     */
    private String city = CityHelper.getSelectedCityName();
    /**
     * Index 0 holds the area tab id ("1" region, "2" subway, "3" nearby), index 1 the second-level
     * id and index 2 the third-level id; "-1" means nothing is chosen yet.
     */
    String[] areaSelecIds = {"-1", "-1", "-1",};
    /**
     * Index 0 holds the id of the price tab last shown on the left, so that tapping the same tab
     * again is ignored.
     */
    String[] priceSelecIds = {"-1", "-1",};
    private Dp1RightAdapter3 dp1RightAdapter3;
    RentListAdapter homeResListAdapter;
    Drop4Adapter drop4Adapter;
    CheckBoxAdapter checkBoxAdapter;

    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;
    private TextView tvClear;
    private TextView tvOk;
    private TextView tvSet4;
    private View drop4Ok;
    private String mMaxText;
    private String mMinText;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * One-based number of the last page requested; it is reset by refreshes, raised by load-more
     * and lowered again when a load-more fails.
     */
    private int page;
    @BindView(R.id.rv_h)
    RecyclerView rvH;
    private HomeResAdapter homeResAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_renting;
    }

    /**
     * The null check makes the presenter setup and the first requests run only on the first
     * resume, while the refresh listener is attached again each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (rentListPresenter == null) {
            rentListPresenter = new RentListPresenter(this, this);
            rentListPresenter.subscribe();
            rentListPresenter.getSearchData();
            rentListPresenter.getSubWayData(city);
            getData(true);
        }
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

    /**
     * Filter fields read by getData: the String filters are null when unset and are left out of
     * the request, while the int filters use 0 when unset and are always sent.
     */
    private String region;
    private String street;
    private int subway_id;
    private int subway_platform_id;
    private int nearby;
    private int min_average_price;
    private int max_average_price;
    private String search_roomnum_ids;
    private String tag_ids;
    private String type_ids;
    private String keyword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle("租房");
    }

    /**
     * Example: two load-mores after a refresh give page 3, and a refresh sets it back to 1; city
     * and page are always sent, while region, street, keyword and the three id strings are added
     * only when not empty.
     */
    private void getData(boolean isInitData) {
        if (isInitData) {
            page = 1;
        } else {
            page++;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("city", city);
        params.put("page", page);
        if (!TextUtils.isEmpty(region)) {
            params.put("region", region);
        }
        if (!TextUtils.isEmpty(street)) {
            params.put("street", street);
        }
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        params.put("nearby", nearby);
        params.put("subway_id", subway_id);
        params.put("subway_platform_id", subway_platform_id);
        params.put("min_average_price", min_average_price);
        params.put("max_average_price", max_average_price);
        if (!TextUtils.isEmpty(search_roomnum_ids)) {
            params.put("search_roomnum_ids", search_roomnum_ids);
        }
        if (!TextUtils.isEmpty(type_ids)) {
            params.put("type_ids", type_ids);
        }
        if (!TextUtils.isEmpty(tag_ids)) {
            params.put("tag_ids", tag_ids);
        }
        // Needs rentListPresenter, which onResume creates before the first call and before the
        // refresh listener is attached.
        rentListPresenter.getRentListData(params);
    }

    /**
     * Runs from getSearchSuccess, so the sheet views and their RecyclerView fields stay null until
     * the search options have arrived; the blank TextView fills the content area under the menu.
     */
    private void initView() {
        TextView contentView = new TextView(this);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        //init popupViews
        View DropDown1 = LayoutInflater.from(this).inflate(R.layout.layout_drop_down1, null);
        iniDropMenu1Ui(DropDown1);
        View DropDown2 = LayoutInflater.from(this).inflate(R.layout.layout_drop_down2, null);
        iniDropMenu1Ui2(DropDown2);

        View DropDown3 = LayoutInflater.from(this).inflate(R.layout.layout_drop_down3, null);
        iniDropMenuUi3(DropDown3);
        View DropDown4 = LayoutInflater.from(this).inflate(R.layout.layout_drop_down4, null);
        iniDropMenu4Ui(DropDown4);
        popupViews.add(DropDown1);
        popupViews.add(DropDown2);
        popupViews.add(DropDown3);
        popupViews.add(DropDown4);

        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);
    }

    /**
     * Only looks up the views of the "more" sheet; its adapter and click listeners are attached in
     * handleSearchData.
     */
    private void iniDropMenu4Ui(View dropDown4) {
        rvDrop4 = dropDown4.findViewById(R.id.rv_drop4);
        tvSet4 = dropDown4.findViewById(R.id.tv_reset);
        drop4Ok = dropDown4.findViewById(R.id.tv_ok);
    }

    /**
     * Finds the three columns of the area sheet; handleRegion gives them their adapters.
     */
    private void iniDropMenu1Ui(View view) {
        recyclerViewLeft = view.findViewById(R.id.rv_left);
        recyclerViewRight = view.findViewById(R.id.tv_right);
        recyclerView3 = view.findViewById(R.id.rv_lv3);
    }

    /**
     * Builds the price sheet: the right list starts empty and is filled by childSelect2, and a
     * typed range and a list choice both lead to the same OK handler.
     */
    private void iniDropMenu1Ui2(View view) {
        TextView ok = view.findViewById(R.id.tv_ok);
        view.findViewById(R.id.root);
        editText = view.findViewById(R.id.et_min);
        editText1 = view.findViewById(R.id.et_max);
        recyclerViewLeft2 = view.findViewById(R.id.rv_left);
        recyclerViewRight2 = view.findViewById(R.id.tv_right);
        dp2RightAdapter = new Dp2RightAdapter(null, this);
        recyclerViewRight2.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewRight2.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewRight2.setAdapter(dp2RightAdapter);

        // Focusing either box drops the list selection, so that a typed range and a list choice
        // are never both shown as picked.
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) dp2RightAdapter.setSelectedPos("-1");
        });
        editText1.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) dp2RightAdapter.setSelectedPos("-1");
        });
        // Typed text wins over the list: min "2000" with max empty gives min 2000 and max -1, and
        // max "5000" alone gives min 0 and max 5000; closeAndRefresh runs on every path, including
        // the toast path.
        ok.setOnClickListener(v -> {
            GlobalTools.hideSoftInput(this);
            mMinText = editText.getText().toString();
            mMaxText = editText1.getText().toString();
            if (!TextUtils.isEmpty(mMinText) || !TextUtils.isEmpty(mMaxText)) {
                clearPriceData();
                if (!TextUtils.isEmpty(mMinText)) {
                    min_average_price = Integer.parseInt(mMinText.trim());
                }
                if (!TextUtils.isEmpty(mMaxText)) {
                    max_average_price = Integer.parseInt(mMaxText.trim());
                } else {
                    max_average_price = -1;
                }
            } else {
                if (dp2RightAdapter.getSelectedItem() == null) {
                    ToastUtils.showShort("请选择或填写价位区间！");
                } else {
                    clearPriceData();
                    AreaEntity.ChildAreaEntity selectedItem = dp2RightAdapter.getSelectedItem();
                    // The attachment is the PriceDataBean that getDrop2LeftData stored with each
                    // list entry, and its min and max strings are parsed into the price filter.
                    SearchDataBean.PriceDataBean priceDataBean = (SearchDataBean.PriceDataBean) selectedItem.getAttachment();
                    min_average_price = Integer.parseInt(priceDataBean.getMin_price());
                    max_average_price = Integer.parseInt(priceDataBean.getMax_price());
                }
            }
            closeAndRefresh();
        });
    }

    /**
     * Finds the views of the room-layout sheet; handleSearchData attaches its adapter and its
     * reset and OK listeners.
     */
    private void iniDropMenuUi3(View view) {
        recyclerView = view.findViewById(R.id.rv_huxing);
        tvClear = view.findViewById(R.id.tv_reset);
        tvOk = view.findViewById(R.id.tv_ok);
    }

    /**
     * Runs when a left price tab is tapped: the same tab again does nothing, and a new tab clears
     * the right selection before its list is swapped in.
     */
    @Override
    public void childSelect2(List<AreaEntity.ChildAreaEntity> childAreaEntities, String pos) {
        if (pos.equals(priceSelecIds[0])) return;
        priceSelecIds[0] = pos;
        dp2RightAdapter.setSelectedPos("-1");
        dp2RightAdapter.setList(childAreaEntities);
    }

    private void resetPriceSelect() {
        if (dp2RightAdapter != null)
            dp2RightAdapter.setSelectedPos("-1");
    }

    private void setPriceSelecIds(String pos1, String pos) {
        priceSelecIds[0] = pos;
        priceSelecIds[1] = pos1;
    }

    String selectedPrice;
    String priceSelectId;
    String priceSelectSubId;

    /**
     * A list pick empties and unfocuses both range boxes, so the OK handler finds no typed text
     * and reads the list selection instead.
     */
    @Override
    public void areaSelect2(AreaEntity.ChildAreaEntity childAreaEntity, String pos, String pos2) {
        selectedPrice = childAreaEntity.getChildName();
        priceSelectId = pos2;
        priceSelectSubId = pos;
        editText.setText(null);
        editText.clearFocus();
        editText1.setText(null);
        editText1.clearFocus();
        GlobalTools.hideSoftInput(this);
    }

    /**
     * A null result, or an empty later page, leaves the list as it is; an empty page 1 empties it.
     * The adapter, layout manager and divider are set up once, on the first result.
     */
    private void handleHouseData(RentalEntity rentalEntity) {
        if (rentalEntity == null || page > 1 && ObjectUtils.isEmpty(rentalEntity.getData())) {
            return;
        }
        if (homeResListAdapter == null) {
            homeResListAdapter = new RentListAdapter();
            rv_list.setLayoutManager(new LinearLayoutManager(this));
            rv_list.addItemDecoration(new DividerItemDecoration2(15, this));
            rv_list.setAdapter(homeResListAdapter);
            homeResListAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    IntentUtils.openRentingDetailActivity(RentingActivity.this, homeResListAdapter.getItem(position).getId());
                }
            });
        }

        // page still holds the value set by the getData call that made this request, so page 1
        // replaces the rows and later pages append to them.
        if (page == 1) {
            homeResListAdapter.setList(rentalEntity.getData());
        } else {
            homeResListAdapter.addData(rentalEntity.getData());
        }
    }

    /**
     * Each of the price, room-layout and tag sections is built only when its list is non-empty;
     * the "more" sheet is always built, even from an empty list.
     */
    private void handleSearchData(SearchDataBean searchDataBean) {
        if (searchDataBean == null) return;
        if (searchDataBean.getPriceData() != null && searchDataBean.getPriceData().size() > 0) {//价格Sheet
            dp1LeftAdapter2 = new Dp2LeftAdapter(getDrop2LeftData(searchDataBean.getPriceData()), this);
            recyclerViewLeft2.setLayoutManager(new LinearLayoutManager(this));
            recyclerViewLeft2.setAdapter(dp1LeftAdapter2);
            // Selects the only left tab, whose id is "1" as set in getDrop2LeftData.
            dp1LeftAdapter2.updateSelectPos("1");
        }

        if (searchDataBean.getRoomnumData() != null && searchDataBean.getRoomnumData().size() > 0) {//户型Sheet
            checkBoxAdapter = new CheckBoxAdapter(searchDataBean.getRoomnumData());
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(checkBoxAdapter);
            // Reset unchecks every room type, drops the room filter and reloads.
            tvClear.setOnClickListener(v -> {
                for (SearchDataBean.RoomnumDataBean datum : checkBoxAdapter.getData()) {
                    datum.setSelected(false);
                }
                checkBoxAdapter.notifyDataSetChanged();
                search_roomnum_ids = null;
                closeAndRefresh();
            });
            // OK turns the checked ids into a comma-separated string; with none checked it becomes
            // null and the filter is left out.
            tvOk.setOnClickListener(view -> {
                List<Integer> selectedIds = checkBoxAdapter.getSelectedIds();
                search_roomnum_ids = assembleRoomNumIds(selectedIds);
                closeAndRefresh();
            });
        }
        if (searchDataBean.getTagData() != null && searchDataBean.getTagData().size() > 0) {
            homeResAdapter = new HomeResAdapter();
            homeResAdapter.setList(searchDataBean.getTagData());
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvH.addItemDecoration(new DividerItemDecoration1(20, this));
            rvH.setLayoutManager(manager);
            rvH.setAdapter(homeResAdapter);

            // Tags take effect at once, with no confirm step: each tap flips one tag, re-reads all
            // selected ids and reloads page 1.
            homeResAdapter.setOnItemClickListener((adapter, view, position) -> {
                homeResAdapter.getItem(position).toggleSelectStatus();
                homeResAdapter.notifyItemChanged(position);
                tag_ids = homeResAdapter.getSelectedIds();
                getData(true);
            });
        }

        drop4Adapter = new Drop4Adapter(getDrop4MenuData(searchDataBean));
        rvDrop4.setLayoutManager(new GridLayoutManager(this, 4));
        rvDrop4.addItemDecoration(new GridDividerItemDecoration(this));
        rvDrop4.setAdapter(drop4Adapter);
        // Grid taps only change the selection; the filter is applied when OK is pressed.
        drop4Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                drop4Adapter.select(position);
            }
        });
        drop4Ok.setOnClickListener(v -> {
            type_ids = drop4Adapter.geTypeOrDeveloperSelect(true);
            closeAndRefresh();
        });
        // Reset clears the grid selection and type_ids before reloading.
        tvSet4.setOnClickListener(v -> {
            drop4Adapter.clearSelected();
            clearMoreData();
            closeAndRefresh();
        });
    }

    /**
     * Every confirm path ends here: the open sheet is closed and the list is reloaded from page 1
     * with the current filter fields.
     */
    private void closeAndRefresh() {
        dropDownMenu.closeMenu();
        getData(true);
    }

    /**
     * Example: [1, 3, 4] builds "1,3,4," and deleteCharAt drops the trailing comma; null or empty
     * returns null, so getData leaves the key out.
     */
    private String assembleRoomNumIds(List<Integer> selectedIds) {
        if (ObjectUtils.isEmpty(selectedIds)) {
            return null;
        } else {
            StringBuilder sb = new StringBuilder();
            for (Integer selectedId : selectedIds) {
                sb.append(selectedId);
                sb.append(",");
            }
            return sb.deleteCharAt(sb.length() - 1).toString();
        }
    }

    /**
     * One header entry (flag true, value -1) is followed by one entry for each type; the list is
     * empty when there is no type data.
     */
    public List<Drop4SectionEntity> getDrop4MenuData(SearchDataBean searchDataBean) {
        List<Drop4SectionEntity> list = new ArrayList<>();
        if (searchDataBean.getTypeData() != null && searchDataBean.getTypeData().size() > 0) {
            list.add(new Drop4SectionEntity(true, "类型", -1, false));
            for (int i = 0; i < searchDataBean.getTypeData().size(); i++) {
                list.add(new Drop4SectionEntity(false, searchDataBean.getTypeData().get(i), 1, false));
            }
        }
        return list;
    }


    /**
     * Only price entries of type 1 are kept, all under one left tab with id "1"; each child
     * carries its PriceDataBean as the attachment that the OK handler reads. With no type-1
     * entries, the tab has an empty list.
     */
    public List<AreaEntity> getDrop2LeftData(List<SearchDataBean.PriceDataBean> priceData) {
        List<AreaEntity> areaEntityList = new ArrayList<>();
        List<AreaEntity.ChildAreaEntity> childAreaEntityList1 = new ArrayList<>();
        for (int i = 0; i < priceData.size(); i++) {
            SearchDataBean.PriceDataBean priceDataBean = priceData.get(i);
            if (priceData.get(i).getType() == 1) {
                childAreaEntityList1.add(new AreaEntity.ChildAreaEntity(String.valueOf(priceDataBean.getId()), priceDataBean.getName(), "1", priceDataBean));
            }
        }
        areaEntityList.add(new AreaEntity("1", "单价", childAreaEntityList1));
        return areaEntityList;
    }

    /**
     * Needs subwayBeans already set, since getDrop1LeftData reads it, and the views of initView;
     * regions are requested only once both the subways and the search data have arrived.
     */
    private void handleRegion(List<RegionBean> regionBeans) {
        if (regionBeans == null) {
            return;
        }
        dp1LeftAdapter = new Dp1LeftAdapter(getDrop1LeftData(regionBeans), this);
        recyclerViewLeft.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewLeft.setAdapter(dp1LeftAdapter);
        // Selects the region tab, which getDrop1LeftData places first with id "1"; the other two
        // columns start empty and are filled by childSelect and areaSelect.
        dp1LeftAdapter.upDateSeletcPos("1");
        dp1RightAdapter = new Dp1RightAdapter(null, this);
        recyclerViewRight.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewRight.setAdapter(dp1RightAdapter);
        dp1RightAdapter3 = new Dp1RightAdapter3(null, this);
        recyclerView3.setLayoutManager(new LinearLayoutManager(this));
        recyclerView3.setAdapter(dp1RightAdapter3);
    }

    /**
     * Builds three tabs with ids "1" region, "2" subway and "3" nearby. Each region and each
     * subway line lists its third-level items, and each item is built with its own id, its
     * parent's id and its tab id. Example: region 12 with streets 5 and 7 gives third-level ids
     * "0", "5" and "7", all with parent "12" and tab "1".
     */
    public List<AreaEntity> getDrop1LeftData(List<RegionBean> regionBeans) {
        List<AreaEntity> areaEntityList = new ArrayList<>();
        List<AreaEntity.ChildAreaEntity> childAreaEntityList1 = new ArrayList<>();
        List<AreaEntity.ChildAreaEntity> childAreaEntityList2 = new ArrayList<>();
        List<AreaEntity.ChildAreaEntity> childAreaEntityList3 = new ArrayList<>();

        for (int i = 0; i < regionBeans.size(); i++) {
            AreaEntity.ChildAreaEntity childAreaEntity = new AreaEntity.ChildAreaEntity(regionBeans.get(i).getId() + "", regionBeans.get(i).getName());
            List<LastChildEntity> child3List = new ArrayList<>();
            for (int i1 = 0; i1 < regionBeans.get(i).getList().size(); i1++) {
                child3List.add(new LastChildEntity(String.valueOf(regionBeans.get(i).getList().get(i1).getId()), regionBeans.get(i).getList().get(i1).getName(), String.valueOf(regionBeans.get(i).getId()), "1"));
            }

            child3List.add(0, new LastChildEntity("0", "不限", String.valueOf(regionBeans.get(i).getId()), "1"));
            childAreaEntity.setChild3List(child3List);
            childAreaEntityList1.add(childAreaEntity);
        }
        // The catch-all entry with id "0" is put at index 0 after the loop so that it heads the
        // list; areaSelect handles id "0" by clearing that level.
        childAreaEntityList1.add(0, new AreaEntity.ChildAreaEntity("0", "不限", "1"));

        // 地铁
        for (int i = 0; i < subwayBeans.size(); i++) {
            AreaEntity.ChildAreaEntity childAreaEntity = new AreaEntity.ChildAreaEntity(String.valueOf(subwayBeans.get(i).getId()), subwayBeans.get(i).getName());
            List<LastChildEntity> child3List = new ArrayList<>();
            for (int i1 = 0; i1 < subwayBeans.get(i).getList().size(); i1++) {
                child3List.add(new LastChildEntity(String.valueOf(subwayBeans.get(i).getList().get(i1).getId()), subwayBeans.get(i).getList().get(i1).getName(), String.valueOf(subwayBeans.get(i).getId()), "2"));
            }
            child3List.add(0, new LastChildEntity("0", "不限", String.valueOf(subwayBeans.get(i).getId()), "2"));
            childAreaEntity.setChild3List(child3List);
            childAreaEntityList2.add(childAreaEntity);
        }
        childAreaEntityList2.add(0, new AreaEntity.ChildAreaEntity("0", "不限", "2"));

        // 附近
        childAreaEntityList3.add(new AreaEntity.ChildAreaEntity("0", "不限", "3"));
        childAreaEntityList3.add(new AreaEntity.ChildAreaEntity("1", "1km", "3"));
        childAreaEntityList3.add(new AreaEntity.ChildAreaEntity("2", "2km", "3"));
        childAreaEntityList3.add(new AreaEntity.ChildAreaEntity("3", "3km", "3"));

        areaEntityList.add(new AreaEntity("1", "区域", childAreaEntityList1));
        areaEntityList.add(new AreaEntity("2", "地铁", childAreaEntityList2));
        areaEntityList.add(new AreaEntity("3", "附近", childAreaEntityList3));
        return areaEntityList;
    }

    /**
     * Both indicators are stopped because the result may answer either a refresh or a load-more.
     */
    @Override
    public void onHouseListSuccess(RentalEntity houseEntity) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        handleHouseData(houseEntity);
    }

    /**
     * Stops the refresh or load-more indicator, and steps back a page that did not come, so the
     * next load-more asks for it again.
     */
    @Override
    public void onHouseListFailed(String msg) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (page > 1) page--;
    }

    /**
     * An error is handled exactly like a failure, so the page count is stepped back the same way.
     */
    @Override
    public void onHouseListError(String msg) {
        onHouseListFailed(msg);
    }

    @Override
    public void getSearchSuccess(SearchDataBean searchDataBean) {
        // initView must run first, because handleSearchData writes into the views it creates.
        initView();
        handleSearchData(searchDataBean);
        // Regions fill the views made above: they are asked for once these and the subways are in.
        if (subwayBeans != null) rentListPresenter.getRegionData();
    }

    @Override
    public void getSearchFailed(String msg) {

    }

    @Override
    public void getSearchError(String msg) {

    }

    /**
     * handleRegion returns at once on a null list, leaving the area sheet without adapters.
     */
    @Override
    public void getRegionSuccess(List<RegionBean> regionBean) {
        handleRegion(regionBean);
    }

    @Override
    public void getRegionFailed(String msg) {

    }

    @Override
    public void getRegionError(String msg) {

    }

    /**
     * Stays null until getSubwaySuccess; getSearchSuccess uses that to tell whether the subways
     * have arrived.
     */
    private List<SubwayBean> subwayBeans;

    /**
     * Paired with getSearchSuccess: each one checks for the other's result, so whichever of the
     * two arrives second requests the regions.
     */
    @Override
    public void getSubwaySuccess(List<SubwayBean> subwayBean) {
        subwayBeans = subwayBean;
        // Region data is requested only after subway data is stored and initView has run; see
        // handleRegion.
        if (rentListPresenter != null && recyclerViewLeft != null)
            rentListPresenter.getRegionData();
    }

    @Override
    public void getSubWayError(String msg) {

    }

    @Override
    public void getSubwayFailed(String msg) {

    }

    /**
     * Balances the subscribe call made in onResume when the presenter was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rentListPresenter != null) {
            rentListPresenter.unSubscribe();
        }
    }

    /**
     * Runs when an area tab is tapped: the same tab again is ignored, and a new tab clears the
     * deeper ids and both right columns before its second-level list is shown.
     */
    @Override
    public void childSelect(List<AreaEntity.ChildAreaEntity> childAreaEntities, String pos) {
        if (pos.equals(areaSelecIds[0])) return;
        areaSelecIds[0] = pos;
        areaSelecIds[1] = "";
        areaSelecIds[2] = "";
        clearArea(2);
        dp1RightAdapter.setList(childAreaEntities);
    }

    /**
     * pos is the tapped item's id and pos2 its tab id. A catch-all "0" on region or subway applies
     * that tab with no narrower choice, for example ("0", "0", "2") clears the subway ids. A
     * nearby item applies at once, and any other item opens its third-level list and waits for
     * areaSelect3.
     */
    @Override
    public void areaSelect(List<LastChildEntity> last, String pos, String pos2) {
        if (!"3".equals(pos2) && "0".equals(pos)) {
            clearArea(1);
            setAreaSelecIds("0", "0", pos2);
            return;
        }
        if ("3".equals(pos2)) {
            setAreaSelecIds("0", pos, pos2);
        } else {
            dp1RightAdapter3.setList(last);
        }
    }

    /**
     * A third-level tap carries the full path, so all three levels are applied together.
     */
    @Override
    public void areaSelect3(String name, String id, String subId, String superId) {
        setAreaSelecIds(id, subId, superId);
    }

    /**
     * pos1 is the third-level id, pos2 the second-level id and pos the tab id; they are stored in
     * reverse. Every area filter is cleared first, so only one of the region, subway or nearby
     * filters is active at a time, and then page 1 is reloaded.
     */
    private void setAreaSelecIds(String pos1, String pos2, String pos) {
        areaSelecIds[0] = pos;
        areaSelecIds[1] = pos2;
        areaSelecIds[2] = pos1;
        dropDownMenu.closeMenu();
        if ("1".equals(pos)) {
            clearAreaData();
            // Entry 0 is the region tab, since getDrop1LeftData adds it first; a "0" second-level
            // id means any region.
            if (ObjectUtils.isEmpty(dp1LeftAdapter.getData().get(0).getChildAreaEntityList()) || "0".equals(pos2)) {
                region = null;
            } else {
                // Matching is by id; when no entry matches, region and street keep the null set by
                // clearAreaData. Example: pos2 "12" with pos1 "7" gives the name of region 12 and
                // of its street 7.
                for (AreaEntity.ChildAreaEntity entity : dp1LeftAdapter.getData().get(0).getChildAreaEntityList()) {
                    if (entity.getId().equals(pos2)) {
                        region = entity.getChildName();
                        if (ObjectUtils.isEmpty(entity.getChild3List()) || "0".equals(pos1)) {
                            street = null;
                        } else {
                            for (LastChildEntity childEntity : entity.getChild3List()) {
                                if (pos1.equals(childEntity.getId())) {
                                    street = childEntity.getChildName();
                                }
                            }
                        }
                    }
                }
            }
        } else if ("2".equals(pos)) {
            clearAreaData();
            // Both ids are numeric, because they come from String.valueOf of bean ids or from the
            // "0" catch-all; a platform id of 0 means the whole line.
            subway_id = Integer.parseInt(pos2);
            subway_platform_id = Integer.parseInt(pos1);
        } else if ("3".equals(pos)) {
            clearAreaData();
            nearby = Integer.parseInt(pos2);
        }
        getData(true);
    }

    /**
     * These are the unset values that getData expects: null strings are left out, and zeros are
     * still sent.
     */
    private void clearAreaData() {
        subway_id = 0;
        subway_platform_id = 0;
        region = null;
        street = null;
        nearby = 0;
    }

    /**
     * Both bounds go back to 0 before new values are set, so a bound the user did not enter does
     * not carry over.
     */
    private void clearPriceData() {
        min_average_price = 0;
        max_average_price = 0;
    }

    private void clearMoreData() {
        type_ids = null;
    }


    /**
     * Values other than 1 and 2 do nothing.
     */
    private void clearArea(int index) {
        // 2 clears the second and third level lists, 1 only the third
        switch (index) {
            case 2:
                if (dp1RightAdapter != null) {
                    // "-1" is the no-selection value, the same one used for the price list.
                    dp1RightAdapter.setSelectedPos("-1");
                    dp1RightAdapter.getData().clear();
                    dp1RightAdapter.notifyDataSetChanged();
                }
            // Case 2 has no break and falls through to this case.
            case 1:
                if (dp1RightAdapter3 != null) {
                    dp1RightAdapter3.setSelectedPos("-1");
                    dp1RightAdapter3.getData().clear();
                    dp1RightAdapter3.notifyDataSetChanged();
                }
                break;
        }
    }
}
