/*
 * Collects a new user's avatar, nickname, gender, birth date and job, registers the user, then
 * opens either the main screen or a phone-binding screen. Intent extras pre-fill the form. The
 * pickers and the nickname watcher set validity flags, and updateSkipButton turns those flags into
 * the submit button's enabled state. Tapping the avatar creates the UploadHandler, offers camera
 * or album, and crops the image. initOssClient then fetches an STS token and starts a worker
 * thread that uploads the file and posts 1001 or 1002 back to that handler. A successful upload
 * fills avatarUrl, which submitUserInfo sends to RegisterPresenter.registerUser with the other
 * fields.
 */
package com.fenbefen.xingxing.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.TimePickerView;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.app.Hosts;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.common.constant.StoragePaths;
import com.fenbefen.xingxing.mode.Data;
import com.fenbefen.xingxing.mode.Gender;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.User;
import com.fenbefen.xingxing.picker.widget.ThreeLevelPicker;
import com.fenbefen.xingxing.picker.widget.listener.OnPickListener;
import com.fenbefen.xingxing.presenter.RegisterPresenter;
import com.fenbefen.xingxing.presenter.SummaryPresenter;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.FileUtils;
import com.fenbefen.xingxing.utils.FormatUtils;
import com.fenbefen.xingxing.utils.JobDataUtil;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.Md5Utils;
import com.fenbefen.xingxing.utils.PhotoPicker;
import com.fenbefen.xingxing.utils.SpUtils;
import com.fenbefen.xingxing.utils.ToastUtils;
import com.fenbefen.xingxing.utils.WyLoginUtils;

import net.lemonsoft.lemonbubble.LemonBubble;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps the form state in fields shared by the pickers, the nickname watcher, the activity-result
 * handling, the registration callbacks and the upload thread.
 */
public class InformationActivity extends BaseActivity {

    private RegisterPresenter registerPresenter;
    /**
     * Set to 1 in initView and only forwarded as the "gender" extra and written to logs; the
     * user's actual choice is held in genderCode.
     */
    private int gender = 0;
    /**
     * -1 means no choice yet, and both submitUserInfo and the gender validity checks reject it;
     * the picker stores its option index plus one, so 1 or 2.
     */
    private int genderCode = -1;// 男 ：genderCode==1 女 :genderCode==2
    //用户信息
    private String avatarUrl;
    private String nickName;
    private String jobPosition;
    private String jobCategory;

    /**
     * Registration id taken from the "uid" extra, falling back to "preUID"; it is sent to
     * registerUser and forwarded to the next screen.
     */
    private String preUid;
    /**
     * Account and password come from the registered user; they are passed to WyLoginUtils.login
     * and put into the next screen's intent.
     */
    private String wyAccount;
    private String wyPwd;
    /**
     * Holds today's date as yyyy-MM-dd from refreshUserInfo until the birth picker replaces it
     * with the value returned by FormatUtils.toTimestamp; registerUser receives whichever is
     * current.
     */
    private String birthDate;// 出生日期
    private TimePickerView birthPicker;
    private com.bigkoo.pickerview.OptionsPickerView genderPicker;
    /**
     * Compared with "phone_user" after registration to choose between MainActivity and
     * RegisterBindPhoneActivity.
     */
    private String userType;
    @BindView(R.id.tx_gender)
    TextView tx_gender;
    @BindView(R.id.tv_job)
    TextView mTv_job;

    @BindView(R.id.btn_information_skip)
    Button skipBtn;
    @BindView(R.id.tx_birth)
    TextView birthTV;
    @BindView(R.id.et_nickname)
    EditText et_nickname;
    @BindView(R.id.imageView_Upload_icon)
    ImageView ivPicture;
    /**
     * These three flags plus a non-empty avatarUrl decide whether updateSkipButton enables the
     * submit button; birthValid becomes true only through the birth picker.
     */
    private boolean nickNameValid = false;
    private boolean genderValid = false;
    private boolean birthValid = false;
    private PhotoPicker photoPicker;
    /**
     * The current image: the camera or album source before cropping, then the crop result; the
     * upload thread reads its path and the handler deletes it after success.
     */
    private Uri imageUri;
    /**
     * Capture target chosen in onCameraPermission; it is kept in a field because the camera result
     * for request code 1 reads it back.
     */
    private Uri cameraUri;
    private Uri cropUri;
    /**
     * Rebuilt on every upload from a fresh STS credential set in initOssClient.
     */
    private OSS ossClient;

