/*
 * Shows one user's skill topic as a swipeable pager of audio and video tasks above a scrolling
 * comment list, and handles liking, following, calling, sharing, deleting and posting text or
 * voice comments for it. initData reads the intent extras and initView builds the list, header and
 * record button, then loads the first comment page. Every onResume reloads the topic detail, which
 * refills the parallel task lists (URLs, types, covers), rebuilds the page views and rebinds every
 * label. Scrolling the comment list moves the comment bar, cross-fades the two user bars and
 * pauses media. A voice comment is recorded after permission is granted, uploaded to OSS on a
 * worker thread with a fresh STS token, and then posted like a text comment. Playback is driven
 * through shared fields that point at whichever page's views were last bound or selected.
 */
package com.fenbefen.xingxing.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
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

import butterknife.BindView;
import butterknife.OnClick;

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
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Transformation;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.app.Hosts;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.event.PublishRefreshEvent;
import com.fenbefen.xingxing.event.TopicEditEvent;
import com.fenbefen.xingxing.event.WXShare;
import com.fenbefen.xingxing.media.audio.PlayerWrapper;
import com.fenbefen.xingxing.mode.CommentBean;
import com.fenbefen.xingxing.mode.Data;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.SkillDetail;
import com.fenbefen.xingxing.mode.SkillTaskData;
import com.fenbefen.xingxing.mode.TopicCommentResult;
import com.fenbefen.xingxing.presenter.CallPresenter;
import com.fenbefen.xingxing.presenter.CommentRequest;
import com.fenbefen.xingxing.presenter.SummaryPresenter;
import com.fenbefen.xingxing.presenter.UserPresenter;
import com.fenbefen.xingxing.ui.adapter.AdapterComment;
import com.fenbefen.xingxing.ui.adapter.AdapterPopupShared;
import com.fenbefen.xingxing.ui.dialog.CommentDialog;
import com.fenbefen.xingxing.ui.dialog.DialogHelper;
import com.fenbefen.xingxing.ui.listener.CommentBeanListener;
import com.fenbefen.xingxing.ui.listener.IntActionListener;
import com.fenbefen.xingxing.ui.widget.CircleImageView;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;
import com.fenbefen.xingxing.ui.widget.RecyclerViewHeader;
import com.fenbefen.xingxing.ui.widget.record.AudioPermissionHelper;
import com.fenbefen.xingxing.ui.widget.record.AudioRecordButton;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.FormatUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.Md5Utils;
import com.fenbefen.xingxing.utils.ToastUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lifecycle order matters here: BaseActivity is expected to call initData, then getContentViewId
 * and initView, and the ButterKnife-bound views are already usable in initView. onResume then
 * loads the detail, and only that load wires the scroll, like and page listeners.
 */
public class TalkAboutActivity extends BaseActivity {
    /**
     * videoView, videoPlayButton and videoBgView are shared cursors, not per-page state. They
     * point at the views of the video page most recently inflated, instantiated, clicked or
     * selected, and the pause, stop, error and completion handlers act on whatever they hold at
     * that moment.
     */
    private PLVideoTextureView videoView;
    private ImageView videoBgView;
    /**
     * One player serves every audio page. currentPlayButton is the play icon of the page it last
     * served, and its image is flipped between the play and pause drawables whenever playback
     * starts, pauses, completes or stops.
     */
    private PlayerWrapper audioPlayer;
    private ImageView voiceBgView;
    private ImageView currentPlayButton;
    private String authorUserId;
    private RecyclerViewHeader commentHeader;
    /**
     * Window y of the comment header at rest, measured once in adjustHeaderLayout. The scroll
     * handlers subtract the header's current window y from it to get how far the list has
     * scrolled, so the value is positive once the header moves up.
     */
    private int headerTopOffset;
    /**
     * Only the value "normal" is tested, to pick the tag background; initData substitutes "normal"
     * when the extra is absent.
     */
    private String role;
    /**
     * In manage mode the task list is taken from the intent rather than the server, and deleting a
     * task only removes it locally and posts a TopicEditEvent instead of calling the server.
     */
    private boolean isManage;
    private ImageView praiseView;
    private CommentRequest commentPresenter;
    /**
     * Replaced on every startVoiceRecord call; onRequestPermissionsResult forwards the system
     * result to whichever helper is current.
     */
    private AudioPermissionHelper permissionHelper;
    /**
     * Rebuilt in uploadVoice each time a new STS token arrives, then read by the upload worker
     * thread in uploadFileToOss.
     */
    private OSSClient ossClient;
    /**
     * A new single-thread executor is created for each upload and stored here, replacing the
     * previous one.
     */
    private ExecutorService uploadExecutor;
    private RelativeLayout loadingLayout;
    private AnimationDrawable loadingAnimation;
    @BindView(R.id.buttonMessage)
    AudioRecordButton buttonMessage;
    private InputMethodManager inputMethodManager;
    @BindView(R.id.change_button)
    CheckBox changeButton;
    private UserPresenter topicPresenter;
    @BindView(R.id.editTextMessage)
    TextView editTextMessage;
    private String userLabelId;
    private String labelName;
    /**
     * Starts as an empty SkillDetail so that handlers that read it before the first detail load do
     * not hit null; loadTopicDetail replaces it with the server copy.
     */
    private SkillDetail skillDetail;

    @BindView(R.id.iv_talkabout_avatar)
    CircleImageView ivAvatar;

    @BindView(R.id.iv_talkabout_avatar2)
    CircleImageView ivAvatar2;

    @BindView(R.id.iv_talkabout_back)
    ImageView ivBack;

    @BindView(R.id.iv_talkabout_like)
    CheckBox ivLike;

    @BindView(R.id.iv_talkabout_share)
    TextView ivShare;

    @BindView(R.id.llt)
    LinearLayout llComment;

    private View loadMoreView;
    private ProgressBar loadMoreProgress;
    private TextView loadMoreText;
    private AdapterComment commentAdapter;
    private LinearLayoutManager commentLayoutManager;

    @BindView(R.id.srl_play_comment_refresh)
    CustomRefreshLayout refreshLayout;

    @BindView(R.id.rl_call_ta)
    RelativeLayout rlCallTa;

    @BindView(R.id.rl_call_ta2)
    RelativeLayout rlCallTa2;

    @BindView(R.id.rl_tag)
    RelativeLayout rlTag;

    @BindView(R.id.rl_user1)
    RelativeLayout rlUser1;

    @BindView(R.id.rl_user2)
    RelativeLayout rlUser2;

    @BindView(R.id.root_layout)
    RelativeLayout rootLayout;

    @BindView(R.id.rv_play_comment)
    RecyclerView rvComment;

    @BindView(R.id.iv_talkabout_comment)
    TextView tvComment;

    @BindView(R.id.tv_talkabout_focus)
    TextView tvFocus;

    @BindView(R.id.tv_talkabout_focus2)
    TextView tvFocus2;

    @BindView(R.id.tv_index)
    TextView tvIndex;

    @BindView(R.id.tv_label)
    TextView tvLabel;

    @BindView(R.id.tv_nickname)
    TextView tvNickName;

    @BindView(R.id.tv_nickname2)
    TextView tvNickName2;

    @BindView(R.id.tv_price_banana)
    TextView tvPrice;

    @BindView(R.id.tv_price_banana2)
    TextView tvPrice2;

    @BindView(R.id.tv_tag)
    TextView tvTag;

    @BindView(R.id.tv_total_topick)
    TextView tvTotal;

    @BindView(R.id.tv_view_count)
    TextView tvViewCount;

    @BindView(R.id.tv_view_count2)
    TextView tvViewCount2;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private TalkAboutPagerAdapter pagerAdapter;
    private ImageView videoPlayButton;

    /**
     * Set to a third of the screen height in initView; adjustHeaderLayout later sizes the pager
     * directly.
     */
    private int viewPagerHeight = 0;
    /**
     * Source of truth for tasks. taskUrls, taskTypes and coverPaths hold one entry per task in the
     * same order, so an index into one is valid in all four as long as removals touch every list
     * at the same index.
     */
    private List<SkillTaskData> taskList = new ArrayList<>();
    /**
     * Page cursor for comments, kept as a string because the server returns it. "0" means the
     * first page, and a load with "0" clears the list before appending; after each load it holds
     * whatever page index the server sent back.
     */
    private String commentPageIndex = "0";
    /**
     * Set when a load returns a null or empty page; the next pull-up then only shows the no-more
     * text instead of requesting again.
     */
    private boolean noMoreComments = false;
    private List<CommentBean> comments = new ArrayList<>();
    private boolean commentsLoaded = false;
    private List<String> taskUrls = new ArrayList<String>();
    /**
     * One inflated view per task, plus two extra copies when there are exactly two tasks (see
     * setupViewPager). The adapter indexes it modulo its own size, not modulo the task count.
     */
    private List<View> pageViews = new ArrayList<View>();
    /**
     * Task type per task: "1" is treated as audio, and any other value is treated as video.
     */
    private List<String> taskTypes = new ArrayList<String>();
    private List<String> coverPaths = new ArrayList<String>();
    /**
     * Passed to PLVideoTextureView.setDisplayAspectRatio for every video page.
     */
    private int videoAspectRatio = 1;
    /**
     * Last pager position handled by the second half of onPageSelected; it guards that half
     * against repeating work for the same position.
     */
    private int lastSelectedPage = 0;
    /**
     * Toggle flags read by the play buttons: they decide whether the next click starts or pauses.
     * onPause clears both so that the next click starts playback.
     */
    private boolean isVideoPlaying = false;
    /**
     * Previously selected pager position, not a task index. setupViewPager starts it at the middle
     * of the virtual page range, and onPageSelected reads it before overwriting it.
     */
    private int currentPageIndex = 0;
    private boolean isAudioPlaying = false;
    /**
     * Only the first detail load shows the loading animation; later reloads from onResume refresh
     * silently.
     */
    private boolean isFirstResume = true;
    /**
     * Guards setupListeners so the scroll, load-more, like and comment listeners are attached only
     * once, even though the detail is reloaded on every resume.
     */
    private boolean listenersReady = false;

