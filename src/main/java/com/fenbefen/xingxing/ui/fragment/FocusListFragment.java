/*
 * Shows the users this account follows in a pull-to-refresh list. onViewCreated binds the views,
 * creates the presenter and an adapter over the shared contacts list, then requests page "0". A
 * pull to refresh resets pageIndex and requests again. loadContacts sends pageIndex to
 * getFollowingList. On success it replaces or extends contacts and stores the page index the
 * server returns. Success, failure and error all stop the spinner. Tapping a row opens
 * DetailsActivity for that contact's user id.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.base.BaseFragment;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.mode.ContactBean;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.presenter.UserPresenter;
import com.fenbefen.xingxing.ui.activity.DetailsActivity;
import com.fenbefen.xingxing.ui.adapter.ContactsAdapter;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;
import com.fenbefen.xingxing.utils.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注列表页面
 */
public class FocusListFragment extends BaseFragment {
  @BindView(R.id.attention_recyclerView)
  RecyclerView attRv;
  @BindView(R.id.attention_customRefreshLayout)
  CustomRefreshLayout attRefreshLayout;

  public UserPresenter api;

  private List<ContactBean> contacts = new ArrayList<>();
  private ContactsAdapter adapter;

  /**
   * The page index is kept as a string and sent unchanged. "0" means the first page, and it makes
   * the next success clear the list before adding rows.
   */
  private String pageIndex = "0";//分页查询的页码

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.activity_attention, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    // Binding must run first, because every later line in this method uses attRv or
    // attRefreshLayout.
    ButterKnife.bind(this, view);
    api = new UserPresenter(getContext());

    attRefreshLayout.setDefaultCircleProgressColor(ContextCompat.getColor(getContext(), R.color.color_ffd602));
    attRefreshLayout.setTargetScrollWithLayout(true);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    attRv.setLayoutManager(linearLayoutManager);
    attRv.setItemAnimator(new DefaultItemAnimator());
    attRv.setHasFixedSize(true);
    // The adapter shares this same contacts list. Changing contacts and then calling
    // notifyDataSetChanged is what updates the rows.
    adapter = new ContactsAdapter(getContext(), contacts, -1);
    attRv.setAdapter(adapter);
    attRv.addItemDecoration(new DividerItemDecoration(getContext(), 1));

    // The spinner shows at once for the first load. loadContacts sets it again.
    attRefreshLayout.setRefreshing(true);
    //加载关注列表
    pageIndex = "0";
    loadContacts();
    setListeners();
  }


  private void setListeners() {

    attRefreshLayout.setOnPullRefreshListener(new CustomRefreshLayout.OnPullRefreshListener() {
      @Override
      public void onRefresh() {
        // Resetting to "0" makes handleSuccess clear the old rows instead of appending a second
        // copy of page one.
        pageIndex = "0";
        loadContacts();
      }

      @Override
      public void onPullEnable(boolean enable) {

      }

      @Override
      public void onPullDistance(int distance) {

      }
    });

    adapter.setListener(this::onItemClick);

 }

  void onItemClick(int position) {
    // The position indexes contacts directly, so the adapter's rows must stay in the same order as
    // this list.
    DetailsActivity.start(getContext(), contacts.get(position).getUser_id());
  }

  private void loadContacts() {
    attRefreshLayout.setRefreshing(true);
    api.getFollowingList(pageIndex, new ResultCallback() {
      @Override
      public void failed(Object object) {

        // A failure only stops the spinner. The rows already shown stay.
        handleFailure((NetworkResult) object);
      }

      @Override
      public void success(Object object) {
        handleSuccess((NetworkResult) object);
      }

      public void handleSuccess(NetworkResult result) {
        // The test uses the pageIndex sent with the request, because handleSuccess only changes it
        // after this check.
        if ("0".equals(pageIndex)) {
          contacts.clear();
        }
        List<ContactBean> attentionList = result.getData().getAttentionList();
        // An empty or null page leaves both contacts and pageIndex unchanged, so the next request
        // asks for the same page again.
        if (attentionList != null && attentionList.size() > 0) {
          contacts.addAll(attentionList);
          pageIndex = result.getData().getPageIndex();
        }
        adapter.notifyDataSetChanged();
        // Both the load-more and refresh indicators are turned off after every successful
        // response, whether or not it had rows.
        attRefreshLayout.setLoadMore(false);
        attRefreshLayout.setRefreshing(false);
      }

      public void handleFailure(NetworkResult result) {
        attRefreshLayout.setRefreshing(false);
      }

      @Override
      public void error(Throwable e, int type) {
        // Errors are handled like failures: the spinner stops, and type is not used.
        attRefreshLayout.setRefreshing(false);
      }
    });
  }
}
