/*
 * Collects a phone number and an SMS code, asks for a code behind a 60-second countdown on the
 * request button, binds the phone, then opens MainActivity with the registration extras this
 * screen was started with. initData copies the intent extras into fields and builds the countdown
 * timer. initView adds text watchers that enable submit only when the phone has 11 characters and
 * the code is non-empty. RegisterPresenter makes the send and bind calls and answers through
 * ResultCallback. A bind result with code 1 is stored in bindResult, and a 2-second delayed jump
 * passes its preUID on; the skip text jumps at once with the preUID taken from the intent.
 */
package com.fenbefen.xingxing.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.presenter.RegisterPresenter;
import com.fenbefen.xingxing.ui.dialog.DialogHelper;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.FormatUtils;
import com.fenbefen.xingxing.utils.LogUtils;

import net.lemonsoft.lemonbubble.LemonBubble;

import java.util.Locale;

public class RegisterBindPhoneActivity extends BaseActivity {

    @BindView(R.id.et_register_phone)
    EditText etPhone;
    @BindView(R.id.et_register_code)
    EditText shortCode;
    @BindView(R.id.btn_register_code)
    Button getCode;
    @BindView(R.id.btn_register_step)
    Button step;
    @BindView(R.id.cancel_text)
    TextView skipText;
    @BindView(R.id.iv_back)
    ImageView backTextView;

    /**
     * The fields from gender to userType hold the launching intent's extras and are forwarded to
     * MainActivity by jumpToMain; preUid is the only one that may be replaced, by the bind result.
     * A missing extra stays null and is forwarded as null.
     */
    private String gender;
    private String nickName;
    private String preUid;
    private String avatar;
    private String jobPosition;
    private String wyAccount;
    private String wyPwd;
    private String userType;

    /**
     * Ticks counted since the countdown started; onTick shows 60 minus this value, and
     * resetCodeButton sets it back to 0, so it is shared state between the timer and the reset
     * path.
     */
    private int countdownSeconds = 0;
    private RegisterPresenter phoneBindBiz;
    private CountDownHelper countDownHelper;
    /**
     * Set only when bind returns code 1; it stays null on the skip path, which makes jumpToMain
     * keep the preUid from the intent.
     */
    private NetworkResult bindResult;


    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        gender = intent.getStringExtra("gender");
        nickName = intent.getStringExtra("nickName");
        preUid = intent.getStringExtra("preUID");
        avatar = intent.getStringExtra("avatar");
        userType = intent.getStringExtra("user_type");
        jobPosition = intent.getStringExtra("job_position");
        wyAccount = intent.getStringExtra("wyAccount");
        wyPwd = intent.getStringExtra("wyPwd");

