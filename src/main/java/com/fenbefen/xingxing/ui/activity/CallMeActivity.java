/*
 * Contact-us screen that collects feedback text and contact details, submits them through
 * UserPresenter, and offers a call button. initView sets the toolbar, wires a counter showing
 * characters left out of 200 and creates the presenter; titleClick handles submit and call. Every
 * message to the user goes through showAlert's confirm dialog, and TCAgent records page start and
 * end plus each button click.
 */
package com.fenbefen.xingxing.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tendcloud.tenddata.TCAgent;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.presenter.UserPresenter;
import com.fenbefen.xingxing.ui.dialog.DialogHelper;

public class CallMeActivity extends BaseActivity {


    @BindView(R.id.base_toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_feed_book_num)
    TextView tvNum;
    @BindView(R.id.et_feed_book_idea)
    EditText etIdea;
    @BindView(R.id.et_feed_book_contact)
    EditText tvContact;

    private DialogHelper alertHelper;
    private UserPresenter feedbackService;


    @Override
    public int getContentViewId() {
        return R.layout.activity_call_me;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        alertHelper = new DialogHelper(mContext);
        setToolBar(toolbar, "联系我们");

        etIdea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Characters left are 200 minus the current length, e.g. 150 typed shows 50; the
                // alert fires only when exactly 200 are typed, as len must equal 0.
                int len = 200 - s.length();
                assert tvNum != null;
                tvNum.setText(String.valueOf(len));

                if (len == 0) {
                    showAlert(getString(R.string.Too_many_words));
                }

            }
        });

        feedbackService = new UserPresenter(this);
    }

    @OnClick({2131755199, 2131755202, 2131755203})
    public void titleClick(View v) {
        switch (v.getId()) {

            case R.id.btn_call_me_commit:
                TCAgent.onEvent(this, getString(R.string.Click_too_much_to_submit_feedback), getString(R.string.Click_too_much_to_submit_feedback));


                // Both fields are trimmed first; if either is empty, the alert names the feedback
                // field before the contact field and nothing is sent.
                if (TextUtils.isEmpty(getContactText()) || TextUtils.isEmpty(getIdeaText())) {
                    if (TextUtils.isEmpty(getIdeaText())) {

                        showAlert(getString(R.string.Please_input_feedback));

                    } else if (TextUtils.isEmpty(getContactText())) {
                        showAlert(getString(R.string.Please_enter_your_contact_information));
                    }


                    return;
                }

                // Success shows an alert and a reminder; failed appends the server's message to
                // the failure text; error shows a network error.
                feedbackService.submitFeedback(getIdeaText(), getContactText(), new ResultCallback<NetworkResult>() {

                    @Override
                    public void success(NetworkResult result) {

                        showAlert(getString(R.string.Feedback_submitted_successfully));

                        alertHelper.showReminder(getString(R.string.Feedback_submitted_successfully), CallMeActivity.this);
                    }

                    @Override
                    public void failed(NetworkResult result) {
                        showAlert(getString(R.string.Feedback_submission_failed) + result.getMsg());
                    }

                    @Override
                    public void error(Throwable throwable, int code) {

                        showAlert(getString(R.string.network_error));
                    }
                });

                break;
            case R.id.btn_btn_call_client:

                TCAgent.onEvent(this, getString(R.string.Contact_us_by_clicking), getString(R.string.Contact_us_by_clicking));
                // Asks for confirmation before calling the given number.
                alertHelper.showCallConfirm("4000000000");

                break;
        }
    }

    private String getIdeaText() {
        return etIdea.getText().toString().trim();
    }

    private String getContactText() {
        return tvContact.getText().toString().trim();
    }


    /**
     * Both dialog buttons only dismiss, so the dialog just reports a message.
     */
    private void showAlert(String str) {

        alertHelper.showConfirm(str, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name so TCAgent can measure time on
        // this screen.
        TCAgent.onPageStart(this, getString(R.string.Contact_us));
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, getString(R.string.Contact_us));
    }
}
