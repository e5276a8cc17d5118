/*
 * Hosts a four-page ViewPager whose child fragments are created once per instance and served by
 * index through PagerAdapter2, with a RadioGroup acting as the tab strip and a text view that
 * slides under it as the pages scroll. Selection flows both ways: checking a radio button calls
 * selectPage, and paging updates the buttons in onPageSelected. The toolbar's filter and record
 * icons are switched per page by PositionEvent from EventBus. Their clicks branch on
 * currentPosition to open a filter action sheet, a publish screen, or a label popup that fetches
 * label details before starting a recording screen. EventBus registration starts in onCreateView
 * and ends in onDestroyView.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.reflect.TypeToken;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseFragment;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.event.FilterEvent;
import com.fenbefen.xingxing.event.JumpPageEvent;
import com.fenbefen.xingxing.event.PositionEvent;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.SkillData;
import com.fenbefen.xingxing.presenter.TopicRequest;
import com.fenbefen.xingxing.ui.activity.ApplyCvStateActivity;
import com.fenbefen.xingxing.ui.activity.ChooseLocalVideoActivity;
import com.fenbefen.xingxing.ui.activity.FilterActivity;
import com.fenbefen.xingxing.ui.activity.MyManagementActivity;
import com.fenbefen.xingxing.ui.activity.RecordVoiceActivity;
import com.fenbefen.xingxing.ui.activity.TopicPublishActivity;
import com.fenbefen.xingxing.ui.activity.UpLoadShortVideoActivity;
import com.fenbefen.xingxing.ui.activity.VideoRecordActivity;
import com.fenbefen.xingxing.ui.adapter.AdapterLabelList;
import com.fenbefen.xingxing.ui.widget.CustomViewPager;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.JsonUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:主页
 */

