/*
 * Runs account-linking requests for phone, WeChat, QQ and Weibo through one LoginApi and keeps the
 * app-wide user record held by App in step with their outcome. Each public method passes the
 * server call an anonymous ResultCallback. Its success branch copies the matching bind flag from
 * the response into App.getCommonData(), writes it back with App.setCommonData, and then runs the
 * caller's optional Runnable. Failure branches turn known server codes into toasts or dialogs and
 * log the rest, while transport errors are only logged. Unbind successes also show a dialog whose
 * text comes from getBindDescription, which reads the shared user record after it has been
 * updated.
 */
package com.fenbefen.xingxing.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.biz.CommonApi;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.impl.LoginApi;
import com.fenbefen.xingxing.mode.Data;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.User;
import com.fenbefen.xingxing.ui.dialog.DialogHelper;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.DateUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.ToastUtils;

public class AuthPresenter {
    /**
     * Created once in the constructor, and every bind, unbind and SMS request goes through this
     * same LoginApi instance.
     */
    private CommonApi authApi;
    /**
     * Used to look up toast strings and passed to DialogHelper as the owner of every dialog shown
     * from the callbacks.
     */
    private Context context;

    public AuthPresenter(Context mContext) {
        this.context = mContext;
        authApi = new LoginApi(mContext);
    }


    /**
     * 绑定手机号
     *
     * @param phone              手机号
     * @param auth_code          验证码
     */
    public void bindPhone(final String phone, String auth_code, final Runnable onSuccessRunnable) {
        // onSuccessRunnable is run only from the success branch, so a failed request or a
        // transport error never invokes it and the caller gets no signal in those cases.
        authApi.bindPhone(phone, auth_code, new ResultCallback() {
            @Override
            public void success(Object o) {
                // Both branches cast the payload to NetworkResult, so the API must deliver that
                // type here or the cast throws ClassCastException.
                handlePhoneSuccess((NetworkResult) o);
            }

            @Override
            public void failed(Object o) {
                handlePhoneFailure((NetworkResult) o);
            }

            @Override
            public void error(Throwable throwable, int i) {
                // Transport errors are only logged, with the throwable's message and the int code;
                // the shared user record is left unchanged.
                LogUtils.log("AuthPresenter", "-----" + throwable.getMessage() + "code==>" + i);
            }



            // Only the bind flag is taken from the response, while the stored phone is the number
            // the caller passed in. The changed Data is written back with setCommonData so later
            // readers such as getBindDescription see it.
            void handlePhoneSuccess(NetworkResult result) {
                Data data = App.getCommonData();
                data.getUser().setIsBindPhone(result.getData().getUser().getIsBindPhone());
                data.getUser().setPhone(phone);
                App.setCommonData(data);
                if (onSuccessRunnable != null) {
                    onSuccessRunnable.run();
                }
            }

            void handlePhoneFailure(NetworkResult result) {
                // The server code arrives as a string and is parsed here, so a non-numeric code
                // throws NumberFormatException. The nickname is read before the switch, so a
                // result without data throws even for codes that would only be logged.
                int code = Integer.valueOf(result.getCode());
                String bind_nick_name = result.getData().getBind_nick_name();
                switch (code) {
                    case -792:
                        // For -792 the toast puts the nickname from the response between the
                        // Ter_Phones and Update_Phones strings.
                        ToastUtils.show(context.getString(R.string.Ter_Phones) + bind_nick_name + AppUtils.getString2(R.string.Update_Phones));
                        break;
                    default:
                        LogUtils.log("AuthPresenter", "-----绑定手机号失败" + result.getErrMsg());
                        break;
                }
            }
        });
    }

    /**
     * 发送验证码
     */
    public void sendPhoneCode(String phone, ResultCallback<NetworkResult> listener) {
        // For an invalid number this returns without contacting the server and without calling
        // listener, so the caller receives no callback at all.
        if (DateUtils.isPhoneValid(phone)) {
            authApi.requestLoginSmsCode(phone, listener);
        }
    }

