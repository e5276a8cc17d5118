package com.fenbefen.xingxing.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenbefen.xingxing.event.WXBind;
import com.fenbefen.xingxing.event.WXLogin;
import com.fenbefen.xingxing.event.WXShare;
import com.fenbefen.xingxing.presenter.GraySharePresenter;
import com.fenbefen.xingxing.presenter.NormalSharePresenter;
import com.fenbefen.xingxing.presenter.ShareBase;
import com.fenbefen.xingxing.presenter.VideoClipShareHandler;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.ConstantsAPI;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's callback screen for sign-in and sharing. A sign-in answer becomes a WXLogin event (state
 * "app_wxLogin", sent by LaunchActivity) or a WXBind event (state "app_weChat", sent by
 * SettingActivity), with an empty code when the user did not approve; a share answer becomes a
 * WXShare event. The screen shows nothing and closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                SendAuth.Resp auth = (SendAuth.Resp) resp;
                String code = resp.errCode == BaseResp.ErrCode.ERR_OK ? auth.code : "";
                if ("app_weChat".equals(auth.state)) {
                    EventBus.getDefault().post(new WXBind(code));
                } else {
                    EventBus.getDefault().post(new WXLogin(code));
                }
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                reportShareResult(resp.errCode);
                EventBus.getDefault().post(new WXShare(resp.errCode));
                break;
        }
    }

    /**
     * Same flavor mapping as the QQ and Weibo shares: a null or unlisted flavor drops the result.
     */
    private void reportShareResult(int errCode) {
        ShareBase presenter = null;
        if (ShareBase.getFlavor() != null) {
            switch (ShareBase.getFlavor()) {
                case SHARE_VIDEO_CLIP:
                    presenter = new VideoClipShareHandler();
                    break;
                case GRAY_SHARE:
                    presenter = new GraySharePresenter();
                    break;
                case NONE:
                    presenter = new NormalSharePresenter();
                    break;
            }
        }
        if (presenter != null) {
            switch (errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    presenter.onShareSuccess();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    presenter.onShareCancel();
                    break;
                default:
                    presenter.onShareFail();
                    break;
            }
        }
    }
}
