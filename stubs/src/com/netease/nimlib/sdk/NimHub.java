/* Stand-in for the NetEase NIM SDK (not served here): the in-process relay that takes the place of
 * the NIM cloud behind AuthService, MsgService, UserService and AVChatManager. Not an SDK class. */
package com.netease.nimlib.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * Relays IM and call events between the accounts logged in within this process. A client is what
 * one SDK instance would be: an account (once it logged in), a login status and its observers.
 * The app is one client; {@link #actAs} lets a test act as another (a peer). Observers and
 * callbacks run on the main looper, as the SDK's do.
 */
public final class NimHub implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve, UserService {
    private static final String STATUS = "status";
    private static final String RECEIVE = "receiveMessage";
    private static final String CUSTOM = "customNotification";
    private static final String RECENT = "recentContact";

    private static final NimHub INSTANCE = new NimHub();

    /** One SDK instance: its account (null before its first login), status and observers by kind. */
    private static final class Client {
        String account;
        StatusCode status = StatusCode.UNLOGIN;
        final Map<String, List<Object>> observers = new HashMap<>();
    }

    private static final Map<String, Client> clients = new HashMap<>();
    private static Client unbound = new Client();
    private static Client current = unbound;
    /** The client NIMClient.init was called for: its custom notifications are also broadcast. */
    private static Client appClient;
    private static Context appContext;

    /** Every message sent, one copy for each side (its owner), in the order of their times. */
    private static final List<Msg> messages = new ArrayList<>();
    /** Unread received messages by owner, then by the account they came from. */
    private static final Map<String, Map<String, Integer>> unread = new HashMap<>();
    private static final Map<String, Map<UserInfoFieldEnum, Object>> userInfos = new HashMap<>();
    private static long lastTime;

    private NimHub() {
    }

    public static NimHub get() {
        return INSTANCE;
    }

    static synchronized void init(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        appClient = current;
    }

    static synchronized StatusCode status() {
        return current.status;
    }

    /**
     * From now on the calls of this process act as the client of the account (a new client, not
     * logged in, when none has it yet); null selects a client that has not logged in.
     */
    public static synchronized void actAs(String account) {
        Client client = account == null ? unbound : clients.get(account);
        if (client == null) {
            client = new Client();
            client.account = account;
            clients.put(account, client);
        }
        current = client;
    }

    /** Forgets every client, message, profile and the app context. */
    public static synchronized void reset() {
        clients.clear();
        messages.clear();
        unread.clear();
        userInfos.clear();
        unbound = new Client();
        current = unbound;
        appClient = null;
        appContext = null;
    }

    /** The account of the acting client while it is logged in, else null. */
    public static synchronized String account() {
        return current.status == StatusCode.LOGINED ? current.account : null;
    }

    public static synchronized boolean isOnline(String account) {
        Client client = account == null ? null : clients.get(account);
        return client != null && client.status == StatusCode.LOGINED;
    }

    /** Adds (register) or removes an observer of the kind to the acting client. */
    public static synchronized void observe(String kind, Object observer, boolean register) {
        List<Object> list = current.observers.get(kind);
        if (list == null) {
            list = new ArrayList<>();
            current.observers.put(kind, list);
        }
        if (!register) {
            list.remove(observer);
        } else if (!list.contains(observer)) {
            list.add(observer);
        }
    }

    private static synchronized List<Object> snapshot(Client client, String kind) {
        List<Object> list = client.observers.get(kind);
        return list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    /** Runs the task on the main looper after the delay, acting as the client acting now. */
    public static void post(Runnable task, long delayMillis) {
        Client client;
        synchronized (NimHub.class) {
            client = current;
        }
        postAs(client, task, delayMillis);
    }

    private static void postAs(final Client client, final Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> runAs(client, task), delayMillis);
    }

    /** Runs the task acting as the client, so what an observer does is done by its own account. */
    private static void runAs(Client client, Runnable task) {
        Client previous;
        synchronized (NimHub.class) {
            previous = current;
            current = client;
        }
        try {
            task.run();
        } finally {
            synchronized (NimHub.class) {
                if (current == client) {
                    current = previous;
                }
            }
        }
    }

    /**
     * After the delay on the main looper, hands each observer of the kind held by the account's
     * client (if it is then online) to the call, acting as that client.
     */
    public static void deliver(final String account, final String kind, long delayMillis, final Consumer<Object> call) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            final Client client;
            synchronized (NimHub.class) {
                client = account == null ? null : clients.get(account);
                if (client == null || client.status != StatusCode.LOGINED) {
                    return;
                }
            }
            runAs(client, () -> {
                for (Object observer : snapshot(client, kind)) {
                    call.accept(observer);
                }
            });
        }, delayMillis);
    }

    /** Calls the account's observers of the kind with the event, as {@link #deliver(String, String, long, Consumer)}. */
    @SuppressWarnings("unchecked")
    public static void deliver(String account, String kind, final Object event, long delayMillis) {
        deliver(account, kind, delayMillis, observer -> ((Observer<Object>) observer).onEvent(event));
    }

    @SuppressWarnings("unchecked")
    private static void notifyClient(final Client client, final String kind, final Object event) {
        postAs(client, () -> {
            for (Object observer : snapshot(client, kind)) {
                ((Observer<Object>) observer).onEvent(event);
            }
        }, 0);
    }

    private static void setStatus(Client client, StatusCode status) {
        if (client.status != status) {
            client.status = status;
            notifyClient(client, STATUS, status);
        }
    }

    /** A request result known at once; the callback gets it on the main looper. */
    private static final class Result<T> implements AbortableFuture<T> {
        private final int code;
        private final T value;
        private boolean aborted;

        Result(int code, T value) {
            this.code = code;
            this.value = value;
        }

        @Override
        public void setCallback(final RequestCallback<T> callback) {
            if (callback == null) {
                return;
            }
            post(() -> {
                if (aborted) {
                    return;
                }
                if (code == 200) {
                    callback.onSuccess(value);
                } else {
                    callback.onFailed(code);
                }
            }, 0);
        }

        @Override
        public boolean abort() {
            aborted = true;
            return true;
        }
    }

    // ---------------------------------------------------------------- auth

    /**
     * Logs the acting client in as the account (any non-empty token is taken as the one the
     * backend issued) and hands it the messages it received while offline.
     */
    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        synchronized (NimHub.class) {
            if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
                setStatus(current, StatusCode.PWD_ERROR);
                return new Result<>(302, null);
            }
            Client client = current;
            if (client == unbound) {
                unbound = new Client();
            }
            if (client.account != null && !client.account.equals(info.getAccount())) {
                clients.remove(client.account);
            }
            client.account = info.getAccount();
            clients.put(client.account, client);
            setStatus(client, StatusCode.LOGINED);
            List<IMMessage> offline = new ArrayList<>();
            for (Msg msg : messages) {
                if (msg.owner.equals(client.account) && !msg.delivered) {
                    msg.delivered = true;
                    offline.add(msg);
                }
            }
            if (!offline.isEmpty()) {
                notifyClient(client, RECEIVE, offline);
            }
            return new Result<>(200, info);
        }
    }

    @Override
    public void logout() {
        synchronized (NimHub.class) {
            setStatus(current, StatusCode.UNLOGIN);
        }
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        observe(STATUS, observer, register);
    }

    // ---------------------------------------------------------------- messages

    /** A message as one side (its owner) holds it. */
    private static final class Msg implements IMMessage {
        String uuid;
        String owner;
        String sessionId;
        SessionTypeEnum sessionType;
        String fromAccount;
        String content;
        long time;
        Map<String, Object> remoteExtension;
        boolean delivered;

        @Override
        public String getUuid() {
            return uuid;
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public String getFromAccount() {
            return fromAccount;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public void setRemoteExtension(Map<String, Object> remoteExtension) {
            this.remoteExtension = remoteExtension;
        }

        @Override
        public Map<String, Object> getRemoteExtension() {
            return remoteExtension;
        }
    }

    /** A conversation of one owner, as of its latest message. */
    private static final class Contact implements RecentContact {
        Msg latest;
        int unreadCount;

        @Override
        public String getContactId() {
            return latest.sessionId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return latest.sessionType;
        }

        @Override
        public String getRecentMessageId() {
            return latest.uuid;
        }

        @Override
        public String getFromAccount() {
            return latest.fromAccount;
        }

        @Override
        public String getContent() {
            return latest.content;
        }

        @Override
        public long getTime() {
            return latest.time;
        }

        @Override
        public int getUnreadCount() {
            return unreadCount;
        }
    }

    /** A message not yet sent (time 0 unless given), made by MessageBuilder. */
    public static IMMessage newMessage(String sessionId, SessionTypeEnum sessionType, String content, long time) {
        Msg msg = new Msg();
        msg.uuid = UUID.randomUUID().toString();
        msg.sessionId = sessionId;
        msg.sessionType = sessionType;
        msg.content = content;
        msg.time = time;
        return msg;
    }

    private static long nextTime() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private static Contact contact(String owner, String contactId, SessionTypeEnum sessionType) {
        Contact contact = new Contact();
        for (Msg msg : messages) {
            if (msg.owner.equals(owner) && TextUtils.equals(msg.sessionId, contactId) && msg.sessionType == sessionType) {
                contact.latest = msg;
            }
        }
        Map<String, Integer> counts = unread.get(owner);
        Integer count = counts == null || sessionType != SessionTypeEnum.P2P ? null : counts.get(contactId);
        contact.unreadCount = count == null ? 0 : count;
        return contact;
    }

    /**
     * Stores the message for the sender and, for P2P, a copy for the receiver (its session id the
     * sender), which its observers get now if it is online or at its next login.
     */
    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        synchronized (NimHub.class) {
            String from = account();
            if (from == null) {
                return new Result<>(408, null);
            }
            Msg sent = (Msg) message;
            sent.owner = from;
            sent.fromAccount = from;
            sent.time = nextTime();
            sent.delivered = true;
            messages.remove(sent);
            messages.add(sent);
            notifyClient(current, RECENT, Collections.singletonList(contact(from, sent.sessionId, sent.sessionType)));
            if (sent.sessionType == SessionTypeEnum.P2P) {
                String to = sent.sessionId;
                Msg got = new Msg();
                got.uuid = sent.uuid;
                got.owner = to;
                got.sessionId = from;
                got.sessionType = sent.sessionType;
                got.fromAccount = from;
                got.content = sent.content;
                got.time = sent.time;
                got.remoteExtension = sent.remoteExtension == null ? null : new HashMap<>(sent.remoteExtension);
                messages.add(got);
                Map<String, Integer> counts = unread.get(to);
                if (counts == null) {
                    counts = new HashMap<>();
                    unread.put(to, counts);
                }
                Integer count = counts.get(from);
                counts.put(from, count == null ? 1 : count + 1);
                if (isOnline(to)) {
                    got.delivered = true;
                    Client receiver = clients.get(to);
                    notifyClient(receiver, RECEIVE, Collections.singletonList(got));
                    notifyClient(receiver, RECENT, Collections.singletonList(contact(to, from, SessionTypeEnum.P2P)));
                }
            }
            return new Result<>(200, null);
        }
    }

    /**
     * What the NIM server API does for an app's backend: hands the account's custom-notification
     * observers (if it is online) a notification from the system, on the main looper.
     */
    public static void pushFromServer(String account, CustomNotification notification) {
        if (isOnline(account)) {
            deliver(account, CUSTOM, notification, 0);
        }
    }

    /**
     * Hands the receiver's observers a copy whose session id is the sender; for the app's own
     * client it is also broadcast to "[package].ACTION.RECEIVE_CUSTOM_NOTIFICATION".
     */
    @Override
    public void sendCustomNotification(CustomNotification notification) {
        relay(account(), notification);
    }

    /**
     * The IM server's own sending (as an app backend does through it): a P2P custom notification
     * with the content, from the account to the receiver, delivered as sendCustomNotification does.
     */
    public static void notifyFrom(String from, String to, String content) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(to);
        notification.setSessionType(SessionTypeEnum.P2P);
        notification.setContent(content);
        relay(from, notification);
    }

    private static void relay(String from, CustomNotification notification) {
        synchronized (NimHub.class) {
            String to = notification.getSessionId();
            if (from == null || notification.getSessionType() != SessionTypeEnum.P2P || !isOnline(to)) {
                return;
            }
            final CustomNotification got = new CustomNotification();
            got.setSessionId(from);
            got.setSessionType(notification.getSessionType());
            got.setApnsText(notification.getApnsText());
            got.setContent(notification.getContent());
            got.setPushPayload(notification.getPushPayload());
            Client receiver = clients.get(to);
            notifyClient(receiver, CUSTOM, got);
            if (receiver == appClient && appContext != null) {
                final Context context = appContext;
                postAs(receiver, () -> {
                    Intent intent = new Intent(context.getPackageName() + ".ACTION.RECEIVE_CUSTOM_NOTIFICATION");
                    intent.setPackage(context.getPackageName());
                    intent.putExtra("com.netease.nim.EXTRA.BROADCAST_MSG", got);
                    context.sendBroadcast(intent);
                }, 0);
            }
        }
    }

    @Override
    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        synchronized (NimHub.class) {
            List<IMMessage> found = new ArrayList<>();
            for (Msg msg : messages) {
                if (msg.owner.equals(current.account) && uuids.contains(msg.uuid)) {
                    found.add(msg);
                }
            }
            return found;
        }
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        synchronized (NimHub.class) {
            long time = anchor.getTime();
            boolean older = direction == QueryDirectionEnum.QUERY_OLD;
            List<IMMessage> found = new ArrayList<>();
            for (Msg msg : messages) {
                if (msg.owner.equals(current.account) && TextUtils.equals(msg.sessionId, anchor.getSessionId())
                        && msg.sessionType == anchor.getSessionType()
                        && (older ? time == 0 || msg.time < time : msg.time > time)) {
                    found.add(msg);
                }
            }
            int size = found.size();
            found = new ArrayList<>(older ? found.subList(Math.max(0, size - limit), size) : found.subList(0, Math.min(limit, size)));
            if (!asc) {
                Collections.reverse(found);
            }
            return new Result<>(200, found);
        }
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        synchronized (NimHub.class) {
            Map<String, Contact> latest = new LinkedHashMap<>();
            for (int i = messages.size() - 1; i >= 0; i--) {
                Msg msg = messages.get(i);
                String key = msg.sessionType + "/" + msg.sessionId;
                if (msg.owner.equals(current.account) && !latest.containsKey(key)) {
                    latest.put(key, contact(msg.owner, msg.sessionId, msg.sessionType));
                }
            }
            return new Result<List<RecentContact>>(200, new ArrayList<RecentContact>(latest.values()));
        }
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        synchronized (NimHub.class) {
            Map<String, Integer> counts = unread.get(current.account);
            if (counts != null && sessionType == SessionTypeEnum.P2P && counts.remove(account) != null) {
                notifyClient(current, RECENT, Collections.singletonList(contact(current.account, account, sessionType)));
            }
        }
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe(RECEIVE, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        observe(CUSTOM, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        observe(RECENT, observer, register);
    }

    // ---------------------------------------------------------------- user infos

    @Override
    public NimUserInfo getUserInfo(String account) {
        synchronized (NimHub.class) {
            Map<UserInfoFieldEnum, Object> fields = userInfos.get(account);
            return fields == null ? null : new NimUserInfo(account, new HashMap<>(fields));
        }
    }

    @Override
    public InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        synchronized (NimHub.class) {
            String account = account();
            if (account == null) {
                return new Result<>(408, null);
            }
            Map<UserInfoFieldEnum, Object> kept = userInfos.get(account);
            if (kept == null) {
                kept = new HashMap<>();
                userInfos.put(account, kept);
            }
            kept.putAll(fields);
            return new Result<>(200, null);
        }
    }
}
