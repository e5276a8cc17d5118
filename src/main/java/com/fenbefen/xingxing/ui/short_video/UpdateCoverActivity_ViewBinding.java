/*
 * Butter Knife binding that fills UpdateCoverActivity's seven @BindView fields from the inflated
 * layout and clears them on unbind.
 */
package com.fenbefen.xingxing.ui.short_video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;

/**
 * self activity viewbinding class
 *
 */
public class UpdateCoverActivity_ViewBinding<T extends UpdateCoverActivity> implements Unbinder {
	protected T target;

	@UiThread
	public UpdateCoverActivity_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup throws if its id is absent or has another view type, and the quoted text
		// names the field in that error.
		target.mTvBaseToolbarTitle = Utils.findRequiredViewAsType(source, R.id.base_toolbar_title, "field 'mTvBaseToolbarTitle'", TextView.class);
		target.mTvSkip = Utils.findRequiredViewAsType(source, R.id.cancel_text, "field 'mTvSkip'", TextView.class);
		target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
		target.mRlRange = Utils.findRequiredViewAsType(source, R.id.range_rl, "field 'mRlRange'", RelativeLayout.class);
		target.rangeLL = Utils.findRequiredViewAsType(source, R.id.range_ll, "field 'rangeLL'", LinearLayout.class);
		target.previewIV = Utils.findRequiredViewAsType(source, R.id.preview_iv, "field 'previewIV'", ImageView.class);
		target.selectIV = Utils.findRequiredViewAsType(source, R.id.select_iV, "field 'selectIV'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because target was cleared on the first one.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mTvBaseToolbarTitle = null;
		target.mTvSkip = null;
		target.mIvBack = null;
		target.mRlRange = null;
		target.rangeLL = null;
		target.previewIV = null;
		target.selectIV = null;
		// Clearing target here is what arms the check above.
		this.target = null;
	}
}
