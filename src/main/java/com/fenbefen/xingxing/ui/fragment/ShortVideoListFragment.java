/*
 * Shows a two-column staggered feed of short videos, with a horizontal label strip as the list
 * header, and pages it from VideoRequest using pageIndex plus a comma-joined videoIds string of
 * ids already shown. Pull-to-refresh resets the paging state and loads page one. Push-up load-more
 * waits one second, then either closes the footer when the last page came back short or fetches
 * the next page. Each successful video load also reloads the labels, which rebuilds the header.
 * EventBus events delete, locate or update videos in videoList, trigger extra loads for a caller
 * marked "main", and clear or reload the feed when connectivity changes.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseFragment;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.event.NetConnectedEvent;
import com.fenbefen.xingxing.event.PositionEvent;
import com.fenbefen.xingxing.event.UpdateBrowseEvent;
import com.fenbefen.xingxing.event.VideoDeleteEvent;
import com.fenbefen.xingxing.event.VideoDetailsEvent;
import com.fenbefen.xingxing.event.VideoLocationEvent;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.ShortLabelInfo;
import com.fenbefen.xingxing.mode.VideoInfoData;
import com.fenbefen.xingxing.presenter.VideoRequest;
import com.fenbefen.xingxing.ui.adapter.AdapterVideoHead;
import com.fenbefen.xingxing.ui.adapter.ShortVideoAdapter;
import com.fenbefen.xingxing.ui.widget.CustomViewPagerRefreshLayout;
import com.fenbefen.xingxing.ui.widget.SpaceItemDecoration;
import com.fenbefen.xingxing.ui.widget.WrapAdapter;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShortVideoListFragment extends BaseFragment {

	@BindView(R.id.swipeRefreshLayout)
	CustomViewPagerRefreshLayout swipeRefreshLayout;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;
	private View footerView;
	private ProgressBar bar;
    private TextView footerText;
	private FragmentActivity activity;
	private StaggeredGridLayoutManager gridLayoutManager;
	private ShortVideoAdapter videoAdapter;
	private AdapterVideoHead topicAdapter;
	private String latitude;
	private List<ShortLabelInfo> labelList = new ArrayList<>();
	private Unbinder unbinder;
	private ArrayList<VideoInfoData> videoList = new ArrayList<>();
	/**
	 * Set when the last response held fewer items than pageSize, or none. onLoadMore uses it once
	 * to show the end text instead of fetching, then resets it.
	 */
	private boolean noMoreData = false;
	/**
	 * Makes the full-screen loading animation show only on the first load, or after
	 * setUserVisibleHint finds the list empty and sets this again.
	 */
	private boolean firstLoad = true;
	private RelativeLayout loadingLayout;
	private AnimationDrawable loadingAnimation;
	/**
	 * Kept as a string because VideoRequest takes strings; handleResult parses it to compare
	 * against the returned count.
	 */
	private String pageSize = "20";
	private String pageIndex = "1";
	/**
	 * Comma-joined ids of every loaded video, sent with each request. Empty means the next
	 * response replaces videoList instead of appending to it.
	 */
	private String videoIds = "";
	private LinearLayout headView;
	private String longitude;
	private VideoRequest videoListLoader;
