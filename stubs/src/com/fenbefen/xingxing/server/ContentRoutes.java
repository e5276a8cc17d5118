// Stands in for the app backend's content endpoints (gaps/backend.md section 5): topics and their
// postings, comments, collections, skills (user labels), meet tasks and short videos.
package com.fenbefen.xingxing.server;

import com.fenbefen.xingxing.server.BackendServer.Fail;
import com.fenbefen.xingxing.server.BackendServer.Req;
import com.fenbefen.xingxing.server.BackendState.Comment;
import com.fenbefen.xingxing.server.BackendState.Posting;
import com.fenbefen.xingxing.server.BackendState.Skill;
import com.fenbefen.xingxing.server.BackendState.Task;
import com.fenbefen.xingxing.server.BackendState.Topic;
import com.fenbefen.xingxing.server.BackendState.User;
import com.fenbefen.xingxing.server.BackendState.Video;
import com.fenbefen.xingxing.server.BackendState.VideoComment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.NimHub;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.fenbefen.xingxing.server.BackendState.arr;
import static com.fenbefen.xingxing.server.BackendState.flag;
import static com.fenbefen.xingxing.server.BackendState.obj;
import static com.fenbefen.xingxing.server.UserRoutes.merge;

/**
 * Content routes of the backend stand-in.
 */
final class ContentRoutes {

    /** Gold a gift to a short video costs. */
    static final int VIDEO_GIFT = 10;

    /** The label id of the essence (featured) topics. */
    static final String ESSENCE = "678";

    private ContentRoutes() {
    }

