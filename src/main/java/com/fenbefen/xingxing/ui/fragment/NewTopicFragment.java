/*
 * Shows a pull-to-refresh feed of hot topics with a horizontal strip of header topics above it,
 * fetched through two request objects and kept in two lists that the adapters read directly.
 * onCreateView builds the views and starts both loads; each successful list load reloads the
 * header, and the header is attached to the wrapping adapter only when the server returns header
 * topics. Paging state (the comma-joined ids already shown and the next page number) is reset to
 * an empty string and "1" by every full refresh, and advanced after each non-empty page. EventBus
 * events, registered in onCreate and dropped in onDestroy, drive deletions, reloads on publish or
 * reconnect, clearing on network loss, share-result toasts and per-item counter updates.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseFragment;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.event.DeleteEvent;
import com.fenbefen.xingxing.event.NetConnectedEvent;
import com.fenbefen.xingxing.event.PositionEvent;
import com.fenbefen.xingxing.event.PublishRefreshEvent;
import com.fenbefen.xingxing.event.ThirdPartyShareEvent;
import com.fenbefen.xingxing.event.updateClickEvent;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.TopicData;
import com.fenbefen.xingxing.mode.TopicDetailData;
import com.fenbefen.xingxing.presenter.ShareBase;
import com.fenbefen.xingxing.presenter.TopicRequest;
import com.fenbefen.xingxing.presenter.UserPresenter;
import com.fenbefen.xingxing.ui.activity.DetailsActivity;
import com.fenbefen.xingxing.ui.activity.EssenceTopicActivity;
import com.fenbefen.xingxing.ui.activity.PostingDetailActivity;
import com.fenbefen.xingxing.ui.activity.SharedQQActivity;
import com.fenbefen.xingxing.ui.activity.SharedWXActivity;
import com.fenbefen.xingxing.ui.activity.SharedWeiBoActivity;
import com.fenbefen.xingxing.ui.activity.TopicMergeActivity;
import com.fenbefen.xingxing.ui.activity.TopicSortActivity;
import com.fenbefen.xingxing.ui.adapter.AdapterNewTopic;
import com.fenbefen.xingxing.ui.adapter.AdapterPopupShared;
import com.fenbefen.xingxing.ui.adapter.AdapterTopicHead;
import com.fenbefen.xingxing.ui.listener.IntActionListener;
import com.fenbefen.xingxing.ui.widget.CustomViewPagerRefreshLayout;
import com.fenbefen.xingxing.ui.widget.WrapAdapter;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述： 新版热门话题
 */
