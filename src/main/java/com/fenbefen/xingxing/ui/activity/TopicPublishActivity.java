/*
 * Lets the user compose a topic post as an ordered list of text, image, audio and video blocks,
 * shown in a RecyclerView backed by the same postings list the adapter receives. Media picked from
 * other screens is spliced in at the saved focus item and cursor, splitting that text block around
 * it. Publishing checks the title, body length and label, then fetches STS credentials and builds
 * an OSS client. It copies every block into uploadPostings and uploads media one at a time on a
 * background thread, chaining from each completion callback to the next block. UploadHandler
 * reports progress on its looper and finally sends the post JSON through publishTopic or
 * republishTopic.
 */
package com.fenbefen.xingxing.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.app.Hosts;
import com.fenbefen.xingxing.app.PathConstants;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.common.compress.ImageCompressor;
import com.fenbefen.xingxing.event.PublishRefreshEvent;
import com.fenbefen.xingxing.event.StringEvent;
import com.fenbefen.xingxing.media.audio.AudioPlayerManager;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.PostingsBean;
import com.fenbefen.xingxing.presenter.SummaryPresenter;
import com.fenbefen.xingxing.presenter.TopicRequest;
import com.fenbefen.xingxing.ui.adapter.TopicPublishAdapter;
import com.fenbefen.xingxing.ui.dialog.DialogHelper;
import com.fenbefen.xingxing.ui.image.pictureselector.core.PictureSelectManager;
import com.fenbefen.xingxing.ui.image.pictureselector.entities.ImageEntity;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.FileUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.Md5Utils;
import com.fenbefen.xingxing.utils.ScreenUtils;
import com.fenbefen.xingxing.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Description 话题发表页
 */

public class TopicPublishActivity extends BaseActivity implements TopicPublishAdapter.OnTitleClearedListener {
    /**
     * Root view whose window token is used to hide the soft keyboard when a drag is detected.
     */
    @BindView(R.id.root)
    View root;
    @BindView(R.id.rootRecyclerView)
    RecyclerView recyclerView;
    /**
     * Kept as a field but only used to attach the list to the RecyclerView.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Shares the postings list instance, so every change to postings must be followed by a notify
     * call on this adapter.
     */
    private TopicPublishAdapter adapter;
    @BindView(R.id.base_toolbar_text_right)
    TextView rightTv;
    @BindView(R.id.base_toolbar_text_left)
    TextView leftTv;
    @BindView(R.id.base_toolbar_title)
    TextView tvTitle;
    @BindView(R.id.tv_choose_topic)
    TextView tv_choose_topic;
    @BindView(R.id.tv_topic_serialise)
    TextView tv_topic_serialise;
    @BindView(R.id.topic_toolbar)
    View topic_toolbar;
    @BindView(R.id.topic_navigation_bar)
    View topic_navigation_bar;
    /**
     * Editor model; index 0 is always the seeded text block that also carries the title and series
     * data, and the limits in countAvailable are counted over this list.
     */
    List<PostingsBean> postings = new ArrayList<>();
    /**
     * Snapshot of postings made by startUpload with the same indexes, so uploadPostings.get(i)
     * matches postings.get(i); upload code overwrites its content and cover_path with object
     * names.
     */
    List<PostingsBean> uploadPostings = new ArrayList<>();
    private SummaryPresenter networkRequest;
    private OSS ossClient;
    /**
     * Number of img, audio and video blocks in the current upload batch; a video counts once even
     * though its cover is also uploaded.
     */
    private int uploadTotal;
    /**
     * One-based number of the media file being uploaded, shown as uploadIndex/uploadTotal;
     * reaching uploadTotal ends the chain with MESSAGE_SUCCESS.
     */
    private int uploadIndex;
    private ProgressDialog progressDialog;
    /**
     * UploadHandler instance; background threads and OSS callbacks post progress, success and
     * failure messages to it.
     */
    private Handler handler;
    /**
     * Thread that starts the upload chain; it is interrupted when the user taps the dialog's
     * button.
     */
    private Thread uploadThread;
    /**
     * Volatile because it is set by the dialog button and read from the upload thread, OSS
     * callback threads and the handler.
     */
    private volatile boolean uploadCancelled;
    private TopicRequest publishApi;
    /**
     * Label (topic category) id; publishing is refused while it is empty.
     */
    private String labelId;
    /**
     * Series id sent with publishTopic and republishTopic; empty or null when the post is not part
     * of a series.
     */
    private String topicId;
    /**
     * A non-empty value switches the screen into republish mode (see initData).
     */
    private String invitationId;
    private String labelName;
    private String topicTitle;
    /**
     * Series number string shown on the title block via setSerializationNum.
     */
    private String position;
    private int focusedPosition; //焦点选中的Item的位置
    private int selectionStart; //EditText光标选中的位置
    /**
     * Async OSS put tasks still running, kept so cancelUpload can cancel them.
     */
    private List<OSSAsyncTask> uploadTasks = new ArrayList<>();
    /**
     * Locks the label and series pickers and routes the final request to republishTopic instead of
     * publishTopic.
     */
    private boolean isRepublish = false;
    /**
     * Y of the last ACTION_DOWN, used by dispatchTouchEvent to measure drag distance.
     */
    private float touchStartY = 0f;

