package com.fenbefen.xingxing.utils;

import android.os.CountDownTimer;

import com.fenbefen.xingxing.ui.listener.SimpleActionListener;

/**
 * A countdown that runs the listener when it ends (not when it is cancelled).
 */
public class CustomDownTimer extends CountDownTimer {
    private final SimpleActionListener mListener;

    /**
     * @param millisInFuture how long until the listener runs
     * @param interval       the tick interval
     */
    public CustomDownTimer(int millisInFuture, int interval, SimpleActionListener listener) {
        super(millisInFuture, interval);
        mListener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        mListener.onAction();
    }
}
