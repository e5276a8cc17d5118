/*
 * Runs registration and login by phone number and SMS code. The user enters an 11-character
 * number, requests a code, types it and presses the step button. Text watchers keep the step
 * button enabled only while the number has 11 characters and a code is present. The code button
 * starts a 60-second countdown and asks RegisterPresenter to send the code, and a failed send
 * undoes the countdown. The step click requests the phone-state permission, which fills deviceId,
 * then calls loginWithSmsCode. A result code of 1 saves login state after 2 seconds and opens
 * MainActivity; -696 opens InformationActivity instead.
 */
package com.fenbefen.xingxing.ui.activity;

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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.mode.Data;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.User;
import com.fenbefen.xingxing.presenter.RegisterPresenter;
import com.fenbefen.xingxing.ui.dialog.DialogHelper;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.DateUtils;
import com.fenbefen.xingxing.utils.FormatUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.SpUtils;
import com.fenbefen.xingxing.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.et_register_phone)
    EditText etPhone;
    @BindView(R.id.et_register_code)
    EditText shortCode;
    @BindView(R.id.btn_register_code)
    Button getCode;

    @BindView(R.id.btn_register_step)
    Button step;
    /**
     * Created in initView and used by both click handlers for the network calls.
     */
    private RegisterPresenter verifyService;
    /**
     * Created in initData with a 60-second span and 1-second ticks; it drives the code button's
     * countdown label.
     */
    private CodeCountDownTimer countDownTimer;
    /**
     * Device ids gathered from successful login results; entries are only ever appended.
     */
    private List<String> deviceList = new ArrayList<>();
    /**
     * Holds the successful login response until the delayed onRetryLogin reads it 2 seconds later.
     */
    private NetworkResult loginResult;
    /**
     * Stays null until the phone-state permission is granted; stepClick refuses to log in while it
     * is empty.
     */
    private String deviceId;
    /**
     * Ticks counted since the countdown started; onTick shows 60 minus this count, and
     * resetCodeButton sets it back to 0.
     */
    private int secondsElapsed = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        getIntent().putExtra("title", getString(R.string.New_user_registration));
        // 60000 ms with 1000 ms ticks matches the 60 that onTick counts down from.
        countDownTimer = new CodeCountDownTimer(60000, 1000);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {

        etPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning false leaves the editor action to the default handling.
                return false;
            }
        });
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Each time the phone field gains focus, an event is tracked and the cursor
                    // moves to the end of any existing text.
                    AppUtils.trackEvent(mContext, getString(R.string.Login_Phone_EditText));
                    if (!TextUtils.isEmpty(etPhone.getText().toString())) {
                        etPhone.setSelection(etPhone.getText().toString().length());
                    }
                }
            }
        });

        verifyService = new RegisterPresenter(this);
        // Starts disabled; only the watchers below turn it on.
        step.setEnabled(false);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // beforeTextChanged sees the text as it was before the edit, so onTextChanged
                // repeats the check on the new text and decides the final state.
                if (charSequence.toString().length() == 11 && shortCode.getText().toString().length() > 0) {
                    step.setEnabled(true);
                    step.setFocusable(true);
                } else {
                    step.setEnabled(false);
                }

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Requires exactly 11 characters plus a non-empty code. A 10-character number
                // keeps the button disabled; typing the 11th character enables it if a code is
                // already entered.
                if (charSequence.toString().length() == 11 && shortCode.getText().toString().length() > 0) {
                    step.setEnabled(true);
                    step.setFocusable(true);
                } else {
                    step.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        shortCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    AppUtils.trackEvent(mContext, getString(R.string.Login_Verification_Code_EditText));
                    if (!TextUtils.isEmpty(shortCode.getText().toString())) {
                        shortCode.setSelection(shortCode.getText().toString().length());
                    }
                }
            }
        });
        shortCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // Checks only the trimmed code from before the edit; the phone length is checked
                // in onTextChanged below.
                if (charSequence.toString().trim().length() > 0) {
                    step.setEnabled(true);
                    step.setFocusable(true);
                } else {
                    step.setEnabled(false);
                }

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Sets the final state for a code edit: any non-empty code with an 11-character
                // number enables the button. Clearing the code, as onStop does, disables it.
                if (charSequence.toString().length() > 0 && etPhone.getText().toString().length() == 11) {
                    step.setEnabled(true);
                    step.setFocusable(true);
                } else {
                    step.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    @OnClick(R.id.btn_register_code)
    public void myClick(View v) {
        AppUtils.trackEvent(mContext, getString(R.string.Login_Get_validation_code));
        // An empty number does nothing; a non-empty but invalid one only shows a toast and sends
        // nothing.
        if (!TextUtils.isEmpty(getPhone())) {
            if (!FormatUtils.isValidPhone(getPhone())) {
                showToast("您的手机号输入有误！！！");
            } else {
                // The countdown starts before the request returns, so the button is locked at
                // once; the failure paths below cancel it and reset the label.
                countDownTimer.start();
                verifyService.sendVerifyCode(getPhone(), new ResultCallback() {
                    @Override
                    public void failed(Object result) {
                        onSendFailed((NetworkResult) result);
                    }

                    @Override
                    public void success(Object result) {
                        onSendSuccess((NetworkResult) result);
                    }

                    public void onSendSuccess(NetworkResult result) {
                        DialogHelper.showReminder(getString(R.string.Phone_Send_Successful), mContext);
                    }

                    public void onSendFailed(NetworkResult networkResult) {
                        Toast.makeText(RegisterActivity.this, networkResult.getMsg(), Toast.LENGTH_SHORT).show();
                        // onFinish resets the button and the elapsed count, and cancel stops
                        // further ticks; the label and background are then set again here.
                        countDownTimer.onFinish();
                        countDownTimer.cancel();
                        getCode.setText("点击获取");
                        getCode.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_login_btn));
                        String code = networkResult.getCode();
                        // Compares the returned code as a string. -764 and -695 get a dedicated
                        // error dialog; every other failure gets a generic toast.
                        if (String.valueOf(-764).equals(code)) {
                            handleErrorCode(-764, code);
                        } else if (String.valueOf(-695).equals(code)) {
                            handleErrorCode(-695, code);
                        } else {
                            showToast("保存失败！");
                        }
                    }

                    @Override
                    public void error(Throwable error, int errorCode) {
                        // Same reset as on a failed send, for transport errors that produce no
                        // result.
                        countDownTimer.onFinish();
                        countDownTimer.cancel();
                        getCode.setText("点击获取");
                        getCode.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_login_btn));
                        showToast("网络错误,请检查网络是否连接");
                    }
                });
            }
        }
    }

    /**
     * Shows the error dialog only when codeStr is the decimal form of code; the dialog's button
     * just dismisses it.
     */
    public void handleErrorCode(int code, String codeStr) {
        if (String.valueOf(code).equals(codeStr)) {
            DialogHelper.showErrorCode(mContext, code, (dialog, which) -> dialog.dismiss());
        }
    }

    @OnClick(R.id.btn_register_step)
    public void stepClick(View v) {

        AppUtils.trackEvent(mContext, getString(R.string.Login_Bund_BUtton));

        //动态权限申请READ_PHONE_STATE
        com.tbruyelle.rxpermissions2.RxPermissions mRxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        // The permission result reaches onPhonePermission, the only place that assigns deviceId.
        mRxPermissions.request(new String[]{"android.permission.READ_PHONE_STATE"})
                .subscribe(this::onPhonePermission);

        // Without a device id the click only shows a toast and returns, so no login request is
        // sent.
        if (TextUtils.isEmpty(deviceId)) {
            ToastUtils.show(getString(R.string.Regist_Login_Get_permission));
            return;
        } else {
            LogUtils.debug("login", "==========" + deviceId);
        }

        verifyService.loginWithSmsCode(getPhone(), getVerificationCode(), deviceId, new ResultCallback() {
            @Override
            public void failed(Object result) {
                onRegisterFailed((NetworkResult) result);
            }

            @Override
            public void success(Object result) {
                onRegisterResult((NetworkResult) result);
            }

            public void onRegisterResult(NetworkResult result) {
                // Integer.valueOf throws NumberFormatException on a non-numeric code. Codes other
                // than 1 and -696 do nothing beyond disabling the button below.
                switch (Integer.valueOf(result.getCode())) {
                    case 1:

                        TalkingDataAppCpa.onLogin(result.getData().getUser().getUserId());

                        // Stored so the delayed onRetryLogin can finish the login with this same
                        // response.
                        loginResult = result;
                        net.lemonsoft.lemonbubble.LemonBubble.showRight(mContext, getString(R.string.Login_Successful), 2000);
                        List<String> tempList = result.getData().getUser().getDeviceList();
                        if (tempList != null && tempList.size() > 0) {
                            deviceList.addAll(tempList);
                        }

                        //跳转至首页时，将此前的登录页面全部移除
                        App.getInstance().finishOtherActivities(RegisterActivity.this);

                        // The 2000 ms delay equals the success bubble's duration, so MainActivity
                        // opens after the bubble's time is up.
                        new Handler().postDelayed(() -> onRetryLogin(), 2000);

                        // When the account lists known devices and this device's id is not among
                        // them, the cache named "clear_msg" is cleared.
                        if (deviceList != null && deviceList.size() > 0) {
                            if (!deviceList.contains(deviceId)) {
                                LogUtils.debug("login", "=====clearbase=====");
                                App.getInstance().clearCache("clear_msg");
                            }
                        }
                        break;
                    case -696:
                        goToInformation(result);
                        break;
                }

                // Runs for every parsed code, so the step button stays unclickable until onResume
                // makes it clickable again.
                findViewById(R.id.btn_register_step).setClickable(false);
            }

            public void onRegisterFailed(NetworkResult networkResult) {
                net.lemonsoft.lemonbubble.LemonBubble.showError(mContext, networkResult.getMsg(), 2000);
            }

            @Override
            public void error(Throwable error, int errorCode) {
                showToast("网络错误,请检查网络是否连接");
            }
        });
    }

    /**
     * Receives the permission result; only a grant fills deviceId from DateUtils.getDeviceId, and
     * a denial leaves it unchanged.
     */
    void onPhonePermission(Boolean granted) throws Exception {
        if (granted) {
            deviceId = DateUtils.getDeviceId(this);
        }
    }

    /**
     * Passes the typed phone number, the preUID from the response and a fixed user type to
     * InformationActivity; this activity is not finished.
     */
    private void goToInformation(NetworkResult result) {
        String preUID = result.getData().getPreUID();
        Intent intentInformation = new Intent(RegisterActivity.this, InformationActivity.class);
        intentInformation.putExtra("phoneNumber", getPhone());
        intentInformation.putExtra("uid", preUID);
        intentInformation.putExtra("user_type", "phone_user");
        startActivity(intentInformation);
    }


    void onRetryLogin() {
        onLoginSuccess(loginResult);
    }

    /**
     * Saves the response data as common app data and records the login flag and user id in
     * preferences. It then opens MainActivity and finishes, so Back does not return here.
     */
    private void onLoginSuccess(NetworkResult networkResult) {
        Data data = networkResult.getData();
        //保存通用数据
        App.setCommonData(data);
        User user = data.getUser();

        SpUtils.put("loginState", true);
        SpUtils.put("currentAccount", user.getUserId());

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);

        finish();
    }


    /**
     * Both getters trim, so surrounding spaces never reach validation or the server.
     */
    private String getPhone() {
        return etPhone.getText().toString().trim();
    }

    private String getVerificationCode() {
        return shortCode.getText().toString().trim();
    }


    /**
     * An inner class, so its callbacks can change getCode and secondsElapsed directly.
     */
    private class CodeCountDownTimer extends CountDownTimer {

        CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        @Override
        public void onTick(long millisUntilFinished) {
            getCode.setClickable(false);
            // The first tick raises secondsElapsed from 0 to 1 and shows 59; later ticks count
            // down from there.
            String text = "重新发送(" + String.valueOf((60) - (++secondsElapsed)) + ")";
            getCode.setText(text.toLowerCase(Locale.getDefault()));
        }

        @Override
        public void onFinish() {
            resetCodeButton();
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Restores the button's idle look and clickability and zeroes the tick count, so the next
     * countdown again starts from 59.
     */
    private void resetCodeButton() {
        getCode.setClickable(true);
        getCode.setBackground(ContextCompat.getDrawable(mContext, R.drawable.register_login_btn));
        getCode.setText(R.string.Click_to_get);
        getCode.setTextColor(ContextCompat.getColor(mContext, R.color.color_716513));
        secondsElapsed = 0;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen stops the countdown and resets the code button. It also clears the
        // typed code, which through the code watcher disables the step button.
        countDownTimer.cancel();
        countDownTimer.onFinish();
        shortCode.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Undoes the setClickable(false) from a handled login response when the user comes back.
        findViewById(R.id.btn_register_step).setClickable(true);
        // Paired with the same page-tracking call in onPause, which passes 1 instead of 0.
        AppUtils.trackPage(this, getString(R.string.Phone_Loginage), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.trackPage(this, getString(R.string.Phone_Loginage), 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        AppUtils.trackEvent(mContext, getString(R.string.Phone_Login_BUtton));
        super.onBackPressed();
    }

}
