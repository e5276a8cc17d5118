// Stands in for the app backend's database: the in-memory state of the backend stand-in
// (BackendServer), with the JSON shapes of the app's mode.* classes built from it.
package com.fenbefen.xingxing.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Users and their sessions, SMS codes, follows and blocks, topics, postings, comments, skills,
 * short videos, messages, wallet entries, calls, orders and stored files. All access is under the
 * server's lock on this object.
 */
class BackendState {

    static final int PAGE = 20;
    /** Gold a call costs per minute when the callee has no price of their own. */
    static final int CALL_PRICE = 10;
    static final int POPULAR_GOLD = 100;
    /** Gold a minute that a callee with "撩我" on pays for being chatted with. */
    static final int RICH_CHAT = 2;
    /** Minutes that one add-time in a random match buys. */
    static final int ADD_TIME_MINUTES = 5;
    static final int GAY_GOLD = 100;

    final SecureRandom random = new SecureRandom();
    private long nextId = 1000;

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, User> sessions = new HashMap<>();
    /** Sessions replaced by a later login of the same user (answered -783). */
    final Map<String, User> kicked = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    /** Sign-ups in progress: preUID -> the phone or third-party id that started it. */
    final Map<String, String> pending = new HashMap<>();
    /** Cookies of sign-ups in progress (they may fetch the OSS token before the account exists). */
    final Set<String> pendingSessions = new HashSet<>();
    final Map<Long, Topic> topics = new LinkedHashMap<>();
    final Map<Long, Posting> postings = new LinkedHashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final Map<Long, Skill> skills = new LinkedHashMap<>();
    final Map<Long, Video> videos = new LinkedHashMap<>();
    final Map<Long, VideoComment> videoComments = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    final List<Entry> entries = new ArrayList<>();
    final Map<String, Call> calls = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<Long, Task> tasks = new LinkedHashMap<>();
    final List<String[]> complaints = new ArrayList<>();
    /** Stored files by object key (OSS) or upload name, with their content type. */
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    /** STS credentials issued: access key id -> security token. */
    final Map<String, String> stsKeys = new HashMap<>();
    /** The newest release, and the oldest version still served (older ones must update, -1000). */
    String latestVersion = "";
    String minVersion = "";
    String updateUrl = "";

    /** Skill and topic labels users pick from. */
    final String[][] labels = {{"1", "声优"}, {"2", "唱歌"}, {"3", "情感"}, {"4", "游戏"}, {"5", "聊天"}};
    /** Short-video contests (activities) the operators run: id, name, introduction. */
    final String[][] contests = {{"1", "夏日短视频大赛", "拍下你的夏天"}};
    /** Diamond products: id, money (yuan), diamonds (gold). */
    final String[][] products = {{"1", "6", "60"}, {"2", "30", "300"}, {"3", "98", "980"}, {"4", "298", "2980"}};
    /** Membership products: type, gold, days, text. */
    final String[][] members = {{"1", "300", "30", "一个月会员"}, {"3", "800", "90", "三个月会员"}, {"12", "2800", "365", "一年会员"}};

    static class User {
        long id;
        boolean frozen;
        String phone = "";
        String wx;
        String qq;
        String wb;
        String nick = "";
        String avatar = "";
        String gender = "1";
        String born = "";
        String signature = "";
        String affective = "";
        String hometown = "";
        String profession = "";
        String jobPosition = "";
        String school = "";
        String province = "";
        String role = "1";
        String wyUser;
        String wyPwd;
        String matchGender = "0";
        String isPopular = "0";
        String isGay = "0";
        long memberUntil;
        /** End of the paid same-sex privilege (a month per purchase), 0 for never bought. */
        long gayUntil;
        /** Voice-actor application: 1 not applied, 2 approved, 3 under review, 4 refused. */
        String cvStatus = "1";
        String aliBound;
        String city = "";
        String lng = "0";
        String lat = "0";
        String rewardCode;
        String deviceId = "";
        long gold;
        long income;
        long created = System.currentTimeMillis();
        long lastActive = System.currentTimeMillis();
        /** Last random-match heartbeat while waiting (0 once matched or gone), and its chat type. */
        long matchBeat;
        String matchType = "";
        final Set<Long> focus = new LinkedHashSet<>();
        final Map<Long, Long> shield = new LinkedHashMap<>();
        final Set<Long> noLike = new HashSet<>();
        final List<JsonObject> extras = new ArrayList<>();
        final Set<String> devices = new LinkedHashSet<>();
        final Set<Long> skillStars = new HashSet<>();
    }

