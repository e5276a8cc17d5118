/*
 * Lists MemberProduct entries as purchase options, each showing a banana count and a power line,
 * and reports taps to an IntActionListener. A tap first logs an analytics event built from the
 * product text, then passes the holder's current adapter position to the listener. That listener
 * must be set through setItemOnClickListener before any item is tapped.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.MemberProduct;
import com.fenbefen.xingxing.ui.holder.VipBuyPowerHolder;
import com.fenbefen.xingxing.ui.listener.IntActionListener;
import com.fenbefen.xingxing.utils.AppUtils;

import java.util.List;
import java.util.Locale;

public class AdapterVip extends RecyclerView.Adapter {

    private Context context;
    private List<MemberProduct>products;
    private LayoutInflater inflater;
    private IntActionListener itemClickListener;

    public AdapterVip(Context mContext, List<MemberProduct>productList) {
        context = mContext;
        products = productList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VipBuyPowerHolder(inflater.inflate(R.layout.item_vip_buy_power, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VipBuyPowerHolder) {
            final VipBuyPowerHolder vipBuyPowerHolder = (VipBuyPowerHolder) holder;
            final MemberProduct item = products.get(position);
            vipBuyPowerHolder.bananaNumsText.setText(item.getBananaNums());
            // The power line is the product text followed directly by the member_power string; for
            // example, the text "30" gives "30" plus that suffix, with no separator between them.
            vipBuyPowerHolder.powerText.setText(String.format(Locale.CHINA,"%s%s",item.getText(),context.getString(R.string.member_power)));
            vipBuyPowerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event name joins three parts with no separators: a page prefix, the
                    // product text and a button suffix.
                    AppUtils.trackEvent(context,context.getString(R.string.Member_center_page)+item.getText()+context.getString(R.string.Day_member_button));
                    itemClickListener.onIntAction(vipBuyPowerHolder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }


    public void setItemOnClickListener(IntActionListener itemOnClickListener){
        this.itemClickListener=itemOnClickListener;
    }
}
