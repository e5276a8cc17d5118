// Stand-in for PLDroidPlayer 2.x (com.pili.pldroid.player.PLMediaPlayer), not served by any registry.
// Only the listener types and constants the app uses; the playing itself is done by the stand-in
// PLVideoTextureView, which passes its PLMediaPlayer to the listeners.
package com.pili.pldroid.player;

import android.content.Context;

/** The player handed to the listeners; its constants are what the listeners compare with. */
public class PLMediaPlayer {

    public static final int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;
    public static final int MEDIA_ERROR_UNKNOWN = -1;
    public static final int ERROR_CODE_IO_ERROR = -5;
    public static final int ERROR_CODE_HW_DECODE_FAILURE = -2003;

    public PLMediaPlayer(Context context, AVOptions options) {
    }

    public interface OnPreparedListener {

        void onPrepared(PLMediaPlayer mp, int preparedTime);
    }

    public interface OnInfoListener {

        boolean onInfo(PLMediaPlayer mp, int what, int extra);
    }

    public interface OnErrorListener {

        boolean onError(PLMediaPlayer mp, int errorCode);
    }

    public interface OnCompletionListener {

        void onCompletion(PLMediaPlayer mp);
    }
}
