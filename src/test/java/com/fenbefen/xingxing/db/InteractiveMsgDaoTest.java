package com.fenbefen.xingxing.db;

import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.mode.Data;
import com.fenbefen.xingxing.mode.InteractiveMsg;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The local store of interaction messages: per owner, newest first, read flags and the notice text.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractiveMsgDaoTest {
    private InteractiveMsgDao dao;

    @Before
    public void setUp() {
        loginAs("owner-1");
        dao = new InteractiveMsgDao(RuntimeEnvironment.getApplication());
    }

    private static void loginAs(String userId) {
        App.setCommonData(new Gson().fromJson("{\"user\":{\"id\":\"" + userId + "\"}}", Data.class));
    }

    private static InteractiveMsg msg(String action, String item, String userId, String itemId) {
        InteractiveMsg m = new InteractiveMsg();
        m.action = action;
        m.item = item;
        m.user_id = userId;
        m.item_id = itemId;
        m.nick_name = "Nick" + userId;
        m.content = "hello";
        m.ts = "100";
        return m;
    }

    @Test
    public void storesPerOwnerNewestFirstAndKeepsInvitations() {
        InteractiveMsg first = msg("comment", "topic", "u1", "t1");
        first.invitation_list = new java.util.ArrayList<>(Arrays.asList("7", "9"));
        dao.insertMsg(first);
        dao.insertMsg(msg("star", "shortvideo", "u2", "v1"));
        loginAs("owner-2");
        dao.insertMsg(msg("comment", "topic", "u3", "t2"));

        loginAs("owner-1");
        List<InteractiveMsg> all = dao.getAllMsgs();
        assertEquals(2, all.size());
        assertEquals("star", all.get(0).action);
        assertEquals(Arrays.asList("7", "9"), all.get(1).invitation_list);
        assertNull(all.get(0).invitation_list);
        assertNull(dao.getMsgById(String.valueOf(all.get(0)._id + 1)));
    }

    @Test
    public void noticeTextFollowsTheNewestMessageAndReadFlag() {
        assertArrayEquals(new String[]{"", "", ""}, dao.buildNotifyTexts());

        dao.insertMsg(msg("comment", "topic", "u1", "t1"));
        assertArrayEquals(new String[]{"Nicku1给你评论：hello", "100", "0"}, dao.buildNotifyTexts());

        InteractiveMsg over = msg("watchover", "shortvideo", "u1", "v1");
        over.watch_times = "1000";
        dao.insertMsg(over);
        assertEquals("恭喜，你的短视频播放数已经超过1000次啦！", dao.buildNotifyTexts()[0]);

        dao.markAllRead();
        assertEquals("1", dao.buildNotifyTexts()[2]);
    }

    @Test
    public void starIsStoredOnceAndDeletesRemoveRows() {
        InteractiveMsg star = msg("star", "topic", "u1", "t1");
        dao.insertIfAbsent(star);
        dao.insertIfAbsent(star);
        assertEquals(1, dao.getAllMsgs().size());

        InteractiveMsg reply = msg("commentreplay", "topic", "u2", "t1");
        reply.comment_id = "c9";
        dao.insertMsg(reply);
        dao.deleteByCommentId("c9");
        assertEquals(1, dao.getAllMsgs().size());

        dao.deleteMsg(dao.getMsgById(null));
        assertEquals(0, dao.getAllMsgs().size());
    }
}
