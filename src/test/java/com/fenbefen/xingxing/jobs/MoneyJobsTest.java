package com.fenbefen.xingxing.jobs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenbefen.xingxing.AppDriver;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.Session;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.User;
import com.fenbefen.xingxing.ui.activity.AccountActivity;
import com.fenbefen.xingxing.ui.activity.GayPrivilegeActivity;
import com.fenbefen.xingxing.ui.activity.IncomeAndOutActivity;
import com.fenbefen.xingxing.ui.activity.InvitationCodeExchangeActivity;
import com.fenbefen.xingxing.ui.activity.InvitationFriendActivity;
import com.fenbefen.xingxing.ui.activity.MainActivity;
import com.fenbefen.xingxing.ui.activity.ProfitActivity;
import com.fenbefen.xingxing.ui.activity.SharedWXActivity;
import com.fenbefen.xingxing.ui.activity.VipActivity;
import com.fenbefen.xingxing.ui.activity.WithdrawalActivity;
import com.fenbefen.xingxing.ui.activity.ZhiFuBoBindActivity;
import com.fenbefen.xingxing.ui.widget.SwitchView;
import com.fenbefen.xingxing.wxapi.WXPayEntryActivity;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the launcher through the Mine tab: recharge (Alipay and WeChat Pay, unpaid until
 * the test marks an order paid), VIP, the same-sex privilege, the "撩我" switch, earnings and
 * withdrawal, and the invitation screens, which nothing in the app opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

    @Test
    public void rechargeStaysUnpaidUntilTheOrderIsPaidThenShowsInTheBill() throws Exception {
        Activity main = mineTab(Session.newUser("13900003901", "Payer"));
        assertEquals("0香蕉", text(main, R.id.me_wallet_text));
        main.findViewById(R.id.item_wallet).performClick();
        Activity account = AppDriver.run(1500);
        assertEquals(AccountActivity.class, account.getClass());
        List<String> shown = AppDriver.visibleTexts(account);
        assertTrue(shown.toString(), shown.contains("60") && shown.contains("￥6") && shown.contains("￥30"));

        // Alipay, the first tab: the served SDK cannot reach Alipay here and answers 4000, which
        // the app reports as a failed payment without asking the backend.
        String failed = "✗ " + account.getString(R.string.Payment_failure);
        products(account).getChildAt(0).performClick();
        assertTrue(until(() -> bubble().contains(failed), 60000));

        // WeChat Pay: the user leaves WeChat without paying, and the app says so.
        account.findViewById(R.id.tv_account_wx).performClick();
        AppDriver.run(300);
        Dialog before = ShadowDialog.getLatestDialog();
        products(account).getChildAt(0).performClick();
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != before && bubble().contains("✗ 已经取消支付"), 5000));
        assertEquals("0", text(account, R.id.tv_account_count_gold));

        // WeChat confirms, but the backend's pay check says the order is unpaid.
        WXAPIFactory.confirmNextPayment();
        Dialog cancelled = ShadowDialog.getLatestDialog();
        products(account).getChildAt(0).performClick();
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != cancelled && bubble().contains(failed), 5000));
        assertEquals("0", text(account, R.id.tv_account_count_gold));

        // Paid: the same check now credits the bananas.
        payByWechat(account, 1);
        assertEquals("300", text(account, R.id.tv_account_count_gold));
        account.findViewById(R.id.base_toolbar_text_right).performClick();
        Activity bill = AppDriver.run(1500);
        assertEquals(IncomeAndOutActivity.class, bill.getClass());
        assertTrue(AppDriver.visibleTexts(bill).toString(), AppDriver.visibleTexts(bill).contains("充值"));
    }

    @Test
    public void vipIsRefusedToRechargeThenBoughtWithBananas() throws Exception {
        Activity main = mineTab(Session.newUser("13900004001", "Vip"));
        main.findViewById(R.id.item_vip).performClick();
        Activity vip = AppDriver.run(1500);
        assertEquals(VipActivity.class, vip.getClass());
        RecyclerView list = vip.findViewById(R.id.rv_vip_buy_power);
        list.getChildAt(0).performClick();
        Activity account = AppDriver.run(1500);
        assertEquals(AccountActivity.class, account.getClass());

        payByWechat(account, 1);
        account.onBackPressed();
        assertEquals(vip, AppDriver.run(500));
        list.getChildAt(0).performClick();
        AppDriver.run(1500);
        assertEquals(vip.getString(R.string.Honorable_member), text(vip, R.id.tv_vip_tip));
        assertEquals(View.GONE, list.getVisibility());
        assertTrue(text(vip, R.id.tv_vip_limit_time).length() > 0);
    }

    @Test
    public void samePrivilegeNeedsBananasThenShowsItsExpiry() throws Exception {
        Activity main = mineTab(Session.newUser("13900004101", "Gay"));
        main.findViewById(R.id.gray_view_llt).performClick();
        Activity gay = AppDriver.run(1500);
        assertEquals(GayPrivilegeActivity.class, gay.getClass());
        assertEquals(gay.getString(R.string.openGray), text(gay, R.id.open_gray));

        // Short of setting_gay_gold: the dialog's confirm leads to the recharge screen.
        gay.findViewById(R.id.open_gray).performClick();
        AppDriver.run(200);
        assertEquals(gay.getString(R.string.talk_about_sure1), dialogButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialogButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity account = AppDriver.run(1500);
        assertEquals(AccountActivity.class, account.getClass());
        payByWechat(account, 1);
        account.onBackPressed();
        AppDriver.run(500);

        gay.findViewById(R.id.open_gray).performClick();
        AppDriver.run(200);
        assertEquals(gay.getString(R.string.gay_sure), dialogButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialogButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.run(1500);
        assertTrue(text(gay, R.id.open_gray).endsWith(gay.getString(R.string.Expire)));
        assertTrue(text(main, R.id.privilege_text).endsWith(gay.getString(R.string.Expire)));
        gay.onBackPressed();
        AppDriver.run(300);
        main.findViewById(R.id.item_wallet).performClick();
        assertEquals("200", text(AppDriver.run(1500), R.id.tv_account_count_gold));
    }

    @Test
    public void talkSwitchNeedsThePopularGoldThenOpens() throws Exception {
        Activity main = mineTab(Session.newUser("13900004201", "Talk"));
        SwitchView talk = main.findViewById(R.id.regal_switchView);
        assertFalse(talk.isOpened());

        // Below setting_popular_gold: confirming goes to recharge and the switch stays off.
        talk.performClick();
        AppDriver.run(200);
        assertEquals(main.getString(R.string.talk_about_sure1), dialogButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialogButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity account = AppDriver.run(1500);
        assertEquals(AccountActivity.class, account.getClass());
        assertFalse(talk.isOpened());
        payByWechat(account, 1);
        account.onBackPressed();
        AppDriver.run(1500);

        talk.performClick();
        AppDriver.run(200);
        assertEquals(main.getString(R.string.talk_about_sure2), dialogButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertTrue(bubble().toString(), bubble().stream().anyMatch(t -> t.contains("会花费2个香蕉/每分钟")));
        dialogButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.run(1500);
        assertTrue(talk.isOpened());

        // Being chatted with costs her that price a minute: a caller's first minute (10) pays her
        // 10, less her 2.
        User talker = App.getCommonData().getUser();
        Application app = RuntimeEnvironment.getApplication();
        Session.newUser("13900004202", "Caller");
        User caller = Session.recharge();
        AtomicReference<NetworkResult> started = new AtomicReference<>();
        new NetworkBizImpl(app).startCallChat("call-4202", "0", talker.getWyUser(), caller.getWyUser(), "", "1", "hi",
                AVChatType.AUDIO.getValue(), Session.into(started));
        assertEquals("1", Session.await(started).getCode());
        AtomicReference<NetworkResult> minute = new AtomicReference<>();
        new NetworkBizImpl(app).minusCallDuration("call-4202", Session.into(minute));
        assertEquals(String.valueOf(300 + 10 - 2), Session.await(minute).getData().getbGold());
    }

    @Test
    public void earningsWithNothingEarnedRefuseWithdrawalAndListNoRecords() throws Exception {
        Activity main = mineTab(Session.newUser("13900004301", "Earner"));
        main.findViewById(R.id.item_profit).performClick();
        Activity profit = AppDriver.run(1500);
        assertEquals(ProfitActivity.class, profit.getClass());
        assertEquals("0.0", text(profit, R.id.tv_profit_money));
        profit.findViewById(R.id.btn_profit_take).performClick();
        AppDriver.run(200);
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertEquals(profit.getString(R.string.Got_it), refused.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.run(200);

        profit.findViewById(R.id.tv_profit_record).performClick();
        Activity records = AppDriver.run(1500);
        assertEquals(IncomeAndOutActivity.class, records.getClass());
        assertTrue(AppDriver.visibleTexts(records).contains(records.getString(R.string.empty_wood)));
    }

    @Test
    public void earningsFromATipWaitForAnAlipayBindingBeforeWithdrawal() throws Exception {
        // Another user pays the earner a tip through the app's calls (its own recharge is paid).
        Application app = RuntimeEnvironment.getApplication();
        String phone = Session.newUser("13900004302", "Earner");
        AtomicReference<NetworkResult> me = new AtomicReference<>();
        new NetworkBizImpl(app).getUserIndex(Session.into(me));
        String earnerId = Session.await(me).getData().getUser().getUserId();
        Session.newUser("13900004303", "Tipper");
        Session.recharge();
        AtomicReference<NetworkResult> tipped = new AtomicReference<>();
        new NetworkBizImpl(app).rewardUser(earnerId, Session.into(tipped));
        assertEquals("1", Session.await(tipped).getCode());

        Activity main = mineTab(phone);
        main.findViewById(R.id.item_profit).performClick();
        Activity profit = AppDriver.run(1500);
        assertEquals("1.0", text(profit, R.id.tv_profit_money));
        profit.findViewById(R.id.tv_profit_record).performClick();
        Activity records = AppDriver.run(1500);
        assertEquals(IncomeAndOutActivity.class, records.getClass());
        assertTrue(AppDriver.visibleTexts(records).toString(), AppDriver.visibleTexts(records).contains("打赏"));
        records.onBackPressed();
        AppDriver.run(300);

        profit.findViewById(R.id.btn_profit_take).performClick();
        Activity withdrawal = AppDriver.run(1500);
        assertEquals(WithdrawalActivity.class, withdrawal.getClass());
        assertEquals("1.0", text(withdrawal, R.id.tvBalance));
        withdrawal.findViewById(R.id.btn_withdrawal).performClick();
        AppDriver.run(200);
        assertEquals(withdrawal.getString(R.string.Please_bind_t_to_the_account_first), ShadowToast.getTextOfLatestToast());

        // Binding: the served Alipay AuthTask cannot reach Alipay here, so no auth code comes back
        // and the account stays unbound.
        assertTrue(withdrawal.findViewById(R.id.tv_bind).isShown());
        withdrawal.findViewById(R.id.tv_bind).performClick();
        Activity bind = AppDriver.run(1500);
        assertEquals(ZhiFuBoBindActivity.class, bind.getClass());
        bind.findViewById(R.id.btn_bind).performClick();
        assertTrue(until(() -> bubble().size() == 1 && bubble().get(0).startsWith("✗"), 60000));
        assertEquals(bind, AppDriver.current());
    }

    /**
     * The invitation screens, opened by explicit intents: the invitation screen shows my code and
     * shares a link that carries it; the exchange screen takes a friend's code once and says why
     * it refuses an unknown code, my own and a second one.
     */
    @Test
    public void invitationCodeIsSharedAndARefusedCodeSaysWhy() throws Exception {
        Session.newUser("13900004401", "Inviter");
        AtomicReference<NetworkResult> me = new AtomicReference<>();
        new NetworkBizImpl(RuntimeEnvironment.getApplication()).getUserIndex(Session.into(me));
        String inviterId = Session.await(me).getData().getUser().getUserId();
        Activity main = mineTab(Session.newUser("13900004402", "Guest"));
        Activity invite = AppDriver.open(new Intent(main, InvitationFriendActivity.class));
        AppDriver.run(1500);
        String code = text(invite, R.id.tv_my_invitation_code);
        invite.findViewById(R.id.tv_share).performClick();
        AppDriver.run(300);
        SupportJobsTest.tapChannel(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), 0);
        AppDriver.run(500);
        Intent shared = AppDriver.last(SharedWXActivity.class).getIntent();
        assertEquals("http://share.example/invite.html?code=" + code, shared.getStringExtra("shareUrl"));
        assertTrue(shared.getStringExtra("shareText").contains(code));

        Activity exchange = AppDriver.open(new Intent(main, InvitationCodeExchangeActivity.class));
        String[][] tries = {{"abc", "邀请码不存在"}, {code, "不能兑换自己的邀请码"}, {inviterId, "获得10金币"},
                {inviterId, "您已兑换过邀请码"}};
        for (String[] t : tries) {
            ((EditText) exchange.findViewById(R.id.et_invivation_code)).setText(t[0]);
            exchange.findViewById(R.id.tv_exchange).performClick();
            assertTrue(t[0], until(() -> bubble().contains(t[1]), 5000));
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    /** Closes this test's screens, so none of them still answers the app's events in the next. */
    @After
    public void closeScreens() {
        for (Activity a = AppDriver.current(); a != null; a = AppDriver.current()) {
            a.finish();
        }
        AppDriver.closeFinished();
    }

    /** Logs the phone in from the launcher and opens the Mine tab. */
    private static Activity mineTab(String phone) throws Exception {
        Session.loginBySms(phone);
        // The login's last answers may still be on their way.
        until(() -> AppDriver.current() instanceof MainActivity, 10000);
        Activity main = AppDriver.current();
        assertEquals(MainActivity.class, main.getClass());
        RadioGroup tabs = main.findViewById(R.id.rg_main_tab);
        ((RadioButton) tabs.getChildAt(3)).performClick();
        AppDriver.run(1000);
        return main;
    }

    /**
     * Buys the product at the position on the WeChat tab; the test marks the order paid (the
     * billing side) before WeChat's answer reaches the app, which then checks it with the backend.
     */
    private static void payByWechat(Activity account, int position) throws Exception {
        WXAPIFactory.confirmNextPayment();
        account.findViewById(R.id.tv_account_wx).performClick();
        AppDriver.run(300);
        products(account).getChildAt(position).performClick();
        Application app = RuntimeEnvironment.getApplication();
        Intent answer = null;
        for (int i = 0; i < 100 && answer == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(app).peekNextStartedActivity();
            if (next != null && WXPayEntryActivity.class.getName().equals(next.getComponent().getClassName())) {
                answer = next;
            }
        }
        PayResp resp = new PayResp();
        resp.fromBundle(answer.getExtras());
        Session.backend().markPaid(resp.prepayId.substring("prepay".length()));
        String paid = "✓ " + account.getString(R.string.Successful_payment);
        assertTrue(until(() -> bubble().contains(paid), 5000));
        AppDriver.run(1000);
    }

    private static RecyclerView products(Activity account) {
        return account.findViewById(R.id.rv_account_content);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Runs the app until the condition holds, at most the given time. */
    private static boolean until(BooleanSupplier condition, long millis) throws Exception {
        for (long t = 0; t < millis && !condition.getAsBoolean(); t += 100) {
            AppDriver.run(100);
        }
        return condition.getAsBoolean();
    }

    private static Button dialogButton(int which) {
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which);
    }

    /** The texts of the latest dialog while it shows (LemonBubble shows its message in one). */
    private static List<String> bubble() {
        Dialog d = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        if (d != null && d.isShowing()) {
            collect(d.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
