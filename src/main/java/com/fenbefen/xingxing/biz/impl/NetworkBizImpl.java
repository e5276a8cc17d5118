/*
 * Implements ApiService by turning each API method into a Retrofit call whose outcome reaches a
 * caller-supplied callback asynchronously. Plain requests use the shared service from ApiManager
 * and go through enqueueRequest to handleResult. Follow and unfollow use enqueueFocusRequest and
 * handleFocusResponse, so the cached follow count can be adjusted on success. File uploads build
 * multipart bodies and send them through a fresh client from createApiService, whose interceptor
 * appends a timestamp part, adds an MD5 "sign" header and reports upload progress; their results
 * go to handleResponse. All three handlers turn server error bodies with codes -783 and -782, and
 * two of them -1000, into local broadcasts and changes to App.sessionState or stored preferences.
 */
package com.fenbefen.xingxing.biz.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.biz.ApiManager;
import com.fenbefen.xingxing.biz.ApiService;
import com.fenbefen.xingxing.biz.ProgressCallback;
import com.fenbefen.xingxing.biz.ProgressRequestBody;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.RetrofitCallback;
import com.fenbefen.xingxing.biz.XingxingApi;
import com.fenbefen.xingxing.biz.http.CookieInterceptor;
import com.fenbefen.xingxing.biz.http.EmptyBodyConverterFactory;
import com.fenbefen.xingxing.biz.http.SaveCookieInterceptor;
import com.fenbefen.xingxing.biz.http.UserAgentInterceptor;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.utils.FileUtils;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.Md5Utils;
import com.fenbefen.xingxing.utils.SpUtils;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One instance can serve any number of requests at once. Its only state is the context and the
 * service built in the constructor, and every request shares both; nothing per request is stored
 * on the object.
 */
public class NetworkBizImpl implements ApiService {

    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
    /**
     * Retrofit interface obtained from ApiManager for this context. Every non-upload request below
     * is created from it, while uploads use a separate instance built by createApiService against
     * a different base URL.
     */
    protected XingxingApi service;
    /**
     * Used for Toasts, LocalBroadcastManager, building the WebView that supplies the user agent,
     * resolving avatar Uris and the class name written to the session logs.
     */
    private Context context;

    public NetworkBizImpl(Context mContext) {
        this.context = mContext;
        // The service is fetched once here and the reference kept, so this instance keeps using
        // the same service for its whole lifetime.
        service = ApiManager.getApiService(mContext);
    }

