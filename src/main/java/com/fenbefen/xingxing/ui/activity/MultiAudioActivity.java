/*
 * Runs a random voice-matching screen: it waits for match pushes, shows an accept prompt, places
 * or answers an audio call, counts down the call time and then returns to waiting. A type 2
 * RedPackageData event sets matchData and the role: this side is the caller when its own account
 * equals the matched caller. The caller's accept tap starts the call. The callee's tap answers the
 * call that phoneEvent recorded. VideoEvent index 9 marks the call as connected, and
 * onCallConnected swaps the layouts and starts a background countdown that posts to TimerHandler.
 * Four CustomDownTimers bound each waiting step, and resetWaitState or endSession return the
 * screen to idle.
 */
package com.fenbefen.xingxing.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.tendcloud.tenddata.TCAgent;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.event.NetConnectedEvent;
import com.fenbefen.xingxing.event.TimeEvent;
import com.fenbefen.xingxing.event.VideoEvent;
import com.fenbefen.xingxing.mode.AVData;
import com.fenbefen.xingxing.mode.AddTimeData;
import com.fenbefen.xingxing.mode.MatchData;
import com.fenbefen.xingxing.mode.RedPackageData;
import com.fenbefen.xingxing.mode.User;
import com.fenbefen.xingxing.ui.avchat.AVChatProfile;
import com.fenbefen.xingxing.ui.listener.SimpleActionListener;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.BitmapSaver;
import com.fenbefen.xingxing.utils.CustomDownTimer;
import com.fenbefen.xingxing.utils.DateUtils;
import com.fenbefen.xingxing.utils.LogUtils;

import java.lang.ref.SoftReference;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shares inherited members such as avChatView, chatId, callDuration and dialingState with
 * MultiChatActivity, and overrides its endSession.
 */
public class MultiAudioActivity extends MultiChatActivity implements View.OnClickListener {
	private String myAccount;
	private Thread countdownThread;
	private RelativeLayout rootLayout;
	private LinearLayout acceptLayout;
	private ImageView headBgImage, userIcon, waitAnimImage, bgAnimImage;
	private ImageButton closeButton, addTimeButton, tipButton, closeMultiButton;
	private TextView reportText, incomeText, timeLastText, nicknameText, followText, skipText, hintText;
	private Button acceptButton;
	private View audioLayout, waitLayout;
	private boolean countdownRunning;
	private boolean isCaller = false;
	private boolean followClicked = false;
	/**
	 * Volatile because the countdown thread decrements it while main-thread handlers
	 * (getRedpackage, addTimes, addTime) set or increase it.
	 */
	private volatile int remainingSeconds;
	private String goldText, focusState;
	private String moneyValue;
	private int chatType = AVChatType.AUDIO.getValue();
	private int waitStage;
	private String callerAvatar, callerAccount, callerDisplayText, matchDisplayText, calledAvatar;
	private String calledAccount, calledNick, calledCity, calledGender, matchText, mediaCallClassType;
	/**
	 * Passed to startMRService to put the matching service back into its idle state.
	 */
	private String idleState = "1";
	private AVChatProfile avChatHelper;
	private Bitmap tipBitmap, redPackageBitmap;
	private User currentUser;
	private MatchData matchData;
	/**
	 * Selects which stopCallRequest variant endCall sends. endCall clears it after each use.
	 */
	private boolean closeRequested = false;
	private RelativeLayout addTimeLayout;
	private AddTimeData addTimeData;
	private AVData avData;

	/**
	 * Caller side: bounds the wait for the callee's answer after the call is placed.
	 * calleeAckObserver cancels it on busy, reject or agree.
	 */
	private CustomDownTimer acceptTimer;

	/**
	 * Callee side: a 5000 window, started in phoneEvent, for tapping accept on an incoming call.
	 */
	private CustomDownTimer incomingCallTimer;
	/**
	 * Callee side: started by a match push and bounding the wait for the call to arrive.
	 * phoneEvent cancels it when the call comes in.
	 */
	private CustomDownTimer calleeTimer;
	private CustomNotification customNotification;

