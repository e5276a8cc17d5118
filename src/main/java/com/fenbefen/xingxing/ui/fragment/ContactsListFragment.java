/*
 * One tab of the contacts screen, showing friends, followed users or fans in a vertical list
 * chosen by the "PAGE" argument (0, 1 or 2). The fragment is its own ResultCallback: loadContacts
 * picks the matching ApiService call for the current pageIndex, and the answers come back to
 * success, failed or error here. handleContactsResult replaces or appends rows, advances
 * pageIndex, decides lastPage from the page size and, when the host is ContactsActivity, updates
 * its title with the matching count. Pull-to-refresh resets to page "0", and push-to-load-more
 * requests the stored pageIndex after one second unless lastPage is set.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.base.BaseFragment;
import com.fenbefen.xingxing.biz.ApiService;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.mode.ContactBean;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.ui.activity.ContactsActivity;
import com.fenbefen.xingxing.ui.activity.DetailsActivity;
import com.fenbefen.xingxing.ui.adapter.ContactsAdapter;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;
import com.fenbefen.xingxing.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录列表，包含关注列表，朋友和粉丝列表
 */
public class ContactsListFragment extends BaseFragment implements ResultCallback {

    /**
     * Bound by ButterKnife in onViewCreated; both views are null before that call.
     */
    @BindView(R.id.attention_customRefreshLayout)
    CustomRefreshLayout attRefreshLayout;
    @BindView(R.id.attention_recyclerView)
    RecyclerView attRv;
    private ProgressBar loadingBar;
    private TextView footText;
    private ContactsAdapter adapter;//关注用户以及朋友和粉丝
    private ApiService apiService;
    /**
     * The backing list passed to the adapter; loads change it in place and then notify.
     */
    private List<ContactBean> contacts = new ArrayList<>();

    /**
     * 分页加载使用
     */
    private boolean lastPage = false;
    /**
     * Token for the next request. "0" both asks for the first page and, when the answer arrives,
     * makes handleContactsResult clear the list. It advances only on a non-empty response.
     */
    private String pageIndex = "0";

    /**
     * Results land in these overrides because every ApiService call passes this fragment as its
     * callback.
     */
    @Override
    public void failed(Object result) {
        NetworkResult networkResult=(NetworkResult)result;
        handleFailure(networkResult);
    }
    @Override
    public void success(Object result) {
        NetworkResult networkResult=(NetworkResult)result;
        handleContactsResult(networkResult);
    }

