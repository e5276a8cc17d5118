package com.fenbefen.xingxing.mode;

import java.io.Serializable;

/**
 * A comment on a short video (text, or a voice clip when source is "xingxing").
 * Serializable: it is passed to the video detail screen to reply to it.
 */
public class VideoDetailsComment implements Serializable {
    private String id;
    private String user_id;
    private String user_nickname;
    private String user_avatar;
    private String user_age;
    private String user_gender;
    private String content;
    private String to_user_name;
    private String source;
    private String type;
    private long duration;
    private String distance;
    private String show_time;
    private String thumb_up_count;
    private String thumb_up_status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUser_age() {
        return user_age;
    }

    public String getUser_gender() {
        return user_gender;
    }

    public String getContent() {
        return content;
    }

    public String getTo_user_name() {
        return to_user_name;
    }

    public String getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    public long getDuration() {
        return duration;
    }

    public String getDistance() {
        return distance;
    }

    public String getShow_time() {
        return show_time;
    }

    public String getThumb_up_count() {
        return thumb_up_count;
    }

    public void setThumb_up_count(String thumb_up_count) {
        this.thumb_up_count = thumb_up_count;
    }

    public String getThumb_up_status() {
        return thumb_up_status;
    }

    public void setThumb_up_status(String thumb_up_status) {
        this.thumb_up_status = thumb_up_status;
    }
}
