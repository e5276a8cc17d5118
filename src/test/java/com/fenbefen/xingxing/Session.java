package com.fenbefen.xingxing;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.fenbefen.xingxing.biz.ProgressCallback;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.mode.User;
import com.fenbefen.xingxing.presenter.RegisterPresenter;
import com.fenbefen.xingxing.presenter.UserPresenter;
import com.fenbefen.xingxing.server.BackendServer;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in backend for a test JVM, and a user's way in through the app's own screens.
 */
public final class Session {
    private static BackendServer backend;

    private Session() {
    }

    /** Starts the stand-in backend once per JVM and points the app's hosts at it. */
    public static synchronized BackendServer backend() throws Exception {
        if (backend == null) {
            backend = new BackendServer();
            backend.start();
            backend.setAppHosts();
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // The device's own id, as a phone reports it.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setDeviceId("860000000000001");
        return backend;
    }

    /** Waits for a callback of the app's network layer, running the main looper meanwhile. */
    public static NetworkResult await(AtomicReference<NetworkResult> result) throws InterruptedException {
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return result.get();
    }

    /** A callback that keeps what it was given, failures included. */
    public static ResultCallback<NetworkResult> into(final AtomicReference<NetworkResult> result) {
        return new ResultCallback<NetworkResult>() {
            @Override
            public void success(NetworkResult data) {
                result.set(data);
            }

            @Override
            public void failed(NetworkResult data) {
                result.set(data);
            }

            @Override
            public void error(Throwable t, int code) {
                throw new AssertionError("network error " + code, t);
            }
        };
    }

    /** A progress callback of an upload that keeps its answer, failures included. */
    public static ProgressCallback<NetworkResult> intoUpload(final AtomicReference<NetworkResult> result) {
        return new ProgressCallback<NetworkResult>() {
            @Override
            public void onProgress(long totalLength, long bytesWritten) {
            }

            @Override
            public void onSuccess(NetworkResult response) {
                result.set(response);
            }

            @Override
            public void onFailed(NetworkResult response) {
                result.set(response);
            }

            @Override
            public void onError(Throwable t, int code) {
                throw new AssertionError(t);
            }
        };
    }

    /**
     * Registers a new user with the phone through the calls the sign-up screens make (SMS code,
     * then the profile), and returns the phone.
     */
    public static String newUser(String phone, String nickName) throws Exception {
        return newUser(phone, nickName, "1");
    }

    /** As {@link #newUser(String, String)}, with the gender ("1" male, "2" female). */
    public static String newUser(String phone, String nickName, String gender) throws Exception {
        BackendServer server = backend();
        RegisterPresenter presenter = new RegisterPresenter(RuntimeEnvironment.getApplication());
        AtomicReference<NetworkResult> sent = new AtomicReference<>();
        presenter.sendVerifyCode(phone, into(sent));
        await(sent);
        AtomicReference<NetworkResult> checked = new AtomicReference<>();
        presenter.loginWithSmsCode(phone, server.lastSmsCode(phone), "device-1", into(checked));
        String preUid = await(checked).getData().getPreUID();
        AtomicReference<NetworkResult> registered = new AtomicReference<>();
        presenter.registerUser(gender, nickName, "avatar/" + phone + ".jpg", preUid, "631152000", "IT", "engineer",
                "", "", "", "", "", "", "", "", "", "", "", into(registered));
        await(registered);
        return phone;
    }

    /**
     * Recharges the signed-in user through the app's calls: an order that the test pays (the
     * billing side), then the app's pay check. Returns the user as the check answers.
     */
    public static User recharge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<NetworkResult> order = new AtomicReference<>();
        new UserPresenter(app).buyProduct("1", "100", into(order));
        String orderId = await(order).getData().getPayInfo().getPayOrderid();
        backend().markPaid(orderId);
        AtomicReference<NetworkResult> paid = new AtomicReference<>();
        new NetworkBizImpl(app).checkWxPayment(orderId, into(paid));
        return await(paid).getData().getUser();
    }

    /**
     * Logs in by SMS code through the screens, from the launcher: Launch, phone login, code,
     * next. Returns the activity reached (MainActivity for a known user).
     */
    public static Activity loginBySms(String phone) throws Exception {
        BackendServer server = backend();
        AppDriver.launch();
        Activity launch = AppDriver.run(3000);
        launch.findViewById(R.id.rb_phone_login).performClick();
        Activity register = AppDriver.run(300);
        ((EditText) register.findViewById(R.id.et_register_phone)).setText(phone);
        register.findViewById(R.id.btn_register_code).performClick();
        AppDriver.run(500);
        // The first request of a JVM can take longer: wait for the SMS to arrive.
        for (int i = 0; i < 50 && server.lastSmsCode(phone) == null; i++) {
            AppDriver.run(100);
        }
        ((EditText) register.findViewById(R.id.et_register_code)).setText(server.lastSmsCode(phone));
        register.findViewById(R.id.btn_register_step).performClick();
        // The login answer comes over the network in real time: wait until a screen past the
        // login one is up.
        Activity reached = AppDriver.run(3000);
        for (int i = 0; i < 100 && reached == register; i++) {
            reached = AppDriver.run(100);
        }
        return reached;
    }
}
