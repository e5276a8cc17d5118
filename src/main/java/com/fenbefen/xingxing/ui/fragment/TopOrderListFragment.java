/*
 * Fetches one ranking list and shows it in a pull-to-refresh RecyclerView. The PAGE argument picks
 * both the label string handed to TopOrderAdapter and the endpoint name sent to
 * ApiService.getTopList, and setOrderType swaps the ranking period and reloads. The fragment is
 * itself the request's ResultCallback: success replaces the whole list, while failed and error
 * only stop the loading animation and the refresh spinner. A frame animation covers the list only
 * while firstLoad is true.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.base.BaseFragment;
import com.fenbefen.xingxing.biz.ApiService;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.TopBean;
import com.fenbefen.xingxing.ui.activity.DetailsActivity;
import com.fenbefen.xingxing.ui.adapter.TopOrderAdapter;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class TopOrderListFragment extends BaseFragment implements ResultCallback {


    @BindView(R.id.attention_recyclerView)
    RecyclerView attRv;
    @BindView(R.id.attention_customRefreshLayout)
    CustomRefreshLayout attRefreshLayout;

    private ApiService service;
    private TopOrderAdapter adapter;
    private RelativeLayout animationLayout;
    private AnimationDrawable animationDrawable;
    private View rootView;
    /**
     * Stays true until loadData first starts the frame animation. Later reloads show only the
     * pull-refresh spinner, unless setOrderType resets this flag.
     */
    private boolean firstLoad = true;
    /**
     * The adapter receives this same list object, so clearing or filling it here and then calling
     * notifyDataSetChanged is how the rows change.
     */
    private List<TopBean> items = new ArrayList<>();
    /**
     * The ranking period sent with every request; it starts as "All" and is replaced through
     * setOrderType.
     */
    private String orderType = "All";
    Unbinder unbinder;

    @Override
    public void failed(Object o) {
        handleFailure((NetworkResult) o);
    }

    @Override
    public void success(Object o) {
        handleSuccess((NetworkResult) o);
    }

    /**
     * Stores the page index under "PAGE". Both onViewCreated and loadData read it back through
     * getArguments(), so this factory is how the fragment is expected to be built.
     */
    public static TopOrderListFragment newInstance(int id) {
        TopOrderListFragment homepageFragmentArrears = new TopOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("PAGE", id);
        homepageFragmentArrears.setArguments(bundle);
        return homepageFragmentArrears;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView and reused on later calls for the same instance
        // instead of being inflated again.
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.activity_attention, container, false);
        }
        animationLayout = (RelativeLayout) rootView.findViewById(R.id.rl_animation);
        final ImageView imageView = (ImageView) rootView.findViewById(R.id.iv);
        //设置背景资源
        imageView.setBackgroundResource(R.drawable.my_anim);
        //获取背景，强转为AnimationDrawable
        animationDrawable = (AnimationDrawable) imageView.getBackground();

        // Fills attRv and attRefreshLayout from rootView; the returned Unbinder is released in
        // onDestroy.
        unbinder = ButterKnife.bind(TopOrderListFragment.this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(TopOrderListFragment.this, view);
        service = new NetworkBizImpl(getContext());
        attRefreshLayout.setDefaultCircleProgressColor(ContextCompat.getColor(getContext(), R.color.color_ffd602));
        attRefreshLayout.setTargetScrollWithLayout(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        attRv.setLayoutManager(linearLayoutManager);
        attRv.setItemAnimator(new DefaultItemAnimator());
        attRv.setHasFixedSize(true);
        String form = "";
        // Maps the page index to the label passed to the adapter. Pages 2 and 3 share the same
        // string, and any index outside 0–4 leaves form empty.
        switch (getArguments().getInt("PAGE")) {
            case 0:
                form = getString(R.string.bananas);
                break;
            case 1:
                form = getString(R.string.woods);
                break;
            case 2:
                form = getString(R.string.Orderss);
                break;
            case 3:
                form = getString(R.string.Orderss);
                break;
            case 4:
                form = getString(R.string.Fanss);
                break;
        }
        adapter = new TopOrderAdapter(getActivity(), items,form);
        attRv.setAdapter(adapter);
        attRefreshLayout.setEnabled(true);
        loadData();
        setupListeners();
    }

    /**
     * Switches the ranking period. The list is first cleared and redrawn empty, then refetched.
     * firstLoad is reset only if the list was already empty before clearing, so only then does the
     * animation show again.
     */
    public void setOrderType(String s) {
        this.orderType = s;
        if (items != null && items.size() == 0) {
            firstLoad = true;
        }
        items.clear();
        adapter.notifyDataSetChanged();
        loadData();
    }

    private void setupListeners() {
        attRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onPullEnable(boolean isTop) {

            }

            @Override
            public void onPullDistance(int scrollY) {

            }
        });

        // Tapping a row opens DetailsActivity for the user at that position in items.
        adapter.setItemListener(position -> openDetails(position));
    }

    void openDetails(int index) {
        DetailsActivity.start(getContext(),""+items.get(index).getUser_id());
    }

    private void loadData() {
        if (firstLoad) {
            animationDrawable.start();
            animationLayout.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
        // The endpoint defaults to TopIncome. Pages 0–4 map to TopRecharge, TopIncome, TopActive,
        // TopSeiyuu and TopPopular, so PAGE 3 requests TopSeiyuu with the current orderType.
        String url = "TopIncome";
        switch (getArguments().getInt("PAGE")) {
            case 0:
                url ="TopRecharge";
                break;
            case 1:
                url ="TopIncome";
                break;
            case 2:
                url ="TopActive";
                break;
            case 3:
                url ="TopSeiyuu";
                break;
            case 4:
                url ="TopPopular";
                break;
        }
        // The reply comes back through success, failed or error on this fragment.
        service.getTopList(url, orderType, this);
    }

    public void handleSuccess(NetworkResult data) {
        // Replaces rather than appends. A reply whose topList is null or empty leaves the list
        // empty.
        items.clear();
        List<TopBean> topList = data.getData().getTopList();
        if (topList != null && topList.size() > 0) {
            items.addAll(topList);
        }
        adapter.notifyDataSetChanged();
        animationDrawable.stop();
        animationLayout.setVisibility(View.GONE);
        // Null-checked because unbind clears the bound field. Both the load-more and the refresh
        // indicators are switched off.
        if (attRefreshLayout != null) {
            attRefreshLayout.setLoadMore(false);
            attRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Hides the animation and the spinner but leaves items untouched, so the previous list stays
     * on screen; error below does the same.
     */
    public void handleFailure(NetworkResult data) {
        animationDrawable.stop();
        animationLayout.setVisibility(View.GONE);
if (attRefreshLayout!=null){

        attRefreshLayout.setRefreshing(false);
}
    }

    @Override
    public void error(Throwable throwable, int code) {
        animationDrawable.stop();
        animationLayout.setVisibility(View.GONE);
        if (attRefreshLayout != null) {
            attRefreshLayout.setRefreshing(false);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreateView; after this, attRv and
        // attRefreshLayout are null.
        unbinder.unbind();
    }
}
