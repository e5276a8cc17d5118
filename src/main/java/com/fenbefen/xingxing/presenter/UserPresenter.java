/*
 * Sits between screens and the network layer for user, social, payment and topic features; most
 * methods forward their arguments and callback to a NetworkBizImpl created from the constructor's
 * Context, sometimes under a different API name. A few methods return the Retrofit Call, so the
 * caller can hold or cancel an upload or edit while it is in flight. The dialog methods build
 * flyco action sheets on that same Context. Picking block or report there opens a confirmation or
 * a reason sheet that calls back into blockUser or reportUser and shows the outcome with
 * LemonBubble or a Toast, so the Context must be able to host dialogs.
 */
package com.fenbefen.xingxing.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.biz.ApiService;
import com.fenbefen.xingxing.biz.ProgressCallback;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.ui.dialog.DialogHelper;

import retrofit2.Call;

/**
 * model 与 view之间的中介，即处理网络请求与结果回调，间接的操作UI界面（即方法调用）
 */
public class UserPresenter {

    /**
     * Shared by all request methods and fixed after construction.
     */
    private ApiService api;

    /**
     * Used both to create the API object and, in the option-sheet flows, to build dialogs, read
     * string resources and show Toasts.
     */
    private Context context;

    public UserPresenter(Context mContext) {
        context = mContext;
        api = new NetworkBizImpl(mContext);
    }

    public void sendHeartbeat(String city, String longitude, String latitude,
                               ResultCallback<NetworkResult> listener) {
        // Coordinates are passed as strings exactly as given; nothing is parsed or range-checked
        // here.
        api.sendUserHeartbeat(city, longitude, latitude, listener);
    }

    public void focusUser(String focusUser, ResultCallback<NetworkResult> listener) {
        api.focusUser(focusUser, listener);
    }

    public void unfocusUser(String focusUser, ResultCallback<NetworkResult> listener) {
        api.cancelFocusUser(focusUser, listener);
    }


    public void buyProduct(String productId, String payType, ResultCallback<NetworkResult> listener) {
        // Goes to the buyDiamond request, so each product id bought through here is sent as a
        // diamond purchase along with the pay type.
        api.buyDiamond(productId, payType, listener);
    }


    public void getWithdrawRecords(String pageIndex, String userId, ResultCallback<NetworkResult> listener) {
        api.getDrawRecord(pageIndex, userId, listener);
    }

    /**
     * Unlike the void version in RegisterPresenter, this returns the request's Call; a null Uri
     * sends nothing and returns null, so callers must null-check before using or cancelling it.
     */
    public Call<NetworkResult> uploadAvatar(Uri filePath, ProgressCallback<NetworkResult> listener) {
        if (filePath != null)
            return api.uploadAvatar(filePath, listener);
        return null;
    }

    public void getBlockedList(String pageIndex, ResultCallback<NetworkResult> listener) {
        api.getBlockedUserList(pageIndex, listener);
    }

    public void unblockUser(String userId, ResultCallback<NetworkResult> listener) {
        api.unblockUser(userId, listener);
    }

    public void reportUser(String userId, String info, ResultCallback<NetworkResult> listener) {
        api.reportUserComplaint(userId, info, listener);
    }

    public void blockUser(String userId, ResultCallback<NetworkResult> listener) {
        api.blockUser(userId, listener);
    }

    public void setMatchGender(String matchGender, ResultCallback<NetworkResult> listener) {
        api.setMatchGenderSetting(matchGender, listener);
    }

    /**
     * Takes a raw ResultCallback, so the listener's type argument is not checked here.
     */
    public void logout(ResultCallback listener) {
        api.logout(listener);
    }

    public void buyMembership(String type, ResultCallback<NetworkResult> listener) {
        api.purchaseMember(type, listener);
    }

    public void getTaskInfo(String task, ResultCallback<NetworkResult> listener) {
        // Named for reading task info but sends the attachTask request with the given task key.
        api.attachTask(task, listener);
    }

    public void getInvitationInfo(ResultCallback<NetworkResult> listener) {
        // Backed by the friend-access list request.
        api.getFriendAccessList(listener);
    }

    public void exchangeRewardCode(String rewardCode, ResultCallback<NetworkResult> listener) {
        api.exchangeRewardCode(rewardCode, listener);
    }

    public void getPayProducts(ResultCallback<NetworkResult> listener) {
        api.getPayProducts(listener);
    }


    public void submitFeedback(String text, String contact, ResultCallback<NetworkResult> listener) {
        api.submitFeedback(text, contact, listener);
    }

    public Call<NetworkResult> uploadProfileMedia(String flag, Uri uri, String videoTime, ProgressCallback<NetworkResult> listener) {
        // flag and videoTime are passed untouched to addUserExtra; the returned Call lets the
        // caller cancel the upload.
        return api.addUserExtra(flag, uri, videoTime, listener);
    }

