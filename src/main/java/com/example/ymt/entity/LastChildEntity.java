package com.example.ymt.entity;

/**
 * Third level of a drop-down filter menu (e.g. a street or a subway station). subId is the id of
 * its second-level entry, parentId the id of its first-level group.
 */
public class LastChildEntity {

    private String id;
    private String childName;
    private String subId;
    private String parentId;

    public LastChildEntity(String id, String childName, String subId, String parentId) {
        this.id = id;
        this.childName = childName;
        this.subId = subId;
        this.parentId = parentId;
    }

    public String getId() {
        return id;
    }

    public String getChildName() {
        return childName;
    }

    public String getSubId() {
        return subId;
    }

    public String getParentId() {
        return parentId;
    }
}
