/*
 * Shows the videos of one gather, chosen by the launching intent's id and name extras, in a
 * two-column staggered grid with pull-to-refresh and push-to-load-more. initView sets up the views
 * and sends two requests with the same paging values. loadRecommendVideos builds the header area
 * with a grid of recommended videos, and loadVideos fills the main list. Both callbacks share
 * lastVideoIds, pageIndex and hasNoMoreData, which decide the next page request and whether
 * load-more fetches anything. After each non-empty main-list page, the videos not marked as
 * activities are posted in a VideoDetailsEvent on EventBus, and an incoming event whose load data
 * is "gather" loads another page.
 */
package com.fenbefen.xingxing.ui.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.event.VideoDetailsEvent;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.VideoInfoData;
import com.fenbefen.xingxing.presenter.VideoRequest;
import com.fenbefen.xingxing.ui.adapter.GatherVideoAdapter;
import com.fenbefen.xingxing.ui.adapter.GatherVideoHeadAdapter;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;
import com.fenbefen.xingxing.ui.widget.SpaceItemDecoration;
import com.fenbefen.xingxing.ui.widget.WrapAdapter;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens for clicks only on the back button; onClick handles no other view id.
 */
public class VideoGatherActivity extends BaseActivity implements View.OnClickListener {

  @BindView(R.id.rv_video)
  RecyclerView recyclerView;
  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.srl_refresh)
  CustomRefreshLayout swipeRefreshLayout;

  private GatherVideoAdapter videoAdapter;
  private WrapAdapter wrapAdapter;
  private TextView loadMoreText;
  private ProgressBar loadMoreProgress;
  private View loadMoreView;
  /**
   * Header that holds the recommendation grid and the all-videos label. It is added to wrapAdapter
   * only when a response has recommendations.
   */
  private RelativeLayout headView;
  private RecyclerView headRecyclerView;
  private GatherVideoHeadAdapter headAdapter;
  /**
   * Copied from App once in initView and sent unchanged with every request.
   */
  private String latitude;
  private String longitude;
  private String gatherId;
  /**
   * Backs headAdapter and is cleared and refilled on every successful recommendation response.
   */
  private List<VideoInfoData> recommendList = new ArrayList<>();
  /**
   * The same list instance backs videoAdapter, so handleVideoResult changes it in place and then
   * notifies wrapAdapter.
   */
  private List<VideoInfoData> allVideos = new ArrayList<>();
  private VideoRequest videoLoader;
  private String gatherName;
  /**
   * Set when a page returns fewer than pageSize items or none. While it is set, onLoadMore only
   * shows the no-more text and makes no request.
   */
  private boolean hasNoMoreData = false;
  /**
   * Lets only the first loadVideos call show the full-screen loading animation. Later refreshes
   * and load-more use the refresh layout's own indicators.
   */
  private boolean isFirstLoad = true;
  /**
   * Kept as strings because they go straight into the request. pageSize is parsed only to compare
   * with page lengths, and pageIndex is replaced by the value each response returns.
   */
  private String pageSize = "20";
  private String pageIndex = "1";
  /**
   * Comma-joined ids of every video received so far, sent with each request. An empty value makes
   * the next response count as a first page.
   */
  private String lastVideoIds = "";
  /**
   * One event object is reused for every post. Its list is set only when at least one non-activity
   * video exists, so a post can still carry an earlier list.
   */
  private VideoDetailsEvent detailsEvent;
  /**
   * Videos whose is_activity is not exactly "true", gathered from recommendations and the main
   * list and handed to detailsEvent.
   */
  ArrayList<VideoInfoData> nonActivityVideos = new ArrayList<>();
  private StaggeredGridLayoutManager staggeredLayoutManager;
  private RelativeLayout recommendTitleView;
  private AnimationDrawable loadingAnimation;
  private RelativeLayout loadingLayout;
  /**
   * Holds the result of the last VideoDetailsEvent received. While true, each main-list page
   * replaces nonActivityVideos instead of adding to it.
   */
  private boolean isGatherEvent;
  /**
   * Non-null while the empty placeholder is a header. This stops a second copy being added, and
   * loadRecommendVideos resets it when it clears the headers.
   */
  private View emptyView;
  TextView allVideoText;

  @Override
  public int getContentViewId() {
    return R.layout.activity_video_gather;
  }

  @RequiresApi(api = Build.VERSION_CODES.M)
  @Override
  public void initView() {
    latitude = App.locatedLatitude;
    longitude = App.locatedLongitude;

    // 动画
    loadingLayout = (RelativeLayout) findViewById(R.id.rl_animation);
    ImageView iv = (ImageView) findViewById(R.id.iv);
    iv.setBackgroundResource(R.drawable.my_anim);
    // The animation is taken from the view's background, so the cast works only while my_anim
    // inflates to an AnimationDrawable.
    loadingAnimation = (AnimationDrawable) iv.getBackground();

    videoLoader = new VideoRequest(this);
    Intent intent = getIntent();
    // getStringExtra returns null for an absent extra, which would leave a null gather id in every
    // request.
    gatherId = intent.getStringExtra("id");
    gatherName = intent.getStringExtra("name");

    tvTitle.setText(gatherName);

    swipeRefreshLayout.setDefaultCircleProgressColor(AppUtils.getColor(R.color.colorAccent));
    // The footer is built here, before setupListeners, because the load-more callbacks use the
    // footer's text and progress views.
    swipeRefreshLayout.setFooterView(createFooterView());
    swipeRefreshLayout.setTargetScrollWithLayout(true);
    staggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(staggeredLayoutManager);
    staggeredLayoutManager.setItemPrefetchEnabled(true);
    recyclerView.addItemDecoration(new SpaceItemDecoration(10));
    //头布局
    headView = (RelativeLayout) LayoutInflater.from(getApplicationContext())
        .inflate(R.layout.gather_video_head_layout, new RelativeLayout(getApplicationContext()), false);
    // The header grid uses its own two-column layout manager and spacing, separate from the main
    // grid.
    headRecyclerView = (RecyclerView) headView.findViewById(R.id.rv_topic_head);
    allVideoText = (TextView) headView.findViewById(R.id.all_video);
    headRecyclerView.addItemDecoration(new SpaceItemDecoration(10));

    StaggeredGridLayoutManager gridLayoutManager2 = new StaggeredGridLayoutManager(2,
        StaggeredGridLayoutManager.VERTICAL);
    headRecyclerView.setLayoutManager(gridLayoutManager2);
    videoAdapter = new GatherVideoAdapter(this, allVideos);
    // wrapAdapter puts header views in front of videoAdapter's items. Every data change is
    // notified through wrapAdapter rather than videoAdapter.
    wrapAdapter = new WrapAdapter<GatherVideoAdapter>(videoAdapter);
    wrapAdapter.attachRecyclerView(recyclerView);
    recyclerView.setAdapter(wrapAdapter);
    ivBack.setOnClickListener(this);
    setupListeners();

    // The indicator stays on until a callback of either request turns it off.
    swipeRefreshLayout.setRefreshing(true);
    detailsEvent = new VideoDetailsEvent();
    // Both requests go out with pageIndex "1" and an empty lastVideoIds. Their responses then
    // update those shared fields in whatever order they arrive. handleVideoResult clears allVideos
    // only if lastVideoIds is still empty when its response is handled.
    loadRecommendVideos();
    loadVideos();
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {

  }

  private void setupListeners() {
    swipeRefreshLayout.setOnPullRefreshListener(
        new CustomRefreshLayout.OnPullRefreshListener() {
          @Override
          public void onRefresh() {
            // Restarts paging from the first page. Because lastVideoIds is empty, the response
            // replaces allVideos instead of appending. Only the main list is reloaded, not the
            // recommendations.
            hasNoMoreData = false;
            lastVideoIds = "";
            pageIndex = "1";
            loadVideos();
          }

          @Override
          public void onPullEnable(boolean refreshEnabled) {

          }

          @Override
          public void onPullDistance(int y) {

          }
        });

    swipeRefreshLayout.setOnPushLoadMoreListener(
        new CustomRefreshLayout.OnPushLoadMoreListener() {
          @Override
          public void onPushEnable(boolean loadMoreEnabled) {
            // While dragging, only the hint text changes. The progress bar appears once loading
            // actually starts.
            loadMoreProgress.setVisibility(View.GONE);
            loadMoreText.setText(
                loadMoreEnabled ? getString(R.string.Loosen_load) : getString(R.string.Pull_up_loading));
          }

          @Override
          public void onLoadMore() {
            // With no more data, no request is sent. The message shows for one second and then the
            // footer closes.
            if (hasNoMoreData) {
              loadMoreText.setText(R.string.No_more_data);
              new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                  swipeRefreshLayout.setLoadMore(false);
                }
              }, 1000);
            } else {
              loadMoreText.setText(R.string.Loading);
              loadMoreProgress.setVisibility(View.VISIBLE);
              // After a one-second delay, the request uses the current lastVideoIds and pageIndex,
              // so it asks for the page after the videos already shown.
              new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                  loadVideos();
                }
              }, 1000);
            }
          }

          @Override
          public void onPushDistance(int y) {

          }
        });

  }

  public void loadVideos() {

    // The flag is cleared before the request, so a failed first load does not show the animation
    // again.
    if(isFirstLoad){
      isFirstLoad = false;
      loadingAnimation.start();
      loadingLayout.setVisibility(View.VISIBLE);
    }

    videoLoader.loadVideosByTag(gatherId, pageSize,pageIndex,
        lastVideoIds, longitude, latitude, new ResultCallback() {

          @Override
          public void failed(Object obj) {
            handleVideoFailure((NetworkResult) obj);
          }

          @Override
          public void success(Object obj) {
            handleVideoResult((NetworkResult) obj);
          }

          public void handleVideoResult(NetworkResult result) {
            // An empty lastVideoIds marks a first page. The old videos are dropped, and
            // nonActivityVideos is reseeded from the recommendations so they come before the main
            // videos in the posted list.
            if (TextUtils.isEmpty(lastVideoIds)) {
              allVideos.clear();
              nonActivityVideos.clear();
              for (VideoInfoData data : recommendList) {
                if (!("true".equals(data.getIs_activity()))) {
                  nonActivityVideos.add(data);
                }
              }
              lastVideoIds = "";
              pageIndex = "1";
            }
            List<VideoInfoData> allVideoList = result.getData().getAllVideoList();
            List<VideoInfoData> recemmondVideoList = result.getData().getRecommendVideoList();

            if (allVideoList != null && allVideoList.size() > 0) {

              allVideos.addAll(allVideoList);
              // 筛选活动视频列表
              if(isGatherEvent) {
                // After a "gather" event, the list is rebuilt from this page alone, dropping
                // earlier pages and the recommendations.
                nonActivityVideos.clear();
              }
              for (int i = 0; i < allVideoList.size(); i++) {
                if (!("true".equals(allVideoList.get(i).getIs_activity()))) {
                  nonActivityVideos.add(allVideoList.get(i));
                }
              }
              if(nonActivityVideos.size() > 0) {
                detailsEvent.setList(nonActivityVideos);
              }
              // This activity's loadMoreData also subscribes to this event type, but it loads more
              // only when the event's load data is "gather".
              EventBus.getDefault().post(detailsEvent);

              pageIndex = result.getData().getPageIndex();
              // Ids are appended in page order. For example, with "a,b" stored and a page holding
              // c and d, the result is "a,b,c,d".
              for (VideoInfoData data : allVideoList) {
                if (TextUtils.isEmpty(lastVideoIds)) {
                  lastVideoIds = data.getVideo_id();
                } else {
                  lastVideoIds = lastVideoIds + "," + data.getVideo_id();
                }
              }
              // A short page ends paging. With pageSize "20", a page of 20 keeps load-more active
              // and a page of 13 sets hasNoMoreData. A last page of exactly 20 allows one more
              // request, and its empty result then sets the flag.
              if (allVideoList.size() != Integer.parseInt(pageSize)) {
                hasNoMoreData = true;
              } else {
                hasNoMoreData = false;
              }
            } else {
              hasNoMoreData = true;
            }
            wrapAdapter.notifyDataSetChanged();
            if (swipeRefreshLayout != null) {
              swipeRefreshLayout.setRefreshing(false);
              swipeRefreshLayout.setLoadMore(false);
            }
            // 加载动画隐藏
            loadingAnimation.stop();
            loadingLayout.setVisibility(View.GONE);
            // The all-videos label is hidden on any empty page, including an empty load-more page.
            // This class never makes it visible again.
            if(allVideoList == null || allVideoList.size() <= 0) {
              allVideoText.setVisibility(View.INVISIBLE);
            }
            if(recemmondVideoList != null && allVideoList != null) {
              // The placeholder is added only when both lists came back non-null, there are no
              // recommendations and no videos at all, and no placeholder is already present.
              if(recemmondVideoList.size() <= 0 && allVideos.isEmpty() && emptyView == null) {
                // 空界面
                emptyView = LayoutInflater.from(getApplicationContext())
                    .inflate(R.layout.empty_view_holder, new RelativeLayout(getApplicationContext()), false);
                wrapAdapter.addHeaderView(emptyView);
              }
            }
          }

          // Failure only stops the indicators. Lists, paging fields and hasNoMoreData keep their
          // values, so the next load-more asks for the same page again.
          public void handleVideoFailure(NetworkResult result) {
            if (swipeRefreshLayout != null) {
              swipeRefreshLayout.setRefreshing(false);
              swipeRefreshLayout.setLoadMore(false);
            }
            // 加载动画隐藏
            loadingAnimation.stop();
            loadingLayout.setVisibility(View.GONE);
          }

          @Override
          public void error(Throwable e, int reason) {
            if (swipeRefreshLayout != null) {
              swipeRefreshLayout.setRefreshing(false);
              swipeRefreshLayout.setLoadMore(false);
            }
            // 加载动画隐藏
            loadingAnimation.stop();
            loadingLayout.setVisibility(View.GONE);
          }
        });
  }

  /**
   * Calls the same request as loadVideos but uses only its recommendation part. It rebuilds the
   * header area of wrapAdapter from scratch on each response.
   */
  private void loadRecommendVideos() {
    videoLoader.loadVideosByTag(gatherId, pageSize,pageIndex,
        lastVideoIds, longitude, latitude, new ResultCallback() {

          @Override
          public void failed(Object obj) {
            handleRecommendFailure((NetworkResult) obj);
          }

          @Override
          public void success(Object obj) {
            handleRecommendResult((NetworkResult) obj);
          }

          public void handleRecommendResult(NetworkResult result) {
            if (TextUtils.isEmpty(lastVideoIds)) {
              recommendList.clear();
              lastVideoIds = "";
              pageIndex = "1";
            }
            recommendList.clear();
            // All headers, including any empty placeholder, are removed and emptyView is reset, so
            // each response starts with no headers.
            wrapAdapter.clearHeaderViews();
            emptyView = null;
            wrapAdapter.notifyDataSetChanged();
            List<VideoInfoData> recommendVideoList = result.getData().getRecommendVideoList();
            List<VideoInfoData> allVideoList = result.getData().getAllVideoList();
            // A new title view is inflated on every response. It is added only when there are no
            // recommendations but there are main videos, so it and headView are never added
            // together.
            recommendTitleView = (RelativeLayout) LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.gather_video_textview, new RelativeLayout(getApplicationContext()), false);
            if(recommendVideoList != null && allVideoList != null) {
              if(recommendVideoList.size() <= 0 && allVideoList.size() > 0) {
                wrapAdapter.addHeaderView(recommendTitleView);
              }
            }
            if (recommendVideoList != null && recommendVideoList.size() > 0) {
              recommendList.addAll(recommendVideoList);
              for(int i = 0; i < recommendVideoList.size(); i ++) {
                if (!("true".equals(recommendVideoList.get(i).getIs_activity()))) {
                  // These are appended without clearing, so they join whatever the main-list
                  // callback has already put into nonActivityVideos.
                  nonActivityVideos.add(recommendVideoList.get(i));
                }
              }

              // Each response creates a new head adapter over recommendList itself.
              headAdapter = new GatherVideoHeadAdapter(VideoGatherActivity.this, recommendList);
              headRecyclerView.setAdapter(headAdapter);
              wrapAdapter.addHeaderView(headView);
              // The recommendation ids also go into the shared lastVideoIds, so they are sent with
              // the next main-list request.
              pageIndex = result.getData().getPageIndex();
              for (VideoInfoData data : recommendVideoList) {
                if (TextUtils.isEmpty(lastVideoIds)) {
                  lastVideoIds = data.getVideo_id();
                } else {
                  lastVideoIds = lastVideoIds + "," + data.getVideo_id();
                }
              }
              // The end of paging is judged by the main list's length, not by the recommendations.
              // A null main list, or one that is not exactly pageSize long, sets hasNoMoreData.
              if (allVideoList == null || allVideoList.size() != Integer.parseInt(pageSize)) {
                hasNoMoreData = true;
              } else {
                hasNoMoreData = false;
              }
            }else {
              hasNoMoreData = allVideoList == null || allVideoList.size() != Integer.parseInt(pageSize);
            }

            if (swipeRefreshLayout != null) {
              swipeRefreshLayout.setRefreshing(false);
              swipeRefreshLayout.setLoadMore(false);
            }
          }

          // On failure, the existing headers and recommendList stay as they were.
          public void handleRecommendFailure(NetworkResult result) {
            if (swipeRefreshLayout != null) {
              swipeRefreshLayout.setRefreshing(false);
              swipeRefreshLayout.setLoadMore(false);
            }

          }

          @Override
          public void error(Throwable e, int reason) {
            if (swipeRefreshLayout != null) {
              swipeRefreshLayout.setRefreshing(false);
              swipeRefreshLayout.setLoadMore(false);
            }
          }
        });
  }

  /**
   * Inflated with a throwaway parent so the layout params are applied without attaching the view.
   * The found views are kept for the load-more listener.
   */
  private View createFooterView() {
    loadMoreView = LayoutInflater.from(swipeRefreshLayout.getContext())
        .inflate(R.layout.recycler_load_more_layout, new RelativeLayout(VideoGatherActivity.this), false);
    loadMoreProgress = (ProgressBar) loadMoreView.findViewById(R.id.bar);
    loadMoreText = (TextView) loadMoreView.findViewById(R.id.tv_rv_foot_item);
    return loadMoreView;
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        AppUtils.trackEvent(mContext, getString(R.string.Short_video_gather_back_button));
        finish();
        break;
    }
  }

  /**
   * Any VideoDetailsEvent updates isGatherEvent. Only "gather" loads the next page, using the
   * current paging fields.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void loadMoreData(VideoDetailsEvent event) {
    isGatherEvent = "gather".equals(event.getLoadData());
    if ("gather".equals(event.getLoadData())) {
      LogUtils.debug("list-------", "event.isLoadData()" + event.getLoadData());
      loadVideos();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Uses the same page name as onResume; only the last argument differs.
    AppUtils.trackPage(mContext, getString(R.string.Short_video_gather_page), 1);
  }

  @Override
  protected void onResume() {
    super.onResume();
    AppUtils.trackPage(mContext, getString(R.string.Short_video_gather_page), 0);
  }

}
