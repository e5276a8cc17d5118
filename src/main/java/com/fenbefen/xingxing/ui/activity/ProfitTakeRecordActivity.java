/*
 * Shows the signed-in user's withdrawal records as a paged vertical list with pull-to-refresh and
 * push-to-load-more. initView sets up the refresh layout, footer and list, then requests page one.
 * loadRecords asks UserPresenter for the page in pageIndex, and its callback appends the results
 * to records, updates the accumulated-total header and stops the indicators. pageIndex and
 * noMoreData are shared by the refresh listener, the load-more listener and the callback: refresh
 * resets both, and the callback advances pageIndex after a full page or sets noMoreData after a
 * short or empty one.
 */
package com.fenbefen.xingxing.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.ReceiveRecordList;
import com.fenbefen.xingxing.presenter.UserPresenter;
import com.fenbefen.xingxing.ui.adapter.AdapterProfitTakeRecord;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;
import com.fenbefen.xingxing.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class ProfitTakeRecordActivity extends BaseActivity {
    @BindView(R.id.base_toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_profit_take_record_count)
    TextView tvProfitTakeRecordCount;
    @BindView(R.id.srl_profit_take_record)
    CustomRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_profit_take_record_list)
    RecyclerView rvProfitTakeRecordList;

    private AdapterProfitTakeRecord adapter;
    /**
     * Backing list handed to the adapter; only the success callback changes it, and it calls
     * notifyDataSetChanged afterward.
     */
    private List<ReceiveRecordList> records = new ArrayList<>();

    private TextView loadMoreText;
    private ProgressBar loadMoreProgress;
    private View footerView;
    /**
     * One-based page to request next; it only advances after a page of exactly 10 rows, so a
     * failed load asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * Set once a page comes back short or empty; load-more then only shows the no-more-data text
     * and makes no request.
     */
    private boolean noMoreData = false;
    private UserPresenter apiClient;

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_profit_take_record;
    }

    @Override
    public void initView() {
        setToolBar(toolbar, "提现记录");
        apiClient = new UserPresenter(this);
        swipeRefreshLayout.setDefaultCircleProgressColor(ContextCompat.getColor(mContext, R.color.color_ffd602));
        // Must run before any load-more callback, since createFooterView fills loadMoreText and
        // loadMoreProgress, which those callbacks use.
        swipeRefreshLayout.setFooterView(createFooterView());
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvProfitTakeRecordList.setLayoutManager(layoutManager);

        loadRecords();
        adapter = new AdapterProfitTakeRecord(this, records);
        rvProfitTakeRecordList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        swipeRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting paging makes the next successful page-one response replace records
                // instead of appending to them.
                pageIndex = 1;
                noMoreData = false;
                loadRecords();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enabled) {

            }
        });

        swipeRefreshLayout.setOnPushLoadMoreListener(new CustomRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With nothing left, the footer shows the no-more text for one second before
                // load-more mode is closed.
                if (noMoreData) {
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
                    // The request starts after a one-second delay; the callback closes load-more
                    // mode when it finishes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadRecords();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enabled) {
                // enabled means the push has gone far enough to trigger, so the text switches
                // between the release prompt and the pull prompt.
                loadMoreProgress.setVisibility(View.GONE);
                loadMoreText.setText(enabled ? getString(R.string.Loosen_load) : getString(R.string.Pull_up_loading));
            }
        });
    }

    private void loadRecords() {
        // The refresh indicator is shown for every request, including load-more ones; each
        // callback path turns it off again.
        swipeRefreshLayout.setRefreshing(true);
        apiClient.getWithdrawRecords(String.valueOf(pageIndex), App.getCommonData().getUser().getUserId(), new ResultCallback() {
            @Override
            public void failed(Object o) {
                handleFailure((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                handleSuccess((NetworkResult) o);
            }

            public void handleSuccess(NetworkResult networkResult) {
                swipeRefreshLayout.setRefreshing(false);
                List<ReceiveRecordList> tempList = networkResult.getData().getReceiveRecordList();
                // When the total is empty or null, the header keeps whatever it showed before.
                if (!TextUtils.isEmpty(networkResult.getData().getDrawTotal())) {
                    String countStr=getString(R.string.Accumulative_cash_withdrawal);
                    // The text is the label followed by the formatted total and the unit string.
                    // The first span colours the label characters black and the second colours
                    // everything after them, so a 4-character label gives black over 0–4 and C13
                    // from 4 to the end.
                    SpannableString countSp = new SpannableString(String.format("%s%s", countStr, FormatUtils.formatNumber(networkResult.getData().getDrawTotal())+getString(R.string.element)));
                    countSp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.black)), 0, countStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    countSp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.C13)), countStr.length(), countSp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvProfitTakeRecordCount.setText(countSp);
                }

                if (tempList != null && tempList.size() > 0) {
                    // Clearing only on page one with non-empty data means an empty refresh keeps
                    // the old rows on screen.
                    if (pageIndex == 1) {
                        records.clear();
                    }
                    records.addAll(tempList);
                    // a full page of 10 means more records may follow
                    if (tempList.size() == 10) {
                        // Example: page 1 returns 10 rows, so pageIndex becomes 2; page 2 returns
                        // 3 rows, so noMoreData is set and pageIndex stays 2.
                        pageIndex++;
                    } else {
                        noMoreData = true;
                    }
                    swipeRefreshLayout.setLoadMore(false);
                    adapter.notifyDataSetChanged();
                } else {
                    noMoreData = true;
                    swipeRefreshLayout.setLoadMore(false);
                }
            }

            // Failures leave records, pageIndex and noMoreData untouched, so the next load
            // requests the same page.
            public void handleFailure(NetworkResult networkResult) {
                swipeRefreshLayout.setLoadMore(false);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void error(Throwable throwable, int i) {
                swipeRefreshLayout.setLoadMore(false);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private View createFooterView() {
        // Inflating against a throwaway RelativeLayout with attachToRoot false lets the footer's
        // layout params resolve without adding it to that parent. The two child views are kept in
        // fields for the load-more listener.
        footerView = LayoutInflater.from(swipeRefreshLayout.getContext())
                .inflate(R.layout.recycler_load_more_layout, new RelativeLayout(this), false);
        loadMoreProgress = (ProgressBar) footerView.findViewById(R.id.bar);
        loadMoreText = (TextView) footerView.findViewById(R.id.tv_rv_foot_item);
        return footerView;
    }
}
