/*
 * Binds MineFragment's view fields and click handling to the layout under source, and later
 * releases them. The constructor looks up each view by id and stores it in a field of target. It
 * also gives twelve views a debouncing listener that passes the tapped view to
 * target.onItemClicked, and keeps a private reference to each of those views. unbind must be
 * called once, after construction: it nulls target's view fields, detaches every listener and then
 * clears target, so a second call throws.
 */
package com.fenbefen.xingxing.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.CircleImageView;
import com.fenbefen.xingxing.ui.widget.SwitchView;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * The fragment being bound; it is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * These private references exist only so unbind can detach the listener from each clickable
   * view, including the many that are never stored on target.
   */
  private View toolbarLayoutView;

  private View itemFriendsView;

  private View itemFollowView;

  private View itemFollowerView;

  private View itemGuardView;

  private View itemMineView;

  private View itemWalletView;

  private View itemVipView;

  private View itemSettingView;

  private View itemProfitView;

  private View grayViewLltView;

  private View itemCollectionView;

  /**
   * Must run on the UI thread after source has been inflated. Every id below is required: a
   * missing view, or one that fails the type check, stops binding with an IllegalStateException
   * whose text is the description string given with that lookup.
   */
  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView returns an uncast View, so target.root_view and target.line must be
    // declared as View or a supertype of it.
    target.root_view = Utils.findRequiredView(source, R.id.root_view, "field 'root_view'");
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.mHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mHeadImage'", CircleImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.tv_subTitle, "field 'subTitle'", TextView.class);
    target.tv_focus_num = Utils.findRequiredViewAsType(source, R.id.tv_focus_num, "field 'tv_focus_num'", TextView.class);
    target.tv_fans_num = Utils.findRequiredViewAsType(source, R.id.tv_fans_num, "field 'tv_fans_num'", TextView.class);
    target.tv_friends_num = Utils.findRequiredViewAsType(source, R.id.tv_friends_num, "field 'tv_friends_num'", TextView.class);
    // The toolbar layout is both a field and a click source, so it is looked up once, cast for the
    // field, and that same instance is given the listener; the description names both uses for the
    // error message.
    view = Utils.findRequiredView(source, R.id.toolbar_layout, "field 'collapsingToolbarLayout' and method 'onItemClicked'");
    target.collapsingToolbarLayout = Utils.castView(view, R.id.toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    toolbarLayoutView = view;
    // A DebouncingOnClickListener ignores a click that arrives right after an accepted one, so a
    // rapid double tap reaches onItemClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All twelve listeners call this same method with the tapped view, so onItemClicked has to
        // tell the items apart, for example by p0.getId().
        target.onItemClicked(p0);
      }
    });
    target.user1_iv = Utils.findRequiredViewAsType(source, R.id.user1_iv, "field 'user1_iv'", ImageView.class);
    target.user2_iv = Utils.findRequiredViewAsType(source, R.id.user2_iv, "field 'user2_iv'", ImageView.class);
    target.user3_iv = Utils.findRequiredViewAsType(source, R.id.user3_iv, "field 'user3_iv'", ImageView.class);
    target.talkSwitchView = Utils.findRequiredViewAsType(source, R.id.regal_switchView, "field 'talkSwitchView'", SwitchView.class);
    target.me_profit_text = Utils.findRequiredViewAsType(source, R.id.me_profit_text, "field 'me_profit_text'", TextView.class);
    target.me_wallet_text = Utils.findRequiredViewAsType(source, R.id.me_wallet_text, "field 'me_wallet_text'", TextView.class);
    target.privilege_text = Utils.findRequiredViewAsType(source, R.id.privilege_text, "field 'privilege_text'", TextView.class);
    target.collectionCardText = Utils.findRequiredViewAsType(source, R.id.collection_card_text, "field 'collectionCardText'", TextView.class);
    // From here on, views are bound for clicks only: no target field receives them, and only the
    // private field keeps the reference that unbind needs.
    view = Utils.findRequiredView(source, R.id.item_frineds, "method 'onItemClicked'");
    itemFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_follow, "method 'onItemClicked'");
    itemFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_follower, "method 'onItemClicked'");
    itemFollowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_guard, "method 'onItemClicked'");
    itemGuardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_mine, "method 'onItemClicked'");
    itemMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_wallet, "method 'onItemClicked'");
    itemWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_vip, "method 'onItemClicked'");
    itemVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_setting, "method 'onItemClicked'");
    itemSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_profit, "method 'onItemClicked'");
    itemProfitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    // gray_view_llt is handled like the item rows: its taps also go to onItemClicked.
    view = Utils.findRequiredView(source, R.id.gray_view_llt, "method 'onItemClicked'");
    grayViewLltView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_collection, "method 'onItemClicked'");
    itemCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked(p0);
      }
    });
  }

  /**
   * Marked CallSuper, so a subclass that overrides it must call this version. The order of steps
   * matters: fields first, then listeners, then target, which arms the repeat-call check.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fragment's view fields stops it from holding the old view hierarchy once unbind
    // has run, while the fragment object itself can live on.
    target.root_view = null;
    target.line = null;
    target.mAppBar = null;
    target.mHeadImage = null;
    target.title = null;
    target.subTitle = null;
    target.tv_focus_num = null;
    target.tv_fans_num = null;
    target.tv_friends_num = null;
    target.collapsingToolbarLayout = null;
    target.user1_iv = null;
    target.user2_iv = null;
    target.user3_iv = null;
    target.talkSwitchView = null;
    target.me_profit_text = null;
    target.me_wallet_text = null;
    target.privilege_text = null;
    target.collectionCardText = null;

    // Each anonymous listener captures target, so it is removed from its view before the reference
    // is dropped; otherwise the view would keep the fragment reachable.
    toolbarLayoutView.setOnClickListener(null);
    toolbarLayoutView = null;
    itemFriendsView.setOnClickListener(null);
    itemFriendsView = null;
    itemFollowView.setOnClickListener(null);
    itemFollowView = null;
    itemFollowerView.setOnClickListener(null);
    itemFollowerView = null;
    itemGuardView.setOnClickListener(null);
    itemGuardView = null;
    itemMineView.setOnClickListener(null);
    itemMineView = null;
    itemWalletView.setOnClickListener(null);
    itemWalletView = null;
    itemVipView.setOnClickListener(null);
    itemVipView = null;
    itemSettingView.setOnClickListener(null);
    itemSettingView = null;
    itemProfitView.setOnClickListener(null);
    itemProfitView = null;
    grayViewLltView.setOnClickListener(null);
    grayViewLltView = null;
    itemCollectionView.setOnClickListener(null);
    itemCollectionView = null;

    // Clearing target last means a second unbind fails with the exception above instead of calling
    // setOnClickListener on views that are already null.
    this.target = null;
  }
}
