/*
 * Click listener for one order row that reports a tap, with the clicked view, to the adapter's
 * onItemClick using the row position it was created with.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.view.View;

final class TopOrderClickListener implements View.OnClickListener {
    private final TopOrderAdapter adapter;
    /**
     * Fixed when the listener is created; onClick passes this value rather than a position looked
     * up at click time.
     */
    private final int position;

    private TopOrderClickListener(TopOrderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(TopOrderAdapter adapter, int position) {
        return new TopOrderClickListener(adapter, position);
    }

    @Override
    public void onClick(View view) {
        adapter.onItemClick(position, view);
    }
}
