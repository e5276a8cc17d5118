/*
 * Base fragment that calls loadData whenever its view exists and it is marked visible to the user.
 * When it turns invisible after a load, it calls onFragmentHidden. Both onCreateView and
 * setUserVisibleHint re-check these conditions, since either can come first. Subclasses supply the
 * layout id and the loading.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 这是一个懒加载的Fragment基类，只有当Fragment可见时，数据才会被加载
 */
public abstract class LazyLoadFragment extends Fragment {

    //Fragment的View加载完毕的标记
    protected boolean viewCreated = false;
    //Fragment的数据加载完毕的标记
    protected boolean dataLoaded = false;
    /**
     * Inflated fresh on each onCreateView, with no reuse.
     */
    private View rootView;
    protected final String tag = "LazyLoadFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Must be set before refreshVisibility, or the visibility check would skip loading.
        viewCreated = true;
        refreshVisibility();
        return rootView;
    }

    /**
     * A hint that arrives before the view exists changes nothing; onCreateView checks it again
     * later.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        refreshVisibility();
    }

    /**
     * Example: hint true and then view created calls loadData once. Each later true hint calls it
     * again, and a false hint after that calls onFragmentHidden.
     */
    private void refreshVisibility() {
        if (viewCreated) {
            if (getUserVisibleHint()) {
                loadData();
                dataLoaded = true;
            } else {
                if (dataLoaded) {
                    onFragmentHidden();
                }
            }
        }
    }

    /**
     * Resetting both flags means a recreated view loads again and no hidden callback fires before
     * that.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        dataLoaded = false;
    }

    /**
     * 当懒加载Fragment被Hidden时会被调用
     */
    protected void onFragmentHidden() {

    }

    /**
     * 加载数据
     */
    protected abstract void loadData();

    /**
     * 得到布局文件资源ID
     */
    protected abstract int getLayoutId();
}
