/*
 * Generated-style ButterKnife binding that, given a TalkAboutActivity and the root view of its
 * layout, looks up each view by id, stores it in the activity's fields and attaches click
 * handlers. The constructor does all the binding in one pass. All nine clickable views forward to
 * the same target.onClickListener. The viewXxx fields remember which views got a listener.
 * unbind() later reverses this: it nulls the activity's view fields, detaches those listeners and
 * clears target. After that, any further unbind() call throws.
 */
package com.fenbefen.xingxing.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.ui.widget.CircleImageView;
import com.fenbefen.xingxing.ui.widget.CustomRefreshLayout;
import com.fenbefen.xingxing.ui.widget.record.AudioRecordButton;

public class TalkAboutActivity_ViewBinding<T extends TalkAboutActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() uses null here to detect that bindings
     * were already cleared.
     */
    protected T target;
    /**
     * Each of these fields keeps a view that received a click listener so unbind() can detach it.
     */
    private View viewIvBack;
    private View viewTvFocus;
    private View viewIvShare;
    private View viewIvAvatar;
    private View viewTvComment;
    private View viewRlCallTa;
    private View viewRlCallTa2;
    private View viewIvReport;
    private View viewTvDelete;

    /**
     * Every required lookup throws an IllegalStateException if source has no view with that id, so
     * the layout must contain all ids used below.
     */
    @UiThread
    public TalkAboutActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each view that needs both a field assignment and a click listener.
        View view;
        // The description string is only used to build the error message when the lookup or cast
        // fails.
        view = Utils.findRequiredView(source, R.id.iv_talkabout_back, "field 'ivBack' and method 'onClickListener'");
        target.ivBack = Utils.castView(view, R.id.iv_talkabout_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // ButterKnife's debouncing listener calls doClick; the activity's single onClickListener
        // receives the clicked view and must tell the sources apart itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_talkabout_focus, "field 'tvFocus' and method 'onClickListener'");
        target.tvFocus = Utils.castView(view, R.id.tv_talkabout_focus, "field 'tvFocus'", TextView.class);
        viewTvFocus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        // findRequiredViewAsType does lookup and cast in one call, used for views that get no
        // listener.
        target.tvFocus2 = Utils.findRequiredViewAsType(source, R.id.tv_talkabout_focus2, "field 'tvFocus2'", TextView.class);
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_talkabout_like, "field 'ivLike'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.iv_talkabout_share, "field 'ivShare' and method 'onClickListener'");
        // castView checks the found view against the given class (TextView here) and throws if the
        // layout's element is not of that type.
        target.ivShare = Utils.castView(view, R.id.iv_talkabout_share, "field 'ivShare'", TextView.class);
        viewIvShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_talkabout_avatar, "field 'ivAvatar' and method 'onClickListener'");
        target.ivAvatar = Utils.castView(view, R.id.iv_talkabout_avatar, "field 'ivAvatar'", CircleImageView.class);
        viewIvAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        target.ivAvatar2 = Utils.findRequiredViewAsType(source, R.id.iv_talkabout_avatar2, "field 'ivAvatar2'", CircleImageView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_play_comment_refresh, "field 'refreshLayout'", CustomRefreshLayout.class);
        target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_play_comment, "field 'rvComment'", RecyclerView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price_banana, "field 'tvPrice'", TextView.class);
        target.tvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price_banana2, "field 'tvPrice2'", TextView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
        // The field llComment is bound to id llt; field names and ids are mapped explicitly here,
        // not derived from each other.
        target.llComment = Utils.findRequiredViewAsType(source, R.id.llt, "field 'llComment'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_talkabout_comment, "field 'tvComment' and method 'onClickListener'");
        target.tvComment = Utils.castView(view, R.id.iv_talkabout_comment, "field 'tvComment'", TextView.class);
        viewTvComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.rlTag = Utils.findRequiredViewAsType(source, R.id.rl_tag, "field 'rlTag'", RelativeLayout.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
        target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total_topick, "field 'tvTotal'", TextView.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", RelativeLayout.class);
        target.rlUser1 = Utils.findRequiredViewAsType(source, R.id.rl_user1, "field 'rlUser1'", RelativeLayout.class);
        target.rlUser2 = Utils.findRequiredViewAsType(source, R.id.rl_user2, "field 'rlUser2'", RelativeLayout.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", TextView.class);
        target.tvNickName2 = Utils.findRequiredViewAsType(source, R.id.tv_nickname2, "field 'tvNickName2'", TextView.class);
        target.tvViewCount = Utils.findRequiredViewAsType(source, R.id.tv_view_count, "field 'tvViewCount'", TextView.class);
        target.tvViewCount2 = Utils.findRequiredViewAsType(source, R.id.tv_view_count2, "field 'tvViewCount2'", TextView.class);
        // rlCallTa and rlCallTa2 are two separate views with their own listeners, both routed to
        // the same handler.
        view = Utils.findRequiredView(source, R.id.rl_call_ta, "field 'rlCallTa' and method 'onClickListener'");
        target.rlCallTa = Utils.castView(view, R.id.rl_call_ta, "field 'rlCallTa'", RelativeLayout.class);
        viewRlCallTa = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_call_ta2, "field 'rlCallTa2' and method 'onClickListener'");
        target.rlCallTa2 = Utils.castView(view, R.id.rl_call_ta2, "field 'rlCallTa2'", RelativeLayout.class);
        viewRlCallTa2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        target.changeButton = Utils.findRequiredViewAsType(source, R.id.change_button, "field 'changeButton'", CheckBox.class);
        target.buttonMessage = Utils.findRequiredViewAsType(source, R.id.buttonMessage, "field 'buttonMessage'", AudioRecordButton.class);
        target.editTextMessage = Utils.findRequiredViewAsType(source, R.id.editTextMessage, "field 'editTextMessage'", TextView.class);
        // Report and delete are bound only for clicks, so the activity gets no field for them;
        // viewIvReport and viewTvDelete are their only references here.
        view = Utils.findRequiredView(source, R.id.iv_talkabout_report, "method 'onClickListener'");
        viewIvReport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClickListener'");
        viewTvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() lands here because target was set to null at the end of the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the activity's fields lets the views be released even if the activity object
        // lives on.
        target.ivBack = null;
        target.tvFocus = null;
        target.tvFocus2 = null;
        target.ivLike = null;
        target.ivShare = null;
        target.ivAvatar = null;
        target.ivAvatar2 = null;
        target.refreshLayout = null;
        target.rvComment = null;
        target.tvPrice = null;
        target.tvPrice2 = null;
        target.tvLabel = null;
        target.llComment = null;
        target.tvComment = null;
        target.viewPager = null;
        target.rlTag = null;
        target.tvTag = null;
        target.tvIndex = null;
        target.tvTotal = null;
        target.rootLayout = null;
        target.rlUser1 = null;
        target.rlUser2 = null;
        target.tvNickName = null;
        target.tvNickName2 = null;
        target.tvViewCount = null;
        target.tvViewCount2 = null;
        target.rlCallTa = null;
        target.rlCallTa2 = null;
        target.changeButton = null;
        target.buttonMessage = null;
        target.editTextMessage = null;

        // Each anonymous listener captures target, so clearing them breaks the reference from the
        // views back to the activity; every view field is nulled after its listener is removed.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvFocus.setOnClickListener(null);
        viewTvFocus = null;
        viewIvShare.setOnClickListener(null);
        viewIvShare = null;
        viewIvAvatar.setOnClickListener(null);
        viewIvAvatar = null;
        viewTvComment.setOnClickListener(null);
        viewTvComment = null;
        viewRlCallTa.setOnClickListener(null);
        viewRlCallTa = null;
        viewRlCallTa2.setOnClickListener(null);
        viewRlCallTa2 = null;
        viewIvReport.setOnClickListener(null);
        viewIvReport = null;
        viewTvDelete.setOnClickListener(null);
        viewTvDelete = null;

        // Done last so the guard above rejects any later unbind() call.
        this.target = null;
    }
}