    static void register(BackendServer s) {
        BackendState st = s.state;
        // Topics and postings ("invitations").
        s.route("/api/v4/topic/publish", r -> {
            User me = r.me();
            Topic t = st.topics.get(r.l("topic_id", -1));
            if (t == null || t.deleted) {
                if (r.s("title").trim().isEmpty()) {
                    throw new Fail(-790, "数据为空");
                }
                t = new Topic();
                t.id = st.id();
                t.userId = me.id;
                t.labelId = r.s("label_id");
                t.title = r.s("title");
                t.content = text(r.s("content"));
                st.topics.put(t.id, t);
            }
            Posting p = new Posting();
            p.id = st.id();
            p.topicId = t.id;
            p.userId = me.id;
            p.title = r.s("title");
            p.content = media(r.s("content"));
            st.postings.put(p.id, p);
            t.updated = System.currentTimeMillis();
            for (User fan : st.fans(me)) {
                st.message(fan, "3", me.nick + " 发布了新帖子", me);
            }
            return obj("topic_id", t.id, "invitation_id", p.id, "invitation", st.postingJson(p, me));
        });
        s.route("/api/v4/topic/republish", r -> {
            User me = r.me();
            Posting p = own(st.postings.get(r.l("invitation_id", -1)), me);
            p.content = media(r.s("content"));
            return obj("topic_id", p.topicId, "invitation_id", p.id, "invitation", st.postingJson(p, me));
        });
        s.route("/api/v4/topic/more", r -> {
            // The topic labels (mode.TopicData rows), the essence label first; "ids" are the
            // label ids the app already shows.
            r.me();
            Set<String> shown = ids(r.s("ids"));
            List<JsonObject> rows = new ArrayList<>();
            List<String[]> labels = new ArrayList<>();
            labels.add(new String[]{ESSENCE, "精华"});
            labels.addAll(Arrays.asList(st.labels));
            for (String[] l : labels) {
                if (!shown.contains(l[0])) {
                    int onlookers = 0;
                    for (Topic t : labelTopics(st, l[0])) {
                        onlookers += t.plays;
                    }
                    rows.add(obj("label_id", l[0], "label_name", l[1], "cover_path", "", "out_cover_path", "",
                            "onlookers", onlookers));
                }
            }
            return obj("label_list", arr(rows));
        });
        s.route("/api/v4/topic/home", r -> {
            User me = r.me();
            return feed(st, me, liveTopics(st), r.s("ids"), r.page());
        });
        s.route("/api/v4/topic/labeldetail", r -> {
            User me = r.me();
            List<Topic> of = labelTopics(st, r.s("label_id"));
            return merge(feed(st, me, of, r.s("ids"), r.page()), obj("label_name", st.labelName(r.s("label_id")),
                    "label_cover_path", "", "start_unix", System.currentTimeMillis() / 1000));
        });
        s.route("/api/v4/topic/list", r -> {
            User me = r.me();
            Posting p = st.postings.get(r.l("invitation_id", -1));
            if (p == null || p.deleted) {
                throw new Fail(-790, "数据为空");
            }
            p.plays++;
            Topic t = st.topics.get(p.topicId);
            if (t != null) {
                t.plays++;
            }
            return obj("invitation", st.postingJson(p, me), "is_del_all", flag(t == null || t.deleted));
        });
        s.route("/api/v4/topic/star", r -> {
            User me = r.me();
            long id = r.l("topic_id", -1);
            Set<Long> stars;
            if (st.topics.containsKey(id)) {
                stars = st.topics.get(id).stars;
            } else if (st.postings.containsKey(id)) {
                stars = st.postings.get(id).stars;
            } else {
                throw new Fail(-790, "数据为空");
            }
            boolean on = toggle(stars, me.id);
            return obj("has_star", flag(on), "is_star", flag(on), "star_times", stars.size());
        });
        s.route("/api/v4/op_topic/add_col", r -> collect(st, r, true));
        s.route("/api/v4/op_topic/cancel_col", r -> collect(st, r, false));
        s.route("/api/v4/topic/col_list", r -> {
            User me = r.me();
            List<JsonObject> rows = new ArrayList<>();
            for (Topic t : liveTopics(st)) {
                if (t.collectors.contains(me.id)) {
                    rows.add(st.topicJson(t, me));
                }
            }
            return obj("col_list", arr(BackendState.page(rows, r.page())), "page_index", r.page());
        });
        s.route("/api/v4/topic/deleteinvitation", r -> {
            User me = r.me();
            own(st.postings.get(r.l("invitation_id", -1)), me).deleted = true;
            return obj("invitation_id", r.s("invitation_id"));
        });
        s.route("/api/v4/topic/manage/deltopic", r -> {
            User me = r.me();
            Topic t = st.topics.get(r.l("topic_id", -1));
            if (t == null || t.deleted || t.userId != me.id) {
                throw new Fail(-786, "删除失败");
            }
            t.deleted = true;
            return obj("topic_id", t.id);
        });
        s.route("/api/v4/topic/seriallist", r -> {
            User me = r.me();
            List<JsonObject> rows = new ArrayList<>();
            for (Topic t : liveTopics(st)) {
                if (String.valueOf(t.userId).equals(r.s("user_id"))) {
                    rows.add(st.topicJson(t, me));
                }
            }
            // p_start is the page number, from 1.
            int size = (int) Math.max(1, r.l("p_size", BackendState.PAGE));
            int from = (int) Math.min(rows.size(), (Math.max(1, r.l("p_start", 1)) - 1) * size);
            return obj("serial_list", arr(rows.subList(from, Math.min(rows.size(), from + size))));
        });
        s.route("/api/v4/topic/manage/list", r -> {
            User me = r.me();
            List<JsonObject> rows = new ArrayList<>();
            for (Topic t : liveTopics(st)) {
                if (String.valueOf(t.userId).equals(r.s("user_id").isEmpty() ? String.valueOf(me.id) : r.s("user_id"))) {
                    rows.add(st.topicJson(t, me));
                }
            }
            return obj("topic_manage_list", arr(BackendState.page(rows, r.page())), "topic_total", rows.size(),
                    "page_index", r.page());
        });
        s.route("/api/v4/topic/banner/click", r -> {
            r.me();
            Topic t = st.topics.get(r.l("banner_id", -1));
            if (t != null) {
                t.bannerClicks++;
            }
            return obj("banner_id", r.s("banner_id"));
        });
        // Comments on topics, postings and skills.
        s.route("/api/v4/comment/add", r -> {
            User me = r.me();
            if (r.s("content").trim().isEmpty()) {
                throw new Fail(-790, "数据为空");
            }
            Comment c = new Comment();
            c.id = st.id();
            c.topicId = r.s("topic_id");
            c.userLabelId = r.s("user_label_id");
            c.userId = me.id;
            c.type = r.s("type").isEmpty() ? "1" : r.s("type");
            c.voiceTime = r.s("voice_time");
            c.content = r.s("content");
            c.toUser = r.s("to_user");
            st.comments.put(c.id, c);
            User to = st.user(c.toUser);
            if (to != null && to != me) {
                st.message(to, "4", me.nick + " 评论了你: " + c.content, me);
                // The interaction notice (mode.InteractiveMsg) goes to the user through IM. A topic's
                // notice carries its postings and label, which the thread it opens needs.
                Topic topic = st.topics.get(r.l("topic_id", -1));
                Skill skill = st.skills.get(r.l("user_label_id", -1));
                JsonObject about = topic != null ? st.topicDetailJson(topic, to) : new JsonObject();
                CustomNotification notice = new CustomNotification();
                notice.setSessionId(me.wyUser);
                notice.setSessionType(SessionTypeEnum.P2P);
                notice.setContent(BackendServer.GSON.toJson(obj("item", c.topicId.isEmpty() ? "seiyuu" : "topic",
                        "action", c.voiceTime.isEmpty() ? "commentreplay" : "voicereplay", "avator", me.avatar,
                        "user_id", String.valueOf(me.id), "nick_name", me.nick, "age", BackendState.age(me),
                        "gender", me.gender, "ts", String.valueOf(System.currentTimeMillis() / 1000), "content", c.content,
                        "item_id", c.topicId.isEmpty() ? c.userLabelId : c.topicId, "type", c.type,
                        "comment_id", String.valueOf(c.id), "read", 0, "distance", "",
                        "invitation_list", about.get("invitation_list"),
                        "label_name", topic != null ? st.labelName(topic.labelId) : skill != null ? st.labelName(skill.labelId) : "")));
                NimHub.pushFromServer(to.wyUser, notice);
            }
            JsonObject json = st.commentJson(c, me);
            return obj("my_comments", obj("my_comment", json), "new_comment", json, "comment_total", comments(st, c.topicId, c.userLabelId).size());
        });
        s.route("/api/v4/comment/list", r -> {
            User me = r.me();
            List<JsonObject> rows = new ArrayList<>();
            for (Comment c : comments(st, r.s("topic_id"), r.s("user_label_id"))) {
                rows.add(st.commentJson(c, me));
            }
            JsonArray page = arr(BackendState.page(rows, r.page()));
            return obj("topic_comment_data", obj("page_index", r.page(), "comment_list", page, "comment_total", rows.size()),
                    "comment_list", page, "comment_total", String.valueOf(rows.size()), "page_index", r.page());
        });
        s.route("/api/v4/comment/del", r -> {
            User me = r.me();
            Comment c = st.comments.get(r.l("comment_id", -1));
            if (c == null || c.userId != me.id && !ownsTarget(st, c, me)) {
                throw new Fail(-786, "删除失败");
            }
            st.comments.remove(c.id);
            return obj("comment_id", c.id);
        });
        s.route("/api/v4/comment/star", r -> {
            User me = r.me();
            Comment c = st.comments.get(r.l("comment_id", -1));
            if (c == null) {
                throw new Fail(-790, "数据为空");
            }
            boolean on = toggle(c.stars, me.id);
            return obj("has_star", flag(on), "star_times", c.stars.size());
        });
        // Skills (user labels).
        s.route("/api/v3/skill/setting", r -> {
            User me = r.me();
            Skill k = st.skills.get(r.l("user_label_id", -1));
            if (k == null || k.userId != me.id) {
                k = new Skill();
                k.id = st.id();
                k.userId = me.id;
                k.labelId = r.s("user_label_id");
                st.skills.put(k.id, k);
            }
            k.pricing = r.s("pricing").isEmpty() ? k.pricing : r.s("pricing");
            k.coverPath = r.s("cover_path").isEmpty() ? k.coverPath : r.s("cover_path");
            k.content = r.s("content");
            JsonArray tasks = media(r.s("task_list"));
            if (tasks.size() > 0) {
                k.tasks = tasks;
            }
            k.isPublish = "0".equals(r.s("is_publish")) || "2".equals(r.s("is_publish")) ? 2 : 1;
            return merge(st.skillJson(k, me), obj("kill_detail", st.skillJson(k, me)));
        });
        s.route("/api/v3/skill/send/detail", r -> {
            User me = r.me();
            Skill k = st.skillOf(me, r.s("label_id"));
            if (k != null && k.tasks.size() >= BackendState.SKILL_WORKS) {
                throw new Fail(-600, "该技能已录满");
            }
            if (k != null) {
                return st.skillJson(k, me);
            }
            return obj("label_id", r.s("label_id"), "label_name", st.labelName(r.s("label_id")), "cover_path", "",
                    "content", "", "pricing", String.valueOf(BackendState.CALL_PRICE));
        });
        s.route("/api/v3/skill/detail", r -> {
            User me = r.me();
            Skill k = skill(st, r);
            k.plays++;
            return merge(st.common(me), obj("kill_detail", st.skillJson(k, me), "task_list", k.tasks,
                    "pricing", k.pricing, "label_name", st.labelName(k.labelId), "user_label_id", k.id));
        });
        s.route("/api/v3/skill/index/skill/edit", r -> {
            User me = r.me();
            Skill k = skill(st, r);
            return merge(st.skillJson(k, me), obj("kill_detail", st.skillJson(k, me)));
        });
        s.route("/api/v3/skill/index/detail", r -> {
            User me = r.me();
            String uid = r.s("user_id").isEmpty() ? String.valueOf(me.id) : r.s("user_id");
            return skills(st, me, uid, !uid.equals(String.valueOf(me.id)));
        });
        s.route("/api/v3/skill/self/detail", r -> {
            User me = r.me();
            return skills(st, me, String.valueOf(me.id), false);
        });
        s.route("/api/v3/skill_op/ispublis", r -> publish(st, r, 1));
        s.route("/api/v3/skill_op/nopublis", r -> publish(st, r, 2));
        s.route("/api/v3/kill/star", r -> {
            User me = r.me();
            Skill k = skill(st, r);
            boolean on = toggle(k.stars, me.id);
            return obj("is_like", flag(on), "liked_num", k.stars.size(), "kill_detail", st.skillJson(k, me));
        });
        // Meet tasks.
        s.route("/api/v2/meet/send", r -> {
            User me = r.me();
            if (r.s("text").trim().isEmpty()) {
                throw new Fail(-790, "数据为空");
            }
            long last = 0;
            int today = 0;
            for (Task t : st.tasks.values()) {
                if (t.userId == me.id) {
                    last = Math.max(last, t.created);
                    today += System.currentTimeMillis() - t.created < 86400000L ? 1 : 0;
                }
            }
            if (today >= 20) {
                throw new Fail(-700, "每日发单频率超限");
            }
            if (System.currentTimeMillis() - last < 3000) {
                throw new Fail(-699, "发单间隔太短");
            }
            Task t = new Task();
            t.id = st.id();
            t.userId = me.id;
            t.text = r.s("text");
            t.realContent = r.s("real_content");
            st.tasks.put(t.id, t);
            return obj("attach", taskJson(st, t, me), "task_ids", arr(Collections.singletonList(new com.google.gson.JsonPrimitive(String.valueOf(t.id)))));
        });
        s.route("/api/v2/tasklist", r -> {
            User me = r.me();
            List<JsonObject> rows = new ArrayList<>();
            List<Task> all = new ArrayList<>(st.tasks.values());
            Collections.reverse(all);
            for (Task t : all) {
                // type 1: everyone's open tasks, 2: my own.
                if (!t.deleted && ("2".equals(r.s("type")) ? t.userId == me.id : !me.shield.containsKey(t.userId))) {
                    rows.add(taskJson(st, t, me));
                }
            }
            return obj("list", arr(BackendState.page(rows, r.page())), "page_index", r.page());
        });
        s.route("/api/v3/task/del", r -> {
            User me = r.me();
            Task t = st.tasks.get(r.l("task_id", -1));
            if (t == null || t.deleted) {
                throw new Fail(-599, "任务已被删除");
            }
            if (t.userId != me.id) {
                throw new Fail(-786, "删除失败");
            }
            t.deleted = true;
            return obj("task_id", t.id);
        });
        s.route("/api/v1/task/attach", r -> {
            User me = r.me();
            Task t = st.tasks.get(r.l("task", -1));
            if (t != null) {
                return obj("attach", taskJson(st, t, me));
            }
            Skill k = st.skills.get(r.l("task", -1));
            if (k == null) {
                throw new Fail(-599, "任务已被删除");
            }
            return obj("attach", st.skillJson(k, me));
        });
        // Short videos.
        s.route("/api/v4/short_video/tag", r -> {
            r.me();
            List<JsonObject> rows = new ArrayList<>();
            for (String[] l : st.labels) {
                int n = 0;
                for (Video v : st.videos.values()) {
                    n += !v.deleted && Arrays.asList(v.tags.split(",")).contains(l[0]) ? 1 : 0;
                }
                rows.add(obj("id", l[0], "level", "1", "name", l[1], "user_participate", n, "cover", ""));
            }
            return obj("short_video_label_list", arr(rows), "filter_list", arr(rows));
        });
        s.route("/api/v4/short_video/publish", r -> {
            User me = r.me();
            if (r.s("url").isEmpty()) {
                throw new Fail(-790, "数据为空");
            }
            Video v = new Video();
            v.id = st.id();
            v.userId = me.id;
            v.activityId = r.s("activity_id");
            v.url = r.s("url");
            v.cover = r.s("cover");
            v.width = r.s("width");
            v.height = r.s("height");
            v.size = r.s("size");
            v.sentence = r.s("one_sentence");
            v.lat = r.s("latitude");
            v.lng = r.s("longitude");
            v.duration = r.s("duration");
            // The app sends its labels as a JSON list of {id, level, name}; kept as "id,id".
            StringBuilder tags = new StringBuilder();
            for (com.google.gson.JsonElement t : r.s("tags").startsWith("[") ? media(r.s("tags")) : new JsonArray()) {
                tags.append(tags.length() > 0 ? "," : "").append(t.getAsJsonObject().get("id").getAsString());
            }
            v.tags = r.s("tags").startsWith("[") ? tags.toString() : r.s("tags");
            st.videos.put(v.id, v);
            return obj("video_id", v.id, "short_video_detail", st.videoJson(v, me));
        });
        s.route("/api/v4/short_video/home/list", r -> {
            JsonObject list = videoList(st, r, null);
            if (ids(r.s("ids")).isEmpty()) {
                // The first page leads with a banner for each running contest.
                JsonArray rows = new JsonArray();
                for (String[] c : st.contests) {
                    rows.add(obj("video_id", "", "is_activity", "true", "activity_id", c[0],
                            "activity_name", c[1], "cover", "", "user_xingxing", "false"));
                }
                rows.addAll(list.getAsJsonArray("short_video_v4"));
                list.add("short_video_v4", rows);
                list.add("short_video_list", rows);
            }
            return list;
        });
        s.route("/api/v4/short_video/tag/list", r -> videoList(st, r, v -> Arrays.asList(v.tags.split(",")).contains(r.s("tag_id"))));
        s.route("/api/v4/short_video/activity/list", r -> {
            String intro = "";
            int views = 0;
            for (String[] c : st.contests) {
                intro = c[0].equals(r.s("activity_id")) ? c[2] : intro;
            }
            for (Video v : st.videos.values()) {
                views += !v.deleted && v.activityId.equals(r.s("activity_id")) ? v.plays : 0;
            }
            String name = st.contestName(r.s("activity_id"));
            return merge(videoList(st, r, v -> v.activityId.equals(r.s("activity_id"))),
                    obj("video_active", obj("active_id", r.s("activity_id"), "active_name", name, "active_view_total", views,
                            "cover", "", "introduction", intro, "on_shelf", flag(!name.isEmpty()))));
        });
        s.route("/api/v4/short_video/personal", r -> {
            User me = r.me();
            String uid = r.s("uid").isEmpty() ? String.valueOf(me.id) : r.s("uid");
            return personal(st, me, uid, ids(r.s("ids")));
        });
        s.route("/api/v3/short_video/personal/all", r -> {
            User me = r.me();
            return personal(st, me, String.valueOf(me.id), new HashSet<String>());
        });
        s.route("/api/v4/short_video/detail", r -> {
            User me = r.me();
            Video v = video(st, r);
            List<JsonObject> recommend = new ArrayList<>();
            for (Video o : st.videos.values()) {
                if (o != v && !o.deleted && o.userId == v.userId) {
                    recommend.add(st.videoJson(o, me));
                }
            }
            return obj("short_video_detail", st.videoJson(v, me), "video_recommend_list", arr(recommend),
                    "detail", st.videoJson(v, me));
        });
        s.route("/api/v3/short_video/detail", r -> {
            User me = r.me();
            Video v = video(st, r);
            return obj("short_video_detail", st.videoJson(v, me), "detail", st.videoJson(v, me));
        });
        s.route("/api/v3/short_video/reward", r -> {
            User me = r.me();
            Video v = video(st, r);
            if (v.userId == me.id) {
                throw new Fail(-787, "不能给自己打赏");
            }
            st.pay(me, st.users.get(v.userId), VIDEO_GIFT, "视频打赏");
            v.rewards += VIDEO_GIFT;
            st.message(st.users.get(v.userId), "5", me.nick + " 打赏了你的视频", me);
            return merge(st.common(me), obj("short_video_detail", st.videoJson(v, me)));
        });
        s.route("/api/v3/short_video/thumb_up", r -> {
            User me = r.me();
            Video v = video(st, r);
            toggle(v.thumbUps, me.id);
            return obj("short_video_detail", st.videoJson(v, me), "detail", st.videoJson(v, me));
        });
        s.route("/api/v3/short_video/play", r -> {
            User me = r.me();
            Video v = video(st, r);
            v.plays++;
            return obj("play_count", String.valueOf(v.plays), "short_video_detail", st.videoJson(v, me));
        });
        s.route("/api/v3/short_video/forward", r -> {
            User me = r.me();
            Video v = video(st, r);
            v.forwards++;
            return obj("short_video_detail", st.videoJson(v, me));
        });
        s.route("/api/v3/short_video/delete", r -> {
            User me = r.me();
            Video v = video(st, r);
            if (v.userId != me.id) {
                throw new Fail(-786, "删除失败");
            }
            v.deleted = true;
            return obj("video_id", v.id);
        });
        s.route("/api/v4/short_video/report", r -> {
            User me = r.me();
            Video v = video(st, r);
            v.reports++;
            st.complaints.add(new String[]{String.valueOf(me.id), "video", String.valueOf(v.id)});
            return obj("video_id", v.id);
        });
        s.route("/api/v3/short_video/comment", r -> {
            User me = r.me();
            r.p.put("content", r.s("comment"));
            return videoComment(st, r, me, video(st, r));
        });
        s.route("/api/v4/short_video/comment/publish", r -> {
            User me = r.me();
            return videoComment(st, r, me, video(st, r));
        });
        s.route("/api/v4/short_video/comment", r -> {
            User me = r.me();
            Video v = video(st, r);
            List<JsonObject> rows = new ArrayList<>();
            for (VideoComment c : st.videoComments.values()) {
                if (c.videoId == v.id && !c.deleted) {
                    rows.add(st.videoCommentJson(c, me));
                }
            }
            Collections.reverse(rows);
            // p_start is the page number, from 1.
            int size = (int) Math.max(1, r.l("p_size", BackendState.PAGE));
            int from = (int) Math.min(rows.size(), (Math.max(1, r.l("p_start", 1)) - 1) * size);
            JsonArray page = arr(rows.subList(from, Math.min(rows.size(), from + size)));
            return obj("comment", page, "comments", obj("list", page, "ts", System.currentTimeMillis() / 1000,
                    "comment_count", rows.size()), "short_video_detail", st.videoJson(v, me));
        });
        s.route("/api/v3/short_video/detail/comment", r -> {
            User me = r.me();
            Video v = video(st, r);
            Set<String> cids = new HashSet<>(r.multi.containsKey("cids") ? r.multi.get("cids") : ids(r.s("cids")));
            cids.addAll(ids(r.s("cids")));
            List<JsonObject> rows = new ArrayList<>();
            for (VideoComment c : st.videoComments.values()) {
                if (c.videoId == v.id && !c.deleted && (cids.isEmpty() || cids.contains(String.valueOf(c.id)))) {
                    rows.add(st.videoCommentJson(c, me));
                }
            }
            return obj("comment", arr(rows), "comments", obj("list", arr(rows), "ts", System.currentTimeMillis() / 1000,
                    "comment_count", rows.size()));
        });
        s.route("/api/v4/short_video/comment/delete", r -> {
            User me = r.me();
            VideoComment c = st.videoComments.get(r.l("cid", -1));
            Video v = c == null ? null : st.videos.get(c.videoId);
            if (c == null || c.deleted || c.userId != me.id && (v == null || v.userId != me.id)) {
                throw new Fail(-786, "删除失败");
            }
            c.deleted = true;
            return obj("cid", c.id);
        });
        s.route("/api/v3/short_video/comment/thumb_up", r -> thumb(st, r, true));
        s.route("/api/v3/short_video/comment/thumb_down", r -> thumb(st, r, false));
    }

