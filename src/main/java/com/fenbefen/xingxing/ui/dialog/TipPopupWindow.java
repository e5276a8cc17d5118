package com.fenbefen.xingxing.ui.dialog;

import android.app.Activity;
import android.widget.PopupWindow;

/**
 * The popup window of the tipping picker; its content, size and look are set by the picker.
 */
public class TipPopupWindow extends PopupWindow {

    public TipPopupWindow(Activity activity) {
        super(activity);
    }
}
