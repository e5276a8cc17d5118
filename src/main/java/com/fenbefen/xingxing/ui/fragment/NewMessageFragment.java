package com.fenbefen.xingxing.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.db.InteractiveMsgDao;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseFragment;
import com.fenbefen.xingxing.event.InteractMessageRead;
import com.fenbefen.xingxing.event.MessageEvent;
import com.fenbefen.xingxing.im.ImInitializer;
import com.fenbefen.xingxing.im.ReminderManager;
import com.fenbefen.xingxing.mode.SysMessage;
import com.fenbefen.xingxing.ui.activity.ContactsActivity;
import com.fenbefen.xingxing.ui.activity.GayListActivity;
import com.fenbefen.xingxing.ui.activity.InteractiveMsgActivity;
import com.fenbefen.xingxing.ui.activity.SysMessageActivity;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uikit.common.util.sys.TimeUtil;
import uikit.recent.RecentContactsCallback;
import uikit.recent.RecentContactsFragment;

/**
 * Message tab with system, interaction and optional gay entries above an embedded recent-contacts
 * list. The system row comes from a MessageEvent, either received on EventBus or stored as JSON
 * under "messageEvent".
 */
public class NewMessageFragment extends BaseFragment {
    //系统消息

    @BindView(R.id.ll_message_sys)
    LinearLayout llSys;
    //互动消息
    @BindView(R.id.ll_message_interaction)
    LinearLayout llInteraction;
    //gay消息
    @BindView(R.id.ll_message_gay)
    LinearLayout llGay;
    //系统消息提示
    @BindView(R.id.tv_sys_number)
    TextView tvSysNum;
    //互动消息提示
    @BindView(R.id.tv_interaction_number)
    TextView tvInteractionNum;
    //Gay提示
    @BindView(R.id.tv_gay_number)
    TextView tvGayNum;
    //系统提示
    @BindView(R.id.tv_sys_content)
    TextView tvSysContent;
    //互动显示
    @BindView(R.id.tv_interaction_content)
    TextView tvInteractionContent;
    //gay显示
    @BindView(R.id.tv_gay_content)
    TextView tvGayContent;
    //gay时间
    @BindView(R.id.tv_gay_time)
    TextView tvGayTime;
    @BindView(R.id.tv_sys_time)
    TextView tvSysTime;
    //互动时间
    @BindView(R.id.tv_interaction_time)
    TextView tvInteractionTime;

    private LinearLayout messageLayout;

    private RecentContactsFragment recentContactsFragment;
    /**
     * 为true时显示Gay消息入口
     */
    private boolean isGayOvertime;
    /**
     * 系统消息事件
     */
    private MessageEvent messageEvent;

    private FragmentActivity activity;
    /**
     * 查询本地互动消息
     */
    private InteractiveMsgDao messageHelper;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        return inflater.inflate(R.layout.new_message_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the calls below, because they all write to bound views.
        ButterKnife.bind(this, view);
        //用于展示im会话信息
        messageLayout = (LinearLayout) view.findViewById(R.id.ll_message_layout);
        messageHelper = new InteractiveMsgDao(getActivity());
        EventBus.getDefault().register(this);
        // An empty stored string makes Gson return null, and refreshMessageViews shows that as "no
        // message".
        String json = (String) SpUtils.get("messageEvent", "");
        Gson gson = new Gson();
        messageEvent = gson.fromJson(json, MessageEvent.class);
        refreshMessageViews();
        updateInteractionMessage();
        //进行最新会话的展示
        setupRecentContacts();


    }

    /**
     * buildNotifyTexts must return at least three entries: the text, the time in seconds as a
     * string, and a read flag. An empty text shows the placeholder. An empty time leaves the old
     * time text in place.
     */
    private void updateInteractionMessage() {
        String[] strList = messageHelper.buildNotifyTexts();

        String text = strList[0];
        String time = strList[1];
        String isRead = strList[2];
        if(!TextUtils.isEmpty(text)){
            tvInteractionContent.setText(text);
        }else {
            tvInteractionContent.setText(R.string.No_New_Message);
        }

        if(!TextUtils.isEmpty(time)) {
            // Seconds to milliseconds, e.g. "90" becomes 90000.
            long lTime = Long.parseLong(time) * 1000;

            tvInteractionTime.setText(TimeUtil.getTimeOutString(lTime, true));
        }

        // Only "0" shows the unread badge. Any other value hides it.
        if(isRead.equals("0")){
            tvInteractionNum.setVisibility(View.VISIBLE);
        }else{
            tvInteractionNum.setVisibility(View.GONE);
        }
    }

