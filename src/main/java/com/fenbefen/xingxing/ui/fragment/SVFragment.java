/*
 * Shows one user's videos in a two-column staggered grid that is placed as a page inside an
 * AutoCustomViewPager passed in from outside. Videos load in pages through VideoRequest, which
 * receives the comma-joined ids of the videos already loaded; an empty string asks for the first
 * page and replaces the list. EventBus ties it to other screens: a LoadMoreEvent with flag 0 asks
 * for the next page, flag 5 sets hasMore, and each finished load posts flag 1 with noData while
 * hasMore is true. Delete and browse events from "details" remove an entry or reload from the
 * start; subscriptions run from onCreateView to onDestroyView.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseFragment;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.event.LoadMoreEvent;
import com.fenbefen.xingxing.event.RefreshEvent;
import com.fenbefen.xingxing.event.UpdateBrowseEvent;
import com.fenbefen.xingxing.event.VideoClipsEvent;
import com.fenbefen.xingxing.event.VideoDeleteEvent;
import com.fenbefen.xingxing.event.VideoDetailsEvent;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.VideoInfoData;
import com.fenbefen.xingxing.presenter.VideoRequest;
import com.fenbefen.xingxing.ui.adapter.VideoClipListManagementAdapter;
import com.fenbefen.xingxing.ui.widget.AutoCustomViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lint's warning about a fragment constructor with arguments is suppressed; uid, both flags and
 * the outer pager arrive only through that constructor.
 */
@SuppressLint("ValidFragment")
public class SVFragment extends BaseFragment {

    @BindView(R.id.sv_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.sv_placeholder_empty)
    View emptyView;

    private StaggeredGridLayoutManager layoutManager;
    private VideoClipListManagementAdapter adapter;
    /**
     * Same list object the adapter holds and the sticky VideoDetailsEvent carries, so it is
     * changed in place and followed by notifyDataSetChanged.
     */
    ArrayList<VideoInfoData> videoList = new ArrayList<>();

    private Unbinder unbinder;

    private VideoRequest videoRequest;
    private View rootView;
    private String uid;
    private String latitude;
    private String longitude;
    /**
     * Written only by flag-5 LoadMoreEvents; while false, sendLoadMoreEvent posts nothing.
     */
    private boolean hasMore = false;
    /**
     * Set once a response has no videos and cleared again by resetPaging.
     */
    private boolean noData = false;
    private AutoCustomViewPager viewPager;
    private int tabIndex = -1;
    private boolean hasVideoClip = false;
    private boolean hasOfficial = false;
    /**
     * Empty string means the next response is a first page.
     */
    private String lastVideoIds = "";
    /**
     * True when the last UpdateBrowseEvent came from "details"; while true, loads post no sticky
     * VideoDetailsEvent.
     */
    private boolean isFromDetails;


    public SVFragment(@Nullable String uid, boolean hasVideoClip, boolean hasOfficial, AutoCustomViewPager viewPager) {
        this.uid = uid;
        this.hasVideoClip = hasVideoClip;
        this.hasOfficial = hasOfficial;
        this.viewPager = viewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_short_video, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        latitude = App.locatedLatitude;
        longitude = App.locatedLongitude;

        // Both scroll directions report false, so the grid does not scroll by itself; the outer
        // pager is resized to this page through updateHeightForPage.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setItemPrefetchEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new VideoClipListManagementAdapter(getActivity(), videoList, getString(R.string.User_page_video_list_item));
        recyclerView.setAdapter(adapter);
        // hasOfficial is tested first: with both flags true the page goes to slot 1, with only
        // hasVideoClip to slot 3, and with neither to slot 2.
        if (hasOfficial) {
            tabIndex = 1;
        } else if (hasVideoClip) {
            tabIndex = 3;
        } else {
            tabIndex = 2;
        }
        viewPager.addPageView(rootView, tabIndex);
        resetPaging();
        // Registering here pairs with the unregister in onDestroyView.
        EventBus.getDefault().register(this);

        return rootView;
    }


