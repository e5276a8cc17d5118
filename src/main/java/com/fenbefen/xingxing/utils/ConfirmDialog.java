package com.fenbefen.xingxing.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * A yes/no question dialog, made with its builder.
 */
public class ConfirmDialog extends AlertDialog {

    private ConfirmDialog(Context context) {
        super(context);
    }

    /**
     * Collects the message and the two buttons; a button with a null listener just closes the
     * dialog.
     */
    public static class ConfirmDialogBuilder {
        private final Context mContext;
        private String mMessage;
        private String mPositiveText;
        private DialogInterface.OnClickListener mPositiveListener;
        private String mNegativeText;
        private DialogInterface.OnClickListener mNegativeListener;

        public ConfirmDialogBuilder(Context context) {
            mContext = context;
        }

        public ConfirmDialogBuilder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public ConfirmDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public ConfirmDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public ConfirmDialog create() {
            ConfirmDialog dialog = new ConfirmDialog(mContext);
            dialog.setMessage(mMessage);
            if (mPositiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, mPositiveText, mPositiveListener);
            }
            if (mNegativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, mNegativeText, mNegativeListener);
            }
            return dialog;
        }
    }
}
