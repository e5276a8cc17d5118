/*
 * Binds a list of TaskListData entries into cards in a RecyclerView, and shows a single
 * placeholder row when the list is empty. getItemCount and getItemViewType together decide the
 * mode: an empty list yields one item of type 0 bound to EmptyViewHolder, and a non-empty list
 * yields one type-1 ViewHolderDV per entry. Each card fills its texts, loads a cover and a
 * circular avatar through Glide, styles the age badge by gender, and forwards cover clicks to the
 * ViewPositionListener given to setItemListener. onAttachedToRecyclerView adjusts grid layouts so
 * the placeholder fills the width.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.TaskListData;
import com.fenbefen.xingxing.ui.holder.EmptyViewHolder;
import com.fenbefen.xingxing.ui.holder.ViewHolderDV;
import com.fenbefen.xingxing.ui.listener.ViewPositionListener;
import com.fenbefen.xingxing.utils.NetworkUtils;

import java.util.List;

//发现界面适配器
public class AdapterVC extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    /**
     * The constructor stores the caller's list itself, so entries the caller adds or removes show
     * up here after the caller notifies the adapter.
     */
    private List<TaskListData> taskList;
    private Context context;
    private ViewPositionListener itemListener;

    public AdapterVC(Context mContext, List<TaskListData>taskListData) {
       context = mContext;
       taskList = taskListData;
       inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 1 only comes back when the list has entries, so within one list state every
        // position gets the same holder kind.
        return viewType==1 ? new ViewHolderDV(inflater.inflate(R.layout.item_dv_discover,parent,false))
                :new EmptyViewHolder(inflater.inflate(R.layout.empty_view_holder,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The size check keeps taskList.get from running when the list is empty.
        if (holder instanceof ViewHolderDV && taskList.size()>0) {
            final ViewHolderDV viewHolderDV= (ViewHolderDV) holder;
            TaskListData itemData = taskList.get(position);
            String content = itemData.getContent();
            // Null or empty content hides the text view so its space collapses; the VISIBLE branch
            // is needed because a recycled holder may still be GONE from an earlier item.
            if (!TextUtils.isEmpty(content)) {
                viewHolderDV.contentText.setVisibility(View.VISIBLE);
                viewHolderDV.contentText.setText(content);
            } else {
                viewHolderDV.contentText.setVisibility(View.GONE);
            }
            viewHolderDV.labelText.setBackground(ContextCompat.getDrawable(context, R.drawable.label_bg_vc));
            viewHolderDV.labelText.setText(itemData.getLabelName());
            viewHolderDV.callPriceText.setText(itemData.getPrice());
            // Both image loads are skipped when the context is not an Activity or its Activity is
            // finishing, so the image views keep whatever they showed before.
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                com.bumptech.glide.Glide.with(context)
                        .load(itemData.getCoverPath())
                        .asBitmap()
                        .dontAnimate()
                        .placeholder(R.drawable.order_item_bg)
                        .into(viewHolderDV.coverImage);
                // The avatar is cropped to a circle by a transformation that reuses bitmaps from
                // Glide's shared pool.
                com.bumptech.glide.Glide.with(context)
                        .load(itemData.getAvator())
                        .placeholder(R.drawable.vip_avatar_placeholder)
                        .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(com.bumptech.glide.Glide.get(context).getBitmapPool())})
                        .into(viewHolderDV.headIcon);
            }


            // Only the exact string "1" takes the blue branch; any other value, including null,
            // gets the pink style.
            if ("1".equals(itemData.getGender())) {
                viewHolderDV.sexText.setBackground(ContextCompat.getDrawable(context, R.drawable.gender_blue_bg));
                Drawable boy = ContextCompat.getDrawable(context, R.drawable.home_find_boy);
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; without them the icon would not appear.
                boy.setBounds(0, 0, boy.getMinimumWidth(), boy.getMinimumHeight());
                viewHolderDV.sexText.setCompoundDrawables(boy, null, null, null);
                viewHolderDV.sexText.setText(itemData.getAge());
            } else {
                viewHolderDV.sexText.setBackground(ContextCompat.getDrawable(context, R.drawable.gender_pink_bg));
                Drawable girl = ContextCompat.getDrawable(context, R.drawable.home_find_girl);
                girl.setBounds(0, 0, girl.getMinimumWidth(), girl.getMinimumHeight());
                viewHolderDV.sexText.setCompoundDrawables(girl, null, null, null);
                viewHolderDV.sexText.setText(itemData.getAge());
            }

            viewHolderDV.coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the position reflects inserts
                    // or removals made after binding; the listener must be set before a cover is
                    // clicked.
                    itemListener.onViewPosition(v, viewHolderDV.getAdapterPosition());
                }
            });
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder= (EmptyViewHolder) holder;
            // The placeholder picks its icon and text from the network state at bind time: with a
            // connection it shows the no-data message, otherwise the no-network one.
            if(NetworkUtils.isNetworkAvailable(context)){
                emptyViewHolder.notDataIcon.setImageResource(R.drawable.message_empty);
                emptyViewHolder.notDataTip.setText(context.getString(R.string.no_data));
            }else{
                emptyViewHolder.notDataIcon.setImageResource(R.drawable.no_net_image);
                emptyViewHolder.notDataTip.setText(context.getString(R.string.no_net));
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one item so the placeholder has a row to occupy; for example
        // 0 entries give a count of 1, and 5 entries give 5.
        return taskList.size()>0? taskList.size():1;
    }

    @Override
    public int getItemViewType(int position) {
        // position is not used; the type depends only on whether the list is empty.
        return taskList.size()==0 ? 0:1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager=recyclerView.getLayoutManager();
        // In a grid the placeholder (type 0) spans every column while cards take one each; for
        // example, with a span count of 2 the empty row gets size 2.
        if (layoutManager instanceof GridLayoutManager){
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position)==0?((GridLayoutManager) layoutManager).getSpanCount():1;
                }
            });
        }else if (layoutManager instanceof StaggeredGridLayoutManager && taskList.size() == 0){
            ((StaggeredGridLayoutManager) layoutManager).setSpanCount(1);
        }
    }

    public void setItemListener(ViewPositionListener itemListener) {
        this.itemListener = itemListener;
    }
}
