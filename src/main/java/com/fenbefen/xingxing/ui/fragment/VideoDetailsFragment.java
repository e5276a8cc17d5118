/*
 * Presents one short video with its comments: a PLDroid texture view plays the clip above a paged
 * comment list whose scrolling header moves the video block and cross-fades two user bars, and
 * buttons let the viewer like, reward, follow, share, report, delete or comment. newInstance packs
 * the VideoInfoData and id; onViewCreated requests comments and details, builds the list, prepares
 * the player, binds user info, asks for recording permission and enables load-more. The requests
 * share the comments list, videoInfoList and the lastCommentId cursor. Voice comments fetch
 * temporary OSS credentials, upload the recording on a worker thread, then post a comment naming
 * the uploaded object.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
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
import com.bumptech.glide.Glide;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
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
import com.fenbefen.xingxing.ui.adapter.VideoCommentAdapter;
import com.fenbefen.xingxing.ui.adapter.VideoLabelAdapter;
import com.fenbefen.xingxing.ui.dialog.CommentDialog2;
import com.fenbefen.xingxing.ui.dialog.DialogHelper;
import com.fenbefen.xingxing.ui.listener.IntActionListener;
import com.fenbefen.xingxing.ui.listener.VideoCommentListener;
import com.fenbefen.xingxing.ui.widget.CircleImageView;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;
import com.fenbefen.xingxing.ui.widget.RecyclerViewHeader;
import com.fenbefen.xingxing.ui.widget.VideoAnimLayout;
import com.fenbefen.xingxing.ui.widget.record.AudioPermissionHelper;
import com.fenbefen.xingxing.ui.widget.record.AudioRecordButton;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.CommentViewUtils;
import com.fenbefen.xingxing.utils.DensityUtils;
import com.fenbefen.xingxing.utils.FileUtils;
import com.fenbefen.xingxing.utils.FormatUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.Md5Utils;
import com.fenbefen.xingxing.utils.ScreenUtils;
import com.fenbefen.xingxing.utils.ToastUtils;
import com.fenbefen.xingxing.video.MediaController;
import com.fenbefen.xingxing.video.VideoProgressTimer;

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
 * EventBus registration runs from onCreate to onDestroyView. ButterKnife binds the click handler
 * to rootView from onCreateView to onDestroyView. The fragment expects to live inside
 * VideoDetailsActivity, because onCreateView casts its host to that class.
 */
public class VideoDetailsFragment extends BaseFragment {
    private static final String TAG = "VideoDetailsFragment";
    /**
     * Set only in the detail callback, to whether the argument item's user_xingxing field is
     * "true". It starts false, so avatar taps do nothing until the details have arrived. It also
     * decides whether the follow buttons can appear.
     */
    private boolean isXingxingUser;
    /**
     * Backing list handed to VideoCommentAdapter, so any change appears only after
     * notifyDataSetChanged. loadComments appends whole pages, postComment inserts the new comment
     * at index 0, and deleteComment removes the tapped comment object.
     */
    private ArrayList<VideoDetailsComment> comments = new ArrayList<>();
    /**
     * Item passed through newInstance. It supplies the play URL, the cover, the uploader fields,
     * the distance and the official and xingxing flags, while the live counts come from the detail
     * response kept in videoInfoList.
     */
    private VideoInfoData videoInfo;
    private String videoId;
    private RecyclerView labelRecyclerView;
    private static final String ARG_ITEM = "infoData";
    private static final String ARG_VIDEOID = "videoId";

    private static final String ARG_COMMENT = "videoDetailsComment";
    private CustomRefreshLayout refreshLayout;
    private RecyclerViewHeader commentHeader;
    private RelativeLayout userLayout1;
    private RelativeLayout userLayout2;
    /**
     * Window Y of the comment header after its first layout. Everywhere in this class, the
     * scrolled amount is headerTop minus the header's current window Y, so 0 means the header has
     * not moved yet.
     */
    private int headerTop;
    private LinearLayout videoLayout;
    /**
     * Paging values are kept as strings and sent with every comment query. After each non-empty
     * page, pageIndex is replaced by the value the server returns.
     */
    private String pageIndex = "1";
    private String pageSize = "20";
    /**
     * Comma-joined ids of the comments already shown, starting at "0". After a page with ids 11
     * and 12 it reads "0,11,12". postComment also appends the id of each new comment, so later
     * pages leave it out.
     */
    private String lastCommentId = "0";
    private VideoCommentAdapter commentAdapter;
    private boolean isSelf;
    private RecyclerView commentRecyclerView;
    private LinearLayoutManager commentLayoutManager;
    /**
     * Running sum of the vertical deltas from onScrolled. It is compared with the screen height
     * minus the top user bar to decide when to pause or resume the video.
     */
    private int scrollDistance;
    public PLVideoTextureView videoView;
    /**
     * Tells setupPlayer whether to call start at once. setUserVisibleHint(true) and the replay
     * button set it; it is cleared when the player is prepared and when the view is destroyed.
     */
    private boolean shouldAutoPlay = false;
    private AudioPermissionHelper permissionRequester;
    private AudioRecordButton audioRecordButton;
    private TextView messageInput;
    private CheckBox inputToggle;
    public MediaController mediaController;
    private View rootView;
    private Unbinder unbinder;
    private TextView viewCountText;
    private TextView viewCountText2;
    private TextView sexText;
    private TextView sexText2;
    private View footerView;
    private ProgressBar footerProgress;
    private TextView footerText;
    private ExecutorService uploadExecutor;
    /**
     * Set when a comment page comes back empty. The next pull-up shows the no-more text and clears
     * the flag, so the pull after that asks the server again.
     */
    private boolean noMoreData = false;
    /**
     * Detail objects appended by loadVideoDetails. Element 0 is the count source for
     * deleteComment, postComment and thumbUpVideo, and the adapter receives the same list.
     */
    private List<VideoInfoData> videoInfoList = new ArrayList<>();

    private VideoDetailsActivity activity;
    private SummaryPresenter tokenService;
    private UserPresenter chatService;
    VideoLabelAdapter labelAdapter;
    //OSS客户端
    private OSSClient ossClient;
    /**
     * Path of the latest recording. It is kept so that postComment can delete the local file once
     * the server accepts the comment.
     */
    private String audioFilePath;
    private TextView nicknameView;
    private TextView nicknameView2;
    private CheckBox praiseCheckBox;
    private TextView commentCountText;
    private ProgressBar seekBar;
    /**
     * Ticks every 100 ms to move seekBar. A new timer is made on each prepare, and it is cancelled
     * on completion and in releasePlayer.
     */
    private VideoProgressTimer playbackProgressTimer;
    private RelativeLayout buttonLayout;
    private TextView officialText;
    private TextView officialText2;
    private ProgressBar videoProgress;
    private RelativeLayout shareLayout;
    private ImageView thumbUpImage;
    private ImageView reportImage;
    private ImageView reportImage2;
    private VideoAnimLayout giftAnimLayout;
    private ImageView coverImage;
    private TextView deleteText;
    private TextView defaultLabelText;
    private CircleImageView avatarImage;
    private CircleImageView avatarImage2;

    private ImageView giftImage;
    private ImageView playImage;
    private TextView focusText;
    private TextView focusText2;
    private VideoRequest videoRepository;
    /**
     * The three request handles are kept so onDestroyView can cancel them before their callbacks
     * reach views that are gone.
     */
    private Call detailCall;
    private Call commentsCall;
    private Call playCountCall;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets shareEvent receive ThirdPartyShareEvent on the main thread. The
        // matching unregister is in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both arguments come from newInstance, and getArguments() is used without a null check. A
        // fragment created without those arguments fails here.
        videoInfo = (VideoInfoData) getArguments().getSerializable(ARG_ITEM);
        videoId = getArguments().getString(ARG_VIDEOID);
        rootView = inflater.inflate(R.layout.video_details_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initViews();

        activity = (VideoDetailsActivity) getActivity();
        videoRepository = new VideoRequest(activity);
        chatService = new UserPresenter(activity);
        // Recording is allowed at first. startVoiceComment, called from onViewCreated, turns it
        // off again until the audio and storage permissions are granted.
        audioRecordButton.setHasRecordPromission(true);
        // Pressing the record button pauses the video and stops any voice comment that is playing,
        // so neither sound overlaps the recording.
        audioRecordButton.setOnDownListener(new Runnable() {
            @Override
            public void run() {
                AppUtils.trackEvent(activity, "");
                pausePlayback();
                commentAdapter.stopPlaying();
            }
        });
        // The three-argument newInstance stores a target comment. When one is present, the reply
        // dialog for it opens as soon as the view is built.
        if (null != getArguments().getSerializable(ARG_COMMENT)) {
            showCommentInput((VideoDetailsComment) getArguments().getSerializable(ARG_COMMENT));
        }
        // True when the signed-in user uploaded this video. It decides whether the report, delete
        // and gift controls are shown and which tracking label the share popup uses.
        isSelf = App.getCommonData().getUser().getUserId().equals(videoInfo.getUser_id());
        //标签
        List<VideoInfoData.TagsBean> tagList = videoInfo.getTags();
        // The activity name appears as a separate label only when it is non-empty; otherwise the
        // label is removed from the layout.
        if (!TextUtils.isEmpty(videoInfo.getActivity_name())) {
            defaultLabelText.setVisibility(View.VISIBLE);
            defaultLabelText.setText(videoInfo.getActivity_name());
        } else {
            defaultLabelText.setVisibility(View.GONE);
        }
        // The tag chips get an adapter only when at least one tag exists. A null or empty tag list
        // leaves the horizontal list without an adapter.
        if (null != tagList && tagList.size() > 0) {
            labelAdapter = new VideoLabelAdapter(activity, tagList);
            labelRecyclerView.setAdapter(labelAdapter);
        }
        return rootView;
    }

