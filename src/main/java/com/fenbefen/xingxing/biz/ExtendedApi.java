/*
 * Extends ApiService with editing and publishing of skills and with posting, listing and deleting
 * topics, all reported through ResultCallback<NetworkResult>.
 */
package com.fenbefen.xingxing.biz;

import com.fenbefen.xingxing.mode.NetworkResult;

/**
 * Page numbers here are passed as Strings; only getTopicSerialList takes ints, for pStart
 * and pSize.
 */
public interface ExtendedApi extends ApiService {

    void getSelfSkillDetail(String type, ResultCallback<NetworkResult> listener);

    /**
     * Publishing and unpublishing are separate calls, each taking the same single user_label_id.
     */
    void setSkillPublished(String user_label_id, ResultCallback<NetworkResult> listener);

    void setSkillUnpublished(String user_label_id, ResultCallback<NetworkResult> listener);

    void getSkillEditInfo(String user_label_id, ResultCallback<NetworkResult> listener);

    void getLabelDetail(String labelId, ResultCallback<NetworkResult> listener);

    /**
     * ids is one String argument, not a collection.
     */
    void getMoreTopics(String ids, ResultCallback<NetworkResult> listener);

    void getTopicSerialList(String userId, int pStart, int pSize, ResultCallback<NetworkResult> listener);

    void deleteTopic(String topicId, ResultCallback<NetworkResult> listener);

    /**
     * Same signature as ApiService.sendUserHeartbeat, so an implementing class provides one method
     * that serves both interfaces.
     */
    void sendUserHeartbeat(String city, String longitude, String latitude,
            ResultCallback<NetworkResult> listener);


    void publishTopic(String title, String label_id, String content, String topic_id,
            ResultCallback<NetworkResult> listener);


    /**
     * is_publish travels as a String alongside the other fields, and task_list is a single String
     * rather than a list.
     */
    void saveSkillSetting(String pricing, String user_label_id, String cover_path, String content,
            String task_list, String is_publish, ResultCallback<NetworkResult> listener);


    /**
     * getTopicManageList and republishTopic have identical parameters, so only the method name
     * tells them apart.
     */
    void getTopicManageList(String userId, String pageIndex, String pageSize,
            ResultCallback<NetworkResult> listener);

    void republishTopic(String topic_id, String content, String invitation_id,
            ResultCallback<NetworkResult> listener);

}
