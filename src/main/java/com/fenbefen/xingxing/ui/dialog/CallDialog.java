/*
 * Builds and runs the call prompt for an AVCallInfo: show inflates the layout, keeps the views it
 * later updates in fields, and fills them by two choices, the role flag ("1" or not) and the meet
 * type ("3" or not). show also starts a 50-second countdown whose onFinish fires the hangup
 * listener and dismisses the dialog. The dismiss listener cancels that countdown and clears the
 * dialog field, which both dismiss and onFinish check. A tap on the follow label flips the local
 * focus flag at once and sends an add or cancel request through CallPresenter. show must run
 * first, since the other members use the views and dialog it creates.
 */
package com.fenbefen.xingxing.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.mode.AVCallInfo;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.presenter.CallPresenter;
import com.fenbefen.xingxing.ui.widget.RoundCornerImageView;
import com.fenbefen.xingxing.utils.DensityUtils;
import com.fenbefen.xingxing.utils.RecyclerScrollUtils;
import com.fenbefen.xingxing.utils.LogUtils;

import java.util.Locale;

public class CallDialog {
    private Activity activity;
    private AVCallInfo callInfo;
    private TextView followView;
    /**
     * Created in show, so follow requests can only be sent after show.
     */
    private CallPresenter followService;

    public CallDialog(Activity activity, AVCallInfo callInfo) {

        this.activity = activity;
        this.callInfo = callInfo;
    }

    /**
     * Stored by show and called by the countdown's onFinish with hangupLayout as the view, the
     * same view a close tap passes.
     */
    private View.OnClickListener hangupListener;

    /**
     * One listener serves the close, hangup and answer taps and the timeout; hangup and answer
     * pass the tapped view, close and timeout pass hangupLayout, so the listener tells answer
     * apart only by the view it gets.
     */
    public void show(View.OnClickListener hangupOnClickListener) {
        hangupListener = hangupOnClickListener;
        followService = new CallPresenter(activity);
        dialog = new StyledDialog(activity, R.style.hintDialog);
        contentView = LayoutInflater.from(activity).inflate(R.layout.call_dialog_layout, null);
        RelativeLayout dialogRl = (RelativeLayout) contentView.findViewById(R.id.rl_dialog_layout);
        closeIcon = (ImageView) contentView.findViewById(R.id.iv_audio_close);
        followView = (TextView) contentView.findViewById(R.id.follow);
        hangupLayout = (RelativeLayout) contentView.findViewById(R.id.ll_audio_hangup);
        ImageView hangupIV = (ImageView) contentView.findViewById(R.id.iv_audio_hangup);
        TextView answer = (TextView) contentView.findViewById(R.id.ll_audio_answer);
        ImageView headIcon = (ImageView) contentView.findViewById(R.id.iv_head_icon);
        ImageView shade = (ImageView) contentView.findViewById(R.id.shade);
        ImageView xingxing = (ImageView) contentView.findViewById(R.id.xingxing);
        TextView nickNameTV = (TextView) contentView.findViewById(R.id.tv_audio_nickname);
        conversationView = (TextView) contentView.findViewById(R.id.tv_av_conversation);
        appointmentView = (TextView) contentView.findViewById(R.id.appiont);
        TextView tipTV = (TextView) contentView.findViewById(R.id.tv_av_tip);
        hangupTimeView = (TextView) contentView.findViewById(R.id.iv_audio_hangup_time);
        RoundCornerImageView imvBg = (RoundCornerImageView) contentView.findViewById(R.id.imv_bg);

        // Panel width is two thirds of the screen width held by RecyclerScrollUtils, e.g. 1080 px
        // gives 720 px; -2 is WRAP_CONTENT for the height.
        dialogRl.setLayoutParams(new RelativeLayout.LayoutParams(RecyclerScrollUtils.screenWidth * 2 / 3, -2));

        // Only meet type "3" gets the light close icon; "4" and any other value get the dark one,
        // and a null value throws NullPointerException because a String switch dereferences it.
        switch (callInfo.getMeetType()) {
            case "3":
                closeIcon.setImageResource(R.drawable.close);
                break;
            case "4":
                closeIcon.setImageResource(R.drawable.close_black);
                break;
            default:
                closeIcon.setImageResource(R.drawable.close_black);
                break;
        }
        /** 设置头像 **/
        Glide.with(activity).load(callInfo.getAvatar()).priority(Priority.HIGH).thumbnail(0.1f)
                .bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(com.bumptech.glide.Glide.get(activity).getBitmapPool())).into(headIcon);