    static class Topic {
        long id;
        long userId;
        String labelId = "";
        String title = "";
        String content = "";
        long created = System.currentTimeMillis();
        long updated = System.currentTimeMillis();
        boolean deleted;
        int plays;
        int bannerClicks;
        final Set<Long> stars = new LinkedHashSet<>();
        final Set<Long> collectors = new LinkedHashSet<>();
    }

    static class Posting {
        long id;
        long topicId;
        long userId;
        String title = "";
        JsonArray content = new JsonArray();
        long created = System.currentTimeMillis();
        boolean deleted;
        int plays;
        final Set<Long> stars = new LinkedHashSet<>();
    }

    static class Comment {
        long id;
        String topicId = "";
        String userLabelId = "";
        long userId;
        String type = "1";
        String voiceTime = "";
        String content = "";
        String toUser = "";
        long created = System.currentTimeMillis();
        final Set<Long> stars = new LinkedHashSet<>();
    }

    /** The most works one skill holds. */
    static final int SKILL_WORKS = 10;

    static class Skill {
        long id;
        long userId;
        String labelId = "";
        String pricing = "0";
        String coverPath = "";
        String content = "";
        String duration = "";
        String fileUrl = "";
        JsonArray tasks = new JsonArray();
        int isPublish = 1;
        int plays;
        long created = System.currentTimeMillis();
        final Set<Long> stars = new LinkedHashSet<>();
    }

    static class Video {
        long id;
        long userId;
        String activityId = "";
        String url = "";
        String cover = "";
        String width = "";
        String height = "";
        String size = "";
        String sentence = "";
        String lat = "0";
        String lng = "0";
        String duration = "";
        String tags = "";
        long created = System.currentTimeMillis();
        boolean deleted;
        int plays;
        int forwards;
        int reports;
        long rewards;
        final Set<Long> thumbUps = new LinkedHashSet<>();
    }

    static class VideoComment {
        long id;
        long videoId;
        long userId;
        String content = "";
        String toCommentId = "";
        String toUid = "";
        String toUserName = "";
        String type = "1";
        String duration = "";
        long created = System.currentTimeMillis();
        boolean deleted;
        final Set<Long> ups = new LinkedHashSet<>();
        final Set<Long> downs = new LinkedHashSet<>();
    }

    static class Message {
        long id;
        long userId;
        String type;
        String content;
        String avatar = "";
        long created = System.currentTimeMillis();
        boolean read;
    }

    /** One wallet line: kind "wallet" (income and spending of gold) or "profit" (earnings). */
    static class Entry {
        long userId;
        /** The other party (the giver of an income line), 0 for none. */
        long from;
        String kind;
        String title;
        String payType;
        long amount;
        String content;
        long created = System.currentTimeMillis();
    }

    static class Call {
        String id;
        long caller;
        long callee;
        String playType = "1";
        int price;
        long started;
        long ended;
        int minutesPaid;
        long redPackages;
        String status = "0";
    }

    static class Order {
        String id;
        long userId;
        String productId;
        String payType;
        String money;
        long diamonds;
        boolean paid;
        boolean credited;
    }

    /** A meet task ("约玩" order) a user publishes. */
    static class Task {
        long id;
        long userId;
        String type = "1";
        String text = "";
        String realContent = "";
        long created = System.currentTimeMillis();
        boolean deleted;
    }

