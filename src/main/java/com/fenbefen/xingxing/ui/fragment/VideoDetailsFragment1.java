/*
 * Shows one short video's detail screen inside VideoDetailsActivity: a RecyclerView driven by
 * VideoDetailAdapter shows the video entry from videoList above the paged comments in commentList,
 * while two copies of the uploader header cross-fade and an input bar slides up as the list
 * scrolls. onViewCreated starts the comment, detail and play-count requests; their callbacks
 * change the shared lists and fields and then call notifyDataSetChanged. A text comment goes
 * straight to replyToComment. A voice comment is recorded, STS credentials are fetched, the file
 * is uploaded to OSS on a worker thread, and the object name is then posted. Deletes, play counts
 * and share results travel through EventBus.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.app.Hosts;
import com.fenbefen.xingxing.base.BaseFragment;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.event.RefreshEvent;
import com.fenbefen.xingxing.event.ThirdPartyShareEvent;
import com.fenbefen.xingxing.event.UpdateBrowseEvent;
import com.fenbefen.xingxing.event.VideoDeleteEvent;
import com.fenbefen.xingxing.event.VideoLocationEvent;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.VideoDetailsComment;
import com.fenbefen.xingxing.mode.VideoInfoData;
import com.fenbefen.xingxing.presenter.ShareBase;
import com.fenbefen.xingxing.presenter.SummaryPresenter;
import com.fenbefen.xingxing.presenter.UserPresenter;
import com.fenbefen.xingxing.presenter.VideoRequest;
import com.fenbefen.xingxing.ui.activity.AccountActivity;
import com.fenbefen.xingxing.ui.activity.DetailsActivity;
import com.fenbefen.xingxing.ui.activity.SharedQQActivity;
import com.fenbefen.xingxing.ui.activity.SharedWXActivity;
import com.fenbefen.xingxing.ui.activity.SharedWeiBoActivity;
import com.fenbefen.xingxing.ui.activity.VideoDetailsActivity;
import com.fenbefen.xingxing.ui.adapter.AdapterPopupShared;
import com.fenbefen.xingxing.ui.adapter.VideoDetailAdapter;
import com.fenbefen.xingxing.ui.dialog.CommentDialog2;
import com.fenbefen.xingxing.ui.dialog.DialogHelper;
import com.fenbefen.xingxing.ui.listener.IntActionListener;
import com.fenbefen.xingxing.ui.listener.VideoCommentListener;
import com.fenbefen.xingxing.ui.widget.CircleImageView;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;
import com.fenbefen.xingxing.ui.widget.record.AudioPermissionHelper;
import com.fenbefen.xingxing.ui.widget.record.AudioRecordButton;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.CommentViewUtils;
import com.fenbefen.xingxing.utils.FileUtils;
import com.fenbefen.xingxing.utils.FormatUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.Md5Utils;
import com.fenbefen.xingxing.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;


/**
 * 短视频详细界面（包含播放音视频、评论、显示用户信息）
 */

public class VideoDetailsFragment1 extends BaseFragment {

    /**
     * Host activity, cast from getActivity() in onCreateView before the request helpers are built,
     * because they take it as their Context; getFromSource() on it tags each VideoDeleteEvent,
     * UpdateBrowseEvent and VideoLocationEvent posted here.
     */
    private VideoDetailsActivity activity;

    /**
     * Returned by ButterKnife.bind in onCreateView; it attaches the onViewClicked handler and is
     * released in onDestroyView.
     */
    private Unbinder unbinder;
    private View rootView;

    /**
     * Input bar container. setupAdapter starts it hidden below the screen, and
     * updateStickyPosition moves it with setY relative to App.screenHeight as scrollOffset
     * changes.
     */
    private LinearLayout videoLayout;
    /**
     * When checked, audioRecordButton is shown and messageInput hidden; when unchecked they swap
     * back. onRecordFinished unchecks it after every finished recording.
     */
    private CheckBox voiceToggle;
    private AudioRecordButton audioRecordButton;
    private TextView messageInput;
    private RecyclerView recyclerView;

    /**
     * The two header copies are cross-faded by updateHeaderAlpha, so every header update below
     * writes the same value to both the plain field and its "2" twin.
     */
    private RelativeLayout userLayout1;
    private RelativeLayout userLayout2;
    private ImageView reportImage;
    private ImageView reportImage2;
    private CircleImageView avatarImage;
    private CircleImageView avatarImage2;
    private TextView focusText2;
    private TextView focusText;
    private TextView nicknameView2;
    private TextView nicknameView;
    private TextView sexText;
    private TextView sexText2;
    private TextView viewCountText;
    private TextView viewCountText2;
    private TextView officialText;
    private TextView officialText2;

    /**
     * Set from videoInfo.getUser_xingxing() only when the detail request succeeds; before that it
     * is false, so an avatar tap does not open DetailsActivity.
     */
    private boolean isXingxingUser;
    /**
     * True when the logged-in user uploaded this video. It hides the report icons and the follow
     * label and picks the analytics tags in the share popup.
     */
    private boolean isSelf;

    private LinearLayoutManager commentLayoutManager;
    private VideoDetailAdapter videoDetailAdapter;
    private CustomRefreshLayout refreshLayout;
    private View footerView;
    private ProgressBar footerProgress;
    private TextView footerText;

    /**
     * Running sum of every dy from onScrolled, i.e. how far the list has scrolled from its top in
     * pixels. It drives the header alpha, the input bar position and whether the player is paused.
     */
    private int scrollOffset;

    private SummaryPresenter summaryPresenter;
    private UserPresenter userPresenter;
    /**
     * Path of the last recorded voice clip, stored before the upload starts; postComment's success
     * handler deletes that file once the server returns the new comment.
     */
    private String audioFilePath;
    private String videoId;
    private VideoRequest videoRequest;

    /**
     * When true, the next pull shows the end-of-list text instead of loading, and the flag is
     * cleared again at once.
     */
    private boolean noMoreData = false;
    /**
     * Sent as strings to queryVideoComments; pageIndex is replaced by the page index from the
     * response after every non-empty page, while pageSize stays "20".
     */
    private String pageIndex = "1";
    private String pageSize = "20";
    /**
     * Comma-joined ids of the comments already shown, starting at "0" and sent with each query.
     * Example: a page with ids 11 and 12 turns it into "0,11,12", and a posted comment 15 then
     * makes it "0,11,12,15".
     */
    private String lastCommentId = "0";
    /**
     * Handed to VideoDetailAdapter in setupAdapter; this class adds to it and removes from it,
     * then calls notifyDataSetChanged so the list redraws.
     */
    private ArrayList<VideoDetailsComment> commentList = new ArrayList<>();
    /**
     * Filled with the video from the detail response. The like, comment-post and comment-delete
     * handlers read and write its index 0, so they need the detail request to have succeeded
     * first.
     */
    private List<VideoInfoData> videoList = new ArrayList<>();
    /**
     * The video passed in the "infoData" argument. The header, the official flag, the distance and
     * the uploader id come from it, not from the detail response.
     */
    private VideoInfoData videoInfo;

    /**
     * Recreated by every startVoiceComment call; onRequestPermissionsResult forwards to whichever
     * instance was created last.
     */
    private AudioPermissionHelper permissionHelper;
    /**
     * uploadAudio assigns a fresh single-thread executor here for each upload.
     */
    private ExecutorService uploadExecutor;
    /**
     * Built from the STS credentials in fetchUploadCredentials and then read on the upload thread
     * in uploadAudio.
     */
    private OSSClient ossClient;

