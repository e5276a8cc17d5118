/* Stand-in for the NetEase NIM SDK (not served here): one-to-one voice and video calls (AVChat),
 * relayed between the accounts logged in within this process; no media is captured or played. */
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.NimHub;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;

import java.util.HashMap;
import java.util.Map;

/**
 * Places, answers and ends calls. A call to an online account reaches its incoming-call
 * observers; one not accepted or ended within {@link #CALL_TIMEOUT_MILLIS} times out on both
 * sides (on the caller's alone when the callee was not online). Observers and callbacks run on
 * the main looper; a request for an unknown or finished call fails with 404, one made while not
 * logged in with 408. The media calls (rtc, video, preview, capturer, renderers, parameters) do
 * nothing.
 */
public class AVChatManager {
    /** Ringing time after which an unanswered call times out. */
    public static final long CALL_TIMEOUT_MILLIS = 45000;
    /** Time both sides take to join the call's channel once it is accepted. */
    public static final long JOIN_DELAY_MILLIS = 1000;

    private static final String INCOMING = "avchat.incoming";
    private static final String STATE = "avchat.state";
    private static final String HANG_UP = "avchat.hangUp";
    private static final String CALLEE_ACK = "avchat.calleeAck";
    private static final String ONLINE_ACK = "avchat.onlineAck";
    private static final String CONTROL = "avchat.control";
    private static final String TIMEOUT = "avchat.timeout";

    private static final AVChatManager INSTANCE = new AVChatManager();

    /** A call between two accounts and how far it got. */
    private static final class Call {
        final long chatId;
        final String caller;
        final String callee;
        boolean reached;
        boolean accepted;
        boolean ended;

        Call(long chatId, String caller, String callee) {
            this.chatId = chatId;
            this.caller = caller;
            this.callee = callee;
        }

        String other(String account) {
            return account.equals(caller) ? callee : caller;
        }
    }

    private final Map<Long, Call> calls = new HashMap<>();
    private long lastChatId;
    private boolean speaker;

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    public void enableRtc() {
    }

    public void disableRtc() {
    }

    public void enableVideo() {
    }

    public void disableVideo() {
    }

    public void startVideoPreview() {
    }

    public void stopVideoPreview() {
    }

    public void setupVideoCapturer(AVChatCameraCapturer capturer) {
    }

    public void setParameters(AVChatParameters parameters) {
    }

    public void setupLocalVideoRender(AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
    }

    public void setupRemoteVideoRender(String account, AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
    }

    public void setSpeaker(boolean enable) {
        speaker = enable;
    }

    public boolean speakerEnabled() {
        return speaker;
    }

    /**
     * Calls the account: the callback gets the call's data (its chat id), and the callee, if
     * online, gets the caller's account, the type and the option's extend message.
     */
    public void call2(String account, AVChatType callType, AVChatNotifyOption notifyOption, AVChatCallback<AVChatData> callback) {
        String caller = NimHub.account();
        if (caller == null) {
            fail(callback, 408);
            return;
        }
        String extra = notifyOption == null ? null : notifyOption.extendMessage;
        final Call call;
        synchronized (this) {
            call = new Call(++lastChatId, caller, account);
            calls.put(call.chatId, call);
            call.reached = NimHub.isOnline(account);
        }
        succeed(callback, new AVChatData(call.chatId, account, callType, extra));
        if (call.reached) {
            NimHub.deliver(account, INCOMING, new AVChatData(call.chatId, caller, callType, extra), 0);
        }
        NimHub.post(() -> timeOut(call), CALL_TIMEOUT_MILLIS);
    }

