/*
 * Feeds the meet screen from a list of TaskListData, with one user card per entry, or a single
 * placeholder row when the list is empty. getItemCount and getItemViewType work together: an empty
 * list gives a count of 1 and type 1, which onCreateViewHolder maps to EmptyViewHolder, and a
 * non-empty list gives type 2 for every row, which maps to ViewHolderMeet. The placeholder chooses
 * its icon and text by checking network availability at bind time. The card's time-and-distance
 * line is built from formatLastTime and formatDistance. A card click reports the bound position
 * through the IntCallback, but only if the callback was set before that card was bound.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.TaskListData;
import com.fenbefen.xingxing.ui.holder.EmptyViewHolder;
import com.fenbefen.xingxing.ui.holder.ViewHolderMeet;
import com.fenbefen.xingxing.ui.listener.IntCallback;
import com.fenbefen.xingxing.utils.FormatUtils;
import com.fenbefen.xingxing.utils.NetworkUtils;

import java.util.List;
import java.util.Locale;

/**
 * 相遇界面适配器
 */
public class AdapterMeet extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Read on every count and bind, so it must not be null, because getItemCount calls size on it
     * with no null check.
     */
    private List<TaskListData> meetList;
    private IntCallback listener;

    public AdapterMeet(Context context, List<TaskListData> meetListData) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        meetList = meetListData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 1 is the empty placeholder, and any other type gets a user card.
        return viewType == 1 ?
                new EmptyViewHolder(inflater.inflate(R.layout.empty_view_holder, parent, false)) :
                new ViewHolderMeet(inflater.inflate(R.layout.item_meet, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderMeet) {

            final TaskListData itemData = meetList.get(position);
            ViewHolderMeet viewHolderMeet = (ViewHolderMeet) holder;

            // The first card hides its divider, so no line is drawn above the top of the list.
            if (holder.getAdapterPosition() == 0) {
                viewHolderMeet.findLine.setVisibility(View.GONE);
            } else {
                viewHolderMeet.findLine.setVisibility(View.VISIBLE);
            }
            // The avatar load runs only for an Activity context that is not finishing. For a
            // context that is not an Activity the condition is false, so no avatar is loaded.
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                com.bumptech.glide.Glide.with(context).load(itemData.getAvator()).asBitmap().placeholder(R.drawable.occupy_iv)
                        .priority(com.bumptech.glide.Priority.HIGH)
                        .into(viewHolderMeet.iconImage);
            }
            // Gender "1" selects the blue background and the boy icon. Any other value, including
            // null, takes the pink background and girl icon branch.
            if ("1".equals(itemData.getGender())) {
                viewHolderMeet.sexText.setBackground(ContextCompat.getDrawable(context, R.drawable.gender_blue_bg));
                Drawable drawable;
                drawable = ContextCompat.getDrawable(context, R.drawable.home_find_boy);
                // Bounds are required because setCompoundDrawables, unlike the WithIntrinsicBounds
                // variant, uses whatever bounds the drawable already has.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolderMeet.sexText.setCompoundDrawables(drawable, null, null, null);
            } else {//显示性别女
                viewHolderMeet.sexText.setBackground(ContextCompat.getDrawable(context, R.drawable.gender_pink_bg));
                Drawable drawable;
                drawable = ContextCompat.getDrawable(context, R.drawable.home_find_girl);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolderMeet.sexText.setCompoundDrawables(drawable, null, null, null);
            }
            viewHolderMeet.sexText.setText(itemData.getAge());
            viewHolderMeet.nickNameText.setText(itemData.getNickName());
            String signature = itemData.getSignature();
            viewHolderMeet.signText.setText(signature);
            // The two parts are joined with no space. For example, an empty last time and distance
            // "1.2" give " · " followed by the FormatUtils result. When both values are empty the
            // line is blank.
            viewHolderMeet.lastTimeText.setText(String.format(Locale.CHINA, "%s%s", formatLastTime(itemData
                    .getLastTime()), formatDistance(itemData.getDistance())));

            String fansNum = itemData.getFansNum();
            // The fan badge is hidden for null, empty or exactly "0". Any other string, even "00",
            // is formatted and shown.
            if (TextUtils.isEmpty(fansNum) || "0".equals(fansNum)) {
                viewHolderMeet.fanNameLayout.setVisibility(View.GONE);
            } else {
                viewHolderMeet.fanNameLayout.setVisibility(View.VISIBLE);
                viewHolderMeet.fansNumText.setText(FormatUtils.formatCount(fansNum));
            }

            String job_position = itemData.getJob_position();
            // Job and constellation each hide their view when empty, so text from an earlier bind
            // of a recycled card does not stay on screen.
            if (!TextUtils.isEmpty(job_position)) {
                viewHolderMeet.jobsText.setVisibility(View.VISIBLE);
                viewHolderMeet.jobsText.setText(job_position);
            } else {
                viewHolderMeet.jobsText.setVisibility(View.GONE);
            }

            String constellation = itemData.getConstellation();
            if (!TextUtils.isEmpty(constellation)) {
                viewHolderMeet.constellationText.setVisibility(View.VISIBLE);
                viewHolderMeet.constellationText.setText(constellation);
            } else {
                viewHolderMeet.constellationText.setVisibility(View.GONE);
            }
            if (listener != null) {
                viewHolderMeet.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured at bind, not the holder's current adapter
                        // position.
                        listener.onIntResult(position);
                    }
                });
            }

        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            // With a network the placeholder reads as an empty result; without one it shows the
            // no-network image and text.
            if (NetworkUtils.isNetworkAvailable(context)) {
                emptyViewHolder.notDataIcon.setImageResource(R.drawable.message_empty);
                emptyViewHolder.notDataTip.setText(context.getString(R.string.no_data));
            } else {
                emptyViewHolder.notDataIcon.setImageResource(R.drawable.no_net_image);
                emptyViewHolder.notDataTip.setText(context.getString(R.string.no_net));
            }
        }
    }

    /**
     * 格式化距离
     */
    public String formatDistance(String distance) {
        // An empty or null distance returns "", so the " · " separator appears only when a
        // distance exists.
        return TextUtils.isEmpty(distance) ? "" : String.format(Locale.CHINA, "%s%s", " · ", FormatUtils.formatDistance(distance));
    }

    /**
     * 格式化最近上线时间
     */
    public String formatLastTime(String time) {
        // Turns null into "" so the String.format call in the bind step does not print the word
        // null.
        return TextUtils.isEmpty(time) ? "" : time;
    }

    @Override
    public int getItemCount() {
        // Never returns 0: an empty list still produces one row, which holds the placeholder.
        return meetList.size() > 0 ? meetList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, not on the position.
        return meetList.size() == 0 ? 1 : 2;
    }

    public void setListener(IntCallback listener) {
        this.listener = listener;
    }

}
