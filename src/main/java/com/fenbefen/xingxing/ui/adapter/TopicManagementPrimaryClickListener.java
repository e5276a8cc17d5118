/*
 * Click listener that forwards a tap on a topic row's main view to the adapter's handleItemClick,
 * together with the row holder it was created for.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.view.View;

final class TopicManagementPrimaryClickListener implements View.OnClickListener {
    private final TopicManagementAdapter adapter;
    /**
     * The holder object is captured rather than a position, so every click hands the adapter this
     * same holder instance.
     */
    private final TopicManagementAdapter.TopicItemViewHolder item;

    private TopicManagementPrimaryClickListener(TopicManagementAdapter adapter,
            TopicManagementAdapter.TopicItemViewHolder item) {
        this.adapter = adapter;
        this.item = item;
    }

    public static View.OnClickListener create(TopicManagementAdapter adapter,
            TopicManagementAdapter.TopicItemViewHolder item) {
        return new TopicManagementPrimaryClickListener(adapter, item);
    }

    @Override
    public void onClick(View view) {
        // Passes both the bound holder and the clicked view; the listener keeps no other state.
        adapter.handleItemClick(item, view);
    }
}
