/*
 * Groups topic, skill and heartbeat requests behind one ExtendedApi, created from the given
 * Context as a LabelApi. Each public method forwards its arguments, in order, to one ExtendedApi
 * method and passes the ResultCallback along. Nothing is returned, so callers read outcomes only
 * from the listener. Names here often differ from the api names they call: for example,
 * getTopicsByIds calls getMoreTopics.
 */
package com.fenbefen.xingxing.presenter;

import android.content.Context;

import com.fenbefen.xingxing.biz.ExtendedApi;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.impl.LabelApi;
import com.fenbefen.xingxing.mode.NetworkResult;

public class TopicRequest {
    private Context context;
    private ExtendedApi topicBiz;



    public TopicRequest(Context mContext) {
        context = mContext;
        // Built once per instance, and every request made through this object goes through this
        // same api object.
        topicBiz = new LabelApi(mContext);
    }

    //用户心跳信息更新
    public void sendUserHeartbeat(String city, String longitude, String latitude, ResultCallback<NetworkResult> listener) {

        topicBiz.sendUserHeartbeat(city, longitude, latitude, listener);
    }
    //通过话题ID获取话题详情
    public void getTopicsByIds(String ids, ResultCallback<NetworkResult> listener){
        // Takes ids as a single String and passes it on untouched; no splitting or joining happens
        // here.
        topicBiz.getMoreTopics(ids, listener);
    }

//获取自己的技能
    public void loadMySkills(String type, ResultCallback<NetworkResult> listener) {

        topicBiz.getSelfSkillDetail(type, listener);
    }


//技能发布
    public void publishSkill(String user_label_id, ResultCallback<NetworkResult> listener) {
        topicBiz.setSkillPublished(user_label_id, listener);
    }
//取消技能发布
    public void unpublishSkill(String user_label_id, ResultCallback<NetworkResult> listener) {
        topicBiz.setSkillUnpublished(user_label_id, listener);
    }
//获取技能编辑信息
    public void loadSkillEditInfo(String user_label_id, ResultCallback<NetworkResult> listener) {
        topicBiz.getSkillEditInfo(user_label_id, listener);
    }
    /**
     * 话题
     */
//保存技能设置
    public void saveSkillSetting(String pricing, String user_label_id, String cover_path, String content, String task_list, String is_publish, ResultCallback<NetworkResult> listener) {
        // All six settings, including is_publish, are Strings passed through unchanged; this
        // method does not call publishSkill or unpublishSkill.
        topicBiz.saveSkillSetting(pricing, user_label_id, cover_path, content, task_list,is_publish, listener);
    }
//话题邀约详情
    public void getLabelDetail(String labelId, ResultCallback<NetworkResult> listener) {
        topicBiz.getLabelDetail(labelId, listener);
    }
//话题邀约列表
    public void loadUserTopics(String userId, int pStart, int pSize, ResultCallback<NetworkResult> listener){
        // Paging here uses an int start and size, while loadUserTopicPage takes its page index and
        // size as Strings.
        topicBiz.getTopicSerialList(userId,pStart,pSize,listener);
    }
//话题邀约主页
    public void loadUserTopicPage(String userId, String pageIndex, String pageSize, ResultCallback<NetworkResult> listener){
        topicBiz.getTopicManageList(userId, pageIndex, pageSize, listener);
    }
//删除话题邀约
    public void deleteTopic(String topicId, ResultCallback<NetworkResult> listener){
        topicBiz.deleteTopic(topicId, listener);
    }
//发布话题
    public void publishTopic(String title, String label_id, String content, String topic_id, ResultCallback<NetworkResult> listener){
        topicBiz.publishTopic(title, label_id, content, topic_id, listener);
    }
//重新发布话题
    public void republishTopic(String topic_id, String content, String invitation_id, ResultCallback<NetworkResult> listener) {
        topicBiz.republishTopic(topic_id, content, invitation_id, listener);
    }
}
