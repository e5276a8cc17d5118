/*
 * Shows the accounts the current user follows as a paged list, with pull-to-refresh and
 * push-to-load-more. loadAttention asks UserPresenter for the page named by pageIndex.
 * handleResult replaces the list when that index is "0" and otherwise appends to it. It then takes
 * the next index from the response and uses the page size to decide whether more pages exist. The
 * refresh listener and onResume both restart from page "0", while load more keeps the current
 * index. Tapping a row opens that user's details.
 */
package com.fenbefen.xingxing.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.mode.ContactBean;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.presenter.UserPresenter;
import com.fenbefen.xingxing.ui.adapter.ContactsAdapter;
import com.fenbefen.xingxing.ui.listener.IntCallback;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;
import com.fenbefen.xingxing.utils.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AttentionActivity extends BaseActivity {

    /**
     * Page cursor sent to the server, held as text. "0" means the first page and also tells
     * handleResult to clear the list before adding rows.
     */
    private String pageIndex = "0";
    /**
     * Backing list shared with the adapter, which is given this same list, so changes here appear
     * after notifyDataSetChanged.
     */
    private ArrayList<ContactBean> contacts=new ArrayList<>();
    private ContactsAdapter adapter;
    /**
     * Set once a short or empty page arrives. Load more then shows only the end message and makes
     * no request.
     */
    private boolean noMoreData=false;

    @BindView(R.id.attention_recyclerView) RecyclerView attRv;
    @BindView(R.id.attention_customRefreshLayout) CustomRefreshLayout attRefreshLayout;
    @BindView(R.id.base_toolbar) Toolbar toolbar;
    public UserPresenter attentionModel;
    private View footerView;
    private ProgressBar footerProgress;
    private TextView footerText;
    private LinearLayoutManager layoutManager;

    @Override
    public void initData(Bundle savedInstanceState) {
        attentionModel = new UserPresenter(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_attention;
    }

    @Override
    public void initView() {
        setToolBar(toolbar, getString(R.string.follow));
        attRefreshLayout.setDefaultCircleProgressColor(ContextCompat.getColor(this, R.color.color_ffd602));
        // The footer's progress bar and text are created here and reused by the load-more listener
        // below.
        attRefreshLayout.setFooterView(createFooterView());
        attRefreshLayout.setTargetScrollWithLayout(true);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        attRv.setLayoutManager(layoutManager);
        attRv.setItemAnimator(new DefaultItemAnimator());
        attRv.setHasFixedSize(true);
        adapter = new ContactsAdapter(this,contacts,1);
        attRv.setAdapter(adapter);
        attRv.addItemDecoration(new DividerItemDecoration(this,1));
        // Shows the spinner at once, before any request has returned.
        attRefreshLayout.setRefreshing(true);
        setListeners();
    }

    private void setListeners() {
        attRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging so the refreshed list starts over from the first page.
                noMoreData=false;
                pageIndex="0";
                loadAttention();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        attRefreshLayout.setOnPushLoadMoreListener(new CustomRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When there are no more pages, the footer shows the end message and closes after
                // one second without any request.
                if(noMoreData){
                    footerText.setText(R.string.No_more_data);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            attRefreshLayout.setLoadMore(false);
                        }
                    }, 1000);
                }else{
                    footerText.setText(R.string.Loading);
                    footerProgress.setVisibility(View.VISIBLE);
                    // The request starts one second later, after the loading footer has been
                    // shown.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadAttention();
                        }
                    }, 1000);
                }

            }

            @Override
            public void onPushDistance(int i) {

            }

            @Override
            public void onPushEnable(boolean canLoadMore) {
                // The footer text tells the user whether letting go now will load (canLoadMore
                // true) or whether they must pull further.
                footerProgress.setVisibility(View.GONE);
                footerText.setText(canLoadMore ? getString(R.string.Loosen_load) : getString(R.string.Pull_up_loading));
            }
        });

        adapter.setListener(new IntCallback() {
            @Override
            public void onIntResult(int result) {
                // The callback passes a row position, used as an index into the same list the
                // adapter displays.
                DetailsActivity.start(AttentionActivity.this, contacts.get(result).getUser_id());
            }
        });
    }


    private void loadAttention() {
        // Turns the spinner on for load-more requests as well; every callback path below turns it
        // off again.
        attRefreshLayout.setRefreshing(true);
        attentionModel.getFollowingList(pageIndex, new ResultCallback() {
            @Override
            public void success(Object result) {
                handleResult((NetworkResult)result);
            }

            @Override
            public void failed(Object result) {
                handleError((NetworkResult)result);
            }

            @Override
            public void error(Throwable throwable, int RESULT_ERROR_CODE) {
                // Only the spinner and the load-more footer are cleared. pageIndex and noMoreData
                // stay unchanged, so a retry asks for the same page.
                attRefreshLayout.setLoadMore(false);
                attRefreshLayout.setRefreshing(false);
            }
            public void handleResult(NetworkResult result) {
                // Checked before pageIndex is overwritten below, so it reflects the page that was
                // requested.
                if("0".equals(pageIndex)){
                    contacts.clear();
                }
                List<ContactBean> attention = result.getData().getAttentionList();
                // An empty or missing list keeps pageIndex unchanged and marks the end of the
                // data.
                if(attention != null && attention.size() > 0){
                    contacts.addAll(attention);
                    // The next cursor comes from the server rather than being counted locally.
                    pageIndex = result.getData().getPageIndex();
                    // Pages are taken to hold 10 rows: 10 rows means another page may exist, while
                    // a page of 7 rows marks the end.
                    if(attention.size() != 10){
                        noMoreData=true;
                    }else{
                        noMoreData=false;
                    }
                }else{
                    noMoreData=true;
                }
                // The whole list is redrawn, because a first page replaces every row.
                adapter.notifyDataSetChanged();
                attRefreshLayout.setLoadMore(false);
                attRefreshLayout.setRefreshing(false);
            }
            public void handleError(NetworkResult result) {
                attRefreshLayout.setLoadMore(false);
                attRefreshLayout.setRefreshing(false);
            }
                });
    }


    private View createFooterView() {
        // Inflated without a parent; the refresh layout attaches it when it receives it in
        // initView.
        footerView = LayoutInflater.from(this).inflate(R.layout.recycler_load_more_layout, null);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.bar);
        footerText = (TextView) footerView.findViewById(R.id.tv_rv_foot_item);
        return footerView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen, including the first display, reloads from the first page.
        pageIndex="0";
        loadAttention();
    }
}
