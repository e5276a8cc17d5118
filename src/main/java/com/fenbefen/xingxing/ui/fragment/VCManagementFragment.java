/*
 * Lists the user's own skills of one type, which newInstance supplies and every request sends;
 * each row can be opened for editing or switched between published and unpublished. loadTasks asks
 * TopicRequest.loadMySkills for the list, replaces taskList with the answer and posts the answer's
 * total as RefreshEvent(22, total). A row tap starts TopicAndCvEditActivity with request code
 * 10001, and an OK result reloads the list through refresh. rootView is kept across onCreateView
 * calls, so setup and the first load run once, while ButterKnife is bound again on each call and
 * unbound in onDestroyView.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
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
import com.fenbefen.xingxing.base.BaseFragment;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.event.RefreshEvent;
import com.fenbefen.xingxing.mode.Data;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.TaskListData;
import com.fenbefen.xingxing.presenter.TopicRequest;
import com.fenbefen.xingxing.ui.activity.TopicAndCvEditActivity;
import com.fenbefen.xingxing.ui.adapter.VCManagementAdapter;
import com.fenbefen.xingxing.ui.widget.CustomViewPagerRefreshLayout;
import com.fenbefen.xingxing.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VCManagementFragment extends BaseFragment {

    @BindView(R.id.swipeRefreshLayout)  //自定义的可滚动的SwipeRefreshLayout
            CustomViewPagerRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    private View footerView;
    private ProgressBar footerProgress;
    private TextView footerText;
    private LinearLayoutManager layoutManager;

    private VCManagementAdapter adapter;
    private TopicRequest taskManager;
    private Unbinder unbinder;

    /**
     * Passed to the adapter when it is created; it is only cleared and refilled in place, never
     * reassigned.
     */
    private List<TaskListData> taskList = new ArrayList<>();
    /**
     * 页码：第0页
     */
    private String pageIndex = "0";

    /**
     * True after an answer that does not hold exactly 10 items; load-more then shows the finished
     * text instead of sending a request.
     */
    private boolean noMoreData = false;
    private String type;
    private View rootView;
    /**
     * Positions with a publish toggle request in flight; a position is true from the tap until
     * that request's callback returns.
     */
    SparseBooleanArray pendingStates = new SparseBooleanArray();

    /**
     * type goes into the arguments so the fragment keeps it when restored; onCreate reads it back.
     */
    public static VCManagementFragment newInstance(String type) {
        VCManagementFragment fragment = new VCManagementFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only newInstance sets the arguments, so the fragment must be created through it.
        type = getArguments().getString("type");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView, so a rebuilt view does not set up the adapter,
        // listeners or first load again; only the ButterKnife binding is redone.
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.activity_topic_cv_management, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            taskManager = new TopicRequest(getActivity());
            String title;
            if ("normal".equals(type)) {
                title = getString(R.string.Topic_Comment);
            } else {
                title = getString(R.string.Akiar_Comment);
            }

            /**
             * 设置下拉刷新view
             */
            mSwipeRefreshLayout.setDefaultCircleProgressColor(ContextCompat.getColor(getActivity(), R.color.color_ffd602));
            // createFooter needs mSwipeRefreshLayout's context, so it must run after
            // ButterKnife.bind.
            mSwipeRefreshLayout.setFooterView(createFooter());
            mSwipeRefreshLayout.setTargetScrollWithLayout(true);

            layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setHasFixedSize(true);

            adapter = new VCManagementAdapter(getActivity(), taskList);
            adapter.setOnItemListener(new VCManagementAdapter.OnItemActionListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(getActivity(), TopicAndCvEditActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("user_label_id", taskList.get(position).getUld());
                    intent.putExtra("label_name",taskList.get(position).getLabelName());
                    intent.putExtra("is_publish",taskList.get(position).getIsPublish());
                    // onActivityResult matches request code 10001 and reloads the list when the
                    // editor returns RESULT_OK.
                    startActivityForResult(intent, 10001);
                }

                @Override
                public void onButtonClick(View view, int position) {
                    // Taps on a position whose earlier toggle has not finished are ignored;
                    // pendingStates reads false for positions never stored.
                    if (!pendingStates.get(position)) {
                        pendingStates.put(position, true);
                        togglePublish(position);
                    }
                }
            });
            recyclerView.setAdapter(adapter);
            setupListeners();
            /**
             * 设置显示下拉刷新进度条
             */
            mSwipeRefreshLayout.setRefreshing(true);
            loadTasks();

        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }

        return rootView;
    }

    /**
     * isPublish 1 sends an unpublish and, on success, stores 2. Any other value sends a publish
     * and, on success, stores 1. The position is captured when the request starts.
     */
    private void togglePublish(final int position) {
        if (1 == taskList.get(position).getIsPublish()) {
            taskManager.unpublishSkill(taskList.get(position).getUld(), new ResultCallback() {
                @Override
                public void success(Object object) {
                    handleSuccess((NetworkResult) object);
                }

                @Override
                public void failed(Object object) {
                    handleFailure((NetworkResult) object);
                }

                @Override
                public void error(Throwable e, int code) {
                    // Every outcome, including a network error, clears the pending flag so the
                    // button works again; only a successful answer changes isPublish.
                    pendingStates.put(position, false);
                }

                void handleSuccess(NetworkResult networkResult) {
                    taskList.get(position).setIsPublish(2);
                    // The whole adapter is refreshed to redraw the changed row's publish state.
                    adapter.notifyDataSetChanged();
                    pendingStates.put(position, false);
                }

                void handleFailure(NetworkResult networkResult) {
                    pendingStates.put(position, false);
                }
            });
        } else {
            taskManager.publishSkill(taskList.get(position).getUld(), new ResultCallback() {
                @Override
                public void success(Object object) {
                    handleSuccess((NetworkResult) object);
                }

                @Override
                public void failed(Object object) {
                    handleFailure((NetworkResult) object);
                }

                @Override
                public void error(Throwable e, int code) {
                    pendingStates.put(position, false);
                }

                void handleSuccess(NetworkResult networkResult) {
                    taskList.get(position).setIsPublish(1);
                    adapter.notifyDataSetChanged();
                    pendingStates.put(position, false);
                }

                void handleFailure(NetworkResult networkResult) {
                    pendingStates.put(position, false);
                }
            });
        }


    }


    private void setupListeners() {
        /**
         * 下拉刷新
         */
        mSwipeRefreshLayout.setOnPullRefreshListener(new CustomViewPagerRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull goes through refresh, which resets the end-of-data flag.
                refresh();
            }

            @Override
            public void onPullDistance(int i) {

            }

            @Override
            public void onPullEnable(boolean pulled) {
            }
        });
        /**
         * 上拉刷新
         */
        mSwipeRefreshLayout.setOnPushLoadMoreListener(new CustomViewPagerRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onPushEnable(boolean pullLoadMore) {
                footerProgress.setVisibility(View.GONE);
                footerText.setText(pullLoadMore ? getString(R.string.Loosen_load) : getString(R.string.Pull_up_loading));
            }

            @Override
            public void onLoadMore() {
                // Unlike VCFragment, this leaves the flag set, so every further push shows the
                // finished text again until a refresh or an answer with 10 items.
                if (noMoreData) {
                    footerText.setText(R.string.Akair_Loading_over);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefreshLayout.setLoadMore(false);
                        }
                    }, 1000);

                } else {
                    footerText.setText(R.string.Loading);
                    footerProgress.setVisibility(View.VISIBLE);
                    // After a 1-second delay the whole list is requested again; loadTasks replaces
                    // the list rather than appending a page.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadTasks();
                        }
                    }, 1000);

                }
            }

            @Override
            public void onPushDistance(int delta) {
            }
        });

    }


    /**
     * Starts over: noMoreData is cleared and the answer replaces the list.
     */
    public void refresh() {
        noMoreData = false;
        pageIndex = "0";
        loadTasks();
    }


    /**
     * ButterKnife's unbind clears the bound fields, so mSwipeRefreshLayout is null after
     * onDestroyView and a late answer touches the view only while it exists. The adapter is
     * redrawn only on success; both indicators are closed in every case.
     */
    private void onLoadFinished(final boolean isSuccess) {
        if (mSwipeRefreshLayout != null) {
            if (isSuccess) {
                adapter.notifyDataSetChanged();
            }
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setLoadMore(false);
        }
    }


    private void loadTasks() {
        LogUtils.log("TopicAndCvManagementActivity", "---" + type);
        // Only type is sent, so each answer holds the whole list and replaces the one shown.
        taskManager.loadMySkills(type, new ResultCallback() {
            @Override
            public void success(Object object) {
                handleSuccess((NetworkResult) object);
            }

            @Override
            public void failed(Object object) {
                handleFailure((NetworkResult) object);
            }

            @Override
            public void error(Throwable e, int code) {
                onLoadFinished(false);
                LogUtils.log("TopicAndCvManagementActivity", "queryOrderTaskList---error-" + code);

            }

            void handleSuccess(NetworkResult networkResult) {
                // The list is cleared before the answer is checked, so an empty answer shows an
                // empty list and leaves noMoreData unchanged.
                taskList.clear();
                final Data data = networkResult.getData();
                List<TaskListData> tempList = data.getTaskListDataList();
                if (tempList != null && tempList.size() > 0) {
                    taskList.addAll(tempList);
                    pageIndex = data.getPageIndex();
                    // Exactly 10 items means more may follow; any other count, such as 7, marks
                    // the end for the next load-more.
                    if (tempList.size() != 10) {
                        noMoreData = true;
                    } else {
                        noMoreData = false;
                    }
                }

                // vcLabelNum from the answer is posted as RefreshEvent(22, total) only when it is
                // non-empty; an empty or missing value posts nothing.
                String total = data.getVcLabelNum();


                if(!TextUtils.isEmpty(total)){
                    EventBus.getDefault().post(new RefreshEvent(22,total));
                    LogUtils.log("TopicAndCvManagementActivity", "total===>" + total);
                }

                onLoadFinished(true);
            }

            void handleFailure(NetworkResult networkResult) {
                onLoadFinished(false);
                LogUtils.log("TopicAndCvManagementActivity", "queryOrderTaskList---failed-" + networkResult.getErrMsg());
            }
        });
    }


    private View createFooter() {
        // The throwaway RelativeLayout only supplies layout params; because attachToRoot is false,
        // the footer reaches the refresh layout unattached.
        footerView = LayoutInflater.from(mSwipeRefreshLayout.getContext()).inflate(R.layout.recycler_load_more_layout, new RelativeLayout(getActivity()), false);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.bar);
        footerText = (TextView) footerView.findViewById(R.id.tv_rv_foot_item);
        return footerView;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the editor's request code is handled here; every result is still passed on to the
        // superclass.
        switch (requestCode) {
            case 10001:
                if (resultCode == Activity.RESULT_OK) {
                    refresh();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override public void onDestroyView() {
        super.onDestroyView();
        // onCreateView binds again on each call, so each view lifetime has its own Unbinder.
        unbinder.unbind();
    }
}
