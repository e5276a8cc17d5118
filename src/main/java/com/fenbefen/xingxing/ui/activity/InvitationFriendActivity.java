/*
 * Shows the invitation screen. In initView it colors fixed character ranges in two labels and asks
 * UserPresenter for invitation info. The success handler stores the code, share text and share URL
 * in fields and shows the code. Tapping the share label opens a bottom popup of five icons, and
 * the chosen icon's position picks which share activity to start, passing those stored fields as
 * extras. The activity registers with EventBus in initData and unregisters in onDestroy, so while
 * alive it gets WXShare events on the main thread and toasts a message chosen by the event's error
 * code.
 */
package com.fenbefen.xingxing.ui.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.event.WXShare;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.presenter.UserPresenter;
import com.fenbefen.xingxing.ui.adapter.AdapterPopupShared;
import com.fenbefen.xingxing.ui.listener.IntActionListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InvitationFriendActivity extends BaseActivity {

    /**
     * The five view fields are assigned by InvitationFriendActivity_ViewBinding and set back to
     * null by its unbind.
     */
    @BindView(R.id.base_toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_get_num)
    TextView tvGetNum;
    @BindView(R.id.tv_mycount)
    TextView tvCount;
    @BindView(R.id.tv_my_invitation_code)
    TextView tvInvitationCode;

    /**
     * Assigned in initView before loadInvitationInfo dereferences it, so that call must not move
     * above the assignment.
     */
    private UserPresenter invitationModel;

    /**
     * These four fields stay null until getInvitationInfo succeeds. Sharing before then passes null
     * extras.
     */
    private String recordCode;
    private String showGold;
    private String shareUrl;
    private String shareText;


    @Override
    public void initData(Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy. Without it wxSharedEvent never fires, and
        // registering the same instance twice makes EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_invitation_friend_layout;
    }

    @Override
    public void initView() {
        setToolBar(toolbar, getString(R.string.Invite_friends_to_send_bananas));
        invitationModel = new UserPresenter(this);
        // The invitation code label is filled only when the callback's success branch runs, not
        // here.
        loadInvitationInfo();
        // Spans go on copies of the texts already in the layout, which are then set back. End
        // indices are exclusive: 25 to 30 colors positions 25 through 29 (five characters), and 7
        // to 11 colors positions 7 through 10 (four characters). setSpan throws
        // IndexOutOfBoundsException if a label's text is shorter than its end index, so these
        // numbers must follow any change to those strings.
        SpannableStringBuilder numSb = new SpannableStringBuilder(tvGetNum.getText().toString());
        SpannableStringBuilder countSb = new SpannableStringBuilder(tvCount.getText().toString());
        ForegroundColorSpan numFcs = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_ffc400));
        numSb.setSpan(numFcs, 25, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan countFcs = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_ffc400));
        countSb.setSpan(countFcs, 7, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvGetNum.setText(numSb);
        tvCount.setText(countSb);
    }

    @OnClick({R.id.tv_share})
    public void onclick(View v) {
        // Only tv_share is routed here by the binding; any other id falls to the empty default.
        switch (v.getId()) {
            case R.id.tv_share:
                showSharePopup();
                break;
            default:
                break;
        }
    }


    private void loadInvitationInfo() {
        // Only success changes state. failed and error do nothing, so after any failure the four
        // fields stay as they were and the code label keeps its layout text.
        invitationModel.getInvitationInfo(new ResultCallback() {
            @Override
            public void success(Object obj) {
                // Unchecked cast: the presenter must deliver a NetworkResult here, or a
                // ClassCastException is thrown.
                NetworkResult result = (NetworkResult) obj;
                handleSuccess(result);
            }

            @Override
            public void failed(Object obj) {
                NetworkResult result = (NetworkResult) obj;
                handleFailure(result);
            }

            @Override
            public void error(Throwable error, int statusCode) {

            }

            // Assumes getData() is non-null; a null data object throws NullPointerException on the
            // first line.
            public void handleSuccess(NetworkResult result) {
                recordCode = result.getData().getRecordCode();
                showGold = result.getData().getShowGold();
                shareUrl = result.getData().getShare_url();
                shareText = result.getData().getShare_text();
                showInvitationCode();
            }

            public void handleFailure(NetworkResult result) {

            }
        });
    }

    private void showInvitationCode() {
        tvInvitationCode.setText(recordCode);
    }

    private void showSharePopup() {
        // A new popup is built on every tap and no reference is kept. Each popup closes only
        // through its cancel label, an icon pick, or an outside touch.
        final PopupWindow popupWindow = new PopupWindow();
        View view = View.inflate(this, R.layout.popup_window_crowd, null);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside the popup, or the back key, dismiss
        // it.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.pop_anim);
        popupWindow.setOutsideTouchable(true);
        TextView tvSharedCancel = (TextView) view.findViewById(R.id.tv_popup_shared_cancel);
        tvSharedCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_popup_shared);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // The switch below treats actionId 0 to 4 as these entries in order. 0 and 1 start
        // SharedWXActivity with isFriend true and false, 2 and 3 start SharedQQActivity with
        // qqState false and true, and 4 starts SharedWeiBoActivity. Reordering this array without
        // matching the switch sends taps to the wrong target.
        int[] resIds = {R.drawable.shared_wx, R.drawable.shared_wx_friend, R.drawable.shared_qq, R.drawable.shared_qzone, R.drawable.shared_wb};
        AdapterPopupShared adapter = new AdapterPopupShared(this, resIds);
        adapter.setListener(new IntActionListener() {
            @Override
            public void onIntAction(int actionId) {
                switch (actionId) {
                    case 0:
                        // Every branch passes isTransmit true along with the shareText and
                        // shareUrl stored by handleSuccess.
                        Intent intent = new Intent(InvitationFriendActivity.this, SharedWXActivity.class);
                        intent.putExtra("shareText", shareText);
                        intent.putExtra("shareUrl", shareUrl);
                        intent.putExtra("isTransmit", true);
                        intent.putExtra("isFriend", true);
                        startActivity(intent);
                        break;
                    case 1:
                        Intent intent1 = new Intent(InvitationFriendActivity.this, SharedWXActivity.class);
                        intent1.putExtra("shareText", shareText);
                        intent1.putExtra("shareUrl", shareUrl);
                        intent1.putExtra("isTransmit", true);
                        intent1.putExtra("isFriend", false);
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(InvitationFriendActivity.this, SharedQQActivity.class);
                        intent2.putExtra("shareText", shareText);
                        intent2.putExtra("shareUrl", shareUrl);
                        intent2.putExtra("isTransmit", true);
                        intent2.putExtra("qqState", false);
                        startActivity(intent2);
                        break;
                    case 3:
                        Intent intent3 = new Intent(InvitationFriendActivity.this, SharedQQActivity.class);
                        intent3.putExtra("shareText", shareText);
                        intent3.putExtra("shareUrl", shareUrl);
                        intent3.putExtra("isTransmit", true);
                        intent3.putExtra("qqState", true);
                        startActivity(intent3);
                        break;
                    case 4:
                        // This target reads different keys: "text" instead of "shareText", plus an
                        // image resource id and the hasText, hasImage and isEmpty flags.
                        Intent intent4 = new Intent(InvitationFriendActivity.this, SharedWeiBoActivity.class);
                        intent4.putExtra("text", shareText);
                        intent4.putExtra("image_sourceID", R.mipmap.logo);
                        intent4.putExtra("hasText", true);
                        intent4.putExtra("hasImage", true);
                        intent4.putExtra("shareUrl", shareUrl);
                        intent4.putExtra("isTransmit", true);
                        intent4.putExtra("isEmpty", false);
                        startActivity(intent4);
                        break;
                    default:
                        break;
                }
                // Runs after every actionId, including unknown ones, so any pick closes the popup.
                popupWindow.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        // Anchored to the bottom of the window with zero offsets; the view passed here supplies
        // the window token.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Delivered on the main thread so showToast can touch the UI. Events posted while this
     * instance is not registered are not received.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxSharedEvent(WXShare wxShare) {
        String result;
        // Codes other than 0, -2 and -4 fall to the generic message; for example, -1 shows
        // unknown_error.
        switch (wxShare.getErrorCode()) {
            case 0:
                result = getString(R.string.Share_success);
                break;
            case -2:
                result = getString(R.string.Share_cancellation);
                break;
            case -4:
                result = getString(R.string.Share_failure);
                break;
            default:
                result = getString(R.string.unknown_error);
                break;
        }
        showToast(result);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
