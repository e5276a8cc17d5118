/*
 * Adapts a VideoDetailAdapter to the PLDroid player's info callback, passing the player, what and
 * extra codes to handleInfo.
 */
package com.fenbefen.xingxing.ui.adapter;

import com.pili.pldroid.player.PLMediaPlayer;

final class VideoDetailInfoListener implements PLMediaPlayer.OnInfoListener {
    private final VideoDetailAdapter adapter;

    private VideoDetailInfoListener(VideoDetailAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Each call returns a new listener bound to one adapter.
     */
    public static PLMediaPlayer.OnInfoListener create(VideoDetailAdapter adapter) {
        return new VideoDetailInfoListener(adapter);
    }

    @Override
    public boolean onInfo(PLMediaPlayer player, int what, int extra) {
        // The adapter's boolean is returned unchanged.
        return adapter.handleInfo(player, what, extra);
    }
}