	@Override
	public void initData(Bundle savedInstanceState) {
		// Caches the user's profile for later display text and for account comparisons.
		currentUser = App.getCommonData().getUser();
		myAccount = currentUser.getUserId();
		signature = currentUser.getSignature();
		nickName = currentUser.getNickName();
		gender = currentUser.getGender();
		goldText = currentUser.getGold();
		// Turns a literal backslash-n in the match text into a real line break, so "a\nb" shows as
		// two lines.
		matchText = App.getCommonData().getMatchText().replace("\\n", "\n");
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNetStatusChange(NetConnectedEvent event) {
		// Exits only while a call is connected. A network drop during waiting is ignored.
		if (!event.isConnected() && avChatHelper.isChatting()) {
			exitWithMessage(getString(R.string.Network_disconnection));
		}
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_multi_audio;
	}

	@Override
	public void initView() {
		super.initView();
		audioOrVideoState = AVChatType.AUDIO.getValue();
		rootLayout = findViewById(R.id.activity_audio_multi);
		// The chatting flag lives in this shared profile object and starts false. It gates
		// endSession, onDestroy, onResume and the network handler.
		avChatHelper = AVChatProfile.getInstance();
		avChatHelper.setChatting(false);
		// EventBus and the callee-ack observer registered here are both released in onDestroy.
		EventBus.getDefault().register(this);
		observeCalleeAck(true);
		waitLayout = findViewById(R.id.multi_wait_layout);
		bindWaitViews();

		audioLayout = findViewById(R.id.multi_audio_layout);
		waitAnimImage = findViewById(R.id.imv_wait_anim);
		bgAnimImage = findViewById(R.id.imv_bg);
		bindAudioViews();

		// Starting state: the wait screen is shown, and the audio layout and accept prompt are
		// hidden until a match arrives.
		setViewVisible(false, audioLayout);
		setViewVisible(true, waitLayout);
		setViewVisible(false, acceptLayout);
		AnimationDrawable anim = (AnimationDrawable) waitAnimImage.getDrawable();
		AnimationDrawable bgAnim = (AnimationDrawable) bgAnimImage.getDrawable();
		anim.start();
		bgAnim.start();
		// Holds a start timestamp in seconds, not an elapsed time. It is sent as text with the
		// start and stop requests and passed to the reward dialog.
		callDuration = System.currentTimeMillis() / 1000;
	}

	private void bindWaitViews() {
		closeMultiButton = findViewById(R.id.wait_close_multi);
		skipText = findViewById(R.id.wait_tv_skip);
		hintText = findViewById(R.id.wait_multi_hint);
		acceptButton = findViewById(R.id.wait_btn_accept);
		acceptLayout = findViewById(R.id.ll_accept);
		waitStage = 2;
		hintText.setText(matchText);
		closeMultiButton.setOnClickListener(this);
		skipText.setOnClickListener(this);
		acceptButton.setOnClickListener(this);
	}

	private void bindAudioViews() {
		headBgImage = findViewById(R.id.audio_head_bg);
		userIcon = findViewById(R.id.user_icon);
		closeButton = findViewById(R.id.audio_close_multi);
		addTimeButton = findViewById(R.id.audio_add_time);
		tipButton = findViewById(R.id.audio_tip);
		reportText = findViewById(R.id.audio_report);
		incomeText = findViewById(R.id.audio_income);
		timeLastText = findViewById(R.id.time_last_tv);
		nicknameText = findViewById(R.id.multi_audio_nickname);
		addTimeLayout = findViewById(R.id.rl_add_time_layout);
		followText = findViewById(R.id.multi_audio_add_follow);
		// Income label starts at the Profits text followed by "0". Rewards shown through
		// showLuckBagReward update it.
		incomeText.setText(String.format(Locale.CHINA, "%s%s", getString(R.string.Profits), "0"));
		closeButton.setOnClickListener(this);
		addTimeButton.setOnClickListener(this);
		tipButton.setOnClickListener(this);
		reportText.setOnClickListener(this);
		followText.setOnClickListener(this);
	}

	/**
	 * 提示信息，挂断并关闭界面
	 */
	public void exitWithMessage(String message) {
		// Hangs up, lets endSession reset the chat state, then closes the screen.
		showToast(message);
		avChatView.onHangUpClicked();
		endSession(2);
		finish();
	}

	/**
	 * Callee side: fills the header from the caller data that phoneEvent parsed into avData. A
	 * focus state of "0" means not yet followed, so the label offers add_focus.
	 */
	private void bindAvData() {
		callerAvatar = avData.getAvator();
		mediaCallClassType = avData.getMediaCallClassType();
		nicknameText.setText(avData.getNick_name());
		focusState = avData.getbFocusA();
		followText.setText("0".equals(focusState) ? R.string.add_focus : R.string.already_focus);
		// getRedpackage type 1 draws the reward amount onto this bitmap, so one of the bind
		// methods must run first.
		tipBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.banana_tip);
		timeLastText.setText("");
	}