private RecyclerView topicRecyclerView;
	private LinearLayoutManager layoutManager;
	private WrapAdapter wrapAdapter;
	/**
	 * Set by loadMoreData; when true, each loaded page is also posted as a sticky
	 * VideoDetailsEvent.
	 */
	private boolean fromMainPage;
	private ArrayList<VideoInfoData> nonActivityVideoList = new ArrayList<>();
	private View rootView;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Location is copied once here, so later changes to App.locatedLatitude or
		// locatedLongitude do not reach requests made by this instance.
		activity = getActivity();
        latitude = App.locatedLatitude;
		longitude = App.locatedLongitude;
		videoListLoader = new VideoRequest(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_video_short, null, false);
		unbinder = ButterKnife.bind(this, rootView);

		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_animation);
		ImageView iv = (ImageView) rootView.findViewById(R.id.iv);
		iv.setBackgroundResource(R.drawable.my_anim);// 通过xml动画文件设置一个动画图像
		loadingAnimation = (AnimationDrawable) iv.getBackground();// 获取该图像
		// Matched by the unregister in onDestroyView, so the subscribers below run only while the
		// view exists.
		EventBus.getDefault().register(this);

		// initViews ends by calling loadVideos, which starts loadingAnimation, so the animation
		// has to be obtained before this call.
		initViews();
		return rootView;
	}

	private void initViews() {
        swipeRefreshLayout.setDefaultCircleProgressColor(AppUtils.getColor(R.color.colorAccent));
        // createFooterView sets bar and footerText, which the load-more listener uses.
        swipeRefreshLayout.setFooterView(createFooterView());
        swipeRefreshLayout.setTargetScrollWithLayout(true);

		gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(gridLayoutManager);
		gridLayoutManager.setItemPrefetchEnabled(true);
		recyclerView.addItemDecoration(new SpaceItemDecoration(10));

		// Inflated once and reused; loadLabels removes it and adds it back as the adapter header.
		headView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.video_fragment_head_layout,
				new RelativeLayout(getContext()), false);
		topicRecyclerView = (RecyclerView) headView.findViewById(R.id.rv_topic_head);
		layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
		topicRecyclerView.setLayoutManager(layoutManager);

		videoAdapter = new ShortVideoAdapter(getActivity(), videoList);
		// WrapAdapter holds the header in front of videoAdapter's items, so most list
		// notifications go through wrapAdapter.
		wrapAdapter = new WrapAdapter<>(videoAdapter);
		wrapAdapter.attachRecyclerView(recyclerView);
		recyclerView.setAdapter(wrapAdapter);
		initRefreshListeners();

		// Both requests start together. A successful video load calls loadLabels again, so on
		// first show the labels are requested twice.
		swipeRefreshLayout.setRefreshing(true);
		loadVideos();
		loadLabels();
	}

    private void initRefreshListeners() {
    	swipeRefreshLayout.setOnPullRefreshListener(new CustomViewPagerRefreshLayout.OnPullRefreshListener() {
			@Override
			public void onRefresh() {
				//下拉刷新
                noMoreData = false;
				// Clearing videoIds makes handleResult empty videoList before adding, so a refresh
				// replaces the list instead of appending to it.
				videoIds = "";
				pageIndex = "1";
				loadVideos();
			}

			@Override
			public void onPullEnable(boolean canRefresh) {

			}

			@Override
			public void onPullDistance(int progress) {
			}
		});

    	swipeRefreshLayout.setOnPushLoadMoreListener(new CustomViewPagerRefreshLayout.OnPushLoadMoreListener() {
			
			@Override
			public void onPushEnable(boolean canLoadMore) {
				bar.setVisibility(View.GONE);
                footerText.setText(canLoadMore ? "松开加载" : "上拉加载");
			}
			
			@Override
			public void onLoadMore() {
				// noMoreData is reset here, so a further push-up after the end message fetches
				// again.
				if (noMoreData) {
                	noMoreData = false;
                    footerText.setText("视频加载完毕～");
                    // The delayed close checks swipeRefreshLayout because unbind sets it to null
                    // if the view is destroyed during the one-second wait.
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            //execute the task
                            if (swipeRefreshLayout != null) {
                                swipeRefreshLayout.setLoadMore(false);
                            }
                        }
                    }, 1000);
                } else {
                    footerText.setText("正在加载...");
                    bar.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            //execute the task
                            loadVideos();
                        }
                    }, 1000);
                }
			}
			
			@Override
			public void onPushDistance(int dy) {
				
			}
		});
    }

	public void loadVideos() {
		if (firstLoad) {
			loadingAnimation.start();
			loadingLayout.setVisibility(View.VISIBLE);
			firstLoad = false;
		}

		// Requests the page at pageIndex and excludes the ids in videoIds. Whether the callback
		// succeeds, fails or errors, it stops both spinners and hides the overlay.
		videoListLoader.loadVideoList(pageSize, pageIndex, videoIds, longitude, latitude, new ResultCallback() {
			@Override
			public void failed(Object obj) {
				handleFailure((NetworkResult) obj);
			}

			@Override
			public void success(Object obj) {
				handleResult((NetworkResult) obj);
			}

			public void handleResult(NetworkResult result) {
                // An empty videoIds marks a fresh load (first load, refresh, or after connectivity
                // loss), so the old list is cleared before the new page is appended.
                if (TextUtils.isEmpty(videoIds)) {
                    videoList.clear();
                    videoIds = "";
                    pageIndex = "1";
                }
				loadLabels();

				List<VideoInfoData> videoInfoDatas = result.getData().getVideoList();
				if (videoInfoDatas != null && videoInfoDatas.size() > 0) {
					videoList.addAll(videoInfoDatas);
					// On a load requested with "main", only the new page's items whose is_activity
					// is not "true" are posted. Sticky posting lets a subscriber that registers
					// later still receive them.
					if (fromMainPage) {
						VideoDetailsEvent videoDetailsEvent = new VideoDetailsEvent();
						nonActivityVideoList.clear();
						for (int i = 0; i < videoInfoDatas.size(); i++) {
							if (!"true".equals(videoInfoDatas.get(i).getIs_activity())) {
								nonActivityVideoList.add(videoInfoDatas.get(i));
							}
						}
						videoDetailsEvent.setList(nonActivityVideoList);
						LogUtils.d("list-------", videoInfoDatas.size() + "_________________" + fromMainPage);
						EventBus.getDefault().postSticky(videoDetailsEvent);
					}


					// The next index comes from the server rather than being incremented here.
					pageIndex = result.getData().getPageIndex();

					// Example: videoIds "" with ids a and b gives "a,b"; a later page holding c
					// gives "a,b,c".
					for (VideoInfoData videoInfoData : videoInfoDatas) {
						if (TextUtils.isEmpty(videoIds))
							videoIds = videoInfoData.getVideo_id();
						else
							videoIds += "," + videoInfoData.getVideo_id();
					}

					// With pageSize 20, a full page of 20 keeps loading open. A page of 7, or a
					// null or empty list, marks the end.
					if (videoInfoDatas.size() != Integer.parseInt(pageSize)) {
						noMoreData = true;
					} else {
						noMoreData = false;
					}
				} else {
					noMoreData = true;
				}

                wrapAdapter.notifyDataSetChanged();

                // Null-checked because the view may have been unbound while the request was in
                // flight.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout.setLoadMore(false);
                }
                loadingAnimation.stop();
                loadingLayout.setVisibility(View.GONE);
            }

			public void handleFailure(NetworkResult networkResult) {
				if (swipeRefreshLayout != null) {
					swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout.setLoadMore(false);
                }
				loadingAnimation.stop();
				loadingLayout.setVisibility(View.GONE);
			}

			@Override
			public void error(Throwable e, int code) {
				if (swipeRefreshLayout != null) {
					swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout.setLoadMore(false);
                }
				loadingAnimation.stop();
				loadingLayout.setVisibility(View.GONE);
			}

		});
	}

	/**
	 * Requests categories with "0" and, on success, rebuilds the header. The header is removed
	 * first and added back only when labels arrive, so an empty result leaves no header.
	 */
	public void loadLabels() {
		videoListLoader.loadCategories("0", new ResultCallback() {
			@Override
			public void failed(Object obj) {
				handleFailure((NetworkResult) obj);
			}

			@Override
			public void success(Object obj) {
				handleResult((NetworkResult) obj);
			}

			public void handleResult(NetworkResult result) {
				labelList.clear();
				wrapAdapter.clearHeaderViews();

				List<ShortLabelInfo> shortLabelInfos = result.getData().getVideoLabelList();
				if (shortLabelInfos != null && shortLabelInfos.size() > 0) {
					labelList.addAll(shortLabelInfos);
					// A new adapter is made on each success, bound to the shared labelList.
					topicAdapter = new AdapterVideoHead(getActivity(), labelList);
					topicRecyclerView.setAdapter(topicAdapter);
					wrapAdapter.addHeaderView(headView);
				}

			}

			// A failed label request leaves the current header as it is.
			public void handleFailure(NetworkResult result) {

			}

			@Override
			public void error(Throwable e, int code) {

			}

		});
	}

	/**
	 * Must run before any load-more callback, since those callbacks use bar and footerText.
	 */
	private View createFooterView() {
		footerView = LayoutInflater.from(swipeRefreshLayout.getContext()).inflate(R.layout.recycler_load_more_layout,
				new RelativeLayout(activity), false);

        bar = (ProgressBar) footerView.findViewById(R.id.bar);

        footerText = (TextView) footerView.findViewById(R.id.tv_rv_foot_item);

		return footerView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if (!isVisibleToUser && swipeRefreshLayout != null) {
			swipeRefreshLayout.setRefreshing(false);
		} else if (isVisibleToUser) {

			EventBus.getDefault().post(new PositionEvent(2));

			// Reloads, with the overlay, only when nothing is loaded, for example after
			// connectivity loss cleared the list.
			if (videoList.size() == 0 && videoListLoader != null) {
				firstLoad = true;
				loadVideos();
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void deleteMyVideo(VideoDeleteEvent videoDeleteEvent) {
		if (videoDeleteEvent != null && videoList.size() > 0 && "main".equals(videoDeleteEvent.getFromActivity())
				&& !TextUtils.isEmpty(videoDeleteEvent.getMyVideoId())) {
			for (int i = 0; i < videoList.size(); i++) {
				if (videoList.get(i).getVideo_id().equals(videoDeleteEvent.getMyVideoId())) {
					videoList.remove(videoList.get(i));
					videoAdapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void loadMoreData(VideoDetailsEvent videoDetailsEvent) {
		if (videoDetailsEvent != null) {
			// fromMainPage is taken from every event, so a non-"main" event stops the sticky
			// reposting. A "main" event loads the next page using the current paging state.
			fromMainPage = "main".equals(videoDetailsEvent.getLoadData());
			if ("main".equals(videoDetailsEvent.getLoadData())) {
				loadVideos();
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void videoLocation(VideoLocationEvent videoLocationEvent) {
		if (videoLocationEvent != null && videoList.size() > 0 && "main".equals(videoLocationEvent.getFromActivity())) {
			String videoId = videoLocationEvent.getVideoId();
			for (int i = 0; i < videoList.size(); i++) {
				// Scrolls to the index of the first matching video in videoList.
				if (videoList.get(i).getVideo_id().equals(videoId)) {
					recyclerView.scrollToPosition(i);
                    wrapAdapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNetwordFeild(NetConnectedEvent netConnectedEvent) {
		if (netConnectedEvent.isConnected()) {
			App.networkLost = false;
			if (videoListLoader != null) {
				loadVideos();
			}
		} else {
			App.networkLost = true;
			if (labelList != null && labelList.size() > 0) {
				labelList.clear();
				wrapAdapter.clearHeaderViews();
			}

			if (videoList != null && videoList.size() > 0)
				videoList.clear();
			videoIds = "";
			pageIndex = "1";
			wrapAdapter.notifyDataSetChanged();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updatePlayCount(UpdateBrowseEvent updateBrowseEvent) {
		if (updateBrowseEvent != null && "main".equals(updateBrowseEvent.getFromActivity())) {
			// Unlike the delete and locate handlers, this loop does not stop at the first match,
			// so every entry with the id gets the new play count.
			for (int i = 0; i < videoList.size(); i++) {
				if (videoList.get(i).getVideo_id().equals(updateBrowseEvent.getVideoId())) {
					videoList.get(i).setPlay_count(updateBrowseEvent.getPlayCount());
                    wrapAdapter.notifyDataSetChanged();
                }
			}
		}
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// unbind sets the bound views to null, and the null checks in the delayed and network
		// callbacks rely on that.
		unbinder.unbind();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Reports leaving the page with flag 1; onResume reports entering it with flag 0.
		AppUtils.trackPage(getActivity(), getString(R.string.Short_video_main_page), 1);
	}

	@Override
	public void onResume() {
		super.onResume();
		AppUtils.trackPage(getActivity(), getString(R.string.Short_video_main_page), 0);
	}
}
