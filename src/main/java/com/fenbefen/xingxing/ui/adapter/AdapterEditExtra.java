/*
 * Shows cover thumbnails for a list of MineDetail items and passes each tap, with the tapped view
 * and its position, to EditExtraListener. A type "1" item loads its url, and any other type loads
 * its coverUrl.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.MineDetail;
import com.fenbefen.xingxing.ui.widget.RoundAngleImageView;

import java.util.List;

public class AdapterEditExtra extends RecyclerView.Adapter {
    private Context context;
    private List<MineDetail> extraDetails;
    private LayoutInflater inflater;
    private EditExtraListener editExtraListener;


    public AdapterEditExtra(Context context, List<MineDetail> extraDetail) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        extraDetails = extraDetail;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderExtra(inflater.inflate(R.layout.item_edit_extra, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderExtra) {
            final ViewHolderExtra coversHolder = (ViewHolderExtra) holder;
            MineDetail mineDetail = extraDetails.get(position);
            // A type "1" entry loads url as the image, and any other type loads coverUrl; both use
            // the same placeholder with no animation.
            if (mineDetail.getType().equals("1"))
                Glide.with(context).load(mineDetail.getUrl()).asBitmap().dontAnimate().placeholder(R.drawable.placeholder_mine).into(coversHolder.coverImage);
            else {
                Glide.with(context).load(mineDetail.getCoverUrl()).asBitmap().dontAnimate().placeholder(R.drawable.placeholder_mine).into(coversHolder.coverImage);
            }
            coversHolder.coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time; editExtraListener has to be set before any
                    // cover is tapped.
                    editExtraListener.onItemClick(v, coversHolder.getAdapterPosition());
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return extraDetails == null ? 0 : extraDetails.size();
    }

    public class ViewHolderExtra extends RecyclerView.ViewHolder {
        public RoundAngleImageView coverImage;

        public ViewHolderExtra(View itemView) {
            super(itemView);

            coverImage = itemView.findViewById(R.id.iv_cover);
        }
    }



    public void setEditExtraListener(EditExtraListener editExtraListener){
        this.editExtraListener=editExtraListener;
    }

    public interface EditExtraListener {
        void onItemClick(View view, int position);
    }
}
