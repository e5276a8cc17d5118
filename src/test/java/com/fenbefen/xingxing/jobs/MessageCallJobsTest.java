package com.fenbefen.xingxing.jobs;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenbefen.xingxing.AppDriver;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.Session;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.mode.AVData;
import com.fenbefen.xingxing.mode.AddTimeData;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.fenbefen.xingxing.mode.User;
import com.fenbefen.xingxing.ui.activity.AccountActivity;
import com.fenbefen.xingxing.ui.activity.CallHintActivity;
import com.fenbefen.xingxing.ui.activity.CalleeAVChatActivity;
import com.fenbefen.xingxing.ui.activity.CallerAVChatActivity;
import com.fenbefen.xingxing.ui.activity.DetailsActivity;
import com.fenbefen.xingxing.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.fenbefen.xingxing.ui.activity.GayListActivity;
import com.fenbefen.xingxing.ui.activity.InteractiveMsgActivity;
import com.fenbefen.xingxing.ui.activity.PostingDetailActivity;
import com.fenbefen.xingxing.ui.activity.SysMessageActivity;
import com.fenbefen.xingxing.utils.SpUtils;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimHub;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import uikit.session.activity.P2PMessageActivity;

import static com.fenbefen.xingxing.Screens.find;
import static com.fenbefen.xingxing.Screens.pickInSheet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the start: the message tab, private chat, the interaction messages and the
 * paid one-to-one call. The app is logged in as one user; the other side acts through NimHub.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCallJobsTest {

    @After
    public void forgetIm() {
        NimHub.reset();
    }

    /** Registers a user through the sign-up calls and returns it as the server sees it. */
    private static User register(String phone, String nick) throws Exception {
        Session.newUser(phone, nick);
        AtomicReference<NetworkResult> index = new AtomicReference<>();
        new NetworkBizImpl(RuntimeEnvironment.getApplication()).getUserIndexRefresh(Session.into(index));
        // As the user's own app holds it after its sign-up.
        App.setCommonData(Session.await(index).getData());
        return App.getCommonData().getUser();
    }

    /** The peer's own app: logs in to IM as the user (the app keeps acting as itself after). */
    private static void peerSays(User peer, User to, String text) {
        String app = NimHub.account();
        NimHub.actAs(peer.getWyUser());
        NIMClient.getService(AuthService.class).login(new LoginInfo(peer.getWyUser(), peer.getWyPwd()));
        NIMClient.getService(UserService.class).updateUserInfo(
                Collections.<UserInfoFieldEnum, Object>singletonMap(UserInfoFieldEnum.Name, peer.getNickName()));
        if (text != null) {
            NIMClient.getService(MsgService.class).sendMessage(
                    MessageBuilder.createTextMessage(to.getWyUser(), SessionTypeEnum.P2P, text), false);
        }
        NimHub.actAs(app);
    }

    private static Activity openMessageTab(Activity main) throws Exception {
        ((RadioGroup) main.findViewById(R.id.rg_main_tab)).getChildAt(2).performClick();
        return AppDriver.run(1000);
    }

    private static List<String> rows(RecyclerView list) {
        List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) list.getChildAt(i);
            texts.add(((TextView) row.getChildAt(0)).getText() + " | " + ((TextView) row.getChildAt(1)).getText());
        }
        return texts;
    }

    @Test
    public void messageTabShowsSystemMessagesAndRecentChats() throws Exception {
        User amy = register("13900003501", "Amy");
        User bob = register("13900003502", "Bob");
        // Bob follows Amy (his own session): the server keeps a system message for her.
        AtomicReference<NetworkResult> followed = new AtomicReference<>();
        new NetworkBizImpl(RuntimeEnvironment.getApplication()).focusUser(amy.getUserId(), Session.into(followed));
        Session.await(followed);

        Activity main = Session.loginBySms("13900003501");
        peerSays(bob, amy, "hello Amy");
        // The heartbeat brings the unread system message; Bob's chat is the recent contact.
        main = openMessageTab(AppDriver.run(2000));
        assertEquals("Bob 关注了你", ((TextView) main.findViewById(R.id.tv_sys_content)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_sys_number).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_message_gay).getVisibility());
        RecyclerView recent = findRecycler(main.findViewById(R.id.ll_message_layout));
        assertEquals(1, recent.getChildCount());
        assertTrue(rows(recent).get(0), rows(recent).get(0).startsWith("Bob  (1)"));
        assertTrue(rows(recent).get(0), rows(recent).get(0).endsWith("| hello Amy"));

        recent.getChildAt(0).performClick();
        Activity chat = AppDriver.run(1000);
        assertEquals(P2PMessageActivity.class, chat.getClass());
        assertTrue(AppDriver.visibleTexts(chat).stream().anyMatch(t -> t.endsWith("\nhello Amy")));
        chat.finish();
        AppDriver.run(300);
        AppDriver.closeFinished();
        assertTrue(rows(recent).get(0), rows(recent).get(0).startsWith("Bob  "));
        assertTrue(rows(recent).get(0), !rows(recent).get(0).contains("(1)"));

        // The system list shows the message; reading it clears the unread flag on the tab.
        main.findViewById(R.id.ll_message_sys).performClick();
        Activity sys = AppDriver.run(1500);
        assertEquals(SysMessageActivity.class, sys.getClass());
        assertTrue(AppDriver.visibleTexts(sys).toString(), AppDriver.visibleTexts(sys).contains("Bob 关注了你"));
        assertEquals(View.GONE, main.findViewById(R.id.tv_sys_number).getVisibility());
    }

    @Test
    public void sameSexRowShowsOnlyWithItsPrivilegeAndOpensTheList() throws Exception {
        register("13900003511", "Gus");
        Activity main = openMessageTab(Session.loginBySms("13900003511"));
        assertEquals(View.GONE, main.findViewById(R.id.ll_message_gay).getVisibility());

        // The privilege is bought from the mine tab (after a paid recharge).
        ((RadioGroup) main.findViewById(R.id.rg_main_tab)).getChildAt(3).performClick();
        AppDriver.run(500);
        main.findViewById(R.id.gray_view_llt).performClick();
        Activity gay = AppDriver.run(1500);
        gay.findViewById(R.id.open_gray).performClick();
        AppDriver.run(200);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity account = AppDriver.run(1500);
        payByWechat(account, 1);
        account.onBackPressed();
        AppDriver.run(500);
        gay.findViewById(R.id.open_gray).performClick();
        AppDriver.run(200);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.run(1500);
        gay.finish();
        AppDriver.run(300);
        AppDriver.closeFinished();

        openMessageTab(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_message_gay).getVisibility());
        main.findViewById(R.id.ll_message_gay).performClick();
        assertEquals(GayListActivity.class, AppDriver.run(1500).getClass());
    }

    @Test
    public void privateChatSendsAndReceivesAndItsMenuFollowsReportsBlocks() throws Exception {
        User amy = register("13900003601", "Amy");
        User bob = register("13900003602", "Bob");
        Activity main = Session.loginBySms("13900003601");
        peerSays(bob, amy, "hi, it is Bob");
        main = openMessageTab(AppDriver.run(1000));
        findRecycler(main.findViewById(R.id.ll_message_layout)).getChildAt(0).performClick();
        Activity chat = AppDriver.run(1000);
        assertEquals("Bob", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());

        // Amy answers; Bob's side holds it, and his reply shows in her open chat.
        EditText input = find(chat.getWindow().getDecorView(), EditText.class);
        input.setText("hello Bob");
        find(chat.getWindow().getDecorView(), Button.class).performClick();
        AppDriver.run(300);
        NimHub.actAs(bob.getWyUser());
        AtomicReference<List<IMMessage>> bobSees = new AtomicReference<>();
        NIMClient.getService(MsgService.class).queryMessageListEx(
                MessageBuilder.createEmptyMessage(amy.getWyUser(), SessionTypeEnum.P2P, 0), QueryDirectionEnum.QUERY_OLD, 10, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        bobSees.set(result);
                    }
                });
        NIMClient.getService(MsgService.class).sendMessage(
                MessageBuilder.createTextMessage(amy.getWyUser(), SessionTypeEnum.P2P, "how are you?"), false);
        NimHub.actAs(amy.getWyUser());
        AppDriver.run(500);
        assertEquals("hello Bob", bobSees.get().get(bobSees.get().size() - 1).getContent());
        assertTrue(AppDriver.visibleTexts(chat).stream().anyMatch(t -> t.endsWith("\nhow are you?")));

        // The menu: follow, report, block.
        chat.findViewById(R.id.iv_report).performClick();
        pickInSheet("关注");
        assertEquals("已关注", toast());
        chat.findViewById(R.id.iv_report).performClick();
        pickInSheet("举报");
        pickInSheet("骚扰广告");
        assertEquals("举报成功", toast());
        chat.findViewById(R.id.iv_report).performClick();
        pickInSheet("拉黑");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("拉黑成功", toast());
        AppDriver.run(2100);
        assertTrue(chat.isFinishing());
    }

    @Test
    public void interactionNoticeIsStoredListedMarkedReadAndOpened() throws Exception {
        User amy = register("13900003701", "Amy");
        JsonObject topic = postAs((String) SpUtils.get("cookie", ""), "/api/v4/topic/publish", "label_id=1&title=My+day&content="
                + java.net.URLEncoder.encode("[{\"source_type\":\"text\",\"content\":\"sunny\"}]", "UTF-8"));
        String topicId = topic.getAsJsonObject("data").get("topic_id").getAsString();
        User bob = register("13900003702", "Bob");
        String bobCookie = (String) SpUtils.get("cookie", "");
        Activity main = openMessageTab(Session.loginBySms("13900003701"));
        TextView row = main.findViewById(R.id.tv_interaction_content);
        assertEquals(main.getString(R.string.No_New_Message), row.getText().toString());

        // Bob, on his own phone, replies to Amy: the server tells her through IM.
        postAs(bobCookie, "/api/v4/comment/add", "topic_id=" + topicId + "&to_user=" + amy.getUserId() + "&content=nice&type=1");
        AppDriver.run(1000);
        assertEquals("Bob回复你：nice", row.getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_interaction_number).getVisibility());

        main.findViewById(R.id.ll_message_interaction).performClick();
        Activity list = AppDriver.run(1000);
        assertEquals(InteractiveMsgActivity.class, list.getClass());
        View first = ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(0);
        assertEquals("Bob", ((TextView) first.findViewById(R.id.interactive_msg_common_item_nickname)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.interactive_msg_common_item_content)).getText().toString().endsWith("nice"));
        assertFalse(((TextView) first.findViewById(R.id.interactive_msg_common_item_time)).getText().toString().endsWith("null"));
        first.findViewById(R.id.interactive_msg_common_item_main).performClick();
        Activity opened = AppDriver.run(1500);
        assertEquals(PostingDetailActivity.class, opened.getClass());
        // The thread opens on the topic's posting, under its label.
        assertEquals(1, ((ViewPager) opened.findViewById(R.id.vp_posting)).getAdapter().getCount());
        String label = ((TextView) opened.findViewById(R.id.tv_title)).getText().toString();
        assertFalse(label, label.isEmpty() || label.equals("null"));
        opened.finish();
        list.finish();
        AppDriver.run(300);
        AppDriver.closeFinished();
        AppDriver.run(300);
        assertEquals(View.GONE, main.findViewById(R.id.tv_interaction_number).getVisibility());
    }

    /** A request of another user's own app: a signed form POST with that user's session cookie. */
    private static JsonObject postAs(String cookie, String path, String form) throws Exception {
        byte[] body = (form + "&sign_ts=" + System.currentTimeMillis() / 1000).getBytes(StandardCharsets.UTF_8);
        StringBuilder sign = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(body)) {
            sign.append(String.format("%02x", b & 0xff));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(Session.backend().getBaseUrl() + path.substring(1)).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        http.setRequestProperty("Cookie", cookie);
        http.setRequestProperty("sign", sign.toString());
        http.getOutputStream().write(body);
        assertEquals(200, http.getResponseCode());
        try (java.io.Reader in = new java.io.InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    @Test
    public void paidCallGoesThroughItsGatesThenConnectsBothWays() throws Exception {
        User amy = register("13900003801", "Amy");
        User bob = register("13900003802", "Bob");
        Activity main = Session.loginBySms("13900003801");
        peerSays(bob, amy, null);
        final AtomicReference<AVChatData> ringing = new AtomicReference<>();
        NimHub.actAs(bob.getWyUser());
        AVChatManager.getInstance().observeIncomingCall(ringing::set, true);
        NimHub.actAs(amy.getWyUser());

        DetailsActivity.start(main, bob.getUserId());
        Activity details = AppDriver.run(1500);
        // An empty line is refused on the spot.
        askForCall(details, "");
        assertEquals(details.getString(R.string.Enter_what_you_want_to_talk_about), ShadowToast.getTextOfLatestToast());
        // Gold gate: without bananas the recharge screen opens; recharging lifts it.
        askForCall(details, "let us talk");
        Activity account = AppDriver.run(1000);
        assertEquals(AccountActivity.class, account.getClass());
        payByWechat(account, 1);
        account.onBackPressed();
        assertEquals(details, AppDriver.run(500));

        // The outgoing screen rings for 3 s, then the call reaches Bob with Amy's details.
        askForCall(details, "let us talk");
        Activity hint = AppDriver.run(1000);
        assertEquals(CallHintActivity.class, hint.getClass());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, ringing.get());
        AppDriver.run(2500);
        AVData offer = new Gson().fromJson(ringing.get().getExtra(), AVData.class);
        assertEquals(amy.getUserId(), offer.getUser_id());
        assertEquals("let us talk", offer.getAlertShowText());

        // Bob answers: the call screen reports the start, the first minute is paid at once and
        // Amy's new balance is synced to Bob.
        final List<String> bobGot = new java.util.ArrayList<>();
        final List<Byte> bobCommands = new java.util.ArrayList<>();
        NimHub.actAs(bob.getWyUser());
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(n -> bobGot.add(n.getApnsText()), true);
        AVChatManager.getInstance().observeControlNotification(c -> bobCommands.add(c.getControlCommand()), true);
        AVChatManager.getInstance().accept2(ringing.get().getChatId(), null);
        NimHub.actAs(amy.getWyUser());
        Activity caller = AppDriver.run(3000);
        assertEquals(CallerAVChatActivity.class, caller.getClass());
        // One minute at Bob's 10 a minute: the start report bills nothing of its own.
        int afterMinute = Integer.parseInt(App.getCommonData().getUser().getGold());
        assertEquals(290, afterMinute);
        assertTrue(AppDriver.visibleTexts(caller).contains(caller.getString(R.string.balance, String.valueOf(afterMinute))));
        AddTimeData sync = new Gson().fromJson(bobGot.get(bobGot.size() - 1), AddTimeData.class);
        assertEquals("7", sync.getCusType());
        assertEquals(String.valueOf(afterMinute), sync.getShowGold());

        // Audio to video: Bob is asked and agrees; the switch button goes.
        caller.findViewById(R.id.imb_switch).performClick();
        AppDriver.run(300);
        assertEquals(Byte.valueOf((byte) 5), bobCommands.get(bobCommands.size() - 1));
        NimHub.actAs(bob.getWyUser());
        AVChatManager.getInstance().sendControlCommand(ringing.get().getChatId(), (byte) 6, null);
        NimHub.actAs(amy.getWyUser());
        AppDriver.run(300);
        assertEquals(View.GONE, caller.findViewById(R.id.imb_switch).getVisibility());

        // A tip from the picker is paid and the balance shown drops.
        caller.findViewById(R.id.caller_video_send_red_btn).performClick();
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tip.getContentView().findViewById(R.id.tv_tip_popup_publish).performClick();
        AppDriver.run(1500);
        int afterTip = Integer.parseInt(App.getCommonData().getUser().getGold());
        assertTrue(afterTip < afterMinute);
        assertTrue(AppDriver.visibleTexts(caller).contains(caller.getString(R.string.balance, String.valueOf(afterTip))));

        // Hang-up ends the call (its end is reported when the screen goes) and Bob hears it.
        final AtomicReference<Object> bobHeard = new AtomicReference<>();
        NimHub.actAs(bob.getWyUser());
        AVChatManager.getInstance().observeHangUpNotification(bobHeard::set, true);
        NimHub.actAs(amy.getWyUser());
        caller.findViewById(R.id.caller_video_hangup).performClick();
        AppDriver.run(500);
        AppDriver.closeFinished();
        assertEquals(details, AppDriver.run(1000));
        assertTrue(bobHeard.get() != null);

        // Bob calls back: App's observer opens the incoming screen; Amy answers.
        NimHub.actAs(bob.getWyUser());
        AVChatManager.getInstance().call2(amy.getWyUser(), AVChatType.AUDIO, offerFrom(bob, amy), null);
        NimHub.actAs(amy.getWyUser());
        Activity incoming = AppDriver.run(1000);
        assertEquals(CallHintActivity.class, incoming.getClass());
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_audio_answer).performClick();
        Activity callee = AppDriver.run(3000);
        AppDriver.closeFinished();
        assertEquals(CalleeAVChatActivity.class, callee.getClass());
        assertTrue(AppDriver.visibleTexts(callee).contains("Bob"));
        // Bob's balance reaches Amy's screen through a custom notification.
        String remind = callee.getString(R.string.Remind_each_other);
        assertTrue(AppDriver.visibleTexts(callee).stream().anyMatch(t -> t.startsWith(remind)));
        NimHub.actAs(bob.getWyUser());
        CustomNotification gold = new CustomNotification();
        gold.setSessionId(amy.getWyUser());
        gold.setSessionType(SessionTypeEnum.P2P);
        AddTimeData bobGold = new AddTimeData();
        bobGold.setCusType("7");
        bobGold.setShowGold("500");
        gold.setApnsText(new Gson().toJson(bobGold));
        NIMClient.getService(MsgService.class).sendCustomNotification(gold);
        NimHub.actAs(amy.getWyUser());
        // The low-balance countdown stops: its ticks no longer cover the balance.
        AppDriver.run(2000);
        assertTrue(AppDriver.visibleTexts(callee).contains(callee.getString(R.string.Otherparty, "500")));
        NimHub.actAs(bob.getWyUser());
        AVChatManager.getInstance().hangUp2(App.getSingleCallId(), null);
        NimHub.actAs(amy.getWyUser());
        AppDriver.run(1000);
        assertTrue(callee.isFinishing());
        // An answered call is no missed call.
        NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(null, shadowOf(notices).getNotification(112));

        // A call nobody answers hangs itself up after 50 s.
        AppDriver.closeFinished();
        askForCall(details, "still there?");
        Activity unanswered = AppDriver.run(1000);
        assertEquals(CallHintActivity.class, unanswered.getClass());
        AppDriver.run(44000);
        assertTrue(!unanswered.isFinishing());
        AppDriver.run(6000);
        assertTrue(unanswered.isFinishing());
    }

    @Test
    public void callHungUpBeforeAnswerLeavesAMissedCallNotice() throws Exception {
        User amy = register("13900003811", "Amy");
        User bob = register("13900003812", "Bob");
        Session.loginBySms("13900003811");
        peerSays(bob, amy, null);
        NimHub.actAs(bob.getWyUser());
        AVChatManager.getInstance().call2(amy.getWyUser(), AVChatType.VIDEO, offerFrom(bob, amy), null);
        NimHub.actAs(amy.getWyUser());
        Activity incoming = AppDriver.run(1000);
        assertEquals(CallHintActivity.class, incoming.getClass());

        NimHub.actAs(bob.getWyUser());
        AVChatManager.getInstance().hangUp2(App.getSingleCallId(), null);
        NimHub.actAs(amy.getWyUser());
        AppDriver.run(1000);
        assertTrue(incoming.isFinishing());
        NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification missed = shadowOf(notices).getNotification(112);
        assertEquals(incoming.getString(R.string.avchat_no_pickup_call), shadowOf(missed).getContentTitle().toString());
        assertTrue(shadowOf(missed).getContentText().toString().startsWith("Bob"));
    }

    /** What Bob's app sends with a call (AVChatController.startCallWithInfo). */
    private static AVChatNotifyOption offerFrom(User bob, User amy) {
        AVData from = new AVData();
        from.setCaller(bob.getWyUser());
        from.setUser_id(bob.getUserId());
        from.setNick_name(bob.getNickName());
        from.setCallee(amy.getUserId());
        from.setMeetType("2");
        from.setaFocusB("0");
        from.setbFocusA("0");
        from.setPlay_type("2");
        from.setTip("20");
        from.setTotalBananaCount(bob.getGold());
        from.setLabelId("250");
        from.setAlertShowText("call me back");
        AVChatNotifyOption option = new AVChatNotifyOption();
        option.extendMessage = new Gson().toJson(from);
        return option;
    }

    /**
     * Buys the product at the position on the WeChat tab; the test marks the order paid (the
     * billing side) before WeChat's answer reaches the app, which then checks it with the backend.
     */
    private static void payByWechat(Activity account, int position) throws Exception {
        WXAPIFactory.confirmNextPayment();
        account.findViewById(R.id.tv_account_wx).performClick();
        AppDriver.run(300);
        ((RecyclerView) account.findViewById(R.id.rv_account_content)).getChildAt(position).performClick();
        Intent answer = null;
        for (int i = 0; i < 100 && answer == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (next != null && WXPayEntryActivity.class.getName().equals(next.getComponent().getClassName())) {
                answer = next;
            }
        }
        PayResp resp = new PayResp();
        resp.fromBundle(answer.getExtras());
        Session.backend().markPaid(resp.prepayId.substring("prepay".length()));
        AppDriver.run(2000);
    }

    /** On a user's page: "call TA", a line for the callee, and send. */
    private static void askForCall(Activity details, String line) throws Exception {
        details.findViewById(R.id.rl_call_ta).performClick();
        AppDriver.run(200);
        EditText text = details.findViewById(R.id.et);
        text.setText(line);
        // The host's part: the window reports the field being typed in as focused.
        shadowOf(details).setCurrentFocus(text);
        text.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    /** Runs the app until a new toast shows (at most 5 s) and returns its text. */
    private static String toast() throws Exception {
        int shown = ShadowToast.shownToastCount();
        for (int i = 0; i < 50 && ShadowToast.shownToastCount() == shown; i++) {
            AppDriver.run(100);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
