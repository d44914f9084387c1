/*
 * A bottom sheet that lists items by title in a RecyclerView. Tapping a row passes the position
 * and item to the listener and then closes the sheet. A row whose title equals the current choice
 * gets the suffix (已选). The adapter shares mData: setNewData swaps in the caller's list, and the
 * other data methods change the current list in place and notify the adapter.
 */
package com.example.ymt.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class ListBottomDialogX<T extends ListBottomDialogX.ListItem> extends BottomSheetDialog {

    protected List<T> mData;
    protected BaseQuickAdapter<T, BaseViewHolder> adapter;
    protected RecyclerView recyclerView;
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * Matched by title, not identity, so every row with the same title is marked as chosen.
     */
    protected T currentChoose;

    public ListBottomDialogX(Context context) {
        super(context);
        // The list must exist before init, because initViews hands this same instance to the
        // adapter.
        mData = new ArrayList<>();
        init();
    }

    public interface ListItem {
        String getTitle();
    }

    public void init() {
        // The content view must be set before findViews, or recyclerView would be null when
        // initViews uses it.
        setContentView(R.layout.dialog_list_bottom);
        setCanceledOnTouchOutside(true);
        findViews();
        initViews();
    }

    private void findViews() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    protected void initViews() {
        adapter = new BaseQuickAdapter<T, BaseViewHolder>(R.layout.item_list_bottom, mData) {
            @Override
            protected void convert(BaseViewHolder helper, T item) {
                // With a choice titled "A" and rows A and B, the rows read "A(已选)" and "B".
                if (currentChoose != null) {
                    helper.setText(R.id.tv, item.getTitle() + (currentChoose.getTitle().equals(item.getTitle()) ? "(已选)" : ""));
                } else {
                    helper.setText(R.id.tv, item.getTitle());
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (onItemSelectedListener != null) {
                    // Reads the dialog's own list, which after setNewData is the list the adapter
                    // shows.
                    onItemSelectedListener.onItemSelected(ListBottomDialogX.this, position, mData.get(position));
                }
                dismiss();
            }
        });
    }

    public void setCurrentChoose(T item) {
        // Nothing is notified, so rows already bound keep their old label until they are rebound.
        currentChoose = item;
    }

    public List<T> getData() {
        return mData;
    }

    public ListBottomDialogX setNewData(List<T> data) {
        // Keeps the caller's list by reference, so later addData or clearData calls modify that
        // list.
        mData = data;
        adapter.setNewData(mData);
        adapter.notifyDataSetChanged();
        return this;
    }

    public void addData(List<T> data) {
        mData.addAll(data);
        adapter.notifyDataSetChanged();
    }

    public void addSingleData(T t) {
        mData.add(t);
        // The new item is the last one, e.g. growing from 3 to 4 items inserts at position 3.
        adapter.notifyItemInserted(mData.size() - 1);
    }

    public void clearData() {
        mData.clear();
        adapter.notifyDataSetChanged();
    }
    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }
    public ListBottomDialogX setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
        return this;
    }

    public interface OnItemSelectedListener {
        /**
         * Receives the item as ListItem, so callers cast it back to their own type.
         */
        void onItemSelected(DialogInterface dialog, int position, ListItem item);
    }
}
