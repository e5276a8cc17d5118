/*
 * Builds and shows AlertDialog reminders, confirmations and a progress dialog, using the app's
 * string resources for titles and button labels. Static methods take a Context on each call, while
 * instance methods read the context given to the one-argument constructor, so the no-argument
 * constructor leaves them without one. Most dialogs are non-cancelable, so only their buttons
 * close them. One static dialog is kept and reused by showSharedReminder; every other method
 * builds a fresh dialog on each call, and showErrorCode turns a numeric code into its message
 * through getErrorMessage first.
 */
package com.fenbefen.xingxing.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.fenbefen.xingxing.R;

public class DialogHelper {

	/**
	 * Shared by all callers of showSharedReminder; it holds the last built dialog, whose owner
	 * activity decides whether it is reused.
	 */
	private static AlertDialog sharedDialog;
	/**
	 * Null after the no-argument constructor; every instance method except showReminderAndExit
	 * builds its dialog from it.
	 */
	private Context context;

	public DialogHelper() {
	}

	public DialogHelper(Context context) {
		this.context = context;
	}

	/**
	 * Non-cancelable, so the back key and outside taps do nothing; the sure button is the only way
	 * out.
	 */
	public static void showReminder(final String msg, Context context) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(R.string.Reminder);
		dialog.setMessage(msg);
		dialog.setCancelable(false);
		dialog.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		dialog.show();
	}

	public void showReminderAndExit(final String msg, final Activity activity) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
		dialog.setTitle(R.string.Reminder);
		dialog.setMessage(msg);
		dialog.setCancelable(false);
		dialog.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// Finishing after dismiss closes the caller's activity once the
								// user acknowledges the message.
								activity.finish();
							}
						});
		dialog.create().show();
	}

	/**
	 * The dialog is built on the first call, with that call's message, listener and context, and
	 * built again when called from a different activity. Other calls only show it again and ignore
	 * their own msg and listener. Nothing happens while it is already on screen.
	 */
	public static void showSharedReminder(String msg, Context context,
			DialogInterface.OnClickListener onClickListener) {
		// A rebuild happens only for an Activity context that is not the stored owner; a
		// non-Activity context reuses whatever dialog already exists.
		if (sharedDialog == null || (context instanceof Activity
				&& sharedDialog.getOwnerActivity() != context)) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			dialog.setTitle(R.string.Reminder);
			dialog.setMessage(msg);
			dialog.setCancelable(false);
			dialog.setPositiveButton(R.string.sure, onClickListener);
			sharedDialog = dialog.create();
			// Recording the owner lets the check above spot a different activity next time;
			// without it getOwnerActivity stays null and every call from an activity would
			// rebuild.
			if (context instanceof Activity) {
				sharedDialog.setOwnerActivity((Activity) context);
			}
		}
		if (!sharedDialog.isShowing()) {
			sharedDialog.show();
		}
	}


	/**
	 * Returns the shown dialog so the caller can dismiss it when the work ends; it is cancelable,
	 * so the back key can also close it earlier.
	 */
	public static Dialog showProgressDialog(Context context, String msg) {
		Dialog dialog = new Dialog(context, R.style.progress_dialog);
		dialog.setContentView(R.layout.dialog_progress);
		dialog.setCancelable(true);
		// A transparent window background leaves only the progress layout visible, with no default
		// dialog frame behind it.
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		TextView msgTV = (TextView) dialog.findViewById(R.id.id_tv_loading_msg);
		msgTV.setText(msg);
		dialog.show();
		return dialog;
	}


	public void showCancelableConfirm(String msg,
			DialogInterface.OnClickListener onSureListener) {
		// Cancel only dismisses; just the sure button reaches the caller's listener.
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(R.string.Reminder);
		dialog.setMessage(msg);
		dialog.setCancelable(false);
		dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		dialog.setPositiveButton(R.string.sure, onSureListener);
		dialog.create().show();
	}

	public void showConfirm(String msg,
			DialogInterface.OnClickListener onCancelListener,
			DialogInterface.OnClickListener onSureListener) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(R.string.Reminder);
		dialog.setMessage(msg);
		dialog.setCancelable(false);
		// A null listener still closes the dialog, because AlertDialog buttons dismiss after any
		// click.
		dialog.setNegativeButton(context.getString(R.string.cancel), onCancelListener);
		dialog.setPositiveButton(context.getString(R.string.sure), onSureListener);
		dialog.create().show();
	}

	public void showBindConfirm(String msg,
			DialogInterface.OnClickListener onCancelListener,
			DialogInterface.OnClickListener onSureListener) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(R.string.Reminder);
		dialog.setMessage(msg);
		dialog.setCancelable(false);
		// Same as showConfirm except that the positive button shows the bind label.
		dialog.setNegativeButton(context.getString(R.string.cancel), onCancelListener);
		dialog.setPositiveButton(context.getString(R.string.bind), onSureListener);
		dialog.create().show();
	}

	public void showUnbindConfirm(String msg,
			DialogInterface.OnClickListener onCancelListener,
			DialogInterface.OnClickListener onSureListener) {
		// No title is set here, unlike the other confirmations.
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setMessage(msg);
		dialog.setCancelable(false);
		dialog.setNegativeButton(context.getString(R.string.cancel), onCancelListener);
		dialog.setPositiveButton(context.getString(R.string.unbind), onSureListener);
		dialog.create().show();
	}

	public void showFailConfirm(String msg,
			DialogInterface.OnClickListener onCancelListener,
			DialogInterface.OnClickListener onSureListener) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		// Differs from showConfirm only in its failure title.
		dialog.setTitle(R.string.Fail);
		dialog.setMessage(msg);
		dialog.setCancelable(false);
		dialog.setNegativeButton(context.getString(R.string.cancel), onCancelListener);
		dialog.setPositiveButton(context.getString(R.string.sure), onSureListener);
		dialog.create().show();
	}

	public static void showUnbindSuccess(Context context, String msg,
			DialogInterface.OnClickListener onSureListener) {
		// No setCancelable call, so this dialog keeps the default and the back key can close it
		// without running the listener.
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(R.string.UnbindSuccess);
		dialog.setMessage(msg);
		dialog.setPositiveButton(context.getString(R.string.know), onSureListener);
		dialog.create().show();
	}

	public static void showBindFail(Context context, String msg,
			DialogInterface.OnClickListener onSureListener) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(R.string.bindFail);
		dialog.setMessage(msg);
		dialog.setPositiveButton(context.getString(R.string.know), onSureListener);
		dialog.create().show();
	}

	/**
	 * Static counterpart of showConfirm for callers that hold no DialogHelper instance.
	 */
	public static void showConfirmDialog(Context context, String msg,
			DialogInterface.OnClickListener onCancelListener,
			DialogInterface.OnClickListener onSureListener) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(R.string.Reminder);
		dialog.setMessage(msg);
		dialog.setNegativeButton(context.getString(R.string.cancel), onCancelListener);
		dialog.setPositiveButton(context.getString(R.string.sure), onSureListener);
		dialog.setCancelable(false);
		dialog.create().show();
	}

	public static void showSureDialog(Context context, String msg,
			DialogInterface.OnClickListener onListener) {
		// Cancelable by default, so the listener runs only when sure is pressed.
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(R.string.Reminder);
		dialog.setMessage(msg);
		dialog.setPositiveButton(context.getString(R.string.sure), onListener);
		dialog.create().show();
	}

	public static void showErrorCode(Context context, int retCode,
			DialogInterface.OnClickListener onListener) {
		// A code missing from the table gives an empty string, and the dialog then shows only
		// title and button; -650, for example, shows the RET_CODE_BALANCE_NOT_ENOUGH text.
		String retContent = getErrorMessage(context, retCode);
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(R.string.Reminder);
		dialog.setMessage(retContent);
		dialog.setCancelable(false);
		dialog.setPositiveButton(context.getString(R.string.sure), onListener);
		dialog.create().show();
	}

	/**
	 * The number is appended unchanged to the localized prompt and used as is in the tel: URI.
	 */
	public void showCallConfirm(final String number) {

		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(R.string.Reminder);
		dialog.setMessage(context.getString(R.string.Make_a_phone_number) + number);
		dialog.setCancelable(false);
		dialog.setNegativeButton(context.getString(R.string.cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		dialog.setPositiveButton(R.string.Call, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// ACTION_CALL dials at once instead of opening the dialer and needs
							// the call-phone permission; any exception, such as a
							// SecurityException, is printed and no call is made.
							Intent intent = new Intent(Intent.ACTION_CALL,
									Uri.parse("tel:" + number));
							context.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		dialog.create().show();
	}

	public void showSingleSure(String msg,
			DialogInterface.OnClickListener onSureListener) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(R.string.Reminder);
		dialog.setMessage(msg);
		dialog.setCancelable(false);
		dialog.setPositiveButton(context.getString(R.string.sure), onSureListener);
		dialog.create().show();
	}

	/**
	 * The caller supplies the title and both button labels as plain strings, so no resources are
	 * read here.
	 */
	public void showCustomConfirm( String title, String msg, String sure, String cancel,
			DialogInterface.OnClickListener onCancelListener,
			DialogInterface.OnClickListener onSureListener) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(title);
		dialog.setMessage(msg);
		dialog.setCancelable(false);
		dialog.setNegativeButton(cancel, onCancelListener);
		dialog.setPositiveButton(sure, onSureListener);
		dialog.create().show();
	}

	/**
	 * Maps a server return code to a message with a switch that has no default; each listed code
	 * picks one string resource, and any other code leaves the initial empty string.
	 */
	private static String getErrorMessage(Context context, int retCode) {
		String retContent = "";
		switch (retCode) {
			case 1:
				retContent = context.getString(R.string.RET_CODE_SUCCESS); // 成功
				break;
			case -768:
				retContent = context.getString(R.string.RET_CODE_DEDUCT_FAILURE); // 扣费失败
				break;
			case -650:
				retContent = context.getString(R.string.RET_CODE_BALANCE_NOT_ENOUGH); // 余额不足，扣费失败
				break;
			case -642:
				retContent = context.getString(R.string.RET_CODE_CALLEE_BALANCE_NOT_ENOUGH); // 被叫余额不足，扣费失败
				break;
			case -643:
				retContent = context.getString(R.string.RET_CODE_VC_WAS_FORBID);
				break;
			case -640:
				retContent = context.getString(R.string.RET_CODE_NO_BIND_PHONE);
				break;
			case -700:
				retContent = context.getString(R.string.RET_CODE_FREQUENCY_OVERRUN); // 每日发单频率超限
				break;
			case -699:
				retContent = context.getString(R.string.RET_CODE_INTERVAL_TOO_SHORT); // 发单间隔太短
				break;
			case -698:
				retContent = context.getString(R.string.RET_CODE_NO_SEND_VERIFICATION_CODE); // 没有发送验证码
				break;
			case -697:
				retContent = context.getString(R.string.RET_CODE_VERIFICATION_ERROR); // 验证码错误
				break;
			case -696:
				retContent = context.getString(R.string.RET_CODE_NEED_BIND_INFO); // 需要绑定信息
				break;
			case -695:
				retContent = context.getString(R.string.RET_CODE_NICK_HAS_FILTHY); // 含有敏感词
				break;
			case -764:
				// The only case that returns a literal instead of a resource string, so this
				// message is not localized.
				retContent = "用户昵称过长";
				break;
			case -600:
				retContent = context.getString(R.string.RET_CODE_TASK_OVERRUN); // 超过完成次数
				break;
			case -599:
				retContent = context.getString(R.string.RET_CODE_TASK_DELETE); // 任务已被删除
				break;
			case -800:
				retContent = context.getString(R.string.RET_CODE_NOT_LOGIN); // 未登录
				break;
			case -799:
				retContent = context.getString(R.string.RET_CODE_NOT_ADDRESS); // 未添加收货地址
				break;
			case -798:
				retContent = context.getString(R.string.RET_CODE_NO_PHONE); // 未绑定手机号码
				break;
			case -797:
				retContent = context.getString(R.string.RET_CODE_NO_WINNING); // 未中奖
				break;
			case -796:
				retContent = context.getString(R.string.RET_CODE_ALREADY_WINNING); // 已中奖
				break;
			case -795:
				retContent = context.getString(R.string.RET_CODE_EXCHANGE_FAILURE); // 兑换失败
				break;
			case -794:
				retContent = context.getString(R.string.RET_CODE_PASSWORD_ERROR); // 密码错误
				break;
			case -793:
				retContent = context.getString(R.string.RET_CODE_PASSWORD_ILLEGAL); // 密码不合法
				break;
			case -792:
				retContent = context.getString(R.string.RET_CODE_ALREADY_REGISTER); // 已注册过
				break;
			case -791:
				retContent = context.getString(R.string.RET_CODE_BIND_FAILURE); // 绑定失败
				break;
			case -790:
				retContent = context.getString(R.string.RET_CODE_DATA_EMPTY); // 数据为空
				break;
			case -789:
				retContent = context.getString(R.string.RET_CODE_DATABASE_ERROR); // 数据库操作错误
				break;
			case -788:
				retContent = context.getString(R.string.RET_CODE_PARAM_ILLEGAL); // 参数不合法
				break;
			case -787:
				retContent = context.getString(R.string.RET_CODE_REPEAT_RECORD); // 存在重复记录
				break;
			case -786:
				retContent = context.getString(R.string.RET_CODE_DELETE_FAILURE); // 删除失败
				break;
			case -785:
				retContent = context.getString(R.string.RET_CODE_PHONE_ILLEGAL); // 电话号码非法
				break;
			case -784:
				retContent = context.getString(R.string.RET_CODE_ACCOUNT_EXIST); // 账号已注册
				break;
			case -783:
				retContent = context.getString(R.string.RET_CODE_ROBBED); // 已被抢单
				break;
			case -782:
				retContent = context.getString(R.string.RET_CODE_FROZEN); // 账号冻结
				break;
			case -781:
				retContent = context.getString(R.string.RET_CODE_NO_WITHDRAW); // 不能提现
				break;
			case -780:
				retContent = context.getString(R.string.RET_CODE_BONUS_BALANCE_NOT_ENOUGH); // 奖励积分余额不足
				break;
			case -779:
				retContent = context.getString(R.string.RET_CODE_FORMAT_ERROR); // 格式错误
				break;
			case -778:
				retContent = context.getString(R.string.RET_CODE_UPLOAD_FAILURE); // 上传失败
				break;
			case -777:
				retContent = context.getString(R.string.RET_CODE_REDIS_ERROR); // redis操作错误
				break;
			case -776:
				retContent = context.getString(R.string.RET_CODE_DRAW_IN_BLACKLIST); // 已在提现黑名单,禁止提现
				break;
			case -775:
				retContent = context.getString(R.string.RET_CODE_PARAM_ERROR); // 请求参数错误
				break;
			case -774:
				retContent = context.getString(R.string.RET_CODE_ONLY_ACCEPT_VIP); // 只接受VIP账号
				break;
			case -773:
				retContent = context.getString(R.string.RET_CODE_TALK_ABOUT_LIMIT); // 已达今日通话限额
				break;
			case -771:
				retContent = context.getString(R.string.RET_CODE_IS_VIP); // 您已经是VIP账号
				break;

		}
		return retContent;
	}
}
