/*
 * Lets the user finish publishing a recorded voice clip: they can change the cover image, edit the
 * description, pick a price and choose at most one share channel before sending. The start method
 * packs the clip's data into intent extras, initData reads them back into fields, and initView
 * fills the screen from those fields. A new cover goes from camera or gallery through a crop step
 * to uploadCover, which swaps coverPath for the server URL that the later publish sends.
 * Publishing and giving up both delete the recorded file and close every activity registered with
 * App.
 */
package com.fenbefen.xingxing.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ProgressCallback;
import com.fenbefen.xingxing.common.constant.StoragePaths;
import com.fenbefen.xingxing.event.PublishRefreshEvent;
import com.fenbefen.xingxing.event.ShareEvent;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.presenter.RegisterPresenter;
import com.fenbefen.xingxing.presenter.UserPresenter;
import com.fenbefen.xingxing.ui.dialog.DialogHelper;
import com.fenbefen.xingxing.ui.widget.PercentProgressBar;
import com.fenbefen.xingxing.ui.widget.RoundCornerImageView;
import com.fenbefen.xingxing.utils.ActivityUtil;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.DensityUtils;
import com.fenbefen.xingxing.utils.FileUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.PhotoPicker;
import com.fenbefen.xingxing.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

public class UploadCoverActivity extends BaseActivity {
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_upload_cover)
    TextView tvUploadCover;
    @BindView(R.id.iv_cover)
    RoundCornerImageView ivCover;
    @BindView(R.id.tv_pricing)
    TextView tvPricing;
    @BindView(R.id.et_description)
    EditText etDescript;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.percent_progress)
    PercentProgressBar percentProgress;
    @BindView(R.id.ll_function)
    LinearLayout llFunction;
    /**
     * 价格选择器
     */
    private com.bigkoo.pickerview.OptionsPickerView pricePicker;
    /**
     * Raw price strings loaded from stored JSON; the picker's selected index reads this list and
     * priceLabels, so both must keep the same order and length.
     */
    private List<String> priceList = new ArrayList<>();
    /**
     * Display labels built from priceList by formatting each entry with the per-minute string
     * resource, index for index.
     */
    private List<String> priceLabels = new ArrayList<>();
    private PhotoPicker imagePicker;
    /**
     * Image currently moving through the pick, crop and upload chain; onActivityResult reassigns
     * it at each step.
     */
    private Uri imageUri;
    /**
     * Output location handed to the camera app; onActivityResult copies it into imageUri once the
     * capture returns OK.
     */
    private Uri cameraUri;
    private Uri cropUri;
    /**
     * Timestamp-named capture file inside tempDir; uploadCover removes it when it deletes tempDir
     * after a successful upload.
     */
    private File cameraFile;
    /**
     * Starts as the cover passed in by start and becomes the server URL after a successful
     * uploadCover, so publish always sends the latest cover.
     */
    private String coverPath;
    private String filePath;
    private String duration;
    /**
     * Price sent with the publish request; it starts from the intent extra and is replaced when
     * the user confirms a picker option.
     */
    private String pricing;
    private String content;
    private String labelId;
    /**
     * Uploads a replacement cover image; voicePublisher sends the final publish request.
     */
    private RegisterPresenter coverUploader;
    private UserPresenter voicePublisher;
    /**
     * 临时文件夹
     */
    private File tempDir;
    @BindView(R.id.rb_sina)
    CheckBox rbSina;
    @BindView(R.id.rb_wechat)
    CheckBox rbWechat;
    @BindView(R.id.rb_qq)
    CheckBox rbQQ;
    @BindView(R.id.rb_friends)
    CheckBox rbFriends;
    @BindView(R.id.rb_space)
    CheckBox rbSpace;
    /**
     * Holds one of "friends", "wechat", "qq", "space" or "sina" while a share box is checked, is
     * "" after one is unchecked, and stays null if none was ever touched; TextUtils.isEmpty treats
     * null and "" the same.
     */
    private String shareChannel;
    /**
     * Kept so that confirmGiveUp can cancel an in-flight publish.
     */
    private Call<NetworkResult> uploadCall;
    /**
     * True only between the start of upload and one of its callbacks; onProgress checks it so late
     * progress reports hide the bar instead of moving it.
     */
    private boolean uploading = false;

    /**
     * The extra keys written here must match the keys initData reads; the values are passed
     * through as plain strings, price and duration included.
     */
    public static void start(Activity entrance, String labelId, String coverPath, String content, String pricing,
                             String filePath, String duration) {
        Intent intent = new Intent(entrance, UploadCoverActivity.class);
        intent.putExtra("label_id", labelId);
        intent.putExtra("cover_path", coverPath);
        intent.putExtra("content", content);
        intent.putExtra("pricing", pricing);
        intent.putExtra("file_path", filePath);
        intent.putExtra("duration", duration);
        ActivityUtil.startActivity(entrance, intent);
    }

    /**
     * Runs before initView, so every field that initView reads (pricing, coverPath, content) comes
     * from the launching intent.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        coverPath = getIntent().getStringExtra("cover_path");
        labelId = getIntent().getStringExtra("label_id");
        content = getIntent().getStringExtra("content");
        pricing = getIntent().getStringExtra("pricing");
        filePath = getIntent().getStringExtra("file_path");
        duration = getIntent().getStringExtra("duration");
        coverUploader = new RegisterPresenter(this);
        voicePublisher = new UserPresenter(this);
        imagePicker = new PhotoPicker();
        // Holds camera captures before cropping; onPermissionResult creates it on demand.
        tempDir = new File(StoragePaths.rootDir + "/TempMultiMedia");
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_upload_cover_layout;
    }

    @Override
    public void initView() {
        // Registers this screen with App so finishAllActivities in the publish and give-up paths
        // also closes it.
        App.getInstance().pushActivity(this);
        setPricingText(pricing + "香蕉/每分钟");
        ivCover.setRoundHeight(DensityUtils.dpToPx(mContext, 3));
        ivCover.setRoundWidth(DensityUtils.dpToPx(mContext, 3));
        com.bumptech.glide.Glide.with(this).load(coverPath).into(ivCover);
        // The cursor moves to the end of the prefilled text, and the counter starts at its length,
        // for example "12/39" for a 12-character description.
        if (content != null) {
            etDescript.setText(content);
            etDescript.setSelection(content.length());
            tvLimit.setText(content.length() + "/39");
        }
        initPricePicker();
        etDescript.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updates the counter on every edit with the same "length/39" form used for the
                // prefilled text.
                tvLimit.setText(s.toString().length() + "/" + 39);
            }

            @Override
            public void afterTextChanged(Editable s) {
                AppUtils.trackEvent(UploadCoverActivity.this, getString(R.string.Sidelights_release_page_Speak_Button));
            }
        });
    }

    /***
     * 给价格TextView 设置数字颜色黄色
     */
    private void setPricingText(String pricing) {
        // Colours only the first character, for example the "3" in "3香蕉/每分钟"; the rest of the text
        // keeps the default colour.
        SpannableStringBuilder priceBuilder = new SpannableStringBuilder(pricing);
        ForegroundColorSpan priceColor = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_ff9f03));
        priceBuilder.setSpan(priceColor, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPricing.setText(priceBuilder);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_publish, R.id.tv_upload_cover, R.id.rl_pricing, R.id.rb_friends, R.id.rb_wechat, R.id.rb_qq,
            R.id
                    .rb_space,
            R.id.rb_sina})
    public void onClickListener(View view) {
        // Set only in the publish branch, where it holds the trimmed description sent with the
        // request.
        String voiceDescription = null;
        switch (view.getId()) {
            case R.id.tv_cancel:
                confirmGiveUp();
                AppUtils.trackEvent(UploadCoverActivity.this, getString(R.string.Sidelights_release_page_Cancel_Button));
                break;
            case R.id.tv_publish:
                voiceDescription = etDescript.getText().toString().trim();
                // The value "0" sends the user to bind a phone number instead of publishing; any
                // other value, null included, goes straight to upload. The tracking event below
                // fires in both cases.
                String isBindPhone = App.getCommonData().getUser().getIsBindPhone();
                if ("0".equals(isBindPhone)) {
                    DialogHelper dialogHelper = new DialogHelper(this);
                    dialogHelper.showBindConfirm(getString(R.string.Bind_Publish_Cv),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PublishBindActivity.start(mContext);
                                }
                            });
                } else {
                    // Uses the field values, so a price picked earlier and a cover replaced
                    // earlier both apply here.
                    upload(pricing, labelId, coverPath, voiceDescription, duration, filePath);
                }
                AppUtils.trackEvent(this, getString(R.string.Sidelights_release_page_Release_Share));
                break;
            case R.id.tv_upload_cover:
                // Passes 2 as the gallery request code and 1 as the camera request code;
                // onActivityResult branches on these same numbers.
                showImageSourceDialog(2, 1);
                AppUtils.trackEvent(UploadCoverActivity.this, getString(R.string.Sidelights_release_page_Replace));
                break;
            case R.id.rl_pricing:
                pricePicker.show();
                break;
            case R.id.rb_friends:
                // The five share boxes act like a radio group: checking one records its channel
                // and unchecks the other four, and unchecking it clears the channel. Calling
                // setChecked(false) in code does not pass through this click handler, so
                // shareChannel keeps the value of the box just checked.
                if (rbFriends.isChecked()) {
                    shareChannel = "friends";
                    rbWechat.setChecked(false);
                    rbQQ.setChecked(false);
                    rbSpace.setChecked(false);
                    rbSina.setChecked(false);
                    AppUtils.trackEvent(UploadCoverActivity.this, getString(R.string.Sidelights_release_page_Friend_Share_Button));
                } else {
                    shareChannel = "";
                }
                break;
            case R.id.rb_wechat:
                if (rbWechat.isChecked()) {
                    shareChannel = "wechat";
                    rbFriends.setChecked(false);
                    rbQQ.setChecked(false);
                    rbSpace.setChecked(false);
                    rbSina.setChecked(false);
                    AppUtils.trackEvent(UploadCoverActivity.this, getString(R.string.Sidelights_release_page_WeCat_Share));
                } else {
                    shareChannel = "";
                }
                break;
            case R.id.rb_qq:
                if (rbQQ.isChecked()) {
                    shareChannel = "qq";
                    rbWechat.setChecked(false);
                    rbFriends.setChecked(false);
                    rbSpace.setChecked(false);
                    rbSina.setChecked(false);
                    AppUtils.trackEvent(UploadCoverActivity.this, getString(R.string.Sidelights_release_page_QQ_Share));
                } else {
                    shareChannel = "";
                }
                break;
            case R.id.rb_space:
                if (rbSpace.isChecked()) {
                    shareChannel = "space";
                    rbWechat.setChecked(false);
                    rbQQ.setChecked(false);
                    rbFriends.setChecked(false);
                    rbSina.setChecked(false);
                    AppUtils.trackEvent(UploadCoverActivity.this, getString(R.string.Sidelights_release_page_QQ_Share_Button));
                } else {
                    shareChannel = "";
                }
                break;
            case R.id.rb_sina:
                if (rbSina.isChecked()) {
                    shareChannel = "sina";
                    rbWechat.setChecked(false);
                    rbQQ.setChecked(false);
                    rbSpace.setChecked(false);
                    rbFriends.setChecked(false);
                    AppUtils.trackEvent(UploadCoverActivity.this, getString(R.string.Sidelights_release_page_WeiBo_Share));
                } else {
                    shareChannel = "";
                }
                break;
        }

    }

    /**
     * 发布电台信息
     */
    private void upload(String pricing, String labelId, String coverUrl, String content, String
            duration, String file) {
        // Resets the bar to 0, hides the cancel, re-cover and function views, and disables the
        // publish and re-cover taps, so a second tap cannot start another publish while this one
        // is running.
        percentProgress.setVisibility(View.VISIBLE);
        percentProgress.setProgress(0);
        uploading = true;
        tvUploadCover.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        llFunction.setVisibility(View.GONE);
        tvPublish.setClickable(false);
        tvUploadCover.setClickable(false);
        // The returned Call is stored so the give-up dialog can cancel it; the callbacks below
        // restore the screen or close it.
        uploadCall = voicePublisher.publishSkill(pricing, labelId, coverUrl, content, duration, file, new
                ProgressCallback<NetworkResult>() {
                    @Override
                    public void onSuccess(NetworkResult result) {
                        LogUtils.log("UploadCoverActivity", "上传成功!!!");
                        uploading = false;
                        percentProgress.setVisibility(View.GONE);
                        tvUploadCover.setVisibility(View.GONE);
                        tvPublish.setClickable(true);
                        tvUploadCover.setClickable(true);
                        // After a successful publish the local recording is deleted, all
                        // registered activities are closed, and a PublishRefreshEvent is posted
                        // for subscribers elsewhere; this screen stays hidden, so its controls are
                        // not restored.
                        boolean isSuc = FileUtils.deleteFile(filePath);
                        LogUtils.log("UploadCoverActivity", "--删除文件--" + isSuc);
                        App.getInstance().finishAllActivities();
                        EventBus.getDefault().post(new PublishRefreshEvent(1));
                        LogUtils.log("UploadCoverActivity", "=============" + shareChannel);
                        // A share event is posted only when a channel is selected, and it carries
                        // the first task id from the response data.
                        if (!TextUtils.isEmpty(shareChannel)) {
                            EventBus.getDefault().post(new ShareEvent(shareChannel, "http://share.example/voice.html?id=", result
                                    .getData().getTaskIds().get
                                            (0)));
                        }

                    }

                    @Override
                    public void onFailed(NetworkResult result) {
                        // Failure and error both undo the setup from the start of upload: the bar
                        // is hidden, the cancel, re-cover and function views come back, and taps
                        // are enabled again so the user can retry.
                        uploading = false;
                        percentProgress.setVisibility(View.GONE);
                        llFunction.setVisibility(View.VISIBLE);
                        tvUploadCover.setVisibility(View.VISIBLE);
                        tvUploadCover.setVisibility(View.VISIBLE);
                        tvCancel.setVisibility(View.VISIBLE);
                        tvPublish.setClickable(true);
                        tvUploadCover.setClickable(true);
                        showToast("上传失败！");
                    }

                    @Override
                    public void onError(Throwable e, int id) {
                        uploading = false;
                        percentProgress.setVisibility(View.GONE);
                        llFunction.setVisibility(View.VISIBLE);
                        tvUploadCover.setVisibility(View.VISIBLE);
                        tvUploadCover.setVisibility(View.VISIBLE);
                        tvCancel.setVisibility(View.VISIBLE);
                        tvPublish.setClickable(true);
                        tvUploadCover.setClickable(true);
                        showToast("上传失败！");
                    }

                    @Override
                    public void onProgress(long total, long current) {
                        // Rounds the ratio to two decimals before scaling it. For example, current
                        // 512 of total 1024 gives "0.50", then 0.5, then 50 on the bar.
                        if (uploading) {
                            DecimalFormat decimalFormat = new DecimalFormat("0.00");
                            String s = decimalFormat.format((float) current / total);
                            Double d = Double.parseDouble(s);
                            int result = (int) (d * 100);
                            percentProgress.setProgress(result);
                        } else {
                            percentProgress.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /***
     * 确认放弃发布Dialog
     */
    private void confirmGiveUp() {
        // The first listener only closes the dialog, so the user stays on the page. The second
        // listener abandons the clip: it cancels a pending publish, deletes the recording and
        // closes every registered activity.
        DialogHelper.showConfirmDialog(UploadCoverActivity.this, getString(R.string.You_have_to_give_up), new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AppUtils.trackEvent(UploadCoverActivity.this, getString(R.string.Sidelights_release_page_My_release));
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // uploadCall is null until the first publish and may already be cancelled,
                        // hence both checks before cancel.
                        if (uploadCall != null && !uploadCall.isCanceled()) {
                            uploadCall.cancel();
                        }
                        boolean isSuc = FileUtils.deleteFile(filePath);
                        LogUtils.log("UploadCoverActivity", "--删除文件--" + isSuc);
                        App.getInstance().finishAllActivities();
                        AppUtils.trackEvent(UploadCoverActivity.this, getString(R.string.Sidelights_release_page_Cancel_Yes));
                    }
                });
    }

    /***
     * 选择相机相册API
     *
     * @param gallery
     * @param camera
     */
    private void showImageSourceDialog(final int gallery, final int camera) {
        // Item 0 is the camera and item 1 is the album; onOperItemClick switches on these
        // positions.
        String[] sheetItems = new String[]{getString(R.string.camera), getString(R.string.Local_album)};
        final ActionSheetDialog outsideDialog = new ActionSheetDialog(mContext, sheetItems, null);
        outsideDialog.itemTextColor(ContextCompat.getColor(mContext, R.color.color_sheet_textColor));//字体颜色
        outsideDialog.cancelTextColor(ContextCompat.getColor(mContext, R.color.color_SheetDialog));
        outsideDialog.itemTextSize(20.0F);
        outsideDialog.itemHeight(55.0F);
        outsideDialog.cancelTextSize(20.0F);
        outsideDialog.cornerRadius(12.0F);
        outsideDialog.isTitleShow(false).show();
        outsideDialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {

            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        com.tbruyelle.rxpermissions2.RxPermissions rxPermission = new com.tbruyelle.rxpermissions2.RxPermissions(UploadCoverActivity.this);
                        // The camera is opened only after the CAMERA permission request resolves;
                        // the dialog is closed inside onPermissionResult rather than here.
                        rxPermission.request(Manifest.permission.CAMERA).subscribe(isAllow -> onPermissionResult(camera, outsideDialog, isAllow));
                        break;
                    case 1:
                        // Starts a generic content picker for images; the chosen image comes back
                        // in onActivityResult under the gallery request code.
                        Intent intentAlbum = new Intent();
                        intentAlbum.setType("image/*");
                        intentAlbum.setAction(intentAlbum.ACTION_GET_CONTENT);
                        startActivityForResult(intentAlbum, gallery);
                        outsideDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Receives the RxPermissions result. When permission is granted it opens the camera to write
     * into a new file; when it is denied it opens this app's system settings page. Either way the
     * sheet is closed.
     */
    void onPermissionResult(int camera, ActionSheetDialog outsideDialog, Boolean isAllow) {
        if (isAllow) {
            LogUtils.log("UploadCoverActivity", "射像机权限开启成功");
            Intent iconCameraIntent = new Intent();
            iconCameraIntent.setAction("android.media.action.IMAGE_CAPTURE");
            CharSequence date = DateFormat.format("yyyy-MM-dd--hh-mm-ss", Calendar
                    .getInstance(Locale.CHINA));
            String fileName = date + ".jpg";

            // tempDir may have been deleted by an earlier successful cover upload, so it is
            // recreated before each capture.
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            cameraFile = new File(tempDir, fileName);
            if (Build.VERSION.SDK_INT > 23) {
                cameraUri = FileProvider.getUriForFile(getApplicationContext(), "com.fenbefen" +
                        ".xingxing.fileprovider", cameraFile);
            } else {
                cameraUri = Uri.fromFile(cameraFile);
            }
            iconCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(iconCameraIntent, camera);
        } else {
            //未被允许（禁止）
            Intent settingIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            settingIntent.setData(uri);
            startActivity(settingIntent);
        }
        outsideDialog.dismiss();
    }

    /**
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only OK results are handled; cancelled picks leave imageUri and the cover unchanged, but
        // super is still called. Code 2 (gallery) and code 1 (camera) both start a crop with
        // request code 0, and code 0 then uploads the cropped image.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // The cover is uploaded only when the picker returns a non-null cropped URI.
                    imageUri = imagePicker.getCroppedUri(data, imageUri);
                    if (imageUri != null) {
                        uploadCover();
                    }
                    break;
                case 1:
                    imageUri = cameraUri;
                    imagePicker.startCrop(UploadCoverActivity.this, imageUri, cropUri, UploadCoverActivity.this, 0);
                    break;
                case 2:
                    // A gallery result without data is skipped, so no crop starts.
                    if (data != null) {
                        imageUri = data.getData();
                        imagePicker.startCrop(UploadCoverActivity.this, imageUri, cropUri, UploadCoverActivity.this, 0);
                    }
                    break;
                case 96:
                    // Results under code 96 are passed to the PhotoPicker as they are.
                    imagePicker.handleResult(data);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadCover() {
        // Sends imageUri through the presenter's avatar upload call. Only a success changes
        // coverPath, and the progress callback is ignored.
        coverUploader.uploadAvatar(imageUri, new ProgressCallback<NetworkResult>() {
            @Override
            public void onSuccess(NetworkResult result) {
                // From here on the server URL replaces the previous cover, both for display and
                // for the later publish call.
                coverPath = result.getData().getUrl();
                com.bumptech.glide.Glide.with(UploadCoverActivity.this).load(coverPath).into(ivCover);
                // Removes the temporary capture folder once its image is no longer needed.
                if (tempDir.exists() && tempDir != null) {
                    FileUtils.deleteDir(tempDir);
                }
            }

            @Override
            public void onFailed(NetworkResult bean) {
                // Shows the server's message on failure; transport errors show a fixed network
                // text.
                showToast(bean.getMsg());
            }

            @Override
            public void onError(Throwable e, int id) {
                showToast("网络错误,请检查网络是否连接");
            }

            @Override
            public void onProgress(long total, long current) {

            }
        });
    }

    /***
     * 初始化价格选择器
     */
    private void initPricePicker() {
        // The select listener runs when the custom layout's ll view calls returnData. options1 is
        // the selected row, and only that first level is used.
        pricePicker = new com.bigkoo.pickerview.OptionsPickerView.Builder(UploadCoverActivity.this, new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                pricePicker.dismiss();
                // Both the label and pricing come from the stored list at the chosen index.
                setPricingText(priceLabels.get(options1));
                // Fires a tracking event per row; the price itself is taken from priceList just
                // after, so it follows the stored list for every row.
                switch (options1) {
                    case 0:
                        pricing = "3";
                        AppUtils.trackEvent(UploadCoverActivity.this, "花絮发布页-3香蕉按钮");
                        break;
                    case 1:
                        pricing = "6";
                        AppUtils.trackEvent(UploadCoverActivity.this, "花絮发布页-6香蕉按钮");
                        break;
                    case 2:
                        pricing = "9";
                        AppUtils.trackEvent(UploadCoverActivity.this, "花絮发布页-9香蕉按钮");
                        break;
                }
                pricing = priceList.get(options1);
                LogUtils.log("UploadCoverActivity", "price==>" + pricing);
            }


        }).setLayoutRes(R.layout.popwindow_pv_choosing, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                // The custom layout supplies its own confirm area, and tapping it commits the
                // highlighted row through returnData.
                LinearLayout ll = (LinearLayout) v.findViewById(R.id.ll);
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UploadCoverActivity.this.pricePicker.returnData();
                    }
                });
            }
        }).build();
        // Prices come from shared preferences as a JSON array of strings under "price_data". With
        // nothing stored, Gson returns null for the empty default, and the picker receives no
        // options.
        Object obj = SpUtils.get("price_data", "");
        priceList = new Gson().fromJson((String) obj, new TypeToken<ArrayList<String>>() {
        }.getType());

        if (priceList != null && priceList.size() > 0) {
            for (int i = 0; i < priceList.size(); i++) {
                // Each stored price is formatted into the per-minute label, and that same string
                // is logged and added to priceLabels.
                LogUtils.log("UploadCoverActivity", "价格==>" + String.format(Locale.CHINA, getString(R.string.tip_per_minute_s),
                        priceList.get
                                (i)));
                priceLabels.add(String.format(Locale.CHINA, getString(R.string.tip_per_minute_s), priceList.get(i)));
            }
            pricePicker.setPicker(priceLabels);
        }
    }

    /***
     * 点击返回按钮:弹出确认放弃Dialog
     */
    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes the page directly; it always goes through the
        // give-up dialog.
        confirmGiveUp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking brackets the time on screen: flag 0 on resume, and the same page name with
        // flag 1 on pause.
        AppUtils.trackPage(this, getString(R.string.Sidelights_release_page),0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.trackPage(this, getString(R.string.Sidelights_release_page),1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
