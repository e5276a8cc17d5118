/*
 * Holds the full detail of one topic as Gson parses it from a single JSON object: author fields,
 * counters, state flags, a text block, a multimedia list, an invitation list and a banner list.
 * Each field maps to its JSON key through @SerializedName. Each field also has a matching getter
 * and setter that read or replace it directly, with no checks or copies. Counters and flags are
 * Strings, so numbers arrive as text and callers test flags by string comparison. The class
 * declares no constructor, so Gson uses the implicit one, and any key missing from the JSON leaves
 * its field null.
 */
package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TopicDetailData {

    @SerializedName("label_id")
    @Expose
    private String labelId;
    @SerializedName("label_name")
    @Expose
    private String labelName;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("nick_name")
    @Expose
    private String nickName;
    @SerializedName("age")
    @Expose
    private String age;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * Read from the create key. The updated field further down is separate and is read from the
     * updated key.
     */
    @SerializedName("create")
    @Expose
    private String create;
    @SerializedName("sequence")
    @Expose
    private String sequence;
    /**
     * The lowercase getter names for this field and the two counters below (getPlaytimes,
     * getCommenttimes and getStartimes) follow the field names, not the JSON keys.
     */
    @SerializedName("play_times")
    @Expose
    private String playtimes;
    @SerializedName("comment_times")
    @Expose
    private String commenttimes;
    @SerializedName("star_times")
    @Expose
    private String startimes;
    @SerializedName("topic_id")
    @Expose
    private String topicId;
    @SerializedName("topic_title")
    @Expose
    private String topicTitle;
    @SerializedName("avator")
    @Expose
    private String avator;
    /**
     * Like the other flags here, this is kept as raw text, and the class attaches no meaning to
     * any particular value.
     */
    @SerializedName("has_star")
    @Expose
    private String hasStar;
    @SerializedName("has_collect")
    @Expose
    private String hasCollect;
    @SerializedName("collect_times")
    @Expose
    private String collecttimes;
    /**
     * Holds a single TopicShow object from the text key, while showList takes an array of the same
     * type from multimedia. A JSON array under text, or an object under multimedia, makes Gson
     * throw.
     */
    @SerializedName("text")
    @Expose
    private TopicShow textData;
    @SerializedName("multimedia")
    @Expose
    private List<TopicShow> showList;
    /**
     * Elements are strings, so a JSON array of objects here fails to parse.
     */
    @SerializedName("invitation_list")
    @Expose
    private ArrayList<String> invitationList;
    @SerializedName("public_text")
    @Expose
    private String publicText;
    @SerializedName("official")
    @Expose
    private String official;
    @SerializedName("essential")
    @Expose
    private String essential;
    @SerializedName("recommended")
    @Expose
    private String recommended;
    @SerializedName("updated")
    @Expose
    private String updated;
    @SerializedName("invitation_sequence")
    @Expose
    private String invitationSequence;
    /**
     * Kept as text; this class neither interprets it nor ties it to any other field.
     */
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Each element is a TopicBannerData bound by its own field names, which carry no annotations.
     */
    @SerializedName("banner")
    @Expose
    private List<TopicBannerData> topicBannerList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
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

    public String getCreate() {
        return create;
    }

    public void setCreate(String create) {
        this.create = create;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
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

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }

    /**
     * Returns the list instance held by this object, so a caller that adds or removes items
     * changes this object too. Returns null when multimedia was missing.
     */
    public List<TopicShow> getShowList() {
        return showList;
    }

    /**
     * Stores the reference as given, without copying, so later changes to the caller's list show
     * up here.
     */
    public void setShowList(List<TopicShow> showList) {
        this.showList = showList;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getHasStar() {
        return hasStar;
    }

    public void setHasStar(String hasStar) {
        this.hasStar = hasStar;
    }

    public String getHasCollect() {
        return hasCollect;
    }

    public void setHasCollect(String hasCollect) {
        this.hasCollect = hasCollect;
    }

    public String getCollecttimes() {
        return collecttimes;
    }

    public void setCollecttimes(String collecttimes) {
        this.collecttimes = collecttimes;
    }

    public TopicShow getTextData() {
        return textData;
    }

    public void setTextData(TopicShow textData) {
        this.textData = textData;
    }

    /**
     * Declared as ArrayList rather than List, so setInvitationList accepts only ArrayList
     * instances.
     */
    public ArrayList<String> getInvitationList() {
        return invitationList;
    }

    public void setInvitationList(ArrayList<String> invitationList) {
        this.invitationList = invitationList;
    }

    public String getPublicText() {
        return publicText;
    }

    public void setPublicText(String publicText) {
        this.publicText = publicText;
    }

    public String getOfficial() {
        return official;
    }

    public void setOfficial(String official) {
        this.official = official;
    }

    public String getEssential() {
        return essential;
    }

    public void setEssential(String essential) {
        this.essential = essential;
    }

    public String getRecommended() {
        return recommended;
    }

    public void setRecommended(String recommended) {
        this.recommended = recommended;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getInvitationSequence() {
        return invitationSequence;
    }

    public void setInvitationSequence(String invitationSequence) {
        this.invitationSequence = invitationSequence;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Null when the response has no banner key, so check it before iterating.
     */
    public List<TopicBannerData> getTopicBannerList() {
        return topicBannerList;
    }

    public void setTopicBannerList(List<TopicBannerData> topicBannerList) {
        this.topicBannerList = topicBannerList;
    }
}
