/*
 * Shows a ranking list of users with avatar, nickname, gender-tagged age, a formatted total, a
 * popularity badge and a follow checkbox, plus a placeholder row when the list is empty. Position
 * 0 uses a separate head layout, but both row layouts bind through the same Holder. Positions 1
 * and 2 get special rank artwork, and later rows show their rank number. Toggling the checkbox
 * sends a follow or unfollow request through NetworkBizImpl with the shared callback, and a row
 * click is reported to an optional IntCallback with the row position.
 */
package com.fenbefen.xingxing.ui.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.TopBean;
import com.fenbefen.xingxing.ui.holder.EmptyViewHolder;
import com.fenbefen.xingxing.ui.listener.IntCallback;
import com.fenbefen.xingxing.utils.NetworkUtils;

import java.util.List;
import java.util.Locale;

public class TopOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private LayoutInflater inflater;
    private List<TopBean> items;//显示数据
    private IntCallback itemListener;
    /**
     * Format string given the item's total as its only argument; the highlight in onBindViewHolder
     * assumes the total is printed at the very start of the result.
     */
    private String totalFormat;

    /**
     * 数据回调
     */
    private ResultCallback<NetworkResult> callback = new ResultCallback<NetworkResult>() {

        @Override
        public void success(NetworkResult o) {
            onSuccessResult(o);
        }

        public void onSuccessResult(NetworkResult o) {
        }

        @Override
        public void failed(NetworkResult o) {
            onFailedResult(o);
        }

        public void onFailedResult(NetworkResult o) {
        }

        @Override
        public void error(Throwable t, int code) {
        }
    };

    /**
     * Must be set before rows are bound, because bindListeners only attaches the row click
     * listener when this is non-null.
     */
    public void setItemListener(IntCallback recyclerViewItemListener) {
        this.itemListener = recyclerViewItemListener;
    }

    public TopOrderAdapter(Activity context, List<TopBean> data, String formString) {
        super();
        activity = context;
        inflater = LayoutInflater.from(activity);
        items = data;
        this.totalFormat = formString;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 1 is a normal row, type 2 the head row, and anything else, type 0 for an empty
        // list, is the placeholder; both row types use Holder, so the head layout must provide the
        // same view ids.
        return viewType == 1 ? new Holder(inflater.inflate(R.layout.top_order_item, parent, false)) : viewType == 2 ? new Holder(inflater.inflate(R.layout.top_order_head_item, parent, false)) : new EmptyViewHolder(inflater.inflate(R.layout.empty_view_holder, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Holder) {
            TopBean itemData = items.get(position);
            // The image load only starts while the activity is not finishing; the avatar is loaded
            // at high priority with a placeholder and cropped to a circle.
            if (activity instanceof Activity && !activity.isFinishing()) {
                com.bumptech.glide.Glide.with(activity).load(itemData.getAvator())
                        .placeholder(R.drawable.videochat_head_icon)
                        .priority(com.bumptech.glide.Priority.HIGH)
                        .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(com.bumptech.glide.Glide.get(activity).getBitmapPool())})
                        .into(((Holder) holder).avatarImage);
            }
            // Names longer than five characters are cut to five plus an ellipsis, for example
            // "abcdefgh" becomes "abcde...".
            if (itemData.getNick_name().length() > 5) {
                String substring = itemData.getNick_name().substring(0, 5);
                ((Holder) holder).nicknameText.setText(String.format("%s...", substring));
            } else {
                ((Holder) holder).nicknameText.setText(itemData.getNick_name());
            }
            // Gender "1" gets the blue style and boy icon, and "2" the pink style and girl icon;
            // any other value changes neither background nor icon.
            if ("1".equals(itemData.getGender())) {
                ((Holder) holder).ageText.setBackgroundResource(R.drawable.gender_blue_bg);
                ((Holder) holder).ageText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_find_boy, 0, 0, 0);
            } else if ("2".equals(itemData.getGender())) {
                ((Holder) holder).ageText.setBackgroundResource(R.drawable.gender_pink_bg);
                ((Holder) holder).ageText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_find_girl, 0, 0, 0);
            }
            ((Holder) holder).ageText.setText(itemData.getAge());

            // The first getTotal().length() characters are coloured: with a format of "%s bananas"
            // and a total of "120", the text is "120 bananas" and only "120" is highlighted.
            String bananas = String.format(Locale.getDefault(), totalFormat, itemData.getTotal());
            Spannable spB = new SpannableString(bananas);
            spB.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.color_FF9F03)), 0, itemData.getTotal().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ((Holder) holder).messageText.setText(spB);
            ((Holder) holder).popularBadge.setVisibility("0".equals(itemData.getIs_popular()) ? View.GONE : View.VISIBLE);

            // 复用的视图上仍挂着上一项的监听，先移除以免误触发关注请求
            ((Holder) holder).focusBox.setOnCheckedChangeListener(null);
            ((Holder) holder).focusBox.setChecked("1".equals(itemData.getIs_focus()));

            // Concatenating with an empty string compares the text form of the id with the
            // signed-in user's id, whatever type getUser_id returns.
            if (("" + itemData.getUser_id()).equals(App.getCommonData().getUser().getUserId())) {
                // 自己不能关注自己及取消关注
                ((Holder) holder).focusBox.setVisibility(View.GONE);
            } else {
                ((Holder) holder).focusBox.setVisibility(View.VISIBLE);
            }

            ((Holder) holder).focusBox.setText("1".equals(itemData.getIs_focus()) ? R.string.focused : R.string.focus);

            // Position 0 keeps what the head layout shows. From position 3 on, the rank is
            // position plus one, so position 3 shows 4, and the transparent resources clear
            // second- or third-place artwork left on a recycled row.
            switch (position) {//头部特殊处理
                case 0:
                    break;
                case 1://第二名特殊处理
                    ((Holder) holder).rankText.setText("");
                    ((Holder) holder).rankText.setBackgroundResource(R.drawable.top_two_number);
                    ((Holder) holder).coverImage.setImageResource(R.drawable.top_two_king);
                    break;
                case 2://第三名特殊处理
                    ((Holder) holder).rankText.setText("");
                    ((Holder) holder).rankText.setBackgroundResource(R.drawable.top_three_number);
                    ((Holder) holder).coverImage.setImageResource(R.drawable.top_three_king);
                    break;
                default://排名从第四名开始
                    ((Holder) holder).rankText.setText(String.valueOf(position + 1));
                    ((Holder) holder).rankText.setBackgroundResource(R.color.transparent1);
                    ((Holder) holder).coverImage.setImageResource(R.color.transparent1);
                    break;
            }

            //为布局设置事件
            bindListeners(holder, position, itemData);
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            // Network availability at bind time chooses between the empty-list image with the
            // no-data tip and the no-network image with its tip.
            if (NetworkUtils.isNetworkAvailable(activity)) {
                emptyViewHolder.notDataIcon.setImageResource(R.drawable.list_empty);
                emptyViewHolder.notDataTip.setText(activity.getString(R.string.no_data));
            } else {
                emptyViewHolder.notDataIcon.setImageResource(R.drawable.no_net_image);
                emptyViewHolder.notDataTip.setText(activity.getString(R.string.no_net));
            }
        }
    }

    /**
     * 为列表中的控件添加监听
     */
    private void bindListeners(RecyclerView.ViewHolder holder, int position, TopBean itemData) {
        ((Holder) holder).focusBox.setOnCheckedChangeListener((buttonView, isChecked) -> onFocusChanged(holder, itemData, buttonView, isChecked));
        // The checked listener is attached only after onBindViewHolder has restored the stored
        // follow state, so that restore never sends a request; the click listener keeps the
        // position captured at bind time.
        if (itemListener != null) {
            holder.itemView.setOnClickListener(v -> onItemClick(position, v));
        }
    }

    /**
     * 关注或取消关注列表中某个用户
     */
    void onFocusChanged(RecyclerView.ViewHolder holder, TopBean itemData, CompoundButton buttonView, boolean isChecked) {
        ((Holder) holder).focusBox.setText(isChecked ? R.string.focused : R.string.focus);
        // The label switches at once without waiting for a response; checked sends a follow
        // request and unchecked an unfollow, both for the item's user id as text and both
        // reporting to the shared callback.
        if (isChecked) {
            new NetworkBizImpl(activity).focusUser(itemData.getUser_id() + "", callback);
        } else {
            new NetworkBizImpl(activity).cancelFocusUser(itemData.getUser_id() + "", callback);
        }
    }

    /**
     * 列表点击事件监听
     */
    void onItemClick(int position, View v) {
        // Reports the bind-time position; only reachable when itemListener was non-null when the
        // row was bound.
        itemListener.onIntResult(position);
    }

    @Override
    public int getItemCount() {
        // An empty list still gives one row so the placeholder can be shown.
        return items.size() > 0 ? items.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list gives type 0 for its single row; otherwise position 0 is type 2 and every
        // other position type 1.
        return items.size() == 0 ? 0 : position == 0 ? 2 : 1;
    }

    /**
     * 列表中的项
     */
    public class Holder extends RecyclerView.ViewHolder {
        private TextView rankText;
        private TextView nicknameText;
        private TextView messageText;
        private TextView ageText;
        private TextView popularBadge;
        private ImageView avatarImage;
        private ImageView coverImage;
        private CheckBox focusBox;

        /**
         * Looks up each view once per inflated row, so binding only sets values on these
         * references.
         */
        public Holder(View view) {
            super(view);
            avatarImage = (ImageView) view.findViewById(R.id.imv_head);
            coverImage = (ImageView) view.findViewById(R.id.imv_cover);
            nicknameText = (TextView) view.findViewById(R.id.tv_nickname);
            ageText = (TextView) view.findViewById(R.id.tv_age);
            popularBadge = (TextView) view.findViewById(R.id.imv_liao);
            messageText = (TextView) view.findViewById(R.id.tv_message);
            rankText = (TextView) view.findViewById(R.id.tv_top);
            focusBox = (CheckBox) view.findViewById(R.id.cb_focus);
        }
    }


}
