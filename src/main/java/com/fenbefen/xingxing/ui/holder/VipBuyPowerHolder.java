package com.fenbefen.xingxing.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenbefen.xingxing.R;

/**
 * A VIP offer row: what it gives and its price in bananas.
 */
public class VipBuyPowerHolder extends RecyclerView.ViewHolder {

    public TextView powerText;
    public TextView bananaNumsText;

    public VipBuyPowerHolder(View itemView) {
        super(itemView);
        powerText = (TextView) itemView.findViewById(R.id.tv_power);
        bananaNumsText = (TextView) itemView.findViewById(R.id.tv_banana_nums);
    }
}
