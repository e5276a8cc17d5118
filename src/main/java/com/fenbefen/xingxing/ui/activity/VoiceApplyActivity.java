package com.fenbefen.xingxing.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.app.PathConstants;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ProgressCallback;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.SkillData;
import com.fenbefen.xingxing.mode.VoiceApply;
import com.fenbefen.xingxing.presenter.VoiceRecordPresenter;
import com.fenbefen.xingxing.ui.adapter.AdapterVoiceApply;
import com.fenbefen.xingxing.ui.widget.RoundCornerImageView;
import com.fenbefen.xingxing.utils.JsonUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.SpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 声优申请: the applicant records voice samples, one per skill label, picks a cover picture and
 * names a contact channel. On commit the cover and every sample are uploaded one after another,
 * then the application is sent as JSON in the "info" field.
 */
public class VoiceApplyActivity extends BaseActivity {

    private static final String TAG = "VoiceApplyActivity";
    private static final int REQUEST_COVER = 1;

    ImageView toolbar;
    TextView base_toolbar_title;
    RecyclerView voiceRecyclerView;
    RoundCornerImageView applyOverIv;
    TextView applyOverText;
    EditText editApplyChannel;
    Button btnCommit;

    private VoiceRecordPresenter presenter;
    private final List<VoiceApply> voices = new ArrayList<>();
    private AdapterVoiceApply adapter;
    private List<SkillData> labels;
    /**
     * The label and file of the sample being recorded; recordingPath is null when idle.
     */
    private String recordingLabel;
    private String recordingPath;
    private long recordedSeconds;
    private String coverPath;
    private String coverUrl;

    @Override
    public int getContentViewId() {
        return R.layout.activity_voice_apply;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The labels are the voice-actor skills saved by the heartbeat under "vc_skill_data".
        labels = JsonUtils.fromJson((String) SpUtils.get("vc_skill_data", ""),
                new TypeToken<List<SkillData>>() {
                }.getType());
        if (labels == null) {
            labels = new ArrayList<>();
        }
    }

