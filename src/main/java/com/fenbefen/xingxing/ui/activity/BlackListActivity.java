/*
 * Shows the user's blocked entries in a paged RecyclerView inside a pull-to-refresh layout, and
 * unblocks an entry when its row is swiped left or right. shieldLists is one list shared by the
 * adapter, the swipe callback and loadBlackList. loadBlackList fetches page pageIndex through
 * UserPresenter and appends the rows, or replaces the list when loading page 1. Pull-to-refresh
 * and onResume reset pageIndex to 1 and noMoreData to false. Pushing up loads the next page after
 * a one-second delay, unless noMoreData is set.
 */
package com.fenbefen.xingxing.ui.activity;

import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.ShieldList;
import com.fenbefen.xingxing.presenter.UserPresenter;
import com.fenbefen.xingxing.ui.adapter.AdapterBlackList;
import com.fenbefen.xingxing.ui.holder.ViewHolderBlackList;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;
import com.fenbefen.xingxing.ui.widget.MyDecoration;

import java.util.ArrayList;
import java.util.List;

public class BlackListActivity extends BaseActivity {
    @BindView(R.id.base_toolbar)
    Toolbar toolbar;

    @BindView(R.id.srl_black_list)
    CustomRefreshLayout customRefreshLayout;

    @BindView(R.id.rv_black_list)
    RecyclerView rvBlackList;

    private LinearLayoutManager layoutManager;
    private AdapterBlackList adapter;

    private View footerView;
    private ProgressBar footerProgressBar;
    private TextView footerText;

    private ItemTouchHelper itemTouchHelper;

    /**
     * Passed once to the adapter and changed in place, so every change must be followed by a
     * notify call.
     */
    private List<ShieldList> shieldLists = new ArrayList<>();

    /**
     * Next page to request, counting from 1. It advances only after a full page of 10 rows.
     */
    private int pageIndex = 1;

    /**
     * Set when a page returns fewer than 10 rows or none. Load-more then shows a message instead
     * of fetching.
     */
    private boolean noMoreData = false;

