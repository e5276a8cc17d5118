/*
 * Holds the three text views of one diamond item (diamond, money and first-recharge texts), found
 * by id once so binding code can fill them for each item.
 */
package com.fenbefen.xingxing.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenbefen.xingxing.R;

/**
 * 缓存
 */
public class ViewHolderDiamond extends RecyclerView.ViewHolder {
    public TextView diamondText;
    public TextView moneyText;
    public TextView firstRechargeText;

    public ViewHolderDiamond(View itemView) {
        super(itemView);
        diamondText = (TextView) itemView.findViewById(R.id.tv_account_item_diamond);
        moneyText = (TextView) itemView.findViewById(R.id.tv_account_item_money);
        firstRechargeText = (TextView) itemView.findViewById(R.id.tv_account_first_recharge);
    }
}
