/*
 * Shows share icons from an array of drawable resource ids, one item for each array entry, and
 * reports a tapped item by its adapter position. The array order therefore decides both which icon
 * appears where and which index the listener receives.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.holder.ViewHolderShared;
import com.fenbefen.xingxing.ui.listener.IntActionListener;

public class AdapterPopupShared extends RecyclerView.Adapter {

    private Context context;
    private int[] iconIds;
    private IntActionListener listener;

    /**
     * Stores the array by reference, so any later change to its entries shows after a rebind.
     */
    public AdapterPopupShared(Context mContext, int[] idArray) {
        this.context = mContext;
        iconIds = idArray;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View.inflate with a null root gives the item no layout params from the RecyclerView.
        return new ViewHolderShared(View.inflate(context, R.layout.popup_shared_item, null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderShared) {

            final ViewHolderShared viewHolderShared = (ViewHolderShared) holder;
            // The icon is looked up by adapter position, so the index must stay inside the array.
            viewHolderShared.iconImage.setImageResource(iconIds[viewHolderShared.getAdapterPosition()]);
            viewHolderShared.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onIntAction(viewHolderShared.getAdapterPosition());

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The item count is the array length, so the array must not be null.
        return iconIds.length;
    }

    public void setListener(IntActionListener itemOnClickListener) {
        listener = itemOnClickListener;
    }
}