    /**
     * 绑定微信
     *
     * @param code               code码
     */
    public void bindWeChat(String code, final Runnable onSuccessRunnable) {
        authApi.bindWechat(code, new ResultCallback() {
            @Override
            public void success(Object o) {
                handleWeChatSuccess((NetworkResult) o);
            }

            @Override
            public void failed(Object o) {
                handleWeChatFailure((NetworkResult) o);
            }

            @Override
            public void error(Throwable throwable, int i) {
                LogUtils.log("AuthPresenter", "-----" + throwable.getMessage() + "code==>" + i);
            }



            void handleWeChatSuccess(NetworkResult result) {
                LogUtils.log("AuthPresenter", "success===>bindWeChat");
                Data data = App.getCommonData();
                // Only the WeChat flag is refreshed from the response; the other bind flags and
                // the phone keep their current values.
                data.getUser().setIsBindWX(result.getData().getUser().getIsBindWX());
                App.setCommonData(data);
                if (onSuccessRunnable != null) {
                    onSuccessRunnable.run();
                }
            }

            void handleWeChatFailure(NetworkResult result) {
                int i = Integer.valueOf(result.getCode());
                Data data = App.getCommonData();
                String bind_nick_name = result.getData().getBind_nick_name();
                // A -550 code shows this dialog and also falls into the -550 toast below, so one
                // failure produces both a dialog and a toast.
                if (i == -550) {
                    DialogHelper.showBindFail(context, AppUtils.getString2(R.string.Bind_xingxing3) + bind_nick_name + AppUtils.getString2(R.string.Update_Weixin), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
                }
                switch (i) {
                    case -550:
                        ToastUtils.show("该微信号已经被绑定过了,请绑定其他微信号");
                        break;
                    case -640:
                    // -640 and -798 share one toast. Every bind and unbind failure handler except
                    // phone binding treats this pair the same way.
                    case -798:
                        ToastUtils.show(context.getString(R.string.No_Bund_The_Phone));
                        break;
                    default:
                        LogUtils.log("AuthPresenter", "-----绑定微信失败" + result.getErrMsg());
                        break;
                }
            }
        });
    }

    /**
     * 解绑微信
     */
    public void unbindWeChat(final Runnable onSuccessRunnable) {
        authApi.unbindWechat(new ResultCallback() {
            @Override
            public void success(Object o) {
                handleUnbindWeChatSuccess((NetworkResult) o);
            }

            @Override
            public void failed(Object o) {
                handleUnbindWeChatFailure((NetworkResult) o);
            }

            @Override
            public void error(Throwable throwable, int i) {
                LogUtils.log("AuthPresenter", "-----" + throwable.getMessage() + "code==>" + i);
            }


            void handleUnbindWeChatSuccess(NetworkResult result) {
                Data data = App.getCommonData();
                // The flag must be written back before the dialog is built, because
                // getBindDescription reads App.getCommonData(). Reversing the order would describe
                // the login methods as they were before the unbind.
                data.getUser().setIsBindWX(result.getData().getUser().getIsBindWX());
                App.setCommonData(data);

                DialogHelper.showUnbindSuccess(context, getBindDescription(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                // The Runnable runs as soon as showUnbindSuccess returns; the dialog's click
                // listener only dismisses it.
                if (onSuccessRunnable != null) {
                    onSuccessRunnable.run();
                }
            }

            void handleUnbindWeChatFailure(NetworkResult result) {
                int code = Integer.valueOf(result.getCode());
                switch (code) {
                    case -640:
                    case -798:
                        ToastUtils.show(context.getString(R.string.No_Bund_The_Phone));
                        break;
                    default:
                        LogUtils.log("AuthPresenter", "-----解绑微博失败" + result.getErrMsg());
                        break;
                }

            }

        });
    }

    /**
     * 绑定QQ
     *
     * @param accessToken        QQ access_token
     * @param openid             QQ openid
     * @param pf                 平台来源
     */
    public void bindQQ(String accessToken, String openid, String pf, final Runnable onSuccessRunnable) {

        authApi.bindQq(accessToken, openid, pf, new ResultCallback() {
            @Override
            public void success(Object o) {
                handleQQSuccess((NetworkResult) o);
            }

            @Override
            public void failed(Object o) {
                handleQQFailure((NetworkResult) o);
            }

            @Override
            public void error(Throwable throwable, int i) {
                LogUtils.log("AuthPresenter", "-----" + throwable.getMessage() + "code==>" + i);
            }



            void handleQQSuccess(NetworkResult result) {
                Data data = App.getCommonData();
                // Same pattern as the WeChat success handler, but only the QQ flag is copied from
                // the response.
                data.getUser().setIsBindQQ(result.getData().getUser().getIsBindQQ());
                App.setCommonData(data);
                if (onSuccessRunnable != null) {
                    onSuccessRunnable.run();
                }
            }

            void handleQQFailure(NetworkResult result) {
                int i = Integer.valueOf(result.getCode());
                String bind_nick_name = result.getData().getBind_nick_name();
                // -548 shows the bind-fail dialog, but the switch below has no -548 case, so that
                // code also reaches the default log line. -550 gets only the QQ_Bund toast.
                if (i == -548) {
                    DialogHelper.showBindFail(context, AppUtils.getString2(R.string.Bind_xingxing) + bind_nick_name + AppUtils.getString2(R.string.Update_QQ), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
                }

                switch (i) {
                    case -550:
                        ToastUtils.show(context.getString(R.string.QQ_Bund));
                        break;
                    case -640:
                    case -798:
                        ToastUtils.show(context.getString(R.string.No_Bund_The_Phone));
                        break;
                    default:
                        LogUtils.log("AuthPresenter", "-----绑定QQ失败" + result.getErrMsg());
                        break;
                }

            }

        });
    }

    /**
     * 解绑QQ
     */
    public void unbindQQ(final Runnable onSuccessRunnable) {
        authApi.unbindQq(new ResultCallback() {
            @Override
            public void success(Object o) {
                handleUnbindQQSuccess((NetworkResult) o);
            }

            @Override
            public void failed(Object o) {
                handleUnbindQQFailure((NetworkResult) o);
            }

            @Override
            public void error(Throwable throwable, int i) {
                LogUtils.log("AuthPresenter", "-----" + throwable.getMessage() + "code==>" + i);
            }



            void handleUnbindQQSuccess(NetworkResult result) {
                Data data = App.getCommonData();
                // The QQ flag is updated before getBindDescription runs, so the description
                // already reflects the unbind.
                data.getUser().setIsBindQQ(result.getData().getUser().getIsBindQQ());
                App.setCommonData(data);

                DialogHelper.showUnbindSuccess(context, getBindDescription(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });

                if (onSuccessRunnable != null) {
                    onSuccessRunnable.run();
                }
            }


            void handleUnbindQQFailure(NetworkResult result) {
                int code = Integer.valueOf(result.getCode());
                switch (code) {
                    case -640:
                    case -798:
                        ToastUtils.show(context.getString(R.string.No_Bund_The_Phone));
                        break;
                    default:
                        LogUtils.log("AuthPresenter", "-----解绑QQ失败" + result.getErrMsg());
                        break;
                }


            }
        });
    }

    /**
     * 绑定微博
     *
     * @param accessToken        微博 accessToken
     * @param uid                微博 uid
     */
    public void bindWeibo(String accessToken, String uid, final Runnable onSuccessRunnable) {

        authApi.bindWeibo(accessToken, uid, new ResultCallback() {
            @Override
            public void success(Object o) {
                handleWeiboSuccess((NetworkResult) o);
            }

            @Override
            public void failed(Object o) {
                handleWeiboFailure((NetworkResult) o);
            }


            @Override
            public void error(Throwable throwable, int i) {
                LogUtils.log("AuthPresenter", "-----" + throwable.getMessage() + "code==>" + i);
            }



            void handleWeiboSuccess(NetworkResult result) {
                Data data = App.getCommonData();
                // Only the Weibo flag is refreshed; the other bind flags stay as they were.
                data.getUser().setIsBindWB(result.getData().getUser().getIsBindWB());
                App.setCommonData(data);
                if (onSuccessRunnable != null) {
                    onSuccessRunnable.run();
                }
            }

            void handleWeiboFailure(NetworkResult result) {
                int i = Integer.valueOf(result.getCode());
                Data data = App.getCommonData();
                String bind_nick_name = result.getData().getBind_nick_name();
                // -547 gets the dialog plus the default log line, since the switch has no -547
                // case. -550 gets only the WB_Bund toast.
                if (i == -547) {
                    DialogHelper.showBindFail(context, AppUtils.getString2(R.string.Bind_xingxing2) + bind_nick_name + AppUtils.getString2(R.string.Update_Weibo), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                        }
                    });
                }
                switch (i) {
                    case -550:
                        ToastUtils.show(context.getString(R.string.WB_Bund));
                        break;
                    case -640:
                    case -798:
                        ToastUtils.show(context.getString(R.string.No_Bund_The_Phone));
                        break;
                    default:
                        LogUtils.log("AuthPresenter", "-----绑定微博失败" + result.getErrMsg());
                        break;
                }
            }

        });
    }

    /**
     * 解绑微博
     */
    public void unbindWeibo(final Runnable onSuccessRunnable) {
        authApi.unbindWeibo(new ResultCallback() {
            @Override
            public void success(Object o) {
                handleUnbindWeiboSuccess((NetworkResult) o);
            }

            @Override
            public void failed(Object o) {
                handleUnbindWeiboFailure((NetworkResult) o);
            }

            @Override
            public void error(Throwable throwable, int i) {
                LogUtils.log("AuthPresenter", "-----" + throwable.getMessage() + "code==>" + i);
            }



            void handleUnbindWeiboSuccess(NetworkResult result) {
                Data data = App.getCommonData();
                // The write-back again precedes the dialog so that getBindDescription sees the
                // unbound Weibo state.
                data.getUser().setIsBindWB(result.getData().getUser().getIsBindWB());
                App.setCommonData(data);
                DialogHelper.showUnbindSuccess(context, getBindDescription(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                if (onSuccessRunnable != null) {
                    onSuccessRunnable.run();
                }
            }

            void handleUnbindWeiboFailure(NetworkResult result) {
                int code = Integer.valueOf(result.getCode());
                switch (code) {
                    case -640:
                    case -798:
                        ToastUtils.show(context.getString(R.string.No_Bund_The_Phone));
                        break;
                    default:
                        LogUtils.log("AuthPresenter", "-----解绑微博失败" + result.getErrMsg());
                        break;
                }


            }
        });
    }


    /**
     * Picks the text for the unbind dialog in a fixed priority: a bound phone with a non-empty
     * number, then QQ, Weibo, WeChat. A flag counts as bound only when it equals the string "1".
     * Example: phone flag "1" with an empty phone and QQ flag "1" skips the phone branch and
     * returns the Login_mode_qq string. When no flag is "1", the result is an empty string.
     */
    private String getBindDescription() {
        Data data = App.getCommonData();
        User user = data.getUser();

        String isBindPhone = user.getIsBindPhone();
        String isBindQQ = user.getIsBindQQ();
        String isBindWB = user.getIsBindWB();
        String isBindWX = user.getIsBindWX();
        String phone = user.getPhone();

        if ("1".equals(isBindPhone) && !TextUtils.isEmpty(phone)) {
            return AppUtils.getString2(R.string.Login_xing) + phone;
        }

        if ("1".equals(isBindQQ)) {
            return AppUtils.getString2(R.string.Login_mode_qq);
        }
        if ("1".equals(isBindWB)) {
            return AppUtils.getString2(R.string.Login_mode_wb);
        }
        if ("1".equals(isBindWX)) {
            return AppUtils.getString2(R.string.Login_mode_wx);
        }

        return "";
    }




}