    /**
     * Folder that receives camera captures; onUploadSuccess deletes the whole folder once an
     * upload succeeds.
     */
    private File tempDir;
    /**
     * Created on the main thread when the avatar is tapped, so messages posted by the upload
     * thread and OSS callbacks are handled on the main thread; it must exist before initOssClient
     * reports anything.
     */
    private UploadHandler uploadHandler;
    private File cameraFile;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads the intent extras that refreshUserInfo later shows in the form.
        preUid = getIntent().getStringExtra("uid");
        tempDir = new File(StoragePaths.rootDir + "/TempMultiMedia");
        photoPicker = new PhotoPicker();
        registerPresenter = new RegisterPresenter(this);
        if (TextUtils.isEmpty(preUid)) {
            preUid = getIntent().getStringExtra("preUID");
        }
        userType = getIntent().getStringExtra("user_type");
        avatarUrl = getIntent().getStringExtra("user_avator");
        nickName = getIntent().getStringExtra("user_nickName");
        String user_gender = getIntent().getStringExtra("user_gender");
        if (!TextUtils.isEmpty(user_gender)) {
            // user_gender must be numeric text for Integer.valueOf; refreshUserInfo shows the male
            // label for 1 and the female label for any other number.
            genderCode = Integer.valueOf(user_gender);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_information;
    }

    @Override
    public void initView() {
        this.gender = 1;//性别男
        // The gender picker is built here and refreshUserInfo builds the birth picker, so both
        // exist before onViewClicked can show them.
        initGenderPicker();
        setupNicknameInput();
        refreshUserInfo();

    }

