/*
 * Shows locally stored interactive messages in a swipe-to-refresh list and marks them read.
 * initView sets up the list and then calls loadMessages. loadMessages fills the shared messages
 * list from InteractiveMsgDao and inserts a label item before the first message whose read flag is
 * 1. It then marks every message read and posts an InteractMessageRead event. Pulling to refresh
 * clears the list and loads it again. A CommentDeletedEvent, delivered on the main thread, removes
 * matching rows. The list's divider decoration reads the same messages list to skip drawing
 * dividers next to the label.
 */
package com.fenbefen.xingxing.ui.activity;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.db.InteractiveMsgDao;
import com.fenbefen.xingxing.event.CommentDeletedEvent;
import com.fenbefen.xingxing.event.InteractMessageRead;
import com.fenbefen.xingxing.mode.InteractiveMsg;
import com.fenbefen.xingxing.ui.adapter.InteractiveMsgAdapter;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.ScreenUtils;
import com.fenbefen.xingxing.view.SwipeItemLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InteractiveMsgActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.base_toolbar) Toolbar toolbar;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.interactive_msg_empty_view) View interactive_msg_empty_view;
    private LinearLayoutManager layoutManager;
    /**
     * Shared by the adapter, the load and delete methods and the divider decoration, so it must
     * change only on the main thread and be followed by an adapter notify.
     */
    private List<InteractiveMsg> messages = new ArrayList<>();
    private InteractiveMsgAdapter adapter;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so onCommentDeleted receives events for
        // this activity's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_interactive_msg;
    }

    @Override
    public void initView() {
        setToolBar(toolbar, AppUtils.getString(R.string.interactive_msg_title));

        setupRecyclerView();
        // The spinner is shown before the first load; loadMessages turns it off on both the empty
        // and the non-empty path.
        swipeRefreshLayout.setRefreshing(true);
        loadMessages();
    }

    private void setupRecyclerView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        swipeRefreshLayout.setOnRefreshListener(this);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Lets list rows be swiped open via SwipeItemLayout's touch listener.
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        recyclerView.addItemDecoration(new LabelDividerDecoration());
        adapter = new InteractiveMsgAdapter(this, messages);
        recyclerView.setAdapter(adapter);
    }

    private void loadMessages() {
        InteractiveMsgDao dao = new InteractiveMsgDao(this);
        List<InteractiveMsg> msgList = dao.getAllMsgs();
        if (msgList != null && msgList.size() > 0) {
            setEmptyViewVisible(false);
            messages.addAll(msgList);
            // 在第一条 read 为 1 的条目前插入标签
            for (int i = 0; i < messages.size(); i++) {
                if (1 == messages.get(i).read) {
                    InteractiveMsg interactiveMsg = new InteractiveMsg();
                    interactiveMsg.isLabel = true;
                    messages.add(i, interactiveMsg);
                    break;
                }
            }
        } else {
            setEmptyViewVisible(true);
        }
        swipeRefreshLayout.setRefreshing(false);
        adapter.notifyDataSetChanged();
        // Marking all messages read and posting happen even when the list is empty.
        dao.markAllRead();
        EventBus.getDefault().post(new InteractMessageRead(true));
    }

    public void setEmptyViewVisible(boolean show) {
        interactive_msg_empty_view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh() {
        // Clearing first is needed because loadMessages only appends; otherwise a refresh would
        // duplicate every row and add a second label.
        messages.clear();
        loadMessages();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentDeleted(CommentDeletedEvent event) {
        // Walking backwards keeps the indices not yet visited valid after each remove. Every
        // matching row is removed, not just the first.
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (event.getComment_id().equals(messages.get(i).comment_id)) {
                messages.remove(i);
                adapter.notifyItemRemoved(i);
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private class LabelDividerDecoration extends RecyclerView.ItemDecoration {

        /**
         * Every row gets a 2dp gap below it, but onDraw fills that gap only between two non-label
         * rows.
         */
        private int dividerHeight = ScreenUtils.dp2px(2.0F);
        private Paint dividerPaint = new Paint();

        LabelDividerDecoration() {
            dividerPaint.setColor(AppUtils.getColor(R.color.color_f5f5f5));
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.bottom = dividerHeight;
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            int childCount = parent.getChildCount();
            int right = parent.getWidth() - parent.getPaddingRight();

            // The last visible child gets no divider. The check indexes messages by child index i.
            // Where row i or row i+1 is a label, top equals bottom, so the rectangle has zero
            // height and nothing shows. The line starts 80dp from the left edge and runs to the
            // right padding.
            for (int i = 0; i < childCount - 1; i++) {
                View view = parent.getChildAt(i);
                float top = view.getBottom();
                float bottom = view.getBottom();

                if (i + 1 < messages.size() && !messages.get(i).isLabel && !messages.get(i + 1).isLabel) {
                    bottom += dividerHeight;
                }
                canvas.drawRect(ScreenUtils.dp2px(80.0F), top, right, bottom, dividerPaint);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume passes 0 and onPause passes 1 to trackPage for the same page name.
        AppUtils.trackPage(this, getString(R.string.td_interactive_msg_page), 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.trackPage(this, getString(R.string.td_interactive_msg_page), 1);
        InteractiveMsgDao interactiveMsgDao = new InteractiveMsgDao(this);
        // The flag posted is true unless the third entry of buildNotifyTexts is the string "0".
        // That entry is read fresh from the DAO, after any marking done in loadMessages.
        String[] strList = interactiveMsgDao.buildNotifyTexts();
        EventBus.getDefault().post(new InteractMessageRead(!strList[2].equals("0")));
    }
}
