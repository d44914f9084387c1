/*
 * Drives the consultant details list as a node tree made of section titles, child entries (user
 * comments, questions, broker comments, service introduction), empty-state rows and footers. The
 * constructor registers one provider per type. getItemType maps each node to the type constant
 * that selects its provider, so each provider's getItemViewType must return the same constant that
 * this mapping yields. Child nodes are typed by the class of the object they carry, not by the
 * node class.
 */
package com.example.ymt.consultant.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.example.ymt.entity.ConsultantChildNode;
import com.example.ymt.entity.ConsultantEmptyNode;
import com.example.ymt.entity.ConsultantFooterNode;
import com.example.ymt.entity.ConsultantRootNode;

import java.util.List;

import server.entity.ConsultantDetailsBean;

public class ConsultantDetailsAdapter extends BaseNodeAdapter {
    /**
     * These are view type ids shared with the providers; each must be unique because the adapter
     * picks a provider by this id.
     */
    public static final int TYPE_ROOT = 1;
    public static final int TYPE_CHILD_COMMENT = 2;
    public static final int TYPE_CHILD_QUESTION = 3;
    public static final int TYPE_CHILD_INTERPRET = 4;
    public static final int TYPE_CHILD_SERVICE = 5;
    public static final int TYPE_EMPTY = 6;
    public static final int TYPE_FOOTER = 7;

    public ConsultantDetailsAdapter(){
        // The title provider is registered as full-span, and the footer through the
        // footer-specific registration, unlike the ordinary child providers.
        addFullSpanNodeProvider(new ConsultantRootProvider());
        addNodeProvider(new ConsultantChildCommentProvider());
        addNodeProvider(new ConsultantChildQuestionProvider());
        addNodeProvider(new ConsultantChildInterpretProvider());
        addNodeProvider(new ConsultantChildServiceProvider());
        addNodeProvider(new ConsultantEmptyProvider());
        addFooterNodeProvider(new ConsultantFooterProvider());
    }

    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        if (node instanceof ConsultantRootNode){
            return TYPE_ROOT;
        }else if (node instanceof ConsultantFooterNode){
            return TYPE_FOOTER;
        }else if (node instanceof ConsultantEmptyNode){
            return TYPE_EMPTY;
        }else if (node instanceof ConsultantChildNode){
            return getChildItemType((ConsultantChildNode) node);
        }else{
            // Any other node class falls back to the title type.
            return TYPE_ROOT;
        }
    }

    /**
     * The order of the instanceof checks decides the type. Any payload that is none of the three
     * bean classes, a plain string included, ends up as service introduction text.
     */
    private int getChildItemType(ConsultantChildNode node){
        Object object = node.getObject();
        if (object instanceof ConsultantDetailsBean.UserCommentDataBean){
            return TYPE_CHILD_COMMENT;
        }else if (object instanceof ConsultantDetailsBean.QuestionDataBean){
            return TYPE_CHILD_QUESTION;
        }else if (object instanceof ConsultantDetailsBean.BorkerCommentDataBean){
            return TYPE_CHILD_INTERPRET;
        }else{
            return TYPE_CHILD_SERVICE;
        }
    }
}
