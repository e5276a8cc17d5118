/*
 * Shows SkillData text as a list of labels and passes a tap on a label's text to an
 * OnRecordLabelClickListener with the tapped view and the holder's current adapter position. It
 * inflates the same item_record_label layout as AdapterLabelList but binds only the text view,
 * looked up by tv_item_label.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.SkillData;

import java.util.List;

/**
 * 标签列表
 */
public class AdapterRecordLabel extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private OnRecordLabelClickListener listener;
    private List<SkillData> labels ;

    public interface OnRecordLabelClickListener {
        void onItemClick(View view, int position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView, not the inflater, adds the row.
        return new ViewHolderLabels(inflater.inflate(R.layout.item_record_label, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder , final int position) {
        if (holder instanceof ViewHolderLabels)
        {
            final ViewHolderLabels labelsHolder = (ViewHolderLabels)holder;
            SkillData skillData = labels.get(position);
            labelsHolder.labelText.setText(skillData.getText());
            // Only the text view is clickable, so taps elsewhere in the row are not reported.
            labelsHolder.labelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, labelsHolder.getAdapterPosition());

                }
            });

        }
    }
    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return labels == null ? 0 : labels.size();
    }

    public class ViewHolderLabels extends RecyclerView.ViewHolder{
        public TextView labelText;
        public ViewHolderLabels(View itemView) {
            super(itemView);
            labelText = (TextView) itemView.findViewById(R.id.tv_item_label);
        }
    }
}
