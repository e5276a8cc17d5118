/*
 * Shows one user's profile from the PersonDetail given to the constructor: account number,
 * register date, guard avatars and personal fields such as hometown and school. onCreateView binds
 * the views, fills them and subscribes to EventBus. It then hands the root view to the
 * AutoCustomViewPager at the given position, as well as returning it. PersonInfo events posted
 * later re-run bindPersonInfo on the main thread. onDestroyView releases the view bindings and the
 * subscription, so each onCreateView should be paired with one onDestroyView.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.base.BaseFragment;
import com.fenbefen.xingxing.mode.AccountInfo;
import com.fenbefen.xingxing.mode.GuardTopAvator;
import com.fenbefen.xingxing.mode.PersonDetail;
import com.fenbefen.xingxing.mode.PersonInfo;
import com.fenbefen.xingxing.ui.activity.GuardActivity;
import com.fenbefen.xingxing.ui.widget.AutoCustomViewPager;
import com.fenbefen.xingxing.ui.widget.CircleImageView;
import com.fenbefen.xingxing.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 星星资料
 */

public class InformationFragment extends BaseFragment {
    @BindView(R.id.tv_info_orangutan_account)
    TextView orangutanAccountTV;
    @BindView(R.id.tv_info_register_date)
    TextView registerDateTV;
    @BindView(R.id.tv_person_info)
    TextView personInfoTV;
    @BindView(R.id.tv_info_split_line)
    TextView splitLine;
    @BindView(R.id.tv_info_home_town)
    TextView homeTownTV;
    @BindView(R.id.tv_info_affective_state)
    TextView affectiveStateTV;
    @BindView(R.id.tv_info_constellation)
    TextView constellationTV;
    @BindView(R.id.tv_info_profession)
    TextView professionTv;
    @BindView(R.id.tv_profession)
    TextView positionTv;
    @BindView(R.id.tv_info_school)
    TextView schoolTV;
    @BindView(R.id.tv_info_signature)
    TextView signatureTV;
    @BindView(R.id.rl_info_guard_list)
    RelativeLayout guardRL;

    Unbinder unbinder;
    private View rootView;
    /**
     * Image slots for guard avatars, filled in list order: guard i is drawn into guardViewIds[i],
     * so the first guard goes into iv_info_guard_one.
     */
    private int [] guardViewIds = {R.id.iv_info_guard_one, R.id.iv_info_guard_two, R.id.iv_info_guard_three};
    private AccountInfo accountInfo;
    private List<GuardTopAvator> guardTopList = new ArrayList<>();
    private String userId;
    private PersonDetail personDetail;
    /**
     * Set by bindPersonInfo from the latest PersonInfo it was given.
     */
    private String hometown, constellation, affectiveState, profession, jobPosition, school, signature;
    private AutoCustomViewPager viewPager;
    private int position;
    private PersonInfo personInfo;

    /**
     * The pager and page index are kept so that onCreateView can put this fragment's view into
     * that pager page itself.
     */
    public InformationFragment(String userId, PersonDetail personDetail,AutoCustomViewPager vp, int p) {
        this.userId = userId;
        this.personDetail = personDetail;
        viewPager = vp;
        position = p;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so a recreated view reuses the same
        // layout and is only bound and filled again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_info, container, false);
        }
        unbinder = ButterKnife.bind(this, rootView);
        guardTopList = personDetail.getGuardTopList();
        accountInfo = personDetail.getAccountInfo();
        orangutanAccountTV.setText(String.format(Locale.CHINA, getString(R.string.Orangutan), accountInfo.getOrangutanId()));
        // The register time is turned into a Long and formatted as yyyy-MM-dd before it fills the
        // localized template.
        registerDateTV.setText(String.format(Locale.CHINA, getString(R.string.Registration_date), DateUtils.formatDate("yyyy-MM-dd", Long.valueOf(accountInfo.getRegisterTime()))));
        int guardNum = 0;
        if (guardTopList != null) {
            guardNum = guardTopList.size();
        }
        // Avatar loads are skipped while the host activity is finishing; a null activity also
        // fails the instanceof check.
        if (guardNum > 0 && getActivity() instanceof Activity && !getActivity().isFinishing()) {
            for (int i = 0; i < guardNum; i++) {
                Glide.with(getContext())
                        .load(guardTopList.get(i).getAvator())
                        .asBitmap()
                        .priority(Priority.HIGH)
                        .placeholder(R.drawable.pray_for)
                        .into((CircleImageView) rootView.findViewById(guardViewIds[i]));
            }
        }
        // A tap on the guard row opens GuardActivity for the user whose profile is shown.
        guardRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuardActivity.start(getContext(), userId);
            }
        });
        // Paired with unregister in onDestroyView; EventBus rejects registering the same
        // subscriber twice without an unregister in between.
        EventBus.getDefault().register(this);

        personInfo = personDetail.getPersonInfo();
        bindPersonInfo(personInfo);
        // rootView may still have a parent from an earlier pass because it is reused. A view can
        // have only one parent, so it is detached before addPageView adds it again.
        ViewGroup parent = (ViewGroup)rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        viewPager.addPageView(rootView,position);
        return rootView;
    }

    /**
     * Caches each field and shows or hides its row through setInfoText. It hides the section
     * header and split line when the joined text is empty. jobPosition gets an empty prefix and is
     * left out of that joined text.
     */
    private void bindPersonInfo(PersonInfo userInfo) {
        hometown = userInfo.getHometown();
        constellation = userInfo.getConstellation();
        affectiveState = userInfo.getAffectiveState();
        profession = userInfo.getProfession();
        jobPosition = userInfo.getJobPosition();
        school = userInfo.getSchool();
        signature = userInfo.getSignature();
        setInfoText(hometown, homeTownTV, getString(R.string.From));
        setInfoText(affectiveState, affectiveStateTV, getString(R.string.Emotional_state));
        setInfoText(constellation, constellationTV, getString(R.string.constellation));
        setInfoText(profession, professionTv, getString(R.string.Occupation));
        setInfoText(jobPosition, positionTv, "");
        setInfoText(school, schoolTV, getString(R.string.School));
        setInfoText(signature, signatureTV, getString(R.string.Personal_signature));
        // Six fields are joined with %s, so the header is hidden only when all six are empty
        // strings; a null field is written as the text null.
        String infoContent = String.format(Locale.CHINA, "%s%s%s%s%s%s", hometown, affectiveState, constellation, profession, school, signature);
        if (TextUtils.isEmpty(infoContent)) {
            personInfoTV.setVisibility(View.GONE);
            splitLine.setVisibility(View.GONE);
        }
    }

    /**
     * Hides tv when content is null, empty or equal to the localized secrecy string; otherwise it
     * shows prefix followed by content, such as the From label plus a hometown. No branch sets the
     * view visible again, so a row hidden once stays hidden on later refreshes.
     */
    private void setInfoText(String content, TextView tv, String prefix) {
        if (TextUtils.isEmpty(content)) {
            tv.setVisibility(View.GONE);
        } else {
            if (getString(R.string.secrecy).equals(content)) {
                tv.setVisibility(View.GONE);
            } else {
                tv.setText(String.format(Locale.CHINA, "%s%s", prefix, content));
            }
        }
    }
    /**
     * Runs on the main thread for any posted PersonInfo. It acts only once onCreateView has set
     * personInfo, and it binds the event's object, not the stored one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(PersonInfo userInfo) {
        if (personInfo != null) {
            bindPersonInfo(userInfo);
        }
    }

    /**
     * After unbind the bound view fields are null, and unregistering stops refreshEvent from being
     * called on them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
