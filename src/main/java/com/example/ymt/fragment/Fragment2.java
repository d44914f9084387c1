/*
 * Builds a screen of three vertical lists and three line charts, filled from hard-coded rows and
 * from a JSON file named line_chart.json. onCreateView parses the JSON into chart series first. It
 * then looks up the views, wraps each chart in a LineChartManager, and creates the three list
 * adapters in onclick(). After that, the three donetwork methods each hand one adapter four fixed
 * rows. Tapping cl_shanghai sets a new background on its marker view and redraws the first chart
 * from the series returned by getCompositeIndexShanghai(). The adapters must exist before the
 * donetwork methods run.
 */
package com.example.ymt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.ymt.R;
import com.example.ymt.adapter.Ktxxdapter;
import com.example.ymt.adapter.Wdzydapter;
import com.example.ymt.adapter.Zzxxdapter;
import com.example.ymt.bean.CompositeIndexBean;
import com.example.ymt.bean.IncomeBean;
import com.example.ymt.bean.LineChartBean;
import com.example.ymt.entity.HCategoryKtxxBean;
import com.example.ymt.entity.HKtxxBean;
import com.example.ymt.entity.OneKtxx;
import com.example.ymt.util.LocalJsonAnalyzeUtil;
import com.example.ymt.weight.LineChartManager;
import com.github.mikephil.charting.charts.LineChart;

import java.util.ArrayList;
import java.util.List;

