/*
 * Lets the user bind a phone number before uploading: they type a phone number, request an SMS
 * code, enter it, and tap the step button to bind. The page opens with a slide-up animation. After
 * a successful bind it returns the user's phone under the "result" extra with RESULT_OK. A
 * 60-second ResendCountDownTimer locks the get-code button and counts down on it. The
 * send-failure, network-error and onStop paths call its onFinish directly, which resets the button
 * through resetGetCodeButton. Text watchers on both fields keep the step button enabled only while
 * the phone has 11 characters and a code has been typed.
 */
package com.fenbefen.xingxing.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.presenter.AuthPresenter;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.FormatUtils;
import com.fenbefen.xingxing.ui.dialog.DialogHelper;

import java.util.Locale;

/**
 * 上传时绑定手机页
 */
public class PublishBindActivity extends BaseActivity {
    /**
     * Created in initData with a 60000 ms span and a 1000 ms interval. Its onTick text subtracts
     * from a fixed 60, so the span and that number must change together.
     */
    private ResendCountDownTimer countDownTimer;
    @BindView(R.id.et_bind_phone)
    EditText etPhone;
    @BindView(R.id.et_bind_code)
    EditText shortCode;
    @BindView(R.id.btn_bind_code)
    Button getCode;
    @BindView(R.id.btn_bind_step)
    Button step;
    @BindView(R.id.iv_back)
    ImageView mBack;
    /**
     * Zeroed by resetGetCodeButton, so every new countdown shows 59 again on its first tick.
     */
    private int resendTicks = 0;// 倒计时已过的秒数
    /**
     * Created in initView; it sends the SMS code in myClick and performs the bind in stepClick.
     */
    private AuthPresenter bindManager;

