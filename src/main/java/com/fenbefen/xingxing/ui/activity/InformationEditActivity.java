/*
 * Edits the signed-in user's profile and keeps a completion score for it. The screen shows text
 * rows and a horizontal media strip, with the avatar first, loaded from App.getCommonData(). Child
 * screens, pickers and the system image or video chooser report back through onActivityResult.
 * Images are cropped first, and videos are probed and compressed with FFmpeg; both are then
 * uploaded and the results patched into mediaList. pendingRequestCode, set when a chooser dialog
 * opens, tells the later crop or compression step whether to upload an avatar, replace an item or
 * append one. Saving sends mediaList as JSON with the text fields, syncs NIM and opens
 * DetailsActivity.
 */
package com.fenbefen.xingxing.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bumptech.glide.Glide;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ProgressCallback;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.common.constant.StoragePaths;
import com.fenbefen.xingxing.event.RefreshEvent;
import com.fenbefen.xingxing.mode.Data;
import com.fenbefen.xingxing.mode.Emotion;
import com.fenbefen.xingxing.mode.MineDetail;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.Province;
import com.fenbefen.xingxing.mode.User;
import com.fenbefen.xingxing.picker.widget.ThreeLevelPicker;
import com.fenbefen.xingxing.picker.widget.listener.OnPickListener;
import com.fenbefen.xingxing.presenter.UserPresenter;
import com.fenbefen.xingxing.ui.adapter.AdapterEditExtra;
import com.fenbefen.xingxing.ui.dialog.DialogHelper;
import com.fenbefen.xingxing.ui.listener.ActionStringListener;
import com.fenbefen.xingxing.ui.listener.StringActionListener;
import com.fenbefen.xingxing.ui.widget.RoundAngleImageView;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.DateUtils;
import com.fenbefen.xingxing.utils.FfmpegCompressor;
import com.fenbefen.xingxing.utils.FileUtils;
import com.fenbefen.xingxing.utils.FormatUtils;
import com.fenbefen.xingxing.utils.JobDataUtil;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.PhotoPicker;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class InformationEditActivity extends BaseActivity {

    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_base_data)
    TextView tvBaseInfo;
    @BindView(R.id.tv_person_info)
    TextView tvPersonInfo;
    @BindView(R.id.rv_info)
    RecyclerView rvInfo;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.tv_emotion)
    TextView tvEmotion;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_area)
    TextView mArea;
    @BindView(R.id.tv_job)
    TextView mJob;
    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_editor_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_degree)
    TextView tvDegree;
    @BindView(R.id.progressBar)
    LinearLayout progressBar;
    @BindView(R.id.pb_degree)
    ProgressBar pbDegree;
    /**
     * Rebuilt from scratch by refreshMediaAdapter after each list change, so its item listener has
     * to be attached again each time.
     */
    private AdapterEditExtra mediaAdapter;
    /**
     * Shared model of the media strip. Index 0 holds the avatar entry, placed by loadUserInfo and
     * re-placed by uploadAvatar. The remaining entries are the user's files. Deletions,
     * replacements and appends edit this list in place, and the whole list is sent as JSON on
     * save.
     */
    private List<MineDetail> mediaList = new ArrayList<>();
    private UserPresenter userApi;
    /**
     * Snapshot taken at load. Its id picks the profile that is opened after a successful save.
     */
    private User user;
    private MineDetail avatarDetail;
    /**
     * Working copies of the editable fields; submit sends these values, not the view texts. born
     * is a numeric timestamp string, which the birth picker writes in seconds; empty or "0" means
     * unset. emotionCode holds "1" to "5".
     */
    private String emotionText;
    private String nickName;
    private String signature;
    private String hometown;
    private String profession;
    private String jobPosition;
    private String school;
    private String born;
    private String emotionCode;
    /**
     * The four counters move together: each filled field raises the total and its section count,
     * and each cleared field lowers both.
     */
    private int completedItemCount = 0; // 完整度已填项
    /**
     * Serves both as the progress bar's max and as the divisor of the percentage in
     * updateIntegrityDegree.
     */
    private int maxCompletionItems = 23;//完整度填写总项
    private int basicInfoCount = 0;// 基本资料已填项
    private int personalInfoCount = 0;//个人资料已填项
    private PhotoPicker photoPicker;
    /**
     * Handed to PhotoPicker.cropImage as its third argument, next to the chosen image.
     */
    private Uri cameraUri;
    /**
     * imageUri and avatarUri first hold the chosen file. They are then replaced by the crop output
     * that actually gets uploaded.
     */
    private Uri imageUri;
    private Uri avatarUri;
    private Uri videoUri;
    private String videoPath;//压缩前视频路径
    private String compressedVideoPath;//压缩后视频路径
    private int videoDuration; //视频时长
    /**
     * Limit in whole seconds. A clip is compressed only when its truncated length is strictly
     * below this value.
     */
    private int maxVideoDuration;//最长允许视频时长
    private RoundAngleImageView avatarView;
    private LinearLayoutManager layoutManager;
    private TimePickerView birthPicker;
    private OptionsPickerView emotionPicker;
    private List<Emotion> emotions = new ArrayList<>();
    private OptionsPickerView provincePicker;
    private List<Province> provinces = new ArrayList<>();
    /**
     * Slot in mediaList that a replace upload overwrites. It is set when a non-avatar item is
     * tapped.
     */
    private int editPosition;
    /**
     * Set by the three chooser dialogs: 100 for the avatar, 111 to replace a tapped item, 50 to
     * add one. It is read only after the crop or the compression finishes. It stays -1 until a
     * dialog has opened.
     */
    private int pendingRequestCode = -1;
    private FfmpegCompressor ffmpegCompressor;
    /**
     * Resolution and aspect tokens spliced into the FFmpeg command. aspectRatio carries its own
     * surrounding spaces so that splitting the command yields separate arguments.
     */
    private String videoSize;
    private String aspectRatio;
    /**
     * Folder for the single compressed output file. initView creates it when it does not exist.
     */
    private String tempDirPath = StoragePaths.rootDir + File.separator + "/CompressVideo";
    /**
     * Source video dimensions halved, used as the output resolution before the portrait swap.
     */
    private int halfWidth;
    private int halfHeight;
    /**
     * Kept so onBackPressed can cancel them. The upload error handlers also use them to tell a
     * user cancel from a network error.
     */
    private Call<NetworkResult> avatarUploadCall;
    private Call<NetworkResult> mediaUploadCall;
    private Call<NetworkResult> submitCall;
    /**
     * Done and in-progress flag pairs read by onBackPressed. The in-progress flags are also
     * checked before saving and on media taps.
     */
    private boolean mediaUploaded = false;
    private boolean avatarUploaded = false;
    private boolean infoSaved = false;
    private boolean mediaBusy = false;
    private boolean avatarUploading = false;
    private boolean infoSaving = false;
    /**
     * Raised by any edit or upload. It decides whether leaving asks the user to discard changes.
     */
    private boolean infoChanged = false;
    /**
     * Birth date as yyyy-MM-dd text, used as the birth picker's starting date. It stays null when
     * the user has no birth value.
     */
    private String birthDate;

    /**
     * Takes no extras; the screen reads everything from App.getCommonData().
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InformationEditActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_editor_informat;
    }

    /**
     * Order matters here. loadUserInfo must fill the counters before the three progress updates
     * render them. It must also set birthDate before initBirthPicker reads it.
     */
    @Override
    public void initView() {

        // The presenter makes every network call on this screen. The Call objects it returns are
        // stored in the fields above.
        userApi = new UserPresenter(this);
        photoPicker = new PhotoPicker();
        ffmpegCompressor = new FfmpegCompressor(this);
        avatarView = new RoundAngleImageView(this);
        //获取视频长度
        String maxVideoTime = App.getCommonData().getMaxVideoTime();
        // The server value is taken as whole seconds. Without one, the limit falls back to 15
        // seconds.
        if (!TextUtils.isEmpty(maxVideoTime)) {
            maxVideoDuration = Integer.valueOf(maxVideoTime);
        } else {
            maxVideoDuration = 15; //15秒
        }
        //初始化进度条
        pbDegree.setMax(maxCompletionItems);
        //设置界面数据
        loadUserInfo();

        //创建压缩文件夹
        File destDir = new File(tempDirPath);
        // mkdirs also creates any missing parent folders under StoragePaths.rootDir.
        if (!destDir.exists()) {
            destDir.mkdirs();
        }

        //初始化ffmpeg工具类
        ffmpegCompressor.loadBinary(new ActionStringListener() {
            @Override
            public void onAction() {

            }

            @Override
            public void onActionWithText(String message) {
            }
        });
        // Horizontal, non-reversed layout, so the avatar at index 0 sits at the start of the
        // strip.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvInfo.setLayoutManager(layoutManager);
        rvInfo.setItemAnimator(new DefaultItemAnimator());

        LogUtils.d("InformationEditActivity", "----------" + completedItemCount);
        // These three calls render the counts gathered by loadUserInfo. Later edits call them
        // again individually.
        updateIntegrityDegree();
        updateBaseInfoProgress();
        updatePersonInfoProgress();
        initEmotionPicker();
        initProvincePicker();
        initBirthPicker();

    }

    /**
     * 设置用户信息
     */
    private void loadUserInfo() {//显示数据
        // Copies each field from the cached user, shows the filled ones and counts them. Empty
        // fields keep the layout's placeholder text.
        Data data = App.getCommonData();
        user = data.getUser();
        nickName = user.getNickName();
        born = user.getBorn();
        signature = user.getSignature();
        emotionCode = user.getAffectiveState();
        hometown = user.getHometown();
        profession = user.getProfession();
        jobPosition = user.getJob_position();
        school = user.getSchool();
        // Nickname, birth and emotion make up the basic section, shown as n/3. Signature,
        // hometown, profession and school make up the personal section, shown as n/4.
        if (!TextUtils.isEmpty(nickName)) {
            tvNickname.setText(nickName);
            completedItemCount++;
            basicInfoCount++;
        }
        loadBirthDate(born);
        if (!TextUtils.isEmpty(emotionCode)) {
            // Maps the stored code to its label. A code outside "1" to "5" leaves emotionText as
            // it was but still counts as filled.
            switch (emotionCode) {
                case "1":
                    emotionText = getString(R.string.secrecy);
                    break;
                case "2":
                    emotionText = getString(R.string.Single);
                    break;
                case "3":
                    emotionText = getString(R.string.In_love);
                    break;
                case "4":
                    emotionText = getString(R.string.married);
                    break;
                case "5":
                    emotionText = getString(R.string.Gay);
                    break;
            }
            tvEmotion.setText(emotionText);
            completedItemCount++;
            basicInfoCount++;
        }
        if (!TextUtils.isEmpty(signature)) {
            tvSign.setText(signature);
            // Filled rows switch to color_8a8a8a. onActivityResult sets color_ff9f03 back when a
            // row is cleared.
            tvSign.setTextColor(ContextCompat.getColor(mContext, R.color.color_8a8a8a));
            completedItemCount++;
            personalInfoCount++;
        }
        if (!TextUtils.isEmpty(hometown)) {
            tvHome.setText(hometown);
            tvHome.setTextColor(ContextCompat.getColor(mContext, R.color.color_8a8a8a));
            completedItemCount++;
            personalInfoCount++;
        }
        if (!TextUtils.isEmpty(profession)) {
            mArea.setText(profession);
            mArea.setTextColor(ContextCompat.getColor(mContext, R.color.color_8a8a8a));
            completedItemCount++;
            personalInfoCount++;
        }
        // The job position is displayed but not counted; only the profession row scores for the
        // job pair.
        if (!TextUtils.isEmpty(jobPosition)) {
            mJob.setText(jobPosition);
            mJob.setTextColor(ContextCompat.getColor(mContext, R.color.color_8a8a8a));
        }
        if (!TextUtils.isEmpty(school)) {
            tvSchool.setText(school);
            tvSchool.setTextColor(ContextCompat.getColor(mContext, R.color.color_8a8a8a));
            completedItemCount++;
            personalInfoCount++;
        }

        //显示头像和媒体文件
        avatarDetail = new MineDetail();
        avatarDetail.setCoverUrl(user.getAvatar());
        avatarDetail.setUrl(user.getAvatar());
        avatarDetail.setType("1");
        mediaList.add(0, avatarDetail);
        mediaList.addAll(user.getFileList());
        mediaAdapter = new AdapterEditExtra(this, mediaList);
        rvInfo.setAdapter(mediaAdapter);
        mediaAdapter.notifyDataSetChanged();
        // Media count toward completion only while the list, avatar included, has fewer than 16
        // entries. For example, an avatar plus 3 files adds 4. At 16 or more, the add button is
        // hidden and nothing is added.
        if (mediaList != null && mediaList.size() >= 16) {
            ivAdd.setVisibility(View.GONE);
        } else {
            completedItemCount += mediaList.size();
            ivAdd.setVisibility(View.VISIBLE);
        }
        bindMediaItemClicks();

    }

    /**
     * A non-empty, non-"0" value is formatted with DateUtils.formatDate and counted. "0" counts as
     * unset but points the picker at today. An empty value leaves birthDate null, so the picker
     * starts at the current date.
     */
    private void loadBirthDate(String birth) {
        if (!TextUtils.isEmpty(birth)) {
            if (!birth.equals("0")) {
                birthDate = DateUtils.formatDate("yyyy-MM-dd", Long.parseLong(birth));
                tvBirth.setText(birthDate);
                completedItemCount++;
                basicInfoCount++;
            } else {
                Date date = new Date();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                birthDate = dateFormat.format(date);
            }
            LogUtils.d("InformationEditActivity", "出生日期birth===>" + birthDate);
        }
    }

    /**
     * 更新完成进度以及百分比
     */
    private void updateIntegrityDegree() {
        // The percentage comes from rounding the ratio to two decimals and then scaling. With 7 of
        // 23 filled, 7/23 ≈ 0.3043 formats as "0.30" and shows 30％. With 23 of 23 it shows 100％.
        pbDegree.setProgress(completedItemCount);
        DecimalFormat df = new DecimalFormat("0.00");
        String s = df.format((float) completedItemCount / maxCompletionItems);
        Double dd = Double.parseDouble(s);
        int percentDegree = (int) (dd * 100);
        tvDegree.setText(getString(R.string.Integrity) + percentDegree + "％");
    }

    /**
     * 更新基础资料完成进度
     */
    private void updateBaseInfoProgress() {
        // The fixed 3 is the number of basic fields counted in loadUserInfo.
        tvBaseInfo.setText(basicInfoCount + "/3");
    }

    /**
     * 更新个人资料完成进度
     */
    private void updatePersonInfoProgress() {
        // The fixed 4 is the number of personal fields counted in loadUserInfo.
        tvPersonInfo.setText(personalInfoCount + "/4");
    }

    /**
     * 为媒体数据项添加点击事件
     */
    private void bindMediaItemClicks() {
        // Must be called again after every adapter rebuild. Taps are ignored while mediaBusy is
        // set. Position 0 opens the avatar dialog; any other position opens the replace or delete
        // dialog.
        mediaAdapter.setEditExtraListener(new AdapterEditExtra.EditExtraListener() {
            @Override
            public void onItemClick(View view, int position) {

                if (position == 0) {
                    //判断是否正在执行媒体数据操作
                    if (!mediaBusy) {
                        // The tapped view is kept so uploadAvatar can load the new picture
                        // straight into it without rebuilding the adapter.
                        avatarView = (RoundAngleImageView) view;
                        showAvatarPickerDialog(100);
                        AppUtils.trackEvent(InformationEditActivity.this, "编辑页-添加头像按钮");
                    }

                } else {
                    //判断是否正在执行媒体数据操作
                    if (!mediaBusy) {
                        // Recorded before the dialog opens, so that a later replace upload knows
                        // which slot to overwrite.
                        editPosition = position;
                        String positionType = mediaList.get(position).getType();
                        showMediaActionDialog(position, positionType, 111);

                    }
                }
            }
        });
    }

    /**
     * Every removal lowers the completion total by one, mirroring the single increment per append
     * in uploadMedia. The section counters are not touched.
     */
    private void removeMediaAt(int index) {
        infoChanged = true;
        mediaList.remove(index);
        // 移除一项图片，完成度减少一项
        completedItemCount--;
        // 刷新完整度数据，重新加载media数据项
        updateIntegrityDegree();
        refreshMediaAdapter();
    }

    /**
     * 编辑与删除弹窗
     */
    public void showMediaActionDialog(final int index, final String type, final int requestCode) {
        pendingRequestCode = requestCode;
        String[] stringItems;
        if (type.equals("1")) {
            stringItems = new String[]{getString(R.string.Change_pictures), getString(R.string.Delete_picture)};
        } else {
            stringItems = new String[]{getString(R.string.Replace_video), getString(R.string.Delete_video)};
        }
        final ActionSheetDialog outsideDialog = new ActionSheetDialog(this, stringItems, null);
        outsideDialog.itemTextColor(ContextCompat.getColor(mContext, R.color.color_sheet_textColor));
        outsideDialog.cancelTextColor(ContextCompat.getColor(mContext, R.color.color_SheetDialog));
        outsideDialog.itemTextSize(20f);
        outsideDialog.itemHeight(55f);
        outsideDialog.cancelTextSize(20f);
        outsideDialog.cornerRadius(12f);
        outsideDialog.isTitleShow(false).show();
        outsideDialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        if (type.equals("1")) {
                            Intent picIntent = new Intent();
                            picIntent.setType("image/*");
                            picIntent.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(picIntent, 22);
                        } else {
                            Intent videoIntent = new Intent();
                            videoIntent.setType("video/*");
                            videoIntent.setAction(Intent.ACTION_GET_CONTENT);
                            startActivityForResult(videoIntent, 33);
                            outsideDialog.dismiss();
                        }
                        outsideDialog.dismiss();
                        break;
                    case 1:
                        removeMediaAt(index);
                        outsideDialog.dismiss();
                        break;
                }
            }
        });
    }

    @OnClick({R.id.iv_editor_back, R.id.tv_editor_submit,
            R.id.iv_add, R.id.rl_edit_nickname, R.id.rl_edit_birth, R.id.rl_edit_emotion,
            R.id.rl_edit_sign, R.id.rl_edit_home, R.id.rl_edit_job, R.id.rl_edit_school})
    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.iv_editor_back:
                onBackPressed();
                break;
            // Saving is refused while an avatar upload or any media work is running, because
            // mediaList may still change. The payload wraps mediaList as {"base":[...]} using
            // Gson.
            case R.id.tv_editor_submit:
                AppUtils.trackEvent(InformationEditActivity.this, getString(R.string.Edit_page_Save_button));
                String base = "{\"base\":" + new Gson().toJson(mediaList) + "}";
                //判断数据加载是否完成
                if (avatarUploading || mediaBusy) {
                    DialogHelper.showSureDialog(InformationEditActivity.this, getString(R.string.Please_operate_later), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    // Set before the request goes out, so onBackPressed treats the save as in
                    // flight.
                    infoSaving = true;
                    submitInformation(base, nickName, signature, born, emotionCode,
                            hometown, profession, jobPosition, school);
                }
                break;
            case R.id.iv_add:
                // 50 is neither 100 nor 111, so the later crop or compression result is appended
                // rather than replacing anything.
                if (!mediaBusy) {
                    showMediaPickerDialog(50);
                }
                break;
            // Request codes 1, 2 and 3 pair with the onActivityResult cases that read the "nick",
            // "sign" and "school" extras back.
            case R.id.rl_edit_nickname:
                Intent intentNick = new Intent(InformationEditActivity.this, EditNicknameActivity.class);
                intentNick.putExtra("nick", nickName);
                startActivityForResult(intentNick, 1);
                break;
            case R.id.rl_edit_birth:
                // The birth picker was built in initView with birthDate as its start; it is reused
                // on every open.
                birthPicker.show();
                break;
            case R.id.rl_edit_emotion:
                emotionPicker.show();
                AppUtils.trackEvent(this, getString(R.string.Edit_page_emotion_button));
                break;
            case R.id.rl_edit_sign:
                Intent intentSign = new Intent(InformationEditActivity.this, EditSignActivity.class);
                intentSign.putExtra("sign", signature);
                startActivityForResult(intentSign, 2);
                AppUtils.trackEvent(this, getString(R.string.Edit_page_personal_signature_button));
                break;
            case R.id.rl_edit_home:
                provincePicker.show();
                AppUtils.trackEvent(this, getString(R.string.Edit_page_where_is_the_button_from));
                break;
            case R.id.rl_edit_job:
                showJobPicker();
                AppUtils.trackEvent(this, getString(R.string.Edit_page_professional_button));
                break;
            case R.id.rl_edit_school:
                Intent intentSchool = new Intent(InformationEditActivity.this, EditSchoolActivity.class);
                intentSchool.putExtra("school", school);
                startActivityForResult(intentSchool, 3);
                AppUtils.trackEvent(this, getString(R.string.Edit_page_school_button));
                break;
        }
    }

    /**
     * The submit button is disabled for the lifetime of the call, so a second tap cannot send a
     * second request. Each of the three callback paths re-enables it, hides the progress bar and
     * clears infoSaving.
     */
    private void submitInformation(String base, String nick, String signature, String born, String emotion,
                                   String home, String profession, String job, String school) {
        progressBar.setVisibility(View.VISIBLE);
        tvSubmit.setClickable(false);
        submitCall = userApi.updateProfile(base, nick, signature, born, emotion, home, profession, job, school, new ResultCallback<NetworkResult>() {
            @Override
            public void failed(NetworkResult result) {
                handleFailure(result);
            }

            @Override
            public void success(NetworkResult result) {
                handleSuccess(result);
            }

            // Called from success; it is not a callback override. Replaces the app-wide Data with
            // the server's copy, posts a refresh event and pushes name, avatar, birthday and
            // gender to NIM. After one second it opens the details page and closes this screen.
            public void handleSuccess(NetworkResult result) {
                infoSaved = true;
                infoSaving = false;
                tvSubmit.setClickable(true);
                progressBar.setVisibility(View.GONE);
                showToast("保存成功！");
                Data data = result.getData();
                App.setCommonData(data);
                //发送刷新事件
                EventBus.getDefault().post(new RefreshEvent(0));
                // 同步云信用户资料
                Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
                fields.put(UserInfoFieldEnum.Name, data.getUser().getNickName());
                fields.put(UserInfoFieldEnum.AVATAR, data.getUser().getAvatar());
                // 将日期时间戳转换为日期
                String born = DateUtils.formatDate("yyyy-MM-dd", Long.parseLong(data.getUser().getBorn()));
                fields.put(UserInfoFieldEnum.BIRTHDAY, born);
                // Gender is sent to NIM as an Integer parsed from the server's string.
                fields.put(UserInfoFieldEnum.GENDER, Integer.valueOf(data.getUser().getGender()));
                // The NIM result is not acted on; the local save already counts as complete.
                NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {

                    }
                });
                // Opens the details page for the user loaded at start, one second after success,
                // then finishes this screen.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // 当执行run()时，传入用户ID进入详情页面
                        DetailsActivity.start(mContext, user.getUserId());
                        finish();
                    }
                }, 1000);
            }

            // Called from failed. Two specific server codes get a dedicated error dialog; any
            // other code only shows a toast.
            public void handleFailure(NetworkResult result) {
                String code = result.getCode();
                progressBar.setVisibility(View.GONE);
                infoSaving = false;
                tvSubmit.setClickable(true);
                if (String.valueOf(-764).equals(code)) {
                    showSubmitErrorDialog(-764, result.getCode());
                } else if (String.valueOf(-695).equals(code)) {
                    showSubmitErrorDialog(-695, result.getCode());
                } else {
                    showToast("保存失败！");
                }
            }

            @Override
            public void error(Throwable t, int code) {
                progressBar.setVisibility(View.GONE);
                infoSaving = false;
                tvSubmit.setClickable(true);
                showToast("保存失败！");
            }
        });
    }

    /**
     * 提交出错时按错误码弹出提示
     */
    public void showSubmitErrorDialog(int errorCode, String code) {
        if (String.valueOf(errorCode).equals(code)) {
            DialogHelper.showErrorCode(mContext, errorCode, EditDialogClickListener.getInstance());
        }
    }

    /**
     * Offers a single change option. The chosen image goes through code 11 to cropping (answered
     * as 0) with pendingRequestCode 100, which routes it to uploadAvatar.
     */
    public void showAvatarPickerDialog(final int requestCode) {
        pendingRequestCode = requestCode;
        String[] stringItems = {getString(R.string.Change_Avatar)};
        final ActionSheetDialog outsideDialog = new ActionSheetDialog(this, stringItems, null);
        outsideDialog.itemTextColor(ContextCompat.getColor(mContext, R.color.color_sheet_textColor));
        outsideDialog.cancelTextColor(ContextCompat.getColor(mContext, R.color.color_SheetDialog));
        outsideDialog.itemTextSize(20f);
        outsideDialog.itemHeight(55f);
        outsideDialog.cancelTextSize(20f);
        outsideDialog.cornerRadius(12f);
        outsideDialog.isTitleShow(false).show();
        outsideDialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        Intent picIntent = new Intent();
                        picIntent.setType("image/*");
                        picIntent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(picIntent, 11);
                        outsideDialog.dismiss();
                        break;
                }
            }
        });
    }

    /**
     * Both options end in uploadMedia with isUpdate false, because the 50 stored here is not 111.
     */
    public void showMediaPickerDialog(final int requestCode) {
        pendingRequestCode = requestCode;
        String[] stringItems = {getString(R.string.Select_from_the_album), getString(R.string.Select_a_video)};
        final ActionSheetDialog outsideDialog = new ActionSheetDialog(mContext, stringItems, null);
        outsideDialog.itemTextColor(ContextCompat.getColor(mContext, R.color.color_sheet_textColor));
        outsideDialog.cancelTextColor(ContextCompat.getColor(mContext, R.color.color_SheetDialog));
        outsideDialog.itemTextSize(20f);
        outsideDialog.itemHeight(55f);
        outsideDialog.cancelTextSize(20f);
        outsideDialog.cornerRadius(12f);
        outsideDialog.isTitleShow(false).show();
        outsideDialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        Intent picIntent = new Intent();
                        picIntent.setType("image/*");
                        picIntent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(picIntent, 22);
                        outsideDialog.dismiss();
                        break;
                    case 1:
                        Intent videoIntent = new Intent();
                        videoIntent.setType("video/*");
                        videoIntent.setAction(Intent.ACTION_GET_CONTENT);
                        startActivityForResult(videoIntent, 33);
                        outsideDialog.dismiss();
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, crop or edit screen is ignored; a failed crop is told to the user.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Case 0 is the crop screen's answer. The busy flag is raised before uploading so
                // that saving and the back button see work in progress.
                case 0:
                    if (pendingRequestCode == 100) {
                        avatarUri = photoPicker.getCropResult(data, avatarUri);
                        avatarUploading = true;
                        uploadAvatar();
                    } else {
                        mediaBusy = true;
                        imageUri = photoPicker.getCropResult(data, imageUri);
                        // 111 replaces the tapped slot; any other value appends.
                        if (pendingRequestCode == 111) {
                            uploadMedia("", imageUri, "0", true);
                        } else {
                            uploadMedia("", imageUri, "0", false);
                        }
                    }
                    break;
                // Nickname edits replace the text but leave the counters as they are.
                case 1:
                    if (data != null) {
                        nickName = data.getStringExtra("nick");
                        tvNickname.setText(nickName);
                        infoChanged = true;
                    }
                    break;
                case 2:
                    if (data != null) {
                        // The old value is kept to tell a first fill from a change. "hi" to ""
                        // lowers both counts; "" to "yo" raises them; "hi" to "yo" leaves them
                        // alone.
                        String oldSignature = signature;
                        signature = data.getStringExtra("sign");
                        if (signature != null && signature.equals("")) {
                            completedItemCount--;
                            personalInfoCount--;
                            tvSign.setText(R.string.Fill_in_your_signature);
                            tvSign.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff9f03));
                            infoChanged = true;
                        }
                        if (!TextUtils.isEmpty(signature) && signature != null) {
                            if (TextUtils.isEmpty(oldSignature)) {
                                completedItemCount++;
                                personalInfoCount++;
                            }
                            tvSign.setText(signature);
                            tvSign.setTextColor(ContextCompat.getColor(mContext, R.color.color_8a8a8a));
                            infoChanged = true;
                        }
                        updateIntegrityDegree();
                        updatePersonInfoProgress();
                    }
                    break;
                case 3:
                    if (data != null) {
                        LogUtils.d("InformationEditActivity", ">---------->" + school + "---" + data.getStringExtra("school"));
                        // The counts are adjusted before school is overwritten, because both
                        // checks need the old value.
                        if (!TextUtils.isEmpty(school) && data.getStringExtra("school").equals("")) {
                            completedItemCount--;
                            personalInfoCount--;
                            tvSchool.setText(R.string.From_that_school);
                            tvSchool.setTextColor(ContextCompat.getColor(mContext, R.color.color_ff9f03));
                            infoChanged = true;
                        }
                        // Counts a school as newly filled only when none was set before and the
                        // result is not empty.
                        if (TextUtils.isEmpty(school) && !TextUtils.isEmpty(data.getStringExtra("school"))) {
                            completedItemCount++;
                            personalInfoCount++;
                        }
                        updateIntegrityDegree();
                        updatePersonInfoProgress();
                        school = data.getStringExtra("school");
                        if (!TextUtils.isEmpty(school)) {
                            tvSchool.setText(school);
                            tvSchool.setTextColor(ContextCompat.getColor(mContext, R.color.color_8a8a8a));
                            infoChanged = true;
                        }
                    }
                    break;
                // Picked avatar and media images both go to cropping with code 0.
                // pendingRequestCode, not the request code, later tells them apart.
                case 11:
                    if (data != null) {
                        avatarUri = data.getData();
                        photoPicker.cropImage(this, avatarUri, cameraUri, this, 0);
                    }
                    break;
                case 22:
                    if (data != null) {
                        imageUri = data.getData();
                        photoPicker.cropImage(this, imageUri, cameraUri, this, 0);
                    }
                    break;
                case 33:
                    if (data != null) {
                        videoUri = data.getData();
                        // 获取视频文件分辨率，均分后设置为压缩分辨率，压缩预设为ultrafast
                        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                        String width, height, rotation;
                        // Resolves the chosen content Uri to a file path. A null path shows a
                        // toast and stops processing.
                        videoPath = FileUtils.getPath(this, videoUri);
                        LogUtils.log("InformationEditActivity", "-----videoPath=" + videoPath);

                        try {
                            if (videoPath != null) {
                                mmr.setDataSource(videoPath);
                                width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);// 视频宽度
                                height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);// 视频高度
                                rotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION); //视频方向
                                String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                Integer duration = Integer.valueOf(durationStr);
                                // Milliseconds are truncated to seconds, so 14,900 ms becomes 14.
                                videoDuration = duration / 1000;
                                LogUtils.d("InformationEditActivity", "=====" + width + "===" + height + "===" + rotation + "====" + videoDuration);
                                halfWidth = Integer.valueOf(width) / 2;
                                halfHeight = Integer.valueOf(height) / 2;
                                // Halves each side and swaps them for portrait rotation. A
                                // 1920x1080 clip rotated 90 gives videoSize "540x960" with 9:16;
                                // unrotated, it gives "960x540" with 16:9. Other angles leave size
                                // and aspect empty.
                                int angle = Integer.parseInt(rotation) % 360;
                                switch (angle) {
                                    case 90:
                                    case 270:
                                        videoSize = halfHeight + "x" + halfWidth;
                                        aspectRatio = " -aspect 9:16 ";
                                        break;
                                    case 0:
                                    case 180:
                                        videoSize = halfWidth + "x" + halfHeight;
                                        aspectRatio = " -aspect 16:9 ";
                                        break;
                                    default:
                                        videoSize = "";
                                        aspectRatio = "";
                                        break;
                                }
                            } else {
                                showToast("视频路径获取失败");
                                // This break leaves the whole switch and skips compression. The
                                // finally block still releases the retriever.
                                break;
                            }
                        } catch (Exception ex) {
                            Log.e("TAG", "MediaMetadataRetriever exception " + ex);
                        } finally {
                            try { mmr.release(); } catch (java.io.IOException ignored) { } // release() declares IOException from SDK 29 on
                        }
                        LogUtils.d("InformationEditActivity", "---" + videoSize + "---" + halfHeight + "---" + halfWidth);
                        // FFmpeg命令裁剪尺寸：videoSize : 如：640x480;
                        // -i 后为输入视频路径，最后一个参数为输出路径output.mp4
                        compressedVideoPath = tempDirPath + File.separator + "output.mp4";
                        String strCmd = "-y -i " + videoPath + " -strict -2 -vcodec libx264 -preset ultrafast " +
                                "-crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s " + videoSize + aspectRatio + compressedVideoPath;
                        // The command is split on single spaces, so every token, videoPath
                        // included, must be free of spaces.
                        String[] command = (strCmd).split(" ");
                        // The comparison is strict. With a 15-second limit, a 14.9 s clip (14) is
                        // compressed. A 15.2 s clip (15) gets a toast, and nothing else changes.
                        if (videoDuration < maxVideoDuration) {
                            mediaBusy = true;
                            progressBar.setVisibility(View.VISIBLE);
                            // onSelected continues to the upload with the compressed file and the
                            // duration in seconds. onDeleted clears mediaBusy so the strip becomes
                            // usable again. onLoaded only logs.
                            ffmpegCompressor.execute(command, new StringActionListener() {
                                @Override
                                public void onSelected(String message) {
                                    progressBar.setVisibility(View.GONE);
                                    LogUtils.d("InformationEditActivity", "-----onExecSuccess------" + message);
                                    final Uri compressedUri = Uri.parse(compressedVideoPath);
                                    // Same routing as the image crop path: 111 replaces
                                    // editPosition, and anything else appends.
                                    if (pendingRequestCode == 111) {
                                        uploadMedia("", compressedUri, String.valueOf(videoDuration), true);
                                    } else {
                                        uploadMedia("", compressedUri, String.valueOf(videoDuration), false);
                                    }
                                }

                                @Override
                                public void onDeleted(String message) {
                                    LogUtils.d("InformationEditActivity", "-------onExecFail-------" + message);
                                    progressBar.setVisibility(View.GONE);
                                    mediaBusy = false;
                                    showToast("压缩失败");
                                }

                                @Override
                                public void onLoaded(String message) {
                                    LogUtils.d("InformationEditActivity", "-------onExecProgress-------" + message);
                                }
                            });
                        } else {
                            showToast("你的视频长度太长了～");
                        }
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == 96) {
            // The crop screen answers an image it cannot load with result code 96 and the error.
            photoPicker.handleResult(data);
        }
    }

    /**
     * 上传头像
     */
    private void uploadAvatar() {
        progressBar.setVisibility(View.VISIBLE);
        if (avatarUri != null) {
            //上传头像
            avatarUploadCall = userApi.uploadAvatar(avatarUri, new ProgressCallback<NetworkResult>() {
                @Override
                public void onProgress(long total, long progress) {
                }

                @Override
                public void onSuccess(NetworkResult result) {
                    infoChanged = true;
                    avatarUploaded = true;
                    avatarUploading = false;
                    progressBar.setVisibility(View.GONE);
                    showToast("上传成功");
                    Data data = result.getData();
                    LogUtils.d("InformationEditActivity", "avatar==>" + data.getUrl());
                    Glide.with(InformationEditActivity.this).load(data.getUrl()).asBitmap()
                            .placeholder(R.drawable.placeholder_mine).dontAnimate().into(avatarView);
                    avatarDetail.setCoverUrl(data.getUrl());
                    avatarDetail.setUrl(data.getUrl());
                    avatarDetail.setType("1");
                    // The same avatarDetail object is removed and re-inserted at 0, keeping the
                    // avatar first in the list sent on save.
                    mediaList.remove(0);
                    mediaList.add(0, avatarDetail);
                    bindMediaItemClicks();
                }

                @Override
                public void onFailed(NetworkResult result) {
                    progressBar.setVisibility(View.GONE);
                    avatarUploading = false;
                    showToast("上传失败");
                }

                @Override
                public void onError(Throwable t, int code) {
                    progressBar.setVisibility(View.GONE);
                    avatarUploading = false;
                    // A call cancelled from onBackPressed also lands here, so the toast is skipped
                    // when isCanceled is true.
                    if (avatarUploadCall.isCanceled()) {
                        LogUtils.d("InformationEditActivity", "upLoadAvatar---error-" + t.getMessage() + "---code-" + code + "---任务取消");
                    } else {
                        LogUtils.d("InformationEditActivity", "upLoadAvatar---error-" + t.getMessage() + "---code-" + code);
                        showToast("网络错误,请检查网络是否连接");
                    }
                }
            });
        }
    }

    /**
     * 上传媒体文件
     */
    private void uploadMedia(final String position, final Uri uri, final String duration, final boolean isUpdate) {
        progressBar.setVisibility(View.VISIBLE);
        //上传媒体文件
        mediaUploadCall = userApi.uploadProfileMedia(position, uri, duration, new ProgressCallback<NetworkResult>() {
            @Override
            public void onProgress(long total, long progress) {

            }

            @Override
            public void onSuccess(NetworkResult result) {
                infoChanged = true;
                mediaUploaded = true;
                mediaBusy = false;
                progressBar.setVisibility(View.GONE);
                showToast("上传成功");
                Data data = result.getData();
                List<MineDetail> fileLists = data.getFileList();
                // 上传是修改
                if (isUpdate) {
                    MineDetail updatedlist = fileLists.get(0);
                    mediaList.remove(editPosition);
                    mediaList.add(editPosition, updatedlist);
                } else {
                    completedItemCount++;
                    updateIntegrityDegree();
                    mediaList.addAll(fileLists);
                }

                refreshMediaAdapter();
                // compressedVideoPath stays set once a video has been compressed. Later uploads,
                // image ones included, therefore also delete that path.
                if (compressedVideoPath != null) {
                    FileUtils.deleteFile(compressedVideoPath);

                }
            }

            // A server-side rejection clears the busy state without showing a message.
            @Override
            public void onFailed(NetworkResult result) {
                progressBar.setVisibility(View.GONE);
                mediaBusy = false;

            }

            @Override
            public void onError(Throwable t, int code) {
                progressBar.setVisibility(View.GONE);
                mediaBusy = false;
                if (mediaUploadCall.isCanceled()) {
                    LogUtils.d("InformationEditActivity", "upLoadAvatar---error-" + t.getMessage() + "---code-" + code + "---任务取消");
                } else {
                    LogUtils.d("InformationEditActivity", "upLoadAvatar---error-" + t.getMessage() + "---code-" + code);
                    showToast("网络错误,请检查网络是否连接");
                }
            }
        });
    }

    /**
     * 刷新MediaAdapter
     */
    private void refreshMediaAdapter() {
        mediaAdapter = new AdapterEditExtra(this, mediaList);
        rvInfo.setAdapter(mediaAdapter);
        mediaAdapter.notifyDataSetChanged();
        if (mediaList.size() >= 16) {
            ivAdd.setVisibility(View.GONE);
        } else {
            ivAdd.setVisibility(View.VISIBLE);
        }
        bindMediaItemClicks();
    }

    /**
     * Only the year, month and day columns are shown. The picker starts from birthDate, or from
     * the current date when that is null or unparsable. The range bounds are written as yyyy-M-d
     * strings.
     */
    private void initBirthPicker() {
        birthPicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                int age = calculateAge(date);
                LogUtils.d("InformationEditActivity", "---=====-----" + age);
                // Accepted ages run from 12 to 89 inclusive. born is stored as a Unix-seconds
                // string via toUnixTimestamp; the text view gets the yyyy-MM-dd form.
                if (age >= 12 && age <= 89) {
                    // Counted only when no birth date was set before; "0" also stands for none.
                    if (TextUtils.isEmpty(born) || born.equals("0")) {
                        completedItemCount++;
                        basicInfoCount++;
                        updateIntegrityDegree();
                        updateBaseInfoProgress();
                    }
                    SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    String format = formatDate.format(date);
                    tvBirth.setText(format);
                    SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String stime = format2.format(date);
                    born = toUnixTimestamp(stime, "yyyy-MM-dd HH:mm:ss");
                    LogUtils.d("InformationEditActivity", "-----------" + stime + "=======" + born + "-------");
                    infoChanged = true;
                } else {
                    showToast("年龄应在12到89岁之间，请重新设置!");
                }

            }
        }).setLayoutRes(R.layout.popwindow_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                LinearLayout ll = (LinearLayout) v.findViewById(R.id.ll);
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        birthPicker.dismiss();
                        birthPicker.returnData();
                    }
                });
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDate(parseDateToCalendar(birthDate))
                .setRangDate(parseDateToCalendar("1900-1-1"), parseDateToCalendar("3000-12-31"))
                .build();
    }

    /**
     * Takes the full-year difference, less one if this year's birthday is still ahead. Example: a
     * year gap of 30, today and the birth in the same month, today on day 10 and the birth on day
     * 15, gives 29. A future date only shows a toast here; its age then fails the caller's range
     * check.
     */
    public int calculateAge(Date birthDay) {
        Calendar cal = Calendar.getInstance();
        if (cal.before(birthDay)) {
            showToast("年龄应在12到89岁之间，请重新设置!");
        }
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        int age = yearNow - yearBirth;
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;
                }
            } else {
                age--;
            }
        }
        return age;
    }

    /**
     * Parses with the given pattern in the default time zone and returns whole seconds since the
     * epoch as text. A parse failure returns an empty string.
     */
    public static String toUnixTimestamp(String mytime, String format) {
        //输入的日期
        String Date = mytime;
        String timeStamp = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            long time = sdf.parse(Date).getTime() / 1000;
            timeStamp = String.valueOf(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * 字符日期转Calendar
     */
    private Calendar parseDateToCalendar(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            if (dateStr != null) {
                date = sdf.parse(dateStr);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    /**
     * 初始化情感状态选择器
     */
    private void initEmotionPicker() {
        emotionPicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (TextUtils.isEmpty(emotionCode)) {
                    completedItemCount++;
                    basicInfoCount++;
                    updateIntegrityDegree();
                    updateBaseInfoProgress();
                }
                emotionPicker.dismiss();
                tvEmotion.setText(emotions.get(options1).getSelectedEmotion());
                emotionCode = String.valueOf(options1 + 1);
                LogUtils.d("InformationEditActivity", "-----------" + emotionCode);
                infoChanged = true;
                AppUtils.trackEvent(InformationEditActivity.this, getString(R.string.Edit_page) + emotions.get(options1).getSelectedEmotion() + "按钮");
            }
        }).setLayoutRes(R.layout.popwindow_constellation_choosing, new CustomListener() {
            @Override
            public void customLayout(View v) {
                LinearLayout ll = (LinearLayout) v.findViewById(R.id.ll);
                //完成按钮
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Fires onOptionsSelect, which dismisses the picker itself.
                        emotionPicker.returnData();
                    }
                });
            }
        }).build();
        for (int i = 0; i < 5; i++) {
            emotions.add(new Emotion(i));
        }
        emotionPicker.setPicker(emotions);
    }

    /**
     * Built fresh on each open. result[0] indexes the professions, and result[1] indexes the
     * positions under that profession. The pick updates the fields and rows but not the counters
     * or infoChanged.
     */
    private void showJobPicker() {
        JobDataUtil jobUtil = new JobDataUtil();
        ArrayList<String> option1 = jobUtil.getProfessions();
        ArrayList<ArrayList<String>> option2 = jobUtil.getPositions();
        final ThreeLevelPicker picker = new ThreeLevelPicker(this);
        picker.setData(option1, option2);
        picker.setOnPickListener(new OnPickListener<int[]>() {
            @Override
            public void onPick(int[] result) {
                profession = option1.get(result[0]);
                jobPosition = option2.get(result[0]).get(result[1]);
                mArea.setText(profession);
                mJob.setText(jobPosition);
                mArea.setTextColor(ContextCompat.getColor(mContext, R.color.color_8a8a8a));
                mJob.setTextColor(ContextCompat.getColor(mContext, R.color.color_8a8a8a));
                Log.i("tag4", "职业" + profession + "---------职位-------------" + jobPosition);
            }
        });
        // The picker appears 100 ms after the tap.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 延时弹出选择器
                picker.show();
            }
        }, 100);
    }

    /**
     * 显示省份数据
     */
    private void initProvincePicker() {
        provincePicker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (TextUtils.isEmpty(hometown)) {
                    completedItemCount++;
                    personalInfoCount++;
                    updateIntegrityDegree();
                    updatePersonInfoProgress();
                }
                provincePicker.dismiss();
                tvHome.setText(provinces.get(options1).getProvinceName());
                tvHome.setTextColor(ContextCompat.getColor(mContext, R.color.color_8a8a8a));
                hometown = provinces.get(options1).getProvinceName();
                infoChanged = true;
            }
        }).setLayoutRes(R.layout.popwindow_constellation_choosing, new CustomListener() {
            @Override
            public void customLayout(View v) {
                LinearLayout ll = (LinearLayout) v.findViewById(R.id.ll);
                //完成按钮
                ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        provincePicker.returnData();
                    }
                });
            }
        }).build();
        provinces = new FormatUtils().parseProvinces(mContext);
        provincePicker.setPicker(provinces);
    }

    /**
     * Three cases: work still running, unsaved edits, or neither. The first two ask first. On
     * confirm, they delete the compressed file, kill FFmpeg and cancel all three calls before
     * finishing. The third case just finishes.
     */
    @Override
    public void onBackPressed() {
        //判断数据加载是否完成
        if ((!avatarUploaded && avatarUploading) || (!mediaUploaded && mediaBusy) || (!infoSaved && infoSaving)) {
            DialogHelper.showConfirmDialog(InformationEditActivity.this, getString(R.string.Files_that_have_not_been_uploaded_will_be_deleted),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (compressedVideoPath != null) {
                                FileUtils.deleteFile(compressedVideoPath);
                            }
                            if (ffmpegCompressor != null) {
                                ffmpegCompressor.killRunningProcess();
                            }
                            if (mediaUploadCall != null) {
                                if (!mediaUploadCall.isCanceled()) {
                                    mediaUploadCall.cancel();
                                }
                            }
                            if (avatarUploadCall != null) {
                                if (!avatarUploadCall.isCanceled()) {
                                    avatarUploadCall.cancel();
                                }
                            }
                            if (submitCall != null) {
                                if (!submitCall.isCanceled()) {
                                    submitCall.cancel();
                                }
                            }
                            dialog.dismiss();
                            progressBar.setVisibility(View.GONE);
                            finish();
                        }
                    });
        } else {
            // infoChanged covers picker and child-screen edits as well as completed uploads and
            // deletions.
            if (infoChanged) {
                DialogHelper.showConfirmDialog(InformationEditActivity.this,
                        getString(R.string.Do_you_want_to_give_up_unsaved_changes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (compressedVideoPath != null) {
                                    FileUtils.deleteFile(compressedVideoPath);
                                }
                                if (ffmpegCompressor != null) {
                                    ffmpegCompressor.killRunningProcess();
                                }
                                if (mediaUploadCall != null) {
                                    if (!mediaUploadCall.isCanceled()) {
                                        mediaUploadCall.cancel();
                                    }
                                }
                                if (avatarUploadCall != null) {
                                    if (!avatarUploadCall.isCanceled()) {
                                        avatarUploadCall.cancel();
                                    }
                                }
                                if (submitCall != null) {
                                    if (!submitCall.isCanceled()) {
                                        submitCall.cancel();
                                    }
                                }
                                dialog.dismiss();
                                progressBar.setVisibility(View.GONE);
                                finish();
                            }
                        });
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, which reports the same page with 1 instead of 0.
        AppUtils.trackPage(this, getString(R.string.Edit_page), 0);

    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.trackPage(this, getString(R.string.Edit_page), 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
