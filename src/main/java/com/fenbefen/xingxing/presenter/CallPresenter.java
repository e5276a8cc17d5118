/*
 * Wraps an ApiService built from the activity and forwards call, order, follow, red-package,
 * random-match, task and user-search requests to it, handing each ResultCallback through
 * unchanged. The bind-phone state is read once from the logged-in user when the presenter is
 * built. requestAudioCall asks for storage, camera, microphone, phone-state and location
 * permissions. The result comes back through CallPermissionConsumer into handleCallPermission.
 * That method shows a toast, a bind-phone dialog or the account screen, or it sends a startCall
 * request whose success opens CallHintActivity with an AVCallInfo built from the response.
 */
package com.fenbefen.xingxing.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.biz.ApiService;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.mode.AVCallInfo;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.ui.activity.AccountActivity;
import com.fenbefen.xingxing.ui.activity.CallHintActivity;
import com.fenbefen.xingxing.ui.activity.PublishBindActivity;
import com.fenbefen.xingxing.ui.dialog.DialogHelper;
import com.fenbefen.xingxing.utils.AppUtils;
import com.fenbefen.xingxing.utils.LogUtils;

public class CallPresenter {
    /**
     * Used as the network layer's context, the RxPermissions host, the owner of dialogs and
     * toasts, and the launcher for every activity opened here.
     */
    private Activity activity;
    private ApiService callApi;
    /**
     * Snapshot taken in the constructor; a later change to the user's binding is not seen by this
     * instance.
     */
    private final String bindPhoneState;


    public CallPresenter(Activity mContext) {
        this.activity = mContext;
        this.callApi = new NetworkBizImpl(mContext);
        // App.getCommonData().getUser() must be non-null when the presenter is built, or this line
        // throws NullPointerException.
        bindPhoneState = App.getCommonData().getUser().getIsBindPhone();
    }


    /**
     * Caller and callee submissions take the same arguments but go to different endpoints
     * (startOrderCallChat here, startOrderCallChatSecondary below).
     */
    public void submitCallerOrder(String orderId, String tip, String callId, String callTime, String b_WYUser, String a_WYUser, String taskId, String playType, ResultCallback<NetworkResult> listener) {

        callApi.startOrderCallChat(orderId, tip, callId, callTime, b_WYUser, a_WYUser, taskId, playType, listener);

    }

    public void submitCalleeOrder(String orderId, String tip, String callId, String callTime, String b_WYUser, String a_WYUser, String taskId, String playType, ResultCallback<NetworkResult> listener) {

        callApi.startOrderCallChatSecondary(orderId, tip, callId, callTime, b_WYUser, a_WYUser, taskId, playType, listener);

    }


    /**
     * The caller side reports through endCallChatV3, while reportCalleeHangUp below uses
     * endCallChat with the same argument order.
     */
    public void reportCallerHangUp(String callId, String callTime, String cause, String status,
                  String callerUser, String wyCause, ResultCallback<NetworkResult> listener) {
        callApi.endCallChatV3(callId, callTime, cause, status, callerUser, wyCause, listener);
    }


    public void reportCalleeHangUp(String callId, String callTime, String cause, String status, String callerUser, String wyCause, ResultCallback<NetworkResult> listener) {
        callApi.endCallChat(callId, callTime, cause, status, callerUser, wyCause, listener);

    }


    public void addFocus(String focusUser, ResultCallback<NetworkResult> listener) {
        callApi.focusUser(focusUser, listener);

    }

    public void cancelFocus(String focusUser, ResultCallback<NetworkResult> listener) {
        callApi.cancelFocusUser(focusUser, listener);

    }

    public void unlikeUser(String userId, ResultCallback<NetworkResult> listener) {
        callApi.removeLikeUser(userId, listener);
    }


    /**
     * Same arguments as sendVideoCallRedPackage, but sent through sendChatRedPackageOne rather
     * than sendChatRedPackageTwo.
     */
    public void sendRedPackage(String call_id, String call_time, String red_package, ResultCallback<NetworkResult> listener) {
        callApi.sendChatRedPackageOne(call_id, call_time, red_package, listener);
    }

    public void sendVideoCallRedPackage(String call_id, String call_time, String red_package, ResultCallback<NetworkResult> listener) {
        callApi.sendChatRedPackageTwo(call_id, call_time, red_package, listener);
    }

    public void addRandomMatchTime(String call_id, ResultCallback<NetworkResult> listener) {
        callApi.addRandomMatchTime(call_id, listener);
    }

    public void exitRandomMatch(ResultCallback<NetworkResult> listener) {
        callApi.exitRandomMatch(listener);
    }

    public void loadTaskList(String type, String pageIndex, ResultCallback<NetworkResult> listener) {
        callApi.getTaskList(type, pageIndex, listener);
    }

    public void startCall(String userLabelId, String labelId, String bUserId, ResultCallback<NetworkResult> listener) {
        callApi.startCall(userLabelId, labelId, bUserId, listener);
    }


