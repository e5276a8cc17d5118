/*
 * Lets the user type an invitation code and redeem it through UserPresenter.exchangeRewardCode,
 * then shows the server's reply in a dialog. initView creates the presenter and the loading
 * animation and attaches codeWatcher. The watcher keeps the trimmed text in code and switches the
 * exchange button's background between an empty and a filled style. A click on the exchange button
 * sends the request only when code is non-empty, and the loading overlay is shown until any of the
 * three callbacks returns. Success and failure both show a dialog with the title and text from the
 * response data, while error only hides the overlay.
 */
package com.fenbefen.xingxing.ui.activity;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.presenter.UserPresenter;

public class InvitationCodeExchangeActivity extends BaseActivity {
    @BindView(R.id.base_toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_exchange)
    TextView tvExchange;

    @BindView(R.id.et_invivation_code)
    EditText etCode;

    /**
     * animDrawable is the frame animation on the overlay's image, and animLayout is the overlay
     * shown while a request is pending.
     */
    private AnimationDrawable animDrawable;
    private RelativeLayout animLayout;

    /**
     * Updated on every edit by codeWatcher. It stays null until the first edit, so tapping
     * exchange before typing sends nothing.
     */
    private String code;
    private UserPresenter exchanger;

    @Override
    public int getContentViewId() {
        return R.layout.activity_invitation_code_exchange_layout;
    }

    @Override
    public void initView() {

        setToolBar(toolbar, getString(R.string.Invitation_code_exchange));
        exchanger = new UserPresenter(this);
        // codeWatcher is a field initializer, so it already exists when initView runs.
        etCode.addTextChangedListener(codeWatcher);

        animLayout = (RelativeLayout) findViewById(R.id.rl_animation);
        ImageView iv = (ImageView) findViewById(R.id.iv);
        iv.setBackgroundResource(R.drawable.my_anim);
        // The cast works only if R.drawable.my_anim is an AnimationDrawable. The background has to
        // be set first so that getBackground returns it.
        animDrawable = (AnimationDrawable) iv.getBackground();

    }

    private TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The method reads etCode instead of s and trims the text, so input of only spaces
            // counts as empty. For example, "  AB12 " is stored as "AB12" and switches the button
            // to the yellow-border drawable.
            code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                tvExchange.setBackground(getResources().getDrawable(R.drawable.shape_exchange_border));
            } else {
                tvExchange.setBackground(getResources().getDrawable(R.drawable.shape_exchange_yellow_border));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @OnClick(R.id.tv_exchange)
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_exchange://兑换
                // This guard is the only check before sending. Blank input leaves the button inert
                // but raises no error.
                if (!TextUtils.isEmpty(code)) {
                    exchange();
                }
                break;
            default:
                break;
        }
    }

    private void exchange() {
        // The animation starts and the overlay is shown before the request. Each callback below
        // stops and hides them again, so a callback that never returns leaves the overlay showing.
        animDrawable.start();
        animLayout.setVisibility(View.VISIBLE);

        exchanger.exchangeRewardCode(code, new ResultCallback() {
            @Override
            public void failed(Object o) {
                // Both failed and success cast their argument to NetworkResult and then read
                // getData(). They depend on the presenter passing a result whose data is present.
                handleFailure((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                handleSuccess((NetworkResult) o);
            }

            // handleSuccess and handleFailure do the same work. Either way, the user sees whatever
            // title and text the server put in the response.
            public void handleSuccess(NetworkResult networkResult) {
                String exchangeTitle = networkResult.getData().getExchangeTitle();
                String exchangeText = networkResult.getData().getExchangeText();
                animDrawable.stop();
                animLayout.setVisibility(View.GONE);
                showResultDialog(exchangeTitle, exchangeText);
            }

            public void handleFailure(NetworkResult networkResult) {
                String exchangeTitle = networkResult.getData().getExchangeTitle();
                String exchangeText = networkResult.getData().getExchangeText();
                animDrawable.stop();
                animLayout.setVisibility(View.GONE);

                showResultDialog(exchangeTitle, exchangeText);
            }

            @Override
            public void error(Throwable t, int code) {
                animDrawable.stop();
                animLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds a new dialog on each call. Tapping outside it or on tv_enter dismisses it.
     */
    private void showResultDialog(String title, String text) {
        final Dialog dialog = new Dialog(this, R.style.DialogAlert);
        dialog.setCanceledOnTouchOutside(true);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Passing a throwaway LinearLayout as the parent with attachToRoot false lets the root's
        // layout attributes resolve without attaching the view anywhere.
        View view = inflater.inflate(R.layout.dialog_invitation_invalid_layout, new LinearLayout(this), false);
        TextView exchangeTitle = (TextView) view.findViewById(R.id.exchange_title);
        TextView exchangeText = (TextView) view.findViewById(R.id.exchange_text);
        TextView tvEnter = (TextView) view.findViewById(R.id.tv_enter);
        exchangeTitle.setText(title);
        exchangeText.setText(text);
        dialog.setContentView(view);
        // The size is applied after setContentView and read from dimension resources as pixel
        // offsets.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = getResources().getDimensionPixelOffset(R.dimen.space_300);
        params.height = getResources().getDimensionPixelOffset(R.dimen.space_220);
        dialog.getWindow().setAttributes(params);
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