    /**
     * Only these three requests are kept, so that onDestroyView can cancel them; the other
     * requests made here are not stored.
     */
    private Call detailCall;
    private Call commentsCall;
    private Call playCountCall;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once in onCreate and unregistered in onDestroyView; shareEvent receives
        // ThirdPartyShareEvent on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must be present and carry "infoData" and "videoId"; videoInfo is
        // dereferenced later in this method without a null check.
        videoInfo = (VideoInfoData) getArguments().getSerializable("infoData");
        videoId = getArguments().getString("videoId");
        rootView = inflater.inflate(R.layout.activity_video_details_fragment_layout1, container, false);
        // Needs rootView already inflated; it hooks onViewClicked to the ids listed in its
        // @OnClick annotation.
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        activity = (VideoDetailsActivity) getActivity();
        videoRequest = new VideoRequest(activity);
        userPresenter = new UserPresenter(activity);
        // Recording starts out allowed, but startVoiceComment in onViewCreated switches it off
        // again until the permission callback grants it.
        audioRecordButton.setHasRecordPromission(true);
        // Pressing the record button pauses the adapter's player, so playback stops while the user
        // is recording.
        audioRecordButton.setOnDownListener(new Runnable() {
            @Override
            public void run() {
                // 录音开始
                AppUtils.onEvent(activity, "");
                videoDetailAdapter.setStatePaused();
            }
        });
        // When the screen opens to reply to a given comment, the input dialog pops up at once with
        // that comment as its target.
        if (getArguments().getSerializable("videoDetailsComment") != null) {
            showCommentInput((VideoDetailsComment) getArguments().getSerializable("videoDetailsComment"));
        }
        // Compares the viewer's and the uploader's ids as strings; a null id for the current user
        // would throw here.
        isSelf = App.getCommonData().getUser().getUserId().equals(videoInfo.getUser_id());
        return rootView;
    }

    /**
     * Looks up every view that later code reaches through a field; it must run before any method
     * that reads those fields.
     */
    private void initViews() {
        videoLayout = (LinearLayout) rootView.findViewById(R.id.video_llt);
        voiceToggle = (CheckBox) rootView.findViewById(R.id.change_button);
        audioRecordButton = (AudioRecordButton) rootView.findViewById(R.id.buttonMessage);
        messageInput = (TextView) rootView.findViewById(R.id.editTextMessage);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.video_recyclerView);
        refreshLayout = (CustomRefreshLayout) rootView.findViewById(R.id.video_comment_refresh);
        userLayout1 = (RelativeLayout) rootView.findViewById(R.id.rl_user1);
        userLayout2 = (RelativeLayout) rootView.findViewById(R.id.rl_user2);
        reportImage = (ImageView) rootView.findViewById(R.id.iv_video_report);
        reportImage2 = (ImageView) rootView.findViewById(R.id.iv_video_report2);
        avatarImage = (CircleImageView) rootView.findViewById(R.id.iv_video_avatar);
        avatarImage2 = (CircleImageView) rootView.findViewById(R.id.iv_video_avatar2);
        focusText2 = (TextView) rootView.findViewById(R.id.tv_video_focus2);
        focusText = (TextView) rootView.findViewById(R.id.tv_video_focus);
        nicknameView2 = (TextView) rootView.findViewById(R.id.tv_nickname2);
        nicknameView = (TextView) rootView.findViewById(R.id.tv_nickname);
        sexText = (TextView) rootView.findViewById(R.id.video_sex_text);
        sexText2 = (TextView) rootView.findViewById(R.id.video_sex_text2);
        viewCountText = (TextView) rootView.findViewById(R.id.tv_view_count);
        viewCountText2 = (TextView) rootView.findViewById(R.id.tv_view_count2);
        officialText = (TextView) rootView.findViewById(R.id.isOfficial_text);
        officialText2 = (TextView) rootView.findViewById(R.id.isOfficial_text2);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadComments is called before setupAdapter creates videoDetailAdapter. Its callbacks use
        // the adapter only when the response arrives, by which time setupAdapter has already run
        // on the same main thread.
        loadComments();
        setupAdapter();
        loadVideoInfo();
        loadPlayCount();
        bindUserInfo();
        // Asks for the recording permissions as soon as the view exists; a recording made from the
        // bar is posted as a new comment, not as a reply.
        startVoiceComment(null);
        // Must follow setupAdapter, whose createFooterView fills footerText and footerProgress,
        // which the load-more listener uses.
        setupLoadMore();
    }

    //详情接口
    private void loadVideoInfo() {
        // Fetches the full record for videoId. The result becomes the entry in videoList that the
        // adapter renders as the video item, and its flags set up the header controls.
        detailCall = videoRequest.loadVideoDetail(videoId, new ResultCallback() {
            @Override
            public void failed(Object o) {
                handleFailure((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                handleSuccess((NetworkResult) o);
            }

            @Override
            public void error(Throwable t, int errorCode) {
            }

            public void handleSuccess(NetworkResult networkResult) {
                final VideoInfoData videoDetails = networkResult.getData().getVideoDetails();
                if (videoDetails != null) {
                    // The adapter renders this entry first; the like and comment handlers later
                    // change its counters in place.
                    videoList.add(videoDetails);
                    videoDetailAdapter.notifyDataSetChanged();
                    // A deleted flag of "1" stops playback, posts VideoDeleteEvent so subscribers
                    // can drop the video, and finishes the activity after a one-second delay,
                    // leaving time for the toast to show.
                    if ("1".equals(videoDetails.getDeleted())) {
                        videoDetailAdapter.setStateStopped();
                        Toast.makeText(activity, "该视频已删除!", Toast.LENGTH_SHORT).show();
                        VideoDeleteEvent videoDeleteEvent = new VideoDeleteEvent(videoId, activity.getFromSource());
                        EventBus.getDefault().post(videoDeleteEvent);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activity.finish();

                            }
                        }, 1000);//延迟一秒关闭
                    }
                    // The official flag is read from the passed-in videoInfo. Official videos show
                    // the official label instead of age and gender.
                    if ("true".equals(videoInfo.getOfficial())) {
                        officialText.setVisibility(View.VISIBLE);
                        officialText2.setVisibility(View.VISIBLE);
                        sexText.setVisibility(View.GONE);
                        sexText2.setVisibility(View.GONE);
                        reportImage.setVisibility(View.GONE);
                        reportImage2.setVisibility(View.GONE);
                    }
                    // The report icons follow isSelf: hidden on one's own video and shown on
                    // anyone else's.
                    reportImage.setVisibility(isSelf ? View.GONE : View.VISIBLE);
                    reportImage2.setVisibility(isSelf ? View.GONE : View.VISIBLE);
                    videoDetailAdapter.setVideoInfo(videoDetails);
                    isXingxingUser = "true".equals(videoInfo.getUser_xingxing());
                    // The follow label shows only for a xingxing uploader who is not yet followed
                    // and is not the viewer. Example: isXingxingUser true, user_focus "0" and
                    // isSelf false reach the last branch and show it; user_focus "1" or a
                    // non-xingxing uploader hides it.
                    boolean isFocus = "1".equals(videoDetails.getUser_focus());
                    if (isXingxingUser && isFocus) {
                        focusText.setVisibility(View.GONE);
                        focusText2.setVisibility(View.GONE);
                    } else if (!isXingxingUser) {
                        focusText.setVisibility(View.GONE);
                        focusText2.setVisibility(View.GONE);
                    } else if (isSelf) {
                        focusText.setVisibility(View.GONE);
                        focusText2.setVisibility(View.GONE);
                        LogUtils.debug("VideoDetailsFragment", "灿灿用户且没有关注" + isFocus);
                    } else {
                        focusText.setVisibility(View.VISIBLE);
                        focusText2.setVisibility(View.VISIBLE);
                    }
                    // Notifies again after setVideoInfo so that the adapter redraws with the
                    // detail data it has just been given.
                    videoDetailAdapter.notifyDataSetChanged();
                }
            }

            public void handleFailure(NetworkResult networkResult) {
            }
        });
    }

    //播放数
    private void loadPlayCount() {
        // Reports one play of videoId and receives the new play count. onReplayClick also calls
        // this, so each replay is counted again.
        playCountCall = videoRequest.reportVideoPlay(videoId, new ResultCallback() {
            @Override
            public void failed(Object o) {
                handleFailure((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                handleSuccess((NetworkResult) o);
            }

            @Override
            public void error(Throwable t, int errorCode) {

            }

            public void handleSuccess(NetworkResult networkResult) {
                final String playCount = networkResult.getData().getPlayCount();
                // UpdateBrowseEvent carries the new count, the activity's source and videoId, so
                // that other subscribers can update their copy of this video's count.
                UpdateBrowseEvent updateBrowseEvent = new UpdateBrowseEvent(playCount, activity.getFromSource(), videoId);
                EventBus.getDefault().post(updateBrowseEvent);
                LogUtils.debug("VideoDetailsFragment", "");
                // An empty distance selects the count-only text. A non-empty distance formats
                // distance and count together, but only for non-official videos; official ones
                // keep whatever text they had.
                if (!"".equals(videoInfo.getDistance())) {
                    if (!"true".equals(videoInfo.getOfficial())) {
                        viewCountText.setText(String.format("", FormatUtils.formatDistance(videoInfo.getDistance()), FormatUtils.formatCount(playCount)));
                        viewCountText2.setText(String.format("", FormatUtils.formatDistance(videoInfo.getDistance()), FormatUtils.formatCount(playCount)));
                    }
                } else {
                    viewCountText.setText(String.format("", FormatUtils.formatCount(playCount)));
                    viewCountText2.setText(String.format("", FormatUtils.formatCount(playCount)));
                }
            }

            public void handleFailure(NetworkResult networkResult) {
            }
        });
    }

    /**
     * Turns on push-to-load. Each pull waits one second before acting: with noMoreData it shows
     * the end text and then closes the footer; otherwise it shows the spinner and calls
     * loadComments, whose callbacks end the pull with setLoadMore(false).
     */
    public void setupLoadMore() {
        refreshLayout.setLoadMore(true);
        refreshLayout.setOnPushLoadMoreListener(new CustomRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 加载评论数据
                if (noMoreData) {
                    noMoreData = false;
                    footerText.setText("没有更多数据了～");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setLoadMore(false);
                        }
                    }, 1000);
                } else {
                    footerText.setText("");
                    footerProgress.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadComments();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onPushDistance(int y) {
            }

            @Override
            public void onPushEnable(boolean isLoadSucceed) {
                // The footer state changes here; the spinner is hidden whether or not the pull
                // succeeded.
                footerProgress.setVisibility(View.GONE);
                footerText.setText(isLoadSucceed ? "" : "");
            }
        });
    }

    private void loadComments() {
        // Requests one page of comments with the current page, page size and comment-id cursor,
        // plus the device location held in App.
        commentsCall = videoRequest.queryVideoComments(videoId, pageIndex, pageSize, lastCommentId, App.locatedLongitude, App.locatedLatitude, new ResultCallback() {
            @Override
            public void failed(Object o) {
                handleFailure((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                handleSuccess((NetworkResult) o);
            }

            @Override
            public void error(Throwable t, int errorCode) {
                // Ends the pull on a transport error so that the footer does not stay in its
                // loading state.
                refreshLayout.setLoadMore(false);
            }

            public void handleSuccess(NetworkResult networkResult) {
                // An empty cursor means start over: the list is cleared and the cursor and page go
                // back to "0" and "1" before the new page is added.
                if (TextUtils.isEmpty(lastCommentId)) {
                    commentList.clear();
                    lastCommentId = "0";
                    pageIndex = "1";
                }
                List<VideoDetailsComment> videoDetailsComments = networkResult.getData().getvCommentList();
                // A null or empty page leaves the cursor and page unchanged, but the adapter is
                // still notified and the pull is still ended below.
                if (videoDetailsComments != null && videoDetailsComments.size() > 0) {
                    commentList.addAll(videoDetailsComments);
                    pageIndex = networkResult.getData().getPageIndex();
                    // Appends each new id after a comma. Example: cursor "0" and ids 7 and 8 give
                    // "0,7,8"; the empty check only matters when the cursor is blank.
                    for (VideoDetailsComment c : videoDetailsComments) {
                        if (TextUtils.isEmpty(lastCommentId)) {
                            lastCommentId = c.getId();
                        } else {
                            lastCommentId = lastCommentId + "," + c.getId();
                        }
                    }
                    LogUtils.debug("VideoDetailsFragment", videoDetailsComments.size() + "" + lastCommentId);
                }
                videoDetailAdapter.notifyDataSetChanged();
                refreshLayout.setLoadMore(false);
            }

            public void handleFailure(NetworkResult networkResult) {
                refreshLayout.setLoadMore(false);
            }
        });
    }

    private void bindUserInfo() {
        // Glide is skipped while the activity is finishing. It loads with the application context,
        // so the image request follows the app's lifecycle rather than this fragment's.
        if (!activity.isFinishing()) {
            //加载用户头像
            com.bumptech.glide.Glide.with(App.getAppContext())
                    .load(videoInfo.getUser_avatar())
                    .asBitmap()
                    .placeholder(R.drawable.videochat_head_icon)
                    .into(avatarImage);
            com.bumptech.glide.Glide.with(App.getAppContext())
                    .load(videoInfo.getUser_avatar())
                    .asBitmap()
                    .placeholder(R.drawable.videochat_head_icon)
                    .into(avatarImage2);
        }
        //用户昵称
        if (!TextUtils.isEmpty(videoInfo.getUser_nickname())) {
            String nickName = videoInfo.getUser_nickname();
            // Nicknames longer than five characters are cut: "abcdefg" becomes "abcde...". A null
            // or empty nickname leaves both text views unchanged.
            if (nickName.length() > 5) {
                nickName = nickName.substring(0, 5) + "...";
            }
            nicknameView2.setText(nickName);
            nicknameView.setText(nickName);
        }
        //设置性别和年龄
        CommentViewUtils.setAgeAndGender(videoInfo.getUser_age(), videoInfo.getUser_gender(), sexText);
        CommentViewUtils.setAgeAndGender(videoInfo.getUser_age(), videoInfo.getUser_gender(), sexText2);
        LogUtils.debug("VideoDetailsFragment", "" + videoInfo.getComment_count() + "" + videoInfo.getUser_age() + "" + videoInfo.getDistance());

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The framework may call this before onCreateView, when the adapter does not exist yet;
        // playback resumes only once the page is visible and the adapter is built.
        if (isVisibleToUser && videoDetailAdapter != null) {
            videoDetailAdapter.resumePlayback();
        }

    }

    private void setupAdapter() {
        // Sets up the list, the footer and the adapter's controller callbacks, then the scroll,
        // comment-item and voice-toggle listeners, and finally the initial header alpha.
        commentLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(commentLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The input bar starts below the screen and hidden; updateStickyPosition brings it up as
        // scrollOffset grows.
        videoLayout.setY(App.screenHeight);
        videoLayout.setVisibility(View.GONE);
        refreshLayout.setFooterView(createFooterView());
        // Pull-to-refresh is turned off; only load-more at the bottom of the list is used.
        refreshLayout.setCanRefresh(false);
        refreshLayout.setRefreshing(false);
        refreshLayout.setTargetScrollWithLayout(true);
        videoDetailAdapter = new VideoDetailAdapter(videoInfo, activity, commentList, videoList, new VideoDetailAdapter.OnControllerListener() {
            @Override
            public void onLikeClick() {//点赞
                AppUtils.onEvent(activity, "");
                likeVideo();
            }

            @Override
            public void onEditClick() {//删除视频
                // Opens the delete confirmation for this video.
                AppUtils.onEvent(activity, "个人短视频详情页_删除按钮点击");
                confirmDeleteVideo();
            }

            @Override
            public void onDeleteClick() {// 打赏
                // Sends a reward through rewardVideo; the analytics tag depends on whether the
                // video is official.
                AppUtils.onEvent(activity, "true".equals(videoInfo.getOfficial()) ? "" : "");
                rewardVideo();
            }

            @Override
            public void onCommentClick() {//分享
                // Records this class as the share origin so that shareEvent can later tell that
                // the result belongs to it, then opens the share popup.
                ShareBase.setup(ShareBase.ShareFlavor.SHARE_VIDEO_CLIP, VideoDetailsFragment1.class);
                showSharePopup();
            }

            @Override
            public void onShareClick() {
                AppUtils.onEvent(activity, "");
                // Opens SharedWXActivity for this video's page; the fifth argument is false here
                // and true in onCollectClick, which is the only difference between the two.
                SharedWXActivity.start(getContext(), true, getString(R.string.SHARE_VIDEO_TITLE),
                        "http://share.example/video.html?id=" + videoId,
                        false, getString(R.string.SHARE_VIDEO_CONTENT));
            }

            @Override
            public void onCollectClick() {
                AppUtils.onEvent(activity, "");
                SharedWXActivity.start(getContext(), true, getString(R.string.SHARE_VIDEO_TITLE),
                        "http://share.example/video.html?id=" + videoId,
                        true, getString(R.string.SHARE_VIDEO_CONTENT));
            }

            @Override
            public void onCommentCountClick() {//评论
                // Scrolls by the list height minus the header height plus the current offset, then
                // opens the input. Example: height 1800, header 150 and offset 200 scroll by 1850
                // px.
                recyclerView.smoothScrollBy(0, recyclerView.getHeight() - userLayout1.getHeight() + scrollOffset);
                showCommentInput((VideoDetailsComment) null);
                AppUtils.onEvent(activity, "");
            }

            @Override
            public void onReplayClick() {
                AppUtils.onEvent(activity, "");
                // A replay reports another play and refreshes the count text.
                loadPlayCount();
            }
        });
        recyclerView.setAdapter(videoDetailAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Both the header alpha and the input bar position are recomputed on state changes
                // and on every scroll delta.
                updateHeaderAlpha();
                updateStickyPosition();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateHeaderAlpha();
                updateStickyPosition();
                // scrollOffset is updated after the two calls above, so those calls see the value
                // from before this dy.
                scrollOffset += dy;
                LogUtils.debug("VideoDetailsFragment", "" + scrollOffset);
                // Past the screen height minus the header height the video is paused, and
                // scrolling back above that point returns it to idle. Example: screen 1920 and
                // header 160 pause it beyond 1760 px.
                if (scrollOffset > App.screenHeight - userLayout1.getMeasuredHeight()) {
                    videoDetailAdapter.setStatePaused();
                } else {
                    videoDetailAdapter.setStateIdle();
                }
            }

        });
        videoDetailAdapter.setItemListener(new VideoCommentListener() {
            @Override
            public void onVideoCommentAction(VideoDetailsComment videoDetailsComment) {
                // Tapping one's own comment opens the comment menu, a comment by another xingxing
                // user opens the block dialog for its author, and any other comment opens the menu
                // too. The comment id goes in the first argument, which the menu passes to
                // deleteComment.
                if (App.getCommonData().getUser().getUserId().equals(videoDetailsComment.getUser_id())) {
                    showCommentMenu(videoDetailsComment.getId(), videoDetailsComment, "");
                } else if ("xingxing".equals(videoDetailsComment.getSource())) {
                    LogUtils.debug("VideoDetailsFragment", "");
                    userPresenter.showBlackUserDialog(videoDetailsComment.getUser_id());
                } else {
                    LogUtils.debug("VideoDetailsFragment", "");
                    showCommentMenu(videoDetailsComment.getId(), videoDetailsComment, "");
                }
            }

            @Override
            public void onVideoCommentReply(VideoDetailsComment videoDetailsComment) {
                AppUtils.onEvent(activity, "");
                // Reply opens the input dialog targeted at this comment.
                showCommentInput(videoDetailsComment);
            }
        });
        voiceToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switches the bar between voice and text input; the recorder's target is set
                // separately in startVoiceComment.
                if (isChecked) {
                    audioRecordButton.setVisibility(View.VISIBLE);
                    messageInput.setVisibility(View.GONE);
                } else {
                    audioRecordButton.setVisibility(View.GONE);
                    messageInput.setVisibility(View.VISIBLE);
                }
            }
        });
        // Applies the starting alpha for scrollOffset 0, which leaves userLayout1 fully visible
        // and userLayout2 transparent.
        updateHeaderAlpha();
    }

    /**
     * Maps scrolling to the header cross-fade: userLayout2's alpha is scrollOffset divided by
     * userLayout1's height, capped at 1, and userLayout1 gets the remainder. Example: offset 60
     * and height 120 give 0.5 each; offset 300 gives 1 and 0.
     */
    private void updateHeaderAlpha() {
        float v = (float) scrollOffset / userLayout1.getHeight();
        if (v > 1) {
            v = 1;
        }
        LogUtils.debug("VideoDetailsFragment", "" + v);
        userLayout2.setAlpha(v);
        userLayout1.setAlpha(1 - userLayout2.getAlpha());
    }

    private void updateStickyPosition() {
        // Acts only while scrollOffset is below the input bar's measured height. In that range the
        // bar sits scrollOffset pixels above the screen bottom, and it is hidden at the bottom
        // once the offset also reaches the screen height. Example: screen 1920, offset 100 and a
        // 200 px bar put it at y 1820.
        if (scrollOffset < videoLayout.getMeasuredHeight()) {
            if (scrollOffset >= App.screenHeight) {
                videoLayout.setY(App.screenHeight);
                videoLayout.setVisibility(View.GONE);
            } else {
                videoLayout.setVisibility(View.VISIBLE);
                videoLayout.setY(App.screenHeight - scrollOffset);
            }
        }
    }

    /**
     * Shows a one-item action sheet whose item text is mess. Tapping the item checks mess: when it
     * equals "" the comment is deleted through deleteComment with the given id, and the sheet is
     * closed.
     */
    public void showCommentMenu(final String userId, final VideoDetailsComment videoDetailsComment, final String mess) {

        String[] stringItems = {mess};
        // The flyco ActionSheetDialog gets the app's colours, 20-size text, 55-high items and 12
        // corner radius, and is shown without a title.
        final com.flyco.dialog.widget.ActionSheetDialog outsideDialog = new com.flyco.dialog.widget.ActionSheetDialog(activity, stringItems, null);
        outsideDialog.itemTextColor(ContextCompat.getColor(activity, R.color.color_sheet_textColor));
        outsideDialog.cancelTextColor(ContextCompat.getColor(activity, R.color.color_SheetDialog));
        outsideDialog.itemTextSize(20.0f);
        outsideDialog.itemHeight(55.0f);
        outsideDialog.cancelTextSize(20.0f);
        outsideDialog.cornerRadius(12.0f);
        outsideDialog.isTitleShow(false).show();
        outsideDialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mess.equals("")) {
                    deleteComment(userId, videoDetailsComment);
                    outsideDialog.dismiss();
                } else if (mess.equals("")) {
                    showReportOptions(outsideDialog);
                }

            }
        });

    }

    /**
     * Opens a five-item report sheet. Picking an item stores its text in selectedItem, shows a
     * success bubble for two seconds and closes the sheet.
     */
    private void showReportOptions(final com.flyco.dialog.widget.ActionSheetDialog outsideDialog) {
        String[] stringItems = {
                "",
                "",
                "",
                "",
                ""
        };
        final com.flyco.dialog.widget.ActionSheetDialog dialog = new com.flyco.dialog.widget.ActionSheetDialog(activity, stringItems, null);
        dialog.itemTextColor(ContextCompat.getColor(activity, R.color.color_sheet_textColor));
        dialog.cancelTextColor(ContextCompat.getColor(activity, R.color.color_SheetDialog));
        dialog.itemTextSize(20.0f);
        dialog.itemHeight(55.0f);
        dialog.cancelTextSize(20.0f);
        dialog.cornerRadius(12.0f);

        dialog.title("")
                .titleTextSize_SP(13.0f)
                .titleHeight(80.0f)
                .show();

        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            String selectedItem = null;

            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedItem = stringItems[position];
                net.lemonsoft.lemonbubble.LemonBubble.showRight(activity, "", 2000);
                dialog.dismiss();
            }
        });
        // The outer sheet is closed right after the report sheet is shown, so only the report
        // sheet stays on screen.
        outsideDialog.dismiss();
    }

    private void deleteComment(final String userId, final VideoDetailsComment
            videoDetailsComment) {
        // Deletes the comment by id. On success the same object is removed from commentList and
        // the video's comment count drops by one, e.g. "12" becomes "11"; this needs videoList
        // filled and the count to parse as a long.
        videoRequest.deleteComment(userId, new ResultCallback() {
            @Override
            public void failed(Object o) {
                handleFailure((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                handleSuccess((NetworkResult) o);
            }

            @Override
            public void error(Throwable t, int errorCode) {
                Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            }

            public void handleSuccess(NetworkResult networkResult) {
                commentList.remove(videoDetailsComment);
                long vcount = Long.parseLong(videoList.get(0).getComment_count()) - 1;
                videoList.get(0).setComment_count(String.valueOf(vcount));
                videoDetailAdapter.notifyDataSetChanged();
                Toast.makeText(activity, "删除评论成功", Toast.LENGTH_SHORT).show();
            }

            public void handleFailure(NetworkResult networkResult) {
                // On a server-side failure the list is only redrawn, with the comment left in
                // place.
                videoDetailAdapter.notifyDataSetChanged();
                Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private View createFooterView() {
        // Inflates the load-more footer; the temporary RelativeLayout is used only for layout
        // params and is not attached. The progress bar and text are kept for the load-more
        // listener.
        footerView = LayoutInflater.from(refreshLayout.getContext()).inflate(R.layout.recycler_load_more_layout, new RelativeLayout(activity), false);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.bar);
        footerText = (TextView) footerView.findViewById(R.id.tv_rv_foot_item);
        return footerView;
    }

    /**
     * ButterKnife routes clicks for these ids here; each pair of ids is the same control in the
     * two header copies.
     */
    @OnClick({R.id.editTextMessage, R.id.iv_video_avatar, R.id.iv_video_avatar2, R.id.tv_video_focus, R.id.tv_video_focus2,
            R.id.iv_video_back, R.id.iv_video_back2, R.id.iv_video_report, R.id.iv_video_report2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.editTextMessage:
                AppUtils.onEvent(activity, "短视频详情页_发送文字评论");
                showCommentInput((VideoDetailsComment) null);
                break;
            case R.id.iv_video_avatar:
            case R.id.iv_video_avatar2:
                AppUtils.onEvent(activity, "true".equals(videoInfo.getOfficial()) ? "官方短视频详情页_头像点击" : "短视频详情_头像");
                // The profile opens only for xingxing uploaders, which is known only after the
                // detail request has succeeded.
                if (isXingxingUser) {
                    DetailsActivity.start(getActivity(), videoInfo.getUser_id());
                }
                break;
            case R.id.tv_video_focus:
            case R.id.tv_video_focus2:
                AppUtils.onEvent(activity, "");
                followUser();
                break;
            case R.id.iv_video_back:
            case R.id.iv_video_back2:
                // Back empties the host activity's video list before finishing it.
                clearActivityData();
                AppUtils.onEvent(activity, "true".equals(videoInfo.getOfficial()) ? "" : "");
                activity.finish();
                break;
            case R.id.iv_video_report:
            case R.id.iv_video_report2:
                AppUtils.onEvent(activity, "");
                // The report icon hands videoId to VideoRequest's more-options dialog.
                videoRequest.showMoreDialog(videoId);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns the player to idle on resume; onPause pauses it again.
        videoDetailAdapter.setStateIdle();
    }

    private void confirmDeleteVideo() {
        // Asks for confirmation: the first listener cancels and the second deletes. On success it
        // posts VideoDeleteEvent and a RefreshEvent tagged "delete", then finishes the activity;
        // failures only show a toast.
        DialogHelper.showConfirmDialog(getActivity(), "是否删除该视频？", new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppUtils.onEvent(activity, "个人短视频详情页_取消删除按钮点击");
                                dialog.dismiss();
                            }
                        },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.onEvent(activity, "个人短视频详情页_确认删除按钮点击");
                        videoRequest.deleteVideo(videoId, new ResultCallback() {
                            @Override
                            public void failed(Object o) {
                                handleFailure((NetworkResult) o);
                            }

                            @Override
                            public void success(Object o) {
                                handleSuccess((NetworkResult) o);
                            }

                            @Override
                            public void error(Throwable t, int errorCode) {
                                ToastUtils.show("");
                            }

                            public void handleSuccess(NetworkResult networkResult) {
                                ToastUtils.show("");

                                VideoDeleteEvent videoDeleteEvent = new VideoDeleteEvent(videoId, activity.getFromSource());
                                EventBus.getDefault().post(videoDeleteEvent);
                                EventBus.getDefault().post(new RefreshEvent(24, "delete"));
                                getActivity().finish();
                            }

                            public void handleFailure(NetworkResult networkResult) {
                                ToastUtils.show("");
                            }
                        });

                    }
                });
    }

    private void rewardVideo() {
        // On success the adapter's refresh animation runs. On failure the result code is parsed as
        // an int: -650 opens AccountActivity, -787 shows a toast that one cannot reward oneself,
        // and other codes are only logged.
        videoRequest.rewardVideo(videoId, new ResultCallback() {

            @Override
            public void failed(Object o) {
                handleFailure((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                handleSuccess((NetworkResult) o);
            }

            @Override
            public void error(Throwable t, int errorCode) {

            }

            public void handleSuccess(NetworkResult networkResult) {
                videoDetailAdapter.startRefresh();
                LogUtils.debug("VideoDetailsFragment", "videoDetailsReward  success赏=====>");
            }

            public void handleFailure(NetworkResult networkResult) {
                LogUtils.debug("VideoDetailsFragment", "videoDetailsReward  failed赏=====>");
                // A code that is not numeric makes Integer.parseInt throw NumberFormatException
                // here.
                if (-650 == Integer.parseInt(networkResult.getCode())) {
                    ToastUtils.show("");
                    getActivity().startActivity(new Intent(getActivity(), AccountActivity.class));
                } else if (-787 == Integer.parseInt(networkResult.getCode())) {
                    ToastUtils.show("不能给自己打赏");
                }
            }
        });

    }

    private void followUser() {
        // Follows the uploader through NetworkBizImpl. On success both follow labels are hidden
        // and a bubble shows for one second; on failure a toast is shown.
        new NetworkBizImpl(getActivity()).focusUser(videoInfo.getUser_id(), new ResultCallback() {
            @Override
            public void failed(Object o) {
                handleFailure((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                handleSuccess((NetworkResult) o);
            }

            @Override
            public void error(Throwable t, int errorCode) {
                Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
            }

            public void handleSuccess(NetworkResult result) {
                focusText2.setVisibility(View.GONE);
                focusText.setVisibility(View.GONE);
                net.lemonsoft.lemonbubble.LemonBubble.showRight(getContext(), "", 1000);
            }

            public void handleFailure(NetworkResult result) {
                LogUtils.debug("VideoDetailsFragment", "failed" + result.getErrMsg());
                Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareEvent(ThirdPartyShareEvent shareResult) {
        // Acts only when ShareBase's class-name list contains this class's simple name, as set up
        // in onCommentClick. It then resets ShareBase so that a later share from elsewhere is not
        // taken for this one, and toasts a message per result; empty messages show nothing.
        if (ShareBase.getShareClassNames() != null && ShareBase.getShareClassNames().contains(getClass().getSimpleName())) {
            ShareBase.reset();
            String msg = "";
            ShareBase.ShareResult result = shareResult.getShareResult();
            switch (result) {
                case SHARE_SUCCESS:
                    msg = "";
                    break;
                case SHARE_FAIL:
                    msg = "";
                    break;
                case SHARE_CANCEL:
                    msg = "";
                    break;
            }
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.show(msg);
            }
        }
    }

    //弹出评论输入框
    private void showCommentInput(final VideoDetailsComment videoDetailsComment) {
        // Opens CommentDialog2 with a hint sized 15 dp. A null comment means a new top-level
        // comment; otherwise the dialog replies to that comment.
        SpannableString ss;

        if (videoDetailsComment == null) {
            ss = new SpannableString("请输入您的评论...");
        } else {
            ss = new SpannableString(String.format("", videoDetailsComment.getUser_nickname()));
        }
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The hint is copied into an immutable SpannedString before it is handed to the dialog.
        SpannedString spannedString = new SpannedString(ss);
        CommentDialog2 dialog = new CommentDialog2(getContext(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog's first button switches to voice: it re-arms the recorder
                        // with this comment as reply target, flips the toggle and closes the
                        // dialog.
                        startVoiceComment(videoDetailsComment);
                        voiceToggle.setChecked(!voiceToggle.isChecked());
                        dialog.dismiss();
                    }
                },
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Text over 500 characters is refused, and blank or whitespace-only text
                        // shows the empty-comment toast; anything else is posted with type "1".
                        // Returning false leaves the editor action unconsumed.
                        if (v.getText().toString().length() > 500) {
                            ToastUtils.show("");
                        } else if (!TextUtils.isEmpty(v.getText().toString().trim())) {
                            if (videoDetailsComment == null) {
                                LogUtils.debug("VideoDetailsFragment", "");
                                postComment(videoId, "", "", "", "", v.getText().toString(),
                                        "1", App.locatedLongitude, App.locatedLatitude, "");
                            } else {
                                // Replies to xingxing users leave to_o_user_name empty, while
                                // other replies send the nickname in both name fields.
                                if ("xingxing".equals(videoDetailsComment.getSource())) {
                                    postComment(videoId, videoDetailsComment.getId(), videoDetailsComment.getUser_id(),
                                            "", videoDetailsComment.getUser_nickname(),
                                            v.getText().toString(), "1", App.locatedLongitude, App.locatedLatitude, "");
                                    LogUtils.debug("VideoDetailsFragment", "灿灿用户文字回复" + "getId" + videoDetailsComment.getId() + "nickname()" + videoDetailsComment.getUser_nickname());
                                } else {
                                    postComment(videoId, videoDetailsComment.getId(), videoDetailsComment.getUser_id(),
                                            videoDetailsComment.getUser_nickname(), videoDetailsComment.getUser_nickname(),
                                            v.getText().toString(), "1", App.locatedLongitude, App.locatedLatitude, "");
                                    LogUtils.debug("VideoDetailsFragment", "非灿灿用户文字回复" + "getId" + videoDetailsComment.getId() + "nickname()" + videoDetailsComment.getUser_nickname());
                                }
                            }
                        } else {
                            Toast.makeText(getActivity(), "评论回复不能为空哦~", Toast.LENGTH_SHORT).show();
                        }
                        return false;
                    }
                }, spannedString);
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The helper was created with this fragment, so permission results come back here and are
        // forwarded to the latest helper.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //提交评论
    private void postComment(final String videoId, String to_comment_id, String to_uid,
                             String to_o_user_name, String to_user_name, final String content,
                             String type, String longitude, String latitude,
                             final String duration) {
        // Posts text (type "1") or voice (type "2", where content is the uploaded object name and
        // duration is in whole seconds). On success the returned comment goes to the top of
        // commentList, its id is appended to lastCommentId and the video's count rises by one.
        videoRequest.replyToComment(videoId, to_comment_id, to_uid, to_o_user_name, to_user_name, content
                , type, longitude, latitude, duration, new ResultCallback() {
                    @Override
                    public void failed(Object o) {
                        handleFailure((NetworkResult) o);
                    }

                    @Override
                    public void success(Object o) {
                        handleSuccess((NetworkResult) o);
                    }

                    @Override
                    public void error(Throwable t, int errorCode) {
                        Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                    }

                    public void handleSuccess(NetworkResult networkResult) {
                        VideoDetailsComment myVideoDetailsComment = networkResult.getData().getMyVideoDetailsComment();
                        if (myVideoDetailsComment != null) {
                            //修改评论index
                            lastCommentId = lastCommentId + "," + myVideoDetailsComment.getId();
                            //修改评论数量
                            if (videoList != null && videoList.size() != 0) {
                                // Parses the stored count as a long and adds one, e.g. "9" becomes
                                // "10".
                                long vcount = Long.parseLong(videoList.get(0).getComment_count()) + 1;
                                videoList.get(0).setComment_count(String.valueOf(vcount));
                                videoDetailAdapter.notifyDataSetChanged();
                            }

                            // Index 0 places the new comment at the top of the comment list, ahead
                            // of older pages.
                            commentList.add(0, myVideoDetailsComment);

                            videoDetailAdapter.notifyDataSetChanged();
                            // The stored recording is deleted after any successful post while
                            // audioFilePath is set, including one that follows a voice upload.
                            if (!TextUtils.isEmpty(audioFilePath)) {
                                FileUtils.deleteFile(audioFilePath);
                                LogUtils.debug("VideoDetailsFragment", "" + audioFilePath);
                            }
                        }
                        Toast.makeText(getActivity(), "评论发表成功", Toast.LENGTH_SHORT).show();
                    }

                    public void handleFailure(NetworkResult networkResult) {
                        Toast.makeText(getActivity(), "评论发表失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void likeVideo() {
        // On success it adds one to thumb_up_count when the value is non-empty, e.g. "41" becomes
        // "42", then plays the adapter's scale animation.
        videoRequest.thumbUpVideo(videoId, new ResultCallback() {

            @Override
            public void failed(Object o) {
                handleFailure((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                handleSuccess((NetworkResult) o);
            }

            @Override
            public void error(Throwable t, int errorCode) {

            }

            public void handleSuccess(NetworkResult networkResult) {
                //点赞数+1
                if (!TextUtils.isEmpty(videoList.get(0).getThumb_up_count())) {
                    long thumbCount = Long.valueOf(videoList.get(0).getThumb_up_count()) + 1;
                    videoList.get(0).setThumb_up_count(String.valueOf(thumbCount));
                }
                videoDetailAdapter.startScaleAnim();
            }

            public void handleFailure(NetworkResult networkResult) {
            }
        });
    }

    //录音 发送语音评论
    private void startVoiceComment(final VideoDetailsComment videoDetailsComment) {
        // Blocks recording until permission is confirmed, then asks for RECORD_AUDIO and
        // WRITE_EXTERNAL_STORAGE. On grant, the finish listener is bound to the given reply target
        // (null for a new comment); on denial a toast shows and the app's system settings page
        // opens.
        audioRecordButton.setHasRecordPromission(false);
        permissionHelper = new AudioPermissionHelper(this);
        permissionHelper.requestPermissions("", new AudioPermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted(String... permission) {
                        audioRecordButton.setHasRecordPromission(true);
                        // Each grant replaces the listener, so the reply target is whichever
                        // comment the last call passed in.
                        audioRecordButton.setAudioFinishRecorderListener((time, filePath) -> onRecordFinished(videoDetailsComment, time, filePath));
                    }

                    @Override
                    public void onDenied(String... permission) {
                        audioRecordButton.setHasRecordPromission(false);
                        Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }

                }, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    void onRecordFinished(VideoDetailsComment videoDetailsComment, float time, String filePath) {
        // Runs when a recording finishes. A positive time or non-null path starts the upload, with
        // the duration rounded up, so 3.2 s becomes "4". The bar then returns to text mode and the
        // recorder is re-armed for a top-level comment.
        if (time > 0 || filePath != null) {
            int recordTime = (int) Math.ceil(time);
            String duration = String.valueOf(recordTime);
            fetchUploadCredentials(duration, filePath, videoDetailsComment);
            audioRecordButton.setVisibility(View.GONE);
            messageInput.setVisibility(View.VISIBLE);
            startVoiceComment(null);
            voiceToggle.setChecked(false);
        }
    }

    //语音评论
    private void fetchUploadCredentials(final String duration, final String filePath, final VideoDetailsComment videoDetailsComment) {
        // Stores the file for deletion after posting, then fetches STS credentials. On success it
        // builds an OSSClient for Hosts.OSS_ENDPOINT from the key id, secret and token and starts
        // uploadAudio; failures are only logged, so nothing is posted.
        audioFilePath = filePath;
        summaryPresenter = new SummaryPresenter(getActivity());
        summaryPresenter.fetchOssStsToken(new ResultCallback() {

            @Override
            public void failed(Object o) {
                handleFailure((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                handleSuccess((NetworkResult) o);
            }

            @Override
            public void error(Throwable t, int errorCode) {
                LogUtils.debug("VideoDetailsFragment", "获取临时token错误");
            }

            public void handleSuccess(NetworkResult networkResult) {
                final String token = networkResult.getData().getSts().getCredentials().getSecurityToken();
                final String keyId = networkResult.getData().getSts().getCredentials().getAccessKeyId();
                final String secret = networkResult.getData().getSts().getCredentials().getAccessKeySecret();
                OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(keyId, secret, token);
                ClientConfiguration conf = new ClientConfiguration();
                conf.setConnectionTimeout(15 * 1000); // 连接超时
                conf.setSocketTimeout(15 * 1000); // socket超时
                conf.setMaxConcurrentRequest(5); // 最大并发请求数
                conf.setMaxErrorRetry(2); // 失败后最大重试次数
                ossClient = new OSSClient(getActivity().getApplicationContext(), Hosts.OSS_ENDPOINT, credentialProvider);
                LogUtils.debug("VideoDetailsFragment", "获取临时token成功");
                uploadAudio(duration, filePath, videoDetailsComment);
            }

            public void handleFailure(NetworkResult networkResult) {
                LogUtils.debug("VideoDetailsFragment", "获取临时token失败" + networkResult.getErrMsg());
            }
        });
    }

    private void uploadAudio(final String duration, final String filePath, final VideoDetailsComment videoDetailsComment) {
        // Runs on a new single-thread executor because hashing the file and waiting for the upload
        // both block. The object name is the file's MD5 plus its extension, e.g. MD5 "abc" and
        // "/sdcard/r.aac" give "abc.aac".
        uploadExecutor = Executors.newSingleThreadExecutor();
        uploadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String md5 = Md5Utils.getFileMd5(filePath);
                if (TextUtils.isEmpty(md5)) {//文件md5生成失败
                    // An empty MD5 ends the task and shows the file-error toast on the UI thread.
                    AppUtils.runOnUiThread(() -> onFileError());
                    return;
                } else {
                    // 构造上传请求。
                    final String fileName = md5.concat(filePath.substring(filePath.lastIndexOf(".")));
                    LogUtils.log("VideoDetailsFragment", "-----filePath=" + fileName);
                    PutObjectRequest put = new PutObjectRequest("YOUR_BUCKET_NAME", fileName, filePath);
                    ObjectMetadata metadata = new ObjectMetadata();
                    metadata.setContentType("audio/aac");
                    try {
                        // Sets the Content-MD5 header so that the service can verify the body; if
                        // reading the file fails, the header is left unset and the upload still
                        // goes ahead.
                        metadata.setContentMD5(BinaryUtil.calculateBase64Md5(filePath));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    put.setMetadata(metadata);
                    // On success the comment is posted with type "2" and the object name as
                    // content; reply targets are split the same way as text replies.
                    OSSAsyncTask task = ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            LogUtils.debug("PutObject", "UploadSuccess");
                            LogUtils.debug("ETag", result.getETag());
                            LogUtils.debug("RequestId", result.getRequestId());
                            String loadUrl = "" + fileName;
                            LogUtils.debug("VideoDetailsFragment", "loadUrl      " + loadUrl);
                            if (videoDetailsComment == null) {//直接发送语音评论
                                LogUtils.debug("VideoDetailsFragment", "" + duration);
                                postComment(videoId, "", "", "", "", loadUrl,
                                        "2", App.locatedLongitude, App.locatedLatitude, duration);
                            } else {
                                if ("xingxing".equals(videoDetailsComment.getSource())) {//回复评论是语音
                                    postComment(videoId, videoDetailsComment.getId(), videoDetailsComment.getUser_id(),
                                            "", videoDetailsComment.getUser_nickname(),
                                            loadUrl, "2", App.locatedLongitude, App.locatedLatitude, duration);
                                    LogUtils.debug("VideoDetailsFragment", "灿灿用户语音回复" + "getId" + videoDetailsComment.getId() + "nickname()" + videoDetailsComment.getUser_nickname() + duration);
                                } else {
                                    postComment(videoId, videoDetailsComment.getId(), videoDetailsComment.getUser_id(),
                                            videoDetailsComment.getUser_nickname(), videoDetailsComment.getUser_nickname(),
                                            loadUrl, "2", App.locatedLongitude, App.locatedLatitude, duration);
                                    LogUtils.debug("VideoDetailsFragment", "" + videoDetailsComment.getId() + "nickname()" + videoDetailsComment.getUser_nickname() + duration);
                                }

                            }
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                            // 请求异常。
                            if (clientExcepion != null) {
                                // 本地异常如网络异常等。
                                clientExcepion.printStackTrace();
                            }
                            // Service errors are logged with their code, request id, host id and
                            // raw message; the recording is not posted in this case.
                            if (serviceException != null) {
                                // 服务异常。
                                LogUtils.error("ErrorCode", serviceException.getErrorCode());
                                LogUtils.error("RequestId", serviceException.getRequestId());
                                LogUtils.error("HostId", serviceException.getHostId());
                                LogUtils.error("RawMessage", serviceException.getRawMessage());
                            }
                        }
                    });
                    // Blocks this worker thread until the upload finishes, so the executor's
                    // single thread is busy for the whole transfer.
                    task.waitUntilFinished();

                }
            }
        });

    }

    void onFileError() {
        // Called on the UI thread from uploadAudio when the file's MD5 cannot be computed.
        ToastUtils.show(getString(R.string.file_error));
    }

    private void showSharePopup() {
        // Builds a bottom popup listing five share targets in a horizontal list. The icon order
        // fixes the positions handled below: 0 and 1 go to SharedWXActivity, 2 and 3 to
        // SharedQQActivity, and 4 to SharedWeiBoActivity. Any choice dismisses the popup.
        PopupWindow popupWindow = new PopupWindow();
        View view = View.inflate(getActivity(), R.layout.popup_window_crowd, null);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable let a tap outside the popup, or back, close it.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.pop_anim);
        popupWindow.setOutsideTouchable(true);

        TextView tvSharedCancel = (TextView) view.findViewById(R.id.tv_popup_shared_cancel);//取消
        tvSharedCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_popup_shared);//分享
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        AdapterPopupShared adapterPopupShared = new AdapterPopupShared(getActivity(), new int[]{R.drawable.shared_wx, R.drawable.shared_wx_friend, R.drawable.shared_qq, R.drawable.shared_qzone, R.drawable.shared_wb});
        adapterPopupShared.setListener(new IntActionListener() {
            @Override
            public void onIntAction(int position) {
                switch (position) {
                    case 0://微信好友
                        AppUtils.onEvent(activity, isSelf ? "个人短视频详情页_微信好友分享按钮点击" : "");
                        // Positions 0 and 1 differ only in the flag passed in the fifth argument,
                        // true and false; positions 2 and 3 pass false and true.
                        SharedWXActivity.start(getContext(), true, getString(R.string.SHARE_VIDEO_TITLE),
                                "http://share.example/video.html?id=" + videoId,
                                true, getString(R.string.SHARE_VIDEO_CONTENT));
                        break;
                    case 1://微信朋友圈
                        AppUtils.onEvent(activity, isSelf ? "" : "");
                        SharedWXActivity.start(getContext(), true, getString(R.string.SHARE_VIDEO_TITLE),
                                "http://share.example/video.html?id=" + videoId,
                                false, getString(R.string.SHARE_VIDEO_CONTENT));
                        break;
                    case 2://QQ好友
                        AppUtils.onEvent(activity, isSelf ? "个人短视频详情页_QQ好友分享按钮点击" : "");
                        SharedQQActivity.start(getContext(), true, getString(R.string.SHARE_VIDEO_TITLE),
                                "http://share.example/video.html?id=" + videoId,
                                false, getString(R.string.SHARE_VIDEO_CONTENT));
                        break;
                    case 3://QQ空间
                        AppUtils.onEvent(activity, isSelf ? "个人短视频详情页_QQ空间分享按钮点击" : "");
                        SharedQQActivity.start(getContext(), true, getString(R.string.SHARE_VIDEO_TITLE),
                                "http://share.example/video.html?id=" + videoId,
                                true, getString(R.string.SHARE_VIDEO_CONTENT));
                        break;
                    case 4://微博
                        AppUtils.onEvent(activity, isSelf ? "个人短视频详情页_微博分享按钮点击" : "");
                        SharedWeiBoActivity.start(getContext(), true, getString(R.string.SHARE_VIDEO_TITLE),
                                "http://share.example/video.html?id=" + videoId,
                                getString(R.string.SHARE_VIDEO_CONTENT),
                                R.mipmap.logo_share);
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

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Stores videoInfo and videoId under the same keys that onCreateView reads from the
            // arguments.
            outState.putSerializable("infoData", videoInfo);
            outState.putString("videoId", videoId);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Tells subscribers which video was last shown, then stops playback and any recording in
        // progress before unregistering.
        EventBus.getDefault().post(new VideoLocationEvent(videoId, activity.getFromSource()));
        videoDetailAdapter.setStateStopped();
        if (audioRecordButton != null) {
            audioRecordButton.stopRecording();
        }
        EventBus.getDefault().unregister(this);
        // Cancels the three tracked requests so that their callbacks do not touch this torn-down
        // view.
        if (detailCall != null) {
            detailCall.cancel();
        }
        if (commentsCall != null) {
            commentsCall.cancel();
        }
        if (playCountCall != null) {
            playCountCall.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the adapter's player again when the fragment itself is destroyed.
        videoDetailAdapter.setStateStopped();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback and ends any recording in progress when the fragment leaves the
        // foreground.
        videoDetailAdapter.setStatePaused();
        if (audioRecordButton != null) {
            audioRecordButton.stopRecording();
        }
    }

    //清空activity中的视频列表
    public void clearActivityData() {
        // Empties the host activity's videos list when it has entries; a null or empty list is
        // left as it is.
        if (activity.getVideos() == null || activity.getVideos().size() <= 0) {
        } else {
            activity.videos.clear();
        }
    }

}
