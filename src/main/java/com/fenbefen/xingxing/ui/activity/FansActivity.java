/*
 * Shows a paged list of the user's fans, with pull-to-refresh and push-to-load-more. Both gestures
 * and each resume end in loadFans, which asks the presenter for the page named by pageIndex. Its
 * callback writes results into the contacts list that the adapter shares, updates pageIndex and
 * noMoreData, and stops the layout's indicators. Tapping a row opens DetailsActivity for that
 * contact's user id.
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

import java.util.ArrayList;
import java.util.List;

public class FansActivity extends BaseActivity {

    @BindView(R.id.base_toolbar)
    Toolbar toolbar;
    @BindView(R.id.attention_recyclerView)
    RecyclerView attRv;
    @BindView(R.id.attention_customRefreshLayout)
    CustomRefreshLayout attRefreshLayout;

    /**
     * The same list instance is handed to the adapter, so changes made here appear once
     * notifyDataSetChanged runs.
     */
    private ArrayList<ContactBean> contacts = new ArrayList<>();
    private ContactsAdapter adapter;
    private LinearLayoutManager layoutManager;
    private UserPresenter fansRepository;
    private View footerView;
    private TextView footerText;
    private ProgressBar loadingBar;
    /**
     * Set when a response returns an empty or short page; load-more checks it to skip the request
     * entirely.
     */
    private boolean noMoreData = false;
    /**
     * Page cursor sent to the presenter. "0" asks for the first page and makes the next success
     * clear the list; later values come from the server response.
     */
    private String pageIndex = "0";

    @Override
    public void initData(Bundle savedInstanceState) {
        fansRepository = new UserPresenter(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_attention;
    }

    @Override
    public void initView() {
        setToolBar(toolbar, getString(R.string.fans));
        attRefreshLayout.setDefaultCircleProgressColor(ContextCompat.getColor(this, R.color.color_ffd602));
        // The footer is created here, before setListeners, because the load-more callbacks write
        // to footerText and loadingBar.
        attRefreshLayout.setFooterView(createFooterView());
        attRefreshLayout.setTargetScrollWithLayout(true);
        layoutManager = new LinearLayoutManager(this);
        attRv.setLayoutManager(layoutManager);
        attRv.setItemAnimator(new DefaultItemAnimator());
        attRv.setHasFixedSize(true);
        adapter = new ContactsAdapter(this, contacts, 2);
        attRv.setAdapter(adapter);
        attRefreshLayout.setRefreshing(true);
        setListeners();
    }

    private void setListeners() {
        attRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                // A full reload starts over from the first page and reopens paging.
                noMoreData = false;
                pageIndex = "0";
                loadFans();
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
                // When the last page is already loaded, no request is made: the footer shows the
                // message for one second and then closes.
                if (noMoreData) {
                    footerText.setText(getString(R.string.No_more_data));
                    //延迟一秒隐藏footer
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            attRefreshLayout.setLoadMore(false);
                        }
                    }, 1000);
                } else {
                    footerText.setText(getString(R.string.Loading));
                    loadingBar.setVisibility(View.VISIBLE);
                    // The request is held back one second so the loading footer stays visible
                    // before results arrive.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadFans();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {
                // enable tells whether the push has gone far enough to trigger loading, and the
                // text switches between the release and pull prompts.
                loadingBar.setVisibility(View.GONE);
                footerText.setText(enable ? getString(R.string.Loosen_load) : getString(R.string.Pull_up_loading));
            }
        });
        adapter.setListener(new IntCallback() {
            @Override
            public void onIntResult(int position) {
                // The row position is used directly as an index into contacts, so the adapter must
                // show rows in list order.
                DetailsActivity.start(FansActivity.this, contacts.get(position).getUser_id());
            }
        });
    }

    private void loadFans() {
        fansRepository.getFansList(pageIndex, new ResultCallback() {
            @Override
            public void failed(Object o) {
                handleFailure((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                handleSuccess((NetworkResult) o);
            }

            public void handleSuccess(NetworkResult networkResult) {
                // Only a first-page response replaces the list; later pages append to it.
                if ("0".equals(pageIndex)) {
                    contacts.clear();
                }
                List<ContactBean> attentionList = networkResult.getData().getFansList();
                // A null or empty page ends paging and leaves pageIndex unchanged.
                if (attentionList == null || attentionList.size() <= 0) {
                    noMoreData = true;
                } else {
                    contacts.addAll(attentionList);
                    pageIndex = networkResult.getData().getPageIndex();
                    // A page holds ten items: exactly 10 leaves paging open, while 7, for example,
                    // marks the end.
                    if (attentionList.size() != 10) {
                        noMoreData = true;
                    } else {
                        noMoreData = false;
                    }
                }
                // Both indicators are stopped, whichever gesture started the request.
                adapter.notifyDataSetChanged();
                attRefreshLayout.setLoadMore(false);
                attRefreshLayout.setRefreshing(false);
            }

            public void handleFailure(NetworkResult networkResult) {
                // On failure the list, pageIndex and noMoreData keep their values, so the next
                // gesture retries the same page.
                attRefreshLayout.setLoadMore(false);
                attRefreshLayout.setRefreshing(false);
            }

            @Override
            public void error(Throwable t, int code) {
                attRefreshLayout.setLoadMore(false);
                attRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 创建底部View
     */
    private View createFooterView() {
        // Inflated without a parent; the refresh layout takes it as its footer.
        footerView = LayoutInflater.from(this).inflate(R.layout.recycler_load_more_layout, null);
        loadingBar = (ProgressBar) footerView.findViewById(R.id.bar);
        footerText = (TextView) footerView.findViewById(R.id.tv_rv_foot_item);
        return footerView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads from the first page, and a successful response then
        // replaces the old list.
        pageIndex = "0";
        loadFans();
    }

}
