/*
 * Edits one piece of text limited to 39 characters, pre-filled from the "content" extra. A live
 * counter under the text turns red when the limit is passed. Saving refuses text over the limit;
 * otherwise it puts the trimmed text back as "content" in the launching intent with RESULT_OK.
 * That is the shape TopicAndCvEditActivity reads under request code 10002.
 */
package com.fenbefen.xingxing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.utils.AppUtils;

public class TopicEditContentActivity extends BaseActivity {

    @BindView(R.id.base_toolbar)
    Toolbar toolbar;
    @BindView(R.id.base_toolbar_text_right)
    TextView rightTv;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_label)
    TextView tv_label;
    private String labelName;
    private String content;
    /**
     * The length last seen by the watcher, before trimming; save compares it with 39.
     */
    private int textLength;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        labelName = getIntent().getStringExtra("label_name");
        content = getIntent().getStringExtra("content");
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_topic_edit_content;
    }

    @Override
    public void initView() {
        setToolBar(toolbar, labelName);
        rightTv.setVisibility(View.VISIBLE);
        et_content.setText(content);
        // Requires the "content" extra, because a missing one makes content.length() throw.
        et_content.setSelection(content.length());
        textLength = content.length();
        // For example, 12 starting characters show "12/39".
        tv_label.setText(textLength + "/39");
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // At 40 characters the label reads "40/39" in red, and save will refuse the text.
                tv_label.setText(s.toString().length() + "/39");
                if (s.toString().length() > 39) {
                    tv_label.setTextColor(AppUtils.getColor(R.color.red01));
                    textLength = s.toString().length();
                } else {
                    tv_label.setTextColor(AppUtils.getColor(R.color.color_ADADAD));
                    textLength = s.toString().length();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }





    @OnClick(R.id.base_toolbar_text_right)
    public void save(View view) {
        // The check uses the untrimmed length, so 39 letters plus a trailing space (40) are
        // refused even though the trimmed text would fit.
        if(textLength>39){
            showToast("文字内容过长");
        }else{
            // The launching intent is reused to carry the result, so its other extras go back with
            // it.
            Intent intent = getIntent();
            intent.putExtra("content", et_content.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

}
