/*
 * Empty generic base adapter, typed by item class T and holder VH.
 */
package com.fenbefen.xingxing.ui.widget;

import android.support.v7.widget.RecyclerView;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {
}
