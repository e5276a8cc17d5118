// Stand-in for the video player manager of the in-house com.pili.pldroid.xingxing module (not published,
// no source in the tree); it plays the part of the app's own AudioPlayerManager for video, and the
// callers stop both together.
package com.pili.pldroid.xingxing;

/** Keeps the one PLVideoTexturePlayer that plays, so starting one stops the other. */
public class VideoPlayerManager {

    private static PLVideoTexturePlayer sCurrent;

    static void setCurrent(PLVideoTexturePlayer player) {
        if (sCurrent != null && sCurrent != player) {
            sCurrent.stop();
        }
        sCurrent = player;
    }

    /** Stops the player that plays, if any. */
    public static void stop() {
        if (sCurrent != null) {
            sCurrent.stop();
            sCurrent = null;
        }
    }
}
