/*
 * Declares the app's server operations as plain Java methods, so callers never touch Retrofit
 * directly. Most methods take Strings, even for numbers, page indexes and flags, and report
 * through a ResultCallback<NetworkResult>. The upload methods instead take a ProgressCallback and
 * return a retrofit2 Call, which the caller can keep in order to cancel the request. CommonApi and
 * ExtendedApi extend this interface, so an implementation of either one must also provide every
 * method declared here.
 */
package com.fenbefen.xingxing.biz;

import android.net.Uri;

import com.fenbefen.xingxing.mode.NetworkResult;

import retrofit2.Call;

public interface ApiService {

    void requestLoginSmsCode(String phoneNumber, ResultCallback<NetworkResult> listener);

    void focusUser(String focusUserId, ResultCallback<NetworkResult> listener);

    void cancelFocusUser(String focusUserId, ResultCallback<NetworkResult> listener);

    void removeLikeUser(String userId, ResultCallback<NetworkResult> listener);

    /**
     * Takes the image as a content Uri, whereas uploadFile takes a plain file path String.
     */
    Call<NetworkResult> uploadAvatar(Uri imageFilePath, ProgressCallback<NetworkResult> listener);

    /**
     * Same Uri-plus-ProgressCallback shape as uploadAvatar, with two extra String fields placed
     * ahead of the image.
     */
    Call<NetworkResult> addUserExtra(String flag, Uri imageFilePath, String videoTime,
            ProgressCallback<NetworkResult> listener);


    Call<NetworkResult> uploadFile(String filePath, ProgressCallback<NetworkResult> listener);

    /**
     * Mixes skill fields with an upload. The file is given as the String realFilePath, unlike
     * uploadAvatar's Uri, and progress arrives through the ProgressCallback.
     */
    Call<NetworkResult> publishSkill(String pricing, String label_id, String cover_path, String content,
            String duration, String realFilePath, ProgressCallback<NetworkResult> listener);

    /**
     * Unlike the other methods, this one puts the listener before the type argument, so callers
     * must keep that order.
     */
    void getMessageList(ResultCallback<NetworkResult> listener, String type);

    /**
     * callTime is a long and bananaNum is an int, not Strings as elsewhere.
     */
    void sendChatRedPackage(String callId, long callTime, int bananaNum,
            ResultCallback<NetworkResult> listener);

    /**
     * Argument order is openId then accessToken; CommonApi.bindQq takes these two the other way
     * round.
     */
    void loginQq(String openId, String accessToken, String pf, String device_id,
            ResultCallback<NetworkResult> listener);

    void addTopicComment(String topic_id, String type, String voice_time, String content, String to_user,
            ResultCallback<NetworkResult> listener);

    /**
     * Same parameter list and order as endCallChat, so only the method name chooses between them.
     */
    void endCallChatV3(String callId, String callTime, String cause, String status, String callerUser,
            String wyCause, ResultCallback<NetworkResult> listener);

    /**
     * mediaType is the only int parameter; all the others, including callTime, are Strings.
     */
    void startCallChat(String callId, String callTime, String bUserId, String aUserId, String labelId,
            String playType, String oneWord, int mediaType, ResultCallback<NetworkResult> listener);


    void startOrderCallChat(String orderId, String tip, String callId, String callTime, String b_WYUser,
            String a_WYUser, String taskId, String play_type, ResultCallback<NetworkResult> listener);

    /**
     * Filters are positional Strings. getSkillListBySeiyuu has the same list, with labelId in the
     * slot that topic holds here.
     */
    void getSkillListByTopic(String id, String gender, String ageLeft, String ageRight, String price,
            String topic, String location, String constellation, String pageIndex,
            ResultCallback<NetworkResult> listener);

    /**
     * Shares the filter prefix of the skill list calls, but drops topic and appends activeTime and
     * city after pageIndex.
     */
    void getFoundList(String id, String gender, String ageLeft, String ageRight, String price,
            String location, String constellation, String pageIndex, String activeTime, String city,
            ResultCallback<NetworkResult> listener);

    /**
     * Takes 18 positional Strings, and swapping any two of them still compiles, so check each call
     * site against this order.
     */
    void registerUser(String gender, String nickName, String avtoar, String preUID, String born_unix,
            String profession, String job_position, String province, String device, String system,
            String deviceToken, String model, String version, String carrier, String platform,
            String platformID, String bundleId, String rewardCode,
            ResultCallback<NetworkResult> listener);

    void blockUser(String userId, ResultCallback<NetworkResult> listener);

    /**
     * Carries device_id, as loginQq, loginWechat and loginWeibo do.
     */
    void validateLoginCode(String phone, String code, String device_id,
            ResultCallback<NetworkResult> listener);

    void endCallChat(String callId, String callTime, String cause, String status, String callerUser,
            String wyCause, ResultCallback<NetworkResult> listener);

    /**
     * Identical signature to startOrderCallChat, so a call site picks the variant by name alone.
     */
    void startOrderCallChatSecondary(String orderId, String tip, String callId, String callTime,
            String b_WYUser, String a_WYUser, String taskId, String play_type,
            ResultCallback<NetworkResult> listener);

    void getSkillListBySeiyuu(String id, String gender, String ageLeft, String ageRight, String price,
            String labelId, String location, String constellation, String pageIndex,
            ResultCallback<NetworkResult> listener);

    /**
     * Returns a Call but still reports through a ResultCallback, as rewardUser does.
     */
    Call<NetworkResult> editUserInfo(String base, String nickName, String signature, String born,
            String affective, String hometown, String work, String work2, String school,
            ResultCallback<NetworkResult> listener);

    void getBlockedUserList(String pageIndex, ResultCallback<NetworkResult> listener);

