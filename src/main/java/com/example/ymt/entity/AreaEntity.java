package com.example.ymt.entity;

import java.util.List;

/**
 * First level of a drop-down filter menu (e.g. 区域 / 地铁 / 附近), with its second-level entries.
 */
public class AreaEntity {

    private String id;
    private String groupName;
    private List<ChildAreaEntity> childAreaEntityList;

    public AreaEntity(String id, String groupName, List<ChildAreaEntity> childAreaEntityList) {
        this.id = id;
        this.groupName = groupName;
        this.childAreaEntityList = childAreaEntityList;
    }

    public String getId() {
        return id;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<ChildAreaEntity> getChildAreaEntityList() {
        return childAreaEntityList;
    }

    /**
     * Second level of the menu. parentId is the id of its first-level group; attachment carries
     * the source object of the entry (e.g. a price range); child3List is the optional third level.
     */
    public static class ChildAreaEntity {

        private String id;
        private String childName;
        private String parentId;
        private Object attachment;
        private List<LastChildEntity> child3List;

        public ChildAreaEntity(String id, String childName) {
            this.id = id;
            this.childName = childName;
        }

        public ChildAreaEntity(String id, String childName, String parentId) {
            this(id, childName);
            this.parentId = parentId;
        }

        public ChildAreaEntity(String id, String childName, String parentId, Object attachment) {
            this(id, childName, parentId);
            this.attachment = attachment;
        }

        public String getId() {
            return id;
        }

        public String getChildName() {
            return childName;
        }

        public String getParentId() {
            return parentId;
        }

        public Object getAttachment() {
            return attachment;
        }

        public List<LastChildEntity> getChild3List() {
            return child3List;
        }

        public void setChild3List(List<LastChildEntity> child3List) {
            this.child3List = child3List;
        }
    }
}
