/*
 * Feeds a RecyclerView with topic rows built from a list of TopicData, or with a single
 * placeholder row when that list is empty. getItemCount and getItemViewType together pick which of
 * the two holder types onCreateViewHolder builds, and onBindViewHolder fills it. The isMine and
 * isDetail flags, fixed at construction, decide the delete control, the publish time, the
 * empty-state layout and its image and text. Taps on a row or its delete control go through the
 * registered OnItemListener, so setOnItemListener must be called before any row can be tapped.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.TopicData;
import com.fenbefen.xingxing.ui.widget.RoundCornerImageView;
import com.fenbefen.xingxing.utils.NetworkUtils;
import com.fenbefen.xingxing.utils.DensityUtils;
import com.fenbefen.xingxing.utils.FormatUtils;
import com.fenbefen.xingxing.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 话题管理-适配器
 */
public class TopicManagementAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Unboxed in onBindViewHolder, so it must be non-null when any row or empty view is bound.
     */
    private Boolean isMine;// 标示是否是在自己或他人的话题发布管理中
    private OnItemListener itemListener;
    /**
     * Held by reference rather than copied, so getItemCount and getItemViewType read its current
     * size on every call.
     */
    private List<TopicData> dataList;
    
    // 为true时使用详情页的空布局
    private boolean isDetail;
    
    /**
     * isDetail is unboxed on assignment, so both Boolean arguments must be non-null.
     */
    public TopicManagementAdapter(Context context, List<TopicData> list, Boolean isMine, Boolean isDetail) {
        this.context = context;
        this.isMine = isMine;
        this.inflater = LayoutInflater.from(context);
        this.dataList = list;
        this.isDetail = isDetail;
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 1) {
            if(isDetail){
                holder = new EmptyViewHolder2(inflater.inflate(R.layout.detail_empty_view_holder, parent, false));
            }else{
                holder = new EmptyViewHolder2(inflater.inflate(R.layout.empty_view_holder, parent, false));
            }
            
        } else {
            holder = new TopicItemViewHolder(inflater.inflate(R.layout.item_topic_management, parent, false));
        }
        return holder;
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof TopicItemViewHolder) {
            TopicData topicData = dataList.get(position);
            TopicItemViewHolder holder = (TopicItemViewHolder) viewHolder;
            holder.labelText.setText(topicData.getLabelName());
            // Each count passes through formatCountText, so an empty value shows as "0" rather
            // than being sent to FormatUtils.
            holder.browseCountText.setText(formatCountText(topicData.getPlayTimes()));
            holder.likeCountText.setText(formatCountText(topicData.getLikeNum()));
            holder.collectText.setText(formatCountText(topicData.getCollectTime()));
            ArrayList<String> invitations = topicData.getInvitations();
            // The count defaults to 1 when there are no invitations, and formatSerial turns "1"
            // into an empty suffix, so the title then carries no serial text.
            int count = 1;
            if (invitations != null) {
                count = invitations.size();
            }
            
            String topicTitle = topicData.getTopicTitle();
            if (!TextUtils.isEmpty(topicTitle)) {
                // The tab is kept inside theme so the first colour span covers it; for a title
                // "Cooking" with 3 invitations, indices 0–7 get color_set and everything from
                // index 8 on, the serial text, gets color_ffbb00.
                String theme = String.format("%s\t", topicTitle);
                String title = String.format("%s%s", theme, formatSerial(String.valueOf(count)));
                SpannableString spannableString = new SpannableString(title);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_set)), 0, theme.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_ffbb00)), theme.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.titleText.setText(spannableString);
            }
            // 第一项不显示分隔线
            if (holder.getAdapterPosition() == 0) {
                holder.manageLine.setVisibility(View.GONE);
            } else {
                holder.manageLine.setVisibility(View.VISIBLE);
            }
            //设置话题封面
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                holder.coverImage.setRoundWidth(DensityUtils.dip2px(context,3));
                holder.coverImage.setRoundHeight(DensityUtils.dip2px(context,3));
                com.bumptech.glide.Glide.with(context).load(topicData.getLabelCover()).asBitmap().dontAnimate().placeholder(R.drawable.cover).into(holder.coverImage);
            }
            // Own topics show the delete control and hide the time; other people's show the time
            // and make delete INVISIBLE, so it keeps its space in the layout.
            if (isMine) {
                holder.deleteText.setVisibility(View.VISIBLE);
                holder.publishTimeText.setVisibility(View.GONE);
            } else {
                holder.publishTimeText.setVisibility(View.VISIBLE);
                holder.publishTimeText.setText(topicData.getPublishTime());
                holder.deleteText.setVisibility(View.INVISIBLE);
            }
            // 添加监听事件
            holder.deleteText.setOnClickListener(v -> handleDeleteClick(holder, v));
            holder.rootView.setOnClickListener(v -> handleItemClick(holder, v));
        } else if (viewHolder instanceof EmptyViewHolder2) {
            EmptyViewHolder2 emptyHolder = (EmptyViewHolder2) viewHolder;
            // Without a network the offline image and text are shown whatever isDetail and isMine
            // say.
            if (NetworkUtils.isNetworkAvailable(context)) {
                if(isDetail){
                    if (isMine) {
                        emptyHolder.iconView.setImageResource(R.drawable.my_topic_empty);
                        emptyHolder.tipText.setText(context.getString(R.string.mine_empty_topic));
                    } else {
                        emptyHolder.iconView.setImageResource(R.drawable.ta_skills_empty);
                        emptyHolder.tipText.setText(context.getString(R.string.ta_empty_topic));
                    }
                }else{
                    emptyHolder.iconView.setImageResource(R.drawable.manage_topic_empty);
                    emptyHolder.tipText.setText(context.getString(R.string.mine_empty_topic));
                }
                
            } else {
                emptyHolder.iconView.setImageResource(R.drawable.no_net_image);
                emptyHolder.tipText.setText(context.getString(R.string.no_net));
            }
        }
    }
    
    
    /**
     * Skips taps on a holder whose adapter position is NO_POSITION, then reports the holder's
     * layout position to onDeleteClick.
     */
    void handleDeleteClick(TopicItemViewHolder holder, View v) {
        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            itemListener.onDeleteClick(v, holder.getLayoutPosition());
        }
        
    }
    
    /**
     * Unlike the delete path, this reports the adapter position to onItemClick.
     */
    void handleItemClick(TopicItemViewHolder viewHolder, View v) {
        if (viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
            itemListener.onItemClick(v, viewHolder.getAdapterPosition());
        }
    }
    
    /**
     * Null or empty counts become "0"; anything else is formatted by FormatUtils.formatCount.
     */
    private String formatCountText(String info) {
        if (TextUtils.isEmpty(info)) {
            return "0";
        } else {
            return FormatUtils.formatCount(info);
        }
    }
    
    @Override
    public int getItemCount() {
        // An empty list still reports one item, so the empty-state row is laid out at position 0.
        return dataList.size() > 0 ? dataList.size() : 1;
    }
    
    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, not on position: 1 means the
        // placeholder and 2 means a topic row.
        if (dataList.size() == 0) {
            return 1;
        } else {
            return 2;
        }
    }
    
    /**
     * Looks up its child views once, when it is created, so binding only sets their values.
     */
    class TopicItemViewHolder extends RecyclerView.ViewHolder {
        RoundCornerImageView coverImage;// 封面
        View rootView;
        TextView titleText;// 标题
        TextView labelText;// 标签
        TextView likeCountText;// 点赞
        TextView browseCountText;// 浏览数
        TextView collectText;// 收藏数
        TextView deleteText;// 删除功能
        TextView publishTimeText;// 时间
        View manageLine;// 话题间隔线
        
        
        TopicItemViewHolder(View itemView) {
            super(itemView);
            // The whole row is kept as rootView so a tap anywhere on it reaches handleItemClick.
            rootView = itemView;
            coverImage = (RoundCornerImageView) itemView.findViewById(R.id.iv_item_topic_cover);
            titleText = (TextView) itemView.findViewById(R.id.item_topic_management_title);
            likeCountText = (TextView) itemView.findViewById(R.id.item_topic_management_like);
            browseCountText = (TextView) itemView.findViewById(R.id.tv_topic_item_browse);
            collectText = (TextView) itemView.findViewById(R.id.item_topic_management_collect);
            deleteText = (TextView) itemView.findViewById(R.id.item_topic_management_delete);
            labelText = (TextView) itemView.findViewById(R.id.item_topic_management_label);
            publishTimeText = (TextView) itemView.findViewById(R.id.item_topic_management_publish_time);
            manageLine = itemView.findViewById(R.id.manage_line);
        }
    }
    
    // 自定义样式的空布局
    class EmptyViewHolder2 extends RecyclerView.ViewHolder {
        /**
         * The icon and tip text are set in onBindViewHolder according to network state, isDetail
         * and isMine.
         */
        ImageView iconView;
        TextView tipText;
        Button skipButton;
        
        EmptyViewHolder2(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_not_data_icon);
            tipText = (TextView) itemView.findViewById(R.id.tv_not_data_tip);
            skipButton = (Button) itemView.findViewById(R.id.btn_empty_skip);
        }
    }
    
    /**
     * Both callbacks receive the tapped view and a row position taken from the holder at tap time.
     */
    public interface OnItemListener {
        void onItemClick(View v, int position);
        
        void onDeleteClick(View v, int position);
    }
    
    /**
     * Returns an empty string for an empty sequence or "1"; otherwise the value is put into the
     * R.string.Serials format using Locale.CHINA, so a count of 3 is formatted with "3".
     */
    private String formatSerial(String sequence) {
        LogUtils.d("TopicManagementAdapter", "sequence===>" + sequence);
        if (!TextUtils.isEmpty(sequence) && !sequence.equals("1")) {
            return String.format(Locale.CHINA, context.getString(R.string.Serials), sequence);
        } else {
            return "";
        }
        
    }
    
    /**
     * Must be set before the first tap, because both click handlers call the listener without
     * checking it first.
     */
    public void setOnItemListener(OnItemListener onItemListener) {
        this.itemListener = onItemListener;
    }
    
    
}
