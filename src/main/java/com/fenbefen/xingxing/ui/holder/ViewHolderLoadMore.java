package com.fenbefen.xingxing.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 加载更多ViewHolder
 *
 */
public class ViewHolderLoadMore extends RecyclerView.ViewHolder {
    /**
     * Protected, so only subclasses or same-package code can build it around their footer view.
     */
    protected ViewHolderLoadMore(View itemView) {
        super(itemView);
    }
}
