package com.fenbefen.xingxing.biz;

import android.net.Uri;

import com.fenbefen.xingxing.mode.NetworkResult;

import retrofit2.Call;

/**
 * Void methods report only through their callback; methods that return a retrofit2 Call also hand
 * it back so the caller can cancel it. Almost every argument is a String, so callers format
 * numbers, times and flags themselves, and arguments are matched by position only.
 */
public interface ApiService {

    void invokeA1(String invokers, ResultCallback<NetworkResult> callback);

    void invokeB1(String value, ResultCallback<NetworkResult> callback);

    void invokeC1(String value, ResultCallback<NetworkResult> callback);

    void invokeD1(String value, ResultCallback<NetworkResult> callback);

    /**
     * Takes a ProgressCallback instead of a ResultCallback, so results arrive at onSuccess,
     * onFailed or onError.
     */
    Call<NetworkResult> invokeA2(Uri url, ProgressCallback<NetworkResult> callback);

    Call<NetworkResult> invokeA3(
            String id,
            Uri iconUri,
            String name,
            ProgressCallback<NetworkResult> callback);


    Call<NetworkResult> invokeA4(String id,
                                 ProgressCallback<NetworkResult> callback);

    /**
     * Has the same six leading parameters as invokeA10, but this one takes a ProgressCallback and
     * returns a Call.
     */
    Call<NetworkResult> invokeA5(
            String mobileAndroid,
            String adid,
            String imei,
            String caseid,
            String idfa,
            String openUdid,
            ProgressCallback<NetworkResult> callback);

    /**
     * The callback comes first here, unlike every other method in this interface.
     */
    void invokeA6(ResultCallback<NetworkResult> callback, String data);

    /**
     * orderTime is a long and money is an int, not Strings as elsewhere.
     */
    void invokeA7(String orderId, long orderTime, int money, ResultCallback<NetworkResult> callback);

    void invokeA8(String a, String b, String c, String d,
                  ResultCallback<NetworkResult> callback);

    void invokeA9(String imei, String browseWifiName, String browseWifiAddress,
                  String nlShow, String distance, ResultCallback<NetworkResult> callback);

    void invokeA10(String mobileAndroid, String adid, String imei,
                   String caseid, String idfa, String openUdid,
                   ResultCallback<NetworkResult> callback);

    /**
     * number is the only int parameter; all the others, including timestamp, are Strings.
     */
    void invokeA11(String timestamp, String widthRadio, String heightRadio,
                   String listVisibleHeightMax,
                   String listVisibleHeightTop, String listVisibleHeightBottom,
                   String listHeaderHeight, int number, ResultCallback<NetworkResult> callback);


    /**
     * invokeA12, invokeA13 and invokeA14 share the order timestamp, imei, one differing value,
     * then type, scene, avdId, sdid and spoid; their extra values follow at the end.
     */
    void invokeA12(String timestamp, String imei, String mobDuration,
                   String type, String scene, String avdId,
                   String sdid, String spoid, ResultCallback<NetworkResult> callback);

    /**
     * avdId and avId are separate parameters, and swapping them still compiles.
     */
    void invokeA13(String timestamp, String imei, String hadReadTime,
                   String type, String scene, String avdId,
                   String sdid, String spoid, String avId,
                   ResultCallback<NetworkResult> callback);

    void invokeA14(String timestamp, String imei, String number,
                   String type, String scene, String avdId,
                   String sdid, String spoid, String actionTime,
                   String readTime, ResultCallback<NetworkResult> callback);

    /**
     * Eighteen String parameters sit in a row, and a swapped pair compiles without complaint, so
     * callers must keep exactly the declared order.
     */
    void invokeA15(String activityType, String productId, String num,
                   String addrId, String createOrderTime, String getCarId,
                   String isMobileCard, String locale, String paysType,
                   String lon, String payType, String prodName,
                   String price, String prodType, String taskId, String aid,
                   String amit, String timestamp, ResultCallback<NetworkResult> callback);

    void invokeB2(String exchangeResultFlag, ResultCallback<NetworkResult> callback);

    void invokeB3(String taskId, String errorMessage, String accidentTime,
                  ResultCallback<NetworkResult> callback);

    /**
     * invokeB4 puts type before id, while invokeB5 and invokeB6 put id and advantage before type.
     */
    void invokeB4(String price, String area, String sex, String type,
                  String id, String advantage, ResultCallback<NetworkResult> callback);

    void invokeB5(String price, String area, String sex, String id,
                  String advantage, String type, String longitude,
                  String latitude, ResultCallback<NetworkResult> callback);

    /**
     * Same as invokeB5, with city inserted before longitude and latitude.
     */
    void invokeB6(String price, String area, String sex, String id,
                  String advantage, String type, String city, String longitude,
                  String latitude, ResultCallback<NetworkResult> callback);

