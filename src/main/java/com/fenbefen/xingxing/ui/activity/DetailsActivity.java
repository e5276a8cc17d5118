/*
 * Displays a user's profile: loadDetail fetches the user detail once, and its success callback
 * fills a looping header carousel (the avatar first, then each mineList item) and calls
 * initFragments to build the tab pager and attach the listeners. The pager's content depends on
 * two things: whether the account is official, and whether the vc label count is "-1". The radio
 * tabs and the pager drive each other, and the tabs' counts come from the fields vcNum, topicNum
 * and videoNum. Pull-up loading posts LoadMoreEvent over EventBus and waits for LoadMoreEvent
 * flags 1 or 3 in reply. The fields videoView, playIcon and videoBgView point at whichever
 * carousel video page was last touched, and many methods reassign them.
 */
package com.fenbefen.xingxing.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.event.LoadMoreEvent;
import com.fenbefen.xingxing.event.NetConnectedEvent;
import com.fenbefen.xingxing.event.RefreshEvent;
import com.fenbefen.xingxing.im.ImInitializer;
import com.fenbefen.xingxing.mode.Data;
import com.fenbefen.xingxing.mode.MineDetail;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.PersonDetail;
import com.fenbefen.xingxing.presenter.CallPresenter;
import com.fenbefen.xingxing.presenter.UserPresenter;
import com.fenbefen.xingxing.ui.fragment.InformationFragment;
import com.fenbefen.xingxing.ui.fragment.SVFragment;
import com.fenbefen.xingxing.ui.fragment.SkillFragment;
import com.fenbefen.xingxing.ui.fragment.TopicDetailMangeFragment;
import com.fenbefen.xingxing.ui.widget.AutoCustomViewPager;
import com.fenbefen.xingxing.ui.widget.BounceZoomScrollView;
import com.fenbefen.xingxing.ui.widget.CustomViewPagerRefreshLayout;
import com.fenbefen.xingxing.ui.widget.VideoAnimLayout;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.FormatUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailsActivity extends BaseActivity {
    @BindView(R.id.bounceScrollview)
    BounceZoomScrollView bounceScrollview;
    @BindView(R.id.detail_total_page)
    TextView totalPage;
    @BindView(R.id.srl_detail_refresh)
    CustomViewPagerRefreshLayout srl;
    @BindView(R.id.ll_global_layout)
    LinearLayout globalLl;
    @BindView(R.id.detail_current_page)
    TextView currentPage;
    @BindView(R.id.tv_detail_content)
    TextView tvContent;
    @BindView(R.id.tv_detail_follow)
    TextView tvFollow;
    @BindView(R.id.tv_detail_friend)
    TextView friendTV;
    @BindView(R.id.tv_detail_point_divide)
    TextView pointTV;
    @BindView(R.id.tv_detail_fans_num)
    TextView tvFansNum;
    @BindView(R.id.detail_fans_tv)
    TextView tvFans;
    @BindView(R.id.tv_details_nick_name)
    TextView tvDetailsNickName;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_detail_tag)
    TextView tvTag;
    @BindView(R.id.rg_sort)
    RadioGroup rgSort;
    @BindView(R.id.rb_info)
    RadioButton rbInfo;
    @BindView(R.id.rb_topic)
    RadioButton rbTopic;
    @BindView(R.id.rb_vc)
    RadioButton rbVc;
    @BindView(R.id.rb_video)
    RadioButton rbVideo;
    @BindView(R.id.iv_detail_report_home)
    ImageButton reportOrEditorIV;
    @BindView(R.id.iv_detail_report)
    ImageButton ivReportOrEditor;
    @BindView(R.id.detail_toolbar)
    RelativeLayout mineToolbar;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.iv_back_home)
    ImageView backIcon;
    @BindView(R.id.tv_details_vip_detail)
    TextView tvVip;
    @BindView(R.id.tv_details_sex_detail)
    TextView tvSex;
    @BindView(R.id.iv_detail_back)
    ImageView backIV;
    @BindView(R.id.iv_detail_send_tip)
    ImageView sendTipIV;
    @BindView(R.id.detail_send_view)
    VideoAnimLayout sendTipSV;
    @BindView(R.id.vp_detail_contacts)
    AutoCustomViewPager vp;
    @BindView(R.id.rl_call_ta)
    RelativeLayout callRL;
    @BindView(R.id.tv_call_text)
    TextView tvCallText;
    @BindView(R.id.rl)
    RelativeLayout mRl;
    @BindView(R.id.et)
    EditText mEt;
    @BindView(R.id.clear)
    ImageView mClear;
    @BindView(R.id.user_detail_viewpager)
    ViewPager viewPager;
    private ImageView videoBgView;
    private TextView footerText;
    private ProgressBar footerProgress;
    /**
     * The four matchers are rebuilt on every text change in onTextChanged, and afterTextChanged
     * then reads chineseMatcher. This works because a TextWatcher's onTextChanged runs before
     * afterTextChanged for the same edit.
     */
    private Matcher symbolMatcher;
    private Matcher chineseMatcher;
    private Matcher letterMatcher;
    private Matcher digitMatcher;
    private UserPresenter presenter;
    private String gold;
    private String userId;
    private String nickName;
    private String vcNum;
    private View footerView;
    private Data detailData;
    private PagerAdapter pagerAdapter;
    /**
     * True until the first loadDetail call. It makes the loading animation appear only for that
     * first fetch.
     */
    private boolean firstLoad = true;
    /**
     * 1 when the detail marks the user popular, otherwise 0. It picks both the call button's label
     * and the pair of string arguments passed to requestAudioCall.
     */
    private int popularFlag = 0;
    /**
     * The number of equal-width tab slots across the screen, used to place the tvTag indicator.
     * initFragments sets it to 2, 3 or 4 to match the pages it builds.
     */
    private float tabWidthRatio = 2;
    private List<MineDetail> mineList = new ArrayList<>();
    /**
     * Passed unchanged to setDisplayAspectRatio when playback starts and when the player is
     * prepared.
     */
    private int videoAspectRatio = 2;
    /**
     * The video page that is current. addMediaView, createItemView, onPageSelected, the play
     * button and pauseVideo all overwrite it, so setVideoUrl and configureCodec act on whichever
     * page was touched last.
     */
    private PLVideoTextureView videoView;
    private ImageView playIcon;
    /**
     * mediaUrls, mediaTypes and coverUrls are parallel: index i describes the same item in all
     * three. Index 0 is always the avatar with type "1". mediaViews can hold more entries than
     * these lists, so code indexes it separately.
     */
    private List<String> mediaUrls = new ArrayList<>();
    private List<View> mediaViews = new ArrayList<>();
    private List<String> mediaTypes = new ArrayList<>();
    private List<String> coverUrls = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private DetailUploadAdapter uploadAdapter;
    private RelativeLayout animationLayout;
    private AnimationDrawable loadingAnim;
    /**
     * Raw carousel positions, not reduced modulo the item count. Virtual positions run into the
     * hundreds, for example 150 for three items.
     */
    private int lastPosition = 0;
    /**
     * A single play state shared by every video page, not one flag per page.
     */
    private boolean videoPlaying = false;
    private int currentPosition = 0;
    private String followState;
    private boolean toolbarShown = false;
    private boolean isSelf = false;
    private int fansCount;
    /**
     * Set from the isLast value of a LoadMoreEvent with flag 1 or 3. The next onLoadMore reads it
     * once and clears it, showing the "all loaded" footer instead of requesting another page.
     */
    private boolean lastPageLoaded = false;
    /**
     * True when the matching tab count is not "0". Set each time the video or topic tab is
     * checked, and required before pull-up loading is enabled.
     */
    private boolean hasMoreVideos = false;
    private boolean hasMoreTopics = false;
    private int tempPage = -1;
    /**
     * 1 when the video tab was last chosen, 3 for the topic tab, -1 before either. It selects the
     * footer text and the LoadMoreEvent flag (0 or 2) that onLoadMore posts.
     */
    private int loadTab = -1;
    private boolean isOfficial = false;
    private PersonDetail personDetail;
    private String topicNum;
    private String videoNum;
    private String avatarUrl;
    private InformationFragment infoFragment;

    /**
     * Puts userId in the extras that initData reads. FLAG_ACTIVITY_NEW_TASK allows a non-Activity
     * context to start the screen, and FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps it out of the
     * recents list.
     */
    public static void start(Context context, String userId) {
        LogUtils.d("DetailsActivity", "userId===>" + userId);
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra("userId", userId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The userId extra is required: equals is called on it directly, so a missing extra throws
        // here.
        userId = getIntent().getStringExtra("userId");
        // isSelf compares with the logged-in user's id. It decides between the own-page and
        // other-page layouts, the edit-or-report action and the page tracking name.
        isSelf = userId.equals(App.getCommonData().getUser().getUserId());
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_deatils;
    }

    @Override
    public void initView() {
        animationLayout = (RelativeLayout) findViewById(R.id.rl_animation);
        ImageView iv = (ImageView) findViewById(R.id.iv);
        // The frame animation is set as the background and read back as an AnimationDrawable,
        // which loadDetail starts and stops around the network fetch.
        iv.setBackgroundResource(R.drawable.my_anim);
        loadingAnim = (AnimationDrawable) iv.getBackground();
        // Registration is paired with the unregister in onDestroy. Without it, the three
        // @Subscribe methods below never receive events.
        EventBus.getDefault().register(this);
        presenter = new UserPresenter(this);
        fragmentManager = this.getSupportFragmentManager();
        srl.setDefaultCircleProgressColor(ContextCompat.getColor(mContext, R.color.color_ffd602));
        srl.setFooterView(createFooterView());
        srl.setTargetScrollWithLayout(true);
        // Pull-down refresh is turned off, so the layout is used only for pull-up loading through
        // the footer built in createFooterView.
        srl.setCanRefresh(false);
        srl.setRefreshing(false);
        tvFans.setVisibility(View.GONE);
        tvFansNum.setVisibility(View.GONE);
        currentPage.setText("1");
        bounceScrollview.smoothScrollTo(0, 20);
        // Only starts the fetch. Tabs, counts, the carousel and every listener in setupListeners
        // are set up later, inside the success callback.
        loadDetail();
        // A zero-length fade to invisible with fillAfter leaves the toolbar fully transparent at
        // once. This matches toolbarShown starting as false, so the first scroll past 100 fades it
        // in.
        animateToolbar(mineToolbar, 0, View.INVISIBLE);
        setupInputFilter();
    }

    private void setupInputFilter() {
        // Each pattern begins with ".*" and is used with matches(), so it tests only the last
        // character of the text. For example, "ab中" matches the Chinese pattern but not the letter
        // pattern.
        final Pattern p0 = Pattern.compile(".*[a-zA-Z]");
        final Pattern p1 = Pattern.compile(".*[\u4e00-\u9fa5]");
        final Pattern p2 = Pattern.compile(".*[0-9]");
        // A character class of ASCII and full-width punctuation plus a space. Like the other
        // patterns, it classifies text by its final character.
        final Pattern p3 = Pattern.compile(".*[`~!@#$%^&*()+=|{}':;',//[//].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？ ]");
        //添加对EditText文本内容的监听
        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                letterMatcher = p0.matcher(s);
                chineseMatcher = p1.matcher(s);
                digitMatcher = p2.matcher(s);
                symbolMatcher = p3.matcher(s);
                // Clearing the field restores the default 28-character filter. This undoes the
                // 14-character limit a Chinese-ending text may have set earlier.
                if (mEt.length() == 0) {
                    mEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(28)});
                } else if (chineseMatcher.matches() && s.length() > 13) {
                    ToastUtils.show("最多输入14个汉字");
                    mEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
                } else if (letterMatcher.matches() && s.length() > 27) {
                    ToastUtils.show("最多输入28个英文");
                    mEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(28)});
                } else if (digitMatcher.matches() && s.length() > 27) {
                    ToastUtils.show("最多输入28个数字");
                    mEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(28)});
                } else if (symbolMatcher.matches() && s.length() > 27) {
                    ToastUtils.show("最多输入28个特殊符号");
                    mEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(28)});
                } else if (mEt.length() > 27) {
                    ToastUtils.show("最多输入14个表情");
                    mEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(28)});
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown whenever the field holds any text.
                if (s != null) {
                    if (s.length() > 0) {
                        mClear.setVisibility(View.VISIBLE);
                    } else {
                        mClear.setVisibility(View.GONE);
                    }
                    // Trims text that ends in a Chinese character back to 14 characters while
                    // keeping the final character. For length 16, replace(13, 15, "") removes
                    // indices 13 and 14, leaving 14. The replace fires the watcher again, but the
                    // length is then 14, so it does not repeat.
                    if (chineseMatcher.matches() && s.length() > 14) {
                        s.replace(13, s.length() - 1, "");
                    }

                }

            }
        });
    }

    /**
     * A throwaway RelativeLayout is passed as the parent so the inflated root's layout params are
     * resolved, and attachToRoot is false. footerProgress and footerText are kept so the load-more
     * listener can update the footer.
     */
    private View createFooterView() {
        footerView = LayoutInflater.from(this).inflate(R.layout.recycler_load_more_layout, new RelativeLayout(mContext), false);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.bar);
        footerText = (TextView) footerView.findViewById(R.id.tv_rv_foot_item);
        return footerView;
    }

    private void setupListeners() {
        srl.setOnPushLoadMoreListener(new CustomViewPagerRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Pull-up does anything only when the checked tab (video or topic) has a non-zero
                // count.
                if ((rbVideo.isChecked() && hasMoreVideos) || (rbTopic.isChecked() && hasMoreTopics)) {
                    // When the previous reply marked the last page, this pull shows the "all
                    // loaded" text for the current tab, and the load-more state ends one second
                    // later. No request is posted. The flag is cleared, so the following pull
                    // requests again.
                    if (lastPageLoaded) {
                        lastPageLoaded = false;
                        if (loadTab == 1) {
                            footerText.setText(R.string.All_video_loaded);
                        } else if (loadTab == 3) {
                            footerText.setText(R.string.Loaded_all_topics);
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                srl.setLoadMore(false);
                            }
                        }, 1000);
                    } else {
                        // The request is posted one second after the loading footer appears. Video
                        // asks with flag 0 and topic with flag 2. The reply comes back as flag 1
                        // or 3 in loadMoreEvent, which stops the footer.
                        footerText.setText(getString(R.string.Loading));
                        footerProgress.setVisibility(View.VISIBLE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (loadTab == 1) {
                                    EventBus.getDefault().post(new LoadMoreEvent(0, false));
                                } else if (loadTab == 3) {
                                    EventBus.getDefault().post(new LoadMoreEvent(2, false));
                                }
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onPushDistance(int distance) {
            }

            @Override
            public void onPushEnable(boolean enable) {
                // Swaps the footer between the release-to-load and pull-up hints as the pull
                // crosses the layout's threshold. It hides the progress bar while the user is
                // still pulling.
                if ((rbVideo.isChecked() && hasMoreVideos) || (rbTopic.isChecked() && hasMoreTopics)) {
                    footerProgress.setVisibility(View.GONE);
                    footerText.setText(enable ? getString(R.string.Loosen_load) : getString(R.string.Pull_up_loading));
                }
            }
        });

        // Posted so the indicator is placed after layout, when tvTag.getWidth() is non-zero.
        tvTag.post(this::alignTagView);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator is centred in slot position + offset, where slot width =
                // screenWidth / tabWidthRatio. For example, with a 1080 screen, ratio 3 (slot
                // 360), a 60-wide tag, position 1 and offset 0.5: x = 180 - 30 + 360 × 1.5 = 690.
                tvTag.setX(App.screenWidth / tabWidthRatio / 2 - tvTag.getWidth() / 2f + App.screenWidth / tabWidthRatio * (position + positionOffset));
            }

            @Override
            public void onPageSelected(int position) {
                vp.updateHeightForPage(position);
                // With exactly two pages (topic manager at 0, short-video list at 1), only the
                // topic and video buttons are toggled. The bold paint marks the selected tab.
                if (fragments.size() == 2) {
                    for (int index = 0; index < fragments.size(); index++) {
                        if (index == position) {
                            switch (index) {
                                case 0:
                                    rbVideo.setChecked(false);
                                    rbVideo.getPaint().setFakeBoldText(false);
                                    rbTopic.setChecked(true);
                                    rbTopic.getPaint().setFakeBoldText(true);
                                    break;
                                case 1:
                                    rbVideo.setChecked(true);
                                    rbVideo.getPaint().setFakeBoldText(true);
                                    rbTopic.setChecked(false);
                                    rbTopic.getPaint().setFakeBoldText(false);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                } else {
                    // When vcNum is "-1" the vc button is hidden and page 2 is the last page, so
                    // it is mapped to radio child 3 rather than child 2.
                    if (position == 2 && vcNum.equals("-1")) {
                        RadioButton rb = (RadioButton) rgSort.getChildAt(3);
                        rb.setChecked(true);
                        rb.getPaint().setFakeBoldText(true);
                    } else {
                        // Otherwise radio child i is paired with page i. Checking a button here
                        // fires the radio group listener, which moves the pager to the page it is
                        // already on.
                        for (int childIndex = 0; childIndex < rgSort.getChildCount(); childIndex++) {
                            RadioButton rb = (RadioButton) rgSort.getChildAt(childIndex);
                            if (childIndex == position) {
                                rb.setChecked(true);
                                rb.getPaint().setFakeBoldText(true);
                            } else {
                                rb.setChecked(false);
                                rb.getPaint().setFakeBoldText(false);
                            }
                        }
                    }
                }
                LogUtils.d("DetailsActivity", "分类的position==>" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        rgSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The reverse path, from tab to page. The page index each button maps to depends
                // on how many pages initFragments built.
                int fragmentsSize = fragments.size();
                if (fragmentsSize == 2) {
                    switch (checkedId) {
                        case R.id.rb_video:
                            // The video count string decides whether pull-up loading may be
                            // enabled. With "0" the refresh layout is disabled. Otherwise the
                            // scroll listener enables it only at the bottom.
                            hasMoreVideos = !videoNum.equals("0");
                            loadTab = 1;
                            vp.updateHeightForPage(1);
                            vp.setCurrentItem(1);
                            if (!hasMoreVideos) {
                                srl.setEnabled(false);
                            }
                            // Flag 5 (video) or 6 (topic) with true is posted for the list
                            // fragments. This activity's own loadMoreEvent ignores both flags.
                            EventBus.getDefault().post(new LoadMoreEvent(5, true));
                            // The other tab's label is rewritten from the latest count, since
                            // RefreshEvent may have changed topicNum, vcNum or videoNum since the
                            // last redraw.
                            setTabText(rbTopic, mContext.getString(R.string.topic), topicNum);
                            break;
                        case R.id.rb_topic:
                            hasMoreTopics = !topicNum.equals("0");
                            loadTab = 3;
                            vp.updateHeightForPage(0);
                            vp.setCurrentItem(0);
                            if (!hasMoreTopics) {
                                srl.setEnabled(false);
                            }
                            EventBus.getDefault().post(new LoadMoreEvent(6, true));
                            setTabText(rbVideo, mContext.getString(R.string.video), videoNum);
                            break;
                    }
                } else {
                    switch (checkedId) {
                        case R.id.rb_info:
                            srl.setEnabled(false);
                            setTabText(rbTopic, mContext.getString(R.string.topic), topicNum);
                            setTabText(rbVc, mContext.getString(R.string.vc_role), vcNum);
                            setTabText(rbVideo, mContext.getString(R.string.video), videoNum);
                            // Official accounts have no information page and their info button is
                            // hidden, so the pager is left where it is.
                            if (!isOfficial) {
                                vp.updateHeightForPage(0);
                                vp.setCurrentItem(0);
                            }
                            break;
                        case R.id.rb_vc:
                            srl.setEnabled(false);
                            setTabText(rbTopic, mContext.getString(R.string.topic), topicNum);
                            setTabText(rbVideo, mContext.getString(R.string.video), videoNum);
                            vp.updateHeightForPage(2);
                            vp.setCurrentItem(2);
                            break;
                        case R.id.rb_video:
                            hasMoreVideos = !videoNum.equals("0");
                            loadTab = 1;
                            if (!hasMoreVideos) {
                                srl.setEnabled(false);
                            }
                            // Without a vc page there are three pages and video is page 2. With
                            // four pages it is page 3. The first branch breaks after the same
                            // event and labels that the four-page path reaches by falling through.
                            if (fragmentsSize < 4) {
                                vp.updateHeightForPage(2);
                                vp.setCurrentItem(2);
                                EventBus.getDefault().post(new LoadMoreEvent(5, true));
                                setTabText(rbVc, mContext.getString(R.string.vc_role), vcNum);
                                setTabText(rbTopic, mContext.getString(R.string.topic), topicNum);
                                break;
                            } else {
                                vp.updateHeightForPage(3);
                                vp.setCurrentItem(3);
                            }
                            EventBus.getDefault().post(new LoadMoreEvent(5, true));
                            setTabText(rbVc, mContext.getString(R.string.vc_role), vcNum);
                            setTabText(rbTopic, mContext.getString(R.string.topic), topicNum);
                            break;
                        case R.id.rb_topic:
                            hasMoreTopics = !topicNum.equals("0");
                            loadTab = 3;
                            if (!hasMoreTopics) {
                                srl.setEnabled(false);
                            }
                            EventBus.getDefault().post(new LoadMoreEvent(6, true));
                            setTabText(rbVc, mContext.getString(R.string.vc_role), vcNum);
                            setTabText(rbVideo, mContext.getString(R.string.video), videoNum);
                            // In the three- and four-page layouts the topic list always sits at
                            // page 1, after the information page.
                            vp.updateHeightForPage(1);
                            vp.setCurrentItem(1);
                            break;
                    }
                }

            }
        });

        bounceScrollview.setOnScrollListener(new BounceZoomScrollView.OnScrollChangedListener() {

            @Override
            public void onScrollChanged(int l, int absY, int oldl, int oldt) {
                // absY is compared with the maximum scroll, child height minus view height. For
                // example, with a 2400 content height and an 1800 view height, loading is enabled
                // only at exactly 600 and only when the checked tab has items. The same value then
                // decides the toolbar.
                float percentage = Math.abs(absY);
                boolean hasList = ((rbVideo.isChecked() && hasMoreVideos)
                        || (rbTopic.isChecked() && hasMoreTopics));
                //滚动到底部且当前列表有内容时才允许上拉加载
                if (bounceScrollview.getChildAt(0).getHeight() - bounceScrollview.getHeight() == percentage && hasList) {
                    srl.setEnabled(true);
                } else {
                    srl.setEnabled(false);
                }
                updateToolbarVisibility(percentage);
            }
        });

        backIV.setOnClickListener(this::onCloseClicked);
        backIcon.setOnClickListener(this::onBackClicked);
    }

    void alignTagView() {
        // The starting indicator position for page 0: the centre of the first slot minus half the
        // tag's width.
        tvTag.setX(App.screenWidth / tabWidthRatio / 2 - tvTag.getWidth() / 2f);
    }

    void onCloseClicked(View v) {
        finish();
    }

    void onBackClicked(View v) {
        finish();
    }

    private void initFragments() {
        // Called here because isOfficial has only just been read from the detail data, and the
        // layout depends on it.
        updateLayoutByRole();
        // The first pages are added only when the list is empty, so a repeat call cannot duplicate
        // the information and topic pages.
        if (fragments.size() == 0) {
            if (isOfficial) {
                rbInfo.setVisibility(View.GONE);
                // Official accounts start on the topic page. Checking rbTopic half a second later,
                // once listeners exist, triggers the radio group listener, which sets loadTab and
                // the counts.
                rbTopic.postDelayed(this::selectTopicTab, 500);
                fragments.add(new TopicDetailMangeFragment(userId, true, vp));
            } else {
                rbInfo.setVisibility(View.VISIBLE);
                infoFragment = new InformationFragment(userId, personDetail, vp, 0);
                fragments.add(infoFragment);
                LogUtils.d("DetailsActivity", "家乡新====>" + personDetail.getPersonInfo().getHometown());
                fragments.add(new TopicDetailMangeFragment(userId, false, vp));
            }
        }
        // vcNum "-1" means there is no vc tab. Any other value adds a skill page and a short-video
        // page variant, giving four slots (three for an official account).
        vcNum = detailData.getVcLabelNum();
        if (!vcNum.equals("-1") && fragments.size() < 4) {
            rbVc.setVisibility(View.VISIBLE);
            setTabText(rbVc, mContext.getString(R.string.vc_role), vcNum);
            fragments.add(new SkillFragment(userId, "vc", vp));
            tabWidthRatio = 4;
            fragments.add(new SVFragment(userId, true, false, vp));
        } else {
            rbVc.setVisibility(View.GONE);
            if (isOfficial) {
                tabWidthRatio = 2;
                fragments.add(new SVFragment(userId, false, true, vp));
            } else {
                tabWidthRatio = 3;
                fragments.add(new SVFragment(userId, false, false, vp));
            }
        }
        pagerAdapter = new PageFragmentAdapter(getSupportFragmentManager());
        vp.setAdapter(pagerAdapter);
        // Child 0 is checked before setupListeners attaches the radio listener, so this initial
        // check does not move the pager or post events.
        RadioButton rb = (RadioButton) rgSort.getChildAt(0);
        rb.setChecked(true);
        rb.getPaint().setFakeBoldText(true);
        vp.setOffscreenPageLimit(1);
        // topicNum and videoNum must be set before setupListeners runs, because the listeners call
        // equals on them.
        topicNum = detailData.getLabelNum();
        videoNum = detailData.getVideoNum();
        setTabText(rbTopic, mContext.getString(R.string.topic), topicNum);
        setTabText(rbVideo, mContext.getString(R.string.video), videoNum);
        pagerAdapter.notifyDataSetChanged();
        setupListeners();
        nickName = detailData.getNickName();
        // getFansNum must be a decimal integer string, or Integer.valueOf throws. A count of 0
        // hides the fans label, its number and the separator dot.
        fansCount = Integer.valueOf(detailData.getFansNum());
        if (fansCount == 0) {
            pointTV.setVisibility(View.GONE);
            tvFans.setVisibility(View.GONE);
            tvFansNum.setVisibility(View.GONE);
        } else {
            if (!isOfficial) {
                pointTV.setVisibility(View.VISIBLE);
            }
            tvFans.setVisibility(View.VISIBLE);
            tvFansNum.setVisibility(View.VISIBLE);
        }
        // Builds the active time, then " · " and the formatted distance when a distance is
        // present. Empty parts become "".
        tvContent.setText(formatActiveTime(detailData.getActiveTime()) + formatDistance(detailData.getDist()));
        // getFansCount later parses this text back with Integer.parseInt, so it must stay a plain
        // integer. %d with Locale.CHINA writes digits without grouping.
        tvFansNum.setText(String.format(Locale.CHINA, "%d", fansCount));
        tvDetailsNickName.setText(nickName);
        tvNickName.setText(nickName);
        updateFollowButton();

        // The popular flag also sets popularFlag, which later chooses the call request's
        // arguments.
        if (detailData.getIsPopular().equals("1")) {
            tvCallText.setText(R.string.The_rich_have_got_a_banana);
            popularFlag = 1;
        } else {
            tvCallText.setText(R.string.About_TA);
            popularFlag = 0;
        }
        if ("1".equals(detailData.getIsMember())) {
            tvVip.setVisibility(View.VISIBLE);
        } else {
            tvVip.setVisibility(View.GONE);
        }
        // Gender "1" gets the blue badge and boy icon. Any other value, including null, gets the
        // pink badge and girl icon.
        if ("1".equals(detailData.getGender())) {
            tvSex.setBackground(ContextCompat.getDrawable(mContext, R.drawable.gender_blue_bg));
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.home_find_boy);
            // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
            // minimum size first, or the icon would not be drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSex.setCompoundDrawables(drawable, null, null, null);
            tvSex.setText(detailData.getAge());
        } else {
            tvSex.setBackground(ContextCompat.getDrawable(mContext, R.drawable.gender_pink_bg));
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.home_find_girl);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvSex.setCompoundDrawables(drawable, null, null, null);
            tvSex.setText(detailData.getAge());
        }
    }

    void selectTopicTab() {
        rbTopic.setChecked(true);
    }

    public String formatDistance(String distance) {
        // Returns "" for null or empty input. Otherwise it returns " · " plus FormatUtils'
        // rendering, so the result can be appended directly after the active time.
        return TextUtils.isEmpty(distance) ? "" : String.format(Locale.CHINA, "%s%s", " · ", FormatUtils.formatDistance(distance));
    }

    public String formatActiveTime(String time) {
        return TextUtils.isEmpty(time) ? "" : time;
    }

    /**
     * A count of "0" shows just the label, and any other value is shown in brackets, as in
     * label(12). A null count prints as label(null), because %s formats null as "null".
     */
    public void setTabText(RadioButton rb, String hint, String data) {
        if ("0".equals(data)) {
            rb.setText(String.format(Locale.CHINA, "%s", hint));
        } else {
            rb.setText(String.format(Locale.CHINA, "%s(%s)", hint, data));
        }
    }

    private void updateFollowButton() {
        // followState "0" means not followed. Any other value shows the followed label. The
        // button's text then becomes the follow state that labelClick and finish read.
        if (followState.equals("0")) {
            tvFollow.setText(mContext.getString(R.string.detail_add_focus));
            tvFollow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_circle_yellow));
        } else {
            tvFollow.setText(mContext.getString(R.string.already_focus));
            tvFollow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_follow_pressed_bg));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The layout is re-applied on every resume. pauseVideo tolerates a null videoView, so this
        // is harmless before any video page exists.
        updateLayoutByRole();
        pauseVideo(videoView, playIcon, videoBgView);
        if (isSelf) {
            // Tracking type 0 here is paired with type 1 in onPause under the same page name.
            AppUtils.trackPage(this, getString(R.string.Personal_homepage), 0);
        } else {
            AppUtils.trackPage(this, getString(R.string.TA_people_home_page), 0);
        }
    }

    private void updateLayoutByRole() {
        // The own page hides follow, call and the bottom bar, shows the friends entry, and turns
        // both report buttons into edit buttons.
        if (isSelf) {//自己主页
            llBottom.setVisibility(View.GONE);
            friendTV.setVisibility(View.VISIBLE);
            tvFollow.setVisibility(View.GONE);
            callRL.setVisibility(View.GONE);
            ivReportOrEditor.setVisibility(View.VISIBLE);
            reportOrEditorIV.setVisibility(View.VISIBLE);
            ivReportOrEditor.setImageResource(R.drawable.mine_editor);
            reportOrEditorIV.setImageResource(R.drawable.mine_edit_black);
            sendTipIV.setVisibility(View.GONE);
        } else {//别人主页
            // Official accounts hide the personal fields, the tip and call actions, and both
            // report or edit buttons. Only the follow button stays.
            if (isOfficial) {//官方号
                llBottom.setVisibility(View.GONE);
                tvFollow.setVisibility(View.VISIBLE);
                tvSex.setVisibility(View.GONE);
                tvVip.setVisibility(View.GONE);
                tvContent.setVisibility(View.GONE);
                sendTipIV.setVisibility(View.GONE);
                pointTV.setVisibility(View.GONE);
                callRL.setVisibility(View.GONE);
                ivReportOrEditor.setVisibility(View.GONE);
                reportOrEditorIV.setVisibility(View.GONE);
            } else {
                // Another user's page shows follow, call, tip and report, and keeps the call input
                // panel hidden until the call button opens it.
                llBottom.setVisibility(View.VISIBLE);
                friendTV.setVisibility(View.GONE);
                tvFollow.setVisibility(View.VISIBLE);
                callRL.setVisibility(View.VISIBLE);
                ivReportOrEditor.setVisibility(View.VISIBLE);
                reportOrEditorIV.setVisibility(View.VISIBLE);
                ivReportOrEditor.setImageResource(R.drawable.detail_report);
                reportOrEditorIV.setImageResource(R.drawable.report_black);
                sendTipIV.setVisibility(View.VISIBLE);
                mRl.setVisibility(View.GONE);
                mClear.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is created only by addMediaView for a video item, so a profile with no video
        // leaves it null.
        if (videoView != null) {
            videoView.pause();
        }
        if (isSelf) {
            AppUtils.trackPage(this, getString(R.string.Personal_homepage), 1);
        } else {
            AppUtils.trackPage(this, getString(R.string.TA_people_home_page), 1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back hides the call input panel and its clear button before the default handling, which
        // reaches onBackPressed and closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mRl.setVisibility(View.GONE);
            mClear.setVisibility(View.GONE);
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped before unregistering from EventBus, releasing the player tied to
        // this window.
        if (videoView != null)
            videoView.stopPlayback();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        // Every close path, including the player error handler and the RefreshEvent flag 0,
        // returns the follow button's text as the result with RESULT_OK.
        Intent intent = new Intent();
        intent.putExtra("result", tvFollow.getText().toString().trim());
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 expects a child screen to return its follow text under "result". That
        // text replaces the button's label when it differs, keeping this screen in step.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String result = data.getStringExtra("result");
            boolean equals = tvFollow.getText().toString().trim().equals(result);
            if (!equals) {
                tvFollow.setText(result);
            }
        }
    }

    private void updateToolbarVisibility(float percentage) {
        // The threshold is 100 pixels of scroll. toolbarShown keeps the 200 ms fade-in from
        // restarting on every scroll event past it.
        if (percentage >= 100f) {
            if (!toolbarShown) {
                mineToolbar.setVisibility(View.VISIBLE);
                backIV.setVisibility(View.GONE);
                ivReportOrEditor.setVisibility(View.GONE);
                animateToolbar(mineToolbar, 200, View.VISIBLE);
                toolbarShown = true;
            }
        } else if (percentage < 100f) {
            // Below the threshold the toolbar is gone and the floating back button returns. The
            // report button returns only for non-official accounts, since updateLayoutByRole hides
            // it for them. The fade-out runs once, on the transition.
            mineToolbar.setVisibility(View.GONE);
            backIV.setVisibility(View.VISIBLE);
            if (!isOfficial) {
                ivReportOrEditor.setVisibility(View.VISIBLE);
            }
            if (toolbarShown) {
                animateToolbar(mineToolbar, 200, View.INVISIBLE);
                toolbarShown = false;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadMoreEvent(LoadMoreEvent event) {
        // Flags 1 and 3 are the list fragments' replies. Both stop the load-more footer and record
        // whether the last page has arrived. This activity's own posts (flags 0, 2, 5, 6) also
        // reach this subscriber and are ignored.
        if (event.getFlag() == 1) {
            srl.setLoadMore(false);
            lastPageLoaded = event.isLast();
        } else if (event.getFlag() == 3) {
            srl.setLoadMore(false);
            lastPageLoaded = event.isLast();
        }
    }

    public void animateToolbar(View v, long duration, int type) {
        AlphaAnimation alpha;
        if (type == View.VISIBLE) {
            alpha = new AlphaAnimation(0.0f, 1.0f);
        } else {
            alpha = new AlphaAnimation(1.0f, 0.0f);
        }
        alpha.setDuration(duration);
        // fillAfter keeps the end alpha after the animation, so a view faded out stays
        // transparent. Visibility itself is set separately by the callers.
        alpha.setFillAfter(true);
        v.startAnimation(alpha);
    }

    @OnClick({R.id.tv_detail_follow, R.id.tv_detail_friend, R.id.iv_detail_report, R.id.iv_detail_report_home, R.id.rl_contact, R.id.rl_call_ta, R.id.iv_detail_send_tip, R.id.clear})
    public void labelClick(View view) {
        // All actions are ignored until loadDetail has stored the detail data.
        if (detailData != null) {
            switch (view.getId()) {
                case R.id.iv_detail_send_tip:
                    // Gold is read from the cached user and must be an integer string. Above 0,
                    // the tip button is disabled until sendTip's callback re-enables it. Otherwise
                    // the user is sent to the account screen.
                    gold = App.getCommonData().getUser().getGold();
                    AppUtils.trackEvent(mContext, getString(R.string.Data_play_button));
                    if (Integer.valueOf(gold) > 0) {
                        sendTipIV.setClickable(false);
                        sendTip(userId);
                    } else {
                        Toast.makeText(mContext, R.string.please_recharge, Toast.LENGTH_SHORT).show();
                        AccountActivity.start(this);
                    }
                    break;
                case R.id.tv_detail_follow:
                    String Follow = tvFollow.getText().toString();
                    // The branch is chosen by comparing the button text with the add-follow
                    // label. Any other text goes to unfollow.
                    if (getString(R.string.detail_add_focus).equals(Follow)) {
                        followUser(userId);
                        AppUtils.trackEvent(mContext, getString(R.string.Pay_attention_button));
                    } else {
                        unfollowUser(userId);
                        AppUtils.trackEvent(mContext, getString(R.string.Cancel_attention_button));
                    }
                    break;
                case R.id.tv_detail_friend:
                    ContactsActivity.start(this, 0);
                    break;
                case R.id.iv_detail_report:
                case R.id.iv_detail_report_home:
                    // Both report buttons share this branch. On the own page they open profile
                    // editing. On another user's page they open the presenter's block options.
                    if (isSelf) {
                        InformationEditActivity.start(mContext);
                        AppUtils.trackEvent(this, getString(R.string.Edit_button));
                    } else {
                        presenter.showBlockOptions(userId);
                        AppUtils.trackEvent(mContext, getString(R.string.Complaint_button));
                    }
                    break;
                case R.id.rl_contact:
                    ImInitializer.startP2PSession(this, userId);
                    AppUtils.trackEvent(mContext, getString(R.string.Message_btn_click));
                    break;
                case R.id.rl_call_ta:
                    AppUtils.trackEvent(mContext, getString(R.string.Topic_details_page_about_TA_hits));
                    AppUtils.trackEvent(mContext, getString(R.string.Use_home_page_about_TA_hits));
                    AppUtils.trackEvent(mContext, getString(R.string.about_chat_content));
                    AppUtils.trackEvent(mContext, getString(R.string.about_TA_button));
                    // Opens the call input panel. The keyboard toggle is scheduled 100 ms ahead,
                    // so it runs after the focus request below.
                    mRl.setVisibility(View.VISIBLE);
                    mEt.setVisibility(View.VISIBLE);
                    showKeyboard();
                    mEt.setText("");
                    mEt.setFocusable(true);
                    mEt.setFocusableInTouchMode(true);
                    mEt.requestFocus();
                    // The editor action listener is replaced each time the panel opens. Only the
                    // send action is handled.
                    mEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            if (actionId == EditorInfo.IME_ACTION_SEND) {
                                String s = mEt.getText().toString().trim().replace(" ", "");
                                // Validity is judged on the field's current length, which must be
                                // 1 to 28 characters. A failing check shows a hint and returns
                                // true, so the keyboard stays open.
                                if (!isInputValid(s)) {
                                    ToastUtils.showMessage(getString(R.string.Enter_what_you_want_to_talk_about));
                                    return true;
                                } else {
                                    // The keyboard is hidden using the focused view's window token
                                    // before the call request is sent.
                                    AppUtils.trackEvent(mContext, getString(R.string.Sure_Click));
                                    ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE))
                                            .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                    String message = mEt.getText().toString().trim();
                                    // popularFlag picks one of two pairs of string arguments. The
                                    // tip price is passed as a string, and onConfirm closes the
                                    // input panel.
                                    new CallPresenter(DetailsActivity.this)
                                            .requestAudioCall(popularFlag == 1 ? "520" : "250", popularFlag == 1 ? "3" : "2", userId, AVChatType.AUDIO.getValue(), "" + App.getCommonData().getTipPrice(), message, new CallPresenter.OnCallTaListener() {
                                                @Override
                                                public void onConfirm() {
                                                    mRl.setVisibility(View.GONE);
                                                }
                                            });
                                }
                            }
                            return false;
                        }
                    });
                    break;
                case R.id.clear:
                    mEt.setText(null);
                    break;
                default:
                    break;
            }
        }
    }

    private boolean isInputValid(String content) {
        // Counts the characters in the field itself: more than 0 and fewer than 29 passes.
        return mEt.length() < 29 && mEt.length() > 0;
    }

    //弹出软键盘
    private void showKeyboard() {
        // A java.util.Timer runs the task on a background thread after 100 ms, and
        // InputMethodManager.toggleSoftInput is called from there.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

    private void followUser(String focusUser) {
        // The button stays unclickable until one of the three callbacks runs, so repeated taps
        // cannot send overlapping follow requests.
        tvFollow.setClickable(false);
        // The count is read from the displayed number, not from the field. For example, "7"
        // becomes 8 on success, while the field itself stays 7.
        fansCount = getFansCount();
        presenter.focusUser(focusUser, new ResultCallback<NetworkResult>() {
            @Override
            public void success(NetworkResult networkResult) {
                tvFollow.setClickable(true);
                tvFollow.setText(mContext.getString(R.string.already_focus));
                tvFollow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_follow_pressed_bg));
                tvFansNum.setText(String.format(Locale.CHINA, "%d", fansCount + 1));
                tvFans.setVisibility(View.VISIBLE);
                tvFansNum.setVisibility(View.VISIBLE);
            }

            @Override
            public void failed(NetworkResult result) {
                // On failure or error, the button returns to the add-follow label, which
                // labelClick reads as the unfollowed state.
                tvFollow.setClickable(true);
                tvFollow.setText(mContext.getString(R.string.detail_add_focus));
                tvFollow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_circle_yellow));
            }

            @Override
            public void error(Throwable t, int code) {
                tvFollow.setClickable(true);
                tvFollow.setText(mContext.getString(R.string.detail_add_focus));
                tvFollow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_circle_yellow));
            }
        });
    }

    private void unfollowUser(String focusUser) {
        // Unlike followUser, the button stays clickable during this request.
        fansCount = getFansCount();
        presenter.unfocusUser(focusUser, new ResultCallback<NetworkResult>() {
            @Override
            public void success(NetworkResult networkResult) {
                tvFollow.setText(mContext.getString(R.string.detail_add_focus));
                tvFollow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_circle_yellow));
                // On success the display drops by one, and the new text is parsed again to decide
                // visibility. For example, "1" becomes "0", which hides the fans label and number.
                tvFansNum.setText(String.format(Locale.CHINA, "%d", fansCount - 1));
                if (getFansCount() == 0) {
                    tvFansNum.setVisibility(View.GONE);
                    tvFans.setVisibility(View.GONE);
                } else {
                    tvFans.setVisibility(View.VISIBLE);
                    tvFansNum.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void failed(NetworkResult result) {
                // On failure or error, the followed label and background are restored.
                tvFollow.setText(mContext.getString(R.string.already_focus));
                tvFollow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_follow_pressed_bg));
            }

            @Override
            public void error(Throwable t, int code) {
                tvFollow.setText(mContext.getString(R.string.already_focus));
                tvFollow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_follow_pressed_bg));
            }
        });
    }

    private int getFansCount() {
        // The displayed fans number is the source of truth for follow and unfollow. It must be an
        // integer string, or parseInt throws. The fansCount field is updated as a side effect.
        String fans = tvFansNum.getText().toString().trim();
        fansCount = Integer.parseInt(fans);
        return fansCount;
    }

    public void sendTip(String userId) {
        presenter.tipUser(userId, new ResultCallback<NetworkResult>() {
            @Override
            public void success(NetworkResult networkResult) {
                // On success the tip animation plays, and the cached user in App's common data is
                // replaced by the one the server returned. The next tip then reads the gold from
                // that user.
                sendTipSV.play();
                Data data = App.getCommonData();
                data.setUser(networkResult.getData().getUser());
                App.setCommonData(data);
                sendTipIV.setClickable(true);
                LogUtils.d("DetailsActivity", "success打赏成功");
            }

            @Override
            public void failed(NetworkResult result) {
                LogUtils.d("DetailsActivity", "success打赏失败" + result.getErrMsg());
                // Every outcome re-enables the tip button that labelClick disabled.
                sendTipIV.setClickable(true);
            }

            @Override
            public void error(Throwable t, int code) {
                LogUtils.d("DetailsActivity", "网络异常");
                sendTipIV.setClickable(true);
            }
        });
    }

    private void loadDetail() {
        // Only the first call shows the loading animation. Each outcome hides it again.
        if (firstLoad) {
            loadingAnim.start();
            animationLayout.setVisibility(View.VISIBLE);
            firstLoad = false;
        }

        presenter.getUserDetail(userId, new ResultCallback<NetworkResult>() {
            @Override
            public void success(NetworkResult networkResult) {
                // The media lists and the current position are reset before refilling. The avatar
                // is always item 0, with type "1" and its own URL as the cover.
                detailData = networkResult.getData();
                mediaViews.clear();
                mediaUrls.clear();
                coverUrls.clear();
                mediaTypes.clear();
                currentPosition = 0;
                if (detailData != null) {
                    followState = detailData.getIsFocus();
                    avatarUrl = detailData.getAvator();
                    mediaUrls.add(avatarUrl);
                    coverUrls.add(avatarUrl);
                    mediaTypes.add("1");
                    // isOfficial must be set here, before initFragments and updateLayoutByRole
                    // read it.
                    isOfficial = "1".equals(detailData.getIsOfficial());
                    LogUtils.d("DetailsActivity", "isOfficial==>" + isOfficial);
                    personDetail = detailData.getPersonDetail();
                }
                mineList = networkResult.getData().getMineList();
                // The header carousel is built only when a mineList is present. initFragments runs
                // either way.
                if (mineList != null) {
                    collectMediaItems();
                }
                initFragments();
                loadingAnim.stop();
                animationLayout.setVisibility(View.GONE);
            }

            @Override
            public void failed(NetworkResult result) {
                loadingAnim.stop();
                animationLayout.setVisibility(View.GONE);
            }

            @Override
            public void error(Throwable t, int code) {
                LogUtils.d("DetailsActivity", "error" + t.getMessage());
                loadingAnim.stop();
                animationLayout.setVisibility(View.GONE);
                // Only the error path shows a network toast. The failed path just stops the
                // animation.
                showToast("网络错误,请检查网络是否连接");
            }
        });
    }

    private void collectMediaItems() {
        if (mineList != null && mineList.size() > 0) {
            // Each item's url, type and cover are appended in the same order, so index i stays
            // aligned across the three lists, after the avatar at 0.
            for (int i = 0; i < mineList.size(); i++) {
                mediaUrls.add(mineList.get(i).getUrl());
                mediaTypes.add(mineList.get(i).getType());
                coverUrls.add(mineList.get(i).getCoverUrl());
            }
        }
        setupViewPager();
    }

    private void setupViewPager() {
        updateTotalPage();
        // One view is made per item. A type other than "1" or "2" adds no view.
        for (int i = 0; i < mediaTypes.size(); i++) {
            addMediaView(i);
        }
        uploadAdapter = new DetailUploadAdapter();
        viewPager.setAdapter(uploadAdapter);
        // With more than one item, the pager starts in the middle of its virtual range so it can
        // scroll both ways. For example, with 3 items the count is 300 and the start is 150, and
        // 150 % 3 = 0, which is the avatar.
        if (mediaUrls.size() > 1) {
            viewPager.setCurrentItem(mediaUrls.size() * 50, false);
            currentPosition = mediaUrls.size() * 50;
        }
        // With exactly two items, neighbouring positions would need the same view twice.
        // Duplicating the views gives four: around position 100, positions 99, 100 and 101 use
        // views 3, 0 and 1 (position % 4), so each is distinct.
        if (mediaUrls.size() == 2) {
            for (int i = 0; i < 2; i++) {
                addMediaView(i);
            }
            viewPager.setOffscreenPageLimit(2);
        }
        uploadAdapter.notifyDataSetChanged();
        setupPageChangeListener();
    }

    private void addMediaView(int i) {
        // Type "1" gets a bare ImageView, which is filled later by the adapter. Type "2" inflates
        // a player page and points the shared video fields at it.
        if (mediaTypes.get(i).equals("1")) {
            ImageView imageView = new ImageView(mContext);
            mediaViews.add(imageView);
        } else if (mediaTypes.get(i).equals("2")) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.viewpager_video_player_layout, null);
            videoView = (PLVideoTextureView) itemView.findViewById(R.id.video_view);
            playIcon = (ImageView) itemView.findViewById(R.id.iv_play);
            videoBgView = (ImageView) itemView.findViewById(R.id.iv_video_bg);
            // The decoder mode comes from the "mediaCodec" extra, defaulting to 0. configureCodec
            // must run after videoView is assigned, since it configures that view.
            int codec = getIntent().getIntExtra("mediaCodec", 0);
            configureCodec(codec);
            videoView.setOnCompletionListener(completionListener);
            videoView.setOnErrorListener(errorListener);
            videoView.setOnPreparedListener(preparedListener);
            videoView.setOnInfoListener(infoListener);
            // Looping is off, so the completion listener runs at the end and resets the page to
            // its cover.
            videoView.setLooping(false);
            mediaViews.add(itemView);
        }
    }

    private void updateTotalPage() {
        if (mediaUrls.size() > 0) {
            totalPage.setText(String.valueOf(mediaUrls.size()));
        }
    }

    private void setupPageChangeListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Records the item index (position modulo item count) of the page being scrolled.
                tempPage = (position % mediaUrls.size());
                LogUtils.d("DetailsActivity", "pageTemp===>" + tempPage);
            }

            @Override
            public void onPageSelected(int position) {
                // Converts the virtual position to an item index and a 1-based label. For example,
                // position 151 with 3 items gives page 1 and label "2".
                int page = (position % mediaUrls.size());
                String text = String.valueOf(page + 1);
                // The split line's left padding widens once the label reaches two digits. page 9
                // shows "10" and gets 12 instead of 5.
                if (page < 9) {
                    findViewById(R.id.detail_split_line).setPadding(5, 10, 0, 0);
                } else {
                    findViewById(R.id.detail_split_line).setPadding(12, 10, 0, 0);
                }
                LogUtils.d("DetailsActivity", "page===>" + page);
                bounceScrollview.setDown(true);
                // currentPosition still holds the page being left. If that page is a video, its
                // views become current again, its path is reset, and it is paused when a different
                // page was selected.
                if (mediaTypes.get(currentPosition % mediaUrls.size()).equals("2")) {
                    View itemView2 = mediaViews.get(currentPosition % mediaViews.size());
                    videoView = (PLVideoTextureView) itemView2.findViewById(R.id.video_view);
                    playIcon = (ImageView) itemView2.findViewById(R.id.iv_play);
                    videoBgView = (ImageView) itemView2.findViewById(R.id.iv_video_bg);
                    setVideoUrl(mediaUrls.get(currentPosition % mediaUrls.size()));
                    if (currentPosition != position) {
                        pauseVideo(videoView, playIcon, videoBgView);
                    }
                }
                // currentPosition moves to the new page only here, after the old page was handled
                // above.
                if (currentPage != null) {
                    currentPage.setText(text);
                    currentPosition = position;
                }
                // If the new page is a video, the shared fields point at it. Its path is set, and
                // lastPosition keeps the pause from repeating for the same position.
                if (mediaTypes.get(position % mediaUrls.size()).equals("2")) {
                    View itemView2 = mediaViews.get(position % mediaViews.size());
                    videoView = (PLVideoTextureView) itemView2.findViewById(R.id.video_view);
                    playIcon = (ImageView) itemView2.findViewById(R.id.iv_play);
                    videoBgView = (ImageView) itemView2.findViewById(R.id.iv_video_bg);
                    setVideoUrl(mediaUrls.get(position % mediaUrls.size()));
                    if (lastPosition != position) {
                        lastPosition = position;
                        pauseVideo(videoView, playIcon, videoBgView);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The scroll view's setDown flag is switched off while the user drags the carousel
                // and back on when the drag settles or stops.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    bounceScrollview.setDown(false);
                }
                if (state == ViewPager.SCROLL_STATE_IDLE || state == ViewPager.SCROLL_STATE_SETTLING) {
                    bounceScrollview.setDown(true);
                }
            }
        });
    }

    void bindPlayButton(final PLVideoTextureView vv, final ImageView ivPlay, final ImageView ivBg) {
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap makes this page's views the shared current ones, swaps the cover for the
                // player, and toggles playback through the single videoPlaying flag.
                playIcon = ivPlay;
                videoView = vv;
                videoBgView = ivBg;
                ivBg.setVisibility(View.GONE);
                vv.setVisibility(View.VISIBLE);
                vv.setDisplayAspectRatio(videoAspectRatio);
                if (!videoPlaying) {
                    ivPlay.setImageResource(R.drawable.head_banner_play);
                    vv.start();
                    videoPlaying = true;
                } else {
                    ivPlay.setImageResource(R.drawable.head_banner_pause);
                    // Pausing only happens when the player reports it is playing. Otherwise the
                    // flag stays true.
                    if (vv.isPlaying()) {
                        vv.pause();
                        videoPlaying = false;
                    }
                }
            }
        });
    }

    void setVideoUrl(String url) {
        // Sets the path on the shared videoView, so callers must point that field at the intended
        // page first.
        videoView.setVideoPath(url);
    }

    private PLMediaPlayer.OnErrorListener errorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer mp, int errorCode) {
            boolean isNeedReconnect = false;
            // Codes are matched against literal values and library constants. Each match shows its
            // own toast, and some also set isNeedReconnect.
            switch (errorCode) {
                case -2:
                    showToast("Invalid URL !");
                    break;
                case -875574520:
                    showToast("404 resource not found !");
                    break;
                case -111:
                    showToast("Connection refused !");
                    break;
                case -110:
                    showToast("Connection timeout !");
                    isNeedReconnect = true;
                    break;
                case -541478725:
                    showToast("Empty playlist !");
                    break;
                case -11:
                    showToast("Stream disconnected !");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.ERROR_CODE_IO_ERROR:
                    showToast("您的手机网络不太顺畅哦～");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.MEDIA_ERROR_UNKNOWN:
                    break;
                case -825242872:
                    showToast("Unauthorized Error !");
                    break;
                case -2001:
                    showToast("Prepare timeout !");
                    isNeedReconnect = true;
                    break;
                case -2002:
                    showToast("Read frame timeout !");
                    isNeedReconnect = true;
                    break;
                case PLMediaPlayer.ERROR_CODE_HW_DECODE_FAILURE:
                    // A hardware decode failure switches the shared player's options to software
                    // decoding and keeps the screen open.
                    configureCodec(AVOptions.MEDIA_CODEC_SW_DECODE);
                    isNeedReconnect = true;
                    break;
                default:
                    showToast("unknown error !");
                    break;
            }

            // Any code that did not set isNeedReconnect closes the screen through finish(),
            // including MEDIA_ERROR_UNKNOWN, which shows no toast.
            if (!isNeedReconnect) {
                finish();
            }

            // Returning true tells the player the error was handled.
            return true;
        }
    };

    private PLMediaPlayer.OnPreparedListener preparedListener = new PLMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(PLMediaPlayer plMediaPlayer, int i) {
            // The aspect ratio is applied to the shared videoView when the player reports it is
            // prepared.
            videoView.setDisplayAspectRatio(videoAspectRatio);
        }
    };

    private PLMediaPlayer.OnInfoListener infoListener = new PLMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(PLMediaPlayer plMediaPlayer, int what, int extra) {
            if (what == PLMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED) {
                LogUtils.d("DetailsActivity", "onInfo: extra" + extra);
                // A non-zero rotation is turned by 180 degrees. For example, 90 becomes 270, 270
                // becomes 90 and 180 becomes 0. A rotation of 0 is left unchanged.
                if (extra != 0) {
                    extra = (extra + 180) % 360;
                }
                videoView.setDisplayOrientation(extra);
            }
            return false;
        }
    };

    private PLMediaPlayer.OnCompletionListener completionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer plMediaPlayer) {
            // At the end of playback, the cover and the idle icon come back, and the player is
            // rewound so the next tap plays from the start.
            videoView.setVisibility(View.GONE);
            videoBgView.setVisibility(View.VISIBLE);
            playIcon.setImageResource(R.drawable.head_banner_pause);
            videoView.seekTo(0);
            videoPlaying = false;
        }
    };

    public void pauseVideo(final PLVideoTextureView plView, final ImageView ivPlay, final ImageView ivBg) {
        // The shared fields are assigned even when plView is null. When it is non-null, ivPlay and
        // ivBg must be non-null too.
        playIcon = ivPlay;
        videoView = plView;
        videoBgView = ivBg;
        if (plView != null) {
            plView.setVisibility(View.GONE);
            ivBg.setVisibility(View.VISIBLE);
            ivPlay.setImageResource(R.drawable.head_banner_pause);
            videoPlaying = false;
            plView.pause();
        }
    }

    //配置播放器参数及解码方式
    private void configureCodec(int codecType) {
        AVOptions options = new AVOptions();
        // Both timeouts are 10 × 1000 = 10000, and the probe size is 128 × 1024 = 131072 bytes.
        // The decoder mode is passed through as given.
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("get-av-frame-timeout", 10 * 1000);
        options.setInteger("probesize", 128 * 1024);
        options.setInteger("delay-optimization", 1);
        options.setInteger("mediacodec", codecType);
        options.setInteger("start-on-prepared", 0);
        videoView.setAVOptions(options);
    }

    /**
     * Serves the header carousel. Many virtual positions share a few item views, and each position
     * is reduced modulo the list sizes.
     */
    public class DetailUploadAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            return createItemView(collection, position);
        }

        @Override
        public int getCount() {
            // Zero or one item gives an exact, non-looping count. More items give 100 virtual
            // pages per item, so 3 items give 300.
            return mediaUrls.size() <= 1 ? mediaUrls.size() : mediaUrls.size() * 100;
        }

        public View createItemView(ViewGroup container, int position1) {
            // The data index and the view index are taken modulo different lists, because
            // mediaViews holds four views when there are two items.
            int i = position1 % mediaUrls.size();
            int position = position1 % mediaViews.size();
            if (mediaTypes.get(i).equals("1")) {
                ImageView imageView = (ImageView) mediaViews.get(position);
                // The Glide load is skipped once the activity is finishing, since Glide.with on a
                // finishing activity is not wanted.
                if (mContext != null && !mContext.isFinishing()) {
                    Glide.with(mContext).load(mediaUrls.get(i)).asBitmap().centerCrop().placeholder(R.drawable.placeholder_iv).into(imageView);
                }
            } else if (mediaTypes.get(i).equals("2")) {
                View itemView2 = mediaViews.get(position);
                videoView = (PLVideoTextureView) itemView2.findViewById(R.id.video_view);
                playIcon = (ImageView) itemView2.findViewById(R.id.iv_play);
                videoBgView = (ImageView) itemView2.findViewById(R.id.iv_video_bg);
                if (mContext != null && !mContext.isFinishing()) {
                    Glide.with(mContext).load(coverUrls.get(i)).asBitmap().centerCrop().placeholder(R.drawable.placeholder_iv).into(videoBgView);
                }
                // A video page gets its cover, its path and a play button bound to its own three
                // views.
                setVideoUrl(mediaUrls.get(i));
                bindPlayButton(videoView, playIcon, videoBgView);
            }
            // One View serves many virtual positions, so it is detached from its current parent
            // before being added. Adding a view that already has a parent throws.
            if (mediaViews.get(position).getParent() != null) {
                ((ViewGroup) mediaViews.get(position).getParent()).removeView(mediaViews.get(position));
            }
            container.addView(mediaViews.get(position), RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            return mediaViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Views for items 0, 1 and 2 are left in the container when their page is destroyed.
            // Other items are removed. For example, with 5 items, position 153 (item 3) is removed
            // but 151 (item 1) stays, and createItemView detaches it on reuse.
            int i = position % mediaUrls.size();
            if (i != 0 && i != 1 && i != 2) {
                container.removeView((View) object);
            }
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is the view itself, so identity comparison is enough.
            return arg0 == arg1;
        }

    }

    private void clearMedia() {
        // The lists are emptied and the adapter notified, so the carousel count drops to 0.
        mediaViews.clear();
        mediaUrls.clear();
        coverUrls.clear();
        mediaTypes.clear();
        currentPosition = 0;
        if (uploadAdapter != null) {
            uploadAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(RefreshEvent refreshEvent) {
        int refreshType = refreshEvent.getFlag();
        String refreshTotal = refreshEvent.getTotal();
        // Flags 2 and 3 replace the topic or vc count when a total is given. Flag 0 clears the
        // carousel and closes the screen unless it is already finishing. Flag 24 with total
        // "delete" lowers the video count.
        switch (refreshType) {
            case 2:
                if (!TextUtils.isEmpty(refreshTotal)) {
                    topicNum = refreshTotal;
                    setTabText(rbTopic, mContext.getString(R.string.topic), topicNum);
                }
                break;
            case 3:
                if (!TextUtils.isEmpty(refreshTotal)) {
                    vcNum = refreshTotal;
                    setTabText(rbVc, mContext.getString(R.string.vc_role), vcNum);
                }
                break;
            case 0:
                clearMedia();
                if (!mContext.isFinishing()) {
                    finish();
                }
                break;
            case 24:
                LogUtils.d("DetailsActivity", "删除我的视频" + refreshEvent.getTotal() + "   " + videoNum);
                if (!TextUtils.isEmpty(refreshEvent.getTotal()) && "delete".equals(refreshEvent.getTotal())) {
                    // videoNum must already hold an integer string, set in initFragments. For
                    // example, "5" becomes "4", and the video label is redrawn.
                    int videoNumInt = Integer.valueOf(videoNum);
                    videoNum = String.valueOf(videoNumInt - 1);
                    setTabText(rbVideo, mContext.getString(R.string.video), videoNum);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetwordFeild(NetConnectedEvent event) {
        if (event.isConnected()) {
            // networkLost is cleared while connected. On disconnect it is set and the network
            // hint is shown.
            App.networkLost = false;
        } else {
            App.networkLost = true;
            hintNetworkState();
        }
    }

    private class PageFragmentAdapter extends FragmentPagerAdapter {
        /**
         * Pages come straight from the fragments list, and the count is its size. The list must
         * not change order once the adapter has shown a page, because FragmentPagerAdapter keeps
         * created fragments in the fragment manager.
         */
        PageFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
