/*
 * Shows a paged list of users from CallPresenter.searchUsers, filtered by values copied from a
 * FilterEvent into string fields. refreshFilterParams resets to the first page and rebuilds the
 * filter strings, then requestMeetList sends them. A successful first page clears the list and the
 * id accumulator. Each non-empty page appends its user ids, which become idParam for the next
 * request, and takes the next pageIndex from the response. Network and filter events arriving on
 * EventBus, pull-to-refresh and becoming visible all restart from page "0". Push-to-load-more
 * requests the next page unless loadedAll says the last response ended the list.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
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
import com.fenbefen.xingxing.ui.activity.DetailsActivity;
import com.fenbefen.xingxing.ui.activity.MultiAudioActivity;
import com.fenbefen.xingxing.ui.activity.PublishBindActivity;
import com.fenbefen.xingxing.ui.adapter.AdapterMeet;
import com.fenbefen.xingxing.ui.dialog.DialogHelper;
import com.fenbefen.xingxing.ui.listener.IntCallback;
import com.fenbefen.xingxing.ui.widget.CustomViewPagerRefreshLayout;
import com.fenbefen.xingxing.ui.widget.WrapAdapter;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.FormatUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.RecyclerScrollUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 遇见页：按筛选条件分页加载用户列表
 */
public class MeetFragment extends BaseFragment {