    /**
     * Create instances here: onViewCreated, loadContacts and handleContactsResult all read the
     * "PAGE" int from getArguments(), which is null for a plain constructor. The values 0, 1 and 2
     * select getFriendsPage, getFocusList and getFansList.
     */
    public static ContactsListFragment newInstance(int page) {
        ContactsListFragment fragment = new ContactsListFragment();
        Bundle args = new Bundle();
        args.putInt("PAGE", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.activity_attention, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Binding comes first because every later line uses the bound views.
        ButterKnife.bind(this,view);
        apiService = new NetworkBizImpl(getContext());
        attRefreshLayout.setDefaultCircleProgressColor(ContextCompat.getColor(getContext(),R.color.color_ffd602));
        attRefreshLayout.setFooterView(createFootView());
        attRefreshLayout.setTargetScrollWithLayout(true);
        //装载列表，显示该用户关注列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        attRv.setLayoutManager(linearLayoutManager);
        attRv.setItemAnimator(new DefaultItemAnimator());
        attRv.setHasFixedSize(true);//RecyclerView的大小是固定的
        // The adapter also receives the page number, so it knows which of the three lists it
        // shows.
        adapter = new ContactsAdapter(getContext(),contacts,getArguments().getInt("PAGE"));//初始化adapter
        attRv.setAdapter(adapter);//设置适配器
        // The spinner is turned on by hand for the first load and turned off by whichever callback
        // answers.
        attRefreshLayout.setRefreshing(true);
        pageIndex = "0";
        loadContacts();//加载联系人页面开始进行联网操作
        //上拉下拉和条目的点击事件
        setupListeners();
    }

    private void setupListeners() {
        attRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                lastPage =false;//有没有下一页，没记录的话可能不能加载下一页
                // Resetting both flags before loading makes the response replace the list rather
                // than append to it.
                pageIndex = "0";
                loadContacts();
            }

            @Override
            public void onPullDistance(int distance) {
            }
            @Override
            public void onPullEnable(boolean enabled) {

            }
        });
        attRefreshLayout.setOnPushLoadMoreListener(new CustomRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With lastPage set, nothing is requested and finishLoadMore closes the footer
                // after one second.
                if (lastPage){
                    footText.setText(getString(R.string.No_more_data));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                          finishLoadMore();
                        }
                    }, 1000);
                }else {
                    footText.setText(getString(R.string.Loading));
                    loadingBar.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // reloadContacts only calls loadContacts with the stored pageIndex, so
                            // this fetches the next page rather than page "0".
                            reloadContacts();
                        }
                    }, 1000);//延时执行的效果
                }
            }

            @Override
            public void onPushDistance(int distance) {

            }
            @Override
            public void onPushEnable(boolean enabled) {
                // The spinner stays hidden until a load starts, and the label switches between the
                // Loosen_load and Pull_up_loading strings.
                loadingBar.setVisibility(View.GONE);
                footText.setText(enabled ? getString(R.string.Loosen_load) : getString(R.string.Pull_up_loading));
            }
        });
        adapter.setListener(ContactsListPositionListener.create(this));
    }
    void finishLoadMore(){
        attRefreshLayout.setLoadMore(false);
    }

    void reloadContacts() {
        loadContacts();
    }

    /**
     * Opens DetailsActivity for the contact at the given position in contacts, using its
     * getUser_id value.
     */
    void openContactDetails(int position){
        DetailsActivity.start(getContext(), contacts.get(position).getUser_id());
    }

    //加载联系人页面开始进行联网操作
    private void loadContacts() {
        // A "PAGE" value other than 0, 1 or 2 sends no request, so no callback arrives and the
        // spinner set in onViewCreated stays on.
        switch (getArguments().getInt("PAGE")) {
            case 0:
                apiService.getFriendsPage(pageIndex, this);
                break;
            case 1:
                apiService.getFocusList(pageIndex, this);
                break;
            case 2:
                apiService.getFansList(pageIndex, this);
                break;
        }
    }

    private View createFootView() {
        // Inflated without a parent; the spinner and label are cached for the load-more listener.
        View footView = LayoutInflater.from(getContext()).inflate(R.layout.recycler_load_more_layout, null);
        loadingBar = (ProgressBar) footView.findViewById(R.id.bar);
        footText = (TextView) footView.findViewById(R.id.tv_rv_foot_item);
        return footView;
    }

    //处理联系人列表结果的方法
    public void handleContactsResult(NetworkResult networkResult) {
        List<ContactBean> list = null;
        // This check reads pageIndex before it is overwritten below, so it reflects the page that
        // was requested.
        if("0".equals(pageIndex)){//判断是刷新还是加载更多下一页
            contacts.clear();
        }
        // Each tab reads its own list from the same response. For any other "PAGE" value, list
        // stays null and the page is treated as the last one.
        switch (getArguments().getInt("PAGE")) {
            case 0:
                list = networkResult.getData().getFriendsList();//添加新的朋友
                break;
            case 1:
                list = networkResult.getData().getAttentionList();//加新的关注用户
                break;
            case 2:
                list = networkResult.getData().getFansList();//加新的粉丝
                break;
        }
        //加载了一页，记录pageIndex，用于分页

        if (list !=null&&list.size()>0){
            contacts.addAll(list);
            pageIndex=(networkResult.getData().getPageIndex());//更新pageIndex索引，记录下一页，后面还要请求
            // Pages count as 10 rows: exactly 10 keeps loading possible, and fewer ends it.
            // Example: 10 friends arrive with page index "2", so pageIndex becomes "2" and
            // lastPage is false. A later page of 4 rows sets lastPage true, and from then on the
            // footer only shows no-more-data.
            lastPage = list.size()==10?false:true;
        }else {
            // pageIndex keeps its previous value in this branch.
            lastPage = true;//没有数据时标记为最后一页
        }
        adapter.notifyDataSetChanged();
        // Both indicators stop on every successful answer, whether it came from a refresh or a
        // load-more.
        attRefreshLayout.setLoadMore(false);
        attRefreshLayout.setRefreshing(false);
        // The title is updated only when the host is a ContactsActivity. The count comes from the
        // response's user object and matches the tab: friends, focus or fans number.
        if (getActivity() instanceof ContactsActivity) {
            //通过activity来更新标题
            switch (getArguments().getInt("PAGE")) {
                case 0:
                    ((ContactsActivity) getActivity()).updateTitle(getArguments().getInt("PAGE"), networkResult.getData().getUser().getFriendsNum());
                    break;
                case 1:
                    ((ContactsActivity) getActivity()).updateTitle(getArguments().getInt("PAGE"), networkResult.getData().getUser().getFocusNum());
                    break;
                case 2:
                    ((ContactsActivity) getActivity()).updateTitle(getArguments().getInt("PAGE"), networkResult.getData().getUser().getFansNum());
                    break;
            }
        }
    }
    public void handleFailure(NetworkResult networkResult) {
        // Failure and error only stop the pull spinner and the load-more footer. Contacts,
        // pageIndex and lastPage stay as they were.
        attRefreshLayout.setLoadMore(false);
        attRefreshLayout.setRefreshing(false);
        LogUtils.debug("ContactsListFragment","---failed-"+networkResult.getErrMsg());
    }
    /**
     * Unlike handleFailure, nothing is logged here.
     */
    @Override
    public void error(Throwable throwable, int i) {
        //网络未连接等的操作
        attRefreshLayout.setLoadMore(false);
        attRefreshLayout.setRefreshing(false);
    }

}
