/*
 * Carries a voice application parsed by Gson: a user id, a channel code, a pretty_photo string and
 * a list of voices. Gson builds each entry of voicesList as a nested Voices holding a url, a label
 * id and a label name. Voices can also be built directly with its three-argument constructor.
 * Everything else is plain getters and setters.
 */
package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VoiceApplyInfo {
    @SerializedName("user_id")
    @Expose
    private String userId;

    @SerializedName("channel_code")  // 频道号
    @Expose
    private String channelCode;

    @SerializedName("pretty_photo")
    @Expose
    private String prettyPhoto;

    /**
     * Read from key voices; this stays null when the key is absent from the JSON.
     */
    @SerializedName("voices")
    @Expose
    private List<Voices> voicesList;


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getPrettyPhoto() {
        return prettyPhoto;
    }

    public void setPrettyPhoto(String prettyPhoto) {
        this.prettyPhoto = prettyPhoto;
    }

    public List<Voices> getVoicesList() {
        return voicesList;
    }

    public void setVoicesList(List<Voices> voicesList) {
        this.voicesList = voicesList;
    }


    /**
     * Static nested class, so an instance needs no enclosing VoiceApplyInfo and can be created by
     * Gson or by the constructor below.
     */
    public static class Voices{
        /**
         * The field VoiceUrl is capitalized but maps to the JSON key url. Its setter needs no
         * this, because the parameter voiceUrl differs in case and does not hide the field.
         */
        @SerializedName("url")
        @Expose
        private String VoiceUrl;
        @SerializedName("label_id")
        @Expose
        private String labelId;
        @SerializedName("label_name")
        @Expose
        private String labelName;

        public String getVoiceUrl() {
            return VoiceUrl;
        }

        public void setVoiceUrl(String voiceUrl) {
            VoiceUrl = voiceUrl;
        }

        public String getLabelId() {
            return labelId;
        }

        public void setLabelId(String labelId) {
            this.labelId = labelId;
        }

        public String getLabelName() {
            return labelName;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        /**
         * This is the only constructor, so Voices has no no-argument constructor; the arguments
         * are url, label id and label name, in that order.
         */
        public Voices(String voiceUrl, String labelId, String labelName) {
            VoiceUrl = voiceUrl;
            this.labelId = labelId;
            this.labelName = labelName;
        }
    }
}