    private void setupNicknameInput() {
        // 昵称输入框事件追踪
        et_nickname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    AppUtils.trackEvent(mContext, getString(R.string.Nickname_input_box));
                }
            }
        });
        setupNicknameFilter();
    }

    /**
     * Each keystroke tests only the last character: every pattern starts with .* and matches()
     * must cover the whole text, so the final character decides which class applies.
     */
    private void setupNicknameFilter() {
        final Pattern englishPattern = Pattern.compile(".*[a-zA-Z]");
        final Pattern chinesePattern = Pattern.compile(".*[\u4e00-\u9fa5]");
        final Pattern numberPattern = Pattern.compile(".*[0-9]");
        final Pattern signPattern = Pattern.compile(".*[`~!@#$%^&*()+=|{}':;',//[//].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？ ]");

        et_nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //输入的文本改变之前调用

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {     // 正在输入的时候调用
                Matcher english = englishPattern.matcher(s);
                Matcher chinese = chinesePattern.matcher(s);
                Matcher number = numberPattern.matcher(s);
                Matcher sign = signPattern.matcher(s);

                // The branches narrow the length filter step by step; a limit, once set, stays in
                // force until the field is emptied, which restores the 28-character limit.
                if (InformationActivity.this.et_nickname.length() == 0) {
                    // 回到默认的长度限制
                    InformationActivity.this.et_nickname
                            .setFilters(new InputFilter[]{new InputFilter.LengthFilter(28)});
                } else if (chinese.matches() && s.length() > 11) {
                    // Example: typing a twelfth Chinese character gives length 12 > 11, so the
                    // toast shows and a 12-character filter blocks a thirteenth.
                    ToastUtils.show("最多输入12个汉字");
                    InformationActivity.this.et_nickname
                            .setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                } else if (english.matches() && s.length() > 23) {
                    // English, digit and symbol endings share the 24-character limit, which is
                    // reached once the length passes 23.
                    ToastUtils.show("最多输入24个英文");
                    InformationActivity.this.et_nickname
                            .setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
                } else if (number.matches() && s.length() > 23) {
                    ToastUtils.show("最多输入24个数字");
                    InformationActivity.this.et_nickname
                            .setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
                } else if (sign.matches() && s.length() > 23) {
                    ToastUtils.show("最多输入24个特殊符号");
                    InformationActivity.this.et_nickname
                            .setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
                } else if (InformationActivity.this.et_nickname.length() > 23) {
                    // 超过23个字符时，限制为24个字符
                    ToastUtils.show("最多输入12个表情");
                    // Reached only when the last character is in none of the four classes, such as
                    // an emoji; a surrogate-pair emoji counts as two chars, so 24 chars hold 12 of
                    // them.
                    InformationActivity.this.et_nickname
                            .setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
                }
                nickNameValid = true;
                // Re-evaluates the submit button after every keystroke.
                updateSkipButton();
            }

            @Override
            public void afterTextChanged(Editable s) { //输入完之后调用
            }
        });
    }

    /**
     * Fills the form from the intent values and computes the initial validity; birthValid stays
     * false here, so the button stays disabled until a birth date is picked.
     */
    private void refreshUserInfo() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        birthDate = format.format(date);
        initBirthPicker();
        LogUtils.debug("InformationActivity", "头像==>" + avatarUrl + " ,昵称==>" + nickName + " ,性别==>" + genderCode);

        if (genderCode != -1) {
            // Code 1 shows the male label; 2 or any other value except -1 shows the female label.
            tx_gender.setText(genderCode == 1 ?
                    getString(R.string.man) : getString(R.string.gilr));
        }

        if (!TextUtils.isEmpty(avatarUrl)) {
            loadAvatar(avatarUrl, ivPicture);
        }

        if (!TextUtils.isEmpty(nickName)) {
            et_nickname.setText(nickName);
        }
        //设置按钮初始化
        String str = et_nickname.getText().toString().trim();
        // A pre-filled nickname counts as valid only if it is non-empty and contains none of <, >
        // or /; for example, "a/b" fails.
        nickNameValid = (!str.contains("<") && !str.contains(">") && !str.contains("/") && str.length() != 0);
        // A label still showing the R.string.sex placeholder means no gender was chosen.
        genderValid = (!getString(R.string.sex).equals(tx_gender.getText().toString().trim())
                && genderCode != -1);
        updateSkipButton();
    }

    /**
     * Requires all four conditions. The job is not part of this check; submitUserInfo asks for it
     * later. The disabled state uses white text.
     */
    private void updateSkipButton() {
        if (!TextUtils.isEmpty(avatarUrl) && nickNameValid && birthValid && genderValid) {
            skipBtn.setEnabled(true);
            skipBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_black));
        } else {
            skipBtn.setEnabled(false);
            skipBtn.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }
    }

    private void initGenderPicker() {
        genderPicker = new com.bigkoo.pickerview.OptionsPickerView.Builder(this, new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
            @Override               // 返回的分别是三个级别的选中位置
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Index 0 maps to code 1 (male) and index 1 to code 2 (female).
                genderPicker.dismiss();
                tx_gender.setText(options1 == 0 ? getString(R.string.man) : getString(R.string.gilr));
                tx_gender.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_black));
                genderCode = options1 + 1;
                genderValid = (!getString(R.string.sex).equals(tx_gender.getText().toString().trim())
                        && genderCode != -1);
                updateSkipButton();
            }
        }).setLayoutRes(R.layout.popwindow_constellation_choosing,
                new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout's ll area acts as the confirm control: returnData
                        // hands the current wheel selection to onOptionsSelect, which dismisses
                        // the picker and sets genderCode.
                        LinearLayout ll = (LinearLayout) v.findViewById(R.id.ll);
                        ll.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                genderPicker.returnData();
                                // Repeats the validity test after returnData so the flag matches
                                // the label it has just updated.
                                if (!getString(R.string.sex).equals(tx_gender.getText().toString().trim())
                                        && genderCode != -1) {
                                    genderValid = true;
                                } else {
                                    genderValid = false;
                                }
                                updateSkipButton();
                            }
                        });
                    }
                }).build();
        // Order matters: position 0 must be Gender(1) and position 1 Gender(2) for options1 + 1 to
        // equal the stored code.
        List<Gender> genderList = new ArrayList<>();
        genderList.add(new Gender(1));
        genderList.add(new Gender(2));
        genderPicker.setPicker(genderList);
    }

    private void showJobPicker() {
        // Builds the category and position lists again on every tap; option2 is indexed first by
        // category, then by position.
        final JobDataUtil jobUtil = new JobDataUtil();
        final ArrayList<String> option1 = jobUtil.getCategories();
        final ArrayList<ArrayList<String>> option2 = jobUtil.getPositions();

        final ThreeLevelPicker picker = new ThreeLevelPicker(this);
        picker.setData(option1, option2);
        picker.setOnPickListener(new OnPickListener<int[]>() {
            @Override
            public void onPick(int[] result) {
                // result[0] is the category index and result[1] the position inside it; for
                // example, {2, 0} takes the first position of the third category.
                jobCategory = option1.get(result[0]);
                jobPosition = option2.get(result[0]).get(result[1]);
                mTv_job.setText(jobPosition);
            }
        });
        // Shows the picker 100 ms later through a Handler on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                picker.show();
            }
        }, 100);
    }

    @OnClick({R.id.imageView_Upload_icon, R.id.btn_information_skip, R.id.iv_back})
    public void uploadAndSubmit(View v) {
        // The soft keyboard is hidden first for all three taps: avatar, submit and back.
        hideSoftKeyboard();
        switch (v.getId()) {
            case R.id.imageView_Upload_icon:
                AppUtils.trackEvent(mContext, getString(R.string.Avatar_button));
                // A new handler is created for each avatar tap, and the upload started from this
                // tap posts its result to it; onActivityResult routes codes 1 and 2 to cropping.
                uploadHandler = new UploadHandler();
                showAvatarSourceDialog(2, 1); // 本地相册2，相机1
                break;
            case R.id.btn_information_skip:
                AppUtils.trackEvent(mContext, getString(R.string.OK_Button));
                submitUserInfo();
                break;
            case R.id.iv_back:
                AppUtils.trackEvent(mContext, getString(R.string.Basic_data_page_return_button));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Only the year, month and day wheels are shown, and the wheel opens at the date parsed below.
     */
    private void initBirthPicker() {
        birthPicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Ages 12 through 89 are accepted. An age of 11 or 90 shows the toast and leaves
                // birthDate and birthValid unchanged.
                int age = FormatUtils.getAge(date);
                LogUtils.debug("InformationActivity", "---=====-----" + age);
                if (age < 12 || age > 89) {
                    showToast("年龄应在12到89岁之间，请重新设置!");
                } else {
                    // The label shows yyyy-MM-dd, while birthDate gets the full date-time string
                    // converted by FormatUtils.toTimestamp.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    String time = format.format(date);
                    birthTV.setText(time);
                    birthTV.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_black));
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String selectTime = sdf.format(date);
                    birthDate = FormatUtils.toTimestamp(selectTime, "yyyy-MM-dd HH:mm:ss");
                    LogUtils.debug("InformationActivity", "-----------" + selectTime + "=======" + birthDate + "-------");
                    birthValid = true;
                    updateSkipButton();
                }
            }
        }).setLayoutRes(R.layout.popwindow_time, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                LinearLayout ll = (LinearLayout) v.findViewById(R.id.ll);
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses the picker, then returnData delivers the wheel's date to
                        // onTimeSelect.
                        birthPicker.dismiss();
                        birthPicker.returnData();
                    }
                });
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDate(FormatUtils.parseDate("1990-1-1"))
                .build();
    }

    private void uploadAvatar() {
        // Shows the progress bubble that the upload handler later replaces or hides; the transfer
        // itself starts only after initOssClient gets a token.
        LemonBubble.showRoundProgress(mContext, getString(R.string.Avatar_upload));
        initOssClient();
    }

    /**
     * Checks the fields in a fixed order and reports only the first missing one; a missing job is
     * caught only here, because the button state does not cover it.
     */
    private void submitUserInfo() {
        String nick_name = et_nickname.getText().toString().trim();
        if (TextUtils.isEmpty(avatarUrl)) {
            showToast("请上传头像");
        } else if (TextUtils.isEmpty(nick_name)) {
            showToast("请输入昵称");
        } else if (genderCode == -1) {
            showToast("请选择您的性别");
        } else if (TextUtils.isEmpty(birthDate)) {
            showToast("请选择您的出生日期");
        } else if (TextUtils.isEmpty(jobPosition)) {
            showToast("请选择您的职业");
        } else {
            LogUtils.debug("InformationActivity", "====" + birthDate);
            LemonBubble.showRoundProgress(mContext, getString(R.string.please_wait_a_moment));
            // Positional arguments: gender code, nickname, avatar URL, registration id, birth
            // value, job category and job position, then empty strings for the remaining
            // parameters.
            registerPresenter.registerUser(String.valueOf(genderCode), nick_name,
                    avatarUrl, preUid, birthDate, jobCategory, jobPosition, "", "",
                    "", "", "", "", "", "", "", "", "", new ResultCallback() {
                        @Override
                        public void failed(Object o) {
                            handleFailure((NetworkResult) o);
                        }

                        public void handleFailure(NetworkResult networkResult) {
                            LemonBubble.hide();
                            // Only code -695 shows the server message to the user; other failures
                            // just hide the bubble and log. The code must parse as an integer.
                            if (Integer.valueOf(networkResult.getCode()) == -695) {
                                showToast(networkResult.getMsg());
                            }
                            LogUtils.debug("InformationActivity",
                                    "setUserInfo:" + networkResult.getMsg() + "---" + networkResult.getErrMsg());
                            LogUtils.debug("InformationActivity", " 头像的url：" + avatarUrl +
                                    " 性别 :" + gender + " 昵称 :" + nick_name + " preUID: " + preUid
                                    + "   职业" + jobPosition + " 生日" + birthDate);
                        }

                        @Override
                        public void success(Object o) {
                            handleSuccess((NetworkResult) o);
                        }

                        public void handleSuccess(final NetworkResult networkResult) {
                            // Reports the new user id to analytics, then keeps the account and
                            // password that are used for WyLoginUtils.login after navigation.
                            TalkingDataAppCpa.onRegister(networkResult.getData().getUser().getUserId());
                            String exchangeTitle = networkResult.getData().getExchangeTitle();
                            String exchangeText = networkResult.getData().getExchangeText();
                            User user = networkResult.getData().getUser();
                            wyAccount = user.getWyUser();
                            wyPwd = user.getWyPwd();
                            // With no invitation title or text, the success bubble shows for 1000
                            // ms before navigation; otherwise the dialog shows the title and text,
                            // and navigation waits for its button.
                            if (TextUtils.isEmpty(exchangeText) && TextUtils.isEmpty(exchangeTitle)) {
                                LemonBubble.showRight(mContext, getString(R.string.Login_successful));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // "phone_user" goes straight to the main screen; any other
                                        // user type goes to phone binding first.
                                        if (userType.equals("phone_user")) {
                                            loginAndGoMain(networkResult);
                                        } else {
                                            goToBindPhone(networkResult);
                                        }
                                        WyLoginUtils.login(wyAccount, wyPwd);
                                        LemonBubble.hide();
                                    }
                                }, 1000);
                            } else {
                                LemonBubble.hide();
                                showInvitationDialog(exchangeTitle, exchangeText, networkResult);
                            }

                        }

                        @Override
                        public void error(Throwable t, int code) {
                            LemonBubble.hide();
                            LogUtils.debug("InformationActivity", t.getMessage());
                            showToast("网络错误,请检查网络是否连接");
                        }
                    });
        }
    }

    private void showInvitationDialog(String title, String text, final NetworkResult networkResult) {

        // Tapping outside closes the dialog without navigation, so only tv_enter leads on to the
        // next screen.
        final Dialog dialog = new Dialog(this, R.style.full_screen_dialog);
        dialog.setCanceledOnTouchOutside(true);
        View v = getLayoutInflater().inflate(R.layout.dialog_invitation_invalid_layout, new LinearLayout(this), false);
        dialog.setContentView(v);
        dialog.getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Dialog size comes from the space_300 and space_220 dimension resources.
        params.width = getResources().getDimensionPixelOffset(R.dimen.space_300);
        params.height = getResources().getDimensionPixelOffset(R.dimen.space_220);
        dialog.getWindow().setAttributes(params);

        TextView exchangeTitle = (TextView) dialog.findViewById(R.id.exchange_title);
        TextView exchangeText = (TextView) dialog.findViewById(R.id.exchange_text);
        TextView tvEnter = (TextView) dialog.findViewById(R.id.tv_enter);
        exchangeTitle.setText(title);
        exchangeText.setText(text);
        tvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation runs 2000 ms after the tap, while the dialog is dismissed at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (userType.equals("phone_user")) {
                            loginAndGoMain(networkResult);
                        } else {
                            goToBindPhone(networkResult);
                        }
                        WyLoginUtils.login(wyAccount, wyPwd);
                    }
                }, 2000);
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Stores the registration data app-wide and records the login state and current account in
     * preferences. It then opens the main screen with the profile extras and closes this screen.
     */
    private void loginAndGoMain(NetworkResult networkResult) {
        Data data = networkResult.getData();
        App.setCommonData(data);
        User user = data.getUser();
        SpUtils.put("loginState",true);
        SpUtils.put("currentAccount",user.getUserId());
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("gender", String.valueOf(gender));
        intent.putExtra("nickName", user.getNickName());
        intent.putExtra("job_position", jobPosition);
        intent.putExtra("preUID", preUid);
        intent.putExtra("avatar", avatarUrl);
        intent.putExtra("wyAccount", wyAccount);//网易云信帐号
        intent.putExtra("wyPwd", wyPwd);//网易云信密码
        intent.putExtra("user_type", userType);
        startActivity(intent);
        finish();
    }

    /**
     * Same steps as loginAndGoMain, but opens RegisterBindPhoneActivity for users whose type is
     * not "phone_user".
     */
    private void goToBindPhone(NetworkResult networkResult) {
        Data data = networkResult.getData();
        App.setCommonData(data);
        User user = data.getUser();
        SpUtils.put("loginState",true);
        SpUtils.put("currentAccount",user.getUserId());
        Intent intent = new Intent(this, RegisterBindPhoneActivity.class);
        intent.putExtra("gender", String.valueOf(gender));
        intent.putExtra("nickName", user.getNickName());
        intent.putExtra("job_position", jobPosition);
        intent.putExtra("preUID", preUid);
        LogUtils.debug("headerUrl","头像url是: "+avatarUrl);
        intent.putExtra("avatar", avatarUrl);
        intent.putExtra("wyAccount", wyAccount);//网易云信帐号
        intent.putExtra("wyPwd", wyPwd);//网易云信密码
        intent.putExtra("user_type", userType);
        startActivity(intent);
        finish();
    }

    /**
     * Album and Camera are the request codes for the two results; item 0 is the camera and item 1
     * the album, matching stringItems.
     */
    private void showAvatarSourceDialog(final int Album, final int Camera) {
        final String[] stringItems = {getString(R.string.camera), getString(R.string.Local_album)};
        final com.flyco.dialog.widget.ActionSheetDialog outsideDialog = new com.flyco.dialog.widget.ActionSheetDialog(mContext, stringItems, null);
        outsideDialog.itemTextColor(ContextCompat.getColor(mContext, R.color.color_sheet_textColor));
        outsideDialog.cancelTextColor(ContextCompat.getColor(mContext, R.color.color_SheetDialog));
        outsideDialog.itemTextSize(20);
        outsideDialog.itemHeight(55);
        outsideDialog.cancelTextSize(20);
        outsideDialog.cornerRadius(12.0F);
        outsideDialog.isTitleShow(false).show();

        outsideDialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:  //拍照
                        // The camera path first asks for the CAMERA permission; the answer goes to
                        // onCameraPermission, which also dismisses the sheet.
                        com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(InformationActivity.this);
                        rxPermissions.request(Manifest.permission.CAMERA)
                                .subscribe((Boolean granted) -> onCameraPermission(Camera, outsideDialog, granted));
                        break;
                    case 1: //相册
                        // Opens a picker for any image type; the chosen Uri arrives in
                        // onActivityResult under the Album code.
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(intent, Album);
                        outsideDialog.dismiss();
                    default:
                        break;
                }
            }
        });
    }

    void onCameraPermission(int Camera, com.flyco.dialog.widget.ActionSheetDialog outsideDialog, Boolean isApplyCamera) throws Exception {
        // When permission is granted, points the capture at a new file in tempDir and waits for
        // its result; when denied, opens this app's system settings page. The sheet is dismissed
        // either way.
        if (isApplyCamera) {
            Intent iconCameraIntent = new Intent();
            iconCameraIntent.setAction("android.media.action.IMAGE_CAPTURE");
            // The file name is the current time to the second, with a 12-hour hour field, plus
            // .jpg.
            String name = DateFormat.format("yyyy-MM-dd--hh-mm-ss", Calendar.getInstance(Locale.CHINA))
                    + ".jpg";
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            cameraFile = new File(tempDir, name);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                cameraUri = FileProvider.getUriForFile(getApplicationContext(), "com.fenbefen.xingxing.fileprovider", cameraFile);
            } else {
                cameraUri = Uri.fromFile(cameraFile);
            }

            iconCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(iconCameraIntent, Camera);

        } else {
            Intent settingIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            settingIntent.setData(uri);
            startActivity(settingIntent);
        }
        outsideDialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. Cancelled results are ignored; a failed crop is told to the
        // user.
        if (resultCode == -1) {
            // Codes 1 and 2 start cropping, and code 0 is the crop result.
            switch (requestCode) {
                case 1:
                    // The camera writes to EXTRA_OUTPUT, so the image is read from cameraUri
                    // rather than from data.
                    imageUri = cameraUri;
                    photoPicker.startCrop(this, imageUri, cropUri, this, 0);
                    break;
                case 2:
                    if (data != null) {
                        imageUri = data.getData();
                        photoPicker.startCrop(this, imageUri, cropUri, this, 0);
                    }
                    break;
                case 0:
                    // A null crop result stops the flow, and no upload is started.
                    imageUri = photoPicker.getCropResult(data, imageUri);
                    if (imageUri != null) {
                        uploadAvatar();
                        updateSkipButton();
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == 96) {
            // The crop screen answers an image it cannot load with result code 96 and the error.
            photoPicker.handleCropError(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.tx_gender, R.id.tx_birth, R.id.tv_job})
    public void onViewClicked(View view) {
        // Shows the gender, birth or job picker; the first two were already built during initView.
        switch (view.getId()) {
            case R.id.tx_gender:
                AppUtils.trackEvent(mContext, getString(R.string.Sex_button));
                genderPicker.show();
                break;
            case R.id.tx_birth:
                AppUtils.trackEvent(mContext, getString(R.string.Birth_date_button));
                birthPicker.show();
                break;
            case R.id.tv_job:
                AppUtils.trackEvent(mContext, getString(R.string.Career_choice_button));
                showJobPicker();
                break;
        }
    }

    private void loadAvatar(String url, ImageView iv) {
        // Skips loading once the activity is finishing; otherwise Glide loads the image
        // centre-cropped and clipped to a circle.
        if (mContext != null && (!mContext.isFinishing())) {
            com.bumptech.glide.Glide.with(mContext).load(url).priority(com.bumptech.glide.Priority.HIGH).centerCrop()
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(com.bumptech.glide.Glide.get(App.getInstance()).getBitmapPool())})
                    .into(iv);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is reported with flag 0 here and with flag 1 in onStop.
        AppUtils.trackPage(this, getString(R.string.Fill_out_the_basic_information_page), 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppUtils.trackPage(this, getString(R.string.Fill_out_the_basic_information_page), 1);
    }

    private void initOssClient() {
        // Fetches a temporary STS credential set, builds the OSS client from it and only then
        // starts the upload thread. Any failure posts 1002, so the handler hides the progress
        // bubble and shows the failure toast.
        final SummaryPresenter summaryPresenter = new SummaryPresenter(this);
        summaryPresenter.fetchOssStsToken(new ResultCallback() {
            @Override
            public void failed(Object o) {
                handleFailure((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                handleSts((NetworkResult) o);
            }

            public void handleSts(NetworkResult networkResult) {
                String token = networkResult.getData().getSts().getCredentials().getSecurityToken();
                String keyId = networkResult.getData().getSts().getCredentials().getAccessKeyId();
                String secret = networkResult.getData().getSts().getCredentials().getAccessKeySecret();
                OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(keyId, secret, token);
                ossClient = new OSSClient(getApplicationContext(), Hosts.OSS_ENDPOINT, credentialProvider);
                startUploadThread();
            }

            public void handleFailure(NetworkResult networkResult) {
                uploadHandler.sendEmptyMessage(1002);
            }

            @Override
            public void error(Throwable t, int code) {
                uploadHandler.sendEmptyMessage(1002);
            }
        });
    }


    private void startUploadThread() {
        // Runs uploadFile off the main thread because it hashes the file and calls
        // doesObjectExist, which waits on the network.
        Thread mThread = new Thread(new Runnable() {

            @Override
            public void run() {
                uploadFile();
            }
        });
        mThread.start();
    }

    private void uploadFile() {
        // Names the object by the file's content: the MD5 string from Md5Utils plus the file
        // extension. For example, MD5 "ab12" and path ".../crop.jpg" give "ab12.jpg".
        String path = imageUri.getPath();
        String md5 = Md5Utils.getFileMd5(path);
        // An empty digest means the file could not be hashed, so failure is reported.
        if (TextUtils.isEmpty(md5)) {
            uploadHandler.sendEmptyMessage(1002);
            return;
        }
        final String objectName = md5.concat(path.substring(path.lastIndexOf(".")));
        try {
            // If an object with the same content-derived name already exists, the transfer is
            // skipped and that name is reported as a success.
            if (ossClient.doesObjectExist("example-bucket", objectName)) {
                Message msg = Message.obtain();
                msg.what = 1001;
                msg.obj = objectName;
                uploadHandler.sendMessage(msg);
                return;
            }
            // 构造上传请求
            PutObjectRequest put = new PutObjectRequest("example-bucket", objectName, path);

            // 设置文件类型和MD5校验
            ObjectMetadata metadata = new ObjectMetadata();
            metadata.setContentType("application/octet-stream");
            try {
                // The Base64 MD5 lets the server verify the body; if computing it fails, the
                // upload continues without it.
                metadata.setContentMD5(BinaryUtil.calculateBase64Md5(path));
            } catch (IOException e) {
                e.printStackTrace();
            }
            put.setMetadata(metadata);

            // 设置带进度回调的上传
            put.setProgressCallback(new OSSProgressCallback() {
                @Override
                public void onProgress(Object o, long l1, long l2) {
                    updateProgress((PutObjectRequest) o, l1, l2);
                }

                public void updateProgress(PutObjectRequest request, long currentSize, long totalSize) {
                }
            });

            // The callbacks only post messages to uploadHandler, which does the UI work on the
            // main thread.
            ossClient.asyncPutObject(put, new OSSCompletedCallback() {
                @Override
                public void onFailure(OSSRequest request, ClientException e1, ServiceException e2) {
                    handleFailure((PutObjectRequest) request, e1, e2);
                }

                @Override
                public void onSuccess(OSSRequest request, OSSResult result) {
                    handleSuccess((PutObjectRequest) request, (PutObjectResult) result);
                }

                //成功回调
                public void handleSuccess(final PutObjectRequest request, PutObjectResult result) {
                    Message msg = Message.obtain();
                    msg.what = 1001;
                    msg.obj = objectName;
                    uploadHandler.sendMessage(msg);
                }

                //tips: 书写请求过程中出现异常时回调失败信息
                public void handleFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // 请求异常
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        clientExcepion.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        LogUtils.error("ErrorCode", serviceException.getErrorCode());
                        LogUtils.error("RequestId", serviceException.getRequestId());
                        LogUtils.error("HostId", serviceException.getHostId());
                        LogUtils.error("RawMessage", serviceException.getRawMessage());
                    }
                    uploadHandler.sendEmptyMessage(1002);
                }
            });
        } catch (Exception e) {
            // Exceptions from the existence check or from request setup are reported as failure
            // 1002.
            LogUtils.error("InformationActivity", "uploadMediaFile error : " + e.getMessage());
            uploadHandler.sendEmptyMessage(1002);
        }
    }

    private void onUploadSuccess(String objectName) {
        // Builds the public URL from Hosts.DOWNLOAD and the object name; object "ab12.jpg" becomes
        // DOWNLOAD + "/ab12.jpg". registerUser later receives this URL.
        avatarUrl = Hosts.DOWNLOAD + "/" + objectName;
        LogUtils.debug("InformationActivity", "头像在阿里云的url为: " + avatarUrl);
        loadAvatar(avatarUrl, ivPicture);
        LemonBubble.showRight(mContext, getString(R.string.Upload_successfully));
        // The success bubble is hidden after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LemonBubble.hide();
            }
        }, 1000);
        //清理图片
        if (tempDir.exists() && tempDir != null) {
            // Deletes the camera capture folder now that the image is stored remotely.
            FileUtils.deleteDir(tempDir);
        }
        // avatarUrl is now set, which may enable the submit button.
        updateSkipButton();
    }

    /**
     * Message codes: 1001 carries the object name as a String for success; 1002 signals failure
     * from any stage of the upload.
     */
    private class UploadHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 上传成功
                case 1001:
                    if (msg.obj != null && msg.obj instanceof String) {
                        onUploadSuccess((String) msg.obj);
                    }
                    if (imageUri != null) {
                        // Removes the crop output after a successful upload, using the Uri's
                        // string form as the path.
                        FileUtils.deleteFile(imageUri.toString());
                    }
                    break;
                // 上传失败
                case 1002:
                    LemonBubble.hide();
                    ToastUtils.show("头像上传失败");
                    break;
                default:
                    break;
            }
        }

    }
}
