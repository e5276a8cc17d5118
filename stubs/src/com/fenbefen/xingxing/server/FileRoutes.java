// Stands in for the app backend's upload endpoints (multipart avatar, file, profile media and skill
// uploads; the OSS STS token), for the Aliyun OSS service the OSS SDK 2.9.5 uploads to (HEAD for
// doesObjectExist, PUT for putObject, path /bucket/key or /key), and for the media download hosts
// that serve the stored files back by GET.
package com.fenbefen.xingxing.server;

import com.fenbefen.xingxing.server.BackendServer.Fail;
import com.fenbefen.xingxing.server.BackendServer.Part;
import com.fenbefen.xingxing.server.BackendServer.Req;
import com.fenbefen.xingxing.server.BackendState.Skill;
import com.fenbefen.xingxing.server.BackendState.User;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Collections;

import static com.fenbefen.xingxing.server.BackendState.arr;
import static com.fenbefen.xingxing.server.BackendState.obj;
import static com.fenbefen.xingxing.server.UserRoutes.merge;

/**
 * Upload, OSS and file routes of the backend stand-in. Files are kept in memory by key and served
 * at "{server}/{key}", the URL shape the app builds from its media host settings.
 */
final class FileRoutes {

    /** The buckets the app's screens name; a path may start with one of them (path style). */
    private static final String[] BUCKETS = {"example-bucket", "media-bucket", "zcplaymate-test"};

    private FileRoutes() {
    }

    /** Stores the first file part under "upload/{md5}{ext}" and returns its URL on this server. */
    private static String store(BackendServer s, Req r, Part part) throws Fail {
        if (part == null || part.bytes == null || part.bytes.length == 0) {
            throw new Fail(-778, "上传失败");
        }
        String name = part.fileName == null ? "" : part.fileName;
        String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
        String key = "upload/" + BackendServer.md5(part.bytes) + ext;
        s.state.files.put(key, part.bytes);
        s.state.fileTypes.put(key, type(name));
        return s.getBaseUrl() + key;
    }

    private static Part file(Req r) {
        return r.files.isEmpty() ? null : r.files.get(0);
    }

    private static User meOrNull(Req r) {
        try {
            return r.me();
        } catch (Fail f) {
            return null;
        }
    }

    static JsonObject uploadAvatar(BackendServer s, Req r) throws Fail {
        // Sign-up uploads the avatar before the account exists, so no session is needed.
        String url = store(s, r, file(r));
        User me = meOrNull(r);
        if (me != null) {
            me.avatar = url;
        }
        return obj("url", url, "avator", url);
    }

    static JsonObject uploadFile(BackendServer s, Req r) throws Fail {
        String url = store(s, r, file(r));
        // A skill work recorded on the edit page comes back as a task: 1 voice, 2 video.
        String taskType = "audio".equals(type(file(r).fileName).split("/")[0]) ? "1" : "2";
        return obj("url", url, "task_type", taskType, "cover_path", "");
    }

    /** A profile media item: "flag" is the list position it replaces, or past the end to add one. */
    static JsonObject addUserExtra(BackendServer s, Req r) throws Fail {
        User me = r.me();
        Part part = file(r);
        String url = store(s, r, part);
        boolean video = type(part.fileName).startsWith("video/");
        JsonObject item = obj("type", video ? "2" : "1", "url", url, "cover_url", url, "video_time", r.s("videotime"));
        int at = (int) r.l("flag", -1);
        if (at >= 0 && at < me.extras.size()) {
            me.extras.set(at, item);
        } else {
            me.extras.add(item);
        }
        return merge(s.state.common(me), obj("user_extra_mid", arr(Collections.singletonList(item)),
                "user_extra", arr(me.extras), "url", url));
    }

    static JsonObject publishSkill(BackendServer s, Req r) throws Fail {
        User me = r.me();
        String url = store(s, r, file(r));
        // A work joins the user's skill of that label; the first one makes the skill.
        Skill k = s.state.skillOf(me, r.s("label_id"));
        if (k == null) {
            k = new Skill();
            k.id = s.state.id();
            k.userId = me.id;
            k.labelId = r.s("label_id");
            s.state.skills.put(k.id, k);
        }
        if (k.tasks.size() >= BackendState.SKILL_WORKS) {
            throw new Fail(-600, "该技能已录满");
        }
        k.pricing = r.s("pricing");
        k.coverPath = r.s("cover_path");
        k.content = r.s("content");
        k.duration = r.s("duration");
        k.fileUrl = url;
        String taskId = String.valueOf(s.state.id());
        // Task type 1 is a voice work, 2 a video work.
        String taskType = "audio".equals(type(file(r).fileName).split("/")[0]) ? "1" : "2";
        k.tasks.add(obj("id", taskId, "task_id", taskId, "task_type", taskType, "task_url", url,
                "cover_path", k.coverPath, "duration", k.duration));
        JsonArray taskIds = new JsonArray();
        taskIds.add(taskId);
        return merge(s.state.skillJson(k, me), obj("url", url, "task_ids", taskIds, "kill_detail", s.state.skillJson(k, me)));
    }

