/*
 * Front for video features: a VideoApi built from the Context carries every network request, and
 * most methods forward their arguments to one VideoApi method along with the caller's
 * ResultCallback. Four methods (reportVideoPlay, queryVideoComments, deleteComment and
 * loadVideoDetail) also return the Retrofit Call from VideoApi, so the caller can hold on to the
 * request. The Context is also kept for UI: showMoreDialog opens an action sheet whose only item
 * runs reportVideo when tapped and shows the outcome as a bubble or toast.
 */
package com.fenbefen.xingxing.presenter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.impl.VideoApi;
import com.fenbefen.xingxing.mode.NetworkResult;

import net.lemonsoft.lemonbubble.LemonBubble;

import java.util.List;

import retrofit2.Call;

/**
 * Description:视频事务请求处理
 */
public class VideoRequest {
    private Context context;
    private VideoApi videoBiz;

    public VideoRequest(Context mContext) {
        context = mContext;
        // There is one VideoApi per VideoRequest; all requests and the report action share it.
        videoBiz = new VideoApi(mContext);
    }

    //获取视频流
    public void loadVideoList(String pageSize, String pageStart, String ids,
                              String longitude, String latitude, ResultCallback<NetworkResult> listener) {
        // Paging values and coordinates are Strings passed through as given, and ids is forwarded
        // unchanged; the tag and activity variants below reuse the same argument shape.
        videoBiz.listVideos(pageSize, pageStart, ids, longitude, latitude, listener);
    }

    //所有分类
    public void loadCategories(String isDefault, ResultCallback<NetworkResult> listener) {
        videoBiz.queryTags(isDefault, listener);
    }

    //分类下视频列表
    public void loadVideosByTag(String tag_id, String pageSize, String pageStart, String ids,
                                String longitude, String latitude, ResultCallback<NetworkResult> listener) {
        videoBiz.listVideosByTag(tag_id, pageSize, pageStart, ids, longitude, latitude, listener);
    }

    //话题下视频
    public void loadVideosByActivity(String activity_id, String pageSize, String pageStart, String ids,
                                     String longitude, String latitude, ResultCallback<NetworkResult> listener) {
        videoBiz.listVideosByActivity(activity_id, pageSize, pageStart, ids, longitude, latitude, listener);
    }

    //获取视频详情及评论
    public void loadVideoDetailWithComments(String videoId, String comment_count, ResultCallback<NetworkResult> listener) {
        videoBiz.getVideoDetailWithCount(videoId, comment_count, listener);
    }

    //礼物打赏视频
    public void rewardVideo(String videoId, ResultCallback<NetworkResult> listener) {
        videoBiz.rewardVideo(videoId, listener);
    }

    //视频点赞
    public void thumbUpVideo(String videoId, ResultCallback<NetworkResult> listener) {
        videoBiz.thumbUpVideo(videoId, listener);
    }

    //评论赞
    public void thumbUpComment(String commentId, ResultCallback<NetworkResult> listener) {
        videoBiz.thumbUpComment(commentId, listener);
    }

    //踩评论
    public void thumbDownComment(String commentId, ResultCallback<NetworkResult> listener) {
        videoBiz.thumbDownComment(commentId, listener);
    }

    //评论
    public void postComment(String videoId, String comment, ResultCallback<NetworkResult> listener) {
        videoBiz.postComment(videoId, comment, listener);
    }

    //获取更多视频评论
    public void loadMoreVideoComments(List<String> cids, String ts, String video_id, ResultCallback<NetworkResult> listener) {

        // cids is a List passed straight through with the timestamp string ts and the video id; an
        // empty or null list is not checked here.
        videoBiz.queryCommentsByIds(cids, ts, video_id, listener);
    }

    //上报视频播放数量
    public Call<NetworkResult> reportVideoPlay(String video_id, ResultCallback<NetworkResult> listener) {

        // Returns the Call from VideoApi in addition to reporting through the listener, so the
        // caller can keep the request.
        return videoBiz.reportVideoPlay(video_id, listener);
    }

    //转发视频
    public void forwardVideo(String video_id, ResultCallback<NetworkResult> listener) {

        videoBiz.forwardVideo(video_id, listener);
    }

    //删除视频
    public void deleteVideo(String video_id, ResultCallback<NetworkResult> listener) {

        videoBiz.deleteVideo(video_id, listener);
    }

    public void loadUserVideos(String ids, String uid, String longitude, String latitude, ResultCallback<NetworkResult> listener) {

        videoBiz.listUserVideos(ids, uid, longitude, latitude, listener);

    }

    //获取我的全部小视频
    public void loadAllMyVideos(ResultCallback<NetworkResult> listener) {

        videoBiz.listAllMyVideos(listener);
    }

