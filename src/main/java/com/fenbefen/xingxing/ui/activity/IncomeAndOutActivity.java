/*
 * Shows a paged list of income or bill detail rows, chosen by the isBanana extra, with
 * pull-to-refresh and push-to-load-more. initView builds the list and sends the first request.
 * loadData's callback clears details on page 0, appends the rows and stores the server's page
 * index for the next request. An empty page sets noMoreData, and the next load-more gesture
 * consumes it. isBanana also picks the title, the tracking ids and the flag passed to
 * queryIncomeList.
 */
package com.fenbefen.xingxing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.REDetail;
import com.fenbefen.xingxing.ui.adapter.REDetailAdapter;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;
import com.fenbefen.xingxing.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class IncomeAndOutActivity extends BaseActivity {
    private NetworkBizImpl incomeModel;
    /**
     * Same list instance given to REDetailAdapter; it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<REDetail> details;
    private REDetailAdapter adapter;
    private RecyclerView recyclerView;
    private boolean isBanana;
    /**
     * 0 marks the first request and makes the success callback clear details; after a non-empty
     * page it holds the server's page index parsed as an int.
     */
    private int pageIndex = 0;
    /**
     * Set when a page comes back empty. onLoadMore resets it while showing the no-more footer, so
     * the gesture after that sends a request again.
     */
    private boolean noMoreData;
    private ImageView backButton;
    private CustomRefreshLayout refreshLayout;
    private ProgressBar footerProgress;
    private TextView footerText;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        isBanana = getIntent().getBooleanExtra("isBanana", false);
    }

    public static void start(Context context, boolean isBanana) {
        Intent intent = new Intent(context, IncomeAndOutActivity.class);
        intent.putExtra("isBanana", isBanana);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_income_and_out;
    }

    @Override
    public void initView() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        TextView textView = (TextView) findViewById(R.id.base_toolbar_title);
        TextView resetTextView = (TextView) findViewById(R.id.cancel_text);
        recyclerView = (RecyclerView) findViewById(R.id.rc_out_income);
        refreshLayout = (CustomRefreshLayout) findViewById(R.id.crl);

        refreshLayout.setDefaultCircleProgressColor(ContextCompat.getColor(this, R.color.colorAccent));
        // createFooterView reads refreshLayout's context and fills the footer fields, so
        // refreshLayout must already be found, as it is above.
        refreshLayout.setFooterView(createFooterView());

        backButton.setOnClickListener(this::onBackClick);

        details = new ArrayList<>();
        adapter = new REDetailAdapter(details, this, isBanana);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        textView.setText(isBanana ? R.string.bill_detail : R.string.income_detail);
        // Shows the spinner for the first request, sent on the next line; the callback turns it
        // off.
        refreshLayout.setRefreshing(true);
        loadData();

        refreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the page index is reset; details is cleared when the page-0 response
                // arrives, so old rows stay visible until then.
                pageIndex = 0;
                loadData();
            }

            @Override
            public void onPullDistance(int progress) {

            }

            @Override
            public void onPullEnable(boolean canPull) {

            }
        });

        refreshLayout.setOnPushLoadMoreListener(new CustomRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (noMoreData) {
                    // Cleared here so only one gesture shows the no-more message; the footer
                    // closes after one second without sending a request.
                    noMoreData = false;
                    footerText.setText(R.string.No_more);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setLoadMore(false);
                        }
                    }, 1000);
                } else {
                    footerText.setText(R.string.Loading);
                    footerProgress.setVisibility(View.VISIBLE);
                    // The footer stays in the loading state until loadData's callback calls
                    // setLoadMore(false).
                    refreshLayout.setLoadMore(true);
                    loadData();
                }
            }

            @Override
            public void onPushDistance(int progress) {

            }

            @Override
            public void onPushEnable(boolean canLoad) {

            }
        });
    }

    void onBackClick(View view) {
        if (isBanana) {
            AppUtils.trackEvent(mContext, getString(R.string.td_bill_back_click));
        } else {
            AppUtils.trackEvent(mContext, getString(R.string.td_income_back_click));
        }
        onBackPressed();
    }

    private void loadData() {
        // Created on the first load and reused by later pages and refreshes.
        if (incomeModel == null) {
            incomeModel = new NetworkBizImpl(this);
        }
        incomeModel.queryIncomeList(isBanana, pageIndex + "", new ResultCallback() {
            @Override
            public void failed(Object o) {
                onFailResult((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                onSuccessResult((NetworkResult) o);
            }

            public void onSuccessResult(NetworkResult result) {
                // The indicators are stopped before the isFinishing check, so they are reset even
                // when the result is then discarded.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMore(false);
                if (isFinishing()) {
                    return;
                }
                List<REDetail> reDetails = result.getData().getDetailList();
                if (pageIndex == 0) {
                    details.clear();
                }
                if (reDetails != null && reDetails.size() != 0) {
                    details.addAll(reDetails);
                    // For example "3" sets pageIndex to 3, which is sent as "3" on the next load.
                    // Integer.valueOf throws NumberFormatException if the server's value is not a
                    // decimal number.
                    pageIndex = Integer.valueOf(result.getData().getPageIndex());
                    adapter.notifyDataSetChanged();
                } else {
                    // pageIndex is left unchanged, so the load-more after the no-more message asks
                    // for the same page again.
                    noMoreData = true;
                    adapter.notifyDataSetChanged();
                }
            }

            public void onFailResult(NetworkResult result) {
                // A failed result shows the server's message; a network error in error shows the
                // fixed sys_error string instead.
                showToast(result.getMsg());
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMore(false);
            }

            @Override
            public void error(Throwable throwable, int i) {
                showToast(getString(R.string.sys_error));
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoadMore(false);
            }
        });
    }

    private View createFooterView() {
        View footView = LayoutInflater.from(refreshLayout.getContext()).inflate(R.layout.recycler_load_more_layout, null);
        footerProgress = (ProgressBar) footView.findViewById(R.id.bar);
        footerText = (TextView) footView.findViewById(R.id.tv_rv_foot_item);
        return footView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isBanana) {
            // The last argument is 0 here and 1 in onPause for the same page name, pairing the two
            // calls around the time the screen is shown.
            AppUtils.trackPage(this, getString(R.string.td_count_bill_detail_page), 0);
        } else {
            AppUtils.trackPage(this, getString(R.string.td_count_income_detail_page), 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isBanana) {
            AppUtils.trackPage(this, getString(R.string.td_count_bill_detail_page), 1);
        } else {
            AppUtils.trackPage(this, getString(R.string.td_count_income_detail_page), 1);
        }
    }
}
