/*
 * Implements the label, skill and topic requests. Each method asks the inherited service for a
 * Retrofit Call, passing its arguments in order, and hands that Call with the callback to the
 * inherited enqueueRequest. No method returns its Call, so callers learn the outcome only through
 * the callback. Arguments are forwarded as given, without checks or conversion.
 */
package com.fenbefen.xingxing.biz.impl;

import android.content.Context;

import com.fenbefen.xingxing.biz.ExtendedApi;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.mode.NetworkResult;

import retrofit2.Call;

public class LabelApi extends NetworkBizImpl implements ExtendedApi {
    public LabelApi(Context mContext) {
        super(mContext);
    }

    @Override
    public void sendUserHeartbeat(String city, String longitude, String latitude, final ResultCallback<NetworkResult> listener) {
        // City and coordinates are passed as strings, unparsed; the caller is responsible for
        // their format.
        Call<NetworkResult> call = service.sendUserHeartbeat(city, longitude, latitude);
        enqueueRequest(listener, call);
    }

    @Override
    public void getSelfSkillDetail(String type, final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.getSelfSkillDetail(type);
        enqueueRequest(listener, call);
    }

    @Override
    public void setSkillPublished(String user_label_id, final ResultCallback<NetworkResult> listener) {
        // Publishing and unpublishing are separate service calls that both take only the user
        // label id.
        Call<NetworkResult> call = service.setSkillPublished(user_label_id);
        enqueueRequest(listener, call);
    }

    @Override
    public void setSkillUnpublished(String user_label_id, final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.setSkillUnpublished(user_label_id);
        enqueueRequest(listener, call);
    }

    @Override
    public void getSkillEditInfo(String user_label_id, final ResultCallback<NetworkResult> listener) {
        // Fetches what an edit screen needs for one user label, by its id.
        Call<NetworkResult> call = service.getSkillEditInfo(user_label_id);
        enqueueRequest(listener, call);
    }

    @Override
    public void saveSkillSetting(String pricing, String user_label_id, String cover_path, String content, String task_list, String is_publish, final ResultCallback<NetworkResult> listener) {
        // Six strings go to saveSkillSetting in the order of this method's parameters, and
        // is_publish is sent as text, not a boolean.
        Call<NetworkResult> call = service.saveSkillSetting(pricing, user_label_id, cover_path, content, task_list, is_publish);
        enqueueRequest(listener, call);
    }

    @Override
    public void getLabelDetail(String labelId, final ResultCallback<NetworkResult> listener) {
        // The service method behind this is getSkillSendDetail, under a different name than this
        // one.
        Call<NetworkResult> call = service.getSkillSendDetail(labelId);
        enqueueRequest(listener, call);
    }

    @Override
    public void getMoreTopics(String ids, final ResultCallback<NetworkResult> listener) {
        // ids is one string passed whole; any list format inside it is the caller's.
        Call<NetworkResult> call = service.getMoreTopics(ids);
        enqueueRequest(listener, call);
    }

    /**
     * Paging here is passed as ints, with start before size. getTopicManageList below takes its
     * paging values as strings named pageIndex and pageSize.
     */
    @Override
    public void getTopicSerialList(String userId, int pStart, int pSize, final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.getTopicSerialList(userId, pStart, pSize);
        enqueueRequest(listener, call);
    }

    @Override
    public void getTopicManageList(String userId, String pageIndex, String pageSize, final ResultCallback<NetworkResult> listener) {
        // pageIndex and pageSize reach the service as strings, in that order.
        Call<NetworkResult> call = service.getTopicManageList(userId, pageIndex, pageSize);
        enqueueRequest(listener, call);
    }

    @Override
    public void deleteTopic(String topicId, final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.deleteTopic(topicId);
        enqueueRequest(listener, call);
    }

    /**
     * title, label_id, content and topic_id reach publishTopic in exactly this order.
     */
    @Override
    public void publishTopic(String title, String label_id, String content, String topic_id, final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.publishTopic(title, label_id, content, topic_id);
        enqueueRequest(listener, call);
    }

    @Override
    public void republishTopic(String topic_id, String content, String invitation_id, final ResultCallback<NetworkResult> listener) {
        // The parameter order here, topic_id then content then invitation_id, differs from
        // publishTopic, where topic_id comes last.
        Call<NetworkResult> call = service.republishTopic(topic_id, content, invitation_id);
        enqueueRequest(listener, call);
    }
}