    /** The text of a topic body: the text of its first part when it is a JSON list of parts. */
    private static String text(String content) {
        JsonArray parts = media(content);
        for (int i = 0; i < parts.size(); i++) {
            JsonObject part = parts.get(i).getAsJsonObject();
            String type = part.has("source_type") ? part.get("source_type").getAsString() : "1";
            if (part.has("content") && ("1".equals(type) || "text".equals(type))) {
                return part.get("content").getAsString();
            }
        }
        return content;
    }

    /** A JSON list of parts (PostingsBean, SkillTaskData) as sent, or plain text as one text part. */
    static JsonArray media(String content) {
        try {
            com.google.gson.JsonElement e = new JsonParser().parse(content);
            if (e.isJsonArray()) {
                return e.getAsJsonArray();
            }
        } catch (RuntimeException ignored) {
            // plain text below
        }
        JsonArray a = new JsonArray();
        if (!content.isEmpty()) {
            a.add(obj("content", content, "source_type", "1"));
        }
        return a;
    }

    static Set<String> ids(String list) {
        Set<String> out = new HashSet<>();
        for (String id : list.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
            if (!id.trim().isEmpty()) {
                out.add(id.trim());
            }
        }
        return out;
    }

    private static boolean toggle(Set<Long> set, long id) {
        if (set.remove(id)) {
            return false;
        }
        set.add(id);
        return true;
    }

