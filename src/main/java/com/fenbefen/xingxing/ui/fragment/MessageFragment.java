/*
 * Fills a LinearLayout with one inflated message row per entry instead of using a RecyclerView.
 * There are two rows when the user's gayOvertime flag is "1", with the first row opening
 * GayListActivity and the second the system messages; otherwise a single system row is shown.
 * Message data is a MessageEvent read from the JSON stored in SpUtils under "messageEvent", loaded
 * when the view is created and whenever the page becomes visible, or replaced directly by a
 * MessageEvent posted on EventBus. Each load rebuilds every row from scratch.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseFragment;
import com.fenbefen.xingxing.event.MessageEvent;
import com.fenbefen.xingxing.mode.SysMessage;
import com.fenbefen.xingxing.ui.activity.GayListActivity;
import com.fenbefen.xingxing.ui.activity.InteractiveMsgActivity;
import com.fenbefen.xingxing.ui.activity.SysMessageActivity;
import com.fenbefen.xingxing.ui.widget.RoundAngleImageView;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息 fragment
 */
@Deprecated
public class MessageFragment extends BaseFragment implements View.OnClickListener {

    private LinearLayout msgContainer;
    private MessageEvent messageEvent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.message_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        msgContainer = (LinearLayout) view.findViewById(R.id.ll_layout);
        view.findViewById(R.id.imv_friend).setOnClickListener(this);
        // Registered after the view exists and unregistered in onDestroyView, so onMessageEvent
        // only touches live views.
        EventBus.getDefault().register(this);
        String json = (String) SpUtils.get("messageEvent", "");
        Gson gson = new Gson();
        messageEvent = gson.fromJson(json, MessageEvent.class);
        refreshMessageList();
    }


    private void refreshMessageList() {
        // Rows are rebuilt from scratch on every refresh, so repeated events never duplicate them.
        msgContainer.removeAllViews();
        // Must be read before the loop, because getItemCount depends on it.
        gayOvertime = "1".equals(App.getCommonData().getUser().getGayOvertime());
        for (int i = 0; i < getItemCount(); i++) {
            // A failure while inflating or binding one row is logged and skipped so the remaining
            // rows are still built.
            try {
                View item = LayoutInflater.from(getContext()).inflate(R.layout.msg_adapter, msgContainer, false);
                msgContainer.addView(item);
                bindMessageItem(i, item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean gayOvertime;

    /**
     * Binds row labels, icon and click target, then unread marker, preview text and time from
     * messageEvent, which is null when no usable data is stored.
     */
    private void bindMessageItem(int position, View item) {
        RoundAngleImageView imvHead = (RoundAngleImageView) item.findViewById(R.id.imv_head);
        TextView tvNumber = (TextView) item.findViewById(R.id.tv_number);
        TextView tvName = (TextView) item.findViewById(R.id.tv_name);
        TextView tvMsg = (TextView) item.findViewById(R.id.sys_tv_msg);
        TextView tvTime = (TextView) item.findViewById(R.id.sys_tv_time);

        // Only row 0 with the flag set is the special entry; every other row is labelled and
        // iconed as the system row.
        tvName.setText((position == 0 && gayOvertime) ? R.string.xingxing_gay : R.string.xingxing_sys);
        tvMsg.setText(position == 0 && gayOvertime ? getString(R.string.gay_hint) : "");

        if (gayOvertime) {
            Glide.with(this).load(position == 0 ? R.drawable.gay_news : R.drawable.sys_news).into(imvHead);
        } else {
            Glide.with(this).load(R.drawable.sys_news).into(imvHead);
        }

        item.setOnClickListener(v -> onItemClick(position, v));

        if (messageEvent == null) {
            tvNumber.setVisibility(View.GONE);
            tvMsg.setText(R.string.No_news);
            tvTime.setVisibility(View.GONE);
        } else {
            // The system row is position 0 without the flag and position 1 with it; only that row
            // shows the unread marker and preview.
            if (!gayOvertime || position == 1) {
                tvNumber.setVisibility(messageEvent.isHasSys() ? View.VISIBLE : View.GONE);
                if (messageEvent.getMsgSys() != null && messageEvent.getMsgSys().size() != 0) {
                    // The preview text comes from the last element of msgSys, while the time shown
                    // below comes from the first element.
                    tvMsg.setText(((SysMessage) messageEvent.getMsgSys().get(messageEvent.getMsgSys().size() - 1)).getContent());
                    tvTime.setVisibility(View.VISIBLE);
                    tvTime.setText(((SysMessage) messageEvent.getMsgSys().get(0)).getMsgTime());
                }
            }
        }
    }


    void onItemClick(int position, View v) {
        // Same row mapping as in bindMessageItem: row 0 opens GayListActivity only while the flag
        // is set.
        if (gayOvertime && position == 0) {
            AppUtils.trackEvent(getContext(), getString(R.string.Message_Gay_Click));
            getContext().startActivity(new Intent(getContext(), GayListActivity.class));
        } else {
            AppUtils.trackEvent(getContext(), getString(R.string.Message_notice_Click));
            getContext().startActivity(new Intent(getContext(), SysMessageActivity.class));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Replaces the stored data with the event's contents directly, without reading SpUtils.
        messageEvent = event;
        refreshMessageList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // msgContainer is null until onViewCreated runs, so visibility changes before that do
        // nothing.
        if (isVisibleToUser && msgContainer != null) {
            String json = (String) SpUtils.get("messageEvent", "");
            Gson gson = new Gson();
            messageEvent = gson.fromJson(json, MessageEvent.class);
            refreshMessageList();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the friend icon is registered with this listener.
            case R.id.imv_friend:
                Intent intent = new Intent(getContext(), InteractiveMsgActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Public so refreshMessageList's loop and any caller see the same row count; it depends on
     * gayOvertime as last set by refreshMessageList.
     */
    public int getItemCount() {
        return gayOvertime ? 2 : 1;
    }
}
