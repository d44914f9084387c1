package com.example.ymt.entity;

/**
 * One cell of a menu grid: icon resource, label and the target number the click handler
 * switches on (0 when none is given).
 */
public class MenuEntity {

    private int menuRes;
    private String menuText;
    private int target;

    public MenuEntity(int menuRes, String menuText) {
        this.menuRes = menuRes;
        this.menuText = menuText;
    }

    public MenuEntity(int menuRes, String menuText, int target) {
        this(menuRes, menuText);
        this.target = target;
    }

    public int getMenuRes() {
        return menuRes;
    }

    public String getMenuText() {
        return menuText;
    }

    public int getTarget() {
        return target;
    }
}