    long id() {
        return ++nextId;
    }

    String token() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    /** A new session for u; every older session of u is remembered as kicked (-783). */
    String newSession(User u) {
        for (Map.Entry<String, User> e : new ArrayList<>(sessions.entrySet())) {
            if (e.getValue() == u) {
                sessions.remove(e.getKey());
                kicked.put(e.getKey(), u);
            }
        }
        String t = token();
        sessions.put(t, u);
        return t;
    }

    /**
     * Creates a user with an IM (NIM) account and token of its own. The app addresses chats,
     * follow notices and calls to the user id, so the IM account is the user id.
     */
    User newUser() {
        User u = new User();
        u.id = id();
        u.wyUser = String.valueOf(u.id);
        u.wyPwd = token();
        users.put(u.id, u);
        return u;
    }

    User user(String id) {
        try {
            return users.get(Long.parseLong(id.trim()));
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    User byWy(String wy) {
        for (User u : users.values()) {
            if (u.wyUser.equals(wy)) {
                return u;
            }
        }
        return null;
    }

    boolean isMember(User u) {
        return u.memberUntil > System.currentTimeMillis();
    }

    void entry(User u, String kind, String title, String payType, long amount, String content) {
        Entry e = new Entry();
        e.userId = u.id;
        e.kind = kind;
        e.title = title;
        e.payType = payType;
        e.amount = amount;
        e.content = content;
        entries.add(0, e);
    }

    void message(User to, String type, String content, User from) {
        Message m = new Message();
        m.id = id();
        m.userId = to.id;
        m.type = type;
        m.content = content;
        m.avatar = from == null ? "" : from.avatar;
        messages.add(0, m);
    }

    /** Moves gold from payer to payee (payee may be null); fails with -650 when gold is short. */
    void pay(User payer, User payee, long gold, String title) throws BackendServer.Fail {
        if (gold < 0) {
            throw new BackendServer.Fail(-788, "参数不合法");
        }
        if (payer.gold < gold) {
            throw new BackendServer.Fail(-650, "余额不足，扣费失败");
        }
        payer.gold -= gold;
        entry(payer, "wallet", title, "2", gold, "-" + gold);
        if (payee != null && gold > 0) {
            payee.gold += gold;
            payee.income += gold;
            entry(payee, "profit", title, "1", gold, "+" + gold);
            entries.get(0).from = payer.id;
        }
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String age(User u) {
        try {
            Calendar born = Calendar.getInstance();
            born.setTimeInMillis(Long.parseLong(u.born) * 1000);
            return String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - born.get(Calendar.YEAR));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    static <T> List<T> page(List<T> all, int page) {
        return page(all, page, PAGE);
    }

    /** The page of the given size, for a list whose app screen counts on that size. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** A JsonObject from name/value pairs; values are strings, numbers, booleans or JSON. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v instanceof JsonElement) {
            o.add(k, (JsonElement) v);
        } else if (v instanceof Number) {
            o.addProperty(k, (Number) v);
        } else if (v instanceof Boolean) {
            o.addProperty(k, (Boolean) v);
        } else {
            o.addProperty(k, v == null ? null : String.valueOf(v));
        }
    }

    static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    static String flag(boolean b) {
        return b ? "1" : "0";
    }

    /** The name of a contest, "" for none. */
    String contestName(String contestId) {
        for (String[] c : contests) {
            if (c[0].equals(contestId)) {
                return c[1];
            }
        }
        return "";
    }

    String labelName(String labelId) {
        for (String[] l : labels) {
            if (l[0].equals(labelId)) {
                return l[1];
            }
        }
        return "";
    }

    /** mode.User as the app reads it (userId is "id", the IM account "wy_user"/"wy_password"). */
    JsonObject userJson(User u) {
        JsonArray extras = new JsonArray();
        for (JsonObject e : u.extras) {
            extras.add(e);
        }
        JsonArray devices = new JsonArray();
        for (String d : u.devices) {
            devices.add(d);
        }
        int fans = fans(u).size();
        return obj("id", u.id, "phone", u.phone, "nick_name", u.nick, "avator", u.avatar, "gender", u.gender,
                "gold", u.gold, "hot_degree", fans, "fans_num", fans, "focus_num", u.focus.size(),
                "status", "1", "wy_user", u.wyUser, "wy_password", u.wyPwd, "role", u.role,
                "signature", u.signature, "is_membership", flag(isMember(u)), "match_gender", u.matchGender,
                "membership_date", u.memberUntil == 0 ? "" : String.valueOf(u.memberUntil / 1000), "born", u.born,
                "cvapply_status", u.cvStatus, "is_popular", u.isPopular, "is_gay", u.isGay,
                "gay_overtime", flag(u.gayUntil > System.currentTimeMillis()), "gay_time", u.gayUntil == 0 ? "" : String.valueOf(u.gayUntil / 1000),
                "is_bind_wx", flag(u.wx != null), "is_bind_wb", flag(u.wb != null), "is_bind_qq", flag(u.qq != null),
                "is_bind_phone", flag(!u.phone.isEmpty()), "friends_num", friends(u).size(),
                "all_income_gold", u.income, "affective_state", u.affective, "home_town", u.hometown,
                "profession", u.profession, "job_position", u.jobPosition, "school", u.school, "age", age(u),
                "user_extra", extras, "device_list", devices);
    }

    /** A short user card (mode ContactBean / list rows) as seen by viewer. */
    JsonObject card(User u, User viewer) {
        return obj("user_id", u.id, "id", u.id, "uid", u.id, "nick_name", u.nick, "avator", u.avatar, "age", age(u),
                "gender", u.gender, "signature", u.signature, "distance", "", "is_official", flag("2".equals(u.role)),
                "last_time", time(u.lastActive), "is_focus", flag(viewer != null && viewer.focus.contains(u.id)),
                "is_popular", u.isPopular, "wy_user", u.wyUser, "fans_num", fans(u).size(),
                "focus_num", u.focus.size(), "role", u.role, "city", u.city);
    }

    List<User> fans(User u) {
        List<User> out = new ArrayList<>();
        for (User o : users.values()) {
            if (o.focus.contains(u.id)) {
                out.add(o);
            }
        }
        return out;
    }

    List<User> friends(User u) {
        List<User> out = new ArrayList<>();
        for (long id : u.focus) {
            User o = users.get(id);
            if (o != null && o.focus.contains(u.id)) {
                out.add(o);
            }
        }
        return out;
    }

    /** Users other than me, not blocked either way and not marked "no like" by me. */
    List<User> visible(User me) {
        List<User> out = new ArrayList<>();
        for (User o : users.values()) {
            if (o != me && !me.shield.containsKey(o.id) && !o.shield.containsKey(me.id) && !me.noLike.contains(o.id)) {
                out.add(o);
            }
        }
        return out;
    }

    /** The common data the app keeps (App.setCommonData): the user and the server's settings. */
    JsonObject common(User u) {
        JsonArray memberProducts = new JsonArray();
        for (String[] m : members) {
            memberProducts.add(obj("type", m[0], "banana_nums", m[1], "text", m[2]));
        }
        return obj("user", userJson(u), "is_member", flag(isMember(u)), "is_popular", u.isPopular,
                "play_min_tip_per_minute", CALL_PRICE, "vc_play_min_tip_per_minute", String.valueOf(CALL_PRICE),
                "voice_min_tip", 1, "voice_max_tip", 100, "video_min_tip", 1, "video_max_tip", 200,
                "voice_max_duration", 60, "video_max_duration", 15, "max_video_time", "15", "play_times", 3,
                "add_time", String.valueOf(ADD_TIME_MINUTES * 60), "add_time_gold", String.valueOf(ADD_TIME_MINUTES * CALL_PRICE), "a_wait_b_time", 60,
                "b_wait_a_time", 60, "match_heart_time", 10, "play_min_second", 5, "play_max_second", 60,
                "setting_popular_gold", String.valueOf(POPULAR_GOLD), "setting_gay_gold", String.valueOf(GAY_GOLD),
                "rich_chat", String.valueOf(RICH_CHAT), "match_text", "", "call_background", "", "called_background", "",
                "share_url", "http://share.example/index.html?from=" + u.id, "share_text", u.nick + "在星星等你，快来一起聊聊吧",
                "member_product", memberProducts,
                "is_read_for_system", flag(unread(u) > 0), "msg_system", latestMessage(u),
                "show_call_time", 1, "gold_to_call_time", CALL_PRICE);
    }

    /** The user's newest system message (mode.SysMessage), or null. */
    JsonObject latestMessage(User u) {
        for (Message m : messages) {
            if (m.userId == u.id) {
                return obj("id", m.id, "msg_type", m.type, "content", m.content, "avator", m.avatar,
                        "created", time(m.created), "sub_msg_type", m.type, "msg_time", time(m.created));
            }
        }
        return null;
    }

    int unread(User u) {
        int n = 0;
        for (Message m : messages) {
            if (m.userId == u.id && !m.read) {
                n++;
            }
        }
        return n;
    }

    JsonObject topicJson(Topic t, User viewer) {
        User owner = users.get(t.userId);
        JsonArray ids = new JsonArray();
        for (Posting p : postings.values()) {
            if (p.topicId == t.id && !p.deleted) {
                ids.add(String.valueOf(p.id));
            }
        }
        int invitations = ids.size();
        return obj("label_id", t.labelId, "topic_id", t.id, "content", t.content, "topic_title", t.title,
                "title", t.title, "update", t.updated / 1000, "sequence", invitations, "onlookers", t.plays,
                "play_times", t.plays, "label_name", labelName(t.labelId), "cover_path", "", "info", t.content,
                "publish_str", time(t.created), "star_times", t.stars.size(), "col_nums", t.collectors.size(),
                "collect_times", t.collectors.size(), "increase_invitation", invitations, "invitations", ids,
                "invitation_total", invitations, "user_id", t.userId, "role", owner == null ? "1" : owner.role,
                "out_cover_path", "", "has_star", flag(viewer != null && t.stars.contains(viewer.id)),
                "has_collect", flag(viewer != null && t.collectors.contains(viewer.id)));
    }

    /** A topic as a feed entry (mode.TopicDetailData). */
    JsonObject topicDetailJson(Topic t, User viewer) {
        User o = users.get(t.userId);
        int comments = 0;
        for (Comment c : this.comments.values()) {
            if (c.topicId.equals(String.valueOf(t.id))) {
                comments++;
            }
        }
        JsonArray invitationIds = new JsonArray();
        JsonArray media = new JsonArray();
        for (Posting p : postings.values()) {
            if (p.topicId == t.id && !p.deleted) {
                invitationIds.add(String.valueOf(p.id));
                for (JsonElement part : invitationIds.size() == 1 ? p.content : new JsonArray()) {
                    if (!"text".equals(part.getAsJsonObject().get("source_type").getAsString())) {
                        media.add(part);
                    }
                }
            }
        }
        return obj("label_id", t.labelId, "label_name", labelName(t.labelId), "user_id", t.userId,
                "nick_name", o == null ? "" : o.nick, "age", o == null ? "" : age(o), "gender", o == null ? "" : o.gender,
                "create", time(t.created), "sequence", invitationIds.size(), "play_times", t.plays, "comment_times", comments,
                "star_times", t.stars.size(), "topic_id", t.id, "topic_title", t.title, "avator", o == null ? "" : o.avatar,
                "has_star", flag(viewer != null && t.stars.contains(viewer.id)),
                "has_collect", flag(viewer != null && t.collectors.contains(viewer.id)),
                "collect_times", t.collectors.size(), "text", obj("content", t.content, "source_type", "1"),
                "multimedia", media, "invitation_list", invitationIds, "public_text", t.content,
                "official", flag(o != null && "2".equals(o.role)), "essential", "0", "recommended", "0",
                "updated", t.updated / 1000, "invitation_sequence", invitationIds.size(), "type", "1",
                "banner", new JsonArray());
    }

    JsonObject postingJson(Posting p, User viewer) {
        User o = users.get(p.userId);
        Topic t = topics.get(p.topicId);
        int comments = 0;
        for (Comment c : this.comments.values()) {
            if (c.topicId.equals(String.valueOf(p.id))) {
                comments++;
            }
        }
        int sequence = 0;
        for (Posting q : postings.values()) {
            if (q.topicId == p.topicId && q.id <= p.id) {
                sequence++;
            }
        }
        return obj("avator", o == null ? "" : o.avatar, "gender", o == null ? "" : o.gender, "age", o == null ? "" : age(o),
                "created", p.created / 1000, "commenttimes", comments, "comment_total", comments,
                "startimes", p.stars.size(), "star_times", p.stars.size(), "playtimes", p.plays, "play_times", p.plays,
                "invitation_id", p.id, "is_focus", flag(viewer != null && viewer.focus.contains(p.userId)),
                "content", p.content, "invitation_title", p.title, "distance", "", "user_id", p.userId,
                "nick_name", o == null ? "" : o.nick, "sequence", sequence, "topic_id", p.topicId,
                "del_all", flag(t == null || t.deleted), "is_official", flag(o != null && "2".equals(o.role)),
                "is_star", flag(viewer != null && p.stars.contains(viewer.id)),
                "is_collect", flag(viewer != null && t != null && t.collectors.contains(viewer.id)),
                "is_own", flag(viewer != null && viewer.id == p.userId), "del", flag(p.deleted),
                "label_name", t == null ? "" : labelName(t.labelId), "lable_id", t == null ? "" : t.labelId,
                "collect_times", t == null ? 0 : t.collectors.size());
    }

    /** mode.CommentBean. */
    JsonObject commentJson(Comment c, User viewer) {
        User o = users.get(c.userId);
        User to = user(c.toUser);
        return obj("id", c.id, "user_id", c.userId, "content", c.content, "nick_name", o == null ? "" : o.nick,
                "age", o == null ? "" : age(o), "gender", o == null ? "" : o.gender,
                "has_star", flag(viewer != null && c.stars.contains(viewer.id)), "avator", o == null ? "" : o.avatar,
                "public_text", time(c.created), "to_user", c.toUser, "to_user_nick_name", to == null ? "" : to.nick,
                "type", c.type, "voice_time", c.voiceTime, "distance", "", "star_times", c.stars.size(),
                "created", time(c.created));
    }

    /** A skill (user label) as a list row and as mode.SkillDetail. */
    JsonObject skillJson(Skill s, User viewer) {
        User o = users.get(s.userId);
        int comments = 0;
        for (Comment c : this.comments.values()) {
            if (c.userLabelId.equals(String.valueOf(s.id))) {
                comments++;
            }
        }
        return obj("id", s.id, "uld", s.id, "user_label_id", s.id, "user_id", s.userId, "label_id", s.labelId,
                "label_name", labelName(s.labelId), "avator", o == null ? "" : o.avatar, "nick_name", o == null ? "" : o.nick,
                "age", o == null ? "" : age(o), "gender", o == null ? "" : o.gender, "content", s.content,
                "pricing", s.pricing, "price", s.pricing, "min_tip", s.pricing, "cover_path", s.coverPath,
                "label_cover_path", s.coverPath, "label_out_cover_path", s.coverPath, "task_url", s.fileUrl,
                "url", s.fileUrl, "duration", s.duration, "is_publish", s.isPublish, "task_list", s.tasks,
                "comment_total", comments, "comment_number", comments, "is_focus", flag(viewer != null && viewer.focus.contains(s.userId)),
                "is_like", flag(viewer != null && s.stars.contains(viewer.id)), "is_star", flag(viewer != null && s.stars.contains(viewer.id)),
                "liked_num", s.stars.size(), "star_times", s.stars.size(), "thumb_up", s.stars.size(),
                "play_times", s.plays, "play_count", s.plays, "wantch_num", s.plays, "call_num", callsTo(s.userId),
                "thumb_down", 0, "forward", 0, "fans_num", o == null ? 0 : fans(o).size(),
                "role", o == null ? "1" : o.role, "signature", o == null ? "" : o.signature,
                "is_busy", "0", "ts", s.created / 1000, "last_time", o == null ? "" : time(o.lastActive));
    }

    /** Whether the user has a published skill (a voice actor with work on show). */
    boolean hasPublishedSkill(User u) {
        for (Skill k : skills.values()) {
            if (k.userId == u.id && k.isPublish == 1) {
                return true;
            }
        }
        return false;
    }

    /** The user's skill of the label, or null. */
    Skill skillOf(User u, String labelId) {
        for (Skill k : skills.values()) {
            if (k.userId == u.id && k.labelId.equals(labelId)) {
                return k;
            }
        }
        return null;
    }

    int callsTo(long userId) {
        int n = 0;
        for (Call c : calls.values()) {
            n += c.callee == userId ? 1 : 0;
        }
        return n;
    }

    /** mode VideoInfoData. */
    JsonObject videoJson(Video v, User viewer) {
        User o = users.get(v.userId);
        int comments = 0;
        for (VideoComment c : videoComments.values()) {
            if (c.videoId == v.id && !c.deleted) {
                comments++;
            }
        }
        JsonArray tags = new JsonArray();
        for (String tag : v.tags.split(",")) {
            if (!tag.trim().isEmpty()) {
                tags.add(obj("id", tag.trim(), "name", labelName(tag.trim())));
            }
        }
        return obj("video_id", v.id, "id", v.id, "one_sentence", v.sentence, "comment_count", comments,
                "cover", v.cover, "url", v.url, "user_avatar", o == null ? "" : o.avatar, "thumb_up_count", v.thumbUps.size(),
                "distance", "", "user_id", v.userId, "official", String.valueOf(o != null && "2".equals(o.role)),
                "user_nickname", o == null ? "" : o.nick, "show_time", time(v.created), "user_xingxing", String.valueOf(o != null),
                "height", v.height, "width", v.width, "is_activity", "false", "activity_id", v.activityId,
                "activity_name", contestName(v.activityId), "user_age", o == null ? "" : age(o), "user_gender", o == null ? "" : o.gender,
                "thumb_up_status", flag(viewer != null && v.thumbUps.contains(viewer.id)), "deleted", flag(v.deleted),
                "play_count", v.plays, "forward_count", v.forwards, "reward_gold", v.rewards, "tags", tags,
                "user_focus", flag(viewer != null && viewer.focus.contains(v.userId)), "duration", v.duration, "size", v.size);
    }

    /** mode VideoDetailsComment. */
    JsonObject videoCommentJson(VideoComment c, User viewer) {
        User o = users.get(c.userId);
        return obj("id", c.id, "video_id", c.videoId, "user_id", c.userId, "user_nickname", o == null ? "" : o.nick,
                "user_avatar", o == null ? "" : o.avatar, "user_age", o == null ? "" : age(o), "user_gender", o == null ? "" : o.gender,
                "content", c.content, "to_comment_id", c.toCommentId, "to_uid", c.toUid, "to_user_name", c.toUserName,
                "source", "xingxing", "type", c.type, "duration", c.duration.isEmpty() ? "0" : c.duration,
                "show_time", time(c.created), "distance", "", "thumb_up_count", c.ups.size(), "thumb_down_count", c.downs.size(),
                "thumb_up_status", viewer != null && c.ups.contains(viewer.id) ? "1" : viewer != null && c.downs.contains(viewer.id) ? "2" : "0");
    }
}
