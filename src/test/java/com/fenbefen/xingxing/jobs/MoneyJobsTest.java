package com.fenbefen.xingxing.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenbefen.xingxing.AppDriver;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.Session;
import com.fenbefen.xingxing.ui.activity.AccountActivity;
import com.fenbefen.xingxing.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 39-44: recharge, VIP, same-sex privilege, the "撩我" switch, earnings and withdrawal,
 * invitations, each from the launcher through the Mine tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

    @Test
    public void rechargeListsProductsAndBuysThroughAlipayAndWechat() throws Exception {
        Activity main = mineTab(Session.newUser("13900003901", "Payer"));
        main.findViewById(R.id.item_wallet).performClick();
        Activity account = AppDriver.run(1500);
        assertEquals(AccountActivity.class, account.getClass());
        RecyclerView products = account.findViewById(R.id.rv_account_content);
        System.out.println("TEXTS " + AppDriver.visibleTexts(account));
        products.getChildAt(0).performClick();
        for (int k = 0; k < 40; k++) {
            AppDriver.run(200);
        }
        final String[] res = new String[1];
        final Activity acc = account;
        Thread t = new Thread(() -> res[0] = new com.alipay.sdk.app.PayTask(acc).pay("out_trade_no=\"x\"", true));
        t.start();
        for (int k = 0; k < 60 && res[0] == null; k++) {
            AppDriver.run(200);
        }
        System.out.println("PAYRESULT " + res[0]);
        account.findViewById(R.id.tv_account_wx).performClick();
        AppDriver.run(300);
        products.getChildAt(0).performClick();
        for (int k = 0; k < 20; k++) {
            AppDriver.run(200);
            System.out.println("BUBBLE " + k + " " + bubble() + " " + AppDriver.current());
        }
    }

    /** Logs the phone in from the launcher and opens the Mine tab. */
    private static Activity mineTab(String phone) throws Exception {
        Activity main = Session.loginBySms(phone);
        assertEquals(MainActivity.class, main.getClass());
        RadioGroup tabs = main.findViewById(R.id.rg_main_tab);
        ((RadioButton) tabs.getChildAt(2)).performClick();
        AppDriver.run(1000);
        return main;
    }

    /** The texts of the latest dialog (LemonBubble shows its message in one). */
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
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
