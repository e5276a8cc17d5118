/*
 * Shows one label's topic feed: a header with the label's blurred cover, image, onlooker count and
 * intro, followed by topics fetched page by page through UserPresenter. requestTopics is the
 * single load path. The first initView load, pull-to-refresh and publish events reset topicIds and
 * page before calling it, while push-to-load-more calls it with the accumulated state.
 * handleSuccess then either replaces or appends to topicList and extends the comma-separated id
 * list sent with the next request. EventBus subscriptions, registered in onCreate and removed in
 * onDestroy, keep the list in sync with deletions, star, collect, comment and play updates,
 * network loss and third-party share results, and scrolling fades the title bar in as the header
 * leaves the screen.
 */
package com.fenbefen.xingxing.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.util.Util;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.event.DeleteEvent;
import com.fenbefen.xingxing.event.NetConnectedEvent;
import com.fenbefen.xingxing.event.PublishRefreshEvent;
import com.fenbefen.xingxing.event.ThirdPartyShareEvent;
import com.fenbefen.xingxing.event.updateClickEvent;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.TopicDetailData;
import com.fenbefen.xingxing.presenter.ShareBase;
import com.fenbefen.xingxing.presenter.UserPresenter;
import com.fenbefen.xingxing.ui.adapter.AdapterNewTopic;
import com.fenbefen.xingxing.ui.adapter.AdapterPopupShared;
import com.fenbefen.xingxing.ui.listener.IntActionListener;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;
import com.fenbefen.xingxing.ui.widget.RoundAngleImageView;
import com.fenbefen.xingxing.ui.widget.WrapAdapter;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.NetworkUtils;
import com.fenbefen.xingxing.utils.ScreenUtils;
import com.fenbefen.xingxing.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicMergeActivity extends BaseActivity {

    private static final String TAG = "TopicMergeActivity";

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.srl_refresh)
    CustomRefreshLayout srlRefresh;
    @BindView(R.id.rv_topic)
    RecyclerView rvTopic;
    @BindView(R.id.iv_join_topic)
    ImageView ivJoinTopic;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * Topics currently shown, in display order. This is the list handed to AdapterNewTopic in
     * initView; every change here is followed by notifyDataSetChanged on wrapAdapter so the
     * RecyclerView redraws from it.
     */
    private List<TopicDetailData> topicList = new ArrayList<>();

    /**
     * Accumulates every loaded topic id separated by commas. It is emptied only when a response
     * arrives while topicIds is empty, which is how a reload starts over.
     */
    StringBuilder idBuilder = new StringBuilder();
    /**
     * Snapshot of idBuilder sent with each request. An empty value marks the next response as a
     * first page, so resetting it to "" is what turns a request into a full reload.
     */
    private String topicIds = "";
    private AdapterNewTopic topicAdapter;
    private ArrayList<String> invitationList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private WrapAdapter<AdapterNewTopic> wrapAdapter;
    private View footerView;
    private ProgressBar footProgress;
    private TextView footText;
    private UserPresenter topicModel;
    /**
     * Next page number, kept as a decimal string because the presenter call takes strings.
     * handleSuccess parses and increments it only when a page returns at least one topic.
     */
    private String page = "1";
    /**
     * Set when a page comes back empty. The next push-to-load-more then shows the loaded footer
     * text instead of requesting, and clears the flag so the push after that asks the server
     * again.
     */
    private boolean noMore = false;
    private String labelId;
    private RelativeLayout headView;
    private TextView labelTitle;
    private TextView lookerNum;
    private ImageView labelCover;
    private RoundAngleImageView labelImage;
    private String onlookers;
    private TextView labelInfo;
    private String labelCoverPath;
    private String labelIntro;
    private String labelName;
    private ImageView headBack;
    private RelativeLayout loadingLayout;
    /**
     * Frame animation for the full-screen loading overlay; the success, failure and error paths
     * each stop it.
     */
    private AnimationDrawable loadingAnim;

    /**
     * Reads the label id and name from the extras written by start. initView relies on labelName
     * already being set, since it passes it to the adapter and both titles.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        topicModel = new UserPresenter(this);
        labelId = getIntent().getStringExtra("label_id");
        labelName = getIntent().getStringExtra("label_name");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering after super.onCreate makes the @Subscribe methods below receive events.
        // onDestroy unregisters, so the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    /**
     * Launch helper whose extra keys "label_id" and "label_name" must match the ones read back in
     * initData.
     */
    public static void start(Context context, String labelId, String labelName) {
        LogUtils.log("TopicMergeActivity", "labelId===>" + labelId);
        Intent intent = new Intent(context, TopicMergeActivity.class);
        intent.putExtra("label_id", labelId);
        intent.putExtra("label_name", labelName);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_topic_merge_layout;
    }

    @Override
    public void initView() {
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_animation);
        ImageView iv = (ImageView) findViewById(R.id.iv);

        // The animation is taken from the view's background, so the cast to AnimationDrawable
        // holds only while R.drawable.my_anim is an animation drawable.
        iv.setBackgroundResource(R.drawable.my_anim);
        loadingAnim = (AnimationDrawable) iv.getBackground();
        loadingAnim.start();

        // The join button stays hidden and the overlay stays shown until the first success,
        // failure or error reverses both.
        ivJoinTopic.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);

        srlRefresh.setDefaultCircleProgressColor(ContextCompat.getColor(this, R.color.color_ffd602));
        // createFooter also fills footProgress and footText, which the load-more listeners
        // attached in setListeners write to, so it must run before setListeners.
        srlRefresh.setFooterView(createFooter());
        srlRefresh.setTargetScrollWithLayout(true);

        rvTopic.setHasFixedSize(true);
        rvTopic.setItemAnimator(new DefaultItemAnimator());
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvTopic.setLayoutManager(layoutManager);

        // Inflating against a throwaway RelativeLayout with attachToRoot false lets the header's
        // root layout params be resolved without attaching it anywhere. It is then added as a
        // header through wrapAdapter.
        headView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.topic_merge_head_layout, new RelativeLayout(this), false);

        labelCover = (ImageView) headView.findViewById(R.id.iv_label_cover);
        labelImage = (RoundAngleImageView) headView.findViewById(R.id.iv_label);
        labelTitle = (TextView) headView.findViewById(R.id.tv_label_title);
        lookerNum = (TextView) headView.findViewById(R.id.tv_looker_num);
        labelInfo = (TextView) headView.findViewById(R.id.tv_label_info);
        headBack = (ImageView) headView.findViewById(R.id.iv_head_back);

        topicAdapter = new AdapterNewTopic(this, topicList, 2, labelName);
        wrapAdapter = new WrapAdapter<>(topicAdapter);
        wrapAdapter.attachRecyclerView(rvTopic);
        wrapAdapter.addHeaderView(headView);
        rvTopic.setAdapter(wrapAdapter);
        setListeners();
        // Shows the refresh spinner alongside the loading overlay; handleSuccess, handleFailure
        // and error turn it off.
        srlRefresh.setRefreshing(true);

        // Loads only when nothing is shown yet. topicIds and page are reset so handleSuccess
        // treats the answer as a first page.
        if (topicList.size() == 0) {
            topicIds = "";
            page = "1";
            requestTopics();
        }

        labelTitle.setText(labelName);
        tvTitle.setText(labelName);
    }

    /**
     * Fetches one page for labelId, sending the ids already shown and the page number. Paging
     * state changes only on success, so after a failure or error the next load-more repeats the
     * same page with the same ids.
     */
    private void requestTopics() {
        topicModel.getTopicLabelDetail(labelId, topicIds, page, new ResultCallback() {
            @Override
            public void failed(Object o) {
                handleFailure((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                handleSuccess((NetworkResult) o);
            }

            @Override
            public void error(Throwable e, int code) {
                // error and handleFailure reset the same views: both spinners off, overlay hidden
                // and join button shown. Neither touches topicList, topicIds or page.
                srlRefresh.setLoadMore(false);
                srlRefresh.setRefreshing(false);
                loadingAnim.stop();
                ivJoinTopic.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            }

            public void handleSuccess(NetworkResult networkResult) {
                srlRefresh.setRefreshing(false);
                loadingAnim.stop();
                ivJoinTopic.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                // An empty topicIds means this response answers a reload (first open,
                // pull-to-refresh or publish event), so the old topics and ids are dropped before
                // the new page is appended.
                if (TextUtils.isEmpty(topicIds)) {
                    topicList.clear();
                    idBuilder.delete(0, idBuilder.length()).toString();
                    topicIds = "";
                    page = "1";
                }

                // Header data arrives with every page, so the header is re-bound on each response,
                // not only the first.
                onlookers = networkResult.getData().getOnlookers();
                labelCoverPath = networkResult.getData().getLabelCoverPath();
                labelIntro = networkResult.getData().getInfo();
                bindHeader();
                LogUtils.log(TAG, "=====" + onlookers + "=====" + labelCoverPath + "=====" + labelIntro);

                List<TopicDetailData> tempList = networkResult.getData().getTopicDetailList();
                LogUtils.log(TAG, "queryTaskList---tempList---" + (tempList == null ? 0 : tempList.size()));
                if (tempList != null && tempList.size() > 0) {
                    topicList.addAll(tempList);
                    // Append this page's topic ids to the comma-separated list sent with the next request
                    for (int i = 0; i < tempList.size(); i++) {
                        // Example: a first page a,b,c with topicIds empty builds "a," then "a,b,"
                        // then "a,b,c". A later page d,e sees topicIds non-empty and adds ",d,"
                        // then "e", giving "a,b,c,d,e", and a later single topic f adds ",f".
                        // topicIds is updated only after the loop, so every branch tests the state
                        // from before this page.
                        if (tempList.size() == 1) {
                            if (!TextUtils.isEmpty(topicIds)) {
                                idBuilder.append(",").append(tempList.get(i).getTopicId());
                            } else {
                                idBuilder.append(tempList.get(i).getTopicId());
                            }
                        } else {
                            if (i == 0 && tempList.size() > 0) {
                                if (TextUtils.isEmpty(topicIds)) {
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
                    // "1" becomes "2", and so on; this is reached only when the page had topics.
                    page = String.valueOf(Integer.valueOf(page) + 1);
                    topicIds = idBuilder.toString();
                    LogUtils.log(TAG, "最新的ids====>" + topicIds + "====" + page);
                } else {
                    // A null or empty page leaves page and topicIds unchanged and marks the end
                    // for the next load-more.
                    noMore = true;
                }
                wrapAdapter.notifyDataSetChanged();
                // Ends the footer's load-more state once the list has been updated.
                srlRefresh.setLoadMore(false);
            }

            public void handleFailure(NetworkResult networkResult) {
                srlRefresh.setLoadMore(false);
                srlRefresh.setRefreshing(false);
                loadingAnim.stop();
                ivJoinTopic.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Fills the header from onlookers, labelCoverPath and labelIntro set by handleSuccess. The
     * header's back button gets its listener here, so it responds only after a page has loaded.
     */
    private void bindHeader() {
        headBack.setOnClickListener(this::onBackClick);
        if (!TextUtils.isEmpty(onlookers)) {
            // The count and the localized onlookers suffix are joined with nothing between them,
            // e.g. "128" followed by the suffix; an empty count leaves the previous text.
            lookerNum.setText(String.format(Locale.CHINA, "%s%s", onlookers, getString(R.string.Onlookers)));
        }
        labelInfo.setText(labelIntro);
        // The Glide loads run only when called on the main thread. They are bound to the
        // application context, and onDestroy clears both targets explicitly.
        if (Util.isOnMainThread()) {
            // The same cover path is drawn twice: blurred with BlurTransformation at radius 16 and
            // centre-cropped as the header background, and plain as a bitmap into the rounded
            // label image.
            Glide.with(getApplicationContext()).load(labelCoverPath).centerCrop()
                    .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.BlurTransformation(this, com.bumptech.glide.Glide.get(this).getBitmapPool(), 16)})
                    .placeholder(R.drawable.placeholder_mine)
                    .priority(Priority.HIGH)
                    .into(labelCover);
            Glide.with(getApplicationContext()).load(labelCoverPath).asBitmap().placeholder(R.drawable.occupy_iv)
                    .priority(Priority.HIGH).centerCrop().into(labelImage);
        }

    }

    void onBackClick(View v) {
        finish();
    }

    /**
     * Estimates the scroll distance in pixels by treating every item above the first visible one
     * as having that item's height, then adding how far that item has moved past the top. Example:
     * position 2, height 300 px and top -50 give 2*300 + 50 = 650.
     */
    public int getScrollOffset() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvTopic.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int itemHeight = firstVisiableChildView.getHeight();
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    /**
     * Wires the scroll fade, pull-to-refresh, push-to-load-more and item actions. It needs
     * rvTopic, headView, the footer views and topicAdapter already built in initView.
     */
    private void setListeners() {
        rvTopic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fade the title bar in as the header scrolls out of view
                float s = (float) getScrollOffset() / (headView.getHeight() - ScreenUtils.dpToPx(45f));
                LogUtils.log(TAG, "========" + dy + "===========" + getScrollOffset() + "====" + headView.getHeight() + "=======" + s);
                // Example: with a 600 px header and dpToPx(45f) returning 135, the divisor is 465,
                // so the bar is transparent at offset 0 and reaches alpha 1 at offset 465.
                rlTitle.setAlpha(s);
            }
        });

        srlRefresh.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the end flag and the paging state so that handleSuccess replaces the list
                // instead of appending to it.
                noMore = false;
                topicIds = "";
                page = "1";
                requestTopics();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

        srlRefresh.setOnPushLoadMoreListener(new CustomRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // At the end of the list no request is made. The footer shows the loaded text for
                // one second before load-more is closed, and noMore is cleared so a later push
                // asks the server again.
                if (noMore) {
                    noMore = false;
                    footText.setText(R.string.The_topic_has_been_loaded);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            srlRefresh.setLoadMore(false);
                        }
                    }, 1000);
                } else {
                    footText.setText(R.string.Loading);
                    footProgress.setVisibility(View.VISIBLE);
                    // The request starts after a one-second delay, keeping the loading footer
                    // visible at least that long. handleSuccess, handleFailure or error then
                    // closes load-more.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestTopics();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {
                // A true value shows the release prompt and false shows the pull prompt. The
                // progress bar stays hidden until onLoadMore shows it.
                footProgress.setVisibility(View.GONE);
                footText.setText(enable ? getString(R.string.Loosen_load) : getString(R.string.Pull_up_loading));
            }
        });

        topicAdapter.setOnItemActionListener(new AdapterNewTopic.OnItemActionListener() {
            @Override
            public void onAvatarClick(View view, int position) {
                // The position indexes topicList directly.
                String userId = topicList.get(position).getUserId();
                DetailsActivity.start(TopicMergeActivity.this, userId);
                AppUtils.trackEvent(TopicMergeActivity.this, labelName + getString(R.string.Aggregation_page) + getString(R.string.Avatar_Click_));
            }

            @Override
            public void onLabelClick(View view, int position) {

            }

            @Override
            public void onCommentClick(View view, int position) {
                // Keeps the chosen topic's invitation list in the field. That list goes to the
                // post detail screen with the topic id, label name, author id and invitation
                // sequence.
                invitationList = topicList.get(position).getInvitationList();
                PostingDetailActivity.startWithInvitationSequence(TopicMergeActivity.this, topicList.get(position).getTopicId(),
                        topicList.get(position).getLabelName(), invitationList, topicList.get(position).getUserId(), topicList.get(position).getInvitationSequence());
            }

            @Override
            public void onShareClick(View view, int position) {
                // Registering this class with ShareBase is what lets shareEvent below accept the
                // result of this share.
                ShareBase.setup(ShareBase.ShareFlavor.NONE, TopicMergeActivity.class);
                showSharePopup(position);
                // Tracking fires only for a share of the first topic.
                if (position == 0)
                    AppUtils.trackEvent(TopicMergeActivity.this, labelName + getString(R.string.Aggregation_page_Avatar_Click));
            }
        });
    }

    @OnClick({R.id.iv_join_topic, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_join_topic:
                // Publishing needs a label, so the button does nothing when the activity was
                // started without label_id.
                if (labelId != null) {
                    TopicPublishActivity.startWithLabel(this, labelId, labelName);
                    AppUtils.trackEvent(this, labelName + getString(R.string.Aggregation_page) + getString(R.string.Publish_button_lick));
                }
                break;
            case R.id.iv_back:
                finish();
                AppUtils.trackEvent(this, labelName + getString(R.string.Aggregation_page) + getString(R.string.Returemn_Button));
                break;
            default:
                break;
        }
    }

    /**
     * Removes topics whose id matches the deleted one and refreshes the list; events with an empty
     * id are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteRefresh(DeleteEvent event) {
        if (!TextUtils.isEmpty(event.getId())) {
            for (int i = 0; i < topicList.size(); i++) {
                if (topicList.get(i).getTopicId().equals(event.getId())) {
                    topicList.remove(i);
                    wrapAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void publishRefreshEvent(PublishRefreshEvent publishRefreshEvent) {
        // Only flag 5 triggers a reload from page 1; other publish flags are ignored here.
        if (publishRefreshEvent.getFlag() == 5) {
            noMore = false;
            topicIds = "";
            page = "1";
            requestTopics();
        }
    }

    /**
     * A non-empty collect value means a collect update. Otherwise flag 1 updates the star state, 2
     * the comment count and 3 the play count of the topic with that id, and any other flag does
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFocused(updateClickEvent event) {
        if (!TextUtils.isEmpty(event.getIsCollect())) {
            topicAdapter.updateCollectState(event.getId(), event.getIsCollect(), wrapAdapter, null, false);
        } else {
            switch (event.getFlag()) {
                case 1:
                    topicAdapter.updateStarState(event.getId(), wrapAdapter, null, false);
                    break;
                case 2:
                    topicAdapter.updateCommentCount(event.getId(), wrapAdapter, null, false);
                    break;
                case 3:
                    topicAdapter.updatePlayCount(event.getId(), wrapAdapter, null, false);
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetwordFeild(NetConnectedEvent event) {
        if (event.isConnected()) {
            // A connected network clears App.networkLost, and a lost connection sets it and shows
            // the no-network dialog.
            App.networkLost = false;
        } else {
            App.networkLost = true;
            hintNetworkState();
        }
    }

    /**
     * Shows a non-cancelable dialog only when NetworkUtils reports no network. The confirm button
     * opens network settings. The cancel button closes the dialog; first, when mContext is not a
     * MainActivity, it asks App to finish activities named after MainActivity.
     */
    @Override
    public void hintNetworkState() {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle(R.string.Reminder);
            builder.setMessage(R.string.No_network_available);
            builder.setCancelable(false);
            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (!(mContext instanceof MainActivity)) {
                        App.getInstance().finishActivitiesNamed(MainActivity.class.getSimpleName());
                    }
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    NetworkUtils.openNetworkSettings(mContext, mContext);
                }
            });
            builder.create().show();
        }
    }


    /**
     * Builds the load-more footer and keeps its progress bar and text in fields for the load-more
     * listeners.
     */
    private View createFooter() {

        footerView = LayoutInflater.from(srlRefresh.getContext()).inflate(R.layout.recycler_load_more_layout, new RelativeLayout(this), false);
        footProgress = (ProgressBar) footerView.findViewById(R.id.bar);
        footText = (TextView) footerView.findViewById(R.id.tv_rv_foot_item);

        return footerView;
    }

    /**
     * Opens a full-width popup at the bottom with five share targets for the topic at pos. Picking
     * any target starts that target's share screen and then dismisses the popup.
     */
    private void showSharePopup(int pos) {
        final PopupWindow popupWindow = new PopupWindow();
        View view = View.inflate(this, R.layout.popup_window_crowd, null);
        popupWindow.setContentView(view);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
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
        // Icon order fixes the positions handled below: 0 and 1 are the WeChat targets, 2 and 3
        // the QQ targets, and 4 Weibo.
        AdapterPopupShared adapterPopupShared = new AdapterPopupShared(this, new int[]{R.drawable.shared_wx, R.drawable.shared_wx_friend,
                R.drawable.shared_qq, R.drawable.shared_qzone, R.drawable.shared_wb});
        adapterPopupShared.setListener(new IntActionListener() {
            @Override
            public void onIntAction(int position) {
                // The shared id is the last entry of the topic's invitation list. It is read when
                // a target is picked, not when the popup opens.
                String id = topicList.get(pos).getInvitationList().get(topicList.get(pos).getInvitationList().size() - 1);
                switch (position) {
                    case 0:
                        //微信好友
                        SharedWXActivity.start(TopicMergeActivity.this, true, getString(R.string.SHARE_POST_TITLE), "http://share.postsite.example/post.html?id=" + id, true, getString(R.string.SHARE_POST_CONTENT));
                        break;
                    case 1:
                        //微信朋友圈
                        SharedWXActivity.start(TopicMergeActivity.this, true, getString(R.string.SHARE_POST_TITLE), "http://share.postsite.example/post.html?id=" + id, false, getString(R.string.SHARE_POST_CONTENT));
                        break;
                    case 2:
                        //qq好友
                        SharedQQActivity.start(TopicMergeActivity.this, true, getString(R.string.SHARE_POST_TITLE), "http://share.postsite.example/post.html?id=" + id, false, getString(R.string.SHARE_POST_CONTENT));
                        break;
                    case 3:
                        //qq空间
                        SharedQQActivity.start(TopicMergeActivity.this, true, getString(R.string.SHARE_POST_TITLE), "http://share.postsite.example/post.html?id=" + id, true, getString(R.string.SHARE_POST_CONTENT));
                        break;
                    case 4:
                        //微博
                        SharedWeiBoActivity.start(TopicMergeActivity.this, true, getString(R.string.SHARE_POST_TITLE), "http://share.postsite.example/post.html?id=" + id, getString(R.string.SHARE_POST_CONTENT), R.mipmap.logo_share);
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareEvent(ThirdPartyShareEvent shareResult) {
        // EventBus delivers share results to every registered subscriber. This screen reacts only
        // when its class name was registered through ShareBase.setup in onShareClick.
        if (ShareBase.getShareClassNames() == null || !ShareBase.getShareClassNames().contains(getClass().getSimpleName()))
            return;

        ShareBase.reset();
        ShareBase.ShareResult result = shareResult.getShareResult();
        String shareText = "";
        switch (result) {
            case SHARE_SUCCESS:
                shareText = getString(R.string.Share_success);
                break;
            case SHARE_FAIL:
                shareText = getString(R.string.Share_failure);
                break;
            case SHARE_CANCEL:
                shareText = getString(R.string.Cancel_share);
                break;
            default:
                break;
        }
        // A result outside the three handled cases leaves shareText empty, so no toast is shown.
        if (!TextUtils.isEmpty(shareText))
            ToastUtils.show(shareText);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Both header targets were loaded with the application context in bindHeader, so their
        // loads are cleared here; this runs only when on the main thread.
        if (Util.isOnMainThread()) {
            Glide.clear(labelCover);
            Glide.clear(labelImage);
        }
    }
}
