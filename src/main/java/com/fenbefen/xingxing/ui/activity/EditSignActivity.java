/*
 * Edits a signature passed in as the "sign" extra and shows a running count against 200. On save
 * it returns the trimmed text as the "sign" extra with RESULT_OK, while back returns nothing.
 */
package com.fenbefen.xingxing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.base.BaseActivity;

public class EditSignActivity extends BaseActivity {
    @BindView(R.id.et_sign)
    EditText etSign;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    private String sign;

    @Override
    public void initData(Bundle savedInstanceState) {
        sign = getIntent().getStringExtra("sign");
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_edit_sign_layout;
    }

    @Override
    public void initView() {
        if (sign != null) {
            etSign.setText(sign);
            etSign.setSelection(sign.length());
            // The counter is set here as well, because the watcher is added after setText and
            // never sees the prefill.
            tvLimit.setText(sign.length() + "/200");
        }
        etSign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the untrimmed text, so spaces are included in the number even though save
                // trims them.
                tvLimit.setText(s.toString().length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.tv_save, R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                // Unlike the nickname screen, this one accepts and returns an empty signature.
                sign = etSign.getText().toString().trim();
                Intent mIntent = new Intent();
                mIntent.putExtra("sign", sign);
                setResult(RESULT_OK, mIntent);
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