        //手机获取验证码的倒计时辅助类
        countDownHelper = new CountDownHelper(60 * 1000L, 1 * 1000L);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_register_bind_phone;
    }

    @Override
    public void initView() {
        backTextView.setVisibility(View.INVISIBLE);
        skipText.setText(getString(R.string.skip_bindPhone));
        skipText.setVisibility(View.VISIBLE);
        // Returning false means the listener does not consume the action, so editor actions on the
        // phone field fall through to default handling.
        etPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
        phoneBindBiz = new RegisterPresenter(this);
        // Submit starts disabled, and the text watchers below are the only code here that enables
        // it again.
        step.setEnabled(false);

        /**
         * 电话号码输入框
         */
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // beforeTextChanged sees the text before the edit, so its result can be stale.
                // onTextChanged then runs with the new text, and its setEnabled call is the one
                // that sticks. Example: typing the 11th digit, this sees 10 characters and
                // disables; onTextChanged sees 11 and enables if a code is present.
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
                if (s.toString().length() != 0) {
                    // Keeps the cursor at the end of the text after every change.
                    etPhone.setSelection(s.toString().length());
                }
            }
        });


        /**
         * 短信验证码输入框
         */
        shortCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //验证码只要有输入，界面就允许提交
                if (s.toString().trim().length() > 0) {
                    step.setEnabled(true);
                    step.setFocusable(true);
                } else {
                    step.setEnabled(false);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This check also requires an 11-character phone and runs after the looser check
                // in beforeTextChanged, so it decides the final state. Example: with a 10-digit
                // phone, typing "1" as the code is disabled by both checks.
                if (s.toString().length() > 0 && etPhone.getText().toString().length() == 11) {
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
        //获取焦点事件
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Sends an analytics event each time the field gains focus.
                    AppUtils.trackEvent(mContext, getString(R.string.Bund_Enter_cell_phone_number));
                }
            }
        });
        shortCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    AppUtils.trackEvent(mContext, getString(R.string.Bund_Validation_code_input_box));
                }
            }
        });
    }

    /**
     * 获取验证码点击事件
     */
    @OnClick(R.id.btn_register_code)
    public void myClick(View view) {
        AppUtils.trackEvent(mContext, getString(R.string.Bund_Get_validation_code));
        //输出文本域不为空和是电话号码
        if (!TextUtils.isEmpty(getPhone())) {
            // An empty phone does nothing and shows nothing. A non-empty phone that fails
            // FormatUtils.isPhoneNumber gets a toast, and no request or countdown starts.
            if (!FormatUtils.isPhoneNumber(getPhone())) {
                showToast("您的手机号输入有误！！！");
            } else {
                // The countdown starts before the server answers, so the button locks at once; the
                // failure and error callbacks undo it.
                countDownHelper.start();
                phoneBindBiz.sendVerifyCode(getPhone(), new ResultCallback() {
                    @Override
                    public void failed(Object o) {
                        handleSendFailure((NetworkResult) o);
                    }

                    @Override
                    public void success(Object o) {
                        handleSendSuccess((NetworkResult) o);
                    }

                    public void handleSendSuccess(NetworkResult result) {
                        LogUtils.d("RegisterBindPhoneActivity", "验证码请求成功");
                        DialogHelper.showReminder(getString(R.string.Phone_Send_Successful), mContext);
                    }

                    public void handleSendFailure(NetworkResult networkResult) {
                        LogUtils.d("RegisterBindPhoneActivity", "requestRegisterSMSCode:" + networkResult.getMsg());
                        //                countDownHelper 结束
                        Toast.makeText(RegisterBindPhoneActivity.this, networkResult.getMsg(), Toast.LENGTH_SHORT).show();
                        // onFinish is called directly to restore the button and zero the counter,
                        // and cancel then stops any further ticks; without cancel the timer would
                        // keep relabelling the button.
                        countDownHelper.onFinish();
                        countDownHelper.cancel();
                        getCode.setText(R.string.Click_to_get);
                    }

                    @Override
                    public void error(Throwable t, int code) {
                        LogUtils.d("RegisterBindPhoneActivity", t.getMessage() + code + ",");
                        countDownHelper.onFinish();
                        countDownHelper.cancel();
                        getCode.setText(R.string.Click_to_get);
                        showToast("网络错误,请检查网络是否连接");
                    }
                });
            }
        }
    }

    /**
     * 提交验证码点击事件
     */
    @OnClick(R.id.btn_register_step)
    public void stepClick(View view) {
        AppUtils.trackEvent(mContext, getString(R.string.Bund_Bund_BUtton));
        // Sends the trimmed phone and code. failed shows the server message, success branches on
        // the result code, and error shows a network toast.
        phoneBindBiz.bindPhone(getPhone(), getShortCode(), new ResultCallback() {
            @Override
            public void failed(Object o) {
                handleVerifyFailure((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                handleVerifySuccess((NetworkResult) o);
            }

            public void handleVerifySuccess(NetworkResult result) {
                // The code string is parsed with Integer.valueOf, so a non-numeric code throws
                // NumberFormatException. Codes other than 1 and -792 show nothing.
                switch (Integer.valueOf(result.getCode())) {
                    case 1:
                        bindResult = result;
                        LemonBubble.showRight(mContext, getString(R.string.Login_Successful), 2000);
                        // Called with this activity, which stays open until the delayed jump calls
                        // finish.
                        App.getInstance().finishOtherActivities((Activity) RegisterBindPhoneActivity.this);
                        //延时2秒，跳转到主页
                        new Handler().postDelayed(() -> onDelayedJump(), 2000);
                        break;
                    case -792:
                        showToast("该手机号已绑定过猩猩，请更换手机号后重试");
                        break;
                }

                //按钮防重复点击
                if (Integer.valueOf(result.getCode()) == 1) {
                    // Blocks a second bind during the 2-second delay; onResume makes the button
                    // clickable again.
                    findViewById(R.id.btn_register_step).setClickable(false);
                }
            }

            public void handleVerifyFailure(NetworkResult networkResult) {
                LogUtils.d("RegisterBindPhoneActivity", "verifyCode:" + networkResult.getMsg());
                LemonBubble.showError(mContext, networkResult.getMsg(), 2000);
            }


            @Override
            public void error(Throwable t, int code) {
                LogUtils.d("RegisterBindPhoneActivity", t.getMessage());
                showToast("网络错误,请检查网络是否连接");
            }
        });
    }

    /**
     * Runs on the main thread from the Handler 2000 ms after a successful bind, reading the result
     * saved in bindResult.
     */
    void onDelayedJump() {
        jumpToMain(bindResult);
    }

    private void jumpToMain(NetworkResult result) {
        // A null result, from the skip path, keeps the intent's preUid; otherwise preUID comes
        // from result.getData().
        preUid = result == null ? preUid : result.getData().getPreUID();
        LogUtils.d("RegisterBindPhoneActivity", "校验短验码---success and uid:" + preUid);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("gender", gender);
        intent.putExtra("nickName", nickName);
        intent.putExtra("job_position", jobPosition);
        intent.putExtra("preUID", preUid);
        intent.putExtra("avatar", avatar);
        intent.putExtra("wyAccount", wyAccount);
        intent.putExtra("wyPwd", wyPwd);
        intent.putExtra("user_type", userType);
        startActivity(intent);
        // Finishing removes this screen, so back from MainActivity does not return here.
        finish();
    }

    private String getPhone() {
        return etPhone.getText().toString().trim();
    }

    private String getShortCode() {
        return shortCode.getText().toString().trim();
    }

    /**
     * The timer is built with 60000 ms total and 1000 ms steps; the label is worked out from
     * countdownSeconds, not from the remaining-millis argument.
     */
    private class CountDownHelper extends CountDownTimer {

        CountDownHelper(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            getCode.setClickable(false);
            // The prefix increment happens before the subtraction. On the first tick
            // countdownSeconds goes from 0 to 1 and the label reads Re_send followed by "59)".
            String sCodeDown = getString(R.string.Re_send) + (60 - ++countdownSeconds) + ")";
            getCode.setText(sCodeDown.toLowerCase(Locale.getDefault()));
        }

        @Override
        public void onFinish() {
            resetCodeButton();
        }
    }

    /**
     * Serves both a natural finish and the manual onFinish calls: it restores clickability,
     * background and label and zeroes the counter, so the next start counts from 59 again.
     */
    private void resetCodeButton() {
        getCode.setClickable(true);
        getCode.setBackground(getResources().getDrawable(R.drawable.register_login_btn));
        getCode.setText(R.string.Click_to_get);
        countdownSeconds = 0;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the @OnClick handlers through
        // RegisterBindPhoneActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.cancel_text, R.id.iv_back})
    public void onViewClicked(View view) {
        // iv_back falls to the default branch and does nothing; initView also hides it.
        switch (view.getId()) {
            case R.id.cancel_text:
                jumpToMain(null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the timer, resets the code button and clears the typed code, so a user who comes
        // back must enter the code again.
        countDownHelper.cancel();
        countDownHelper.onFinish();
        shortCode.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //按钮防重复点击还原
        findViewById(R.id.btn_register_step).setClickable(true);
        // The last argument is 0 on resume and 1 on pause for the same page name.
        AppUtils.trackPage(this, getString(R.string.To_grant_authorization_BUnd_Phone), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.trackPage(this, getString(R.string.To_grant_authorization_BUnd_Phone), 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtils.trackEvent(mContext, getString(R.string.Bun_Phone_BackButton));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The hardware back key is consumed here by returning true without calling super.
            case KeyEvent.KEYCODE_BACK:
                return  true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
