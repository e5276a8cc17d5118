/*
 * Shows one post's detail page inside a pager-hosted activity, and lets the user comment by text
 * or voice, like, collect, share, place an audio call, or delete the post. It loads the post
 * through ApiService and builds a PostingsAdapter over the post, its content items and the comment
 * list owned by PostingDetailActivity. Comment sends, comment deletes and load-more pages all
 * change that shared list and then notify the adapter with row positions worked out from the
 * content size. Like, collect and comment-count changes travel as EventBus StringEvents, which
 * this fragment also receives in onFocused to update its own PostingDetail counters. Voice
 * comments go through a permission check, the recorder, an OSS STS token fetch, a background
 * upload, and finally the same sendComment path as text.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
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
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.app.Hosts;
import com.fenbefen.xingxing.biz.ApiService;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.biz.impl.NetworkResultListener;
import com.fenbefen.xingxing.event.DeleteEvent;
import com.fenbefen.xingxing.event.StringEvent;
import com.fenbefen.xingxing.event.ThirdPartyShareEvent;
import com.fenbefen.xingxing.event.updateClickEvent;
import com.fenbefen.xingxing.mode.CommentBean;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.PostingDetail;
import com.fenbefen.xingxing.mode.PostingsBean;
import com.fenbefen.xingxing.presenter.CallPresenter;
import com.fenbefen.xingxing.presenter.CommentRequest;
import com.fenbefen.xingxing.presenter.ShareBase;
import com.fenbefen.xingxing.presenter.SummaryPresenter;
import com.fenbefen.xingxing.presenter.UserPresenter;
import com.fenbefen.xingxing.ui.activity.PostingDetailActivity;
import com.fenbefen.xingxing.ui.activity.SharedQQActivity;
import com.fenbefen.xingxing.ui.activity.SharedWXActivity;
import com.fenbefen.xingxing.ui.activity.SharedWeiBoActivity;
import com.fenbefen.xingxing.ui.adapter.AdapterPopupShared;
import com.fenbefen.xingxing.ui.adapter.PostingsAdapter;
import com.fenbefen.xingxing.ui.dialog.CommentDialog;
import com.fenbefen.xingxing.ui.dialog.DialogHelper;
import com.fenbefen.xingxing.ui.listener.CommentBeanListener;
import com.fenbefen.xingxing.ui.listener.IntActionListener;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;
import com.fenbefen.xingxing.ui.widget.record.AudioPermissionHelper;
import com.fenbefen.xingxing.ui.widget.record.AudioRecordButton;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.Md5Utils;
import com.fenbefen.xingxing.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 动态详细页
 */

public class PostingDetailFragment extends Fragment implements View.OnClickListener {
    /**
     * Tracks the last value given to setUserVisibleHint. The EventBus handlers use it to decide
     * whether to redraw rows, and the like and collect handlers use it to decide whether to act at
     * all, so pages the user cannot see never send requests.
     */
    private boolean visibleToUser;

    /**
     * Packs the page index, the post id and the topic id into the arguments Bundle.
     * loadPostingDetail later reads the post id under the key "PostingId", and the comment, like
     * and collect calls read "topicId".
     */
    public static PostingDetailFragment newInstance(String index, String invitationId, String topicId) {
        PostingDetailFragment fragment = new PostingDetailFragment();
        Bundle args = new Bundle();
        args.putString("index", index);
        args.putString("PostingId", invitationId);
        args.putString("topicId", topicId);
        fragment.setArguments(args);
        return fragment;
    }   public static PostingDetailFragment newInstance(String index, String invitationId, String topicId, CommentBean commentBean) {
        // Same as the three-argument factory but also stores a CommentBean. When it is present,
        // onViewCreated opens the reply dialog for that comment as soon as the view exists.
        PostingDetailFragment fragment = new PostingDetailFragment();
        Bundle args = new Bundle();
        args.putString("index", index);
        args.putString("PostingId", invitationId);
        args.putString("topicId", topicId);
        args.putSerializable("commentBean", commentBean);
        fragment.setArguments(args);
        return fragment;
    }
    private AnimationDrawable loadingAnimation;
    private RelativeLayout loadingLayout;
    private FragmentActivity activity;
    private RecyclerView postingRecycler;
    private LinearLayout bottomBar;
    private AudioRecordButton recordButton;
    private CheckBox collectionCheckBox;
    private CheckBox thumbsUpCheckBox;
    private ImageView shareView;
    private PostingsAdapter adapter;
    /**
     * Filled only by a successful loadPostingDetail, so it stays null until the first response
     * arrives. onFocused returns early while it is null.
     */
    private PostingDetail postingDetail;
    private String index;
    private ApiService postingService;
    private TextView commentInput;
    private CustomRefreshLayout refreshLayout;
    private View footerView;
    private ProgressBar footerProgress;
    private TextView footerText;
    /**
     * Set when a loaded page reports a page index of "-1". The next pull-up only shows the
     * no-more-data footer and clears the flag, so the pull after that requests comments again.
     */
    private boolean noMoreData;
    private UserPresenter contactHelper;
    private CommentRequest commentService;
    private TextView priceText;
    private ImageView deleteView;
    private SummaryPresenter stsTokenService;
    private OSSClient ossClient;
    /**
     * A new single-thread executor is created for each upload in uploadAudio; this field holds
     * only the latest one.
     */
    private ExecutorService uploadExecutor;
    private RelativeLayout callTaLayout;
    private String pendingText = "";
    /**
     * True until the first loadPostingDetail call. Only that first call shows the full-screen
     * loading animation; later reloads triggered by ACTION_TOPIC_REPUBLIC refresh without it.
     */
    private boolean firstLoad = true;