    private UserPresenter presenter;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_black_list;
    }

    @Override
    public void initView() {
        presenter = new UserPresenter(this);
        setToolBar(toolbar, getString(R.string.Blacklist));
        customRefreshLayout.setDefaultCircleProgressColor(ContextCompat.getColor(mContext, R.color.color_ffd602));
        customRefreshLayout.setFooterView(createFooterView());
        customRefreshLayout.setTargetScrollWithLayout(true);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvBlackList.setLayoutManager(layoutManager);
        rvBlackList.setItemAnimator(new DefaultItemAnimator());
        rvBlackList.addItemDecoration(new MyDecoration(this, 0));
        adapter = new AdapterBlackList(this, shieldLists);
        rvBlackList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Drag is off (no drag flags, and onMove returns false), so only horizontal swipes are
        // handled.
        ItemTouchHelper.SimpleCallback callback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT |
                ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                  RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                if (shieldLists.size() > 0) {
                    int position = viewHolder.getAdapterPosition();
                    // Sends the id of the swiped entry. The row is removed from shieldLists right
                    // after the request is issued, not from a callback.
                    presenter.unblockUser(shieldLists.get(position).getId(), new ResultCallback() {
                        @Override
                        public void error(Throwable e, int errorNo) {

                        }

                        @Override
                        public void failed(Object object) {
                            onSwipeFailure(((NetworkResult) object));
                        }

                        @Override
                        public void success(Object object) {
                            onSwipeSuccess(((NetworkResult) object));
                        }

                        private void onSwipeFailure(NetworkResult networkResult) {
                        }

                        private void onSwipeSuccess(NetworkResult networkResult) {
                        }
                    });
                    // Removing by position and then calling notifyItemRemoved animates just that
                    // row out.
                    shieldLists.remove(position);
                    adapter.notifyItemRemoved(position);
                }
            }

            @Override
            public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                    float dX, float dY, int actionState, boolean isCurrentlyActive) {
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && viewHolder instanceof ViewHolderBlackList) {
                    // Fades the row as it moves. With a width of 1000 px and dX of -250, alpha is
                    // 0.75, reaching 0 at a full-width swipe. super is not called, so this code
                    // alone sets the translation.
                    float alpha = 1F - Math.abs(dX) / viewHolder.itemView.getWidth();
                    viewHolder.itemView.setAlpha(alpha);
                    viewHolder.itemView.setTranslationX(dX);
                }
            }
        };
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rvBlackList);
        customRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts paging from the first page, which the loader then treats as a
                // replacement.
                pageIndex = 1;
                noMoreData = false;
                loadBlackList();
            }

            @Override
            public void onPullDistance(int moveY) {

            }

            @Override
            public void onPullEnable(boolean canPullDown) {

            }
        });
        customRefreshLayout.setOnPushLoadMoreListener(new CustomRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {

                if (noMoreData) {
                    footerText.setText(R.string.There_no_more_data_on_the_blacklist);
                    // Keeps the no-more message visible for a second before the footer closes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            customRefreshLayout.setLoadMore(false);
                        }
                    }, 1000);
                } else {
                    footerText.setText(R.string.Loading);
                    footerProgressBar.setVisibility(View.VISIBLE);
                    // Waits one second before fetching the next page.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadBlackList();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onPushDistance(int moveY) {

            }

            @Override
            public void onPushEnable(boolean canPushUp) {
                // Called while the footer is dragged. It shows either a release prompt or a pull
                // prompt, and hides the spinner left over from any earlier load.
                footerProgressBar.setVisibility(View.GONE);
                footerText.setText(canPushUp ? R.string.Loosen_load : R.string.Pull_up_loading);
            }
        });
    }

    private View createFooterView() {
        // Inflated against the refresh layout without attaching it, because setFooterView adds it.
        footerView = LayoutInflater.from(customRefreshLayout.getContext()).
                inflate(R.layout.recycler_load_more_layout, customRefreshLayout, false);
        footerProgressBar = (ProgressBar) footerView.findViewById(R.id.bar);
        footerText = (TextView) footerView.findViewById(R.id.tv_rv_foot_item);
        return footerView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads from page 1, as a refresh does.
        pageIndex = 1;
        noMoreData = false;
        loadBlackList();
    }

    public void loadBlackList() {
        // The refresh spinner shows for every load, load-more included.
        customRefreshLayout.setRefreshing(true);
        // The page index is sent as a string.
        presenter.getBlockedList(String.valueOf(pageIndex), new ResultCallback() {
            @Override
            public void failed(Object object) {
                onLoadFailure(((NetworkResult) object));
            }

            @Override
            public void error(Throwable e, int errorNo) {
                // Error and failure both stop both indicators and leave the list and pageIndex as
                // they were, so the next load asks for the same page.
                customRefreshLayout.setLoadMore(false);
                customRefreshLayout.setRefreshing(false);
            }

            @Override
            public void success(Object object) {
                onLoadSuccess(((NetworkResult) object));
            }

            private void onLoadSuccess(NetworkResult networkResult) {
                customRefreshLayout.setRefreshing(false);
                List<ShieldList> lists = networkResult.getData().getShieldLists();
                // A null or empty page leaves the list and pageIndex unchanged and ends paging.
                if (lists != null && lists.size() > 0) {
                    if (pageIndex == 1) {
                        shieldLists.clear();
                    }
                    shieldLists.addAll(lists);
                    // A page of exactly 10 means more may follow. For example, 10 rows on page 1
                    // moves pageIndex to 2, while 7 rows sets noMoreData and leaves pageIndex
                    // unchanged.
                    if (lists.size() == 10) {
                        pageIndex++;
                    } else {
                        noMoreData = true;
                    }
                    customRefreshLayout.setLoadMore(false);
                    adapter.notifyDataSetChanged();
                } else {
                    noMoreData = true;
                    customRefreshLayout.setLoadMore(false);
                }
            }

            private void onLoadFailure(NetworkResult networkResult) {
                customRefreshLayout.setLoadMore(false);
                customRefreshLayout.setRefreshing(false);
            }
        });

    }
}