    private static List<Topic> liveTopics(BackendState st) {
        List<Topic> out = new ArrayList<>();
        for (Topic t : st.topics.values()) {
            if (!t.deleted) {
                out.add(t);
            }
        }
        Collections.sort(out, (a, b) -> Long.compare(b.updated, a.updated));
        return out;
    }

    private static JsonObject feed(BackendState st, User me, List<Topic> topics, String shownIds, int page) {
        Set<String> shown = ids(shownIds);
        List<JsonObject> rows = new ArrayList<>();
        for (Topic t : topics) {
            if (!shown.contains(String.valueOf(t.id)) && !me.shield.containsKey(t.userId)) {
                rows.add(st.topicDetailJson(t, me));
            }
        }
        return obj("topic_list", arr(BackendState.page(rows, page)), "topic_total", String.valueOf(rows.size()),
                "page_index", String.valueOf(page), "has_list", flag(rows.size() > page * BackendState.PAGE));
    }

    /** The live topics of a label; the essence label holds the topics readers have liked. */
    private static List<Topic> labelTopics(BackendState st, String labelId) {
        List<Topic> of = new ArrayList<>();
        for (Topic t : liveTopics(st)) {
            if (ESSENCE.equals(labelId) ? !t.stars.isEmpty() : t.labelId.equals(labelId)) {
                of.add(t);
            }
        }
        return of;
    }

