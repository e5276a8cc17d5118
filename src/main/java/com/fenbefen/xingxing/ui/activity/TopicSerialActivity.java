/*
 * Shows the current user's serialised topics in a paged list and returns the tapped one to the
 * calling screen. initView builds the adapter over the shared topicList, installs the pull-up
 * footer and requests the first page. setListeners then wires pull-to-refresh, push-to-load-more,
 * the back and title views, and item clicks. Every request goes through loadTopics, whose callback
 * advances page, sets noMoreData from the page size and hides the refresh, load-more and
 * full-screen loading indicators. A tap puts the topic's ids, title, next sequence number and
 * label into the result intent and finishes.
 */
package com.fenbefen.xingxing.ui.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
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
import com.fenbefen.xingxing.mode.Data;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.TopicData;
import com.fenbefen.xingxing.presenter.TopicRequest;
import com.fenbefen.xingxing.ui.adapter.SerialAdapter;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.RecyclerScrollUtils;

import java.util.ArrayList;
import java.util.List;

public class TopicSerialActivity extends BaseActivity {

    private static final String TAG = "TopicSerialActivity";

    @BindView(R.id.rc_serial)
    RecyclerView serialRv;

    @BindView(R.id.srl_serial)
    CustomRefreshLayout srl;
    /**
     * Shared with the adapter, which loadTopics notifies after changing the list in place.
     * Replacing it with a new list would leave the adapter showing the old one.
     */
    private List<TopicData> topicList = new ArrayList<>();
    private SerialAdapter adapter;

    private View footerView;
    private TextView footerText;
    private ProgressBar loadingBar;
    private String userId;
    private TopicRequest topicLoader;

    /**
     * page is the next page to request and starts at 1. It advances only after a successful
     * response, and a refresh resets it to 1.
     */
    private int page = 1, pageSize = 10;
    /**
     * firstLoad limits the full-screen animation to the first request. When pendingScroll is set,
     * the next scroll-state change jumps to scrollPosition.
     */
    private boolean noMoreData = false,
            firstLoad = true, pendingScroll = false;

    private RelativeLayout animationLayout;
    private AnimationDrawable loadingAnimation;

