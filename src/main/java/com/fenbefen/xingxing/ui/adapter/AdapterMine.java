/*
 * Shows the mine-screen menu from a list of MineContent. Each row shows the item's text with a
 * left icon taken from the item's drawable resource id, and a tap passes the holder's current
 * adapter position to an IntActionListener. Some fixed positions get extra decoration: 0 shows the
 * user icon, 2 and 5 show a divider line, and 7, 8 and 9 set a not-certified label. The meaning of
 * those rows therefore depends on the order of the contents list.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.MineContent;
import com.fenbefen.xingxing.ui.holder.MineHolder;
import com.fenbefen.xingxing.ui.listener.IntActionListener;

import java.util.List;

/**
 * 我的界面适配
 */
public class AdapterMine extends RecyclerView.Adapter {

    private Context context;
    private List<MineContent> contents;
    private IntActionListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View.inflate with a null root gives the row no layout params from the RecyclerView.
        return new MineHolder(View.inflate(context, R.layout.item_mine, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MineHolder) {

            final MineHolder mineHolder = (MineHolder) holder;
            MineContent item = contents.get(position);
            mineHolder.itemText.setText(item.getContent());
            // The cases only show views or set text. A position with no case leaves the holder's
            // views as they were inflated or last bound.
            switch (position) {
                case 0:
                    mineHolder.userIcon.setVisibility(View.VISIBLE);
                    break;
                case 2:
                case 5:
                    mineHolder.itemLines.setVisibility(View.VISIBLE);
                    break;

                case 7:
                    mineHolder.attestationText.setText(R.string.Not_certified);
                    break;

                case 8:
                    mineHolder.attestationText.setText(R.string.Not_certified);
                    break;

                case 9:
                    mineHolder.attestationText.setText(R.string.Not_certified);
                    break;
            }

            // The drawable's bounds are set to its minimum size because setCompoundDrawables draws
            // with the bounds it is given.
            Drawable drawable = context.getResources().getDrawable(item.getSourceId());
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            mineHolder.itemText.setCompoundDrawables(drawable,null,null,null);
            mineHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onIntAction(mineHolder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The contents list must not be null, because size is called on it directly.
        return contents.size();
    }
}
