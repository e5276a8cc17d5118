package com.fenbefen.xingxing.ui.widget.record;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.fenbefen.xingxing.media.audio.AudioRecorder;

import java.io.File;

/**
 * Hold to talk: pressing starts recording (once recording is allowed), letting go ends it and
 * hands its length in seconds and its file to the listener. Sliding the finger up off the button
 * before letting go cancels the take, as does a take under a second.
 */
public class AudioRecordButton extends Button {

    private static final String TEXT_NORMAL = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";
    private static final String TEXT_CANCEL = "松开手指，取消发送";
    /** Takes shorter than this many seconds are dropped. */
    private static final float MIN_SECONDS = 1f;

    private boolean mHasRecordPermission;
    private RecordResultListener mListener;
    private Runnable mOnDownListener;
    private AudioRecorder mRecorder;
    private String mFilePath;
    private long mStartTime;
    private boolean mRecording;
    private boolean mWantCancel;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(TEXT_NORMAL);
    }

    /** Whether recording is allowed; until it is, pressing records nothing. */
    public void setHasRecordPromission(boolean hasRecordPermission) {
        mHasRecordPermission = hasRecordPermission;
    }

    public void setAudioFinishRecorderListener(RecordResultListener listener) {
        mListener = listener;
    }

    /** Runs each time the button is pressed. */
    public void setOnDownListener(Runnable onDownListener) {
        mOnDownListener = onDownListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mOnDownListener != null) {
                    mOnDownListener.run();
                }
                if (mHasRecordPermission) {
                    startRecording();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mRecording) {
                    mWantCancel = event.getY() < 0;
                    setText(mWantCancel ? TEXT_CANCEL : TEXT_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mRecording) {
                    finishRecording(!mWantCancel);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mRecording) {
                    finishRecording(false);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void startRecording() {
        File dir = getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir()
                : getContext().getCacheDir();
        mFilePath = new File(dir, "voice_" + System.currentTimeMillis() + ".aac").getAbsolutePath();
        mRecorder = new AudioRecorder(mFilePath);
        mRecorder.start();
        mStartTime = SystemClock.elapsedRealtime();
        mRecording = true;
        mWantCancel = false;
        setText(TEXT_RECORDING);
    }

    /** Ends the take; a kept take of at least a second goes to the listener, else is deleted. */
    private void finishRecording(boolean keep) {
        float seconds = (SystemClock.elapsedRealtime() - mStartTime) / 1000f;
        stopRecording();
        if (keep && seconds >= MIN_SECONDS && mListener != null) {
            mListener.onRecordFinished(seconds, mFilePath);
        } else {
            new File(mFilePath).delete();
        }
    }

    /** Stops a take in progress without handing it on. */
    public void stopRecording() {
        if (mRecorder != null) {
            mRecorder.stop();
        }
        mRecording = false;
        setText(TEXT_NORMAL);
    }

    /** Stops any take and lets go of the microphone. */
    public void release() {
        stopRecording();
        mRecorder = null;
    }

    /** Told of a finished take: its length in seconds and its file. */
    public interface RecordResultListener {
        void onRecordFinished(float seconds, String filePath);
    }
}