	/**
	 * Caller side: shows the matched callee's nickname and takes the follow state from matchData.
	 */
	private void bindMatchInfo() {
		tipBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.banana_tip);
		nicknameText.setText(calledNick);//昵称
		focusState = matchData.getAFocusB();
		followText.setText("0".equals(focusState) ? R.string.add_focus : R.string.already_focus);
		timeLastText.setText("");
	}

	/**
	 * Flips the follow state only when onClick has set followClicked; otherwise it just rewrites
	 * the label for the current state. Example: with focusState "0" and a click, the state becomes
	 * "1", the label reads already_focus, and the other party (calledAccount for the caller) is
	 * followed. followClicked is cleared so that a later call without a click only refreshes the
	 * label.
	 */
	public void toggleFollow(TextView tv) {
		if (focusState.equals("0")) {
			if (followClicked) {
				focusState = "1";
				followClicked = false;
				tv.setText(mContext.getString(R.string.already_focus));
				if (isCaller) {
					followUser(calledAccount);
				} else {
					followUser(callerAccount);
				}
			} else {
				tv.setText(mContext.getString(R.string.add_focus));
			}
		} else {
			if (followClicked) {
				focusState = "0";
				followClicked = false;
				tv.setText(mContext.getString(R.string.add_focus));
				if (isCaller) {
					unfollowUser(calledAccount);
				} else {
					unfollowUser(callerAccount);
				}
			} else {
				tv.setText(mContext.getString(R.string.already_focus));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.multi_audio_add_follow://关注
				followClicked = true;
				toggleFollow(followText);
				break;
			case R.id.audio_report://举报
				// The report target is always the other party, chosen by role.
				if (isCaller) {
					lookupUser(calledAccount);
				} else {
					lookupUser(callerAccount);
				}
				break;
			case R.id.audio_tip://打赏
				showRewardDialog(goldText, chatType, chatId, callDuration);
				break;
			case R.id.audio_add_time://加时
				// Disabled until addTimes receives code 2, which turns it back on, so repeated
				// taps don't send repeated requests.
				addTimeButton.setClickable(false);
				addCallTime(chatId);
				break;
			case R.id.audio_close_multi://关闭
				avChatView.onHangUpClicked();
				// Set before endCall so the stop request reports a user close ("2" with this
				// account) instead of the default cause.
				closeRequested = true;
				endCall();
				endSession(2);
				break;
			case R.id.wait_close_multi://随机音频等待界面关闭
				AppUtils.onEvent(this, getString(R.string.Encounter_close_button));
				// Leaves the random match and finishes without hanging up, since no call exists on
				// the wait screen.
				exitRandomMatch();
				finish();
				break;
			case R.id.wait_btn_accept://随机音频等待界面接受
				AppUtils.onEvent(this, getString(R.string.Encounter_accept_button));
				setViewVisible(false, acceptLayout);
				if (isCaller) {
					// The caller needs matchData from a match push. Without it, the tap only hides
					// the prompt.
					if (matchData == null) {
						break;
					}
					// Stops the 5000 prompt timeout so it can't reset the screen after the caller
					// has accepted.
					cancelCallerTimer();
					avChatView.startMatchedCall("2", matchData, 
							currentUser, matchDisplayText, callerDisplayText, AVChatType.typeOfValue(chatType), new AVChatCallback() {
						@Override
						public void onSuccess(Object data) {
							onChatStarted((AVChatData) data);
						}

						public void onChatStarted(AVChatData data) {
							chatId = String.valueOf(data.getChatId());
							// Records the active call id. The failure, exception and acceptTimer
							// paths set it back to 0.
							App.setSingleCallId(data.getChatId());
							LogUtils.log("Milo", "MultiAudioActivity---发起随机音频通话---success--call_id-" + chatId);
						}

						@Override
						public void onFailed(int code) {
							LogUtils.log("Milo", "MultiAudioActivity---发起随机音频通话---onFailed--code-" + code);
							App.setSingleCallId(0L);
							// Each code is only logged; whatever the code, onCallEnded(-1) runs
							// afterwards.
							switch (code) {
								case 403:
									break;
								case 11001:
									LogUtils.log("Milo", "通话不可送达，对方离线状态");
								case 408:
									LogUtils.log("Milo", "网络异常");
									break;
								default:
									LogUtils.log("Milo", getString(R.string.avchat_call_failed));
									break;
							}
							avChatView.onCallEnded(-1);
						}

						@Override
						public void onException(Throwable exception) {
							App.setSingleCallId(0L);
							showToast("网络异常");
						}
					});
					// If the callee hasn't answered when this expires, the call is hung up, the id
					// is cleared and the screen returns to idle.
					acceptTimer = new CustomDownTimer(App.getCommonData().getAWaitB(), 1000, new SimpleActionListener() {
						@Override
						public void onAction() {
							avChatView.onHangUpClicked();
							App.setSingleCallId(0L);
							resetWaitState();
						}
					});
					acceptTimer.start();
				} else {
					// Callee path: stops the incoming timeout and the wait animations, binds the
					// caller's header, then answers the recorded call.
					cancelIncomingTimer();
					AnimationDrawable anim = (AnimationDrawable) waitAnimImage.getDrawable();
					AnimationDrawable bgAnim = (AnimationDrawable) bgAnimImage.getDrawable();
					anim.stop();
					bgAnim.stop();
					bindAvData();

					// Accepts with the chat id that phoneEvent stored in chatId.
					App.setSingleCallId(Long.valueOf(chatId));
					avChatView.acceptCallById(Long.valueOf(chatId));
				}
				break;
			case R.id.wait_tv_skip://随机音频等待界面跳过-下一位
				AppUtils.onEvent(this, getString(R.string.Encounter_next_button));
				// The caller has no call yet, so only its prompt timer is stopped; the callee also
				// rejects the pending incoming call.
				if (isCaller) {
					cancelCallerTimer();
					resetWaitState();
				} else {
					avChatView.onHangUpClicked();
					cancelIncomingTimer();
					resetWaitState();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Busy and reject both end the caller's wait and reset to idle. Agree only marks the call
	 * accepted and stops the animations; the audio layout appears later, on VideoEvent index 9.
	 * Other event types are ignored.
	 */
	Observer<AVChatCalleeAckEvent> calleeAckObserver = new Observer<AVChatCalleeAckEvent>() {
		@Override
		public void onEvent(AVChatCalleeAckEvent ackInfo) {
			if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {
				LogUtils.log("Milo", "MultiAudioActivity---B用户的响应---对方正在音频通话中");
				cancelAcceptTimer();
				resetWaitState();
			} else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {
				LogUtils.log("Milo", "MultiAudioActivity---B用户的响应---对方拒绝匹配");
				cancelAcceptTimer();
				resetWaitState();
			} else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {
				LogUtils.log("Milo", "MultiAudioActivity---B用户的响应---B接受");
				cancelAcceptTimer();
				avChatView.callAccepted.set(true);
				AnimationDrawable anim = (AnimationDrawable) waitAnimImage.getDrawable();
				AnimationDrawable bgAnim = (AnimationDrawable) bgAnimImage.getDrawable();
				anim.stop();
				bgAnim.stop();
			}
		}
	};
	/**
	 * Filled in initData. nickName and gender build callerDisplayText in getRedpackage.
	 */
	private String signature;
	private String nickName;
	private String gender;


	private void observeCalleeAck(boolean register) {
		AVChatManager.getInstance().observeCalleeAckNotification(calleeAckObserver, register);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void phoneEvent(AVChatData data) {
		String extra = data.getExtra();
		Log.d("Milo", "Extra Message->" + extra);
		Gson gson = new Gson();
		avData = gson.fromJson(extra, AVData.class);
		if (DateUtils.isServiceRunning(this, "com.fenbefen.xingxing.service.MRServer")
				|| !callerAccount.equals(avData.getCaller())) {
			avChatView.onHangUpClicked();
			return;
		}
		mediaCallClassType = avData.getMediaCallClassType();
		// From here on chatId holds the chat id as text. The accept button, the call requests and
		// setSingleCallId all read it from this field.
		chatId = String.valueOf(data.getChatId());
		// For class type "1", the call is refused while singleCallBusy is set, which onResume sets
		// and onPause clears.
		if (mediaCallClassType.equals("1")) {
			if (App.singleCallBusy) {
				avChatView.onHangUpClicked();
				return;
			}
		}
		// A call of another chat type is ignored without being hung up.
		if (data.getChatType().getValue() != chatType) {
			return;
		}
		LogUtils.log("Milo", "接收群聊电话");
		hintText.setText(avData.getAlertShowText());
		setViewVisible(true, acceptLayout);
		// The awaited call has arrived, so the callee wait timer stops, and a new 5000 accept
		// window replaces any earlier one.
		cancelCalleeTimer();
		cancelIncomingTimer();
		incomingCallTimer = new CustomDownTimer(5000, 1000, new SimpleActionListener() {
			@Override
			public void onAction() {
				avChatView.onHangUpClicked();
				resetWaitState();
			}
		});
		incomingCallTimer.start();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void getRedpackage(final RedPackageData redPackageData) {
		// The type arrives as text and is parsed with Integer.valueOf, which throws on non-numeric
		// input.
		int type = Integer.valueOf(redPackageData.getType());
		switch (type) {
			case 1:
				moneyValue = redPackageData.getGold();
				LogUtils.log("Milo", "=====moneyValue=====" + moneyValue);
				// Draws the amount centred horizontally at 40% of the height; on a 200x100 bitmap
				// that is x=100, y=40.
				redPackageBitmap = BitmapSaver.drawTextToBitmap(this, tipBitmap, moneyValue, tipBitmap
						.getWidth() / 2, (float) (tipBitmap.getHeight() * 0.4));
				showLuckBagReward(redPackageBitmap, Integer.valueOf(moneyValue), rootLayout, incomeText);
				break;
			case 2:
				matchData = redPackageData.getMatchData();
				matchData.setCallerCover(App.getCommonData().getCallerBg());
				matchData.setCalleeCover(App.getCommonData().getCalledBg());
				// Match pushes are skipped for chat type "2", while a call is connected, or when
				// no caller is named.
				if (("" + matchData.getChatType()).equals("2")) {
					break;
				}
				if (avChatHelper.isChatting()) {
					break;
				}
				if (TextUtils.isEmpty(matchData.getCaller())) {
					break;
				}
				// Stops the matching service while this match is handled; resetWaitState restarts
				// it in the idle state.
				stopMRService();
				callerAccount = matchData.getCaller();//主叫方帐号
				calledAvatar = matchData.getCalled_avtoar();//被叫头像url
				isCaller = false;
				calledAvatar = matchData.getCalled_avtoar();//被叫
				calledAccount = matchData.getCalled();//被叫
				calledCity = matchData.getCity();//同城 （省+地区 字符串）
				calledGender = matchData.getCalled_gender();//性别
				calledNick = matchData.getCalled_nick_name();//被叫昵称
				// The countdown starts from this value once the call connects.
				remainingSeconds = Integer.valueOf(matchData.getCallTime());
				// Builds "nick-sex-city" for this user, used when the caller places the call.
				callerDisplayText = String.format(Locale.CHINA, "%s%s%s", nickName + "-", getSexText(gender) + "-", App.city);
				if (myAccount.equals(callerAccount)) {
					dialingState = 1;//去电
					Log.d("Milo", "---收到透传---执行的主叫");
					isCaller = true;
					matchDisplayText = String.format(Locale.CHINA, "%s%s%s", calledNick + "-", getSexText(calledGender) + "-", calledCity);
					hintText.setText(matchDisplayText);
					setViewVisible(true, acceptLayout);
					cancelCallerTimer();
					// The caller gets a 5000 window to tap accept before the screen resets.
					callerTimer = new CustomDownTimer(5000, 1000, new SimpleActionListener() {
						@Override
						public void onAction() {
							resetWaitState();
						}
					});
					callerTimer.start();
				} else {
					dialingState = 2;//来话
					isCaller = false;
					Log.d("Milo", "getRedpackage: 执行的被叫");
					cancelCalleeTimer();
					// The callee waits getBWaitA for the call; phoneEvent cancels this timer when
					// the call arrives.
					calleeTimer = new CustomDownTimer(App.getCommonData().getBWaitA(), 1000, new SimpleActionListener() {
						@Override
						public void onAction() {
							resetWaitState();
						}
					});
					calleeTimer.start();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Hides the prompt, restores the hint and restarts idle matching. It doesn't cancel timers or
	 * stop the animations.
	 */
	private void resetWaitState() {
		setViewVisible(false, acceptLayout);
		hintText.setText(matchText);
		startMRService("1");//恢复空闲状态
	}

	private CustomDownTimer callerTimer;

	/**
	 * Created during field initialisation, so it uses the looper of the thread building the
	 * activity, the main thread, and its messages touch views safely.
	 */
	private TimerHandler timerHandler = new TimerHandler(this);
	private CustomNotificationConfig notificationConfig;

	private static class TimerHandler extends Handler {
		/**
		 * A SoftReference keeps pending messages from holding the activity strongly. Messages
		 * arriving after it is gone or finishing are dropped.
		 */
		private SoftReference<MultiAudioActivity> activityRef;

		TimerHandler(MultiAudioActivity activity) {
			this.activityRef = new SoftReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MultiAudioActivity activity = activityRef.get();
			if (activity == null || activity.isFinishing()) {
				return;
			}
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					// At 10 seconds or less the remaining time turns red05; above that it uses
					// color_fee338.
					if (activity.remainingSeconds <= 10) {
						activity.timeLastText.setTextColor(ContextCompat.getColor(activity, R.color.red05));
					} else {
						activity.timeLastText.setTextColor(ContextCompat.getColor(activity, R.color.color_fee338));
					}
					activity.timeLastText.setText(activity.formatDuration(activity.remainingSeconds));
					break;
				case 2:
					// Runs the same close sequence as the close button once time runs out.
					activity.avChatView.onHangUpClicked();
					activity.closeRequested = true;
					activity.endCall();
					activity.endSession(2);
					break;
				default:
					break;
			}
		}
	}

	//通话倒计时，每秒刷新剩余时间，到时结束通话
	public void startCountdown() {
		// Each pass decrements, posts a refresh, then sleeps a second. At zero it posts message 2
		// once and leaves the loop. Example: from 3 it shows 2, 1 and 0, then ends the call about
		// 3 seconds in. Clearing countdownRunning stops the loop after the current sleep; an
		// interrupt is only printed.
		countdownThread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (countdownRunning) {
					if (remainingSeconds <= 0) {
						countdownRunning = false;
						timerHandler.sendEmptyMessage(2);
					} else {
						try {
							remainingSeconds--;
							timerHandler.sendEmptyMessage(1);
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
		countdownThread.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// singleCallBusy is true only while the screen is resumed; phoneEvent reads it for class
		// type "1".
		App.singleCallBusy = true;
		// Idle matching restarts on resume only when no call is connected.
		if (!avChatHelper.isChatting()) {
			startMRService(idleState);
		}
		AppUtils.onPageEvent(this, getString(R.string.Encounter_page), 0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		App.singleCallBusy = false;
		AppUtils.onPageEvent(this, getString(R.string.Encounter_page), 1);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the matching service so no matches arrive while the screen is hidden.
		stopMRService();
		TCAgent.onPageEnd(this, getString(R.string.Leave_the_random_voice_matches_the_page));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// All four timers are cancelled and a connected call is ended before the observers are
		// released.
		cancelCalleeTimer();
		cancelIncomingTimer();
		cancelAcceptTimer();
		cancelCallerTimer();
		if (avChatHelper.isChatting()) {
			avChatView.onHangUpClicked();
			endSession(2);
			endCall();
		}
		observeCalleeAck(false);
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void endSession(int exitCode) {
		if (avChatHelper.isChatting()) {
			isCaller = false;
			matchData = null;
			countdownRunning = false;
			avChatHelper.setChatting(false);
			setViewVisible(false, audioLayout);
			setViewVisible(true, waitLayout);
			hintText.setText(matchText);
			waitStage = 2;
			timeLastText.setText("");
			AnimationDrawable anim = (AnimationDrawable) waitAnimImage.getDrawable();
			AnimationDrawable bgAnim = (AnimationDrawable) bgAnimImage.getDrawable();
			anim.start();
			bgAnim.start();
			startMRService(idleState);
		}
		super.endSession(exitCode);
	}

	private void endCall() {
		// The user-close variant sends "2" with this account; any other end sends "1" with
		// "wy_cause". The flag is consumed here.
		if (closeRequested) {
			closeRequested = false;
			stopCallRequest(chatType, chatId, String.valueOf(callDuration), "", "2", myAccount, "");
		} else {
			stopCallRequest(chatType, chatId, String.valueOf(callDuration), "", "1", "", "wy_cause");
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void connected(VideoEvent event) {
		int index = event.getIndex();
		switch (index) {
			// Index 9 means the call connected; other indices are ignored.
			case 9:
				App.setSingleCallId(Long.valueOf(chatId));
				onCallConnected();
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void addTimes(TimeEvent event) {
		int code = event.getCode();
		switch (code) {
			case 2:
				// Code 2 means this side's add-time succeeded. Example: with 50 seconds left and
				// an add time of "60", 110 remain. The peer is then told through a custom
				// notification without push or unread count.
				remainingSeconds += Integer.valueOf(App.getCommonData().getAddTime());
				showAddTimeAnimation(addTimeLayout, 1);
				customNotification = new CustomNotification();
				notificationConfig = new CustomNotificationConfig();
				notificationConfig.enablePush = false;
				notificationConfig.enableUnreadCount = false;
				customNotification.setConfig(notificationConfig);
				// The session target is the other party: the caller when this account is the
				// callee, otherwise the callee.
				if (myAccount.equals(calledAccount)) {
					customNotification.setSessionId(callerAccount);
				} else {
					customNotification.setSessionId(calledAccount);
				}
				customNotification.setSessionType(SessionTypeEnum.P2P);
				Gson gson = new Gson();
				if (isCaller) {
					addTimeData = new AddTimeData("4", App.getCommonData().getAddTime(), calledAccount);
				} else {
					addTimeData = new AddTimeData("4", App.getCommonData().getAddTime(), callerAccount);
				}
				customNotification.setApnsText(gson.toJson(addTimeData));
				NIMClient.getService(MsgService.class).sendCustomNotification(customNotification);
				addTimeButton.setClickable(true);
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void addTime(AddTimeData timeData) {
		String userID = timeData.getUserID();
		if (myAccount.equals(userID)) {
			remainingSeconds += Integer.valueOf(App.getCommonData().getAddTime());
			showAddTimeAnimation(addTimeLayout, 2);
		}
	}

	/**
	 * Sends the start request, swaps to the audio layout and sets the chatting flag, which enables
	 * the end-of-call and disconnect handling. countdownRunning must be true before
	 * startCountdown, or its loop exits at once.
	 */
	private void onCallConnected() {
		startCallRequest(chatType, chatId, String.valueOf(callDuration), calledAccount, callerAccount);
		setViewVisible(false, waitLayout);
		setViewVisible(true, audioLayout);
		avChatHelper.setChatting(true);
		if (isCaller) {
			bindMatchInfo();
		} else {
			bindAvData();
		}
		countdownRunning = true;
		startCountdown();
	}

	/**
	 * The null checks cover timers that were never created in this session.
	 */
	private void cancelCallerTimer() {
		if (callerTimer != null) {
			callerTimer.cancel();
		}
	}

	private void cancelAcceptTimer() {
		if (acceptTimer != null) {
			acceptTimer.cancel();
		}
	}

	private void cancelIncomingTimer() {
		if (incomingCallTimer != null) {
			incomingCallTimer.cancel();
		}
	}

	private void cancelCalleeTimer() {
		if (calleeTimer != null) {
			calleeTimer.cancel();
		}
	}
}
