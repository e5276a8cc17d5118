// Stands in for the app backend's account and social endpoints (gaps/backend.md section 5): SMS and
// third-party login, sign-up, profile, settings, follows, blocks, reports, lists of users, messages.
package com.fenbefen.xingxing.server;

import com.fenbefen.xingxing.server.BackendServer.Fail;
import com.fenbefen.xingxing.server.BackendServer.Req;
import com.fenbefen.xingxing.server.BackendState.Message;
import com.fenbefen.xingxing.server.BackendState.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.fenbefen.xingxing.server.BackendState.arr;
import static com.fenbefen.xingxing.server.BackendState.flag;
import static com.fenbefen.xingxing.server.BackendState.obj;

/**
 * Account and social routes of the backend stand-in.
 */
final class UserRoutes {

    private UserRoutes() {
    }

    static void register(BackendServer s) {
        BackendState st = s.state;
        s.route("/api/v1/user/login/smscode", r -> {
            String phone = r.s("phone");
            if (!phone.matches("1\\d{10}")) {
                throw new Fail(-785, "电话号码非法");
            }
            String code = String.format("%06d", st.random.nextInt(1000000));
            st.smsCodes.put(phone, code);
            // The SMS gateway: the code goes to the server's log only.
            System.out.println("[sms] to " + phone + ": your login code is " + code);
            return obj("phone", phone);
        });
        s.route("/api/v1/user/login/validate", r -> {
            checkCode(st, r.s("phone"), r.s("code"));
            User u = null;
            for (User o : st.users.values()) {
                if (o.phone.equals(r.s("phone"))) {
                    u = o;
                }
            }
            return login(st, r, u, "phone:" + r.s("phone"));
        });
        s.route("/api/v1/user/login/wechat", r -> thirdParty(st, r, "wx:" + need(r, "code")));
        s.route("/api/v1/user/login/QQ", r -> thirdParty(st, r, "qq:" + need(r, "openid")));
        s.route("/api/v1/user/login/weibo", r -> thirdParty(st, r, "wb:" + need(r, "uid")));
        s.route("/api/v4/user/register", r -> {
            String who = st.pending.remove(r.s("preUID"));
            if (who == null) {
                throw new Fail(-788, "参数不合法");
            }
            if (r.s("nick_name").trim().isEmpty()) {
                throw new Fail(-788, "参数不合法");
            }
            if (r.s("nick_name").length() > 16) {
                throw new Fail(-764, "用户昵称过长");
            }
            User u = st.newUser();
            String id = who.substring(who.indexOf(':') + 1);
            if (who.startsWith("phone:")) {
                u.phone = id;
            } else if (who.startsWith("wx:")) {
                u.wx = id;
            } else if (who.startsWith("qq:")) {
                u.qq = id;
            } else {
                u.wb = id;
            }
            u.nick = r.s("nick_name");
            u.gender = r.s("gender").isEmpty() ? "1" : r.s("gender");
            u.avatar = r.s("avator");
            u.born = r.s("born_unix");
            u.profession = r.s("profession");
            u.jobPosition = r.s("job_position");
            u.province = r.s("province");
            u.devices.add(r.s("device"));
            BackendServer.log("registered user " + u.id + " (" + who + "), IM account " + u.wyUser);
            st.pendingSessions.remove(r.token);
            r.login(u);
            JsonObject d = st.common(u);
            if (!r.s("reward_code").isEmpty()) {
                User inviter = st.user(r.s("reward_code"));
                if (inviter == null || inviter == u) {
                    BackendState.put(d, "err_reward_code", r.s("reward_code"));
                } else {
                    // The invitation code rewards both sides.
                    u.rewardCode = r.s("reward_code");
                    for (User x : new User[]{inviter, u}) {
                        x.gold += 10;
                        st.entry(x, "wallet", "邀请奖励", "1", 10, "+10");
                    }
                    merge(d, obj("user", st.userJson(u), "exchange_title", "邀请奖励", "exchange_text", "获得10金币"));
                }
            }
            return d;
        });
        s.route("/api/v1/user/index", r -> st.common(r.me()));
        s.route("/api/v1/user/login/stolenLogin", r -> {
            User u = r.token == null ? null : st.kicked.remove(r.token);
            if (u == null) {
                u = r.me();
            }
            r.login(u);
            return st.common(u);
        });
        s.route("/api/logout", r -> {
            User u = r.me();
            st.sessions.remove(r.token);
            r.newCookie = BackendServer.COOKIE + "=; Path=/; Max-Age=0";
            return obj("user_id", u.id);
        });
        s.route("/api/v3/phone/bind", r -> {
            checkCode(st, r.s("phone"), r.s("auth_code"));
            for (User o : st.users.values()) {
                if (o.phone.equals(r.s("phone"))) {
                    throw new Fail(-792, "该手机号已绑定过猩猩", obj("bind_nick_name", o.nick));
                }
            }
            User u = r.me();
            u.phone = r.s("phone");
            return st.common(u);
        });
        s.route("/api/v3/wx/bind", r -> bind(st, r, "wx", need(r, "code")));
        s.route("/api/v3/qq/bind", r -> bind(st, r, "qq", need(r, "openid")));
        s.route("/api/v3/wb/bind", r -> bind(st, r, "wb", need(r, "uid")));
        s.route("/api/v3/wx/no_bind", r -> bind(st, r, "wx", null));
        s.route("/api/v3/qq/no_bind", r -> bind(st, r, "qq", null));
        s.route("/api/v3/wb/no_bind", r -> bind(st, r, "wb", null));
        s.route("/api/v3/user/info/edit", r -> {
            User u = r.me();
            if (r.p.containsKey("nick_name")) {
                if (r.s("nick_name").trim().isEmpty()) {
                    throw new Fail(-788, "参数不合法");
                }
                if (r.s("nick_name").length() > 16) {
                    throw new Fail(-764, "用户昵称过长");
                }
                u.nick = r.s("nick_name");
            }
            if (r.p.containsKey("signature")) {
                u.signature = r.s("signature");
            }
            if (r.p.containsKey("born")) {
                u.born = r.s("born");
            }
            if (r.p.containsKey("affective")) {
                u.affective = r.s("affective");
            }
            if (r.p.containsKey("hometown")) {
                u.hometown = r.s("hometown");
            }
            if (r.p.containsKey("work")) {
                u.profession = r.s("work");
            }
            if (r.p.containsKey("work2")) {
                u.jobPosition = r.s("work2");
            }
            if (r.p.containsKey("school")) {
                u.school = r.s("school");
            }
            if (r.p.containsKey("base")) {
                // "base" carries the edit screen's media list as {"base":[...]}: the avatar first,
                // then the profile's photos and videos (user_extra).
                try {
                    JsonArray list = new com.google.gson.JsonParser().parse(r.s("base")).getAsJsonObject().getAsJsonArray("base");
                    u.extras.clear();
                    for (int i = 1; i < list.size(); i++) {
                        u.extras.add(list.get(i).getAsJsonObject());
                    }
                    if (list.size() > 0 && list.get(0).getAsJsonObject().has("url")) {
                        u.avatar = list.get(0).getAsJsonObject().get("url").getAsString();
                    }
                } catch (RuntimeException ignored) {
                    // not a list: the field is left as it was
                }
            }
            return st.common(u);
        });
        s.route("/api/v3/user/detail", r -> {
            User me = r.me();
            User u = r.s("uid").isEmpty() ? me : st.user(r.s("uid"));
            if (u == null) {
                throw new Fail(-790, "数据为空");
            }
            int skills = 0;
            for (BackendState.Skill k : st.skills.values()) {
                if (k.userId == u.id && k.isPublish == 1) {
                    skills++;
                }
            }
            int videos = 0;
            for (BackendState.Video v : st.videos.values()) {
                if (v.userId == u.id && !v.deleted) {
                    videos++;
                }
            }
            JsonObject info = obj("hometown", u.hometown, "home_town", u.hometown, "affective_state", u.affective,
                    "constellation", "", "job_position", u.jobPosition, "profession", u.profession,
                    "school", u.school, "signature", u.signature);
            JsonObject account = obj("orangutan_id", u.id, "register_time", String.valueOf(u.created / 1000));
            List<JsonObject> guards = new ArrayList<>();
            for (User g : guardians(st, u)) {
                guards.add(obj("avator", g.avatar, "user_id", g.id));
            }
            JsonObject d = st.common(me);
            BackendState.put(d, "user", st.userJson(u));
            return merge(d, obj("is_focus", flag(me.focus.contains(u.id)), "avator", u.avatar,
                    "is_official", flag("2".equals(u.role)), "person_detail_info",
                    obj("person_info", info, "account_info", account, "guard_top_list", arr(guards)),
                    "user_extra", arr(u.extras), "vc_label_num", skills, "label_num", skills, "video_num", videos,
                    "nick_name", u.nick, "fans_num", st.fans(u).size(), "active_time", BackendState.time(u.lastActive),
                    "dist", "", "is_popular", u.isPopular, "is_member", flag(st.isMember(u)), "gender", u.gender,
                    "age", BackendState.age(u), "AFocusB", flag(me.focus.contains(u.id)), "BFocusA", flag(u.focus.contains(me.id))));
        });
        s.route("/api/v1/focus", r -> {
            User me = r.me();
            User u = other(st, me, r.s("focus_user"));
            if (me.focus.add(u.id)) {
                st.message(u, "2", me.nick + " 关注了你", me);
            }
            return merge(st.common(me), obj("is_focus", "1"));
        });
        s.route("/api/v1/cancelfocus", r -> {
            User me = r.me();
            me.focus.remove(other(st, me, r.s("focus_user")).id);
            return merge(st.common(me), obj("is_focus", "0"));
        });
        s.route("/api/v1/user/nolike", r -> {
            User me = r.me();
            me.noLike.add(other(st, me, r.s("user_id")).id);
            return st.common(me);
        });
        s.route("/api/v1/user/shield", r -> {
            User me = r.me();
            if ("GET".equals(r.method)) {
                List<JsonObject> rows = new ArrayList<>();
                for (Map.Entry<Long, Long> e : me.shield.entrySet()) {
                    User u = st.users.get(e.getKey());
                    rows.add(obj("id", u.id, "user_id", u.id, "avator", u.avatar, "nick_name", u.nick,
                            "shield_time", String.valueOf(e.getValue() / 1000)));
                }
                // The blacklist screen pages by 10.
                return obj("shield_list", arr(BackendState.page(rows, r.page(), 10)), "page_index", r.page());
            }
            User u = other(st, me, r.s("user_id"));
            me.shield.put(u.id, System.currentTimeMillis());
            me.focus.remove(u.id);
            return st.common(me);
        });
        s.route("/api/v1/user/shield/remove", r -> {
            User me = r.me();
            me.shield.remove(other(st, me, r.s("user_id")).id);
            return st.common(me);
        });
        s.route("/api/v1/user/complaints", r -> {
            User me = r.me();
            other(st, me, r.s("user_id"));
            st.complaints.add(new String[]{String.valueOf(me.id), r.s("user_id"), r.s("info")});
            return obj("info", r.s("info"));
        });
        s.route("/api/v1/user/feedback", r -> {
            User me = r.me();
            if (r.s("text").trim().isEmpty()) {
                throw new Fail(-790, "数据为空");
            }
            st.complaints.add(new String[]{String.valueOf(me.id), "feedback", r.s("text"), r.s("contact")});
            return obj("info", r.s("text"));
        });
        s.route("/api/v3/user/settingPopular", r -> setting(st, r, "popular"));
        s.route("/api/v3/user/settingGay", r -> setting(st, r, "gay"));
        s.route("/api/v1/user/settingMatchGender", r -> {
            User me = r.me();
            me.matchGender = r.s("match_gender");
            return st.common(me);
        });
        s.route("/api/v3/user/heartbeat", r -> {
            User me = r.me();
            me.city = r.s("city");
            me.lng = r.s("longitude");
            me.lat = r.s("latitude");
            // The heartbeat also carries the skill labels a voice actor records for, and the
            // prices per minute a skill can ask.
            JsonArray vcLabels = new JsonArray();
            for (String[] l : st.labels) {
                vcLabels.add(obj("id", l[0], "text", l[1], "label_path", ""));
            }
            JsonArray prices = new JsonArray();
            for (String p : new String[]{"3", "6", "9"}) {
                prices.add(p);
            }
            return merge(st.common(me), obj("vc_label_list", vcLabels, "filter_price", prices));
        });
        s.route("/api/v3/userinfo/focus", r -> {
            User me = r.me();
            return merge(st.common(me), obj("focus_list", cards(st, me, idsToUsers(st, me.focus), r.page()), "page_index", r.page()));
        });
        s.route("/api/v3/userinfo/fans", r -> {
            User me = r.me();
            return merge(st.common(me), obj("fans_list", cards(st, me, st.fans(me), r.page()), "page_index", r.page()));
        });
        s.route("/api/v3/friends/page", r -> {
            User me = r.me();
            return merge(st.common(me), obj("friends_list", cards(st, me, st.friends(me), r.page()), "page_index", r.page()));
        });
        s.route("/api/v1/user/GetAccetFriend", r -> {
            User me = r.me();
            List<JsonObject> invited = new ArrayList<>();
            for (User u : st.users.values()) {
                if (String.valueOf(me.id).equals(u.rewardCode)) {
                    invited.add(st.card(u, me));
                }
            }
            return obj("record_code", String.valueOf(me.id), "share_url", "http://share.example/invite.html?code=" + me.id,
                    "share_text", me.nick + "邀请你加入星星，注册时填写邀请码" + me.id + "，双方各得10金币", "list", arr(invited));
        });
        s.route("/api/v1/user/exchange", r -> {
            User me = r.me();
            User inviter = st.user(r.s("reward_code"));
            String why = inviter == null ? "邀请码不存在" : inviter == me ? "不能兑换自己的邀请码"
                    : me.rewardCode != null && !me.rewardCode.isEmpty() ? "您已兑换过邀请码" : null;
            if (why != null) {
                throw new Fail(-795, "兑换失败", obj("exchange_title", "兑换失败", "exchange_text", why));
            }
            me.rewardCode = r.s("reward_code");
            me.gold += 10;
            st.entry(me, "wallet", "兑换奖励码", "1", 10, "+10");
            return merge(st.common(me), obj("exchange_title", "兑换成功", "exchange_text", "获得10金币", "show_gold", "10"));
        });
        s.route("/api/v3/GuardianList", r -> {
            User me = r.me();
            User u = r.s("user_id").isEmpty() ? me : st.user(r.s("user_id"));
            if (u == null) {
                throw new Fail(-790, "数据为空");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (User g : guardians(st, u)) {
                rows.add(merge(st.card(g, me), obj("total", given(st, g, u))));
            }
            return obj("list", arr(BackendState.page(rows, r.page())), "page_index", r.page());
        });
        s.route("/api/v3/toplistv2", r -> {
            User me = r.me();
            // type names the ranking (TopRecharge, TopIncome, TopActive, TopSeiyuu, TopPopular),
            // way its period (Day, Week, All).
            final String type = r.s("type");
            long days = "Day".equals(r.s("way")) ? 1 : "Week".equals(r.s("way")) ? 7 : 0;
            final long since = days == 0 ? 0 : System.currentTimeMillis() - days * 24 * 3600 * 1000L;
            List<User> all = new ArrayList<>();
            for (User u : st.users.values()) {
                if (!"TopSeiyuu".equals(type) || st.hasPublishedSkill(u)) {
                    all.add(u);
                }
            }
            Collections.sort(all, (a, b) -> Long.compare(total(st, b, type, since), total(st, a, type, since)));
            List<JsonObject> rows = new ArrayList<>();
            for (User u : all) {
                rows.add(obj("user_id", u.id, "nick_name", u.nick, "avator", u.avatar, "gender", u.gender,
                        "age", BackendState.age(u), "is_focus", flag(me.focus.contains(u.id)), "is_popular", u.isPopular,
                        "wy_user", u.wyUser, "wy_password", "", "total", total(st, u, type, since)));
            }
            return obj("toplist", arr(BackendState.page(rows, 1)));
        });
        BackendServer.Route search = r -> {
            User me = r.me();
            List<User> found = new ArrayList<>();
            // The rows the app already shows (user ids on discover, skill ids on the skill lists)
            // are left out, so a further page holds only new ones.
            List<String> shown = java.util.Arrays.asList(r.s("id").split(","));
            for (User u : st.visible(me)) {
                if (shown.contains(String.valueOf(u.id)) || shownSkill(st, u, shown)) {
                    continue;
                }
                if (!r.s("gender").isEmpty() && !"0".equals(r.s("gender")) && !r.s("gender").equals(u.gender)) {
                    continue;
                }
                if (!r.s("city").isEmpty() && !r.s("city").equals(u.city)) {
                    continue;
                }
                if (r.path.contains("gay") && !"1".equals(u.isGay)) {
                    continue;
                }
                // The skill lists (voice actors, topics) hold only users with a published skill.
                if ((r.path.contains("skill_list") || !r.s("label_id").isEmpty()) && !hasSkill(st, u, r.s("label_id"))) {
                    continue;
                }
                found.add(u);
            }
            Collections.sort(found, (a, b) -> Long.compare(b.lastActive, a.lastActive));
            List<JsonObject> rows = new ArrayList<>();
            for (User u : found) {
                JsonObject row = st.card(u, me);
                for (BackendState.Skill k : st.skills.values()) {
                    if (k.userId == u.id && k.isPublish == 1) {
                        row = merge(st.skillJson(k, me), row);
                        break;
                    }
                }
                rows.add(row);
            }
            return obj("list", arr(BackendState.page(rows, r.page())), "page_index", r.page(), "foundpage_non", flag(rows.isEmpty()));
        };
        s.route("/api/v3/found/list", search);
        s.route("/api/v3/skill_list/topic", search);
        s.route("/api/v3/skill_list/seiyuu", search);
        s.route("/api/v4/gay/list", search);
        s.route("/api/v1/out/school", r -> {
            r.me();
            List<JsonObject> rows = new ArrayList<>();
            for (User u : st.users.values()) {
                if (!u.school.isEmpty() && u.school.contains(r.s("text"))) {
                    rows.add(obj("name", u.school));
                }
            }
            if (!r.s("text").trim().isEmpty()) {
                rows.add(obj("name", r.s("text").trim()));
            }
            return obj("school_list", arr(rows));
        });
        s.route("/api/v4/update_prompt", r -> {
            // A client below the oldest version served must update (-1000); one below the newest
            // release is prompted (code 58).
            if (older(r.s("version"), st.minVersion)) {
                throw new Fail(-1000, "发现新版本，请更新后使用", obj("dowload_url", st.updateUrl));
            }
            if (older(r.s("version"), st.latestVersion)) {
                r.code = "58";
                return obj("update_prompt", obj("prompt_header", "发现新版本 " + st.latestVersion,
                        "prompt_body", "新版本 " + st.latestVersion + " 已发布，欢迎更新", "prompt_button", "立即更新",
                        "version", st.latestVersion), "dowload_url", st.updateUrl);
            }
            return obj("update_prompt", obj("prompt_header", "", "prompt_body", "",
                    "prompt_button", "", "version", r.s("version")));
        });
        s.route("/api/v3/msglist", r -> {
            User me = r.me();
            List<JsonObject> rows = new ArrayList<>();
            for (Message m : st.messages) {
                // Type "1" is the app's system-message list (SysMessageActivity): every kind.
                if (m.userId == me.id && (r.s("type").isEmpty() || "0".equals(r.s("type")) || "1".equals(r.s("type"))
                        || r.s("type").equals(m.type))) {
                    rows.add(obj("id", m.id, "msg_type", m.type, "content", m.content, "avator", m.avatar,
                            "created", BackendState.time(m.created), "turn_text", "", "sub_msg_type", m.type,
                            "msg_time", BackendState.time(m.created)));
                    m.read = true;
                }
            }
            return obj("msg_list", arr(rows), "is_read_for_system", BackendState.flag(st.unread(me) > 0));
        });
        s.route("/api/v3/cvapply", r -> {
            User me = r.me();
            me.cvStatus = "3";
            st.message(me, "1", "声优申请已提交: " + r.s("info"), null);
            return st.common(me);
        });
        s.route("/api/v1/user/randomMatch/heartbeat", r -> {
            User me = r.me();
            me.city = r.s("heartbeat_city").isEmpty() ? me.city : r.s("heartbeat_city");
            long now = System.currentTimeMillis();
            int waiting = 0;
            User peer = null;
            for (User u : st.visible(me)) {
                // A waiting user beats every match_heart_time (10 s); two missed beats and it is gone.
                if (u.matchBeat > 0 && now - u.matchBeat < 30000 && u.matchType.equals(r.s("chat_type"))) {
                    waiting++;
                    peer = peer == null ? u : peer;
                }
            }
            me.matchBeat = now;
            me.matchType = r.s("chat_type");
            if (peer != null) {
                // The newcomer calls the one who waited; both are told by an IM notification.
                me.matchBeat = 0;
                peer.matchBeat = 0;
                match(st, me, peer, r.s("chat_type"));
            }
            return obj("match_persons", String.valueOf(waiting), "status", peer == null ? "0" : "1");
        });
        s.route("/api/v1/user/exitmatch", r -> {
            User me = r.me();
            me.matchBeat = 0;
            return st.common(me);
        });
    }

    /**
     * Sends both sides of a random match the IM custom notification the app reads as a red
     * package of type 2: its match_data names the caller and the called user.
     */
    private static void match(BackendState st, User caller, User called, String chatType) {
        JsonObject data = obj("caller", String.valueOf(caller.id), "called", String.valueOf(called.id),
                "called_nick_name", called.nick, "called_avtoar", called.avatar, "called_gender", called.gender,
                "called_signature", called.signature, "called_city", called.city, "chat_type", chatType,
                "call_time", "60", "a_focus_b", flag(caller.focus.contains(called.id)),
                "b_focus_a", flag(called.focus.contains(caller.id)));
        String content = obj("type", "2", "match_data", data).toString();
        BackendServer.log("random match: " + caller.id + " calls " + called.id);
        com.netease.nimlib.sdk.NimHub.notifyFrom("system", caller.wyUser, content);
        com.netease.nimlib.sdk.NimHub.notifyFrom("system", called.wyUser, content);
    }

    static String need(Req r, String name) throws Fail {
        if (r.s(name).isEmpty()) {
            throw new Fail(-775, "请求参数错误");
        }
        return r.s(name);
    }

    /** Whether version a ("1.2.3") is below version b; an empty b is below every version. */
    static boolean older(String a, String b) {
        if (b.isEmpty()) {
            return false;
        }
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && x[i].matches("\\d+") ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && y[i].matches("\\d+") ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return p < q;
            }
        }
        return false;
    }

    private static void checkCode(BackendState st, String phone, String code) throws Fail {
        String sent = st.smsCodes.get(phone);
        if (sent == null) {
            throw new Fail(-698, "没有发送验证码");
        }
        if (!sent.equals(code)) {
            throw new Fail(-697, "验证码错误");
        }
        st.smsCodes.remove(phone);
    }

    /** A known user is logged in (code 1); an unknown one gets a preUID to sign up with (-696). */
    /** A frozen account is refused with -782, as its other calls are. */
    private static JsonObject login(BackendState st, Req r, User u, String who) throws Fail {
        if (u != null && u.frozen) {
            throw new Fail(-782, "账号已被冻结");
        }
        if (u == null) {
            String preUid = "p" + st.id();
            st.pending.put(preUid, who);
            r.code = "-696";
            r.token = st.token();
            st.pendingSessions.add(r.token);
            r.newCookie = BackendServer.COOKIE + "=" + r.token + "; Path=/; HttpOnly";
            return obj("preUID", preUid);
        }
        if (!r.s("device_id").isEmpty()) {
            u.devices.add(r.s("device_id"));
        }
        r.login(u);
        return st.common(u);
    }

    private static JsonObject thirdParty(BackendState st, Req r, String who) throws Fail {
        User u = null;
        String id = who.substring(3);
        for (User o : st.users.values()) {
            if (who.startsWith("wx:") && id.equals(o.wx) || who.startsWith("qq:") && id.equals(o.qq)
                    || who.startsWith("wb:") && id.equals(o.wb)) {
                u = o;
            }
        }
        return login(st, r, u, who);
    }

    private static JsonObject bind(BackendState st, Req r, String kind, String id) throws Fail {
        User me = r.me();
        for (User o : st.users.values()) {
            if (o != me && id != null && id.equals("wx".equals(kind) ? o.wx : "qq".equals(kind) ? o.qq : o.wb)) {
                throw new Fail(-791, "绑定失败");
            }
        }
        if ("wx".equals(kind)) {
            me.wx = id;
        } else if ("qq".equals(kind)) {
            me.qq = id;
        } else {
            me.wb = id;
        }
        return st.common(me);
    }

    /** Turning the popular or gay flag on costs its gold; turning it off is free. */
    private static JsonObject setting(BackendState st, Req r, String which) throws Fail {
        User me = r.me();
        boolean popular = "popular".equals(which);
        String on = r.s(popular ? "is_popular" : "is_gay");
        if (popular && "1".equals(on) && me.gold < BackendState.POPULAR_GOLD) {
            // "撩我" needs a balance of setting_popular_gold; being chatted with is paid by the minute.
            throw new Fail(-650, "余额不足");
        }
        if (!popular && "1".equals(on) && me.gayUntil <= System.currentTimeMillis()) {
            // The privilege is bought for a month (the app shows "valid for one month").
            st.pay(me, null, BackendState.GAY_GOLD, "同性特权");
            me.gayUntil = System.currentTimeMillis() + 30 * 86400000L;
        }
        if (popular) {
            me.isPopular = "1".equals(on) ? "1" : "0";
        } else {
            me.isGay = "1".equals(on) ? "1" : "0";
        }
        return st.common(me);
    }

    static User other(BackendState st, User me, String id) throws Fail {
        User u = st.user(id);
        if (u == null) {
            throw new Fail(-790, "数据为空");
        }
        if (u == me) {
            throw new Fail(-787, "不能对自己操作");
        }
        return u;
    }

    static JsonObject merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, com.google.gson.JsonElement> e : from.entrySet()) {
            into.add(e.getKey(), e.getValue());
        }
        return into;
    }

    private static List<User> idsToUsers(BackendState st, Iterable<Long> ids) {
        List<User> out = new ArrayList<>();
        for (long id : ids) {
            User u = st.users.get(id);
            if (u != null) {
                out.add(u);
            }
        }
        return out;
    }

    private static JsonArray cards(BackendState st, User me, List<User> users, int page) {
        List<JsonObject> rows = new ArrayList<>();
        for (User u : users) {
            rows.add(st.card(u, me));
        }
        return arr(BackendState.page(rows, page));
    }

    private static boolean shownSkill(BackendState st, User u, List<String> shown) {
        for (BackendState.Skill k : st.skills.values()) {
            if (k.userId == u.id && shown.contains(String.valueOf(k.id))) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasSkill(BackendState st, User u, String labelId) {
        for (BackendState.Skill k : st.skills.values()) {
            if (k.userId == u.id && k.isPublish == 1 && (labelId.isEmpty() || labelId.equals(k.labelId))) {
                return true;
            }
        }
        return false;
    }

    /** Gold that giver has given to u (tips, gifts, calls). */
    static long given(BackendState st, User giver, User u) {
        long sum = 0;
        for (BackendState.Entry e : st.entries) {
            if (e.userId == u.id && "profit".equals(e.kind) && e.from == giver.id) {
                sum += e.amount;
            }
        }
        return sum;
    }

    /** Users who gave u gold, the most generous first. */
    static List<User> guardians(BackendState st, final User u) {
        List<User> out = new ArrayList<>();
        for (User g : st.users.values()) {
            if (g != u && given(st, g, u) > 0) {
                out.add(g);
            }
        }
        Collections.sort(out, (a, b) -> Long.compare(given(st, b, u), given(st, a, u)));
        return out;
    }

    /**
     * A user's figure in a ranking since the given time: gold recharged (TopRecharge), gold
     * spent (TopActive), fans (TopPopular), else gold earned (TopIncome, TopSeiyuu).
     */
    private static long total(BackendState st, User u, String type, long since) {
        if ("TopPopular".equals(type)) {
            return st.fans(u).size();
        }
        long sum = 0;
        for (BackendState.Entry e : st.entries) {
            if (e.userId != u.id || e.created < since) {
                continue;
            }
            boolean counts;
            if ("TopRecharge".equals(type)) {
                counts = "wallet".equals(e.kind) && "充值".equals(e.title);
            } else if ("TopActive".equals(type)) {
                counts = "wallet".equals(e.kind) && e.content.startsWith("-");
            } else {
                counts = "profit".equals(e.kind);
            }
            if (counts) {
                sum += e.amount;
            }
        }
        return sum;
    }
}
