/*
 * Shows a paged list of guardian entries for one user and lets the viewer follow or unfollow each
 * listed user. onResume and pull-to-refresh reset to page "1" and call loadData, and
 * push-to-load-more calls it again after a one-second delay. The loadData callback appends rows to
 * taskList, which the adapter displays directly. isLastPage, pageIndex and clickedPosition are
 * shared between the listeners and the asynchronous callbacks, so each callback reads their values
 * when the response arrives.
 */
package com.fenbefen.xingxing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.TaskListData;
import com.fenbefen.xingxing.presenter.UserPresenter;
import com.fenbefen.xingxing.ui.adapter.AdapterGuard;
import com.fenbefen.xingxing.ui.listener.IntCallback;
import com.fenbefen.xingxing.ui.listener.StringIntListener;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class GuardActivity extends BaseActivity {

    /**
     * Backing list handed to AdapterGuard in initView; it is changed in place and followed by
     * notifyDataSetChanged, so the adapter always sees this same instance.
     */
    private ArrayList<TaskListData> taskList = new ArrayList<>();
    private AdapterGuard adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Set by loadData when a page comes back short or empty; onLoadMore reads it to skip the
     * request and only show the no-more footer.
     */
    private boolean isLastPage = false;
    /**
     * Page sent with the next request. "1" makes the success callback clear taskList before adding
     * rows, and after a non-empty page it holds the index the server returned.
     */
    private String pageIndex = "1";
    private View footerView;
    private ProgressBar footerProgress;
    private TextView footerText;
    /**
     * Row of the last follow-button tap, set before the request is sent. The follow and unfollow
     * callbacks pass it to the adapter when the response arrives, so it holds the most recent tap.
     */
    private int clickedPosition = -1;
    private String userId;
    private UserPresenter model;
    private boolean isSelf;

    @BindView(R.id.base_toolbar)
    Toolbar toolbar;
    @BindView(R.id.guard_recyclerView)
    RecyclerView rvGuard;
    @BindView(R.id.guard_customRefreshLayout)
    CustomRefreshLayout refreshLayout;

    /**
     * Puts the id in the "userId" extra that initData reads. Callers must pass a non-null id
     * because initData calls equals on it.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, GuardActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        userId = getIntent().getStringExtra("userId");
        // Compared against the logged-in user's id; the result is handed to AdapterGuard in
        // initView.
        isSelf = userId.equals(App.getCommonData().getUser().getUserId());
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_guard;
    }

    @Override
    public void initView() {

        setToolBar(toolbar, getString(R.string.Guardian_list));

        model = new UserPresenter(this);

        refreshLayout.setDefaultCircleProgressColor(ContextCompat.getColor(this, R.color.color_ffd602));
        // createFooterView stores the footer's progress bar and text in fields that the load-more
        // listener writes to, so it must run before setListeners.
        refreshLayout.setFooterView(createFooterView());
        refreshLayout.setTargetScrollWithLayout(true);

        layoutManager = new LinearLayoutManager(this);
        rvGuard.setLayoutManager(layoutManager);
        rvGuard.setItemAnimator(new DefaultItemAnimator());
        rvGuard.setHasFixedSize(true);
        adapter = new AdapterGuard(mContext, taskList, isSelf);
        rvGuard.setAdapter(adapter);

        // Only shows the spinner; the first request is sent by onResume, whose callback turns it
        // off.
        refreshLayout.setRefreshing(true);
        setListeners();
    }

    private void setListeners() {
        refreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over: resetting pageIndex to "1" makes the success callback
                // drop the old rows.
                isLastPage = false;
                pageIndex = "1";
                loadData();
            }

            @Override
            public void onPullDistance(int progress) {

            }

            @Override
            public void onPullEnable(boolean canPull) {

            }
        });

        refreshLayout.setOnPushLoadMoreListener(new CustomRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // On the last page no request is sent; the footer shows the no-more text for one
                // second before it closes.
                if (isLastPage) {
                    footerText.setText(getString(R.string.No_more_data));

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setLoadMore(false);
                        }
                    }, 1000);

                } else {
                    footerText.setText(getString(R.string.Loading));
                    footerProgress.setVisibility(View.VISIBLE);
                    // The request starts one second after the footer switches to the loading
                    // state; loadData's callback then closes the footer.
                    new Handler().postDelayed(new Runnable() {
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
            public void onPushEnable(boolean canLoad) {
                footerProgress.setVisibility(View.GONE);
                // While the footer is dragged, canLoad switches the hint between the Loosen_load
                // and Pull_up_loading texts, and the spinner stays hidden until loading starts.
                footerText.setText(canLoad ? getString(R.string.Loosen_load) : getString(R.string.Pull_up_loading));
            }
        });

        adapter.setRecyclerViewItemListener(new IntCallback() {
            @Override
            public void onIntResult(int result) {
                // The adapter reports a row index, which is used to open that row's user in
                // DetailsActivity.
                DetailsActivity.start(GuardActivity.this, taskList.get(result).getUserId());
            }
        });

        adapter.setItemClickListener(new StringIntListener() {
            @Override
            public void onStringIntAction(String view, int position) {
                clickedPosition = position;
                // The adapter reports the tapped label. The add-follow label triggers a follow,
                // and the followed label triggers an unfollow.
                if(view.equals(getString(R.string.detail_add_focus))){
                    followUser(taskList.get(position).getUserId());
                }
                if (view.equals(getString(R.string.already_focus))){
                    unfollowUser(taskList.get(position).getUserId());
                }
            }
        });
    }

    private void unfollowUser(String userId) {
        model.unfocusUser(userId, new ResultCallback() {
            @Override
            public void failed(Object o) {
                onFailResult((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                onSuccessResult((NetworkResult) o);
            }

            public void onSuccessResult(NetworkResult networkResult) {
                // After a successful unfollow, state 0 is written for the tapped row; the follow
                // path writes 1. A failed result changes nothing, and a network error only shows a
                // toast.
                adapter.setFocusState(clickedPosition, 0);
                adapter.notifyDataSetChanged();
            }

            public void onFailResult(NetworkResult networkResult) {

            }

            @Override
            public void error(Throwable throwable, int i) {
                showToast("网络错误,请检查网络是否连接");
            }
        });
    }

    private void loadData() {
        model.getGuardianList(userId, pageIndex, new ResultCallback() {
            @Override
            public void failed(Object o) {
                onFailResult((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                onSuccessResult((NetworkResult) o);
            }

            public void onSuccessResult(NetworkResult networkResult) {
                if("1".equals(pageIndex)){
                    taskList.clear();
                }
                List<TaskListData> guard = networkResult.getData().getTaskListDataList();
                if (null != guard && guard.size() > 0) {
                    // A full page is taken to be 10 rows. 10 rows leave isLastPage false and 7
                    // rows set it true. A null or empty list also sets it true and leaves
                    // pageIndex unchanged.
                    if (guard.size() != 10) {
                        isLastPage = true;
                    } else {
                        isLastPage = false;
                    }
                    pageIndex = networkResult.getData().getPageIndex();
                    taskList.addAll(guard);
                } else {
                    isLastPage = true;
                }
                adapter.notifyDataSetChanged();
                // Both indicators are stopped on every outcome (success, failure or error), so
                // neither the spinner nor the footer stays open.
                refreshLayout.setLoadMore(false);
                refreshLayout.setRefreshing(false);
            }

            public void onFailResult(NetworkResult networkResult) {
                refreshLayout.setLoadMore(false);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void error(Throwable throwable, int i) {
                refreshLayout.setLoadMore(false);
                refreshLayout.setRefreshing(false);
                showToast("网络错误,请检查网络是否连接");
            }
        });
    }

    private View createFooterView() {
        // Inflated with no parent because the refresh layout attaches it; the two child views are
        // kept in fields for the load-more listener.
        footerView = LayoutInflater.from(this).inflate(R.layout.recycler_load_more_layout, null);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.bar);
        footerText = (TextView) footerView.findViewById(R.id.tv_rv_foot_item);
        return footerView;
    }

    private void followUser(String followUserId) {
        model.focusUser(followUserId, new ResultCallback() {
            @Override
            public void failed(Object o) {
                onFailResult((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                onSuccessResult((NetworkResult) o);
            }

            public void onSuccessResult(NetworkResult networkResult) {
                adapter.setFocusState(clickedPosition, 1);
                adapter.notifyDataSetChanged();
            }

            public void onFailResult(NetworkResult networkResult) {

            }

            @Override
            public void error(Throwable throwable, int i) {
                showToast("网络错误,请检查网络是否连接");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageIndex = "1";
        // Passes -1 for both row and state before reloading from page "1", so coming back from
        // another screen such as DetailsActivity reloads the list.
        adapter.setFocusState(-1, -1);
        loadData();
    }
}
