package com.example.ymt.entity;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * The row shown in a consultant details section that has no data.
 */
public class ConsultantEmptyNode extends BaseNode {

    private String text;

    public ConsultantEmptyNode(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