    /**
     * Unlike the string-typed red-package calls above, this takes the call time as a long and the
     * count as an int.
     */
    public void sendChatRedPackage(String callId, long callTime, int bananaNum, ResultCallback<NetworkResult> listener) {
        callApi.sendChatRedPackage(callId, callTime, bananaNum, listener);

    }

    public void sendCallInvite(String callId, String callTime, String bUserId, String aUserId, String workId, String playType, int mediaType, String oneWord, ResultCallback<NetworkResult> listener) {
        // The argument order differs from this method's signature: oneWord goes to the API before
        // mediaType.
        callApi.startCallChat(callId, callTime, bUserId, aUserId, workId, playType, oneWord, mediaType, listener);

    }


    public void reportCallStatus(String callId, String callTime, String status, String cause, String callerUser, String wyCause, ResultCallback<NetworkResult> listener) {
        // finishCallChat takes status before cause, the reverse of the order used by the hang-up
        // reports above.
        callApi.finishCallChat(callId, callTime, status, cause, callerUser, wyCause, listener);
    }


    public void searchUsers(String id, String gender, String ageLeft, String ageRight, String price, String topic, String location,
                  String pageIndex, String activeTime, String city, ResultCallback<NetworkResult> listener) {

        callApi.getFoundList(id, gender, ageLeft, ageRight, price, topic, location, pageIndex, activeTime, city, listener);

    }


    public void filterUsersByTopic(String id, String gender, String ageLeft, String ageRight, String price,
                  String topic, String location, String sign, String pageIndex, ResultCallback<NetworkResult> listener) {
        callApi.getSkillListByTopic(id, gender, ageLeft, ageRight, price, topic, location, sign, pageIndex, listener);
    }


    public void filterUsersByLabel(String id, String gender, String ageLeft, String ageRight, String price, String labelId,
                  String location, String sign, String pageIndex, ResultCallback<NetworkResult> listener) {
        callApi.getSkillListBySeiyuu(id, gender, ageLeft, ageRight, price, labelId, location, sign, pageIndex, listener);
    }

    /**
     * 这里主要进行权限的一些检测并在callback里面进行下一步主要的动作
     */
    public void requestAudioCall(@Nullable String workId, @Nullable String playType
            , @Nullable String userId, @Nullable int audioOrVideo, @NonNull String number,
                                 String msg, OnCallTaListener onCallTaListener) {
      // RxPermissions emits a single Boolean that is true only when every listed permission is
      // granted, so one denial routes to the toast branch.
      new RxPermissions(activity)
        .request("android.permission.WRITE_EXTERNAL_STORAGE", Manifest.permission.CAMERA,
          Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
          Manifest.permission.ACCESS_COARSE_LOCATION,
          Manifest.permission.ACCESS_FINE_LOCATION)
          .subscribe(CallPermissionConsumer.create(this, playType, onCallTaListener, userId, number, msg, workId));
    }

