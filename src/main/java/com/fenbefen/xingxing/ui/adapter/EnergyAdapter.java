/*
 * Shows DurationProduct items as rows of gold amount and duration, with an icon that is visible
 * only on selected items. Each EnergyHolder gets the adapter's OnEnergyClickListener at creation
 * and reports taps with the row's layout position. The caller is responsible for changing
 * selection state and refreshing the rows.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.DurationProduct;

import java.util.ArrayList;

public class EnergyAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<DurationProduct> items;
    private OnEnergyClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((EnergyHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public EnergyHolder createHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null root does not resolve the row's XML layout params against the
        // RecyclerView.
        View view = View.inflate(context, R.layout.energy_item_layout, null);
        return new EnergyHolder(view, listener);


    }

    public void bindHolder(EnergyHolder holder, int position) {
        DurationProduct data = items.get(position);
        holder.moneyText.setText(String.valueOf(data.getGold()));
        holder.minuteText.setText(data.getDuration());

        for (int i = 0; i < items.size(); i++) {
            // The icon shows exactly when this row's item is selected; the loop index is not used.
            if (data.isSelected()) {
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                holder.icon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps its own reference to the listener, so a listener the adapter gets later only reaches
     * holders created after that.
     */
    class EnergyHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView icon;
        private TextView moneyText;
        private TextView minuteText;

        private OnEnergyClickListener listener;

        public EnergyHolder(View itemView, OnEnergyClickListener listener) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.iv_energy_info);
            moneyText = (TextView) itemView.findViewById(R.id.energy_money_tv);
            minuteText = (TextView) itemView.findViewById(R.id.energy_minute_tv);
            this.listener = listener;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getLayoutPosition is read when the tap happens, so it gives the row's current
                // place in the layout rather than the position it had when bound.
                listener.onItemClick(v, getLayoutPosition());
            }
        }
    }

    /**
     * Receives the tapped row view and its layout position.
     */
    public interface OnEnergyClickListener {
        public void onItemClick(View view, int position);
    }


}
