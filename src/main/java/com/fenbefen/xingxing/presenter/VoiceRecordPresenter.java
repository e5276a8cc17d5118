/*
 * Records a voice clip to a timestamp-named file under PathConstants.aacDir, counts the elapsed
 * seconds with a CountDownTimer, and plays the clip or a remote URL back through a looping
 * PlayerWrapper. The timer is built in an instance initializer, which runs before the constructor
 * body, and lasts the configured maximum voice duration plus one second. Each tick reports the
 * running second count to the TimeListener, and on expiry the recorder stops and the file is
 * prepared for playback. stopRecording and the timer's finish use the recorder, so startRecording
 * or restartRecording must run first.
 */
package com.fenbefen.xingxing.presenter;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.app.PathConstants;
import com.fenbefen.xingxing.biz.ProgressCallback;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.media.audio.AudioRecorder;
import com.fenbefen.xingxing.media.audio.PlayerWrapper;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.utils.LogUtils;

import java.io.File;

public class VoiceRecordPresenter {


   /**
    * Created once for the presenter's whole life; looping is on, so playback repeats until it is
    * paused or stopped.
    */
   private final PlayerWrapper player;

   private AudioRecorder recorder;

   private CountDownTimer timer;

    private TimeListener timeListener;

    private String filePath;

    private String fileName;

    private final NetworkBizImpl api;

    private Activity activity;

    /**
     * 44100 Hz, applied to every new recorder.
     */
    private final int sampleRate = 44100;

    /**
     * Incremented on each timer tick and reset only by restartRecording, so a second
     * startRecording call keeps counting from the previous total.
     */
    private long elapsedSeconds;

    public VoiceRecordPresenter(Activity activity) {
        api = new NetworkBizImpl(activity);

        this.activity = activity;

        player = new PlayerWrapper();

        player.setLooping(true);
        
        player.setCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.seekTo(0);
            }
        });
        // Returning true marks the error as handled, so MediaPlayer skips the completion callback;
        // stop and reset return the player to idle for the next prepare.
        player.setErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mp.stop();
                mp.reset();
                return true;
            }
        });

    }


    public String startRecording(TimeListener timeListener) {
        this.timeListener = timeListener;

        // A millisecond timestamp gives each recording a new file; the name has no extension.
        fileName = System.currentTimeMillis() + "";

        filePath = PathConstants.aacDir + File.separator + fileName;

        recorder = new AudioRecorder(filePath);

        recorder.setSampleRate(sampleRate);

        player.prepare(filePath);
        recorder.start();

        LogUtils.log("VoiceApplyActivityRecordAudioPresenter", "start_path===>" + filePath);

        // The countdown restarts at full length on every call.
        timer.start();

        return filePath;
    }

    public void stopRecording(String filePath) {
        LogUtils.log("VoiceApplyActivityRecordAudioPresenter", "" + filePath);

        recorder.stop();

        // Prepares the path the caller passes in, which may differ from the stored filePath.
        player.prepare(filePath);

        timer.cancel();
    }

    public String restartRecording(TimeListener timeListener) {
        this.timeListener = timeListener;

        //重置记录的录制时间
        elapsedSeconds = 0;

        releasePlayer();

        LogUtils.log("VoiceApplyActivityRecordAudioPresenter", "" + filePath);

        filePath = startRecording(timeListener);

        LogUtils.log("VoiceApplyActivityRecordAudioPresenter", "" + filePath);

        return filePath;
    }

    public void resumePlayback() {
        if (!player.isPlaying()) {
            player.setLooping(true);
            // Plays the most recent recording path and does nothing before any recording has
            // started.
            if (!TextUtils.isEmpty(filePath)) {
                player.prepare(filePath);
                player.start();
            }
        }
    }

    public void playUrl(String url) {
        if (!player.isPlaying()) {
            player.reset();
            player.setLooping(true);
            if (!TextUtils.isEmpty(url)) {
                player.prepare(url);
                player.start();
            }
        }
    }

    public void playPreview(String url) {
        // Acts only while something is already playing: it prepares the new url and leaves it
        // paused.
        if (player.isPlaying()) {
            if (!TextUtils.isEmpty(url)) {
                player.prepare(url);
                player.pause();
            }
        }
    }

    public void pausePlayback() {
        if (player.isPlaying()) {
            player.pause();
        }
    }



    public void releasePlayer() {
        if (player != null) {
            player.pause();
            player.stop();
            player.reset();
        }
    }

    public void pauseIfPlaying() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void stopPlayback() {
        if (player != null && player.isPlaying()) {
            player.stop();
            player.reset();
        }
    }
    public void finishRecording() {
        if (recorder != null) {
            recorder.stop();
        }
    }

    public void uploadAudio(String filePath, ProgressCallback<NetworkResult> listener) {
        // Sends the audio file through the same upload request that photos use.
        api.uploadPhotoFile(filePath, listener);
    }

    public void submitVoiceInfo(String info, ResultCallback<NetworkResult> listener) {
        api.applyCv(info, listener);
    }

    {
        // With a maximum of 60 s, for example, the timer runs 61000 ms in 1000 ms steps, so
        // onElapsed receives 1, 2, 3 and so on as the seconds pass.
        timer = new CountDownTimer((App.getCommonData().getVoiceMaxDuration() + 1) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (timeListener != null) {
                    timeListener.onElapsed(++elapsedSeconds);
                }
            }

            @Override
            public void onFinish() {
                if (timeListener != null) {
                    timeListener.onRecordingFinished(filePath);
                }
                recorder.stop();
                player.prepare(filePath);
                cancel();
            }
        };
    }



    /**
     * Receives the running second count during recording, and the file path once the timer runs
     * out.
     */
    public interface TimeListener {
        void onElapsed(long elapsedSeconds);

        void onRecordingFinished(String filePath);
    }
 
}
