/*
 * Shows the posts of one topic as swipeable pages, one fragment per post id passed in the launch
 * intent, and loads the topic's comment list from the network. initData reads the intent and
 * creates the network and presenter objects; initView relies on them when it starts the loading
 * animation and calls loadComments. The first successful comment page builds the pager adapter and
 * picks the starting page. Later pages, requested through loadCommentsWithListener, only append to
 * the shared comments list that getComments exposes, with pageIndex carrying the server's paging
 * cursor between calls. A report button is shown only when the post owner is someone else.
 */
package com.fenbefen.xingxing.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ApiService;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.event.updateClickEvent;
import com.fenbefen.xingxing.mode.CommentBean;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.TopicCommentResult;
import com.fenbefen.xingxing.presenter.UserPresenter;
import com.fenbefen.xingxing.ui.fragment.PostingDetailFragment;
import com.fenbefen.xingxing.ui.widget.CustomViewPager;
import com.fenbefen.xingxing.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PostingDetailActivity extends BaseActivity {
    private ImageView imvBack;
    private TextView tvTitle;
    private CustomViewPager viewPager;
    private ApiService topicBiz;
    private PostingPagerAdapter pagerAdapter;
    /**
     * Post ids, one per pager page; the list stays empty when the intent carries none or an empty
     * list.
     */
    private ArrayList<String> postingIds = new ArrayList<>();
    /**
     * Paging cursor sent with every comment request. "0" marks the first page, which clears the
     * list, and each success replaces the cursor with the value the server returns.
     */
    private String pageIndex = "0";
    private String topicId = "0";
    /**
     * Comments gathered across all loaded pages; created in initData and shared with callers of
     * getComments.
     */
    private List<CommentBean> comments;

    private UserPresenter reportPresenter;
    private ImageView reportImage;
    /**
     * Optional comment from the intent, handed only to the fragment of the last page.
     */
    private CommentBean selectedComment;
    private RelativeLayout animationLayout;
    private AnimationDrawable anim;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        ArrayList<String> postingsId = getIntent().getStringArrayListExtra("postingsId");
        // Keeps the empty default list unless a non-empty one was passed, so getCount never reads
        // a null list.
        if (postingsId != null && postingsId.size() > 0) {
            postingIds = postingsId;
        }
        topicId = getIntent().getStringExtra("topicId");
        if (getIntent().hasExtra("CommentBean")) {
            // Read back as a Serializable, matching how startWithComment stores it.
            selectedComment = (CommentBean) getIntent().getSerializableExtra("CommentBean");
        }
        comments = new ArrayList<>();
        topicBiz = new NetworkBizImpl(this);
        reportPresenter = new UserPresenter(this);
        EventBus.getDefault().post(new updateClickEvent(topicId,3));
    }

    /**
     * Like start, but also carries a comment that getItem passes to the last page's fragment.
     */
    public static void startWithComment(Context context, String topic_id, String invitationName, ArrayList<String> postingsId, String userId, CommentBean commentBean) {
        Intent intent = new Intent(context, PostingDetailActivity.class);
        intent.putExtra("topicId", topic_id);
        intent.putExtra("topicTitle", invitationName);
        intent.putExtra("userId", userId);
        intent.putStringArrayListExtra("postingsId", postingsId);
        intent.putExtra("CommentBean", commentBean);
        context.startActivity(intent);
    }

    /**
     * Sets the extras read later: topicId and postingsId in initData, topicTitle in initView, and
     * userId in setupReportButton.
     */
    public static void start(Context context, String topic_id, String invitationName, ArrayList<String> postingsId, String userId) {
        Intent intent = new Intent(context, PostingDetailActivity.class);
        intent.putExtra("topicId", topic_id);
        intent.putExtra("topicTitle", invitationName);
        intent.putExtra("userId", userId);
        intent.putStringArrayListExtra("postingsId", postingsId);
        context.startActivity(intent);
    }

    /**
     * Like start, but also carries invitation_sequence, which the first successful loadComments
     * parses as the zero-based page to open first.
     */
    public static void startWithInvitationSequence(Context context, String topic_id, String invitationName, ArrayList<String> postingsId, String userId, String invitation_sequence) {
        Intent intent = new Intent(context, PostingDetailActivity.class);
        intent.putExtra("topicId", topic_id);
        intent.putExtra("topicTitle", invitationName);
        intent.putExtra("userId", userId);
        intent.putStringArrayListExtra("postingsId", postingsId);
        intent.putExtra("invitation_sequence", invitation_sequence);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_posting_detail;
    }

    @Override
    public void initView() {
        animationLayout = (RelativeLayout) findViewById(R.id.rl_animation);
        ImageView iv = (ImageView) this.findViewById(R.id.iv);
        iv.setBackgroundResource(R.drawable.my_anim);
        anim = (AnimationDrawable) iv.getBackground();
        // The animation runs until the first comment page arrives; handleSuccess then stops it and
        // hides the layout that covers it.
        anim.start();
        animationLayout.setVisibility(View.VISIBLE);

        imvBack = (ImageView) findViewById(R.id.imv_back);
        reportImage = (ImageView) findViewById(R.id.report_iv);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        viewPager = (CustomViewPager) findViewById(R.id.vp_posting);

        imvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.trackEvent(PostingDetailActivity.this, "话题管理-详情页-返回按钮");
                onBackPressed();
            }
        });
        tvTitle.setText(getIntent().getStringExtra("topicTitle"));
        viewPager.setOffscreenPageLimit(0);
        // Both calls use objects created in initData, so initData has to have run before initView.
        loadComments();
        setupReportButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // currentFragment is set by setPrimaryItem, so it is null until the pager has shown a
        // page. Refreshing it on return keeps the visible post current.
        if (pagerAdapter !=null && pagerAdapter.currentFragment!=null){
            pagerAdapter.currentFragment.notifyAdapterChanged();
        }
        AppUtils.trackPage(this, getString(R.string.td_topic_detail_page), 0);
    }
    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.trackPage(this, getString(R.string.td_topic_detail_page), 1);
    }

    /**
     * On failure or error the activity is closed, since no pages exist without this first load.
     */
    private void loadComments() {
        topicBiz.getTopicCommentList(pageIndex, topicId, new ResultCallback() {
            @Override
            public void failed(Object result) {
                handleFailure((NetworkResult)result);
            }

            @Override
            public void success(Object result) {
                handleSuccess((NetworkResult) result);
            }

            public void handleSuccess(NetworkResult result) {
                TopicCommentResult topicCommentResult = result.getData().getTopicCommentResult();
                // Only the first page replaces the list; later pages append to it.
                if ("0".equals(pageIndex))
                    comments.clear();
                comments.addAll(topicCommentResult.getCommentBeanList());
                // The adapter and the start page are set up once, on the first page only.
                if ("0".equals(pageIndex)) {
                    pagerAdapter = new PostingPagerAdapter(getSupportFragmentManager());
                    viewPager.setAdapter(pagerAdapter);
                    // The default start is the last post: with 5 ids it is position 4, the fifth
                    // page. An empty invitation_sequence selects position 0; otherwise its number
                    // is used as given, so "2" opens the third page.
                    int position = postingIds.size() - 1;
                    if (getIntent().hasExtra("invitation_sequence")){
                        String currentPostingSequence = getIntent().getStringExtra("invitation_sequence");
                        if (TextUtils.isEmpty(currentPostingSequence)){
                            position = 0;
                        }else {
                            position = Integer.valueOf(currentPostingSequence);
                        }
                    }
                    viewPager.setCurrentItem(position);
                }
                // Saved after the first-page checks above, so those checks still see the cursor
                // that was requested.
                pageIndex = topicCommentResult.getPageIndex();
                anim.stop();
                animationLayout.setVisibility(View.GONE);
            }

            public void handleFailure(NetworkResult result) {
                showToast(result.getMsg());
                finish();
            }

            @Override
            public void error(Throwable throwable, int id) {
                showToast("请求出错");
                finish();
            }
        });
    }

    /**
     * Loads the next comment page for callers that need the outcome. On success it appends to
     * comments and advances pageIndex before notifying the listener. Failure and error are only
     * forwarded, leaving the activity open and pageIndex unchanged.
     */
    public void loadCommentsWithListener(ResultCallback<NetworkResult> networkResultOnResultListener) {
        topicBiz.getTopicCommentList(pageIndex, topicId, new ResultCallback() {
            @Override
            public void failed(Object result) {
                handleFailure((NetworkResult)result);
            }

            @Override
            public void success(Object result) {
                handleSuccess((NetworkResult) result);
            }

            public void handleSuccess(NetworkResult result) {
                TopicCommentResult topicCommentResult = result.getData().getTopicCommentResult();
                if ("0".equals(pageIndex))
                    comments.clear();
                comments.addAll(topicCommentResult.getCommentBeanList());
                pageIndex = topicCommentResult.getPageIndex();
                networkResultOnResultListener.success(result);
            }

            public void handleFailure(NetworkResult result) {
                networkResultOnResultListener.failed(result);
            }

            @Override
            public void error(Throwable throwable, int id) {
                networkResultOnResultListener.error(throwable,id);
            }
        });
    }

    /**
     * Returns the field itself rather than a copy, so the list reflects every later load.
     */
    public List<CommentBean> getComments() {
        return comments;
    }

    private void setupReportButton(){
        // The report button works only when the signed-in user differs from the post owner passed
        // as userId; on the user's own posts it is hidden.
        if (!App.getCommonData().getUser().getUserId().equals(getIntent().getStringExtra("userId"))) {
            reportImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.trackEvent(PostingDetailActivity.this,getString(R.string.Topic_management_Button_Click));
                    reportPresenter.showBlockOptions(getIntent().getStringExtra("userId"));
                }
            });
        } else {
            reportImage.setVisibility(View.GONE);
        }
    }

    /**
     * FragmentPagerAdapter keeps the fragments it creates in the FragmentManager, so getItem runs
     * only the first time a position is needed.
     */
    class PostingPagerAdapter extends FragmentPagerAdapter {

        public PostingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return postingIds.size();
        }

        PostingDetailFragment currentFragment;

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Tracks the page the pager currently treats as primary, for use in onResume.
            currentFragment = (PostingDetailFragment) object;
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            // The page label is one-based: position 2 of 5 ids gives "3/5".
            String pagerIndex = position + 1 + "/" + postingIds.size();
            // Only the last page receives selectedComment, and only when one was passed in.
            return position == postingIds.size() - 1 && selectedComment != null ?
                    PostingDetailFragment.newInstance(pagerIndex, postingIds.get(position), topicId, selectedComment) :
                    PostingDetailFragment.newInstance(pagerIndex, postingIds.get(position), topicId);
        }

    }


}
