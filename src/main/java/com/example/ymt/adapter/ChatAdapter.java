/*
 * Renders ChatMsg items as chat rows, choosing one of three registered layouts by each item's view
 * type: 1 for a left-side bubble, 2 for a right-side bubble, 3 for a time row. Inside a bubble,
 * msg_type decides which one of three content areas is shown: text, image or house card. The other
 * two areas are hidden with setGone, so a recycled row keeps nothing from the message it last
 * showed. Image bubbles work out a full URL and, when tapped, hand it to showImage, which opens
 * the ImagePreview library for that one image. LoadMoreModule adds the adapter library's load-more
 * support for paging older messages in.
 */
package com.example.ymt.adapter;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.bean.ChatMsg;
import com.example.ymt.im.ImResponeList;
import com.example.ymt.util.GlideUtils;
import com.example.ymt.util.TextUtils;

import java.util.List;

import server.ServiceApi;

/**
 * 聊天适配器
 */
public class ChatAdapter extends BaseMultiItemQuickAdapter<ChatMsg, BaseViewHolder> implements LoadMoreModule {
    /**
     * The numbers here must match the item type each ChatMsg reports, because the library picks
     * the layout by that number. A message whose type is not 1, 2 or 3 has no layout registered
     * here.
     */
    public ChatAdapter( List<ChatMsg> data ) {
        super(data);
        addItemType(1, R.layout.adapter_chat_left);
        addItemType(2, R.layout.adapter_chat_right);
        addItemType(3, R.layout.adapter_chat_time);
    }

    @Override
    protected void convert( BaseViewHolder helper, ChatMsg item ) {
        // The view type was fixed when the row was created, so it also tells which layout's view
        // IDs exist in this row. The left IDs are found only in type 1 rows and the right IDs only
        // in type 2 rows.
        switch (helper.getItemViewType()) {
            case 1:
                GlideUtils.loadCircleImage(getContext(), item.getLeft_avatar(), helper.getView(R.id.adapter_chat_lhead));
                // Each branch sets all three content views because rows are reused. A msg_type
                // other than 1, 2 or 3 changes no visibility, so the row keeps whatever its last
                // use left showing.
                if ("1".equals(item.getMsg_type())) { // 文本
                    helper.setGone(R.id.adapter_chat_lcontent, false)
                            .setGone(R.id.adapter_chat_limage, true)
                            .setGone(R.id.left_house, true);
                    TextUtils.setText(helper.getView(R.id.adapter_chat_lcontent), item.getMessage());
                } else if ("2".equals(item.getMsg_type())) { // 图片
                    helper.setGone(R.id.adapter_chat_lcontent, true)
                            .setGone(R.id.adapter_chat_limage, false)
                            .setGone(R.id.left_house, true);
                    String imgUrl;
                    if (item.getMessage().startsWith("http")) {
                        imgUrl = item.getMessage();
                    } else {
                        imgUrl = ServiceApi.cdn_url + item.getMessage();
                    }
                    GlideUtils.loadImage(getContext(), imgUrl, helper.getView(R.id.adapter_chat_limage), 0);
                    // The lambda captures this item's URL, and each bind sets a new listener, so a
                    // reused row opens the image it now shows.
                    helper.getView(R.id.adapter_chat_limage).setOnClickListener(v -> showImage(imgUrl));
                } else if ("3".equals(item.getMsg_type())) { // 楼盘
                    // Every card field comes from getHouse(). The address line joins region, a
                    // space, street, "|建面" and the min and max floor area. For example region "A",
                    // street "B", 80 and 120 give "A B|建面80㎡-120㎡". The price line adds 万起 after
                    // the minimum total price.
                    ImResponeList.ChatHouseInfo houseInfo = item.getHouse();
                    helper.setGone(R.id.adapter_chat_lcontent, true)
                            .setGone(R.id.adapter_chat_limage, true)
                            .setGone(R.id.left_house, false)
                            .setText(R.id.left_house_name, houseInfo.getName())
                            .setText(R.id.left_house_addr, houseInfo.getRegion() + " " + houseInfo.getStreet() + "|建面" + houseInfo.getMin_space() + "㎡-" + houseInfo.getMax_space() + "㎡")
                            .setText(R.id.left_house_price, houseInfo.getMin_total_price() + "万起")
                            .setText(R.id.left_house_price_min, houseInfo.getFirst_price_msg());
                    GlideUtils.loadImage(getContext(), houseInfo.getImage_text(), helper.getView(R.id.left_house_image));
                }
                break;
            case 2:
                // Mirrors case 1 with the right-hand view IDs and the right avatar, so a change to
                // one branch must be made in the other as well.
                GlideUtils.loadCircleImage(getContext(), item.getRight_avatar(), helper.getView(R.id.adapter_chat_rhead));
                if ("1".equals(item.getMsg_type())) { // 文本
                    helper.setGone(R.id.adapter_chat_rcontent, false)
                            .setGone(R.id.adapter_chat_rimage, true)
                            .setGone(R.id.right_house, true);
                    TextUtils.setText(helper.getView(R.id.adapter_chat_rcontent), item.getMessage());
                } else if ("2".equals(item.getMsg_type())) { // 图片
                    helper.setGone(R.id.adapter_chat_rcontent, true)
                            .setGone(R.id.adapter_chat_rimage, false)
                            .setGone(R.id.right_house, true);
                    String rImgUrl;
                    if (item.getMessage().startsWith("http")) {
                        rImgUrl = item.getMessage();
                    } else {
                        rImgUrl = ServiceApi.cdn_url + item.getMessage();
                    }
                    GlideUtils.loadImage(getContext(), rImgUrl, helper.getView(R.id.adapter_chat_rimage), 0);
                    helper.getView(R.id.adapter_chat_rimage).setOnClickListener(v -> showImage(rImgUrl));
                } else if ("3".equals(item.getMsg_type())) { // 楼盘
                    ImResponeList.ChatHouseInfo houseInfo = item.getHouse();
                    helper.setGone(R.id.adapter_chat_rcontent, true)
                            .setGone(R.id.adapter_chat_rimage, true)
                            .setGone(R.id.right_house, false)
                            .setText(R.id.right_house_name, houseInfo.getName())
                            .setText(R.id.right_house_addr, houseInfo.getRegion() + " " + houseInfo.getStreet() + "|建面" + houseInfo.getMin_space() + "㎡-" + houseInfo.getMax_space() + "㎡")
                            .setText(R.id.right_house_price, houseInfo.getMin_total_price() + "万起")
                            .setText(R.id.right_house_price_min, houseInfo.getFirst_price_msg());
                    GlideUtils.loadImage(getContext(), houseInfo.getImage_text(), helper.getView(R.id.right_house_image));
                }
                break;
            case 3:
                // Time rows show the item's datetime string exactly as given, with no formatting
                // done here.
                helper.setText(R.id.message_chat_time, item.getDatetime());
                break;
        }
    }

    /**
     * Starts the library's image preview for a single URL, using the adapter's context, with the
     * download button turned off.
     */
    private void showImage( String rimgUrl ) {
        ImagePreview.getInstance().setContext(getContext()).setImage(rimgUrl).setShowDownButton(false).start();
    }
}