    /**
     * Created in onCreate, so it exists before any view callback; setUserVisibleHint and
     * onNetwordFeild check it for null before requesting.
     */
    private CallPresenter meetRequest;
    /**
     * Restored from App under "meet_filterData" and written back there by getFilterResult, so the
     * chosen filter survives recreating the fragment.
     */
    private FilterEvent filterEvent;
    private ImageView meetImage;
    private CustomViewPagerRefreshLayout refreshLayout;
    private RelativeLayout animationLayout;
    private AnimationDrawable loadingAnimation;
    private View footerView;
    private ProgressBar footerProgress;
    private TextView footerText;
    private LinearLayout emptyHeader;
    private TextView emptyFilterText;
    private WrapAdapter<AdapterMeet> wrapAdapter;
    private AdapterMeet meetAdapter;
    private RecyclerView recyclerView;
    /**
     * Server flag from the latest successful response; "1" causes the empty-filter header to be
     * inserted and shifts clicked positions by one in the item listener.
     */
    private String foundPageEmpty;
    /**
     * Starts as the current user's id and, after each non-empty page, holds the comma-joined ids
     * of every user loaded since the last first-page request.
     */
    private String idParam;
    private String gender;
    private String ageLeft;
    private String ageRight;
    private String location;
    private String constellation;
    /**
     * Set in onCreateView and compared with idParam by the item click handler.
     */
    private String currentUserId;
    private LinearLayoutManager layoutManager;
    /**
     * Set when a page comes back empty or with foundPageEmpty "1"; the next load-more consumes it,
     * showing the end text instead of requesting, and clears it.
     */
    private boolean loadedAll = false;
    /**
     * Shared with AdapterMeet, so it is modified in place and never replaced; the adapters are
     * notified after each change.
     */
    private List<TaskListData> userList = new ArrayList<>();
    /**
     * Accumulates loaded user ids across pages; emptied only when a successful response arrives
     * while pageIndex is still "0".
     */
    StringBuilder idBuilder = new StringBuilder();
    /**
     * "0" marks a first-page request; a successful non-empty response overwrites it with the
     * server's page index, while failures leave it unchanged so a retry asks for the same page.
     */
    private String pageIndex = "0";
    /**
     * Unix time in seconds of the oldest allowed activity, derived from the filter's lastTime, or
     * empty when no limit is set.
     */
    private String activeTime = "0";
    /**
     * Sent with every request but never assigned anywhere else, so it is always "".
     */
    private String price = "";
    /**
     * Makes requestMeetList show the full-screen loading animation once and then clears itself;
     * filter changes and becoming visible with an empty list set it again, pull-to-refresh does
     * not.
     */
    private boolean showLoading = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        meetRequest = new CallPresenter(getActivity());
        // May be null when no filter has been stored; refreshFilterParams then falls back to empty
        // strings.
        filterEvent = App.getFilterEvent("meet_filterData");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_meet, container, false);
        // Registered per view and unregistered in onDestroyView, so events are only received while
        // views exist.
        EventBus.getDefault().register(this);
        currentUserId = App.getCommonData().getUser().getUserId();
        meetImage = (ImageView) view.findViewById(R.id.meet_iv);
        animationLayout = (RelativeLayout) view.findViewById(R.id.rl_animation);
        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        iv.setBackgroundResource(R.drawable.my_anim);
        loadingAnimation = (AnimationDrawable) iv.getBackground();
        refreshLayout = (CustomViewPagerRefreshLayout) view.findViewById(R.id.srl_meet_refresh);
        refreshLayout.setDefaultCircleProgressColor(ContextCompat.getColor(getContext(), R.color.color_ffd602));
        refreshLayout.setFooterView(createFooterView());
        refreshLayout.setTargetScrollWithLayout(true);
        // Inflated against a detached RelativeLayout so its layout params are resolved without
        // adding it anywhere; it is added to wrapAdapter only when the server reports
        // foundPageEmpty "1".
        emptyHeader = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.empty_recyclerview_head_layout, new RelativeLayout(getContext()), false);
        emptyFilterText = (TextView) emptyHeader.findViewById(R.id.tv_empty_filter_data);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_meet);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        meetAdapter = new AdapterMeet(getContext(), userList);
        wrapAdapter = new WrapAdapter<>(meetAdapter);
        wrapAdapter.attachRecyclerView(recyclerView);
        recyclerView.setAdapter(wrapAdapter);
        refreshLayout.setRefreshing(true);
        // userList lives as long as the fragment instance, so a recreated view with data already
        // loaded skips the initial request.
        if (userList.size() == 0) {
            refreshFilterParams();
            requestMeetList();
        }
        // Must run after createFooterView (called through setFooterView above), because the
        // load-more listener writes to footerText and footerProgress.
        bindListeners();
        RecyclerScrollUtils.init(getActivity());
        return view;
    }

    /**
     * Only resets state and builds parameters; it sends nothing itself, and idBuilder is not
     * cleared here but in onSuccess when the page-0 response arrives.
     */
    private void refreshFilterParams() {
        pageIndex = "0";
        Data data = App.getCommonData();
        if (data != null) {
            // Resets the exclusion list to just the current user, so the first page is not
            // filtered by ids loaded earlier.
            idParam = data.getUser().getUserId();
        }
        if (filterEvent != null) {//初始化参数
            String lastTime = filterEvent.getLastTime();
            if (!TextUtils.isEmpty(lastTime)) {
                // lastTime is a number of seconds subtracted from the current time; for example,
                // with lastTime "3600" at now = 1,000,000 s the request carries activeTime
                // "996400".
                activeTime = String.valueOf(System.currentTimeMillis() / 1000 - Long.valueOf(lastTime));
            } else {
                activeTime = "";
            }
            ageLeft = FormatUtils.valueOrDefault(filterEvent.getAgeLeft(), "");
            ageRight = FormatUtils.valueOrDefault(filterEvent.getAgeRight(), "");
            gender = FormatUtils.valueOrDefault(filterEvent.getGender(), "");
            location = FormatUtils.valueOrDefault(filterEvent.getLocation(), "");
            constellation = FormatUtils.valueOrDefault(filterEvent.getConstellation(), "");
        } else {
            ageLeft = "";
            ageRight = "";
            gender = "";
            location = "";
            constellation = "";
            activeTime = "";
        }
        LogUtils.log("MeetFragment", "筛选数据Meet=====>" + getString(R.string.Sex) + gender + getString(R.string.Age) + ageLeft + "-" + ageRight +
                getString(R.string.Last_Time) + pageIndex + getString(R.string.From_City) + location + " 星座 :" + constellation);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetwordFeild(NetConnectedEvent event) {
        // On reconnect, the list is reloaded from page 0; on loss the list is emptied and the meet
        // icon hidden, but only when something was shown.
        if (event.isConnected()) {
            App.networkLost = false;
            if (meetRequest != null) {
                refreshFilterParams();
                requestMeetList();
            }
            meetImage.setVisibility(View.VISIBLE);
        } else {
            App.networkLost = true;
            if (userList != null && userList.size() > 0) {
                userList.clear();
                wrapAdapter.notifyDataSetChanged();
                meetImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFilterResult(FilterEvent event) {
        // Only events with source 0 belong to this screen; any other source is ignored.
        if (event.getSource() == 0) {
            filterEvent = event;
            showLoading = true;
            // Persisted before reloading so onCreate can restore the same filter later.
            App.setFilterEvent("meet_filterData", filterEvent);
            refreshFilterParams();
            requestMeetList();
        }
    }

    private void bindListeners() {
        meetImage.setOnClickListener(v -> onMeetIconClick(v));
        meetAdapter.setListener(new IntCallback() {
            @Override
            public void onIntResult(int position) {
                String uid = null;
                // When foundPageEmpty is "1" and idParam still equals the user's own id, the
                // position is lowered by one to skip the header row; for example, clicking
                // position 3 reads userList[2].
                if ("1".equals(foundPageEmpty) && currentUserId.equals(idParam)) {
                    uid = userList.get(position - 1).getUserId();
                    recordLookPage(position - 1);
                } else {
                    uid = userList.get(position).getUserId();
                    recordLookPage(position);
                }
                LogUtils.log("MeetFragment", "uid===>" + uid);
                DetailsActivity.start(getActivity(), uid);
            }
        });
        refreshLayout.setOnPullRefreshListener(new CustomViewPagerRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the end-of-list flag so load-more works again after a refresh; no
                // full-screen animation is shown because showLoading is not set.
                loadedAll = false;
                refreshFilterParams();
                requestMeetList();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        refreshLayout.setOnPushLoadMoreListener(new CustomViewPagerRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When the previous response ended the list, no request is made: the end text is
                // shown and the footer collapses after 1 s. The flag is cleared, so the next push
                // sends a request again.
                if (loadedAll) {
                    loadedAll = false;
                    footerText.setText(R.string.User_Loading_Over);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setLoadMore(false);
                        }
                    }, 1000);
                } else {
                    footerText.setText(R.string.Loading);
                    footerProgress.setVisibility(View.VISIBLE);
                    // The request is delayed 1 s and uses the current pageIndex and idParam, so it
                    // continues from the last successful page.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestMeetList();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {
                footerProgress.setVisibility(View.GONE);
                // Switches the footer text between release-to-load and pull-up prompts as the push
                // distance crosses the threshold.
                footerText.setText(enable ? getString(R.string.Loosen_load) : getString(R.string.Pull_up_loading));
            }
        });
    }

    void onMeetIconClick(View view) {
        AppUtils.trackEvent(getActivity(), getString(R.string.Look_page_Button));
        String isBindPhone = App.getCommonData().getUser().getIsBindPhone();
        // A user whose isBindPhone is "0" gets a confirmation dialog that can lead to phone
        // binding; everyone else goes straight to MultiAudioActivity.
        if ("0".equals(isBindPhone)) {
            new DialogHelper(getActivity()).showBindConfirm(getString(R.string.Bind_Publish_Meet), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();//取消
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PublishBindActivity.start(getContext());
                }
            });
        } else {
            Intent audioIntent = new Intent(getActivity(), MultiAudioActivity.class);
            startActivity(audioIntent);
        }
    }

    /**
     * Only the first three list positions send a tracking event; larger positions are ignored.
     */
    private void recordLookPage(int position) {
        switch (position) {
            case 0:
                AppUtils.trackEvent(getActivity(), getString(R.string.Look_page_One));
                break;
            case 1:
                AppUtils.trackEvent(getActivity(), getString(R.string.Look_page_Two));
                break;
            case 2:
                AppUtils.trackEvent(getActivity(), getString(R.string.Look_page_Three));
                break;
        }
    }

    private View createFooterView() {
        // Inflated with a null parent because the refresh layout attaches it; also stores the
        // progress bar and text that the load-more listener updates.
        footerView = LayoutInflater.from(refreshLayout.getContext()).inflate(
                R.layout.recycler_load_more_layout, null);
        footerProgress = (ProgressBar) footerView.findViewById(
                R.id.bar);
        footerText = (TextView) footerView.findViewById(
                R.id.tv_rv_foot_item);
        return footerView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        } else if (isVisibleToUser) {
            //重置
            EventBus.getDefault().post(new PositionEvent(0));
            // Reloads only when nothing is shown; the filter strings are kept as they are, but
            // paging and the id list restart from the user's own id.
            if ((userList.size() == 0) && (meetRequest != null)){
                loadedAll = false;
                pageIndex = "0";
                showLoading = true;
                idParam = currentUserId;
                requestMeetList();
            }
        }
    }

    /**
     * All three callback outcomes end by stopping the refresh and load-more indicators and hiding
     * the loading animation; only success changes the list.
     */
    private void requestMeetList() {
        if (showLoading) {
            loadingAnimation.start();
            animationLayout.setVisibility(View.VISIBLE);
            showLoading = false;
        }
        LogUtils.log("MeetFragment", "请求参数===> id==>" + idParam + " gender==>" + gender + " ageLeft==>" + ageLeft + " ageRight==>" + ageRight + " price==>" + price + " location==>" + location + " constellation==>" + constellation + " pageIndex==>" + pageIndex + "city==> activeTime==>" + activeTime + "city==>" + App.city);
        meetRequest.searchUsers(idParam, gender, ageLeft, ageRight, price, location, constellation, pageIndex, activeTime, App.city, new ResultCallback() {
            @Override
            public void success(Object result) {
                onSuccess((NetworkResult) result);
            }

            @Override
            public void failed(Object result) {
                onFailed((NetworkResult) result);
            }

            @Override
            public void error(Throwable throwable, int code) {
                refreshLayout.setLoadMore(false);
                refreshLayout.setRefreshing(false);
                loadingAnimation.stop();
                animationLayout.setVisibility(View.GONE);
                LogUtils.log("MeetFragment", "getTaskList---error-" + code);
            }

            public void onSuccess(NetworkResult networkResult) {
                final Data data = networkResult.getData();
                foundPageEmpty = data.getFoundPageEmpty();
                LogUtils.log("MeetFragment", "foundPageEmpty==>" + foundPageEmpty);
                // pageIndex still holds the value this request was sent with, so "0" means the
                // response is a first page that replaces everything loaded before.
                if ("0".equals(pageIndex)) {
                    userList.clear();
                    idBuilder.delete(0, idBuilder.length());
                }

                final List<TaskListData> tempList = data.getTaskListDataList();
                if (tempList != null && tempList.size() > 0) {
                    // 拼接已加载用户的 id，作为下一页请求的 id 参数
                    for (int i = 0; i < tempList.size(); i++) {
                        // A separating comma is added only when earlier users are already present;
                        // e.g. with 10 users loaded and a page of [a, b], idBuilder gets ",a,b",
                        // and a first page gets "a,b" with no leading comma.
                        if (i == 0 && userList.size() > 0) {
                            idBuilder.append(",");
                        }
                        if (i == tempList.size() - 1) {
                            idBuilder.append(tempList.get(i).getUserId());
                        } else {
                            idBuilder.append(tempList.get(i).getUserId()).append(",");
                        }
                    }
                    idParam = idBuilder.toString();
                    LogUtils.log("MeetFragment", "id===>" + idParam);
                    pageIndex = data.getPageIndex();
                    userList.addAll(tempList);
                    if ("1".equals(foundPageEmpty)) {
                        // The header count check prevents adding the same empty-filter header
                        // twice on consecutive pages.
                        if (wrapAdapter.getHeaderCount() == 0) {
                            wrapAdapter.addHeaderView(emptyHeader);
                        }
                        emptyFilterText.setText(R.string.No_User);
                        loadedAll = true;
                    } else {
                        wrapAdapter.clearHeaderViews();
                    }
                } else {
                    loadedAll = true;
                }
                // With nothing to show, the header is removed and the meet icon hidden.
                if (userList.size() == 0) {
                    wrapAdapter.clearHeaderViews();
                    meetImage.setVisibility(View.INVISIBLE);
                }
                refreshLayout.setLoadMore(false);
                refreshLayout.setRefreshing(false);
                // Both adapters are notified because WrapAdapter wraps meetAdapter and adds header
                // rows around its items.
                meetAdapter.notifyDataSetChanged();
                wrapAdapter.notifyDataSetChanged();
                loadingAnimation.stop();
                animationLayout.setVisibility(View.GONE);
            }

            public void onFailed(NetworkResult networkResult) {
                // Leaves userList, pageIndex and idParam untouched, so the next pull or push
                // repeats the same request.
                refreshLayout.setLoadMore(false);
                refreshLayout.setRefreshing(false);
                loadingAnimation.stop();
                animationLayout.setVisibility(View.GONE);
                LogUtils.log("MeetFragment", "getTaskList---failed-" + networkResult.getErrMsg());
            }
        });
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this page with flag 0; onPause sends the matching call with flag 1.
        AppUtils.trackPage(getActivity(), getString(R.string.Look_page), 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.trackPage(getActivity(), getString(R.string.Look_page), 1);
    }


}
