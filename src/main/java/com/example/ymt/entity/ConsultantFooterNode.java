package com.example.ymt.entity;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * "Show more" footer of a consultant details section. target picks the list it opens (1 user
 * comments, 2 questions, 3 building interpretations) for the broker targetId.
 */
public class ConsultantFooterNode extends BaseNode {

    private String footer;
    private int target;
    private int targetId;

    public ConsultantFooterNode(String footer, int target, int targetId) {
        this.footer = footer;
        this.target = target;
        this.targetId = targetId;
    }

    public String getFooter() {
        return footer;
    }

    public int getTarget() {
        return target;
    }

    public int getTargetId() {
        return targetId;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
