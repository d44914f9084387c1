/*
 * Sectioned filter grid of chip items, with three item kinds keyed by getType(). Type 1 wraps a
 * SearchDataBean.TypeDataBean, type 2 a plain sale-state string and type 3 a
 * SearchDataBean.DeveloperDataBean. select applies single or multiple choice per entry.
 * getSaleStateSelect maps the chosen sale state to a code, and geTypeOrDeveloperSelect joins the
 * ids of the chosen type or developer entries. The selected flags live on the entities themselves,
 * so they stay in the data list until clearSelected runs.
 */
package com.example.ymt.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.entity.Drop4SectionEntity;

import java.util.ArrayList;
import java.util.List;

import server.entity.SearchDataBean;

public class Drop4Adapter extends BaseSectionQuickAdapter<Drop4SectionEntity, BaseViewHolder> {

    public Drop4Adapter(List<Drop4SectionEntity> data) {
        super(R.layout.item_dropdown_4, data);
        // Following BaseSectionQuickAdapter, the constructor layout serves section headers and
        // setNormalLayout serves regular items.
        setNormalLayout(R.layout.item_dropdown4_select);
    }

    @Override
    protected void convertHeader(BaseViewHolder baseViewHolder, Drop4SectionEntity item) {
        if (item != null && item.getObject() instanceof String) {
            String titel = (String) item.getObject();
            baseViewHolder.setText(R.id.tv_groupName, titel);
        }

        if (item != null) {
            // On a header, hideSectionRight hides the hint text. The same flag on an item makes
            // select act as single choice.
            if (item.isHideSectionRight()) {
                baseViewHolder.getView(R.id.tv_hint).setVisibility(View.GONE);
            } else {
                baseViewHolder.getView(R.id.tv_hint).setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, Drop4SectionEntity s) {
        // Each cast must match the type code, or a ClassCastException is thrown. For any other
        // type the text is left as the recycled holder had it.
        if (s.getType() == 1) {
            SearchDataBean.TypeDataBean typeDataBean = (SearchDataBean.TypeDataBean) s.getObject();
            baseViewHolder.setText(R.id.tv_item_name, typeDataBean.getName());
        } else if (s.getType() == 2) {
            baseViewHolder.setText(R.id.tv_item_name, (String) s.getObject());
        } else if (s.getType() == 3) {
            SearchDataBean.DeveloperDataBean developerDataBean = (SearchDataBean.DeveloperDataBean) s.getObject();
            baseViewHolder.setText(R.id.tv_item_name, developerDataBean.getName());
        }

        TextView view = baseViewHolder.getView(R.id.tv_item_name);
        // Both branches set the background and the text color, so a recycled view never keeps the
        // selected look of an earlier row.
        if (s.isSelected()) {
            view.setBackground(getContext().getResources().getDrawable(R.drawable.shape_dropdown_select));
            view.setTextColor(Color.WHITE);
        } else {
            view.setBackground(getContext().getResources().getDrawable(R.drawable.shape_dropdown));
            view.setTextColor(Color.parseColor("#ff898989"));
        }
    }

    public void select(int position) {
        Drop4SectionEntity entity = getItem(position);
        // Single choice: clears every entity of the same type across the whole list, marks this
        // one, then redraws everything because several rows may change. Example: with type-2 chips
        // A (selected) and B, selecting B unsets A and sets B.
        if (entity.isHideSectionRight()) {
            for (Drop4SectionEntity datum : getData()) {
                if (datum.getType() == entity.getType()) {
                    datum.setSelected(false);
                }
            }
            entity.setSelected(true);
            notifyDataSetChanged();
        } else {
            // Multiple choice: flips only this entity and redraws only its row.
            entity.toggleSelection();
            notifyItemChanged(position);
        }
    }

    public void clearSelected() {
        for (Drop4SectionEntity entity : getData()) {
            entity.setSelected(false);
        }
        notifyDataSetChanged();
    }

    /* 0 未选择
     在售---1
     售罄---2
     待售---3*/
    public int getSaleStateSelect() {
        Drop4SectionEntity selectedEntity = null;
        for (Drop4SectionEntity entity : getData()) {
            // Takes the first selected type-2 entry. Under single choice it is the only one.
            if (entity.getType() == 2 && entity.isSelected()) {
                selectedEntity = entity;
                break;
            }
        }
        if (selectedEntity != null) {
            String object = (String) selectedEntity.getObject();
            // A string other than the three cases falls through to 0, the same result as no
            // selection.
            switch (object) {
                case "在售":
                    return 1;
                case "售罄":
                    return 2;
                case "待售":
                    return 3;
            }
        }
        return 0;
    }

    public String geTypeOrDeveloperSelect(boolean isType) {
        StringBuilder builder = new StringBuilder();
        // Uses type 3 (developers) unless isType asks for type 1.
        int type = 3;
        if (isType) {
            type = 1;
        }

        List<Drop4SectionEntity> entities = new ArrayList<>();
        for (Drop4SectionEntity entity : getData()) {
            if (entity.getType() == type && entity.isSelected()) {
                entities.add(entity);
            }
        }
        // Returns null, not an empty string, when nothing of that kind is selected.
        if (ObjectUtils.isEmpty(entities)) {
            return null;
        }
        for (Drop4SectionEntity entity : entities) {
            if (type == 1) {
                builder.append(((SearchDataBean.TypeDataBean) entity.getObject()).getId());
                builder.append(",");
            } else {
                builder.append(((SearchDataBean.DeveloperDataBean) entity.getObject()).getId());
                builder.append(",");
            }
        }
        // Removes the trailing comma, so ids 5 and 9 build "5,9," and return "5,9". entities is
        // non-empty at this point, so the builder always holds at least one comma.
        return builder.deleteCharAt(builder.length() - 1).toString();
    }

}
