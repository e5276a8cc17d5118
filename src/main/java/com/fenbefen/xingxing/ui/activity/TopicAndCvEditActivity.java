/*
 * Loads a skill listing for one user label, lets the user change its cover image, text content and
 * task items, and saves it back to the server. initData reads the intent extras, builds the
 * request helpers and registers for bus events. initView then starts the load, and only a
 * successful load builds the two-column grid and makes the toolbar texts visible; a failed load
 * shows the empty view instead. A new cover goes album pick, then crop, then upload, and the
 * returned URL replaces the cover path. New content arrives as an activity result, and task items
 * are added or removed through TopicEditEvent before saving sends the task list as JSON.
 */
package com.fenbefen.xingxing.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ProgressCallback;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.event.PublishRefreshEvent;
import com.fenbefen.xingxing.event.TopicEditEvent;
import com.fenbefen.xingxing.mode.Data;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.SkillTaskData;
import com.fenbefen.xingxing.presenter.RegisterPresenter;
import com.fenbefen.xingxing.presenter.TopicRequest;
import com.fenbefen.xingxing.ui.adapter.TopicAndCvEditAdapter;
import com.fenbefen.xingxing.ui.dialog.DialogHelper;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.NetworkUtils;
import com.fenbefen.xingxing.utils.PhotoPicker;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicAndCvEditActivity extends BaseActivity {

    @BindView(R.id.base_toolbar)
    Toolbar toolbar;
    @BindView(R.id.base_toolbar_text_right)
    TextView rightTv;
    @BindView(R.id.base_toolbar_text_left)
    TextView leftTv;
    @BindView(R.id.base_toolbar_title)
    TextView tvTitle;
    @BindView(R.id.rootRecyclerView)
    RecyclerView rootRecyclerView;
    @BindView(R.id.iv_not_data_icon)
    ImageView iv_not_data_icon;
    @BindView(R.id.tv_not_data_tip)
    TextView tv_not_data_tip;
    @BindView(R.id.empty_view)
    View empty_view;
    /**
     * Required intent extra; when it is empty the activity logs the problem and calls finish.
     */
    public String type;
    private String labelName;
    private TopicAndCvEditAdapter adapter;
    private TopicRequest topicService;
    private String userLabelId;
    private Uri cameraUri;
    private Uri imageUri;
    private PhotoPicker photoPicker;
    private RegisterPresenter avatarUploader;
    private String coverUrl;
    /**
     * Taken from the "is_publish" extra, with 1 when the extra is absent, and sent as a string
     * with the save request.
     */
    private int isPublish;
    /**
     * Stays null until loadTopicData succeeds; saving, the content result and the cover upload all
     * read or write it.
     */
    private Data topicData;
    private ProgressDialog progressDialog;
    private GridLayoutManager layoutManager;
    /**
     * Taken from the loaded data and serialised by submitTopic when the user saves.
     */
    private List<SkillTaskData> skillTaskList;
    /**
     * These four hold the values of the most recent add-type TopicEditEvent.
     */
    private String taskUrl;
    private String coverPath;
    private String taskType;
    private String duration;

    /**
     * Runs before initView, so the label name, label id and helpers are ready before the title is
     * set and the load starts.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            LogUtils.log("TopicAndCvEditActivity", "-----必需传type参数");
            finish();
        }
        isPublish = getIntent().getIntExtra("is_publish", 1);
        labelName = getIntent().getStringExtra("label_name");
        userLabelId = getIntent().getStringExtra("user_label_id");
        topicService = new TopicRequest(this);
        photoPicker = new PhotoPicker();
        avatarUploader = new RegisterPresenter(this);
        // Registration lets publishTopicTaskSuccess receive events on the main thread; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_topic_and_cv_edit;
    }

    @Override
    public void initView() {
        tvTitle.setText(labelName);
        // The grid is built only inside the load callback, because the adapter needs the loaded
        // data.
        loadTopicData();
    }

    /**
     * Builds a new adapter over topicData with a header view, and shows the list while hiding the
     * empty view.
     */
    private void setupRecyclerView() {
        rootRecyclerView.setVisibility(View.VISIBLE);
        empty_view.setVisibility(View.INVISIBLE);
        adapter = new TopicAndCvEditAdapter(this, topicData);
        rootRecyclerView.setAdapter(adapter);
        // Two columns; the span lookup below stretches the header and footer across both.
        layoutManager = new GridLayoutManager(this, 2);
        View view = getLayoutInflater().inflate(R.layout.topic_and_cv_edit_header, null);
        adapter.setHeaderView(view);
        // The adapter reports its size and whether a header and footer exist. The lookup gives
        // position 0 (header) and position size (footer) the full span count, and every other cell
        // one span. Example: size 5 with both present gives position 0 two spans, positions 1 to 4
        // one span each, and position 5 two spans.
        adapter.setGridLayoutManager(new TopicAndCvEditAdapter.GridLayoutChangeListener() {
            @Override
            public void onGridChanged(final int size, final boolean isAddHead, final boolean isAddFoot) {
                TopicAndCvEditActivity.this.layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int spanSzie = 1;
                        if (isAddHead && position == 0) {
                            spanSzie = TopicAndCvEditActivity.this.layoutManager.getSpanCount();
                        }
                        if (isAddFoot && position == size) {
                            spanSzie = TopicAndCvEditActivity.this.layoutManager.getSpanCount();
                        }
                        return spanSzie;
                    }
                });
            }
        });
        rootRecyclerView.setLayoutManager(layoutManager);
        rootRecyclerView.setAdapter(adapter);
    }

    /**
     * The left toolbar text asks before leaving; the right one saves.
     */
    @OnClick({R.id.base_toolbar_text_right, R.id.base_toolbar_text_left})
    void handleClickEvent(View view) {
        switch (view.getId()) {
            case R.id.base_toolbar_text_left:
                showExitDialog();
                break;
            case R.id.base_toolbar_text_right:
                submitTopic();
                break;
            default:
                break;
        }
    }

    /**
     * Both toolbar texts stay unclickable until one of the three callbacks runs, so another save
     * or exit cannot start while a request is in flight. Success sets RESULT_OK and closes the
     * screen. Failure and error keep the screen open with a toast and turn the texts back on.
     */
    private void submitTopic() {
        rightTv.setClickable(false);
        leftTv.setClickable(false);
        // The progress dialog is created with cancelable set to true.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.Saving), false, true);
        // The task list is serialised with Gson; a null list gives the string "null".
        String task_list = new Gson().toJson(skillTaskList);
        LogUtils.log("TopicAndCvEditActivity", "-----" + isPublish + "====" + task_list);
        // Sends price, label id, cover path, content, the task JSON and the publish flag.
        topicService.saveSkillSetting(topicData.getPricing(), userLabelId, topicData.getCoverPath(), topicData.getContent(), task_list, String.valueOf(isPublish), new ResultCallback() {
            @Override
            public void failed(Object networkResult) {
                onFailedResult((NetworkResult) networkResult);
            }

            @Override
            public void success(Object networkResult) {
                onSuccessResult((NetworkResult) networkResult);
            }

            public void onSuccessResult(NetworkResult networkResult) {
                progressDialog.dismiss();
                rightTv.setClickable(true);
                leftTv.setClickable(true);
                showToast("保存成功");
                setResult(RESULT_OK);
                finish();
            }

            public void onFailedResult(NetworkResult networkResult) {
                progressDialog.dismiss();
                rightTv.setClickable(true);
                leftTv.setClickable(true);
                showToast("保存失败");
                LogUtils.log("TopicAndCvEditActivity", "------" + networkResult.getMsg() + "-----" + networkResult.getErrMsg());
            }

            @Override
            public void error(Throwable t, int code) {
                progressDialog.dismiss();
                rightTv.setClickable(true);
                leftTv.setClickable(true);
                showToast("保存失败");
                LogUtils.log("TopicAndCvEditActivity", "------" + code);
            }
        });
    }

    /**
     * The first listener only closes the dialog. The second posts PublishRefreshEvent(2) and then
     * closes the screen without saving.
     */
    private void showExitDialog() {
        DialogHelper.showConfirmDialog(this, getString(R.string.Certain_waiver), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventBus.getDefault().post(new PublishRefreshEvent(2));
                finish();
            }
        });
    }

    /**
     * Fetches the editable listing for userLabelId. Success stores the data and task list, builds
     * the grid and reveals the toolbar texts. A failed result and a thrown error both end in
     * showEmptyState.
     */
    public void loadTopicData() {
        topicService.loadSkillEditInfo(userLabelId, new ResultCallback() {
            @Override
            public void failed(Object networkResult) {
                onFailedResult((NetworkResult) networkResult);
            }

            @Override
            public void success(Object networkResult) {
                onSuccessResult((NetworkResult) networkResult);
            }

            public void onSuccessResult(NetworkResult networkResult) {
                topicData = networkResult.getData();
                skillTaskList = topicData.getSkillTaskList();
                setupRecyclerView();
                rightTv.setVisibility(View.VISIBLE);
                leftTv.setVisibility(View.VISIBLE);
            }

            public void onFailedResult(NetworkResult networkResult) {
                showEmptyState();
            }

            @Override
            public void error(Throwable t, int code) {
                showEmptyState();
            }
        });
    }

    /**
     * Hides the list and shows the empty view with the same icon either way. Only the tip text
     * depends on connectivity: "try again later" when connected, and "network not smooth" when
     * not.
     */
    private void showEmptyState() {
        rootRecyclerView.setVisibility(View.INVISIBLE);
        empty_view.setVisibility(View.VISIBLE);
        if (NetworkUtils.isConnected(mContext)) {
            iv_not_data_icon.setImageResource(R.drawable.no_net_image);
            tv_not_data_tip.setText(R.string.Please_try_again_later);
        } else {
            iv_not_data_icon.setImageResource(R.drawable.no_net_image);
            tv_not_data_tip.setText(R.string.The_network_is_not_very_smooth);
        }
    }

    /**
     * Uses request code 2, which onActivityResult sends on to the crop step.
     */
    public void pickFromAlbum() {
        showImageSourceDialog(2);
    }

    /**
     * The sheet has a single album item. requestCode is passed to startActivityForResult
     * unchanged, so the picked image comes back under the same code.
     */
    private void showImageSourceDialog(final int requestCode) {
        String[] stringItems = {getString(R.string.Local_album)};
        final ActionSheetDialog outsideDialog = new ActionSheetDialog(this, stringItems, null);
        outsideDialog.itemTextColor(ContextCompat.getColor(mContext, R.color.color_sheet_textColor));
        outsideDialog.cancelTextColor(ContextCompat.getColor(mContext, R.color.color_SheetDialog));
        outsideDialog.itemTextSize(20.0f);
        outsideDialog.itemHeight(55.0f);
        outsideDialog.cancelTextSize(20.0f);
        outsideDialog.cornerRadius(12.0f);
        outsideDialog.isTitleShow(false).show();
        outsideDialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        Intent intent = new Intent();
                        // 开启Pictures画面Type设定为image
                        intent.setType("image/*");
                        // 使用Intent.ACTION_GET_CONTENT这个Action
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        // 取得相片后返回本画面
                        startActivityForResult(intent, requestCode);
                        outsideDialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * The image flow spans two results. Code 2 holds the picked image and starts the crop, passing
     * 0, the code the crop case handles. Code 0 holds the cropped image and starts the upload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored for every request code, and a failed crop is told to the
        // user. super is still called in every case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    if (data != null) {
                        imageUri = data.getData();
                        // The picked Uri is kept in imageUri so the crop case can pass it to
                        // readCropResult.
                        photoPicker.startCrop(this, imageUri, cameraUri, this, 0);
                    }
                    break;
                case 0:
                    // When readCropResult returns null, no upload starts.
                    imageUri = photoPicker.readCropResult(data, imageUri);
                    if (imageUri != null) {
                        uploadCover();
                    }
                    break;
                case 10002:
                    //内容返回值
                    topicData.setContent(data.getStringExtra("content"));
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        } else if (resultCode == 96) {
            // The crop screen answers an image it cannot load with result code 96 and the error.
            photoPicker.handleResult(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads the cropped image at imageUri. On success the returned URL is stored as the cover
     * path in topicData and the grid is redrawn. A failed result toasts the server message, an
     * error toasts a network warning, and progress reports are ignored.
     */
    private void uploadCover() {
        avatarUploader.uploadAvatar(imageUri, new ProgressCallback<NetworkResult>() {
            @Override
            public void onSuccess(NetworkResult code) {
                coverUrl = code.getData().getUrl();
                topicData.setCoverPath(coverUrl);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(NetworkResult networkResult) {
                LogUtils.log("TopicAndCvEditActivity", "setUserAvatar-头像上传失败原因:" + networkResult.getMsg());
                showToast(networkResult.getMsg());
            }

            @Override
            public void onError(Throwable t, int code) {
                LogUtils.log("TopicAndCvEditActivity", t.getMessage());
                showToast("网络错误,请检查网络是否连接");
            }

            @Override
            public void onProgress(long total, long progress) {

            }
        });
    }

    /**
     * A position other than -1 removes the task at that index of the adapter's list. A position of
     * -1 builds a new task from the event, but only when its URL is non-empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void publishTopicTaskSuccess(TopicEditEvent publishEvent) {
        if (publishEvent.getPosition() != -1) {
            adapter.getSkillTasks().remove(publishEvent.getPosition());
            adapter.notifyDataSetChanged();
        } else {
            LogUtils.log("TopicAndCvEditActivity", "-----publishTopicTaskSuccess");
            taskUrl = publishEvent.getUrl();
            coverPath = publishEvent.getCover_path();
            taskType = publishEvent.getTask_type();
            duration = publishEvent.getDuration();
            if (!TextUtils.isEmpty(taskUrl)) {
                SkillTaskData task = new SkillTaskData();
                task.setTaskUrl(taskUrl);
                task.setCoverPath(coverPath);
                task.setTaskType(taskType);
                task.setDuration(duration);
                // The task goes to index 0 of the task list and position 1 is notified, which is
                // the first slot after the header at position 0.
                adapter.getSkillTasks().add(0, task);
                adapter.notifyItemRangeChanged(1, adapter.getItemCount());
                adapter.notifyItemInserted(1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Back goes through the same confirmation as the left toolbar text, so leaving always posts
     * the refresh event.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }
}