    /**
     * Opens an empty editor; FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of this
     * activity to the front instead of stacking a new one.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TopicPublishActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * Opens the editor with a label already chosen; initData reads the "label_id" and "label_name"
     * extras.
     */
    public static void startWithLabel(Context context, String label_id, String label_name) {
        Intent intent = new Intent(context, TopicPublishActivity.class);
        intent.putExtra("label_id", label_id);
        intent.putExtra("label_name", label_name);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * Opens the editor bound to a series; a non-empty invitation_id puts it in republish mode, and
     * position is the series number string.
     */
    public static void startWithTopic(Context context, String label_id, String label_name, String topic_id, String invitation_id
            , String topic_title, String position) {
        Intent intent = new Intent(context, TopicPublishActivity.class);
        intent.putExtra("label_id", label_id);
        intent.putExtra("label_name", label_name);
        intent.putExtra("topic_id", topic_id);
        intent.putExtra("invitation_id", invitation_id);
        intent.putExtra("topic_title", topic_title);
        intent.putExtra("position", position);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * Reads the launch extras into fields and prepares the upload handler and request object
     * before initView runs.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        AudioPlayerManager.getInstance(this);
        // A no-argument Handler binds to the looper of the thread creating it, so handleMessage
        // runs there regardless of which thread sends.
        handler = new UploadHandler(this);
        publishApi = new TopicRequest(this);
        Intent intent = getIntent();
        labelId = intent.getStringExtra("label_id");
        labelName = intent.getStringExtra("label_name");
        topicId = intent.getStringExtra("topic_id");
        invitationId = intent.getStringExtra("invitation_id");
        topicTitle = intent.getStringExtra("topic_title");
        position = intent.getStringExtra("position");
        // Republish mode depends only on invitationId being non-empty; onTitleCleared can later
        // turn it off.
        isRepublish = !TextUtils.isEmpty(invitationId);
        // Starts from empty working folders; compressed images and the video cover are written to
        // pictureDir, and onDestroy clears the same folders again.
        FileUtils.deleteDir(PathConstants.mediaDir);
        FileUtils.clearDir(PathConstants.pictureDir);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_topic_publish;
    }

    @Override
    public void initView() {
        // Sets the toolbar texts and shows both text buttons, then builds the list before
        // updateTopicHeader, which reads postings.get(0).
        tvTitle.setText(AppUtils.getString2(R.string.publish_topic_title));
        rightTv.setText(AppUtils.getString2(R.string.publish));
        rightTv.setVisibility(View.VISIBLE);
        leftTv.setVisibility(View.VISIBLE);
        initRecyclerView();
        updateTopicHeader();
    }

    /**
     * Seeds the list with one text block before the adapter is attached; validateAndPublish,
     * updateTopicHeader and onActivityResult all rely on index 0 existing.
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(null);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TopicPublishAdapter(this, this, postings);
        PostingsBean bean = new PostingsBean();
        bean.setSource_type("text");
        postings.add(bean);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Applies the launch extras to the header and the first block; with no topicId it only shows
     * the label name.
     */
    private void updateTopicHeader() {
        if (!TextUtils.isEmpty(labelName)) {
            tv_choose_topic.setText(labelName);
        }
        // A series launch stores the series number and title on block 0 and marks it serialized,
        // then redraws only that item.
        if (!TextUtils.isEmpty(topicId)) {
            postings.get(0).setSerializationNum(position);
            postings.get(0).setTitle(topicTitle);
            postings.get(0).setSerialization(true);
            // In republish mode the label text is greyed, the series picker hidden, and block 0
            // flagged; handleClickEvent also ignores both pickers while isRepublish holds.
            if (isRepublish) {
                //直接添加转载话题
                tv_choose_topic.setTextColor(AppUtils.getColor(R.color.color_b3b3b3));
                tv_topic_serialise.setVisibility(View.INVISIBLE);
                postings.get(0).setRepublish(true);
            }
            adapter.notifyItemChanged(0);
        }
    }

    /**
     * Dispatches toolbar and bottom-bar clicks; media buttons check remaining capacity and save
     * the focus and cursor before leaving, because onActivityResult inserts at exactly that spot.
     */
    @OnClick({R.id.iv_record_video, R.id.iv_choose_pic, R.id.iv_record_voice, R.id.tv_choose_topic, R.id.tv_topic_serialise, R.id.base_toolbar_text_left, R.id.base_toolbar_text_right})
    void handleClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_record_video: //点击发视频
                AppUtils.trackEvent(mContext, getString(R.string.Post_Click));
                // countAvailable("video") returns 1 minus the videos already present, so a second
                // video is refused.
                int count = countAvailable("video");
                if (count > 0) {
                    //记录当前焦点位置与光标
                    focusedPosition = adapter.getFocusPosition();
                    selectionStart = adapter.getCursorPosition();
                    Intent intent = new Intent(this, VideoRecordActivity.class);
                    startActivityForResult(intent, 1001);
                } else {
                    ToastUtils.show(getString(R.string.More_post) + "1" + getString(R.string.ge_video));
                }
                break;
            case R.id.iv_choose_pic: //点击发图片
                AppUtils.trackEvent(mContext, getString(R.string.Post_Picture_Click));
                int image_count = countAvailable("img");
                if (image_count > 0) {
                    //记录当前焦点位置与光标
                    focusedPosition = adapter.getFocusPosition();
                    selectionStart = adapter.getCursorPosition();

                    // The picker is capped at the remaining image slots; with 17 images already
                    // posted it allows 3 more.
                    PictureSelectManager.getInstance().setMaxCount(image_count);
                    final String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    // The picker opens only after camera and storage permissions are granted, with
                    // request code 1003.
                    checkPermission(new PermissionListener() {
                        @Override
                        public void onGranted() {
                            PictureSelectManager.getInstance().openSelector(TopicPublishActivity.this, 1003);
                        }
                    }, getString(R.string.Me0mory_read_and_write_access),perms);
                } else {
                    ToastUtils.show(getString(R.string.More_post) + "20" + getString(R.string.Zhang_Picture));
                }
                break;
            case R.id.iv_record_voice: //点击发语音
                AppUtils.trackEvent(mContext, getString(R.string.Post_Voice_Click));
                int audio_count = countAvailable("audio");
                if (audio_count > 0) {
                    //记录当前焦点位置与光标
                    focusedPosition = adapter.getFocusPosition();
                    selectionStart = adapter.getCursorPosition();
                    Intent intent = new Intent(this, AudioRecordActivity.class);
                    startActivityForResult(intent, 1002);
                } else {
                    ToastUtils.show(getString(R.string.More_post) + "3" + getString(R.string.ge_voice));
                }
                break;
            case R.id.tv_choose_topic: //选择话题
                AppUtils.trackEvent(this, getString(R.string.Post_Choose_topics));
                // Label and series choices are fixed in republish mode, so these taps do nothing
                // then.
                if (!isRepublish) {
                    Intent intent = new Intent(this, TopicSortActivity.class);
                    startActivityForResult(intent, 1004);
                }
                break;
            case R.id.tv_topic_serialise:  //话题系列
                AppUtils.trackEvent(this, getString(R.string.Post_Serial_Click));
                if (!isRepublish) {
                    Intent intent = new Intent(this, TopicSerialActivity.class);
                    startActivityForResult(intent, 1005);
                }
                break;
            case R.id.base_toolbar_text_left: //点击取消
                AppUtils.trackEvent(this, getString(R.string.Posta_cancel_Click));
                confirmCancel();
                break;
            case R.id.base_toolbar_text_right: //点击发表
                AppUtils.trackEvent(this, getString(R.string.Post_Publish_Click));
                // An account whose bind-phone flag is "0" gets a bind prompt instead of
                // publishing; the second listener opens PublishBindActivity.
                String isBindPhone = App.getCommonData().getUser().getIsBindPhone();
                if ("0".equals(isBindPhone)) {
                    DialogHelper dialogHelper = new DialogHelper(this);
                    dialogHelper.showBindConfirm(this.getString(R.string.Bind_Publish_Topic), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PublishBindActivity.start(mContext);
                        }
                    });
                } else {
                    validateAndPublish();
                }
                break;
        }
    }

    /**
     * Counts each media type in postings and returns how many more of sourceType fit: 20 images, 1
     * video, 3 audio clips. With 2 audio blocks, countAvailable("audio") returns 1; a result of 0
     * or less means the limit is reached.
     */
    private int countAvailable(String sourceType) {
        int imgCount = 0;
        int videoCount = 0;
        int audioCount = 0;
        for (int i = 0; i < postings.size(); i++) {
            if ("img".equals(postings.get(i).getSource_type())) {
                imgCount++;
            } else if ("video".equals(postings.get(i).getSource_type())) {
                videoCount++;
            } else if ("audio".equals(postings.get(i).getSource_type())) {
                audioCount++;
            }
        }
        int available;
        switch (sourceType) {
            case "img":
                available = 20 - imgCount;
                break;
            case "video":
                available = 1 - videoCount;
                break;
            case "audio":
                available = 3 - audioCount;
                break;
            // Any other type, such as "text", is treated as unlimited.
            default:
                available = Integer.MAX_VALUE;
                break;
        }
        return available;
    }

    /**
     * Asks for confirmation before discarding the draft; only the second button finishes the
     * activity, and onBackPressed routes here too.
     */
    private void confirmCancel() {
        DialogHelper.showConfirmDialog(this, getString(R.string.Confirm_cancel_edit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    /**
     * Gate before uploading: a title on block 0, a body of 10 to 10000 characters, and a chosen
     * label; only then does it request a token.
     */
    private void validateAndPublish() {
        if (TextUtils.isEmpty(postings.get(0).getTitle())) {
            ToastUtils.show(this.getString(R.string.Unfilled));
        } else {
            // Body length is the sum of the trimmed lengths of all text blocks; for "  hello " and
            // "world!" it is 5 + 6 = 11, which passes.
            int length = 0;
            for (int i = 0; i < postings.size(); i++) {
                if ("text".equals(postings.get(i).getSource_type())) {
                    if (!TextUtils.isEmpty(postings.get(i).getContent())) {
                        String content = postings.get(i).getContent().trim();
                        length += content.length();
                    }
                }
            }
            if (length < 10) {
                ToastUtils.show("正文不能少于10个字");
            } else if (length > 10000) {
                ToastUtils.show("正文最多可以输入10000字");
            } else if (TextUtils.isEmpty(labelId)) {
                ToastUtils.show("未选择话题");
            } else {
                requestUploadToken();
            }
        }
    }

    /**
     * Toggles only the publish text; it is disabled while a token request, upload or publish is in
     * flight, and re-enabled on every failure path and on success.
     */
    private void setPublishClickable(boolean clickable) {
        rightTv.setClickable(clickable);
    }

    /**
     * Fetches short-lived OSS credentials, then builds a new OSS client from them on every publish
     * attempt before starting the upload.
     */
    private void requestUploadToken() {
        // Disabled first so a second tap cannot start a parallel token request and upload.
        setPublishClickable(false);
        networkRequest = new SummaryPresenter(this);
        networkRequest.fetchOssStsToken(new ResultCallback() {
            @Override
            public void success(Object data) {
                // The token, key id and secret all come from the same STS credentials object in
                // the response.
                String token = ((NetworkResult) data).getData().getSts().getCredentials().getSecurityToken();
                String accessKeyId = ((NetworkResult) data).getData().getSts().getCredentials().getAccessKeyId();
                String accessKeySecret = ((NetworkResult) data).getData().getSts().getCredentials().getAccessKeySecret();
                OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, token);
                ossClient = new OSSClient(getApplicationContext(), Hosts.OSS_ENDPOINT, credentialProvider);
                startUpload();
            }

            @Override
            public void failed(Object data) {
                setPublishClickable(true);
            }

            @Override
            public void error(Throwable error, int what) {
                setPublishClickable(true);
            }
        });
    }

    /**
     * Resets the batch state and copies each posting into uploadPostings so upload results can be
     * written without touching the editor list. With no media it publishes at once; otherwise it
     * shows a progress dialog and starts the chain on a new thread.
     */
    private void startUpload() {
        uploadTotal = 0;
        uploadPostings.clear();
        uploadTasks.clear();
        uploadCancelled = false;
        for (int i = 0; i < postings.size(); i++) {
            // Each copy takes the fields buildContentJson and the upload methods need; block 0's
            // copy carries the title read by publishTopic.
            PostingsBean bean = new PostingsBean();
            bean.setSource_type(postings.get(i).getSource_type());
            bean.setDuration(String.valueOf(postings.get(i).getDuration()));
            bean.setCover_path(postings.get(i).getCover_path());
            bean.setContent(postings.get(i).getContent());
            bean.setRotate(postings.get(i).getRotate());
            bean.setWidth(postings.get(i).getWidth());
            bean.setHeight(postings.get(i).getHeight());
            bean.setRawWidth(postings.get(i).getRawWidth());
            bean.setRawHeight(postings.get(i).getRawHeight());
            bean.setCompressedPath(postings.get(i).getCompressedPath());
            bean.setStyle(postings.get(i).getStyle());
            bean.setTitle(postings.get(i).getTitle());
            uploadPostings.add(bean);
            String source_type = postings.get(i).getSource_type();
            // Only img, audio and video count towards uploadTotal; text blocks are skipped.
            switch (source_type) {
                case "img":
                case "audio":
                case "video":
                    uploadTotal++;
                    break;
            }
        }
        if (uploadTotal > 0) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); //进度条样式
            // Not cancelable, so the only way out during upload is the dialog's button or the end
            // of the chain.
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage(getString(R.string.Upload_));
            progressDialog.setMax(100);
            progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.base_toolbar_left_text), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The flag is set before interrupting and cancelling, so code already past its
                    // own check sees it at the next uploadImageOrAudio or uploadPosting call, and
                    // MESSAGE_SUCCESS handling skips publishing.
                    uploadCancelled = true;
                    uploadThread.interrupt();
                    cancelUpload();
                }
            });
            progressDialog.show();
            // Counting starts at 1 and advances only after a file finishes, before the chain moves
            // on to the next media block.
            uploadIndex = 1;
            uploadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    uploadPosting(0);
                }
            });
            uploadThread.start();
        } else {
            // Without media there is no upload, so the post goes straight to the matching request.
            if (isRepublish) {
                republishTopic();
            } else {
                publishTopic();
            }
        }
    }

    /**
     * Walks postings from index, skipping text blocks and handing media to the upload methods;
     * each finished upload calls back here with index + 1, so only one file is in flight at a
     * time.
     */
    private void uploadPosting(int index) {
        if (uploadCancelled) {
            return;
        }
        // Past the last block the chain publishes directly.
        if (index > postings.size() - 1) {
            if (isRepublish) {
                republishTopic();
            } else {
                publishTopic();
            }
        } else {
            String source_type = postings.get(index).getSource_type();
            // Text needs no upload, so the walk recurses straight to the next block.
            if ("text".equals(source_type)) {
                uploadPosting(index + 1);
            } else if ("video".equals(source_type)) {
                uploadVideoCover(index);
            } else {
                uploadImageOrAudio(index);
            }
        }
    }

    /**
     * Shared exit for user cancel and every upload failure: cancels running puts, drops queued
     * progress messages, resets the counter, closes the dialog, re-enables publishing and queues
     * the failure toast.
     */
    private void cancelUpload() {
        for (int i = 0; i < uploadTasks.size(); i++) {
            uploadTasks.get(i).cancel();
        }
        uploadTasks.clear();
        // Removing queued progress messages stops stale updates from reaching a dismissed dialog.
        handler.removeMessages(UploadHandler.MESSAGE_PROGRESS);
        uploadIndex = 1;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        setPublishClickable(true);
        handler.sendEmptyMessage(UploadHandler.MESSAGE_FAIL);
    }

    /**
     * Uploads one img, audio or video file under a name derived from its MD5. An existing object
     * is reused with simulated full progress; otherwise an async put runs, and its success
     * callback continues the chain or ends it.
     */
    private void uploadImageOrAudio(final int index) {
        if (uploadCancelled) {
            return;
        }
        // Runs on the upload thread for the first file and on an OSS callback thread afterwards,
        // which the log line shows.
        final String name = Thread.currentThread().getName();
        LogUtils.info("TopicPublishActivity", "-----线程：" + name + ",正在上传第" + uploadIndex + "个文件");
        String filePath;
        String md5;
        // Images upload the compressed copy; audio and video upload the original file stored in
        // content.
        if ("img".equals(postings.get(index).getSource_type())) {
            filePath = postings.get(index).getCompressedPath();
            md5 = Md5Utils.getFileMd5(filePath);
        } else {
            filePath = postings.get(index).getContent();
            md5 = Md5Utils.getFileMd5(filePath);
        }
        // An empty MD5 means the file could not be read, so the whole batch is cancelled.
        if (TextUtils.isEmpty(md5)) {
            ToastUtils.show("文件信息获取失败");
            cancelUpload();
        } else {
            //格式：0CB5AABEBADA60De613EC0CC0113A5FE.png
            final String fileName = md5.concat(filePath.substring(filePath.lastIndexOf(".")));
            // The object name is the MD5 followed by the path's text from its last dot, so
            // /a/b.jpg becomes <md5>.jpg and identical files map to one object.
            LogUtils.debug("TopicPublishActivity", "-----filePath=" + fileName);
            try {
                // This existence check is a blocking network call, which is why the chain runs off
                // the main thread.
                if (ossClient.doesObjectExist("zcplaymate-test", fileName)) {
                    //若文件已存在
                    LogUtils.info("TopicPublishActivity", "-----第" + uploadIndex + "个文件已存在，哇！！！秒传！！！");
                    //不要忘了模拟进度
                    Message msg = Message.obtain();
                    // A 100/100 progress message fills the bar for a file that needed no transfer.
                    msg.what = UploadHandler.MESSAGE_PROGRESS;
                    Bundle bundle = new Bundle();
                    bundle.putLong("currentSize", 100);
                    bundle.putLong("totalSize", 100);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                    // Only the upload copy receives the object name; the editor block keeps its
                    // local path.
                    uploadPostings.get(index).setContent(fileName);
                    // When this was the last media file, MESSAGE_SUCCESS lets the handler publish;
                    // otherwise the counter moves on and the walk continues from the next block.
                    if (uploadIndex >= uploadTotal) {
                        handler.sendEmptyMessage(UploadHandler.MESSAGE_SUCCESS);
                    } else {
                        uploadIndex++;
                        uploadPosting(index + 1);
                    }
                } else {
                    // The put uploads from the file path into the same bucket the existence check
                    // used.
                    PutObjectRequest put = new PutObjectRequest("zcplaymate-test", fileName, filePath);
                    ObjectMetadata metadata = new ObjectMetadata();
                    metadata.setContentType("application/octet-stream");
                    try {
                        // Sets the Base64 MD5 as the Content-MD5 header; if the file cannot be
                        // read, the put goes ahead without it.
                        metadata.setContentMD5(BinaryUtil.calculateBase64Md5(filePath));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    put.setMetadata(metadata);
                    // Progress arrives on an SDK thread, so it is forwarded to the handler as raw
                    // byte counts instead of touching the dialog here.
                    put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                        @Override
                        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                            Message msg = Message.obtain();
                            msg.what = UploadHandler.MESSAGE_PROGRESS;
                            Bundle bundle = new Bundle();
                            bundle.putLong("currentSize", currentSize);
                            bundle.putLong("totalSize", totalSize);
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }
                    });
                    // asyncPutObject returns at once; the chain continues from onSuccess on a
                    // callback thread.
                    OSSAsyncTask<PutObjectResult> task = ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            LogUtils.info("PutObject", "UploadSuccess");
                            LogUtils.info("ETag", result.getETag());
                            LogUtils.info("RequestId", result.getRequestId());
                            LogUtils.info("TopicPublishActivity", "-----第" + uploadIndex + "个文件上传成功");
                            uploadPostings.get(index).setContent(fileName);
                            if (uploadIndex >= uploadTotal) {
                                handler.sendEmptyMessage(UploadHandler.MESSAGE_SUCCESS);
                            } else {
                                uploadIndex++;
                                uploadPosting(index + 1);
                            }
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                            // Either exception argument may be null, so each is checked before
                            // logging; both paths end in cancelUpload.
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
                    // Stored so cancelUpload can stop it.
                    uploadTasks.add(task);
                    // Covers a cancel tap that happened between starting the put and recording it,
                    // which cancelUpload's loop would have missed.
                    if (uploadCancelled) {
                        task.cancel();
                    }
                }
            } catch (ClientException e) {
                // 本地异常，如网络异常等
                e.printStackTrace();
                cancelUpload();
            } catch (ServiceException e) {
                // 服务异常
                LogUtils.error("RequestId", e.getRequestId());
                LogUtils.error("ErrorCode", e.getErrorCode());
                LogUtils.error("HostId", e.getHostId());
                LogUtils.error("RawMessage", e.getRawMessage());
                cancelUpload();
            }
        }
    }

    /**
     * Uploads the video's cover image with a blocking put, records its object name on the upload
     * copy, then uploads the video file itself via uploadImageOrAudio.
     */
    private void uploadVideoCover(final int index) {
        final String name = Thread.currentThread().getName();
        LogUtils.info("TopicPublishActivity", "-----线程：" + name + ",正在上传视频封面");
        final String coverPath = postings.get(index).getCover_path();
        // The cover is named by MD5 plus extension, so an already stored identical cover is
        // reused.
        String md5 = Md5Utils.getFileMd5(coverPath);
        if (TextUtils.isEmpty(md5)) {
            ToastUtils.show("文件信息获取失败");
            cancelUpload();
        } else {
            //格式：0CB5AABEBADA60De613EC0CC0113A5FE.png
            String fileName = md5.concat(coverPath.substring(coverPath.lastIndexOf(".")));
            LogUtils.debug("TopicPublishActivity", "-----filePath=" + fileName);
            PutObjectRequest put = new PutObjectRequest("zcplaymate-test", fileName, coverPath);
            ObjectMetadata metadata = new ObjectMetadata();
            metadata.setContentType("application/octet-stream");
            try {
                metadata.setContentMD5(BinaryUtil.calculateBase64Md5(coverPath));
            } catch (IOException e) {
                e.printStackTrace();
            }
            put.setMetadata(metadata);
            try {
                // The cover is not counted in uploadTotal and sends no progress; the dialog
                // advances only with the video file.
                if (ossClient.doesObjectExist("zcplaymate-test", fileName)) {
                    //若文件已存在
                    LogUtils.info("TopicPublishActivity", "-----服务器已存在该视频封面");
                } else {
                    ossClient.putObject(put);
                    LogUtils.info("TopicPublishActivity", "-----视频封面上传成功");
                }
                // Written before the video upload so buildContentJson finds the cover's object
                // name.
                uploadPostings.get(index).setCover_path(fileName);
                uploadImageOrAudio(index);
            } catch (ClientException e) {
                // 本地异常，如网络异常等
                e.printStackTrace();
                cancelUpload();
            } catch (ServiceException e) {
                // 服务异常
                e.printStackTrace();
                cancelUpload();
            }
        }
    }

    /**
     * Posts a normal topic with the title from block 0, the chosen label, the JSON body and the
     * series id, which may be empty.
     */
    private void publishTopic() {
        final String content = buildContentJson();
        final String tittle = uploadPostings.get(0).getTitle().trim();
        // The JSON is built once here; buildContentJson rewrites the upload copies in place.
        publishApi.publishTopic(tittle, labelId, content, topicId, new ResultCallback() {
            @Override
            public void success(Object data) {
                // On success a refresh event with value 5 goes out on EventBus before the activity
                // closes.
                EventBus.getDefault().post(new PublishRefreshEvent(5));
                ToastUtils.show("发表成功");
                setPublishClickable(true);
                finish();
            }

            @Override
            public void failed(Object data) {
                ToastUtils.show("发表失败");
                setPublishClickable(true);
            }

            @Override
            public void error(Throwable error, int what) {
                ToastUtils.show("发表失败");
                setPublishClickable(true);
            }
        });
    }

    /**
     * Republish sends only the series id, body and invitation id; no title or label is passed.
     */
    private void republishTopic() {
        final String content = buildContentJson();
        publishApi.republishTopic(topicId, content, invitationId, new ResultCallback() {
            @Override
            public void success(Object data) {
                EventBus.getDefault().post(new PublishRefreshEvent(5));
                ToastUtils.show("发表成功");
                // Also posts the "ACTION_TOPIC_REPUBLIC" string event, which only this path sends.
                EventBus.getDefault().post(new StringEvent("ACTION_TOPIC_REPUBLIC"));
                setPublishClickable(true);
                finish();
            }

            @Override
            public void failed(Object data) {
                ToastUtils.show("发表失败");
                setPublishClickable(true);
            }

            @Override
            public void error(Throwable error, int what) {
                ToastUtils.show("发表失败");
                setPublishClickable(true);
            }
        });
    }

    /**
     * Turns uploadPostings into a JSON array with one object per block, skipping empty text. It
     * prefixes media names with Hosts.DOWNLOAD and "/" and swaps rotated video sizes, changing the
     * beans in place; startUpload makes fresh copies before each attempt.
     */
    private String buildContentJson() {
        JsonArray ja = new JsonArray();
        for (int i = 0; i < uploadPostings.size(); i++) {
            PostingsBean bean = uploadPostings.get(i);
            String type = bean.getSource_type();
            // An empty text block, such as the spacer inserted after each media item, produces no
            // entry.
            if ("text".equals(type) && TextUtils.isEmpty(bean.getContent())) {
                continue;
            }
            // Media content turns from an object name into a download URL, for example <md5>.jpg
            // becomes Hosts.DOWNLOAD + "/<md5>.jpg".
            if ("img".equals(type) || "audio".equals(type) || "video".equals(type)) {
                bean.setContent(Hosts.DOWNLOAD.concat("/").concat(bean.getContent()));
            }
            // Only videos carry a cover and a rotation, so only they get the cover URL and the
            // width/height swap.
            if ("video".equals(type)) {
                bean.setCover_path(Hosts.DOWNLOAD.concat("/").concat(bean.getCover_path()));
                swapRotatedSize(bean);
            }
            JsonObject jo = new JsonObject();
            jo.addProperty("source_type", bean.getSource_type());
            // Missing values fall back to "" or "0", so every object has the same seven keys.
            jo.addProperty("content", TextUtils.isEmpty(bean.getContent()) ? "" : bean.getContent().trim());
            jo.addProperty("cover_path", TextUtils.isEmpty(bean.getCover_path()) ? "" : bean.getCover_path());
            jo.addProperty("width", TextUtils.isEmpty(bean.getWidth()) ? "0" : bean.getWidth());
            jo.addProperty("height", TextUtils.isEmpty(bean.getHeight()) ? "0" : bean.getHeight());
            jo.addProperty("style", TextUtils.isEmpty(bean.getStyle()) ? "" : bean.getStyle());
            jo.addProperty("duration", String.valueOf(bean.getDuration()));
            ja.add(jo);
        }
        LogUtils.debug("TopicPublishActivity", "-----" + ja.toString());
        return ja.toString();
    }

    /**
     * Swaps the stored width and height when the video is rotated a quarter turn, so the values
     * sent match the displayed orientation.
     */
    private void swapRotatedSize(PostingsBean bean) {
        LogUtils.debug("TopicPublishActivity", "=====width=" + bean.getWidth() + ",height=" + bean.getHeight());
        // Rotation is reduced modulo 360 first: 450 becomes 90, so a width of "1920" and height of
        // "1080" turn into "1080" and "1920". A rotation of 180 or 0 leaves them as they are.
        int rotate = bean.getRotate() % 360;
        if (rotate == 90 || rotate == 270) {
            //若旋转角度是90度或270度，交换宽高
            String tempWidth = bean.getWidth();
            bean.setWidth(bean.getHeight());
            bean.setHeight(tempWidth);
        }
        LogUtils.debug("TopicPublishActivity", "=====width=" + bean.getWidth() + ",height=" + bean.getHeight());
    }

    /**
     * Handles results by request code: 1004 label, 1005 series, 1003 images, 1001 video, 1002
     * audio; any code without RESULT_OK is ignored.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //选完话题后的回调
            case 1004: {
                // Picking a new label replaces labelId and labelName and drops any series already
                // attached.
                LogUtils.debug("TopicPublishActivity", "=====选择话题标签回调");
                if (resultCode == Activity.RESULT_OK) {
                    labelId = data.getStringExtra("label_id");
                    labelName = data.getStringExtra("label_name");
                    LogUtils.debug("TopicPublishActivity", "=====label_id=" + labelId + ",label_name=" + labelName);
                    tv_choose_topic.setText(labelName);
                    // Clearing the series empties topicId, the title and the number on block 0 and
                    // redraws it.
                    if (postings.get(0).isSerialization()) {
                        //解除话题系列
                        topicId = "";
                        topicTitle = "";
                        postings.get(0).setSerializationNum("");
                        postings.get(0).setTitle("");
                        postings.get(0).setSerialization(false);
                        adapter.notifyItemChanged(0);
                    }
                }
            }
            break;
            //            选完系列话题后的回调
            case 1005: {
                if (resultCode == Activity.RESULT_OK) {
                    // A series result sets the series and its label together, overriding any
                    // earlier label choice.
                    topicId = data.getStringExtra("topic_id");
                    topicTitle = data.getStringExtra("topic_title");
                    position = data.getStringExtra("topic_num");
                    labelId = data.getStringExtra("label_id");
                    labelName = data.getStringExtra("label_name");
                    tv_choose_topic.setText(labelName);
                    postings.get(0).setSerializationNum(position);
                    postings.get(0).setTitle(topicTitle);
                    postings.get(0).setSerialization(true);
                    adapter.notifyItemChanged(0);
                }
            }
            break;
        //            图库选好照片后的回调
            case 1003: {
                if (resultCode == Activity.RESULT_OK) {
                    // Selected images arrive as a list under "key2"; a null list adds nothing.
                    ArrayList<ImageEntity> lists = data.getParcelableArrayListExtra("key2");
                    if (lists != null) {
                        // Sorted ascending by each entity's index so the images are inserted in
                        // that order.
                        Collections.sort(lists, (o1, o2) -> o1.getIndex() - o2.getIndex());
                        List<PostingsBean> mediaBeans = new ArrayList<>();
                        for (int i = 0; i < lists.size(); i++) {
                            ImageEntity entity = lists.get(i);
                            String path = entity.getPath();
                            BitmapFactory.Options newOpts = new BitmapFactory.Options();
                            newOpts.inJustDecodeBounds = true;//只读边,不读内容
                            // Decoding with inJustDecodeBounds fills only outWidth and outHeight,
                            // giving the original size without loading pixels.
                            BitmapFactory.decodeFile(path, newOpts);
                            int rawWidth = newOpts.outWidth;
                            int rawHeight = newOpts.outHeight;
                            // Each compressed file is named with the loop index and the current
                            // time, so images in one batch never share a file.
                            File dstFile = new File(PathConstants.pictureDir + File.separator
                                    + "topic_publish_"
                                    + i
                                    + System.currentTimeMillis()
                                    + ".jpg");
                            ImageCompressor.compress(path, dstFile);
                            BitmapFactory.Options newOpts2 = new BitmapFactory.Options();
                            newOpts2.inJustDecodeBounds = true;//只读边,不读内容
                            // Bounds are read again from the compressed file; these become the
                            // width and height sent to the server, while the raw size is kept
                            // separately.
                            BitmapFactory.decodeFile(dstFile.getAbsolutePath(), newOpts2);
                            int width = newOpts2.outWidth;
                            int height = newOpts2.outHeight;
                            // Sizes are read here only for a debug log; any exception from it is
                            // printed and the image is still added.
                            try {
                                LogUtils.debug("TopicPublishActivity"
                                        , "=====第" + i + "张图片压缩完成=====\n原大小=" + FileUtils.getFileSize(new File(path))
                                                + "\n现大小=" + FileUtils.getFileSize(dstFile)
                                                + "\n压缩率=" + (float) FileUtils.getFileSize(dstFile) / FileUtils.getFileSize(new File(path)) * 100.0F
                                                + "%\nrawWidth=" + rawWidth
                                                + ",rawHeight=" + rawHeight
                                                + "\nnowWidth=" + width
                                                + ",nowHeight=" + height
                                );
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            PostingsBean bean = new PostingsBean();
                            bean.setSource_type("img");
                            bean.setWidth(String.valueOf(width));
                            bean.setHeight(String.valueOf(height));
                            bean.setRawWidth(String.valueOf(rawWidth));
                            bean.setRawHeight(String.valueOf(rawHeight));
                            // content keeps the original path, while compressedPath is the file
                            // uploadImageOrAudio actually sends.
                            bean.setContent(path);
                            bean.setCompressedPath(dstFile.getAbsolutePath());
                            mediaBeans.add(bean);
                        }
                        // All images are inserted in one call so they land as one run at the saved
                        // cursor.
                        insertMediaBeans(mediaBeans.toArray(new PostingsBean[mediaBeans.size()]));
                    }
                }
            }
            break;
            //            视频录制完成后的回调
            case 1001: {
                if (resultCode == Activity.RESULT_OK) {
                    // The recorded video's path comes from the "video_path" extra; metadata and
                    // cover are read in addVideoPosting.
                    String path = data.getStringExtra("video_path");
                    addVideoPosting(path);
                }
            }
            break;
            //            录音完成后的回调
            case 1002: {
                if (resultCode == Activity.RESULT_OK) {
                    // Audio arrives as a path plus a duration string, stored unchanged on the new
                    // block.
                    String path = data.getStringExtra("audio_path");
                    String duration = data.getStringExtra("duration");
                    LogUtils.debug("TopicPublishActivity", "-----audio_path=" + path + ",duration=" + duration);
                    PostingsBean bean = new PostingsBean();
                    bean.setSource_type("audio");
                    bean.setContent(path);
                    bean.setDuration(duration);
                    insertMediaBeans(bean);
                }
            }
        }
    }

    /**
     * Inserts media at focusedPosition and selectionStart, each followed by a new text block; text
     * after the cursor moves into the last new text block. For [text "HelloWorld"], cursor 5 and
     * one image, the result is ["Hello", image, "World"]. Any other block added becomes [media,
     * "", ...].
     */
    private void insertMediaBeans(PostingsBean... mediaBeans) {
        if (mediaBeans == null || mediaBeans.length == 0) return;
        // focusedPosition must still index postings; a missing content counts as length 0, so no
        // split happens.
        String currentContent = postings.get(focusedPosition).getContent();
        int currentStringLength = currentContent == null ? 0 : currentContent.length();
        String earlierContent;
        String laterContent = "";
        LogUtils.debug("TopicPublishActivity", "=====currentFocusedPosition=" + focusedPosition + ",currentSelectionStart=" + selectionStart);
        // A split happens only when the cursor is inside the text; at or past its end the focused
        // block is left whole and every new text block stays empty.
        if (selectionStart < currentStringLength) {
            earlierContent = currentContent.substring(0, selectionStart);
            laterContent = currentContent.substring(selectionStart);
            postings.get(focusedPosition).setContent(earlierContent);
        }
        // Each media bean gets its own text block, so media items are always separated by a text
        // block the user can type into.
        for (int i = 0; i < mediaBeans.length; i++) {
            PostingsBean mediaBean = mediaBeans[i];
            PostingsBean textBean = new PostingsBean();
            textBean.setSource_type("text");
            //存到记录里，光标后面剩页文字集合起来保存到编辑框
            if (selectionStart < currentStringLength && i == mediaBeans.length - 1) {
                // Only the last inserted text block receives the text that followed the cursor.
                textBean.setContent(laterContent);
            }
            // When the focused block is not last, pairs go right after it. With focus 0 in [A,
            // img, B] and two new images, the list becomes [A, m0, t0, m1, t1, img, B].
            if (focusedPosition < postings.size() - 1) {
                //焦点不在最后一项时，插入到焦点项之后
                postings.add(focusedPosition + i * 2 + 1, textBean);
                // Inserting the text block first and then the media at the same index leaves media
                // before text.
                postings.add(focusedPosition + i * 2 + 1, mediaBean);
                if (i == 0) {
                    // The focused block is redrawn once, since its text may have been cut at the
                    // cursor.
                    adapter.notifyItemChanged(focusedPosition);
                }
                // Items from the insertion point onward shift by two, so the rest of the list is
                // rebound as well as the two inserted items.
                adapter.notifyItemRangeChanged(focusedPosition + i * 2, postings.size() - focusedPosition - i * 2 + 1);
                adapter.notifyItemRangeInserted(focusedPosition + i * 2, 2);
                // Focus moves to the new text block after the current media item, ready for
                // typing.
                adapter.requestItemFocus(focusedPosition + i * 2 + 2);
            } else {
                // With focus on the last block, each pair is simply appended at the end.
                postings.add(mediaBean);
                postings.add(textBean);
                adapter.notifyItemRangeInserted(postings.size() - 1, 2);
                // Focus goes to the text block just appended.
                adapter.requestItemFocus(postings.size() - 1);
            }
        }
    }

    /**
     * Builds a video block from the recorded file: reads duration, size and rotation from its
     * metadata and saves a frame as the cover image.
     */
    private void addVideoPosting(String path) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(path);
        String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);// 获得视频时长
        String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);// 获得视频宽
        String rotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);// 获得视频旋转角度
        String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);// 获得视频高
        // getFrameAtTime takes microseconds, so 2000 is 2 ms into the video.
        Bitmap bitmap = mmr.getFrameAtTime(2000);
        // The cover always uses the same file name; countAvailable allows only one video, so only
        // one cover is in use at a time.
        File f = new File(PathConstants.pictureDir, "publish_topic_generate_cover.png");
        saveCover(bitmap, f);
        LogUtils.info("TopicPublishActivity", "=====width = " + width + ",height = " + height
                + ",duration = " + duration + ",rotation = " + rotation);
        PostingsBean bean = new PostingsBean();
        bean.setSource_type("video");
        bean.setContent(path);
        bean.setWidth(width);
        bean.setHeight(height);
        // Rotation is stored as an int for swapRotatedSize; width and height stay strings.
        bean.setRotate(Integer.parseInt(rotation));
        bean.setCover_path(f.getAbsolutePath());
        // Metadata duration is in milliseconds and is stored in whole seconds: "15500" becomes
        // "15".
        bean.setDuration(String.valueOf(Long.parseLong(duration) / 1000));
        insertMediaBeans(bean);

    }

    /**
     * Writes the bitmap to f as PNG, replacing any existing file and creating the parent folders;
     * an IOException is logged and the file may be incomplete.
     */
    public void saveCover(Bitmap bitmap, File f) {
        if (f.exists()) {
            f.delete();
        }
        f.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(f);
            // PNG is lossless, so the quality value 90 does not affect the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            LogUtils.info("TopicPublishActivity", "-----封面已经保存");
        } catch (IOException e) {
            LogUtils.info("TopicPublishActivity", "-----封面保存失败");
            e.printStackTrace();
        }

    }

    /**
     * Returns the screen height minus the status bar, a 49dp strip and the virtual bar; the
     * navigation bar and toolbar heights appear only in the log.
     */
    public int computeContentHeight() {
        LogUtils.debug("TopicPublishActivity", "=====StatusBarHeight="
                + ScreenUtils.getStatusBarHeight() + ",NavigationBarHeight="
                + ScreenUtils.getNavigationBarHeight(this) + ",topic_toolbar.getHeight()="
                + topic_toolbar.getHeight() + ",topic_navigation_bar.getHeight()="
                + topic_navigation_bar.getHeight());
        int realHeight = ScreenUtils.getScreenHeight()
                - ScreenUtils.getStatusBarHeight() - ScreenUtils.dp2px(49.0F)
                - ScreenUtils.getVirtualBarHeight(this);
        return realHeight;
    }

    /**
     * Called by the adapter when the title is cleared: the series link is dropped and republish
     * mode is switched off, so both pickers respond again.
     */
    @Override
    public void onTitleCleared() {
        topicId = "";
        topicTitle = "";
        position = "";
        isRepublish = false;
    }

    /**
     * Hides the keyboard once a touch moves more than 10 px vertically from where it went down,
     * then passes the event on unchanged so scrolling and taps still work.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // The distance is measured from touchStartY each time, so a drag keeps hiding the
            // keyboard on every move past 10 px.
            if (Math.abs(ev.getY() - touchStartY) > 10) {
                //若滑动距离超出一个阈值，就让软键盘收起
                InputMethodManager mInputMethodManager = (InputMethodManager)
                        this.getSystemService(Context.INPUT_METHOD_SERVICE);
                mInputMethodManager.hideSoftInputFromWindow(root.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        confirmCancel();
    }

    /**
     * Refreshes the whole list on return, after coming back from a recorder or picker.
     */
    @Override
    protected void onResume() {
        AppUtils.trackPage(this, getString(R.string.td_topic_publish_page), 0);
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    /**
     * Stops audio and video playback started from the list before the page goes to the background.
     */
    @Override
    protected void onPause() {
        AppUtils.trackPage(this, getString(R.string.td_topic_publish_page), 1);
        AudioPlayerManager.stop();
        com.pili.pldroid.xingxing.VideoPlayerManager.stop();
        super.onPause();
    }

    /**
     * Releases the audio player and clears the same working folders initData cleared, removing
     * compressed images and the saved cover.
     */
    @Override
    protected void onDestroy() {
        AudioPlayerManager.release();
        FileUtils.deleteDir(PathConstants.mediaDir);
        FileUtils.clearDir(PathConstants.pictureDir);
        super.onDestroy();
    }

    /**
     * Static class holding the activity only through a WeakReference, so queued messages do not
     * keep a finished activity strongly referenced.
     */
    private static class UploadHandler extends Handler {
        private WeakReference<TopicPublishActivity> activityRef;
        public static final int MESSAGE_SUCCESS = 2002;
        public static final int MESSAGE_FAIL = 2003;
        public static final int MESSAGE_PROGRESS = 2001;

        /**
         * Uses the no-argument Handler constructor, so messages are handled on the looper of the
         * thread that builds it.
         */
        UploadHandler(TopicPublishActivity activity) {
            super();
            this.activityRef = new WeakReference<>(activity);
        }


        /**
         * Applies upload events: progress updates the bar and counter, success closes the dialog
         * and sends the post, and failure shows a toast.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final TopicPublishActivity activity = activityRef.get();
            switch (msg.what) {
                case MESSAGE_PROGRESS:
                    Bundle data = msg.getData();
                    long currentSize = data.getLong("currentSize");
                    long totalSize = data.getLong("totalSize");
                    // Percentage of the current file only, e.g. 512 of 2048 bytes gives 25; the
                    // text shows which file of uploadTotal is in progress.
                    float progress = ((float) currentSize / (float) totalSize) * 100.0f;
                    activity.progressDialog.setProgress((int) progress);
                    activity.progressDialog.setMessage(activity.getString(R.string.Upload)
                            + activity.uploadIndex + "/" + activity.uploadTotal + ")");
                    break;
                case MESSAGE_SUCCESS:
                    // A success that arrives after the user cancelled is dropped, so nothing is
                    // published.
                    if (activity.uploadCancelled) {
                        break;
                    }
                    activity.progressDialog.setProgress(100);
                    activity.progressDialog.setMessage(activity.getString(R.string.
                            Upload_successfully_) + activity.uploadIndex + "/" + activity.uploadTotal + ")");
                    activity.progressDialog.dismiss();
                    // All puts are done, so the task list is cleared before the post request.
                    activity.uploadTasks.clear();
                    // The request chosen matches the mode, as in startUpload's no-media path.
                    if (activity.isRepublish) {
                        activity.republishTopic();
                    } else {
                        activity.publishTopic();
                    }
                    break;
                // Only shows a toast; cancelUpload has already closed the dialog and re-enabled
                // publishing.
                case MESSAGE_FAIL:
                    ToastUtils.show("上传失败");
                    break;
            }
        }
    }
}