public class NewTopicFragment extends BaseFragment {
    // 上下拉刷新
    private CustomViewPagerRefreshLayout refreshLayout;
    // 热门话题的列表
    private RecyclerView topicRecycler;
    private LinearLayoutManager topicLayoutManager;
    private AdapterNewTopic topicAdapter;
    /**
     * Wraps the topic adapter so the header strip can sit above the topic rows; list changes in
     * this class are announced through this wrapper rather than the inner adapter.
     */
    private WrapAdapter<AdapterNewTopic> wrapAdapter;
    // 加载话题的 Presenter
    private UserPresenter topicLoader;
    /**
     * Accumulates the topic ids received since the last full refresh, comma-separated; its text is
     * copied into lastTopicIds after each non-empty page.
     */
    StringBuilder topicIdBuilder = new StringBuilder();
    /**
     * Sent with each list request as the ids already shown; an empty value marks the next response
     * as page one, which clears the rows and the builder.
     */
    private String lastTopicIds = "";
    /**
     * Next page to request, kept as a decimal string and incremented by parsing it after every
     * non-empty page, e.g. "1" becomes "2".
     */
    private String pageNumber = "1";
    /**
     * Set when a page comes back empty; the next load-more gesture then only shows the end-of-list
     * text and clears the flag again.
     */
    private boolean noMoreData = false;   //没有更多数据
    /**
     * Replaced on each comment click with the tapped topic's invitation list before that list is
     * handed to the detail screen.
     */
    private ArrayList<String> invitationIds = new ArrayList<>();
    // 头部横向话题列表
    private RecyclerView headRecycler;
    private LinearLayoutManager headLayoutManager;
    private AdapterTopicHead headAdapter;
    private LinearLayout headLayout;
    // 查看更多话题
    private TextView moreText;
    // 加载进度条
    private AnimationDrawable loadingAnimation;
    /**
     * Overlay holding the frame animation; it is hidden by the success, failure and error
     * callbacks of both loads.
     */
    private RelativeLayout animationLayout;
    // request
    private TopicRequest headLoader;
    // 是否是首次加载
    private boolean firstLoad = true;
    // 加载更多的footer
    private View footerView;
    // footer 上面的进度条
    private ProgressBar footerProgress;
    /**
     * Footer label whose text follows the push gesture: pull hint, release hint, loading, or end
     * of list.
     */
    private TextView footerText;
    // 话题列表信息
    private List<TopicDetailData> topicDetails = new ArrayList<>();
    // 头部热门话题的数据
    private List<TopicData> headTopics = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request objects are created here, before onCreateView, and the reload paths check
        // topicLoader for null to tell whether this has happened.
        topicLoader = new UserPresenter(getActivity());
        headLoader = new TopicRequest(getActivity());
        // Registered here and unregistered in onDestroy, so subscriptions span the whole fragment
        // lifetime, including any time its view is torn down and rebuilt.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_discover, container, false);
        animationLayout = (RelativeLayout) root.findViewById(R.id.rl_animation);
        ImageView iv = (ImageView) root.findViewById(R.id.iv);
        // The background must be set before it can be cast to AnimationDrawable; the overlay is
        // visible and animating before any data is requested.
        iv.setBackgroundResource(R.drawable.my_anim);
        loadingAnimation = (AnimationDrawable) iv.getBackground();
        loadingAnimation.start();
        animationLayout.setVisibility(View.VISIBLE);

        refreshLayout = (CustomViewPagerRefreshLayout) root.findViewById(R.id.srl_discover_refresh);
        topicRecycler =  (RecyclerView) root.findViewById(R.id.rv_discover);
        // reset progress bar
        refreshLayout.setDefaultCircleProgressColor(ContextCompat.getColor(getContext(), R.color.color_ffd602));
        // reset footer view
        refreshLayout.setFooterView(createFooterView());
        refreshLayout.setTargetScrollWithLayout(true);

        topicRecycler.setHasFixedSize(true);
        topicRecycler.setItemAnimator(new DefaultItemAnimator());
        topicLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        topicRecycler.setLayoutManager(topicLayoutManager);