    /**
     * Answers a call made to the logged-in account: the caller gets CALLEE_ACK_AGREE, and after
     * {@link #JOIN_DELAY_MILLIS} both sides join the channel and the call is established.
     */
    public void accept2(long chatId, AVChatCallback<Void> callback) {
        String me = NimHub.account();
        Call call;
        synchronized (this) {
            call = calls.get(chatId);
            if (call == null || call.ended || call.accepted || !call.callee.equals(me)) {
                call = null;
            } else {
                call.accepted = true;
            }
        }
        if (call == null) {
            fail(callback, 404);
            return;
        }
        succeed(callback, null);
        NimHub.deliver(call.caller, CALLEE_ACK, new AVChatCalleeAckEvent(chatId, me, AVChatEventType.CALLEE_ACK_AGREE), 0);
        join(call, call.callee);
        join(call, call.caller);
    }

    /**
     * Ends the call. A callee ending a call it has not answered rejects it (the caller gets
     * CALLEE_ACK_REJECT); otherwise the other side, if the call reached it, gets the hang-up.
     */
    public void hangUp2(long chatId, AVChatCallback<Void> callback) {
        String me = NimHub.account();
        Call call;
        synchronized (this) {
            call = calls.get(chatId);
            if (call == null || call.ended || me == null || !(me.equals(call.caller) || me.equals(call.callee))) {
                call = null;
            } else {
                call.ended = true;
            }
        }
        if (call == null) {
            fail(callback, 404);
            return;
        }
        succeed(callback, null);
        if (me.equals(call.callee) && !call.accepted) {
            NimHub.deliver(call.caller, CALLEE_ACK, new AVChatCalleeAckEvent(chatId, me, AVChatEventType.CALLEE_ACK_REJECT), 0);
        } else if (me.equals(call.callee) || call.reached) {
            NimHub.deliver(call.other(me), HANG_UP, new AVChatCommonEvent(chatId, me), 0);
        }
    }

    /** Hands the command to the other side of an accepted call; the callback may be null. */
    public void sendControlCommand(long chatId, byte command, AVChatCallback<Void> callback) {
        String me = NimHub.account();
        Call call;
        synchronized (this) {
            call = calls.get(chatId);
            if (call == null || call.ended || !call.accepted || me == null || !(me.equals(call.caller) || me.equals(call.callee))) {
                call = null;
            }
        }
        if (call == null) {
            fail(callback, 404);
            return;
        }
        NimHub.deliver(call.other(me), CONTROL, new AVChatControlEvent(chatId, me, command), 0);
        succeed(callback, null);
    }

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        NimHub.observe(INCOMING, observer, register);
    }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        NimHub.observe(STATE, observer, register);
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        NimHub.observe(HANG_UP, observer, register);
    }

    public void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        NimHub.observe(CALLEE_ACK, observer, register);
    }

    /** Answers given on another device of one's own account; with one device each, none come. */
    public void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register) {
        NimHub.observe(ONLINE_ACK, observer, register);
    }

    public void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
        NimHub.observe(CONTROL, observer, register);
    }

    /** Told the chat id of a call that timed out unanswered. */
    public void observeTimeoutNotification(Observer<Long> observer, boolean register) {
        NimHub.observe(TIMEOUT, observer, register);
    }

    private void timeOut(Call call) {
        synchronized (this) {
            if (call.accepted || call.ended) {
                return;
            }
            call.ended = true;
        }
        NimHub.deliver(call.caller, TIMEOUT, call.chatId, 0);
        if (call.reached) {
            NimHub.deliver(call.callee, TIMEOUT, call.chatId, 0);
        }
    }

    /** After the join delay, tells the side's state observers it joined and met the other side. */
    private void join(final Call call, final String side) {
        NimHub.deliver(side, STATE, JOIN_DELAY_MILLIS, observer -> {
            if (call.ended) {
                return;
            }
            AVChatStateObserver state = (AVChatStateObserver) observer;
            state.onJoinedChannel(200, null, null, 0);
            state.onUserJoined(call.other(side));
            state.onCallEstablished();
        });
    }

    private static <T> void succeed(final AVChatCallback<T> callback, final T result) {
        if (callback != null) {
            NimHub.post(() -> callback.onSuccess(result), 0);
        }
    }

    private static void fail(final AVChatCallback<?> callback, final int code) {
        if (callback != null) {
            NimHub.post(() -> callback.onFailed(code), 0);
        }
    }
}
