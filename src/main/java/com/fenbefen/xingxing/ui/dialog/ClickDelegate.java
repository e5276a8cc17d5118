/*
 * Adapts a click listener so taps go through CallDialog.forwardClick, which hands the wrapped
 * listener the dialog's hangup layout instead of the tapped view.
 */
package com.fenbefen.xingxing.ui.dialog;

import android.view.View;

final class ClickDelegate implements View.OnClickListener {
    private final CallDialog owner;
    private final View.OnClickListener delegate;

    private ClickDelegate(CallDialog owner, View.OnClickListener onClickListener) {
        this.owner = owner;
        this.delegate=onClickListener;
    }

    public static View.OnClickListener wrap(CallDialog owner, View.OnClickListener listener) {
        return new ClickDelegate(owner, listener);
    }


    @Override
    public void onClick(View view) {
        owner.forwardClick(delegate, view);

    }
}