    /**
     * Opens the screen for a topic with no task list override and no reply target; the manage flag
     * defaults to false in initData.
     */
    public static void startTalk(Context context, String userLabelId, String tagName, String role) {
        Intent intent = new Intent(context, TalkAboutActivity.class);
        intent.putExtra("user_label_id", userLabelId);
        intent.putExtra("label_name", tagName);
        intent.putExtra("role", role);
        context.startActivity(intent);
    }

    /**
     * The list is cast to Serializable for the extra, so the runtime list must be serializable (an
     * ArrayList is), or the cast throws. It is read back only when isManage is true.
     */
    public static void startTalkWithTasks(Context context, String userLabelId, String tagName, String role, boolean isManage, List<SkillTaskData> taskList) {
        Intent intent = new Intent(context, TalkAboutActivity.class);
        intent.putExtra("user_label_id", userLabelId);
        intent.putExtra("label_name", tagName);
        intent.putExtra("role", role);
        intent.putExtra("is_manage", isManage);
        intent.putExtra("task_list", (Serializable) taskList);
        context.startActivity(intent);
    }

    /**
     * The comment travels as a Serializable extra. After the detail loads, loadTopicDetail opens
     * the input dialog as a reply to it.
     */
    public static void startTalkWithComment(Context context, String userLabelId, String tagName, String role, CommentBean commentBean) {
        Intent intent = new Intent(context, TalkAboutActivity.class);
        intent.putExtra("user_label_id", userLabelId);
        intent.putExtra("label_name", tagName);
        intent.putExtra("role", role);
        intent.putExtra("commentBean", commentBean);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registration is needed for the wxSharedEvent subscriber and is undone in onDestroy.
        EventBus.getDefault().register(this);
        userLabelId = getIntent().getStringExtra("user_label_id");
        labelName = getIntent().getStringExtra("label_name");
        isManage = getIntent().getBooleanExtra("is_manage", false);
        commentPresenter = new CommentRequest(this);
        // A missing role extra falls back to "normal", so role is never null after this.
        if (getIntent().hasExtra("role")) {
            role = getIntent().getStringExtra("role");
        } else {
            role = "normal";
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_talkabout_layout;
    }

    @Override
    public void initView() {
        topicPresenter = new UserPresenter(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The same field is used twice: first to reach the iv view's AnimationDrawable, which
        // drives the loading overlay, and then it is repointed to iv_prise, the view that
        // playLikeAnimation scales.
        loadingLayout = (RelativeLayout) findViewById(R.id.rl_animation);
        praiseView = (ImageView) findViewById(R.id.iv);
        praiseView.setBackgroundResource(R.drawable.my_anim);
        loadingAnimation = (AnimationDrawable) praiseView.getBackground();
        tvLabel.setText(labelName);
        praiseView = (ImageView) findViewById(R.id.iv_prise);
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // Example: a 1920-pixel display gives 640.
        viewPagerHeight = screenHeight / 3;
        commentLayoutManager = new LinearLayoutManager(this);
        rvComment.setLayoutManager(commentLayoutManager);
        rvComment.setItemAnimator(new DefaultItemAnimator());
        // The footer's progress bar and text are kept in fields so the load-more callbacks can
        // update them.
        refreshLayout.setFooterView(createLoadMoreFooter());
        refreshLayout.setTargetScrollWithLayout(true);
        skillDetail = new SkillDetail();
        commentAdapter = new AdapterComment(this, comments);
        // Lets the adapter stop this screen's pager playback when a comment starts playing.
        commentAdapter.setStopPlayingListener(this::stopPlayback);
        commentHeader = (RecyclerViewHeader) findViewById(R.id.rv_play_comment_head);
        // The header must be attached before the adapter is set, so the list lays out with the
        // header above the comment rows.
        commentHeader.attachTo(rvComment);
        rvComment.setAdapter(commentAdapter);
        audioPlayer = new PlayerWrapper();
        pagerAdapter = new TalkAboutPagerAdapter();
        // Posted so the measurement runs after the header has been laid out; before layout, its
        // window position and height are not yet meaningful.
        commentHeader.post(this::adjustHeaderLayout);

        // Request recording permission for voice comments
        startVoiceRecord(null);

        // Stop any playback when recording starts
        buttonMessage.setOnDownListener(new Runnable() {
            @Override
            public void run() {
                if (commentAdapter != null) {
                    commentAdapter.stopPlaying();
                    stopPlayback();
                }
            }
        });

        // Set tag background based on role
        rlTag.setBackgroundResource("normal".equals(role) ? R.drawable.talk_about_bg_y : R.drawable.talk_about_bg_z);
        tvTag.setText(labelName);

        // Set click listeners
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        editTextMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a top-level comment, then re-arms the recorder with no reply target so a
                // voice note sent from here is also top-level.
                showCommentInput(null);
                startVoiceRecord(null);
            }
        });

