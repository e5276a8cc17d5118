/*
 * Drives one audio or video call through the SDK's AVChatManager. The constructor builds one
 * AVChatParameters bundle from default fields, and each call path (startCallWithInfo,
 * startMatchedCall and acceptCallById) repeats the same engine setup: enable RTC, lazily create
 * the shared camera capturer, apply the bundle, turn video on or off, then dial or accept.
 * callState, callAccepted and connected are shared between the paths. A successful accept sets the
 * two flags, onHangUpClicked reads callAccepted to pick the exit code given to hangUp, and
 * onCallEnded clears the flags and notifies the CallListener. SDK error codes become toasts or log
 * lines in showCallError and showCallFailure.
 */
package com.fenbefen.xingxing.ui.avchat;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturerFactory;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.mode.AVCallInfo;
import com.fenbefen.xingxing.mode.AVData;
import com.fenbefen.xingxing.mode.MatchData;
import com.fenbefen.xingxing.mode.User;
import com.fenbefen.xingxing.ui.avchat.constant.CallState;
import com.fenbefen.xingxing.utils.LogUtils;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 控制音视频操作
 */
public class AVChatController {
    /**
     * Receives onCallFinished, and only from onCallEnded.
     */
    private final CallListener listener;
    /**
     * Starts as INVALID. acceptCallById reads it to choose audio or video setup, so it must hold
     * the incoming state before a call is accepted.
     */
    private CallState callState = CallState.INVALID;

    /**
     * Modes 0, 1 and 2 become disable, SDK-builtin priority and platform-builtin priority in
     * applyParameters. Any other value leaves the engine key unwritten.
     */
    private int echoCancelerMode;
    private int noiseSuppressorMode;

    /**
     * Set true in the accept2 success callback and reset to false in onCallEnded.
     */
    public boolean connected = false;

    /**
     * Created by whichever call path runs first, registered once with setupVideoCapturer, then
     * reused by later calls.
     */
    private AVChatCameraCapturer cameraCapturer; // 本地视频预览对象
    /**
     * Set in the accept2 success callback, cleared in onCallEnded, and read by onHangUpClicked and
     * showCallFailure to decide the exit code and whether an end-of-call message is shown.
     */
    public AtomicBoolean callAccepted = new AtomicBoolean(false); // 是否接听
    private boolean audioCallProximity;
    private boolean rotateInRendering;
    private int fixedCropRatio;
    private boolean serverAudioRecord;
    private boolean serverVideoRecord;
    private int videoQuality;
    private boolean defaultFrontCamera;
    /**
     * A value of 0 writes no bitrate key. A positive value is multiplied by 1024 when applied.
     */
    private int maxBitrate;
    /**
     * Uses the same 0/1/2 scheme as decoderMode, mapping to auto, software and hardware codec in
     * applyParameters.
     */
    private int encoderMode;
    private int decoderMode;
    private boolean fpsReported;
    private int defaultRotation;
    private int rotationFixedOffset;
    private boolean audioHighQuality;
    private boolean audioDtxEnable;
    /**
     * Filled once in the constructor and passed as the same object to setParameters on every call
     * path. Changing a field later has no effect on the bundle unless applyParameters runs again.
     */
    private AVChatParameters chatParameters; // 音视频参数

    /**
     * Order matters here. chatParameters must exist before applyParameters writes into it, and
     * resetDefaults must run first so the bundle holds the default values rather than Java's zero
     * defaults.
     */
    public AVChatController(Context context, CallListener listener) {
        this.context = context;
        this.listener = listener;

        chatParameters = new AVChatParameters();

        // #1 reset audio/video parameters to their defaults
        resetDefaults();

        // #2 apply audio/video chat parameters
        applyParameters();
    }

    /**
     * Only assigns fields and does not touch chatParameters. The bundle changes only when
     * applyParameters copies these values.
     */
    private void resetDefaults() {
        audioCallProximity = true;
        fixedCropRatio = 2;
        rotateInRendering = false;
        serverAudioRecord = false;
        serverVideoRecord = false;
        videoQuality = 2;
        defaultFrontCamera = true;
        encoderMode = 2;
        decoderMode = 2;
        fpsReported = false;
        echoCancelerMode = 1;
        noiseSuppressorMode = 1;
        maxBitrate = 0;
        defaultRotation = 0;
        rotationFixedOffset = 0;
        audioHighQuality = false;
        audioDtxEnable = true;
    }