public class Fragment2 extends Fragment {
    /**
     * rvFragment1 gets ktxxdapter, rvFragment2 gets zzxxdapter and rvFragment3 gets wdzydapter,
     * all wired in onclick().
     */
    private RecyclerView rvFragment1, rvFragment2, rvFragment3;
    private LineChart lineChart1;
    private LineChart lineChart2;
    private LineChart lineChart3;
    /**
     * Each manager draws onto the chart passed to it at construction, so it can only be built
     * after the chart lookups in onCreateView.
     */
    private LineChartManager lineChartManager1;
    private LineChartManager lineChartManager2;
    private LineChartManager lineChartManager3;
    /**
     * shanghai is filled in initData and is the series the click listener draws on the first
     * chart.
     */
    private List<CompositeIndexBean> shanghai,shanghai2,shanghai3;
    private List<IncomeBean> incomeBeanList,incomeBeanList2,incomeBeanList3;
    private LineChartBean lineChartBean,lineChartBean2,lineChartBean3;
    private View view_shanghai;
    private LinearLayout cl_shanghai;
    /**
     * mDataTablayout feeds ktxxdapter, mDataTablayout2wdzy feeds wdzydapter and mDataTablayoutzzxx
     * feeds zzxxdapter; each is replaced by a new list whenever its donetwork method runs.
     */
    private List<OneKtxx> mDataTablayout,mDataTablayout2wdzy,mDataTablayoutzzxx;
    private Ktxxdapter ktxxdapter;
    private Zzxxdapter zzxxdapter;
    private Wdzydapter wdzydapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment2, container, false);
        // Runs before any view lookup because it needs only the activity context, and shanghai
        // must be loaded before the click listener can redraw the chart.
        initData();
        rvFragment1 = view.findViewById(R.id.rv_fragment1);
        rvFragment2 = view.findViewById(R.id.rv_fragment2);
        rvFragment3 = view.findViewById(R.id.rv_fragment3);
        lineChart1 = view.findViewById(R.id.lineChart);
        lineChart2 = view.findViewById(R.id.lineChart2);
        lineChart3 = view.findViewById(R.id.lineChart3);
        lineChartManager1 = new LineChartManager(lineChart1);
        lineChartManager2 = new LineChartManager(lineChart2);
        lineChartManager3 = new LineChartManager(lineChart3);
        cl_shanghai = view.findViewById(R.id.cl_shanghai);
        view_shanghai = view.findViewById(R.id.view_shanghai);
        // The listener field is initialised when the fragment object is constructed, so it is
        // already non-null when attached here.
        cl_shanghai.setOnClickListener(listener);
        initView();
        // Must precede the three donetwork calls below, because it creates the adapters they call
        // setNewData on; in the other order those calls would hit null adapters.
        onclick();
        donetworkketangwodezuoye();
        donetworkketangzizhuxuexi();
        donetworkketangxuexi();
        return view;
    }

    /**
     * Builds four fixed HKtxxBean rows and copies each row's getName, getSubject and getTime
     * values into an OneKtxx. The resulting list of four goes to wdzydapter, which shows it in
     * rvFragment3.
     */
    private void donetworkketangwodezuoye() {
        HCategoryKtxxBean hCategoryKtxxBean = new HCategoryKtxxBean();
        List<HKtxxBean> mDataTablayout1=new ArrayList<>();
        mDataTablayout1.add(new HKtxxBean("1","松江老城","115","0"));
        mDataTablayout1.add(new HKtxxBean("2","泗泾","56","0"));
        mDataTablayout1.add(new HKtxxBean("3","七宝","6","0"));
        mDataTablayout1.add(new HKtxxBean("4","曹路","3","0"));
        hCategoryKtxxBean.setList(mDataTablayout1);
        mDataTablayout2wdzy=new ArrayList<>();
        for (int i = 0; i < mDataTablayout1.size(); i++) {
            mDataTablayout2wdzy.add(new OneKtxx(mDataTablayout1.get(i).getName(),mDataTablayout1.get(i).getSubject(),mDataTablayout1.get(i).getTime()));
        }
        wdzydapter.setNewData(mDataTablayout2wdzy);
    }

    /**
     * Same steps as donetworkketangwodezuoye, with four different rows sent to zzxxdapter for
     * rvFragment2.
     */
    private void donetworkketangzizhuxuexi() {
        HCategoryKtxxBean hCategoryKtxxBean = new HCategoryKtxxBean();
        List<HKtxxBean> mDataTablayout1=new ArrayList<>();
        mDataTablayout1.add(new HKtxxBean("1","新开一期","115","0"));
        mDataTablayout1.add(new HKtxxBean("2","民乐小区","56","0"));
        mDataTablayout1.add(new HKtxxBean("3","凤凰小区","6","0"));
        mDataTablayout1.add(new HKtxxBean("3","高乐小区","3","0"));
        hCategoryKtxxBean.setList(mDataTablayout1);
        mDataTablayoutzzxx=new ArrayList<>();
        for (int i = 0; i < mDataTablayout1.size(); i++) {
            mDataTablayoutzzxx.add(new OneKtxx(mDataTablayout1.get(i).getName(),mDataTablayout1.get(i).getSubject(),mDataTablayout1.get(i).getTime()));
        }
        zzxxdapter.setNewData(mDataTablayoutzzxx);
    }

    /**
     * Same steps again for ktxxdapter in rvFragment1; the copy carries only the three getter
     * values, so any other HKtxxBean field does not reach the list.
     */
    private void donetworkketangxuexi() {
        HCategoryKtxxBean hCategoryKtxxBean = new HCategoryKtxxBean();
        List<HKtxxBean> mDataTablayout1=new ArrayList<>();
        mDataTablayout1.add(new HKtxxBean("1","二室","115","0"));
        mDataTablayout1.add(new HKtxxBean("2","三室","56","0"));
        mDataTablayout1.add(new HKtxxBean("3","一室","6","0"));
        mDataTablayout1.add(new HKtxxBean("3","四室","3","0"));
        hCategoryKtxxBean.setList(mDataTablayout1);
        mDataTablayout=new ArrayList<>();
        for (int i = 0; i < mDataTablayout1.size(); i++) {
            mDataTablayout.add(new OneKtxx(mDataTablayout1.get(i).getName(),mDataTablayout1.get(i).getSubject(),mDataTablayout1.get(i).getTime()));
        }
        ktxxdapter.setNewData(mDataTablayout);
    }

    /**
     * Gives each list a vertical LinearLayoutManager and a new adapter instance; clicks on the
     * screen are handled by the listener field, not here.
     */
    private void onclick() {
        rvFragment1.setLayoutManager(new LinearLayoutManager(getActivity()));
        ktxxdapter = new Ktxxdapter();
        rvFragment1.setAdapter(ktxxdapter);
        rvFragment2.setLayoutManager(new LinearLayoutManager(getActivity()));
        zzxxdapter = new Zzxxdapter();
        rvFragment2.setAdapter(zzxxdapter);
        rvFragment3.setLayoutManager(new LinearLayoutManager(getActivity()));
        wdzydapter = new Wdzydapter();
        rvFragment3.setAdapter(wdzydapter);
    }

    /**
     * Dispatches on view id; cl_shanghai is the only id it reacts to, and any other view falls
     * through the switch with no effect.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cl_shanghai:
                    // Sets the orange round shape on view_shanghai, then redraws chart 1 from
                    // shanghai with a fixed label and the orange colour.
                    view_shanghai.setBackground(getResources().getDrawable(R.drawable.shape_round_orange1));
                    lineChartManager1.resetLine(1, shanghai, "本市委托客户平均线上看房量", getResources().getColor(R.color.orange));
                    break;
            }
        }
    };

    private void initView() {
    }

    /**
     * Parses line_chart.json into a LineChartBean through LocalJsonAnalyzeUtil with the activity
     * as context. It then reads two series through getGRID0().getResult(), so the chained getters
     * assume the parsed JSON has that nesting.
     */
    private void initData() {
        lineChartBean = LocalJsonAnalyzeUtil.JsonToObject(getActivity(),
                "line_chart.json",
                LineChartBean.class);
        incomeBeanList = lineChartBean.getGRID0().getResult().getClientAccumulativeRate();
        shanghai = lineChartBean.getGRID0().getResult().getCompositeIndexShanghai();
    }
}
