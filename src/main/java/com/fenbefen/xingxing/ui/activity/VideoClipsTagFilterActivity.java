/*
 * Lets the user pick up to selectTotal video category tags, then posts the choice on EventBus.
 * start passes an optional earlier VideoEvent and the limit; initData copies that event's labels
 * into selectedLabels, and initView requests the full tag list from VideoRequest. When tags
 * arrive, renderTags draws one rounded TextView per label inside a FlowLayoutV2 and marks those
 * whose id is already selected. onTagClicked toggles a tag and keeps selectedLabels and the
 * counter line in step, and the right toolbar button posts a new VideoEvent with the selection
 * before finishing.
 */
package com.fenbefen.xingxing.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.event.NetConnectedEvent;
import com.fenbefen.xingxing.event.VideoEvent;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.ShortLabelInfo;
import com.fenbefen.xingxing.presenter.VideoRequest;
import com.fenbefen.xingxing.ui.widget.FlowLayoutV2;
import com.fenbefen.xingxing.utils.ActivityUtil;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.ScreenUtils;
import com.fenbefen.xingxing.utils.SelectorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoClipsTagFilterActivity extends BaseActivity {

    @BindView(R.id.video_clip_filter_container)
    FrameLayout container;

    @BindView(R.id.base_toolbar_text_left)
    TextView leftTv;

    @BindView(R.id.base_toolbar_title)
    TextView tvTitle;

    @BindView(R.id.base_toolbar_text_right)
    TextView rightTv;

    @BindView(R.id.select_num)
    TextView selectNum;
    private VideoRequest presenter;

    /**
     * All tags from the server in display order; a tag's index here equals its child index in
     * flowLayout.
     */
    private List<ShortLabelInfo> videoLabels = new ArrayList<>();
    /**
     * Current choice, matched against videoLabels by id rather than by object identity.
     */
    private List<ShortLabelInfo> selectedLabels = new ArrayList<>();

    private FlowLayoutV2 flowLayout;

    private VideoEvent videoEvent;

    /**
     * Maximum number of selectable tags, taken from the intent, or 5 when the extra is missing.
     */
    private int selectTotal = 0;

    /**
     * videoEvent may be null for a first pick; it goes in as a Serializable extra, and initData
     * reads it back with getSerializableExtra.
     */
    public static void start(Activity activity, @Nullable VideoEvent videoEvent, int totalNum) {
        Intent intent = new Intent(activity, VideoClipsTagFilterActivity.class);
        intent.putExtra("VideoEvent", videoEvent);
        intent.putExtra("selectTotal", totalNum);
        ActivityUtil.startActivity(activity, intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        presenter = new VideoRequest(this);

        videoEvent = (VideoEvent) getIntent().getSerializableExtra("VideoEvent");
        selectTotal = getIntent().getIntExtra("selectTotal", 5);
        if (videoEvent != null){
            selectedLabels.clear();
            // Seeds the selection with the labels chosen earlier so renderTags can mark them.
            selectedLabels.addAll(videoEvent.getSvInfoList());
            LogUtils.log("VideoClipsTagFilterActivity", "event.getSvInfoList().size()===" + selectedLabels.size());
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_video_clips_filter;
    }

    @Override
    public void initView() {
        tvTitle.setText(R.string.Select_video_classification);
        leftTv.setText(getString(R.string.base_toolbar_left_text));
        rightTv.setText(getString(R.string.base_toolbar_right_sure));
        rightTv.setVisibility(View.VISIBLE);
        leftTv.setVisibility(View.VISIBLE);

        // videoLabels starts empty, so the first view setup of this screen always requests the
        // tags.
        if (videoLabels.size() == 0) {
            loadLabels();
        }
        // Shows the count of the preselected labels at once, before the tag list arrives.
        updateSelectedCount(selectedLabels.size(), selectNum);
        LogUtils.log("VideoClipsTagFilterActivity", "event.getSvInfoList().size()===" + selectedLabels.size());

    }

    private void loadLabels() {
        // Both callbacks cast the result to NetworkResult; any other type would throw
        // ClassCastException.
        presenter.loadCategories("0", new ResultCallback() {
            @Override
            public void failed(Object object) {
                NetworkResult networkResult = (NetworkResult) object;
                onLabelsFailed(networkResult);
            }

            @Override
            public void success(Object object) {
                NetworkResult networkResult = (NetworkResult) object;
                onLabelsLoaded(networkResult);
            }

            @Override
            public void error(Throwable throwable, int status) {

            }

            public void onLabelsLoaded(NetworkResult networkResult) {
                videoLabels.clear();
                List<ShortLabelInfo> preLabels = networkResult.getData().getVideoLabelList();
                // A null or empty list leaves videoLabels empty and draws nothing.
                if (preLabels != null && preLabels.size() > 0) {
                    videoLabels.addAll(preLabels);
                    renderTags();
                }
            }

            public void onLabelsFailed(NetworkResult networkResult) {
            }
        });
    }


    /**
     * Builds a fresh FlowLayoutV2 and adds it to container once every tag view is in it.
     */
    void renderTags() {
        flowLayout = new FlowLayoutV2(VideoClipsTagFilterActivity.this);
        for (int i = 0; i < videoLabels.size(); i++) {
            String name = videoLabels.get(i).getName();
            TextView textView = new TextView(this);
            textView.setText(name);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            // 15 dp horizontal and 6 dp vertical padding, converted to pixels for this screen.
            textView.setPadding(ScreenUtils.dpToPx(15.0f),
                    ScreenUtils.dpToPx(6.0f), ScreenUtils.dpToPx(15.0f), ScreenUtils.dpToPx(6.0f));
            /*canvas background*/
            GradientDrawable normalGradientDrawble = new GradientDrawable();
            normalGradientDrawble.setShape(GradientDrawable.RECTANGLE);
            textView.setTextColor(ContextCompat.getColor(VideoClipsTagFilterActivity.this, R.color.color_b3b3b3));
            normalGradientDrawble.setStroke(ScreenUtils.dpToPx(1.0f), AppUtils.getColor(R.color.color_b3b3b3));
            normalGradientDrawble.setCornerRadius(ScreenUtils.dpToPx(50.0f));

            GradientDrawable seectedGradientDrawble = new GradientDrawable();
            seectedGradientDrawble.setShape(GradientDrawable.RECTANGLE);
            seectedGradientDrawble.setStroke(ScreenUtils.dpToPx(1.0f), AppUtils.getColor(R.color.color_ffbb00));
            seectedGradientDrawble.setColor(AppUtils.getColor(R.color.color_ffbb00));
            seectedGradientDrawble.setCornerRadius(ScreenUtils.dpToPx(50.0f));

            // The filled yellow drawable is passed as the first two arguments and the outlined
            // grey one last; only the background comes from this selector, so the text color is
            // set by hand wherever the selection changes.
            Drawable stateDrawble = SelectorUtils
                    .createSelector(seectedGradientDrawble, seectedGradientDrawble, normalGradientDrawble);

            textView.setBackground(stateDrawble);
            textView.setSelected(false);
            // Objects.equals lets null ids compare without throwing; a match marks the tag
            // selected with white text.
            for (int j = 0; j < selectedLabels.size(); j++) {
                if (Objects.equals(videoLabels.get(i).getId(), selectedLabels.get(j).getId())) {
                    textView.setSelected(true);
                    textView.setTextColor(ContextCompat.getColor(VideoClipsTagFilterActivity.this, R.color.white));
                }
            }
            // Children are added in videoLabels order, and onTagClicked relies on that order to
            // map a view back to its label.
            flowLayout.addView(textView);
            textView.setOnClickListener(view -> onTagClicked(view));
        }
        container.addView(flowLayout);
    }

    void onTagClicked(View v) {
        // Child index of the tapped view, used as the index into videoLabels.
        int s = flowLayout.indexOfChild(v);
        // The tracking name takes a 1-based position: tapping the third tag, index 2, reports 3.
        AppUtils.trackEvent(mContext, String.format(getString(R.string.Short_video_classification_tag_button), (s + 1)));
        if (v.isSelected()) {
            v.setSelected(false);
            ((TextView) v).setTextColor(ContextCompat.getColor(VideoClipsTagFilterActivity.this, R.color.color_b3b3b3));
            //有选中就对了，取消选中
            for (int i = 0; i < selectedLabels.size(); i++) {
                if (Objects.equals(videoLabels.get(s).getId(), selectedLabels.get(i).getId())) {
                    selectedLabels.remove(i);
                }
            }
            updateSelectedCount(selectedLabels.size(), selectNum);
        } else {
            // The limit is checked before adding: with selectTotal 5 and five tags chosen, a sixth
            // tap shows a toast and returns, leaving the view unselected.
            if (selectedLabels.size() >= selectTotal) {
                showToast(String.format(Locale.CHINA, "最多能选取%s个标签", selectTotal));
                return;
            } else {
                //labelChoose.添加光标指向的数据
                selectedLabels.add(videoLabels.get(s));
                ((TextView) v).setTextColor(ContextCompat.getColor(VideoClipsTagFilterActivity.this, R.color.white));
                updateSelectedCount(selectedLabels.size(), selectNum);
                v.setSelected(true);
            }
        }
        LogUtils.log("VideoClipsTagFilterActivity", "labelChoose.size()===" + selectedLabels.size());

    }

    @OnClick({R.id.base_toolbar_text_right, R.id.base_toolbar_text_left})
    void handleClickEvent(View view) {
        switch (view.getId()) {
            case R.id.base_toolbar_text_right:
                AppUtils.trackEvent(mContext, getString(R.string.Short_video_classification_submit_button));
                LogUtils.log("VideoClipsTagFilterActivity", "labelChoose.size()===" + selectedLabels.size());
                // Subscribers get the selection list in a new VideoEvent; the activity then closes
                // without setting a result code.
                EventBus.getDefault().post(new VideoEvent(selectedLabels));
                finish();
                break;
            case R.id.base_toolbar_text_left:
                //取消,关闭界面
                AppUtils.trackEvent(mContext, getString(R.string.Short_video_classification_cancel_button));
                // Cancel posts no VideoEvent, so nothing receives the changed selection; -1 equals
                // Activity.RESULT_OK.
                setResult(-1);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds one line from the title string followed by the formatted chosen text with count and
     * selectTotal. The first str1.length() characters get color_4a and the rest get color_b3b3b3;
     * with a 6-character title the spans cover 0 to 6 and 6 to the end.
     */
    private void updateSelectedCount(int count, TextView textView) {
        String str1 = getString(R.string.Select_video_classification);
        String str2 = String.format(getString(R.string.Have_chosen), count, selectTotal);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(String.format("%s%s", str1, str2));
        spannableString.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_4a)), 0, str1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_b3b3b3)), str1.length(),
                spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * EventBus delivers this on the main thread, so it can touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetwordFeild(NetConnectedEvent event) {
        // Only a lost connection shows the network hint; a connected event does nothing.
        if (!event.isConnected()) {
            hintNetworkState();
        }
    }
    /**
     * 视频分类埋点
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.trackPage(mContext, getString(R.string.Short_video_classification_page),0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page tracking pairs with onResume and differs only in the last argument, 1 here and 0
        // there.
        AppUtils.trackPage(mContext, getString(R.string.Short_video_classification_page),1);
    }
}
