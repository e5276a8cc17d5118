/*
 * Wraps the comment requests for an Activity. The constructor builds one NetworkBizImpl as the
 * ApiService, and each method passes its arguments unchanged to that service. The ResultCallback
 * is handed through, so results come back only via the listener.
 */
package com.fenbefen.xingxing.presenter;

import android.app.Activity;

import com.fenbefen.xingxing.biz.ApiService;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.mode.NetworkResult;

public class CommentRequest {
    private Activity activity;
    private ApiService commentBiz;

    public CommentRequest(Activity mContext) {
        activity = mContext;
        commentBiz = new NetworkBizImpl(mContext);
    }

    //发送评论
    public void sendComment(String topic_id, String type, String voice_time, String content, String to_user, ResultCallback<NetworkResult> listener) {


        // Arguments go on in the same order and this class adds no checks, so null or empty ids
        // reach the service as given.
        commentBiz.addTopicComment(topic_id, type, voice_time, content, to_user, listener);

    }

    //删除评论
    public void deleteComment(String comment_id, ResultCallback<NetworkResult> listener) {


        commentBiz.deleteComment(comment_id, listener);

    }


}
