package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.SerializedName;

/**
 * A voice sample of a voice-actor application: its label, its length in seconds, the local
 * recording and, once uploaded, its URL. The local path and the playing mark stay out of the
 * JSON sent with the application.
 */
public class VoiceApply {
    @SerializedName("label_name")
    private String labelName;
    @SerializedName("voice_time")
    private String voiceTime;
    @SerializedName("voice_url")
    private String voiceUrl;
    private transient String voicePath;
    private transient boolean play;

    public VoiceApply(String labelName, String voiceTime, String voicePath) {
        this.labelName = labelName;
        this.voiceTime = voiceTime;
        this.voicePath = voicePath;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getVoiceTime() {
        return voiceTime;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
