/*
 * Shows the user's collected topics as a paged list with pull-to-refresh and push-to-load-more.
 * The fields pageIndex, noMoreData and topics are shared by the refresh listener, the load-more
 * listener, the EventBus handler and the loadData callback. A refresh resets pageIndex to "0", so
 * the success handler clears the list before appending. Otherwise the page index returned by the
 * server becomes the next request's index. Tapping an item flags it, and once every listed item is
 * flagged the stored MessageEvent has its collection flag cleared and is posted on EventBus.
 */
package com.fenbefen.xingxing.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.event.MessageEvent;
import com.fenbefen.xingxing.event.updateClickEvent;
import com.fenbefen.xingxing.mode.Data;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.TopicData;
import com.fenbefen.xingxing.presenter.UserPresenter;
import com.fenbefen.xingxing.ui.adapter.MyCollectionAdapter;
import com.fenbefen.xingxing.ui.listener.IntCallback;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  我的收藏
 */

public class CollectionActivity extends BaseActivity {

    @BindView(R.id.base_toolbar)
    Toolbar toolbar;
    private MyCollectionAdapter adapter;

    @BindView(R.id.gay_recyclerView)
    RecyclerView coRecView;
    @BindView(R.id.gay_refresh)
    CustomRefreshLayout collectionRefresh;
    /**
     * True after a page came back with fewer than 10 items or none; the load-more listener then
     * shows the "loaded" text instead of requesting, and a refresh or an update event clears it.
     */
    private boolean noMoreData = false;
    /**
     * Page cursor sent to getCollectedTopics; "0" asks for the first page and also tells the
     * success handler to drop the current list, after which it holds whatever index the response
     * carried.
     */
    private String pageIndex = "0";
    /**
     * The footer and its progress bar and text stay null until createFooterView runs in initView,
     * and the load-more callbacks write to pb and tv without checks.
     */
    private View footerView;
    private ProgressBar pb;
    private TextView tv;
    /**
     * Handed to the adapter in initView; the code mutates this list and then calls
     * notifyDataSetChanged so the rows follow.
     */
    private ArrayList<TopicData> topics = new ArrayList<>();
    /**
     * Created in initData; loadData dereferences it, so it must exist before any load is
     * triggered.
     */
    private UserPresenter repository;


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        repository = new UserPresenter(this);
        //注册订阅者
        EventBus.getDefault().register(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_collection;
    }

    @Override
    public void initView() {
        setToolBar(toolbar, getString(R.string.My_collection));
        collectionRefresh.setDefaultCircleProgressColor(ContextCompat.getColor(mContext, R.color.color_ffd602));
        collectionRefresh.setFooterView(createFooterView());
        collectionRefresh.setTargetScrollWithLayout(true);
        coRecView.setHasFixedSize(true);
        coRecView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyCollectionAdapter(mContext, topics);
        coRecView.setAdapter(adapter);
        // topics starts empty from its initializer, so the first setup always requests page "0".
        if (topics.size() == 0) {
            //加载数据
            pageIndex = "0";
            loadData();
        }
        bindListeners();
    }

    private void bindListeners() {
        collectionRefresh.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing both fields makes the success handler replace the list instead of
                // appending to it.
                noMoreData = false;
                pageIndex = "0";
                loadData();
            }

