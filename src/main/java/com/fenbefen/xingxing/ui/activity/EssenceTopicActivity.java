/*
 * Shows a paged, pull-to-refresh list of topics for one label, opened through start with the label
 * id and name as intent extras. initData reads those extras and creates the UserPresenter;
 * initView then sets up the loading animation, the refresh footer and the RecyclerView, and
 * triggers the first loadTopics call. Paging state lives in fields shared by loadTopics and the
 * refresh listeners: loadedIds, a comma-joined list of every topic id already received; pageIndex;
 * and noMoreData. Clearing loadedIds is what makes the next response replace the list rather than
 * extend it. EventBus events, registered in onCreate and dropped in onDestroy, delete topics,
 * update per-item counters and report share results.
 */
package com.fenbefen.xingxing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.event.DeleteEvent;
import com.fenbefen.xingxing.event.WXShare;
import com.fenbefen.xingxing.event.updateClickEvent;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.TopicDetailData;
import com.fenbefen.xingxing.presenter.ShareBase;
import com.fenbefen.xingxing.presenter.UserPresenter;
import com.fenbefen.xingxing.ui.adapter.AdapterNewTopic;
import com.fenbefen.xingxing.ui.adapter.AdapterPopupShared;
import com.fenbefen.xingxing.ui.listener.IntActionListener;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 精华帖
 */

public class EssenceTopicActivity extends BaseActivity {


    /**
     * Filled by the generated EssenceTopicActivity_ViewBinding; these are null before binding runs
     * and after unbind.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.srl_refresh)
    CustomRefreshLayout srlRefresh;
    @BindView(R.id.rv_topic)
    RecyclerView rvTopic;
    @BindView(R.id.rl_animation)
    RelativeLayout rlAnimation;

    /**
     * Frame animation on the iv ImageView, started in initView and stopped by every result path of
     * loadTopics.
     */
    private AnimationDrawable animationDrawable;

    private LinearLayoutManager layoutManager;
    private AdapterNewTopic topicAdapter;
    private View footerView;
    private ProgressBar footerProgress;
    private TextView footerText;
    /**
     * Set when a page comes back empty; the next push-up then shows the loaded footer instead of
     * requesting, and clears the flag again.
     */
    private boolean noMoreData = false;

    //加载帖子的presenter
    private UserPresenter topicLoader;

    private String labelId;
    private String labelName;
    private List<TopicDetailData> topics = new ArrayList<>();
    /**
     * Accumulates topic ids across pages; loadedIds is a snapshot of it taken after each non-empty
     * page and sent with the next request.
     */
    StringBuilder idBuilder = new StringBuilder();
    private String loadedIds = "";
    private ArrayList<String> invitationList = new ArrayList<>();
    /**
     * Kept as a String because it is passed to getTopicLabelDetail as-is; starts at "1" and is
     * advanced after each non-empty page.
     */
    private String pageIndex = "1";


