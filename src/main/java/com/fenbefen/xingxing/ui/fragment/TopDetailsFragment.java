package com.fenbefen.xingxing.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.base.BaseFragment;

/**
 * One page (day, week or all) of a ranking in TopListActivity. It is created without arguments,
 * so it has no list to load and shows the empty view.
 */
public class TopDetailsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.empty_view_holder, container, false);
    }
}