            @Override
            public void onPullDistance(int progress) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        collectionRefresh.setOnPushLoadMoreListener(new CustomRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With no more data, the text reports that loading is finished and the footer
                // closes after one second. The flag is also reset, so the next push sends a
                // request again.
                if (noMoreData) {
                    noMoreData = false;
                    tv.setText(R.string.The_topic_has_been_loaded);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            collectionRefresh.setLoadMore(false);
                        }
                    }, 1000);
                } else {
                    // The request is delayed one second after the progress bar appears and uses
                    // whatever pageIndex the last success stored.
                    tv.setText(getString(R.string.Loading));
                    pb.setVisibility(View.VISIBLE);
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onPushDistance(int progress) {
            }

            @Override
            public void onPushEnable(boolean enable) {
                // Called as the push crosses its trigger point: enable picks the "release to load"
                // text, otherwise the "pull up" text, and the progress bar is hidden either way.
                pb.setVisibility(View.GONE);
                tv.setText(enable ? getString(R.string.Loosen_load) : getString(R.string.Pull_up_loading));
            }
        });


        adapter.setListener(new IntCallback() {

            @Override
            public void onIntResult(final int position) {
                // Marks the tapped topic as flagged; the event label gets a 1-based suffix, so
                // position 0 is tracked with "1".
                final TopicData topicData = topics.get(position);
                topicData.setFlag(true);
                AppUtils.trackEvent(CollectionActivity.this, getString(R.string.Update_post_Click) + (position + 1));
                boolean flag = true;
                // Stops at the first unflagged topic; flag stays true only when every topic in the
                // list is flagged.
                for (int i = 0; i < topics.size(); i++) {
                    if (!topics.get(i).isFlag()) {
                        flag = false;
                        break;
                    }
                }
                if (flag) {
                    // The MessageEvent is kept as JSON under "messageEvent"; it is read, changed
                    // and written back before posting, so the stored copy and subscribers see the
                    // same value.
                    String s = (String) SpUtils.get("messageEvent", "");
                    MessageEvent event = new Gson().fromJson(s, MessageEvent.class);
                    event.setHasCollection(false);
                    SpUtils.put("messageEvent", new Gson().toJson(event));

                    EventBus.getDefault().post(event);

                }
                // Redraws the list so the flag change shows, then opens the post detail screen for
                // the tapped topic.
                adapter.notifyDataSetChanged();
                PostingDetailActivity.start(mContext, topicData.getTopicId(), topicData.getTopicTitle(), topicData.getInvitations(), topicData.getUserId());

            }
        });


    }

    private void loadData() {
        // The callback receives untyped objects and casts them to NetworkResult before handling.
        repository.getCollectedTopics(pageIndex, new ResultCallback() {
            @Override
            public void failed(Object data) {
                handleFailure((NetworkResult) data);
            }

            @Override
            public void success(Object data) {
                handleSuccess((NetworkResult) data);
            }

            // Page size is 10: a full page of 10 keeps noMoreData false, while 7 items or an empty
            // or null list set it true. For example, a first load returning 10 topics and then a
            // push returning 4 gives 14 rows and stops further requests.
            public void handleSuccess(NetworkResult result) {
                Data token = result.getData();
                // pageIndex must be checked before the next line overwrites it with the server's
                // index, or a refresh would append to old rows.
                if ("0".equals(pageIndex)) {
                    topics.clear();
                }
                pageIndex = token.getPageIndex();
                List<TopicData> data = token.getCollectionList();
                if (null != data && data.size() > 0) {
                    //10条/页
                    if (data.size() != 10) {
                        noMoreData = true;
                    } else {
                        noMoreData = false;
                    }
                    topics.addAll(data);
                } else {
                    noMoreData = true;
                }
                adapter.notifyDataSetChanged();
                // Both indicators are stopped because the same callback serves refresh, load-more
                // and event-triggered loads.
                collectionRefresh.setLoadMore(false);
                collectionRefresh.setRefreshing(false);
            }

            // A failed result leaves the list and pageIndex untouched and only stops the
            // indicators.
            public void handleFailure(NetworkResult result) {
                collectionRefresh.setLoadMore(false);
                collectionRefresh.setRefreshing(false);
            }

            @Override
            public void error(Throwable error, int code) {
                collectionRefresh.setLoadMore(false);
                collectionRefresh.setRefreshing(false);
                showToast("网络错误,请检查网络是否连接");
            }
        });
    }

    /**
     * 创建加载更多视图
     */
    private View createFooterView() {
        // A throwaway RelativeLayout parent with attachToRoot false lets the layout's parameters
        // resolve without attaching the view. The refresh layout then owns the footer.
        footerView = LayoutInflater.from(collectionRefresh.getContext()).inflate(R.layout.recycler_load_more_layout, new RelativeLayout(mContext), false);
        pb = (ProgressBar) footerView.findViewById(R.id.bar);
        tv = (TextView) footerView.findViewById(R.id.tv_rv_foot_item);
        return footerView;
    }

    /**
     * Delivered on the main thread; an event whose isCollect is non-empty reloads the list from
     * the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFocused(updateClickEvent event) {
        if (!TextUtils.isEmpty(event.getIsCollect())) {

            noMoreData = false;
            pageIndex = "0";
            loadData();
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register call in initData, so no events reach a destroyed
        // activity.
        super.onDestroy();
        //反注册订阅者
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void finish() {
        super.finish();
        // Tracked after every finish call, whichever path closes the screen.
        AppUtils.trackEvent(this, getString(R.string.click_Cancel_button));
    }


}
