package com.fenbefen.xingxing.event;

import com.fenbefen.xingxing.mode.NetworkResult;

import retrofit2.Call;

/**
 * The state of a video clip upload: its call, when it started, and its progress in percent
 * (100 done, -1 failed).
 */
public class VideoClipUploadEvent {
    private Call<NetworkResult> call;
    private long startTime;
    private int progress;

    public VideoClipUploadEvent(Call<NetworkResult> call, long startTime, int progress) {
        this.call = call;
        this.startTime = startTime;
        this.progress = progress;
    }
}