    /**
     * Creates the presenters that need the host activity and registers for EventBus before the
     * layout is inflated. The isRegistered guard keeps a second onCreateView on the same instance,
     * for example after the view is recreated, from registering twice and throwing.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = getActivity();
        contactHelper = new UserPresenter(activity);
        commentService = new CommentRequest(activity);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_posting_detailll, container, false);
    }

    /**
     * Binds the views, configures the refresh layout and starts the post request. createFooterView
     * must run before setupLoadMoreListener, because the load-more callbacks write to
     * footerProgress and footerText. setupClickListeners reaches change_button through getView(),
     * which is already set when onViewCreated runs.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //加载动画
        loadingLayout = (RelativeLayout) view.findViewById(R.id.rl_animation);
        ImageView iv = (ImageView) view.findViewById(R.id.iv);
        iv.setBackgroundResource(R.drawable.my_anim);
        loadingAnimation = (AnimationDrawable) iv.getBackground();
        postingRecycler = (RecyclerView) view.findViewById(R.id.rc_posting);
        bottomBar = (LinearLayout) view.findViewById(R.id.llt);
        recordButton = (AudioRecordButton) view.findViewById(R.id.buttonMessage);
        thumbsUpCheckBox = (CheckBox) view.findViewById(R.id.thumbs_up_topic);
        shareView = (ImageView) view.findViewById(R.id.share_topic);
        deleteView = (ImageView) view.findViewById(R.id.imv_delete);
        collectionCheckBox = (CheckBox) view.findViewById(R.id.collection_topic);
        commentInput = (TextView) view.findViewById(R.id.editTextMessage);
        priceText = (TextView) view.findViewById(R.id.tv_price_banana);
        refreshLayout = ((CustomRefreshLayout) view.findViewById(R.id.crl));
        callTaLayout = (RelativeLayout) view.findViewById(R.id.rl_call_ta);
        // Pull-to-refresh is turned off below; only the push-up load-more gesture and its footer
        // are used on this page.
        refreshLayout.setDefaultCircleProgressColor(ContextCompat.getColor(getContext(), R.color.transparent1));
        refreshLayout.setFooterView(createFooterView());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        postingRecycler.setLayoutManager(manager);
        postingService = new NetworkBizImpl(getContext());
        // The page index is kept for the adapter and for the visibility log. Post and topic ids
        // are read from the arguments each time they are needed instead.
        index = getArguments().getString("index");
        priceText.setText(String.format(Locale.getDefault(), getString(R.string.tip_per_minute_d), App.getCommonData().getTipPrice()));
        refreshLayout.setCanRefresh(false);
        // The request is asynchronous, so the adapter is still null when the next lines run. Any
        // code that touches adapter must wait for the success callback or check for null.
        loadPostingDetail();
        setupClickListeners();
        setupLoadMoreListener();
        // This is reset to false straight away in setupRecorder and only becomes true again once
        // the permission callback reports that both permissions are granted.
        recordButton.setHasRecordPromission(true);
        setupRecorder(null);
        // Pressing the record button stops any voice clip the adapter is playing, so playback does
        // not overlap the new recording.
        recordButton.setOnDownListener(this::releaseAdapter);
        // Arguments from the four-argument newInstance contain a comment; in that case the reply
        // dialog for it opens immediately.
        if(getArguments().getSerializable("commentBean") != null){
            showCommentDialog((CommentBean) getArguments().getSerializable("commentBean"));
        }
    }

    /**
     * The null check covers the time before the first post response arrives, when no adapter
     * exists yet.
     */
    void releaseAdapter() {
        if (adapter != null)
            adapter.stopAllPlayback();
    }

