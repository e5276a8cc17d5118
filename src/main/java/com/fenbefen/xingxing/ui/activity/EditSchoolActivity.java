/*
 * Lets the user pick a school by typing a query, which goes to UserPresenter.searchSchools, and
 * tapping a row in the results. The chosen name is returned as the "school" extra. The school
 * field holds the value that gets saved: the incoming extra, a tapped row's name, or an empty
 * string once the query is cleared. Text typed without tapping a row is never saved. Each
 * successful non-empty search replaces the list and adapter and reattaches the row listener, while
 * an empty result shows the rl_empty view instead.
 */
package com.fenbefen.xingxing.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.School;
import com.fenbefen.xingxing.presenter.UserPresenter;
import com.fenbefen.xingxing.ui.adapter.AdapterSchool;
import com.fenbefen.xingxing.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class EditSchoolActivity extends BaseActivity {
  @BindView(R.id.rv_school)
  RecyclerView rvSchool;
  @BindView(R.id.et_search)
  EditText etSearch;
  @BindView(R.id.rl_empty)
  RelativeLayout rlEmpty;

  private UserPresenter schoolApi;
  private LinearLayoutManager layoutManager;
  private AdapterSchool adapter;
  /**
   * Starts as an empty list shared with the first adapter. After each non-empty search it refers
   * to the result list, which the item listener indexes into.
   */
  private List<School> schools = new ArrayList<School>();
  private String school;

  @Override
  public void initData(Bundle savedInstanceState) {
    school = getIntent().getStringExtra("school");
  }

  @Override
  public int getContentViewId() {
    return R.layout.fragment_edit_school_layout;
  }

  @Override
  public void initView() {
    // Prefilling here starts no search, because the text watcher is only added further down.
    if (school != null) {
      etSearch.setText(school);
      etSearch.setSelection(school.length());
    }
    schoolApi = new UserPresenter(this);
    layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    rvSchool.setLayoutManager(layoutManager);
    rvSchool.setItemAnimator(new DefaultItemAnimator());
    adapter = new AdapterSchool(this, schools);
    rvSchool.setAdapter(adapter);
    adapter.notifyDataSetChanged();
    etSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // A query of only spaces counts as empty, but non-empty queries are sent untrimmed.
        if (s.toString().trim().length() > 0) {
          rvSchool.setVisibility(View.VISIBLE);
          LogUtils.log("LemonBubble", "---------" + s.toString());
          searchSchool(s.toString());
        } else {
          // Clearing the box also clears the saved choice. It empties the list schools currently
          // refers to and refreshes the adapter.
          school = "";
          rlEmpty.setVisibility(View.GONE);
          rvSchool.setVisibility(View.VISIBLE);
          schools.clear();
          adapter.notifyDataSetChanged();
        }
      }
    });
  }

  private void searchSchool(String text) {
    rlEmpty.setVisibility(View.GONE);
    rvSchool.setVisibility(View.VISIBLE);
    schoolApi.searchSchools(text, new ResultCallback<NetworkResult>() {
      @Override
      public void failed(NetworkResult t) {
        onSearchFailed(t);
      }

      @Override
      public void success(NetworkResult t) {
        onSearchSuccess(t);
      }

      public void onSearchSuccess(NetworkResult res) {
        List<School> list = res.getData().getSchoolList();
        if (list != null && list.size() > 0) {
          // A new adapter is built around the returned list instead of updating the old one, so
          // setupItemClick must follow to give it a listener. Rows of the initial adapter have no
          // listener.
          schools = list;
          adapter = new AdapterSchool(EditSchoolActivity.this, schools);
          rvSchool.setAdapter(adapter);
          adapter.notifyDataSetChanged();
          setupItemClick();
        } else {
          // Only the empty-result case hides the list. schools and adapter keep the previous
          // results.
          rlEmpty.setVisibility(View.VISIBLE);
          rvSchool.setVisibility(View.GONE);
        }
      }

      // A failed result and a thrown error both end in the same toast, and the list is left as it
      // was.
      public void onSearchFailed(NetworkResult t) {
        showToast("搜索失败");
      }

      @Override
      public void error(Throwable t, int errorCode) {
        showToast("搜索失败");
      }
    });
  }

  private void setupItemClick() {
    adapter.setSchoolListener(new AdapterSchool.SchoolItemListener() {

      @Override
      public void onItemClick(View view, int pos) {
        // pos indexes schools, which matches the adapter's rows because both were set from the
        // same search result.
        school = schools.get(pos).getName();
        // setText runs the watcher, which makes the list visible and starts a new search for the
        // chosen name. Hiding the list therefore has to come after it.
        etSearch.setText(school);
        etSearch.setSelection(school.length());
        rvSchool.setVisibility(View.GONE);
      }
    });
  }

  @OnClick({R.id.tv_save, R.id.iv_back})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_save:
        Intent mIntent = new Intent();
        // This may be null when no "school" extra arrived and the user neither picked a row nor
        // cleared the box.
        mIntent.putExtra("school", school);
        setResult(RESULT_OK, mIntent);
        finish();
        break;
      case R.id.iv_back:
        finish();
        break;
    }
  }
}