    private int scrollPosition = 0;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Read once here and reused by every loadTopics request.
        userId = App.getCommonData().getUser().getUserId();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_serial;
    }

    @Override
    public void initView() {
        animationLayout = (RelativeLayout) findViewById(R.id.rl_animation);
        ImageView iv = (ImageView) findViewById(R.id.iv);
        iv.setBackgroundResource(R.drawable.my_anim);
        loadingAnimation = (AnimationDrawable) iv.getBackground();

        LinearLayoutManager lm = new LinearLayoutManager(this);
        topicLoader = new TopicRequest(this);
        adapter = new SerialAdapter(this, topicList);
        serialRv.setLayoutManager(lm);
        serialRv.setAdapter(adapter);

        srl.setDefaultCircleProgressColor(ContextCompat.getColor(this, R.color.colorAccent));
        // The spinner is shown at once because the first page is requested just below. The
        // loadTopics callbacks switch it off.
        srl.setRefreshing(true);
        // The footer must exist before setListeners, because the load-more listener writes to
        // footerText and loadingBar, which createFooterView assigns.
        srl.setFooterView(createFooterView());
        srl.setTargetScrollWithLayout(true);
        if (topicList.size() == 0) {
            loadTopics();
        }

        setListeners();
    }

    private void setListeners() {
        findViewById(R.id.serial_iv_back).setOnClickListener(v -> onBackClick(v));
        findViewById(R.id.serial_tv_title).setOnClickListener(v -> scrollToTop(v));
        adapter.setListener(position -> onItemClick(position));
        serialRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The flag is cleared before scrolling, so the scroll started here does not enter
                // this branch again.
                if (pendingScroll) {
                    pendingScroll = false;
                    RecyclerScrollUtils.scrollToPosition(serialRv, scrollPosition, pendingScroll);
                }
            }
        });

        srl.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1. loadTopics clears the list when that page
                // arrives, so old items are replaced rather than duplicated.
                noMoreData = false;
                page = 1;
                loadTopics();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        srl.setOnPushLoadMoreListener(new CustomRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onPushEnable(boolean enable) {
                loadingBar.setVisibility(View.GONE);
                // The footer text switches on enable between the release prompt and the pull-up
                // prompt.
                footerText.setText(enable ? getString(R.string.Loosen_load)
                        : getString(R.string.Pull_up_loading));
            }
            @Override
            public void onPushDistance(int distance) {
            }
            @Override
            public void onLoadMore() {
                // After a short page no request is made. The end-of-list text shows for one second
                // and then the footer closes. The flag is cleared, so a later push requests the
                // next page again.
                if (noMoreData) {
                    noMoreData = false;
                    footerText.setText(R.string.Serial_sERIAL_oVER);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            srl.setLoadMore(false);
                        }
                    }, 1000);
                } else {
                    footerText.setText(R.string.Loading);
                    loadingBar.setVisibility(View.VISIBLE);
                    // The one-second delay keeps the loading footer visible before the request is
                    // sent.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadTopics();
                        }
                    }, 1000);
                }
            }
        });
    }

    void onBackClick(View v) {
        AppUtils.trackEvent(this, getString(R.string.Serial_Cancel_Click));
        finish();
    }

    void scrollToTop(View v) {
        // Because scrollPosition is still 0, a tap on the title scrolls to the first item.
        RecyclerScrollUtils.scrollToPosition(serialRv, scrollPosition, pendingScroll);
    }

    void onItemClick(int position) {
        TopicData item = topicList.get(position);
        Intent data = new Intent();
        data.putExtra("topic_id", item.getTopicId());
        data.putExtra("topic_title", item.getTopicTitle());
        // sequence is parsed as an int and the result carries the next number, so "4" becomes "5".
        // A non-numeric sequence makes parseInt throw NumberFormatException.
        data.putExtra("topic_num", String.valueOf(Integer.parseInt(item.getSequence()) + 1));
        data.putExtra("label_name", item.getLabelName());
        data.putExtra("label_id", item.getLabelId());
        LogUtils.log(TAG, "-----label_name=" + item.getLabelName() + ",label_id=" + item
                .getLabelId());
        setResult(RESULT_OK, data);
        AppUtils.trackEvent(this, getString(R.string.Serial_Serial_cLICK));
        finish();
    }

    private void loadTopics() {
        if (firstLoad) {
            loadingAnimation.start();
            animationLayout.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
        topicLoader.loadUserTopics(userId, page, pageSize,
                new ResultCallback<NetworkResult>() {
                    @Override
                    public void success(NetworkResult result) {
                        Data data = result.getData();
                        // This check runs before page++, so only the response to page 1 empties
                        // the list.
                        if (page == 1) topicList.clear();
                        page++;
                        List<TopicData> tempList = data.getSerialData();
                        if (tempList != null && tempList.size() > 0) {
                            topicList.addAll(tempList);
                            // A short page means the end was reached. With pageSize 10, a page of
                            // 7 items sets noMoreData. A page of exactly 10 leaves it false, and
                            // only a later short or empty page sets it.
                            noMoreData = tempList.size() != pageSize;
                        } else {
                            noMoreData = true;
                        }
                        srl.setLoadMore(false);
                        srl.setRefreshing(false);
                        adapter.notifyDataSetChanged();
                        loadingAnimation.stop();
                        animationLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void failed(NetworkResult data) {
                        srl.setLoadMore(false);
                        srl.setRefreshing(false);
                        loadingAnimation.stop();
                        animationLayout.setVisibility(View.GONE);
                        LogUtils.error(TAG, "getTaskList---failed-" + data.getErrMsg());
                    }

                    @Override
                    public void error(Throwable ex, int code) {
                        srl.setLoadMore(false);
                        srl.setRefreshing(false);
                        loadingAnimation.stop();
                        animationLayout.setVisibility(View.GONE);
                        LogUtils.error(TAG, "getTaskList---error-" + code);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is reported with 0 here and with 1 in onPause.
        AppUtils.trackPage(this, getString(R.string.Serialized_page), 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.trackPage(this, getString(R.string.Serialized_page), 1);
    }

    private View createFooterView() {
        // Inflated without a parent because the refresh layout attaches it through setFooterView.
        footerView = LayoutInflater.from(srl.getContext()).inflate(R.layout
                .recycler_load_more_layout, null);

        loadingBar = (ProgressBar) footerView.findViewById(R.id.bar);
        footerText = (TextView) footerView.findViewById(R.id.tv_rv_foot_item);
        return footerView;
    }
}
