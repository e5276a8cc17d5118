package com.fenbefen.xingxing.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.biz.ApiService;
import com.fenbefen.xingxing.biz.ResultCallback;
import com.fenbefen.xingxing.biz.impl.NetworkBizImpl;
import com.fenbefen.xingxing.event.GoldEvent;
import com.fenbefen.xingxing.mode.NetworkResult;
import com.fenbefen.xingxing.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Requests deductBanana for the current single call once a minute until the service is destroyed.
 */
public class ChatService extends IntentService {

    private int count = 0;
    private boolean running = true;
    private ApiService matchBiz;
    private int tipPrice;

    public ChatService() {
        super("ChatService");
    }


    @Override
    public void onCreate() {
        super.onCreate();
        matchBiz = new NetworkBizImpl(this);
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            // tipPrice is 0 when the extra is missing. It is only logged here.
            tipPrice = intent.getIntExtra("tipPrice", 0);
        }
        LogUtils.debug("Nick", "tipPrice===>" + tipPrice);
        // 每分钟扣费一次，直到服务销毁
        while (running) {
            count += 1;
            try {
                deductBanana();
                // The request goes out before the 60 000 ms pause, so the first deduction happens
                // immediately.
                Thread.sleep(60 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loop sees this flag only after its current sleep ends.
        running = false;

    }

    public void deductBanana() {
        matchBiz.minusCallDuration(App.getSingleCallId() + "", new ResultCallback() {
            @Override
            public void success(Object data) {
                onDeductSuccess((NetworkResult) data);
            }

            @Override
            public void failed(Object data) {
                onDeductFailed((NetworkResult) data);
            }

            @Override
            public void error(Throwable ex, int flag) {

            }

            public void onDeductSuccess(NetworkResult result) {
                LogUtils.debug("Nick", "ChatService---deductBanana---success");
                App.setCommonData(result.getData());
                // A non-numeric gold string throws here, before the event is posted. The parsed
                // value is not kept.
                Integer.parseInt(result.getData().getUser().getGold());
                EventBus.getDefault().post(new GoldEvent(true));

            }

            public void onDeductFailed(NetworkResult result) {
                LogUtils.debug("Nick", "ChatService---deductBanana---failed--result-" + result.getErrMsg());
                // Failure posts the same GoldEvent(true) as success.
                EventBus.getDefault().post(new GoldEvent(true));
            }
        });

    }


}
