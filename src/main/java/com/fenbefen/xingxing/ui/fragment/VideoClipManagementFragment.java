/*
 * Shows one video clip's detail page: a RecyclerView with the video and its hottest and newest
 * comments, two header bars that cross-fade as the list scrolls, a comment composer, paged loading
 * of older comments, and a share sheet. Arguments from newInstance are read in onCreate;
 * onCreateView binds views, fills the header from those arguments and requests the detail, whose
 * callback fills the shared comment lists and creates the adapter once, later only notifying it.
 * The loading flag, the pageTs cursor and commentIds are shared between the first load and
 * load-more. EventBus is registered in onCreate and unregistered in onDestroy so share results
 * reach handleShareEvent only while the fragment exists.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.base.BaseFragment;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.event.ThirdPartyShareEvent;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.PersonalVideoModel;
import com.fenbefen.xingxing.mode.TaskListData;
import com.fenbefen.xingxing.mode.VideoClipsComments;
import com.fenbefen.xingxing.presenter.ShareBase;
import com.fenbefen.xingxing.presenter.VideoRequest;
import com.fenbefen.xingxing.ui.activity.SharedQQActivity;
import com.fenbefen.xingxing.ui.activity.SharedWXActivity;
import com.fenbefen.xingxing.ui.activity.SharedWeiBoActivity;
import com.fenbefen.xingxing.ui.activity.VideoClipManagementActivity;
import com.fenbefen.xingxing.ui.adapter.AdapterPopupShared;
import com.fenbefen.xingxing.ui.adapter.VideoClipManagementAdapter;
import com.fenbefen.xingxing.ui.listener.IntActionListener;
import com.fenbefen.xingxing.utils.FormatUtils;
import com.fenbefen.xingxing.utils.KeyboardUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.ScreenUtils;
import com.fenbefen.xingxing.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoClipManagementFragment extends BaseFragment {

    /**
     * Tag used for every debug log line written by this fragment.
     */
    private static final String TAG = "VideoClipManagementFragment";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_talkabout_avatar)
    ImageView iv_talkabout_avatar;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_view_count)
    TextView tv_view_count;
    @BindView(R.id.rl_user1)
    View rl_user1;
    @BindView(R.id.iv_talkabout_avatar2)
    ImageView iv_talkabout_avatar2;
    @BindView(R.id.tv_nickname2)
    TextView tv_nickname2;
    @BindView(R.id.et_play_comment_text)
    EditText et_play_comment_text;
    @BindView(R.id.tv_view_count2)
    TextView tv_view_count2;
    @BindView(R.id.rl_user2)
    View rl_user2;
    @BindView(R.id.iv_talkabout_back)
    ImageView iv_talkabout_back;
    @BindView(R.id.iv_talkabout_back2)
    ImageView iv_talkabout_back2;
    @BindView(R.id.tv_comment_send)
    TextView tv_comment_send;
    @BindView(R.id.ll_comment_click)
    View llComment;

    /**
     * Root of the inflated layout; ButterKnife binds the annotated views against it.
     */
    private View rootView;
    /**
     * Host activity, cast in onCreate, so the fragment can only be attached to a
     * VideoClipManagementActivity.
     */
    private VideoClipManagementActivity activity;
    /**
     * Created on the first successful detail load; it is null until then, so the code that uses it
     * checks for null first.
     */
    private VideoClipManagementAdapter adapter;
    private VideoRequest videoClipPresenter;
    private Unbinder unbinder;
    /**
     * Clip passed in through the arguments, used only to show a play count before the detail
     * request returns.
     */
    private PersonalVideoModel.VideoClip videoInfo;
    /**
     * Detail returned by the server; the comment count and forward count are updated on it in
     * place after a post or share, then the adapter is refreshed.
     */
    private TaskListData videoDetail;
    private String vid;
    /**
     * Paging cursor sent with load-more requests; "0" means no detail page has been received yet,
     * which is the only case in which onDetailLoaded clears the lists.
     */
    private String pageTs = "0";

    /**
     * Holds the comment_count value from the last non-empty load-more page.
     */
    private String commentCount = "20";
    /**
     * Ids of the comments loaded so far, sent with each load-more request.
     */
    private List<String> commentIds = new ArrayList<>();
    /**
     * Same list instance is handed to the adapter, so it must be mutated in place, never
     * reassigned, for notifyDataSetChanged to show changes.
     */
    private ArrayList<TaskListData> hottestComments = new ArrayList<>();
    //评论加载标示
    private boolean loading = true;
    /**
     * Set while a comment post is in flight so repeated taps on send do not post the same text
     * twice.
     */
    private boolean commentSending;

    private LinearLayoutManager layoutManager;
    /**
     * Screen width read once in onCreate.
     */
    private int displayWidth;

    /**
     * Packs the video id and the serializable clip under the keys "vid" and "videoInfo"; onCreate
     * reads the arguments back and would fail if the fragment were created without this factory.
     */
    public static VideoClipManagementFragment newInstance(String vid, PersonalVideoModel.VideoClip videoInfo) {
        VideoClipManagementFragment newFragment = new VideoClipManagementFragment();
        Bundle bundle = new Bundle();
        bundle.putString("vid", vid);
        bundle.putSerializable("videoInfo", videoInfo);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    /**
     * 每页展示的评论个数
     */
    private String pageSize = "20";

    /**
     * Newest comments, shared with the adapter like hottestComments; posted comments are inserted
     * at index 0 and load-more pages are appended.
     */
    private ArrayList<TaskListData> newestComments = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so share events arriving while the view
        // is destroyed are still received.
        EventBus.getDefault().register(this);
        vid = (String) getArguments().get("vid");
        videoInfo = (PersonalVideoModel.VideoClip) getArguments().getSerializable("videoInfo");
        LogUtils.debug(TAG, "-----onCreate-----vid=" + vid);
        activity = (VideoClipManagementActivity) getActivity();
        // Every network request of this fragment goes through this VideoRequest, built with the
        // host activity.
        videoClipPresenter = new VideoRequest(activity);
        displayWidth = ScreenUtils.getScreenWidth();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.debug(TAG, "-----onCreateView");
        rootView = inflater.inflate(R.layout.fragment_video_clip_management, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The list must be set up before the detail request, whose callback uses the layout
        // manager and sets the adapter on the RecyclerView.
        initRecyclerView();
        if (videoInfo != null) {
            // Name and avatar are still empty here; only the play count from the arguments is
            // known until the detail arrives.
            bindVideoHeader("", "", videoInfo.getPlay_count());
        }
        loadVideoDetail();

        return rootView;
    }

    /**
     * Sets up the comment list and the scroll listener that drives load-more, the header
     * cross-fade and playback.
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Load-more fires only when scrolling has stopped and the last adapter item is the
                // last visible one, i.e. the user has reached the bottom.
                if (adapter != null && newState == RecyclerView.SCROLL_STATE_IDLE && adapter.getItemCount() - 1 == layoutManager.findLastVisibleItemPosition()) {
                    if (!loading) {
                        // Flag is raised before the request so further idle events at the bottom
                        // do not start a second request until a callback clears it.
                        loading = true;
                        loadMoreComments();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position = layoutManager.findFirstVisibleItemPosition();
                // Header animation only applies while item 0, the video, is the first visible
                // item; below that it stays in its last state.
                if (position == 0) {
                    View view = layoutManager.findViewByPosition(position);
                    int top = view.getTop();
                    // Once the first item has scrolled more than one comment bar's height up, the
                    // first header is hidden, the second is fully shown and the bar stays pushed
                    // up by its full height; a positive top also takes this branch.
                    if (top > 0 || top < -llComment.getHeight()) {
                        rl_user1.setAlpha(0);
                        rl_user2.setAlpha(1f);
                        llComment.setTranslationY(-llComment.getHeight());
                    } else {
                        // Between the two limits the headers cross-fade with the scroll offset:
                        // with a bar height of 100 and top of -40, rl_user1 alpha is 0.6, rl_user2
                        // alpha is 0.4 and the bar moves up by 40.
                        rl_user1.setAlpha((float) top / llComment.getHeight() + 1f);
                        rl_user2.setAlpha((float) -top / llComment.getHeight());
                        llComment.setTranslationY(top);
                    }
                    // Playback is marked active only while the video item is the first visible
                    // item.
                    adapter.setPlaybackState(true);
                } else {
                    adapter.setPlaybackState(false);
                }
            }
        });
    }

    /**
     * Returns 0 when the bar is not bound, such as after onDestroyView has unbound the views.
     */
    public float getCommentTranslation() {
        return llComment != null ? llComment.getTranslationY() : 0;
    }

    public void scrollToItem(int position) {
        recyclerView.scrollToPosition(position);
    }

    /**
     * Requests the clip detail with the first pageSize comments; any callback outcome clears the
     * loading flag so load-more can run afterwards.
     */
    private void loadVideoDetail() {
        videoClipPresenter.loadVideoDetailWithComments(this.vid, pageSize, new ResultCallback() {
            @Override
            public void success(Object result) {
                onDetailLoaded((NetworkResult) result);
            }

            @Override
            public void failed(Object result) {
                onDetailFailed((NetworkResult) result);
            }

            @Override
            public void error(Throwable t, int result) {
                loading = false;
                LogUtils.debug(TAG, "error==>");
            }

            public void onDetailLoaded(NetworkResult networkResult) {
                //刷新视频详情评论列表数据
                if ("0".equals(pageTs)) {
                    newestComments.clear();
                    hottestComments.clear();
                    commentIds.clear();
                }


                videoDetail = networkResult.getData().getShortVideoDetail();
                // Cursor returned with the detail is kept for the next load-more request.
                pageTs = videoDetail.getTs();

                ArrayList<TaskListData> tempNewestList = videoDetail.getNewsList();
                ArrayList<TaskListData> tempHottestList = videoDetail.getHotList();
                if (tempHottestList != null && tempHottestList.size() > 0) {
                    hottestComments.addAll(tempHottestList);
                    for (TaskListData comment : tempHottestList) {
                        commentIds.add(comment.getId());
                    }
                }

                if (tempNewestList != null && tempNewestList.size() > 0) {
                    newestComments.addAll(tempNewestList);
                    for (TaskListData comment : newestComments) {
                        commentIds.add(comment.getId());
                    }
                }


                // After onDestroyView, ButterKnife has unbound the views, so a late response still
                // stores its data but skips every UI update.
                if (recyclerView == null) {
                    loading = false;
                    return;
                }
                //刷新视频详情头部数据
                bindVideoHeader(videoDetail.getAvator(), videoDetail.getName(), videoDetail.getPlayCount());

                // The adapter receives the list instances themselves, so later loads only need
                // notifyDataSetChanged.
                if (adapter == null) {
                    adapter = new VideoClipManagementAdapter(videoDetail, hottestComments, newestComments, activity, VideoClipManagementFragment.this);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                loading = false;
            }

            public void onDetailFailed(NetworkResult networkResult) {
                loading = false;
                LogUtils.debug(TAG, "failed==>");
            }
        });
    }

    /**
     * Fills both header bars with the same circular-cropped avatar, name and formatted play count,
     * so whichever one is visible shows the same data.
     */
    private void bindVideoHeader(String avantar, String nickname, String playCount) {
        Glide.with(activity).load(avantar).placeholder(R.drawable.videochat_head_icon).priority(Priority.HIGH).bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(com.bumptech.glide.Glide.get(activity).getBitmapPool())).into(iv_talkabout_avatar);
        tv_nickname.setText(nickname);
        tv_view_count.setText(FormatUtils.formatCount(playCount) + getString(R.string.Play_Time));
        Glide.with(activity).load(avantar).placeholder(R.drawable.videochat_head_icon).priority(Priority.HIGH).bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(com.bumptech.glide.Glide.get(activity).getBitmapPool())).into(iv_talkabout_avatar2);
        tv_nickname2.setText(nickname);
        tv_view_count2.setText(FormatUtils.formatCount(playCount) + getString(R.string.Play_Time));
    }

    @OnClick({R.id.iv_talkabout_back, R.id.iv_talkabout_back2})
    void handleClickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_talkabout_back:
            case R.id.iv_talkabout_back2:
                this.activity.finish();
                break;
        }
    }

    /**
     * 发送评论框发送
     */
    @OnClick(R.id.tv_comment_send)
    void sendCommentMessage() {
        // Text is trimmed first, so input made only of spaces counts as empty.
        String comment = et_play_comment_text.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            ToastUtils.show(getString(R.string.No_Null));
        } else if (comment.length() > 500) {
            ToastUtils.show(getString(R.string.small_Five));
        } else if (!commentSending) {
            commentSending = true;
            videoClipPresenter.postComment(vid, comment, new ResultCallback() {
                @Override
                public void success(Object result) {
                    onCommentSent((NetworkResult) result);
                }

                @Override
                public void failed(Object result) {
                    onCommentFailed((NetworkResult) result);
                }

                @Override
                public void error(Throwable t, int result) {
                    LogUtils.debug(TAG, "comment_send error!===>");
                    commentSending = false;
                }

                public void onCommentSent(NetworkResult networkResult) {
                    LogUtils.debug(TAG, "comment_send success!===>");
                    ToastUtils.show(getString(R.string.Comment_Successful));
                    if (et_play_comment_text != null) {
                        et_play_comment_text.getText().clear();
                    }
                    //回调评论结果，刷新评论list
                    TaskListData newComment = networkResult.getData().getNewComment();
                    // New comment is shown at the top of the newest list without reloading the
                    // page.
                    newestComments.add(0, newComment);
                    if (videoDetail != null) {
                        // Comment count is kept as a string, so it is parsed, incremented and
                        // stored back: "12" becomes "13".
                        videoDetail.setCommentNumber("" + (Long.parseLong(videoDetail.getCommentNumber()) + 1));
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Clearing the flag in success, failure and error lets the user send again
                    // whatever the outcome.
                    commentSending = false;
                }

                public void onCommentFailed(NetworkResult networkResult) {
                    LogUtils.debug(TAG, "comment_send failed!===>");
                    commentSending = false;
                }
            });
            // Keyboard is hidden as soon as the request is issued, before any result arrives.
            KeyboardUtils.hideSoftInput(et_play_comment_text, this.activity);
        }
    }

    /**
     * 滑到底部加载更多评论
     */
    public void loadMoreComments() {
        // Sends the already loaded ids together with the cursor and the video id from the loaded
        // detail, so it relies on the detail request having succeeded first.
        videoClipPresenter.loadMoreVideoComments(commentIds, pageTs, videoDetail.getId(), new ResultCallback() {
            @Override
            public void success(Object result) {
                onCommentsLoaded((NetworkResult) result);
            }

            @Override
            public void failed(Object result) {
                onCommentsFailed((NetworkResult) result);
            }

            @Override
            public void error(Throwable t, int result) {
                loading = false;
            }

            public void onCommentsLoaded(NetworkResult networkResult) {
                //刷新视频详情评论列表数据

                VideoClipsComments tempVideoClipsComments = networkResult.getData().getVideoClipsCommentsList();
                if (tempVideoClipsComments != null) {
                    List<TaskListData> tempCommentList = tempVideoClipsComments.getCommentList();
                    if (tempCommentList != null && tempCommentList.size() > 0) {
                        // Cursor and count are only updated when the page actually holds comments,
                        // so an empty page leaves pageTs as it was.
                        pageTs = tempVideoClipsComments.getTs();
                        commentCount = tempVideoClipsComments.getComment_count();

                        // Older comments are appended after the ones already shown in the newest
                        // list.
                        newestComments.addAll(tempCommentList);
                        for (TaskListData comment : tempCommentList) {
                            commentIds.add(comment.getId());
                        }
                        adapter.notifyDataSetChanged();
                    }
                    loading = false;
                }
            }

            public void onCommentsFailed(NetworkResult networkResult) {
                loading = false;
            }
        });
    }

    /**
     * Builds a bottom sheet with a horizontal row of share targets and a cancel button, anchored
     * to the bottom of the activity window.
     */
    public void showSharePopup() {
        final PopupWindow popupWindow = new PopupWindow();
        View popupView = View.inflate(activity, R.layout.popup_window_crowd, null);
        popupWindow.setContentView(popupView);
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout values: full screen width, height
        // of the content.
        popupWindow.setWidth(-1);
        popupWindow.setHeight(-2);
        // Focusable together with outside-touchable lets a tap outside the sheet or the back key
        // dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.pop_anim);
        popupWindow.setOutsideTouchable(true);
        TextView tvSharedCancel = (TextView) popupView.findViewById(R.id.tv_popup_shared_cancel);
        tvSharedCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        RecyclerView rv_popup_shared = (RecyclerView) popupView.findViewById(R.id.rv_popup_shared);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_popup_shared.setLayoutManager(linearLayoutManager);
        // Icon order here defines the positions handled in onIntAction, from 0 to 4.
        AdapterPopupShared adapterPopupShared = new AdapterPopupShared(activity, new int[]{R.drawable.shared_wx, R
                .drawable.shared_wx_friend, R.drawable.shared_qq, R.drawable.shared_qzone, R.drawable.shared_wb});
        adapterPopupShared.setListener(new IntActionListener() {
            @Override
            public void onIntAction(int position) {
                Intent intent;
                // Each target starts its own share activity; the two WeChat cases differ only in
                // isFriend and the two QQ cases only in qqState.
                switch (position) {
                    //微信好友
                    case 0:
                        intent = new Intent(activity, SharedWXActivity.class);
                        intent.putExtra("description", getShareContent());
                        intent.putExtra("isFriend", true);
                        startActivity(intent);
                        break;
                    //微信朋友圈
                    case 1:
                        intent = new Intent(activity, SharedWXActivity.class);
                        intent.putExtra("description", getShareContent());
                        intent.putExtra("isFriend", false);
                        startActivity(intent);
                        break;
                    //QQ好友
                    case 2:
                        intent = new Intent(activity, SharedQQActivity.class);
                        intent.putExtra("qqState", false);
                        startActivity(intent);
                        break;
                    //QQ空间
                    case 3:
                        intent = new Intent(activity, SharedQQActivity.class);
                        intent.putExtra("qqState", true);
                        startActivity(intent);
                        break;
                    //新浪微博
                    case 4:
                        intent = new Intent(activity, SharedWeiBoActivity.class);
                        intent.putExtra("text", getShareContent());
                        intent.putExtra("image_sourceID", R.mipmap.logo);
                        intent.putExtra("hasText", true);
                        intent.putExtra("hasImage", true);
                        intent.putExtra("isEmpty", false);
                        startActivity(intent);
                        break;
                }
                // Sheet closes after any tap on a target, including positions with no case.
                popupWindow.dismiss();
            }
        });
        rv_popup_shared.setAdapter(adapterPopupShared);
        popupWindow.showAtLocation(this.activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Returns a fixed string used as the text for the WeChat and Weibo shares.
     */
    private String getShareContent() {
        return "应用测试---这是一个很漂亮的小狗，朕甚是喜欢-_-!!";
    }

    /**
     * Delivered on the main thread so toasts can be shown directly from the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleShareEvent(ThirdPartyShareEvent shareResult) {
        // Reacts only when ShareBase lists this class's simple name among its share sources;
        // events for other screens are ignored.
        if (ShareBase.getShareClassNames() == null || !ShareBase.getShareClassNames().contains(getClass()
                .getSimpleName())) {
            return;
        }
        // State is reset before reading the result so the same share cannot be handled twice.
        ShareBase.reset();
        String shareText = "";
        switch (shareResult.getShareResult()) {
            case SHARE_SUCCESS:
                shareText = getString(R.string.Share_success);
                // Only a successful share is reported to the server as a forward.
                reportForward();
                break;
            case SHARE_FAIL:
                shareText = getString(R.string.Share_failure);
                break;
            case SHARE_CANCEL:
                shareText = getString(R.string.Cancel_share);
                break;
        }
        // Results other than the three listed leave the text empty, and then no toast is shown.
        if (!TextUtils.isEmpty(shareText)) {
            ToastUtils.show(shareText);
        }
    }

    /**
     * 分享转发(分享视频回调)
     */
    private void reportForward() {
        // Reports the forward, then on success increments the stored forward count, e.g. "5"
        // becomes "6", and refreshes the list.
        videoClipPresenter.forwardVideo(vid, new ResultCallback() {
            @Override
            public void success(Object result) {
                onForwardReported((NetworkResult) result);
            }

            @Override
            public void failed(Object result) {
                onForwardFailed((NetworkResult) result);
            }

            @Override
            public void error(Throwable t, int result) {
            }

            public void onForwardReported(NetworkResult networkResult) {
                LogUtils.debug(TAG, getString(R.string.Share_time_successful));
                videoDetail.setForward(String.valueOf(Long.parseLong(videoDetail.getForward()) + 1));
                adapter.notifyDataSetChanged();
            }

            public void onForwardFailed(NetworkResult networkResult) {
            }
        });
    }

    /**
     * True before the list is set up or when the last visible item is item 0, meaning only the
     * video item is on screen.
     */
    public boolean isListAtTop() {
        return layoutManager == null || layoutManager.findLastVisibleItemPosition() == 0;
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound views, which is why the response callbacks check recyclerView
        // and the comment field for null.
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        if (adapter != null) {
            // Playback is paused whenever the fragment stops being in the foreground.
            adapter.pausePlayback();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Balances the registration in onCreate; playback is stopped for good only here, not in
        // onDestroyView.
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            adapter.stopPlayback();
        }
        super.onDestroy();
    }
}
