/*
 * Shows one user's topics in a pull-to-refresh list and pages them in through TopicRequest, with
 * deletion behind a confirm dialog. loadTopics is the single fetch path: refresh, the first view
 * creation, load-more, an activity result and an EventBus StringEvent all reset or reuse pageIndex
 * and noMoreData before calling it. Each response replaces or extends the shared topicList that
 * the adapter renders, then finishRefresh closes the spinners. Topic counts are broadcast as
 * RefreshEvent and deletions as DeleteEvent, so other screens can follow changes. The view-bound
 * fields are set in onCreateView and cleared in onDestroyView, so late network callbacks check
 * them for null.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseFragment;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.event.DeleteEvent;
import com.fenbefen.xingxing.event.RefreshEvent;
import com.fenbefen.xingxing.event.StringEvent;
import com.fenbefen.xingxing.mode.Data;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.TopicData;
import com.fenbefen.xingxing.presenter.TopicRequest;
import com.fenbefen.xingxing.ui.activity.PostingDetailActivity;
import com.fenbefen.xingxing.ui.adapter.TopicManagementAdapter;
import com.fenbefen.xingxing.ui.dialog.DialogHelper;
import com.fenbefen.xingxing.ui.widget.CustomViewPagerRefreshLayout;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicManagementFragment extends BaseFragment {

    private View rootView;
    private Unbinder unbinder;

    @BindView(R.id.swipeRefreshLayout)
    CustomViewPagerRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * 页数
     */
    private String pageIndex = "0";
    /**
     * 用户 ID
     */
    private String userId;
    /**
     * 没有更多数据的标识
     */
    private boolean noMoreData = false;
    /**
     * 主题总数
     */
    private String topicTotal;
    /**
     * 帖子信息
     */
    private List<TopicData> topicList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private TopicManagementAdapter adapter;
    private TopicRequest topicRequest;

    /**
     * The user id goes into the arguments bundle, so it survives the fragment being recreated and
     * is read back in onCreate.
     */
    public static TopicManagementFragment newInstance(String userId) {
        TopicManagementFragment fragment = new TopicManagementFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getArguments().getString("userId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The footer must be created here, before setListeners, because the load-more callbacks
        // write to footerTextView and footerProgressBar.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.activity_topic_cv_management, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Registered with the view's lifetime; onDestroyView unregisters, so StringEvents only
        // arrive while the list exists.
        EventBus.getDefault().register(this);
        topicRequest = new TopicRequest(getActivity());
        mSwipeRefreshLayout.setDefaultCircleProgressColor(ContextCompat.getColor(getActivity(), R.color.color_ffd602));
        mSwipeRefreshLayout.setFooterView(createFooterView());
        mSwipeRefreshLayout.setTargetScrollWithLayout(true);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        adapter = new TopicManagementAdapter(getActivity(), topicList, true, false);
        recyclerView.setAdapter(adapter);
        setListeners();
        mSwipeRefreshLayout.setEnabled(true);

        // topicList outlives the view, so when the view is rebuilt with data already held, no new
        // request is made.
        if (topicList.size() == 0) {
            loadTopics();
        }

        return rootView;
    }

    /**
     * 设置事件监听
     */
    private void setListeners() {
        mSwipeRefreshLayout.setOnPullRefreshListener(new CustomViewPagerRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onPullDistance(int percent) {

            }

            @Override
            public void onPullEnable(boolean canRefresh) {

            }
        });

        mSwipeRefreshLayout.setOnPushLoadMoreListener(new CustomViewPagerRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With no more data the footer shows the message for one second and then closes;
                // the null check covers the view being unbound during that delay.
                if (noMoreData) {
                    footerTextView.setText(R.string.No_more_data);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mSwipeRefreshLayout != null) {
                                mSwipeRefreshLayout.setLoadMore(false);
                            }
                        }
                    }, 1000);
                } else {
                    footerTextView.setText(R.string.Loading);
                    footerProgressBar.setVisibility(View.VISIBLE);
                    // The fetch is delayed one second; it reuses the current pageIndex, so it
                    // requests the page after the last one loaded.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadTopics();
                        }
                    }, 1000);
                }
            }
            @Override
            public void onPushDistance(int percent) {
            }
            @Override
            public void onPushEnable(boolean canLoadMore) {
                footerProgressBar.setVisibility(View.GONE);
                // canLoadMore true means the pull has gone far enough, so the text asks to
                // release; otherwise it asks to keep pulling.
                footerTextView.setText(canLoadMore ? getString(R.string.Loosen_load) : getString(R.string.Pull_up_loading));
            }
        });

        adapter.setOnItemListener(new TopicManagementAdapter.OnItemListener() {
            @Override
            public void onItemClick(View v, int position) {
                TopicData topicData = topicList.get(position);
                // The last argument is the signed-in user's id from the app's common data, not
                // this fragment's userId.
                PostingDetailActivity.start(getActivity(), topicData.getTopicId(), topicData.getLabelName(), topicData.getInvitations(), App.getCommonData().getUser().getUserId());
            }

            @Override
            public void onDeleteClick(View v, int position) {
                new DialogHelper(getActivity()).showCancelableConfirm(
                        getString(R.string.delete_All_Writting),
                        (dialog, which) -> onDeleteConfirmed(position, dialog, which)
                );
            }
        });
    }

    /**
     * position is the index captured when the delete button was clicked; the topic id is read from
     * topicList at that index before the request is sent.
     */
    void onDeleteConfirmed(final int position, DialogInterface dialog, int which) {
        AppUtils.trackEvent(getContext(), getString(R.string.Topic_Comment_delete));
        deleteTopic(topicList.get(position).getTopicId(), position);
    }

    /**
     * 刷新
     */
    public void refresh() {
        noMoreData = false;
        pageIndex = "0";
        loadTopics();
    }

    /**
     * 完成刷新
     */
    private void finishRefresh(boolean isSuccess) {
        // The swipe layout is null after unbind, so a response arriving after onDestroyView
        // changes nothing.
        if (mSwipeRefreshLayout != null) {
            if (isSuccess) {
                // Only a successful load changes topicList, so the adapter is redrawn only then,
                // while both the refresh and load-more indicators are always stopped.
                adapter.notifyDataSetChanged();
            }
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setLoadMore(false);
        }
    }

    /**
     * 删除主题
     */
    private void deleteTopic(final String topicId, final int position) {
        topicRequest.deleteTopic(topicId, new ResultCallback<NetworkResult>() {
            @Override
            public void success(NetworkResult data) {
                // The row is found by topic id rather than by position, since the list may have
                // been reloaded while the request was in flight; only the first match is removed.
                for (int i = 0; i < topicList.size(); i++) {
                    if (TextUtils.equals(topicId, topicList.get(i).getTopicId())) {
                        topicList.remove(i);
                        break;
                    }
                }
                if (!TextUtils.isEmpty(topicTotal)) {
                    // Keeps the local count in step without a reload; for example a total of "5"
                    // becomes "4", which is stored and broadcast.
                    int topicTotalValue = Integer.valueOf(topicTotal) - 1;
                    topicTotal = String.valueOf(topicTotalValue);
                    EventBus.getDefault().post(new RefreshEvent(21, String.valueOf(topicTotalValue)));

                }

                EventBus.getDefault().post(new DeleteEvent(topicId));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(NetworkResult data) {
                LogUtils.log("TopicManagementFragment", "delTopicData---failed-" + data.getErrMsg());
            }

            @Override
            public void error(Throwable err, int code) {
                LogUtils.log("TopicManagementFragment", "delTopicData---error-" + code);
                ToastUtils.show("网络错误,请检查网络是否连接");
            }
        });
    }

    /**
     * 加载主题数据
     */
    private void loadTopics() {
        topicRequest.loadUserTopicPage(userId, pageIndex, "", new ResultCallback<NetworkResult>() {
            @Override
            public void success(NetworkResult data) {
                // pageIndex here is still the value the request was sent with, so a first-page
                // response replaces the list and later pages append.
                if ("0".equals(pageIndex)) {
                    topicList.clear();
                }

                Data data1 = data.getData();
                pageIndex = data1.getPageIndex();
                LogUtils.log("TopicManagementFragment", "pageIndex==>" + pageIndex);
                List<TopicData> tempList = data1.getManageData();
                topicTotal = data1.getTopicTotal();
                if (!TextUtils.isEmpty(topicTotal)) {
                    // Converting through Integer.valueOf means a non-numeric total throws here,
                    // before the list is updated.
                    EventBus.getDefault().post(new RefreshEvent(21, String.valueOf(Integer.valueOf(topicTotal))));
                }

                if (tempList != null && tempList.size() > 0) {
                    topicList.addAll(tempList);
                } else {
                    // An empty or missing page is how the end of the data is detected; the list is
                    // left as it was.
                    noMoreData = true;
                }
                finishRefresh(true);
            }

            @Override
            public void failed(NetworkResult data) {
                finishRefresh(false);
                LogUtils.log("TopicManagementFragment", "getAllTopic---failed-" + data.getErrMsg());
            }

            @Override
            public void error(Throwable err, int code) {
                finishRefresh(false);
                LogUtils.log("TopicManagementFragment", "getAllTopic---error-" + code);
            }
        });
    }

    private View footerView;
    private ProgressBar footerProgressBar;
    private TextView footerTextView;

    private View createFooterView() {
        // A throwaway RelativeLayout is passed as parent only so the layout's params are resolved;
        // attach is false, and the swipe layout hosts the footer.
        footerView = LayoutInflater.from(mSwipeRefreshLayout.getContext()).
                inflate(R.layout.recycler_load_more_layout, new RelativeLayout(getActivity()), false);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.bar);
        footerTextView = (TextView) footerView.findViewById(R.id.tv_rv_foot_item);
        return footerView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only request code 10001 with RESULT_OK reloads from the first page; other results
            // pass straight to the superclass.
            case 10001:
                if (resultCode == Activity.RESULT_OK) {
                    refresh();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound views, which the null checks in the delayed and network callbacks
        // depend on.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it touches the list; only the "ACTION_TOPIC_ALL_DELETE"
     * action reloads from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(StringEvent event) {
        switch (event.getAction()) {
            case "ACTION_TOPIC_ALL_DELETE":
                refresh();
                break;
        }
    }
}
