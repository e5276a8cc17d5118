/*
 * Lists purchasable diamond packages, one row each with the diamond amount, the price and a
 * promotion text. A tap reports the row's position to the IntActionListener.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.DiamondProduct;
import com.fenbefen.xingxing.ui.holder.ViewHolderDiamond;
import com.fenbefen.xingxing.ui.listener.IntActionListener;

import java.util.List;

public class AdapterDiamondProduct extends RecyclerView.Adapter {
    private IntActionListener itemClickListener;
    private Context context;
    private List<DiamondProduct> diamondProducts;

    public AdapterDiamondProduct(Context context,List<DiamondProduct> diamondProduct){
        this.context=context;
        diamondProducts=diamondProduct;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout params from the XML are not applied.
        return new ViewHolderDiamond(View.inflate(context, R.layout.activity_account_item,null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolderDiamond){
            final ViewHolderDiamond viewHolderDiamond=(ViewHolderDiamond) holder;
            // Takes the item from getAdapterPosition rather than from the position argument.
            DiamondProduct diamondProduct=diamondProducts.get(holder.getAdapterPosition());
            viewHolderDiamond.diamondText.setText(diamondProduct.getDiamond());
            // The money string is divided by 100 in integer math, so "1299" shows as ￥12 and the
            // remainder is dropped.
            int money=Integer.parseInt(diamondProduct.getMoney())/100;
            viewHolderDiamond.moneyText.setText(String.format("￥%d",money));
            viewHolderDiamond.firstRechargeText.setText(diamondProduct.getPresentText());
            viewHolderDiamond.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time; itemClickListener has to be set before any
                    // row is tapped.
                    itemClickListener.onIntAction(viewHolderDiamond.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return diamondProducts.size();
    }

    public void setItemClickListener(IntActionListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }
}