    /**
     * Copies every field into chatParameters under its SDK key. Boolean and rotation keys are
     * always written, while the bitrate and codec keys depend on the values checked below.
     */
    private void applyParameters() {
        // we will set parameters for engine.
        chatParameters.setBoolean(AVChatParameters.KEY_AUDIO_CALL_PROXIMITY, audioCallProximity);
        chatParameters.setInteger(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO,
                fixedCropRatio);
        chatParameters.setBoolean(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING,
                rotateInRendering);

        chatParameters.setBoolean(AVChatParameters.KEY_SERVER_AUDIO_RECORD, serverAudioRecord);
        chatParameters.setBoolean(AVChatParameters.KEY_SERVER_VIDEO_RECORD, serverVideoRecord);
        chatParameters.setBoolean(AVChatParameters.KEY_VIDEO_DEFAULT_FRONT_CAMERA, defaultFrontCamera);

        chatParameters.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, videoQuality);

         chatParameters.setBoolean(AVChatParameters.KEY_VIDEO_FPS_REPORTED, fpsReported);

        // rotation compensation
        chatParameters.setInteger(AVChatParameters.KEY_DEVICE_DEFAULT_ROTATION, defaultRotation);
        chatParameters.setInteger(AVChatParameters.KEY_DEVICE_ROTATION_FIXED_OFFSET, rotationFixedOffset);

        // For example, maxBitrate 500 writes 512000, while the default 0 skips the key entirely.
        if (maxBitrate > 0) {
            chatParameters.setInteger(AVChatParameters.KEY_VIDEO_MAX_BITRATE, maxBitrate * 1024);
        }

