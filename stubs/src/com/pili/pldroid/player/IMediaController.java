// Stand-in for PLDroidPlayer 2.x (com.pili.pldroid.player.IMediaController), not served by any registry.
package com.pili.pldroid.player;

import android.view.View;

/** A controller view that a PLVideoTextureView drives through setMediaController. */
public interface IMediaController {

    void setMediaPlayer(MediaPlayerControl player);

    void show();

    void hide();

    boolean isShowing();

    void setEnabled(boolean enabled);

    void setAnchorView(View view);

    /** The player as the controller sees it. */
    interface MediaPlayerControl {

        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long pos);

        boolean isPlaying();
    }
}
