/*
 * Shows one user's videos in a two-column staggered grid with pull-to-refresh and
 * push-to-load-more, paging by sending the ids of every video already loaded. onCreateView builds
 * the views and listeners once, registers on EventBus and starts the first load, then reuses the
 * cached rootView whenever the view is recreated. loadVideoList fetches a page through
 * VideoRequest, and its callback appends to videoList, extends lastVideoIds and notifies the
 * adapter. Clearing lastVideoIds turns the next load into a full refresh. Events from the
 * management screen can remove one item or force a reload.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.fenbefen.xingxing.event.PositionEvent;
import com.fenbefen.xingxing.event.RefreshEvent;
import com.fenbefen.xingxing.event.UpdateBrowseEvent;
import com.fenbefen.xingxing.event.VideoDeleteEvent;
import com.fenbefen.xingxing.event.VideoDetailsEvent;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.VideoInfoData;
import com.fenbefen.xingxing.presenter.VideoRequest;
import com.fenbefen.xingxing.ui.adapter.VideoClipListManagementAdapter;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoClipListManagementFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    CustomRefreshLayout swipeRefreshLayout;
    /**
     * Passed to the adapter at creation and only changed in place (clear, addAll, remove), never
     * reassigned, with each change followed by notifyDataSetChanged.
     */
    ArrayList<VideoInfoData> videoList = new ArrayList<>();
    private Unbinder unbinder;
    private View footerView;
    private ProgressBar footerProgressBar;
    private TextView footerText;

    private StaggeredGridLayoutManager layoutManager;
    private VideoClipListManagementAdapter adapter;
    private String latitude;
    private String longitude;
    private String uid;
    private View rootView;
    private VideoRequest videoLoader;
    /**
     * Set when a page comes back empty; the next load-more gesture consumes it, shows the end
     * message and clears it, so the gesture after that asks the server again.
     */
    private boolean hasNoMoreData = false;
    private String lastVideoIds = ""; //已加载视频的id，逗号分隔，加载更多时使用
    private boolean forceRefresh = true;

    //是否来自管理页面
    private boolean isFromManagementPage;

    /**
     * onCreate reads uid back from these arguments.
     */
    public static VideoClipListManagementFragment newInstance(@Nullable boolean isFromManagementPage, @Nullable String uid) {
        VideoClipListManagementFragment fragment = new VideoClipListManagementFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putBoolean("isFromManagementPage", isFromManagementPage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on the arguments set by newInstance; the location is copied once from App here,
        // so every later request in this fragment uses these values.
        uid = getArguments().getString("uid");
        latitude = App.locatedLatitude;
        longitude = App.locatedLongitude;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view outlives onDestroyView, so on recreation only the ButterKnife binding
        // is redone, while the list, adapter, listeners and EventBus registration from the first
        // pass are kept.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_video_clip_list_management, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            swipeRefreshLayout.setDefaultCircleProgressColor(ContextCompat.getColor(getActivity(), R.color.color_ffd602));
            swipeRefreshLayout.setFooterView(createFooterView());
            swipeRefreshLayout.setTargetScrollWithLayout(true);

            //交错网格布局
            layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            //设置item预读功能
            layoutManager.setItemPrefetchEnabled(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setHasFixedSize(true);

            adapter = new VideoClipListManagementAdapter(getActivity(), videoList, getString(R.string.My_management_page_video_list_item));
            recyclerView.setAdapter(adapter);
            initRefreshListeners();

            // Registering only on the first inflation matters because EventBus rejects registering
            // the same subscriber twice.
            EventBus.getDefault().register(this);

            // Shows the spinner before the first request; success, failure and error all turn it
            // off again.
            swipeRefreshLayout.setRefreshing(true);
            loadVideoList();
        } else {
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    private void loadVideoList() {
        // A new VideoRequest is made for each load; videoLoader being non-null also tells
        // setUserVisibleHint that a first load has already been started.
        videoLoader = new VideoRequest(getActivity());
        videoLoader.loadUserVideos(lastVideoIds, uid, longitude, latitude, new ResultCallback() {
            @Override
            public void failed(Object result) {
                handleFailure((NetworkResult) result);
            }

            @Override
            public void success(Object result) {
                handleSuccess((NetworkResult) result);
            }

            // Resets both indicators; the null check covers responses that arrive after the view
            // was unbound and the field cleared.
            public void handleFailure(NetworkResult data) {
                if (null != swipeRefreshLayout) {
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout.setLoadMore(false);
                }
            }

            // An empty lastVideoIds means a first page or a refresh, so the old items are dropped
            // before the new page is added.
            public void handleSuccess(NetworkResult data) {
                if (TextUtils.isEmpty(lastVideoIds)) {
                    videoList.clear();
                    lastVideoIds = "";
                }

                List<VideoInfoData> videoList1 = data.getData().getManagerList();
                if (videoList1 != null && videoList1.size() > 0) {
                    videoList.addAll(videoList1);

                    // The whole accumulated list, not just this page, is posted as a sticky event,
                    // so a subscriber that registers later still gets the latest list.
                    if (!isFromManagementPage) {
                        //发送当前视频列表
                        VideoDetailsEvent videoDetailsEvent = new VideoDetailsEvent();
                        videoDetailsEvent.setList(videoList);
                        EventBus.getDefault().postSticky(videoDetailsEvent);

                    }

                    //拼接已加载视频的id
                    for (VideoInfoData videoInfoData : videoList1) {
                        // For example, starting from "" a page with ids 7 and 9 makes lastVideoIds
                        // "7,9", and a next page holding id 12 makes it "7,9,12".
                        if (TextUtils.isEmpty(lastVideoIds)) {
                            lastVideoIds = videoInfoData.getVideo_id();
                        } else {
                            lastVideoIds = lastVideoIds + "," + videoInfoData.getVideo_id();
                        }
                    }
                } else {
                    // A null or empty page marks the end of the list; the flag is read by the next
                    // load-more gesture.
                    hasNoMoreData = true;
                }

                String videoCount = data.getData().getPersonal_video_count();
                if (!TextUtils.isEmpty(videoCount)) {
                    // The total count is posted with code 23 whenever the server sends a non-empty
                    // count, whether or not this page had items.
                    RefreshEvent refreshEvent = new RefreshEvent(23, videoCount);
                    EventBus.getDefault().post(refreshEvent);
                }

                // A full notify is used because a refresh may have cleared and refilled the whole
                // list.
                adapter.notifyDataSetChanged();

                if (null != swipeRefreshLayout) {
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout.setLoadMore(false);
                }
            }

            @Override
            public void error(Throwable throwable, int code) {
                if (null != swipeRefreshLayout) {
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout.setLoadMore(false);
                }
            }
        });
    }


    private void initRefreshListeners() {
        //设置监听下拉刷新的监听器
        swipeRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the ids makes handleSuccess drop the current items and restart paging
                // from the first page.
                lastVideoIds = "";
                loadVideoList();
            }

            @Override
            public void onPullDistance(int mCurrentDragPercent) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        //设置监听上拉加载更多的监听器
        swipeRefreshLayout.setOnPushLoadMoreListener(new CustomRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // After an empty page no request is sent: the footer shows the end message for one
                // second, then load-more is closed, and the flag is reset for the next gesture.
                if (hasNoMoreData) {
                    hasNoMoreData = false;
                    footerText.setText("视频加载完毕～");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null != swipeRefreshLayout) {
                                swipeRefreshLayout.setLoadMore(false);
                            }
                        }
                    }, 1000);
                } else {
                    // The request starts one second after the gesture; its callback later ends the
                    // load-more state.
                    footerText.setText("正在加载...");
                    footerProgressBar.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadVideoList();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onPushDistance(int mCurrentDragPercent) {

            }

            @Override
            public void onPushEnable(boolean enable) {

                // Called as the push crosses the release point; hides the spinner and switches the
                // hint between release-to-load and pull-up text.
                footerProgressBar.setVisibility(View.GONE);
                footerText.setText(enable ? "松开加载" : "上拉加载");

            }
        });
    }

    private View createFooterView() {
        //手动填充布局文件并寻找出控件
        footerView = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.recycler_load_more_layout, new RelativeLayout(getActivity()), false);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.bar);
        footerText = (TextView) footerView.findViewById(R.id.tv_rv_foot_item);
        return footerView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can run before onCreateView, when the views and videoLoader are still null, and the
        // null checks skip work then; a visible page posts PositionEvent 2 and retries loading if
        // the list is still empty after a load was started.
        if (!isVisibleToUser && swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        } else if (isVisibleToUser) {
            EventBus.getDefault().post(new PositionEvent(2));
            if (videoList.size() == 0 && videoLoader != null) {
                forceRefresh = true;
                loadVideoList();
            }
        }
    }

    //删除视频
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteMyVideo(VideoDeleteEvent event) {
        if (event == null) {
            return;
        }
        if (videoList.size() <= 0) {
            return;
        }

        // Only deletions sent from MyManagementActivity apply; the first item whose video id
        // matches is removed and the scan stops.
        if ("MyManagementActivity".equals(event.getFromActivity())) {
            String myVideoId;
            myVideoId = event.getMyVideoId();
            for (int i = 0; i < videoList.size(); i++) {
                if (videoList.get(i).getVideo_id().equals(myVideoId)) {
                    videoList.remove(videoList.get(i));
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePlayCount(UpdateBrowseEvent event) {
        if (event != null) {
            // The event's source decides whether later successful loads post the list as a sticky
            // event; an event from the management screen also reloads from the first page.
            isFromManagementPage = "MyManagementActivity".equals(event.getFromActivity());
            //刷新列表
            if ("MyManagementActivity".equals(event.getFromActivity())) {
                lastVideoIds = "";
                loadVideoList();
            }

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view bindings are released; rootView, the adapter and the list stay for reuse
        // when the view is recreated.
        unbinder.unbind();
    }
}