    //获取视频评论列表
    public Call<NetworkResult> queryVideoComments(String videoId, String p_start, String p_size, String ids, String longitude, String latitude, ResultCallback<NetworkResult> listener) {
        // Paging is p_start and p_size here; they go with ids and coordinates to
        // listVideoComments, and the returned Call lets the caller hold the request.
        return videoBiz.listVideoComments(videoId, p_start, p_size, ids, longitude, latitude, listener);
    }

    //回复评论或视频
    public void replyToComment(String videoId, String to_comment_id, String to_uid, String to_o_user_name, String to_user_name, String content, String type, String longitude, String latitude, String duration, ResultCallback<NetworkResult> listener) {
        // All ten String fields go to replyComment in this exact order; since they share one type,
        // swapping two of them would not be caught by the compiler.
        videoBiz.replyComment(videoId, to_comment_id, to_uid, to_o_user_name, to_user_name, content, type, longitude, latitude, duration, listener);
    }

    //举报视频
    public void reportVideo(String videoId, ResultCallback<NetworkResult> listener) {
        videoBiz.reportVideo(videoId, listener);
    }

    /**
     * Builds a one-item action sheet with no title, sets colours from resources plus sizes and
     * corner radius, shows it, and then hands it to showReportOptions to wire the item tap to the
     * report request.
     */
    public void showMoreDialog(String videoId) {
        final String[] stringItems = {"举报"};
        final ActionSheetDialog outsideDialog = new ActionSheetDialog(context, stringItems, null);
        outsideDialog.itemTextColor(ContextCompat.getColor(context, R.color.color_sheet_textColor));
        outsideDialog.cancelTextColor(ContextCompat.getColor(context, R.color.color_SheetDialog));
        outsideDialog.itemTextSize(20f);
        outsideDialog.itemHeight(55f);
        outsideDialog.cancelTextSize(20f);
        outsideDialog.cornerRadius(12f);
        outsideDialog.isTitleShow(false).show();

        showReportOptions(stringItems, videoId, outsideDialog);
    }

    /**
     * Maps a tap back to its label through stringItems[position], so the labels matched in the
     * switch must equal the strings in the array; for example, position 0 gives "举报" and starts
     * reportVideo.
     */
    private void showReportOptions(final String[] stringItems, final String videoId, final ActionSheetDialog outsideDialog) {
        outsideDialog.setOnOperItemClickL((parent, view, position, id) -> {
            switch (stringItems[position]) {
                case "举报该用户":
                case "举报":
                    reportVideo(videoId, new ResultCallback() {
                        @Override
                        public void failed(Object o) {
                            // The callback is raw, so o is cast to NetworkResult; anything else
                            // delivered here would throw ClassCastException.
                            showFailureToast((NetworkResult) o);
                        }

                        @Override
                        public void success(Object o) {
                            showReportedToast((NetworkResult) o);
                        }

                        public void showReportedToast(NetworkResult networkResult) {//举报成功
                            // On success a LemonBubble confirmation is shown, and nothing is read
                            // from networkResult.
                            LemonBubble.showRight(context, "", 2000);
                        }

                        public void showFailureToast(NetworkResult result) {

                            // Prefixing with "" turns a null message into the text "null" instead
                            // of throwing.
                            Toast.makeText(context, "" + result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        @Override
                        public void error(Throwable t, int code) {
                            Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
                default:
                    break;
            }
            // Runs after the switch, so the sheet closes whether or not the tapped label matched,
            // and without waiting for the report result.
            outsideDialog.dismiss();
        });
    }
    /**
     * 评论-----------------------------------------------------------------------------------------
     */

    //删除评论
    public Call<NetworkResult> deleteComment(String cId, ResultCallback<NetworkResult> listener) {
        // Calls deleteVideoComment rather than the deleteComment used by CommentRequest, and
        // returns its Call.
        return videoBiz.deleteVideoComment(cId, listener);
    }


    //获取视频详情
    public Call<NetworkResult> loadVideoDetail(String video_id, ResultCallback<NetworkResult> listener) {

        return videoBiz.getVideoDetail(video_id, listener);

    }

    //上传视频到服务器
    public void uploadVideo(String aid, String height, String width,
                            String url, String cover, String size, String sentence,
                            String latitude, String longitude, String duration, String tags, ResultCallback<NetworkResult> listener) {
        // The eleven upload fields are all Strings forwarded in this order; no conversion or
        // checks happen here, so callers pass sizes, coordinates, duration and tags already as
        // text.
        videoBiz.uploadVideo(aid, height, width, url, cover, size, sentence, latitude, longitude, duration, tags, listener);
    }

}
