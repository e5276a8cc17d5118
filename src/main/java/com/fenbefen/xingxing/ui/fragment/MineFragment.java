/*
 * Builds the current user's profile page: on each resume it fills the avatar, nickname, counts,
 * wallet and income from the user cached in App, then requests the user's detail to show up to
 * three guard avatars and store the returned user back in App. A collapsing app bar animates the
 * title, subtitle and avatar: onOffsetChanged breaks each offset jump into one-pixel steps posted
 * to MineHandler, which calls applyOffset for each step on the main thread. The popular switch
 * opens a confirm dialog whose buttons call setPopular, and the switch flips only after the
 * request succeeds. A MessageEvent stored as JSON in SpUtils decides the collection badge and
 * whether the privilege expiry date is shown; EventBus events only trigger a re-read of that
 * stored state. Views and EventBus are bound in onCreateView and released in onDestroyView.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.gson.Gson;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseFragment;
import com.fenbefen.xingxing.event.GayEvent;
import com.fenbefen.xingxing.event.MessageEvent;
import com.fenbefen.xingxing.mode.Data;
import com.fenbefen.xingxing.mode.GuardTopAvator;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.User;
import com.fenbefen.xingxing.presenter.TopicPresenter;
import com.fenbefen.xingxing.presenter.UserPresenter;
import com.fenbefen.xingxing.ui.activity.AccountActivity;
import com.fenbefen.xingxing.ui.activity.CollectionActivity;
import com.fenbefen.xingxing.ui.activity.ContactsActivity;
import com.fenbefen.xingxing.ui.activity.DetailsActivity;
import com.fenbefen.xingxing.ui.activity.GayPrivilegeActivity;
import com.fenbefen.xingxing.ui.activity.GuardActivity;
import com.fenbefen.xingxing.ui.activity.MainActivity;
import com.fenbefen.xingxing.ui.activity.MyManagementActivity;
import com.fenbefen.xingxing.ui.activity.ProfitActivity;
import com.fenbefen.xingxing.ui.activity.SettingActivity;
import com.fenbefen.xingxing.ui.activity.VipActivity;
import com.fenbefen.xingxing.ui.dialog.DialogHelper;
import com.fenbefen.xingxing.ui.widget.CircleImageView;
import com.fenbefen.xingxing.ui.widget.SwitchView;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.DateUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.ScreenUtils;
import com.fenbefen.xingxing.utils.SpUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the app bar offset listener, which reports 0 when fully expanded and more negative
 * values as the bar collapses.
 */
public class MineFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {
    private Unbinder unbinder;
    /**
     * Last offset already queued to offsetHandler; onOffsetChanged moves it one pixel at a time
     * toward each new offset.
     */
    private int currentOffset = 0;

