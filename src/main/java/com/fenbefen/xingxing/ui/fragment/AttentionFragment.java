/*
 * Shows followed users in a two-column grid with pull-to-refresh and push-to-load-more, fetching
 * pages through CallPresenter.loadTaskList. Every load goes through loadAttentionPage, whose
 * success handler either replaces taskList (page "0") or appends to it, then records the next
 * pageIndex and the lastPage flag that the load-more listener checks. A tap opens the current
 * user's own page or another user's details, and the remove action calls unlikeUser and drops the
 * row on success. EventBus events, subscribed from onCreateView until onDestroyView, toggle the
 * toolbar state and reload or clear the list when connectivity changes.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseFragment;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.event.NetConnectedEvent;
import com.fenbefen.xingxing.event.ToolbarHintEvent;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.TaskListData;
import com.fenbefen.xingxing.presenter.CallPresenter;
import com.fenbefen.xingxing.ui.activity.DetailsActivity;
import com.fenbefen.xingxing.ui.activity.MInterestingActivity;
import com.fenbefen.xingxing.ui.adapter.AdapterAttention;
import com.fenbefen.xingxing.ui.listener.ItemActionListener;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;
import com.fenbefen.xingxing.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *做的事
 * 获取关注界面的用户的个人信息
 *
 * 可以点击关注的用户显示个人中心
 */
public class AttentionFragment extends BaseFragment{
    /**
     * 显示、装载关注用户以及需要的对象
     */
    private  GridLayoutManager layoutManager;
    private AdapterAttention adapter;//喜欢的人装载到适配器里，得到适配器recycleview要显示的子条目
    private RecyclerView recyclerView;//显示关注用户列表recycler
    private CustomRefreshLayout refreshLayout;

    /**
     * 获取数据接口相关的
     */
    private CallPresenter presenter;
    private TaskListData selectedTask;//当前选中的被关注用户的具体信息
    /**
     * Every load, clear and remove changes this one instance in place and then calls
     * adapter.notifyDataSetChanged.
     */
    private ArrayList<TaskListData> taskList =new ArrayList<>();

