/*
 * Binds a list of contacts into rows, or a single placeholder row when the list is empty.
 * getItemCount and getItemViewType together force one row of type 0 for an empty list, and
 * onCreateViewHolder turns that type into an EmptyViewHolder instead of a contact Holder.
 * contactType, fixed at construction, picks the empty-state tip and icon (0, 1 or 2) and turns on
 * official-badge handling only for type 1. Row taps go to the IntCallback set through setListener,
 * carrying the bound position.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.mode.ContactBean;
import com.fenbefen.xingxing.ui.holder.EmptyViewHolder;
import com.fenbefen.xingxing.ui.listener.IntCallback;
import com.fenbefen.xingxing.ui.widget.CircleImageView;
import com.fenbefen.xingxing.utils.FormatUtils;
import com.fenbefen.xingxing.utils.NetworkUtils;

import java.util.List;
import java.util.Locale;

/**
 * description:
 * 关注列表,好友列表,粉丝列表
 */

public class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference and only read here, so whoever changes this list must call the
     * RecyclerView notify methods afterwards.
     */
    private List<ContactBean> contacts;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Receives the position of a tapped contact row; it stays null until setListener is called.
     */
    private IntCallback listener;
    /**
     * 0, 1 and 2 choose the empty-state text and icon; only 1 also switches between the official
     * badge and the age and time fields.
     */
    private final int contactType;

    public void setListener(IntCallback recyclerViewItemListener) {
        this.listener = recyclerViewItemListener;
    }

    public ContactsAdapter(Context context, List<ContactBean> data, int type) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        contacts = data;
        contactType = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 comes from a non-empty list and gets a contact row; any other type gets the
        // empty-state row.
        return viewType == 1 ? new Holder(inflater.inflate(R.layout.contacts_item, parent, false)) :
                new EmptyViewHolder(inflater.inflate(R.layout.empty_view_holder, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Holder) {
            ContactBean itemData = contacts.get(position);
            // Glide is started only when the context is an activity that is not finishing;
            // otherwise the avatar view is left as it was.
            if (context instanceof Activity && !((Activity) context).isFinishing())
                com.bumptech.glide.Glide.with(context).load(itemData.getAvator())
                        .placeholder(R.drawable.videochat_head_icon).priority(com.bumptech.glide.Priority.HIGH).into(((Holder) holder).avatar);
            // Names longer than 8 characters are cut and marked, for example "abcdefghij" shows as
            // "abcdefgh...".
            if (itemData.getNick_name().length() > 8) {
                String substring = itemData.getNick_name().substring(0, 8);
                ((Holder) holder).nickname.setText(String.format("%s...", substring));
            } else {
                ((Holder) holder).nickname.setText(itemData.getNick_name());
            }

            ((Holder) holder).message.setText(itemData.getSignature());
            // For other contact types the badge, age and time views keep the visibility they
            // already had.
            if (contactType == 1) {
                if (itemData.getIs_official().equals("1")) {
                    ((Holder) holder).officialBadge.setVisibility(View.VISIBLE);
                    ((Holder) holder).age.setVisibility(View.GONE);
                    ((Holder) holder).timeAndDistance.setVisibility(View.GONE);

                }else{
                    ((Holder) holder).officialBadge.setVisibility(View.GONE);
                    ((Holder) holder).age.setVisibility(View.VISIBLE);
                    ((Holder) holder).timeAndDistance.setVisibility(View.VISIBLE);
                }
            }

            // Gender "1" gets the blue background and boy icon; any other value, null included,
            // gets the pink one.
            if ("1".equals(itemData.getGender())) { //男
                ((Holder) holder).age.setBackground(ContextCompat.getDrawable(context, R.drawable.gender_blue_bg));
                Drawable boy = ContextCompat.getDrawable(context, R.drawable.home_find_boy);
                // setCompoundDrawables draws a drawable at its current bounds, so they are set to
                // its intrinsic minimum size first; without this the icon would have no size.
                boy.setBounds(0, 0, boy.getMinimumWidth(), boy.getMinimumHeight());
                ((Holder) holder).age.setCompoundDrawables(boy, null, null, null);
            } else {
                ((Holder) holder).age.setBackground(ContextCompat.getDrawable(context, R.drawable.gender_pink_bg));
                Drawable girl = ContextCompat.getDrawable(context, R.drawable.home_find_girl);
                girl.setBounds(0, 0, girl.getMinimumWidth(), girl.getMinimumHeight());
                ((Holder) holder).age.setCompoundDrawables(girl, null, null, null);
            }
            ((Holder) holder).age.setText(itemData.getAge());
            ((Holder) holder).timeAndDistance.setText(String.format("%s%s", formatTime(itemData.getLast_time()), formatDistance(itemData.getDistance())));

            if (listener != null) {
                // The lambda captures the position given to this bind, and the click listener is
                // attached only if a listener was already set when the row was bound.
                holder.itemView.setOnClickListener(v -> notifyItemClick(position, v));
            }

            // The first row has no divider above it, and every later row shows one.
            if (((Holder) holder).getAdapterPosition() == 0) {
                ((Holder) holder).divider.setVisibility(View.GONE);
            } else {
                ((Holder) holder).divider.setVisibility(View.VISIBLE);
            }

        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder viewHolder = (EmptyViewHolder) holder;
            // With no network the no-network image and text replace the type-specific empty state;
            // a contactType outside 0 to 2 leaves the inflated defaults.
            if (NetworkUtils.isNetworkAvailable(context)) {
                switch (contactType) {
                    case 0:
                        viewHolder.notDataTip.setText(context.getString(R.string.empty_friend));
                        viewHolder.notDataIcon.setImageResource(R.drawable.friend_empty);
                        break;
                    case 1:
                        viewHolder.notDataTip.setText(context.getString(R.string.empty_attention));
                        viewHolder.notDataIcon.setImageResource(R.drawable.attention_empty);
                        break;
                    case 2:
                        viewHolder.notDataIcon.setImageResource(R.drawable.fans_empty);
                        viewHolder.notDataTip.setText(context.getString(R.string.empty_fans));
                        break;
                }
            } else {
                viewHolder.notDataIcon.setImageResource(R.drawable.no_net_image);
                viewHolder.notDataTip.setText(context.getString(R.string.no_net));
            }
        }


    }

    /**
     * Calls the listener without a null check; it is reached only from click handlers that were
     * attached while the listener was non-null.
     */
    void notifyItemClick(int position, View v) {
        listener.onIntResult(position);
    }

    /**
     * An empty or null distance gives ""; otherwise the formatted distance gets a " · " prefix, so
     * it reads as a suffix after the time text.
     */
    public String formatDistance(String distance) {
        return TextUtils.isEmpty(distance) ? "" : String.format(Locale.CHINA, "%s%s", " · ", FormatUtils.formatDistance(distance));
    }

    public String formatTime(String time) {
        return TextUtils.isEmpty(time) ? "" : time;
    }

    @Override
    public int getItemCount() {
        // Reports one row for an empty list so the empty-state holder can be shown.
        return contacts.size() > 0 ? contacts.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position has type 1 while there is data; the single row of an empty list has type
        // 0.
        return contacts.size() == 0 ? 0 : 1;
    }

    /**
     * Looks up every row view once at creation so binding can reuse the references.
     */
    public class Holder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        CircleImageView avatar;
        TextView nickname;
        TextView age;
        TextView message;
        TextView timeAndDistance;
        View divider;
        TextView officialBadge;

        public Holder(View view) {
            super(view);
            layout = (LinearLayout) view.findViewById(R.id.ll);
            avatar = (CircleImageView) view.findViewById(R.id.imv_head);
            nickname = (TextView) view.findViewById(R.id.tv_nickname);
            age = (TextView) view.findViewById(R.id.tv_age);
            message = (TextView) view.findViewById(R.id.tv_message);
            timeAndDistance = (TextView) view.findViewById(R.id.tv_time_and_distance);
            divider = view.findViewById(R.id.manager_lines);
            officialBadge = (TextView) view.findViewById(R.id.isOfficial);
        }
    }

}
