/*
 * Implements the short-video requests: listing, detail, comments, reactions, reporting and upload.
 * Each method gets a Call from the inherited service, passing its arguments in order, and hands
 * that Call with the listener to the inherited enqueueRequest. A few methods also return the
 * enqueued Call, while the rest return nothing, which leaves callers only the listener.
 */
package com.fenbefen.xingxing.biz.impl;

import android.content.Context;

import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.XingxingExtraApi;
import com.fenbefen.xingxing.mode.NetworkResult;

import java.util.List;

import retrofit2.Call;

public class VideoApi extends NetworkBizImpl implements XingxingExtraApi {

    public VideoApi(Context mContext) {
        super(mContext);
    }

    /**
     * Page size comes before page start here, as in listVideosByTag and listVideosByActivity.
     * listVideoComments takes them in the opposite order.
     */
    public void listVideos(String p_size, String p_start, String ids, String longitude, String latitude, final ResultCallback<NetworkResult> listener) {
        // The home feed maps to getShortVideoHomeList; ids, longitude and latitude are forwarded
        // as strings.
        Call<NetworkResult> call = service.getShortVideoHomeList(p_size, p_start, ids, longitude, latitude);
        enqueueRequest(listener, call);
    }

    public void queryTags(String isDefault, final ResultCallback<NetworkResult> listener) {
        // isDefault is sent as a string flag, not a boolean.
        Call<NetworkResult> call = service.getTagList(isDefault);
        enqueueRequest(listener, call);
    }

    public void listVideosByTag(String tag_id, String p_size, String p_start, String ids, String longitude, String latitude, final ResultCallback<NetworkResult> listener) {
        // Only tag_id sets this apart from listVideos; the other five arguments keep the same
        // order.
        Call<NetworkResult> call = service.getShortVideoTagList(tag_id, p_size, p_start, ids, longitude, latitude);
        enqueueRequest(listener, call);
    }


    public void listVideosByActivity(String activity_id, String p_size, String p_start, String ids, String longitude, String latitude, final ResultCallback<NetworkResult> listener) {
        // The service method is getActivityList, taking activity_id first and then the same five
        // arguments as listVideos.
        Call<NetworkResult> call = service.getActivityList(activity_id, p_size, p_start, ids, longitude, latitude);
        enqueueRequest(listener, call);

    }

    public void getVideoDetailWithCount(String videoId, String comment_count, ResultCallback<NetworkResult> listener) {
        // comment_count goes to the server with the video id, as text.
        Call<NetworkResult> call = service.getShortVideoDetailWithCount(videoId, comment_count);
        enqueueRequest(listener, call);
    }

    public void queryCommentsByIds(List<String> cids, String ts, String video_id, ResultCallback<NetworkResult> listener) {
        // The id list is passed whole to getVideoCommentDetails, together with ts and the video
        // id.
        Call<NetworkResult> call = service.getVideoCommentDetails(cids, ts, video_id);
        enqueueRequest(listener, call);
    }

    public void rewardVideo(String videoId, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.rewardVideo(videoId);
        enqueueRequest(listener, call);
    }

    public void thumbUpVideo(String videoId, ResultCallback<NetworkResult> listener) {
        // Liking a video and liking or disliking a comment are separate calls, each taking one id.
        Call<NetworkResult> call = service.thumbUpVideo(videoId);
        enqueueRequest(listener, call);
    }

    public void thumbUpComment(String commentId, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.thumbUpComment(commentId);
        enqueueRequest(listener, call);
    }

    public void thumbDownComment(String commentId, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.thumbDownComment(commentId);
        enqueueRequest(listener, call);
    }

    public void postComment(String videoId, String comment, ResultCallback<NetworkResult> listener) {
        // A plain comment on a video maps to commentShortVideo; replies go through replyComment
        // below instead.
        Call<NetworkResult> call = service.commentShortVideo(videoId, comment);
        enqueueRequest(listener, call);
    }

    public Call<NetworkResult> reportVideoPlay(String video_id, ResultCallback<NetworkResult> listener) {
        // The same Call that was enqueued is returned, giving the caller a handle on the request;
        // the void methods give none.
        Call<NetworkResult> call = service.reportVideoPlay(video_id);
        enqueueRequest(listener, call);
        return call;
    }

    public void forwardVideo(String video_id, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.forwardVideo(video_id);
        enqueueRequest(listener, call);
    }

    public void deleteVideo(String video_id, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.deleteVideo(video_id);
        enqueueRequest(listener, call);
    }

    public void listUserVideos(String ids, String uid, String longitude, String latitude, ResultCallback<NetworkResult> listener) {
        // ids is forwarded before uid, then longitude and latitude.
        Call<NetworkResult> call = service.getShortVideoPersonal(ids, uid, longitude, latitude);
        enqueueRequest(listener, call);
    }

    public void listAllMyVideos(ResultCallback<NetworkResult> listener) {
        // No arguments go out, so which user's videos come back is up to the server.
        Call<NetworkResult> call = service.getAllShortVideoPersonal();
        enqueueRequest(listener, call);
    }

    public Call<NetworkResult> listVideoComments(String videoId, String p_start, String p_size, String ids, String longitude, String latitude, ResultCallback<NetworkResult> listener) {
        // The returned Call is the one already enqueued.
        Call<NetworkResult> call = service.getShortVideoComments(videoId, p_start, p_size, ids, longitude, latitude);
        enqueueRequest(listener, call);
        return call;
    }

    /**
     * Ten strings are forwarded positionally to publishShortVideoComment. Neighbouring arguments
     * share a type, so a swapped pair still compiles.
     */
    public void replyComment(String videoId, String to_comment_id, String to_uid, String to_o_user_name, String to_user_name, String content, String type, String longitude, String latitude, String duration, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.publishShortVideoComment(videoId, to_comment_id, to_uid, to_o_user_name, to_user_name, content, type, longitude, latitude, duration);
        enqueueRequest(listener, call);
    }

    public void reportVideo(String videoId, ResultCallback<NetworkResult> listener) {
        // Reporting a video maps to reportShortVideo and takes only the video id.
        Call<NetworkResult> call = service.reportShortVideo(videoId);
        enqueueRequest(listener, call);
    }

    public Call<NetworkResult> deleteVideoComment(String cId, ResultCallback<NetworkResult> listener) {
        // Takes the comment id and returns the enqueued Call, as getVideoDetail does below.
        Call<NetworkResult> call = service.deleteShortVideoComment(cId);
        enqueueRequest(listener, call);
        return call;
    }

    public Call<NetworkResult> getVideoDetail(String video_id, ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.getShortVideoDetail(video_id);
        enqueueRequest(listener, call);
        return call;
    }

    public void uploadVideo(String aid, String height, String width, String url, String cover, String size, String sentence, String latitude, String longitude, String duration, String tags, ResultCallback<NetworkResult> listener) {
        // Eleven strings are forwarded by position. Latitude comes before longitude here, the
        // reverse of the listing methods and replyComment, so a swapped pair still compiles.
        Call<NetworkResult> call = service.publishShortVideo(aid, height, width, url, cover, size, sentence, latitude, longitude, duration, tags);
        enqueueRequest(listener, call);
    }
}
