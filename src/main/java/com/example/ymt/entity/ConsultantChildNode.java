package com.example.ymt.entity;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * One row of a consultant details section. The class of object (a comment, a question, an
 * interpretation or the service text) decides how the row is drawn.
 */
public class ConsultantChildNode extends BaseNode {

    private Object object;

    public ConsultantChildNode(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