        switch (echoCancelerMode) {
            case 0:
                chatParameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER,
                        "audio_effect_mode_disable");
                break;
            case 1:
                chatParameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER,
                        "audio_effect_mode_sdk_builtin_priority");
                break;
            case 2:
                chatParameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER,
                        "audio_effect_mode_platform_builtin_priority");
                break;
            default:
                break;
        }

        switch (noiseSuppressorMode) {
            case 0:
                chatParameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR,
                        "audio_effect_mode_disable");
                break;
            case 1:
                chatParameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR,
                        "audio_effect_mode_sdk_builtin_priority");
                break;
            case 2:
                chatParameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR,
                        "audio_effect_mode_platform_builtin_priority");
                break;
            default:
                break;
        }

        switch (encoderMode) {
            case 0:
                chatParameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE,
                        "media_codec_auto");
                break;
            case 1:
                chatParameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE,
                        "media_codec_software");
                break;
            case 2:
                chatParameters.setString(AVChatParameters.KEY_VIDEO_ENCODER_MODE,
                        "media_codec_hardware");
                break;
            default:
                break;
        }

        switch (decoderMode) {
            case 0:
                chatParameters.setString(AVChatParameters.KEY_VIDEO_DECODER_MODE,
                        "media_codec_auto");
                break;
            case 1:
                chatParameters.setString(AVChatParameters.KEY_VIDEO_DECODER_MODE,
                        "media_codec_software");
                break;
            case 2:
                chatParameters.setString(AVChatParameters.KEY_VIDEO_DECODER_MODE,
                        "media_codec_hardware");
                break;
            default:
                break;
        }

        // Voip
        chatParameters.setBoolean(AVChatParameters.KEY_AUDIO_HIGH_QUALITY, audioHighQuality);
        chatParameters.setBoolean(AVChatParameters.KEY_AUDIO_DTX_ENABLE, audioDtxEnable);
        // The user role is fixed at 0 whatever the fields hold.
        chatParameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
    }

    /**
     * Marks the shared profile as chatting and always reports success.
     */
    public boolean prepareCall() {
        AVChatProfile.getInstance().setChatting(true);
        return true;
    }


    /**
     * Builds an AVData payload from avCallInfo and the current user and embeds it as JSON in a
     * notify option. It then configures the engine and dials with call2. The result arrives only
     * through the callback.
     */
    public void startCallWithInfo(String mediaCallClassType, AVCallInfo avCallInfo, AVChatCallback<AVChatData> callback) {
        // Clears the stored call id before dialing. acceptCall and hangUpCall read
        // App.singleCallId later.
        App.setSingleCallId(0L);
        // A logged-in user is required, since its getters are called below without a null check.
        User user = App.getCommonData().getUser();

        AVData avData = new AVData();
        //设置具体的MediaCallClassType
        avData.setMediaCallClassType(mediaCallClassType);
        avData.setaFocusB(avCallInfo.getAFocusB());
        avData.setbFocusA(avCallInfo.getBFocusA());
        //赠送或索要香蕉数量
        avData.setTip(avCallInfo.getBananaNum());
        //任务id
        avData.setTask_id(avCallInfo.getTaskId());
        //设置时长
        avData.setCall_duration(avCallInfo.getTaskDuration());
        //设置本人相关信息        user_id
        avData.setUser_id(user.getUserId());
        //设置名字
        avData.setNick_name(user.getNickName());
        //设置头像
        avData.setAvator(user.getAvatar());
        //设置粉丝数目
        avData.setFans_num(user.getFansNum());
        //设置热度
        avData.setHot_degree(user.getHotDegree());
        //设置网易云信的信息
        avData.setCaller(user.getWyUser());
        //被叫UserID
        avData.setCallee(avCallInfo.getUserId());
        avData.setMeetType(avCallInfo.getMeetType());
        //被叫的头像墙
        avData.setCalleeCover(avCallInfo.getCalleeCover());
        //主叫的头像墙
        avData.setCallerCover(avCallInfo.getCallerCover());
        avData.setTotalBananaCount(avCallInfo.getTotalBananaCount());
        avData.setPlay_type(avCallInfo.getPlayType());

        avData.setLabelId(avCallInfo.getLabelId());

        avData.setAlertShowText(avCallInfo.getMessage());


        // Carries both the push settings and the JSON payload that call2 sends with the
        // invitation.
        AVChatNotifyOption notifyOption = new AVChatNotifyOption();

        Gson gson = new Gson();
        notifyOption.apnsBadge = false;  //未接来电消息提醒false=本次不推送角标
        notifyOption.apnsInuse = true;
        notifyOption.pushSound = "phoneMusic.mp3";
        // AVChatType.typeOfValue resolves the numeric type. VIDEO selects the see-you text, and
        // every other type selects the voice text.
        if (AVChatType.typeOfValue(avCallInfo.getAudioOrVideo()) == AVChatType.VIDEO) {
            notifyOption.apnsContent = context.getString(R.string.Just_to_see_you);//语音或视频的字段提示
        } else {
            notifyOption.apnsContent = context.getString(R.string.Just_for_your_voice);//语音或视频的字段提示
        }

        // A fixed JSON payload that does not depend on the call.
        notifyOption.apnsPayload = "{\"isCall\":\"1\"}";
        // Gson serializes the whole AVData by its field names. Renaming AVData fields changes the
        // JSON keys sent here.
        notifyOption.extendMessage = gson.toJson(avData);   //主叫方伴随信息

        AVChatManager.getInstance().enableRtc();

        // Only the first call path to run creates and registers the capturer, and every later call
        // reuses it.
        if (cameraCapturer == null)

        {
            cameraCapturer = AVChatVideoCapturerFactory
                    .createCameraCapturer();
            AVChatManager.getInstance().setupVideoCapturer(cameraCapturer);
        }

        // Derives callState from the same type check that decides video below. The identical
        // assignment is repeated just before call2.
        setCallState((AVChatType.typeOfValue(avCallInfo.getAudioOrVideo()) == AVChatType.VIDEO) ? CallState.VIDEO : CallState.AUDIO);

        // Must run after enableRtc, as the existing note says. Moving it earlier would apply
        // parameters before the engine is enabled.
        AVChatManager.getInstance().setParameters(chatParameters);  // 参数设置在 enableRtc 之后

        // For video, preview must be started explicitly after enableVideo. For audio, video is
        // disabled so the engine sends no camera frames.
        if (

                (AVChatType.typeOfValue(avCallInfo.getAudioOrVideo())

                        == AVChatType.VIDEO)

                ) {
            AVChatManager.getInstance().enableVideo();  // 启用视频模块, 之后需要手动调用 AVChatManager.getInstance().startVideoPreview() 来开启预览
            AVChatManager.getInstance().startVideoPreview();
        } else {
            AVChatManager.getInstance().disableVideo();
        }

        setCallState((AVChatType.typeOfValue(avCallInfo.getAudioOrVideo()) == AVChatType.VIDEO) ? CallState.VIDEO : CallState.AUDIO);

        // Dials avCallInfo's user with the resolved type. Success or failure is reported only
        // through the caller's callback.
        AVChatManager.getInstance().call2(avCallInfo.getUserId(), AVChatType.typeOfValue(avCallInfo.getAudioOrVideo()), notifyOption, callback);
    }

    /**
     * Maps a call error code to a toast. For example, 403 shows avchat_no_permission, and any code
     * not listed shows the generic call-failed text.
     */
    public void showCallError(int code) {
        switch (code) {
            case 403:
                showToast(context.getString(R.string.avchat_no_permission));
                break;
            case 11001:
                // 11001 为对方离线
                showToast(context.getString(R.string.Offline_status));
                break;
            case 408:
                // 408 为服务器请求超时,通常都是网络问题
                showToast(context.getString(R.string.Network_anomaly));
                break;
            default:
                showToast(context.getString(R.string.avchat_call_failed));
                break;
        }
    }

    /**
     * 速配
     *
     * @param mediaCallClassType
     * @param matchData
     * @param user               当前用户
     * @param alertShowText
     * @param avChatType
     */

    public void startMatchedCall(String mediaCallClassType, MatchData matchData, User user, String called_alertShowText, String alertShowText, AVChatType avChatType, AVChatCallback<AVChatData> callback) {


        // Callee details come from matchData, and caller details come from the user argument.
        String called_userId = matchData.getCalled();
        String called_city = matchData.getCity();
        String called_gender = matchData.getCalled_gender();
        String called_avatar = matchData.getCalled_avtoar();
        String called_nickName = matchData.getCalled_nick_name();
        String called_signature = matchData.getCalled_signature();

        String avatar = user.getAvatar();
        String nickName = user.getNickName();
        String gender = user.getGender();
        String signature = user.getSignature();
        String user_id = user.getUserId();
        //城市设置为channelName
        String city = App.city;

        Gson gson = new Gson();
        // The constructor arguments are positional Strings, caller fields first and then the
        // called_ fields. Swapping two of them still compiles but sends the values under the wrong
        // keys.
        AVData avData = new AVData(mediaCallClassType, user_id, gender, city, nickName, signature, avatar, alertShowText, called_userId, called_avatar, called_nickName, called_gender, called_city, called_signature, called_alertShowText);
        avData.setaFocusB(matchData.getAFocusB());
        avData.setbFocusA(matchData.getBFocusA());

        AVChatNotifyOption notifyOption = new AVChatNotifyOption();

        // Unlike startCallWithInfo, this sets no push sound, badge or content, only the JSON
        // payload.
        notifyOption.extendMessage = gson.toJson(avData);

        AVChatManager.getInstance().enableRtc();

        if (cameraCapturer == null)

        {
            cameraCapturer = AVChatVideoCapturerFactory
                    .createCameraCapturer();
            AVChatManager.getInstance().setupVideoCapturer(cameraCapturer);
        }

        // callState and the video on/off choice follow matchData.getChatType(), while call2 below
        // uses the avChatType argument. Callers must pass matching values.
        setCallState((AVChatType.typeOfValue(matchData.getChatType())
                == AVChatType.VIDEO) ? CallState.VIDEO : CallState.AUDIO);
        AVChatManager.getInstance().setParameters(chatParameters);  // 参数设置在 enableRtc 之后

        if (
                (AVChatType.typeOfValue(matchData.getChatType())
                        == AVChatType.VIDEO)

                ) {
            AVChatManager.getInstance().enableVideo();  // 启用视频模块, 之后需要手动调用 AVChatManager.getInstance().startVideoPreview() 来开启预览
            AVChatManager.getInstance().startVideoPreview();
        } else {
            AVChatManager.getInstance().disableVideo();
        }

        setCallState((AVChatType.typeOfValue(matchData.getChatType())
                == AVChatType.VIDEO) ? CallState.VIDEO : CallState.AUDIO);

        // Dials the matched user, and the outcome is delivered to the caller's callback.
        AVChatManager.getInstance().call2(called_userId, avChatType, notifyOption, callback);
    }

    /**
     * A plain assignment with no transition checks. Any state can follow any other.
     */
    public void setCallState(CallState callState) {
        this.callState = callState;
    }

    /**
     * Shows the toast through the application instance rather than the stored context.
     */
    public void showToast(String msg) {
        Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hangs up the call whose id is stored in App.singleCallId.
     */
    public void hangUpCall(int exitCode) {
        hangUp(App.singleCallId, exitCode);
    }



    /**
     * 挂断操作
     *
     * @param callId
     */
    public void hangUp(Long callId, int exitCode) {

        // only these exit codes hang up the call on the server
        if (exitCode == 2 || exitCode == 19 || exitCode == 20) {
            // Only exit codes 2, 19 and 20 reach hangUp2. Its callbacks are empty, so the caller
            // never learns whether the server hang-up succeeded.
            AVChatManager.getInstance().hangUp2(callId, new AVChatCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                }

                @Override
                public void onFailed(int i) {
                }

                @Override
                public void onException(Throwable throwable) {
                }
            });
        }

        // Releases the sound player for every exit code, including codes that skip hangUp2.
        AVChatSoundPlayer.getInstance().release();
    }

    /**
     * Runs the local cleanup: stops storage polling, clears the profile's chatting flag, resets
     * both call flags and notifies the listener.
     */
    public void onCallEnded(int exitCode) {
        // Removes any pending storageChecker post so it cannot run after the call. This does
        // nothing if none is queued.
        mainThreadHandler.removeCallbacks(storageChecker);
        AVChatProfile.getInstance().setChatting(false);
        callAccepted.set(false);
        connected = false;
        listener.onCallFinished();
    }

    /**
     * In quietMode most messages go to the log instead of a toast. Codes 4, 8 and 10 always toast,
     * and codes not listed produce nothing.
     */
    public void showCallFailure(int errCode) {
        switch (errCode) {
            case 21:
                if (App.quietMode) {
                    LogUtils.log("Nick", context.getString(R.string.avchat_local_call_busy));
                } else {
                    Toast.makeText(context, R.string.avchat_local_call_busy,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 6:
                if (App.quietMode) {
                    LogUtils.log("Nick", context.getString(R.string.avchat_peer_busy));
                } else {
                    Toast.makeText(context, R.string.avchat_peer_busy,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 0:
            case 2:
                // The call-finished text appears only after an accepted call. For example, code 2
                // before acceptance shows nothing.
                if (callAccepted.get()) {
                    if (App.quietMode) {
                        LogUtils.log("Nick", context.getString(R.string.avchat_call_finish));
                    } else {
                        Toast.makeText(context, R.string.avchat_call_finish,
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 4:
            case 8:
            case 10:
                Toast.makeText(context, R.string.avchat_net_error_then_quit,
                        Toast.LENGTH_SHORT).show();
                break;
            case 13:
                if (App.quietMode) {
                    LogUtils.log("Nick", context.getString(R.string.avchat_peer_protocol_low_version));
                } else {
                    Toast.makeText(context, R.string.avchat_peer_protocol_low_version,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 12:
                if (App.quietMode) {
                    LogUtils.log("Nick", context.getString(R.string.avchat_local_protocol_low_version));
                } else {
                    Toast.makeText(context, R.string.avchat_local_protocol_low_version,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 14:
                if (App.quietMode) {
                    LogUtils.log("Nick", context.getString(R.string.avchat_invalid_channel_id));
                } else {
                    Toast.makeText(context, R.string.avchat_invalid_channel_id,
                            Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Used for string lookups and for most toasts in this class.
     */
    private Context context;

    /**
     * Accepts the call whose id is stored in App.singleCallId.
     */
    public void acceptCall() {
        long single_int = App.singleCallId;
        acceptCallById(single_int);

    }

    /**
     * 接听操作
     */
    public void acceptCallById(long singleCallId) {


        // Every state other than INCOMING_AUDIO_CALLING, including INVALID, is treated as a video
        // call.
        if (callState == CallState.INCOMING_AUDIO_CALLING) {
            setCallState(CallState.AUDIO_CONNECTING);
        } else {
            setCallState(CallState.VIDEO_CONNECTING);
        }

        AVChatManager.getInstance().enableRtc();

        if (cameraCapturer == null) {
            cameraCapturer = AVChatVideoCapturerFactory
                    .createCameraCapturer();
            AVChatManager.getInstance().setupVideoCapturer(cameraCapturer);
        }
        // Must run after enableRtc, as on the outgoing paths.
        AVChatManager.getInstance().setParameters(chatParameters);  // 参数设置在 enableRtc 之后

        // Reads the state set just above, so the video choice follows the incoming call type.
        if (callState == CallState.VIDEO_CONNECTING) {
            AVChatManager.getInstance().enableVideo();  // 启用视频模块, 之后需要手动调用 AVChatManager.getInstance().startVideoPreview() 来开启预览
            AVChatManager.getInstance().startVideoPreview();
        } else {
            AVChatManager.getInstance().disableVideo();
        }

        // The accept is asynchronous. On success both flags become true, and the method continues
        // before that happens.
        AVChatManager.getInstance().accept2(singleCallId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // 接听成功
                callAccepted.set(true);
                connected = true;
            }

            @Override
            public void onFailed(int code) {
                // A code of -1 shows the local startup-failure text, and any other code shows the
                // connection-failure text.
                if (code == -1) {
                    Toast.makeText(context, R.string.Local_audio_video_startup_failed, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, R.string.Failed_to_establish_connection, Toast.LENGTH_SHORT).show();
                }
                Log.e("Nick", "AVChatUI---accept onFailed->" + code);
                // Ends the call locally with code 20 without calling hangUp2. The listener is
                // notified through onCallEnded.
                onCallEnded(20);
            }

            @Override
            public void onException(Throwable exception) {
                // Only logs the exception. The flags and the listener are left untouched.
                Log.d("Nick", "AVChatUI---accept exception->" + exception);
            }
        });

        // Releases the sound player right after issuing the accept, before its result arrives.
        AVChatSoundPlayer.getInstance().release();
    }

    /**
     * Picks exit code 2 for an accepted call and 20 for one not yet accepted. Both codes pass
     * hangUp's filter, so a click always sends hangUp2.
     */
    public void onHangUpClicked() {
        if (callAccepted.get()) {
            LogUtils.log("Nick", "AVChatUI---onHangUp---HANGUP");
            hangUpCall(2);
        } else {
            LogUtils.log("Nick", "AVChatUI---onHangUp---CANCEL");
            hangUpCall(20);
        }
    }

    /**
     * 计时
     */
    private long baseTime = 0;

    /**
     * Returns the value stored with setBaseTime. This class never sets it any other way.
     */
    public long getBaseTime() {
        return baseTime;
    }


    public void setBaseTime(long baseTime) {
        this.baseTime = baseTime;
    }

    /**
     * Bound to the main looper, so storageChecker and its reposts run on the UI thread.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * 通话存储状态
     */
    private boolean lowStorage = false;
    /**
     * Computes the free bytes on external storage. If 10 MiB (10,485,760 bytes) or less remain, it
     * sets lowStorage and stops; otherwise it reposts itself after 1000 ms. For example, 2000 free
     * blocks of 4096 bytes give 8,192,000 bytes, which stops the polling.
     */
    private Runnable storageChecker = new Runnable() {
        @Override
        public void run() {
            File path = Environment.getExternalStorageDirectory();

            StatFs statFs = new StatFs(path.getPath());

            // Uses the long-returning StatFs methods on API 18 and later, and the int ones before
            // that.
            long blockSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? statFs.getBlockSizeLong() : statFs.getBlockSize();

            long blocks = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? statFs.getAvailableBlocksLong() : statFs.getAvailableBlocks();

            // Both operands are long, so the product cannot overflow int on large volumes.
            long availableSpare = blocks * blockSize;

            if (availableSpare <= 10 * 1024 * 1024) {
                lowStorage = true;
            } else {
                mainThreadHandler.postDelayed(storageChecker, 1000);
            }
        }
    };

    /**
     * The single callback through which the owner learns the call ended.
     */
    public interface CallListener {
        void onCallFinished();
    }
}
