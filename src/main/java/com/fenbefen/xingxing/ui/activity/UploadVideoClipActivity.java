/*
 * Runs the screen where a recorded clip gets a description, labels, a cover and a share choice,
 * and is then published. initData reads the launch extras and the clip's metadata, and takes a
 * frame as the default cover; EventBus events later replace the cover or the label list.
 * Publishing runs a fixed chain: fetch temporary OSS credentials, build an OSSClient, and upload
 * the video and then the saved cover file one after another under keys built from their MD5. Only
 * when UploadHandler receives 1001 does publish send the metadata and the resulting URLs through
 * VideoRequest. The share checkboxes act as a single choice held in shareChannel, which becomes a
 * ShareEvent after a successful publish.
 */
package com.fenbefen.xingxing.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.app.Hosts;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.event.CoverEvent;
import com.fenbefen.xingxing.event.NetConnectedEvent;
import com.fenbefen.xingxing.event.ShareEvent;
import com.fenbefen.xingxing.event.VideoClipUploadEvent;
import com.fenbefen.xingxing.event.VideoEvent;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.ShortLabelInfo;
import com.fenbefen.xingxing.presenter.ShareBase;
import com.fenbefen.xingxing.presenter.SummaryPresenter;
import com.fenbefen.xingxing.presenter.VideoRequest;
import com.fenbefen.xingxing.ui.adapter.AdapterSVLabel;
import com.fenbefen.xingxing.ui.dialog.DialogHelper;
import com.fenbefen.xingxing.ui.listener.IntCallback;
import com.fenbefen.xingxing.ui.short_video.UpdateCoverActivity;
import com.fenbefen.xingxing.ui.widget.RoundCornerImageView;
import com.fenbefen.xingxing.utils.ActivityUtil;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.BitmapSaver;
import com.fenbefen.xingxing.utils.DensityUtils;
import com.fenbefen.xingxing.utils.FileUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.Md5Utils;
import com.fenbefen.xingxing.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class UploadVideoClipActivity extends BaseActivity {

    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_publish)
    TextView mTvPublish;
    @BindView(R.id.iv_cover)
    RoundCornerImageView mIvCover;
    @BindView(R.id.tv_upload_cover)
    TextView mTvUploadCover;
    @BindView(R.id.et_description)
    EditText mEdtDescript;
    @BindView(R.id.rb_wechat)
    CheckBox mRbWechat;
    @BindView(R.id.rb_friends)
    CheckBox mRbFriends;
    @BindView(R.id.tv_limit)
    TextView mTvLimit;
    @BindView(R.id.label_rv)
    RecyclerView mLabelRV;
    @BindView(R.id.rb_qq)
    CheckBox mRbQQ;
    @BindView(R.id.rb_sina)
    CheckBox mRbSina;
    @BindView(R.id.rb_space)
    CheckBox mRbSpace;
    @BindView(R.id.ll_function)
    LinearLayout mLlFunction;

    private LinearLayoutManager layoutManager;
    private AdapterSVLabel labelAdapter;
    /**
     * Local clip path. It starts from the launch extra and a CoverEvent may replace it; it is the
     * file uploaded, and it is deleted on publish success or on giving up.
     */
    private String videoPath;
    private String description;
    private String videoId;

    /**
     * Passed as is into each VideoClipUploadEvent.
     */
    Call<NetworkResult> uploadCall;
    /**
     * Duration as text: durationMillis comes straight from the retriever, and durationSeconds is
     * the truncated whole seconds sent to the server.
     */
    private String durationSeconds;
    private String durationMillis;
    private String videoWidth;
    private String videoHeight;
    private String rotation;
    private VideoRequest publishPresenter;
    private Bitmap coverBitmap;
    /**
     * Both URLs are set by saveUploadedUrl once the matching file is stored; publish sends
     * whatever they hold.
     */
    private String coverUrl;
    private String videoUrl;
    private String tagsJson;
    private int tagFilterType;
    /**
     * 1-based number of the file in flight, compared with totalFiles to decide when to send 1001.
     */
    private int uploadIndex;
    private Thread uploadThread;
    /**
     * volatile because the cancel button writes it while the upload thread and the OSS callbacks
     * read it.
     */
    private volatile boolean uploadCancelled;
    private int totalFiles = 0;
    private ProgressDialog progressDialog;
    private Handler handler;
    /**
     * Local files of the current batch, video first and cover second; handler 1001 and onDestroy
     * delete from it.
     */
    private List<String> uploadPaths = new ArrayList<>();
    private List<ShortLabelInfo> labels = new ArrayList<>();
    private OSS ossClient;
    /**
     * Scheduled puts of the current batch, kept so that cancelUpload can stop them.
     */
    private List<OSSAsyncTask> ossTasks = new ArrayList<>();
    /**
     * Empty means no share after publishing; otherwise it holds one of the channel strings set in
     * onClickListener.
     */
    private String shareChannel = "";
    private String aid = "";
    private String activityName = "";
    /**
     * Time the screen was set up, carried in each VideoClipUploadEvent.
     */
    private long startTime;


    /**
     * Starts this screen with the three extras that initData reads back under the same keys, so a
     * renamed key must change in both places. A null or empty name makes the screen use the plain,
     * non-activity tag and analytics variants.
     */
    public static void launch(Activity activity, String video_clip_path, String mAid, String nameAid) {
        Intent intent = new Intent(activity, UploadVideoClipActivity.class);
        intent.putExtra("mVideoPath", video_clip_path);
        intent.putExtra("mAid", mAid);
        intent.putExtra("name", nameAid);
        ActivityUtil.startActivity(activity, intent);
    }


    /**
     * Moves upload progress and outcome onto the looper it was created on, so the upload thread
     * and the OSS callbacks update the dialog through messages. Codes: 1000 carries currentSize
     * and totalSize in its bundle, 1001 means the last file is stored, and 1002 means the batch
     * stopped.
     */
    private class UploadHandler extends Handler {
        private WeakReference<UploadVideoClipActivity> activityRef;

        UploadHandler(UploadVideoClipActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UploadVideoClipActivity activity = activityRef.get();
            switch (msg.what) {
                case 1000:
                    Bundle data = msg.getData();
                    long currentSize = data.getLong("currentSize");
                    long totalSize = data.getLong("totalSize");
                    // Percentage of the current file, not of the whole batch: 512 of 2048 bytes
                    // gives 25.0, cast down to 25. The text shows uploadIndex as the number of the
                    // file in flight out of totalFiles.
                    float progress = (float) currentSize / (float) totalSize * 100.0f;
                    progressDialog.setProgress((int) progress);
                    progressDialog.setMessage("上传中...(" + activity.uploadIndex + "/" + activity.totalFiles + ")");
                    break;
                case 1001:
                    // A 1001 can already be queued when cancel is pressed; this check keeps a
                    // cancelled batch from publishing.
                    if (activity.uploadCancelled) {
                        break;
                    }
                    progressDialog.setProgress(100);
                    progressDialog.setMessage("上传成功(" + activity.uploadIndex + "/" + activity.totalFiles + ")");
                    progressDialog.dismiss();
                    activity.ossTasks.clear();
                    activity.publish();
                    // Works on a copy and drops the video from it, so only the generated cover
                    // file is deleted here; the video stays until publish succeeds or the screen
                    // is destroyed.
                    List<String> tempPaths = new ArrayList<>(uploadPaths);
                    tempPaths.remove(activity.videoPath);
                    FileUtils.deleteFiles(tempPaths);
                    break;
                // Sent only by cancelUpload, whether the stop came from the cancel button, an
                // empty digest, a failed put or an exception.
                case 1002:
                    ToastUtils.show("上传失败");
                    break;
            }
        }
    }

    /**
     * tagFilterType is 4 when an activity name came in and 5 otherwise; it is only forwarded to
     * VideoClipsTagFilterActivity.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        startTime = System.currentTimeMillis();
        videoPath = getIntent().getStringExtra("mVideoPath");
        aid = getIntent().getStringExtra("mAid");
        activityName = getIntent().getStringExtra("name");
        LogUtils.debug("UploadVideoClipActivity", "mAid===>" + aid + "name====>" + activityName);
        if (!TextUtils.isEmpty(activityName)) {
            tagFilterType = 4;
        } else {
            tagFilterType = 5;
        }
        // Created before any upload can start. The no-argument Handler constructor binds to the
        // looper of the calling thread.
        handler = new UploadHandler(this);
        // Also fills coverBitmap, which initView then puts into the cover image.
        readMetadata(videoPath);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_upload_video_clip;
    }

    @Override
    public void initView() {
        publishPresenter = new VideoRequest(this);
        mIvCover.setRoundHeight(DensityUtils.dp2px(mContext, 3));
        mIvCover.setRoundWidth(DensityUtils.dp2px(mContext, 3));
        mIvCover.setImageBitmap(coverBitmap);

        // Must stay paired with the unregister in onDestroy; until then getbitmap, getLabels and
        // onNetwordFeild receive events on the main thread.
        EventBus.getDefault().register(this);


        // description is assigned only in publish, so on a fresh screen this block is skipped. The
        // counter uses the same length/50 format as the TextWatcher.
        if (description != null) {
            mEdtDescript.setText(description);
            mEdtDescript.setSelection(description.length());
            mTvLimit.setText(description.length() + "/50");
        }

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mLabelRV.setLayoutManager(layoutManager);
        labelAdapter = new AdapterSVLabel(this, labels);
        mLabelRV.setAdapter(labelAdapter);
        // The label row is in plain mode only when both the activity id and the name are empty. If
        // either one is present, the row gets the activity name, which may be empty when only the
        // id came in.
        if (TextUtils.isEmpty(activityName) && TextUtils.isEmpty(aid)) {
            labelAdapter.updateLabel(false, "");
        } else {
            labelAdapter.updateLabel(true, activityName);
        }

        bindListeners();

        // 默认分享至朋友圈
        mRbFriends.setChecked(true);
        // The default friends choice is set in code and does not pass through onClickListener, so
        // the setup, tracking and channel assignment of the rb_friends case are repeated here.
        ShareBase.setup(ShareBase.ShareFlavor.SHARE_VIDEO_CLIP, MainActivity.class);

        String tag = getString(R.string.Short_video_share_Friend_Share_Button);
        if (!TextUtils.isEmpty(activityName)) {
            tag = String.format(getString(R.string.Short_video_sport_gather_share_Friend_Share_Button), activityName);
        }
        LogUtils.debug("UploadVideoClipActivity", "===============TAG IS " + tag);
        AppUtils.trackEvent(mContext, tag);

        // shareChannel must agree with the checked box, because publish turns it into a
        // ShareEvent.
        shareChannel = "friends";
        mRbWechat.setChecked(false);
        mRbQQ.setChecked(false);
        mRbSpace.setChecked(false);
        mRbSina.setChecked(false);
    }

    /**
     * Needs labelAdapter to exist, so initView calls it after creating the adapter.
     */
    private void bindListeners() {
        mEdtDescript.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String tag = getString(R.string.Short_video_share_description_editText);
                    if (!TextUtils.isEmpty(activityName)) {
                        tag = String.format(getString(R.string.Short_video_sport_gather_share_description_editText),
                                activityName);
                    }
                    LogUtils.debug("UploadVideoClipActivity", "===============TAG IS " + tag);
                    AppUtils.trackEvent(mContext, tag);
                }
            }
        });
        mEdtDescript.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the raw text, including spaces that publish later trims: 12 characters
                // show as 12/50. The 50 is only displayed here.
                mTvLimit.setText(s.toString().length() + "/50");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A tap on any label, whatever its position, opens the tag picker.
        labelAdapter.setItemClickListener(new IntCallback() {
            @Override
            public void onIntResult(int position) {
                openTagFilter();
            }
        });
    }

    /**
     * Each branch first sends an analytics event named by a generic string, or by the
     * activity-specific format filled with activityName when one is set, and then does its action.
     */
    @OnClick({R.id.tv_cancel, R.id.iv_cover, R.id.tv_publish,
            R.id.rb_friends, R.id.rb_wechat, R.id.rb_qq, R.id.rb_space, R.id.rb_sina,
            R.id.tv_upload_cover})
    public void onClickListener(View view) {
        String tag;
        switch (view.getId()) {
            case R.id.tv_cancel:
                tag = getString(R.string.Short_video_share_cancel_button);
                if (!TextUtils.isEmpty(activityName)) {
                    tag = String.format(getString(R.string.Short_video_sport_gather_share_cancel_button), activityName);
                }
                LogUtils.debug("UploadVideoClipActivity", "===============TAG IS " + tag);
                AppUtils.trackEvent(mContext, tag);

                confirmGiveUp();

                break;

            case R.id.iv_cover:
            case R.id.tv_upload_cover:
                tag = getString(R.string.Short_video_share_cover_button);
                if (!TextUtils.isEmpty(activityName)) {
                    tag = String.format(getString(R.string.Short_video_sport_gather_share_cover_button), activityName);
                }
                LogUtils.debug("UploadVideoClipActivity", "===============TAG IS " + tag);
                AppUtils.trackEvent(mContext, tag);

                UpdateCoverActivity.start(this, videoPath);
                break;

            case R.id.tv_add:
            case R.id.tv_label_tag:
            case R.id.tv_activity_label_tag:

                tag = getString(R.string.Short_video_share_add_classification_button);
                if (!TextUtils.isEmpty(activityName)) {
                    tag = String.format(getString(R.string.Short_video_sport_gather_share_add_classification_button),
                            activityName);
                }
                LogUtils.debug("UploadVideoClipActivity", "===============TAG IS " + tag);
                AppUtils.trackEvent(mContext, tag);

                openTagFilter();
                break;

            // The five share boxes act as a single choice. setChecked does not fire click
            // listeners, so unchecking the other boxes never runs their branches. Only a user tap
            // that unchecks the current box clears shareChannel to empty, which means no share.
            case R.id.rb_friends:
                if (mRbFriends.isChecked()) {
                    ShareBase.setup(ShareBase.ShareFlavor.SHARE_VIDEO_CLIP, MainActivity.class);
                    tag = getString(R.string.Short_video_share_Friend_Share_Button);
                    if (!TextUtils.isEmpty(activityName)) {
                        tag = String.format(getString(R.string.Short_video_sport_gather_share_Friend_Share_Button), activityName);
                    }
                    LogUtils.debug("UploadVideoClipActivity", "===============TAG IS " + tag);
                    AppUtils.trackEvent(mContext, tag);

                    shareChannel = "friends";
                    mRbWechat.setChecked(false);
                    mRbQQ.setChecked(false);
                    mRbSpace.setChecked(false);
                    mRbSina.setChecked(false);
                } else {
                    shareChannel = "";
                }
                break;

            case R.id.rb_wechat:
                if (mRbWechat.isChecked()) {
                    ShareBase.setup(ShareBase.ShareFlavor.SHARE_VIDEO_CLIP, MainActivity.class);
                    tag = getString(R.string.Short_video_share_WeCat_Share);
                    if (!TextUtils.isEmpty(activityName)) {
                        tag = String.format(getString(R.string.Short_video_sport_gather_share_WeCat_Share), activityName);
                    }
                    LogUtils.debug("UploadVideoClipActivity", "===============TAG IS " + tag);
                    AppUtils.trackEvent(mContext, tag);

                    shareChannel = "wechat";
                    mRbFriends.setChecked(false);
                    mRbQQ.setChecked(false);
                    mRbSpace.setChecked(false);
                    mRbSina.setChecked(false);
                } else {
                    shareChannel = "";
                }
                break;

            case R.id.rb_qq:
                if (mRbQQ.isChecked()) {
                    ShareBase.setup(ShareBase.ShareFlavor.SHARE_VIDEO_CLIP, MainActivity.class);
                    tag = getString(R.string.Short_video_share_QQ_Share);
                    if (!TextUtils.isEmpty(activityName)) {
                        tag = String.format(getString(R.string.Short_video_sport_gather_share_QQ_Share), activityName);
                    }
                    LogUtils.debug("UploadVideoClipActivity", "===============TAG IS " + tag);
                    AppUtils.trackEvent(mContext, tag);

                    shareChannel = "qq";
                    mRbWechat.setChecked(false);
                    mRbFriends.setChecked(false);
                    mRbSpace.setChecked(false);
                    mRbSina.setChecked(false);
                } else {
                    shareChannel = "";
                }
                break;

            case R.id.rb_space:
                if (mRbSpace.isChecked()) {
                    ShareBase.setup(ShareBase.ShareFlavor.SHARE_VIDEO_CLIP, MainActivity.class);
                    tag = getString(R.string.Short_video_share_QQ_Share_Button);
                    if (!TextUtils.isEmpty(activityName)) {
                        tag = String.format(getString(R.string.Short_video_sport_gather_share_QQ_Share_Button), activityName);
                    }
                    LogUtils.debug("UploadVideoClipActivity", "===============TAG IS " + tag);
                    AppUtils.trackEvent(mContext, tag);

                    shareChannel = "space";
                    mRbWechat.setChecked(false);
                    mRbQQ.setChecked(false);
                    mRbFriends.setChecked(false);
                    mRbSina.setChecked(false);
                } else {
                    shareChannel = "";
                }
                break;

            // Unlike the other share boxes, this one sends its analytics event when it is checked
            // and also when it is unchecked.
            case R.id.rb_sina:
                tag = getString(R.string.Short_video_share_WeiBo_Share);
                if (!TextUtils.isEmpty(activityName)) {
                    tag = String.format(getString(R.string.Short_video_sport_gather_share_WeiBo_Share), activityName);
                }
                LogUtils.debug("UploadVideoClipActivity", "===============TAG IS " + tag);
                AppUtils.trackEvent(mContext, tag);

                if (mRbSina.isChecked()) {
                    ShareBase.setup(ShareBase.ShareFlavor.SHARE_VIDEO_CLIP, MainActivity.class);
                    shareChannel = "sina";
                    mRbWechat.setChecked(false);
                    mRbQQ.setChecked(false);
                    mRbSpace.setChecked(false);
                    mRbFriends.setChecked(false);
                } else {
                    shareChannel = "";
                }
                break;

            // Publishing depends on the bound-phone flag. When it is "0", a dialog offers to bind
            // a phone and nothing is uploaded; any other value, null included, goes on to fetch
            // upload credentials.
            case R.id.tv_publish:
                tag = getString(R.string.Short_video_share_public_button);
                if (!TextUtils.isEmpty(activityName)) {
                    tag = String.format(getString(R.string.Short_video_sport_gather_share_public_button), activityName);
                }
                AppUtils.trackEvent(mContext, tag);

                String isBindPhone = App.getCommonData().getUser().getIsBindPhone();
                if ("0".equals(isBindPhone)) {
                    DialogHelper messageHintDialog = new DialogHelper(this);
                    messageHintDialog.showBindConfirm(getString(R.string.Bind_Publish_Video),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    PublishBindActivity.start(mContext);
                                }
                            }
                    );
                    return;
                }

                // Starts the chain requestOssCredentials, startUpload, uploadFile and then handler
                // message 1001, which calls publish.
                requestOssCredentials();

                break;
        }
    }
    /**
     * Passes the current labels wrapped in a VideoEvent so the picker can show them, or null when
     * none are chosen.
     */
    private void openTagFilter() {
        if (labels != null && labels.size() > 0) {
            VideoClipsTagFilterActivity.start(this, new VideoEvent(labels), tagFilterType);
        } else {
            VideoClipsTagFilterActivity.start(this, null, tagFilterType);
        }
    }

    /**
     * Reached only from handler message 1001, so videoUrl and coverUrl already hold what
     * saveUploadedUrl set. The file size is read from the local video before success deletes it.
     * Any exception thrown before the request goes out is printed and ignored.
     */
    private void publish() {

        try {
            long fileSize = FileUtils.getFileSize(new File(videoPath));
            LogUtils.log("UploadVideoClipActivity", "-----fileSize=" + fileSize);

            tagsJson = buildTagsJson();
            // The trimmed text is what gets sent, and it is also kept in description.
            description = mEdtDescript.getText().toString().trim();


            LogUtils.debug("UploadVideoClipActivity",
                    "参数值==" +
                            "mAid-->" + aid
                            + "videoHeight-->" + videoHeight
                            + "videoWidth-->" + videoWidth
                            + "url-->" + videoUrl
                            + "cover-->" + coverUrl
                            + "fileSize-->" + String.valueOf(fileSize)
                            + "sentence-->" + description
                            + "latitude-->" + App.latitude
                            + "longitude-->" + App.longitude
                            + "mDuration-->" + durationSeconds
                            + "tags-->" + tagsJson);


            publishPresenter.uploadVideo(aid, videoHeight, videoWidth, videoUrl, coverUrl, String.valueOf(fileSize),
                    description, App.latitude, App.longitude, durationSeconds, tagsJson,
                    new ResultCallback() {
                        @Override
                        public void failed(Object o) {
                            handleFailure((NetworkResult) o);
                        }

                        @Override
                        public void success(Object o) {
                            handleSuccess((NetworkResult) o);
                        }

                        // On success the local clip is deleted and the upload event is posted with
                        // 100. A share is requested only when a channel is chosen and the server
                        // returned a video id, and the screen closes 1000 ms later.
                        public void handleSuccess(NetworkResult networkResult) {
                            LogUtils.debug("UploadVideoClipActivity", "上传成功!!!");
                            Toast.makeText(UploadVideoClipActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                            mTvUploadCover.setVisibility(View.GONE);
                            mTvPublish.setClickable(true);
                            FileUtils.deleteFile(videoPath);
                            videoId = networkResult.getData().getVideoId();
                            EventBus.getDefault().post(new VideoClipUploadEvent(uploadCall, startTime, 100));
                            if (!TextUtils.isEmpty(shareChannel) && !TextUtils.isEmpty(videoId)) {
                                EventBus.getDefault().post(new ShareEvent(shareChannel, "http://clips.example/video.html?id=", videoId));
                            }
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 1000);
                        }

                        // A failed result shows the publish controls again, re-enables the button
                        // and posts the upload event with -1, as opposed to the 100 posted on
                        // success.
                        public void handleFailure(final NetworkResult networkResult) {
                            AppUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.debug("UploadVideoClipActivity", "---failed---" + networkResult.getMsg()
                                            +"---code-" + networkResult.getCode()
                                            +"---" + networkResult.getErrMsg());
                                }
                            });

                            mLlFunction.setVisibility(View.VISIBLE);
                            mTvUploadCover.setVisibility(View.VISIBLE);
                            mTvUploadCover.setVisibility(View.VISIBLE);
                            mTvCancel.setVisibility(View.VISIBLE);
                            mTvPublish.setClickable(true);

                            ToastUtils.show("发布失败");
                            EventBus.getDefault().post(new VideoClipUploadEvent(uploadCall, startTime, -1));
                        }

                        // A transport error only logs, re-enables the button and shows a toast on
                        // the main thread; unlike failed, it posts no VideoClipUploadEvent.
                        @Override
                        public void error(final Throwable t, final int code) {
                            AppUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtils.debug("UploadVideoClipActivity", t.getMessage() + "---code-" + code);
                                    mTvPublish.setClickable(true);
                                    ToastUtils.show("发布失败");
                                }
                            });
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 读取视频元数据，没有封面时取一帧作为封面
     */
    private void readMetadata(String path) {
        // Only logs the size. It reads videoPath, which equals path when initData calls this
        // method, and a failure here is ignored.
        try {
            long fileSize = FileUtils.getFileSize(new File(videoPath));
            LogUtils.log("UploadVideoClipActivity", "-----压缩后的视频大小=" + fileSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The values stay strings as the retriever returns them. Width and height go to the server
        // unchanged, and rotation is only logged.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(path);
        rotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        durationMillis = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        videoWidth = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        videoHeight = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

        // coverBitmap is null on first entry, so the frame at 1 microsecond becomes the cover; a
        // cover that is already set is kept.
        if (coverBitmap == null) {
            coverBitmap = mmr.getFrameAtTime(1);
        }
        // Division drops the fraction: 15900 ms becomes "15". Long.parseLong throws if the
        // duration key returns null, and nothing here catches it.
        durationSeconds = String.valueOf(Long.parseLong(durationMillis) / 1000L);
        LogUtils.debug("UploadVideoClipActivity", "-----width = " + videoWidth +
                ",height = " + videoHeight +
                ",mDuration = " + durationMillis +
                ",rotation = " + rotation);
    }

    /**
     * Both the cancel text and the back key lead here. Confirming deletes the local clip at
     * videoPath before closing, while dismissing leaves the screen as it is.
     */
    private void confirmGiveUp() {
        DialogHelper.showConfirmDialog(this, "您要放弃发布短视频吗?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                FileUtils.deleteFile(videoPath);
                finish();
            }
        });
    }


    /**
     * Replaces both the bitmap and videoPath. Metadata is not read again, so duration and size
     * still come from the path read in initData, while the new path is the one uploaded and
     * deleted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getbitmap(CoverEvent coverEvent) {
        coverBitmap = coverEvent.getBmp();
        videoPath = coverEvent.getVideoPath();
        mIvCover.setImageBitmap(coverBitmap);
    }

    /**
     * labels is cleared and refilled in place rather than reassigned, so the list object handed to
     * the adapter in initView stays the same; the list then scrolls to its last label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLabels(VideoEvent event) {
        labels.clear();
        for (ShortLabelInfo shortLabelInfo : event.getSvInfoList()) {
            labels.add(shortLabelInfo);
        }
        LogUtils.debug("VideoClipsTagFilterActivity", "event.getSvInfoList().size===" + labels.size());
        labelAdapter.notifyDataSetChanged();
        mLabelRV.scrollToPosition(labelAdapter.getItemCount() - 1);
    }

    /**
     * Back never closes the screen directly; it asks the same give-up question as the cancel
     * button.
     */
    @Override
    public void onBackPressed() {
        confirmGiveUp();
    }

    /**
     * Page tracking comes in pairs: the same page name is reported with 0 on resume and 1 on
     * pause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.trackPage(this, getString(R.string.Short_video_share_page), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.trackPage(this, getString(R.string.Short_video_share_page), 1);
    }

    /**
     * uploadPaths is filled only once an upload starts, so a screen left without publishing
     * deletes nothing here. After any attempt, the list also holds the video path, so the local
     * clip is removed even if publish did not succeed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uploadPaths != null && uploadPaths.size() > 0) {
            FileUtils.deleteFiles(uploadPaths);
        }
        EventBus.getDefault().unregister(this);
    }

    private void setPublishClickable(boolean clickable) {
        mTvPublish.setClickable(clickable);
    }

    /**
     * Disables publishing so a second tap cannot start a parallel chain, then asks the server for
     * temporary STS credentials. Success builds a new OSSClient from the key id, secret and
     * security token against Hosts.OSS_ENDPOINT and starts the upload; failure or error only
     * re-enables the button.
     */
    private void requestOssCredentials() {
        setPublishClickable(false);
        SummaryPresenter mOssPresenter = new SummaryPresenter(this);
        mOssPresenter.fetchOssStsToken(new ResultCallback() {
            @Override
            public void failed(Object o) {
                handleFailure((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                handleSuccess((NetworkResult) o);
            }


            public void handleSuccess(NetworkResult networkResult) {
                String token = networkResult.getData().getSts().getCredentials().getSecurityToken();
                String keyId = networkResult.getData().getSts().getCredentials().getAccessKeyId();
                String secret = networkResult.getData().getSts().getCredentials().getAccessKeySecret();


                OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(keyId, secret, token);
                ossClient = new OSSClient(getApplicationContext(), Hosts.OSS_ENDPOINT, credentialProvider);
                startUpload();

            }

            public void handleFailure(NetworkResult networkResult) {
                setPublishClickable(true);
            }

            @Override
            public void error(final Throwable t, final int code) {
                setPublishClickable(true);
            }
        });

    }

    /**
     * Shows a non-cancelable horizontal progress dialog whose only way out is its button, resets
     * the batch state, and prepares the files on a new thread. The blocking doesObjectExist call
     * in uploadFile first runs there.
     */
    private void startUpload() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("上传中...0%");
        progressDialog.setMax(100);
        // The flag is set first so that uploadFileAt and the scheduling check in uploadFile stop
        // further work. The preparation thread is then interrupted, and running OSS tasks are
        // cancelled and reported through cancelUpload.
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                uploadCancelled = true;
                uploadThread.interrupt();
                cancelUpload();
            }
        });
        progressDialog.show();

        // uploadPaths is rebuilt on each attempt, so a retry starts again from the video.
        uploadIndex = 1;
        uploadPaths.clear();
        uploadCancelled = false;

        uploadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // 准备要上传的文件
                if (videoPath != null) {
                    // Order matters: index 0 must be the video and index 1 the cover, because
                    // saveUploadedUrl assigns URLs by position. If videoPath is null, the cover
                    // lands at index 0 and fills videoUrl.
                    uploadPaths.add(videoPath);
                    LogUtils.debug("UploadVideoClipActivity", "path==>" + videoPath);
                }
                // Writes the bitmap to a new file so it can be hashed and uploaded like the video;
                // handler 1001 deletes that file.
                if (coverBitmap != null) {
                    String path = BitmapSaver.saveToFile(coverBitmap);
                    uploadPaths.add(path);
                    LogUtils.debug("UploadVideoClipActivity", "path==>" + path);
                }

                // totalFiles is 2 with a cover. Without one it is 1, and the first stored file
                // triggers 1001.
                totalFiles = uploadPaths.size();
                if (uploadPaths != null && uploadPaths.size() > 0) {
                    // 开始上传
                    uploadFileAt(0);
                }
            }
        });
        uploadThread.start();
    }

    /**
     * Stops the whole batch. It cancels every scheduled OSS task, drops queued 1000 messages so a
     * late one cannot update the dialog, re-enables publishing and sends 1002 for the failure
     * toast. Files already stored on OSS stay there.
     */
    private void cancelUpload() {
        for (int i = 0; i < ossTasks.size(); i++) {
            OSSAsyncTask task = ossTasks.get(i);
            task.cancel();
        }
        ossTasks.clear();
        handler.removeMessages(1000);
        uploadIndex = 1;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        setPublishClickable(true);
        handler.sendEmptyMessage(1002);
    }

    /**
     * Uploads the file at index under a key made from its MD5 and its extension: a path ending in
     * clip.mp4 with digest D gets the key D.mp4, so identical content always maps to the same
     * object. An empty digest aborts the batch.
     */
    private void uploadFile(final int index) {
        String path = uploadPaths.get(index);
        String md5 = Md5Utils.getFileMd5(path);
        if (TextUtils.isEmpty(md5)) {
            cancelUpload();
            return;
        }
        final String fileName = md5.concat(path.substring(path.lastIndexOf(".")));
        LogUtils.log("UploadVideoClipActivity", "-----filePath=" + fileName);

        try {
            // When the key already exists, the transfer is skipped: progress shows 100 of 100, the
            // URL is recorded and the batch moves on. This lets a retry after a failed publish
            // skip files that are already stored.
            if (ossClient.doesObjectExist("media-bucket", fileName)) {
                LogUtils.debug("UploadVideoClipActivity", "-----第" + uploadIndex + "个文件已存在，哇！！！秒传！！！");

                Message msg = Message.obtain();
                msg.what = 1000;
                Bundle bundle = new Bundle();
                bundle.putLong("currentSize", 100);
                bundle.putLong("totalSize", 100);
                msg.setData(bundle);
                handler.sendMessage(msg);

                // 保存已上传文件
                saveUploadedUrl(index, fileName);

                // With at most two files, the else branch is reached only from index 0, so the
                // fixed 1 is the next index. When the cover already exists, uploadIndex is already
                // 2 and 1001 is sent.
                if (uploadIndex >= totalFiles) {
                    handler.sendEmptyMessage(1001);

                } else {
                    uploadIndex++;
                    uploadFileAt(1);
                }
            } else {

                // Otherwise the file is put asynchronously with a Content-MD5 header computed from
                // its bytes. If that digest throws IOException, the put goes out without the
                // header.
                PutObjectRequest put = new PutObjectRequest("media-bucket", fileName, path);
                ObjectMetadata metadata = new ObjectMetadata();
                metadata.setContentType("application/octet-stream");
                try {
                    metadata.setContentMD5(BinaryUtil.calculateBase64Md5(path));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                put.setMetadata(metadata);
                // Each progress callback becomes a 1000 message, which the handler turns into a
                // percentage of this file.
                put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        Message msg = Message.obtain();
                        msg.what = 1000;
                        Bundle bundle = new Bundle();
                        bundle.putLong("currentSize", currentSize);
                        bundle.putLong("totalSize", totalSize);
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                });
                OSSAsyncTask task = ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        LogUtils.debug("PutObject", "UploadSuccess");
                        LogUtils.debug("ETag", result.getETag());
                        LogUtils.debug("RequestId", result.getRequestId());

                        // Worked through for two files: after the video succeeds, uploadIndex goes
                        // from 1 to 2 and index 1 is started. After the cover succeeds, 2 >= 2, so
                        // 1001 is sent.
                        // 保存已上传文件
                        saveUploadedUrl(index, fileName);

                        if (uploadIndex >= totalFiles) {
                            handler.sendEmptyMessage(1001);
                        } else {
                            uploadIndex++;
                        }

                        // After the last file, index + 1 is past the end and the call does
                        // nothing. Before that, it starts the next file from inside this callback.
                        uploadFileAt(index + 1);
                    }

                    // A client or service failure is logged and then aborts the whole batch
                    // through cancelUpload; the single file is not retried.
                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                                          ServiceException serviceException) {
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

                        cancelUpload();
                    }
                });

                // Kept so that cancelUpload can stop it. If cancel was pressed while this put was
                // being scheduled, it is cancelled at once.
                ossTasks.add(task);
                if (uploadCancelled) {
                    task.cancel();
                }
            }
        } catch (Exception e) {
            // Exceptions from the existence check or from building the request stop the batch the
            // same way a failed put does.
            e.printStackTrace();
            cancelUpload();
            if (e instanceof ServiceException) {
                cancelUpload();
            }
        }
    }

    /**
     * 生成标签tags的json串
     */
    private String buildTagsJson() {
        // Builds one object per label, in list order, with id, level and name; one label gives an
        // array holding one such object, and no labels give [].
        JsonArray ja = new JsonArray();
        for (int i = 0; i < labels.size(); i++) {
            ShortLabelInfo bean = labels.get(i);
            JsonObject jo = new JsonObject();
            jo.addProperty("id", bean.getId());
            jo.addProperty("level", bean.getLevel());
            jo.addProperty("name", bean.getName());
            ja.add(jo);
        }
        LogUtils.log("UploadVideoClipActivity", "-----" + ja.toString());
        return ja.toString();
    }

    /**
     * Turns an upload index into a field: 0 fills videoUrl and 1 fills coverUrl, each as
     * Hosts.FILES, then "/", then the object key. Any other index is ignored.
     */
    private void saveUploadedUrl(int type, String fileName) {
        switch (type) {
            case 0: // 视频文件
                videoUrl = Hosts.FILES.concat("/").concat(fileName);
                LogUtils.debug("UploadVideoClipActivity", "视频文件的url为: " + videoUrl);
                break;
            case 1: // 视频封面
                coverUrl = Hosts.FILES.concat("/").concat(fileName);
                LogUtils.debug("UploadVideoClipActivity", "视频封面的url为: " + coverUrl);
                break;
        }
    }

    /**
     * Guards each step of the chain. It stops when the batch is cancelled or when index is past
     * the last path, which is how the chain ends after the final file.
     */
    private void uploadFileAt(int index) {
        if (!uploadCancelled && index <= uploadPaths.size() - 1) {
            uploadFile(index);
        }
    }

    /**
     * Reacts only to a disconnect; reconnect events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetwordFeild(NetConnectedEvent event) {
        if (!event.isConnected()) {
            hintNetworkState();
        }
    }

    /**
     * Only delegates to the superclass; cover and label updates reach this screen through the
     * getbitmap and getLabels subscribers.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