    public void sendMeetMessage(String text, String realContext, ResultCallback<NetworkResult> listener) {
        api.sendMeetMessage(text, realContext, listener);
    }


    public void getUserDetail(String userId, ResultCallback<NetworkResult> listener) {
        api.getUserDetail(userId, listener);
    }

    public void getSkillComments(String labelId, String startUnix, ResultCallback<NetworkResult> listener) {
        api.getSkillCommentList(labelId, startUnix, listener);
    }


    public void getFollowingList(String page_index, ResultCallback<NetworkResult> listener) {
        api.getFocusList(page_index, listener);
    }


    public void getFansList(String page_index, ResultCallback<NetworkResult> listener) {
        api.getFansList(page_index, listener);
    }

    public void getGuardianList(String userId, String pageIndex, ResultCallback<NetworkResult> listener) {
        api.getGuardianList(userId, pageIndex, listener);
    }

    public void getSkillDetail(String userLabelId, ResultCallback<NetworkResult> listener) {
        api.getSkillDetail(userLabelId, listener);
    }


    public Call<NetworkResult> publishSkill(String pricing, String label_id, String cover_path, String content, String duration, String filePath, ProgressCallback<NetworkResult> listener) {
        // All six string inputs, including the cover and media paths, go to the API unchanged; the
        // Call is returned so a long upload can be cancelled.
        return api.publishSkill(pricing, label_id, cover_path, content, duration, filePath, listener);
    }

    public void searchSchools(String text, ResultCallback<NetworkResult> listener) {
        api.searchSchool(text, listener);
    }

    /**
     * Shows a two-item sheet built from localized strings and then wires its taps through
     * bindOptionClick, which matches on these exact item texts.
     */
    public void showBlockOptions(final String blackUserId) {
        final String[] stringItems = {context.getString(R.string.Black_The_User),
                context.getString(R.string.Report_Ther_User)};
        final com.flyco.dialog.widget.ActionSheetDialog outsideDialog = new com.flyco.dialog.widget.ActionSheetDialog(context, stringItems, null);
        outsideDialog.itemTextColor(ContextCompat.getColor(context, R.color.color_sheet_textColor));
        outsideDialog.cancelTextColor(ContextCompat.getColor(context, R.color.color_SheetDialog));
        outsideDialog.itemTextSize(20f);
        outsideDialog.itemHeight(55f);
        outsideDialog.cancelTextSize(20f);
        outsideDialog.cornerRadius(12f);
        outsideDialog.isTitleShow(false).show();

        // The handler is attached in the same call that showed the sheet, so no tap can be handled
        // before it is set.
        bindOptionClick(stringItems, blackUserId, outsideDialog);
    }

