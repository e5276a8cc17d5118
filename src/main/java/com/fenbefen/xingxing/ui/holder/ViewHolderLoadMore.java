package com.fenbefen.xingxing.ui.holder;

import android.support.v7.widget.RecyclerView;

/**
 * 加载更多ViewHolder
 *
 */
public class ViewHolderLoadMore extends RecyclerView.ViewHolder {
    /**
     * Protected and without arguments, so only subclasses or same-package code can build it.
     */
    protected ViewHolderLoadMore() {
        super(null);
    }
}
