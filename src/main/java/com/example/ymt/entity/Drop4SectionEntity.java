/*
 * Holds one row of a sectioned list, either a header or an item, with an untyped payload, an int
 * type, a selection flag and a flag for hiding the section's right side; the header flag alone
 * decides the view type.
 */
package com.example.ymt.entity;

import com.chad.library.adapter.base.entity.JSectionEntity;

public class Drop4SectionEntity extends JSectionEntity {
    /**
     * 是否选中
     */
    private boolean isSelected=false;
    private int type;
    private boolean hideSectionRight;
    /**
     * Returned as-is by getObject, and callers cast it to whatever they stored.
     */
    private Object object;
    /**
     * 是否为头部
     */
    private boolean isHeader;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Selection is not a constructor argument and always starts false.
     */
    public Drop4SectionEntity(boolean isHeader ,Object object,int type,boolean hidden){
        this.isHeader=isHeader;
        this.object=object;
        this.type=type;
        this.hideSectionRight=hidden;
    }
    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Flips the flag in place; nothing here notifies the adapter, so the row is not redrawn by
     * this call.
     */
    public void toggleSelection() {
        isSelected = !isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isHideSectionRight() {
        return hideSectionRight;
    }

    public void setHideSectionRight(boolean hideSectionRight) {
        this.hideSectionRight = hideSectionRight;
    }

    /**
     * Headers report HEADER_TYPE (-99) and all other rows NORMAL_TYPE (-100). The adapter must
     * register its layouts under exactly these two view types.
     */
    @Override
    public int getItemType() {
        if (isHeader()) {
            return HEADER_TYPE;
        } else {
            return NORMAL_TYPE;
        }
    }

    public Object getObject() {
        return object;
    }
}
