/*
 * Lets the user send a meet message either by typing in a single-line field and pressing the
 * keyboard's send action, or by tapping one of the preset lines passed in the intent. initData
 * reads the preset array, and initView builds the buttons and input listeners. Both paths call
 * sendMessage, which shows a progress dialog while UserPresenter sends the text. On success the
 * screen closes after a second and posts a RefreshEvent; on failure it stays open and shows a
 * toast.
 */
package com.fenbefen.xingxing.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.event.RefreshEvent;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.presenter.UserPresenter;
import com.fenbefen.xingxing.ui.dialog.DialogHelper;
import com.fenbefen.xingxing.ui.widget.FlowLayout;
import com.fenbefen.xingxing.utils.LogUtils;

import java.util.Locale;

import net.lemonsoft.lemonbubble.LemonBubble;

import org.greenrobot.eventbus.EventBus;

/**
 * Lets the user send typed text or tap a preset opening line; both go through sendMeetMessage.
 */
public class PublishActivity extends BaseActivity {

    @BindView(R.id.tv_publish_num)
    TextView publishNum;
    @BindView(R.id.et_publish_text)
    EditText publishInput;

    private String sendText;//编辑框中的内容
    private String[] meetTexts;//开场白数组
    private FlowLayout flowLayout;
    private UserPresenter apiClient;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads the string array stored under "meetTextList"; when it is absent, meetTexts stays
        // null and no preset buttons are built.
        meetTexts = (String[]) getIntent().getExtras().get("meetTextList");
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_publish;
    }

    @Override
    public void initView() {
        apiClient = new UserPresenter(this);
        publishInput.setSingleLine();
        // Opens the soft keyboard along with the screen so the user can type right away.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        bindInputListeners(publishInput);
        if (meetTexts!=null){
            addMeetTextButtons();
        }
    }

    private void addMeetTextButtons() {
        flowLayout = (FlowLayout) findViewById(R.id.flow_layout);
        // Sizes are raw pixels: each button is 120 px tall, with 15 px side margins and 25 px top
        // and bottom margins, and this one params object is passed for every button.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                120);
        lp.leftMargin = 15;
        lp.rightMargin = 15;
        lp.topMargin = 25;
        lp.bottomMargin = 25;
        for (int i = 0; i < meetTexts.length; i++) {
            final Button btn = new Button(this);
            btn.setText(meetTexts[i]);
            btn.setTextColor(Color.WHITE);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            btn.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_meet_text));
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A preset line is sent with its trimmed text as both arguments, unlike typed
                    // text, where the raw field content goes second.
                    String content = btn.getText().toString().trim();
                    sendMessage(content, content);
                }
            });
            flowLayout.addView(btn, lp);
        }
    }

    @OnClick(R.id.tv_publish_back)
    public void labelClick(View view) {
        switch (view.getId()) {
            case R.id.tv_publish_back://退出
                finish();
                break;
        }
    }

    /**
     * 处理用户编辑完成,文字改变监听
     */
    private void bindInputListeners(final EditText et) {
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action is handled; other editor actions do nothing here.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    LogUtils.debug("PublishActivity", "IME_ACTION_SEND");

                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            mContext.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    LogUtils.debug("PublishActivity", "KeyEvent.KEYCODE_ENTER===>sendContext====>" + sendText);
                    // sendText is maintained by the text watcher, so it is null for an empty or
                    // whitespace-only field.
                    if (TextUtils.isEmpty(sendText)) {
                        showToast("发送内容不能为空");
                    } else {
                        // The first argument is the trimmed text; the second is the raw field
                        // content.
                        sendMessage(sendText, et.getText().toString() + "");
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter uses the raw length including spaces, so "hi there" gives "8/15";
                // the denominator is fixed at 15.
                int num = s.length();
                assert (publishNum != null);
                publishNum.setText(String.format(Locale.CHINA, "%d%s", num, "/" + 15));

                String str = s.toString().trim();
                // Blank text clears sendText; otherwise it holds the trimmed
                // value.
                if (str.length() != 0) {
                    sendText = str;
                } else {
                    sendText = null;
                }
            }
        });
    }

    /**
     * 发送消息
     */
    private void sendMessage(String sendText, String realContext) {
        // The dialog is dismissed on every callback path.
        final Dialog dialog = DialogHelper.showProgressDialog(mContext, getString(R.string.Send_in_Please));
        apiClient.sendMeetMessage(sendText, realContext, new ResultCallback() {
            @Override
            public void failed(Object o) {
                handleFailure((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                handleSuccess((NetworkResult) o);
            }

            public void handleSuccess(NetworkResult networkResult) {
                dialog.dismiss();
                LemonBubble.showRight(mContext, getString(R.string.send_successful));
                // After a one-second delay the activity finishes, posts RefreshEvent(0) on the
                // default EventBus and hides the success bubble.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        EventBus.getDefault().post(new RefreshEvent(0));
                        LemonBubble.hide();
                    }
                }, 1000);
            }

            public void handleFailure(NetworkResult networkResult) {
                dialog.dismiss();
                // Code -695 shows the server's own message; every other failure code gets a
                // generic text.
                if (Integer.valueOf(networkResult.getCode()) == -695) {
                    showToast(networkResult.getMsg());
                } else {
                    showToast("发送失败~");
                }
            }

            @Override
            public void error(Throwable throwable, int i) {
                dialog.dismiss();
                showToast("网络出错");
                LemonBubble.hide();
            }
        });
    }
}
