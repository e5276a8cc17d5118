/*
 * Lets the current user bind a phone number. The user types a number, asks for an SMS code, enters
 * the code, and then submits both through AuthPresenter. Text watchers recheck the next button on
 * every edit, and after each edit it ends enabled only when the phone field holds 11 characters
 * and the code field has text. A single CodeCountDownTimer, stepped by resendCount, locks the
 * get-code button for 60 seconds; request error or failure, onStop and the timer's own end reset
 * it through resetGetCodeButton. After a successful bind, the activity returns the stored phone as
 * the "result" extra with RESULT_OK after a two-second notice.
 */
package com.fenbefen.xingxing.ui.activity;

import android.app.Activity;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.presenter.AuthPresenter;
import com.fenbefen.xingxing.ui.dialog.DialogHelper;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.FormatUtils;
import com.fenbefen.xingxing.utils.LogUtils;

import java.util.Locale;

public class BindPhoneActivity extends BaseActivity {
    @BindView(R.id.et_bind_phone)
    EditText etPhone;

    @BindView(R.id.et_bind_code)
    EditText shortCode;

    @BindView(R.id.btn_bind_code)
    Button getCode;

    @BindView(R.id.btn_bind_step)
    Button step;

    private AuthPresenter presenter;
    
    /**
     * Counts ticks since the timer last started. onTick shows 60 minus this count, so the first
     * tick shows 59, and resetGetCodeButton sets it back to 0.
     */
    private int resendCount = 0;
    