    /**
     * Must run before initView, which shows labelName as the title and sends labelId in
     * loadTopics; extras missing from the intent leave both null.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        topicLoader = new UserPresenter(this);
        labelId = getIntent().getStringExtra("label_id");
        labelName = getIntent().getStringExtra("label_name");
    }

    /**
     * Puts the two extras under the same keys that initData reads back.
     */
    public static void start(Context context, String labelId, String labelName) {
        LogUtils.log("EssenceTopicActivity", "labelId===>" + labelId);
        Intent intent = new Intent(context, EssenceTopicActivity.class);
        intent.putExtra("label_id", labelId);
        intent.putExtra("label_name", labelName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers receive events
        // only while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_topic_essence_layout;
    }

    /**
     * topicAdapter is created before bindListeners because bindListeners attaches the item
     * listener to it, and createFooterView runs first so the footer views exist for the load-more
     * callbacks.
     */
    @Override
    public void initView() {
        tvTitle.setText(labelName);
        //数据加载动画
        ImageView iv = (ImageView) findViewById(R.id.iv);
        iv.setBackgroundResource(R.drawable.my_anim);
        animationDrawable = (AnimationDrawable) iv.getBackground();
        animationDrawable.start();
        rlAnimation.setVisibility(View.VISIBLE);

        srlRefresh.setDefaultCircleProgressColor(ContextCompat.getColor(this, R.color.color_ffd602));
        srlRefresh.setFooterView(createFooterView());
        srlRefresh.setTargetScrollWithLayout(true);

        rvTopic.setHasFixedSize(true);
        rvTopic.setItemAnimator(new DefaultItemAnimator());   //设置默认的增加和删除数据的动画
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvTopic.setLayoutManager(layoutManager);
        topicAdapter = new AdapterNewTopic(this, topics,3);
        rvTopic.setAdapter(topicAdapter);

        bindListeners();
        srlRefresh.setRefreshing(true);
        // On first show the list is empty, so paging state is reset and the first page is
        // requested; the spinner and animation started above are stopped by whichever callback
        // loadTopics receives.
        if (topics.size() == 0) {
            loadedIds = "";
            pageIndex = "1";
            loadTopics();
        }
    }

    /**
     * Sends labelId, loadedIds and pageIndex through UserPresenter. The anonymous ResultCallback
     * routes success to handleSuccess, failed to handleFailure, and error to the same teardown as
     * failure, so every outcome stops the refresh spinner, the load-more footer and the animation.
     */
    private void loadTopics() {
        topicLoader.getTopicLabelDetail(labelId, loadedIds, pageIndex, new ResultCallback() {
            @Override
            public void failed(Object object) {
                handleFailure((NetworkResult) object);
            }

            @Override
            public void success(Object object) {
                handleSuccess((NetworkResult) object);
            }

            public void handleSuccess(NetworkResult result) {
                srlRefresh.setRefreshing(false);
                animationDrawable.stop();
                rlAnimation.setVisibility(View.GONE);

                // An empty loadedIds marks a first load or a refresh, so the old topics and the id
                // builder are cleared and this response replaces the list rather than extending
                // it.
                if (TextUtils.isEmpty(loadedIds)) {
                    topics.clear();
                    idBuilder.delete(0, idBuilder.length()).toString();
                    loadedIds = "";
                    pageIndex = "1";
                }
                List<TopicDetailData> tempList = result.getData().getTopicDetailList();
                LogUtils.log("EssenceTopicActivity", "essenceList---tempList---" + (tempList == null ? 0 : tempList.size()));
                // A null or empty page sets noMoreData and leaves pageIndex and loadedIds
                // unchanged.
                if (tempList != null && tempList.size() > 0) {
                    topics.addAll(tempList);
                    //拼接所有帖子id
                    for (int i = 0; i < tempList.size(); i++) {
                        if (tempList.size() == 1) {  //只有一个元素
                            if (!TextUtils.isEmpty(loadedIds)) {
                                idBuilder.append(",").append(tempList.get(i).getTopicId());
                            } else {
                                idBuilder.append(tempList.get(i).getTopicId());
                            }
                        } else {
                            if (i == 0 && tempList.size() > 0) {
                                if (TextUtils.isEmpty(loadedIds)) {
                                    idBuilder.append(tempList.get(i).getTopicId()).append(",");
                                } else {
                                    idBuilder.append(",").append(tempList.get(i).getTopicId()).append(",");
                                }
                            } else if (i == tempList.size() - 1) {
                                idBuilder.append(tempList.get(i).getTopicId());
                            } else {
                                idBuilder.append(tempList.get(i).getTopicId()).append(",");
                            }
                        }
                    }
                    // Advances the page, for example "1" becomes "2"; loadedIds changes only here,
                    // after all ids of the page are appended.
                    pageIndex = String.valueOf(Integer.valueOf(pageIndex) + 1);
                    loadedIds = idBuilder.toString();
                    LogUtils.log("EssenceTopicActivity", "最新的ids====>" + loadedIds + "===" + pageIndex);
                } else {
                    noMoreData = true;
                }
                // The whole list is redrawn, since items may have been cleared as well as
                // appended.
                topicAdapter.notifyDataSetChanged();

                srlRefresh.setLoadMore(false);
            }

            // Failure leaves topics, loadedIds and pageIndex untouched, so the next push-up
            // requests the same page again.
            public void handleFailure(NetworkResult result) {
                srlRefresh.setLoadMore(false);
                srlRefresh.setRefreshing(false);
                //停止动画
                animationDrawable.stop();
                rlAnimation.setVisibility(View.GONE);
            }

            @Override
            public void error(Throwable e, int flowId) {
                srlRefresh.setLoadMore(false);
                srlRefresh.setRefreshing(false);
                animationDrawable.stop();
                rlAnimation.setVisibility(View.GONE);
            }
        });
    }

    private void bindListeners() {
        srlRefresh.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets all paging state; handleSuccess then sees the empty loadedIds and
                // replaces the list.
                noMoreData = false;
                loadedIds = "";
                pageIndex = "1";
                loadTopics();
            }

            @Override
            public void onPullDistance(int i) {

            }

            @Override
            public void onPullEnable(boolean b) {

            }
        });
        srlRefresh.setOnPushLoadMoreListener(new CustomRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // With noMoreData set, no request is made. The footer shows the loaded message and
                // closes after one second, and the flag is cleared so the following push-up
                // requests again.
                if (noMoreData) {
                    noMoreData = false;
                    footerText.setText(getString(R.string.The_topic_has_been_loaded));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            srlRefresh.setLoadMore(false);
                        }
                    }, 1000);
                } else {
                    // The request starts one second after the Loading footer is shown.
                    footerText.setText(getString(R.string.Loading));
                    footerProgress.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadTopics();

                        }
                    }, 1000);
                }
            }

            @Override
            public void onPushDistance(int pullHeight) {

            }

            @Override
            public void onPushEnable(boolean b) {
                // The progress bar stays hidden until loading starts; b selects the release text
                // when true and the pull-up text otherwise.
                footerProgress.setVisibility(View.GONE);
                footerText.setText(b ? getString(R.string.Loosen_load) : getString(R.string.Pull_up_loading));
            }
        });
        // Every item handler indexes topics with the adapter position, so positions must follow
        // the order of topics.
        topicAdapter.setOnItemActionListener(new AdapterNewTopic.OnItemActionListener() {
            @Override
            public void onAvatarClick(View v, int position) {
                String userId = topics.get(position).getUserId();
                DetailsActivity.start(EssenceTopicActivity.this, userId);
                AppUtils.trackEvent(EssenceTopicActivity.this, getString(R.string.Avatar_Click));
            }

            @Override
            public void onLabelClick(View v, int position) {
                TopicMergeActivity.start(EssenceTopicActivity.this, topics.get(position).getLabelId(), topics.get(position).getLabelName());
                AppUtils.trackEvent(EssenceTopicActivity.this, getString(R.string.Click_on_a_specific_topic));
            }

            @Override
            public void onCommentClick(View v, int position) {
                // Stores the item's invitation list in the field and passes it, with the topic id,
                // label name, author id and invitation sequence, to PostingDetailActivity.
                invitationList = topics.get(position).getInvitationList();
                PostingDetailActivity.startWithInvitationSequence(EssenceTopicActivity.this, topics.get(position).getTopicId(), topics.get(position).getLabelName(),
                        invitationList, topics.get(position).getUserId(), topics.get(position).getInvitationSequence());
            }

            @Override
            public void onShareClick(View v, int position) {
                // ShareBase is configured with this class before the popup opens; only a share on
                // the first item is tracked.
                ShareBase.setup(ShareBase.ShareFlavor.NONE,EssenceTopicActivity.class);
                showSharePopup(position);
                if (position == 0) {
                    AppUtils.trackEvent(EssenceTopicActivity.this, getString(R.string.Share_Click));
                }
            }
        });
    }


    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                AppUtils.trackEvent(this,getString(R.string.Back_Click));
                break;

        }
    }
    /**
     * Removes each topic whose id equals the event id and refreshes the list after each removal;
     * events with an empty id are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteRefresh(DeleteEvent deleteEvent) {
        if (!TextUtils.isEmpty(deleteEvent.getId())){
            for (int i = 0;i<topics.size();i++){
                if (topics.get(i).getTopicId().equals(deleteEvent.getId())){
                    topics.remove(i);
                    topicAdapter.notifyDataSetChanged();
                }
            }
        }
    }
    /**
     * A non-empty isCollect means a collect change. Otherwise flag 1, 2 or 3 selects the star,
     * comment-count or play-count update, and any other flag does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFocused(updateClickEvent updateClickEvent) {
        if (!TextUtils.isEmpty(updateClickEvent.getIsCollect())) {
            topicAdapter.updateCollectState(updateClickEvent.getId(), updateClickEvent.getIsCollect(), null, topicAdapter, true);
        } else {
            switch (updateClickEvent.getFlag()) {
                case 1:
                    topicAdapter.updateStarState(updateClickEvent.getId(), null, topicAdapter, true);
                    break;
                case 2:
                    topicAdapter.updateCommentCount(updateClickEvent.getId(), null, topicAdapter, true);
                    break;
                case 3:
                    topicAdapter.updatePlayCount(updateClickEvent.getId(), null, topicAdapter, true);
                    break;
            }
        }
    }
    /**
     * The throwaway RelativeLayout only supplies layout params, since attachToRoot is false. Also
     * stores footerProgress and footerText for the load-more listeners.
     */
    private View createFooterView() {
        footerView = LayoutInflater.from(srlRefresh.getContext()).inflate(R.layout.recycler_load_more_layout,
                new RelativeLayout(this), false);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.bar);
        footerText = (TextView) footerView.findViewById(R.id.tv_rv_foot_item);
        return footerView;
    }
    /**
     * Opens a bottom popup of five share targets for the topic at pos; the shared id is the last
     * entry of that topic's invitation list.
     */
    private void showSharePopup(int pos) {
        final PopupWindow popupWindow = new PopupWindow();
        View view = View.inflate(this, R.layout.popup_window_crowd, null);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside the popup or the back key close it.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.pop_anim);
        popupWindow.setOutsideTouchable(true);

        TextView tvSharedCancel = (TextView) view.findViewById(R.id.tv_popup_shared_cancel);
        tvSharedCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_popup_shared);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The icon order here fixes the indexes 0 to 4 handled in onIntAction.
        AdapterPopupShared adapterPopupShared = new AdapterPopupShared(this, new int[]{R.drawable.shared_wx, R.drawable.shared_wx_friend, R.drawable.shared_qq, R.drawable.shared_qzone, R.drawable.shared_wb});
        adapterPopupShared.setListener(new IntActionListener() {
            @Override
            public void onIntAction(int position) {
                String id = topics.get(pos).getInvitationList().get(topics.get(pos).getInvitationList().size() - 1);
                // Cases 0 and 1 open SharedWXActivity and cases 2 and 3 open SharedQQActivity,
                // each pair differing only in the boolean after the link; case 4 opens
                // SharedWeiBoActivity with the share logo. The popup closes after any choice.
                switch (position) {
                    case 0:
                        SharedWXActivity.start(EssenceTopicActivity.this, true, getString(R.string.SHARE_POST_TITLE), "http://share.topicshare.example/post.html?id=" + id, true, getString(R.string.SHARE_POST_CONTENT));
                        break;
                    case 1:
                        SharedWXActivity.start(EssenceTopicActivity.this, true, getString(R.string.SHARE_POST_TITLE), "http://share.topicshare.example/post.html?id=" + id, false, getString(R.string.SHARE_POST_CONTENT));
                        break;
                    case 2:
                        SharedQQActivity.start(EssenceTopicActivity.this, true, getString(R.string.SHARE_POST_TITLE), "http://share.topicshare.example/post.html?id=" + id, false, getString(R.string.SHARE_POST_CONTENT));
                        break;
                    case 3:
                        SharedQQActivity.start(EssenceTopicActivity.this, true, getString(R.string.SHARE_POST_TITLE), "http://share.topicshare.example/post.html?id=" + id, true, getString(R.string.SHARE_POST_CONTENT));
                        break;
                    case 4:
                        SharedWeiBoActivity.start(EssenceTopicActivity.this, true, getString(R.string.SHARE_POST_TITLE), "http://share.topicshare.example/post.html?id=" + id, getString(R.string.SHARE_POST_CONTENT), R.mipmap.logo_share);
                        break;

                    default:
                        break;

                }
                popupWindow.dismiss();
            }
        });
        recyclerView.setAdapter(adapterPopupShared);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Turns the share result code into a toast: 0 gives the success string, -2 cancellation, -4
     * failure, and any other code the unknown-error string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public   void wxSharedEvent(WXShare wxShare){
        int errorCode = wxShare.getErrorCode();
        String result;
        switch (errorCode) {
            case 0:
                result = getString(R.string.Share_success);
                break;
            case -2:
                result = getString(R.string.Share_cancellation);
                break;
            case -4:
                result = getString(R.string.Share_failure);
                break;
            default:
                result = getString(R.string.unknown_error);
                break;
        }
        if (!TextUtils.isEmpty(result)){
            ToastUtils.show(result);
        }
    }
    /**
     * Pairs the EventBus registration made in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
