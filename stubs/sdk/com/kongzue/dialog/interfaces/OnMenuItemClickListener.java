// Small replacement for the kongzue DialogV3 library: the entry picked in a BottomMenu.
package com.kongzue.dialog.interfaces;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
