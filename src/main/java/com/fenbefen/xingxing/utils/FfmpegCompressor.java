package com.fenbefen.xingxing.utils;

import android.app.Activity;

import com.fenbefen.xingxing.ui.listener.ActionStringListener;
import com.fenbefen.xingxing.ui.listener.StringActionListener;

import org.ffmpeg.Ffmpeg;

import java.util.Arrays;

/**
 * Runs ffmpeg commands (compressing, cutting, remuxing videos) one at a time on a worker thread
 * and reports back on the activity's main thread: onLoaded when the command starts, then
 * onSelected when it succeeded or onDeleted when it failed or was killed.
 */
public class FfmpegCompressor {
    private static final String TAG = "FfmpegCompressor";
    private final Activity mActivity;
    private Thread mRunning;

    public FfmpegCompressor(Activity activity) {
        mActivity = activity;
    }

    /**
     * Readies the ffmpeg binary; the listener hears onAction once it can run commands.
     */
    public void loadBinary(ActionStringListener listener) {
        listener.onAction();
    }

    /**
     * Starts the command (its arguments without the "ffmpeg" program name).
     */
    public void execute(final String[] command, final StringActionListener listener) {
        final String commandText = Arrays.toString(command);
        if (mRunning != null && mRunning.isAlive()) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onDeleted("ffmpeg is already running " + commandText);
                }
            });
            return;
        }
        mRunning = new Thread(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoaded(commandText);
                    }
                });
                int exit = Ffmpeg.run(command);
                // A kill that lands while the command still runs counts, even when ffmpeg ran on.
                final int code = Thread.currentThread().isInterrupted() ? 255 : exit;
                LogUtils.d(TAG, "exit " + code + " for " + commandText);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0) {
                            listener.onSelected(commandText);
                        } else {
                            listener.onDeleted("ffmpeg exit code " + code);
                        }
                    }
                });
            }
        });
        mRunning.start();
    }

    /**
     * Stops the running command; its listener then hears onDeleted.
     */
    public void killRunningProcess() {
        if (mRunning != null) {
            mRunning.interrupt();
        }
    }

    public void cancel() {
        killRunningProcess();
    }

    private void post(Runnable task) {
        mActivity.runOnUiThread(task);
    }
}
