/*
 * Declares the client's HTTP endpoints for Retrofit, which generates the implementation at runtime
 * from the annotations. Each method returns a Call<NetworkResult>, so the server reply is parsed
 * into NetworkResult. @GET methods send their arguments as URL query parameters. @FormUrlEncoded
 * POSTs send theirs as a form body. The upload-style POSTs take a caller-built MultipartBody as
 * the raw request body. Calling a method only builds the request; nothing goes over the network
 * until the returned Call is executed or enqueued.
 */
package com.fenbefen.xingxing.biz;

import com.fenbefen.xingxing.mode.NetworkResult;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface XingxingApi {

    //新增小视频标签
    @GET("/api/v4/short_video/tag")
    Call<NetworkResult> getTagList(@Query("is_default") String is_default);

    // 礼物打赏视频
    @FormUrlEncoded
    @POST("/api/v3/short_video/reward")
    Call<NetworkResult> rewardVideo(@Field("video_id") String video_id);
    // 视频点赞
    @FormUrlEncoded
    @POST("/api/v3/short_video/thumb_up")
    Call<NetworkResult> thumbUpVideo(@Field("video_id") String video_id);

    // 评论点赞
    @FormUrlEncoded
    @POST("/api/v3/short_video/comment/thumb_up")
    Call<NetworkResult> thumbUpComment(@Field("comment_id") String comment_id);

    // 上报视频播放数量
    @FormUrlEncoded
    @POST("/api/v3/short_video/play")
    Call<NetworkResult> reportVideoPlay(@Field("video_id") String video_id);

    // 转发视频
    @FormUrlEncoded
    @POST("/api/v3/short_video/forward")
    Call<NetworkResult> forwardVideo (@Field("video_id") String video_id);

    // 删除视频
    @FormUrlEncoded
    @POST("/api/v3/short_video/delete")
    Call<NetworkResult> deleteVideo (@Field("video_id") String video_id);

    // 踩评论
    @FormUrlEncoded
    @POST("/api/v3/short_video/comment/thumb_down")
    Call<NetworkResult> thumbDownComment (@Field("comment_id") String comment_id);

    // 打赏用户
    @FormUrlEncoded
    @POST("/api/v3/user/reward")
    Call<NetworkResult> rewardUser(@Field("user_id") String user_id);
    // 获取技能发布界面信息
    @GET("/api/v3/skill/send/detail")
    Call<NetworkResult> getSkillSendDetail(@Query("label_id") String label_id);

    // 搜索学校
    @GET("/api/v1/out/school")
    Call<NetworkResult> searchSchool(@Query("text") String key);

    // 技能点赞
    @FormUrlEncoded
    @POST("/api/v3/kill/star")
    Call<NetworkResult> starKillLabel(@Field("user_label_id") String key);

    // 设置热门
    @FormUrlEncoded
    @POST("/api/v3/user/settingPopular")
    Call<NetworkResult> setPopularSetting(@Field("is_popular") String param);

    // 设置性向
    @FormUrlEncoded
    @POST("/api/v3/user/settingGay")
    Call<NetworkResult> setGaySetting(@Field("is_gay") String param);

    // 支付宝认证
    @FormUrlEncoded
    @POST("/api/v3/alipay/bind")
    Call<NetworkResult> bindAlipay(@Field("auth_code") String param);

    // 获取更多话题
    @FormUrlEncoded
    @POST("/api/v4/topic/more")
    Call<NetworkResult> getMoreTopics(@Field("ids") String ids);

    // 删除话题
    @FormUrlEncoded
    @POST("/api/v4/topic/manage/deltopic")
    Call<NetworkResult> deleteTopic(@Field("topic_id") String topic_id);

    // 收藏列表添加
    @FormUrlEncoded
    @POST("/api/v4/op_topic/add_col")
    Call<NetworkResult> addTopicToCollection(@Field("topic_id") String topic_id);

    // 收藏列表删除
    @FormUrlEncoded
    @POST("/api/v4/op_topic/cancel_col")
    Call<NetworkResult> cancelTopicCollection(@Field("topic_id") String topic_id);

    // 话题点赞
    @FormUrlEncoded
    @POST("/api/v4/topic/star")
    Call<NetworkResult> starTopic(@Field("topic_id") String topic_id);

    // 获取话题收藏列表
    @GET("/api/v4/topic/col_list")
    Call<NetworkResult> getTopicCollectionList(@Query("page_index") String page_index);

    // 获取话题列表
    @FormUrlEncoded
    @POST("/api/v4/topic/list")
    Call<NetworkResult> getTopicList(@Field("invitation_id") String invitation_id);

    // 删除评论
    @FormUrlEncoded
    @POST("/api/v4/comment/del")
    Call<NetworkResult> deleteComment(@Field("comment_id") String comment_id);

    // 评论点赞
    @FormUrlEncoded
    @POST("/api/v4/comment/star")
    Call<NetworkResult> starComment(@Field("comment_id") String comment_id);

    // 收藏列表添加
    @FormUrlEncoded
    @POST("/api/v4/op_topic/add_col")
    Call<NetworkResult> addTopicToCollectionOther(@Field("topic_id") String topic_id);

    // 收藏列表删除
    @FormUrlEncoded
    @POST("/api/v4/op_topic/cancel_col")
    Call<NetworkResult> cancelTopicCollectionOther(@Field("topic_id") String topic_id);

    // 首页
    @POST("/api/v1/user/index")
    Call<NetworkResult> getUserIndex();

    // 请求登录 手机验证码
    @GET("/api/v1/user/login/smscode")
    Call<NetworkResult> requestLoginSmsCode(@Query("phone") String phone);

    // 获取话题列表
    @GET("/api/v4/topic/seriallist")
    Call<NetworkResult> getTopicSerialList(@Query("user_id") String user_id, @Query("p_start") int command, @Query("p_size") int pageCount);

    // 发送聊天红包
    @FormUrlEncoded
    @POST("/api/v3/chatredpackage/send")
    Call<NetworkResult> sendChatRedPackage(
            @Field("call_id") String call_id,
            @Field("call_time") long call_time,
            @Field("red_package") int red_package);

    // 微信登录
    @FormUrlEncoded
    @POST("/api/v1/user/login/wechat")
    Call<NetworkResult> loginWechat(@Field("code") String code, @Field("device_id") String device_id);

    // 验证登录验证码
    @FormUrlEncoded
    @POST("/api/v1/user/login/validate")
    Call<NetworkResult> validateLoginCode(@Field("phone") String phone,
                                          @Field("code") String code,
                                          @Field("device_id") String device_id);

    // QQ登录
    @FormUrlEncoded
    @POST("/api/v1/user/login/QQ")
    Call<NetworkResult> loginQq(@Field("openid") String openid,
                                @Field("access_token") String access_token,
                                @Field("pf") String pf,
                                @Field("device_id") String device_id);

    // 获取首页小视频
    @FormUrlEncoded
    @POST("/api/v4/short_video/home/list")
    Call<NetworkResult> getShortVideoHomeList(
            @Field("p_size") String p_size,
            @Field("p_start") String p_start,
            @Field("ids") String ids,
            @Field("longitude") String longitude,
            @Field("latitude") String latitude);

    // 结束对话
    @FormUrlEncoded
    @POST("/api/v1/call_chat/end/2")
    Call<NetworkResult> endCallChat(@Field("call_id") String call_id,
                                    @Field("call_time") String call_time,
                                    @Field("cause") String cause,
                                    @Field("status") String status,
                                    @Field("caller_wy_user") String caller_wy_user,
                                    @Field("wy_cause") String wy_cause);

    // 开始对话
    @FormUrlEncoded
    @POST("/api/v4/call_chat/start/1")
    Call<NetworkResult> startCallChat(@Field("call_id") String call_id,
                                      @Field("call_time") String call_time,
                                      @Field("b_wy_user") String b_wy_user,
                                      @Field("a_wy_user") String a_wy_user,
                                      @Field("work_id") String work_id,
                                      @Field("play_type") String play_type,
                                      @Field("one_word") String one_word);

    // 约玩开始对话
    @FormUrlEncoded
    @POST("/api/v3/call_chat/start/1")
    Call<NetworkResult> startOrderCallChat(@Field("order_id") String order_id,
                                           @Field("tip") String tip,
                                           @Field("call_id") String call_id,
                                           @Field("call_time") String call_time,
                                           @Field("b_wy_user") String b_wy_user,
                                           @Field("a_wy_user") String a_wy_user,
                                           @Field("task_id") String task_id,
                                           @Field("play_type") String play_type);

    // 话题跳转搜索
    @FormUrlEncoded
    @POST("/api/v3/skill_list/topic")
    Call<NetworkResult> getSkillListByTopic(@Field("id") String id,
                                            @Field("gender") String gender,
                                            @Field("agel") String agel,
                                            @Field("ager") String ager,
                                            @Field("price") String price,
                                            @Field("label_id") String label_id,
                                            @Field("location") String location,
                                            @Field("constellation") String constellation,
                                            @Field("page_index") String page_index);

    // 获取发现搜索列表
    @FormUrlEncoded
    @POST("/api/v3/found/list")
    Call<NetworkResult> getFoundList(@Field("id") String id,
                                     @Field("gender") String gender,
                                     @Field("agel") String agel,
                                     @Field("ager") String ager,
                                     @Field("price") String price,
                                     @Field("location") String location,
                                     @Field("constellation") String constellation,
                                     @Field("page_index") String page_index,
                                     @Field("active_time") String active_time,
                                     @Field("city") String city);

    // 发布小视频
    @FormUrlEncoded
    @POST("/api/v4/short_video/publish")
    Call<NetworkResult> publishShortVideo(@Field("activity_id") String activity_id,
                                          @Field("height") String height,
                                          @Field("width") String width,
                                          @Field("url") String url,
                                          @Field("cover") String cover,
                                          @Field("size") String size,
                                          @Field("one_sentence") String one_sentence,
                                          @Field("latitude") String latitude,
                                          @Field("longitude") String longitude,
                                          @Field("duration") String duration,
                                          @Field("tags") String tags);

    // 注册用户
    @FormUrlEncoded
    @POST("/api/v4/user/register")
    Call<NetworkResult> registerUser(@Field("gender") String gender,
                                     @Field("nick_name") String nick_name,
                                     @Field("avator") String avator,
                                     @Field("preUID") String preUID,
                                     @Field("born_unix") String born_unix,
                                     @Field("profession") String profession,
                                     @Field("job_position") String job_position,
                                     @Field("province") String province,
                                     // 设备信息
                                     @Field("device") String device,
                                     @Field("system") String system,
                                     @Field("device_token") String device_token,
                                     @Field("model") String model,
                                     @Field("version") String version,
                                     @Field("carrier") String carrier,
                                     @Field("platform") String platform,
                                     @Field("platform_id") String platform_id,
                                     @Field("bundleid") String bundleid,
                                     @Field("reward_code") String reward_code);

    // 获取视频评论
    @FormUrlEncoded
    @POST("/api/v3/short_video/detail/comment")
    Call<NetworkResult> getVideoCommentDetails(
            @Field("cids") List<String> cids,
            @Field("ts")   String ts,
            @Field("video_id") String video_id);

    // 上传头像
    @POST("/api/v1/user/avator/uploadImg")
    Call<NetworkResult> uploadAvatarImage(@Body MultipartBody body);

    // 话题点赞
    @FormUrlEncoded
    @POST("/api/v4/topic/star")
    Call<NetworkResult> starTopicRetry(@Field("topic_id") String topic_id);

    // 删除帖子
    @FormUrlEncoded
    @POST("/api/v4/topic/deleteinvitation")
    Call<NetworkResult> deleteInvitation(@Field("invitation_id") String invitation_id);

    // 获取我的钱包收支明细
    @GET("/api/v4/wallet/detail")
    Call<NetworkResult> getWalletDetail(@Query("page_index") String page_index);

    // 获取我的钱包收益明细
    @GET("/api/v4/profit/detail")
    Call<NetworkResult> getProfitDetail(@Query("page_index") String page_index);

    // 检查微信支付结果
    @FormUrlEncoded
    @POST("/api/v4/wxpay/paycheck")
    Call<NetworkResult> checkWxPayment(@Field("out_trade_no") String out_trade_no);

    // 检查支付宝支付结果
    @FormUrlEncoded
    @POST("/api/v4/alipay/paycheck")
    Call<NetworkResult> checkAlipayPayment(@Field("v_data") String v_data);

    // 举报小视频
    @FormUrlEncoded
    @POST("/api/v4/short_video/report")
    Call<NetworkResult> reportShortVideo(@Field("video_id") String video_id);

    // 删除小视频评论
    @FormUrlEncoded
    @POST("/api/v4/short_video/comment/delete")
    Call<NetworkResult> deleteShortVideoComment(@Field("cid") String cid);

    // 获取小视频详情
    @GET("/api/v4/short_video/detail")
    Call<NetworkResult> getShortVideoDetail(@Query("video_id") String video_id);

    // 检查升级提示
    @GET("/api/v4/update_prompt")
    Call<NetworkResult> getUpdatePrompt(@Query("version") String version);

    // 退出登陆
    @GET("/api/logout")
    Call<NetworkResult> logout();

    // 关注用户
    @FormUrlEncoded
    @POST("/api/v1/focus")
    Call<NetworkResult> focusUser(@Field("focus_user") String focus_user);

    // 抽奖记录
    @FormUrlEncoded
    @POST("/api/v3/user/draw/record")
    Call<NetworkResult> getDrawRecord(@Field("page_index") String page_index,
                                      @Field("user_id") String user_id);

    // 用户心跳信息更新
    @FormUrlEncoded
    @POST("/api/v3/user/heartbeat")
    Call<NetworkResult> sendUserHeartbeat(
            @Field("city") String city,
            @Field("longitude") String longitude,
            @Field("latitude") String latitude);

    // 他的界面小视频
    @FormUrlEncoded
    @POST("/api/v4/short_video/personal")
    Call<NetworkResult> getShortVideoPersonal(
            @Field("ids") String ids,
            @Field("uid") String uid,
            @Field("longitude") String longitude,
            @Field("latitude") String latitude);

    // 结束对话
    @FormUrlEncoded
    @POST("/api/v3/call_chat/end")
    Call<NetworkResult> endCallChatV3(@Field("call_id") String call_id,
                                      @Field("call_time") String call_time,
                                      @Field("status") String status,
                                      @Field("cause") String cause,
                                      @Field("caller_wy_user") String caller_wy_user,
                                      @Field("wy_cause") String wy_cause);

    // 开始对话
    @FormUrlEncoded
    @POST("/api/v4/call_chat/start/2")
    Call<NetworkResult> startCallChatSecondary(@Field("call_id") String call_id,
                                               @Field("call_time") String call_time,
                                               @Field("b_wy_user") String b_wy_user,
                                               @Field("a_wy_user") String a_wy_user,
                                               @Field("work_id") String work_id,
                                               @Field("play_type") String play_type,
                                               @Field("one_word") String one_word);

    // 约玩开始对话
    @FormUrlEncoded
    @POST("/api/v3/call_chat/start/2")
    Call<NetworkResult> startOrderCallChatSecondary(@Field("order_id") String order_id,
                                                    @Field("tip") String tip,
                                                    @Field("call_id") String call_id,
                                                    @Field("call_time") String call_time,
                                                    @Field("b_wy_user") String b_wy_user,
                                                    @Field("a_wy_user") String a_wy_user,
                                                    @Field("task_id") String task_id,
                                                    @Field("play_type") String play_type);

    // 声优界面技能跳转
    @FormUrlEncoded
    @POST("/api/v3/skill_list/seiyuu")
    Call<NetworkResult> getSkillListBySeiyuu(
                                     @Field("id") String id,
                                     @Field("gender") String gender,
                                     @Field("agel") String agel,
                                     @Field("ager") String ager,
                                     @Field("price") String price,
                                     @Field("label_id") String label_id,
                                     @Field("location") String location,
                                     @Field("constellation") String constellation,
                                     @Field("page_index") String page_index);

    // 发布小视频评论
    @FormUrlEncoded
    @POST("/api/v4/short_video/comment/publish")
    Call<NetworkResult> publishShortVideoComment(@Field("video_id") String video_id,
                                                 @Field("to_comment_id") String to_comment_id,
                                                 @Field("to_uid") String to_uid,
                                                 @Field("to_o_user_name") String to_o_user_name,
                                                 @Field("to_user_name") String to_user_name,
                                                 @Field("content") String content,
                                                 @Field("type") String type,
                                                 @Field("longitude") String longitude,
                                                 @Field("latitude") String latitude,
                                                 @Field("duration") String duration);

    // 添加用户附加信息
    @POST("/api/v2/user_extra/add")
    Call<NetworkResult> addUserExtra(@Body MultipartBody body);

    // stolenLogin 登录
    @POST("/api/v1/user/login/stolenLogin")
    Call<NetworkResult> loginStolen();

    // 取消关注用户
    @FormUrlEncoded
    @POST("/api/v1/cancelfocus")
    Call<NetworkResult> cancelFocusUser(@Field("focus_user") String focus_user);

    // 用户投诉
    @FormUrlEncoded
    @POST("/api/v1/user/complaints")
    Call<NetworkResult> reportUserComplaint(@Field("user_id") String user_id,
                                            @Field("info") String info);

    // 发送聊天红包（1）
    @FormUrlEncoded
    @POST("/api/v1/chatredpackage/send/1")
    Call<NetworkResult> sendChatRedPackageOne(@Field("call_id") String call_id,
                                              @Field("call_time") String call_time,
                                              @Field("red_package") String red_package);

    // 发布话题
    @FormUrlEncoded
    @POST("/api/v4/topic/publish")
    Call<NetworkResult> publishTopic(@Field("title") String title,
                                     @Field("label_id") String label_id,
                                     @Field("content") String content,
                                     @Field("topic_id") String topic_id);

    // 保存和发布新技能
    @FormUrlEncoded
    @POST("/api/v3/skill/setting")
    Call<NetworkResult> saveSkillSetting(@Field("pricing") String pricing,
                                         @Field("user_label_id") String user_label_id,
                                         @Field("cover_path") String cover_path,
                                         @Field("content") String content,
                                         @Field("task_list") String task_list,
                                         @Field("is_publish") String is_publish);

    // 编辑用户信息
    @FormUrlEncoded
    @POST("/api/v3/user/info/edit")
    Call<NetworkResult> editUserInfo(@Field("base") String base,
                                     @Field("nick_name") String nick_name,
                                     @Field("signature") String signature,
                                     @Field("born") String born,
                                     @Field("affective") String affective,
                                     @Field("hometown") String hometown,
                                     @Field("work") String work,
                                     @Field("work2") String work2,
                                     @Field("school") String school);

    // 上传文件
    @POST("/api/v1/user/uploadfile")
    Call<NetworkResult> uploadFile(@Body MultipartBody body);

    // 首页
    @POST("/api/v1/user/index")
    Call<NetworkResult> getUserIndexRefresh();

    // 不喜欢用户
    @FormUrlEncoded
    @POST("/api/v1/user/nolike")
    Call<NetworkResult> removeLikeUser(@Field("user_id") String user_id);

    // 购买钻石商品
    @FormUrlEncoded
    @POST("/api/v1/pay/buyDiamond")
    Call<NetworkResult> buyDiamond(@Field("product_id") String product_id,
                                   @Field("pay_type") String pay_type);

    // 发送聊天红包（2）
    @FormUrlEncoded
    @POST("/api/v1/chatredpackage/send/2")
    Call<NetworkResult> sendChatRedPackageTwo(@Field("call_id") String call_id,
                                              @Field("call_time") String call_time,
                                              @Field("red_package") String red_package);

    // 获取小视频标签列表
    @FormUrlEncoded
    @POST("/api/v4/short_video/tag/list")
    Call<NetworkResult> getShortVideoTagList(@Field("tag_id") String tag_id,
                                             @Field("p_size") String p_size,
                                             @Field("p_start") String p_start,
                                             @Field("ids") String ids,
                                             @Field("longitude") String longitude,
                                             @Field("latitude") String latitude);

    // 发布技能
    @POST("/api/v3/skill/publish")
    Call<NetworkResult> publishSkill(@Body MultipartBody body);

    // 获取好友列表
    @GET("/api/v1/user/GetAccetFriend")
    Call<NetworkResult> getFriendAccessList();

    // 删除任务
    @FormUrlEncoded
    @POST("/api/v3/task/del")
    Call<NetworkResult> deleteTask(@Field("task_id") String task_id);

    // 随机匹配心跳
    @FormUrlEncoded
    @POST("/api/v1/user/randomMatch/heartbeat")
    Call<NetworkResult> sendRandomMatchHeartbeat(
            @Field("chat_type") String chat_type,
            @Field("heartbeat_city") String heartbeat_city);

    // 微博登录
    @FormUrlEncoded
    @POST("/api/v1/user/login/weibo")
    Call<NetworkResult> loginWeibo(@Field("uid") String uid,
                                   @Field("access_token") String access_token,
                                   @Field("device_id") String device_id);

    // 获取活动列表
    @FormUrlEncoded
    @POST("/api/v4/short_video/activity/list")
    Call<NetworkResult> getActivityList(@Field("activity_id") String activity_id,
                                        @Field("p_size") String p_size,
                                        @Field("p_start") String p_start,
                                        @Field("ids") String ids,
                                        @Field("longitude") String longitude,
                                        @Field("latitude") String latitude);

    // 获取支付商品列表
    @GET("/api/v1/pay/products")
    Call<NetworkResult> getPayProducts();

    // 拉黑用户
    @FormUrlEncoded
    @POST("/api/v1/user/shield")
    Call<NetworkResult> blockUser(@Field("user_id") String user_id);

    // 反馈
    @FormUrlEncoded
    @POST("/api/v1/user/feedback")
    Call<NetworkResult> submitFeedback(@Field("text") String text,
                                       @Field("contact") String contact);

    // 发起通话
    @FormUrlEncoded
    @POST("/api/v4/call")
    Call<NetworkResult> startCall(@Field("work_id") String work_id,
                                  @Field("play_type") String play_type,
                                  @Field("b_user") String b_user);

    // 评论话题
    @FormUrlEncoded
    @POST("/api/v4/comment/add")
    Call<NetworkResult> addTopicComment(@Field("topic_id") String topic_id,
                                        @Field("user_label_id") String user_label_id,
                                        @Field("type") String type,
                                        @Field("voice_time") String voice_time,
                                        @Field("content") String content,
                                        @Field("to_user") String to_user);

    // 退出随机匹配
    @POST("/api/v1/user/exitmatch")
    Call<NetworkResult> exitRandomMatch();

    // 获取黑名单
    @GET("/api/v1/user/shield")
    Call<NetworkResult> getBlockedUserList(@Query("page_index") String page_index);

    // 获取任务列表
    @FormUrlEncoded
    @POST("/api/v2/tasklist")
    Call<NetworkResult> getTaskList(@Field("type") String type,
                                    @Field("page_index") String page_index);

    // QQ认证
    @FormUrlEncoded
    @POST("/api/v3/qq/bind")
    Call<NetworkResult> bindQq(@Field("access_token") String access_token,
                               @Field("openid") String openid,
                               @Field("pf") String pf);

    // 小视频评论
    @FormUrlEncoded
    @POST("/api/v4/short_video/comment")
    Call<NetworkResult> getShortVideoComments(@Field("video_id") String video_id,
                                              @Field("p_start") String p_start,
                                              @Field("p_size") String p_size,
                                              @Field("ids") String ids,
                                              @Field("longitude") String longitude,
                                              @Field("latitude") String latitude);

    // 微信取消认证
    @POST("/api/v3/wx/no_bind")
    Call<NetworkResult> unbindWechat();

    // 解除拉黑用户
    @FormUrlEncoded
    @POST("/api/v1/user/shield/remove")
    Call<NetworkResult> unblockUser(@Field("user_id") String user_id);

    // 约玩发送消息
    @FormUrlEncoded
    @POST("/api/v2/meet/send")
    Call<NetworkResult> sendMeetMessage(@Field("text") String text,
                                        @Field("real_content") String real_content);

    // 获取话题管理
    @GET("/api/v4/topic/manage/list")
    Call<NetworkResult> getTopicManageList(@Query("user_id") String user_id,
                                           @Query("page_index") String page_index,
                                           @Query("page_size") String page_size);

    // QQ取消认证
    @POST("/api/v3/qq/no_bind")
    Call<NetworkResult> unbindQq();

    // 随机匹配增加时间
    @FormUrlEncoded
    @POST("/api/v1/user/randomMatch/addTime")
    Call<NetworkResult> addRandomMatchTime(@Field("call_id") String call_id);

    // 获取排行榜列表
    @GET("/api/v3/toplistv2")
    Call<NetworkResult> getTopList(@Query("type") String type,
                                   @Query("way") String way);

    // 重新发布话题
    @FormUrlEncoded
    @POST("/api/v4/topic/republish")
    Call<NetworkResult> republishTopic(@Field("topic_id") String topic_id,
                                       @Field("content") String content,
                                       @Field("invitation_id") String invitation_id);

    // 微博取消认证
    @POST("/api/v3/wb/no_bind")
    Call<NetworkResult> unbindWeibo();

    // 设置匹配性别
    @FormUrlEncoded
    @POST("/api/v1/user/settingMatchGender")
    Call<NetworkResult> setMatchGenderSetting(@Field("match_gender") String match_gender);

    // 获取守护列表
    @GET("/api/v3/GuardianList")
    Call<NetworkResult> getGuardianList(@Query("user_id") String user_id,
                                        @Query("page_index") String page_index);

    // 话题标签详情
    @FormUrlEncoded
    @POST("/api/v4/topic/labeldetail")
    Call<NetworkResult> getTopicLabelDetail(@Field("label_id") String labelId,
                                            @Field("ids") String ids,
                                            @Field("page_index") String page_index);

    // 获取小视频个人列表
    @GET("/api/v3/short_video/personal/all")
    Call<NetworkResult> getAllShortVideoPersonal();

    // 购买会员
    @FormUrlEncoded
    @POST("/api/v1/user/pucharsemember")
    Call<NetworkResult> purchaseMember(@Field("type") String type);

    // 手机认证
    @FormUrlEncoded
    @POST("/api/v3/phone/bind")
    Call<NetworkResult> bindPhone(@Field("phone") String phone,
                                  @Field("auth_code") String auth_code);

    // 获取话题评论
    @GET("/api/v4/comment/list")
    Call<NetworkResult> getTopicCommentList(@Query("topic_id") String topic_id,
                                            @Query("page_index") String page_index,
                                            @Query("user_label_id") String user_label_id);

    // 获取用户钱包
    @GET("/api/v3/user/wallet")
    Call<NetworkResult> getUserWallet();

    // 任务附加信息
    @GET("/api/v1/task/attach")
    Call<NetworkResult> attachTask(@Query("task") String task);

    // 微博认证
    @FormUrlEncoded
    @POST("/api/v3/wb/bind")
    Call<NetworkResult> bindWeibo(@Field("access_token") String access_token,
                                  @Field("uid") String uid);

    // 话题广告统计
    @FormUrlEncoded
    @POST("/api/v4/topic/banner/click")
    Call<NetworkResult> clickTopicBanner(
            @Field("banner_id") String banner_id,
            @Field("platform") String platform,
            @Field("model") String model);

    // 钱包抽奖
    @POST("/api/v3/user/wallet/draw")
    Call<NetworkResult> drawWallet();

    // 兑换奖励码
    @FormUrlEncoded
    @POST("/api/v1/user/exchange")
    Call<NetworkResult> exchangeRewardCode(@Field("reward_code") String reward_code);

    // 获取小视频详情
    @FormUrlEncoded
    @POST("/api/v3/short_video/detail")
    Call<NetworkResult> getShortVideoDetailWithCount(@Field("video_id") String video_id,
                                                     @Field("comment_count") String comment_count);

    // 获取阿里云授权
    @GET("/api/v3/aliyun/grant")
    Call<NetworkResult> getAliyunGrant();

    // 聊天减少通话时间
    @FormUrlEncoded
    @POST("/api/v3/minusduration")
    Call<NetworkResult> minusCallDuration(@Field("call_id") String call_id);

    // 发布小视频评论
    @FormUrlEncoded
    @POST("/api/v3/short_video/comment")
    Call<NetworkResult> commentShortVideo(@Field("video_id") String video_id,
                                          @Field("comment") String comment);

    // 获取OSSStsToken
    @GET("/api/v4/oss/sts")
    Call<NetworkResult> getOssStsToken();

    // 获取用户详情
    @GET("/api/v3/user/detail")
    Call<NetworkResult> getUserDetail(@Query("uid") String uid);

    // 获取技能首页详情
    @GET("/api/v3/skill/index/detail")
    Call<NetworkResult> getSkillIndexDetail(@Query("user_id") String user_id,
                                            @Query("type") String type);

    // 获取关注列表
    @GET("/api/v3/userinfo/focus")
    Call<NetworkResult> getFocusList(@Query("page_index") String page_index);

    // 话题详情
    @FormUrlEncoded
    @POST("/api/v4/topic/home")
    Call<NetworkResult> getTopicHome(@Field("ids") String ids,
                                     @Field("p_index") String p_index);

    // 好友页面
    @GET("/api/v3/friends/page")
    Call<NetworkResult> getFriendsPage(@Query("page_index") String page_index);

    // 获取同性列表
    @FormUrlEncoded
    @POST("/api/v4/gay/list")
    Call<NetworkResult> getGayList(@Field("id") String id,
                                   @Field("page_index") String page_index);

    // 获取粉丝列表
    @GET("/api/v3/userinfo/fans")
    Call<NetworkResult> getFansList(@Query("page_index") String page_index);

    // 技能详情
    @GET("/api/v3/skill/detail")
    Call<NetworkResult> getSkillDetail(@Query("user_label_id") String user_label_id);

    // 微信认证
    @FormUrlEncoded
    @POST("/api/v3/wx/bind")
    Call<NetworkResult> bindWechat(@Field("code") String code);

    // 获取自己的技能详情
    @GET("/api/v3/skill/self/detail")
    Call<NetworkResult> getSelfSkillDetail(@Query("type") String type);

    // 技能发布
    @FormUrlEncoded
    @POST("/api/v3/skill_op/ispublis")
    Call<NetworkResult> setSkillPublished(@Field("user_label_id") String user_label_id);

    // 取消技能发布
    @FormUrlEncoded
    @POST("/api/v3/skill_op/nopublis")
    Call<NetworkResult> setSkillUnpublished(@Field("user_label_id") String user_label_id);

    // 编辑技能
    @GET("/api/v3/skill/index/skill/edit")
    Call<NetworkResult> getSkillEditInfo(@Query("user_label_id") String user_label_id);

    // 消息列表
    @GET("/api/v3/msglist")
    Call<NetworkResult> getMessageList(@Query("type") String type);

    // CV申请
    @FormUrlEncoded
    @POST("/api/v3/cvapply")
    Call<NetworkResult> applyCv(@Field("info") String info);

}