    @BindView(R.id.tv_fans_num)
    TextView tv_fans_num;
    @BindView(R.id.tv_friends_num)
    TextView tv_friends_num;
    @BindView(R.id.tv_focus_num)
    TextView tv_focus_num;
    @BindView(R.id.collection_card_text)
    TextView collectionCardText;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.privilege_text)
    TextView privilege_text;
    @BindView(R.id.iv_head)
    CircleImageView mHeadImage;
    @BindView(R.id.tv_subTitle)
    TextView subTitle;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.me_wallet_text)
    TextView me_wallet_text;//我的钱包
    @BindView(R.id.me_profit_text)
    TextView me_profit_text;//我的收益
    @BindView(R.id.line)
    View line;
    @BindView(R.id.regal_switchView)
    SwitchView talkSwitchView;//撩我开关
    @BindView(R.id.user1_iv)
    ImageView user1_iv;//守护Top im1
    @BindView(R.id.user2_iv)
    ImageView user2_iv;//守护Top im2
    @BindView(R.id.user3_iv)
    ImageView user3_iv;//守护Top im3
    @BindView(R.id.root_view)
    View root_view;

    /**
     * Created in onCreate on the main thread, so the offset messages it receives run on the main
     * looper, where touching views is allowed.
     */
    private Handler offsetHandler;
    private float actionBarSize;
    /**
     * Computed lazily by applyOffset after layout; a value of 0 or less means it has not been
     * computed yet.
     */
    private float titleCollapseY;
    /**
     * Negative half of the app bar's scroll distance; offsets beyond it count as collapsed in
     * applyOffset.
     */
    private float collapseOffset;
    private float titleShiftX;
    private UserPresenter userRequest;//用户信息请求
    private User user;
    private TopicPresenter dataRequest;
    private View contentView;
    /**
     * Looked up in the hosting activity's view tree rather than this fragment's layout, so the
     * badge lives outside this page.
     */
    private View collectionBadge;//收藏红点提示

    /**
     * Decides whether showPrivilegeTime shows a date; set in onCreateView and changed only when
     * updateCollectionState sees the stored event disagree with it.
     */
    private boolean gayPrivilegeActive = false;//同性特权是否开启

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        offsetHandler = new MineHandler(this);
        super.onCreate(savedInstanceState);
        userRequest = new UserPresenter(getActivity());
        dataRequest = new TopicPresenter(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_mine2, container, false);
        // Views must be bound before initAppBar, which reads title and mAppBar.
        unbinder = ButterKnife.bind(this, contentView);
        // Paired with the unregister in onDestroyView, so events only arrive while the views are
        // bound.
        EventBus.getDefault().register(this);
        initAppBar();
        collectionBadge=getActivity().findViewById(R.id.tv_not_view2);//我的收藏红点提示
        // When nothing usable is stored, messageEvent is null and the badge stays hidden.
        String json = (String) SpUtils.get("messageEvent","");
        MessageEvent messageEvent = new Gson().fromJson(json, MessageEvent.class);
        collectionBadge.setVisibility(messageEvent != null && messageEvent.isHasCollection() ? View.VISIBLE : View.GONE);
        // With no stored event, falls back to the user's getGayOvertime being "1".
        gayPrivilegeActive = messageEvent!=null?messageEvent.isGay():"1".equals(App.getInstance().getCurrentUser().getGayOvertime());
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // showUserInfo reads the cached user right away, while loadGuardTop replaces it
        // asynchronously, so fresh network values only show on the next resume or refresh.
        showUserInfo();
        loadGuardTop();
        initTalkSwitch();
        // Re-syncs the switch with the cached user; values other than "1" and "0" leave the switch
        // as it was.
        User myUser = App.getInstance().getCurrentUser();
        if ("1".equals(myUser.getIsPopular())){
            talkSwitchView.setOpened(true);
        }else if ("0".equals(myUser.getIsPopular())){
            talkSwitchView.setOpened(false);
        }
        // Income is the raw allIncomeGold value followed by the R.string.wood suffix.
        me_profit_text.setText(myUser.getAllIncomeGold()+getString(R.string.wood));
        // The same page name is tracked with flag 0 here and 1 in onPause, so the two calls
        // bracket the time the page is shown.
        AppUtils.trackPage(getActivity(),getString(R.string.My_Page),0);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.trackPage(getActivity(),getString(R.string.My_Page),1);
    }

    /**
     * Lighter update than onResume: reloads guards and syncs switch, income and focus count, but
     * neither re-reads avatar and nickname nor re-attaches the switch listener.
     */
    public void refresh() {
        loadGuardTop();
        User myUser = App.getInstance().getCurrentUser();
        if ("1".equals(myUser.getIsPopular())){
            talkSwitchView.setOpened(true);
        }else if ("0".equals(myUser.getIsPopular())){
            talkSwitchView.setOpened(false);
        }
        me_profit_text.setText(myUser.getAllIncomeGold()+getString(R.string.wood));
        tv_focus_num.setText(myUser.getFocusNum());
    }

    //撩我开关
    private void initTalkSwitch() {
        //聊天
        User myUser = App.getInstance().getCurrentUser();
        if ("1".equals(myUser.getIsPopular())){
            talkSwitchView.setOpened(true);
        }else if ("0".equals(myUser.getIsPopular())){
            talkSwitchView.setOpened(false);
        }
        // The listener reads the user again at click time, so it acts on whatever setPopular or
        // loadGuardTop last stored.
        talkSwitchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.trackEvent(getContext(), "我的页-撩我按钮");
                User myUser = App.getInstance().getCurrentUser();
                switch (myUser.getIsPopular()) {
                    // Turning the feature off needs no confirmation.
                    case "1"://关闭
                        setPopular("0");
                        break;
                    case "0"://开启
                        // All three settings are numeric strings parsed with Integer.valueOf.
                        // Example: gold "50" and limit "100" fails the check and shows the
                        // low-balance dialog whose confirm leads to AccountActivity.
                        Integer gold = Integer.valueOf(App.getInstance().getCurrentUser().getGold());
                        Integer limitGold = Integer.valueOf(App.getInstance().getSettingPopularGold());
                        Integer RichChat = Integer.valueOf(App.getInstance().getRichChat());
                        if (gold>=limitGold){
                            // Tells the user that accepting costs RichChat bananas per minute.
                            showTalkDialog(getString(R.string.talk_title),"启用此功能,榜单“可撩”标志开启,接受被撩会花费"+RichChat+"个香蕉/每分钟,但会吸引大批男/女神向您发起邀约哦~",getString(R.string.talk_about_sure2),getString(R.string.cancel));
                        }else {
                            showTalkDialog(getString(R.string.talk_title),"您的香蕉余额不足"+limitGold+"个,无法支持在被撩时畅聊,请充值后再重复此操作",getString(R.string.talk_about_sure1),getString(R.string.cancel));
                            }
                        break;
                }
            }
        });

    }

    /*撩我开关 网络请求*/
    public void setPopular(final String isPopular){
        // The switch is not flipped until the server answers; failure and error callbacks do
        // nothing, so the switch keeps its previous state.
        userRequest.setPopular(isPopular, new com.fenbefen.xingxing.biz.ResultCallback() {
            @Override
            public void success(Object object) {
                handleSuccess((NetworkResult) object);
            }

            @Override
            public void failed(Object object) {
                handleFailure((NetworkResult) object);
            }

            public void handleSuccess(NetworkResult result) {
                // Stores the server's user so later isPopular reads in this page see the new
                // value.
                App.getInstance().setUser(result.getData().getUser());
                if (isPopular.equals("1")){
                    talkSwitchView.toggleSwitch(true);
                }else {
                    talkSwitchView.toggleSwitch(false);
                }
            }

            public void handleFailure(NetworkResult result) {

            }

            @Override
            public void error(Throwable throwable, int i) {

            }
        });
    }

    /**
     * The buttons are told apart by comparing the label text passed in. Both callers pass
     * talk_title, so the dismiss branch runs only for other titles.
     */
    private void showTalkDialog(String title,String mess,String sure,String cancel){
        new DialogHelper(getActivity()).showCustomConfirm(title, mess, sure,
                cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The first listener turns the feature off whichever dialog was shown.
                        if (title.equals(getString(R.string.talk_title))){
                            setPopular("0");
                        }
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (title.equals(getString(R.string.talk_title))){
                            // Low-balance dialog: keep the feature off and open AccountActivity.
                            if (sure.equals(getString(R.string.talk_about_sure1))){
                                setPopular("0");
                                startActivity(new Intent(getActivity(), AccountActivity.class));
                            }
                            // Sufficient-balance dialog: request turning the feature on.
                            if (sure.equals(getString(R.string.talk_about_sure2))){
                                setPopular("1");
                            }
                        }else {
                            dialogInterface.dismiss();
                        }
                    }
                });
    }
    /*获取当前守护top3*/
    public void loadGuardTop() {
        // Requests the current user's full detail. Guard avatars fill the ImageViews in list
        // order; then the returned user replaces the cached one.
        userRequest.getUserDetail(App.getInstance().getCurrentUser().getUserId(), new com.fenbefen.xingxing.biz.ResultCallback() {
            @Override
            public void success(Object object) {
                handleSuccess((NetworkResult) object);
            }

            @Override
            public void failed(Object object) {
                handleFailure((NetworkResult) object);
            }

            public void handleSuccess(NetworkResult result) {
                Data data = result.getData();
                //守护榜单
                List<GuardTopAvator> list = data.getPersonDetail().getGuardTopList();
                // An empty or null list loads nothing, and a list longer than three matches no
                // case, so no avatar is loaded. Example: size 2 fills user1_iv and user2_iv, and
                // user3_iv keeps whatever it showed.
                if (null != list && list.size() > 0) {
                    switch (list.size()) {
                        case 1:
                            loadGuardAvatar(list.get(0).getAvator(), user1_iv);
                            break;
                        case 2:
                            loadGuardAvatar(list.get(0).getAvator(), user1_iv);
                            loadGuardAvatar(list.get(1).getAvator(), user2_iv);
                            break;
                        case 3:
                            loadGuardAvatar(list.get(0).getAvator(), user1_iv);
                            loadGuardAvatar(list.get(1).getAvator(), user2_iv);
                            loadGuardAvatar(list.get(2).getAvator(), user3_iv);
                            break;
                    }
                }
                // Replaces the cached user, which showUserInfo and the switch listener read later.
                user = data.getUser();
                App.getInstance().setUser(user);
            }

            public void handleFailure(NetworkResult result) {

            }

            @Override
            public void error(Throwable throwable, int i) {

            }
        });
    }
    /*守护榜单*/
    private void loadGuardAvatar(String url, ImageView imageView) {
        // Assumes the host is MainActivity; a missing or finishing host skips the load, since the
        // callback can arrive after the page has gone.
        MainActivity activity =(MainActivity) getActivity();
        if(activity ==null ||activity.isFinishing())
            return;
        // Shows the pray_for placeholder while loading and crops the image to a circle using
        // Glide's bitmap pool.
        Glide.with(getActivity()).load(url).placeholder(R.drawable.pray_for).priority(Priority.HIGH).bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(com.bumptech.glide.Glide.get(getActivity()).getBitmapPool())).into(imageView);
    }

    //个人头像昵称
    private void showUserInfo() {
        // Reads only the cached user, so no network request is involved here.
        user = App.getInstance().getCurrentUser();
        Glide.with(getActivity()).load(user.getAvatar()).into(mHeadImage);
        title.setText(user.getNickName());
        tv_friends_num.setText(user.getFriendsNum());
        tv_focus_num.setText(user.getFocusNum());
        tv_fans_num.setText(user.getFansNum());
        me_wallet_text.setText(String.format("%s香蕉", App.getInstance().getCurrentUser().getGold()));
        showPrivilegeTime();
    }

    private void showPrivilegeTime() {
        if (gayPrivilegeActive) {
            // getGayTime is parsed as a long and formatted as a year-month-day date followed by
            // the expiry label.
            String time = DateUtils.formatTime("yyyy-MM-dd", Long.parseLong(user.getGayTime()));
            privilege_text.setText(String.format("%s到期", time));
        } else {
            privilege_text.setText("");
        }
    }

    /**
     * Reads the theme's action bar height in pixels. The app bar scrolls appBarHeight minus that
     * height. Example: 600px and 168px give offset 432 and collapseOffset -216.
     */
    private void initAppBar() {
        TypedValue tv = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.actionBarSize, tv, true);
        actionBarSize = tv.getDimension(getResources().getDisplayMetrics());
        float appBarHeight = getResources().getDimension(R.dimen.mine_appbar_height);
        float offset = appBarHeight - actionBarSize;
        /*
             __________________________. AppBar Top offset
             |________________________|  0
             |________________________| -collapseLine
             \________________________/  -offset / 2
        */
        collapseOffset = -offset / 2;
        titleShiftX = ScreenUtils.dpToPx(10.0F);
        // Pivot at the top-left, so scaling the title keeps its left edge anchored while it
        // shrinks.
        title.setPivotX(0);
        title.setPivotY(0);
        mAppBar.addOnOffsetChangedListener(this);
        LogUtils.debug("MineFragment", "-----actionBarSize = " + actionBarSize);
        LogUtils.debug("MineFragment", "-----appBarHeight = " + appBarHeight);
        LogUtils.debug("MineFragment", "-----offset = " + offset);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding before unregistering is harmless here because events are delivered on the main
        // thread, the same thread as this callback.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    /**
     * applyOffset receives every intermediate offset from MineHandler.
     */
    private void applyOffset(int offset) {
        // Computed once layout has given the title its position. If the result is 0 or less, the
        // next call tries again.
        if (titleCollapseY <= 0) {
            // Distance from the title's centre to half the action bar height, less 10% of its
            // height for the 0.8 scale. Example: top 300, bottom 360, actionBarSize 168 gives 330
            // − 84 − 6 = 240.
            titleCollapseY = (title.getBottom() + title.getTop()) / 2 - actionBarSize / 2;
            titleCollapseY -= title.getHeight() * 0.2 / 2;
        }
        subTitle.setTranslationY(offset / 2);
        // Collapsed state, for example offset -300 against collapseOffset -216. The subtitle and
        // avatar hide, the title is pinned scaled to 0.8 and 10dp to the left, and the divider
        // line shows.
        if (offset < collapseOffset) {
            subTitle.setAlpha(0);
            title.setTranslationY(-titleCollapseY);
            title.setTranslationX(-titleShiftX);
            title.setScaleX(0.8F);
            title.setScaleY(0.8F);
            line.setVisibility(View.VISIBLE);
            mHeadImage.setAlpha(0);
        } else {
            // Fades from 1 at offset 0 to 0 at collapseOffset. Example: offset -108 with
            // collapseOffset -216 gives 108 / 216 = 0.5.
            subTitle.setAlpha((offset - collapseOffset) / (-collapseOffset));
            // Overrides the integer-divided translation set above with a float one.
            subTitle.setTranslationY(offset * 0.5F);
            // The title tracks the scroll only within titleCollapseY. Past it, the title keeps the
            // values from the last step inside that range, which the one-pixel stepping guarantees
            // is the limit itself.
            if (-offset <= titleCollapseY) {
                // scale runs from 0 to -1. Example: offset -120 with titleCollapseY 240 gives
                // -0.5, so the title shifts 5dp left and scales to 0.9.
                float scale = offset / titleCollapseY;
                title.setTranslationY(offset);
                title.setTranslationX(titleShiftX * scale);
                title.setScaleX(1.0F + scale * 0.2F);
                title.setScaleY(1.0F + scale * 0.2F);
            }
            line.setVisibility(View.GONE);
            mHeadImage.setAlpha((offset - collapseOffset) / (-collapseOffset));
            mHeadImage.setTranslationY(offset * 0.5F);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Queues one message per pixel, even when the bar jumps or flings. Example: currentOffset
        // 0 and offset -3 send -1, -2, -3 in order, so applyOffset never skips a branch boundary.
        while (offset != currentOffset) {
            Message msg = offsetHandler.obtainMessage();
            msg.what = 1;
            if (offset > currentOffset) {
                currentOffset = currentOffset + 1;
            } else {
                currentOffset = currentOffset - 1;
            }
            msg.arg1 = currentOffset;
            offsetHandler.sendMessage(msg);
        }
    }

    /**
     * Click handlers are bound by ButterKnife for the listed ids. The header opens the user's own
     * details, and the three counts open ContactsActivity at index 0, 1 or 2.
     */
    @OnClick({R.id.toolbar_layout, R.id.item_frineds, R.id.item_follow, R.id.item_follower, R.id.item_mine,
            R.id.item_wallet, R.id.item_setting, R.id.gray_view_llt, R.id.item_collection, R.id.item_vip, R.id.item_profit, R.id.item_guard})
    void onItemClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_layout:
                DetailsActivity.start(getActivity(), App.getInstance().getCurrentUser().getUserId());
                break;
            case R.id.item_frineds:
                ContactsActivity.start(getContext(), 0);
                break;
            case R.id.item_follow:
                ContactsActivity.start(getContext(), 1);
                break;
            case R.id.item_follower:
                ContactsActivity.start(getContext(), 2);
                break;
            case R.id.item_guard:
                AppUtils.trackEvent(getActivity(), "我的页-守护排行榜按钮");
                GuardActivity.start(getContext(), App.getInstance().getCurrentUser().getUserId());
                break;
            case R.id.item_mine:
                AppUtils.trackEvent(getActivity(), "我的页-我的管理按钮");
                startActivity(new Intent(getActivity(), MyManagementActivity.class));
                break;
            //同性特权
            case R.id.gray_view_llt:
                AppUtils.trackEvent(getActivity(), "我的页面-同性特权点击");
                Intent intent = new Intent(getActivity(), GayPrivilegeActivity.class);
                startActivity(intent);
                break;
            case R.id.item_collection:
                AppUtils.trackEvent(getActivity(), "我的页面-我的收藏点击");
                Intent intent1 = new Intent(getActivity(), CollectionActivity.class);
                startActivity(intent1);
                break;
            case R.id.item_wallet:
                AppUtils.trackEvent(getActivity(), "我的页-我的账户按钮");
                Intent intent2 = new Intent(getActivity(), AccountActivity.class);
                startActivity(intent2);
                break;
            case R.id.item_profit:
                AppUtils.trackEvent(getActivity(), "我的页-我的收益按钮");
                Intent intent3 = new Intent(getActivity(), ProfitActivity.class);
                startActivity(intent3);
                break;
            case R.id.item_vip:
                AppUtils.trackEvent(getActivity(), "我的页-会员按钮");
                Intent intent4 = new Intent(getActivity(), VipActivity.class);
                startActivity(intent4);
                break;
            case R.id.item_setting:
                AppUtils.trackEvent(getActivity(), "我的页-设置按钮");
                Intent intent5 = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent5);
                break;
        }
    }

    //更新开通同性特权过期时间的EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isOpenGray(GayEvent timeGray) {
        // A false event leaves the current expiry text unchanged.
        if (timeGray.isGay()) {
            privilege_text.setText(timeGray.getContent());
        }
    }

    //是否有未读的收藏信息Evnentbus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hasCollection(MessageEvent event) {
        // The event's own fields are ignored; the stored JSON is re-read as the single source of
        // state.
        updateCollectionState();
    }

    private void updateCollectionState() {
        String json = (String) SpUtils.get("messageEvent", "");
        MessageEvent event = new Gson().fromJson(json, com.fenbefen.xingxing.event.MessageEvent.class);
        collectionBadge.setVisibility(event != null && event.isHasCollection() ? View.VISIBLE : View.GONE);
        // INVISIBLE keeps the card text's layout space, while the badge is removed with GONE.
        collectionCardText.setVisibility(event != null && event.isHasCollection() ? View.VISIBLE : View.INVISIBLE);
        // True exactly when the stored flag differs from the field. Only then is the expiry text
        // redrawn.
        if (event != null && gayPrivilegeActive == !event.isGay()) {
            gayPrivilegeActive = event.isGay();
            showPrivilegeTime();//更新同性特权到期时间
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView; getView() being null then means the bound views
        // and collectionBadge are not set yet.
        if (isVisibleToUser && getView() != null) {
            updateCollectionState();
        }
    }

    /**
     * Static with a weak reference, so queued offset messages do not keep the fragment alive.
     */
    private static class MineHandler extends Handler {

        WeakReference<MineFragment> fragmentRef;

        MineHandler(MineFragment fragment) {
            fragmentRef = new WeakReference<MineFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only what == 1 is used, sent by onOffsetChanged with the stepped offset in arg1.
            switch (msg.what) {
                case 1:
                    fragmentRef.get().applyOffset(msg.arg1);
                    break;
            }
        }
    }
}
