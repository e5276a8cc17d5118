/*
 * Shows a list of SkillData entries as rows, each with the entry's text and an image loaded by
 * Glide from its label path, and passes taps on a row to a registered listener. The constructor
 * stores the context and list and builds the inflater once. onCreateViewHolder inflates the row,
 * and the holder looks up its text, image and layout views. onBindViewHolder fills those views and
 * attaches a click handler to the row layout. The handler reads the holder's adapter position at
 * tap time rather than the position captured at bind, so it still reports the right row if rows
 * move after binding.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.SkillData;
import com.fenbefen.xingxing.ui.widget.RoundAngleImageView;

import java.util.List;

/**
 * 标签
 */
public class AdapterLabelList extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private OnLabelClickListener labelsListener;
    /**
     * Held by reference, not copied; getItemCount treats a null list as empty.
     */
    private List<SkillData> labels;

    public interface OnLabelClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Must be set before any row is tapped, because the click handler calls it directly.
     */
    public void setListener(OnLabelClickListener listener) {
        labelsListener = listener;
    }

    public AdapterLabelList(Context context, List<SkillData> labels) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.labels = labels;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // while leaving attachment to the RecyclerView.
        return new ViewHolderLabels(inflater.inflate(R.layout.item_record_label, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderLabels) {
            final ViewHolderLabels labelsHolder = (ViewHolderLabels) holder;
            SkillData skillData = labels.get(position);
            labelsHolder.labelText.setText(skillData.getText());
            // dontAnimate turns off Glide's fade, so a recycled row shows its new image at once.
            com.bumptech.glide.Glide.with(context).load(skillData.getLabelPath()).dontAnimate().into(labelsHolder.labelImage);
            labelsHolder.labelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    labelsListener.onItemClick(v, labelsHolder.getAdapterPosition());

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a crash.
        return labels == null ? 0 : labels.size();
    }

    public class ViewHolderLabels extends RecyclerView.ViewHolder {

        public TextView labelText;
        public RoundAngleImageView labelImage;
        public RelativeLayout labelLayout;

        /**
         * The cast types must match the views in item_record_label, or findViewById returns a view
         * that fails the cast.
         */
        public ViewHolderLabels(View itemView) {
            super(itemView);
            labelText = (TextView) itemView.findViewById(R.id.tv_label);
            labelImage = (RoundAngleImageView) itemView.findViewById(R.id.iv_label);
            labelLayout = (RelativeLayout) itemView.findViewById(R.id.rl_layout);
        }
    }
}
