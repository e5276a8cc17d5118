/*
 * Binds HomeFragment's annotated view fields. The constructor finds each view by id in the
 * inflated layout and assigns it, and findRequiredViewAsType fails if a view is missing or has the
 * wrong type. unbind sets those fields and then the stored target to null.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.CustomViewPager;

public class HomeFragment_ViewBinding<T extends HomeFragment>  implements Unbinder{

    /**
     * Held until unbind; a second unbind finds it null and throws IllegalStateException.
     */
    protected T target;

    @UiThread
    public HomeFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.vpMainPager = Utils.findRequiredViewAsType(source,R.id.vp_main_pager_fragment,"field 'vpMainPager'", CustomViewPager.class);
        target.filterIV = Utils.findRequiredViewAsType(source,R.id.iv_main_filter,"field 'filterIV'", ImageView.class);
        target.recordIV = Utils.findRequiredViewAsType(source,R.id.iv_main_rec,"field 'recordIV'", ImageView.class);
        target.bootLayout = Utils.findRequiredViewAsType(source,R.id.boot_layout,"field 'bootLayout'", LinearLayout.class);
        target.llTool = Utils.findRequiredViewAsType(source,R.id.ll_main_toolbar,"field 'llTool'", RelativeLayout.class);
        target.home_radio = Utils.findRequiredViewAsType(source,R.id.home_radio,"field 'home_radio'", RadioGroup.class);
        target.tagTv = Utils.findRequiredViewAsType(source,R.id.tv_tag,"field 'tagTv'", TextView.class);
    }

    /**
     * Fields are nulled before the target is cleared so the fragment holds no views after
     * unbinding.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vpMainPager = null;
        target.filterIV = null;
        target.recordIV = null;
        target.bootLayout = null;
        target.llTool = null;
        target.home_radio = null;
        target.tagTv = null;

        this.target = null;
    }

}
