/*
 * Holds string items in item_renting_device rows; convert binds nothing, so each row shows only
 * what its layout contains.
 */
package com.example.ymt.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;

import java.util.List;

public class RentingDeviceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public RentingDeviceAdapter(@Nullable List<String> data) {
        super(R.layout.item_renting_device, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
