// Stands in for the app backend's money endpoints (gaps/backend.md sections 5 and 7): products and
// recharge orders with the WeChat/Alipay pay checks (unpaid unless a test marks an order paid),
// membership, wallet and earnings, withdrawal, tips, gifts, red packets and paid calls.
package com.fenbefen.xingxing.server;

import com.fenbefen.xingxing.server.BackendServer.Fail;
import com.fenbefen.xingxing.server.BackendServer.Req;
import com.fenbefen.xingxing.server.BackendState.Call;
import com.fenbefen.xingxing.server.BackendState.Entry;
import com.fenbefen.xingxing.server.BackendState.Order;
import com.fenbefen.xingxing.server.BackendState.Skill;
import com.fenbefen.xingxing.server.BackendState.User;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.fenbefen.xingxing.server.BackendState.arr;
import static com.fenbefen.xingxing.server.BackendState.flag;
import static com.fenbefen.xingxing.server.BackendState.obj;
import static com.fenbefen.xingxing.server.UserRoutes.merge;

/**
 * Money routes of the backend stand-in. Gold only moves through {@link BackendState#pay}, which
 * refuses with -650 when the payer's gold is short.
 */
final class MoneyRoutes {

    /** Gold of a tip (打赏) to a user. */
    static final int TIP = 10;
    /** Gold per yuan of earnings when they are withdrawn. */
    static final int GOLD_PER_YUAN = 10;

    private MoneyRoutes() {
    }

