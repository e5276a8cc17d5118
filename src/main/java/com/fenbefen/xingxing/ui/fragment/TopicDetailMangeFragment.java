/*
 * Shows one user's topics as a non-scrolling list that is placed into a slot of a shared
 * AutoCustomViewPager, and loads them page by page through TopicRequest. Paging runs over
 * EventBus: a LoadMoreEvent with flag 2 asks for the next page, and one with flag 6 sets
 * lastPageLoaded from isLast. After every load attempt, if lastPageLoaded is set, the fragment
 * posts flag 3 carrying endReached. Loads post a RefreshEvent with the topic total, deletes post
 * the reduced total plus a DeleteEvent, and the StringEvent "ACTION_TOPIC_ALL_DELETE" restarts
 * from page 0.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.fenbefen.xingxing.event.DeleteEvent;
import com.fenbefen.xingxing.event.LoadMoreEvent;
import com.fenbefen.xingxing.event.RefreshEvent;
import com.fenbefen.xingxing.event.StringEvent;
import com.fenbefen.xingxing.mode.Data;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.TopicData;
import com.fenbefen.xingxing.presenter.TopicRequest;
import com.fenbefen.xingxing.ui.activity.PostingDetailActivity;
import com.fenbefen.xingxing.ui.adapter.TopicManagementAdapter;
import com.fenbefen.xingxing.ui.dialog.DialogHelper;
import com.fenbefen.xingxing.ui.widget.AutoCustomViewPager;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicDetailMangeFragment extends BaseFragment {

    @BindView(R.id.topic_placeholder_empty)
    View emptyView;
    @BindView(R.id.topic_detail_recycler_view)
    RecyclerView recyclerView;


    private View rootView;
    private Unbinder unbinder;
    /**
     * The topic total from the latest successful load, kept as text; after a delete it is used to
     * post the total minus one.
     */
    private String totalCount;
    private TopicManagementAdapter adapter;
    private LinearLayoutManager layoutManager;
    private TopicRequest dataManager;

    private List<TopicData> topics = new ArrayList<TopicData>();
    /**
     * The page cursor sent with each request. "0" marks a fresh load that clears topics, and each
     * success overwrites it with the index the server returns.
     */
    private String pageIndex = "0";
    /**
     * Set when the last reply held fewer than pageSize items, or none at all.
     */
    private boolean endReached = false;
    private boolean isSelf = false;
    /**
     * The page size as text. It is also parsed to compare with the returned count, so 3 items
     * against 4 sets endReached.
     */
    private String pageSize = "4";
    /**
     * Changed only by a flag-6 LoadMoreEvent; while it is false, postLoadMoreEvent sends nothing.
     */
    private boolean lastPageLoaded = false;
    private boolean isOfficial = false;
    private String userId;
    private AutoCustomViewPager pager;

    /**
     * User id, official flag and pager come in through the constructor rather than arguments; the
     * pager receives rootView in onCreateView.
     */
    public TopicDetailMangeFragment(String userId, boolean isOfficical, AutoCustomViewPager vp) {
        this.userId = userId;
        this.pager = vp;
        isOfficial = isOfficical;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // True when the signed-in user's id equals userId; the adapter receives this as its isSelf
        // flag.
        isSelf = App.getCommonData().getUser().getUserId().equals(userId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_topic_detai, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Registered here and unregistered in onDestroyView, so the subscribers below receive
        // events only while the view exists.
        EventBus.getDefault().register(this);

        dataManager = new TopicRequest(getActivity());
        // Both scroll directions are turned off, so the RecyclerView itself never scrolls.
        layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        adapter = new TopicManagementAdapter(getActivity(), topics, isSelf, true);
        recyclerView.setAdapter(adapter);
        setupAdapterListeners();
        // Fetches only when topics is empty, so a view recreated while topics are still held does
        // not reload.
        if (topics.size() == 0) {
            loadTopics();
        }
        // An official user's topics go into pager slot 0, everyone else's into slot 1.
        if (isOfficial){
            pager.addPageView(rootView,0);
        }else {
            pager.addPageView(rootView,1);
        }
        return rootView;
    }

    private void setupAdapterListeners() {

        adapter.setOnItemListener(new TopicManagementAdapter.OnItemListener() {
            @Override
            public void onItemClick(View view, final int position) {

                if (position != -1) {
                    TopicData topicData = topics.get(position);
                    PostingDetailActivity.start(getActivity(),
                            topicData.getTopicId(),
                            topicData.getLabelName(),
                            topicData.getInvitations(),
                            userId);
                }
            }

            @Override
            public void onDeleteClick(View view, final int position) {
                AppUtils.trackEvent(getContext(),getString(R.string.My_page_delete_click));
                // The first listener only records its event and dismisses the dialog. The second
                // is the one that calls deleteTopic with the topic at this position.
                new DialogHelper(getActivity()).showConfirm(getString(R.string.delete_All_Writting), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.trackEvent(getContext(),getString(R.string.My_page_Suredelete_click));
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.trackEvent(getContext(),getString(R.string.My_page_Cancel_delete));
                        deleteTopic(topics.get(position).getTopicId(), position);
                    }
                });
            }
        });
    }

    /**
     * 加载
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadMoreEvent(LoadMoreEvent event) {
        // Flag 2 loads the next page, starting from the pageIndex left by the previous success.
        if (event.getFlag() == 2) {
            loadTopics();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void currentPage(LoadMoreEvent event) {
        if (event.getFlag() == 6) {
            this.lastPageLoaded = event.isLast();
            LogUtils.d("TopicDetailMangeFragment", "isLoad==>" + lastPageLoaded);
        }
    }

    /**
     * Resets paging so the next success clears topics before adding the first page.
     */
    public void refresh(){
        this.endReached = false;
        this.pageIndex = "0";
        loadTopics();
    }


    /**
     * 删除
     *
     * @param topicId  说说ID
     * @param position
     */
    private void deleteTopic(final String topicId, final int position) {
        dataManager.deleteTopic(topicId, new ResultCallback() {
            @Override
            public void failed(Object o) {
                handleFailure((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                handleSuccess((NetworkResult) o);
            }

            public void handleSuccess(NetworkResult data) {
                // Removes the item found at this position when the reply arrives. Then it posts
                // the total minus one, e.g. "12" becomes "11".
                topics.remove(topics.get(position));

                if (!TextUtils.isEmpty(totalCount)) {
                    EventBus.getDefault().post(new RefreshEvent(2,String.valueOf(Integer.valueOf(totalCount)-1)));
                }
                EventBus.getDefault().post(new DeleteEvent(topicId));
                adapter.notifyDataSetChanged();
            }

            public void handleFailure(NetworkResult data) {
                LogUtils.d("TopicDetailMangeFragment", "delTopicData---failed-" + data.getErrMsg());
            }

            @Override
            public void error(Throwable throwable, int code) {
                LogUtils.d("TopicDetailMangeFragment", "delTopicData---error-" + code);
                ToastUtils.show("网络错误,请检查网络是否连接");
            }

        });
    }

    /**
     * 加载
     */
    private void loadTopics() {
        dataManager.loadUserTopicPage(userId, pageIndex, pageSize, new ResultCallback() {
            @Override
            public void failed(Object o) {
                handleFailure((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                handleSuccess((NetworkResult) o);

            }

            public void handleSuccess(NetworkResult data) {
                // Checked before pageIndex is overwritten just below, so only a load that started
                // from "0" clears the list.
                if ("0".equals(pageIndex)) {
                    topics.clear();
                }

                Data listData = data.getData();
                pageIndex = listData.getPageIndex();
                totalCount = listData.getTopicTotal();

                if (!TextUtils.isEmpty(totalCount)) {
                    EventBus.getDefault().post(new RefreshEvent(2,String.valueOf(Integer.valueOf(totalCount))));
                }

                List<TopicData> tempList = listData.getManageData();
                if (tempList != null && tempList.size() > 0) {
                    topics.addAll(tempList);
                    LogUtils.d("TopicDetailMangeFragment", "success==>tempList.size()==>" + tempList.size());
                    // A full page of 4 means more may follow; any other count marks the end.
                    endReached = tempList.size() != Integer.valueOf(pageSize);
                } else {
                    endReached = true;
                }
                int size = topics.size();
                if (emptyView != null) {
                    // The empty placeholder shows for zero or one topic and hides from two upward.
                    if(size == 0 || size == 1){
                        emptyView.setVisibility(View.VISIBLE);
                    }else{
                        emptyView.setVisibility(View.GONE);
                    }

                }
                // Posted on every outcome, including failed and error, so a listener waiting for
                // this load hears back; it is sent only when lastPageLoaded is set.
                postLoadMoreEvent();
                adapter.notifyDataSetChanged();
            }

            // Only logs and posts. topics and pageIndex stay unchanged, so the next request asks
            // for the same page again.
            public void handleFailure(NetworkResult data) {
                LogUtils.d("TopicDetailMangeFragment", "getManageList---failed-" + data.getErrMsg());
                postLoadMoreEvent();
            }

            @Override
            public void error(Throwable throwable, int code) {
                LogUtils.d("TopicDetailMangeFragment", "getManageList---error-" + code);
                postLoadMoreEvent();
                ToastUtils.show("网络错误,请检查网络是否连接");
            }
        });

    }

    private void postLoadMoreEvent() {
        if (lastPageLoaded) {
            // Flag 3 carries endReached, telling the listener whether more pages remain.
            EventBus.getDefault().post(new LoadMoreEvent(3, endReached));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the binding and the EventBus registration made in onCreateView.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFocused(StringEvent event) {
        // Only the all-delete action is handled; it restarts loading from page 0.
        switch (event.getAction()) {
            case "ACTION_TOPIC_ALL_DELETE":
                refresh();
                break;
            default:
                break;
        }
    }


}