    private static Posting own(Posting p, User me) throws Fail {
        if (p == null || p.deleted || p.userId != me.id) {
            throw new Fail(-786, "删除失败");
        }
        return p;
    }

    private static JsonObject collect(BackendState st, Req r, boolean add) throws Fail {
        User me = r.me();
        long id = r.l("topic_id", -1);
        Topic t = st.topics.get(id);
        if (t == null && st.postings.containsKey(id)) {
            t = st.topics.get(st.postings.get(id).topicId);
        }
        if (t == null || t.deleted) {
            throw new Fail(-790, "数据为空");
        }
        if (add) {
            t.collectors.add(me.id);
        } else {
            t.collectors.remove(me.id);
        }
        return obj("has_collect", flag(add), "is_collect", flag(add), "collect_times", t.collectors.size());
    }

    private static List<Comment> comments(BackendState st, String topicId, String userLabelId) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : st.comments.values()) {
            if (!userLabelId.isEmpty() ? c.userLabelId.equals(userLabelId) : c.topicId.equals(topicId)) {
                out.add(c);
            }
        }
        Collections.reverse(out);
        return out;
    }

    private static boolean ownsTarget(BackendState st, Comment c, User me) {
        try {
            long id = Long.parseLong(c.userLabelId.isEmpty() ? c.topicId : c.userLabelId);
            Topic t = st.topics.get(id);
            Posting p = st.postings.get(id);
            Skill k = st.skills.get(id);
            return t != null && t.userId == me.id || p != null && p.userId == me.id || k != null && k.userId == me.id;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static Skill skill(BackendState st, Req r) throws Fail {
        Skill k = st.skills.get(r.l("user_label_id", -1));
        if (k == null) {
            throw new Fail(-790, "数据为空");
        }
        return k;
    }

    private static JsonObject skills(BackendState st, User me, String uid, boolean publishedOnly) {
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> labels = new ArrayList<>();
        for (Skill k : st.skills.values()) {
            if (String.valueOf(k.userId).equals(uid) && (!publishedOnly || k.isPublish == 1)) {
                rows.add(st.skillJson(k, me));
                labels.add(obj("id", k.labelId, "text", st.labelName(k.labelId), "label_path", k.coverPath));
            }
        }
        return obj("list", arr(rows), "vc_label_list", arr(labels), "vc_label_num", rows.size(), "label_num", rows.size());
    }

    private static JsonObject publish(BackendState st, Req r, int state) throws Fail {
        User me = r.me();
        Skill k = skill(st, r);
        if (k.userId != me.id) {
            throw new Fail(-786, "删除失败");
        }
        k.isPublish = state;
        return merge(st.skillJson(k, me), obj("kill_detail", st.skillJson(k, me)));
    }

    private static JsonObject taskJson(BackendState st, Task t, User me) {
        User o = st.users.get(t.userId);
        return merge(st.card(o, me), obj("id", t.id, "task_id", t.id, "content", t.text, "real_content", t.realContent,
                "ts", t.created / 1000, "is_del", flag(t.deleted), "is_expire", "0", "name", t.text));
    }

    interface VideoFilter {
        boolean accept(Video v);
    }

    private static Video video(BackendState st, Req r) throws Fail {
        Video v = st.videos.get(r.l("video_id", -1));
        if (v == null || v.deleted) {
            throw new Fail(-790, "数据为空");
        }
        return v;
    }

    private static JsonObject videoList(BackendState st, Req r, VideoFilter filter) throws Fail {
        User me = r.me();
        Set<String> shown = ids(r.s("ids"));
        List<JsonObject> rows = new ArrayList<>();
        List<Video> all = new ArrayList<>(st.videos.values());
        Collections.reverse(all);
        for (Video v : all) {
            if (!v.deleted && !shown.contains(String.valueOf(v.id)) && !me.shield.containsKey(v.userId)
                    && (filter == null || filter.accept(v))) {
                rows.add(st.videoJson(v, me));
            }
        }
        long size = r.l("p_size", r.l("p_size ", BackendState.PAGE));
        List<JsonObject> page = rows.subList(0, (int) Math.min(rows.size(), Math.max(1, size)));
        return obj("short_video_v4", arr(page), "short_video_list", arr(page));
    }

    private static JsonObject personal(BackendState st, User me, String uid, Set<String> shown) {
        List<JsonObject> rows = new ArrayList<>();
        for (Video v : st.videos.values()) {
            if (!v.deleted && String.valueOf(v.userId).equals(uid) && !shown.contains(String.valueOf(v.id))) {
                rows.add(st.videoJson(v, me));
            }
        }
        Collections.reverse(rows);
        return obj("personal_video", arr(rows), "personal_video_count", String.valueOf(rows.size()),
                "short_video_list", arr(rows));
    }

    private static JsonObject videoComment(BackendState st, Req r, User me, Video v) throws Fail {
        if (r.s("content").trim().isEmpty()) {
            throw new Fail(-790, "数据为空");
        }
        VideoComment c = new VideoComment();
        c.id = st.id();
        c.videoId = v.id;
        c.userId = me.id;
        c.content = r.s("content");
        c.toCommentId = r.s("to_comment_id");
        c.toUid = r.s("to_uid");
        c.toUserName = r.s("to_user_name");
        c.type = r.s("type").isEmpty() ? "1" : r.s("type");
        c.duration = r.s("duration");
        st.videoComments.put(c.id, c);
        User owner = st.users.get(v.userId);
        if (owner != me) {
            st.message(owner, "4", me.nick + " 评论了你的视频", me);
        }
        return obj("new_video_comment", st.videoCommentJson(c, me), "short_video_detail", st.videoJson(v, me));
    }

    /** Comment thumbs: up and down exclude each other; the same tap again takes it back. */
    private static JsonObject thumb(BackendState st, Req r, boolean up) throws Fail {
        User me = r.me();
        VideoComment c = st.videoComments.get(r.l("comment_id", -1));
        if (c == null || c.deleted) {
            throw new Fail(-790, "数据为空");
        }
        (up ? c.downs : c.ups).remove(me.id);
        toggle(up ? c.ups : c.downs, me.id);
        return st.videoCommentJson(c, me);
    }
}