    /**
     * Routes a tap by the text of the chosen item rather than its position, so the resource
     * strings behind stringItems must equal the case labels exactly; any other text falls through
     * to the final dismiss only.
     */
    private void bindOptionClick(final String[] stringItems, final String blackUserId, final com.flyco.dialog.widget.ActionSheetDialog outsideDialog) {
        outsideDialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (stringItems[position]) {
                    case "拉黑该用户":
                        // Blocking asks for confirmation first, and the block request is sent only
                        // from the confirm dialog's click listener.
                        new DialogHelper(context).showCancelableConfirm("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // On success a LemonBubble tick shows for 2000 ms; a failure or a
                                // transport error each show a short Toast instead.
                                blockUser(blackUserId, new ResultCallback<NetworkResult>() {
                                    @Override
                                    public void success(NetworkResult networkResult) {
                                        showSuccess(networkResult);
                                    }


                                    protected void showSuccess(NetworkResult networkResult) {
                                        net.lemonsoft.lemonbubble.LemonBubble.showRight(context, "" + "", 2000);
                                    }

                                    @Override
                                    public void failed(NetworkResult networkResult) {
                                        showFailure(networkResult);
                                    }


                                    protected void showFailure(NetworkResult result) {
                                        Toast.makeText(context,
                                                "" + "", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void error(Throwable t, int errorCode) {
                                        Toast.makeText(context,
                                                "", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
                        break;
                    // Both report labels lead to the same reason sheet.
                    case "举报该用户":
                    case "举报":

                        // The five reasons are localized strings, and the one tapped is sent
                        // verbatim as the report info.
                        final String[] stringItems1 = {context.getString(R.string.Data_fraud),
                                context.getString(R.string.Harassment_advertising),
                                context.getString(R.string.Fraud),
                                context.getString(R.string.Color),
                                context.getString(R.string.Other)};
                        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(context, stringItems1, null);
                        outsideDialog.itemTextColor(ContextCompat.getColor(context, R.color.color_sheet_textColor));
                        dialog.cancelTextColor(ContextCompat.getColor(context, R.color.color_SheetDialog));
                        outsideDialog.itemTextSize(20f);
                        outsideDialog.itemHeight(55f);
                        outsideDialog.cancelTextSize(20f);
                        outsideDialog.cornerRadius(12f);

                        dialog.title("")
                                .titleTextSize_SP(13f)
                                .titleHeight(80f)
                                .show();
                        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
                            // Kept on the listener object, so it holds the last reason tapped in
                            // this sheet.
                            String selectedItem = null;

                            @Override
                            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                                selectedItem = stringItems1[position];

                                // The reason sheet is dismissed as soon as the request starts, not
                                // when it completes, so the callback may run after the sheet is
                                // gone.
                                reportUser(blackUserId, selectedItem, new ResultCallback<NetworkResult>() {
                                    @Override
                                    public void success(NetworkResult networkResult) {
                                        showSuccess(networkResult);
                                    }

                                    protected void showSuccess(NetworkResult networkResult) {
                                        net.lemonsoft.lemonbubble.LemonBubble.showRight(context, "", 2000);
                                    }

                                    @Override
                                    public void failed(NetworkResult networkResult) {
                                        showFailure(networkResult);
                                    }

                                    protected void showFailure(NetworkResult result) {
                                        // Of all the failure paths here, only this one includes
                                        // the server's message, read through result.getMsg().
                                        Toast.makeText(context,
                                                "" + result.getMsg(), Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void error(Throwable t, int errorCode) {
                                        Toast.makeText(context,
                                                "", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                dialog.dismiss();
                            }
                        });
                        break;
                }
                // Runs for every tap, matched or not, so the first sheet always closes; any report
                // sheet was already shown above and stays open on its own.
                outsideDialog.dismiss();
            }
        });
    }

    /**
     * @param base
     * @param nickName  昵称
     * @param signature 签名
     * @param born      出生年月
     * @param affective 情感
     * @param hometown  故乡
     * @param work      工作位置
     * @param work2     职业
     * @param school    就读学校
     * @param listener
     */
    public Call<NetworkResult> updateProfile(String base, String nickName,
                                             String signature, String born,
                                             String affective, String hometown,
                                             String work, String work2,
                                             String school,
                                             ResultCallback<NetworkResult> listener) {
        // Returns the edit request's Call so the caller can cancel a pending save; every field is
        // forwarded as given.
        return api.editUserInfo(base, nickName, signature, born, affective, hometown, work, work2, school, listener);
    }

    public void setPopular(String isPopular,ResultCallback<NetworkResult> listener){
        api.setPopularSetting(isPopular,listener);
    }
    
    public Call<NetworkResult> tipUser(String userId,ResultCallback<NetworkResult> listener){
       // Sends the rewardUser request and hands back its Call.
       return api.rewardUser(userId,listener);
    }

    public void setGayPrivilege(String isGay,ResultCallback<NetworkResult> listener) {
        api.setGaySetting(isGay,listener);
    }

    /**
     * Uses the same styling and the same bindOptionClick routing as showBlockOptions, but the
     * sheet has a single item.
     */
    public void showBlackUserDialog(final String blackUserId) {
        final String[] stringItems = {""};
        final com.flyco.dialog.widget.ActionSheetDialog outsideDialog = new com.flyco.dialog.widget.ActionSheetDialog(context, stringItems, null);
        outsideDialog.itemTextColor(ContextCompat.getColor(context, R.color.color_sheet_textColor));
        outsideDialog.cancelTextColor(ContextCompat.getColor(context, R.color.color_SheetDialog));
        outsideDialog.itemTextSize(20f);
        outsideDialog.itemHeight(55f);
        outsideDialog.cancelTextSize(20f);
        outsideDialog.cornerRadius(12f);
        outsideDialog.isTitleShow(false).show();

        bindOptionClick(stringItems, blackUserId, outsideDialog);
    }

    public void getTopicHome(String id, String p_index, ResultCallback<NetworkResult> listener){
        // Topic id and page index are strings forwarded without conversion.
        api.getTopicHome(id,p_index,listener);
    }

    public void getTopicLabelDetail(String labelId, String startUnix, String pageIndex, ResultCallback<NetworkResult> listener){
        api.getTopicLabelDetail(labelId,startUnix,pageIndex,listener);
    }

    public void collectTopic(String topicId, ResultCallback<NetworkResult> listener) {
        api.addTopicToCollection(topicId, listener);
    }

    public void uncollectTopic(String topicId, ResultCallback<NetworkResult> listener) {
        api.cancelTopicCollection(topicId, listener);
    }

    public void likeTopic(String topicId, ResultCallback<NetworkResult> listener) {
        // Liking a topic maps to the starTopic request.
        api.starTopic(topicId, listener);
    }

    public void getCollectedTopics(String pageIndex, ResultCallback<NetworkResult> listener) {
        api.getTopicCollectionList(pageIndex, listener);
    }

}
