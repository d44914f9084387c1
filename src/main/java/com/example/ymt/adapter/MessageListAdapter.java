/*
 * Fills the chat conversation list using one row type, 0. Each row shows the contact's nickname
 * and avatar, an unread count badge, the last message time and a preview of the last message.
 */
package com.example.ymt.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.ymt.R;
import com.example.ymt.im.ImResponeBean;
import com.example.ymt.util.GlideUtils;

public class MessageListAdapter extends BaseMultiItemQuickAdapter<ImResponeBean.MessageList, BaseViewHolder> {

    public MessageListAdapter() {
        addItemType(0, R.layout.adapter_message_list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ImResponeBean.MessageList messageListBean) {
        // The badge is hidden when the unread count is 0; any other count is shown as its number.
        baseViewHolder.setText(R.id.message_list_title, messageListBean.getNickname())
                .setVisible(R.id.message_list_num, messageListBean.getUnread_msg_count() != 0)
                .setText(R.id.message_list_num, messageListBean.getUnread_msg_count() + "")
                .setText(R.id.message_list_time, messageListBean.getLast_time());

        // Type 1 previews the message text, 2 shows [图片] and 3 shows [房源]; any other type leaves
        // the preview text unchanged.
        if ("1".equals(messageListBean.getMsg_type())) {
            baseViewHolder.setText(R.id.message_list_content, messageListBean.getLast_message());
        } else if ("2".equals(messageListBean.getMsg_type())) {
            baseViewHolder.setText(R.id.message_list_content, "[图片]");
        } else if ("3".equals(messageListBean.getMsg_type())) {
            baseViewHolder.setText(R.id.message_list_content, "[房源]");
        }
        GlideUtils.loadCircleImage(getContext(), messageListBean.getAvatar(), baseViewHolder.getView(R.id.message_list_head));
    }
}
