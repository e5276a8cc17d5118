package com.fenbefen.xingxing.mode;

import java.io.Serializable;

/**
 * A user's own short videos.
 */
public class PersonalVideoModel {

    /**
     * One video of the user. Serializable: it is passed to the video management screen.
     */
    public static class VideoClip implements Serializable {
        private String id;
        private String play_count;

        public String getId() {
            return id;
        }

        public String getPlay_count() {
            return play_count;
        }
    }
}