    static void register(BackendServer s) {
        BackendState st = s.state;
        s.route("/api/v1/pay/products", r -> {
            User me = r.me();
            List<JsonObject> rows = new ArrayList<>();
            for (String[] p : st.products) {
                // money in fen, as the app shows it (divided by 100) and as an order carries it.
                rows.add(obj("id", p[0], "money", String.valueOf(Integer.parseInt(p[1]) * 100), "diamond", p[2], "present_text", ""));
            }
            List<JsonObject> durations = new ArrayList<>();
            for (int minutes : new int[]{5, 10, 30}) {
                durations.add(obj("duration", String.valueOf(minutes), "gold", minutes * BackendState.CALL_PRICE));
            }
            return merge(st.common(me), obj("diamond_product", arr(rows), "ali_product", arr(rows), "wx_product", arr(rows),
                    "duration_product", arr(durations)));
        });
        s.route("/api/v1/pay/buyDiamond", r -> {
            User me = r.me();
            String[] product = null;
            for (String[] p : st.products) {
                if (p[0].equals(r.s("product_id"))) {
                    product = p;
                }
            }
            if (product == null) {
                throw new Fail(-788, "参数不合法");
            }
            Order o = new Order();
            o.id = "xx" + st.id() + System.currentTimeMillis();
            o.userId = me.id;
            o.productId = product[0];
            o.payType = r.s("pay_type");
            o.money = String.valueOf(Integer.parseInt(product[1]) * 100);
            o.diamonds = Long.parseLong(product[2]);
            st.orders.put(o.id, o);
            String nonce = st.token();
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            // pay_url is what the Alipay SDK is handed; the WeChat fields are what a PayReq is filled from.
            return obj("pay_info", obj("pay_orderid", o.id, "money", o.money, "appid", "", "noncestr", nonce,
                    "package", "Sign=WXPay", "partnerid", "", "prepayid", "prepay" + o.id,
                    "sign", BackendServer.md5((o.id + nonce + ts).getBytes()), "timestamp", ts,
                    "pay_url", "out_trade_no=\"" + o.id + "\"&total_fee=\"" + product[1] + "\""));
        });
        s.route("/api/v4/wxpay/paycheck", r -> payCheck(st, r, st.orders.get(r.s("out_trade_no"))));
        s.route("/api/v4/alipay/paycheck", r -> {
            // v_data is the Alipay SDK's result as JSON; its text names the order (out_trade_no).
            Order found = null;
            for (Order o : st.orders.values()) {
                if (r.s("v_data").contains(o.id)) {
                    found = o;
                }
            }
            return payCheck(st, r, found);
        });
        s.route("/api/v1/user/pucharsemember", r -> {
            User me = r.me();
            for (String[] m : st.members) {
                if (m[0].equals(r.s("type"))) {
                    st.pay(me, null, Long.parseLong(m[1]), m[3]);
                    me.memberUntil = Math.max(me.memberUntil, System.currentTimeMillis()) + Long.parseLong(m[2]) * 86400000L;
                    return st.common(me);
                }
            }
            throw new Fail(-788, "参数不合法");
        });
        s.route("/api/v3/user/wallet", r -> {
            User me = r.me();
            long drawn = drawn(st, me);
            long income = me.income - drawn;
            // The app (ProfitActivity) takes the *_yuan, fee and real-income amounts in fen.
            boolean bound = me.aliBound != null;
            return merge(st.common(me), obj("user_gold", String.valueOf(me.gold), "user_income_gold", String.valueOf(income),
                    "user_income_gold_yuan", fen(income), "user_vc_income_gold", String.valueOf(income),
                    "user_vc_income_gold_yuan", fen(income), "all_income_yuan", fen(income),
                    "is_bind_ali_pay", flag(bound), "ali_pay_phone", bound ? me.phone : "", "ali_pay_real_name", bound ? me.nick : "",
                    "user_fee", "0", "user_all_income_real", fen(income), "draw_total", yuan(drawn)));
        });
        s.route("/api/v4/wallet/detail", r -> entries(st, r, "wallet"));
        s.route("/api/v4/profit/detail", r -> entries(st, r, "profit"));
        s.route("/api/v3/user/wallet/draw", r -> {
            User me = r.me();
            if (me.aliBound == null) {
                throw new Fail(-781, "不能提现");
            }
            long income = me.income - drawn(st, me);
            if (income < GOLD_PER_YUAN || me.gold < income) {
                throw new Fail(-780, "奖励积分余额不足");
            }
            me.gold -= income;
            st.entry(me, "draw", "提现", "2", income, yuan(income));
            return merge(st.common(me), obj("draw_total", yuan(drawn(st, me))));
        });
        s.route("/api/v3/user/draw/record", r -> {
            User me = r.me();
            List<JsonObject> rows = new ArrayList<>();
            for (Entry e : st.entries) {
                if (e.userId == me.id && "draw".equals(e.kind)) {
                    rows.add(obj("all_income_yuan", yuan(e.amount), "created", BackendState.time(e.created),
                            "id", e.created, "user_id", me.id, "user_gold", String.valueOf(e.amount),
                            "user_income_gold", String.valueOf(e.amount), "user_vc_income_gold", "0",
                            "user_vc_income_gold_yuan", "0", "scale", String.valueOf(GOLD_PER_YUAN), "is_check", "1"));
                }
            }
            return obj("draw_rec", arr(BackendState.page(rows, r.page())), "draw_total", yuan(drawn(st, me)),
                    "page_index", r.page());
        });
        s.route("/api/v3/aliyun/grant", r -> {
            User me = r.me();
            // The string the Alipay AuthTask is started with.
            return obj("grant_url", "apiname=com.alipay.account.auth&target_id=" + me.id + "&sign=" + st.token());
        });
        s.route("/api/v3/alipay/bind", r -> {
            User me = r.me();
            me.aliBound = UserRoutes.need(r, "auth_code");
            return merge(st.common(me), obj("is_bind_ali_pay", "1", "ali_pay_phone", me.phone, "ali_pay_real_name", me.nick));
        });
        s.route("/api/v3/user/reward", r -> {
            User me = r.me();
            User to = UserRoutes.other(st, me, r.s("user_id"));
            st.pay(me, to, TIP, "打赏");
            st.message(to, "5", me.nick + " 打赏了你 " + TIP + " 金币", me);
            return st.common(me);
        });
        // Calls: /api/v4/call asks; start/1 (audio) and start/2 (video) check that the caller can
        // pay a minute; minusduration bills each minute, the first one included (the app asks for
        // it as the call connects); end reports the total.
        s.route("/api/v4/call", r -> {
            User me = r.me();
            User callee = UserRoutes.other(st, me, r.s("b_user"));
            if (callee.shield.containsKey(me.id)) {
                throw new Fail(-643, "对方已禁止通话");
            }
            int price = price(st, callee, r.s("work_id"));
            if (me.gold < price) {
                throw new Fail(-650, "余额不足，扣费失败");
            }
            return merge(st.common(me), obj("a_gold", String.valueOf(me.gold), "b_gold", String.valueOf(callee.gold),
                    "AFocusB", flag(me.focus.contains(callee.id)), "BFocusA", flag(callee.focus.contains(me.id)),
                    "b_user_id", String.valueOf(callee.id), "b_nick_name", callee.nick, "b_avator", callee.avatar,
                    "play_type", r.s("play_type"), "call_info", obj("call_price", String.valueOf(price), "call_time", "0")));
        });
        s.route("/api/v4/call_chat/start/1", r -> startCall(st, r, "1", r.s("work_id"), null));
        s.route("/api/v4/call_chat/start/2", r -> startCall(st, r, "2", r.s("work_id"), null));
        // The random match's start: its first call_time is free; more time is bought (addTime).
        s.route("/api/v3/call_chat/start/1", r -> startCall(st, r, "1", r.s("task_id"), r.s("tip").isEmpty() ? "0" : r.s("tip")));
        s.route("/api/v3/call_chat/start/2", r -> startCall(st, r, "2", r.s("task_id"), r.s("tip").isEmpty() ? "0" : r.s("tip")));
        s.route("/api/v3/minusduration", r -> {
            User me = r.me();
            Call c = call(st, r);
            if (c.ended == 0) {
                bill(st, c, 1);
            }
            return merge(st.common(me), callJson(st, c));
        });
        s.route("/api/v1/user/randomMatch/addTime", r -> {
            User me = r.me();
            Call c = call(st, r);
            // Extra time (add_time seconds) costs add_time_gold, paid by the one who asks to the other side.
            st.pay(me, st.users.get(c.caller == me.id ? c.callee : c.caller),
                    (long) BackendState.ADD_TIME_MINUTES * BackendState.CALL_PRICE, "加时");
            c.minutesPaid += BackendState.ADD_TIME_MINUTES;
            return merge(st.common(me), callJson(st, c));
        });
        s.route("/api/v1/call_chat/end/2", r -> endCall(st, r));
        s.route("/api/v3/call_chat/end", r -> endCall(st, r));
        s.route("/api/v3/chatredpackage/send", r -> redPacket(st, r));
        s.route("/api/v1/chatredpackage/send/1", r -> redPacket(st, r));
        s.route("/api/v1/chatredpackage/send/2", r -> redPacket(st, r));
    }

