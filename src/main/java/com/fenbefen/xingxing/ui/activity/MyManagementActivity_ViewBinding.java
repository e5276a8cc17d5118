/*
 * Wires the views of MyManagementActivity's layout into that activity's fields and later clears
 * them, following the Butter Knife Unbinder contract. The constructor must run after the layout
 * has been inflated into source, because each lookup is required and fails when the id is absent
 * or the view has another type. unbind then nulls the same fields and the stored target, so the
 * activity no longer holds those views.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;

public class MyManagementActivity_ViewBinding<T extends MyManagementActivity> implements Unbinder {
  /**
   * Held only so that unbind can reach the bound fields; it becomes null once unbinding is done.
   */
  protected T target;

  @UiThread
  public MyManagementActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rgContacts = Utils.findRequiredViewAsType(source, R.id.rg_contacts, "field 'rgContacts'", RadioGroup.class);
    target.radioTopic = Utils.findRequiredViewAsType(source, R.id.rb_0, "field 'radioTopic'", RadioButton.class);
    target.radioCv = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'radioCv'", RadioButton.class);
    target.radioSv = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'radioSv'", RadioButton.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.vpContacts = Utils.findRequiredViewAsType(source, R.id.vp_contacts, "field 'vpContacts'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind ends here, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rgContacts = null;
    target.radioTopic = null;
    target.radioCv = null;
    target.radioSv = null;
    target.tvTag = null;
    target.vpContacts = null;
    target.tvTitle = null;

    this.target = null;
  }
}