    /**
     * Pauses only a view that is playing, so calling it while paused or stopped does nothing. It
     * is used by the record button and by scrolling past the video.
     */
    public void pausePlayback() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    /**
     * Called when scrolling brings the video back into view. A visible share layout means the clip
     * has already finished, so playback is stopped rather than restarted. Otherwise the video
     * resumes and any voice comment stops, so the two never play together.
     */
    public void toggleVideoPlayback() {
        if (shareLayout.isShown()) {
            videoView.stopPlayback();
        } else {
            videoView.start();
            commentAdapter.stopPlaying();
        }
    }

    /**
     * Resolves every view field from rootView. It must run right after inflation, because every
     * later setup method uses these fields without a null check.
     */
    private void initViews() {
        videoLayout = (LinearLayout) rootView.findViewById(R.id.video_llt);
        inputToggle = (CheckBox) rootView.findViewById(R.id.change_button);
        audioRecordButton = (AudioRecordButton) rootView.findViewById(R.id.buttonMessage);
        messageInput = (TextView) rootView.findViewById(R.id.editTextMessage);
        commentHeader = (RecyclerViewHeader) rootView.findViewById(R.id.rv_play_comment_head);
        commentRecyclerView = (RecyclerView) rootView.findViewById(R.id.video_recyclerView);
        userLayout1 = (RelativeLayout) rootView.findViewById(R.id.rl_user1);
        userLayout2 = (RelativeLayout) rootView.findViewById(R.id.rl_user2);
        refreshLayout = (CustomRefreshLayout) rootView.findViewById(R.id.video_comment_refresh);
        videoView = (PLVideoTextureView) rootView.findViewById(R.id.video_view);
        videoProgress = (ProgressBar) rootView.findViewById(R.id.video_pb);
        mediaController = (MediaController) rootView.findViewById(R.id.video_mc);
        buttonLayout = (RelativeLayout) rootView.findViewById(R.id.button_rlt);
        buttonLayout = (RelativeLayout) rootView.findViewById(R.id.button_rlt);
        shareLayout = (RelativeLayout) rootView.findViewById(R.id.share_rlt);
        thumbUpImage = (ImageView) rootView.findViewById(R.id.thumb_up_iv);

        reportImage = (ImageView) rootView.findViewById(R.id.iv_video_report);
        reportImage2 = (ImageView) rootView.findViewById(R.id.iv_video_report2);
        giftAnimLayout = (VideoAnimLayout) rootView.findViewById(R.id.send_gift);
        seekBar = (ProgressBar) rootView.findViewById(R.id.seek_bar);
        playImage = (ImageView) rootView.findViewById(R.id.imv_c_play);

        focusText2 = (TextView) rootView.findViewById(R.id.tv_video_focus2);
        focusText = (TextView) rootView.findViewById(R.id.tv_video_focus);
        deleteText = (TextView) rootView.findViewById(R.id.tv_delete);
        avatarImage = (CircleImageView) rootView.findViewById(R.id.iv_video_avatar);
        avatarImage2 = (CircleImageView) rootView.findViewById(R.id.iv_video_avatar2);

        nicknameView2 = (TextView) rootView.findViewById(R.id.tv_nickname2);
        nicknameView = (TextView) rootView.findViewById(R.id.tv_nickname);
        sexText = (TextView) rootView.findViewById(R.id.video_sex_text);
        sexText2 = (TextView) rootView.findViewById(R.id.video_sex_text2);
        viewCountText = (TextView) rootView.findViewById(R.id.tv_view_count);
        viewCountText2 = (TextView) rootView.findViewById(R.id.tv_view_count2);
        commentCountText = (TextView) rootView.findViewById(R.id.comment_count);
        praiseCheckBox = (CheckBox) rootView.findViewById(R.id.praise_count);
        officialText = (TextView) rootView.findViewById(R.id.isOfficial_text);
        officialText2 = (TextView) rootView.findViewById(R.id.isOfficial_text2);
        coverImage = (ImageView) rootView.findViewById(R.id.imv_cover);
        labelRecyclerView = (RecyclerView) rootView.findViewById(R.id.labelRv);
        giftImage = (ImageView) rootView.findViewById(R.id.video_gift);
        defaultLabelText = (TextView) rootView.findViewById(R.id.default_label_text);

        // Tag chips are laid out in a single horizontal row that is not reversed.
        labelRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The comment and detail callbacks both call commentAdapter, which is created by
        // setupCommentList.
        loadComments();

        // Must run before setupPlayer, because resetVideoViews calls commentAdapter.stopPlaying
        // and needs the adapter to exist.
        setupCommentList();
        loadVideoDetails();
        // Besides preparing the video, this reports one play through loadPlayCount.
        setupPlayer();
        bindUserInfo();
        // With a null target, voice messages recorded from the main input are posted as top-level
        // comments rather than replies.
        startVoiceComment(null);
        setupLoadMore();
    }