  /**
   * Runs after the permission request. If permission is denied, it only shows a toast. For
   * playType "3", it checks binding and then starts the call with "520". For any other type, it
   * checks the balance and binding and then starts the call with workId. Both paths open
   * CallHintActivity on success.
   */
  void handleCallPermission(@Nullable String playType, OnCallTaListener onCallTaListener,
                            @Nullable String userId, @NonNull String number, String msg,
                            @Nullable String workId, Boolean permission) throws Exception {
    // A null permission value throws NullPointerException here when it is unboxed.
    if (permission) {

      LogUtils.debug("RxPermissions", "存储-相机-麦克风-手机机状态---权限开启成功");
                /*音频通话路程*/
      if ("3".equals(playType)) {
        /*豪聊通 进行 绑定手机号码验证*/
        if ("0".equals(bindPhoneState)) {
          // An unbound user ("0") gets a dialog instead of a call; no request is sent on this
          // path.
          DialogHelper messageHintDialog = new DialogHelper(activity);
          messageHintDialog.showBindConfirm(AppUtils.getString2(R.string.Bind_Publish_Rich),
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // This first button dismisses the dialog and notifies the listener, if one was
                // given; this is the only place OnCallTaListener is invoked.
                dialog.dismiss();
                if (onCallTaListener != null) {
                  onCallTaListener.onConfirm();
                }
              }
            }, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // The second button opens the binding screen without dismissing the dialog.
                PublishBindActivity.start(activity);
              }
            });
        } else {
          // This passes the literal "520" as userLabelId, playType as labelId and userId as
          // bUserId. For example, playType "3" with userId "42" calls startCall("520", "3", "42",
          // ...).
          startCall("520", playType, userId, new ResultCallback() {
            @Override
            public void failed(Object o) {
              // On failure this path only toasts the server message; it does not check the code as
              // the workId path does.
              showError((NetworkResult) o);
            }

            @Override
            public void success(Object o) {
              startCallHint((NetworkResult) o);
            }

            // Builds the screen data from the response. Meet type is "3" here, where the workId
            // path uses "2".
            public void startCallHint(NetworkResult networkResult) {
              String aFocusB = networkResult.getData().getAFocusB();
              String bFocusA = networkResult.getData().getBFocusA();
              AVCallInfo avCallInfo = new AVCallInfo();
              avCallInfo.setAFocusB(aFocusB);
              avCallInfo.setBFocusA(bFocusA);
              avCallInfo.setUserId(networkResult.getData().getbUserId());
              avCallInfo.setAvatar(networkResult.getData().getbAvator());
              avCallInfo.setNickName(networkResult.getData().getbNickName());
              avCallInfo.setBananaNum(number);
              avCallInfo.setPlayType(networkResult.getData().getPlayType());
              avCallInfo.setMessage(msg);
              avCallInfo.setAudioOrVideo(AVChatType.AUDIO.getValue());
              avCallInfo.setMeetType("3");
              avCallInfo.setRose("1");
              // This path fills the total from getbGold, while the workId path uses getaGold.
              avCallInfo.setTotalBananaCount(networkResult.getData().getbGold());
              avCallInfo.setCallerCover(App.getCommonData().getCallerBg());
              avCallInfo.setCalleeCover(App.getCommonData().getCalledBg());
              // This matches the "520" sent to startCall above.
              avCallInfo.setLabelId("520");
              avCallInfo.setCallerId(App.getCommonData().getUser().getUserId());
              CallHintActivity.launch(activity, avCallInfo);
            }


            public void showError(NetworkResult networkResult) {
              Toast.makeText(activity, networkResult.getMsg(), Toast.LENGTH_SHORT).show();
            }

            // Transport errors take no action on this path.
            @Override
            public void error(Throwable t, int code) {

            }
          });
        }
      } else {

        // Both gold and number must be decimal integers, or parseInt/valueOf throw
        // NumberFormatException. For example, gold "30" and number "50" gives 30 < 50, so the
        // account screen opens and no call is made. Gold "50" and number "50" is not less, so the
        // flow goes on.
        String gold = App.getCommonData().getUser().getGold();
        if (Integer.parseInt(gold) < Integer.valueOf(number)) {
          Intent in = new Intent(activity, AccountActivity.class);
          activity.startActivity(in);
        } else {
          // Same bind check as the "3" path, but its first button below only dismisses the dialog
          // and does not notify onCallTaListener.
          if ("0".equals(bindPhoneState)) {
            DialogHelper messageHintDialog = new DialogHelper(activity);
            messageHintDialog.showBindConfirm(AppUtils.getString2(R.string.Bind_Publish_Appoint),
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                }
              }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  PublishBindActivity.start(activity);
                }
              });
          } else {

            // Here workId is sent as userLabelId and playType as labelId, with the same bUserId as
            // the "3" path.
            startCall(workId, playType, userId, new ResultCallback() {
              @Override
              public void failed(Object o) {
                showError((NetworkResult) o);
              }

              @Override
              public void success(Object o) {
                startCallHint((NetworkResult) o);
              }

              public void startCallHint(NetworkResult networkResult) {
                String aFocusB = networkResult.getData().getAFocusB();
                String bFocusA = networkResult.getData().getBFocusA();
                AVCallInfo avCallInfo = new AVCallInfo();
                avCallInfo.setAFocusB(aFocusB);
                avCallInfo.setBFocusA(bFocusA);
                avCallInfo.setUserId(networkResult.getData().getbUserId());
                avCallInfo.setAvatar(networkResult.getData().getbAvator());
                avCallInfo.setNickName(networkResult.getData().getbNickName());
                avCallInfo.setAudioOrVideo(AVChatType.AUDIO.getValue());
                avCallInfo.setMeetType("2");
                avCallInfo.setRose("1");
                avCallInfo.setBananaNum(number);
                avCallInfo.setMessage(msg);
                // The label id is the workId that was sent to startCall, not "520".
                avCallInfo.setLabelId(workId);
                avCallInfo.setTotalBananaCount(networkResult.getData().getaGold());
                avCallInfo.setCallerCover(App.getCommonData().getCallerBg());
                avCallInfo.setCalleeCover(App.getCommonData().getCalledBg());
                avCallInfo.setPlayType(networkResult.getData().getPlayType());
                avCallInfo.setCallerId(App.getCommonData().getUser().getUserId());
                CallHintActivity.launch(activity, avCallInfo);
              }

              public void showError(NetworkResult networkResult) {
                Toast.makeText(activity, networkResult.getMsg(), Toast.LENGTH_SHORT).show();
                // The code is compared as a string. "-650" sends the user to the account screen
                // after the toast; any other failure code only toasts.
                if ("-650".equals(networkResult.getCode())) {
                  Intent in = new Intent(activity, AccountActivity.class);
                  activity.startActivity(in);

                }
              }

              // As on the "3" path, transport errors take no action.
              @Override
              public void error(Throwable t, int code) {

              }
            });
          }
        }
      }
    } else {
      // Any denial ends here with a toast; no request is sent and the listener is not called.
      Toast.makeText(activity, R.string.Dont_Talk, Toast.LENGTH_SHORT).show();
    }
  }


  /**
   * Callback given by the caller of requestAudioCall. It fires only from the first button of the
   * playType "3" bind dialog.
   */
  public interface OnCallTaListener {
    void onConfirm();
  }
}
