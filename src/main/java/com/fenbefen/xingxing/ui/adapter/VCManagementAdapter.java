/*
 * Binds a list of TaskListData to a RecyclerView as order cards, and shows a single placeholder
 * row when the list is empty. getItemCount and getItemViewType together switch between one
 * placeholder (type 1) and one card per item (type 2); onCreateViewHolder and onBindViewHolder
 * then pick the holder by that type or by its class. Each card's title colour, action label and
 * cover image all depend on whether getIsPublish() is 1. Taps on a card or on its action text go
 * to the OnItemActionListener registered through setOnItemListener, with the holder's current
 * adapter position.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.TaskListData;
import com.fenbefen.xingxing.ui.widget.RoundAngleImageView;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.FormatUtils;
import com.fenbefen.xingxing.utils.NetworkUtils;

import java.util.List;

public class VCManagementAdapter extends RecyclerView.Adapter{

    /**
     * Receives row taps (onItemClick) and taps on the action text (onButtonClick), each with the
     * adapter position at the moment of the tap.
     */
    public interface OnItemActionListener{
        void onItemClick(View view, int position);
        void onButtonClick(View view, int position);
    }

    private Context context;
    /**
     * Kept by reference, not copied, so changes the caller makes to this list only appear after
     * the adapter is notified.
     */
    private List<TaskListData> items;
    private LayoutInflater inflater;
    private OnItemActionListener itemListener;

    public VCManagementAdapter(Context context, List<TaskListData> items) {
        this.context = context;
        // Built once from the constructor's context and reused for every holder this adapter
        // inflates.
        inflater = LayoutInflater.from(this.context);
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 comes from getItemViewType only when items is empty, so this branch yields the
        // lone placeholder row.
        if (viewType ==1){
            return new EmptyViewHolder2(inflater.inflate(R.layout.empty_view_holder, parent, false));
        }else {
            return new ItemViewHolder(inflater.inflate(R.layout.item_vc_management, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder){
            // Reached only when items is non-empty, so position is always a valid index here.
            final TaskListData orderList = items.get(position);
            final ItemViewHolder viewHolder = (ItemViewHolder)holder;
            viewHolder.labelText.setText(orderList.getLabelName());//"标签名"
            viewHolder.watchText.setText(FormatUtils.formatCount(orderList.getWantchNum()));//看点--观看量

            viewHolder.titleText.setText(orderList.getContent());//描述

            // A value of 1 counts as published; any other value, including 0, takes the grey
            // branch.
            if (orderList.getIsPublish() == 1){
                viewHolder.titleText.setTextColor(AppUtils.getColor(R.color.C07));
            }else {
                viewHolder.titleText.setTextColor(AppUtils.getColor(android.R.color.darker_gray));
            }

            // Joins the Orders_VC string, the formatted call count and the time string with no
            // separator, so a count of 12 reads as prefix, then the formatted 12, then the suffix.
            viewHolder.countText.setText(context.getString(R.string.Orders_VC)
                    +FormatUtils.formatCount(orderList.getCallNum())
                    +context.getString(R.string.time));//次
            // Published rows show the Off_the_shelf label and all others The_shelves, so the
            // action toggles the current state.
            viewHolder.actionText.setText(orderList.getIsPublish()==1
                    ? context.getString(R.string.Off_the_shelf)
                    : context.getString(R.string.The_shelves));//下架或者上架
            viewHolder.priceText.setText(orderList.getPrice());//价格
            //加载封面，由isPublish决定
            if (context instanceof Activity && !((Activity)context).isFinishing()){
                if (orderList.getIsPublish() == 1) {//上架
                    com.bumptech.glide.Glide.with(context).load(orderList.getLabel_cover_path())
                            .asBitmap()
                            .dontAnimate()
                            .placeholder(R.drawable.order_item_bg)
                            .into(viewHolder.coverPic);
                }else {//下架
                    com.bumptech.glide.Glide.with(context).load(orderList.getLabel_out_cover_path())
                            .asBitmap()
                            .dontAnimate()
                            .placeholder(R.drawable.order_item_bg)
                            .into(viewHolder.coverPic);
                }
            }

            // Listeners are replaced on every bind. getAdapterPosition is read at tap time so the
            // index follows later moves; it can be RecyclerView.NO_POSITION (-1) while the row is
            // being removed. setOnItemListener must have been called before any tap, because
            // itemListener is called without a null check.
            viewHolder.actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemListener.onButtonClick(view, viewHolder.getAdapterPosition());
                }
            });
            viewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemListener.onItemClick(view, viewHolder.getAdapterPosition());
                }
            });

        }else if (holder instanceof EmptyViewHolder2){
            EmptyViewHolder2 emptyViewHolder = (EmptyViewHolder2)holder;
            // The placeholder text depends on connectivity at bind time; it only changes when the
            // row is bound again.
            if (NetworkUtils.isNetworkAvailable(context)) {
                emptyViewHolder.icon.setImageResource(R.drawable.manage_vc_empty);
                emptyViewHolder.tipText.setText(context.getString(R.string.Skills_are_not_found)
                        + context.getString(R.string.Be_talked_about));
            } else {
                emptyViewHolder.icon.setImageResource(R.drawable.no_net_image);
                emptyViewHolder.tipText.setText(context.getString(R.string.no_net));
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item so the placeholder has a slot; three items report
        // 3.
        return items.size() > 0 ? items.size() : 1;//没有数据时要显示占位图
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, never on position, so every row
        // shares one type.
        return items.size()==0 ? 1 : 2;
    }

    public void setOnItemListener(OnItemActionListener listener){
        itemListener = listener;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder{

        RoundAngleImageView coverPic;
        TextView titleText;
        TextView countText;
        TextView priceText;
        TextView actionText;
        TextView watchText;
        TextView labelText;
        View root;

        /**
         * The root is kept so that a tap anywhere on the card can be routed to onItemClick.
         */
        ItemViewHolder(View itemView) {
            super(itemView);
            root =itemView;
            coverPic = (RoundAngleImageView) itemView.findViewById(R.id.iv_item_vc_cover_pic);
            titleText = (TextView)itemView.findViewById(R.id.item_vc_management_title);
            countText = (TextView)itemView.findViewById(R.id.item_vc_management_count);
            priceText = (TextView)itemView.findViewById(R.id.item_vc_management_price);
            actionText = (TextView)itemView.findViewById(R.id.item_vc_management_bt);
            watchText = (TextView)itemView.findViewById(R.id.item_vc_management_watch);//看点
            labelText = (TextView) itemView.findViewById(R.id.item_vc_management_label);//标签名
        }
    }

    class EmptyViewHolder2 extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView tipText;
        Button skipButton;

        EmptyViewHolder2(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_not_data_icon);
            tipText = (TextView) itemView.findViewById(R.id.tv_not_data_tip);
            skipButton = (Button) itemView.findViewById(R.id.btn_empty_skip);
        }
    }
}