    /**
     * Fetches fresh details for videoId. On success the object is appended to videoInfoList. A
     * deleted flag of "1" stops playback, posts VideoDeleteEvent and finishes the activity one
     * second later. The rest of the handler still sets the badges, the counts, the like state and
     * the follow buttons, because nothing returns early.
     */
    private void loadVideoDetails() {
        detailCall = videoRepository.loadVideoDetail(videoId, new ResultCallback() {
            @Override
            public void failed(Object body) {
                handleFailure((NetworkResult) body);
            }

            @Override
            public void success(Object body) {
                handleSuccess((NetworkResult) body);
            }

            public void handleSuccess(NetworkResult result) {
                VideoInfoData videoDetails = result.getData().getVideoDetails();
                if (videoDetails != null) {
                    videoInfoList.add(videoDetails);
                    if ("1".equals(videoDetails.getDeleted())) {
                        videoView.stopPlayback();
                        Toast.makeText(activity, "该视频已删除!", Toast.LENGTH_SHORT).show();
                        VideoDeleteEvent videoDeleteEvent = new VideoDeleteEvent(videoId, activity.getFromSource());
                        EventBus.getDefault().post(videoDeleteEvent);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                activity.finish();
                            }
                        }, 1000);
                    }
                    // The official flag is read from the argument item, not from the fresh
                    // details. The report icons hidden here are set again from isSelf just below,
                    // so for an official video this block settles only the badges and the sex
                    // labels.
                    if ("true".equals(videoInfo.getOfficial())) {
                        officialText.setVisibility(View.VISIBLE);
                        officialText2.setVisibility(View.VISIBLE);
                        sexText.setVisibility(View.GONE);
                        sexText2.setVisibility(View.GONE);
                        reportImage.setVisibility(View.GONE);
                        reportImage2.setVisibility(View.GONE);
                    }
                    reportImage.setVisibility(isSelf ? View.GONE : View.VISIBLE);
                    reportImage2.setVisibility(isSelf ? View.GONE : View.VISIBLE);
                    deleteText.setVisibility(isSelf ? View.VISIBLE : View.GONE);
                    giftImage.setVisibility(isSelf ? View.GONE : View.VISIBLE);
                    // A count of "0" leaves the text blank and any other value goes through
                    // FormatUtils.formatCount. An empty count leaves the previous text unchanged.
                    if (!TextUtils.isEmpty(videoDetails.getComment_count())) {
                        commentCountText.setText("0".equals(videoDetails.getComment_count()) ? "" : FormatUtils.formatCount(videoDetails.getComment_count()));
                    }
                    // The box is enabled only while the status is "0". The order matters: when the
                    // status is "1", setChecked(true) fires the listener from bindUserInfo, which
                    // finds the box already disabled and sends no new like.
                    praiseCheckBox.setEnabled("0".equals(videoDetails.getThumb_up_status()));
                    praiseCheckBox.setChecked("1".equals(videoDetails.getThumb_up_status()));
                    if (!TextUtils.isEmpty(videoDetails.getThumb_up_count())) {
                        praiseCheckBox.setText("0".equals(videoDetails.getThumb_up_count()) ? ""
                                : FormatUtils.formatCount(videoDetails.getThumb_up_count()));
                    }
                    // The follow buttons appear only for a xingxing uploader whom the viewer does
                    // not follow and who is not the viewer. A followed uploader, a non-xingxing
                    // uploader or the viewer's own video hides both buttons.
                    isXingxingUser = "true".equals(videoInfo.getUser_xingxing());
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
                        LogUtils.debug(TAG, "猩猩用户且没有关注" + isFocus);
                    } else {
                        focusText.setVisibility(View.VISIBLE);
                        focusText2.setVisibility(View.VISIBLE);
                    }
                    // The adapter also reads videoInfoList, which has just gained the details, so
                    // the list is redrawn.
                    commentAdapter.notifyDataSetChanged();
                }
            }

            public void handleFailure(NetworkResult result) {

            }

            @Override
            public void error(Throwable e, int code) {

            }
        });
    }

    /**
     * Reports one play of videoId and receives the updated count. setupPlayer calls this, so every
     * replay reports one more play.
     */
    private void loadPlayCount() {
        playCountCall = videoRepository.reportVideoPlay(videoId, new ResultCallback() {
            @Override
            public void failed(Object body) {
                handleFailure((NetworkResult) body);
            }

            @Override
            public void success(Object body) {
                handleSuccess((NetworkResult) body);
            }

            public void handleSuccess(NetworkResult result) {
                String playCount = result.getData().getPlayCount();
                // Other screens receive the new count, together with the source and the id,
                // through UpdateBrowseEvent.
                EventBus.getDefault().post(
                        new UpdateBrowseEvent(playCount, activity.getFromSource(), videoId));
                LogUtils.debug(TAG, "");
                // With an empty distance, both labels use the count-only format. With a distance,
                // non-official videos show distance and count, and official ones keep their
                // current text.
                if ("".equals(videoInfo.getDistance())) {
                    viewCountText.setText(String.format(getString(R.string.video_playCount2), FormatUtils.formatCount(playCount)));
                    viewCountText2.setText(String.format(getString(R.string.video_playCount2), FormatUtils.formatCount(playCount)));
                } else {
                    if (!"true".equals(videoInfo.getOfficial())) {
                        viewCountText.setText(String.format(getString(R.string.video_playCount), FormatUtils.formatDistance(videoInfo
                                .getDistance()), FormatUtils.formatCount(playCount)));
                        viewCountText2.setText(String.format(getString(R.string.video_playCount), FormatUtils.formatDistance(videoInfo
                                .getDistance()), FormatUtils.formatCount(playCount)));
                    }
                }
            }

            public void handleFailure(NetworkResult networkResult) {

            }

            @Override
            public void error(Throwable e, int code) {

            }
        });
    }

    /**
     * Handles pull-up on the comment list, and each pull waits one second before acting. If the
     * last page was empty, it shows the no-more text, clears the flag and ends load-more.
     * Otherwise it shows the spinner and calls loadComments, whose callback ends load-more itself.
     */
    public void setupLoadMore() {
        refreshLayout.setLoadMore(true);
        refreshLayout.setOnPushLoadMoreListener(new CustomRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (noMoreData) {
                    noMoreData = false;
                    footerText.setText(getString(R.string.No_more_data));
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setLoadMore(false);
                        }
                    }, 1000);
                } else {
                    footerText.setText(getString(R.string.Loading));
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
            public void onPushDistance(int distance) {
            }

            @Override
            public void onPushEnable(boolean enable) {
                // While dragging, the spinner hides and the text switches between the release
                // prompt, when enable is true, and the pull prompt.
                footerProgress.setVisibility(View.GONE);
                footerText.setText(enable ? getString(R.string.Loosen_load) : getString(R.string.Pull_up_loading));
            }
        });

    }

    /**
     * Requests the next page with pageIndex, pageSize, the lastCommentId list and the last located
     * coordinates. Every outcome (success, failure or error) ends load-more on the refresh layout.
     */
    private void loadComments() {
        commentsCall = videoRepository.queryVideoComments(videoId, pageIndex, pageSize, lastCommentId,
                App.locatedLongitude, App.locatedLatitude, new ResultCallback() {
                    @Override
                    public void failed(Object body) {
                        handleFailure((NetworkResult) body);
                    }

                    @Override
                    public void success(Object body) {
                        handleSuccess((NetworkResult) body);
                    }

                    public void handleSuccess(NetworkResult result) {
                        // Runs only when lastCommentId is empty. The list is cleared and the
                        // cursor values return to "0" and "1" before the new page is added.
                        if (TextUtils.isEmpty(lastCommentId)) {
                            comments.clear();
                            lastCommentId = "0";
                            pageIndex = "1";
                        }
                        List<VideoDetailsComment> videoDetailsComments = result.getData().getvCommentList();
                        // A null or empty page leaves the list as it is and sets noMoreData, so
                        // the next pull shows the end text without sending a request.
                        if (videoDetailsComments != null && videoDetailsComments.size() > 0) {
                            comments.addAll(videoDetailsComments);
                            // The page index returned by the server replaces the local one.
                            pageIndex = result.getData().getPageIndex();
                            // Each id is appended after a comma, so a cursor of "0" with ids 21,
                            // 22 and 23 becomes "0,21,22,23".
                            for (VideoDetailsComment data : videoDetailsComments) {
                                if (TextUtils.isEmpty(lastCommentId)) {
                                    lastCommentId = data.getId();
                                } else {
                                    lastCommentId = lastCommentId + "," + data.getId();
                                }
                            }
                            LogUtils.debug(TAG, videoDetailsComments.size() + "" + lastCommentId);
                            noMoreData = false;
                        } else {
                            noMoreData = true;
                        }
                        commentAdapter.notifyDataSetChanged();
                        refreshLayout.setLoadMore(false);
                    }

                    public void handleFailure(NetworkResult networkResult) {
                        refreshLayout.setLoadMore(false);
                    }

                    @Override
                    public void error(Throwable e, int code) {
                        refreshLayout.setLoadMore(false);
                    }
                });
    }

    /**
     * Fills both user bars from the argument item and wires the like box. The avatars load through
     * Glide with the application context and are skipped when the activity is finishing.
     */
    private void bindUserInfo() {

        if (!activity.isFinishing()) {
            Glide.with(App.getAppContext())
                    .load(videoInfo.getUser_avatar())
                    .asBitmap()
                    .placeholder(R.drawable.videochat_head_icon)
                    .into(avatarImage);
            Glide.with(App.getAppContext())
                    .load(videoInfo.getUser_avatar())
                    .asBitmap()
                    .placeholder(R.drawable.videochat_head_icon)
                    .into(avatarImage2);
        }
        if (!TextUtils.isEmpty(videoInfo.getUser_nickname())) {
            String nickName = videoInfo.getUser_nickname();
            // Nicknames longer than five characters are cut to five plus "...", so a
            // seven-character name becomes its first five characters followed by the dots. Names
            // of five characters or fewer stay whole.
            if (nickName.length() > 5) {
                nickName = nickName.substring(0, 5) + "...";
            }
            nicknameView2.setText(nickName);
            nicknameView.setText(nickName);
        }
        CommentViewUtils.setAgeGender(videoInfo.getUser_age(), videoInfo.getUser_gender(), sexText);
        CommentViewUtils.setAgeGender(videoInfo.getUser_age(), videoInfo.getUser_gender(), sexText2);
        LogUtils.debug(TAG, "" + videoInfo.getComment_count() + "" + videoInfo.getUser_age()
                + "" + videoInfo.getDistance());
        praiseCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppUtils.trackEvent(activity, "");
                // A like restored from the server arrives with the box already disabled.
                if (isChecked && praiseCheckBox.isEnabled()) {
                    // Because the box is disabled first, later taps cannot queue a second like. It
                    // stays disabled whether or not the request succeeds.
                    praiseCheckBox.setEnabled(false);
                    thumbUpVideo();//视频点赞
                }
            }
        });
    }

    /**
     * Prepares playback of the argument's URL and is called from onViewCreated and by the replay
     * button. It reports a play, clears the previous playback and timer through resetVideoViews,
     * loads a blurred cover and applies the player options. It then registers listeners for info,
     * prepare, completion, errors and controller visibility.
     */
    private void setupPlayer() {
        loadPlayCount();
        resetVideoViews();
        // The cover is blurred with a radius of 23 through a Glide bitmap transformation, and the
        // background drawable shows while it loads.
        Glide.with(activity).load(videoInfo.getCover()).placeholder(R.drawable.video_details_background).bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(activity, com.bumptech.glide.Glide.get(activity).getBitmapPool(), 23)).into(coverImage);
        configurePlayerOptions(videoView);
        videoView.setDisplayAspectRatio(2);
        videoView.setKeepScreenOn(true);
        videoView.setVideoPath(videoInfo.getUrl());
        // Playback starts here only when the page is visible or replay was pressed. Otherwise only
        // the path is set, and start waits for onResume or for the scroll toggle.
        if (shouldAutoPlay) {
            playImage.setImageResource(R.drawable.video_playing);
            videoProgress.setVisibility(View.VISIBLE);
            videoView.setBufferingIndicator(videoProgress);
            videoView.start();
        }
        mediaController.setOnStartPlayingListener(new MediaController.OnStartPlayingListener() {
            @Override
            public void onStartPlaying() {
                commentAdapter.stopPlaying();
            }
        });
        videoView.setOnInfoListener(this::onPlayerInfo);
        videoView.setOnPreparedListener(new PLMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(PLMediaPlayer plMediaPlayer, int i) {
                // The flag is cleared once the player is prepared, so a later setupPlayer call
                // does not start on its own unless visibility or replay sets the flag again.
                shouldAutoPlay = false;
                videoView.setMediaController(mediaController);
                // The controller is attached only after prepare. The timer's length of
                // Long.MAX_VALUE keeps it ticking every 100 ms until it is cancelled, passing the
                // player's position to seekBar.
                playbackProgressTimer = new VideoProgressTimer
                        (Long.MAX_VALUE, 100L, seekBar, mediaController.getmPlayer());
                playbackProgressTimer.start();
            }
        });
        videoView.setOnCompletionListener(new PLMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(PLMediaPlayer plMediaPlayer) {
                // Completion shows the share layout. onResume and toggleVideoPlayback later treat
                // a visible share layout as meaning the clip has finished.
                showShareLayout();
                seekBar.setVisibility(View.GONE);
                if (null != playbackProgressTimer) {
                    playbackProgressTimer.cancel();
                }
            }
        });
        videoView.setOnErrorListener(this::onPlayerError);
        // The button row and the media controller never show together: hiding the controller
        // brings the buttons back, and showing it hides them.
        mediaController.setOnHiddenListener(new MediaController.OnHiddenListener() {
            @Override
            public void onHidden() {
                buttonLayout.setVisibility(View.VISIBLE);
            }
        });
        mediaController.setOnShownListener(new MediaController.OnShownListener() {
            @Override
            public void onShown() {
                buttonLayout.setVisibility(View.GONE);
            }
        });

    }

    boolean onPlayerInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
        // video rotation changed
        if (what == PLMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED) {
            LogUtils.debug(TAG, "onInfo: extra" + extra);
            // A nonzero extra is turned by 180 and wrapped: 90 gives 270, 270 gives 90 and 180
            // gives 0. Zero stays zero.
            int i = extra != 0 ? (extra + 180) % 360 : extra;
            try {
                videoView.setDisplayOrientation(i);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    boolean onPlayerError(PLMediaPlayer plMediaPlayer, int errorCode) {
        // Any playback error stops the player and its progress timer, then returns true. The user
        // is shown nothing here.
        releasePlayer();
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only true is recorded. Becoming hidden neither clears the flag nor pauses playback here.
        if (isVisibleToUser) {
            shouldAutoPlay = true;
        }
    }

    public void resetVideoViews() {
        // Needs commentAdapter to exist. It leaves the view ready for a fresh play: the seek bar
        // is visible at 0, the share layout and controller are hidden, and the button row is
        // shown.
        releasePlayer();
        commentAdapter.stopPlaying();
        seekBar.setVisibility(View.VISIBLE);
        seekBar.setProgress(0);
        shareLayout.setVisibility(View.GONE);
        mediaController.setVisibility(View.GONE);
        buttonLayout.setVisibility(View.VISIBLE);
    }

    private void setupCommentList() {
        commentLayoutManager = new LinearLayoutManager(activity);
        commentRecyclerView.setLayoutManager(commentLayoutManager);
        commentRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Posted so the header has been laid out before its window position is read.
        commentHeader.post(new Runnable() {
            @Override
            public void run() {
                headerTop = ScreenUtils.getStatusBarHeight();
                int[] Xy = new int[2];
                commentHeader.getLocationInWindow(Xy);
                // The window Y replaces the status bar height assigned just above and becomes the
                // fixed baseline for all later scroll maths.
                headerTop = Xy[1];
                ViewGroup.LayoutParams params = commentHeader.getLayoutParams();
                // The header is stretched from its top down to the bottom of the screen: with a
                // 1920-pixel screen and a top of 75 it becomes 1845 pixels tall. The video block
                // is then placed below it.
                params.height = App.screenHeight - headerTop;
                commentHeader.setLayoutParams(params);
                videoLayout.setY(commentHeader.getHeight() + headerTop);
            }
        });
        // Pull-to-refresh is turned off; only pull-up loading is used, with the footer built by
        // createFooterView.
        refreshLayout.setFooterView(createFooterView());
        refreshLayout.setCanRefresh(false);
        refreshLayout.setRefreshing(false);
        refreshLayout.setTargetScrollWithLayout(true);
        // Attaching the header to the list makes it scroll together with the comments.
        commentHeader.attachTo(commentRecyclerView);
        // The adapter shares comments and videoInfoList with this fragment and also receives the
        // fragment itself.
        commentAdapter = new VideoCommentAdapter(videoInfo, activity, comments, videoInfoList, this);
        commentRecyclerView.setAdapter(commentAdapter);
        commentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                updateHeaderAlpha();
                updateStickyPosition();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateHeaderAlpha();
                updateStickyPosition();
                // Example with a 1920-pixel screen, a 150-pixel user bar and 3 pixels per dp. The
                // threshold is 1770, so scrolling past 1770 pauses the video, and between 1680 and
                // 1770 toggleVideoPlayback runs. The band above 1770 is never reached by the
                // toggle, because the first test catches it.
                scrollDistance += dy;
                int heightCompu = App.screenHeight - userLayout1.getHeight();
                if (scrollDistance > heightCompu) {
                    pausePlayback();
                } else if (scrollDistance >= heightCompu - DensityUtils.dp2px(activity, 30)
                        && scrollDistance <= heightCompu + DensityUtils.dp2px(activity, 20)) {
                    toggleVideoPlayback();
                }
            }
        });
        commentAdapter.setItemListener(new VideoCommentListener() {
            @Override
            public void onVideoCommentAction(VideoDetailsComment videoDetailsComment) {
                // Tapping a comment decides by owner and source. The viewer's own comment offers
                // delete, a xingxing-source comment opens the block-user dialog, and any other
                // comment offers report.
                if (App.getCommonData().getUser().getUserId().equals(videoDetailsComment.getUser_id())) {
                    showCommentMenu(videoDetailsComment.getId(), videoDetailsComment, getString(R.string.delete));
                } else if ("xingxing".equals(videoDetailsComment.getSource())) {
                    LogUtils.debug(TAG, "");
                    chatService.showBlackUserDialog(videoDetailsComment.getUser_id());
                } else {
                    LogUtils.debug(TAG, "");
                    showCommentMenu(videoDetailsComment.getId(), videoDetailsComment, getString(R.string
                            .report));

                }
            }

            @Override
            public void onVideoCommentReply(VideoDetailsComment videoDetailsComment) {
                AppUtils.trackEvent(activity, "");
                showCommentInput(videoDetailsComment);
            }
        });
        // When checked, the record button replaces the text field; when unchecked, the text field
        // comes back.
        inputToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    audioRecordButton.setVisibility(View.VISIBLE);
                    messageInput.setVisibility(View.GONE);
                } else {
                    audioRecordButton.setVisibility(View.GONE);
                    messageInput.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Applied before setVideoPath in setupPlayer. The option names and values go unchanged into
     * AVOptions, with a probe size of 128 × 1024 = 131072.
     */
    private void configurePlayerOptions(PLVideoTextureView mVideoView) {
        AVOptions av = new AVOptions();
        av.setInteger("timeout", 10000);
        av.setInteger("get-av-frame-timeout", 10000);
        av.setInteger("probesize", 128 * 1024);
        av.setInteger("delay-optimization", 1);
        av.setInteger("mediacodec", 2);
        av.setInteger("start-on-prepared", 0);
        mVideoView.setAVOptions(av);
    }

    private void updateHeaderAlpha() {
        // Posted so the header's position is read after the current scroll pass has laid it out.
        commentHeader.post(new Runnable() {
            @Override
            public void run() {
                int[] Xy = new int[2];
                commentHeader.getLocationInWindow(Xy);
                int behindToTop = headerTop - Xy[1];
                // The scrolled distance is divided by the top bar's height: with a 150-pixel bar,
                // 75 pixels of scroll gives 0.5, so both bars are half visible. The first bar
                // always gets one minus the second bar's alpha.
                float alpha = (float) behindToTop / userLayout1.getHeight();
                userLayout2.setAlpha(alpha);
                userLayout1.setAlpha(1 - userLayout2.getAlpha());
            }
        });
    }

    private void updateStickyPosition() {
        int[] Xy = new int[2];
        commentHeader.getLocationInWindow(Xy);
        int behindToTop = headerTop - Xy[1];
        // Once the header has scrolled further than the video block is tall, the block sticks to
        // the bottom of its parent. Before that it sits at the header height minus the scroll, for
        // example 1845 − 300 = 1545.
        if (behindToTop > videoLayout.getHeight()) {
            videoLayout.setY(((View) videoLayout.getParent()).getHeight() - videoLayout.getHeight());
        } else {
            videoLayout.setY(commentHeader.getHeight() - behindToTop);
        }
    }

    public void showCommentMenu(final String commentId,
                                final VideoDetailsComment comment,
                                final String mess) {
        // The sheet has a single item labelled with mess. The click handler compares that label
        // with the delete and report strings to choose the action.
        String[] stringItems = {mess};
        final ActionSheetDialog outsideDialog = new ActionSheetDialog(activity, stringItems, null);
        outsideDialog.itemTextColor(ContextCompat.getColor(activity, R.color.color_sheet_textColor));
        outsideDialog.cancelTextColor(ContextCompat.getColor(activity, R.color.color_SheetDialog));
        outsideDialog.itemTextSize(20.0F);
        outsideDialog.itemHeight(55.0F);
        outsideDialog.cancelTextSize(20.0F);
        outsideDialog.cornerRadius(12.0F);
        outsideDialog.isTitleShow(false).show();
        outsideDialog.setOnOperItemClickL(new OnOperItemClickL() {

            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Delete closes the sheet here. Report passes the sheet to showReportDialog, which
                // closes it after opening the list of reasons.
                if (mess.equals(getString(R.string.delete))) {
                    deleteComment(commentId, comment);
                    outsideDialog.dismiss();
                } else if (mess.equals(getString(R.string.report))) {
                    //举报
                    showReportDialog(outsideDialog);
                }
            }
        });
    }

    private void showReportDialog(final ActionSheetDialog outsideDialog) {
        final String[] stringItems = {getString(R.string.Data_fraud), getString(R.string.Harassment_advertising),
                getString(R.string.Fraud), getString(R.string.Color), getString(R.string.Other)};
        // Lists five report reasons. Choosing any of them shows a confirmation bubble for 2000 ms
        // and closes the list; this method sends no request.
        final ActionSheetDialog dialog = new ActionSheetDialog(activity, stringItems, null);
        outsideDialog.itemTextColor(ContextCompat.getColor(activity, R.color.color_sheet_textColor));
        dialog.cancelTextColor(ContextCompat.getColor(activity, R.color.color_SheetDialog));
        outsideDialog.itemTextSize(20.0F);
        outsideDialog.itemHeight(55.0F);
        outsideDialog.cancelTextSize(20.0F);
        outsideDialog.cornerRadius(12.0F);
        dialog.title("")
                .titleTextSize_SP(13.0F)
                .titleHeight(80.0F)
                .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            String selectedItem = null;

            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedItem = stringItems[position];
                net.lemonsoft.lemonbubble.LemonBubble.showRight(activity, "", 2000);
                dialog.dismiss();
            }
        });
        outsideDialog.dismiss();
    }

    private void deleteComment(final String commentId, final VideoDetailsComment comment) {
        videoRepository.deleteComment(commentId, new ResultCallback() {
            @Override
            public void failed(Object body) {
                handleFailure((NetworkResult) body);
            }

            @Override
            public void success(Object body) {
                handleSuccess((NetworkResult) body);
            }

            public void handleSuccess(NetworkResult result) {
                // On success the comment object is removed and the count in videoInfoList element
                // 0 drops by one, for example "5" to "4". At "0" the label shows the plain comment
                // string instead of a number. The stored count must be a decimal string, because
                // Long.parseLong throws otherwise.
                comments.remove(comment);
                if (videoInfoList != null && videoInfoList.size() != 0) {
                    long commentCountLong = Long.parseLong(videoInfoList.get(0).getComment_count()) - 1;
                    videoInfoList.get(0).setComment_count(String.valueOf(commentCountLong));
                    commentCountText.setText("0".equals(videoInfoList.get(0).getComment_count())
                            ? getString(R.string.comment) : videoInfoList.get(0).getComment_count());
                }
                commentAdapter.notifyDataSetChanged();
                Toast.makeText(activity, "删除评论成功", Toast.LENGTH_SHORT).show();

            }

            public void handleFailure(NetworkResult result) {
                commentAdapter.notifyDataSetChanged();
                Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void error(Throwable e, int code) {
                Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * onCreateView reads the arguments back under the same keys.
     */
    public static VideoDetailsFragment newInstance(VideoInfoData item, String movieId) {
        VideoDetailsFragment fragment = new VideoDetailsFragment();
        final Bundle args = new Bundle();
        args.putSerializable(ARG_ITEM, item);
        args.putString(ARG_VIDEOID, movieId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The extra comment makes onCreateView open the reply dialog for it straight away.
     */
    public static VideoDetailsFragment newInstance(VideoInfoData item, String movieId,
                                                   VideoDetailsComment comment) {
        VideoDetailsFragment fragment = new VideoDetailsFragment();
        final Bundle args = new Bundle();
        args.putSerializable(ARG_ITEM, item);
        args.putString(ARG_VIDEOID, movieId);
        args.putSerializable(ARG_COMMENT, comment);
        fragment.setArguments(args);
        return fragment;
    }

    private View createFooterView() {
        // The temporary RelativeLayout only supplies layout parameters for inflation, and the
        // footer is not attached to it. The progress bar and text are kept for the load-more
        // listener.
        footerView = LayoutInflater.from(refreshLayout.getContext())
                .inflate(R.layout.recycler_load_more_layout, new RelativeLayout(activity), false);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.bar);
        footerText = (TextView) footerView.findViewById(R.id.tv_rv_foot_item);
        return footerView;
    }


    /**
     * ButterKnife sends clicks from every listed id to this one handler, which switches on the
     * view id.
     */
    @OnClick({
            R.id.tv_share,
            R.id.editTextMessage,
            R.id.tv_delete,
            R.id.iv_video_avatar,
            R.id.iv_video_avatar2,
            R.id.tv_video_focus,
            R.id.tv_video_focus2,
            R.id.comment_count,
            R.id.video_gift,
            R.id.iv_video_back,
            R.id.iv_video_back2,
            R.id.share_friends,
            R.id.iv_video_report,
            R.id.iv_video_report2,
            R.id.share_weiXin,
            R.id.replay_video
    })
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                // The class is registered with ShareBase first, so shareEvent can match the share
                // result to this screen.
                ShareBase.setup(ShareBase.ShareFlavor.SHARE_VIDEO_CLIP, VideoDetailsFragment.class);
                showSharePopup();
                break;
            // Tapping the text field opens the comment dialog rather than editing in place.
            case R.id.editTextMessage:
                AppUtils.trackEvent(activity, "短视频详情页_发送文字评论");
                showCommentInput(null);
                break;
            case R.id.tv_delete:
                AppUtils.trackEvent(activity, "个人短视频详情页_删除按钮点击");
                confirmDeleteVideo();
                break;
            case R.id.iv_video_avatar:
            case R.id.iv_video_avatar2:
                AppUtils.trackEvent(activity, "true".equals(videoInfo.getOfficial()) ?
                        "官方短视频详情页_头像点击" : "短视频详情_头像");
                // Only xingxing uploaders open DetailsActivity. isXingxingUser stays false until
                // the details arrive.
                if (isXingxingUser) {
                    DetailsActivity.start(getActivity(), videoInfo.getUser_id());
                }
                break;
            case R.id.tv_video_focus:
            case R.id.tv_video_focus2:
                AppUtils.trackEvent(activity, "");
                followUser();
                break;
            case R.id.iv_video_back:
            case R.id.iv_video_back2:
                // Clears the activity's video list before finishing.
                clearActivityData();
                AppUtils.trackEvent(activity, "true".equals(videoInfo.getOfficial()) ?
                        "" : "");
                activity.finish();
                break;
            case R.id.iv_video_report:
            case R.id.iv_video_report2:
                AppUtils.trackEvent(activity, "");
                videoRepository.showMoreDialog(videoId);
                break;
            case R.id.comment_count:
                // Scrolls by the list height minus the user bar height minus what is already
                // scrolled, for example 1800 − 150 − 300 = 1350, then opens the comment dialog.
                int[] Xy = new int[2];
                commentHeader.getLocationInWindow(Xy);
                int behindToTop = headerTop - Xy[1];
                commentRecyclerView.smoothScrollBy(0, commentRecyclerView.getHeight() - userLayout1.getHeight() - behindToTop);
                showCommentInput(null);
                AppUtils.trackEvent(activity, "");
                break;
            case R.id.video_gift:
                AppUtils.trackEvent(activity, "true".equals(videoInfo.getOfficial()) ?
                        "" : "");
                rewardVideo();
                break;
            case R.id.share_friends:
                ShareBase.setup(ShareBase.ShareFlavor.SHARE_VIDEO_CLIP, VideoDetailsFragment.class);
                AppUtils.trackEvent(activity, "");
                SharedWXActivity.start(getContext(), true, getString(R.string.SHARE_VIDEO_TITLE),
                        "http://share.videoapp.example/video.html?id=" + videoId, false, getString(R.string.SHARE_VIDEO_CONTENT));
                break;
            case R.id.share_weiXin:
                ShareBase.setup(ShareBase.ShareFlavor.SHARE_VIDEO_CLIP, VideoDetailsFragment.class);
                AppUtils.trackEvent(activity, "");
                SharedWXActivity.start(getContext(), true, getString(R.string.SHARE_VIDEO_TITLE),
                        "http://share.videoapp.example/video.html?id=" + videoId, true, getString(R.string.SHARE_VIDEO_CONTENT));
                break;
            case R.id.replay_video:
                AppUtils.trackEvent(activity, "");
                // Replay forces autoplay and runs setupPlayer again, which reports one more play
                // as well.
                shouldAutoPlay = true;
                setupPlayer();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A visible share layout marks a finished clip, so on return the clip stays paused;
        // otherwise playback resumes.
        if (videoView != null || shareLayout != null) {
            if (shareLayout.getVisibility() == View.VISIBLE) {
                videoView.pause();
            } else {
                videoView.start();
            }
        }
    }

    /**
     * Stops the view only if it is playing, and cancels the progress timer when one exists. It is
     * called from resetVideoViews, onPlayerError, onDestroyView and onDestroy.
     */
    public void releasePlayer() {
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.stopPlayback();
            }
        }
        if (null != playbackProgressTimer) {
            playbackProgressTimer.cancel();
        }

    }

    private void confirmDeleteVideo() {
        // The first listener only closes the dialog; the second sends the delete request.
        DialogHelper.showConfirmDialog(getActivity(), getString(R.string.Sure_delete_video), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.trackEvent(activity, "个人短视频详情页_取消删除按钮点击");
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AppUtils.trackEvent(activity, "个人短视频详情页_确认删除按钮点击");
                videoRepository.deleteVideo(videoId, new ResultCallback() {
                    @Override
                    public void failed(Object body) {
                        handleFailure((NetworkResult) body);
                    }

                    @Override
                    public void success(Object body) {
                        handleSuccess((NetworkResult) body);
                    }

                    public void handleSuccess(NetworkResult result) {
                        ToastUtils.show("");
                        VideoDeleteEvent videoDeleteEvent = new VideoDeleteEvent(videoId, activity.getFromSource());
                        EventBus.getDefault().post(videoDeleteEvent);
                        // Besides the delete event with the id and the source, a RefreshEvent
                        // carrying 24 and "delete" is posted before the activity closes.
                        EventBus.getDefault().post(new RefreshEvent(24, "delete"));
                        getActivity().finish();

                    }

                    public void handleFailure(NetworkResult result) {
                        ToastUtils.show("");
                    }

                    @Override
                    public void error(Throwable e, int code) {
                        ToastUtils.show("");
                    }
                });
            }
        });
    }

    private void rewardVideo() {
        // On success the gift animation plays. On failure the numeric code decides what happens:
        // -650 shows a toast and opens AccountActivity, -787 shows a toast, and any other code is
        // only logged. Integer.parseInt needs the code to be numeric.
        videoRepository.rewardVideo(videoId, new ResultCallback() {
            @Override
            public void failed(Object body) {
                handleFailure((NetworkResult) body);
            }

            @Override
            public void success(Object body) {
                handleSuccess((NetworkResult) body);
            }

            public void handleSuccess(NetworkResult result) {
                giftAnimLayout.play();
                LogUtils.debug(TAG, "videoDetailsReward  success赏=====>");
            }

            public void handleFailure(NetworkResult result) {
                LogUtils.debug(TAG, "videoDetailsReward  failed赏=====>");
                if (-650 == Integer.parseInt(result.getCode())) {
                    ToastUtils.show("");
                    getActivity().startActivity(new Intent(getActivity(), AccountActivity.class));
                } else if (-787 == Integer.parseInt(result.getCode())) {
                    ToastUtils.show("不能给自己打赏");
                }
            }

            @Override
            public void error(Throwable e, int code) {

            }
        });
    }

    private void followUser() {
        // A new NetworkBizImpl is created for each follow. Success hides both follow buttons and
        // shows a bubble for 1000 ms, while failure and error only show a toast.
        NetworkBizImpl profile = new NetworkBizImpl(getActivity());
        profile.focusUser(videoInfo.getUser_id(), new ResultCallback() {
            @Override
            public void failed(Object body) {
                handleFailure((NetworkResult) body);
            }

            @Override
            public void success(Object body) {
                handleSuccess((NetworkResult) body);
            }

            public void handleSuccess(NetworkResult result) {
                focusText2.setVisibility(View.GONE);
                focusText.setVisibility(View.GONE);
                net.lemonsoft.lemonbubble.LemonBubble.showRight(getContext(), "", 1000);
            }

            public void handleFailure(NetworkResult result) {
                LogUtils.debug(TAG, "failed" + result.getErrMsg());
                Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void error(Throwable e, int code) {
                Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareEvent(ThirdPartyShareEvent shareResult) {
        // The result is handled only when ShareBase's class-name list contains this class's simple
        // name; events meant for other screens return here. The share buttons here call
        // ShareBase.setup with this class before opening a share screen.
        if (null == ShareBase.getShareClassNames() || !ShareBase.getShareClassNames().contains(getClass().getSimpleName()))
            return;
        ShareBase.reset();
        ShareBase.ShareResult result = shareResult.getShareResult();
        String shareText = "";
        // Success, failure and cancel each show their own toast. Any other result shows nothing,
        // because the text stays empty.
        switch (result) {
            case SHARE_SUCCESS:
                shareText = getString(R.string.Share_success);
                break;
            case SHARE_FAIL:
                shareText = getString(R.string.Share_failure);
                break;
            case SHARE_CANCEL:
                shareText = getString(R.string.Share_cancellation);
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(shareText)) {
            ToastUtils.show(shareText);
        }
    }

    private void showCommentInput(final VideoDetailsComment commentInfo) {
        SpannableString msp;
        if (null == commentInfo) {
            msp = new SpannableString(getString(R.string.Please_enter_your_comment));
        } else {
            // A null target gives the generic prompt. A reply fills the Reply_Speak format with
            // the target's nickname.
            msp = new SpannableString(String.format(getString(R.string.Reply_Speak), commentInfo.getUser_nickname()));
        }
        // The size span makes the whole hint 15 dp, whatever text size the field has.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
        msp.setSpan(ass, 0, msp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString hint = new SpannedString(msp);
        CommentDialog2 dialog = new CommentDialog2(getContext(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Switching to voice rebinds the recorder to this reply target before
                        // flipping the toggle, so the next recording replies to the same comment.
                        startVoiceComment(commentInfo);
                        inputToggle.setChecked(!inputToggle.isChecked());
                        dialog.dismiss();
                    }
                }, new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Text over 500 characters is refused with a toast, and blank or whitespace-only
                // text gets another toast. Anything else is posted as type "1". The length check
                // uses the untrimmed text.
                if (v.getText().toString().length() > 500) {
                    ToastUtils.show(getString(R.string.small_Five));
                } else if (!TextUtils.isEmpty(v.getText().toString().trim())) {
                    // The reply fields depend on the target. No target leaves them all empty. A
                    // xingxing-source target sends its id, user id and nickname as to_user_name,
                    // with to_o_user_name empty. Any other target sends the nickname in both name
                    // fields.
                    if (null == commentInfo) {
                        //文字发送回复
                        LogUtils.debug(TAG, "");
                        postComment(videoId, "", "", "", "", v.getText().toString(), "1",
                                App.locatedLongitude, App.locatedLatitude, "");
                    } else if ("xingxing".equals(commentInfo.getSource())) {
                        // Xingxing-source reply: to_o_user_name stays empty, and the nickname goes
                        // only into to_user_name.
                        postComment(videoId, commentInfo.getId(), commentInfo.getUser_id(), "",
                                commentInfo.getUser_nickname(), v.getText().toString(), "1",
                                App.locatedLongitude, App.locatedLatitude, "");
                        LogUtils.debug(TAG, "猩猩用户文字回复" + "getId" + commentInfo.getId()
                                + "nickname()" + commentInfo.getUser_nickname());
                    } else {
                        // Any other source: the nickname fills both to_o_user_name and
                        // to_user_name.
                        postComment(videoId, commentInfo.getId(), commentInfo.getUser_id(),
                                commentInfo.getUser_nickname(), commentInfo.getUser_nickname(),
                                v.getText().toString(), "1",
                                App.locatedLongitude, App.locatedLatitude, "");
                        LogUtils.debug(TAG, "非猩猩用户文字回复" + "getId" + commentInfo.getId()
                                + "nickname()" + commentInfo.getUser_nickname());
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.Reply_No_empty), Toast
                            .LENGTH_SHORT)
                            .show();
                }
                // Returns false, so the editor action is not marked as consumed.
                return false;
            }
        }, hint);
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwards the results to the helper created by the most recent startVoiceComment call.
        permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void postComment(
            String videoId,
            String to_comment_id,
            String to_uid,
            String to_o_user_name,
            String to_user_name,
            String content,
            String type,
            String longitude,
            String latitude,
            String duration) {
        // Sends one comment. Type "1" is text with an empty duration. Type "2" is voice, with the
        // content set to the object name and the duration in whole seconds.
        videoRepository.replyToComment(videoId, to_comment_id, to_uid, to_o_user_name, to_user_name, content, type,
                longitude, latitude, duration, new ResultCallback() {
                    @Override
                    public void failed(Object body) {
                        handleFailure((NetworkResult) body);
                    }

                    @Override
                    public void success(Object body) {
                        handleSuccess((NetworkResult) body);
                    }

                    public void handleSuccess(NetworkResult result) {
                        VideoDetailsComment myVideoDetailsComment = result.getData().getMyVideoDetailsComment();
                        if (null != myVideoDetailsComment) {
                            // The new id is appended to the cursor, so the next page does not
                            // fetch it again. The count in element 0 rises by one, for example "4"
                            // to "5".
                            lastCommentId = lastCommentId + "," + myVideoDetailsComment.getId();
                            if (videoInfoList != null && videoInfoList.size() != 0) {
                                long commentCountLong = Long.parseLong(videoInfoList.get(0).getComment_count()) + 1;
                                videoInfoList.get(0).setComment_count(String.valueOf(commentCountLong));
                                commentCountText.setText("0".equals(videoInfoList.get(0).getComment_count()) ? getString(R.string
                                        .comment) : videoInfoList.get(0).getComment_count());
                            }
                            // The newest comment goes to the top of the list.
                            comments.add(0, myVideoDetailsComment);
                            commentAdapter.notifyDataSetChanged();
                            // After a successful post, the local recording is deleted.
                            if (!TextUtils.isEmpty(audioFilePath)) {
                                FileUtils.deleteFile(audioFilePath);
                                LogUtils.debug(TAG, "" + audioFilePath);
                            }
                        }
                        // The success toast appears for any success response, even when no comment
                        // object came back.
                        Toast.makeText(getActivity(), getString(R.string.comment_successful), Toast.LENGTH_SHORT).show();
                    }

                    public void handleFailure(NetworkResult result) {
                        Toast.makeText(getActivity(), getString(R.string.Comment_fail), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void error(Throwable e, int code) {
                        Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //视频点赞
    private void thumbUpVideo() {
        // Sends the like. On success the box shows the detail count plus one, for example "8" to
        // "9", without storing the new value. The thumb icon then grows from half to full size
        // over one second and is visible only while it animates. videoInfoList must already hold
        // the details. Failure and error do nothing, so the box stays checked and disabled.
        videoRepository.thumbUpVideo(videoId, new ResultCallback() {
            @Override
            public void failed(Object body) {
                handleFailure((NetworkResult) body);
            }

            @Override
            public void success(Object body) {
                handleSuccess((NetworkResult) body);
            }

            public void handleSuccess(NetworkResult result) {
                if (!TextUtils.isEmpty(videoInfoList.get(0).getThumb_up_count())) {
                    long thumbCount = Long.valueOf(videoInfoList.get(0).getThumb_up_count()) + 1;
                    praiseCheckBox.setText(String.valueOf(thumbCount));
                }
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(thumbUpImage, "scaleX", 0.5f, 1.0f);
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(thumbUpImage, "scaleY", 0.5f, 1.0f);
                AnimatorSet mAnimatorSet = new AnimatorSet();
                mAnimatorSet.setTarget(thumbUpImage);
                mAnimatorSet.playTogether(scaleXAnimator, scaleYAnimator);
                mAnimatorSet.setDuration(1000);
                mAnimatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        thumbUpImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        thumbUpImage.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                mAnimatorSet.start();
            }

            public void handleFailure(NetworkResult result) {
            }

            @Override
            public void error(Throwable e, int code) {

            }
        });
    }

    public void showShareLayout() {
        // Fades the share layout from half to full opacity over 1.5 s, and makes it visible as the
        // fade starts.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
        alphaAnimation.setDuration(1500);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                shareLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        shareLayout.startAnimation(alphaAnimation);
    }

    private void startVoiceComment(final VideoDetailsComment commentInfo) {
        // Recording stays blocked until the permission result arrives.
        audioRecordButton.setHasRecordPromission(false);
        // A new helper is created for each call and stored, so onRequestPermissionsResult can
        // forward results to it.
        permissionRequester = new AudioPermissionHelper(this);
        permissionRequester.requestPermissions(
                getString(R.string.video_voice_jurisdiction),
                new AudioPermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted(String... permissions) {
                        audioRecordButton.setHasRecordPromission(true);
                        // The finish listener captures this call's target, which decides whether
                        // the next recording is posted as a reply or as a top-level comment.
                        audioRecordButton.setAudioFinishRecorderListener(
                                (seconds, filePath) -> onRecordFinished(commentInfo, seconds, filePath));
                    }

                    @Override
                    public void onDenied(String... permissions) {
                        audioRecordButton.setHasRecordPromission(false);
                        Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
                        // After a denial, a toast is shown and then this app's page in the system
                        // settings opens.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }
                },
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    void onRecordFinished(VideoDetailsComment commentInfo, float seconds, String filePath) {
        // Goes ahead when the length is positive or a file path exists. The duration is rounded
        // up, so 3.2 seconds becomes "4".
        if (seconds > 0 || filePath != null) {
            int duration = (int) Math.ceil(seconds);
            String sound = String.valueOf(duration);
            fetchUploadCredentials(sound, filePath, commentInfo);
            audioRecordButton.setVisibility(View.GONE);
            messageInput.setVisibility(View.VISIBLE);
            // Rebinds the recorder with a null target and returns to text mode, so the next voice
            // message is top-level again.
            startVoiceComment(null);
            inputToggle.setChecked(false);
        }
    }

    private void fetchUploadCredentials(final String sound, final String filePath, final VideoDetailsComment commentInfo) {
        // The path is saved so the file can be deleted after a successful post.
        audioFilePath = filePath;
        tokenService = new SummaryPresenter(getActivity());
        tokenService.fetchOssStsToken(new ResultCallback() {
            @Override
            public void failed(Object body) {
                handleFailure((NetworkResult) body);
            }

            @Override
            public void success(Object body) {
                handleSuccess((NetworkResult) body);
            }

            public void handleSuccess(NetworkResult result) {
                // The temporary STS key id, secret and token build the credential provider for a
                // new OSS client on the fixed endpoint. The upload starts only after this
                // succeeds; failure and error are only logged.
                String token = result.getData().getSts().getCredentials().getSecurityToken();
                String keyId = result.getData().getSts().getCredentials().getAccessKeyId();
                String secret = result.getData().getSts().getCredentials().getAccessKeySecret();
                OSSCredentialProvider credentialProvider =
                        new OSSStsTokenCredentialProvider(keyId, secret, token);
                ClientConfiguration conf = new ClientConfiguration();
                conf.setConnectionTimeout(15 * 1000);
                conf.setSocketTimeout(15 * 1000);
                conf.setMaxConcurrentRequest(5);
                conf.setMaxErrorRetry(2);
                ossClient = new OSSClient(getActivity().getApplicationContext(), Hosts.OSS_ENDPOINT,
                        credentialProvider);
                LogUtils.debug(TAG, "获取临时token成功");
                uploadAudio(sound, filePath, commentInfo);
            }

            public void handleFailure(NetworkResult networkResult) {
                LogUtils.debug(TAG, "获取临时token失败" + networkResult.getErrMsg());
            }

            @Override
            public void error(Throwable e, int code) {
                LogUtils.debug(TAG, "获取临时token错误");
            }
        });
    }

    private void uploadAudio(final String sound, final String filePath, final VideoDetailsComment commentInfo) {
        // A new single-thread executor is created for each upload, which keeps the hashing and the
        // blocking wait off the main thread.
        uploadExecutor = Executors.newSingleThreadExecutor();
        uploadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String md5 = Md5Utils.getFileMd5(filePath);
                String path = filePath;
                // Without an MD5 the object cannot be named, so an error toast is posted to the
                // main thread and nothing is uploaded.
                if (TextUtils.isEmpty(md5)) {
                    AppUtils.runOnMainThread(() -> showFileError());
                    return;
                }
                // The object name is the MD5 plus the path's extension: "/sd/rec.aac" hashing to
                // "ab12" gives "ab12.aac". The same audio therefore always gets the same name. The
                // path must contain a dot, or substring throws.
                final String fileName = md5 + path.substring(path.lastIndexOf("."));
                LogUtils.log(TAG, "-----filePath=" + fileName);
                PutObjectRequest put = new PutObjectRequest("example-bucket", fileName, path);
                ObjectMetadata metadata = new ObjectMetadata();
                metadata.setContentType("audio/aac");
                try {
                    // The Base64 MD5 goes into the request metadata. If hashing fails here, the
                    // upload goes ahead without it.
                    metadata.setContentMD5(BinaryUtil.calculateBase64Md5(path));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                put.setMetadata(metadata);
                OSSAsyncTask<PutObjectResult> task = ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        handleUploadSuccess(request, result);
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        handleUploadFailure(request, clientExcepion, serviceException);
                    }

                    public void handleUploadSuccess(PutObjectRequest request, PutObjectResult result) {
                        LogUtils.debug("PutObject", "UploadSuccess");
                        LogUtils.debug("ETag", result.getETag());
                        LogUtils.debug("RequestId", result.getRequestId());
                        String loadUrl = "" + fileName;
                        LogUtils.debug(TAG, "loadUrl      " + loadUrl);
                        // The posted content is the object name, sent as type "2" with the
                        // duration string. The reply fields follow the same source rules as text
                        // comments.
                        if (null == commentInfo) {
                            LogUtils.debug(TAG, "" + sound);
                            postComment(videoId, "", "", "", "", loadUrl, "2",
                                    App.locatedLongitude, App.locatedLatitude, sound);
                        } else if ("xingxing".equals(commentInfo.getSource())) {
                            postComment(videoId, commentInfo.getId(), commentInfo.getUser_id(), "",
                                    commentInfo.getUser_nickname(), loadUrl, "2",
                                    App.locatedLongitude, App.locatedLatitude, sound);
                            LogUtils.debug(TAG, "猩猩用户语音回复" + "getId" + commentInfo.getId()
                                    + "nickname()" + commentInfo.getUser_nickname() + sound);
                        } else {
                            postComment(videoId, commentInfo.getId(), commentInfo.getUser_id(),
                                    commentInfo.getUser_nickname(), commentInfo.getUser_nickname(),
                                    loadUrl, "2",
                                    App.locatedLongitude, App.locatedLatitude, sound);
                            LogUtils.debug(TAG, "" + commentInfo.getId()
                                    + "nickname()" + commentInfo.getUser_nickname() + sound);
                        }
                    }

                    // Upload failures are only logged. No comment is posted and the user sees
                    // nothing.
                    public void handleUploadFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        if (clientExcepion != null) {
                            clientExcepion.printStackTrace();
                        }
                        if (serviceException != null) {
                            // 服务异常
                            LogUtils.error("ErrorCode", serviceException.getErrorCode());
                            LogUtils.error("RequestId", serviceException.getRequestId());
                            LogUtils.error("HostId", serviceException.getHostId());
                            LogUtils.error("RawMessage", serviceException.getRawMessage());
                        }
                    }
                });
                // Blocks this worker thread until the upload has finished.
                task.waitUntilFinished();
            }
        });
    }

    void showFileError() {
        ToastUtils.show(getString(R.string.file_error));
    }

    /**
     * Shows a full-width share popup anchored at the bottom. It is focusable and
     * outside-touchable, so a touch outside closes it, and the cancel text also dismisses it.
     */
    private void showSharePopup() {

        final PopupWindow popupWindow = new PopupWindow();
        View view = View.inflate(getActivity(), R.layout.popup_window_crowd, null);
        popupWindow.setContentView(view);
        popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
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
        //设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        //设置adapter
        AdapterPopupShared adapterPopupShared = new AdapterPopupShared(getActivity(),
                new int[]{R.drawable.shared_wx, R.drawable.shared_wx_friend, R.drawable.shared_qq, R.drawable
                        .shared_qzone, R.drawable.shared_wb});
        adapterPopupShared.setListener(new IntActionListener() {
            @Override
            public void onIntAction(int position) {
                // Positions follow the order of the icon array. 0 and 1 start SharedWXActivity
                // with the flag true and false, 2 and 3 start SharedQQActivity with false and
                // true, and 4 starts SharedWeiBoActivity with the share logo. isSelf chooses the
                // tracking label, and every choice closes the popup.
                switch (position) {
                    case 0:
                        AppUtils.trackEvent(activity, isSelf ? "个人短视频详情页_微信好友分享按钮点击" : "");
                        SharedWXActivity.start(getContext(), true, getString(R.string.SHARE_VIDEO_TITLE),
                                "http://share.videoapp.example/video.html?id=" + videoId, true, getString(R.string.SHARE_VIDEO_CONTENT));
                        break;
                    case 1:
                        AppUtils.trackEvent(activity, isSelf ? "" : "");
                        SharedWXActivity.start(getContext(), true, getString(R.string.SHARE_VIDEO_TITLE),
                                "http://share.videoapp.example/video.html?id=" + videoId, false, getString(R.string.SHARE_VIDEO_CONTENT));
                        break;
                    case 2:
                        AppUtils.trackEvent(activity, isSelf ? "个人短视频详情页_QQ好友分享按钮点击" : "");
                        SharedQQActivity.start(getContext(), true, getString(R.string.SHARE_VIDEO_TITLE),
                                "http://share.videoapp.example/video.html?id=" + videoId, false, getString(R.string.SHARE_VIDEO_CONTENT));
                        break;
                    case 3:
                        AppUtils.trackEvent(activity, isSelf ? "个人短视频详情页_QQ空间分享按钮点击" : "");
                        SharedQQActivity.start(getContext(), true, getString(R.string.SHARE_VIDEO_TITLE),
                                "http://share.videoapp.example/video.html?id=" + videoId, true, getString(R.string.SHARE_VIDEO_CONTENT));
                        break;
                    case 4:
                        AppUtils.trackEvent(activity, isSelf ? "个人短视频详情页_微博分享按钮点击" : "");
                        SharedWeiBoActivity.start(getContext(), true, getString(R.string.SHARE_VIDEO_TITLE),
                                "http://share.videoapp.example/video.html?id=" + videoId, getString(R.string.SHARE_VIDEO_CONTENT), R.mipmap.logo_share);
                        break;
                    default:
                        break;
                }
                popupWindow.dismiss();
            }
        });
        recyclerView.setAdapter(adapterPopupShared);
        //显示弹出框
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ButterKnife bindings are released first. The location event then reports this
        // video's id and source.
        unbinder.unbind();
        EventBus.getDefault().post(new VideoLocationEvent(videoId, activity.getFromSource()));
        shouldAutoPlay = false;
        // Clears autoplay, releases the player and recorder, and unregisters from EventBus. The
        // three tracked requests are then cancelled; other requests have no stored handle.
        releasePlayer();
        if (audioRecordButton != null) {
            audioRecordButton.release();
        }
        EventBus.getDefault().unregister(this);
        if (detailCall != null) detailCall.cancel();
        if (commentsCall != null) commentsCall.cancel();
        if (playCountCall != null) playCountCall.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player once more, in case playback is still running when the fragment
        // itself is destroyed.
        releasePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page pauses the video and releases the recorder.
        if (videoView != null) {
            videoView.pause();
        }
        if (audioRecordButton != null) {
            audioRecordButton.release();
        }
    }

    /**
     * Empties the activity's videos list only when it holds at least one entry.
     */
    public void clearActivityData() {
        if (activity.getVideos() != null && activity.getVideos().size() > 0)
            activity.videos.clear();
    }
}