    /**
     * 数据请求
     *
     * @param listener
     * @param call
     */
    void enqueueRequest(final ResultCallback<NetworkResult> listener, Call<NetworkResult> call) {
        // Shared dispatch for plain requests. enqueue returns at once and exactly one of the two
        // callbacks fires later. Every HTTP status, 4xx and 5xx included, arrives in onResponse,
        // so handleResult is what separates success from server errors.
        call.enqueue(new Callback<NetworkResult>() {
            @Override
            public void onResponse(Call<NetworkResult> call, Response<NetworkResult> response) {
                handleResult(response, listener);
            }

            @Override
            public void onFailure(Call<NetworkResult> call, Throwable t) {
                // Failures are mapped to an error kind passed as the second argument: 2 for a
                // timeout or refused connection, 1 for anything else, such as an exception thrown
                // while converting a success body. Only the kind-1 path prints the stack trace.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    listener.error(t, 2);
                } else {
                    t.printStackTrace();
                    listener.error(t, 1);
                }
            }
        });
    }

    @Override
    public void requestLoginSmsCode(String phoneNumber, final ResultCallback<NetworkResult> listener) {
        // Like most methods below, this only builds the call from service and hands it to
        // enqueueRequest. It returns void, so the caller gets no handle to cancel the request.
        Call<NetworkResult> call = service.requestLoginSmsCode(phoneNumber);
        enqueueRequest(listener, call);
    }

    @Override
    public void validateLoginCode(String phone, String code, String device_id, final ResultCallback<NetworkResult> listener) {
        // The code, phone and device_id are forwarded unchanged. A login error body still passes
        // through the -783, -782 and -1000 checks in handleResult like any other request.
        Call<NetworkResult> call = service.validateLoginCode(phone, code, device_id);
        enqueueRequest(listener, call);
    }

    @Override
    public void bindPhone(String phone, String code, final ResultCallback<NetworkResult> listener) {
        // Outcome is reported only through the listener; nothing about the bound phone is stored
        // locally here.
        Call<NetworkResult> call = service.bindPhone(phone, code);
        enqueueRequest(listener, call);
    }

    @Override
    public Call<NetworkResult> uploadAvatar(Uri imageFilePath, final ProgressCallback<NetworkResult> listener) {
        File avatarFile;
        // The Uri is resolved to a filesystem path by FileUtils. If that yields null or an empty
        // string, nothing is sent, null is returned and the listener is never called, so callers
        // must check the return value.
        String path = FileUtils.getFilePath(context, imageFilePath);
        if (!TextUtils.isEmpty(path)) {
            // Adapter between Retrofit and the caller's ProgressCallback. Responses go to
            // handleResponse, failures get the same 2 and 1 error kinds as enqueueRequest, and
            // progress is forwarded as (total, progress). This callback is handed to
            // createApiService, which wraps the request body in a ProgressRequestBody with it.
            RetrofitCallback<NetworkResult> callback = new RetrofitCallback<NetworkResult>() {
                @Override
                public void onResponse(Call<NetworkResult> call, Response<NetworkResult> response) {
                    handleResponse(response, listener);
                }

                @Override
                public void onFailure(Call<NetworkResult> call, Throwable t) {
                    if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                        listener.onError(t, 2);
                    } else {
                        listener.onError(t, 1);
                    }
                }

                @Override
                public void onProgress(long total, long progress) {
                    listener.onProgress(total, progress);
                }
            };
            avatarFile = new File(path);
            MultipartBody.Builder builder = new MultipartBody.Builder();
            // The file part is labelled multipart/form-data whatever the image type, and is sent
            // under the field name "file" with the file's own name.
            RequestBody avatarFileBody = RequestBody.create(MediaType.parse("multipart/form-data"), avatarFile);
            builder.addFormDataPart("file", avatarFile.getName(), avatarFileBody);
            builder.setType(MultipartBody.FORM);
            MultipartBody multipartBody = builder.build();
            // A new client and Retrofit instance are created for each upload, so the signing
            // interceptor captures this particular callback for progress. The returned Call lets
            // the caller cancel the upload.
            Call<NetworkResult> call = createApiService(callback).uploadAvatarImage(multipartBody);
            call.enqueue(callback);
            return call;
        } else {
            return null;
        }
    }

    /**
     * Builds a one-off Retrofit service against Hosts.UPLOAD. Its first interceptor rewrites every
     * request it sends, and the callback is captured by that interceptor, so every request made
     * through the returned service reports progress to this same callback.
     */
    protected <T> XingxingApi createApiService(final RetrofitCallback<T> callback) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Application interceptors run in the order they are added. This signing step therefore
        // runs before the user-agent and cookie interceptors, and they see the rewritten request.
        clientBuilder.addInterceptor(new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // Request customization: add a sign_ts part and a "sign" header computed over the body
                String sign;
                // A fresh builder gets a new random boundary, so the body is rebuilt. Each part of
                // the original multipart body is copied in order and sign_ts is appended last. A
                // non-multipart or absent body contributes no parts, leaving sign_ts as the only
                // part.
                MultipartBody.Builder newBuilder = new MultipartBody.Builder();
                RequestBody requestBody = original.body();
                if (requestBody instanceof MultipartBody) {
                    MultipartBody oldBody = (MultipartBody) original.body();
                    for (int i = 0; i < oldBody.size(); i++) {
                        newBuilder.addPart(oldBody.part(i));
                    }
                }
                // Whole seconds since the epoch, truncated: 1234567890999 ms becomes "1234567890".
                newBuilder.addFormDataPart("sign_ts", String.valueOf(System.currentTimeMillis() / 1000));
                newBuilder.setType(MultipartBody.FORM);
                MultipartBody m = newBuilder.build();
                // The MD5 covers the exact serialized bytes of m, boundary and part headers
                // included, which is why the same object m is the one posted below. Rebuilding it
                // would produce a new boundary and the bytes would no longer match the header.
                // Writing m also reads the whole file into memory once for the hash; it is read
                // again when the request is sent.
                final Buffer buffer = new Buffer();
                m.writeTo(buffer);
                sign = Md5Utils.md5(buffer.readByteString());
                Request.Builder requestBuilder = original.newBuilder();
                requestBuilder.header("sign", sign);
                // The request always goes out as POST with the signed body wrapped in
                // ProgressRequestBody, whatever method the interface declares. The URL and
                // existing headers are carried over by newBuilder, and "sign" replaces any earlier
                // value.
                original = requestBuilder
                        .post(new ProgressRequestBody(m, callback))
                        .build();
                return chain.proceed(original);
            }
        });
        // The user agent comes from a newly built WebView's default settings. Android treats
        // WebView construction as a UI-thread operation, so this method, and every upload method
        // that reaches it, should run on the main thread.
        WebView webView = new WebView(context);
        WebSettings webSettings = webView.getSettings();
        String ua = webSettings.getUserAgentString();

        clientBuilder.addInterceptor(new UserAgentInterceptor(ua));
        clientBuilder.addInterceptor(new CookieInterceptor());
        clientBuilder.addInterceptor(new SaveCookieInterceptor());
        // Connections get 20 s to open, and reads and writes 60 s each. An upload that stalls for
        // longer than a minute fails with SocketTimeoutException, which the upload callbacks
        // report as error kind 2.
        clientBuilder.retryOnConnectionFailure(true);
        clientBuilder.connectTimeout(20, TimeUnit.SECONDS);
        clientBuilder.readTimeout(60, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(60, TimeUnit.SECONDS);
        // Converter factories are consulted in the order added, so EmptyBodyConverterFactory gets
        // the first chance at each response body before Gson. No callback executor is set, so
        // Retrofit's Android default delivers the upload callbacks on the main thread.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(com.fenbefen.xingxing.app.Hosts.UPLOAD)
                .client(clientBuilder.build())
                .addConverterFactory(new EmptyBodyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(XingxingApi.class);
    }

    /**
     * 处理请求结果
     *
     * @param response
     * @param listener
     */
    private void handleResult(Response<NetworkResult> response, final ResultCallback<NetworkResult> listener) {
        // A 2xx response passes its body, which may be null, to success. A 404 shows a Toast and
        // reports error kind 404. Any other status is decoded as a NetworkResult error body.
        if (response != null && response.isSuccessful()) {
            listener.success(response.body());
        } else if (response != null && response.raw().code() == 404) {
            Toast.makeText(context, R.string.network_404, Toast.LENGTH_SHORT).show();
            listener.error(new Exception(new Exception("access - 404")), 404);
        } else {
            // The error converter comes from ApiManager's shared Retrofit, so error bodies are
            // parsed the same way for every request in this class, uploads included.
            Converter<ResponseBody, NetworkResult> errorConverter =
                    ApiManager.getRetrofit(context).responseBodyConverter(NetworkResult.class, new Annotation[0]);
            // convert the error body into our Error type.
            try {
                assert response != null;
                NetworkResult error = errorConverter.convert(response.errorBody());
                // The server code picks the action. -783 and -782 broadcast the TopicsFragment
                // actions with "ret" and "hint" extras, -1000 stores the update URL and broadcasts
                // the update action, and any other code goes to listener.failed. Apart from that
                // last case, only the -783 branch calls the listener; -782 and -1000 leave it with
                // no callback at all.
                if (-783 == Integer.valueOf(error.getCode())) {
                    // When App.sessionValid is false, a -783 result produces no listener
                    // callback, no broadcast and no log entry.
                    if (App.sessionValid) {
                        // sessionState is cleared before the listener and the broadcast run, so
                        // code reacting to either already sees 0.
                        App.sessionState = 0;
                        listener.failed(error);
                        Intent intent = new Intent();
                        intent.setAction("ui.fragment.TopicsFragment.killAccount");
                        intent.putExtra("ret", -783);
                        intent.putExtra("hint", error.getMsg());
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        LogUtils.log("NetworkBiz", "---检测到您的账号在另外一台设备上登录---" + context.getClass().getName());
                    }
                } else if (-782 == Integer.valueOf(error.getCode())) {
                    // Unlike -783, this branch does not check App.sessionValid; a -782 body always
                    // clears the session state and broadcasts.
                    App.sessionState = 0;
                    Intent intent = new Intent();
                    intent.setAction("ui.fragment.TopicsFragment.SuspendAccount");
                    intent.putExtra("ret", -782);
                    intent.putExtra("hint", error.getMsg());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    LogUtils.log("NetworkBiz", "-782--冻结该账户-" + context.getClass().getName());
                } else if (-1000 == Integer.valueOf(error.getCode())) {
                    LogUtils.log("NetworkBiz", "---检测到有新的版本，需要强制更新---");
                    // getData() must be non-null on a -1000 body. The URL is saved under
                    // "update_url" before the broadcast is sent, so it is already stored when
                    // receivers run.
                    SpUtils.put("update_url", error.getData().getUpdateUrl());
                    LogUtils.log("NetworkBiz", "===>" + error.getData().getUpdateUrl());
                    Intent intent = new Intent();
                    intent.setAction("ui.baseActivity.apk.update");
                    intent.putExtra("ret", -1000);
                    intent.putExtra("hint", error.getMsg());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                } else {
                    listener.failed(error);
                }
            } catch (IOException e) {
                // A conversion IOException is only printed. The listener then gets no callback, so
                // a caller must not wait on one arriving.
                e.printStackTrace();
            }

        }
    }

    /**
     * Upload counterpart of handleResult, acting only on a 2xx, a 404 or a 500. A 404 shows the
     * Toast without telling the listener, and any other status, such as 400 or 503, is dropped, so
     * an upload listener can end without onSuccess, onFailed or onError.
     */
    protected void handleResponse(Response<NetworkResult> response, final ProgressCallback<NetworkResult> listener) {
        if (response != null && response.isSuccessful()) {
            listener.onSuccess(response.body());
        } else if (response != null && response.raw().code() == 404) {
            Toast.makeText(context, R.string.network_404, Toast.LENGTH_SHORT).show();
        } else if (response != null && response.raw().code() == 500) {
            // Get a converter for the error response type
            Converter<ResponseBody, NetworkResult> errorConverter =
                    ApiManager.getRetrofit(context).responseBodyConverter(NetworkResult.class, new Annotation[0]);
            // convert the error body into our Error type.
            try {
                assert response != null;
                NetworkResult error = errorConverter.convert(response.errorBody());
                // As in handleResult, -783 is acted on only when App.sessionValid is true.
                // Unlike handleResult, the listener is never told on that path, and these
                // broadcasts carry no "hint" extra.
                if (-783 == Integer.valueOf(error.getCode())) {
                    if (App.sessionValid) {
                        App.sessionState = 0;
                        Intent intent = new Intent();
                        intent.setAction("ui.fragment.TopicsFragment.killAccount");
                        intent.putExtra("ret", -783);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        LogUtils.log("NetworkBiz", "---检测到您的账号在另外一台设备上登录---" + context.getClass().getName());
                    }
                } else if (-782 == Integer.valueOf(error.getCode())) {
                    // There is no -1000 branch here, so on a 500 that code falls through to
                    // onFailed like any other.
                    App.sessionState = 0;
                    Intent intent = new Intent();
                    intent.setAction("ui.fragment.TopicsFragment.SuspendAccount");
                    intent.putExtra("ret", -782);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    LogUtils.log("NetworkBiz", "-782--冻结该账户-" + context.getClass().getName());
                } else {
                    listener.onFailed(error);
                }
            } catch (IOException e) {
                // As in handleResult, a parse failure ends the request with no listener callback.
                e.printStackTrace();
            }

        }
    }

    @Override
    public void sendUserHeartbeat(String city, String longitude, String latitude, final ResultCallback<NetworkResult> listener) {
        // The city and coordinates travel as strings exactly as given; any formatting is up to the
        // caller.
        Call<NetworkResult> call = service.sendUserHeartbeat(city, longitude, latitude);
        enqueueRequest(listener, call);
    }

    @Override
    public void startOrderCallChat(String orderId, String tip, String callId, String callTime, String b_WYUser, String a_WYUser, String taskId, String play_type, final ResultCallback<NetworkResult> listener) {
        // All eight identifiers are strings passed positionally, so a swapped argument still
        // compiles; keep the order in step with the service method.
        Call<NetworkResult> call = service.startOrderCallChat(orderId, tip, callId, callTime, b_WYUser, a_WYUser, taskId, play_type);
        enqueueRequest(listener, call);
    }

    @Override
    public void startOrderCallChatSecondary(String orderId, String tip, String callId, String callTime, String b_WYUser, String a_WYUser, String taskId, String play_type, final ResultCallback<NetworkResult> listener) {
        // Same eight arguments in the same order as startOrderCallChat; only the service endpoint
        // differs.
        Call<NetworkResult> call = service.startOrderCallChatSecondary(orderId, tip, callId, callTime, b_WYUser, a_WYUser, taskId, play_type);
        enqueueRequest(listener, call);
    }

    @Override
    public void endCallChatV3(String callId, String callTime, String cause, String status, String callerUser, String wyCause, final ResultCallback<NetworkResult> listener) {
        // The parameters are declared cause then status but are passed to service.endCallChatV3 as
        // status then cause, the same order finishCallChat uses for that endpoint.
        Call<NetworkResult> call = service.endCallChatV3(callId, callTime, status, cause, callerUser, wyCause);
        enqueueRequest(listener, call);
    }

    @Override
    public void endCallChat(String callId, String callTime, String cause, String status, String callerUser, String wyCause, final ResultCallback<NetworkResult> listener) {
        // Here the arguments reach service.endCallChat in their declared order, cause before
        // status.
        Call<NetworkResult> call = service.endCallChat(callId, callTime, cause, status, callerUser, wyCause);
        enqueueRequest(listener, call);
    }

    @Override
    public void focusUser(String focusUserId, final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.focusUser(focusUserId);
        // Routed through the focus variant with the tag "focus", which on success raises the
        // cached follow count and sends a chat message to the followed user.
        enqueueFocusRequest(listener, call, "focus", focusUserId);
    }


    /**
     * Same failure mapping as enqueueRequest, 2 for timeout or connect errors and 1 otherwise, but
     * without printing the stack trace. The tag and user id are captured for handleFocusResponse.
     */
    void enqueueFocusRequest(final ResultCallback<NetworkResult> listener, Call<NetworkResult> call, final String focus, final String focusUserId) {
        call.enqueue(new Callback<NetworkResult>() {
            @Override
            public void onResponse(Call<NetworkResult> call, Response<NetworkResult> response) {
                handleFocusResponse(response, listener, focus, focusUserId);
            }

            @Override
            public void onFailure(Call<NetworkResult> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    listener.error(t, 2);
                } else {
                    listener.error(t, 1);
                }

            }
        });

    }


    private void handleFocusResponse(Response<NetworkResult> response, final ResultCallback<NetworkResult> listener, String focus, String focusUserId) {
        // The listener is called first and the cached count in App.getCommonData().getUser() is
        // adjusted afterwards, so the listener still sees the old value. The count is stored as a
        // string and parsed with Integer.valueOf, which throws NumberFormatException if it is not
        // numeric.
        if (response != null && response.isSuccessful()) {
            listener.success(response.body());
            int num = Integer.valueOf(App.getCommonData().getUser().getFocusNum());
            // Only the exact tag "focus" increments; any other tag, "cancelFocus" included,
            // decrements. Example: a stored count of "5" becomes "6" after focusUser and "4" after
            // cancelFocusUser.
            if (focus.equals("focus")) {
                App.getCommonData().getUser().setFocusNum((++num) + "");
                // Notify the followed user with a P2P text message
                SessionTypeEnum sessionType = SessionTypeEnum.P2P;
                // focusUserId is used directly as the P2P account for the message. The result of
                // sendMessage is not observed, so a send failure never reaches the listener.
                IMMessage textMessage = MessageBuilder.createTextMessage(focusUserId, sessionType, "我关注了你，一起来聊天吧！");
                Map<String, Object> pushPayload = new HashMap<>();
                pushPayload.put("focus_text", "focus");
                textMessage.setRemoteExtension(pushPayload);
                NIMClient.getService(MsgService.class).sendMessage(textMessage, false);
            } else {
                num--;
                App.getCommonData().getUser().setFocusNum(num + "");
            }
        } else if (response != null && response.raw().code() == 404) {
            Toast.makeText(context, R.string.network_404, Toast.LENGTH_SHORT).show();
            listener.error(new Exception(new Exception("access - 404")), 404);
        } else {
            Converter<ResponseBody, NetworkResult> errorConverter =
                    ApiManager.getRetrofit(context).responseBodyConverter(NetworkResult.class, new Annotation[0]);
            // convert the error body into our Error type.
            try {
                assert response != null;
                NetworkResult error = errorConverter.convert(response.errorBody());
                // Error handling repeats handleResult with two differences: the -783 log text
                // comes from the RET_CODE_ROBBED string resource, and -782 sets App.sessionState
                // to 3 rather than 0.
                if (-783 == Integer.valueOf(error.getCode())) {
                    if (App.sessionValid) {
                        App.sessionState = 0;
                        listener.failed(error);
                        Intent intent = new Intent();
                        intent.setAction("ui.fragment.TopicsFragment.killAccount");
                        intent.putExtra("ret", -783);
                        intent.putExtra("hint", error.getMsg());
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        LogUtils.log("NetworkBiz", App.getInstance().getString(R.string.RET_CODE_ROBBED) + context.getClass().getName());
                    }
                } else if (-782 == Integer.valueOf(error.getCode())) {
                    App.sessionState = 3;
                    Intent intent = new Intent();
                    intent.setAction("ui.fragment.TopicsFragment.SuspendAccount");
                    intent.putExtra("ret", -782);
                    intent.putExtra("hint", error.getMsg());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    LogUtils.log("NetworkBiz", "-782--冻结该账户-" + context.getClass().getName());
                } else if (-1000 == Integer.valueOf(error.getCode())) {
                    LogUtils.log("NetworkBiz", "---检测到有新的版本，需要强制更新---");
                    SpUtils.put("update_url", error.getData().getUpdateUrl());
                    LogUtils.log("NetworkBiz", "===>" + error.getData().getUpdateUrl());
                    Intent intent = new Intent();
                    intent.setAction("ui.baseActivity.apk.update");
                    intent.putExtra("ret", -1000);
                    intent.putExtra("hint", error.getMsg());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                } else {
                    listener.failed(error);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void cancelFocusUser(String focusUserId, final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.cancelFocusUser(focusUserId);
        // The tag "cancelFocus" matters only by not being "focus": it selects the decrement path
        // and sends no chat message.
        enqueueFocusRequest(listener, call, "cancelFocus", focusUserId);

    }

    @Override
    public void removeLikeUser(String userId, final ResultCallback<NetworkResult> listener) {
        // The result is reported only through the listener; no local list is changed here.
        Call<NetworkResult> call = service.removeLikeUser(userId);
        enqueueRequest(listener, call);
    }

    @Override
    public void sendChatRedPackageOne(String call_id, String call_time, String red_package, final ResultCallback<NetworkResult> listener) {
        // call_time and red_package are forwarded as strings; this and sendChatRedPackageTwo
        // differ only in the service endpoint.
        Call<NetworkResult> call = service.sendChatRedPackageOne(call_id, call_time, red_package);
        enqueueRequest(listener, call);
    }

    @Override
    public void sendChatRedPackageTwo(String call_id, String call_time, String red_package, final ResultCallback<NetworkResult> listener) {
        // Identical arguments to sendChatRedPackageOne, sent to the second red-package endpoint.
        Call<NetworkResult> call = service.sendChatRedPackageTwo(call_id, call_time, red_package);
        enqueueRequest(listener, call);
    }

    @Override
    public void reportUserComplaint(String userId, String info, final ResultCallback<NetworkResult> listener) {
        // The complaint text is sent as given, with no length or content check here.
        Call<NetworkResult> call = service.reportUserComplaint(userId, info);
        enqueueRequest(listener, call);
    }

    @Override
    public void blockUser(String userId, final ResultCallback<NetworkResult> listener) {
        // Blocking and unblocking only call the server; any cached list must be refreshed by the
        // caller, for example through getBlockedUserList.
        Call<NetworkResult> call = service.blockUser(userId);
        enqueueRequest(listener, call);
    }

    @Override
    public void getBlockedUserList(String pageIndex, final ResultCallback<NetworkResult> listener) {
        // pageIndex is a string forwarded as given; no paging state is kept here.
        Call<NetworkResult> call = service.getBlockedUserList(pageIndex);
        enqueueRequest(listener, call);
    }

    @Override
    public void unblockUser(String userId, final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.unblockUser(userId);
        enqueueRequest(listener, call);
    }

    @Override
    public void getUserIndex(final ResultCallback<NetworkResult> listener) {
        // getUserIndexRefresh below takes the same shape but hits a separate endpoint.
        Call<NetworkResult> call = service.getUserIndex();
        enqueueRequest(listener, call);
    }

    @Override
    public void logout(final ResultCallback<NetworkResult> listener) {
        // Logout errors also pass through handleResult, so a -783 or -782 body here still changes
        // App.sessionState and broadcasts.
        Call<NetworkResult> call = service.logout();
        enqueueRequest(listener, call);
    }

    @Override
    public void loginStolen(final ResultCallback<NetworkResult> listener) {
        // Takes no arguments; the request carries only what the service and its client add.
        Call<NetworkResult> call = service.loginStolen();
        enqueueRequest(listener, call);
    }

    @Override
    public void loginWechat(String code, String device_id, final ResultCallback<NetworkResult> listener) {
        // The third-party logins forward the provider credentials and device_id untouched, and
        // none of them store anything locally, so whatever a successful login needs to keep is
        // left to the listener.
        Call<NetworkResult> call = service.loginWechat(code, device_id);
        enqueueRequest(listener, call);
    }

    @Override
    public void loginQq(String openId, String accessToken, String pf, String device_id, final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.loginQq(openId, accessToken, pf, device_id);
        // openId, accessToken and pf are sent in that order, followed by device_id.
        enqueueRequest(listener, call);
    }

    @Override
    public void loginWeibo(String uid, String accessToken, String device_id, final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.loginWeibo(uid, accessToken, device_id);
        // uid and accessToken are sent before device_id, mirroring loginQq without the pf field.
        enqueueRequest(listener, call);
    }

    public void deleteTask(String taskID, final ResultCallback<NetworkResult> listener) {
        // taskID is forwarded as given, and the response goes through handleResult like any plain
        // request.
        Call<NetworkResult> call = service.deleteTask(taskID);
        enqueueRequest(listener, call);
    }

    @Override
    public void getDrawRecord(String pageIndex, String userId, final ResultCallback<NetworkResult> listener) {
        // pageIndex comes before userId in both this signature and the service call.
        Call<NetworkResult> call = service.getDrawRecord(pageIndex, userId);
        enqueueRequest(listener, call);
    }

    @Override
    public void getUserDetail(String uid, final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.getUserDetail(uid);
        // uid is forwarded unchanged; the detail reaches the caller only through success.
        enqueueRequest(listener, call);
    }

    @Override
    public void getFocusList(String page_index, final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.getFocusList(page_index);
        // The follow list and the fans list below take just a page index; the current user is not
        // passed explicitly.
        enqueueRequest(listener, call);
    }

    @Override
    public void getFansList(String page_index, final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.getFansList(page_index);
        enqueueRequest(listener, call);
    }

    @Override
    public void getGuardianList(String userId, String page_index, final ResultCallback<NetworkResult> listener) {
        // userId comes first here, then page_index, unlike the single-argument list calls around
        // it.
        Call<NetworkResult> call = service.getGuardianList(userId, page_index);
        enqueueRequest(listener, call);
    }

    @Override
    public void getSkillDetail(String userLabelId, final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.getSkillDetail(userLabelId);
        // userLabelId identifies the skill; the same id is used by getSkillCommentList and
        // starSkillLabel.
        enqueueRequest(listener, call);
    }

    @Override
    public void getMessageList(final ResultCallback<NetworkResult> listener, String type) {
        // The listener comes first in this signature, before type, unlike most methods here.
        Call<NetworkResult> call = service.getMessageList(type);
        enqueueRequest(listener, call);
    }

    @Override
    public Call<NetworkResult> publishSkill(String pricing, String label_id, String cover_path, String content, String duration, String realFilePath, final ProgressCallback<NetworkResult> listener) {
        RetrofitCallback<NetworkResult> callback = new RetrofitCallback<NetworkResult>() {
            @Override
            public void onResponse(Call<NetworkResult> call, Response<NetworkResult> response) {
                handleResponse(response, listener);
            }

            @Override
            public void onFailure(Call<NetworkResult> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    listener.onError(t, 2);
                } else {
                    listener.onError(t, 1);
                }
            }

            @Override
            public void onProgress(long total, long progress) {
                listener.onProgress(total, progress);
            }
        };
        // realFilePath has no empty check, unlike the other upload methods. It must be non-null,
        // because new File(null) throws NullPointerException before any request is built.
        File realFile = new File(realFilePath);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        RequestBody pictureFilesBody = RequestBody.create(MediaType.parse("multipart/form-data"), realFile);
        builder.addFormDataPart("file", realFile.getName(), pictureFilesBody);
        // The text fields follow the file part in the form, and the signing interceptor later
        // appends sign_ts after all of them.
        builder.addFormDataPart("pricing", pricing);
        builder.addFormDataPart("label_id", label_id);
        builder.addFormDataPart("cover_path", cover_path);
        builder.addFormDataPart("content", content);
        builder.addFormDataPart("duration", duration);
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        // Returns the enqueued call; unlike uploadAvatar, it never returns null.
        Call<NetworkResult> call = createApiService(callback).publishSkill(multipartBody);
        call.enqueue(callback);
        return call;
    }

    @Override
    public void getUserIndexRefresh(final ResultCallback<NetworkResult> listener) {
        // Same argument-free shape as getUserIndex but on its own endpoint, so its response may
        // differ.
        Call<NetworkResult> call = service.getUserIndexRefresh();
        enqueueRequest(listener, call);
    }

    @Override
    public void buyDiamond(String product_id, String pay_type, final ResultCallback<NetworkResult> listener) {
        // product_id and pay_type are forwarded as strings; any payment confirmation goes through
        // checkWxPayment or checkAlipayPayment.
        Call<NetworkResult> call = service.buyDiamond(product_id, pay_type);
        enqueueRequest(listener, call);
    }


    @Override
    public void sendRandomMatchHeartbeat(String chatType, String city, final ResultCallback<NetworkResult> listener) {
        // chatType comes before city; the heartbeat carries no coordinates, unlike
        // sendUserHeartbeat.
        Call<NetworkResult> call = service.sendRandomMatchHeartbeat(chatType, city);
        enqueueRequest(listener, call);
    }

    @Override
    public void addRandomMatchTime(String call_id, final ResultCallback<NetworkResult> listener) {
        // call_id alone identifies the match whose time is added.
        Call<NetworkResult> call = service.addRandomMatchTime(call_id);
        enqueueRequest(listener, call);
    }

    @Override
    public void setMatchGenderSetting(String matchGender, final ResultCallback<NetworkResult> listener) {
        // matchGender is a string forwarded unchanged; no local setting is written here.
        Call<NetworkResult> call = service.setMatchGenderSetting(matchGender);
        enqueueRequest(listener, call);
    }

    @Override
    public void purchaseMember(String type, final ResultCallback<NetworkResult> listener) {
        // type selects the membership option on the server; nothing is validated here.
        Call<NetworkResult> call = service.purchaseMember(type);
        enqueueRequest(listener, call);
    }

    @Override
    public void attachTask(String task, final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.attachTask(task);
        // The task string is passed as given to attachTask.
        enqueueRequest(listener, call);
    }

    @Override
    public void getFriendAccessList(final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.getFriendAccessList();
        enqueueRequest(listener, call);
    }

    @Override
    public void exchangeRewardCode(String rewardCode, final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.exchangeRewardCode(rewardCode);
        // rewardCode is forwarded unchanged; registerUser also carries a rewardCode.
        enqueueRequest(listener, call);
    }

    @Override
    public void getPayProducts(final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.getPayProducts();
        // Takes no arguments; the product list arrives only through success.
        enqueueRequest(listener, call);
    }

    @Override
    public void exitRandomMatch(final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.exitRandomMatch();
        // Leaving random matching is just another plain request; no local match state is reset
        // here.
        enqueueRequest(listener, call);
    }


    @Override
    public void submitFeedback(String text, String contact, final ResultCallback<NetworkResult> listener) {
        // text and contact are sent as given, in that order.
        Call<NetworkResult> call = service.submitFeedback(text, contact);
        enqueueRequest(listener, call);
    }

    @Override
    public void getTaskList(String type, String pageIndex, final ResultCallback<NetworkResult> listener) {
        // type comes before pageIndex.
        Call<NetworkResult> call = service.getTaskList(type, pageIndex);
        enqueueRequest(listener, call);
    }

    @Override
    public Call<NetworkResult> addUserExtra(String flag, Uri imageFilePath, String videoTime, final ProgressCallback<NetworkResult> listener) {
        RetrofitCallback<NetworkResult> callback = new RetrofitCallback<NetworkResult>() {
            @Override
            public void onResponse(Call<NetworkResult> call, Response<NetworkResult> response) {
                handleResponse(response, listener);
            }

            @Override
            public void onFailure(Call<NetworkResult> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    listener.onError(t, 2);
                } else {
                    listener.onError(t, 1);
                }
            }

            @Override
            public void onProgress(long total, long progress) {
                listener.onProgress(total, progress);
            }
        };

        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Uri.getPath() takes the raw path component rather than resolving it through FileUtils as
        // uploadAvatar does, and it is null for an opaque Uri. A null or empty path skips the
        // upload and returns null without calling the listener.
        String imagePath = imageFilePath.getPath();
        Call<NetworkResult> call;
        if (!TextUtils.isEmpty(imagePath)) {
            new File(imagePath);
            File realFile = new File(imagePath);
            RequestBody pictureFilesBody = RequestBody.create(MediaType.parse("multipart/form-data"), realFile);
            builder.addFormDataPart("file", realFile.getName(), pictureFilesBody);

            builder.addFormDataPart("flag", flag);
            builder.addFormDataPart("file", realFile.getName(), pictureFilesBody);
            // flag and videotime go as plain text fields beside the file, and sign_ts is appended
            // later by the interceptor.
            builder.addFormDataPart("videotime", videoTime);
            builder.setType(MultipartBody.FORM);
            MultipartBody multipartBody = builder.build();
            // A new signing client is built for this upload, as for the others, and its call is
            // returned so the caller can cancel it.
            call = createApiService(callback).addUserExtra(multipartBody);
            call.enqueue(callback);
        } else {
            call = null;
        }
        return call;
    }

    @Override
    public void sendMeetMessage(String text, String realContext, final ResultCallback<NetworkResult> listener) {
        // realContext is passed as the second string after text.
        Call<NetworkResult> call = service.sendMeetMessage(text, realContext);
        enqueueRequest(listener, call);
    }

    @Override
    public void startCall(String workId, String playType, String bUserId, final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.startCall(workId, playType, bUserId);
        // workId, playType and bUserId are forwarded in that order.
        enqueueRequest(listener, call);
    }

    @Override
    public void sendChatRedPackage(String callId, long callTime, int bananaNum, final ResultCallback<NetworkResult> listener) {
        // The only call here with numeric arguments; callTime is a long and bananaNum an int,
        // passed to the service without conversion.
        Call<NetworkResult> call = service.sendChatRedPackage(callId, callTime, bananaNum);
        enqueueRequest(listener, call);
    }

    @Override
    public void minusCallDuration(String callId, final ResultCallback<NetworkResult> listener) {
        // callId alone identifies the call whose duration is reduced.
        Call<NetworkResult> call = service.minusCallDuration(callId);
        enqueueRequest(listener, call);
    }

    @Override
    public void startCallChat(String callId, String callTime, String bUserId, String aUserId, String labelId, String playType, String oneWord, int mediaType, final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call;
        // mediaType is compared with the value of AVChatType.AUDIO. An equal value selects
        // startCallChat; every other value, video or otherwise, selects startCallChatSecondary
        // with identical arguments.
        if (AVChatType.AUDIO.getValue() == mediaType) {
            call = service.startCallChat(callId, callTime, bUserId, aUserId, labelId, playType, oneWord);
        } else {
            call = service.startCallChatSecondary(callId, callTime, bUserId, aUserId, labelId, playType, oneWord);
        }
        enqueueRequest(listener, call);
    }

    /**
     * @param callId 通话id
     */
    @Override
    public void finishCallChat(String callId, String callTime, String status, String cause, String callerUser, String wyCause, final ResultCallback<NetworkResult> listener) {
        // Same endpoint as endCallChatV3, with the declared order already matching: status before
        // cause.
        Call<NetworkResult> call = service.endCallChatV3(callId, callTime, status, cause, callerUser, wyCause);
        enqueueRequest(listener, call);
    }

    @Override
    public void getFoundList(String id, String gender, String ageLeft, String ageRight, String price, String location, String constellation, String pageIndex, String activeTime, String city, final ResultCallback<NetworkResult> listener) {
        // All ten filters are strings passed in declared order, with no validation or defaults
        // applied here.
        Call<NetworkResult> call = service.getFoundList(id, gender, ageLeft, ageRight, price, location, constellation, pageIndex, activeTime, city);
        enqueueRequest(listener, call);
    }

    @Override
    public void registerUser(String gender, String nickName, String avtoar, String preUID, String born_unix, String profession, String job_position, String province, String device, String system, String deviceToken, String model, String version, String carrier, String platform, String platformID, String bundleId, String rewardCode, final ResultCallback<NetworkResult> listener) {
        // Eighteen device and profile fields are forwarded positionally. Since all are strings, a
        // swapped argument compiles without complaint, so keep the order in step with
        // XingxingApi.registerUser.
        Call<NetworkResult> call = service.registerUser(gender, nickName, avtoar, preUID, born_unix, profession, job_position, province, device, system, deviceToken, model, version, carrier, platform, platformID, bundleId, rewardCode);
        enqueueRequest(listener, call);
    }

    @Override
    public void getSkillListByTopic(String id, String gender, String ageLeft, String ageRight, String price, String topic, String location, String constellation, String pageIndex, final ResultCallback<NetworkResult> listener) {
        // topic sits after price in this argument list; getSkillListBySeiyuu below puts labelId in
        // the same slot.
        Call<NetworkResult> call = service.getSkillListByTopic(id, gender, ageLeft, ageRight, price, topic, location, constellation, pageIndex);
        enqueueRequest(listener, call);
    }

    @Override
    public void getSkillListBySeiyuu(String id, String gender, String ageLeft, String ageRight, String price, String labelId, String location, String constellation, String pageIndex, final ResultCallback<NetworkResult> listener) {
        // Same filter order as getSkillListByTopic, with labelId where that method has topic.
        Call<NetworkResult> call = service.getSkillListBySeiyuu(id, gender, ageLeft, ageRight, price, labelId, location, constellation, pageIndex);
        enqueueRequest(listener, call);
    }

    @Override
    public void getTopList(String type, String way, final ResultCallback<NetworkResult> listener) {
        // type and way are forwarded as given.
        Call<NetworkResult> call = service.getTopList(type, way);
        enqueueRequest(listener, call);
    }

    @Override
    public void getFriendsPage(String page_index, final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.getFriendsPage(page_index);
        enqueueRequest(listener, call);
    }

    @Override
    public void getSkillIndexDetail(String userId, String type, final ResultCallback<NetworkResult> listener) {
        // userId comes before type.
        Call<NetworkResult> call = service.getSkillIndexDetail(userId, type);
        enqueueRequest(listener, call);
    }

    @Override
    public void getUserWallet(final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.getUserWallet();
        // Wallet data arrives through success; drawWallet and queryIncomeList below cover the
        // related actions.
        enqueueRequest(listener, call);
    }

    @Override
    public void getUpdatePrompt(String version, final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.getUpdatePrompt(version);
        // A -1000 error body here goes through handleResult's update branch like any other
        // request.
        enqueueRequest(listener, call);
    }

    @Override
    public void searchSchool(String text, final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.searchSchool(text);
        enqueueRequest(listener, call);
    }

    @Override
    public Call<NetworkResult> uploadFile(String filePath, final ProgressCallback<NetworkResult> listener) {
        RetrofitCallback<NetworkResult> callback = new RetrofitCallback<NetworkResult>() {
            @Override
            public void onResponse(Call<NetworkResult> call, Response<NetworkResult> response) {
                handleResponse(response, listener);
            }

            @Override
            public void onFailure(Call<NetworkResult> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    listener.onError(t, 2);
                } else {
                    listener.onError(t, 1);
                }
            }

            @Override
            public void onProgress(long total, long progress) {
                listener.onProgress(total, progress);
            }
        };
        File realFile;
        Call<NetworkResult> call;
        // A null or empty path returns null without calling the listener; otherwise the file is
        // sent as the single "file" part.
        if (!TextUtils.isEmpty(filePath)) {
            realFile = new File(filePath);
            MultipartBody.Builder builder = new MultipartBody.Builder();
            RequestBody pictureFilesBody = RequestBody.create(MediaType.parse("multipart/form-data"), realFile);
            builder.addFormDataPart("file", realFile.getName(), pictureFilesBody);
            builder.setType(MultipartBody.FORM);
            MultipartBody multipartBody = builder.build();
            call = createApiService(callback).uploadFile(multipartBody);
            call.enqueue(callback);
        } else {
            call = null;
        }
        return call;
    }

    /**
     * Builds the same single-file form as uploadFile and sends it to the same uploadFile endpoint,
     * with the same null return for an empty path.
     */
    public Call<NetworkResult> uploadPhotoFile(String photoPath, final ProgressCallback<NetworkResult> listener) {
        RetrofitCallback<NetworkResult> callback = new RetrofitCallback<NetworkResult>() {
            @Override
            public void onResponse(Call<NetworkResult> call, Response<NetworkResult> response) {
                handleResponse(response, listener);
            }

            @Override
            public void onFailure(Call<NetworkResult> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    listener.onError(t, 2);
                } else {
                    listener.onError(t, 1);
                }
            }

            @Override
            public void onProgress(long total, long progress) {
                listener.onProgress(total, progress);
            }
        };
        File realFile;
        Call<NetworkResult> call;
        if (!TextUtils.isEmpty(photoPath)) {
            realFile = new File(photoPath);
            MultipartBody.Builder builder = new MultipartBody.Builder();
            RequestBody pictureFilesBody = RequestBody.create(MediaType.parse("multipart/form-data"), realFile);
            builder.addFormDataPart("file", realFile.getName(), pictureFilesBody);
            builder.setType(MultipartBody.FORM);
            MultipartBody multipartBody = builder.build();
            call = createApiService(callback).uploadFile(multipartBody);
            call.enqueue(callback);
        } else {
            call = null;
        }
        return call;
    }

    public void starSkillLabel(final ResultCallback<NetworkResult> listener, String userLabelId) {
        // The listener comes first in this signature, and userLabelId is passed to
        // service.starKillLabel.
        Call<NetworkResult> call = service.starKillLabel(userLabelId);
        enqueueRequest(listener, call);
    }

    @Override
    public void getTopicCommentList(String index, String postingId, final ResultCallback<NetworkResult> listener) {
        // Topic and skill comments share one endpoint. A topic list sends "0" in the third, label
        // slot, while getSkillCommentList sends "0" in the first, posting slot, and index is
        // always second.
        Call<NetworkResult> call = service.getTopicCommentList(postingId, index, "0");
        enqueueRequest(listener, call);
    }

    @Override
    public void getSkillCommentList(String userLabelId, String index, final ResultCallback<NetworkResult> listener) {
        // userLabelId fills the third slot, and the first is fixed at "0".
        Call<NetworkResult> call = service.getTopicCommentList("0", index, userLabelId);
        enqueueRequest(listener, call);
    }

    @Override
    public void addTopicComment(String topic_id, String type, String voice_time, String content, String to_user, final ResultCallback<NetworkResult> listener) {
        // The second argument "0" fills the label slot, so this comments on a topic;
        // sendReplyComment comments on a skill label by putting "0" in the topic slot instead.
        Call<NetworkResult> call = service.addTopicComment(topic_id, "0", type, voice_time, content, to_user);
        enqueueRequest(listener, call);
    }

    @Override
    public void deleteComment(String comment_id, final ResultCallback<NetworkResult> listener) {
        // comment_id alone identifies the comment to remove.
        Call<NetworkResult> call = service.deleteComment(comment_id);
        enqueueRequest(listener, call);
    }

    @Override
    public Call<NetworkResult> editUserInfo(String base, String nickName, String signature, String born, String affective, String hometown, String work, String work2, String school, final ResultCallback<NetworkResult> listener) {
        // Returns the enqueued call so the caller can cancel it; results still arrive through
        // handleResult.
        Call<NetworkResult> call = service.editUserInfo(base, nickName, signature, born, affective, hometown, work, work2, school);
        enqueueRequest(listener, call);
        return call;
    }

    @Override
    public Call<NetworkResult> rewardUser(String userId, final ResultCallback<NetworkResult> listener) {
        // Returns the enqueued call as well, so a pending reward request can be cancelled by the
        // caller.
        Call<NetworkResult> call = service.rewardUser(userId);
        enqueueRequest(listener, call);
        return call;
    }

    @Override
    public void setPopularSetting(String isPopular, final ResultCallback<NetworkResult> listener) {
        // isPopular is a string flag forwarded unchanged.
        Call<NetworkResult> call = service.setPopularSetting(isPopular);
        enqueueRequest(listener, call);
    }

    @Override
    public void setGaySetting(String isGay, final ResultCallback<NetworkResult> listener) {
        // Same shape as setPopularSetting, for its own setting.
        Call<NetworkResult> call = service.setGaySetting(isGay);
        enqueueRequest(listener, call);
    }

    public void applyCv(String info, final ResultCallback<NetworkResult> listener) {
        // info is sent as a single string.
        Call<NetworkResult> call = service.applyCv(info);
        enqueueRequest(listener, call);
    }

    public void drawWallet(final ResultCallback<NetworkResult> listener) {
        // Takes no arguments; the result of the draw arrives only through the listener.
        Call<NetworkResult> call = service.drawWallet();
        enqueueRequest(listener, call);
    }

    public void getAliyunGrant(final ResultCallback<NetworkResult> listener) {
        // The grant response is passed to success untouched; nothing is cached here.
        Call<NetworkResult> call = service.getAliyunGrant();
        enqueueRequest(listener, call);
    }

    public void bindAlipay(String authCode, final ResultCallback<NetworkResult> listener) {
        // authCode is forwarded as given.
        Call<NetworkResult> call = service.bindAlipay(authCode);
        enqueueRequest(listener, call);
    }

    public void queryIncomeList(boolean isBanana, String pageIndex, final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call;
        // isBanana true reads getWalletDetail, false reads getProfitDetail, and both take the same
        // pageIndex.
        if (isBanana) {
            call = service.getWalletDetail(pageIndex);
        } else {
            call = service.getProfitDetail(pageIndex);
        }
        enqueueRequest(listener, call);
    }

    public void getOssStsToken(final ResultCallback<NetworkResult> listener) {
        // Like getAliyunGrant, the token is handed to the listener without being stored here.
        Call<NetworkResult> call = service.getOssStsToken();
        enqueueRequest(listener, call);
    }

    public void checkWxPayment(String orderId, final ResultCallback<NetworkResult> listener) {
        // A server rejection reaches listener.failed unless its code is one of those handled
        // specially in handleResult.
        Call<NetworkResult> call = service.checkWxPayment(orderId);
        enqueueRequest(listener, call);
    }

    public void checkAlipayPayment(String payResultData, final ResultCallback<NetworkResult> listener) {
        // payResultData is the caller's raw result string, forwarded unchanged.
        Call<NetworkResult> call = service.checkAlipayPayment(payResultData);
        enqueueRequest(listener, call);
    }

    public void clickTopicBanner(String id, String platform, String model, final ResultCallback<NetworkResult> listener) {
        // id, platform and model are sent in that order.
        Call<NetworkResult> call = service.clickTopicBanner(id, platform, model);
        enqueueRequest(listener, call);
    }
    @Override
    public void getTopicLabelDetail(String labelId, String startUnix, String pageIndex, final ResultCallback<NetworkResult> listener) {
        // labelId, startUnix and pageIndex are forwarded as given.
        Call<NetworkResult> call = service.getTopicLabelDetail(labelId, startUnix, pageIndex);
        enqueueRequest(listener, call);
    }

    @Override
    public void getTopicHome(String id, String p_index, final ResultCallback<NetworkResult> listener) {
        // p_index follows id.
        Call<NetworkResult> call = service.getTopicHome(id, p_index);
        enqueueRequest(listener, call);
    }

    @Override
    public void getTopicList(String postingId, final ResultCallback<NetworkResult> listener) {
        // postingId alone selects the list.
        Call<NetworkResult> call = service.getTopicList(postingId);
        enqueueRequest(listener, call);
    }

    @Override
    public void addTopicToCollection(String topicId, final ResultCallback<NetworkResult> listener) {
        // Adding and cancelling a collection use separate endpoints; setTopicCollected below uses
        // another pair.
        Call<NetworkResult> call = service.addTopicToCollection(topicId);
        enqueueRequest(listener, call);
    }

    @Override
    public void cancelTopicCollection(String topicId, final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call = service.cancelTopicCollection(topicId);
        enqueueRequest(listener, call);
    }

    @Override
    public void starTopic(String topicId, final ResultCallback<NetworkResult> listener) {
        // starTopicRetry below sends the same topicId to a separate endpoint.
        Call<NetworkResult> call = service.starTopic(topicId);
        enqueueRequest(listener, call);
    }

    @Override
    public void getGayList(String id, String pageIndex, final ResultCallback<NetworkResult> listener) {
        // id and pageIndex are forwarded in that order.
        Call<NetworkResult> call = service.getGayList(id, pageIndex);
        enqueueRequest(listener, call);
    }

    @Override
    public void getTopicCollectionList(String pageIndex, final ResultCallback<NetworkResult> listener) {
        // Only a page index is sent; the collection owner is not passed explicitly.
        Call<NetworkResult> call = service.getTopicCollectionList(pageIndex);
        enqueueRequest(listener, call);
    }

    public void sendReplyComment(String userLabelId, String type, String voice_time, String content, String to_user, final ResultCallback<NetworkResult> listener) {
        // "0" fills the topic slot and userLabelId the label slot of the shared comment endpoint.
        Call<NetworkResult> call = service.addTopicComment("0", userLabelId, type, voice_time, content, to_user);
        enqueueRequest(listener, call);
    }

    public void starComment(String comment_id, final ResultCallback<NetworkResult> listener) {
        // comment_id is forwarded unchanged.
        Call<NetworkResult> call = service.starComment(comment_id);
        enqueueRequest(listener, call);
    }

    public void setTopicCollected(String topicId, boolean isCollect, final ResultCallback<NetworkResult> listener) {
        Call<NetworkResult> call;
        // Uses the Other endpoints rather than addTopicToCollection and cancelTopicCollection;
        // isCollect true adds and false cancels.
        if (isCollect) {
            call = service.addTopicToCollectionOther(topicId);
        } else {
            call = service.cancelTopicCollectionOther(topicId);
        }
        enqueueRequest(listener, call);
    }

    public void starTopicRetry(String topicId, final ResultCallback<NetworkResult> listener) {
        // Same argument as starTopic, sent to the retry endpoint.
        Call<NetworkResult> call = service.starTopicRetry(topicId);
        enqueueRequest(listener, call);
    }

    public void deleteInvitation(String invitationId, final ResultCallback<NetworkResult> listener) {
        // invitationId alone identifies what is deleted; the result reaches the caller only
        // through the listener.
        Call<NetworkResult> call = service.deleteInvitation(invitationId);
        enqueueRequest(listener, call);
    }
}
