/* Stand-in for the NetEase NIM SDK (not served here): the observer of a call's channel and media state. */
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;

import java.util.Map;

/**
 * The stand-in calls onJoinedChannel (200), onUserJoined and onCallEstablished on both sides of an
 * accepted call; with no media and no network, the other events never come.
 */
public interface AVChatStateObserver {
    void onTakeSnapshotResult(String account, boolean success, String file);

    void onConnectionTypeChanged(int netType);

    void onAVRecordingCompletion(String account, String filePath);

    void onAudioRecordingCompletion(String filePath);

    void onLowStorageSpaceWarning(long availableSize);

    void onFirstVideoFrameAvailable(String account);

    void onVideoFpsReported(String account, int fps);

    boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput);

    void onLeaveChannel();

    void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed);

    void onUserJoined(String account);

    void onUserLeave(String account, int event);

    void onProtocolIncompatible(int status);

    void onDisconnectServer();

    void onNetworkQuality(String account, int quality, AVChatNetworkStats stats);

    void onCallEstablished();

    void onDeviceEvent(int code, String desc);

    void onFirstVideoFrameRendered(String account);

    void onVideoFrameResolutionChanged(String account, int width, int height, int rotate);

    boolean onAudioFrameFilter(AVChatAudioFrame frame);

    void onAudioDeviceChanged(int device);

    void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy);

    void onAudioMixingEvent(int event);

    void onSessionStats(AVChatSessionStats sessionStats);

    void onLiveEvent(int event);
}
