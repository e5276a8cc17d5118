/*
 * Shows a paged two-column grid of voice skill listings, filtered by age, gender, location, label,
 * constellation and price and loaded through CallPresenter.filterUsersByLabel. readFilterParams
 * turns the stored FilterEvent into request fields and resets paging, and loadData sends them. On
 * success, loadData replaces taskList when taskIds is empty and otherwise appends a page, building
 * taskIds from the ids of all shown items. Pull to refresh, source-3 filter events, a network
 * reconnect and becoming visible with an empty list all restart from page one, while push to load
 * more continues from the current pageIndex and taskIds.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseFragment;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.event.FilterEvent;
import com.fenbefen.xingxing.event.NetConnectedEvent;
import com.fenbefen.xingxing.event.PositionEvent;
import com.fenbefen.xingxing.mode.Data;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.TaskListData;
import com.fenbefen.xingxing.presenter.CallPresenter;
import com.fenbefen.xingxing.ui.activity.TalkAboutActivity;
import com.fenbefen.xingxing.ui.adapter.AdapterVC;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;
import com.fenbefen.xingxing.ui.widget.SpaceItemDecoration;
import com.fenbefen.xingxing.ui.widget.WrapAdapter;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.FormatUtils;
import com.fenbefen.xingxing.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VCFragment extends BaseFragment {
    private CustomRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout animationLayout;
    private TextView emptyTextView;
    private ProgressBar footerProgress;
    private TextView footerText;

    private LinearLayout emptyHeadView;

    private StaggeredGridLayoutManager layoutManager;
    private AdapterVC adapter;
    private View footerView;
    public CallPresenter taskManager;

    private FilterEvent filterEvent;
    private AnimationDrawable loadingAnimation;
    /**
     * Request fields, set only by readFilterParams; ageLeft falls back to "0" and the others to an
     * empty string.
     */
    private String ageLeft, ageRight, gender, location, label, constellation, price;

    private List<TaskListData> taskList = new ArrayList<>();
    private WrapAdapter<AdapterVC> wrapAdapter;

    /**
     * Set when an answer brings no items; the next push to load more then shows the finished
     * message instead of sending a request, and clears the flag.
     */
    private boolean noMoreData = false;
    /**
     * While true, the next loadData starts the full-screen loading animation and clears the flag,
     * so only the first load after it is set shows the overlay.
     */
    private boolean showLoading = true;
    /**
     * Page index sent with each request; readFilterParams resets it to "0", and each non-empty
     * answer replaces it with the server's value.
     */
    private String pageIndex = "0";
    /**
     * Comma-separated ids of the items already in taskList; when empty, the next answer replaces
     * the list instead of being appended.
     */
    private String taskIds = "";
    private StringBuilder idBuilder = new StringBuilder();
    private String hasList;//是否有匹配到的数据

    private TaskListData selectedTask;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the filter that getFilterResult saved under "vc_filterData", so a new instance
        // keeps the last chosen filter; if nothing was saved, readFilterParams uses its defaults.
        filterEvent = App.getFilterEvent("vc_filterData");
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_seiy, container, false);
        animationLayout = (RelativeLayout) view.findViewById(R.id.rl_animation);


        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        iv.setBackgroundResource(R.drawable.my_anim);
        // loadData and its callbacks start and stop this animation; its frames come from the
        // background set on the line above.
        loadingAnimation = (AnimationDrawable) iv.getBackground();
        taskManager = new CallPresenter(getActivity());

        refreshLayout = (CustomRefreshLayout) view.findViewById(R.id.srl_seiy_refresh);
        refreshLayout.setDefaultCircleProgressColor(ContextCompat.getColor(getActivity(), R.color.color_ffd602));
        // createFooter reads refreshLayout's context, so this call must come after refreshLayout
        // is found.
        refreshLayout.setFooterView(createFooter());
        refreshLayout.setTargetScrollWithLayout(true);

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_seiy);
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        // Two columns while there are results; loadData and onNetwordFeild switch to one column
        // when the list is empty.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setItemPrefetchEnabled(true);

        emptyHeadView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.empty_recyclerview_head_layout, new RelativeLayout(getContext()), false);
        emptyTextView = (TextView) emptyHeadView.findViewById(R.id.tv_empty_filter_data);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new AdapterVC(getContext(), taskList);
        wrapAdapter = new WrapAdapter(adapter);
        wrapAdapter.attachRecyclerView(recyclerView);
        // taskList and hasList outlive a rebuilt view, so a retained "no match" result gets its
        // notice header back here.
        if ("0".equals(hasList) && taskList.size() > 0) {
            wrapAdapter.addHeaderView(emptyHeadView);
            emptyTextView.setText("未找到相匹配的技能，系统自动为您推荐了以下技能");
        }

        refreshLayout.setRefreshing(true);
        // A request is sent only when nothing is held; a rebuilt view that still has items reuses
        // them.
        if (taskList.size() == 0) {
            readFilterParams();
            loadData();
        }

        recyclerView.setAdapter(wrapAdapter);
        bindListeners();
        // Registered for each view and unregistered in onDestroyView, so events reach this
        // fragment only while its views exist.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void refreshData() {
        try {
            readFilterParams();
            loadData();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void readFilterParams() {
        // Resetting pageIndex and taskIds makes the next loadData a first-page request whose
        // answer replaces taskList.
        pageIndex = "0";
        taskIds = "";
        if (filterEvent != null) {
            ageLeft = FormatUtils.orDefault(filterEvent.getAgeLeft(), "0");
            ageRight = FormatUtils.orDefault(filterEvent.getAgeRight(), "");
            gender = FormatUtils.orDefault(filterEvent.getGender(), "");
            location = FormatUtils.orDefault(filterEvent.getLocation(), "");
            constellation = FormatUtils.orDefault(filterEvent.getConstellation(), "");
            price = FormatUtils.orDefault(filterEvent.getPrice(), "");
            label = FormatUtils.orDefault(filterEvent.getLabel(), "");
        } else {
            ageLeft = "0";
            ageRight = "";
            gender = "";
            location = "";
            constellation = "";
            price = "";
            label = "";
        }

        LogUtils.log("VCFragment","筛选数据=====> 性别 :"+gender+" 年龄 :"+ageLeft+"-"+ageRight+" 技能 :"+label+" 价格 :"+price+" 所在地:"+location+" 星座 :"+constellation);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetwordFeild(NetConnectedEvent connectedEvent) {
        boolean isConnected = connectedEvent.isConnected();
        if (isConnected) {
            App.networkLost = false;
            if (taskManager != null) {
                readFilterParams();
                loadData();
            }
        } else {
            App.networkLost = true;
            if (taskList != null && taskList.size() > 0) {
               taskList.clear();
            }
            layoutManager.setSpanCount(1);
            recyclerView.setLayoutManager(layoutManager);
            wrapAdapter.notifyDataSetChanged();
        }
    }

    private void bindListeners() {
        adapter.setItemListener(this::onItemClick);

        /**
         * 下拉刷新
         */
        refreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override public void onRefresh() {
                // A pull restarts from the first page, so any earlier end-of-data state is
                // dropped.
                noMoreData = false;
                readFilterParams();
                loadData();
            }

            @Override public void onPullDistance(int i) {

            }

            @Override public void onPullEnable(boolean pulled) {
            }
        });
        /**
         * 上拉刷新
         */
        refreshLayout.setOnPushLoadMoreListener(new CustomRefreshLayout.OnPushLoadMoreListener() {
            @Override public void onPushEnable(boolean pullLoadMore) {
                footerProgress.setVisibility(View.GONE);
                footerText.setText(pullLoadMore ? "松开加载" : "上拉加载");
            }

            @Override public void onLoadMore() {
                // Clearing the flag here means the next push asks the server again instead of
                // repeating the finished message.
                if (noMoreData) {
                    noMoreData = false;
                    footerText.setText("技能已加载完毕～");
                    new Handler().postDelayed(new Runnable() {
                        @Override public void run() {
                            refreshLayout.setLoadMore(false);
                        }
                    }, 1000);

                } else {
                    footerText.setText("正在加载...");
                    footerProgress.setVisibility(View.VISIBLE);
                    // The 1-second delay keeps the loading footer visible before the request;
                    // loadData then sends the current pageIndex and taskIds, so the answer is
                    // appended.
                    new Handler().postDelayed(new Runnable() {
                        @Override public void run() {
                            loadData();
                        }
                    }, 1000);

                }
            }

            @Override public void onPushDistance(int delta) {
            }
        });
    }

    void onItemClick(View view, int position) {
        // When hasList is "0", the notice header sits at adapter position 0, so the item index is
        // one less: a tap at position 1 opens taskList.get(0).
        if ("0".equals(hasList)) {
            selectedTask = taskList.get(position - 1);
            trackItemClick(position - 1);
        } else {
            selectedTask = taskList.get(position);
            trackItemClick(position);
        }
        TalkAboutActivity.startTalk(getContext(), selectedTask.getUld(), selectedTask.getLabelName(),"vc");
    }

    private void trackItemClick(int position) {
        // Only the first four list indexes, counted after the header shift, are tracked; other
        // positions send nothing.
        switch (position) {
            case 0: //NO.01位置点击

                AppUtils.trackEvent(getActivity(), "声优页-列表NO.01位置点击");
                break;
            case 1: //NO.02位置点击

                AppUtils.trackEvent(getActivity(), "声优页-列表NO.02位置点击");
                break;
            case 2: //NO.03位置点击

                AppUtils.trackEvent(getActivity(), "声优页-列表NO.03位置点击");
                break;
            case 3: //NO.04位置点击

                AppUtils.trackEvent(getActivity(), "声优页-列表NO.04位置点击");
                break;

        }
    }

    private View createFooter() {
        // Inflating against a throwaway RelativeLayout with attachToRoot false gives the footer
        // layout params without adding it anywhere; the progress bar and text are kept so the
        // load-more listener can update them.
        footerView = LayoutInflater.from(refreshLayout.getContext()).inflate(R.layout.recycler_load_more_layout, new RelativeLayout(getContext()), false);

        footerProgress = (ProgressBar) footerView.findViewById(R.id.bar);
        footerText = (TextView) footerView.findViewById(R.id.tv_rv_foot_item);
        return footerView;
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // refreshLayout is null when this runs before onCreateView, so the spinner is stopped only
        // if the view exists.
        if (!isVisibleToUser && refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        } else if (isVisibleToUser) {
            EventBus.getDefault().post(new PositionEvent(3));

            // Becoming visible with an empty list reloads with the loading overlay, once
            // onCreateView has created taskManager; clearing taskIds makes the answer replace the
            // list.
            if (taskList.size() == 0) {
                if (taskManager != null) {
                    noMoreData = false;
                    showLoading = true;
                    taskIds = "";
                    loadData();
                }
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFilterResult(FilterEvent filterEvent) {
        // This page handles only filter events with source 3; the filter is saved under
        // "vc_filterData" for later instances, and the list is reloaded from the first page with
        // the loading overlay.
        if (filterEvent.getSource() == 3) {
            this.filterEvent = filterEvent;
            showLoading = true;
            App.setFilterEvent("vc_filterData", this.filterEvent);
            readFilterParams();
            loadData();
        }

    }

    private void loadData() {
        if (showLoading) {
            loadingAnimation.start();
            animationLayout.setVisibility(View.VISIBLE);
            showLoading = false;
        }

        // taskIds lists the items already shown and pageIndex comes from the previous answer;
        // after readFilterParams they are empty and "0".
        taskManager.filterUsersByLabel(taskIds, gender, ageLeft, ageRight, price, label, location, constellation, pageIndex, new ResultCallback() {
            @Override public void success(Object object) {
                handleSuccess((NetworkResult) object);
            }

            @Override public void failed(Object object) {
                handleFailure((NetworkResult) object);
            }

            // A network error or a server failure closes both indicators and hides the overlay,
            // leaving taskList unchanged.
            @Override public void error(Throwable e, int code) {
                refreshLayout.setLoadMore(false);
                refreshLayout.setRefreshing(false);
                loadingAnimation.stop();
                animationLayout.setVisibility(View.GONE);
            }

            public void handleSuccess(NetworkResult networkResult) {
                refreshLayout.setRefreshing(false);
                // An empty taskIds marks a first-page request, so the old items and the collected
                // ids are dropped before the new page is added.
                if (TextUtils.isEmpty(taskIds)) {
                    taskList.clear();
                    idBuilder.delete(0, idBuilder.length()).toString();
                }

                Data data = networkResult.getData();
                hasList = data.getHasList();
                LogUtils.log("VCFragment", "hasList==>" + hasList);
                final List<TaskListData> tempList = data.getTaskListDataList();

                // The taskList.size() check runs before addAll, so it reflects the list before
                // this page. For example, a first page a,b,c gives "a,b,c", and a next page d,e
                // appends "," then "d," then "e", giving "a,b,c,d,e".
                if (tempList != null && tempList.size() > 0) {
                    for (int i = 0; i < tempList.size(); i++) {
                        if (i == 0 && taskList.size() > 0) {
                            idBuilder.append(",");
                        }
                        if (i == tempList.size() - 1) {
                            idBuilder.append(tempList.get(i).getUld());
                        } else {
                            idBuilder.append(tempList.get(i).getUld()).append(",");
                        }
                    }
                    taskIds = idBuilder.toString();

                    LogUtils.log("VCFragment", "最新声优的ids====>" + taskIds);

                    // The next load-more request sends the page index the server returned.
                    pageIndex = data.getPageIndex();
                    taskList.addAll(tempList);
                    //列表有数据时设置2列显示
                    layoutManager.setSpanCount(2);
                    if ("0".equals(hasList)) {   //当筛选数据没有时，添加数据没有的提示HeadView
                        // Checking the header count keeps repeated "no match" pages from adding
                        // the header twice.
                        if (wrapAdapter.getHeaderCount() == 0) {
                            wrapAdapter.addHeaderView(emptyHeadView);
                        }
                        emptyTextView.setText("未找到相匹配的技能，系统自动为您推荐了以下技能");
                    } else {
                        // A matched answer removes the notice header, so click positions map
                        // straight to taskList.
                        wrapAdapter.clearHeaderViews();
                    }

                } else {
                    // An empty page leaves taskList and taskIds unchanged and marks the end for
                    // the next load-more.
                    noMoreData = true;
                }

                //当数据为空时，设置为1列
                if(taskList.size() == 0){
                    layoutManager.setSpanCount(1);
                    // Setting the layout manager again applies the new span count to the empty
                    // view.
                    recyclerView.setLayoutManager(layoutManager);
                }

                // The whole wrapper is refreshed because both the items and the header may have
                // changed.
                wrapAdapter.notifyDataSetChanged();
                refreshLayout.setLoadMore(false);
                loadingAnimation.stop();
                animationLayout.setVisibility(View.GONE);
            }

            public void handleFailure(NetworkResult networkResult) {
                refreshLayout.setLoadMore(false);
                refreshLayout.setRefreshing(false);
                loadingAnimation.stop();
                animationLayout.setVisibility(View.GONE);

            }
        });

    }

    @Override public void onResume() {
        super.onResume();
        // trackPage gets 0 on resume and 1 on pause for the same page name.
        AppUtils.trackPage(getActivity(), "声优页", 0);
    }

    @Override public void onPause() {
        super.onPause();
        AppUtils.trackPage(getActivity(), "声优页", 1);
    }
}
