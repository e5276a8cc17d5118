/*
 * Shows ten identical square thumbnails with rounded corners, each loading the same drawable
 * resource through Glide; there is no data list behind it.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.RoundAngleImageView;

public class UserInfoEditImgAdapter extends RecyclerView.Adapter {

    /**
     * Each view is built in code: center crop, corner radius space_3, a square of space_90 and a
     * left margin of space_6.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RoundAngleImageView imv = new RoundAngleImageView(parent.getContext());
        imv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imv.setRound(imv.getResources().getDimensionPixelOffset(R.dimen.space_3));

        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(imv.getResources().getDimensionPixelOffset(R.dimen.space_90),
                imv.getResources().getDimensionPixelOffset(R.dimen.space_90));
        params.setMargins(imv.getResources().getDimensionPixelOffset(R.dimen.space_6), 0, 0, 0);
        imv.setLayoutParams(params);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the view.
        return new RecyclerView.ViewHolder(imv) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RoundAngleImageView item = (RoundAngleImageView) holder.itemView;
        com.bumptech.glide.Glide.with(item.getContext()).load(R.drawable.guide_one).into(item);
    }

    @Override
    public int getItemCount() {
        // A fixed count of ten rows.
        return 10;
    }
}