    /** The money of an amount of gold in fen. */
    static String fen(long gold) {
        return String.valueOf(gold * 100 / GOLD_PER_YUAN);
    }

    static String yuan(long gold) {
        return String.format("%.2f", gold / (double) GOLD_PER_YUAN);
    }

    private static long drawn(BackendState st, User u) {
        long sum = 0;
        for (Entry e : st.entries) {
            if (e.userId == u.id && "draw".equals(e.kind)) {
                sum += e.amount;
            }
        }
        return sum;
    }

    /** Unpaid orders are answered as a failure; a paid one credits its diamonds once. */
    private static JsonObject payCheck(BackendState st, Req r, Order o) throws Fail {
        User me = r.me();
        if (o == null || o.userId != me.id) {
            throw new Fail(-790, "订单不存在");
        }
        if (!o.paid) {
            throw new Fail(-768, "订单未支付");
        }
        if (!o.credited) {
            o.credited = true;
            me.gold += o.diamonds;
            st.entry(me, "wallet", "充值", "1", o.diamonds, "+" + o.diamonds);
        }
        return st.common(me);
    }

    private static JsonObject entries(BackendState st, Req r, String kind) throws Fail {
        User me = r.me();
        List<JsonObject> rows = new ArrayList<>();
        for (Entry e : st.entries) {
            if (e.userId == me.id && kind.equals(e.kind)) {
                rows.add(obj("consume_title", e.title, "pay_type", e.payType, "date", BackendState.time(e.created),
                        "banana", String.valueOf(e.amount), "content", e.content));
            }
        }
        return obj("detail_list", arr(BackendState.page(rows, r.page())), "page_index", r.page());
    }

