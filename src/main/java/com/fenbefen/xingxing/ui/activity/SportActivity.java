/*
 * Shows one sport event's page: a header with cover, title, introduction, viewer count and a join
 * button, above two two-column grids of recommended videos and all videos, filled from
 * VideoRequest.loadVideosByActivity for the activity_id in the intent. initView builds the views
 * and calls loadData(true) at once. Pull-to-refresh calls loadData(true); push-to-load-more calls
 * loadData(false) a second later unless hasNoMore is set. The paging state in pageIndex,
 * lastVideoIds and hasNoMore is reset by a refresh and advanced on each success, first by
 * bindRecommendList and then by handleSuccess. Each all-videos page also goes out as a sticky
 * VideoDetailsEvent.
 */
package com.fenbefen.xingxing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.event.VideoDetailsEvent;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.SportHeadInfo;
import com.fenbefen.xingxing.mode.VideoInfoData;
import com.fenbefen.xingxing.presenter.VideoRequest;
import com.fenbefen.xingxing.ui.adapter.SportVideoAdapter;
import com.fenbefen.xingxing.ui.adapter.SportVideoHeadAdapter;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;
import com.fenbefen.xingxing.ui.widget.RoundAngleImageView;
import com.fenbefen.xingxing.ui.widget.SpaceItemDecoration;
import com.fenbefen.xingxing.utils.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens for clicks on the back arrow and the join button, both registered in initView.
 */
