/*
 * Shows a ranking of users by contribution total, with rank badges, age and gender tags and a
 * follow button, or one empty-state row when the list is empty. getItemViewType returns 0 for an
 * empty list and 1 otherwise, and onCreateViewHolder picks the holder type from that value. Follow
 * taps send the button's text and position to the StringIntListener. setFocusState stores one
 * position and flag that are written into that item only when its row is next bound.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.mode.TaskListData;
import com.fenbefen.xingxing.ui.holder.AttentionHolder;
import com.fenbefen.xingxing.ui.holder.EmptyViewHolder;
import com.fenbefen.xingxing.ui.listener.IntCallback;
import com.fenbefen.xingxing.ui.listener.StringIntListener;
import com.fenbefen.xingxing.utils.FormatUtils;
import com.fenbefen.xingxing.utils.NetworkUtils;

import java.util.ArrayList;

public class AdapterGuard extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<TaskListData> guardList;
    private LayoutInflater inflater;
    private Context context;
    private StringIntListener itemClickListener;
    private IntCallback recyclerViewItemListener;
    /**
     * -1 matches no row until setFocusState is called.
     */
    private int focusPosition = -1;
    private int focusTag = 0;
    /**
     * Chooses the empty-state image and text for one's own list versus another user's list.
     */
    private final boolean isMine;

    public AdapterGuard(Context context, ArrayList<TaskListData> guardListData, boolean isMine) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        guardList = guardListData;
        this.isMine = isMine;
    }

    public void setRecyclerViewItemListener(IntCallback recyclerViewItemListener){
        this.recyclerViewItemListener=recyclerViewItemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 1 ? new AttentionHolder(inflater.inflate(R.layout.item_top_list, parent, false)) : new EmptyViewHolder(inflater.inflate(R.layout.empty_view_holder, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int  position) {
        if (holder instanceof AttentionHolder) {
            TaskListData itemData = guardList.get(position);
            final AttentionHolder attentionHolder = (AttentionHolder) holder;
            if (context instanceof Activity && !((Activity)context).isFinishing())
                Glide.with(context)
                    .load(itemData.getAvator())
                    .asBitmap()
                    .placeholder(R.drawable.videochat_head_icon)
                    .priority(Priority.HIGH)
                    .into(attentionHolder.topItemIcon);
            // Names longer than 8 characters are cut to their first 8 followed by "..."; a
            // 10-character name shows 8 characters and the dots.
            if (itemData.getNickName().length() > 8) {
                String substring = itemData.getNickName().substring(0, 8);
                attentionHolder.topPersonName.setText(String.format("%s...", substring));
            } else {
                attentionHolder.topPersonName.setText(itemData.getNickName());
            }

            String str1 = context.getString(R.string.contribution_t);
            String str2=FormatUtils.formatCount(itemData.getTotal());
            // The label and the formatted total are colored separately. Example: with a
            // 3-character label and total "120", 0–3 gets C05 and 3–6 gets yellow; the unit suffix
            // is then appended in C05.
            SpannableStringBuilder spannableString=new SpannableStringBuilder(String.format("%s%s",str1,str2));
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.C05)),0,str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.color_ffbb00)),str1.length(),spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder unit=new SpannableStringBuilder("\t个香蕉");
            unit.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,R.color.C05)),0,unit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.append(unit);
            attentionHolder.topBananaNum.setText(spannableString);
            attentionHolder.listFirstImage.setVisibility(View.VISIBLE);
            int posImage = 0;
            // Ranks 1–3 show a badge image. Later ranks hide the image with INVISIBLE, which keeps
            // its space, and show position+1 as text, so position 3 shows "4".
            if (position < 3) {
                attentionHolder.listFirstText.setVisibility(View.GONE);
                switch (position){
                    case 0:
                        posImage =R.drawable.home_list_first;
                        break;
                    case 1:
                        posImage =R.drawable.home_list_second;
                        break;
                    case 2:
                        posImage =R.drawable.home_list_third;
                        break;
                }
                attentionHolder.listFirstImage.setImageResource(posImage);
            } else {
                attentionHolder.listFirstImage.setVisibility(View.INVISIBLE);
                attentionHolder.listFirstText.setVisibility(View.VISIBLE);
                attentionHolder.listFirstText.setText(String.valueOf(position + 1));
            }
            attentionHolder.topFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button's displayed text is sent rather than the item's focus flag.
                    itemClickListener.onStringIntAction(attentionHolder.topFollow.getText().toString(), attentionHolder.getAdapterPosition());


                }
            });
            // Writes the stored flag into the data item itself, so it stays after later rebinds.
            if (position == focusPosition) {
                itemData.setIsFocus(String.valueOf(focusTag));
            }

            // The current user's own entry has no follow button; the ids are compared as strings.
            if (("" + itemData.getUserId()).equals(App.getCommonData().getUser().getUserId())) {
                attentionHolder.topFollow.setVisibility(View.GONE);
            } else {
                attentionHolder.topFollow.setVisibility(View.VISIBLE);
            }

            // Only "1" and "0" restyle the button; any other value leaves a recycled button's
            // earlier style and text.
            switch (itemData.getIsFocus()) {
                case "1":
                    attentionHolder.topFollow.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                    attentionHolder.topFollow.setTextColor(ContextCompat.getColor(context, R.color.color_d4d4d4));
                    attentionHolder.topFollow.setText(R.string.already_focus);
                    break;
                case "0":
                    attentionHolder.topFollow.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_follow_yellow));
                    attentionHolder.topFollow.setTextColor(ContextCompat.getColor(context, R.color.color_f9bc54));
                    attentionHolder.topFollow.setText(R.string.detail_add_focus);
                    break;
            }

            final Drawable drawable;
            // Gender "1" gets the blue tag with the boy icon, and any other value gets the pink
            // one. Bounds are set because setCompoundDrawables needs them.
            if ("1".equals(itemData.getGender())) {
                attentionHolder.topPersonSex.setBackground(ContextCompat.getDrawable(context, R.drawable.gender_blue_bg));
                drawable = ContextCompat.getDrawable(context, R.drawable.home_find_boy);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                attentionHolder.topPersonSex.setCompoundDrawables(drawable, null, null, null);
                attentionHolder.topPersonSex.setText(itemData.getAge());
            } else {
                attentionHolder.topPersonSex.setBackground(ContextCompat.getDrawable(context, R.drawable.gender_pink_bg));
                drawable = ContextCompat.getDrawable(context, R.drawable.home_find_girl);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                attentionHolder.topPersonSex.setCompoundDrawables(drawable, null, null, null);
                attentionHolder.topPersonSex.setText(itemData.getAge());
            }

            // Attached only when the callback is set; it reports the position captured at bind
            // time.
            if (recyclerViewItemListener!=null){
                attentionHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        recyclerViewItemListener.onIntResult(position);
                    }
                });
            }

        }else if(holder instanceof EmptyViewHolder){
            EmptyViewHolder emptyViewHolder=(EmptyViewHolder)holder;
            // The no-data state is shown when connected, and the no-network image and text
            // otherwise.
            if (NetworkUtils.isConnected(context)){
                //有网络无数据时
                emptyViewHolder.notDataIcon.setImageResource(isMine?R.drawable.no_data_guard_image:R.drawable.ta_guardian_empty);
                emptyViewHolder.notDataTip.setText(isMine?context.getString(R.string.no_guard):context.getString(R.string.no_guard_other));
                emptyViewHolder.notDataTip.setTextSize(16f);
                emptyViewHolder.notDataTip.setTextColor(ContextCompat.getColor(context,R.color.color_B0B0B0));
            }else {
                //无网络时
                emptyViewHolder.notDataIcon.setImageResource(R.drawable.no_net_image);
                emptyViewHolder.notDataTip.setText(context.getString(R.string.no_net));
            }
        }
    }

    @Override
    public int getItemCount() {
        // At least one row, so the empty state can show.
        return guardList.size()>0?guardList.size():1;
    }

    public void setFocusState(int position,int isFocus) {
        this.focusPosition = position;
        focusTag = isFocus;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same view type: 0 only when the list is empty.
        return guardList.size()==0?0:1;
    }

    public void setItemClickListener(StringIntListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
