package com.fenbefen.xingxing.media.audio;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone to an AAC file at the path given. Each start records a new take over
 * the file; stop ends the take and may be called when nothing is recording.
 */
public class AudioRecorder {

    private static final int DEFAULT_SAMPLE_RATE = 44100;

    private final String mPath;
    private int mSampleRate = DEFAULT_SAMPLE_RATE;
    private MediaRecorder mRecorder;

    public AudioRecorder(String path) {
        mPath = path;
    }

    /** Sample rate in Hz for the next take. */
    public void setSampleRate(int sampleRate) {
        mSampleRate = sampleRate;
    }

    public void start() {
        stop();
        File parent = new File(mPath).getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(mSampleRate);
            recorder.setOutputFile(mPath);
            recorder.prepare();
            recorder.start();
            mRecorder = recorder;
        } catch (IOException | RuntimeException e) {
            // No microphone, no permission or a busy one: nothing is recorded.
            recorder.release();
        }
    }

    public void stop() {
        if (mRecorder == null) {
            return;
        }
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // A take stopped right after its start holds no audio; the file is left as it is.
        }
        mRecorder.release();
        mRecorder = null;
    }
}