        // Comments load once here. The topic detail loads in onResume, so the two requests run
        // independently and either can return first.
        loadComments();
    }

    /**
     * Makes the header and the pager fill the screen from the header's top down, then parks the
     * comment bar just below the header. Example: a screen height of 1920 and a header top at 200
     * give both a height of 1720, and the bar's y becomes 1720 + 200 = 1920, the bottom edge,
     * until scrolling pulls it up.
     */
    void adjustHeaderLayout() {
        int[] location = new int[2];
        commentHeader.getLocationInWindow(location);
        headerTopOffset = location[1];

        ViewGroup.LayoutParams headerParams = commentHeader.getLayoutParams();
        // App.screenHeight is taken as the full screen height, so the header spans everything
        // below its own top.
        headerParams.height = App.screenHeight - headerTopOffset;
        commentHeader.setLayoutParams(headerParams);

        ViewGroup.LayoutParams viewPagerParams = viewPager.getLayoutParams();
        viewPagerParams.height = App.screenHeight - headerTopOffset;
        viewPager.setLayoutParams(viewPagerParams);

        llComment.setY(commentHeader.getHeight() + headerTopOffset);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtils.trackPage(this, getString(R.string.Feature_page), 0);
        // The detail is refetched on every resume, so counts, follow state and tasks reflect any
        // changes made on other screens.
        loadTopicDetail();
    }

    /**
     * Called once, after the first successful detail load. On that first load, bindDetailViews has
     * already set the like box, so attaching onLikeChanged afterwards keeps the initial setChecked
     * from sending a like.
     */
    private void setupListeners() {
        changeButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the hold-to-record button; unchecked shows the tap-to-type field.
                // The dialog's voice action and saveVoiceComment both drive this box.
                if (isChecked) {
                    buttonMessage.setVisibility(View.VISIBLE);
                    editTextMessage.setVisibility(View.GONE);
                } else {
                    buttonMessage.setVisibility(View.GONE);
                    editTextMessage.setVisibility(View.VISIBLE);
                }
            }
        });

        rvComment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                updateUserFadeAlpha();
                updateCommentPosition();
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                updateUserFadeAlpha();
                updateCommentPosition();

                // The top of the first attached child: 0 when the list is empty, and negative once
                // the list has scrolled past its top edge.
                int topRowVerticalPosition = (rv == null || rv.getChildCount() == 0) ? 0 : rv.getChildAt(0).getTop();
                // Pull-up load-more is enabled only after the list has scrolled away from its top;
                // at rest the first row's top is not negative, so the refresh layout stays
                // disabled.
                refreshLayout.setEnabled(topRowVerticalPosition < 0);

                int firstVisibleItemPosition = commentLayoutManager.findFirstVisibleItemPosition();
                // Once the header row (position 0) leaves the screen, audio and video are paused,
                // so nothing keeps playing out of sight.
                if (firstVisibleItemPosition != 0) {
                    if (audioPlayer.isPlaying()) {
                        audioPlayer.pause();
                        currentPlayButton.setImageResource(R.drawable.preview_pause);
                    }

                    if (videoView != null) {
                        videoView.pause();
                        videoPlayButton.setImageResource(R.drawable.preview_pause);
                    }
                }
            }
        });

        refreshLayout.setOnPushLoadMoreListener(new CustomRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When the last page came back empty, no request is sent; the footer shows the
                // no-more text and closes after one second.
                if (noMoreComments) {
                    loadMoreText.setText(R.string.No_more_data);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setLoadMore(false);
                        }
                    }, 1000);
                } else {
                    loadMoreText.setText(R.string.Loading);
                    loadMoreProgress.setVisibility(View.VISIBLE);
                    // The one-second delay lets the loading text show before loadComments runs;
                    // loadComments closes the footer when its request finishes.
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
                // Called as the user drags past or back under the release threshold; the text
                // tells them whether releasing will load.
                loadMoreProgress.setVisibility(View.GONE);
                loadMoreText.setText(enable ? getString(R.string.Loosen_load) : getString(R.string.Pull_up_loading));
            }
        });

        if (commentAdapter != null) {
            // The adapter is created in initView, which runs before this, so the long-press and
            // reply listener is always attached.
            setupCommentListener();
        }

        ivLike.setOnCheckedChangeListener(this::onLikeChanged);
    }

    /**
     * Updates the count locally before the server answers. Example: a star count of "9" becomes 10
     * when checked, and 8 when unchecked. A result of 0 shows the Fabulous label instead of a
     * number.
     */
    void onLikeChanged(CompoundButton buttonView, boolean isChecked) {
        // Throws NumberFormatException if the stored count is not an integer string.
        int currentLikes = Integer.valueOf(skillDetail.getStar_times());
        int updatedLikes = isChecked ? currentLikes + 1 : currentLikes - 1;
        skillDetail.setStar_times(updatedLikes + "");
        ivLike.setText(updatedLikes == 0 ? getString(R.string.Fabulous) : FormatUtils.formatCount(updatedLikes + ""));

        AppUtils.trackEvent(mContext, getString(R.string.Feature_page_FDabulous_Click));

        // The request is sent for both states; the callback methods do nothing with the result.
        new NetworkBizImpl(this).starSkillLabel(new ResultCallback() {
            @Override
            public void failed(Object o) {
                handleFailure((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                handleSuccess((NetworkResult) o);
            }

            public void handleSuccess(NetworkResult networkResult) {
            }

            public void handleFailure(NetworkResult networkResult) {
            }

            @Override
            public void error(Throwable t, int postId) {
            }
        }, userLabelId);

        // A like disables the box, so it cannot be taken back from this screen. bindDetailViews
        // also keeps it disabled whenever the server reports the topic as liked.
        if (isChecked) {
            playLikeAnimation();
            ivLike.setEnabled(false);
        }
    }

    private void playLikeAnimation() {
        praiseView.setVisibility(View.VISIBLE);
        // Scales from 100% to 101% around a pivot at 10% of the view's width and height, over 300
        // ms. The view is visible only while the animation runs.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.01f, 1f, 1.01f, Animation.RELATIVE_TO_SELF, 0.1f, Animation.RELATIVE_TO_SELF, 0.1f);
        scaleAnimation.setDuration(300L);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                praiseView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        praiseView.startAnimation(scaleAnimation);
    }

    /**
     * Moves the bottom comment bar with the header's bottom edge until the header has scrolled
     * further than the bar's height, then pins the bar to the bottom of its parent. Example: with
     * a 1000-pixel header and a 100-pixel bar, scrolling 50 puts the bar at y 950, and scrolling
     * 150 pins it at the parent height minus 100.
     */
    private void updateCommentPosition() {
        int[] location = new int[2];
        commentHeader.getLocationInWindow(location);
        int deltaY = headerTopOffset - location[1];

        if (deltaY > llComment.getHeight()) {
            llComment.setY(((View) llComment.getParent()).getHeight() - llComment.getHeight());
        } else {
            llComment.setY(commentHeader.getHeight() - deltaY);
        }
    }

    /**
     * Cross-fades the two user bars by the scrolled distance measured in rlUser1 heights. Example:
     * with rlUser1 120 pixels tall, a 60-pixel scroll gives rlUser2 an alpha of 0.5 and rlUser1
     * 0.5.
     */
    private void updateUserFadeAlpha() {
        int[] location = new int[2];
        commentHeader.getLocationInWindow(location);
        float deltaY = (float) (headerTopOffset - location[1]) / rlUser1.getHeight();

        rlUser2.setAlpha(deltaY);
        rlUser1.setAlpha(1.0f - rlUser2.getAlpha());

        // The header height still visible, in rlUser1 heights. The second call button fades in as
        // this falls toward 2. Example: 180 visible pixels at 120 per unit gives 1.5, so the alpha
        // is 0.5. At rest the header is tall, so the value is large and the alpha is negative.
        deltaY = (float) (commentHeader.getHeight() + location[1] - headerTopOffset) / rlUser1.getHeight();
        rlCallTa2.setAlpha(2.0f - deltaY);

        // The faded call button accepts taps only once it is more than 20% opaque.
        rlCallTa2.setEnabled(rlCallTa2.getAlpha() > 0.2);
    }

    private View createLoadMoreFooter() {
        // A throwaway RelativeLayout is passed as the parent only so the footer's root layout
        // parameters are resolved; attachToRoot is false, so the view stays detached for
        // setFooterView.
        loadMoreView = LayoutInflater.from(refreshLayout.getContext()).inflate(R.layout.recycler_load_more_layout, new RelativeLayout(this), false);
        loadMoreProgress = (ProgressBar) loadMoreView.findViewById(R.id.bar);
        loadMoreText = (TextView) loadMoreView.findViewById(R.id.tv_rv_foot_item);
        return loadMoreView;
    }

    /**
     * Runs on every resume. It shows the loading overlay only the first time and hides it on any
     * outcome.
     */
    private void loadTopicDetail() {
        if (isFirstResume) {
            loadingAnimation.start();
            loadingLayout.setVisibility(View.VISIBLE);
            isFirstResume = false;
        }

        topicPresenter.getSkillDetail(userLabelId, new ResultCallback() {
            @Override
            public void failed(Object o) {
                handleFailure((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                handleSuccess((NetworkResult) o);
            }

            public void handleSuccess(NetworkResult networkResult) {
                loadingAnimation.stop();
                loadingLayout.setVisibility(View.GONE);
                skillDetail = networkResult.getData().getSkillDetail();
                authorUserId = skillDetail.getUserId();

                // In manage mode the caller's list wins over the server's, so local deletes made
                // before a resume are reflected; otherwise the server's task list is used.
                if (isManage && getIntent().hasExtra("task_list")) {
                    taskList = (List<SkillTaskData>) getIntent().getSerializableExtra("task_list");
                } else {
                    taskList = skillDetail.getTaskList();
                }

                // An empty list means the topic has no tasks left, so the screen closes. A null
                // list falls through and is shown as zero tasks.
                if (taskList != null && taskList.size() == 0) {
                    showToast(getString(R.string.topic_deleted));
                    finish();
                } else {
                    // The parallel lists are cleared and refilled on every load, and pageViews is
                    // emptied so setupViewPager inflates a fresh set.
                    taskUrls.clear();
                    taskTypes.clear();
                    coverPaths.clear();
                    pageViews.clear();
                    if (taskList != null && taskList.size() > 0) {
                        for (int i = 0; i < taskList.size(); ++i) {
                            taskUrls.add(taskList.get(i).getTaskUrl());
                            taskTypes.add(taskList.get(i).getTaskType());
                            coverPaths.add(taskList.get(i).getCoverPath());
                        }
                    }

                    // Views are bound before the listeners are attached; see setupListeners.
                    bindDetailViews();
                    if (!listenersReady) {
                        setupListeners();
                        listenersReady = true;
                    }
                    // The adapter gets the fresh detail object on every load, so its header
                    // reflects the same counts as this screen.
                    commentAdapter.setSkillDetail(skillDetail);
                    commentAdapter.notifyDataSetChanged();

                    // On the viewer's own topic, report, call and follow are hidden and delete is
                    // shown. Throws if the detail has no user id.
                    if (skillDetail.getUserId().equals(App.getCommonData().getUser().getUserId())) {
                        findViewById(R.id.iv_talkabout_report).setVisibility(View.GONE);
                        findViewById(R.id.iv_talkabout_report2).setVisibility(View.GONE);
                        findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
                        rlCallTa.setVisibility(View.GONE);
                        rlCallTa2.setVisibility(View.GONE);
                        tvFocus.setVisibility(View.GONE);
                        tvFocus2.setVisibility(View.GONE);
                    }

                    // The reply dialog opens only after the detail has loaded, so skillDetail is
                    // populated when the reply is posted and its count updated.
                    if (getIntent().hasExtra("commentBean")) {
                        CommentBean comment = (CommentBean) getIntent().getSerializableExtra("commentBean");
                        if (comment != null) {
                            showCommentInput(comment);
                        }
                    }
                }
            }

            // A failed or errored load only hides the overlay; the previous views and lists are
            // left as they were.
            public void handleFailure(NetworkResult networkResult) {
                loadingAnimation.stop();
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void error(Throwable t, int postId) {
                LogUtils.debug("LemonBubble", "error" + t.getMessage());
                loadingAnimation.stop();
                loadingLayout.setVisibility(View.GONE);
                showToast("网络错误,请检查网络是否连接");
            }
        });
    }

    /**
     * Copies every detail field into both user bars (the resting one and the faded one), then
     * rebuilds the pager and resets the page counter to "1".
     */
    private void bindDetailViews() {
        if (!isFinishing()) {
            // Skipped while finishing, because Glide rejects loads for an activity that is being
            // destroyed.
            Glide.with(this).load(skillDetail.getAvator()).asBitmap().placeholder(R.drawable.videochat_head_icon).priority(Priority.HIGH).into(ivAvatar);
            Glide.with(this).load(skillDetail.getAvator()).asBitmap().placeholder(R.drawable.videochat_head_icon).priority(Priority.HIGH).into(ivAvatar2);
        }

        // A count of "0" shows the Fabulous label; any other value goes through
        // FormatUtils.formatCount.
        ivLike.setText("0".equals(skillDetail.getStar_times()) ? getString(R.string.Fabulous) : FormatUtils.formatCount(skillDetail.getStar_times()));
        tvPrice.setText(skillDetail.getPricing()+ getString(R.string.tip_per_minute));
        tvPrice2.setText(skillDetail.getPricing()+ getString(R.string.tip_per_minute));
        tvTotal.setText((taskList == null ? 0 : taskList.size()) + "");
        tvNickName.setText(skillDetail.getNick_name());
        tvNickName2.setText(skillDetail.getNick_name());
        tvViewCount.setText(String.format(Locale.getDefault(), getString(R.string.S_times), FormatUtils.formatCount(skillDetail.getPlay_times())));
        tvViewCount2.setText(String.format(Locale.getDefault(), getString(R.string.S_times), FormatUtils.formatCount(skillDetail.getPlay_times())));
        // The like box is checked and disabled when the server reports the topic as liked ("1"),
        // so a liked topic cannot be liked again.
        ivLike.setChecked(skillDetail.getIs_star().equals("1"));
        ivLike.setEnabled(!ivLike.isChecked());
        tvComment.setText("0".equals(skillDetail.getCommentTotal()) ? getString(R.string.comment) : FormatUtils.formatCount(skillDetail.getCommentTotal()));
        // Any follow state other than "0" counts as following; in that case the follow buttons are
        // hidden, and the label text only matters once they show again.
        tvFocus.setText(!skillDetail.getIsFocus().equals("0") ? R.string.focused : R.string.focus);
        tvFocus2.setText(!skillDetail.getIsFocus().equals("0") ? R.string.focused : R.string.focus);
        tvFocus.setVisibility(skillDetail.getIsFocus().equals("0") ? View.VISIBLE : View.GONE);
        tvFocus2.setVisibility(!skillDetail.getIsFocus().equals("0") ? View.GONE : View.VISIBLE);

        setupViewPager();

        tvIndex.setText("1");
        setupPageChangeListener();
    }

    /**
     * Builds a virtually endless pager. Example: with 3 tasks the adapter reports 300 pages and
     * the pager starts at 150; 150 % 3 = 0, so the first task shows and can be swiped in either
     * direction.
     */
    private void setupViewPager() {
        for (int i = 0; i < taskTypes.size(); ++i) {
            addPageView(i);
        }

        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();

        if (taskUrls.size() > 1) {
            // currentPageIndex must match the starting position, because onPageSelected reads it
            // as the page being left.
            viewPager.setCurrentItem(taskUrls.size() * 50, false);
            currentPageIndex = taskUrls.size() * 50;
        }

        // With exactly two tasks, positions p - 1 and p + 1 map to the same task, and the pager
        // keeps both neighbours attached at once. Two extra views make pageViews four long, so
        // position % 4 gives each of those neighbours its own view.
        if (taskUrls.size() == 2) {
            for (int i = 0; i < 2; ++i) {
                addPageView(i);
            }
        }
    }

    /**
     * Inflates the player view for one task and appends it to pageViews. Because the shared field
     * assignments happen here, after setupViewPager runs they point at the last inflated page of
     * each type.
     */
    private void addPageView(int index) {
        if (taskTypes.get(index).equals("1")) {
            View audioPlayerView = LayoutInflater.from(this).inflate(R.layout.talkabout_voice_player_layout, null);
            currentPlayButton = (ImageView) audioPlayerView.findViewById(R.id.iv_play);
            voiceBgView = (ImageView) audioPlayerView.findViewById(R.id.iv_voice_bg);
            // Re-registers the shared audio player's listeners; doing this per audio page only
            // replaces them with identical ones.
            setupAudioListeners();
            pageViews.add(audioPlayerView);
        } else {
            View videoPlayerView = LayoutInflater.from(this).inflate(R.layout.talkabout_video_player_layout, null);
            videoView = (PLVideoTextureView) videoPlayerView.findViewById(R.id.video_view);
            videoPlayButton = (ImageView) videoPlayerView.findViewById(R.id.iv_play);
            videoBgView = (ImageView) videoPlayerView.findViewById(R.id.iv_video_bg);

            // The decoder mode comes from an int intent extra "mediaCodec", defaulting to 0. The
            // error listener can later switch it to software decoding.
            int transcodingLiveOption = getIntent().getIntExtra("mediaCodec", 0);
            configureVideoOptions(transcodingLiveOption);

            videoView.setOnCompletionListener(completionListener);
            videoView.setOnErrorListener(errorListener);
            videoView.setOnPreparedListener(preparedListener);
            videoView.setOnInfoListener(infoListener);
            videoView.setDisplayAspectRatio(videoAspectRatio);
            videoView.setLooping(false);

            pageViews.add(videoPlayerView);
        }
    }

    private void setupPageChangeListener() {
        // The detail reloads on each resume, so old page listeners are removed first to avoid
        // running the same handler several times.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // currentPageIndex still holds the page being left. Its view is fetched so that
                // audio on that page is paused and reset, or a video on it returns to its cover
                // image.
                View pageView = pageViews.get(currentPageIndex % pageViews.size());
                if (taskTypes.get(currentPageIndex % taskUrls.size()).equals("1")) {
                    voiceBgView = (ImageView) pageView.findViewById(R.id.iv_voice_bg);
                    currentPlayButton = (ImageView) pageView.findViewById(R.id.iv_play);
                    if (currentPageIndex != position) {
                        pauseAudioPlayback(currentPlayButton);
                        audioPlayer.reset();
                    }
                } else {
                    videoView = (PLVideoTextureView) pageView.findViewById(R.id.video_view);
                    videoPlayButton = (ImageView) pageView.findViewById(R.id.iv_play);
                    videoBgView = (ImageView) pageView.findViewById(R.id.iv_video_bg);
                    if (currentPageIndex != position) {
                        showVideoCover(videoView, videoPlayButton, videoBgView, coverPaths.get(currentPageIndex % taskUrls.size()));
                    }
                }

                if (tvIndex != null) {
                    // Shows the 1-based task number. Example: position 151 with 3 tasks gives 151
                    // % 3 + 1 = 3... no: 151 % 3 = 1, so "2" is shown.
                    tvIndex.setText((position % (taskList.size()) + 1) + "");
                    // From here on currentPageIndex is the new position, ready to be read as the
                    // previous page on the next swipe.
                    currentPageIndex = position;
                }

                // A second pass keyed on the new position's task type repeats the pause-and-reset
                // or cover step on the same looked-up view. It is guarded by lastSelectedPage
                // rather than currentPageIndex.
                if (taskTypes.get(position % taskUrls.size()).equals("1")) {
                    voiceBgView = (ImageView) pageView.findViewById(R.id.iv_voice_bg);
                    currentPlayButton = (ImageView) pageView.findViewById(R.id.iv_play);
                    if (lastSelectedPage != position) {
                        lastSelectedPage = position;
                        pauseAudioPlayback(currentPlayButton);
                        audioPlayer.reset();
                    }
                } else {
                    videoView = (PLVideoTextureView) pageView.findViewById(R.id.video_view);
                    videoPlayButton = (ImageView) pageView.findViewById(R.id.iv_play);
                    videoBgView = (ImageView) pageView.findViewById(R.id.iv_video_bg);
                    if (lastSelectedPage != position) {
                        showVideoCover(videoView, videoPlayButton, videoBgView, coverPaths.get(lastSelectedPage % taskUrls.size()));
                        lastSelectedPage = position;
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });
    }

    /**
     * The same shared player plays whichever URL was clicked last. isAudioPlaying, not the
     * player's state, decides whether a click starts or pauses, and prepare(url) is called on
     * every click before that decision.
     */
    void bindAudioPlay(final ImageView playButton, final String url) {
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentPlayButton = playButton;
                if (audioPlayer != null) {
                    audioPlayer.prepare(url);
                    if (!isAudioPlaying) {
                        audioPlayer.start();
                        currentPlayButton.setImageResource(R.drawable.preview_play);
                        isAudioPlaying = true;
                    } else {
                        audioPlayer.pause();
                        currentPlayButton.setImageResource(R.drawable.preview_pause);
                        isAudioPlaying = false;
                    }
                }
            }
        });
    }

    /**
     * Pauses only when the player reports it is playing, and repoints currentPlayButton so the
     * correct icon is reset.
     */
    void pauseAudioPlayback(ImageView playButton) {
        currentPlayButton = playButton;
        if (audioPlayer.isPlaying()) {
            audioPlayer.pause();
            currentPlayButton.setImageResource(R.drawable.preview_pause);
            isAudioPlaying = false;
        }
    }

    /**
     * A click repoints the shared video fields to this page first, so later pause, stop and
     * completion calls act on it. Starting shows the video over a blurred cover and raises the
     * displayed play count by one locally.
     */
    void bindVideoPlay(final PLVideoTextureView ptv, final ImageView playButton, final ImageView background, final String url) {
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView = ptv;
                videoPlayButton = playButton;
                videoBgView = background;
                if (!isVideoPlaying) {
                    // The cover is blurred with radius 3 using Glide's bitmap pool, and shown
                    // behind the video while it plays.
                    Glide.with(TalkAboutActivity.this).load(url).centerCrop().bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.BlurTransformation(TalkAboutActivity.this, com.bumptech.glide.Glide.get(TalkAboutActivity.this).getBitmapPool(), 3)}).into(videoBgView);
                    videoView.setVisibility(View.VISIBLE);
                    videoView.start();

                    // Example: a play count of "41" becomes "42". Only the local object and the
                    // two labels change here.
                    int playCount = Integer.valueOf(skillDetail.getPlay_times());
                    skillDetail.setPlay_times((playCount + 1) + "");
                    tvViewCount.setText(String.format(Locale.getDefault(), getString(R.string.S_times), FormatUtils.formatCount(skillDetail.getPlay_times())));
                    tvViewCount2.setText(String.format(Locale.getDefault(), getString(R.string.S_times), FormatUtils.formatCount(skillDetail.getPlay_times())));
                    videoPlayButton.setImageResource(R.drawable.preview_play);

                    AppUtils.trackEvent(TalkAboutActivity.this, getString(R.string.Feature_page_Button));
                    isVideoPlaying = true;
                } else {
                    // The pause is skipped if the player has already stopped, but the icon and
                    // flag are reset either way.
                    if (videoView.isPlaying()) {
                        videoView.pause();
                    }
                    videoPlayButton.setImageResource(R.drawable.preview_pause);
                    isVideoPlaying = false;
                }
            }
        });
    }

    /**
     * A null URL leaves the view untouched; otherwise it becomes the shared video view and
     * receives the path.
     */
    void setVideoSource(PLVideoTextureView ptv, String url) {
        if (url != null) {
            videoView = ptv;
            videoView.setVideoPath(url);
        }
    }

    /**
     * Returns a video page to its idle state: the pause icon, the video hidden, the unblurred
     * cover shown, the flag cleared and the player paused.
     */
    public void showVideoCover(PLVideoTextureView ptv, ImageView playButton, ImageView background, String url) {
        videoView = ptv;
        videoPlayButton = playButton;
        videoBgView = background;
        if (videoView != null) {
            videoPlayButton.setImageResource(R.drawable.preview_pause);
            videoView.setVisibility(View.GONE);
            Glide.with(this).load(url).centerCrop().into(videoBgView);
            videoBgView.setVisibility(View.VISIBLE);
            isVideoPlaying = false;
            videoView.pause();
        }
    }

    @OnClick({R.id.rl_call_ta, R.id.rl_call_ta2, R.id.iv_talkabout_comment, R.id.iv_talkabout_share, R.id.tv_delete, R.id.iv_talkabout_avatar, R.id.tv_talkabout_focus, R.id.iv_talkabout_report, 2131755260})
    public void onClickListener(View view) {
        // Every button here needs the loaded detail, so taps that arrive before the first
        // successful load are ignored.
        if (skillDetail == null || TextUtils.isEmpty(skillDetail.getUserId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.rl_call_ta:
            case R.id.rl_call_ta2:
                AppUtils.trackEvent(this, getString(R.string.Feature_page_Ask_her_button));
                if (skillDetail != null) {
                    String dialogMessage = String.format(Locale.getDefault(), getString(R.string.About_those_things), labelName);

                    // The call type follows the task on screen: an audio task requests an audio
                    // call and any other type a video call, with the topic price and a prompt
                    // built from the label name.
                    if ("1".equals(taskTypes.get(viewPager.getCurrentItem() % taskTypes.size()))) {
                        new CallPresenter(this).requestAudioCall(userLabelId, "5", authorUserId, AVChatType.AUDIO.getValue(), skillDetail.getPricing(), dialogMessage, null);
                    } else {
                        new CallPresenter(this).requestAudioCall(userLabelId, "5", authorUserId, AVChatType.VIDEO.getValue(), skillDetail.getPricing(), dialogMessage, null);
                    }
                }
                break;
            case R.id.iv_talkabout_comment:
                // Scrolls the list by its height minus the user bar and minus what is already
                // scrolled, which brings the comments up under the bar.
                int[] location = new int[2];
                commentHeader.getLocationInWindow(location);
                int deltaY = headerTopOffset - location[1];
                rvComment.smoothScrollBy(0, rvComment.getHeight() - rlUser1.getHeight() - deltaY);
                AppUtils.trackEvent(this, getString(R.string.Feature_page_Comment_button));
                break;
            case R.id.iv_talkabout_share:
                showSharePopup();
                AppUtils.trackEvent(this, getString(R.string.Feature_page_Share_utton));
                break;
            case R.id.tv_delete:
                if (isManage) {
                    LogUtils.debug("====urlList.size====", taskUrls.size() + "");
                    int pos;
                    // The task index is the current position modulo the task count; with a single
                    // task the pager has one page, so 0 is used directly.
                    if (taskUrls.size() == 1) {
                        pos = 0;
                    } else {
                        pos = viewPager.getCurrentItem() % taskUrls.size();
                    }
                    // The event is posted before the removal so subscribers receive the index of
                    // the task as it was in their list. The same index is then removed from every
                    // parallel list, keeping them aligned.
                    EventBus.getDefault().post(new TopicEditEvent(pos));
                    taskList.remove(pos);
                    coverPaths.remove(pos);
                    taskTypes.remove(pos);
                    pageViews.remove(pos);
                    taskUrls.remove(pos);
                    tvTotal.setText(taskList.size() + "");
                    skillDetail.setTaskList(taskList);
                    // Removing the last task leaves the screen; otherwise the adapter is told that
                    // the page count has shrunk.
                    if (taskList.size() == 0) {
                        onBackPressed();
                    }
                    pagerAdapter.notifyDataSetChanged();
                } else {
                    // Outside manage mode, deletion goes through a confirm dialog and then the
                    // server (see deleteTopic).
                    DialogHelper.showConfirmDialog(this, getString(R.string.Be_sure_to_delete), (dialog, which) -> dialog.dismiss(), this::deleteTopic);
                }
                break;
            case R.id.iv_talkabout_avatar:
                AppUtils.trackEvent(this, getString(R.string.Feature_page_Personal_avatar_button));
                DetailsActivity.start(this, authorUserId);
                break;
            case R.id.tv_talkabout_focus:
                toggleFocus(skillDetail.getUserId());
                AppUtils.trackEvent(this, getString(R.string.Feature_page_Attention_button));
                break;
            case R.id.iv_talkabout_report:
                topicPresenter.showBlockOptions(authorUserId);
                AppUtils.trackEvent(this, getString(R.string.Feature_page_Report_button));
                break;
            default:
                break;
        }
    }

    /**
     * Deletes the task on screen on the server behind a progress bubble, and only after success
     * removes it locally.
     */
    void deleteTopic(DialogInterface dialog, int which) {
        net.lemonsoft.lemonbubble.LemonBubble.showRoundProgress(this, getString(R.string.Deleting));
        // The index is taken before the request, modulo the task count, from the pager position at
        // the moment of the tap.
        String taskId = taskList.get(viewPager.getCurrentItem() % (taskUrls.size())).getId();
        new NetworkBizImpl(this).deleteTask(taskId, new ResultCallback() {
            @Override
            public void failed(Object o) {
                handleFailure((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                handleSuccess((NetworkResult) o);
            }

            public void handleSuccess(NetworkResult networkResult) {
                // In the last branch each removal reads getCurrentItem() and taskUrls.size()
                // again, so the indices are worked out after the earlier removals.
                taskList.remove(viewPager.getCurrentItem() % taskUrls.size());
                if (taskList.size() == 0) {
                    onBackPressed();
                } else if (taskList.size() == 0) {
                    EventBus.getDefault().post(new PublishRefreshEvent(1));
                    onBackPressed();
                } else {
                    net.lemonsoft.lemonbubble.LemonBubble.hide();
                    coverPaths.remove(viewPager.getCurrentItem() % taskUrls.size());
                    taskTypes.remove(viewPager.getCurrentItem() % taskUrls.size());
                    pageViews.remove(viewPager.getCurrentItem() % taskUrls.size());
                    taskUrls.remove(viewPager.getCurrentItem() % taskUrls.size());
                    tvTotal.setText(taskList.size() + "");
                    skillDetail.setTaskList(taskList);
                    pagerAdapter.notifyDataSetChanged();
                }
            }

            public void handleFailure(NetworkResult networkResult) {
                net.lemonsoft.lemonbubble.LemonBubble.hide();
                showToast(networkResult.getErrMsg());
            }

            @Override
            public void error(Throwable t, int postId) {
                net.lemonsoft.lemonbubble.LemonBubble.hide();
            }
        });
    }

    /**
     * Fetches the page named by commentPageIndex and appends it. A "0" index replaces the list
     * instead, and the footer is closed on every outcome.
     */
    private void loadComments() {
        topicPresenter.getSkillComments(userLabelId, commentPageIndex, new ResultCallback() {
            @Override
            public void failed(Object o) {
                handleFailure((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                handleSuccess((NetworkResult) o);
            }

            public void handleSuccess(NetworkResult networkResult) {
                if ("0".equals(commentPageIndex)) {
                    comments.clear();
                }

                Data data = networkResult.getData();
                TopicCommentResult result = data.getTopicCommentResult();
                // The next request uses whatever index the server returned, so the paging scheme
                // is set by the server.
                commentPageIndex = result.getPageIndex();
                List<CommentBean> commentList = result.getCommentBeanList();
                // An empty page ends paging; see the load-more listener.
                noMoreComments = commentList == null || commentList.size() == 0;

                if (commentList != null) {
                    comments.addAll(commentList);
                }

                commentAdapter.notifyDataSetChanged();
                refreshLayout.setLoadMore(false);
                refreshLayout.setRefreshing(false);
            }

            public void handleFailure(NetworkResult networkResult) {
                refreshLayout.setLoadMore(false);
            }

            @Override
            public void error(Throwable t, int postId) {
                LogUtils.debug("LemonBubble", "error" + t.getMessage());
                refreshLayout.setLoadMore(false);
                showToast("网络错误,请检查网络是否连接");
            }
        });
    }

    /**
     * Switches the follow state locally before the request completes. Following hides both
     * buttons, and unfollowing only changes their text. The callbacks only show a toast on failure
     * or error.
     */
    private void toggleFocus(String userId) {
        if ("0".equals(skillDetail.getIsFocus())) {
            tvFocus.setText(R.string.focused);
            tvFocus2.setText(R.string.focused);
            tvFocus.setVisibility(View.GONE);
            tvFocus2.setVisibility(View.GONE);
            skillDetail.setIsFocus("1");
            topicPresenter.focusUser(userId, new ResultCallback() {
                @Override
                public void failed(Object o) {
                    handleFailure((NetworkResult) o);
                }

                @Override
                public void success(Object o) {
                    handleSuccess((NetworkResult) o);
                }

                public void handleSuccess(NetworkResult networkResult) {
                }

                public void handleFailure(NetworkResult networkResult) {
                    showToast(getString(R.string.Attention_failure));
                }

                @Override
                public void error(Throwable t, int postId) {
                    showToast(getString(R.string.Attention_failure));
                }
            });
        } else {
            tvFocus.setText(R.string.focus);
            tvFocus2.setText(R.string.focus);
            skillDetail.setIsFocus("0");
            topicPresenter.unfocusUser(userId, new ResultCallback() {
                @Override
                public void failed(Object o) {
                    handleFailure((NetworkResult) o);
                }

                @Override
                public void success(Object o) {
                    handleSuccess((NetworkResult) o);
                }

                public void handleSuccess(NetworkResult networkResult) {
                }

                public void handleFailure(NetworkResult networkResult) {
                    showToast(getString(R.string.Attention_failure));
                }

                @Override
                public void error(Throwable t, int postId) {
                    showToast(getString(R.string.Attention_failure));
                }
            });
        }
    }

    /**
     * Enter hides the soft keyboard and is consumed; every other shortcut goes to the default
     * handling.
     */
    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (inputMethodManager.isActive()) {
                // Throws if no view in the window has focus, because getCurrentFocus would then
                // return null.
                inputMethodManager.hideSoftInputFromWindow(mContext.getCurrentFocus()
                        .getWindowToken(), 0);
            }
            return true;
        } else {
            return super.dispatchKeyShortcutEvent(event);
        }
    }

    /**
     * Serves the parallel lists as pages. Positions are virtual: the task is position %
     * taskUrls.size(), and the view is position % pageViews.size().
     */
    private class TalkAboutPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Zero or one task gives the real count. More tasks give 100 virtual pages per task
            // for endless swiping; e.g. 2 tasks give 200. With no tasks the count is 0, so
            // createPageView is never called and its modulo never divides by zero.
            return taskUrls.size() <= 1 ? taskUrls.size() : taskUrls.size() * 100;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPageView(container, position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Binds the task's media to a reused view and attaches it. The shared audio or video
         * fields are repointed to the page being instantiated, which may be a neighbour rather
         * than the visible page.
         */
        public View createPageView(ViewGroup container, int position) {
            int index = position % taskUrls.size();
            int viewIndex = position % pageViews.size();

            if (taskTypes.get(index).equals("1")) {
                View pageView = pageViews.get(viewIndex);
                voiceBgView = (ImageView) pageView.findViewById(R.id.iv_voice_bg);
                currentPlayButton = (ImageView) pageView.findViewById(R.id.iv_play);
                // Audio pages always show the same bundled background image.
                Glide.with(TalkAboutActivity.this).load(Integer.valueOf(R.mipmap.record_audio_bg)).centerCrop().into(voiceBgView);
                bindAudioPlay(currentPlayButton, taskUrls.get(index));
            } else {
                View pageView = pageViews.get(viewIndex);
                videoView = (PLVideoTextureView) pageView.findViewById(R.id.video_view);
                videoPlayButton = (ImageView) pageView.findViewById(R.id.iv_play);
                videoBgView = (ImageView) pageView.findViewById(R.id.iv_video_bg);
                Glide.with(TalkAboutActivity.this).load(coverPaths.get(index)).centerCrop().into(videoBgView);
                setVideoSource(videoView, taskUrls.get(index));
                bindVideoPlay(videoView, videoPlayButton, videoBgView, coverPaths.get(index));
            }

            // A reused view may still sit in the pager from an earlier position; a view can have
            // only one parent, so it is detached first.
            if (pageViews.get(viewIndex).getParent() != null) {
                ((ViewGroup) pageViews.get(viewIndex).getParent()).removeView(pageViews.get(viewIndex));
            }

            // The two -1 arguments are the index and the MATCH_PARENT constant, so the page is
            // appended and fills the container.
            container.addView(pageViews.get(viewIndex), -1, -1);
            return pageViews.get(viewIndex);
        }
    }

    /**
     * Builds a full-width bottom popup with a horizontal row of share icons; focusable and
     * outside-touchable, so a tap outside dismisses it.
     */
    private void showSharePopup() {
        PopupWindow sharePopup = new PopupWindow();
        View popupView = View.inflate(this, R.layout.popup_window_crowd, null);
        sharePopup.setContentView(popupView);
        sharePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sharePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sharePopup.setFocusable(true);
        sharePopup.setAnimationStyle(R.style.pop_anim);
        sharePopup.setOutsideTouchable(true);

        TextView tvSharedCancel = (TextView) popupView.findViewById(R.id.tv_popup_shared_cancel);
        tvSharedCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
            }
        });

        RecyclerView rvShared = (RecyclerView) popupView.findViewById(R.id.rv_popup_shared);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvShared.setLayoutManager(layoutManager);

        AdapterPopupShared sharedAdapter = new AdapterPopupShared(this, new int[]{
                R.drawable.shared_wx, R.drawable.shared_wx_friend, R.drawable.shared_qq,
                R.drawable.shared_qzone, R.drawable.shared_wb
        });

        sharedAdapter.setListener(new IntActionListener() {
            @Override
            public void onIntAction(int position) {
                // The shared topic is the task on screen, found by position modulo the task count.
                String topicId = taskList.get(viewPager.getCurrentItem() % taskList.size()).getId();

                // The position follows the icon array order. 0 and 1 both open SharedWXActivity
                // and differ only in the boolean flag; 2 and 3 open SharedQQActivity likewise; 4
                // opens SharedWeiBoActivity.
                switch (position) {
                    case 0:
                        SharedWXActivity.start(TalkAboutActivity.this, true, getString(R.string.SHARE_VOICE_TITLE), "http://share.app.example/voice.html?id=" + topicId, true, getString(R.string.SHARE_VOICE_CONTENT));
                        break;
                    case 1:
                        SharedWXActivity.start(TalkAboutActivity.this, true, getString(R.string.SHARE_VOICE_TITLE), "http://share.app.example/voice.html?id=" + topicId, false, getString(R.string.SHARE_VOICE_CONTENT));
                        break;
                    case 2:
                        SharedQQActivity.start(TalkAboutActivity.this, true, getString(R.string.SHARE_VOICE_TITLE), "http://share.app.example/voice.html?id=" + topicId, false, getString(R.string.SHARE_VOICE_CONTENT));
                        break;
                    case 3:
                        SharedQQActivity.start(TalkAboutActivity.this, true, getString(R.string.SHARE_VOICE_TITLE), "http://share.app.example/voice.html?id=" + topicId, true, getString(R.string.SHARE_VOICE_CONTENT));
                        break;
                    case 4:
                        SharedWeiBoActivity.start(TalkAboutActivity.this, true, getString(R.string.SHARE_VOICE_TITLE), "http://share.app.example/voice.html?id=" + topicId, getString(R.string.SHARE_VOICE_CONTENT), R.mipmap.logo_share);
                        break;
                }
                sharePopup.dismiss();
            }
        });

        rvShared.setAdapter(sharedAdapter);
        sharePopup.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Receives share results through EventBus on the main thread and shows a toast. Only codes 0,
     * -2 and -4 get specific text; any other code shows the unknown-error text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxSharedEvent(WXShare wxShare) {
        String shareStatus;
        switch (wxShare.getErrorCode()) {
            default:
                shareStatus = getString(R.string.unknown_error);
                break;
            case -2:
                shareStatus = getString(R.string.Share_cancellation);
                break;
            case -4:
                shareStatus = getString(R.string.Share_failure);
                break;
            case 0:
                shareStatus = getString(R.string.Share_success);
                break;
        }
        showToast(shareStatus);
    }

    /**
     * Listeners for the shared audio player. Preparing does nothing extra, completion rewinds, and
     * an error stops and resets the player.
     */
    private void setupAudioListeners() {
        audioPlayer.setPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });

        audioPlayer.setCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Rewinding on completion lets the next click replay from the start; the flag is
                // cleared so that click starts playback.
                mediaPlayer.seekTo(0);
                currentPlayButton.setImageResource(R.drawable.preview_pause);
                isAudioPlaying = false;
            }
        });

        audioPlayer.setErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mp.stop();
                mp.reset();
                // Returning true marks the error as handled, so the player does not also report
                // completion.
                return true;
            }
        });
    }

    /**
     * Shows a toast for known codes. isNeedReconnect only decides whether the screen stays open:
     * codes that leave it false close the activity, including MEDIA_ERROR_UNKNOWN, which shows no
     * toast.
     */
    private PLMediaPlayer.OnErrorListener errorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
            boolean isNeedReconnect = false;
            switch (errorCode) {
                case -875574520:
                    showToast("404 resource not found !");
                    break;
                case -825242872:
                    showToast("Unauthorized Error !");
                    break;
                case -541478725:
                    showToast("Empty playlist !");
                    break;
                case PLMediaPlayer.ERROR_CODE_HW_DECODE_FAILURE:
                    // A hardware decode failure switches the shared video view to software
                    // decoding and keeps the screen open.
                    configureVideoOptions(AVOptions.MEDIA_CODEC_SW_DECODE);
                    isNeedReconnect = true;
                    break;
                case -2002:
                    showToast("Read frame timeout !");
                    isNeedReconnect = true;
                    break;
                case -2001:
                    showToast("Prepare timeout !");
                    isNeedReconnect = true;
                    break;
                case -111:
                    showToast("Connection refused !");
                    break;
                case -110:
                    showToast("Connection timeout !");
                    isNeedReconnect = true;
                    break;
                case -11:
                    showToast("Stream disconnected !");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.ERROR_CODE_IO_ERROR:
                    showToast("您的手机网络不太顺畅哦～");
                    isNeedReconnect = true;
                    break;
                case -2:
                    showToast("Invalid URL !");
                    break;
                case PLMediaPlayer.MEDIA_ERROR_UNKNOWN:
                    break;
                default:
                    showToast("unknown error !");
                    break;
            }
            // Every toast-only case without the flag, and the default case, end here by finishing
            // the activity.
            if (!isNeedReconnect) {
                finish();
            }
            return true;
        }
    };

    private PLMediaPlayer.OnPreparedListener preparedListener = new PLMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(PLMediaPlayer plMediaPlayer, int preparedTime) {
        }
    };

    private PLMediaPlayer.OnInfoListener infoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
            // 10001: video rotation changed
            if (what == PLMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED) {
                LogUtils.debug("LemonBubble", "onInfo: extra" + extra);
                if (extra != 0) {
                    // A non-zero rotation is turned by a further half turn. Example: 90 becomes
                    // (90 + 180) % 360 = 270, and 270 becomes 90; 0 is left alone.
                    extra = (extra + 180) % 360;
                }
                try {
                    videoView.setDisplayOrientation(extra);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            // Returning false leaves the info event for default handling too.
            return false;
        }
    };

    /**
     * Puts the shared video page back to its cover state and rewinds it, so the next click plays
     * from the start.
     */
    private PLMediaPlayer.OnCompletionListener completionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            videoView.setVisibility(View.GONE);
            videoBgView.setVisibility(View.VISIBLE);
            videoPlayButton.setImageResource(R.drawable.preview_pause);
            videoView.seekTo(0);
            isVideoPlaying = false;
        }
    };

    /**
     * Applies player options to the shared videoView: 10-second connect and frame-read timeouts, a
     * 128 KiB probe size, delay optimisation on, and the given decoder mode. With
     * start-on-prepared off, playback begins only from the explicit start in bindVideoPlay.
     */
    private void configureVideoOptions(int transcodingLiveOption) {
        AVOptions options = new AVOptions();
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("get-av-frame-timeout", 10 * 1000);
        options.setInteger("probesize", 128 * 1024);
        options.setInteger("delay-optimization", 1);
        options.setInteger("mediacodec", transcodingLiveOption);
        options.setInteger("start-on-prepared", 0);
        videoView.setAVOptions(options);
    }

    /**
     * Leaving the screen pauses any video and audio and clears both flags, so the next click on
     * either starts playback.
     */
    @Override
    protected void onPause() {
        super.onPause();
        refreshLayout.setRefreshing(false);
        isVideoPlaying = false;
        isAudioPlaying = false;

        if (videoView != null) {
            videoView.pause();
        }

        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
            currentPlayButton.setImageResource(R.drawable.preview_pause);
        }

        // The trailing 1 pairs with the 0 sent in onResume.
        AppUtils.trackPage(this, getString(R.string.Feature_page), 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Runs after unregistering, to release the video and stop audio that may still be playing.
        stopPlayback();
    }

    /**
     * Stops the shared video view and, only if audio is actually playing, stops and resets the
     * audio player and resets its icon. Called from onDestroy, the record button and the comment
     * adapter.
     */
    final void stopPlayback() {
        if (videoView != null) {
            videoView.stopPlayback();
        }

        if (audioPlayer != null && audioPlayer.isPlaying()) {
            currentPlayButton.setImageResource(R.drawable.preview_pause);
            isAudioPlaying = false;
            audioPlayer.stop();
            audioPlayer.reset();
        }
    }

    /**
     * A long press on the viewer's own comment offers deletion; on anyone else's it opens the
     * block dialog. The reply action opens the input as a reply.
     */
    private void setupCommentListener() {
        commentAdapter.setItemLongClickListener(new CommentBeanListener() {
            @Override
            public void onCommentAction(CommentBean comment) {
                // Throws if the logged-in user has no user id.
                if (App.getCommonData().getUser().getUserId().equals(comment.getUser_id())) {
                    showCommentMenu(comment.getId(), comment);
                } else {
                    topicPresenter.showBlackUserDialog(comment.getUser_id());
                }
            }

            @Override
            public void onCommentReply(CommentBean comment) {
                showCommentInput(comment);
            }
        });
    }

    /**
     * The first argument receives the comment id from setupCommentListener and is passed to
     * deleteComment as the id to delete.
     */
    public void showCommentMenu(final String userId, CommentBean comment) {
        String[] menuItems = {"删除"};
        ActionSheetDialog dialog = new ActionSheetDialog(this, menuItems, null);
        dialog.itemTextColor(ContextCompat.getColor(this, R.color.color_sheet_textColor));
        dialog.cancelTextColor(ContextCompat.getColor(this, R.color.color_SheetDialog));
        dialog.itemTextSize(20.0f);
        dialog.itemHeight(55.0f);
        dialog.cancelTextSize(20.0f);
        dialog.cornerRadius(12.0f);
        dialog.isTitleShow(false).show();
        // The sheet has a single item, so any item click deletes.
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                deleteComment(userId, comment);
                dialog.dismiss();
            }
        });
    }

    /**
     * Opens the text comment dialog. A null replyComment means a top-level comment; otherwise the
     * hint names the reply target and the post carries that comment's user id.
     */
    private void showCommentInput(final CommentBean replyComment) {
        SpannableString hint;
        if (replyComment == null) {
            hint = new SpannableString(getString(R.string.Please_enter_your_comment));
        } else {
            hint = new SpannableString(String.format(getString(R.string.Reply_Speak), replyComment.getNick_name()));
        }

        // The hint is drawn at 15 density-independent pixels over its whole length, since the
        // second argument marks the size as dip.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(15, true);
        hint.setSpan(sizeSpan, 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString hintText = new SpannedString(hint);

        CommentDialog dialog = new CommentDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog's voice action re-arms the recorder for the same reply target, flips
                // the text/voice box, and closes the dialog.
                startVoiceRecord(replyComment);
                changeButton.setChecked(!changeButton.isChecked());
                dialog.dismiss();
            }
        }, new android.widget.TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(android.widget.TextView v, int actionId, android.view.KeyEvent event) {
                // Only trimmed, non-empty text is posted, as type "1" with an empty duration;
                // whitespace-only input shows a toast instead.
                if (!TextUtils.isEmpty(v.getText().toString().trim())) {
                    if (replyComment == null) {
                        LogUtils.debug("LemonBubble", "文字正常");
                        postComment(userLabelId, "1", "", v.getText().toString().trim(), "");
                    } else {
                        LogUtils.debug("LemonBubble", "文字回复");
                        postComment(userLabelId, "1", "", v.getText().toString().trim(), replyComment.getUser_id());
                    }
                } else {
                    showToast("评论回复不能为空哦~");
                }
                // Returning false leaves the editor action to default handling; the dialog is not
                // closed here.
                return false;
            }
        }, hintText);

        dialog.show();
    }

    /**
     * The record button stays locked until the permission callback arrives. Being granted attaches
     * a finish listener that captures replyComment, so the next recording is posted as a reply to
     * it, or as a top-level comment when it is null.
     */
    private void startVoiceRecord(final CommentBean replyComment) {
        buttonMessage.setHasRecordPromission(false);
        permissionHelper = new AudioPermissionHelper(this);
        permissionHelper.requestPermissions(getString(R.string.Please_grant), new AudioPermissionHelper.PermissionCallback() {
            @Override
            public void onGranted(String... permissions) {
                buttonMessage.setHasRecordPromission(true);
                buttonMessage.setAudioFinishRecorderListener((seconds, filePath) -> saveVoiceComment(replyComment, seconds, filePath));
            }

            @Override
            public void onDenied(String... permissions) {
                buttonMessage.setHasRecordPromission(false);
                showToast("请授权,否则无法录音");
                // A denial shows a toast and opens this app's system settings page so the user can
                // grant the permission by hand.
                Intent settingIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                settingIntent.setData(uri);
                startActivity(settingIntent);
            }
        }, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Posts the recording if it has any duration or a file. The duration is rounded up: 3.2
     * seconds is sent as "4". The input then returns to text mode and the recorder is re-armed
     * with no reply target.
     */
    void saveVoiceComment(CommentBean replyComment, float recordTime, String filePath) {
        if (recordTime > 0.0F || filePath != null) {
            int roundedTime = (int) Math.ceil(recordTime);
            int duration = roundedTime;
            String timeString = String.valueOf(duration);
            uploadVoice(timeString, filePath, replyComment);
            buttonMessage.setVisibility(View.GONE);
            editTextMessage.setVisibility(View.VISIBLE);
            startVoiceRecord(null);
            changeButton.setChecked(false);
        }
    }

    /**
     * Fetches temporary STS credentials, builds a new OSS client from them, and then starts the
     * upload. A failed or errored token request is only logged, so the recording is not posted.
     */
    private void uploadVoice(final String timeString, final String filePath, final CommentBean replyComment) {
        SummaryPresenter summaryPresenter = new SummaryPresenter(this);
        summaryPresenter.fetchOssStsToken(new ResultCallback() {
            @Override
            public void failed(Object o) {
                handleFailure((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                handleSuccess((NetworkResult) o);
            }

            public void handleSuccess(NetworkResult networkResult) {
                String securityToken = networkResult.getData().getSts().getCredentials().getSecurityToken();
                String accessKeyId = networkResult.getData().getSts().getCredentials().getAccessKeyId();
                String accessKeySecret = networkResult.getData().getSts().getCredentials().getAccessKeySecret();
                OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);

                ClientConfiguration conf = new ClientConfiguration();
                conf.setConnectionTimeout(15000);
                conf.setSocketTimeout(15000);
                conf.setMaxConcurrentRequest(5);
                conf.setMaxErrorRetry(2);

                // The client is stored in the field before uploadFileToOss runs, because the
                // worker thread reads it from there.
                ossClient = new OSSClient(getApplicationContext(), Hosts.OSS_ENDPOINT, credentialProvider);
                LogUtils.debug("LemonBubble", getString(R.string.Time_successful));
                uploadFileToOss(timeString, filePath, replyComment);
            }

            public void handleFailure(NetworkResult networkResult) {
                LogUtils.debug("LemonBubble", getString(R.string.Time_Filer) + networkResult.getErrMsg());
            }

            @Override
            public void error(Throwable t, int postId) {
                LogUtils.debug("LemonBubble", getString(R.string.Time_error));
            }
        });
    }

    /**
     * Uploads on a new single-thread executor. The worker blocks until the put finishes, and a
     * successful put posts the voice comment.
     */
    private void uploadFileToOss(final String timeString, final String filePath, final CommentBean replyComment) {
        uploadExecutor = Executors.newSingleThreadExecutor();
        uploadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String bucketName = "zcplaymate-test";
                String md5 = Md5Utils.getFileMd5(filePath);
                if (TextUtils.isEmpty(md5)) {
                    // An empty MD5 means the file could not be read; the error toast is sent to
                    // the main thread.
                    AppUtils.runOnMainThread(TalkAboutActivity.this::showFileError);
                } else {
                    // The object name is the file's MD5 plus its original extension, such as
                    // <md5>.aac, so the same recording always maps to the same name.
                    String fileName = md5.concat(filePath.substring(filePath.lastIndexOf(".")));
                    LogUtils.log("LemonBubble", "-----filePath=" + fileName);

                    PutObjectRequest put = new PutObjectRequest(bucketName, fileName, filePath);
                    ObjectMetadata objectMetadata = new ObjectMetadata();
                    objectMetadata.setContentType("audio/aac");

                    try {
                        // If the Base64 MD5 cannot be computed, the error is printed and the
                        // upload continues without the Content-MD5 header.
                        objectMetadata.setContentMD5(BinaryUtil.calculateBase64Md5(filePath));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    put.setMetadata(objectMetadata);
                    OSSAsyncTask<PutObjectResult> task = ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            LogUtils.debug("PutObject", "UploadSuccess");
                            LogUtils.debug("ETag", result.getETag());
                            LogUtils.debug("RequestId", result.getRequestId());

                            // The public URL is Hosts.DOWNLOAD_APP followed by the object name,
                            // and it is posted as the content of a type "2" comment together with
                            // the duration string.
                            String imageUrl = Hosts.DOWNLOAD_APP + fileName;
                            LogUtils.debug("LemonBubble", "loadUrl      " + imageUrl);
                            if (replyComment == null) {
                                LogUtils.debug("LemonBubble", "语音正常");
                                postComment(userLabelId, "2", timeString, imageUrl, "");
                            } else {
                                LogUtils.debug("LemonBubble", "语音回复");
                                postComment(userLabelId, "2", timeString, imageUrl, replyComment.getUser_id());
                            }
                        }

                        @Override
                        public void onFailure(PutObjectRequest requestm, ClientException clientExcepion, ServiceException serviceException) {
                            if (clientExcepion != null) {
                                clientExcepion.printStackTrace();
                            }
                            if (serviceException != null) {
                                LogUtils.error("ErrorCode", serviceException.getErrorCode());
                                LogUtils.error("RequestId", serviceException.getRequestId());
                                LogUtils.error("HostId", serviceException.getHostId());
                                LogUtils.error("RawMessage", serviceException.getRawMessage());
                            }
                        }
                    });
                    // Blocking keeps the worker thread busy until the upload callback has run.
                    task.waitUntilFinished();
                }
            }
        });
    }

    /**
     * Runs on the main thread via AppUtils.runOnMainThread from the upload worker.
     */
    void showFileError() {
        ToastUtils.show(getString(R.string.file_error));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // permissionHelper is assigned in initView's startVoiceRecord call, so it exists before
        // any permission result can arrive.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * On success, lowers the comment count by one and removes the comment object from the list.
     * Example: "5" becomes "4"; reaching "0" shows the comment label instead of a number.
     */
    private void deleteComment(String commentId, final CommentBean comment) {
        commentPresenter.deleteComment(commentId, new ResultCallback() {
            @Override
            public void failed(Object o) {
                handleFailure((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                handleSuccess((NetworkResult) o);
            }

            public void handleSuccess(NetworkResult networkResult) {
                int commentCount = Integer.valueOf(skillDetail.getCommentTotal()) - 1;
                skillDetail.setCommentTotal(commentCount + "");
                tvComment.setText("0".equals(skillDetail.getCommentTotal()) ? getString(R.string.comment) : FormatUtils.formatCount(skillDetail.getCommentTotal()));
                if (comments != null && commentAdapter != null) {
                    // Removal is by object, so only the instance the adapter passed to the
                    // long-press listener is removed.
                    comments.remove(comment);
                    commentAdapter.notifyDataSetChanged();
                    Toast.makeText(TalkAboutActivity.this, "删除评论成功", Toast.LENGTH_SHORT).show();
                }
            }

            public void handleFailure(NetworkResult networkResult) {
                Toast.makeText(TalkAboutActivity.this, "删除评论失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void error(Throwable t, int postId) {
                Toast.makeText(TalkAboutActivity.this, "网络错误,请检查网络是否连接", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The close-button event is recorded after the default back handling has started finishing
        // the activity.
        super.onBackPressed();
        AppUtils.trackEvent(this, getString(R.string.Feature_page_Close_BUtton));
    }

    /**
     * Posts a comment on the topic. type "1" is text with an empty timeString, type "2" is a voice
     * URL with its duration in seconds, and replyId is empty for a top-level comment.
     */
    private void postComment(String topicId, String type, String timeString, String comment, String replyId) {
        new NetworkBizImpl(this).sendReplyComment(topicId, type, timeString, comment, replyId, new ResultCallback() {
            @Override
            public void failed(Object o) {
                handleFailure((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                handleSuccess((NetworkResult) o);
            }

            public void handleSuccess(NetworkResult networkResult) {
                // Example: a count of "7" becomes "8"; the label then shows the formatted count.
                int commentCount = Integer.valueOf(skillDetail.getCommentTotal()) + 1;
                skillDetail.setCommentTotal(commentCount + "");
                tvComment.setText("0".equals(skillDetail.getCommentTotal()) ? getString(R.string.comment) : FormatUtils.formatCount(skillDetail.getCommentTotal()));

                CommentBean myComment = networkResult.getData().getMyComment();
                if (myComment != null && comments != null) {
                    // The new comment goes to the top of the list without reloading, using the
                    // my_comment object inside the response's comment wrapper.
                    comments.add(0, myComment.getMy_comment());
                }

                if (commentAdapter != null) {
                    commentAdapter.notifyDataSetChanged();
                }
                LogUtils.debug("LemonBubble", "评论发表成功");
                showToast("评论发表成功");
            }

            public void handleFailure(NetworkResult networkResult) {
                LogUtils.debug("LemonBubble", "评论发表失败=====" + networkResult.getErrMsg());
                showToast("评论发表失败");
            }

            @Override
            public void error(Throwable t, int postId) {
                LogUtils.debug("LemonBubble", "评论发表异常");
                showToast("评论发表异常");
            }
        });
    }
}
