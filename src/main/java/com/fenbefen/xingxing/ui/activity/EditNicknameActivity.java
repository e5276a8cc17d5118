/*
 * Lets the user edit a nickname passed in as the "nick" extra and returns the trimmed result as
 * the "nick" extra with RESULT_OK. initView reads the value initData stored, so initData has to
 * have run first. A text watcher looks at the last character of the text and swaps in a
 * LengthFilter of 12, 24 or 28 characters. It shows a toast when a cap is reached, and
 * afterTextChanged cuts text ending in a Chinese character down to 12 characters.
 */
package com.fenbefen.xingxing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.utils.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditNicknameActivity extends BaseActivity {
    @BindView(R.id.et_nick)
    EditText etNick;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    /**
     * Holds the incoming nickname until save, then the trimmed text returned to the caller. It is
     * null when the extra is absent, and the field then starts empty.
     */
    private String nick;

    @Override
    public void initData(Bundle savedInstanceState) {
        nick = getIntent().getStringExtra("nick");
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_edit_nick_layout;
    }

    @Override
    public void initView() {
        if (nick != null) {
            etNick.setText(nick);
            // Puts the cursor after the prefilled text rather than at position 0.
            etNick.setSelection(nick.length());
        }
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etNick.setText("");
            }
        });
        // Each pattern starts with .* and is tested with matches(), so it succeeds only when the
        // last character of the whole text is in the class. For example, "ab1" matches the number
        // pattern but not the English one.
        final Pattern englishPattern = Pattern.compile(".*[a-zA-Z]");
        final Pattern chinesePattern = Pattern.compile(".*[\u4e00-\u9fa5]");
        final Pattern numberPattern = Pattern.compile(".*[0-9]");
        final Pattern signPattern = Pattern.compile(".*[`~!@#$%^&*()+=|{}':;',//[//].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？ ]");
        etNick.addTextChangedListener(new TextWatcher() {
            // Shared by the two callbacks: onTextChanged sets it for the current text, and
            // afterTextChanged reuses that result instead of matching again.
            private Matcher chineseMatcher;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Matcher english = englishPattern.matcher(s);
                chineseMatcher = chinesePattern.matcher(s);
                Matcher number = numberPattern.matcher(s);
                Matcher sign = signPattern.matcher(s);
                // Branches are tried in order and the first one that fits wins. setFilters
                // replaces any earlier filter, so a cap stays in force until a later branch
                // changes it, and emptying the field resets the cap to 28.
                if (etNick.length() == 0) {
                    etNick.setFilters(new InputFilter[]{new InputFilter.LengthFilter(28)});
                } else if (chineseMatcher.matches() && s.length() > 11) {
                    ToastUtils.show("最多输入12个汉字");
                    etNick.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                } else if (english.matches() && s.length() > 23) {
                    ToastUtils.show("最多输入24个英文");
                    etNick.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
                } else if (number.matches() && s.length() > 23) {
                    ToastUtils.show("最多输入24个数字");
                    etNick.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
                } else if (sign.matches() && s.length() > 23) {
                    ToastUtils.show("最多输入24个特殊符号");
                    etNick.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
                } else if (etNick.length() > 23) {
                    ToastUtils.show("最多输入12个表情");
                    etNick.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Past 12 characters of Chinese text, keep the first 11 and the last one
                if (s != null && chineseMatcher.matches() && s.length() > 12) {
                    // Example: a 15-character text loses indices 11 through 13, leaving 12. The
                    // replace fires the watcher again, but at length 12 this branch is skipped, so
                    // it does not loop.
                    s.replace(11, s.length() - 1, "");
                }
            }
        });
    }

    @OnClick({R.id.tv_save, R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                // The same trimmed text is both checked and returned, so surrounding spaces never
                // reach the caller. A nickname of only spaces is rejected with a toast and the
                // screen stays open.
                nick = etNick.getText().toString().trim();
                if (TextUtils.isEmpty(nick)) {
                    ToastUtils.show("昵称不能输入为空");
                    return;
                }
                Intent mIntent = new Intent();
                mIntent.putExtra("nick", nick);
                setResult(RESULT_OK, mIntent);
                finish();
                break;
            case R.id.iv_back:
                // Leaving without setResult gives the caller RESULT_CANCELED and no extra.
                finish();
                break;
        }
    }
}
