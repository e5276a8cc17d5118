package com.fenbefen.xingxing.mode;

import java.io.Serializable;
import java.util.List;

/**
 * A short video as the server lists it (short_video_v4, short_video_detail, ...). Serializable:
 * it travels in Bundles between the video screens.
 */
public class VideoInfoData implements Serializable {
    private String video_id;
    private String one_sentence;
    private String comment_count;
    private String cover;
    private String url;
    private String width;
    private String height;
    private String user_id;
    private String user_nickname;
    private String user_avatar;
    private String user_age;
    private String user_gender;
    private String user_xingxing;
    private String user_focus;
    private String official;
    private String distance;
    private String show_time;
    private String thumb_up_count;
    private String thumb_up_status;
    private String play_count;
    private String deleted;
    private String is_activity;
    private String activity_id;
    private String activity_name;
    private List<TagsBean> tags;

    /**
     * A label attached to the video.
     */
    public static class TagsBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getOne_sentence() {
        return one_sentence;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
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

    public String getUser_xingxing() {
        return user_xingxing;
    }

    public String getUser_focus() {
        return user_focus;
    }

    public String getOfficial() {
        return official;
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

    public String getPlay_count() {
        return play_count;
    }

    public void setPlay_count(String play_count) {
        this.play_count = play_count;
    }

    public String getDeleted() {
        return deleted;
    }

    public String getIs_activity() {
        return is_activity;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public List<TagsBean> getTags() {
        return tags;
    }
}
