/*
 * Shows one task's audio card: the task is fetched by id, and then the layout, avatar images,
 * follow state and a looping audio clip are filled in. A loading overlay runs until the request
 * returns. Four digit pickers hold a tip amount, which starts from the "minTip" extra or from a
 * value the server's minimum tip gives. The chat button checks that amount against the user's
 * gold. The follow buttons call the presenter and adjust the fan label locally. On exit, the
 * follow label and fan text go back to the caller, and the same pair is read back from
 * DetailsActivity. The player field stays null until the task has loaded, so the lifecycle
 * callbacks check for null before using it.
 */
package com.fenbefen.xingxing.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.event.WXShare;
import com.fenbefen.xingxing.media.audio.PlayerWrapper;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.TaskListData;
import com.fenbefen.xingxing.mode.User;
import com.fenbefen.xingxing.presenter.CallPresenter;
import com.fenbefen.xingxing.presenter.UserPresenter;
import com.fenbefen.xingxing.ui.adapter.AdapterPopupShared;
import com.fenbefen.xingxing.ui.listener.IntActionListener;
import com.fenbefen.xingxing.ui.widget.PickerView;
import com.fenbefen.xingxing.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InterestingAudioActivity extends BaseActivity {
    @BindView(R.id.rl_role_normal)
    LinearLayout llRoleNormal;
    @BindView(R.id.rl_akira)
    RelativeLayout rlAkira;
    @BindView(R.id.ll_normal)
    LinearLayout llNormal;
    @BindView(R.id.rl_del)
    RelativeLayout rlDel;
    @BindView(R.id.iv_interest_audio_icon)
    ImageView ivInterestAudioIcon;
    @BindView(R.id.iv_interest_audio_bg)
    ImageView ivInterestAudioBg;
    @BindView(R.id.iv_interest_audio_anim)
    ImageView ivAudioAnim;
    @BindView(R.id.ll_interest_audio_attention)
    LinearLayout llInterestAudioAttention;
    @BindView(R.id.iv_del_interest_audio_icon)
    ImageView ivDelIcon;
    @BindView(R.id.iv_del_interest_audio_bg)
    ImageView ivDelBg;
    @BindView(R.id.tv_price_banana)
    TextView tvPrice;
    @BindView(R.id.tv_interest_audio_name_fun)
    TextView tvInterestAudioNameFun;
    @BindView(R.id.tv_fun_num)
    TextView tvFansNum;
    @BindView(R.id.tv_focus)
    TextView tvFocus;
    @BindView(R.id.tv_interest_audio_attention)
    TextView tvInterestAudioAttention;
    @BindView(R.id.tv_del_interest_audio_nickname)
    TextView tvDelNickname;
    @BindView(R.id.tv_del_interest_audio_attention)
    TextView tvDelAttention;
    @BindView(R.id.tv_chat_duration)
    TextView tvChatDuration;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.pv_tip_popup_one)
    PickerView pickerViewOne;
    @BindView(R.id.pv_tip_popup_two)
    PickerView pickerViewTwo;
    @BindView(R.id.pv_tip_popup_three)
    PickerView pickerViewThree;
    @BindView(R.id.pv_tip_popup_four)
    PickerView pickerViewFour;
    @BindView(R.id.llayout_chat)
    LinearLayout llayoutChat;
    @BindView(R.id.fl_interest_audio)
    FrameLayout flAudioPlay;

    private String taskId;
    /**
     * Optional tip passed in by the caller; when it is non-empty it sets the pickers at start and
     * stops the server response from choosing a tip.
     */
    private String minTip;
    private UserPresenter api;
    private CallPresenter actionService;
    /**
     * Holds an empty placeholder until getTaskInfo succeeds; showAudioInfo and the click handlers
     * read the loaded copy.
     */
    private TaskListData taskListData;
    private RelativeLayout animationLayout;
    private AnimationDrawable loadingAnimation;
    /**
     * Created only in showAudioInfo, so it is null until the task request succeeds.
     */
    private PlayerWrapper audioPlayer;
    private AnimationDrawable audioAnim;
    /**
     * The four digits shown by the pickers, thousands to ones; the listeners and setNumber both
     * write them, and getSelectedNumber combines them.
     */
    private int thousandsDigit;
    private int hundredsDigit;
    private int tensDigit;
    private int onesDigit;
    /**
     * Fixed price from the shared app data; it is used as the price label and balance threshold
     * when the task's role is "2".
     */
    private String vcPlayMinTip;
    /**
     * Fan count parsed from the fan label just before a follow or unfollow request, and used to
     * show count plus or minus one on success.
     */
    private int fansCount;
    private int minTipValue;
    private int chatMinutes;
    private List<String> digitList;

    @Override
    public void initData(Bundle savedInstanceState) {
        // initView reads these two extras, so this method has to run before it.
        taskId = getIntent().getStringExtra("taskId");
        minTip = getIntent().getStringExtra("minTip");
        // Registration lets wxSharedEvent receive WXShare events; it is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_interesting_audio;
    }

    @Override
    public void initView() {
        /*沉浸式状态栏代码*/
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            // The two layout flags let content draw under the status bar, which is then made
            // transparent; setStatusBarColor needs API 21, hence the check.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        /*隐藏标题栏*/
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        api = new UserPresenter(this);
        actionService = new CallPresenter(this);
        taskListData = new TaskListData();

        // Full-screen loading overlay with a frame animation; it stays visible until the task
        // request succeeds, fails or errors.
        animationLayout = (RelativeLayout) findViewById(R.id.rl_animation);
        ImageView iv = (ImageView) findViewById(R.id.iv);
        iv.setBackgroundResource(R.drawable.my_anim);
        loadingAnimation = (AnimationDrawable) iv.getBackground();
        loadingAnimation.start();
        animationLayout.setVisibility(View.VISIBLE);

        // The overlay start in loadTask repeats the one above, so a later reload also shows the
        // overlay.
        loadTask(taskId);

        setupPickers();
        // Resets every picker to zero first; a non-empty minTip then replaces that, and otherwise
        // the server response may set it later.
        setNumber("0000");
        if (!TextUtils.isEmpty(minTip)) setNumber(minTip);

        // The play area stays hidden until showAudioInfo, so its click handler can only run after
        // audioPlayer exists.
        flAudioPlay.setVisibility(View.GONE);
    }

    private void setupPickers() {
        // Ten strings "0" to "9"; each picker position equals its digit, which is why the setters
        // can parse the selected text directly.
        digitList = new ArrayList<>();
        for (int i = 0; i <= 9; i++) digitList.add(String.valueOf(i));

        pickerViewOne.setData(digitList);
        pickerViewTwo.setData(digitList);
        pickerViewThree.setData(digitList);
        pickerViewFour.setData(digitList);

        pickerViewOne.setOnSelectListener(this::setThousandsDigit);

        pickerViewTwo.setData(digitList);
        pickerViewTwo.setOnSelectListener(this::setHundredsDigit);

        pickerViewThree.setData(digitList);
        pickerViewThree.setOnSelectListener(this::setTensDigit);

        pickerViewFour.setData(digitList);
        pickerViewFour.setOnSelectListener(this::setOnesDigit);
    }

    /**
     * The picker listeners write the digit fields directly, so getSelectedNumber always reflects
     * the last user selection.
     */
    void setThousandsDigit(String text) {
        thousandsDigit = Integer.parseInt(text);
    }

    void setHundredsDigit(String text) {
        hundredsDigit = Integer.parseInt(text);
    }

    void setTensDigit(String text) {
        tensDigit = Integer.parseInt(text);
    }

    void setOnesDigit(String text) {
        onesDigit = Integer.parseInt(text);
    }

    /**
     * Splits a numeric string into four digits and moves the pickers to them. For example, "0375"
     * gives 375, which becomes thousands 0, hundreds 3, tens 7, ones 5. The string must parse as
     * an int, and each digit only stays within 0..9 when the value is in 0..9999.
     */
    private void setNumber(String number) {
        int temp = Integer.parseInt(number);

        thousandsDigit = (temp / 1000);
        hundredsDigit = (temp - (thousandsDigit * 1000)) / 100;
        tensDigit = (temp - (thousandsDigit * 1000) - (hundredsDigit * 100)) / 10;
        onesDigit = (temp % 10);

        pickerViewOne.setSelected(thousandsDigit);
        pickerViewTwo.setSelected(hundredsDigit);
        pickerViewThree.setSelected(tensDigit);
        pickerViewFour.setSelected(onesDigit);

        // 刷新
        pickerViewOne.postInvalidate();
        pickerViewTwo.postInvalidate();
        pickerViewThree.postInvalidate();
        pickerViewFour.postInvalidate();
    }

    private int getSelectedNumber() {
        // Rebuilds the amount from the digit fields; digits 0,3,7,5 give 375.
        return (thousandsDigit * 1000) + (hundredsDigit * 100) + (tensDigit * 10) + onesDigit;
    }

    public void loadTask(String taskId) {
        loadingAnimation.start();
        animationLayout.setVisibility(View.VISIBLE);

        // Both outcomes cast the plain Object to NetworkResult; failure and error only remove the
        // overlay, leaving the play area hidden.
        api.getTaskInfo(taskId, new ResultCallback() {
            @Override
            public void failed(Object o) {
                onLoadFailure((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                onLoadSuccess((NetworkResult) o);
            }

            public void onLoadSuccess(NetworkResult networkResult) {
                taskListData = networkResult.getData().getTaskListData();

                // Only when the caller passed no tip: the task's minimum tip and the shared
                // play-times factor give the range minTipValue to minTipValue times that factor.
                // DateUtils.numberInRange draws from this range to set the pickers.
                if (TextUtils.isEmpty(minTip)) {
                    try {
                        // If this parse fails, minTipValue keeps its previous value, which is 0 on
                        // the first load.
                        minTipValue = Integer.parseInt(taskListData.getMinTip());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    setNumber(String.valueOf(DateUtils.numberInRange(minTipValue, minTipValue * App.getCommonData().getPlayTimes())));
                }
                // Read here so it is set before showAudioInfo uses it for the price label.
                vcPlayMinTip = App.getCommonData().getVcPlayMinTip();

                showAudioInfo();
            }

            public void onLoadFailure(NetworkResult networkResult) {
                loadingAnimation.stop();
                animationLayout.setVisibility(View.GONE);
            }

            @Override
            public void error(Throwable t, int code) {
                loadingAnimation.stop();
                animationLayout.setVisibility(View.GONE);
            }

        });
    }

    private void showAudioInfo() {
        flAudioPlay.setVisibility(View.VISIBLE);
        // Role "2" shows the alternative header with the fixed vcPlayMinTip price and hides the
        // chat-duration text; the same role makes checkBalance use that price instead of the
        // pickers.
        if (taskListData.getRole().equals("2")) {
            rlAkira.setVisibility(View.VISIBLE);
            llRoleNormal.setVisibility(View.GONE);
            tvChatDuration.setVisibility(View.INVISIBLE);
            tvPrice.setText(vcPlayMinTip);
        } else {
            rlAkira.setVisibility(View.GONE);
            llRoleNormal.setVisibility(View.VISIBLE);
            tvChatDuration.setVisibility(View.VISIBLE);
        }

        // Either flag equal to "1" swaps the normal panel for the deleted/expired panel; both
        // panels carry their own follow button and avatar.
        if ("1".equals(taskListData.getIsDel()) || "1".equals(taskListData.getIsExpire())) {
            llNormal.setVisibility(View.GONE);
            rlDel.setVisibility(View.VISIBLE);
        } else {
            llNormal.setVisibility(View.VISIBLE);
            rlDel.setVisibility(View.GONE);
        }

        //del关注/取关
        if ("0".equals(taskListData.getIsFocus())) tvDelAttention.setText(R.string.follow);
        else tvDelAttention.setText(R.string.Concern);

        // Image loads are skipped once the activity is finishing, since this runs from a network
        // callback that may arrive after the user has left.
        if (mContext instanceof Activity && !mContext.isFinishing()) {
            //头像
            Glide.with(mContext)
                    .load(taskListData.getAvator())
                    .placeholder(R.drawable.vip_avatar_placeholder)
                    .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(com.bumptech.glide.Glide.get(this).getBitmapPool())})
                    .into(ivDelIcon);
            //背景
            Glide.with(mContext).load(taskListData.getAvator())
                    .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.BlurTransformation(this, com.bumptech.glide.Glide.get(this).getBitmapPool(), 3)})
                    .into(ivDelBg);
        }
        //用户名
        tvDelNickname.setText(taskListData.getNickName());

        // The overlay is hidden only here, once the views are filled; failure and error paths hide
        // it on their own.
        loadingAnimation.stop();
        animationLayout.setVisibility(View.GONE);

        //name_fun_num
        tvInterestAudioNameFun.setText(taskListData.getNickName());
        // The fan label is built from the Fans format. followUser and unfollowUser later split
        // this text on spaces and read the second word as the count.
        tvFansNum.setText(String.format(Locale.CHINA, getString(R.string.Fans), taskListData.getFansNum()));
        tvFocus.setText(String.format(Locale.CHINA, getString(R.string.followd), taskListData.getFocusNum()));

        if ("0".equals(taskListData.getIsFocus())) {
            tvInterestAudioAttention.setText(R.string.follow);
        } else {
            tvInterestAudioAttention.setText(R.string.Concern);
        }

        if (mContext instanceof Activity && !mContext.isFinishing()) {
            Glide.with(mContext).load(taskListData.getAvator())
                    .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(com.bumptech.glide.Glide.get(this).getBitmapPool())})
                    .into(ivInterestAudioIcon);
        }
        // Gender "1" puts the boy icon to the right of the name and every other value the girl
        // icon; setBounds is needed because setCompoundDrawables uses the bounds as given.
        if (taskListData.getGender().equals("1")) {
            Drawable drawable = getResources().getDrawable(R.drawable.chat_user_sex_boy);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvInterestAudioNameFun.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.chat_user_sex_girl);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvInterestAudioNameFun.setCompoundDrawables(null, null, drawable, null);
        }
        if (mContext instanceof Activity && !mContext.isFinishing()) {
            Glide.with(mContext).load(taskListData.getAvator())
                    .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.BlurTransformation(this, com.bumptech.glide.Glide.get(this).getBitmapPool(), 3)})
                    .into(ivInterestAudioBg);
        }

        // Integer division truncates, so a call time of "150" becomes 2 minutes; the value must
        // parse as an integer.
        chatMinutes = Integer.valueOf(taskListData.getCallTime()) / 60;
        tvChatDuration.setText(getString(R.string.About_TA_chat) + chatMinutes + getString(R.string.served_every_minute));//大概和TA聊...几分钟

        //audio video
        audioAnim = (AnimationDrawable) ivAudioAnim.getDrawable();

        audioPlayer = new PlayerWrapper();
        // Playback starts only in the prepared listener below, so starting the clip waits for
        // preparation to finish.
        audioPlayer.prepare(taskListData.getTaskUrl());
        audioPlayer.setLooping(true);
        audioPlayer.setPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                audioAnim.start();
            }
        });
        audioPlayer.setCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.seekTo(0);
            }
        });
        audioPlayer.setErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mp.stop();
                mp.reset();
                audioAnim.stop();
                return true;
            }
        });
    }

    @OnClick({R.id.iv_interest_audio_close, R.id.iv_interest_audio_icon, R.id.tv_look_detail, R.id.tv_interest_audio_attention, R.id.fl_interest_audio,
            R.id.iv_chat_share, R.id.tv_chat, R.id.iv_del_interest_audio_close, R.id.iv_del_interest_audio_icon, R.id.tv_del_interest_audio_attention, R.id.tv_back_home})
    public void onClickEvent(View view) {
        // A single handler serves both the normal and deleted/expired panels, so matching close,
        // avatar and follow ids share one branch.
        switch (view.getId()) {
            case R.id.fl_interest_audio:
                // Toggles playback and keeps the wave animation in step with it.
                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                    audioAnim.stop();
                } else {
                    audioPlayer.start();
                    audioAnim.start();
                }
                break;
            case R.id.iv_interest_audio_close:
            case R.id.iv_del_interest_audio_close:
            case R.id.tv_back_home:
                loadingAnimation.stop();
                animationLayout.setVisibility(View.GONE);
                finishWithResult();
                break;
            case R.id.iv_interest_audio_icon:
            case R.id.iv_del_interest_audio_icon:
            case R.id.tv_look_detail:
                // Request code 2 is the one onActivityResult checks to take back the follow state
                // changed on the details screen.
                Intent intent = new Intent(mContext, DetailsActivity.class);
                intent.putExtra("isMine", false);
                intent.putExtra("userId", taskListData.getUserId());
                startActivityForResult(intent, 2);
                break;
            case R.id.tv_interest_audio_attention: {
                // Which call to make is decided by the label text: the follow label means not yet
                // followed, and any other text leads to unfollow.
                String atte = tvInterestAudioAttention.getText().toString().trim();
                if (getString(R.string.follow).equals(atte)) followUser(taskListData.getUserId());
                else unfollowUser(taskListData.getUserId());
                break;
            }
            case R.id.tv_del_interest_audio_attention: {
                String delAtte = tvDelAttention.getText().toString().trim();
                if (getString(R.string.follow).equals(delAtte)) followUser(taskListData.getUserId());
                else unfollowUser(taskListData.getUserId());
                break;
            }
            case R.id.iv_chat_share:
                showSharePopup();
                break;
            case R.id.tv_chat:
                //是主播
                if (App.getCommonData().getUser().getRole().equals("2")) {
                    showToast(getString(R.string.akira_funcation_limitation));
                    break;
                }
                //忙碌中
                if (taskListData.getIsBusy().equals("1")) {
                    showToast(getString(R.string.other_is_busy));
                    break;
                }
                checkBalance();
                break;
        }
    }

    /**
     * For role "2" tasks the fixed vcPlayMinTip replaces the picker amount. Example: gold "300"
     * against a picker value of 375 shows the top-up toast and opens AccountActivity. Both strings
     * must parse as integers.
     */
    private void checkBalance() {
        int selectValue = getSelectedNumber();
        if (taskListData.getRole().equals("2"))
            selectValue = Integer.valueOf(vcPlayMinTip);
        User user = App.getCommonData().getUser();
        if (Integer.valueOf(user.getGold()) < selectValue) {
            showToast("余额不足请充值");
            AccountActivity.start(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the chat button every time the screen returns to the foreground.
        tvChat.setClickable(true);
        // The null check covers resume before the task has loaded; after that, playback and
        // animation resume together.
        if (audioPlayer != null) {
            audioPlayer.start();
            audioAnim.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the loading overlay when leaving the screen, so it is not shown on return while no
        // request is pending.
        loadingAnimation.stop();
        animationLayout.setVisibility(View.GONE);

        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
            audioAnim.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (audioPlayer != null) {
            // Stops only if playing, then resets and releases the underlying MediaPlayer; the
            // wrapper must not be used after this.
            if (audioPlayer.isPlaying()) audioPlayer.stop();
            audioPlayer.reset();
            audioPlayer.getPlayer().release();
        }
    }

    private void showSharePopup() {
        final PopupWindow popupWindow = new PopupWindow();
        View view = View.inflate(this, R.layout.popup_window_crowd, null);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take touch and key input while it is shown over the activity.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.pop_anim);
        popupWindow.setOutsideTouchable(true);

        //TextView
        TextView tvSharedCancel = (TextView) view.findViewById(R.id.tv_popup_shared_cancel);
        tvSharedCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        //RecyclerView
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_popup_shared);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The icon order fixes the meaning of each adapter position handled in the listener below.
        int[] ints = {R.drawable.shared_wx, R.drawable.shared_wx_friend, R.drawable.shared_qq, R.drawable.shared_qzone, R.drawable.shared_wb};
        AdapterPopupShared adapterPopupShared = new AdapterPopupShared(this, ints);
        adapterPopupShared.setListener(new IntActionListener() {
            @Override
            public void onIntAction(int position) {
                // Positions 0 and 1 both open SharedWXActivity and differ only in isFriend; 2 and
                // 3 both open SharedQQActivity and differ only in qqState; 4 opens
                // SharedWeiBoActivity with the share text and logo.
                switch (position) {
                    case 0: {
                        Intent wxIntent = new Intent(InterestingAudioActivity.this, SharedWXActivity.class);
                        wxIntent.putExtra("isFriend", true);
                        startActivity(wxIntent);
                        break;
                    }
                    case 1: {
                        Intent wxFriendsIntent = new Intent(InterestingAudioActivity.this, SharedWXActivity.class);
                        wxFriendsIntent.putExtra("isFriend", false);
                        startActivity(wxFriendsIntent);
                        break;
                    }
                    case 2: {
                        Intent qqFriendsIntent = new Intent(InterestingAudioActivity.this, SharedQQActivity.class);
                        qqFriendsIntent.putExtra("qqState", false);
                        startActivity(qqFriendsIntent);
                        break;
                    }
                    case 3: {
                        Intent zoneIntent = new Intent(InterestingAudioActivity.this, SharedQQActivity.class);
                        zoneIntent.putExtra("qqState", true);
                        startActivity(zoneIntent);
                        break;
                    }
                    case 4: {
                        Intent wbIntent = new Intent(InterestingAudioActivity.this, SharedWeiBoActivity.class);
                        wbIntent.putExtra("text", getShareText());
                        wbIntent.putExtra("image_sourceID", R.mipmap.logo);
                        wbIntent.putExtra("hasText", true);
                        wbIntent.putExtra("hasImage", true);
                        wbIntent.putExtra("isEmpty", false);
                        startActivity(wbIntent);
                        break;
                    }
                }
                // The popup is dismissed after any position is tapped, including positions with no
                // matching case.
                popupWindow.dismiss();
            }
        });
        recyclerView.setAdapter(adapterPopupShared);

        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /*广播消息*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxSharedEvent(WXShare wxShare) {
        String result;
        int errorCode = wxShare.getErrorCode();
        // Maps the event's error code to a toast: -4 gives the failure text, -2 the cancellation
        // text, 0 success, and any other code the unknown-error text. The MAIN thread mode
        // delivers the event on the UI thread, so the toast can be shown directly.
        switch (errorCode) {
            case -4:
                result = getString(R.string.Share_failure);
                break;
            case -2:
                result = getString(R.string.Share_cancellation);
                break;
            case 0:
                result = getString(R.string.Share_success);
                break;
            default:
                result = getString(R.string.unknown_error);
                break;
        }
        showToast(result);
    }

    private String getShareText() {
        return getString(R.string.RET_CODE_SHARETEXT);
    }

    private void followUser(String focusUser) {
        // The count must be the second space-separated word of the fan label; if it does not
        // parse, fansCount keeps its earlier value.
        String s = tvFansNum.getText().toString();
        String[] ss = s.split(" ");
        try {
            fansCount = Integer.parseInt(ss[1]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        api.focusUser(focusUser, new ResultCallback() {
            @Override
            public void failed(Object o) {
                onFollowFailure((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                onFollowSuccess((NetworkResult) o);
            }

            public void onFollowSuccess(NetworkResult networkResult) {
                // On success both panels' buttons switch to the followed label, and the fan label
                // is rebuilt with the Fansd format at count plus one.
                tvInterestAudioAttention.setText(R.string.Concern);
                tvDelAttention.setText(R.string.Concern);
                tvFansNum.setText(String.format(Locale.CHINA, getString(R.string.Fansd), fansCount + 1));
            }

            public void onFollowFailure(NetworkResult networkResult) {
                // Failure and error put both buttons back to the follow label, since the follow
                // did not happen.
                tvInterestAudioAttention.setText(R.string.follow);
                tvDelAttention.setText(R.string.follow);
            }

            @Override
            public void error(Throwable t, int code) {
                tvInterestAudioAttention.setText(R.string.follow);
                tvDelAttention.setText(R.string.follow);
            }
        });
    }

    private void unfollowUser(String focusUser) {
        // Disabling the button blocks repeat taps while the request runs; each of the three
        // callbacks enables both buttons again.
        tvInterestAudioAttention.setClickable(false);
        String s = tvFansNum.getText().toString();
        String[] ss = s.split(" ");
        try {
            fansCount = Integer.parseInt(ss[1]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        api.unfocusUser(focusUser, new ResultCallback() {
            @Override
            public void failed(Object o) {
                onUnfollowFailure((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                onUnfollowSuccess((NetworkResult) o);
            }

            public void onUnfollowSuccess(NetworkResult networkResult) {
                tvInterestAudioAttention.setClickable(true);
                tvDelAttention.setClickable(true);
                tvInterestAudioAttention.setText(R.string.follow);
                tvDelAttention.setText(R.string.follow);
                // On success the fan label shows the parsed count minus one; failure and error
                // restore the followed label instead.
                tvFansNum.setText(String.format(Locale.CHINA, getString(R.string.Fansd), fansCount - 1));
            }

            public void onUnfollowFailure(NetworkResult networkResult) {
                tvInterestAudioAttention.setClickable(true);
                tvDelAttention.setClickable(true);
                tvInterestAudioAttention.setText(R.string.Concern);
                tvDelAttention.setText(R.string.Concern);
            }

            @Override
            public void error(Throwable t, int code) {
                tvInterestAudioAttention.setClickable(true);
                tvDelAttention.setClickable(true);
                tvInterestAudioAttention.setText(R.string.Concern);
                tvDelAttention.setText(R.string.Concern);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishWithResult, so the caller gets the follow state whichever way
        // the screen closes.
        finishWithResult();
    }

    //向前一个页面传递数据并返回
    private void finishWithResult() {
        Intent intent = new Intent();
        // The caller receives the raw label texts, not flags: the follow button label and the full
        // fan-count text.
        intent.putExtra("result", tvInterestAudioAttention.getText().toString().trim());
        intent.putExtra("fansNum", tvFansNum.getText().toString().trim());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    //! 接收返回数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("result");
            String fansNum = data.getStringExtra("fansNum");
            // The returned label is applied only when it differs from the current one, and the fan
            // text is copied along with it. This keeps the two labels in step with changes made on
            // the details screen.
            boolean equals = tvInterestAudioAttention.getText().toString().trim().equals(result);
            if (!equals) {//关注事件有触发。
                tvInterestAudioAttention.setText(result);
                tvFansNum.setText(fansNum);
            }
        }
    }
}