public class SportActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.srl_refresh)
    CustomRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_topic_head)
    RecyclerView mRvRecommand;
    @BindView(R.id.rv_all_videos)
    RecyclerView mRvAll;
    @BindView(R.id.iv_join_topic)
    ImageView join;

    private SportVideoHeadAdapter recommendAdapter;//赛事集锦的热门推荐adapter
    private SportVideoAdapter allVideoAdapter;//所有视频列表的adapter

    //Data
    private ArrayList<VideoInfoData> recommendList = new ArrayList<>();
    /**
     * Handed to SportVideoAdapter in initView; handleSuccess clears or appends to it in place and
     * then calls notifyDataSetChanged.
     */
    private ArrayList<VideoInfoData> allVideoList = new ArrayList<>();

    private VideoRequest sportBiz;

    private String latitude;
    private String longitude;

    /**
     * Sent with each request and also parsed with Integer.parseInt to decide hasNoMore, so it must
     * stay a numeric string.
     */
    private String pageSizeStr = "20";
    private String pageIndex = "1";//First request pageIndex is "1"
    /**
     * Comma-joined ids of every video received since the last refresh, recommended first and then
     * all-videos, e.g. ids a and b and then c give "a,b,c"; while it is empty, the next success is
     * treated as a fresh first page.
     */
    private String lastVideoIds = "";//init lastVideoIds of the request is an empty String
    private TextView allVideoTitle, hotRecommendTitle;

    private View footerView;
    private TextView loadMoreText;//加载更多
    private ProgressBar loadMoreProgress;//加载更多

    /**
     * Set from the size of the last all-videos page; when true, push-to-load-more only shows the
     * no-more text and closes the footer.
     */
    private boolean hasNoMore = false;//没有更多的数据
    private LinearLayout emptyView;//空视图
    /**
     * Only the first loadData call shows the full-screen loading animation; later loads rely on
     * the refresh layout's own indicators.
     */
    private boolean firstLoad = true;//first load
    private AnimationDrawable loadingAnim;
    private RelativeLayout animationLayout;

    /**
     * Compared with the on_shelf value from the head info; only a match shows the join button.
     */
    private String onShelfFlag = "1";//上架标志:1-正常-显示
    private String activeId;
    private String activeName;

    private String activityId;

    /**
     * List carried by the sticky VideoDetailsEvent; unlike allVideoList it also receives the
     * recommended videos.
     */
    private ArrayList<VideoInfoData> eventVideoList = new ArrayList<>();
    /**
     * True while the latest VideoDetailsEvent asked for "sport" data; handleSuccess then clears
     * eventVideoList before adding a page, so the event carries only that page's all-videos.
     */
    private boolean fromSportEvent;
    private VideoDetailsEvent videoDetailsEvent;

    /**
     * The list is cast to Serializable for the extra, so passing a list type that is not
     * serializable throws ClassCastException here.
     */
    public static void start(Context context, int position, List<VideoInfoData> list, String activity_id) {
        Intent intent = new Intent(context, SportActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("list", (Serializable) list);
        intent.putExtra("activity_id", activity_id);
        context.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_sport;
    }

    @Override
    public void initView() {
        // Location is copied once, so every request from this screen uses the coordinates known
        // when the view was built.
        latitude = App.locatedLatitude;
        longitude = App.locatedLongitude;

        // Identifies the event whose videos every loadData request asks for.
        activityId = getIntent().getStringExtra("activity_id");

        sportBiz = new VideoRequest(this);

        animationLayout = (RelativeLayout) findViewById(R.id.rl_animation);
        ImageView iv = (ImageView) findViewById(R.id.iv);

        // The frame animation is taken from the image background; loadData starts it and every
        // callback path stops it.
        iv.setBackgroundResource(R.drawable.my_anim);
        loadingAnim = (AnimationDrawable) iv.getBackground();

        headBackView = (ImageView) findViewById(R.id.iv_head_back);
        labelCoverView = (ImageView) findViewById(R.id.iv_label_cover);
        coverImage = (RoundAngleImageView) findViewById(R.id.iv_cover);
        labelTitleView = (TextView) findViewById(R.id.tv_label_title);
        labelInfoView = (TextView) findViewById(R.id.tv_label_info);
        lookerNumView = (TextView) findViewById(R.id.tv_looker_num);
        hotRecommendTitle = (TextView) findViewById(R.id.hot_recommend);
        allVideoTitle = (TextView) findViewById(R.id.all_video);
        emptyView = (LinearLayout)findViewById(R.id.ll_empty);
        //设置下拉颜色
        swipeRefreshLayout.setDefaultCircleProgressColor(AppUtils.getColor(R.color.colorAccent));
        // createFooterView also assigns loadMoreText and loadMoreProgress, which the load-more
        // listener updates.
        swipeRefreshLayout.setFooterView(createFooterView());
        swipeRefreshLayout.setTargetScrollWithLayout(true);

        // Both grids use two vertical staggered columns with a spacing decoration of 10, and each
        // RecyclerView gets its own layout manager instance because one manager cannot serve two
        // RecyclerViews.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2 , StaggeredGridLayoutManager.VERTICAL);
        mRvRecommand.setLayoutManager(layoutManager);
        layoutManager.setItemPrefetchEnabled(true);

        mRvRecommand.addItemDecoration(new SpaceItemDecoration(10));
        recommendAdapter = new SportVideoHeadAdapter(this , recommendList);
        mRvRecommand.setAdapter(recommendAdapter);


        StaggeredGridLayoutManager layoutManager2 = new StaggeredGridLayoutManager(2 , StaggeredGridLayoutManager.VERTICAL);
        mRvAll.setLayoutManager(layoutManager2);
        layoutManager2.setItemPrefetchEnabled(true);
        mRvAll.addItemDecoration(new SpaceItemDecoration(10));
        allVideoAdapter = new SportVideoAdapter(this , allVideoList);
        mRvAll.setAdapter(allVideoAdapter);

        setupListeners();
        //进入该页面马上请求数据
        swipeRefreshLayout.setRefreshing(true);
        loadData(true);
        headBackView.setOnClickListener(this);
        join.setOnClickListener(this);
        videoDetailsEvent = new VideoDetailsEvent();
    }

    /**
     * Pull-to-refresh always restarts from page 1; push-to-load-more waits 1000 ms before acting,
     * and the enable callback only updates the footer.
     */
    private void setupListeners() {
        //设置自定义下拉刷新的监听
        swipeRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public void onPullDistance(int progress) {

            }

            @Override
            public void onPullEnable(boolean finish) {

            }
        });

        swipeRefreshLayout.setOnPushLoadMoreListener(new CustomRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With nothing left to load, the footer shows the no-more text for a second and is
                // then closed here, since no request will close it.
                if (hasNoMore) {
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
                    // loadData(false) keeps pageIndex and lastVideoIds, so the request continues
                    // after the videos already shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadData(false);
                        }
                    }, 1000);

                }
            }

            @Override
            public void onPushDistance(int progress) {
            }

            @Override
            public void onPushEnable(boolean loadMore) {
                // The footer text follows the flag, Loosen_load when true and Pull_up_loading when
                // false; the spinner stays hidden until onLoadMore shows it.
                if (loadMore) {
                    loadMoreProgress.setVisibility(View.GONE);
                    loadMoreText.setText(R.string.Loosen_load);
                } else {
                    loadMoreProgress.setVisibility(View.GONE);
                    loadMoreText.setText(R.string.Pull_up_loading);
                }
            }
        });
    }

    /**
     * Sends one page request: initType true resets to page 1 with no excluded ids, and false sends
     * the current pageIndex and lastVideoIds. Results arrive through the ResultCallback, whose
     * success path rebuilds or extends the lists.
     */
    public void loadData(boolean initType) {
        if (firstLoad) {//第一次加载显示loading布局
            firstLoad = false;
            loadingAnim.start();
            animationLayout.setVisibility(View.VISIBLE);
        }
        if (initType) {
            pageIndex = "1";
            lastVideoIds = "";
        }

        sportBiz.loadVideosByActivity(activityId, pageSizeStr, pageIndex, lastVideoIds, longitude,
                latitude, new ResultCallback() {

                    @Override
                    public void failed(Object result) {
                        handleFailure((NetworkResult) result);
                    }

                    @Override
                    public void success(Object result) {
                        handleSuccess((NetworkResult) result);
                    }

                    // Both error and handleFailure only stop the spinners and hide the loading
                    // overlay; paging state and lists are kept, so the next pull or push repeats
                    // the same request.
                    @Override
                    public void error(Throwable throwable, int responseCode) {
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                            swipeRefreshLayout.setLoadMore(false);
                        }
                        loadingAnim.stop();
                        animationLayout.setVisibility(View.GONE);
                    }

                    public void handleFailure(NetworkResult networkResult){
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                            swipeRefreshLayout.setLoadMore(false);
                        }
                        loadingAnim.stop();
                        animationLayout.setVisibility(View.GONE);
                    }

                    public void handleSuccess(NetworkResult networkResult){
                        // lastVideoIds is still empty only on the first load or a refresh, so the
                        // lists are cleared here, before bindRecommendList checks the same
                        // condition to clear recommendList; adding ids before that call would skip
                        // its clear.
                        if(TextUtils.isEmpty(lastVideoIds)) {
                            allVideoList.clear();
                            eventVideoList.clear();
                            lastVideoIds = ""; pageIndex = "1";
                        }

                        // bindRecommendList appends recommended ids to lastVideoIds and sets
                        // hasNoMore, but the all-videos branches below always overwrite hasNoMore,
                        // so paging ends by the all-videos page size.
                        bindRecommendList(networkResult);
                        bindHeadInfo(networkResult);

                        List<VideoInfoData> allVideoList2 = networkResult.getData().getAllVideoList();
                        List<VideoInfoData> recommendVideoList = networkResult.getData().getRecommendVideoList();

                        if (allVideoList2 != null && recommendVideoList != null && allVideoList2.size()<=0 && recommendVideoList.size() <=0) {

                        }

                        if(allVideoList2 != null){
                            if (allVideoList2.size() > 0) {
                                allVideoTitle.setVisibility(View.VISIBLE);
                                allVideoList.addAll(allVideoList2);
                                if (fromSportEvent) {
                                    eventVideoList.clear();
                                }

                                eventVideoList.addAll(allVideoList2);
                                videoDetailsEvent.setList(eventVideoList);
                                // Posted sticky, so a subscriber that registers later still
                                // receives the latest list.
                                EventBus.getDefault().postSticky(videoDetailsEvent);


                                // The next page index comes from the server response rather than
                                // being incremented here.
                                pageIndex = networkResult.getData().getPageIndex();
                                //convert lastVideoIds
                                for (VideoInfoData videoInfoData : allVideoList2) {
                                    if (TextUtils.isEmpty(lastVideoIds)) {
                                        lastVideoIds = videoInfoData.getVideo_id();
                                    } else {
                                        lastVideoIds = lastVideoIds + "," + videoInfoData.getVideo_id();
                                    }
                                }
                                // With pageSizeStr "20", a page of exactly 20 videos leaves
                                // hasNoMore false so another push loads more; 7 videos end paging.
                                if (allVideoList2.size() != Integer.parseInt(pageSizeStr)) hasNoMore = true;
                                else hasNoMore = false;
                            }else {
                                hasNoMore = true;
                                allVideoTitle.setVisibility(View.GONE);
                            }
                        }else {
                            hasNoMore = true;
                            allVideoTitle.setVisibility(View.GONE);
                        }
                        allVideoAdapter.notifyDataSetChanged();
                        if (swipeRefreshLayout != null) {
                            swipeRefreshLayout.setRefreshing(false);
                            swipeRefreshLayout.setLoadMore(false);
                        }
                        loadingAnim.stop();
                        animationLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Clears recommendList on a fresh load, then appends the recommended videos to recommendList
     * and eventVideoList and their ids to lastVideoIds. It is called from handleSuccess before the
     * all-videos list is handled, and on load-more pages the recommended videos keep accumulating.
     */
    public void bindRecommendList(NetworkResult networkResult){
        if(TextUtils.isEmpty(lastVideoIds)){
            recommendList.clear();
            lastVideoIds = "";pageIndex = "1";
        }

        List<VideoInfoData> recommendVideoList = networkResult.getData().getRecommendVideoList();
        if(recommendVideoList != null) {
            if (recommendVideoList.size() > 0) {
                hotRecommendTitle.setVisibility(View.VISIBLE);
                recommendList.addAll(recommendVideoList);
                eventVideoList.addAll(recommendVideoList);
                pageIndex = networkResult.getData().getPageIndex();
                //convert lastVideoIds
                for (VideoInfoData videoInfoData : recommendVideoList) {
                    if (TextUtils.isEmpty(lastVideoIds)) {
                        lastVideoIds = videoInfoData.getVideo_id();
                    } else {
                        lastVideoIds = lastVideoIds + "," + videoInfoData.getVideo_id();
                    }
                }
                if (recommendVideoList.size() != Integer.parseInt(pageSizeStr)) hasNoMore = true;
                else hasNoMore = false;
            } else {
                hasNoMore = true;
                hotRecommendTitle.setVisibility(View.GONE);
            }
        }else {
            hasNoMore = true;
            hotRecommendTitle.setVisibility(View.GONE);
        }
        recommendAdapter.notifyDataSetChanged();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setLoadMore(false);
        }
    }

    private ImageView headBackView;
    private ImageView labelCoverView;
    private RoundAngleImageView coverImage;
    private TextView labelTitleView;
    private TextView labelInfoView;
    private TextView lookerNumView;

    /**
     * Header fields are read inside try, so a missing data or head object leaves the locals null
     * and their views unchanged, while activeId and activeName keep any earlier values.
     */
    public void bindHeadInfo(NetworkResult networkResult){
        String cover = null,activeNum = null,activeDesc = null,state = null;
        try{
            SportHeadInfo headInfo = networkResult.getData().getSportHeadInfo();
            cover = headInfo.getCover();
            activeName = headInfo.getActive_name();
            activeId = headInfo.getActive_id();
            activeNum = headInfo.getActive_view_total();
            activeDesc = headInfo.getIntroduction();
            state = headInfo.getOn_shelf();//1-正常-显示
        }catch(Exception e){
            e.printStackTrace();
        }

        // The same cover fills both the rounded cover and the label cover, through the application
        // context and only while the activity is not finishing.
        if(!TextUtils.isEmpty(cover) && !mContext.isFinishing()) {
            Glide.with(getApplicationContext()).load(cover).into(coverImage);
            Glide.with(getApplicationContext()).load(cover).asBitmap().into(labelCoverView);
        }
        if (!TextUtils.isEmpty(activeName)) labelTitleView.setText(activeName);
        if(!TextUtils.isEmpty(activeDesc)) labelInfoView.setText(activeDesc);
        if(!TextUtils.isEmpty(activeNum)) {
            String Onlookers = getString(R.string.Onlookers);
            // The count is followed by the Onlookers text, e.g. "120" plus that string.
            lookerNumView.setText(activeNum + Onlookers);
        }

        // A null state or any value other than onShelfFlag hides the join button.
        if(!TextUtils.isEmpty(state) && state.equals(onShelfFlag)) join.setVisibility(View.VISIBLE);
        else join.setVisibility(View.GONE);
    }

    /**
     * The temporary RelativeLayout only supplies layout params; attachToRoot false keeps the
     * footer unattached so the refresh layout can take it.
     */
    private View createFooterView() {
        footerView = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.recycler_load_more_layout,
                new RelativeLayout(SportActivity.this),
                false);
        loadMoreProgress = (ProgressBar) footerView.findViewById(R.id.bar);
        loadMoreText = (TextView) footerView.findViewById(R.id.tv_rv_foot_item);
        return footerView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head_back:
                AppUtils.trackEvent(mContext, getString(R.string.Short_video_sport_gather_back_button));
                finish();
                break;
            case R.id.iv_join_topic:
                AppUtils.trackEvent(mContext, getString(R.string.Short_video_sport_gather_join_button));
                // Opens local video selection for this event when either the id or the name is
                // known.
                if (!TextUtils.isEmpty(activeId) || !TextUtils.isEmpty(activeName))
                    ChooseLocalVideoActivity.start(this, true, activeId, activeName);
                break;
        }
    }

    /**
     * Runs on the main thread; only load data equal to "sport" requests another page, and any
     * other value clears fromSportEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadMoreData(VideoDetailsEvent detailsEvent) {
        fromSportEvent = "sport".equals(detailsEvent.getLoadData());
        if ("sport".equals(detailsEvent.getLoadData())) {
            loadData(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause, which passes 1 where this passes 0.
        AppUtils.trackPage(mContext, getString(R.string.Short_video_sport_gather_page), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.trackPage(mContext, getString(R.string.Short_video_sport_gather_page), 1);
    }
}
