/*
 * Shows Label names as text chips and highlights the one at selectedPosition. The highlighted chip
 * gets the yellow rounded background and white text, and every other chip gets the white
 * background and F9B876-coloured text. A tap passes the tapped view, the holder's current adapter
 * position and parentPosition to the OnLabelSelectListener, so the listener receives both indices.
 * Nothing here changes selectedPosition; the highlight moves only when that field changes and the
 * rows are bound again.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.Label;

import java.util.List;

/**
 * 标签
 */
public class AdapterLabels extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private OnLabelSelectListener labelsListener;
    private List<Label> labels;
    /**
     * Compared with each bound position. Its int default is 0, which highlights the first chip. A
     * value outside 0..size-1 highlights no chip.
     */
    private int selectedPosition;
    /**
     * Passed unchanged as the third argument of every click callback.
     */
    private int parentPosition;

    public interface OnLabelSelectListener {
        void onItemClick(View view, int position, int parentPosition);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView, not the inflater, adds the chip to the list.
        return new ViewHolderLabels(inflater.inflate(R.layout.item_detal_label, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderLabels) {
            final ViewHolderLabels labelsHolder = (ViewHolderLabels) holder;
            Label labelData = labels.get(position);

            labelsHolder.labelText.setText(labelData.getLabelName());
            // Both branches set the background and the text colour. A recycled holder keeps its
            // previous look, so without the else branch a reused chip could stay highlighted.
            if (selectedPosition == position)
            {
                labelsHolder.labelText.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_border_round_yellow_detail));
                labelsHolder.labelText.setTextColor(ContextCompat.getColor(context,R.color.white));
            }else
            {
                labelsHolder.labelText.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_border_round_white_detail));
                labelsHolder.labelText.setTextColor(ContextCompat.getColor(context,R.color.color_F9B876));
            }

            labelsHolder.labelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it matches the chip's current place in
                    // the list.
                    labelsListener.onItemClick(v, labelsHolder.getAdapterPosition(),parentPosition);

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return labels == null ? 0 : labels.size();
    }

    public class ViewHolderLabels extends RecyclerView.ViewHolder {

        public TextView labelText;

        public ViewHolderLabels(View itemView) {
            super(itemView);
            labelText = (TextView) itemView.findViewById(R.id.tv_item_label);
        }
    }
}
