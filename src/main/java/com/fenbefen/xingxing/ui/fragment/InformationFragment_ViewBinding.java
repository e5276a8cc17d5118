/*
 * Looks up each view field of an InformationFragment by its layout id inside the source view and
 * assigns it to the fragment. A lookup fails if the view is missing or has the wrong type. unbind
 * sets the same twelve fields back to null.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;

public class InformationFragment_ViewBinding<T extends InformationFragment> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public InformationFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each call throws if the id is absent from source or the view is not of the given class; the
    // quoted name appears in that error.
    target.orangutanAccountTV = Utils.findRequiredViewAsType(source, R.id.tv_info_orangutan_account, "field 'orangutanAccountTV'", TextView.class);
    target.registerDateTV = Utils.findRequiredViewAsType(source, R.id.tv_info_register_date, "field 'registerDateTV'", TextView.class);
    target.personInfoTV = Utils.findRequiredViewAsType(source, R.id.tv_person_info, "field 'personInfoTV'", TextView.class);
    target.splitLine = Utils.findRequiredViewAsType(source, R.id.tv_info_split_line, "field 'splitLine'", TextView.class);
    target.homeTownTV = Utils.findRequiredViewAsType(source, R.id.tv_info_home_town, "field 'homeTownTV'", TextView.class);
    target.affectiveStateTV = Utils.findRequiredViewAsType(source, R.id.tv_info_affective_state, "field 'affectiveStateTV'", TextView.class);
    target.constellationTV = Utils.findRequiredViewAsType(source, R.id.tv_info_constellation, "field 'constellationTV'", TextView.class);
    target.professionTv = Utils.findRequiredViewAsType(source, R.id.tv_info_profession, "field 'professionTv'", TextView.class);
    // positionTv is bound to tv_profession, while professionTv uses tv_info_profession.
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.tv_profession, "field 'positionTv'", TextView.class);
    target.schoolTV = Utils.findRequiredViewAsType(source, R.id.tv_info_school, "field 'schoolTV'", TextView.class);
    target.signatureTV = Utils.findRequiredViewAsType(source, R.id.tv_info_signature, "field 'signatureTV'", TextView.class);
    target.guardRL = Utils.findRequiredViewAsType(source, R.id.rl_info_guard_list, "field 'guardRL'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same instance throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orangutanAccountTV = null;
    target.registerDateTV = null;
    target.personInfoTV = null;
    target.splitLine = null;
    target.homeTownTV = null;
    target.affectiveStateTV = null;
    target.constellationTV = null;
    target.professionTv = null;
    target.positionTv = null;
    target.schoolTV = null;
    target.signatureTV = null;
    target.guardRL = null;

    // Dropping target releases the fragment from this binding.
    this.target = null;
  }
}