    /**
     * Same phone-and-code shape as CommonApi.bindPhoneNumber, which names its code parameter
     * auth_code.
     */
    void bindPhone(String phone, String code, ResultCallback<NetworkResult> listener);

    void sendUserHeartbeat(String city, String longitude, String latitude,
            ResultCallback<NetworkResult> listener);

    /**
     * Puts status before cause, the reverse of endCallChat and endCallChatV3. All of these are
     * Strings, so a swapped call still compiles.
     */
    void finishCallChat(String callId, String callTime, String status, String cause, String callerUser,
            String wyCause, ResultCallback<NetworkResult> listener);

    void getUserIndex(ResultCallback<NetworkResult> listener);

    void unblockUser(String userId, ResultCallback<NetworkResult> listener);

    void reportUserComplaint(String userId, String info, ResultCallback<NetworkResult> listener);

    void sendChatRedPackageOne(String call_id, String call_time, String red_package,
            ResultCallback<NetworkResult> listener);

    void logout(ResultCallback<NetworkResult> listener);

    void getUserDetail(String uid, ResultCallback<NetworkResult> listener);

    void loginWechat(String code, String device_id, ResultCallback<NetworkResult> listener);

    /**
     * Same parameters as sendChatRedPackageOne. Here call_time is a String, not the long that
     * sendChatRedPackage takes.
     */
    void sendChatRedPackageTwo(String call_id, String call_time, String red_package,
            ResultCallback<NetworkResult> listener);

    void loginStolen(ResultCallback<NetworkResult> listener);

    void getFocusList(String page_index, ResultCallback<NetworkResult> listener);

    /**
     * pageIndex comes before userId here, while getGuardianList takes userId first.
     */
    void getDrawRecord(String pageIndex, String userId, ResultCallback<NetworkResult> listener);

    void loginWeibo(String uid, String accessToken, String device_id, ResultCallback<NetworkResult> listener);

    /**
     * Same empty argument list as getUserIndex, so only the name selects between the two.
     */
    void getUserIndexRefresh(ResultCallback<NetworkResult> listener);

    void getFansList(String page_index, ResultCallback<NetworkResult> listener);

    void getGuardianList(String userId, String page_index, ResultCallback<NetworkResult> listener);

    /**
     * Takes bUserId but no aUserId, unlike startCallChat, which takes both.
     */
    void startCall(String workId, String playType, String bUserId, ResultCallback<NetworkResult> listener);


    void getFriendAccessList(ResultCallback<NetworkResult> listener);

    void getSkillDetail(String userLabelId, ResultCallback<NetworkResult> listener);


    void getTopicLabelDetail(String labelId, String startUnix, String pageIndex,
            ResultCallback<NetworkResult> listener);

    void getGayList(String id, String pageIndex, ResultCallback<NetworkResult> listener);


    void getPayProducts(ResultCallback<NetworkResult> listener);

    void addRandomMatchTime(String call_id, ResultCallback<NetworkResult> listener);

    void buyDiamond(String product_id, String pay_type, ResultCallback<NetworkResult> listener);

    void exitRandomMatch(ResultCallback<NetworkResult> listener);

    void setMatchGenderSetting(String matchGender, ResultCallback<NetworkResult> listener);

    void sendRandomMatchHeartbeat(String chatType, String city, ResultCallback<NetworkResult> listener);

    void getUserWallet(ResultCallback<NetworkResult> listener);


    void purchaseMember(String type, ResultCallback<NetworkResult> listener);

    void submitFeedback(String text, String contact, ResultCallback<NetworkResult> listener);

    void attachTask(String task, ResultCallback<NetworkResult> listener);


    void getTaskList(String type, String pageIndex, ResultCallback<NetworkResult> listener);


    void exchangeRewardCode(String rewardCode, ResultCallback<NetworkResult> listener);

    void sendMeetMessage(String text, String realContext, ResultCallback<NetworkResult> listener);

    void minusCallDuration(String callId, ResultCallback<NetworkResult> listener);

    void getTopList(String type, String way, ResultCallback<NetworkResult> listener);

    void getSkillIndexDetail(String userId, String type, ResultCallback<NetworkResult> listener);

    void getFriendsPage(String page_index, ResultCallback<NetworkResult> listener);


    void getUpdatePrompt(String version, ResultCallback<NetworkResult> listener);

    /**
     * index comes before postingId, the opposite of getSkillCommentList's id-then-index order.
     */
    void getTopicCommentList(String index, String postingId, ResultCallback<NetworkResult> listener);

    void searchSchool(String text, ResultCallback<NetworkResult> listener);

    void getSkillCommentList(String userLabelId, String index, ResultCallback<NetworkResult> listener);

    void deleteComment(String comment_id, ResultCallback<NetworkResult> listener);


    void getTopicHome(String id, String p_index, ResultCallback<NetworkResult> listener);

    /**
     * The flag is passed as a String, not a boolean, as in setGaySetting and
     * setMatchGenderSetting.
     */
    void setPopularSetting(String isPopular, ResultCallback<NetworkResult> listener);

    void setGaySetting(String isGay, ResultCallback<NetworkResult> listener);


    Call<NetworkResult> rewardUser(String userId, ResultCallback<NetworkResult> listener);


    void getTopicList(String postingId, ResultCallback<NetworkResult> listener);


    void addTopicToCollection(String topicId, ResultCallback<NetworkResult> listener);

    void cancelTopicCollection(String topicId, ResultCallback<NetworkResult> listener);

    void starTopic(String topicId, ResultCallback<NetworkResult> listener);

    void getTopicCollectionList(String pageIndex, ResultCallback<NetworkResult> listener);

}