        // 热门话题热门item布局
        headLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.topic_fragment_head_layout,
                new RelativeLayout(getContext()), false);
        // The header layout was inflated against a throwaway RelativeLayout without attaching, so
        // its layout params are resolved; it is only added to the list once header topics arrive.
        headRecycler = (RecyclerView) headLayout.findViewById(R.id.rv_topic_head);
        moreText = (TextView) headLayout.findViewById(R.id.tv_more);
        // item头部热门话题列表
        headRecycler.setItemAnimator(new DefaultItemAnimator());
        headLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        headRecycler.setLayoutManager(headLayoutManager);
        // 热门话题列表信息
        topicAdapter = new AdapterNewTopic(getActivity(), topicDetails, 1);
        wrapAdapter = new WrapAdapter<AdapterNewTopic>(topicAdapter);
        // 绑定适配器
        wrapAdapter.attachRecyclerView(topicRecycler);
        // reset adapter
        topicRecycler.setAdapter(wrapAdapter);
        // initListeners needs topicAdapter, moreText and the footer views to exist already.
        initListeners();
        refreshLayout.setRefreshing(true);
        // 获取 头部热门话题  和  列表
        lastTopicIds = "";
        pageNumber = "1";
        loadHeadTopics();
        loadTopicList();
        return root;
    }


    /**
     * 初始化监听者
     */
    private void initListeners() {
        // 查看更多话题的点击事件
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the topic sort screen, the same target the header strip opens when it is
                // scrolled right to its end.
                TopicSortActivity.start(getActivity(), true);
                AppUtils.trackEvent(getActivity(), getString(R.string.Topic_page_More_click));
            }
        });
        // 设置上下拉刷新
        refreshLayout.setOnPullRefreshListener(new CustomViewPagerRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // 下拉刷新
                noMoreData = false;
                // Clearing the ids makes handleSuccess treat the response as page one and replace
                // the rows instead of appending.
                lastTopicIds = "";
                pageNumber = "1";
                loadTopicList();
            }

            @Override
            public void onPullDistance(int i) {

            }

            @Override
            public void onPullEnable(boolean pullDownToRefresh) {

            }
        });
        // 设置上拉加载过多
        refreshLayout.setOnPushLoadMoreListener(new CustomViewPagerRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When the previous page was empty no request is made; the flag is cleared so the
                // next gesture fetches again, and the footer closes one second later.
                if (noMoreData) {
                    // 没有更多数据,并重置状态
                    noMoreData = false;
                    footerText.setText(R.string.The_topic_has_been_loaded);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            refreshLayout.setLoadMore(false);
                        }
                    }, 1000);
                } else {
                    // Otherwise the footer shows progress, and the next page is requested one
                    // second later with whatever lastTopicIds and pageNumber hold at that moment.
                    footerText.setText(R.string.Loading);
                    footerProgress.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            loadTopicList();
                        }
                    }, 1000);
                }
            }


            @Override
            public void onPushDistance(int i) {

            }

            @Override
            public void onPushEnable(boolean pullUpToLoadMore) {
                // Called while the footer is pulled: the flag tells whether releasing now would
                // load, and the text switches between the release hint and the pull hint.
                footerProgress.setVisibility(View.GONE);
                footerText.setText(pullUpToLoadMore ? getString(R.string.Loosen_load) : getString(R.string.Pull_up_loading));
            }
        });
        // 设置 item 的点击事件
        topicAdapter.setOnItemActionListener(new AdapterNewTopic.OnItemActionListener() {
            // 点击头像
            @Override
            public void onAvatarClick(View view, int position) {
                String userId = "";
                if (headTopics != null && headTopics.size() > 0){
                    userId = topicDetails.get(position).getUserId();
                }else{
                    userId = topicDetails.get(position + 1).getUserId();
                }
                DetailsActivity.start(getActivity(), userId);
                AppUtils.trackEvent(getActivity(), getString(R.string.Topic_page_Avatar_Click));
            }

            //  查看更多话题页面
            @Override
            public void onLabelClick(View view, int position) {
                String labelId = "";
                String labelName = "";
                if (headTopics != null && headTopics.size() > 0){
                    labelId = topicDetails.get(position).getLabelId();
                    labelName = topicDetails.get(position).getLabelName();
                }else{
                    labelId = topicDetails.get(position+1).getLabelId();
                    labelName = topicDetails.get(position+1).getLabelName();
                }
                TopicMergeActivity.start(getActivity(),labelId, labelName);
                AppUtils.trackEvent(getActivity(), getString(R.string.Topic_page_specific_click));
            }

            //  点击评论
            @Override
            public void onCommentClick(View view, int position) {
                if (headTopics != null && headTopics.size() > 0){
                    // Stores the list in the field, then starts the detail screen with the topic's
                    // id, label name, list, author id and invitation sequence.
                    invitationIds = topicDetails.get(position).getInvitationList();
                   PostingDetailActivity.startWithInvitationSequence(getActivity(),
                           topicDetails.get(position).getTopicId(),
                           topicDetails.get(position).getLabelName(),
                           invitationIds,
                           topicDetails.get(position).getUserId(),
                           topicDetails.get(position).getInvitationSequence());
                }else {
                    invitationIds = topicDetails.get(position + 1).getInvitationList();
                    PostingDetailActivity.startWithInvitationSequence(getActivity(),
                            topicDetails.get(position + 1).getTopicId(),
                            topicDetails.get(position + 1).getLabelName(),
                            invitationIds,
                            topicDetails.get(position + 1).getUserId(),
                            topicDetails.get(position + 1).getInvitationSequence());
                }
            }

            // 点击分享
            @Override
            public void onShareClick(View view, int position) {
                // Registers this class with ShareBase before the popup opens; shareEvent ignores
                // results unless this class's simple name is among the registered names.
                ShareBase.setup(ShareBase.ShareFlavor.NONE,
                        NewTopicFragment.class);
                showSharePopup(position);
                // Only a share from the first row sends its own tracking event.
                if (position == 0) {
                    AppUtils.trackEvent(getActivity(), getString(R.string.Topipc_list_One));
                }
            }
        });
    }

    /**
     * 热门话题的监听事件
     */
    private void initHeadListeners() {
        // 设置item的点击事件
        headAdapter.setItemListener(new AdapterTopicHead.TopicHeadItemListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes headTopics directly, because the strip's adapter was built over
                // that same list.
                TopicData headData = headTopics.get(position);
                // A non-null entry is routed by label id: the one fixed id compared below opens
                // EssenceTopicActivity, and every other id opens TopicMergeActivity with the
                // label's id and name.
                if (headData != null) {
                    LogUtils.debug("NewTopicFragment", "-------" + headData.getLabelId() + "---"
                            + headData.getLabelName() + "--" + headData.getLabelCover());
                    // 判断是否是精华话题
                    if (headData.getLabelId().equals("678")) {
                        // 精华话题列表
                        EssenceTopicActivity.start(getActivity(), headTopics.get(position).getLabelId(), headTopics.get(position).getLabelName());
                        AppUtils.trackEvent(getActivity(), getString(R.string.Essence_area_click));
                    } else {
                        // 查看更多话题页面
                        TopicMergeActivity.start(getActivity(), headTopics.get(position).getLabelId(), headTopics.get(position).getLabelName());
                        // The tracking event name is built from two string resources around the
                        // 1-based position, e.g. position 2 inserts "3"; it is sent only while the
                        // strip holds fewer than 100 topics.
                        if (headTopics.size() < 100) {
                            AppUtils.trackEvent(getActivity(), getString(R.string.Topic_page_) + (position + 1) + getString(R.string.Click));
                        }
                    }
                }
            }
        });
        // 设置右滑动的监听事件,,滑动到最底部,查看更多想要的话题
        headRecycler.clearOnScrollListeners();
        // Existing scroll listeners are cleared first because this method runs after every
        // successful header load, and each run adds a new listener.
        headRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Holds the direction of the most recent scroll callback; only a rightward last step
            // counts as reaching the end.
            boolean scrollRight = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                final int totalItemCount = manager.getItemCount();
                LogUtils.debug("NewTopicFragment", "====" + lastVisibleItem + "===" + totalItemCount + "====" + newState);
                // Fires when scrolling settles with the final item fully visible after a rightward
                // scroll, e.g. 8 items with position 7 completely shown; a leftward or zero last
                // step opens nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem == totalItemCount - 1
                        && scrollRight) {
                    LogUtils.debug("NewTopicFragment", "=====>head_bottom");
                    // 查看更多的moreText
                    TopicSortActivity.start(getActivity(), true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogUtils.debug("NewTopicFragment", "=====>--" + dx);
                if (dx > 0) {
                    //大于0表示正在向右滚动
                    scrollRight = true;
                } else {
                    //小于等于0表示停止或向左滚动
                    scrollRight = false;
                }
            }
        });
    }


    /**
     * 获取热门话题的内容
     */
    private void loadHeadTopics() {
        // Requests the header topics with an empty id string; success, failure and error all hide
        // the loading overlay.
        headLoader.getTopicsByIds("", new ResultCallback() {
            @Override
            public void failed(Object error) {
                handleFailure((NetworkResult) error);
            }

            @Override
            public void success(Object data) {
                handleSuccess((NetworkResult) data);
            }

            public void handleSuccess(NetworkResult data) {
                loadingAnimation.stop();
                animationLayout.setVisibility(View.GONE);
                // Old entries and the previously added header view are removed first, so an empty
                // or missing result leaves no header above the list.
                headTopics.clear();
                // 移除已添加的头部
                wrapAdapter.clearHeaderViews();
                List<TopicData> topicDatas = new ArrayList<>();
                List<TopicData> tempList = data.getData().getTopicList();
                // The adapter is rebuilt and the header re-added only when at least one topic came
                // back; initHeadListeners relies on the new headAdapter existing.
                if (tempList != null && tempList.size() > 0) {
                    headTopics.addAll(tempList);
                    headAdapter = new AdapterTopicHead(getActivity(), headTopics);
                    headRecycler.setAdapter(headAdapter);
                    // 添加热门话题头部
                    wrapAdapter.addHeaderView(headLayout);
                    // 初始化head item的监听器
                    initHeadListeners();
                }
            }

            public void handleFailure(NetworkResult data) {
                loadingAnimation.stop();
                animationLayout.setVisibility(View.GONE);
            }

            @Override
            public void error(Throwable throwable, int id) {
                loadingAnimation.stop();
                animationLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 获取话题的最新列表内容
     */
    private void loadTopicList() {
        // The full-screen overlay appears only on the first load after creation or after
        // setUserVisibleHint resets firstLoad; later loads rely on the refresh and footer
        // indicators.
        if (firstLoad) {
            loadingAnimation.start();
            animationLayout.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
        topicLoader.getTopicHome(lastTopicIds, pageNumber, new ResultCallback() {
            @Override
            public void failed(Object error) {
                handleFailure((NetworkResult) error);
            }

            @Override
            public void success(Object data) {
                handleSuccess((NetworkResult) data);
            }

            public void handleSuccess(NetworkResult networkResult) {
                // 首次加载时清空已有内容
                if (TextUtils.isEmpty(lastTopicIds)) {
                    topicDetails.clear();
                    topicIdBuilder.delete(0, topicIdBuilder.length()).toString();
                    lastTopicIds = "";
                    pageNumber = "1";
                }
                // Each successful list load also refetches the header topics.
                loadHeadTopics();
                refreshLayout.setRefreshing(false);
                // 加载响应的内容
                List<TopicDetailData> tempList = networkResult.getData().getTopicDetailList();
                if (tempList != null && tempList.size() > 0) {
                    topicDetails.addAll(tempList);
                    // Appends this page's ids so the builder stays one comma-joined list. Trace:
                    // page one with a,b,c gives "a," then "a,b," then "a,b,c"; a next page d,e
                    // adds ",d," and "e" for "a,b,c,d,e"; a one-item page f adds ",f" after
                    // earlier ids or "f" alone on page one.
                    for (int i = 0; i < tempList.size(); i++) {
                        if (tempList.size() == 1) {
                            if (!TextUtils.isEmpty(lastTopicIds)) {
                                topicIdBuilder.append(",").append(tempList.get(i).getTopicId());
                            } else {
                                topicIdBuilder.append(tempList.get(i).getTopicId());
                            }
                        } else {
                            if (i == 0 && tempList.size() > 0) {
                                if (TextUtils.isEmpty(lastTopicIds)) {
                                    topicIdBuilder.append(tempList.get(i).getTopicId()).append(",");
                                } else {
                                    topicIdBuilder.append(",").append(tempList.get(i).getTopicId()).append(",");
                                }
                            } else if (i == tempList.size() - 1) {
                                topicIdBuilder.append(tempList.get(i).getTopicId());
                            } else {
                                topicIdBuilder.append(tempList.get(i).getTopicId()).append(",");
                            }
                        }
                    }
                    // The page number and id cursor advance only when the page had rows; an empty
                    // page sets noMoreData instead and leaves both unchanged.
                    pageNumber = String.valueOf((Integer.valueOf(pageNumber) + 1));
                    lastTopicIds = topicIdBuilder.toString();
                    LogUtils.debug("NewTopicFragment", "最新话题的ids====>" + lastTopicIds + "=======" + pageNumber);
                } else {
                    noMoreData = true;
                }
                // The footer and overlay are closed here whether or not the page had rows.
                wrapAdapter.notifyDataSetChanged();
                refreshLayout.setLoadMore(false);
                loadingAnimation.stop();
                animationLayout.setVisibility(View.GONE);

            }

            // Failure and error both stop the refresh spinner, close the footer and hide the
            // overlay without touching the rows or the paging state.
            public void handleFailure(NetworkResult data) {
                refreshLayout.setLoadMore(false);
                refreshLayout.setRefreshing(false);
                loadingAnimation.stop();
                animationLayout.setVisibility(View.GONE);
            }

            @Override
            public void error(Throwable throwable, int id) {
                refreshLayout.setLoadMore(false);
                refreshLayout.setRefreshing(false);
                loadingAnimation.stop();
                animationLayout.setVisibility(View.GONE);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteRefresh(DeleteEvent deleteEvent) {
        // Events with an empty id are ignored; otherwise a row whose topic id matches is removed
        // and the list redrawn.
        if (!TextUtils.isEmpty(deleteEvent.getId())) {
            for (int i = 0; i < topicDetails.size(); i++) {
                if (topicDetails.get(i).getTopicId().equals(deleteEvent.getId())) {
                    topicDetails.remove(i);
                    wrapAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void publishRefreshEvent(PublishRefreshEvent publishRefreshEvent) {
        // Only flag 5 causes a reload, which restarts paging from page one and replaces the
        // current rows.
        if (publishRefreshEvent.getFlag() == 5) {
            noMoreData = false;
            lastTopicIds = "";
            pageNumber = "1";
            loadTopicList();
        }
    }


    private View createFooterView() {
        // Inflated against a throwaway parent without attaching; setFooterView hands it to the
        // refresh layout, and the progress bar and text are kept in fields for the push listeners.
        footerView = LayoutInflater.from(refreshLayout.getContext())
                .inflate(R.layout.recycler_load_more_layout, new RelativeLayout(getContext()), false);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.bar);
        footerText = (TextView) footerView.findViewById(R.id.tv_rv_foot_item);
        return footerView;
    }

    /**
     * 分享View
     */
    private void showSharePopup(final int pos) {
        // Builds a bottom-anchored, focusable popup that closes on an outside touch or on cancel;
        // pos is the topic row whose post is shared.
        final PopupWindow popupWindow = new PopupWindow();
        View view = View.inflate(getActivity(), R.layout.popup_window_crowd, null);
        popupWindow.setContentView(view);
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.pop_anim);
        popupWindow.setOutsideTouchable(true);
        final TextView tvSharedCancel = (TextView) view.findViewById(R.id.tv_popup_shared_cancel);
        tvSharedCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_popup_shared);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The five icons fix the order of share targets, and the cases 0 to 4 in onIntAction
        // follow that same order.
        AdapterPopupShared adapterPopupShared = new AdapterPopupShared(getActivity(),
                new int[]{R.drawable.shared_wx, R.drawable.shared_wx_friend,
                        R.drawable.shared_qq, R.drawable.shared_qzone, R.drawable.shared_wb});
        adapterPopupShared.setListener(new IntActionListener() {
            @Override
            public void onIntAction(int position) {
                // The shared id is the last entry of the topic's invitation list, read when a
                // target is tapped, and every case appends it to the same share link.
                String id = topicDetails.get(pos).getInvitationList().get(topicDetails.get(pos).getInvitationList().size() - 1);
                switch (position) {
                    // Cases 0 and 1 open the same share activity and differ only in the boolean
                    // after the link; cases 2 and 3 do the same for the next activity with the
                    // boolean order reversed.
                    case 0:
                        // 发帖微信
                        SharedWXActivity.start(getActivity(), true, getString(R.string.SHARE_POST_TITLE),
                                "http://share.example/post.html?id=" + id, true, getString(R.string.SHARE_POST_CONTENT));
                        break;
                    case 1:
                        // 发帖朋友圈
                        SharedWXActivity.start(getActivity(), true, getString(R.string.SHARE_POST_TITLE),
                                "http://share.example/post.html?id=" + id, false, getString(R.string.SHARE_POST_CONTENT));
                        break;
                    case 2:
                        // 发帖 qq
                        SharedQQActivity.start(getActivity(), true, getString(R.string.SHARE_POST_TITLE),
                                "http://share.example/post.html?id=" + id, false, getString(R.string.SHARE_POST_CONTENT));
                        break;
                    case 3:
                        // 发贴 qq 空间
                        SharedQQActivity.start(getActivity(), true, getString(R.string.SHARE_POST_TITLE)
                                , "http://share.example/post.html?id=" + id, true, getString(R.string.SHARE_POST_CONTENT));
                        break;
                    case 4:
                        // 发帖微博
                        SharedWeiBoActivity.start(getActivity(), true,
                                getString(R.string.SHARE_POST_TITLE), "http://share.example/post.html?id=" + id,
                                getString(R.string.SHARE_POST_CONTENT), R.mipmap.logo_share);
                        break;
                    default:
                        break;
                }
                // The popup closes after any tap, including positions that match no case.
                popupWindow.dismiss();
            }
        });
        recyclerView.setAdapter(adapterPopupShared);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareEvent(ThirdPartyShareEvent shareResult) {
        // Results are handled only when ShareBase lists this class's simple name, which
        // onShareClick arranges through setup; reset is called before the message is chosen.
        if (ShareBase.getShareClassNames() == null) {
            return;
        } else if (!ShareBase.getShareClassNames().contains(this.getClass().getSimpleName())) {
            return;
        } else {
            ShareBase.reset();
        }
        String shareText = "";
        // Each of the three result kinds maps to one message; any other value leaves the text
        // empty, so no toast is shown.
        switch (shareResult.getShareResult()) {
            case SHARE_SUCCESS:
                shareText = getString(R.string.Share_success);
                break;
            case SHARE_FAIL:
                shareText = getString(R.string.Share_failure);
                break;
            case SHARE_CANCEL:
                shareText = getString(R.string.Cancel_share);
                break;
        }
        if (!TextUtils.isEmpty(shareText)) {
            ToastUtils.show(shareText);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking for the same page name is sent with 0 here and with 1 in onPause.
        AppUtils.trackPage(getActivity(), getString(R.string.Topic_Page), 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.trackPage(getActivity(), getString(R.string.Topic_Page), 1);
    }

    /**
     * 处理网络连接状态变化事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetwordFeild(NetConnectedEvent event) {
        // On reconnect the list reloads from page one once the request objects exist; on loss the
        // header and rows are emptied, and App.networkLost holds the state in an app-wide flag.
        if (event.isConnected()) {
            App.networkLost = false;
            if (topicLoader != null) {
                noMoreData = false;
                lastTopicIds = "";
                pageNumber = "1";
                loadTopicList();
            }
        } else {
            App.networkLost = true;
            if (headTopics != null && headTopics.size() > 0) {
                headTopics.clear();
                wrapAdapter.clearHeaderViews();
            }
            if (topicDetails != null && topicDetails.size() > 0) {
                topicDetails.clear();
            }
            wrapAdapter.notifyDataSetChanged();
        }
    }

    // 话题列表中点赞,收藏,评论,播放等状态的更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFocused(final updateClickEvent event) {
        // A non-empty collect value takes precedence over the flag; otherwise flags 1, 2 and 3
        // update the like, comment and play state of the row with the event's id, and any other
        // flag is ignored.
        if (!TextUtils.isEmpty(event.getIsCollect())) {
            // 收藏状态变化
            topicAdapter.updateCollectState(event.getId(), event.getIsCollect(), wrapAdapter, null, false);
        } else {
            switch (event.getFlag()) {
                // 点赞
                case 1:
                    topicAdapter.updateStarState(event.getId(), wrapAdapter, null, false);
                    break;
                //  点击评论
                case 2:
                    topicAdapter.updateCommentCount(event.getId(), wrapAdapter, null, false);
                    break;
                // 听TA说
                case 3:
                    topicAdapter.updatePlayCount(event.getId(), wrapAdapter, null, false);
                    break;
            }
        }
    }


    // 重写setUserVisibleHint方法,当隐藏或者显示时的界面状态
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onCreateView, hence the null check; hiding the tab stops a running
        // refresh spinner.
        if (!isVisibleToUser && refreshLayout != null) {
            // Stop the animation when tabs changed when refreshing
            refreshLayout.setRefreshing(false);
        } else if (isVisibleToUser) {
            // 改变底部游标的位置
            EventBus.getDefault().post(new PositionEvent(1));
            // Becoming visible with no rows restarts from page one, and resetting firstLoad makes
            // loadTopicList show the loading overlay again.
            if (topicDetails.size() == 0) {
                if (topicLoader != null) {
                    firstLoad = true;
                    noMoreData = false;
                    lastTopicIds = "";
                    pageNumber = "1";
                    loadTopicList();
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the subscription made in onCreate, so no event handler runs on a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

}
