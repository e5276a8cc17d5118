/*
 * Shows one user's skills of a single type ("normal" or "vc") in a non-scrolling list inside a
 * page of an AutoCustomViewPager. It loads them through ApiService, with this fragment as the
 * ResultCallback. Each success replaces skillList, sets the empty placeholder's visibility and
 * posts a RefreshEvent carrying the count. Tapping a row opens TalkAboutActivity for that item. A
 * PublishRefreshEvent with flag 1 reloads the list while the view exists.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseFragment;
import com.fenbefen.xingxing.biz.ApiService;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.event.PublishRefreshEvent;
import com.fenbefen.xingxing.event.RefreshEvent;
import com.fenbefen.xingxing.mode.Data;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.TaskListData;
import com.fenbefen.xingxing.ui.activity.TalkAboutActivity;
import com.fenbefen.xingxing.ui.adapter.AdapterSkill;
import com.fenbefen.xingxing.ui.listener.IntCallback;
import com.fenbefen.xingxing.ui.widget.AutoCustomViewPager;
import com.fenbefen.xingxing.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 技能页
 */
public class SkillFragment extends BaseFragment implements ResultCallback {

    @BindView(R.id.skill_rv)
    RecyclerView skillRV;
    @BindView(R.id.skill_placeholder_empty)
    View emptyView;
    private ApiService skillService;
    private List<TaskListData> skillList = new ArrayList<>();
    private AdapterSkill skillAdapter;
    /**
     * True when the shown user is the signed-in user; computed in onViewCreated before the adapter
     * is built, because the adapter takes it.
     */
    private boolean isMine = false;
    private String userId;
    private String skillType;
    private AutoCustomViewPager viewPager;

    @Override
    public void failed(Object o) {
        handleFailure((NetworkResult) o);
    }

    @Override
    public void success(Object o) {
        handleResult((NetworkResult) o);
    }

    /**
     * Stores the profile owner's id, the skill type and the hosting pager; all three are used once
     * the view is created.
     */
    public SkillFragment(String userId, String type, AutoCustomViewPager viewPager) {
        this.userId = userId;
        skillType = type;
        this.viewPager = viewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_skill, container, false);
        // Hands the inflated view to the pager with index 2.
        viewPager.addPageView(v, 2);
        EventBus.getDefault().register(this);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        skillService = new NetworkBizImpl(getContext());
        // Returning false stops the list from scrolling by itself, so vertical drags are left to
        // the enclosing views.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                //是否可滚动
                return false;
            }
        };

        skillRV.setLayoutManager(linearLayoutManager);
        LogUtils.d("SkillFragment", "isMine==>" + isMine);
        skillRV.setItemAnimator(new DefaultItemAnimator());
        skillRV.setHasFixedSize(true);
        isMine = App.getCommonData().getUser().getUserId().equals(userId);
        // Type "normal" maps to adapter mode 0 and "vc" to mode 1.
        if (skillType.equals("normal"))
            skillAdapter = new AdapterSkill(getContext(), skillList, 0, isMine);
        else if (skillType.equals("vc"))
            skillAdapter = new AdapterSkill(getContext(), skillList, 1, isMine);
        skillRV.setAdapter(skillAdapter);
        initAdapterListener();
        loadSkills();
    }

    private void initAdapterListener() {
        skillAdapter.setItemListener(new IntCallback() {
            @Override
            public void onIntResult(int position) {
                // The clicked position indexes skillList directly, giving that row's id and label
                // name.
                TalkAboutActivity.startTalk(getContext(), skillList.get(position).getUld(),
                        skillList.get(position).getLabelName(), "normal");
            }
        });

    }

    private void loadSkills() {
        skillService.getSkillIndexDetail(userId, skillType, this);
    }

    /**
     * The list is cleared before adding, so a reload replaces it; a null or empty response leaves
     * it empty.
     */
    public void handleResult(NetworkResult networkResult) {
        Data data = networkResult.getData();
        List<TaskListData> taskListDataList = data.getTaskListDataList();
        skillList.clear();
        if (taskListDataList != null && taskListDataList.size() > 0) {
            skillList.addAll(taskListDataList);
        }
        int size = skillList.size();
        if (emptyView!=null) {
            // The placeholder shows for zero or one item: a size of 1 still shows it, and a size
            // of 2 hides it.
            if (size == 0||size==1)
                emptyView.setVisibility(View.VISIBLE);
            else
                emptyView.setVisibility(View.GONE);
        }

        int skillCount = skillList.size();
        // Posts the full count as a string, for example "4", with code 3.
        EventBus.getDefault().post(new RefreshEvent(3, String.valueOf(skillCount)));
        skillAdapter.notifyDataSetChanged();
    }

    public void handleFailure(NetworkResult networkResult) {

    }

    @Override
    public void error(Throwable e, int code) {
        LogUtils.d("SkillFragment", getString(R.string.No_NetWork));
    }

    @Override
    public void onDestroyView() {
        // Empties the list and the adapter before the view goes away, then stops receiving
        // PublishRefreshEvent.
        if (skillList != null && skillList.size() > 0) {
            skillList.clear();
            skillAdapter.notifyDataSetChanged();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delRefreshEvent(PublishRefreshEvent event) {
        if (event.getFlag() == 1)
            loadSkills();
    }
}
