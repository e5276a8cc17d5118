/*
 * Holds the details of one posting: author fields, counters, flags and an ordered list of
 * PostingsBean content items. Only the three counters carry @SerializedName, which maps the JSON
 * keys comment_total, star_times and play_times onto differently named fields. Every other field
 * relies on its own name matching the key. Counts and flags are all strings, so callers compare or
 * parse them themselves.
 */
package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostingDetail {
    private String avator;
    private String gender;

    private String age;
    private String created;
    /**
     * The Java name differs from the JSON key, so getCommenttimes returns the value sent as
     * comment_total; renaming the field keeps the mapping only while the annotation stays.
     */
    @SerializedName("comment_total")
    @Expose
    private String commenttimes;
    /**
     * Read from "star_times" and exposed through getStartimes.
     */
    @SerializedName("star_times")
    @Expose
    private String startimes;
    /**
     * Read from "play_times" and exposed through getPlaytimes.
     */
    @SerializedName("play_times")
    @Expose
    private String playtimes;

    private String invitation_id;
    private String is_focus;
    /**
     * Ordered content items; null when the key is absent, so check before iterating.
     */
    private List<PostingsBean> content;
    private String invitation_title;
    private String distance;
    private String user_id;
    private String nick_name;

    private String sequence;

    private String topic_id;
    /**
     * del_all, is_official, is_star and is_collect are strings, not booleans, so any test against
     * them is a string comparison whose expected values are not fixed here.
     */
    private String del_all;
    private String is_official;
    private String is_star;
    private String is_collect;

    private String is_own;
    private String del;
    private String label_name;
    /**
     * Spelled lable_id, unlike label_name above, so a name-based mapper reads only a key spelled
     * lable_id.
     */
    private String lable_id;
    private String collect_times;


    public String getDel_all() {
        return del_all;
    }

    public void setDel_all(String del_all) {
        this.del_all = del_all;
    }

    public String getIs_official() {
        return is_official;
    }

    public void setIs_official(String is_official) {
        this.is_official = is_official;
    }

    public String getIs_star() {
        return is_star;
    }

    public void setIs_star(String is_star) {
        this.is_star = is_star;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public List<PostingsBean> getContent() {
        return content;
    }

    public void setContent(List<PostingsBean> content) {
        this.content = content;
    }


    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getPlaytimes() {
        return playtimes;
    }

    public void setPlaytimes(String playtimes) {
        this.playtimes = playtimes;
    }

    public String getCommenttimes() {
        return commenttimes;
    }

    public void setCommenttimes(String commenttimes) {
        this.commenttimes = commenttimes;
    }

    public String getStartimes() {
        return startimes;
    }

    public void setStartimes(String startimes) {
        this.startimes = startimes;
    }

    public String getInvitation_id() {
        return invitation_id;
    }

    public void setInvitation_id(String invitation_id) {
        this.invitation_id = invitation_id;
    }

    public String getInvitation_title() {
        return invitation_title;
    }

    public void setInvitation_title(String invitation_title) {
        this.invitation_title = invitation_title;
    }

    public String getIs_focus() {
        return is_focus;
    }

    public void setIs_focus(String is_focus) {
        this.is_focus = is_focus;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getIs_own() {
        return is_own;
    }

    public void setIs_own(String is_own) {
        this.is_own = is_own;
    }

    public String getDel() {
        return del;
    }

    public void setDel(String del) {
        this.del = del;
    }

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public String getLable_id() {
        return lable_id;
    }

    public void setLable_id(String lable_id) {
        this.lable_id = lable_id;
    }

    public String getCollect_times() {
        return collect_times;
    }

    public void setCollect_times(String collect_times) {
        this.collect_times = collect_times;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }
}
