/*
 * Holds the fields of one parsed JSON reply, filled by Gson through each field's @SerializedName
 * key, so a single instance carries whichever subset of keys a given reply supplies while every
 * other field keeps its Java default. Data flows one way: Gson writes the private fields directly
 * by reflection without calling the setters, and callers then read them through the getters. Most
 * accessors pass values through unchanged, but getAWaitB, getBWaitA and getMatchHeartTime scale
 * the stored number by 1000 and getMeetType translates the stored code, so for those four the
 * value given to the setter and the value read back differ. Lists and nested objects are handed
 * out as the same references held here, so a caller that mutates a returned list changes this
 * instance too.
 */
package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Data {
    /**
     * Kept as a String, so no parsing or range check happens here; a caller that needs a number
     * must convert it itself and must handle null when the key is absent.
     */
    @SerializedName("ts")
    @Expose
    private String ts;
    @SerializedName("user")
    @Expose
    private User user;
    @SerializedName("version")
    @Expose
    private String version;
    /**
     * The reply key smscode is stored in the field cord and read through getCord; there is no
     * setter, so after parsing the value can only be read, not replaced, through this class.
     */
    @SerializedName("smscode")
    @Expose
    private String cord;
    /**
     * Getter only, like unionid below: the value is set solely by Gson during parsing.
     */
    @SerializedName("preUID")
    @Expose
    private String preUID;
    @SerializedName("share_url")
    @Expose
    private String share_url;
    @SerializedName("share_text")
    @Expose
    private String share_text;
    @SerializedName("monetary_unit")
    @Expose
    private String monetary_unit;
    @SerializedName("unionid")
    @Expose
    private String unionid;
    @SerializedName("msg_type")
    @Expose
    private String msg_type;
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * The explicit null matches Java's default, so an absent list key yields null rather than an
     * empty list and callers must null-check before iterating.
     */
    @SerializedName("list")
    @Expose
    private List<TaskListData> taskListDataList = null;
    /**
     * page_index is a String while page_size is a boxed Integer; the boxed type lets a missing
     * page_size read back as null, whereas the int fields further down read 0 when their key is
     * absent.
     */
    @SerializedName("page_index")
    @Expose
    private String pageIndex;
    @SerializedName("page_size")
    @Expose
    private Integer pageSize;
    /**
     * Stored separately from BFocusA below; nothing in this class combines the two values or
     * checks them against each other.
     */
    @SerializedName("AFocusB")
    @Expose
    private String AFocusB;
    @SerializedName("BFocusA")
    @Expose
    private String BFocusA;
    @SerializedName("duration_product")
    @Expose
    private List<DurationProduct> durationProduct = null;
    @SerializedName("pay_info")
    @Expose
    private PayInfo payInfo;
    @SerializedName("diamond_product")
    @Expose
    private List<DiamondProduct> diamondProduct = null;
    /**
     * Unlike most list fields here this one has no explicit null initializer, but the effect is
     * the same: it stays null until a shield_list key is parsed.
     */
    @SerializedName("shield_list")
    @Expose
    private List<ShieldList> shieldLists;
    @SerializedName("add_time")
    @Expose
    private String addTime;
    @SerializedName("add_time_gold")
    @Expose
    private String addTimeGold;
    /**
     * The key play_min_tip_per_minute is exposed as tipPrice; as a primitive int it reads 0 both
     * when the reply sends 0 and when the key is missing, so callers cannot tell the two apart.
     */
    @SerializedName("play_min_tip_per_minute")
    @Expose
    private int tipPrice;
    /**
     * The key member_match_time is exposed under the name vipMatchTime through getVipMatchTime and
     * setVipMatchTime.
     */
    @SerializedName("member_match_time")
    @Expose
    private String vipMatchTime;
    /**
     * Video and voice limits are kept as two separate int triples of maximum tip, minimum tip and
     * maximum duration; this class does not check that a minimum is below its maximum, so a reply
     * with a minimum of 10 and a maximum of 5 is stored exactly as sent.
     */
    @SerializedName("video_max_tip")
    @Expose
    private int videoMaxTip;
    @SerializedName("video_min_tip")
    @Expose
    private int videoMinTip;
    @SerializedName("video_max_duration")
    @Expose
    private int videoMaxDuration;
    @SerializedName("member_product")
    @Expose
    private List<MemberProduct> memberProduct = null;
    @SerializedName("play_times")
    @Expose
    private int playTimes;
    @SerializedName("voice_max_tip")
    @Expose
    private int voiceMaxTip;
    @SerializedName("voice_min_tip")
    @Expose
    private int voiceMinTip;
    @SerializedName("voice_max_duration")
    @Expose
    private int voiceMaxDuration;
    /**
     * Read through getaGold and setaGold, with a lower-case letter after get and set, unlike
     * getAWaitB; callers must use these exact spellings.
     */
    @SerializedName("a_gold")
    @Expose
    private String aGold;
    @SerializedName("b_gold")
    @Expose
    private String bGold;
    /**
     * called_background fills calledBg and call_background fills callerBg; the two keys differ by
     * only a few letters, so swapping them while editing would silently exchange the two values.
     */
    @SerializedName("called_background")
    @Expose
    private String calledBg;
    @SerializedName("call_background")
    @Expose
    private String callerBg;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Stored exactly as parsed; getAWaitB multiplies by 1000 on every read, so a reply value of 30
     * is read back as 30000 while the field still holds 30. The same holds for bWaitA and
     * matchHeartTime below.
     */
    @SerializedName("a_wait_b_time")
    @Expose
    private int aWaitB;
    @SerializedName("b_wait_a_time")
    @Expose
    private int bWaitA;
    @SerializedName("match_heart_time")
    @Expose
    private int matchHeartTime;
    @SerializedName("cover_path")
    @Expose
    private String coverPath;
    /**
     * Minimum and maximum are stored as two independent ints with no ordering check between them.
     */
    @SerializedName("play_min_second")
    @Expose
    private int playMinSecond;
    @SerializedName("play_max_second")
    @Expose
    private int playMaxSecond;
    /**
     * The attach object is parsed into TaskListData, the same type used for list, user_detail,
     * cvlist, new_comment and detail, so one shape serves several keys and any property a given
     * reply omits is left at its default.
     */
    @SerializedName("attach")
    @Expose
    private TaskListData taskListData;
    @SerializedName("timeline")
    @Expose
    private List<Timeline> timeline = null;
    @SerializedName("comment_data")
    @Expose
    private CommentData commentData;
    @SerializedName("b_user_id")
    @Expose
    private String bUserId;
    @SerializedName("b_nick_name")
    @Expose
    private String bNickName;
    @SerializedName("b_avator")
    @Expose
    private String bAvator;
    @SerializedName("match_text")
    @Expose
    private String matchText;
    @SerializedName("record_code")
    @Expose
    private String recordCode;
    @SerializedName("show_gold")
    @Expose
    private String showGold;
    @SerializedName("err_reward_code")
    @Expose
    private String errRewardCode;
    @SerializedName("exchange_text")
    @Expose
    private String exchangeText;
    @SerializedName("exchange_title")
    @Expose
    private String exchangeTitle;
    @SerializedName("user_detail")
    @Expose
    private TaskListData userDetails;
    /**
     * aliProduct and wxProduct below share the DiamondProduct element type with diamond_product,
     * but each key fills its own list, so a reply carrying only one of them leaves the other two
     * null.
     */
    @SerializedName("ali_product")
    @Expose
    private List<DiamondProduct> aliProduct = null;
    @SerializedName("wx_product")
    @Expose
    private List<DiamondProduct> wxProduct = null;
    @SerializedName("active_list")
    @Expose
    private List<Active> activeList = null;
    /**
     * user_extra fills mineList and user_extra_mid fills fileList; both hold MineDetail elements
     * but are never merged.
     */
    @SerializedName("user_extra")
    @Expose
    private List<MineDetail> mineList = null;
    @SerializedName("cvinfo")
    @Expose
    private ShengYou cvinfo;
    /**
     * The cvlist key is parsed into TaskListData elements, while cvinfo just above uses its own
     * ShengYou type.
     */
    @SerializedName("cvlist")
    @Expose
    private List<TaskListData> shengyouList = null;
    @SerializedName("max_video_time")
    @Expose
    private String maxVideoTime;
    @SerializedName("meet_text_list")
    @Expose
    private List<String> meetTextList = null;
    /**
     * The key match_persons is stored as a String under the name matchNum, so any count it holds
     * must be parsed by the caller.
     */
    @SerializedName("match_persons")
    @Expose
    private String matchNum;
    @SerializedName("user_extra_mid")
    @Expose
    private List<MineDetail> fileList = null;
    /**
     * Unlike tipPrice, which is an int, this per-minute value is kept as a String, so the two
     * cannot be compared without parsing.
     */
    @SerializedName("vc_play_min_tip_per_minute")
    @Expose
    private String vcPlayMinTip;
    @SerializedName("show_call_time")
    @Expose
    private int showCallTime;
    @SerializedName("gold_to_call_time")
    @Expose
    private int goldToCallTime;
    /**
     * Gson matches key names exactly, so the annotation must keep dowload_url as written for this
     * field to be filled; the Java name updateUrl can differ freely.
     */
    @SerializedName("dowload_url")
    @Expose
    private String updateUrl;
    /**
     * label_list, serial_list, topic_manage_list and col_list all parse into List<TopicData> but
     * remain four separate fields.
     */
    @SerializedName("label_list")
    @Expose
    private List<TopicData> topicList;
    @SerializedName("active_time")
    @Expose
    private String activeTime;
    @SerializedName("is_popular")
    @Expose
    private String isPopular;
    @SerializedName("is_member")
    @Expose
    private String isMember;
    @SerializedName("is_focus")
    @Expose
    private String isFocus;
    @SerializedName("short_video")
    @Expose
    private HomeShortVideoData homeShortVideoData = null;
    /**
     * The key focus_list fills a field whose name starts with a capital letter; Gson writes the
     * field directly, so the casing has no effect on parsing.
     */
    @SerializedName("focus_list")
    @Expose
    private List<ContactBean> AttentionList = null;
    @SerializedName("fans_list")
    @Expose
    private List<ContactBean> fansList = null;
    /**
     * The key kill_detail is exposed as skillDetail through getSkillDetail and setSkillDetail.
     */
    @SerializedName("kill_detail")
    @Expose
    private SkillDetail skillDetail;
    @SerializedName("vc_label_list")
    @Expose
    private List<SkillData> vcLabelList = null;
    /**
     * Declared as ArrayList rather than List, so Gson creates an ArrayList for it and
     * setSysMessages accepts only an ArrayList.
     */
    @SerializedName("msg_list")
    @Expose
    private ArrayList<SysMessage> sysMessages;
    @SerializedName("avator")
    @Expose
    private String avator;
    @SerializedName("dist")
    @Expose
    private String dist;
    /**
     * Counts and ages such as fans_num and age below are kept as Strings, so no arithmetic or
     * validation happens in this class.
     */
    @SerializedName("fans_num")
    @Expose
    private String fansNum;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("friends_list")
    @Expose
    private List<ContactBean> friendsList = null;
    @SerializedName("toplist")
    @Expose
    private List<TopBean> topList;
    @SerializedName("filter_price")
    @Expose
    private List<String> filterPrice = null;
    @SerializedName("nick_name")
    @Expose
    private String nickName;
    @SerializedName("age")
    @Expose
    private String age;
    /**
     * The key last_active_time is parsed as a JSON array of strings; a reply that sends a single
     * string under this key makes Gson fail with a JsonSyntaxException instead of filling the
     * field.
     */
    @SerializedName("last_active_time")
    @Expose
    private List<String> lastActivityTime = null;
    @SerializedName("label_num")
    @Expose
    private String labelNum;
    @SerializedName("vc_label_num")
    @Expose
    private String vcLabelNum;
    /**
     * The snake_case fields from here keep snake_case accessors such as getUser_label_id, matching
     * their keys rather than the camelCase used elsewhere.
     */
    @SerializedName("user_label_id")
    @Expose
    private String user_label_id;
    @SerializedName("start_index")
    @Expose
    private String start_index;
    @SerializedName("label_name")
    @Expose
    private String label_name;
    /**
     * Getter only, so has_list is set solely by Gson during parsing.
     */
    @SerializedName("has_list")
    @Expose
    private String hasList;
    @SerializedName("comment_list")
    @Expose
    private List<TopicCommentData> topicCommentList = null;
    /**
     * The count arrives as its own String and is not derived from the size of topicCommentList.
     */
    @SerializedName("comment_total")
    @Expose
    private String comment_total;
    @SerializedName("person_detail_info")
    @Expose
    private PersonDetail personDetail;
    @SerializedName("task_list")
    @Expose
    private List<SkillTaskData> skillTaskList = null;
    @SerializedName("task_type")
    @Expose
    private String taskType;
    @SerializedName("pricing")
    @Expose
    private String pricing;
    /**
     * The keys comment, comments, comment_data, comment_list and new_video_comment are distinct
     * and map to different types, so a reply's comments land in whichever field matches the exact
     * key used.
     */
    @SerializedName("comment")
    @Expose
    private List<VideoDetailsComment> vCommentList;
    @SerializedName("new_video_comment")
    @Expose
    private VideoDetailsComment myVideoDetailsComment;
    @SerializedName("play_type")
    @Expose
    private String playType;
    /**
     * The raw window_type code stored here is never returned as is; getMeetType returns a
     * translated code, so the original value cannot be read back through this class.
     */
    @SerializedName("window_type")
    @Expose
    private String meetType;
    /**
     * short_video_detail is parsed into videoDetails as VideoInfoData, whereas getShortVideoDetail
     * reads the separate detail key as TaskListData; the two fields are filled independently and
     * never kept in step.
     */
    @SerializedName("short_video_detail")
    @Expose
    private VideoInfoData videoDetails;
    @SerializedName("user_gold")
    @Expose
    private String userGold;
    /**
     * Each *_gold income key goes to a W field and its *_yuan twin to the matching A field:
     * user_income_gold to profitW, user_income_gold_yuan to profitA, and the vc pair to
     * profitWAkira and profitAAkira. All are Strings, so no conversion or rounding happens here.
     */
    @SerializedName("user_income_gold")
    @Expose
    private String profitW;
    @SerializedName("user_income_gold_yuan")
    @Expose
    private String profitA;
    @SerializedName("user_vc_income_gold")
    @Expose
    private String profitWAkira;
    @SerializedName("user_vc_income_gold_yuan")
    @Expose
    private String profitAAkira;
    /**
     * profitTotal comes straight from all_income_yuan and is not summed from the four income
     * fields above, so it can differ from their total.
     */
    @SerializedName("all_income_yuan")
    @Expose
    private String profitTotal;
    @SerializedName("comments")
    @Expose
    private VideoClipsComments VideoClipsCommentsList;
    @SerializedName("filter_list")
    @Expose
    private List<VideoClipFilterTag> filterList = null;
    /**
     * The key is_read_for_system is stored as a String named notViewMessageCountForSys; its
     * content is passed through without interpretation.
     */
    @SerializedName("is_read_for_system")
    @Expose
    private String notViewMessageCountForSys;
    @SerializedName("setting_gay_gold")
    @Expose
    private String settingGayGold;
    @SerializedName("setting_popular_gold")
    @Expose
    private String settingPopularGold;
    /**
     * This key and the next seven, from ali_pay_phone through video_num, have getters only, so
     * they are set solely by Gson during parsing.
     */
    @SerializedName("is_bind_ali_pay")
    @Expose
    private String isBindAli;
    @SerializedName("ali_pay_phone")
    @Expose
    private String aliPhone;
    @SerializedName("ali_pay_real_name")
    @Expose
    private String aliRealName;
    @SerializedName("msg_system")
    @Expose
    private SysMessage msgSys;
    @SerializedName("user_fee")
    @Expose
    private String userFee;
    @SerializedName("user_all_income_real")
    @Expose
    private String userRealIncome;
    /**
     * The key grant_url is exposed as aliPaySign through a getter only.
     */
    @SerializedName("grant_url")
    @Expose
    private String aliPaySign;
    @SerializedName("video_num")
    @Expose
    private String videoNum;
    /**
     * draw_rec fills receiveRecordList, and draw_total below arrives as a separate String rather
     * than being computed from that list.
     */
    @SerializedName("draw_rec")
    @Expose
    private List<ReceiveRecordList> receiveRecordList = null;
    @SerializedName("draw_total")
    @Expose
    private String drawTotal;
    /**
     * Getter only; the key foundpage_non is read through getFoundPageEmpty.
     */
    @SerializedName("foundpage_non")
    @Expose
    private String foundPageEmpty;
    @SerializedName("rich_chat")
    @Expose
    private String richChat;
    @SerializedName("new_comment")
    @Expose
    private TaskListData newComment;
    @SerializedName("serial_list")
    @Expose
    private List<TopicData> serialData;
    @SerializedName("topic_manage_list")
    @Expose
    private List<TopicData> manageData;
    /**
     * topic_list holds TopicDetailData elements, a different type from the TopicData used by
     * label_list, serial_list, topic_manage_list and col_list.
     */
    @SerializedName("topic_list")
    @Expose
    private List<TopicDetailData> topicDetailList;
    @SerializedName("start_unix")
    @Expose
    private String startUnix;
    @SerializedName("onlookers")
    @Expose
    private String onlookers;
    @SerializedName("info")
    @Expose
    private String info;
    @SerializedName("label_cover_path")
    @Expose
    private String labelCoverPath;
    @SerializedName("col_list")
    @Expose
    private List<TopicData> collectionList;
    @SerializedName("invitation")
    @Expose
    private PostingDetail postingDetail;
    @SerializedName("topic_comment_data")
    @Expose
    private TopicCommentResult topicCommentResult;
    @SerializedName("my_comments")
    @Expose
    private CommentBean myComment;
    @SerializedName("sts")
    @Expose
    private OssSts sts;
    @SerializedName("is_official")
    @Expose
    private String isOfficial;
    /**
     * The key is_del_all is exposed as allIsDelete; topic_total below has a getter only.
     */
    @SerializedName("is_del_all")
    @Expose
    private String allIsDelete;
    @SerializedName("topic_total")
    @Expose
    private String topicTotal;
    @SerializedName("detail_list")
    @Expose
    private List<REDetail> detailList;
    @SerializedName("call_info")
    @Expose
    private CallInfo callInfo;
    /**
     * short_video_v4, video_recommend_list, personal_video and short_video_list all parse into
     * List<VideoInfoData> but stay separate fields, filled only when their own key is present.
     */
    @SerializedName("short_video_v4")
    @Expose
    private List<VideoInfoData> videoList;
    @SerializedName("short_video_label_list")
    @Expose
    private List<ShortLabelInfo> videoLabelList;
    @SerializedName("video_recommend_list")
    @Expose
    private List<VideoInfoData> recommendVideoList;
    @SerializedName("personal_video")
    @Expose
    private List<VideoInfoData> managerList;
    /**
     * The count arrives as its own String and is not derived from the size of managerList.
     */
    @SerializedName("personal_video_count")
    @Expose
    private String personal_video_count;
    @SerializedName("short_video_list")
    @Expose
    private List<VideoInfoData> allVideoList;
    @SerializedName("play_count")
    @Expose
    private String playCount;
    @SerializedName("video_active")
    @Expose
    private SportHeadInfo sportHeadInfo = null;
    /**
     * videoId and prompt below have getters only, so they can be set only by Gson.
     */
    @SerializedName("video_id")
    @Expose
    private String videoId;
    @SerializedName("task_ids")
    @Expose
    private List<String> taskIds;
    @SerializedName("update_prompt")
    @Expose
    private UpdatePrompt prompt;
    /**
     * The reply key phone is stored as bind_phone and read through getBind_phone.
     */
    @SerializedName("phone")
    @Expose
    private String bind_phone;
    @SerializedName("bind_nick_name")
    @Expose
    private String bind_nick_name;

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * The only accessor for the smscode value; nothing in this class writes cord after parsing.
     */
    public String getCord() {
        return cord;
    }

    public String getPreUID() {
        return preUID;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_text() {
        return share_text;
    }

    public void setShare_text(String share_text) {
        this.share_text = share_text;
    }


    /**
     * The matching getter getMonetary_unit sits near the end of the class; the pair reads and
     * writes the value unchanged.
     */
    public void setMonetary_unit(String monetary_unit) {
        this.monetary_unit = monetary_unit;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the held list itself, not a copy, so adding to or removing from it changes what
     * later callers of this getter see.
     */
    public List<TaskListData> getTaskListDataList() {
        return taskListDataList;
    }

    public void setTaskListDataList(List<TaskListData> taskListDataList) {
        this.taskListDataList = taskListDataList;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * May return null when page_size was absent; unboxing the result into an int without a check
     * throws NullPointerException.
     */
    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public String getAFocusB() {
        return AFocusB;
    }

    public void setAFocusB(String AFocusB) {
        this.AFocusB = AFocusB;
    }

    public String getBFocusA() {
        return BFocusA;
    }

    public void setBFocusA(String BFocusA) {
        this.BFocusA = BFocusA;
    }

    public List<DurationProduct> getDurationProduct() {
        return durationProduct;
    }

    public void setDurationProduct(List<DurationProduct> durationProduct) {
        this.durationProduct = durationProduct;
    }

    public PayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(PayInfo payInfo) {
        this.payInfo = payInfo;
    }

    public List<DiamondProduct> getDiamondProduct() {
        return diamondProduct;
    }

    public void setDiamondProduct(List<DiamondProduct> diamondProduct) {
        this.diamondProduct = diamondProduct;
    }

    public List<ShieldList> getShieldLists() {
        return shieldLists;
    }

    public void setShieldLists(List<ShieldList> shieldLists) {
        this.shieldLists = shieldLists;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAddTimeGold() {
        return addTimeGold;
    }

    public void setAddTimeGold(String addTimeGold) {
        this.addTimeGold = addTimeGold;
    }

    /**
     * Returns 0 when play_min_tip_per_minute was missing, the same value a reply with an explicit
     * 0 produces.
     */
    public int getTipPrice() {
        return tipPrice;
    }

    public void setTipPrice(int tipPrice) {
        this.tipPrice = tipPrice;
    }

    public String getVipMatchTime() {
        return vipMatchTime;
    }

    public void setVipMatchTime(String vipMatchTime) {
        this.vipMatchTime = vipMatchTime;
    }

    public int getVideoMaxTip() {
        return videoMaxTip;
    }

    public void setVideoMaxTip(int videoMaxTip) {
        this.videoMaxTip = videoMaxTip;
    }

    public int getVideoMinTip() {
        return videoMinTip;
    }

    public void setVideoMinTip(int videoMinTip) {
        this.videoMinTip = videoMinTip;
    }

    public int getVideoMaxDuration() {
        return videoMaxDuration;
    }

    public void setVideoMaxDuration(int videoMaxDuration) {
        this.videoMaxDuration = videoMaxDuration;
    }

    public int getVoiceMaxTip() {
        return voiceMaxTip;
    }

    public void setVoiceMaxTip(int voiceMaxTip) {
        this.voiceMaxTip = voiceMaxTip;
    }

    public int getVoiceMinTip() {
        return voiceMinTip;
    }

    public void setVoiceMinTip(int voiceMinTip) {
        this.voiceMinTip = voiceMinTip;
    }

    public int getVoiceMaxDuration() {
        return voiceMaxDuration;
    }

    public void setVoiceMaxDuration(int voiceMaxDuration) {
        this.voiceMaxDuration = voiceMaxDuration;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    public List<MemberProduct> getMemberProduct() {
        return memberProduct;
    }

    public void setMemberProduct(List<MemberProduct> memberProduct) {
        this.memberProduct = memberProduct;
    }

    /**
     * Scales on every call without caching, so passing the result back to setAWaitB scales again:
     * set 30, get 30000, set that back and the next get returns 30000000. The multiplication is
     * int arithmetic and wraps past Integer.MAX_VALUE, so any stored value above 2147483 reads
     * back as a wrong, possibly negative, number.
     */
    public int getAWaitB() {
        return aWaitB * 1000;
    }

    /**
     * Takes the unscaled value, in the same scale the reply carries, not the value getAWaitB
     * returns.
     */
    public void setAWaitB(int aWaitB) {
        this.aWaitB = aWaitB;
    }

    /**
     * Same scaling as getAWaitB: a stored 15 reads as 15000, and stored values above 2147483
     * overflow int.
     */
    public int getBWaitA() {
        return bWaitA * 1000;
    }

    /**
     * Expects the unscaled value; getBWaitA applies the factor of 1000 on read.
     */
    public void setBWaitA(int bWaitA) {
        this.bWaitA = bWaitA;
    }

    /**
     * Multiplies the stored matchHeartTime by 1000 on each read, so a stored 5 reads as 5000, with
     * the same int overflow above 2147483.
     */
    public int getMatchHeartTime() {
        return matchHeartTime * 1000;
    }

    /**
     * Stores the value unscaled; feeding it a result of getMatchHeartTime would apply the factor
     * of 1000 twice on the next read.
     */
    public void setMatchHeartTime(int matchHeartTime) {
        this.matchHeartTime = matchHeartTime;
    }

    public void setPlayMaxSecond(int playMaxSecond) {
        this.playMaxSecond = playMaxSecond;
    }

    public int getPlayMaxSecond() {
        return playMaxSecond;
    }

    public void setPlayMinSecond(int playMinSecond) {
        this.playMinSecond = playMinSecond;
    }

    public int getPlayMinSecond() {
        return playMinSecond;
    }

    public TaskListData getTaskListData() {
        return taskListData;
    }

    public void setTaskListData(TaskListData taskListData) {
        this.taskListData = taskListData;
    }

    public CommentData getCommentData() {
        return commentData;
    }

    public void setCommentData(CommentData commentData) {
        this.commentData = commentData;
    }

    public String getMatchText() {
        return matchText;
    }

    public void setMatchText(String matchText) {
        this.matchText = matchText;
    }

    public List<Timeline> getTimeline() {
        return timeline;
    }

    public void setTimeline(List<Timeline> timeline) {
        this.timeline = timeline;
    }

    public String getRecordCode() {
        return recordCode;
    }

    public void setRecordCode(String recordCode) {
        this.recordCode = recordCode;
    }

    public String getShowGold() {
        return showGold;
    }

    public void setShowGold(String showGold) {
        this.showGold = showGold;
    }

    public String getErrRewardCode() {
        return errRewardCode;
    }

    public void setErrRewardCode(String errRewardCode) {
        this.errRewardCode = errRewardCode;
    }

    public String getExchangeText() {
        return exchangeText;
    }

    public void setExchangeText(String exchangeText) {
        this.exchangeText = exchangeText;
    }

    public String getExchangeTitle() {
        return exchangeTitle;
    }

    public void setExchangeTitle(String exchangeTitle) {
        this.exchangeTitle = exchangeTitle;
    }

    public TaskListData getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(TaskListData userDetails) {
        this.userDetails = userDetails;
    }

    public List<DiamondProduct> getAliProduct() {
        return aliProduct;
    }

    public void setAliProduct(List<DiamondProduct> aliProduct) {
        this.aliProduct = aliProduct;
    }

    public List<DiamondProduct> getWxProduct() {
        return wxProduct;
    }

    public void setWxProduct(List<DiamondProduct> wxProduct) {
        this.wxProduct = wxProduct;
    }

    public List<Active> getActiveList() {
        return activeList;
    }

    public void setActiveList(List<Active> activeList) {
        this.activeList = activeList;
    }

    public List<MineDetail> getMineList() {
        return mineList;
    }

    public void setMineList(List<MineDetail> mineList) {
        this.mineList = mineList;
    }

    public ShengYou getCvinfo() {
        return cvinfo;
    }

    public void setCvinfo(ShengYou cvinfo) {
        this.cvinfo = cvinfo;
    }

    public List<TaskListData> getShengyouList() {
        return shengyouList;
    }

    public void setShengyouList(List<TaskListData> shengyouList) {
        this.shengyouList = shengyouList;
    }

    public String getMaxVideoTime() {
        return maxVideoTime;
    }

    public void setMaxVideoTime(String maxVideoTime) {
        this.maxVideoTime = maxVideoTime;
    }

    public List<String> getMeetTextList() {
        return meetTextList;
    }

    public void setMeetTextList(List<String> meetTextList) {
        this.meetTextList = meetTextList;
    }

    public String getMatchNum() {
        return matchNum;
    }

    public void setMatchNum(String matchNum) {
        this.matchNum = matchNum;
    }

    public List<MineDetail> getFileList() {
        return fileList;
    }

    public void setFileList(List<MineDetail> fileList) {
        this.fileList = fileList;
    }

    public String getVcPlayMinTip() {
        return vcPlayMinTip;
    }

    public void setVcPlayMinTip(String vcPlayMinTip) {
        this.vcPlayMinTip = vcPlayMinTip;
    }

    public int getShowCallTime() {
        return showCallTime;
    }

    public void setShowCallTime(int showCallTime) {
        this.showCallTime = showCallTime;
    }

    public int getGoldToCallTime() {
        return goldToCallTime;
    }

    public void setGoldToCallTime(int goldToCallTime) {
        this.goldToCallTime = goldToCallTime;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public List<TopicData> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicData> topicList) {
        this.topicList = topicList;
    }

    /**
     * The lower-case a after get is part of the method name that callers must use.
     */
    public String getaGold() {
        return aGold;
    }

    public void setaGold(String aGold) {
        this.aGold = aGold;
    }

    public String getbGold() {
        return bGold;
    }

    public void setbGold(String bGold) {
        this.bGold = bGold;
    }

    public String getCallerBg() {
        return callerBg;
    }

    public void setCallerBg(String callerBg) {
        this.callerBg = callerBg;
    }

    public String getCalledBg() {
        return calledBg;
    }

    public void setCalledBg(String calledBg) {
        this.calledBg = calledBg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    /**
     * Returns the list held in the capitalised AttentionList field, which the focus_list key
     * fills.
     */
    public List<ContactBean> getAttentionList() {
        return AttentionList;
    }

    /**
     * The field name differs from the parameter only in case, so the assignment needs no this.
     * prefix.
     */
    public void setAttentionList(List<ContactBean> attentionList) {
        AttentionList = attentionList;
    }

    public List<ContactBean> getFansList() {
        return fansList;
    }

    public void setFansList(List<ContactBean> fansList) {
        this.fansList = fansList;
    }

    public String getbUserId() {
        return bUserId;
    }

    public void setbUserId(String bUserId) {
        this.bUserId = bUserId;
    }

    public String getbNickName() {
        return bNickName;
    }

    public void setbNickName(String bNickName) {
        this.bNickName = bNickName;
    }

    public String getbAvator() {
        return bAvator;
    }

    public void setbAvator(String bAvator) {
        this.bAvator = bAvator;
    }

    public SkillDetail getSkillDetail() {
        return skillDetail;
    }

    public void setSkillDetail(SkillDetail skillDetail) {
        this.skillDetail = skillDetail;
    }

    /**
     * Returns the concrete ArrayList type, so callers can use ArrayList-only methods without
     * casting.
     */
    public ArrayList<SysMessage> getSysMessages() {
        return sysMessages;
    }

    public void setSysMessages(ArrayList<SysMessage> sysMessages) {
        this.sysMessages = sysMessages;
    }

    public List<SkillData> getVcLabelList() {
        return vcLabelList;
    }

    public void setVcLabelList(List<SkillData> vcLabelList) {
        this.vcLabelList = vcLabelList;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getDist() {
        return dist;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getActiveTime() {
        return activeTime;
    }

    public void setActiveTime(String activeTime) {
        this.activeTime = activeTime;
    }

    public String getIsPopular() {
        return isPopular;
    }

    public void setIsPopular(String isPopular) {
        this.isPopular = isPopular;
    }

    public String getIsMember() {
        return isMember;
    }

    public void setIsMember(String isMember) {
        this.isMember = isMember;
    }

    public String getIsFocus() {
        return isFocus;
    }

    public void setIsFocus(String isFocus) {
        this.isFocus = isFocus;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getLabelNum() {
        return labelNum;
    }

    public void setLabelNum(String labelNum) {
        this.labelNum = labelNum;
    }

    public String getVcLabelNum() {
        return vcLabelNum;
    }

    public void setVcLabelNum(String vcLabelNum) {
        this.vcLabelNum = vcLabelNum;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getPricing() {
        return pricing;
    }

    public void setPricing(String pricing) {
        this.pricing = pricing;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<SkillTaskData> getSkillTaskList() {
        return skillTaskList;
    }

    public void setSkillTaskList(List<SkillTaskData> skillTaskList) {
        this.skillTaskList = skillTaskList;
    }

    public List<ContactBean> getFriendsList() {
        return friendsList;
    }

    public void setFriendsList(List<ContactBean> friendsList) {
        this.friendsList = friendsList;
    }

    public List<TopBean> getTopList() {
        return topList;
    }

    public void setTopList(List<TopBean> topList) {
        this.topList = topList;
    }

    public List<String> getFilterPrice() {
        return filterPrice;
    }

    public void setFilterPrice(List<String> filterPrice) {
        this.filterPrice = filterPrice;
    }

    public List<String> getLastActivityTime() {
        return lastActivityTime;
    }

    public void setLastActivityTime(List<String> lastActivityTime) {
        this.lastActivityTime = lastActivityTime;
    }

    public String getUser_label_id() {
        return user_label_id;
    }

    public void setUser_label_id(String user_label_id) {
        this.user_label_id = user_label_id;
    }

    public String getStart_index() {
        return start_index;
    }

    public void setStart_index(String start_index) {
        this.start_index = start_index;
    }

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public List<TopicCommentData> getTopicCommentList() {
        return topicCommentList;
    }

    public void setTopicCommentList(List<TopicCommentData> topicCommentList) {
        this.topicCommentList = topicCommentList;
    }

    public String getComment_total() {
        return comment_total;
    }

    public void setComment_total(String comment_total) {
        this.comment_total = comment_total;
    }

    public PersonDetail getPersonDetail() {
        return personDetail;
    }

    public void setPersonDetail(PersonDetail personDetail) {
        this.personDetail = personDetail;
    }

    public void setSchoolList(List<School> schoolList) {
        this.schoolList = schoolList;
    }

    public List<School> getSchoolList() {
        return schoolList;
    }

    /**
     * Declared after its accessors; member order does not matter to Java or to Gson, so
     * school_list is parsed like every other field.
     */
    @SerializedName("school_list")
    @Expose
    private List<School> schoolList = null;

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    /**
     * Translates the stored window_type code: "2" becomes "4", "3" stays "3", and every other
     * string, such as "1" or "5", becomes "2". The raw code is never returned.
     */
    public String getMeetType() {
        String s;
        // A switch on a String calls hashCode on it, so if window_type was absent and meetType is
        // still null this throws NullPointerException rather than reaching the default branch.
        switch (meetType) {
            case "2":
                s = "4";
                break;
            case "3":
                s = "3";
                break;
            default:
                s = "2";
                break;
        }
        return s;
    }

    /**
     * Stores the raw code; the next getMeetType call translates it, so setting "2" reads back as
     * "4".
     */
    public void setMeetType(String meetType) {
        this.meetType = meetType;
    }

    /**
     * Reads the detail key, not short_video_detail; for that one use getVideoDetails.
     */
    public TaskListData getShortVideoDetail() {
        return shortVideoDetail;
    }

    public void setShortVideoDetail(TaskListData shortVideoDetail) {
        this.shortVideoDetail = shortVideoDetail;
    }

    /**
     * The detail key is parsed into TaskListData, the same type that attach, user_detail and
     * new_comment use.
     */
    @SerializedName("detail")
    @Expose
    private TaskListData shortVideoDetail;

    public String getUserGold() {
        return userGold;
    }

    public void setUserGold(String userGold) {
        this.userGold = userGold;
    }

    public String getProfitW() {
        return profitW;
    }

    public void setProfitW(String profitW) {
        this.profitW = profitW;
    }

    public String getProfitA() {
        return profitA;
    }

    public void setProfitA(String profitA) {
        this.profitA = profitA;
    }

    public String getProfitWAkira() {
        return profitWAkira;
    }

    public void setProfitWAkira(String profitWAkira) {
        this.profitWAkira = profitWAkira;
    }

    public String getProfitAAkira() {
        return profitAAkira;
    }

    public void setProfitAAkira(String profitAAkira) {
        this.profitAAkira = profitAAkira;
    }

    public String getProfitTotal() {
        return profitTotal;
    }

    public void setProfitTotal(String profitTotal) {
        this.profitTotal = profitTotal;
    }

    /**
     * The field name starts with a capital letter, so the setter below assigns it without a this.
     * prefix.
     */
    public VideoClipsComments getVideoClipsCommentsList() {
        return VideoClipsCommentsList;
    }

    public void setVideoClipsCommentsList(VideoClipsComments videoClipsCommentsList) {
        VideoClipsCommentsList = videoClipsCommentsList;
    }

    public List<VideoClipFilterTag> getFilterList() {
        return filterList;
    }

    public void setFilterList(List<VideoClipFilterTag> filterList) {
        this.filterList = filterList;
    }

    /**
     * Returns the String stored from is_read_for_system unchanged; any count must be parsed by the
     * caller.
     */
    public String getNotViewMessageCountForSys() {
        return notViewMessageCountForSys;
    }

    public void setNotViewMessageCountForSys(String notViewMessageCountForSys) {
        this.notViewMessageCountForSys = notViewMessageCountForSys;
    }

    public String getSettingGayGold() {
        return settingGayGold;
    }

    public void setSettingGayGold(String settingGayGold) {
        this.settingGayGold = settingGayGold;
    }

    public String getSettingPopularGold() {
        return settingPopularGold;
    }

    public void setSettingPopularGold(String settingPopularGold) {
        this.settingPopularGold = settingPopularGold;
    }

    /**
     * Read-only accessor; isBindAli is filled only from is_bind_ali_pay during parsing.
     */
    public String getIsBindAli() {
        return isBindAli;
    }

    public String getAliPhone() {
        return aliPhone;
    }

    public String getAliRealName() {
        return aliRealName;
    }

    public SysMessage getMsgSys() {
        return msgSys;
    }

    public String getUserFee() {
        return userFee;
    }

    public String getUserRealIncome() {
        return userRealIncome;
    }

    public String getAliPaySign() {
        return aliPaySign;
    }

    public String getVideoNum() {
        return videoNum;
    }

    public String getDrawTotal() {
        return drawTotal;
    }

    public void setDrawTotal(String drawTotal) {
        this.drawTotal = drawTotal;
    }

    public List<ReceiveRecordList> getReceiveRecordList() {
        return receiveRecordList;
    }

    public void setReceiveRecordList(List<ReceiveRecordList> receiveRecordList) {
        this.receiveRecordList = receiveRecordList;
    }

    public String getFoundPageEmpty() {
        return foundPageEmpty;
    }

    public String getHasList() {
        return hasList;
    }

    public HomeShortVideoData getHomeShortVideoData() {
        return homeShortVideoData;
    }

    public void setHomeShortVideoData(HomeShortVideoData homeShortVideoData) {
        this.homeShortVideoData = homeShortVideoData;
    }

    public String getRichChat() {
        return richChat;
    }

    public void setRichChat(String richChat) {
        this.richChat = richChat;
    }

    public TaskListData getNewComment() {
        return newComment;
    }

    public void setNewComment(TaskListData newComment) {
        this.newComment = newComment;
    }

    public List<TopicData> getSerialData() {
        return serialData;
    }

    public void setSerialData(List<TopicData> serialData) {
        this.serialData = serialData;
    }

    public List<TopicData> getManageData() {
        return manageData;
    }

    public void setManageData(List<TopicData> manageData) {
        this.manageData = manageData;
    }

    public List<TopicDetailData> getTopicDetailList() {
        return topicDetailList;
    }

    public void setTopicDetailList(List<TopicDetailData> topicDetailList) {
        this.topicDetailList = topicDetailList;
    }

    public String getStartUnix() {
        return startUnix;
    }

    public void setStartUnix(String startUnix) {
        this.startUnix = startUnix;
    }

    public String getOnlookers() {
        return onlookers;
    }

    public void setOnlookers(String onlookers) {
        this.onlookers = onlookers;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getLabelCoverPath() {
        return labelCoverPath;
    }

    public void setLabelCoverPath(String labelCoverPath) {
        this.labelCoverPath = labelCoverPath;
    }

    public List<TopicData> getCollectionList() {
        return collectionList;
    }

    public void setCollectionList(List<TopicData> collectionList) {
        this.collectionList = collectionList;
    }

    public PostingDetail getPostingDetail() {
        return postingDetail;
    }

    public void setPostingDetail(PostingDetail postingDetail) {
        this.postingDetail = postingDetail;
    }

    public TopicCommentResult getTopicCommentResult() {
        return topicCommentResult;
    }

    public void setTopicCommentResult(TopicCommentResult topicCommentResult) {
        this.topicCommentResult = topicCommentResult;
    }

    public CommentBean getMyComment() {
        return myComment;
    }

    public void setMyComment(CommentBean myComment) {
        this.myComment = myComment;
    }

    public OssSts getSts() {
        return sts;
    }

    public void setSts(OssSts sts) {
        this.sts = sts;
    }

    public String getIsOfficial() {
        return isOfficial;
    }

    public String getAllIsDelete() {
        return allIsDelete;
    }

    public void setAllIsDelete(String allIsDelete) {
        this.allIsDelete = allIsDelete;
    }

    public String getTopicTotal() {
        return topicTotal;
    }

    public List<REDetail> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<REDetail> detailList) {
        this.detailList = detailList;
    }

    public CallInfo getCallInfo() {
        return callInfo;
    }

    public void setCallInfo(CallInfo callInfo) {
        this.callInfo = callInfo;
    }

    public List<VideoInfoData> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoInfoData> videoList) {
        this.videoList = videoList;
    }

    public List<ShortLabelInfo> getVideoLabelList() {
        return videoLabelList;
    }

    public void setVideoLabelList(List<ShortLabelInfo> videoLabelList) {
        this.videoLabelList = videoLabelList;
    }

    /**
     * Getter for the value written by setMonetary_unit near the top of the class.
     */
    public String getMonetary_unit() {
        return monetary_unit;
    }

    public List<VideoInfoData> getRecommendVideoList() {
        return recommendVideoList;
    }

    public void setRecommendVideoList(List<VideoInfoData> recommendVideoList) {
        this.recommendVideoList = recommendVideoList;
    }

    public List<VideoInfoData> getAllVideoList() {
        return allVideoList;
    }

    public void setAllVideoList(List<VideoInfoData> allVideoList) {
        this.allVideoList = allVideoList;
    }

    public SportHeadInfo getSportHeadInfo() {
        return sportHeadInfo;
    }

    public void setSportHeadInfo(SportHeadInfo sportHeadInfo) {
        this.sportHeadInfo = sportHeadInfo;
    }

    /**
     * The lower-case v after get is part of the name, matching the vCommentList field.
     */
    public List<VideoDetailsComment> getvCommentList() {
        return vCommentList;
    }

    public void setvCommentList(List<VideoDetailsComment> vCommentList) {
        this.vCommentList = vCommentList;
    }

    public VideoDetailsComment getMyVideoDetailsComment() {
        return myVideoDetailsComment;
    }

    public void setMyVideoDetailsComment(VideoDetailsComment myVideoDetailsComment) {
        this.myVideoDetailsComment = myVideoDetailsComment;
    }

    public VideoInfoData getVideoDetails() {
        return videoDetails;
    }

    public void setVideoDetails(VideoInfoData videoDetails) {
        this.videoDetails = videoDetails;
    }

    public List<VideoInfoData> getManagerList() {
        return managerList;
    }

    public void setManagerList(List<VideoInfoData> managerList) {
        this.managerList = managerList;
    }

    public String getPersonal_video_count() {
        return personal_video_count;
    }

    public void setPersonal_video_count(String personal_video_count) {
        this.personal_video_count = personal_video_count;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public String getVideoId() {
        return videoId;
    }

    public List<String> getTaskIds() {
        return taskIds;
    }

    public void setTaskIds(List<String> taskIds) {
        this.taskIds = taskIds;
    }

    /**
     * Getter only; prompt is filled solely by Gson from update_prompt.
     */
    public UpdatePrompt getPrompt() {
        return prompt;
    }

    public String getBind_phone() {
        return bind_phone;
    }

    /**
     * Overwrites the value that came from the reply's phone key.
     */
    public void setBind_phone(String bind_phone) {
        this.bind_phone = bind_phone;
    }

    public String getBind_nick_name() {
        return bind_nick_name;
    }

    public void setBind_nick_name(String bind_nick_name) {
        this.bind_nick_name = bind_nick_name;
    }
}