    @Override
    public void initView() {
        App.getInstance().pushActivity(this);
        base_toolbar_title.setText(getString(R.string.Signed_for_voice));
        presenter = new VoiceRecordPresenter(this);
        adapter = new AdapterVoiceApply(this, voices);
        // A sample plays in a loop while its toggle is on; one playing sample at a time.
        adapter.setVoiceApplyListener((position, isChecked) -> {
            presenter.stopPlayback();
            if (isChecked) {
                presenter.playUrl(voices.get(position).getVoicePath());
            }
        });
        adapter.setDeleteListener((view, position) -> presenter.stopPlayback());
        voiceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        voiceRecyclerView.setAdapter(adapter);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.record_skil_rlt:
                if (recordingPath != null) {
                    finishSample();
                } else {
                    showLabelSheet();
                }
                break;
            case R.id.rl_upload:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_COVER);
                break;
            case R.id.apply_but_commit:
                commit();
                break;
        }
    }

    /**
     * The skill to record is picked first; recording starts once the microphone is allowed.
     */
    private void showLabelSheet() {
        String[] items = new String[labels.size()];
        for (int i = 0; i < labels.size(); i++) {
            items[i] = labels.get(i).getText();
        }
        final ActionSheetDialog sheet = new ActionSheetDialog(mContext, items, null);
        sheet.itemTextColor(ContextCompat.getColor(mContext, R.color.color_sheet_textColor));
        sheet.cancelTextColor(ContextCompat.getColor(mContext, R.color.color_SheetDialog));
        sheet.itemTextSize(20.0F);
        sheet.itemHeight(55.0F);
        sheet.cancelTextSize(20.0F);
        sheet.cornerRadius(12.0F);
        sheet.isTitleShow(false).show();
        sheet.setOnOperItemClickL((parent, itemView, position, id) ->
                new com.tbruyelle.rxpermissions2.RxPermissions(VoiceApplyActivity.this)
                        .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(VoiceApplyConsumer.create(VoiceApplyActivity.this, position, sheet)));
    }

    /**
     * Without the permission nothing is recorded and a hint is shown. The sheet closes either way.
     */
    void onPermissionResult(int position, ActionSheetDialog dialog, Boolean granted) {
        dialog.dismiss();
        if (!granted) {
            showToast("请开启录音权限");
            return;
        }
        recordingLabel = labels.get(position).getText();
        recordedSeconds = 0;
        new File(PathConstants.aacDir).mkdirs();
        recordingPath = presenter.restartRecording(new VoiceRecordPresenter.TimeListener() {
            @Override
            public void onElapsed(long elapsedSeconds) {
                recordedSeconds = elapsedSeconds;
            }

            @Override
            public void onRecordingFinished(String filePath) {
                // The longest allowed sample ends by itself.
                addSample();
            }
        });
        showToast("录音中，再次点击结束录音");
    }

    private void finishSample() {
        presenter.stopRecording(recordingPath);
        addSample();
    }

    private void addSample() {
        voices.add(new VoiceApply(recordingLabel, String.valueOf(recordedSeconds), recordingPath));
        recordingPath = null;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COVER && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            // The picked picture is copied to a file of its own, which the upload reads.
            File cover = new File(getCacheDir(), "voice_apply_cover.jpg");
            try (InputStream in = getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(cover)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                LogUtils.log(TAG, "cover not read: " + e.getMessage());
                return;
            }
            coverPath = cover.getPath();
            coverUrl = null;
            Glide.with(this).load(uri).into(applyOverIv);
            applyOverText.setVisibility(View.GONE);
        }
    }

    /**
     * Needs a cover, a channel and at least one sample.
     */
    private void commit() {
        if (TextUtils.isEmpty(coverPath)) {
            showToast("请上传封面");
        } else if (voices.isEmpty()) {
            showToast("请录制声音");
        } else if (TextUtils.isEmpty(editApplyChannel.getText().toString().trim())) {
            showToast("请填写申请渠道");
        } else {
            btnCommit.setEnabled(false);
            uploadNext();
        }
    }

    /**
     * Uploads the cover, then each sample not yet uploaded; when nothing is left, the application
     * is sent. A failure stops and lets the user commit again, keeping what was uploaded.
     */
    private void uploadNext() {
        final VoiceApply next = nextToUpload();
        String path = coverUrl == null ? coverPath : next == null ? null : next.getVoicePath();
        if (path == null) {
            sendApplication();
            return;
        }
        presenter.uploadAudio(path, new ProgressCallback<NetworkResult>() {
            @Override
            public void onProgress(long totalLength, long bytesWritten) {

            }

            @Override
            public void onSuccess(NetworkResult response) {
                if (coverUrl == null) {
                    coverUrl = response.getData().getUrl();
                } else {
                    next.setVoiceUrl(response.getData().getUrl());
                    uploaded.add(next);
                }
                uploadNext();
            }

            @Override
            public void onFailed(NetworkResult response) {
                onUploadFailed(response.getMsg());
            }

            @Override
            public void onError(Throwable t, int code) {
                onUploadFailed(t.getMessage());
            }
        });
    }

    private final List<VoiceApply> uploaded = new ArrayList<>();

    private VoiceApply nextToUpload() {
        for (VoiceApply voice : voices) {
            if (!uploaded.contains(voice)) {
                return voice;
            }
        }
        return null;
    }

    private void onUploadFailed(String message) {
        LogUtils.log(TAG, "upload failed: " + message);
        showToast("上传失败!");
        btnCommit.setEnabled(true);
    }

    private void sendApplication() {
        Map<String, Object> info = new HashMap<>();
        info.put("channel", editApplyChannel.getText().toString().trim());
        info.put("cover_url", coverUrl);
        info.put("voices", voices);
        presenter.submitVoiceInfo(new Gson().toJson(info), new ResultCallback<NetworkResult>() {
            @Override
            public void success(NetworkResult result) {
                // The application is under review ("3") until the server says otherwise.
                App.getInstance().getCurrentUser().setCvapplyStatus("3");
                showToast("申请已提交");
                App.getInstance().finishAllActivities();
                ApplyCvStateActivity.start(mContext, "3");
            }

            @Override
            public void failed(NetworkResult result) {
                showToast(result.getMsg());
                btnCommit.setEnabled(true);
            }

            @Override
            public void error(Throwable t, int code) {
                showToast("网络错误,请检查网络是否连接");
                btnCommit.setEnabled(true);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pauseIfPlaying();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recordingPath != null) {
            presenter.finishRecording();
        }
        presenter.releasePlayer();
    }
}
