/*
 * Acts as a section header in a node tree: getChildNode hands over the rows set through setChild,
 * and getFooterNode the footer set through setFooter. Both are null until set.
 */
package com.example.ymt.entity;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.entity.node.NodeFooterImp;

import java.util.List;

/**
 * Section title on the consultant details page. Its rows follow it, then its footer, if any.
 */
public class ConsultantRootNode extends BaseNode implements NodeFooterImp {

    private String title;
    private List<BaseNode> child;
    private BaseNode footer;

    public ConsultantRootNode(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public List<BaseNode> getChild() {
        return child;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show in the section.
     */
    public void setChild(List<BaseNode> child) {
        this.child = child;
    }

    public void setFooter(BaseNode footer) {
        this.footer = footer;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return child;
    }

    @Override
    public BaseNode getFooterNode() {
        return footer;
    }
}