    /** The callee's price per minute for the skill (work) called about, else the default. */
    private static int price(BackendState st, User callee, String workId) {
        Skill k = st.skills.get(parse(workId));
        if (k != null && k.userId == callee.id) {
            return (int) Math.max(0, parse(k.pricing));
        }
        return BackendState.CALL_PRICE;
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JsonObject startCall(BackendState st, Req r, String playType, String workId, String tip) throws Fail {
        User me = r.me();
        User caller = st.byWy(r.s("a_wy_user"));
        User callee = st.byWy(r.s("b_wy_user"));
        if (caller == null || callee == null || caller == callee) {
            throw new Fail(-788, "参数不合法");
        }
        Call c = st.calls.get(r.s("call_id"));
        if (c == null) {
            c = new Call();
            c.id = r.s("call_id").isEmpty() ? "c" + st.id() : r.s("call_id");
            c.caller = caller.id;
            c.callee = callee.id;
            c.playType = r.s("play_type").isEmpty() ? playType : r.s("play_type");
            c.price = tip != null && parse(tip) >= 0 ? (int) parse(tip) : price(st, callee, workId);
            if (caller.gold < c.price) {
                throw new Fail(-650, "余额不足，扣费失败");
            }
            c.started = System.currentTimeMillis();
            c.status = "1";
            st.calls.put(c.id, c);
        }
        return merge(st.common(me), callJson(st, c));
    }

    private static Call call(BackendState st, Req r) throws Fail {
        Call c = st.calls.get(r.s("call_id"));
        User me = r.me();
        if (c == null || c.caller != me.id && c.callee != me.id) {
            throw new Fail(-790, "数据为空");
        }
        return c;
    }

    /**
     * Charges the caller for minutes of the call and pays the callee; -650 when gold is short. A
     * callee with "撩我" on pays rich_chat a minute for being chatted with, as far as her gold goes.
     */
    private static void bill(BackendState st, Call c, int minutes) throws Fail {
        User caller = st.users.get(c.caller);
        User callee = st.users.get(c.callee);
        st.pay(caller, callee, (long) c.price * minutes, "通话");
        c.minutesPaid += minutes;
        if ("1".equals(callee.isPopular)) {
            st.pay(callee, null, Math.min(callee.gold, (long) BackendState.RICH_CHAT * minutes), "被撩");
        }
    }

    private static JsonObject endCall(BackendState st, Req r) throws Fail {
        User me = r.me();
        Call c = call(st, r);
        if (c.ended == 0) {
            c.ended = System.currentTimeMillis();
            c.status = r.s("status").isEmpty() ? "2" : r.s("status");
        }
        return merge(st.common(me), callJson(st, c));
    }

    private static JsonObject callJson(BackendState st, Call c) {
        long seconds = ((c.ended == 0 ? System.currentTimeMillis() : c.ended) - c.started) / 1000;
        User caller = st.users.get(c.caller);
        User callee = st.users.get(c.callee);
        return obj("call_info", obj("call_price", String.valueOf((long) c.price * c.minutesPaid), "call_time", String.valueOf(seconds)),
                "a_gold", String.valueOf(caller.gold), "b_gold", String.valueOf(callee.gold), "play_type", c.playType,
                "status", c.status);
    }

    /** A red packet in a call: red_package gold from the sender to the other party. */
    private static JsonObject redPacket(BackendState st, Req r) throws Fail {
        User me = r.me();
        Call c = call(st, r);
        long gold = parse(r.s("red_package"));
        if (gold <= 0) {
            throw new Fail(-788, "参数不合法");
        }
        User to = st.users.get(c.caller == me.id ? c.callee : c.caller);
        st.pay(me, to, gold, "红包");
        c.redPackages += gold;
        return merge(st.common(me), callJson(st, c));
    }
}