    /**
     * Drives the footer text through the drag states and decides whether a release loads another
     * page. The one-second delays keep the loading footer visible before the request starts or the
     * footer closes.
     */
    private void setupLoadMoreListener() {
        refreshLayout.setOnPushLoadMoreListener(new CustomRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onPushEnable(boolean canLoad) {
                // While dragging, the footer shows only text. canLoad true means releasing now
                // will trigger onLoadMore.
                footerProgress.setVisibility(View.GONE);
                footerText.setText(canLoad ? getString(R.string.Loosen_load) : getString(R.string.Pull_up_loading));
            }

            @Override
            public void onLoadMore() {
                // Once the last page has been reached, this pull only shows the no-more-data text
                // and closes after a second without calling loadMoreData. Clearing the flag lets
                // the following pull try again.
                if (noMoreData) {
                    noMoreData = false;
                    footerText.setText(R.string.No_more_data);
                    new Handler().postDelayed(PostingDetailFragment.this::finishLoadMore, 1000);
                } else {
                    footerText.setText(R.string.Loading);
                    footerProgress.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(PostingDetailFragment.this::loadMoreData, 1000);
                }
                // Keeps the footer open until finishLoadMore or a loadMoreData callback sets it
                // back to false.
                refreshLayout.setLoadMore(true);
            }

            @Override
            public void onPushDistance(int eventY) {

            }

        });
    }

    void finishLoadMore() {
        refreshLayout.setLoadMore(false);
    }

    /**
     * Asks PostingDetailActivity to fetch the next comment page into the list the adapter already
     * holds, then redraws everything. Each of the three outcomes closes the footer, so a failed or
     * broken request cannot leave it spinning.
     */
    void loadMoreData() {
        ((PostingDetailActivity) activity).loadCommentsWithListener(new ResultCallback<NetworkResult>() {
            @Override
            public void success(NetworkResult networkResult) {
                adapter.notifyDataSetChanged();
                // The page index comes back as a string. "-1" is the value this code treats as the
                // last page.
                if ("-1".equals(networkResult.getData().getTopicCommentResult().getPageIndex())) {
                    noMoreData = true;
                }
                refreshLayout.setLoadMore(false);
            }

            @Override
            public void failed(NetworkResult networkResult) {
                refreshLayout.setLoadMore(false);
            }

            @Override
            public void error(Throwable throwable, int networkStatusCode) {
                refreshLayout.setLoadMore(false);
            }
        });
    }

    /**
     * Public hook for the host activity to redraw after it changes shared data such as the comment
     * list. It does nothing before the first load has created the adapter.
     */
    public void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Inflates the load-more footer without a parent and keeps its progress bar and text in fields
     * for the load-more listener to update.
     */
    private View createFooterView() {
        footerView = LayoutInflater.from(refreshLayout.getContext()).inflate(R.layout.recycler_load_more_layout, null);
        footerProgress = ((ProgressBar) footerView.findViewById(R.id.bar));
        footerText = (TextView) footerView.findViewById(R.id.tv_rv_foot_item);
        return footerView;
    }

    /**
     * Wires the bottom bar. Delete and share go through this fragment's onClick switch; the other
     * views use method references.
     */
    private void setupClickListeners() {
        // Checking the switch shows the record button, and unchecking it shows the text field.
        // onCommentDialogConfirmed and onRecordFinished flip it from code to change modes.
        findChangeButton().setOnCheckedChangeListener(this::toggleInputMode);  //语音文字切换
        commentInput.setOnClickListener(this::onEditClick);             //话题回复
        callTaLayout.setOnClickListener(this::sendInvitation);                   //发起呼叫
        deleteView.setOnClickListener(this);                            //删除
        shareView.setOnClickListener(this);                             //分享
        postingRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling toward the top (negative dy) turns the refresh layout off, and any
                // other scroll, including dy of zero, turns it back on, so the push-up gesture
                // only works while moving down the list.
                if (dy < 0) {
                    refreshLayout.setEnabled(false);
                } else {
                    refreshLayout.setEnabled(true);
                }
            }

        });
    }

    /**
     * Only one of the record button and the comment text view is visible at a time, chosen by the
     * change_button state.
     */
    void toggleInputMode(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            recordButton.setVisibility(View.VISIBLE);
            commentInput.setVisibility(View.GONE);
        } else {
            recordButton.setVisibility(View.GONE);
            commentInput.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens a plain top-level comment dialog and rebinds the recorder with no reply target, so a
     * voice clip recorded afterwards is posted as a new comment and not as a reply.
     */
    void onEditClick(View v) {
        AppUtils.trackEvent(activity, getString(R.string.Topic_Administration_Writing));
        showCommentDialog(null);
        setupRecorder(null);
    }

    /**
     * Starts an audio call request to the post's author for this post, using the shared tip price
     * as a string and a message built from the post's label name. postingDetail must already be
     * loaded, since its fields are read directly.
     */
    void sendInvitation(View v) {
        String content = String.format(Locale.getDefault(), getString(R.string.s_Topic), postingDetail.getLabel_name());
        new CallPresenter(activity).requestAudioCall(
                postingDetail.getInvitation_id(),
                "6",
                postingDetail.getUser_id(),
                AVChatType.AUDIO.getValue(),
                App.getCommonData().getTipPrice() + "",
                content, null);
    }

    /**
     * Handles state-change events posted by this fragment and by other pages. Counters in
     * postingDetail are strings, so each change parses, adjusts and stores them back; for example
     * collect_times "7" becomes "8" on Posting_Collection_true. Rows are redrawn only when this
     * page is visible, and setUserVisibleHint redraws everything when it becomes visible again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFocused(StringEvent event) {
        // Until the post has loaded there is nothing to update, except the republish action, which
        // starts a fresh load.
        if (postingDetail == null && !"ACTION_TOPIC_REPUBLIC".equals(event.getAction())) {
            return;
        }
        switch (event.getAction()) {
            case "Posting_Comment_Change_Focus":
                postingDetail.setIs_focus("1");
                if (visibleToUser) {
                    adapter.notifyItemChanged(0);
                }
                break;
            case "Posting_Collection_true":
                postingDetail.setIs_collect("1");
                // The collect and like switches post these events themselves after acting, so this
                // fragment's own counters change here and not in the checkbox handlers.
                postingDetail.setCollect_times(Integer.valueOf(postingDetail.getCollect_times()) + 1 + "");
                if (visibleToUser) {
                    adapter.notifyItemChanged(actionRowPosition());
                }
                break;
            case "Posting_Collection_false":
                postingDetail.setIs_collect("0");
                postingDetail.setCollect_times(Integer.valueOf(postingDetail.getCollect_times()) - 1 + "");
                if (visibleToUser) {
                    adapter.notifyItemChanged(actionRowPosition());
                }
                break;
            case "Posting_ThumbsUp_true":
                postingDetail.setIs_star("1");
                postingDetail.setStartimes(Integer.valueOf(postingDetail.getStartimes()) + 1 + "");
                if (visibleToUser) {
                    adapter.notifyItemChanged(actionRowPosition());
                }
                break;
            case "Posting_ThumbsUp_false":
                postingDetail.setIs_star("0");
                postingDetail.setStartimes(Integer.valueOf(postingDetail.getStartimes()) - 1 + "");
                if (visibleToUser) {
                    adapter.notifyItemChanged(actionRowPosition());
                }
                break;
            // A republished post is fetched again, which replaces postingDetail and builds a new
            // adapter.
            case "ACTION_TOPIC_REPUBLIC":
                loadPostingDetail();
                break;
            // The comment count changes here without a redraw; sendComment and deleteComment
            // notify their own rows after posting these events.
            case "CommentNum_Delete":
                postingDetail.setCommenttimes(Integer.valueOf(postingDetail.getCommenttimes()) - 1 + "");
                break;
            case "CommentNum_Add":
                postingDetail.setCommenttimes(Integer.valueOf(postingDetail.getCommenttimes()) + 1 + "");
                break;
            default:
                break;
        }
    }

    /**
     * Returns the row that holds the like and collect counts: one row before the content items
     * plus the items themselves. With 3 content items it returns 4, and with null content it
     * returns 1.
     */
    private int actionRowPosition() {
        List<PostingsBean> content = postingDetail.getContent();
        return (content == null ? 0 : content.size()) + 1;
    }

    /**
     * Builds a hint that names the comment's author when replying, or a generic prompt otherwise.
     * The same comment, or null, is captured by both dialog callbacks, so the confirm action and
     * the send action stay tied to the same reply target.
     */
    private void showCommentDialog(final CommentBean comment) {

        SpannableString hintSpannable = comment == null ?
                new SpannableString(getString(R.string.Please_enter_your_comment)) :
                new SpannableString(String.format(getString(R.string.Reply_s_Speak), comment.getNick_name()));
        // Sizes the hint text at 15 in dip units, since the second argument is true, across the
        // whole string.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
        hintSpannable.setSpan(ass, 0, hintSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Wraps the styled hint in a SpannedString, whose text and spans cannot change, before
        // passing it to the dialog.
        SpannedString hintSpannableStr = new SpannedString(hintSpannable);
        CommentDialog dialog = new CommentDialog(getContext(),
                (dialogInterface, which) -> onCommentDialogConfirmed(comment, dialogInterface, which),
                (v, actionId, event) -> onEditorAction(comment, v, actionId, event),
                hintSpannableStr);
        dialog.show();
    }

    /**
     * Binds the recorder to this dialog's comment, flips change_button so toggleInputMode swaps
     * the bottom bar between voice and text, then closes the dialog. The next recording therefore
     * goes to the same reply target.
     */
    void onCommentDialogConfirmed(CommentBean comment, DialogInterface dialog, int which) {
        setupRecorder(comment);
        ((CheckBox) getView().findViewById(R.id.change_button)).setChecked
                (!((CheckBox) getView().findViewById(R.id.change_button)).isChecked());
        // The dialog is dismissed only after the recorder and the input mode have been switched.
        dialog.dismiss();
    }

    /**
     * Sends the typed text as a type "1" comment with an empty voice time. A null commentBean
     * makes a top-level comment with an empty target user, and a non-null one replies to that
     * comment's user id. Blank or whitespace-only text only shows a toast. It returns false in
     * every case.
     */
    boolean onEditorAction(final CommentBean commentBean, TextView v, int actionId, KeyEvent event) {
        if (!TextUtils.isEmpty(v.getText().toString().trim())) {
            if (commentBean == null) {
                LogUtils.debug("PostingDetailFragment", getString(R.string.Writting_right));
                sendComment(getArguments().getString("topicId"), "1", "",
                        v.getText().toString().trim(), "");
            } else {
                LogUtils.debug("PostingDetailFragment", getString(R.string.Writting_reply));
                sendComment(getArguments().getString("topicId"), "1", "",
                        v.getText().toString().trim(), commentBean.getUser_id());
            }
        } else {
            Toast.makeText(activity, R.string.Reply_No_empty, Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /**
     * Posts a comment for the topic. Text callers pass type "1" with an empty voiceTime, and voice
     * callers pass type "2" with the clip length in seconds and the uploaded file URL as content.
     * On success the server's copy goes to the front of the shared comment list.
     */
    private void sendComment(String topicId, String type, String voiceTime,
                             String content, String toUser) {
        commentService.sendComment(topicId, type, voiceTime, content, toUser, new ResultCallback<NetworkResult>() {
            @Override
            public void success(NetworkResult networkResult) {
                // A success response may not carry the created comment; then no row is inserted,
                // but the success toast and the topic update event are still posted.
                CommentBean myComment = networkResult.getData().getMyComment();
                if (myComment != null) {
                    List<CommentBean> comments = ((PostingDetailActivity) activity).getComments();
                    // Position 0 of the shared list puts the new comment first, which matches the
                    // adapter row notified just below.
                    comments.add(0, myComment.getMy_comment());
                    EventBus.getDefault().post(new StringEvent("CommentNum_Add"));
                    // The first comment row sits after the content rows plus two rows before the
                    // comments. With 3 content items the new comment is row 5, and row 6, the
                    // comment that used to be first, is redrawn.
                    adapter.notifyItemInserted(postingDetail.getContent().size() + 2);
                    adapter.notifyItemChanged(postingDetail.getContent().size() + 3);
                }
                Toast.makeText(activity, getString(R.string.comment_successful), Toast.LENGTH_SHORT).show();
                // Tells other subscribers that this topic's comment state changed, using the
                // action code 2.
                EventBus.getDefault().post(new updateClickEvent(getArguments().getString("topicId"), 2));
            }

            @Override
            public void failed(NetworkResult networkResult) {
                Toast.makeText(activity, R.string.Comment_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void error(Throwable throwable, int networkStatusCode) {
                Toast.makeText(activity, "网络错误,请检查网络是否连接", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Looks the switch up from the root view every time instead of caching it, so it only works
     * after onCreateView has returned a view.
     */
    private CheckBox findChangeButton() {
        return (CheckBox) getView().findViewById(R.id.change_button);
    }

    /**
     * Fetches the post by the id in the arguments. Only a successful response creates the adapter,
     * applies the bottom-bar states and attaches the switch listeners. Failure and error only hide
     * the loading layout.
     */
    private void loadPostingDetail() {
        if (firstLoad) {
            loadingAnimation.start();
            loadingLayout.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
        postingService.getTopicList(getArguments().getString("PostingId"), new ResultCallback<NetworkResult>() {
            @Override
            public void success(NetworkResult networkResult) {
                // The response can arrive after the host activity has gone, or while it is
                // finishing; then nothing is touched.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                postingDetail = networkResult.getData().getPostingDetail();
                // A post that the server reports as fully deleted closes the whole page with a
                // toast instead of being shown.
                if ("1".equals(postingDetail.getDel_all())) {
                    Toast.makeText(activity, R.string.posting_deleted, Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                } else {
                    // The adapter gets its own copy of the content items, while the comment list
                    // is the activity's live list, shared with sendComment, deleteComment and
                    // loadMoreData.
                    List<PostingsBean> dynamic = new ArrayList<>();
                    if (postingDetail.getContent() != null)
                        dynamic.addAll(postingDetail.getContent());
                    // A new adapter is built on each successful load, so a republish reload also
                    // replaces the item listener set by setupCommentActions.
                    adapter = new PostingsAdapter(postingDetail, index, ((PostingDetailActivity) activity).getComments(), dynamic, getContext());
                    postingRecycler.setAdapter(adapter);
                    // The checkbox states are applied before the change listeners are attached, so
                    // setting the loaded like and collect values does not call onCollectionToggled
                    // or onThumbsUpToggled and send requests.
                    updateActionStates();
                    setupCheckListeners();
                    setupCommentActions();
                    adapter.notifyDataSetChanged();
                    loadingAnimation.stop();
                    loadingLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void failed(NetworkResult networkResult) {
                loadingAnimation.stop();
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void error(Throwable throwable, int networkStatusCode) {
                loadingAnimation.stop();
                loadingLayout.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Sets the bottom bar from the post's flags. The own-post block runs before the official
     * block, so a post with both flags set shows collect, hides delete and hides the call entry.
     */
    private void updateActionStates() {
        collectionCheckBox.setChecked("1".equals(postingDetail.getIs_collect()));
        thumbsUpCheckBox.setChecked("1".equals(postingDetail.getIs_star()));
        // The like box stays enabled only while is_star is "0". Once liked, the user cannot unlike
        // from here.
        thumbsUpCheckBox.setEnabled("0".equals(postingDetail.getIs_star()));
        callTaLayout.setVisibility(View.VISIBLE);
        // The author of the post sees delete in place of collect and cannot call themselves.
        if ("1".equals(postingDetail.getIs_own())) {
            collectionCheckBox.setVisibility(View.GONE);
            deleteView.setVisibility(View.VISIBLE);
            callTaLayout.setVisibility(View.GONE);
        }
        if ("1".equals(postingDetail.getIs_official())) {
            callTaLayout.setVisibility(View.GONE);
            collectionCheckBox.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.GONE);
        }
        bottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * Called only after updateActionStates has set the checkboxes, so later setChecked calls,
     * including those from setUserVisibleHint, reach these handlers.
     */
    private void setupCheckListeners() {
        collectionCheckBox.setOnCheckedChangeListener(this::onCollectionToggled);
        thumbsUpCheckBox.setOnCheckedChangeListener(this::onThumbsUpToggled);
    }

    /**
     * Sends the collect or uncollect request only while this page is visible. This filters out
     * setChecked calls made while the page is hidden, and the one made by setUserVisibleHint
     * before it updates visibleToUser.
     */
    void onCollectionToggled(CompoundButton buttonView, boolean isChecked) {
        AppUtils.trackEvent(activity, getString(R.string.Topic_page_Collection));
        if (visibleToUser) {
            new NetworkBizImpl(getContext()).setTopicCollected(getArguments().getString("topicId"), isChecked, new NetworkResultListener() {
                @Override
                public void onFailed(NetworkResult networkResult) {
                    super.onFailed(networkResult);
                }

                @Override
                public void onSuccess(NetworkResult networkResult) {
                    super.onSuccess(networkResult);
                    // Builds the event name from the boolean, giving "Posting_Collection_true" or
                    // "Posting_Collection_false", which onFocused uses to change collect_times.
                    EventBus.getDefault().post(new StringEvent("Posting_Collection_" + isChecked));
                    EventBus.getDefault().post(new updateClickEvent(getArguments().getString("topicId"), isChecked + ""));
                }

                @Override
                public void error(Throwable throwable, int networkStatusCode) {
                    super.error(throwable, networkStatusCode);
                }

            });
        }
    }

    /**
     * Only a check does anything past the visibility test: it locks the box, posts the event that
     * raises the like count, and sends the like request. The update event with code 1 is posted
     * for both check and uncheck.
     */
    void onThumbsUpToggled(CompoundButton buttonView, boolean isChecked) {
        AppUtils.trackEvent(activity, getString(R.string.Topic_Comment_click));
        if (visibleToUser) {
            EventBus.getDefault().post(new updateClickEvent(getArguments().getString("topicId"), 1));
            if (isChecked) {
                // Disabling the box right after checking blocks a second tap from unliking or
                // sending another like request.
                thumbsUpCheckBox.setEnabled(false);
                EventBus.getDefault().post(new StringEvent("Posting_ThumbsUp_" + isChecked));
                new NetworkBizImpl(getContext()).starTopicRetry(getArguments().getString("topicId"), new NetworkResultListener());
            }
        }
    }

    /**
     * Wires long-press and reply actions on comment rows. The current user's own comment offers
     * deletion, another user's comment opens the block-user dialog through contactHelper, and
     * reply opens the reply dialog for that comment.
     */
    private void setupCommentActions() {
        adapter.setItemListener(new CommentBeanListener() {
            @Override
            public void onCommentAction(CommentBean bean) {
                // Passes the comment's id, not a user id, as the first argument of
                // showDeleteDialog, which forwards it to the delete request.
                if (App.getCommonData().getUser().getUserId().equals(bean.getUser_id())) {
                    showDeleteDialog(bean.getId(), bean);
                } else {
                    contactHelper.showBlackUserDialog(bean.getUser_id());
                }
            }

            @Override
            public void onCommentReply(CommentBean bean) {
                showCommentDialog(bean);
            }
        });
    }

    /**
     * Called by the pager as pages change. It may run before the view or the adapter exists, which
     * the adapter null checks cover. Leaving the page stops audio. Returning to it redraws rows
     * that onFocused skipped while hidden and reapplies the checkbox states.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.debug("dev=setUserVisibleHint==>", index + "===" + isVisibleToUser);
        if (!isVisibleToUser && adapter != null) {
            adapter.stopAllPlayback();
        } else if (adapter != null) {
            adapter.notifyDataSetChanged();
            updateActionStates();
        }
        // Updated last, so during updateActionStates above the old value still applies and the
        // checkbox handlers skip their network calls.
        visibleToUser = isVisibleToUser;
    }

    /**
     * Stops playback and any recording in progress when the fragment pauses. Both checks cover a
     * pause before the adapter or view exists.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.stopAllPlayback();
        }
        if (recordButton != null) {
            recordButton.stopRecording();
        }
        LogUtils.debug("===-onPause", "-----");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.debug("==onResume===", "");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.debug("==onHiddenChanged===", "");
    }

    /**
     * Replaced on every setupRecorder call. onRequestPermissionsResult forwards results to the
     * latest one.
     */
    AudioPermissionHelper permissionRequester;

    /**
     * Asks for both the record and the storage permission, and marks the button as unable to
     * record until they are granted. On grant, the finish listener captures bean, so the recording
     * goes out as a reply to it, or as a new comment when bean is null. On denial, the app's
     * system settings page opens.
     */
    private void setupRecorder(final CommentBean bean) {
        recordButton.setHasRecordPromission(false);
        permissionRequester = new AudioPermissionHelper(this);
        permissionRequester.requestPermissions(getString(R.string.Please_grant), new AudioPermissionHelper.PermissionCallback() {
            @Override
            public void onGranted(String... permission) {
                recordButton.setHasRecordPromission(true);
                // The listener is set only on grant, so no recording finish can reach
                // onRecordFinished without permission.
                recordButton.setAudioFinishRecorderListener((seconds, filePath) -> onRecordFinished(bean, seconds, filePath));
            }

            @Override
            public void onDenied(String... permission) {
                recordButton.setHasRecordPromission(false);
                Toast.makeText(activity, R.string.Please_grants, Toast.LENGTH_SHORT).show();
                Intent localIntent = new Intent(
                        "android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package",
                        activity.getPackageName(), null);
                localIntent.setData(uri);
                startActivity(localIntent);
            }
        }, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Runs when the record button finishes, with the length in seconds and the file path. It
     * starts the token and upload chain, switches back to text input, rebinds the recorder with no
     * reply target and unchecks the switch, so the next recording is a new comment.
     */
    void onRecordFinished(CommentBean bean, float v, String filePath) {
        // A recording is handled if either a positive length or a file path is present.
        if (v > 0 || filePath != null) {
            // Rounds the length up to whole seconds; 2.3 seconds is sent as "3".
            int soundTime = (int) Math.ceil(v);
            String sound = String.valueOf(soundTime);
            requestUploadToken(sound, filePath, bean);
            recordButton.setVisibility(View.GONE);
            commentInput.setVisibility(View.VISIBLE);
            setupRecorder(null);
            findChangeButton().setChecked(false);
        }
    }

    /**
     * Fetches temporary STS credentials, builds an OSS client from them and the endpoint in Hosts,
     * and only then starts the upload. On failure or error the clip is only logged and never
     * uploaded.
     */
    private void requestUploadToken(final String sound, final String filePath, final CommentBean bean) {
        stsTokenService = new SummaryPresenter(activity);
        stsTokenService.fetchOssStsToken(new ResultCallback<NetworkResult>() {
            @Override
            public void success(NetworkResult networkResult) {
                String SecurityToken = networkResult.getData().getSts().getCredentials().getSecurityToken();
                String AccessKeyId = networkResult.getData().getSts().getCredentials().getAccessKeyId();
                String AccessKeySecret = networkResult.getData().getSts().getCredentials().getAccessKeySecret();
                OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(AccessKeyId, AccessKeySecret, SecurityToken);
                ClientConfiguration conf = new ClientConfiguration();
                conf.setConnectionTimeout(15 * 1000); // 连接超时
                conf.setSocketTimeout(15 * 1000); // socket超时
                conf.setMaxConcurrentRequest(5); // 最大并发请求数
                conf.setMaxErrorRetry(2); // 失败后最大重试次数
                // A new client is created for each upload, using the credentials returned just
                // above.
                ossClient = new OSSClient(activity.getApplicationContext(), Hosts.OSS_ENDPOINT, credentialProvider);
                LogUtils.debug("PostingDetailFragment", getString(R.string.get_token_successful));
                uploadAudio(sound, filePath, bean);
            }

            @Override
            public void failed(NetworkResult networkResult) {
                LogUtils.debug("PostingDetailFragment", getString(R.string.get_token_fail) + networkResult.getErrMsg());
            }

            @Override
            public void error(Throwable throwable, int networkStatusCode) {
                LogUtils.debug("PostingDetailFragment", getString(R.string.get_token_erroe));
            }

        });
    }

    /**
     * Hashes the file, uploads it to object storage under that hash, and on success posts a type
     * "2" comment whose content is the download URL. All of this runs on a worker thread so that
     * hashing and waiting for the upload stay off the main thread.
     */
    private void uploadAudio(final String sound, final String filePath, final CommentBean bean) {
        uploadExecutor = Executors.newSingleThreadExecutor();
        uploadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // An empty hash means the file could not be read; the error toast is posted back
                // to the main thread because this code runs on the worker.
                String md5Filename = Md5Utils.getFileMd5(filePath);
                if (TextUtils.isEmpty(md5Filename)) {
                    AppUtils.runOnMainThread(PostingDetailFragment.this::showFileError);
                } else {
                    // The object name is the file's MD5 plus its original extension; for a path
                    // ending in ".aac" the name is the hash followed by ".aac". Identical
                    // recordings therefore map to the same object name.
                    String fileName = md5Filename.concat(filePath.substring(filePath.lastIndexOf(".")));
                    LogUtils.log("PostingDetailFragment", "-----filePath=" + fileName);
                    PutObjectRequest put = new PutObjectRequest("example-bucket", fileName, filePath);
                    ObjectMetadata metadata = new ObjectMetadata();
                    metadata.setContentType("audio/aac");     //要上传文件的类型
                    try {
                        // The Content-MD5 header lets the storage service check the bytes it
                        // receives. If hashing fails here, the upload still goes ahead without
                        // that header.
                        metadata.setContentMD5(BinaryUtil.calculateBase64Md5(filePath));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The metadata sets the content type to audio/aac for every upload, whatever
                    // the file's extension.
                    put.setMetadata(metadata);
                    // 异步上传
                    OSSAsyncTask<PutObjectResult> task = ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            LogUtils.debug("PutObject", "UploadSuccess");
                            LogUtils.debug("ETag", result.getETag());
                            LogUtils.debug("RequestId", result.getRequestId());
                            // The comment content is the download host joined with the object
                            // name.
                            String loadUrl = Hosts.DOWNLOAD + "/" + fileName;
                            LogUtils.debug("PostingDetailFragment", "loadUrl      " + loadUrl);
                            // The reply target captured when recording started decides between a
                            // new voice comment and a reply to bean's user.
                            if (bean == null) {
                                LogUtils.debug("PostingDetailFragment", getString(R.string.Voice_normal));
                                sendComment(getArguments().getString("topicId"), "2", sound, loadUrl, "");
                            } else {
                                LogUtils.debug("PostingDetailFragment", getString(R.string.Voice_Reply));
                                sendComment(getArguments().getString("topicId"), "2", sound, loadUrl, bean.getUser_id());
                            }
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            // 请求异常
                            if (clientException != null) {
                                // 本地异常，如网络异常等
                                clientException.printStackTrace();
                            }
                            if (serviceException != null) {
                                //服务异常
                                LogUtils.error("ErrorCode", serviceException.getErrorCode());
                                LogUtils.error("RequestId", serviceException.getRequestId());
                                LogUtils.error("HostId", serviceException.getHostId());
                                LogUtils.error("RawMessage", serviceException.getRawMessage());
                            }
                        }

                    });
                    // Blocks the worker thread until the upload callback has run, so the
                    // executor's single thread finishes only after the comment is sent or the
                    // failure is logged.
                    task.waitUntilFinished(); // 等待直到任务完成
                }
            }

        });
    }

    /**
     * Runs on the main thread through AppUtils.runOnMainThread when the recorded file cannot be
     * hashed.
     */
    void showFileError() {
        ToastUtils.show(getString(R.string.file_error));
    }

    /**
     * Passes the system permission result to the helper from the latest setupRecorder call, which
     * then calls onGranted or onDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shows an action sheet with one delete entry. Choosing any entry sends the delete request for
     * the given id and closes the sheet.
     */
    public void showDeleteDialog(final String userId, final CommentBean bean) {
        final String[] stringItems = {"删除"};
        final ActionSheetDialog outsideDialog = new ActionSheetDialog(activity, stringItems, null);
        outsideDialog.itemTextColor(ContextCompat.getColor(activity, R.color.color_sheet_textColor));
        outsideDialog.cancelTextColor(ContextCompat.getColor(activity, R.color.color_SheetDialog));
        outsideDialog.itemTextSize(20.0F);
        outsideDialog.itemHeight(55.0F);
        outsideDialog.cancelTextSize(20.0F);
        outsideDialog.cornerRadius(12.0F);
        outsideDialog.isTitleShow(false).show();
        // The click listener is attached after show(), which still works because the sheet is only
        // clicked after it appears.
        outsideDialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                deleteComment(userId, bean);
                outsideDialog.dismiss();
            }
        });
    }

    /**
     * Deletes the comment on the server, then removes it from the shared list and updates the
     * adapter. The id comes from the CommentBean's getId via setupCommentActions.
     */
    private void deleteComment(String userId, final CommentBean bean) {
        commentService.deleteComment(userId, new ResultCallback<NetworkResult>() {
            @Override
            public void success(NetworkResult networkResult) {
                List<CommentBean> comments = ((PostingDetailActivity) activity).getComments();
                // The index must be read before removing, because afterwards the bean is no longer
                // in the list. With 3 content items and index 2, the removed row is 3 + 2 + 2 = 7.
                int index = comments.indexOf(bean);
                comments.remove(bean);
                EventBus.getDefault().post(new StringEvent("CommentNum_Delete"));
                adapter.notifyDataSetChanged();
                // notifyDataSetChanged has already redrawn everything; the removal notice with the
                // computed row follows it.
                adapter.notifyItemRemoved(postingDetail.getContent().size() + 2 + index);
                Toast.makeText(activity, R.string.Delete_successful, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failed(NetworkResult networkResult) {
                Toast.makeText(activity, R.string.Delete_fail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void error(Throwable throwable, int networkStatusCode) {
                Toast.makeText(activity, "网络错误,请检查网络是否连接", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Unregisters from EventBus at destroy, balancing the registration in onCreateView.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Handles the two views that use this fragment as listener: share and delete post.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_topic: //分享
                // Records this class with ShareBase before sharing, so shareGrayEvent later
                // accepts the share result for this fragment.
                ShareBase.setup(ShareBase.ShareFlavor.NONE, PostingDetailFragment.class);
                showSharePopup();
                AppUtils.trackEvent(activity, getString(R.string.Topic_comment_share_click));
                break;
            case R.id.imv_delete:
                AppUtils.trackEvent(activity, getString(R.string.Topic_page_delete_click));
                // Only the second listener acts: it deletes the post, then either closes the page
                // or marks the post deleted in place. The first listener does nothing, so that
                // button only dismisses the dialog.
                new DialogHelper(activity).showCustomConfirm(getString(R.string.Reminder), getString(R.string.comment_detail_delelte),
                        "是", "否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new NetworkBizImpl(getContext()).deleteInvitation(postingDetail.getInvitation_id(), new ResultCallback<NetworkResult>() {
                                    @Override
                                    public void success(NetworkResult networkResult) {
                                        // When the server reports that everything was deleted,
                                        // other screens are told through both events and the page
                                        // closes.
                                        if ("1".equals(networkResult.getData().getAllIsDelete())) {
                                            EventBus.getDefault().post(new StringEvent("ACTION_TOPIC_ALL_DELETE"));
                                            EventBus.getDefault().post(new DeleteEvent(postingDetail.getTopic_id()));
                                            activity.finish();
                                        } else {
                                            // Otherwise the post is only marked deleted, the list
                                            // redraws and the bottom bar is hidden so no further
                                            // actions are offered.
                                            postingDetail.setDel("1");
                                            adapter.notifyDataSetChanged();
                                            bottomBar.setVisibility(View.GONE);
                                        }
                                    }

                                    @Override
                                    public void failed(NetworkResult networkResult) {
                                        Toast.makeText(getContext(), R.string.Topic_delete_fail_Please, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void error(Throwable throwable, int networkStatusCode) {

                                    }

                                });
                                dialog.dismiss();
                            }
                        });
                break;
        }
    }

    /**
     * Builds a bottom popup with a horizontal row of five share targets. Each target starts a
     * share activity with the same title, content and a link built from the post's invitation id,
     * and closes the popup after the tap.
     */
    public void showSharePopup() {
        final PopupWindow popupWindow = new PopupWindow();
        View view = View.inflate(activity, R.layout.popup_window_crowd, null);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        // With a transparent background drawable set, taps outside the popup close it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(AppUtils.getColor(R.color.transparent)));
        popupWindow.setAnimationStyle(R.style.pop_anim);
        TextView tvSharedCancel = (TextView) view.findViewById(R.id.tv_popup_shared_cancel);
        tvSharedCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_popup_shared);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The order of these icons defines the positions handled in onIntAction below; reordering
        // one list without the other sends taps to the wrong target.
        AdapterPopupShared adapterPopupShared = new AdapterPopupShared(activity, new int[]{
                R.drawable.shared_wx, R.drawable.shared_wx_friend, R.drawable.shared_qq, R.drawable.shared_qzone,
                R.drawable.shared_wb
        });
        adapterPopupShared.setListener(new IntActionListener() {
            @Override
            public void onIntAction(int position) {
                // Positions 0 and 1 open the same activity with a different boolean flag, as do
                // positions 2 and 3. Position 4 also passes the share logo.
                switch (position) {
                    case 0:
                        SharedWXActivity.start(getContext(), true, getString(R.string.SHARE_POST_TITLE),
                                "http://share.example/post.html?id=" + postingDetail.getInvitation_id(), true, getString(R.string.SHARE_POST_CONTENT));
                        break;
                    case 1:
                        SharedWXActivity.start(getContext(), true, getString(R.string.SHARE_POST_TITLE),
                                "http://share.example/post.html?id=" + postingDetail.getInvitation_id(), false, getString(R.string.SHARE_POST_CONTENT));
                        break;
                    case 2:
                        SharedQQActivity.start(getContext(), true, getString(R.string.SHARE_POST_TITLE),
                                "http://share.example/post.html?id=" + postingDetail.getInvitation_id(), false, getString(R.string.SHARE_POST_CONTENT));
                        break;
                    case 3:
                        SharedQQActivity.start(getContext(), true, getString(R.string.SHARE_POST_TITLE),
                                "http://share.example/post.html?id=" + postingDetail.getInvitation_id(), true, getString(R.string.SHARE_POST_CONTENT));
                        break;
                    case 4:
                        SharedWeiBoActivity.start(getContext(), true, getString(R.string.SHARE_POST_TITLE),
                                "http://share.example/post.html?id=" + postingDetail.getInvitation_id(), getString(R.string.SHARE_POST_CONTENT), R.mipmap.logo_share);
                        break;
                }
                popupWindow.dismiss();
            }

        });
        recyclerView.setAdapter(adapterPopupShared);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Receives share results from the share activities. It reacts only while ShareBase lists this
     * class, which onClick sets before showing the popup, and then resets ShareBase so later
     * results are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareGrayEvent(ThirdPartyShareEvent shareResult) {
        // Compares against this class's simple name, which must match the name registered through
        // ShareBase.setup.
        if (ShareBase.getShareClassNames() == null || !ShareBase.getShareClassNames().contains(this.getClass().getSimpleName()))
            return;
        // Reset happens before the result is checked, so even an unknown result clears the
        // registration.
        ShareBase.reset();
        String tips = "";
        switch (shareResult.getShareResult()) {
            case SHARE_SUCCESS:
                tips = getString(R.string.Share_success);
                break;
            case SHARE_FAIL:
                tips = getString(R.string.Share_failure);
                break;
            case SHARE_CANCEL:
                tips = getString(R.string.Share_cancellation);
                break;
        }
        // A result outside the three handled cases leaves the tip empty, and no toast is shown.
        if (!TextUtils.isEmpty(tips)) {
            ToastUtils.show(tips);
        }
    }

}