    /**
     * The gay entry is re-read from the current user on every refresh, and only "1" shows it. When
     * msgSys is null or empty, only the badge changes, and content and time keep their previous
     * text.
     */
    private void refreshMessageViews() {

        isGayOvertime = "1".equals(App.getInstance().getCurrentUser().getGayOvertime());

        if (isGayOvertime){
            llGay.setVisibility(View.VISIBLE);
            tvGayContent.setText(getString(R.string.gay_hint));
        }else {
            llGay.setVisibility(View.GONE);
            tvGayContent.setText("");
        }
        //没得到信息就更新系统消息
        if (messageEvent == null){
            tvSysNum.setVisibility(View.GONE);
            tvSysContent.setText(R.string.No_Message);
            tvSysTime.setVisibility(View.GONE);
        }else {
            //只要有了信息就更新系统消息
            tvSysNum.setVisibility(messageEvent.isHasSys() ? View.VISIBLE : View.GONE);
            if (messageEvent.getMsgSys() != null && messageEvent.getMsgSys().size() != 0) {
                // Content comes from the last item in msgSys, but the time below comes from the
                // first.
                if (!TextUtils.isEmpty(messageEvent.getMsgSys().get(messageEvent.getMsgSys().size() - 1).getContent())) {
                    tvSysContent.setText(messageEvent.getMsgSys().get(messageEvent.getMsgSys().size() - 1).getContent());
                } else {
                    tvSysContent.setText(R.string.No_Message);
                }
                tvSysTime.setVisibility(View.VISIBLE);
                tvSysTime.setText(messageEvent.getMsgSys().get(0).getMsgTime());
            }
        }
    }

    /**
     * Only the system and gay entries are tracked. Every id here must also appear in the switch.
     */
    @OnClick({R.id.ll_message_sys,R.id.ll_message_interaction,R.id.ll_message_gay,R.id.imv_friend})
    public void click(View v){
        switch (v.getId()) {
            case R.id.ll_message_sys:
                AppUtils.trackEvent(getContext(), getString(R.string.Message_notice_Click));
                getContext().startActivity(new Intent(getContext(), SysMessageActivity.class));
                break;
            case R.id.ll_message_interaction:
                Intent intent = new Intent(getActivity(), InteractiveMsgActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_message_gay:
                AppUtils.trackEvent(getContext(), getString(R.string.Message_Gay_Click));
                getContext().startActivity(new Intent(getContext(), GayListActivity.class));
                break;
            case R.id.imv_friend:
                Intent friendIntent = new Intent(getContext(), ContactsActivity.class);
                startActivity(friendIntent);
                break;
        }
    }

    /**
     * Runs on the main thread because it writes to views. An event flagged notifyInteractiveMsg
     * refreshes only the interaction row and does not replace the stored system event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.notifyInteractiveMsg) {
            updateInteractionMessage();
        } else {
            messageEvent = event;
            refreshMessageViews();
        }
    }

    /**
     * A read event only hides the badge. An unread one changes nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInteractReadEvent(InteractMessageRead event) {
        if (event.isRead()) {
            tvInteractionNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtils.log("-----","-----isVisibleToUser="+isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        //可见时读取最新保存的消息，更新小红点
        if (isVisibleToUser) {
            String json = (String) SpUtils.get("messageEvent", "");
            Gson gson = new Gson();
            // Replaces any event held in memory with the stored one.
            messageEvent = gson.fromJson(json, MessageEvent.class);

            refreshMessageViews();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        //暂停之后不再进行会话消息更新
        if (recentContactsFragment!=null){
            recentContactsFragment.close();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isHidden already reflects the new state after super. Becoming visible again does nothing
        // here.
        if (this.isHidden() && recentContactsFragment!=null){
            recentContactsFragment.close();
        }
    }
    /**
     * 最新会话信息
     */
    private void setupRecentContacts() {
        // A new child fragment is made each time the view is created. It goes through the child
        // manager, so its lifecycle follows this fragment.
        recentContactsFragment = new RecentContactsFragment();
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.ll_message_layout, recentContactsFragment)
                .show(recentContactsFragment).commit();
        recentContactsFragment.setCallback(new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {

            }

            @Override
            public void onUnreadCountChange(int unreadCount) {

                // Forwards the total unread count for badges shown elsewhere.
                ReminderManager.getInstance().setUnreadNum(unreadCount);
            }

            @Override
            public void onItemClick(RecentContact recent) {
                // Session types other than P2P and Team are ignored.
                switch (recent.getSessionType()) {
                    //点击的是p2p
                    case P2P:
                        ImInitializer.startP2PSession(getActivity(), recent.getContactId());
                        break;
                    //点击的是team
                    case Team:
                        ImInitializer.startTeamSession(getActivity(), recent.getContactId());
                        break;
                    default:
                        break;
                }

            }

            @Override
            public String getDigestOfAttachment(RecentContact recentContact, MsgAttachment attachment) {
                return null;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                // The uuid query blocks the calling thread. The digest is the remote extension's
                // "content" value, or null when no message is found or the extension is empty. A
                // non-String value throws ClassCastException.
                String msgId = recent.getRecentMessageId();
                List<String> uuids = new ArrayList<>(1);
                uuids.add(msgId);
                List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                if (msgs != null && !msgs.isEmpty()) {
                    IMMessage msg = msgs.get(0);
                    Map<String, Object> content = msg.getRemoteExtension();
                    if (content != null && !content.isEmpty()) {
                        return (String) content.get("content");
                    }
                }
                return null;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
