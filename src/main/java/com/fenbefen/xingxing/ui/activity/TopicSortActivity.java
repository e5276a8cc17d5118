/*
 * Shows topic labels in a grid that pages in from TopicRequest, and works in one of two modes set
 * by the "is_from_topic" extra: browsing, where a tap opens a topic page, or choosing, where a tap
 * returns the label as the activity result. initView sets up the list, footer and animation,
 * starts the first load and then attaches the listeners. Each load goes through loadTopics, which
 * builds a comma-separated id string from the labels already shown. The request callback clears or
 * appends to topicList and advances page. Pull-to-refresh, push-to-load-more and network events
 * all re-enter loadTopics, and stopLoading closes every loading indicator once a request ends.
 */
package com.fenbefen.xingxing.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.event.NetConnectedEvent;
import com.fenbefen.xingxing.mode.Data;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.TopicData;
import com.fenbefen.xingxing.presenter.TopicRequest;
import com.fenbefen.xingxing.ui.adapter.SortAdapter;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicSortActivity extends BaseActivity {
    @BindView(R.id.sort_tv_title)
    TextView titleTV;
    @BindView(R.id.rc_sort)
    RecyclerView sortRv;
    @BindView(R.id.srl_sort)
    CustomRefreshLayout srl;
    private TopicRequest topicLoader;
    private SortAdapter adapter;
    private GridLayoutManager layoutManager;
    private List<TopicData> topicList = new ArrayList<>();
    /**
     * Next page to request; 1 means the next success replaces the list, and each success adds one.
     */
    private int page = 1;
    private String labelIds = "";
    /**
     * Cleared on a first-page success and read into labelIds on any non-empty success.
     */
    private StringBuilder labelIdBuilder = new StringBuilder();
    /**
     * Set when a response brings fewer than 10 items; load-more then only shows the "all loaded"
     * footer.
     */
    private boolean noMoreData = false;
    private View footerView;
    private ProgressBar footerProgressBar;
    private TextView footerTextView;
    private RelativeLayout animationLayout;
    private AnimationDrawable loadingAnimation;
    /**
     * The full-screen frame animation is shown only on the first load; later loads rely on the
     * refresh layout's own indicators.
     */
    private boolean firstLoad = true;
    private boolean loadPending = false;
    private int initialCount = 0;
    private boolean fromTopic = false;

    /**
     * FLAG_ACTIVITY_REORDER_TO_FRONT moves an existing instance in the task to the front instead
     * of creating another one.
     */
    public static void start(Activity context, boolean isFromTopic) {
        Intent intent = new Intent(context, TopicSortActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("is_from_topic", isFromTopic);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.translate_to_left_in, R.anim.translate_to_left_out);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        fromTopic = getIntent().getBooleanExtra("is_from_topic", false);
        LogUtils.debug("TopicSortActivity", "IS_FROM_TOPIC==>" + fromTopic);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_sort;
    }

    @Override
    public void initView() {
        animationLayout = (RelativeLayout) findViewById(R.id.rl_animation);
        ImageView iv = (ImageView) findViewById(R.id.iv);
        iv.setBackgroundResource(R.drawable.my_anim);
        loadingAnimation = (AnimationDrawable) iv.getBackground();
        topicLoader = new TopicRequest(this);
        titleTV.setText(fromTopic ? getString(R.string.Topic_classification) : getString(R.string.Choose_topics));
        // Card width is 174/375 of the screen, and the rest is split into three equal gaps with
        // only the left one applied as padding; for a 375 px screen, w = 174 and pd = (375 - 348)
        // / 3 = 9.
        int w = (int) ((float) App.screenWidth * 174F / 375F);
        int pd = (App.screenWidth - w * 2) / 3;
        sortRv.setPadding(pd, 0, 0, 0);
        sortRv.setHasFixedSize(true);
        // Starts at one column so an empty or loading state spans the width; a non-empty response
        // switches it to two.
        layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setItemPrefetchEnabled(true);
        adapter = new SortAdapter(this, topicList);
        sortRv.setLayoutManager(layoutManager);
        sortRv.setAdapter(adapter);
        srl.setDefaultCircleProgressColor(ContextCompat.getColor(this, R.color.colorAccent));
        srl.setRefreshing(true);
        // The footer is created here, before bindListeners, because the load-more callbacks write
        // to footerTextView and footerProgressBar.
        srl.setFooterView(createFooterView());
        // Skips the initial request if the list already holds data.
        if (topicList.size() == 0)
            loadTopics();
        bindListeners();
    }

    private void bindListeners() {
        findViewById(R.id.sort_iv_back).setOnClickListener(this::onBackClick);
        adapter.setItemListener(this::onItemClick);
        srl.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh()
            {
                // Resets paging so loadTopics sends the first-page id string and the success
                // callback replaces the list. loadTopics recomputes labelIds itself, so the value
                // set below is overwritten.
                noMoreData = false;
                page = 1;
                if (!fromTopic)
                {
                    labelIds = "678";
                }
                else
                {
                    labelIds = "";
                }
                loadTopics();
            }

            @Override
            public void onPullDistance(int dis)
            {

            }

            @Override
            public void onPullEnable(boolean isFinish)
            {
            }
        });
        srl.setOnPushLoadMoreListener(new CustomRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore()
            {
                // With no more data the footer only shows the "all loaded" text and closes after
                // one second; otherwise it shows progress and requests after a one-second delay.
                if (noMoreData)
                {
                    footerTextView.setText(R.string.All_topics_have_been_loaded);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            srl.setLoadMore(false);
                        }
                    }, 1000);
                } else {
                    footerTextView.setText(R.string.Loading);
                    footerProgressBar.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadTopics();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onPushDistance(int i)
            {

            }

            @Override
            public void onPushEnable(boolean upOrDownState)
            {
                // Called as the push crosses the release threshold: true shows the release-to-load
                // text and false the pull-up text, with the spinner hidden until loading starts.
                footerProgressBar.setVisibility(View.GONE);
                footerTextView.setText(upOrDownState ? getString(R.string.Loosen_load) : getString(R.string.Pull_up_loading));
            }
        });
    }

    void onBackClick(View view)
    {
        if (fromTopic) {
            AppUtils.trackEvent(this, getString(R.string.Topic_classification_Cancel_click));
            finish();
        } else {
            AppUtils.trackEvent(this, getString(R.string.Choose_topics_Cancel_click));
            finish();
        }
    }

    /**
     * Positions are 0-based, but analytics receive position + 1 and only for the first 100 items.
     */
    void onItemClick(int position) {
        TopicData topicData = topicList.get(position);
        if (fromTopic) {
            // Label id 678 opens the essence topic page
            if (topicData.getLabelId().equals("678")) {
                EssenceTopicActivity.start(this, topicData.getLabelId(), topicData.getLabelName());
                if (position < 100) {
                    AppUtils.trackEvent(this, String.format(Locale.CHINA, getString(R.string.Topic_classification_area), position + 1));
                }
            } else {
                TopicMergeActivity.start(this, topicData.getLabelId(), topicData.getLabelName());
                if (position < 100) {
                    AppUtils.trackEvent(this, String.format(Locale.CHINA, getString(R.string.Topic_classification_common_area), position + 1));
                }
            }
        } else {
            // In choosing mode the label id and name go back to the caller through setResult
            // before the activity finishes.
            Intent intent = new Intent();
            intent.putExtra("label_id", topicData.getLabelId());
            intent.putExtra("label_name", (topicData.getLabelName()));
            setResult(RESULT_OK, intent);
            if (position < 100) {
                AppUtils.trackEvent(this, String.format(Locale.CHINA, getString(R.string.Topic_classification_Click), position + 1));
            }
            finish();
        }
    }

    private void loadTopics()
    {
        if (firstLoad)
        {
            loadingAnimation.start();
            animationLayout.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
        // The first page, or an empty list in choosing mode, sends no loaded ids. Later pages send
        // every loaded id joined by commas: loaded ids 12 and 40 give "12,40".
        if ((!fromTopic && topicList.size() == 0) || page == 1)
        {
            labelIds = "";
        }
        else
        {
            if (topicList != null && topicList.size() != 0)
            {
                StringBuilder ab = new StringBuilder();
                for (TopicData data : topicList)
                {
                    ab.append("" + data.getLabelId()).append(",");
                }
                // Drops the trailing comma left by the loop.
                labelIds = ab.deleteCharAt(ab.length() - 1).toString();
            }
        }
        // Choosing mode always adds label 678: "12,40" becomes "12,40,678", and an empty string
        // becomes "678".
        if (!fromTopic) {
            if (labelIds != null && labelIds.length() != 0) {
                labelIds = labelIds + ",678";
            } else {
                labelIds = "678";
            }
        }

        topicLoader.getTopicsByIds(labelIds, new ResultCallback() {
            @Override
            public void failed(Object o) {
                handleFailed((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                handleSuccess((NetworkResult) o);
            }

            public void handleSuccess(NetworkResult result) {
                Data data = result.getData();
                // A first-page result replaces what is shown, both after a refresh and after a
                // reconnect.
                if (page == 1) {
                    topicList.clear();
                    labelIdBuilder.delete(0, labelIdBuilder.length());
                }
                page++;
                List<TopicData> tempList = data.getTopicList();
                if (tempList != null && tempList.size() > 0) {
                    layoutManager.setSpanCount(2);
                    labelIds = labelIdBuilder.toString();
                    LogUtils.debug("TopicSortActivity", "id===>" + labelIds);
                    topicList.addAll(tempList);
                    // A full page is exactly 10 items, so any other size marks the end; an empty
                    // result also marks the end.
                    noMoreData = tempList.size() != 10;
                } else {
                    noMoreData = true;
                }

                // When nothing is left to show, the grid falls back to one column and the layout
                // manager is set again so the change takes effect.
                if (topicList.size() == 0) {
                    layoutManager.setSpanCount(1);
                    sortRv.setLayoutManager(layoutManager);
                }
                stopLoading();
                adapter.notifyDataSetChanged();
            }

            // Failure and error only close the indicators; topicList and page stay as they were,
            // so a later pull or load-more retries the same page.
            public void handleFailed(NetworkResult result)
            {
                stopLoading();
                LogUtils.debug("TopicSortActivity", "getTaskList---failed-" + result.getErrMsg());
            }

            @Override
            public void error(Throwable e, int code)
            {
                stopLoading();
                LogUtils.debug("TopicSortActivity", "getTaskList---error-" + code);
            }
        });
    }

    /**
     * Closes the refresh and load-more indicators and hides the first-load animation.
     */
    private void stopLoading()
    {
        srl.setLoadMore(false);
        srl.setRefreshing(false);
        loadingAnimation.stop();
        animationLayout.setVisibility(View.GONE);
    }

    /**
     * Handles connectivity changes on the main thread and updates the shared App.networkLost flag.
     * On reconnect it reloads from the first page, but only once initView has created topicLoader.
     * On loss it empties the list and switches to one column.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetwordFeild(NetConnectedEvent event)
    {
        if (event.isConnected())
        {
            App.networkLost = false;
            if (topicLoader != null)
            {
                page = 1;
                loadTopics();
            }
        }
        else
        {
            App.networkLost = true;
            if (topicList != null && topicList.size() > 0)
                topicList.clear();
            layoutManager.setSpanCount(1);
            sortRv.setLayoutManager(layoutManager);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the same page name as onPause, with 0 on resume and 1 on pause.
        AppUtils.trackPage(this, fromTopic ? getString(R.string.Topic_classification) : getString(R.string.Choose_topics), 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.trackPage(this, fromTopic ? getString(R.string.Topic_classification) : getString(R.string.Choose_topics), 1);
    }

    private View createFooterView()
    {
        // Inflated with no parent because the refresh layout attaches it through setFooterView;
        // the two child views are kept for the load-more callbacks.
        footerView = LayoutInflater.from(srl.getContext()).inflate(R.layout.recycler_load_more_layout, null);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.bar);
        footerTextView = (TextView) footerView.findViewById(R.id.tv_rv_foot_item);
        return footerView;
    }
}