    /**
     * Created once in initData. Every send, reset and stop reuses this same instance.
     */
    private CodeCountDownTimer countDownTimer;


    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs 60 000 ms with a tick every 1 000 ms, which matches the 60 that onTick subtracts
        // from.
        countDownTimer = new CodeCountDownTimer(1000 * 60L, 1000);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initView() {
        // Returning false leaves the keyboard action to its default handling.
        etPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                return false;
            }
        });
        presenter = new AuthPresenter(this);
        // Starts disabled because the watchers react only to later edits.
        step.setEnabled(false);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // beforeTextChanged sees the text as it was before the edit. onTextChanged runs
                // after it with the new text, so onTextChanged decides the button's final state.
                if (s.toString().length() == 11 && shortCode.getText().toString().length() > 0) {
                    step.setEnabled(true);
                    step.setFocusable(true);
                } else {
                    step.setEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() == 11 && shortCode.getText().toString().length() > 0) {
                    step.setEnabled(true);
                    step.setFocusable(true);
                } else {
                    step.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // After every non-empty edit, moves the cursor to the end of the text.
                if (!(s.toString().length() == 0)) {
                    etPhone.setSelection(s.toString().length());
                }
            }
        });
        shortCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This check looks only at the code field. onTextChanged, which runs next, also
                // requires an 11-character phone.
                if (s.toString().trim().length() > 0) {
                    step.setEnabled(true);
                    step.setFocusable(true);
                } else {
                    step.setEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0 && etPhone.getText().toString().length() == 11) {
                    step.setEnabled(true);
                    step.setFocusable(true);
                } else {
                    step.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!(s.toString().length() == 0)) {
                    shortCode.setSelection(s.toString().length());
                }
            }
        });
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    // Only gaining focus is recorded as an analytics event; losing focus records
                    // nothing.
                    AppUtils.trackEvent(mContext, getString(R.string.enter_the_cell_phone_number_box));
                }
            }
        });
        shortCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    AppUtils.trackEvent(mContext, getString(R.string.Validation_code_input_box));
                }
            }
        });
    }

    @OnClick(R.id.btn_bind_code)
    public void myClick(View view) {
        AppUtils.trackEvent(mContext, getString(R.string.Get_the_validation_code_button));
        // An empty phone field returns silently. A non-empty number that fails
        // FormatUtils.isValidPhone shows a toast. Only a valid number starts the countdown and
        // sends the request.
        if (TextUtils.isEmpty(getEnteredPhone())) {
            return;
        } else {
            if (!FormatUtils.isValidPhone(getEnteredPhone())) {
                showToast(getString(R.string.Input_error));
                return;
            }
            // Started before the request, so the button locks at once. The error and failed
            // callbacks unlock it again.
            countDownTimer.start();
            presenter.sendPhoneCode(getEnteredPhone(), new ResultCallback() {
                @Override
                public void error(Throwable e, int errorNo) {
                    LogUtils.log("BindPhoneActivity", e.getMessage() + errorNo + ",");
                    // Calling onFinish directly resets the button at once, and cancel stops later
                    // ticks from relabelling it.
                    countDownTimer.onFinish();
                    countDownTimer.cancel();
                    getCode.setText(R.string.Click_to_get);
                    showToast(getString(R.string.network_error));
                }

                @Override
                public void failed(Object object) {
                    onCodeFailed(((NetworkResult) object));
                }

                @Override
                public void success(Object object) {
                    onCodeSent(((NetworkResult) object));
                }

                private void onCodeFailed(NetworkResult networkResult) {
                    LogUtils.log("BindPhoneActivity", "requestRegisterSMSCode:" + networkResult.getMsg());
                    countDownTimer.onFinish();
                    countDownTimer.cancel();
                    getCode.setText(R.string.Click_to_get);
                }

                private void onCodeSent(NetworkResult networkResult) {
                    LogUtils.log("BindPhoneActivity", getString(R.string.Successful_request_for_verification_code) +
                            networkResult.getData().getCord());
                    // On success the countdown keeps running, so a new code can't be requested
                    // until it ends.
                    DialogHelper.showReminder(getString(R.string.SMS_authentication_code_sent_successfully), mContext);
                }
            });
        }
    }

    @OnClick(R.id.btn_bind_step)
    public void stepClick(View view) {
        AppUtils.trackEvent(mContext, getString(R.string.Next_button));
        // Sends the trimmed phone and code. Only a success handler, onBindSuccess, is passed from
        // here.
        presenter.bindPhone(getEnteredPhone(), getVerifyCode(), this::onBindSuccess);
    }


    void onBindSuccess() {
        // The success bubble lasts 2000 ms, the same delay used below before the result is
        // returned.
        net.lemonsoft.lemonbubble.LemonBubble.showRight(mContext, getString(R.string.Bind_successfully), 2000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                // The extra is read from the app's stored user object, not from the text field.
                intent.putExtra("result", App.getCommonData().getUser().getPhone());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }, 2000);
        // Blocks further submits during the two-second wait. onResume makes the button clickable
        // again.
        findViewById(R.id.btn_bind_step).setClickable(false);
    }


    /**
     * 从输入框输出，要绑定的新手机号
     */
    private String getEnteredPhone() {
        return etPhone.getText().toString().trim();
    }

    /**
     * 短信验证码
     */
    private String getVerifyCode() {
        return shortCode.getText().toString().trim();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Drives the get-code button's locked state. onTick greys and relabels the button, and
     * onFinish restores it.
     */
    private class CodeCountDownTimer extends CountDownTimer {
        CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onTick(long millisUntilFinished) {
            getCode.setClickable(false);
            getCode.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_a9a9a9));
            // The label is R.string.Resend, then the remaining count, then ")". resendCount is
            // incremented first, so tick 1 gives 59 and tick 59 gives 1.
            String time = getString(R.string.Resend) + (60 - ++resendCount) + ")";
            // Lowercased using the device's default locale.
            getCode.setText(time.toLowerCase(Locale.getDefault()));
        }

        @Override
        public void onFinish() {
            resetGetCodeButton();
        }
    }

    private void resetGetCodeButton() {
        getCode.setClickable(true);
        getCode.setBackground(getResources().getDrawable(R.drawable.register_login_btn));
        getCode.setText(R.string.Click_to_get);
        // Resetting here lets the next start count down from 59 again.
        resendCount = 0;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // cancel stops the ticks and onFinish resets the button and resendCount, so a return to
        // the screen finds the button ready. The typed code is also cleared.
        countDownTimer.cancel();
        countDownTimer.onFinish();
        shortCode.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Undoes the setClickable(false) made in onBindSuccess.
        findViewById(R.id.btn_bind_step).setClickable(true);
        // trackPage is called with 0 on resume and 1 on pause, marking entry to and exit from this
        // page.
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
