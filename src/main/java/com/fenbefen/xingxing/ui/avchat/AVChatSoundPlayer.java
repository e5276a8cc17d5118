/*
 * Plays call-progress sounds from raw resources on the ring stream through a single-stream
 * SoundPool, and only while the ringer mode is normal. playRing chooses the sound and the looping
 * for a state. Playback then runs in order: release stops and unloads the previous sound and
 * unregisters the ringer receiver, the pool is created on first use, the receiver is registered
 * again, and the sound is loaded. Playback itself starts in the load-complete listener. When the
 * ringer mode changes, the receiver replays the current state, so switching to normal starts the
 * sound and leaving normal keeps it stopped.
 */
package com.fenbefen.xingxing.ui.avchat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;

public class AVChatSoundPlayer {

    private SoundPool soundPool;
    private int soundId;
    private int streamId;
    private AudioManager audioManager;

    private RingState ringState;
    private boolean looping;
    private boolean receiverRegistered = false;
    /**
     * Stays -1 until the pool is first set up; the receiver ignores events while it is -1.
     */
    private int lastRingerMode = -1;

    public enum RingState {
        CONNECTING,
        NO_RESPONSE,
        PEER_BUSY,
        PEER_REJECT,
        RING,
    }

    private static AVChatSoundPlayer instance = null;

    public static AVChatSoundPlayer getInstance() {
        if (instance == null) {
            synchronized (AVChatSoundPlayer.class) {
                if (instance == null) {
                    instance = new AVChatSoundPlayer();
                }
            }
        }
        return instance;
    }

    private AVChatSoundPlayer() {
    }

    public synchronized void playRing(RingState type) {
        ringState = type;
        int resId = 0;
        // RING and CONNECTING loop the same ring until released; the other states play their sound
        // once.
        switch (type) {
            case RING:
                resId = R.raw.avchat_ring;
                looping = true;
                break;
            case CONNECTING:
                resId = R.raw.avchat_ring;
                looping = true;
                break;
            case PEER_BUSY:
                resId = R.raw.avchat_peer_busy;
                looping = false;
                break;
            case NO_RESPONSE:
                resId = R.raw.avchat_no_response;
                looping = false;
                break;
            case PEER_REJECT:
                resId = R.raw.avchat_peer_reject;
                looping = false;
                break;
            default:
                break;
        }

        if (resId != 0) {
            playRingtone(resId);
        }
    }

    /**
     * release
     */
    public void release() {
        if (soundPool != null) {
            // Zero marks no active stream or sound, so a second release call skips these steps.
            if (streamId != 0) {
                soundPool.stop(streamId);
                streamId = 0;
            }
            if (soundId != 0) {
                soundPool.unload(soundId);
                soundId = 0;
            }
        }

        // Unregistering a receiver that is not registered throws an exception, so the flag guards
        // this call.
        if (receiverRegistered) {
            setReceiverRegistered(false);
        }
    }


    /**
     * play ring tone
     */
    private void playRingtone(int res) {
        prepareSoundPool();

        int ringerMode = audioManager.getRingerMode();
        if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            // Loading is asynchronous, and a nonzero soundId is what lets the load listener play.
            // In silent or vibrate mode nothing is loaded, and soundId stays 0 after the release
            // above.
            soundId = soundPool.load(App.getInstance(), res, 1);
        }
    }

    /**
     * 播放铃声初始化
     */
    private void prepareSoundPool() {
        // Releasing first keeps at most one loaded sound and one receiver registration at a time.
        release();
        if (soundPool == null) {
            // 第一个参数是可以支持的声音数量，第二个是声音类型，第三个是声音品质
            soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
            // 设置Soundpool的完成声音的监听器
            soundPool.setOnLoadCompleteListener(loadListener);
            Log.d("AVChatSoundPlayer", "context :" + App.getInstance());
            audioManager = (AudioManager) App.getInstance().getSystemService(Context.AUDIO_SERVICE);
            lastRingerMode = audioManager.getRingerMode();
        }
        setReceiverRegistered(true);
    }

    /**
     * 注册或注销系统铃声切换事件接收器
     */
    private void setReceiverRegistered(boolean register) {
        if (receiver == null) {
            receiver = new RingerModeReceiver();
        }

        if (register) {
            receiverRegistered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
            App.getInstance().registerReceiver(receiver, filter);
        } else {
            App.getInstance().unregisterReceiver(receiver);
            receiverRegistered = false;
        }
    }

    /**
     * 系统铃声切换事件接收器
     */
    private class RingerModeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // An event that reports the same mode as the last one recorded is ignored.
            if (lastRingerMode == -1 || lastRingerMode == audioManager.getRingerMode()) {
                return;
            }
            if (intent.getAction().equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                lastRingerMode = audioManager.getRingerMode();
                // Replays the stored state, which releases the current sound and, if the new mode
                // is normal, loads it again.
                playRing(ringState);
            }
        }
    }

    private SoundPool.OnLoadCompleteListener loadListener = new SoundPool.OnLoadCompleteListener() {
        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            // A zero soundId means release ran or nothing was loaded, so a late load completion
            // plays nothing.
            if (soundId != 0) {
                if (status == 0) {
                    int ringerMode = audioManager.getRingerMode();
                    if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                        int volume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
                        // A loop value of -1 repeats until stopped and 0 plays once. The stream ID
                        // is kept so that release can stop it.
                        streamId = soundPool.play(soundId, volume, volume, 1, looping ? -1 : 0, 1.0f);
                    }
                }
            }
        }
    };

    private RingerModeReceiver receiver;
}
