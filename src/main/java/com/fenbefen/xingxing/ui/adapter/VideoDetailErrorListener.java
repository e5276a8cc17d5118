/*
 * Adapts a VideoDetailAdapter to the PLDroid player's error callback, passing the player and error
 * code to handleError.
 */
package com.fenbefen.xingxing.ui.adapter;

import com.pili.pldroid.player.PLMediaPlayer;

final class VideoDetailErrorListener implements PLMediaPlayer.OnErrorListener {
    private final VideoDetailAdapter adapter;

    private VideoDetailErrorListener(VideoDetailAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Each call returns a new listener bound to one adapter.
     */
    public static PLMediaPlayer.OnErrorListener create(VideoDetailAdapter adapter) {
        return new VideoDetailErrorListener(adapter);
    }

    @Override
    public boolean onError(PLMediaPlayer player, int what) {
        // The adapter's boolean is returned unchanged.
        return adapter.handleError(player, what);
    }
}
