/*
 * Shows a two-column staggered grid of topics fetched page by page through
 * CallPresenter.filterUsersByTopic, using filter values read from a cached FilterEvent.
 * initFilterParams resets paging and copies the filter into fields, then requestTopics sends them
 * along with pageIndex and the comma-joined ids of topics already loaded. The success callback
 * replaces topicList when pageIndex is "0" and appends otherwise. Requests start from the first
 * view creation, pull-to-refresh, push-to-load-more, becoming visible, network reconnect and
 * FilterEvents with source 1. The EventBus registration made in onCreateView is undone in
 * onDestroyView.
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
import com.fenbefen.xingxing.ui.adapter.AdapterTopic;
import com.fenbefen.xingxing.ui.listener.ViewPositionListener;
import com.fenbefen.xingxing.ui.widget.CustomViewPagerRefreshLayout;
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

public class TopicsFragment extends BaseFragment {

    private CustomViewPagerRefreshLayout refreshLayout;
    private RelativeLayout loadingLayout;
    private AnimationDrawable loadingAnimation;
    private RecyclerView recyclerView;
    private StaggeredGridLayoutManager layoutManager;
    private LinearLayout emptyHeadView;
    private TextView emptyFilterText;
    private AdapterTopic topicAdapter;
    /**
     * Backing list handed to AdapterTopic; it is never reassigned, only cleared or appended to,
     * followed by wrapAdapter.notifyDataSetChanged.
     */
    private List<TaskListData> topicList = new ArrayList<>();
    private WrapAdapter<AdapterTopic> wrapAdapter;
    private CallPresenter topicRequester;
    /**
     * "0" asks for the first page and makes onSuccessResult reset topicList and ids; after a
     * non-empty page it takes the value returned in the response.
     */
    private String pageIndex = "0";
    /**
     * Comma-joined getUld values of every loaded topic, sent with each request; emptied by
     * initFilterParams and by a first-page response, and rebuilt from idsBuilder after each
     * non-empty page.
     */
    private String ids = "";
    StringBuilder idsBuilder = new StringBuilder();
    /**
     * When true, the next requestTopics shows the full-screen loading animation and clears the
     * flag. Filter results and becoming visible with an empty list set it again; pull-to-refresh
     * and load-more leave it alone, so they show only the refresh layout's own indicators.
     */
    private boolean needReload = true;
    private boolean noMoreData = false; //是否没有更多数据
    private View footerView;
    private ProgressBar footerProgressBar;
    private TextView footerText;
    /**
     * hasList value from the last successful response; "0" makes onSuccessResult show the
     * empty-filter header.
     */
    private String hasList;
    private TaskListData selectedTask;
    private FilterEvent filterEvent; //筛选对象
    private String ageLeft;
    private String ageRight;
    private String gender;
    private String price;
    private String location;
    private String constellation;
    private String topic;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, not onCreateView; the null checks in setUserVisibleHint and the
        // network handler keep them from requesting before this has run.
        topicRequester = new CallPresenter(getActivity());
        //获取缓存的筛选对象参数
        filterEvent = App.getFilterEvent("topic_filterData");
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);

        refreshLayout = (CustomViewPagerRefreshLayout) view.findViewById(R.id.srl_discover_refresh);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.rl_animation);
        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        iv.setBackgroundResource(R.drawable.my_anim);
        // The loading animation is the ImageView background; requestTopics starts it and every
        // callback stops it.
        loadingAnimation  = (AnimationDrawable) iv.getBackground();
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_discover);

        //设置刷新控件
        refreshLayout.setDefaultCircleProgressColor(ContextCompat.getColor(getContext(), R.color.color_ffd602));
        refreshLayout.setFooterView(createFooterView());
        refreshLayout.setTargetScrollWithLayout(true);

        //设置recyclerView
        recyclerView.addItemDecoration(new SpaceItemDecoration(10));
        recyclerView.setHasFixedSize(true);
        // Two columns while topics are present; switched to one column when the list is emptied
        // (network loss or an empty result) and back to two by the next non-empty page.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setItemPrefetchEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        //创建筛选结果为空的emptyView
        emptyHeadView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.empty_recyclerview_head_layout,new RelativeLayout(getContext()),false);
        emptyFilterText = (TextView)emptyHeadView.findViewById(R.id.tv_empty_filter_data);

        //适配器
        topicAdapter = new AdapterTopic(getContext(), topicList);
        // The wrapper is what lets a header sit above the topics, which shifts adapter positions
        // by one while the header is present.
        wrapAdapter = new WrapAdapter<>(topicAdapter);
        wrapAdapter.attachRecyclerView(recyclerView);
        recyclerView.setAdapter(wrapAdapter);

        //设置事件监听
        setListeners();

        // The spinner is shown at once; each request callback turns it off.
        refreshLayout.setRefreshing(true);

        // topicList belongs to the fragment instance, not the view, so a recreated view that still
        // has topics shows them without a new request.
        if (topicList.size() == 0) {
            initFilterParams();
            requestTopics();
        }

        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        return view;
    }

    //初始化筛选参数
    private void initFilterParams() {
        // Resetting pageIndex to "0" makes the next successful response replace the list instead
        // of appending.
        pageIndex = "0";
        ids = "";
        if (filterEvent != null) {
            // Defaults match the else branch: ageLeft falls back to "0", every other filter field
            // to an empty string.
            ageLeft = FormatUtils.valueOrDefault(filterEvent.getAgeLeft(), "0");
            ageRight = FormatUtils.valueOrDefault(filterEvent.getAgeRight(), "");
            gender = FormatUtils.valueOrDefault(filterEvent.getGender(), "");
            location = FormatUtils.valueOrDefault(filterEvent.getLocation(), "");
            constellation = FormatUtils.valueOrDefault(filterEvent.getConstellation(), "");
            price = FormatUtils.valueOrDefault(filterEvent.getPrice(),"");
            topic = FormatUtils.valueOrDefault(filterEvent.getTopic(),"");
        } else {
            ageLeft = "0";
            ageRight = "";
            gender = "";
            location = "";
            constellation = "";
            price = "";
            topic = "";
        }
        LogUtils.log("TopicsFragment", "筛选结果===> id==>"+ids +" gender==>" + gender + " ageLeft==>" + ageLeft + " ageRight==>" + ageRight + " price==>" + price + " location==>" + location + " constellation==>" + constellation + " pageIndex==>" + pageIndex + " label_id==>" + topic);
    }

    //监听网络变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetwordFeild(NetConnectedEvent event) {
        //联网
        if (event.isConnected()) {
            // Global flag stored on App, shared beyond this fragment.
            App.networkLost = false;
            // On reconnect, a reload happens only if nothing is loaded yet; existing topics are
            // kept.
            if (topicRequester != null&&topicList.size() == 0) {
                initFilterParams();
                requestTopics();
            }
        } else {
            App.networkLost = true;
            if (topicList != null && topicList.size() > 0) {
                // On disconnect the grid is emptied and collapsed to a single column; the adapter
                // is notified so the cleared list is drawn.
                topicList.clear();
            }
            layoutManager.setSpanCount(1);
            recyclerView.setLayoutManager(layoutManager);
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 发现页面这边来自筛选的结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFilterResult(FilterEvent filterEvent) {
        // FilterEvents with any other source value are ignored by this fragment.
        if (filterEvent.getSource() == 1) {
            //ageLeft，ageRight,gender,location,constellation筛选结果的属性，pageIndex强制重置为0
            //缓存筛选结果
            App.setFilterEvent("topic_filterData", filterEvent);
            this.filterEvent = filterEvent;
            // Forces the full-screen loading animation for the filtered reload, while
            // initFilterParams restarts paging from "0".
            needReload = true;
            initFilterParams();
            requestTopics();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The spinner is hidden when the page is swiped away; the null check covers hints that
        // arrive before onCreateView has set refreshLayout.
        if(!isVisibleToUser && refreshLayout != null){
            refreshLayout.setRefreshing(false);
        }else if(isVisibleToUser) {
            // Posted every time the page becomes visible, with 1 as the position.
            EventBus.getDefault().post(new PositionEvent(1));
            // A visible but empty page reloads from the first page with the loading animation and
            // clears any earlier end-of-data flag.
            if (topicList.size() == 0 && topicRequester != null) {
                needReload = true;
                noMoreData = false;
                initFilterParams();
                requestTopics();
            }
        }
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        refreshLayout.setOnPullRefreshListener(new CustomViewPagerRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullEnable(boolean enabled) {

            }

            @Override
            public void onRefresh() {
                // Restarts from page "0" without touching needReload, so only the pull spinner is
                // shown.
                noMoreData = false;
                initFilterParams();
                requestTopics();
            }

            @Override
            public void onPullDistance(int fraction) {

            }
        });
        refreshLayout.setOnPushLoadMoreListener(new CustomViewPagerRefreshLayout.OnPushLoadMoreListener() {

            @Override
            public void onPushEnable(boolean enabled) {
                // Footer text switches between the release prompt and the pull prompt as the push
                // passes its threshold.
                footerProgressBar.setVisibility(View.GONE);
                footerText.setText(enabled ? getString(R.string.Loosen_load) : getString(R.string.Pull_up_loading));
            }

            @Override
            public void onLoadMore() {
                // After an empty page, the next push shows the finished text and closes the footer
                // after one second; clearing the flag lets the push after that request again.
                if (noMoreData) {
                    noMoreData = false;
                    footerText.setText(getString(R.string.The_topic_has_been_loaded));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setLoadMore(false);
                        }
                    }, 1000);
                } else {
                    footerText.setText(R.string.Loading);
                    footerProgressBar.setVisibility(View.VISIBLE);
                    // The request runs after a one-second delay and uses the current pageIndex and
                    // ids, so its result is appended.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestTopics();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onPushDistance(int distance) {
            }
        });
        topicAdapter.setLabelClickListener(new ViewPositionListener() {
            @Override
            public void onViewPosition(View v, int position) {
                // When the empty-filter header is shown, the clicked position is shifted down by
                // one before indexing topicList. The header is only added when hasList is "0".
                // In every other case the position maps straight onto topicList.
                if(wrapAdapter.getHeaderCount() > 0){
                    selectedTask = topicList.get(position-1);
                    reportTopicPage(position-1);
                }else {
                    selectedTask = topicList.get(position);
                    reportTopicPage(position);
                }

                TalkAboutActivity.startTalk(getContext(), selectedTask.getUld(), selectedTask.getLabelName(), "normal");

            }
        });
    }
    //上报进入话题的页面
    private void reportTopicPage(int position){
        // Only the first four topics are tracked, each under its own page name; later positions
        // send nothing.
        switch (position){
            case 0:
                AppUtils.trackPage(getActivity(),getString(R.string.Topic_Page_One));
                break;
            case 1:
                AppUtils.trackPage(getActivity(),getString(R.string.Topic_Page_Two));
                break;
            case 2:
                AppUtils.trackPage(getActivity(),getString(R.string.Topic_Page_Three));
                break;
            case 3:
                AppUtils.trackPage(getActivity(),getString(R.string.Topic_Page_Four));
                break;

        }
    }

    /**
     * 上拉刷新的控件
     */
    private View createFooterView() {
        // The footer views are kept in fields because the load-more listener changes them;
        // createFooterView runs in onCreateView before setListeners.
        footerView = LayoutInflater.from(refreshLayout.getContext())
                .inflate(R.layout.recycler_load_more_layout, new RelativeLayout(getContext()), false);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.bar);
        footerText = ((TextView) footerView.findViewById(R.id.tv_rv_foot_item));
        return footerView;
    }

    private void requestTopics() {
        // Only reloads that set needReload show the full-screen animation; the flag is cleared so
        // later pages do not.
        if (needReload) {
            loadingAnimation.start();
            loadingLayout.setVisibility(View.VISIBLE);
            needReload = false;
        }
        LogUtils.log("TopicsFragment", "getTaskList--请求参数===> id==>"+ids +" gender==>" + gender + " ageLeft==>" + ageLeft + " ageRight==>" + ageRight + " price==>" + price + " location==>" + location + " constellation==>" + constellation + "pageIndex==>" + pageIndex + " label_id==>" + topic);
        // Arguments go in the order ids, gender, ageLeft, ageRight, price, topic, location,
        // constellation, pageIndex, which differs from the field order; keep it when editing.
        topicRequester.filterUsersByTopic(ids, gender, ageLeft, ageRight, price, topic, location, constellation, pageIndex, new ResultCallback() {
            @Override
            public void success(Object object) {
                onSuccessResult((NetworkResult) object);
            }

            @Override
            public void failed(Object object) {
                onFailedResult((NetworkResult) object);
            }

            @Override
            public void error(Throwable t, int code) {
                // Errors and failed results do the same UI cleanup and leave topicList, pageIndex
                // and ids as they were, so a retry asks for the same page.
                refreshLayout.setLoadMore(false);
                refreshLayout.setRefreshing(false);
                loadingAnimation.stop();
                loadingLayout.setVisibility(View.GONE);
            }

            public void onSuccessResult(NetworkResult networkResult) {
                refreshLayout.setRefreshing(false);
                // A "0" pageIndex means this response is a first page, so old topics and ids are
                // dropped before the new ones are added.
                if ("0".equals(pageIndex)) {
                    topicList.clear();
                    idsBuilder.delete(0, idsBuilder.length()).toString();
                    ids = "";
                }
                Data data = networkResult.getData();
                hasList = data.getHasList();
                LogUtils.log("TopicsFragment", "hasList==>" + hasList);
                List<TaskListData> tempList = data.getTaskListDataList();
                if (tempList != null && tempList.size() > 0) {

                    // Builds the comma-separated id list of every loaded topic. It must run before
                    // topicList.addAll, because the first branch checks whether earlier pages
                    // exist. Example: page one with A,B,C gives "A,B,C"; a later page with D,E
                    // appends "," then "D," then "E", giving "A,B,C,D,E".
                    for (int i = 0; i < tempList.size(); i++) {
                        if (i == 0 && topicList.size() > 0) {
                            idsBuilder.append(",");
                        }
                        if (i == tempList.size() - 1) {
                            idsBuilder.append(tempList.get(i).getUld());
                        } else {
                            idsBuilder.append(tempList.get(i).getUld()).append(",");
                        }
                    }
                    topicList.addAll(tempList);
                    // Back to two columns because there are topics to show.
                    layoutManager.setSpanCount(2);
                    // Advances paging only when the page had items, so the next load-more asks the
                    // server for the following page.
                    pageIndex = data.getPageIndex();
                    ids = idsBuilder.toString();

                    LogUtils.log("TopicsFragment", "最新话题的ids====>" + ids);

                    // The header goes in only when hasList is "0" and none is present yet, so
                    // repeated pages never stack it; any other value removes it.
                    if("0".equals(hasList)){
                        if(wrapAdapter.getHeaderCount() == 0){
                            //header为空的时候
                            wrapAdapter.addHeaderView(emptyHeadView);
                        }
                        emptyFilterText.setText(R.string.No_Look_Topic);
                    } else {
                        wrapAdapter.clearHeaderViews();
                    }

                } else {
                    //不再加载数据了，下次上拉时显示提示文字
                    noMoreData = true;
                }
                // Example: a filter whose first page comes back empty clears topicList above, adds
                // nothing, and ends here with a single-column layout.
                if (topicList.size() == 0) {
                    layoutManager.setSpanCount(1);
                    recyclerView.setLayoutManager(layoutManager);
                }
                // The whole wrapper is refreshed because the list, the header and the span count
                // may all have changed.
                wrapAdapter.notifyDataSetChanged();
                // The footer, the loading animation and its layout are reset whether or not the
                // page had items.
                refreshLayout.setLoadMore(false);
                loadingAnimation.stop();
                loadingLayout.setVisibility(View.GONE);
            }

            public void onFailedResult(NetworkResult networkResult) {
                refreshLayout.setLoadMore(false);
                refreshLayout.setRefreshing(false);
                loadingAnimation.stop();
                loadingLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.trackEvent(getActivity(),getString(R.string.Topic_Page),0);
    }
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        refreshLayout.setRefreshing(false);
        AppUtils.trackEvent(getActivity(),getString(R.string.Topic_Page),1);
    }
}
