/*
 * Shows a paged, pull-to-refresh list of TaskListData rows and opens DetailsActivity for a tapped
 * row. Requests go through PagePresenter.loadPage with two pieces of shared state. pageIndex is
 * replaced by the server's reply. lastUserIds is a comma-joined list of every user id already
 * shown, seeded with the current user's id. A pull-down resets both and reloads page "0", and a
 * push-up waits one second before asking for the next page.
 */
package com.fenbefen.xingxing.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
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
import com.fenbefen.xingxing.mode.TaskListData;
import com.fenbefen.xingxing.presenter.PagePresenter;
import com.fenbefen.xingxing.ui.adapter.GayListAdapter;
import com.fenbefen.xingxing.ui.listener.IntCallback;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GayListActivity extends BaseActivity {

    @BindView(R.id.base_toolbar)
    Toolbar toolbar;
    @BindView(R.id.gay_recyclerView)
    RecyclerView gayRecyclerView;
    @BindView(R.id.gay_refresh)
    CustomRefreshLayout gayRefresh;

    private GayListAdapter adapter;
    private TextView loadMoreText;
    private ProgressBar loadMoreProgress;
    /**
     * Set when the last reply held no rows or a row count other than ten; the next push-up then
     * shows the loaded text instead of sending a request.
     */
    private boolean isLoadedAll = false;
    /**
     * Server-supplied page cursor kept as a string; "0" marks a fresh load, which makes
     * handleSuccess discard the current rows.
     */
    private String pageIndex = "0";
    private PagePresenter gayListService;
    private ArrayList<TaskListData> taskList;
    /**
     * Holds the ids of all rows shown, across pages; it is emptied only by a reply to page "0" and
     * is copied into lastUserIds after each appended id.
     */
    StringBuilder userIdBuilder = new StringBuilder();
    private String lastUserIds;
    private View loadMoreView;

    /**
     * The list is created before initView hands it to the adapter, which shares this same
     * instance, so clear or addAll followed by notifyDataSetChanged updates the screen.
     */
    public GayListActivity() {
        taskList = new ArrayList<>();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        gayListService = new PagePresenter(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_gay_list;
    }

    @Override
    public void initView() {
        setToolBar(toolbar, getString(R.string.Gay_dating));
        gayRefresh.setDefaultCircleProgressColor(ContextCompat.getColor(mContext, R.color.color_ffd602));
        // createFooterView has to run before any push gesture, because the load-more listeners
        // write to the text and progress views it assigns.
        gayRefresh.setFooterView(createFooterView());
        gayRefresh.setTargetScrollWithLayout(true);
        gayRecyclerView.setHasFixedSize(true);
        gayRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GayListAdapter(mContext, taskList);
        gayRecyclerView.setAdapter(adapter);
        if (taskList.size() == 0) {
            pageIndex = "0";
            lastUserIds = App.getInstance().getCurrentUser().getUserId();
            loadData();
        }
        initListeners();

    }

    private void initListeners() {
        gayRefresh.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadedAll = false;
                pageIndex = "0";
                lastUserIds = App.getInstance().getCurrentUser().getUserId();
                loadData();
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        gayRefresh.setOnPushLoadMoreListener(new CustomRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // After a short page the flag is consumed: the footer shows the loaded text,
                // closes after one second, and the next push-up sends a request again.
                if (isLoadedAll) {
                    isLoadedAll = false;
                    loadMoreText.setText(R.string.Loaded);
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gayRefresh.setLoadMore(false);
                        }
                    }, 1000);
                } else {
                    loadMoreText.setText(R.string.Loading);
                    loadMoreProgress.setVisibility(View.VISIBLE);
                    // The request starts after one second, and the footer closes as soon as
                    // loadData returns, without waiting for the reply.
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData();
                            gayRefresh.setLoadMore(false);
                        }
                    }, 1000);
                }
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {
                loadMoreProgress.setVisibility(View.GONE);
                // enable tells whether releasing now would trigger a load, and picks the release
                // prompt or the pull prompt; the spinner stays hidden until onLoadMore.
                loadMoreText.setText(enable ? getString(R.string.Loosen_load) : getString(R.string.Pull_up_loading));
            }
        });
        adapter.setOnItemClickListener(new IntCallback() {
            @Override
            public void onIntResult(int position) {
                // Only the first 200 positions are tracked, and the number is 1-based, so a tap at
                // position 0 reports 1.
                if (position < 200)
                    AppUtils.trackEvent(mContext, String.format(Locale.CHINA, getString(R.string.Location_Click), position + 1));
                DetailsActivity.start(mContext, taskList.get(position).getUserId());
            }
        });
    }

    public void loadData() {
        gayListService.loadPage(lastUserIds, pageIndex, new ResultCallback() {
            @Override
            public void success(Object o) {
                handleSuccess((NetworkResult) o);
            }

            @Override
            public void failed(Object o) {
                handleFailure((NetworkResult) o);
            }

            public void handleSuccess(NetworkResult networkResult) {
                Data data = networkResult.getData();
                // pageIndex still holds the requested index here, because it is overwritten only
                // on the next line. A reply to page "0" therefore resets the rows, the id builder
                // and lastUserIds.
                if ("0".equals(pageIndex)) {
                    taskList.clear();
                    userIdBuilder.setLength(0);
                    lastUserIds = App.getInstance().getCurrentUser().getUserId();
                }
                pageIndex = data.getPageIndex();
                List<TaskListData> gayListData = data.getTaskListDataList();
                // Worked ids: a first page A, B, C finds no rows yet, so there is no leading
                // comma, giving "A,B,C". A next page D, E finds three rows, adds a comma first,
                // and gives "A,B,C,D,E". addAll must stay after this loop.
                if (gayListData != null && gayListData.size() > 0) {
                    for (int i = 0; i < gayListData.size(); i++) {
                        if (i == 0 && taskList.size() > 0) {
                            userIdBuilder.append(",");
                        }
                        if (i == (gayListData.size() - 1)) {
                            userIdBuilder.append(gayListData.get(i).getUserId());
                        } else {
                            userIdBuilder.append(gayListData.get(i).getUserId()).append(",");
                        }
                        lastUserIds = userIdBuilder.toString();
                        LogUtils.log("GayListActivity", "id===>" + lastUserIds);
                    }

                    // Exactly ten rows counts as a full page, so 10 keeps loading open, while 7 or
                    // 11 sets isLoadedAll.
                    if (gayListData.size() != 10)
                        isLoadedAll = true;
                    else
                        isLoadedAll = false;
                    taskList.addAll(gayListData);
                } else {
                    // An empty or null row list leaves lastUserIds as it was and marks everything
                    // loaded.
                    isLoadedAll = true;
                }
                adapter.notifyDataSetChanged();
                gayRefresh.setRefreshing(false);
            }

            public void handleFailure(NetworkResult networkResult) {
                gayRefresh.setRefreshing(false);
            }

            @Override
            public void error(Throwable e, int code) {
                gayRefresh.setRefreshing(false);
                showToast("网络错误,请检查网络是否连接");
            }
        });
    }

    private View createFooterView() {
        // Inflating against a throwaway RelativeLayout with attachToRoot false lets the footer's
        // layout parameters resolve without adding it to that parent.
        loadMoreView = LayoutInflater.from(gayRefresh.getContext()).inflate(R.layout.recycler_load_more_layout, new RelativeLayout(mContext), false);
        loadMoreProgress = (ProgressBar) loadMoreView.findViewById(R.id.bar);
        loadMoreText = (TextView) loadMoreView.findViewById(R.id.tv_rv_foot_item);
        return loadMoreView;
    }

    @Override
    public void finish() {
        super.finish();
        AppUtils.trackEvent(mContext, getString(R.string.Gay_return_button));
    }

}