    private void loadVideos() {
        videoRequest = new VideoRequest(getActivity());
        videoRequest.loadUserVideos(lastVideoIds, uid, longitude, latitude, new ResultCallback() {
            @Override
            public void failed(Object o) {
                handleFailure((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                handleSuccess((NetworkResult) o);
            }

            public void handleSuccess(NetworkResult networkResult) {
                // An empty cursor marks a first-page response, so loaded items replace the list
                // instead of being appended.
                if (TextUtils.isEmpty(lastVideoIds)) {
                    videoList.clear();
                    lastVideoIds = "";
                }
                List<VideoInfoData> videoList2 = networkResult.getData().getManagerList();
                if (videoList2 != null && videoList2.size() > 0) {
                    videoList.addAll(videoList2);
                    if (!isFromDetails) {
                        VideoDetailsEvent vd = new VideoDetailsEvent();
                        vd.setList(videoList);
                        // Sticky, so a subscriber that registers later still receives the whole
                        // accumulated list.
                        EventBus.getDefault().postSticky(vd);
                    }
                    // Comma-separated ids of loaded videos, sent with the next page request
                    for (VideoInfoData info : videoList2) {
                        // If lastVideoIds is "7" and the page holds ids 8 and 9, it becomes
                        // "7,8,9".
                        if (TextUtils.isEmpty(lastVideoIds))
                            lastVideoIds = info.getVideo_id();
                        else
                            lastVideoIds = lastVideoIds + "," + info.getVideo_id();
                    }
                } else {
                    noData = true;
                }

                String personalVideoCount = networkResult.getData().getPersonal_video_count();
                if (!TextUtils.isEmpty(personalVideoCount)) {
                    // Passes the server's video count on to other subscribers through a
                    // RefreshEvent with type 4.
                    EventBus.getDefault().post(new RefreshEvent(4, personalVideoCount));
                }
                sendLoadMoreEvent();
                adapter.notifyDataSetChanged();
            }

            public void handleFailure(NetworkResult networkResult) {
                // Failures and errors still post the load-finished event, so whatever waits for it
                // is released; noData and the cursor stay as they were.
                sendLoadMoreEvent();
            }

            @Override
            public void error(Throwable t, int code) {
                sendLoadMoreEvent();
            }
        });
    }

    private void sendLoadMoreEvent() {
        // No event is posted unless a flag-5 event has set hasMore.
        if (hasMore)
            EventBus.getDefault().post(new LoadMoreEvent(1, noData));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadMoreEvent(LoadMoreEvent event) {
        // Every LoadMoreEvent reaches both subscribers, each acting on its own flag; the flag-1
        // events this class posts are ignored by both.
        if (event.getFlag() == 0) {
            loadVideos();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void currentPage(LoadMoreEvent event) {
        if (event.getFlag() == 5) {
            hasMore = event.isLast();
        }
    }

    /**
     * Resets the cursor and the no-data state so the following load replaces the list from the
     * first page.
     */
    private void resetPaging() {
        noData = false;
        lastVideoIds = "";
        loadVideos();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When this page becomes visible, the outer pager is sized for this page's slot.
        if (isVisibleToUser)
            viewPager.updateHeightForPage(tabIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteMyVideo(VideoDeleteEvent event) {
        // Only deletions made in "details" are handled, and only while the list has items.
        if (event != null && videoList.size() > 0 && "details".equals(event.getFromActivity())) {
            String id = event.getMyVideoId();
            for (int i = 0; i < videoList.size(); i++) {
                VideoInfoData data = videoList.get(i);
                if (data.getVideo_id().equals(id)) {
                    // Only the first video with a matching id is removed; the break ends the loop
                    // right after removing it.
                    videoList.remove(videoList.get(i));
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveVideoClipEvent(VideoClipsEvent event) {
        // A clip deletion reloads the whole list from the first page.
        if (event.getEventType() == VideoClipsEvent.DELETE) {
            resetPaging();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePlayCount(UpdateBrowseEvent event) {
        if (event != null) {
            isFromDetails = "details".equals(event.getFromActivity());
            if ("details".equals(event.getFromActivity())) {
                // Clearing the cursor makes the reload replace the list; unlike resetPaging,
                // noData keeps its value.
                lastVideoIds = "";
                loadVideos();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views, and unregistering stops event handlers from running on
        // a fragment whose view is gone.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
