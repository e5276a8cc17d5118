package com.fenbefen.xingxing.media.audio;

import android.content.Context;

/**
 * The one audio player of a screen that shows several recordings (e.g. the post editor): playing
 * one stops whatever else was playing.
 */
public class AudioPlayerManager {

    private static AudioPlayerManager sInstance;

    private final PlayerWrapper mPlayer = new PlayerWrapper();
    private String mPlayingPath;

    private AudioPlayerManager() {
    }

    /** The shared player, made on the first call. */
    public static synchronized AudioPlayerManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AudioPlayerManager();
        }
        return sInstance;
    }

    /** Plays the file from its start, stopping any other; {@code onDone} runs when it ends. */
    public static void play(Context context, String path, final Runnable onDone) {
        final AudioPlayerManager manager = getInstance(context);
        stop();
        manager.mPlayingPath = path;
        manager.mPlayer.setCompletionListener(mp -> {
            manager.mPlayingPath = null;
            if (onDone != null) {
                onDone.run();
            }
        });
        manager.mPlayer.prepare(path);
        manager.mPlayer.start();
    }

    /** Whether the given file is the one playing. */
    public static boolean isPlaying(String path) {
        return sInstance != null && path != null && path.equals(sInstance.mPlayingPath)
                && sInstance.mPlayer.isPlaying();
    }

    /** Stops what is playing, if anything. */
    public static void stop() {
        if (sInstance != null) {
            sInstance.mPlayer.stop();
            sInstance.mPlayingPath = null;
        }
    }

    /** Frees the player; the next getInstance makes a new one. */
    public static synchronized void release() {
        if (sInstance != null) {
            sInstance.mPlayer.reset();
            sInstance.mPlayer.getPlayer().release();
            sInstance = null;
        }
    }
}