        /** 设置昵称 **/
        nickNameTV.setText(callInfo.getNickName());

        /** 开始倒计时 **/
        countdownTimer.start();
        // The countdown is already running here. Role "1" reads AFocusB for the label, hides the
        // answer button and shows the countdown text. Any other role, null included, reads BFocusA
        // and shows the answer button with the countdown text hidden, but the timer still runs and
        // still hangs up at 50 s.
        if ("1".equals(callInfo.getRose())) {
            refreshFollowLabel(callInfo.getAFocusB());
            answer.setVisibility(View.GONE);
            hangupIV.setVisibility(View.VISIBLE);
            hangupTimeView.setVisibility(View.VISIBLE);
            /** 设置介绍语 **/
            if ("3".equals(callInfo.getMeetType())) {
                // With meet type "3", role "1" gets the callee tip with the fixed background and
                // no shade; the other role pairs the caller tip with the same background.
                bindCalleeTip(tipTV);
                shade.setVisibility(View.GONE);
                xingxing.setImageResource(R.drawable.f_xingxing);
                bindFuhaoBg(imvBg);

            } else {
                // For other meet types this role gets the caller tip over the enlarged avatar, and
                // the other role gets the callee tip over it.
                bindCallerTip(tipTV);
                bindAvatarBg(imvBg);
            }

        } else {
            refreshFollowLabel(callInfo.getBFocusA());
            answer.setVisibility(View.VISIBLE);
            hangupIV.setVisibility(View.VISIBLE);
            hangupTimeView.setVisibility(View.GONE);
            if ("3".equals(callInfo.getMeetType())) {
                bindCallerTip(tipTV);
                xingxing.setImageResource(R.drawable.f_xingxing);
                bindFuhaoBg(imvBg);
                shade.setVisibility(View.GONE);
            } else {
                bindCalleeTip(tipTV);
                bindAvatarBg(imvBg);
            }
        }
        // Each tap toggles the flag that refreshFollowLabel read for this role.
        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFollow(followView);
            }
        });
        // Wrapped so a close tap reaches the hangup listener with hangupLayout as the view, which
        // makes it the same as a hangup tap.
        closeIcon.setOnClickListener(ClickDelegate.wrap(this, hangupOnClickListener));
        hangupLayout.setOnClickListener(hangupOnClickListener);
        // Answer uses the same listener, which receives the answer view itself.
        answer.setOnClickListener(hangupOnClickListener);


        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Back presses and outside touches do not close it; dismiss does, whether called directly
        // or by the timeout.
        dialog.setCancelable(false);
        dialog.show();

        // The attributes are changed after show and written back, widening the window to the full
        // screen width while the panel inside stays at two thirds.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        RecyclerScrollUtils.init(activity);
        lp.width = RecyclerScrollUtils.getScreenWidth() /* 设置宽度 */;
        dialog.getWindow().setAttributes(lp);

        // Registered after show. On any dismissal it cancels the countdown so onFinish cannot hang
        // up later, and it nulls the field so dismiss and onFinish skip a second dismissal;
        // CallDialog.this is needed because the parameter shadows the field.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                countdownTimer.cancel();
                CallDialog.this.dialog = null;
            }
        });
    }

    /**
     * Created with the instance, counting 50 000 ms in 1 000 ms ticks; show starts it and the
     * dismiss listener cancels it.
     */
    private HangupCountdown countdownTimer = new HangupCountdown(50 * 1000, 1000);
    private TextView appointmentView;
    private TextView conversationView;
    private TextView hangupTimeView;
    private RelativeLayout hangupLayout;
    private StyledDialog dialog;
    private View contentView;

    private class HangupCountdown extends CountDownTimer {
        HangupCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining time comes from counted ticks, not from millisUntilFinished: the first
            // tick sets the counter to 1 and shows "(49s)", the next "(48s)".
            elapsedSeconds++;

            String time = String.format(Locale.CHINA, "(%ss)", String.valueOf(50 - elapsedSeconds));
            hangupTimeView.setText(time.toLowerCase(Locale.getDefault()));
        }

        @Override
        public void onFinish() {
            // On expiry the label shows 0s, the hangup listener runs as for a hangup tap, and the
            // counter returns to 0.
            hangupTimeView.setText("0s");
            LogUtils.d("zhouli--avchat", "timeFinish");
            hangupListener.onClick(hangupLayout);
            elapsedSeconds = 0;
            // The field is null once the dismiss listener has handled a dismissal, and then
            // nothing more is dismissed.
            if (CallDialog.this.dialog != null) {
                CallDialog.this.dismiss();
            }
        }
    }

    private ImageView closeIcon;

    /**
     * Ignores the tapped view and always hands the listener hangupLayout; ClickDelegate calls this
     * for the close icon.
     */
    void forwardClick(View.OnClickListener onClickListener, View view) {
        onClickListener.onClick(hangupLayout);
    }

    /**
     * 设置头像大图
     **/
    private void bindAvatarBg(RoundCornerImageView imvBg) {
        // activity is typed Activity, so the instanceof test fails only for null; with a null or
        // finishing activity no image is loaded.
        if (!(activity instanceof Activity) || activity.isFinishing()) {
            return;
        }
        // Corners are rounded by 8 dp, converted to pixels for this screen.
        imvBg.setRoundWidth(DensityUtils.dp2px(activity, 8));
        imvBg.setRoundHeight(DensityUtils.dp2px(activity, 8));
        // Loads the same avatar URL as the round head icon, at high priority, with a 10% size
        // thumbnail shown first.
        Glide.with(activity).load(callInfo.getAvatar()).priority(Priority.HIGH).thumbnail(0.1f).into(imvBg);
    }

    /**
     * 设置富豪大背景
     **/
    private void bindFuhaoBg(RoundCornerImageView imvBg) {
        if (!(activity instanceof Activity) || activity.isFinishing()) {
            return;
        }
        imvBg.setRoundWidth(DensityUtils.dp2px(activity, 8));
        imvBg.setRoundHeight(DensityUtils.dp2px(activity, 8));
        // A bundled drawable instead of the avatar, with the same rounding, priority and
        // thumbnail.
        Glide.with(activity).load(R.drawable.fuhao_bg).priority(Priority.HIGH).
                thumbnail(0.1f).into(imvBg);
    }

    /**
     * 主叫方提示栏
     **/
    private void bindCallerTip(TextView tipTV) {
        callInfo.getMessage();

        // The banana count is the format argument of the resource string; bindCalleeTip fills the
        // same three views and differs only in the resource and the appointment text.
        String tip = String.format(activity.getString(R.string.min_banan), callInfo.getBananaNum());
        appointmentView.setText("约TA聊");
        conversationView.setText(callInfo.getMessage());
        tipTV.setText(tip);
    }

    /**
     * 接听方提示栏
     **/
    private void bindCalleeTip(TextView tipTV) {
        String tip = String.format(activity.getString(R.string.Get_s_banana), callInfo.getBananaNum());
        appointmentView.setText("想跟你聊");
        conversationView.setText(callInfo.getMessage());
        tipTV.setText(tip);
    }

    private void refreshFollowLabel(String focusState) {
        // Only "0" means not followed; null and any other value show the followed label. The text
        // color stays as the layout sets it until the first toggle.
        if ("0".equals(focusState)) {
            followView.setText(activity.getString(R.string.add_focus));
        } else {
            followView.setText(activity.getString(R.string.already_focus));
        }
    }

    /**
     * 处理关注逻辑
     *
     * @param followView
     */
    private void toggleFollow(TextView followView) {

        // Uses the same role-to-flag mapping as show, so the toggle flips the flag whose state
        // the label shows.
        if ("1".equals(callInfo.getRose())) {
            applyFollowState(followView, callInfo.getAFocusB(),true);
        } else {
            applyFollowState(followView, callInfo.getBFocusA(),false);
        }
    }

    /**
     * A null focusState counts as followed, as in the label. The label and the local flag change at once, before the request
     * reports back; neither callback changes them afterwards.
     */
    private void applyFollowState(TextView followView, String focusState,boolean isA) {
        // The request goes to callInfo.getUserId whichever role is shown; isA only picks which
        // local flag is written.
        if ("0".equals(focusState)) {
            followView.setText(activity.getString(R.string.already_focus));
            followView.setTextColor(ContextCompat.getColor(activity, R.color.b01));
            requestFollow(callInfo.getUserId());
            if (isA){
                callInfo.setAFocusB("1");
            }else {
                callInfo.setBFocusA("1");
            }
        } else {
            followView.setText(activity.getString(R.string.add_focus));
            followView.setTextColor(ContextCompat.getColor(activity, R.color.color_fcc124));
            requestUnfollow(callInfo.getUserId());
            if (isA){
                callInfo.setAFocusB("0");
            }else {
                callInfo.setBFocusA("0");
            }
        }
    }

    /**
     * 关注主播
     *
     * @param userId
     */
    private void requestFollow(String userId) {

        // No outcome touches the label or flag: success logs, failure is silent, and error shows a
        // network-error toast.
        followService.addFocus(userId, new ResultCallback() {
            @Override
            public void failed(Object object) {
                onFollowFailed((NetworkResult) object);
            }

            @Override
            public void success(Object object) {
                onFollowSuccess((NetworkResult) object);
            }

            public void onFollowSuccess(NetworkResult networkResult) {
                LogUtils.d("CallDialog", "addFocus---success");
            }


            public void onFollowFailed(NetworkResult networkResult) {

            }

            @Override
            public void error(Throwable e, int flag) {
                Toast.makeText(activity, activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }

        });


    }

    /**
     * 取消关注主播
     *
     * @param userId
     */
    private void requestUnfollow(String userId) {
        // Mirrors requestFollow with cancelFocus: logged success, silent failure, and a network
        // toast on error.
        followService.cancelFocus(userId, new ResultCallback() {
            @Override
            public void failed(Object object) {
                onFollowFailed((NetworkResult) object);
            }

            @Override
            public void success(Object object) {
                onFollowSuccess((NetworkResult) object);
            }

            public void onFollowSuccess(NetworkResult networkResult) {
                LogUtils.d("CallDialog", "cancelFocus---success");
            }


            public void onFollowFailed(NetworkResult networkResult) {

            }

            @Override
            public void error(Throwable e, int flag) {
                Toast.makeText(activity, activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }

        });

    }

    /**
     * Counts HangupCountdown ticks and is set back to 0 only in onFinish.
     */
    private int elapsedSeconds = 0;

    /**
     * Does nothing if show was never called or the dialog has already been dismissed.
     */
    public void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    /**
     * A plain Dialog built with a theme resource; show passes the hintDialog style.
     */
    private class StyledDialog extends Dialog {
        StyledDialog(Context context, int themeResId) {
            super(context, themeResId);
        }
    }
}