    /**
     * 关注用户分页加载使用
     */
    private String pageIndex = "0";
    /**
     * Footer spinner and label, filled in by createFootView; the load-more listener reads both, so
     * the footer must be built before any push gesture arrives.
     */
    private ProgressBar loadingBar;
    private TextView footText;
    private View footView;
    /**
     * Set true only by the load success handler when the server returns "the last". It is reset to
     * false only by pull-to-refresh and by becoming visible with an empty list, so the
     * connectivity reload of page "0" leaves it unchanged.
     */
    private boolean lastPage = false;//是否是最后一页

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters here. refreshLayout is assigned before createFootView, which inflates with
        // its context. The adapter exists before setupListeners, which sets the adapter's item
        // listener. The first page request goes out before the EventBus registration.
        View root = inflater.inflate(R.layout.fragment_attention, container, false);
        presenter=new CallPresenter(getActivity());
        refreshLayout =(CustomRefreshLayout)root.findViewById(R.id.srl_attention_refresh);
        refreshLayout.setDefaultCircleProgressColor(ContextCompat.getColor(getActivity(),R.color.color_ffd602));
        recyclerView = (RecyclerView)root.findViewById(R.id.rv_attention) ;
        refreshLayout.setFooterView(createFootView());
        refreshLayout.setTargetScrollWithLayout(true);
        //装载列表，显示该用户关注列表
        layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setItemPrefetchEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);//RecyclerView的大小是固定的
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter =new AdapterAttention(getContext(),taskList);
        recyclerView.setAdapter(adapter);
        //设置事件的监听
        setupListeners();
        //加载第一页
        pageIndex = "0";
        // Starting from "0" makes the success handler clear taskList before adding the first page.
        loadAttentionPage(pageIndex);
        //注册到事件，本页面获得订阅事件，以便进行相关的响应
        EventBus.getDefault().register(this);
        return root;
    }


    /**
     * EventBus订阅的事件响应方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToolbarHit(ToolbarHintEvent toolbarHintEvent) {
        refreshLayout.setToolbarIsHite(toolbarHintEvent.isHint());
    }
    //这个onNetwordFeild()监听网络的的变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void onNetwordFeild(NetConnectedEvent event){
        // On connect, page "0" is reloaded and replaces the list. On disconnect, the list and grid
        // are emptied. App.networkLost is false while connected and true while not.
        if(event.isConnected()){
            //有网络
            App.networkLost =false;
            loadAttentionPage("0");
        }else {
            //没有网络
            App.networkLost =true;
            taskList.clear();//数据清掉
            adapter.notifyDataSetChanged();
        }
    }

    /**
     *setUserVisibleHint被回掉的时机：
     * 1.在FragmentTransaction 进行showHide操作
     * 2.在viewpager 滑动的时候，缓存的fragment
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // refreshLayout is null until onCreateView runs, so a visibility change before that does
        // nothing beyond the superclass call.
        if (!isVisibleToUser&&refreshLayout!=null) {
            refreshLayout.setRefreshing(false);
        } else if (isVisibleToUser &&taskList.size()==0&&refreshLayout!=null) {
            lastPage=false;//有没有下一页，没记录的话可能不能加载下一页
            refreshLayout.setRefreshing(true);
            pageIndex="0";
            loadAttentionPage(pageIndex);
        }
    }


    /**
     * 设置上下拉动的相应事件的监听
     * 1.设置上下拉动CustomRefreshLayout的监听
     * 2.条目的点解事件的监听设置
     */
    private void setupListeners() {

        refreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                lastPage =false;//有没有下一页，没记录的话可能不能加载下一页
                // A pull always asks for page "0", which clears taskList on success. The pageIndex
                // field keeps its old value until that handler overwrites it, and it stays
                // unchanged if the response has no rows.
                loadAttentionPage("0");
            }
            @Override
            public void onPullDistance(int distance) {}
            @Override
            public void onPullEnable(boolean enabled) {}
        });
        refreshLayout.setOnPushLoadMoreListener(new CustomRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Once the last page is reached, no request is made: the footer shows the
                // no-more-data text and is closed one second later.
                if (lastPage) {
                    footText.setText(getString(R.string.No_more_data));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setLoadMore(false);
                        }
                    }, 1000);
                } else {
                    // Otherwise the request for the stored pageIndex is posted one second later.
                    // The footer is closed by the load callbacks (success, failed or error), not
                    // here.
                    footText.setText(getString(R.string.Loading));
                    loadingBar.setVisibility(View.VISIBLE);
                    LogUtils.debug("AttentionFragment","------"+pageIndex);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadAttentionPage(pageIndex);
                        }
                    }, 1000);//延时执行的效果
                }

            }
            @Override
            public void onPushDistance(int distance) {

            }
            @Override
            public void onPushEnable(boolean enabled) {
                // The spinner stays hidden until a load starts. The label switches between the
                // Loosen_load and Pull_up_loading strings depending on whether the push has passed
                // the threshold.
                loadingBar.setVisibility(View.GONE);
                footText.setText(enabled ? getString(R.string.Loosen_load) : getString(R.string.Pull_up_loading));
            }

        });

        adapter.setListener(new ItemActionListener() {
            @Override
            public void onItemClick(View view, final int position) {
                //进入详情页面，显示详情页对应的用户的内容
                selectedTask =(TaskListData) taskList.get(position);
                final String userId = selectedTask.getUserId();
                //判断点击的关注用户是自己就进入到该页面下
                if(userId.equals(App.getCommonData().getUser().getUserId())){
                    MInterestingActivity.start(getActivity(),true,userId);
                }else {
                    DetailsActivity.start(getActivity(), userId);
                }
            }
            @Override
            public void onItemLongClick(View view, int position) {
                Log.d("AttentionFragment",getString(R.string.You_like_Something));
            }
            @Override
            public void onItemRemove(View view,int position) {
                Log.d("AttentionFragment",getString(R.string.You_Like_Remove));
                // The position is captured now and used by the success handler to drop the row
                // once the server answers.
                removeAttention(taskList.get(position).getUserId(),position);//更新数据接口等等
            }
        });
    }

    private View createFootView() {
        // A throwaway RelativeLayout is passed only so the inflater can build layout params
        // (attachToRoot false). The spinner and label are then cached for the load-more listener.
        footView = LayoutInflater.from(refreshLayout.getContext()).inflate(R.layout.recycler_load_more_layout, new RelativeLayout(getContext()), false);
        loadingBar = (ProgressBar) footView.findViewById(R.id.bar);
        footText = (TextView) footView.findViewById(R.id.tv_rv_foot_item);
        return footView;
    }

    /**
     * 取消关注用户，退出favorite列表
     */
    private void removeAttention(String id,final int position) {
        // The id goes through presenter.unlikeUser. The row is removed locally only on the
        // success path.
        presenter.unlikeUser(id,new ResultCallback(){
            @Override
            public void failed(Object result) {
                NetworkResult networkResult=(NetworkResult)result;
                handleRemoveFailure(networkResult);
            }
            @Override
            public void success(Object result) {
                NetworkResult networkResult=(NetworkResult)result;
                handleRemoveSuccess(networkResult);
            }
            @Override
            public void error(Throwable throwable, int i) {
                Toast.makeText(getContext(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }

            public void handleRemoveSuccess(NetworkResult networkResult) {
                // Removes the row at the position captured when the remove action fired.
                taskList.remove(position);
                adapter.notifyDataSetChanged();
                net.lemonsoft.lemonbubble.LemonBubble.showRight(getContext(), getString(R.string.Remove_Successful), 2000);
                //如果取消关注后没有数据了就显示没有数据页面
                if (taskList.size() == 0) {
                    // When the last row is gone, the grid switches to one column and page "0" is
                    // requested again. Because the layoutManager field now holds this
                    // single-column manager, later load successes reapply it until onCreateView
                    // builds a new two-column one.
                    layoutManager = new GridLayoutManager(getContext(), 1);//添加取消关注,如果为空的话恢复空白页面
                    recyclerView.setLayoutManager(layoutManager);
                    loadAttentionPage(0+"");
                    adapter.notifyDataSetChanged();
                }
            }
            public void handleRemoveFailure(NetworkResult networkResult){
                net.lemonsoft.lemonbubble.LemonBubble.showError(getContext(), getString(R.string.Remove_fail), 2000);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page start here pairs with the page end in onStop.
        TCAgent.onPageStart(getContext(),getString(R.string.Access_to_attention_page));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the spinner here keeps it from staying on while the fragment is not visible.
        refreshLayout.setRefreshing(false);
        TCAgent.onPageEnd(getContext(),getString(R.string.Leave_the_attention_page));
    }

    @Override
    public void onDestroyView() {
        // Removes the subscription made in onCreateView before the view is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 1. 联网获取关注列表显示相对应的数据
     * 2. 更新用户关注列表数据
     */
    private void loadAttentionPage(final String pageSign) {
        // pageSign is captured by the callback, so the success handler knows whether this was a
        // refresh ("0") or a next-page request, whatever pageIndex holds when the answer arrives.
        presenter.loadTaskList("2", pageSign, new ResultCallback() {
            @Override
            public void failed(Object result) {
                NetworkResult networkResult=(NetworkResult)result;
                handleLoadFailure(networkResult);
            }
            @Override
            public void success(Object result) {
                NetworkResult networkResult=(NetworkResult)result;
                handleLoadSuccess(networkResult);
            }
            @Override
            public void error(Throwable throwable, int i) {
                // A transport error only stops both indicators; the list and paging state stay as
                // they were.
                refreshLayout.setLoadMore(false);
                refreshLayout.setRefreshing(false);
            }

            public void handleLoadSuccess(NetworkResult networkResult) {
                refreshLayout.setRefreshing(false);
                if("0".equals(pageSign)){//判断是刷新还是加载更多下一页
                    taskList.clear();
                }
                // A null or empty page adds nothing and leaves pageIndex and lastPage untouched. A
                // refresh that returns nothing therefore leaves an empty list because of the clear
                // above.
                List<TaskListData> tempList = networkResult.getData().getTaskListDataList();
                if (tempList != null && tempList.size() > 0) {
                    taskList.addAll(tempList);
                    // Example: pageSign "0" returns 6 rows with page index "1". taskList is
                    // cleared, gets the 6 rows, pageIndex becomes "1", and the next push loads
                    // "1". If the server returns "the last" instead, lastPage turns true and
                    // further pushes only show the no-more-data text.
                    pageIndex = networkResult.getData().getPageIndex();
                    if (pageIndex.equals("the last")) {
                        lastPage = true;
                    }
                }
                // This applies whichever manager the field holds: two columns from onCreateView,
                // or one column after removing the final row.
                recyclerView.setLayoutManager(layoutManager);//恢复原来的布局
                // Closes the load-more footer.
                refreshLayout.setLoadMore(false);
                adapter.notifyDataSetChanged();
            }
            public void handleLoadFailure(NetworkResult networkResult){
                // A failed result is handled like an error: only the indicators stop.
                refreshLayout.setLoadMore(false);
                refreshLayout.setRefreshing(false);
            }
        });
    }
}