    /** Temporary OSS credentials; the OSS routes accept only key ids issued here. */
    static JsonObject sts(BackendServer s, Req r) throws Fail {
        if (!s.state.pendingSessions.contains(r.token)) {
            r.me();
        }
        String keyId = "STS." + s.state.token();
        String secret = s.state.token();
        String token = s.state.token();
        s.state.stsKeys.put(keyId, token);
        String expires = BackendState.time(System.currentTimeMillis() + 3600000L);
        JsonObject creds = obj("AccessKeyId", keyId, "AccessKeySecret", secret, "SecurityToken", token, "Expiration", expires,
                "accessKeyId", keyId, "accessKeySecret", secret, "securityToken", token, "expiration", expires);
        return obj("sts", obj("Credentials", creds, "credentials", creds, "StatusCode", "200"));
    }

    /** OSS object requests (PUT/HEAD) and file downloads (GET), outside /api/. */
    static void oss(BackendServer s, HttpExchange ex, String method, String rawPath) throws IOException {
        String key = URLDecoder.decode(rawPath.replace("+", "%2B"), "UTF-8").replaceAll("^/+", "");
        byte[] body = BackendServer.readAll(ex.getRequestBody());
        synchronized (s.state) {
            if (!s.state.files.containsKey(key)) {
                for (String bucket : BUCKETS) {
                    if (key.startsWith(bucket + "/")) {
                        key = key.substring(bucket.length() + 1);
                    }
                }
            }
            if ("PUT".equals(method)) {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                String keyId = auth != null && auth.startsWith("OSS ") && auth.indexOf(':') > 4 ? auth.substring(4, auth.indexOf(':')) : null;
                String token = keyId == null ? null : s.state.stsKeys.get(keyId);
                if (token == null || !token.equals(ex.getRequestHeaders().getFirst("x-oss-security-token"))) {
                    BackendServer.log("OSS PUT " + key + " refused: unknown credentials");
                    ossError(ex, 403, "InvalidAccessKeyId");
                    return;
                }
                s.state.files.put(key, body);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                s.state.fileTypes.put(key, type == null ? type(key) : type);
                BackendServer.log("OSS PUT " + key + " (" + body.length + " bytes)");
                ex.getResponseHeaders().set("ETag", "\"" + BackendServer.md5(body).toUpperCase() + "\"");
                ex.getResponseHeaders().set("x-oss-request-id", s.state.token());
                BackendServer.send(ex, 200, null, new byte[0]);
                return;
            }
            byte[] data = s.state.files.get(key);
            if (data == null) {
                ossError(ex, 404, "NoSuchKey");
                return;
            }
            ex.getResponseHeaders().set("ETag", "\"" + BackendServer.md5(data).toUpperCase() + "\"");
            ex.getResponseHeaders().set("x-oss-request-id", s.state.token());
            if ("HEAD".equals(method)) {
                ex.getResponseHeaders().set("Content-Type", s.state.fileTypes.get(key));
                ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
                ex.sendResponseHeaders(200, -1);
                return;
            }
            BackendServer.send(ex, 200, s.state.fileTypes.get(key), data);
        }
    }

    private static void ossError(HttpExchange ex, int status, String code) throws IOException {
        ex.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
        byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + code
                + "</Message></Error>").getBytes("UTF-8");
        BackendServer.send(ex, status, "application/xml", "HEAD".equals(ex.getRequestMethod()) ? new byte[0] : xml);
    }

    static String type(String name) {
        String n = name == null ? "" : name.toLowerCase();
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        } else if (n.endsWith(".png")) {
            return "image/png";
        } else if (n.endsWith(".gif")) {
            return "image/gif";
        } else if (n.endsWith(".mp4")) {
            return "video/mp4";
        } else if (n.endsWith(".aac") || n.endsWith(".m4a")) {
            return "audio/aac";
        } else if (n.endsWith(".mp3")) {
            return "audio/mpeg";
        } else if (n.endsWith(".amr")) {
            return "audio/amr";
        } else if (n.endsWith(".wav")) {
            return "audio/wav";
        }
        return "application/octet-stream";
    }
}
