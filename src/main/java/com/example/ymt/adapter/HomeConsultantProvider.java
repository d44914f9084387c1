/*
 * Shows the consultant row of the home page: a horizontal broker list and a marquee, both fed from
 * one ConsultantProviderBean. The nested RecyclerView gets its layout manager and
 * ConsultantListAdapter on the first bind of a view. Later binds only replace the broker list. The
 * marquee factory lives in a provider field and is configured only on the first bind that carries
 * marquee data.
 */
package com.example.ymt.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.bean.ConsultantProviderBean;
import com.example.ymt.bean.HomeProviderBean;
import com.example.ymt.consultant.ConsultantListActivity;
import com.gongwen.marqueen.MarqueeView;

public class HomeConsultantProvider extends BaseItemProvider<HomeProviderBean> {
    /**
     * Stays null until a bind brings non-null marquee data. Once it is set, later binds skip the
     * marquee setup entirely.
     */
    private ComplexViewMF complexViewMF;

    @Override
    public int getItemViewType() {
        return HomePageAdapter.TYPE_CONSULTANT;
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_provider_home_consultant;
    }

    @Override
    public void convert(BaseViewHolder holder, HomeProviderBean homeProviderBean) {
        holder.getView(R.id.tvMore).setOnClickListener(v -> ActivityUtils.startActivity(ConsultantListActivity.class));
        ConsultantProviderBean providerBean = (ConsultantProviderBean) homeProviderBean.getObject();
        RecyclerView recyclerView = holder.getView(R.id.mRecyclerView);
        // A recycled holder already has an adapter, so setup runs once per view and rebinding only
        // swaps the list.
        if (recyclerView.getAdapter() == null) {
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(new ConsultantListAdapter());
        }
        ((ConsultantListAdapter) recyclerView.getAdapter()).setList(providerBean.getBrokerDataBeans());

        MarqueeView marqueeView = holder.getView(R.id.consultantMarqueeView);
        if (complexViewMF == null && providerBean.getMarqueeBeans() != null) {
            complexViewMF = new ComplexViewMF(getContext());
            complexViewMF.setData(providerBean.getMarqueeBeans());
            marqueeView.setMarqueeFactory(complexViewMF);
            // A single entry has nothing to flip to, so flipping starts only with two or more
            // entries.
            if (providerBean.getMarqueeBeans().size() > 1){
                marqueeView.startFlipping();
            }
        }
    }
}