    /**
     * Opens the page with a slide-up-from-bottom transition; the cast throws ClassCastException if
     * context is not an Activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PublishBindActivity.class);
        ((Activity) context).startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.translate_to_bottom_in, R.anim.translate_to_hold);
    }

    /**
     * Same as start but through startActivityForResult, so the caller receives the phone set in
     * onBindSuccess under requestCode.
     */
    public static void startForResult(Context context, int requestCode) {
        Intent intent = new Intent(context, PublishBindActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
        ((Activity) context).overridePendingTransition(R.anim.translate_to_bottom_in, R.anim.translate_to_hold);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        countDownTimer = new ResendCountDownTimer(60000, 1000);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_publish_bind;
    }

    @Override
    public void initView() {
        mBack.setImageResource(R.drawable.talk_close_2);
        // Returning false leaves the keyboard action to the EditText's default handling.
        etPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
        bindManager = new AuthPresenter(this);
        // Stays disabled until the watchers below see an 11-character phone and a non-empty code.
        step.setEnabled(false);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // beforeTextChanged sees the text before the edit. onTextChanged runs right after
                // with the new text, and its decision is the one that remains.
                if (s.toString().length() == 11 && (shortCode.getText().toString().length() > 0)) {
                    step.setEnabled(true);
                    step.setFocusable(true);
                } else {
                    step.setEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() == 11 && (shortCode.getText().toString().length() > 0)) {
                    step.setEnabled(true);
                    step.setFocusable(true);
                } else {
                    step.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the cursor at the end after each change; skipped when the field is empty.
                if (s.toString().length() != 0) {
                    etPhone.setSelection(s.toString().length());
                }
            }
        });
        shortCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Checks only the code's old text. onTextChanged below also requires an
                // 11-character phone and overrides this on the same edit.
                if (s.toString().trim().length() > 0) {
                    step.setEnabled(true);
                    step.setFocusable(true);
                } else {
                    step.setEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the untrimmed phone text, unlike getEnteredPhone, so surrounding spaces
                // count toward the 11 characters.
                if (s.toString().length() > 0 && (etPhone.getText().toString().length() == 11)) {
                    step.setEnabled(true);
                    step.setFocusable(true);
                } else {
                    step.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() != 0) {
                    shortCode.setSelection(s.toString().length());
                }
            }
        });
        // Focus on either field only records an analytics event; it does not change the form
        // state.
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    AppUtils.trackEvent(mContext, getString(R.string.enter_the_cell_phone_number_box));
                }
            }
        });
        shortCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    AppUtils.trackEvent(mContext, getString(R.string.Validation_code_input_box));
                }
            }
        });
    }

    @OnClick(R.id.btn_bind_code)
    public void myClick(View view) {
        AppUtils.trackEvent(mContext, getString(R.string.Get_the_validation_code_button));
        // An empty phone does nothing at all. A non-empty phone that FormatUtils rejects only
        // shows a toast, and no timer starts or request is sent.
        if (!TextUtils.isEmpty(getEnteredPhone())) {
            if (!FormatUtils.isPhoneNumber(getEnteredPhone())) {
                showToast(getString(R.string.Input_error));
            } else {
                // The countdown starts before the request returns, so the button is locked while
                // the code is on its way.
                countDownTimer.start();
                bindManager.sendPhoneCode(getEnteredPhone(), new ResultCallback() {
                    @Override
                    public void failed(Object o) {
                        onFailedResult((NetworkResult) o);
                    }

                    @Override
                    public void success(Object o) {
                        onSuccessResult((NetworkResult) o);
                    }

                    public void onSuccessResult(NetworkResult networkResult) {
                        DialogHelper.showReminder(getString(R.string.SMS_authentication_code_sent_successfully), mContext);
                    }

                    // Calling onFinish directly runs resetGetCodeButton at once, and cancel then
                    // stops any remaining ticks, so the user can request again right away.
                    public void onFailedResult(NetworkResult networkResult) {
                        countDownTimer.onFinish();
                        countDownTimer.cancel();
                        getCode.setText(R.string.Click_to_get);
                    }

                    @Override
                    public void error(Throwable t, int errorCode) {
                        // Same reset as a failed result, plus a network-error toast.
                        countDownTimer.onFinish();
                        countDownTimer.cancel();
                        getCode.setText(R.string.Click_to_get);
                        showToast(getString(R.string.network_error));
                    }
                });
            }
        }
    }

    @OnClick(R.id.btn_bind_step)
    public void stepClick(View view) {
        AppUtils.trackEvent(mContext, getString(R.string.Next_button));
        // Sends the trimmed phone and code, with onBindSuccess given to bindPhone as its callback.
        bindManager.bindPhone(getEnteredPhone(), getShortCode(), this::onBindSuccess);
    }

    /**
     * 绑定成功后
     */
    void onBindSuccess() {
        // The bubble shows for 2000 ms, and the result is posted after the same 2000 ms, so the
        // bubble is visible before the page closes.
        net.lemonsoft.lemonbubble.LemonBubble.showRight(mContext, getString(R.string.Bind_successfully), 2000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                // The phone comes from App's stored user, not from the text field.
                intent.putExtra("result", App.getCommonData().getUser().getPhone());
                setResult(RESULT_OK, intent);
                finishWithAnimation();
            }
        }, 2000);
        // Blocks repeated bind taps during the 2-second delay; onResume makes the button clickable
        // again.
        findViewById(R.id.btn_bind_step).setClickable(false);
    }

    private String getEnteredPhone() {
        return etPhone.getText().toString().trim();
    }

    private String getShortCode() {
        return shortCode.getText().toString().trim();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Undoes what onTick changes: clickability, the grey background and the countdown text.
     * Zeroing resendTicks makes the next run start from 59.
     */
    private void resetGetCodeButton() {
        getCode.setClickable(true);
        getCode.setBackground(getResources().getDrawable(R.drawable.register_login_btn));
        getCode.setText(R.string.Click_to_get);
        resendTicks = 0;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancel stops further ticks, and onFinish then restores the button, so leaving the page
        // mid-countdown leaves it ready to use.
        countDownTimer.cancel();
        countDownTimer.onFinish();
        // Clearing the code fires its watcher, which disables the step button until a new code is
        // typed.
        shortCode.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        findViewById(R.id.btn_bind_step).setClickable(true);
        AppUtils.trackPage(this, getString(R.string.Bind_mobile_phone_number_page), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.trackPage(this, getString(R.string.Bind_mobile_phone_number_page), 1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtils.trackEvent(mContext, getString(R.string.back_button));
        // The exit animation mirrors the slide-up entry used by start.
        overridePendingTransition(R.anim.translate_to_hold, R.anim.translate_to_bottom_out);
    }

    private void finishWithAnimation() {
        finish();
        overridePendingTransition(R.anim.translate_to_hold, R.anim.translate_to_bottom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each tick greys out the get-code button and shows the seconds left, and onFinish restores
     * it.
     */
    private class ResendCountDownTimer extends CountDownTimer {

        ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            getCode.setClickable(false);
            getCode.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_a9a9a9));
            String countTime = getString(R.string.Resend);
            // The pre-increment makes the first tick show 60 - 1 = 59 and the tenth show 50. The
            // text is the Resend string, that number and a closing ")".
            String num = String.valueOf(60 - ++resendTicks);
            countTime = countTime + num + ")";
            getCode.setText(countTime.toLowerCase(Locale.getDefault()));
        }

        @Override
        public void onFinish() {
            resetGetCodeButton();
        }
    }
}
