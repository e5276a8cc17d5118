/*
 * Lists purchasable products as rows showing price and amount, and reports taps through
 * RechargeClickListener. createHolder inflates a row and hands it the listener current at that
 * moment. bindHolder fills the two texts from the DiamondProduct at the row's position, and each
 * holder forwards its own clicks.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.DiamondProduct;

import java.util.ArrayList;
import java.util.Locale;

public class RechargeAdapter extends RecyclerView.Adapter {


    private Context context;
    private ArrayList<DiamondProduct> products;
    private RechargeClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RechargeHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public RechargeHolder createHolder(ViewGroup parent, int parentType) {
        // Inflating with a null root drops the item root's layout attributes, and RecyclerView
        // supplies default layout params instead.
        View view = View.inflate(context, R.layout.recharge_item_layout, null);
        return new RechargeHolder(view, listener);
    }

    public void bindHolder(RechargeHolder holder, int position) {
        DiamondProduct data = products.get(position);
        // getMoney is parsed as an integer and divided by 100 with integer division, so "600" and
        // "650" both show 6, followed by the unit literal.
        holder.moneyText.setText(String.format(Locale.CHINA, "%d%s", Integer.valueOf(data.getMoney()) / 100, "元"));
        holder.bananaText.setText(data.getDiamond() + "香蕉");
    }


    @Override
    public int getItemCount() {
        return products.size();
    }

    class RechargeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView moneyText;
        private TextView bananaText;
        /**
         * Captured when the holder is created, so a listener set later does not reach holders that
         * already exist.
         */
        private RechargeClickListener listener;

        public RechargeHolder(View itemView, RechargeClickListener listener) {
            super(itemView);
            moneyText = itemView.findViewById(R.id.recharge_money_tv);
            bananaText = itemView.findViewById(R.id.recharge_banana_tv);
            this.listener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the row's position as currently laid out at the moment of
            // the click.
            if (listener != null)
                listener.onItemClick(v, getLayoutPosition());
        }
    }

    public interface RechargeClickListener {
        public void onItemClick(View view, int position);
    }
}
