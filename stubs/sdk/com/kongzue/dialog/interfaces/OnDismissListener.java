// Small replacement for the kongzue DialogV3 library: called after a dialog closes.
package com.kongzue.dialog.interfaces;

public interface OnDismissListener {
    void onDismiss();
}