public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * The bound view fields are filled by HomeFragment_ViewBinding when ButterKnife.bind runs and
     * set to null on unbind, so they hold views only between onCreateView and onDestroyView.
     */
    @BindView(R.id.vp_main_pager_fragment)
    CustomViewPager vpMainPager;
    @BindView(R.id.iv_main_filter)
    ImageView filterIV;
    @BindView(R.id.iv_main_rec)
    ImageView recordIV;
    @BindView(R.id.boot_layout)
    LinearLayout bootLayout;
    @BindView(R.id.ll_main_toolbar)
    RelativeLayout llTool;
    @BindView(R.id.home_radio)
    RadioGroup home_radio;
    @BindView(R.id.tv_tag)
    TextView tagTv;
    /**
     * Splits the radio group's width into equal tab slots for placing tagTv, and must equal
     * titles.length; for example, a width of 1080 gives slots of 270 with the first slot centred
     * at 135.
     */
    public float tabDivisor = 4;

    private View rootView;
    /**
     * The same child fragment instances stay in use for the life of this fragment, which is why
     * refreshVcFragment and onActivityResult can call into them directly.
     */
    private MeetFragment meetFragment = new MeetFragment();
    private NewTopicFragment topicFragment = new NewTopicFragment();
    private VCFragment vcFragment = new VCFragment();
    private ShortVideoListFragment shortVideoFragment = new ShortVideoListFragment();
    /**
     * Indices here must line up with titles, because PagerAdapter2 reads both by the same
     * position.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * The index of each title is also its radio button id, its pager page and its case in the
     * currentPosition switches.
     */
    private final String[] titles = {"发现", "话题", "短视频", "声优"};
    private List<SkillData> skillList = new ArrayList<>();
    /**
     * Set only by positionEvent, not by onPageSelected, so the click handlers see the page that
     * the last PositionEvent reported.
     */
    private int currentPosition;
    private TopicRequest topicRequest;
    /**
     * Filled from the label detail response and then passed to the recording activity.
     */
    private String coverPath, content, pricing;
    Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs once per fragment instance, so the list is filled once even when the view
        // is rebuilt.
        fragments.add(0, meetFragment);
        fragments.add(1, topicFragment);
        fragments.add(2, shortVideoFragment);
        fragments.add(3, vcFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView is cleared in onDestroyView, so this setup block runs for each new view of this
        // fragment.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_fragment, container, false);
            unbinder = ButterKnife.bind(this, rootView);
            topicRequest = new TopicRequest(getActivity());
            // Start page is taken from the host activity's intent, defaulting to page 0.
            int pos = getActivity().getIntent().getIntExtra("pos", 0);
            vpMainPager.setVisibility(View.VISIBLE);
            vpMainPager.setAdapter(new PagerAdapter2(getChildFragmentManager()));
            // A limit equal to the page count keeps every page's fragment loaded while swiping.
            vpMainPager.setOffscreenPageLimit(fragments.size());
            vpMainPager.addOnPageChangeListener(this);
            initTabs(pos);
            filterIV.setOnClickListener(this);
            recordIV.setOnClickListener(this);
            EventBus.getDefault().register(this);
            // The view is inflated without attaching, so the parent is normally null; the removal
            // only matters if the view is already attached elsewhere.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Rebuilds the tab buttons from titles, wires the checked listener, selects the start page and
     * then places the indicator once layout has measured the group.
     */
    private void initTabs(int pos) {
        home_radio.removeAllViews();
        // Zero width with weight 1 makes every button take an equal share of the group's width,
        // matching the tabDivisor slots.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1.0f);
        for (int i = 0; i < titles.length; i++) {
            RadioButton radioButton = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.home_radio, home_radio, false);
            radioButton.setLayoutParams(layoutParams);
            radioButton.setText(titles[i]);
            // Using the index as the view id makes checkedId in the listener equal to the page
            // index, 0 to 3.
            radioButton.setId(i);
            home_radio.addView(radioButton);
            selectPage(0);
        }
        // The listener is attached after the loop, so the setChecked calls made while building the
        // buttons do not reach it.
        home_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case 0:
                        selectPage(0);
                        break;
                    case 1:
                        selectPage(1);
                        break;
                    case 2:
                        selectPage(2);
                        break;
                    case 3:
                        selectPage(3);
                        break;
                }
            }
        });

        selectPage(pos);
        // Posted so the widths are read after layout; before layout both are 0 and the indicator
        // would land at 0.
        tagTv.post(new Runnable() {
            @Override
            public void run() {
                if (home_radio != null) {
                    // Centres the indicator in the first slot; with width 1080, divisor 4 and a
                    // tag width of 80, x = 135 - 40 = 95.
                    tagTv.setX(home_radio.getWidth() / tabDivisor / 2 - tagTv.getWidth() / 2.0f);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The record icon's action runs after 300 ms, and the icon stays unclickable for 500 ms so
        // repeated taps within that window are dropped.
        switch (v.getId()) {
            case R.id.iv_main_filter:
                onFilterClick();
                break;
            case R.id.iv_main_rec:
                recordIV.setClickable(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Page 0 has no record action.
                        switch (currentPosition) {
                            case 0:
                                break;
                            case 1:
                                startTopicPublish();
                                AppUtils.trackEvent(getActivity(), "发布帖子按钮");
                                break;
                            case 2:
                                AppUtils.trackEvent(getActivity(), "短视频页-上传短视频按钮");
                                ChooseLocalVideoActivity.start(getActivity(), true, "", "");
                                break;
                            case 3:
                                // Users whose role is "1" are routed by their status: "1", "3" and
                                // "4" open ApplyCvStateActivity with that status, "2" opens the
                                // label popup, and an empty or other status does nothing. Users
                                // with any other role go straight to the popup.
                                if (App.getInstance().getCurrentUser().getRole().equals("1")) {
                                    String state = App.getInstance().getCurrentUser().getCvapplyStatus();
                                    if (!TextUtils.isEmpty(state)) {
                                        LogUtils.log("HomeFragment", "-------" + state);
                                        switch (state) {
                                            case "1":
                                            case "3":
                                            case "4":
                                                ApplyCvStateActivity.start(getActivity(), state);
                                                break;
                                            case "2":
                                                loadSkillPopup();
                                                break;
                                        }
                                    }
                                } else {
                                    loadSkillPopup();
                                }
                                AppUtils.trackEvent(getActivity(), "声优页-添加按钮");
                                break;
                        }
                    }
                }, 300);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recordIV.setClickable(true);
                    }
                }, 500);
                break;
            default:
                break;
        }
    }


    /**
     * Passes the refresh on to the held VCFragment instance, so the call works whether or not that
     * page is showing.
     */
    public void refreshVcFragment() {
        vcFragment.refreshData();
    }

    /**
     * Delivered on the main thread, since it changes views and the field the click handlers switch
     * on. Page 0 shows only the filter icon, page 1 only the publish icon, page 2 only the record
     * icon, and page 3 both icons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void positionEvent(PositionEvent positionEvent) {
        currentPosition = positionEvent.getPosition();
        LogUtils.log("HomeFragment", "----" + currentPosition);
        switch (currentPosition) {
            case 0:
                filterIV.setClickable(true);
                recordIV.setVisibility(View.INVISIBLE);
                filterIV.setVisibility(View.VISIBLE);
                break;
            case 1:
                filterIV.setClickable(false);
                filterIV.setVisibility(View.INVISIBLE);
                recordIV.setImageResource(R.drawable.home_publish_topic_icon);
                recordIV.setVisibility(View.VISIBLE);
                break;
            case 2:
                filterIV.setClickable(true);
                recordIV.setImageResource(R.drawable.home_rec);
                recordIV.setVisibility(View.VISIBLE);
                filterIV.setVisibility(View.INVISIBLE);
                break;
            case 3:
                filterIV.setClickable(true);
                recordIV.setImageResource(R.drawable.home_rec);
                recordIV.setVisibility(View.VISIBLE);
                filterIV.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Only pages 0 and 3 open the filter sheet; page 2 only records a tracking event and page 1
     * does nothing.
     */
    private void onFilterClick() {
        switch (currentPosition) {
            case 0:
                showFilterDialog(currentPosition);
                AppUtils.trackEvent(getActivity(), "发现页-筛选按钮");
                break;
            case 1:
                break;
            case 2:
                AppUtils.trackEvent(getActivity(), "短视频页-筛选按钮");
                break;
            case 3:
                showFilterDialog(currentPosition);
                AppUtils.trackEvent(getActivity(), "声优页-筛选按钮");
                break;
        }
    }

    private void startTopicPublish() {
        TopicPublishActivity.start(getActivity());
    }

    /**
     * Labels come from JSON cached in preferences under "vc_skill_data". When parsing yields null
     * or an empty list, no popup is shown and the icon is not rotated.
     */
    private void loadSkillPopup() {
        String s = (String) SpUtils.get("vc_skill_data", "");
        skillList = (List<SkillData>) JsonUtils.fromJson(s, new TypeToken<List<SkillData>>() {
        }.getType());
        if (skillList != null && skillList.size() > 0) {
            showSkillPopup(skillList, 2);
            // The -135° turn marks the popup as open; every close path turns the icon back to 0.
            recordIV.animate().setDuration(200).rotation(-135).start();
        }
    }

    /**
     * userFlag picks the notice text and, in startRecordForLabel, the screen started: 1 leads to
     * VideoRecordActivity and any other value to RecordVoiceActivity. The only caller shown passes
     * 2.
     */
    private void showSkillPopup(final List<SkillData> list, final int userFlag) {
        final View popView = getActivity().getLayoutInflater().inflate(R.layout.popup_skill_layout, null);
        final RelativeLayout rLayout = (RelativeLayout) popView.findViewById(R.id.rl_head);
        final RecyclerView rvSkill = (RecyclerView) popView.findViewById(R.id.rv_skill);
        TextView tvExtra = (TextView) popView.findViewById(R.id.tv_extra_text);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.popup_label_view_enter);
        rLayout.startAnimation(animation);
        rvSkill.setLayoutManager(manager);
        rvSkill.setItemAnimator(new DefaultItemAnimator());
        if (userFlag == 1) {
            tvExtra.setText("每个话题最多可录制10条，录满10条会自动跳转到我的管理页");
        }else{
            tvExtra.setText("每个技能最多可录制10条，录满10条会自动跳转到我的管理页");
        }
        final AdapterLabelList adapterLabelList = new AdapterLabelList(getActivity(), list);
        rvSkill.setAdapter(adapterLabelList);
        adapterLabelList.notifyDataSetChanged();
        // Full-screen and non-focusable; each call replaces popupWindow, so hidePopup and the
        // listeners dismiss the most recent popup.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        adapterLabelList.setListener(new AdapterLabelList.OnLabelClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // No screen opens here: the label details are requested first, and the activity is
                // started from the response callback.
                startRecordForLabel(list.get(position).getId(), list.get(position).getText(), userFlag);
                recordIV.animate().setDuration(200).rotation(0).start();
                popupWindow.dismiss();
                if (userFlag == 1) {
                    AppUtils.trackEvent(getActivity(), "话题标签选择页-" + list.get(position).getText() + "话题按钮");
                }
            }
        });
        popupWindow.setContentView(popView);
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getActivity(), R.color.transparent)));
        popupWindow.showAtLocation(vpMainPager, Gravity.TOP, 0, 0);
        // Touching the popup's root plays the exit animation, and the dismiss waits 200 ms so that
        // animation can run. Returning false leaves the event unconsumed.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.popup_label_view_exit);
                rLayout.startAnimation(animation);
                recordIV.animate().setDuration(200).rotation(0).start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popupWindow.dismiss();
                        if (userFlag == 1) {
                            AppUtils.trackEvent(getActivity(), "话题标签选择页-关闭按钮");
                        }
                    }
                }, 200);
                return false;
            }
        });
    }

    /**
     * Always reports true and always turns the record icon back, even when no popup has been
     * created. The dismiss is delayed by 200 ms, matching the other close paths.
     */
    public boolean hidePopup() {
        recordIV.animate().setDuration(200).rotation(0).start();
        if (popupWindow != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    popupWindow.dismiss();
                }
            }, 200);
        }
        return true;
    }

    private void startRecordForLabel(final String labelId, final String labelText, final int userFlag) {
        // On success the details are stored in the fields and the recording screen chosen by
        // userFlag is started. A failure with code "-600" opens MyManagementActivity, and other
        // failures and errors are ignored.
        topicRequest.getLabelDetail(labelId, new ResultCallback() {
            @Override
            public void failed(Object o) {
                handleFailure((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
                handleSuccess((NetworkResult) o);
            }

            public void handleSuccess(NetworkResult networkResult) {
                coverPath = networkResult.getData().getCoverPath();
                content = networkResult.getData().getContent();
                pricing = networkResult.getData().getPricing();
                LogUtils.log("HomeFragment", "-----------" + coverPath + "---" + content + "---" + pricing);
                if (userFlag == 1) {
                    VideoRecordActivity.start(getActivity(), labelId, coverPath, content, pricing, labelText);
                } else {
                    RecordVoiceActivity.startWithFlag(getActivity(), labelId, labelText, coverPath, content, pricing, 2);
                }
            }

            public void handleFailure(NetworkResult networkResult) {
                if (networkResult.getCode().equals("-600")) {
                    startActivity(new Intent(getActivity(), MyManagementActivity.class));
                }
            }

            @Override
            public void error(Throwable t, int code) {

            }
        });

    }

    /**
     * The source page index is carried in every FilterEvent so subscribers can tell which page
     * asked. Items 0 to 2 post the values "", "1" and "2", item 3 opens FilterActivity instead,
     * and the sheet is dismissed after any pick.
     */
    public void showFilterDialog(final int source) {
        final String[] stringItems = {"全部", "只看男", "只看女", "自定义"};
        final ActionSheetDialog outsideDialog = new ActionSheetDialog(getContext(), stringItems, null);
        outsideDialog.itemTextColor(ContextCompat.getColor(getContext(), R.color.color_sheet_textColor));
        outsideDialog.cancelTextColor(ContextCompat.getColor(getContext(), R.color.color_SheetDialog));
        outsideDialog.itemTextSize(20f);
        outsideDialog.itemHeight(55f);
        outsideDialog.cancelTextSize(20f);
        outsideDialog.cornerRadius(12f);
        outsideDialog.isTitleShow(false).show();
        outsideDialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        EventBus.getDefault().post(new FilterEvent(source, ""));
                        break;
                    case 1:
                        EventBus.getDefault().post(new FilterEvent(source, "1"));
                        break;
                    case 2:
                        EventBus.getDefault().post(new FilterEvent(source, "2"));
                        break;
                    case 3:
                        FilterActivity.start(getContext(), source);
                        break;
                }
                outsideDialog.dismiss();
            }
        });
    }

    /**
     * Clearing rootView makes the next onCreateView inflate, bind and register again, after unbind
     * has cleared the view fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        rootView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Moves the indicator by whole slots plus the scroll fraction. With width 1080, slots of 270,
     * a tag width of 80, position 1 and offset 0.5, x = 135 - 40 + 270 × 1.5 = 500.
     */
    @Override
    public void onPageScrolled(final int position, final float positionOffset, int positionOffsetPixels) {
        tagTv.post(new Runnable() {
            @Override
            public void run() {
                tagTv.setX(home_radio.getWidth() / tabDivisor / 2 - tagTv.getWidth() / 2.0f + home_radio.getWidth() / tabDivisor * (positionOffset + position));
            }
        });
        LogUtils.log("HomeFragment", "position====>" + position);
    }

    /**
     * Keeps the radio buttons in step with swipes, checking and bolding only the selected page's
     * button. It also hides the filter icon on pages 1 and 2.
     */
    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < home_radio.getChildCount(); i++) {
            RadioButton childAt = (RadioButton) home_radio.getChildAt(i);
            if (i == position) {
                if (position == 1 || position == 2) {
                    filterIV.setVisibility(View.INVISIBLE);
                } else {
                    filterIV.setVisibility(View.VISIBLE);
                }
                childAt.setChecked(true);
                childAt.getPaint().setFakeBoldText(true);
            } else {
                childAt.setChecked(false);
                childAt.getPaint().setFakeBoldText(false);

            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * page must be 0 to 3, since getChildAt returns null outside the children added by initTabs.
     */
    public void selectPage(int page) {
        vpMainPager.setCurrentItem(page);
        RadioButton childAt = (RadioButton) home_radio.getChildAt(page);
        childAt.setChecked(true);
        childAt.getPaint().setFakeBoldText(true);
    }

    /**
     * Only RESULT_OK results are handled. Request 2 starts UpLoadShortVideoActivity and posts the
     * returned intent as a sticky event, so a subscriber that registers after the activity starts
     * still receives it. Request 1011 reloads the short video list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    startActivity(new Intent(getActivity(), UpLoadShortVideoActivity.class));
                    EventBus.getDefault().postSticky(data);
                    break;
                case 1011:
                    if (shortVideoFragment != null) {
                        shortVideoFragment.loadVideos();
                    }
                    break;
            }
        }
    }

    /**
     * FragmentPagerAdapter asks getItem only for positions it has no fragment for yet, and the
     * page count comes from titles, which must match the size of fragments.
     */
    private class PagerAdapter2 extends FragmentPagerAdapter {
        PagerAdapter2(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jumpPageLisenter(JumpPageEvent event) {
        // Handling waits 500 ms, posted on the pager so it runs on the main thread.
        vpMainPager.postDelayed(() -> handleJumpPage(event), 500);
    }


    /**
     * Maps jump codes to pages: "8" gives 0, "9" and "12" give 1, "11" gives 2, and "10" and "2"
     * give 3. Code "2" also opens the label popup and "12" also opens the publish screen. Unknown
     * codes are ignored.
     */
    void handleJumpPage(JumpPageEvent event) {
        switch (event.getCode()) {
            case "8":
                vpMainPager.setCurrentItem(0);
                break;
            case "9":
                vpMainPager.setCurrentItem(1);
                break;
            case "10":
                vpMainPager.setCurrentItem(3);
                break;
            case "2":
                vpMainPager.setCurrentItem(3);
                loadSkillPopup();
                break;
            case "11":
                vpMainPager.setCurrentItem(2);
                break;
            case "12":
                vpMainPager.setCurrentItem(1);
                startTopicPublish();
                break;
        }
    }
}