    /**
     * Returns a Call but still reports through a ResultCallback, as invokeU1 does.
     */
    Call<NetworkResult> invokeC2(String startNumber, String endNumber, String level,
                                 String shareLink, String largerIconLink,
                                 String abstractCaption, String imageArrayString,
                                 String presentTime, String tags, ResultCallback<NetworkResult> callback);

    void invokeC3(String caseId, ResultCallback<NetworkResult> callback);

    void invokeC4(String gameId, String id, ResultCallback<NetworkResult> callback);

    void invokeC5(String gameId, String ownerId, String serviceId,
                  ResultCallback<NetworkResult> callback);

    void invokeC6(String inviteUserId, String inviteeId, String totaltime,
                  String gameId, String extra, String mUserId,
                  ResultCallback<NetworkResult> callback);

    void invokeD2(ResultCallback<NetworkResult> callback);

    void invokeD3(String artcleid, ResultCallback<NetworkResult> callback);

    void invokeD4(String timestamp, String scene, ResultCallback<NetworkResult> callback);

    void invokeD5(String sharelink, String smallurl, String someMethod, ResultCallback<NetworkResult> callback);

    void invokeE1(ResultCallback<NetworkResult> callback);

    void invokeE2(String content, ResultCallback<NetworkResult> callback);

    void invokeE3(String content, String code, ResultCallback<NetworkResult> callback);

    void invokeE4(String content, String inviterId, String subOrderNo, ResultCallback<NetworkResult> callback);

    void invokeF1(ResultCallback<NetworkResult> callback);

    void invokeF2(String content, ResultCallback<NetworkResult> callback);

    void invokeF3(String friendId, String gameId, ResultCallback<NetworkResult> callback);

    void invokeF4(String userId, String signature, String ExpertExt, ResultCallback<NetworkResult> callback);

    void invokeG1(ResultCallback<NetworkResult> callback);

    void invokeG2(String parentId, ResultCallback<NetworkResult> callback);

    void invokeG3(String parentId, String site, ResultCallback<NetworkResult> callback);

    void invokeG4(String userId, String minutiaId, String collarPicture, ResultCallback<NetworkResult> callback);


    void invokeH1(ResultCallback<NetworkResult> callback);

    void invokeH2(String content, ResultCallback<NetworkResult> callback);


    void invokeH3(String userId, String myCreate, String mygroupsname, ResultCallback<NetworkResult> callback);

    void invokeH4(String userId, String myinvite, String invitee, ResultCallback<NetworkResult> callback);


    void invokeI1(ResultCallback<NetworkResult> callback);

    void invokeI2(String empInvite, ResultCallback<NetworkResult> callback);

    void invokeI3(String adminInvite, String spaceInvite, ResultCallback<NetworkResult> callback);

    void invokeJ1(ResultCallback<NetworkResult> callback);

    void invokeJ2(String download, ResultCallback<NetworkResult> callback);

    void invokeJ3(String downloadVersion, String updateMessage, ResultCallback<NetworkResult> callback);

    void invokeK1(ResultCallback<NetworkResult> callback);


    void invokeK2(String postId, ResultCallback<NetworkResult> callback);

    void invokeK3(String postId, String userId, ResultCallback<NetworkResult> callback);

    void invokeL1(String postId, ResultCallback<NetworkResult> callback);


    void invokeL2(String username, String password, ResultCallback<NetworkResult> callback);


    void invokeM1(String postId, ResultCallback<NetworkResult> callback);

    void invokeM2(String doman, String property, ResultCallback<NetworkResult> callback);

    void invokeN1(String postId, ResultCallback<NetworkResult> callback);

    void invokeN2(String postId, String property, ResultCallback<NetworkResult> callback);

    void invokeO1(String enter, String property, ResultCallback<NetworkResult> callback);

    void invokeO2(String prop, ResultCallback<NetworkResult> callback);


    void invokeP1(String gameId, ResultCallback<NetworkResult> callback);

    void invokeP2(String gameId, String result, ResultCallback<NetworkResult> callback);

    void invokeQ1(String id, ResultCallback<NetworkResult> callback);

    void invokeQ2(String gameId, String version, ResultCallback<NetworkResult> callback);

    void invokeR1(String id, ResultCallback<NetworkResult> callback);


    void invokeR2(String doman, String result, ResultCallback<NetworkResult> callback);

    void invokeS1(String result, ResultCallback<NetworkResult> callback);

    void invokeT1(String gameId, ResultCallback<NetworkResult> callback);


    Call<NetworkResult> invokeU1(String longitude, ResultCallback<NetworkResult> callback);


    void invokeV1(String version, ResultCallback<NetworkResult> callback);


    void invokeW1(String versionId, ResultCallback<NetworkResult> callback);

    void invokeX1(String username, ResultCallback<NetworkResult> callback);

    void invokeY1(String postId, ResultCallback<NetworkResult> callback);

    void invokeZ1(String usedGame, ResultCallback<NetworkResult> callback);

}
