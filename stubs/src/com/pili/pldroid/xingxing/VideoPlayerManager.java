// Stand-in for the in-house com.pili.pldroid.xingxing module (renamed class a_2 in the first commit;
// the name is chosen here after the app's own AudioPlayerManager, called beside it).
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
