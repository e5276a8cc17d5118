package com.fenbefen.xingxing.jobs;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenbefen.xingxing.AppDriver;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.Session;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.User;
import com.fenbefen.xingxing.ui.activity.SysMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimHub;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import uikit.session.activity.P2PMessageActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 35-38 from the start: the message tab, private chat, the interaction messages and the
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
        return Session.await(index).getData().getUser();
    }

    /** The peer's own app: logs in to IM as the user (the app keeps acting as itself after). */
    private static void peerSays(User peer, String text) {
        String app = NimHub.account();
        NimHub.actAs(peer.getWyUser());
        NIMClient.getService(AuthService.class).login(new LoginInfo(peer.getWyUser(), peer.getWyPwd()));
        NIMClient.getService(UserService.class).updateUserInfo(
                Collections.<UserInfoFieldEnum, Object>singletonMap(UserInfoFieldEnum.Name, peer.getNickName()));
        if (text != null) {
            NIMClient.getService(MsgService.class).sendMessage(
                    MessageBuilder.createTextMessage(peer.getWyUser(), SessionTypeEnum.P2P, text), false);
        }
        NimHub.actAs(app);
    }

    private static Activity openMessageTab(Activity main) throws Exception {
        ((RadioGroup) main.findViewById(R.id.rg_main_tab)).getChildAt(1).performClick();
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
        peerSays(bob, "hello Amy");
        main = openMessageTab(AppDriver.run(2000));
        List<String> texts = AppDriver.visibleTexts(main);
        System.out.println("TAB " + texts);
        assertTrue(texts.contains("Bob 关注了你"));
        assertEquals(View.GONE, main.findViewById(R.id.ll_message_gay).getVisibility());

        RecyclerView recent = findRecycler(main.findViewById(R.id.ll_message_layout));
        System.out.println("RECENT " + rows(recent));

        recent.getChildAt(0).performClick();
        Activity chat = AppDriver.run(1000);
        assertEquals(P2PMessageActivity.class, chat.getClass());
        System.out.println("CHAT " + AppDriver.visibleTexts(chat));

        chat.finish();
        AppDriver.run(300);
        main.findViewById(R.id.ll_message_sys).performClick();
        Activity sys = AppDriver.run(1500);
        assertEquals(SysMessageActivity.class, sys.getClass());
        System.out.println("SYS " + AppDriver.visibleTexts(sys));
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
