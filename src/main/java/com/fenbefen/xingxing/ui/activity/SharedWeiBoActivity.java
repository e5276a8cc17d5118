/*
 * Shares text and an image to Weibo through the Weibo SDK. It reports the result to a flavor-based
 * share presenter and also posts it as a WXShare event on EventBus. start writes every extra;
 * onCreate reads them, registers the app and calls shareWeibo, which builds a WeiboMultiMessage
 * and sends it with stored auth data. The Weibo client's reply arrives through
 * handleWeiboResponse, from onNewIntent or from onCreate on recreation, and goes into onResponse,
 * which reports and finishes. The activity also finishes whenever it is paused.
 */
package com.fenbefen.xingxing.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.AccessTokenKeeper;
import com.sina.weibo.sdk.exception.WeiboException;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.event.WXShare;
import com.fenbefen.xingxing.presenter.GraySharePresenter;
import com.fenbefen.xingxing.presenter.NormalSharePresenter;
import com.fenbefen.xingxing.presenter.ShareBase;
import com.fenbefen.xingxing.presenter.VideoClipShareHandler;

import org.greenrobot.eventbus.EventBus;

public class SharedWeiBoActivity extends Activity implements IWeiboHandler.Response {

    private IWeiboShareAPI weiboApi;

    private String shareUrl;
    private String shareText;
    private boolean hasText;
    private boolean hasImage;
    /**
     * Defaults to true in onCreate, so an Intent not built by start finishes the activity without
     * sharing.
     */
    private boolean isEmpty;
    private boolean isTransmit;
    private String text;
    /**
     * Drawable resource for the shared image. -1 means fall back to the app logo.
     */
    private int imageResId;

    /**
     * hasText and hasImage are always true and isEmpty is always false here, so a share started
     * this way always includes both text and image.
     */
    public static void start(Context context, boolean isTransmit, String shareText, String shareUrl, String text, int image_sourceID) {
        Intent wb = new Intent(context, SharedWeiBoActivity.class);
        wb.putExtra("isTransmit", isTransmit);
        wb.putExtra("shareText", shareText);
        wb.putExtra("shareUrl", shareUrl);
        wb.putExtra("text", text);
        wb.putExtra("hasText", true);
        wb.putExtra("hasImage", true);
        wb.putExtra("isEmpty", false);
        wb.putExtra("image_sourceID", image_sourceID);
        context.startActivity(wb);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isEmpty = getIntent().getBooleanExtra("isEmpty", true);
        isTransmit = getIntent().getBooleanExtra("isTransmit", false);
        shareUrl = getIntent().getStringExtra("shareUrl");
        text = getIntent().getStringExtra("text");
        imageResId = getIntent().getIntExtra("image_sourceID", -1);
        hasText = getIntent().getBooleanExtra("hasText", false);
        hasImage = getIntent().getBooleanExtra("hasImage", false);
        // shareText stays null when absent, and buildTextObject then leaves it out of the message.
        if (getIntent().hasExtra("shareText")) {
            shareText = getIntent().getStringExtra("shareText");
        }

        // 创建微博分享接口实例
        weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        // 注册第三方应用到微博客户端中
        weiboApi.registerApp();
        // A non-null saved state means the activity was recreated, so the current Intent may carry
        // a reply from the Weibo client.
        if (savedInstanceState != null) {
            weiboApi.handleWeiboResponse(getIntent(), this);
        }
        if (isEmpty) {
            finish();
        } else {
            // With isTransmit false, the common share text and URL from App replace text and URL,
            // while shareText still comes from the Intent.
            if (isTransmit) {
                shareWeibo(hasText, hasImage, shareText, text, shareUrl);
            } else {
                shareWeibo(hasText, hasImage, shareText, App.getCommonData().getShare_text(), App.getCommonData().getShare_url());
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The Weibo client returns its reply through a new Intent delivered to this activity.
        weiboApi.handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // errCode 0, 1 and 2 map to success, cancel and fail, and to event codes 0, -2 and -4. Any
        // other errCode reports nothing but still posts an event with code 0. A null response
        // posts nothing. The activity finishes in all cases.
        int code = 0;
        if (baseResponse != null) {
            switch (baseResponse.errCode) {
                case 0:
                    code = 0;
                    reportShareResult(ShareBase.ShareResult.SHARE_SUCCESS);
                    break;
                case 1:
                    code = -2;
                    reportShareResult(ShareBase.ShareResult.SHARE_CANCEL);
                    break;
                case 2:
                    code = -4;
                    reportShareResult(ShareBase.ShareResult.SHARE_FAIL);
                    break;
            }
            EventBus.getDefault().post(new WXShare(code));
        }
        finish();
    }

    /**
     * Picks a fresh presenter for the current flavor, or none when the flavor is null, in which
     * case the result is dropped.
     */
    private void reportShareResult(ShareBase.ShareResult result) {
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
            switch (result) {
                case SHARE_SUCCESS:
                    presenter.onShareSuccess();
                    break;
                case SHARE_CANCEL:
                    presenter.onShareCancel();
                    break;
                case SHARE_FAIL:
                    presenter.onShareFail();
                    break;
            }
        }
    }

    private void shareWeibo(boolean textVisible, boolean imageVisible, String shareText, String text, String shareUrl) {
        // 创建微博消息对象
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // 分享文字到微博
        if (textVisible) {
            weiboMessage.textObject = buildTextObject(shareText, text, shareUrl);
        }
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 分享图片到微博
        if (imageVisible) {
            weiboMessage.imageObject = buildImageObject();
        }
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        // The stored access token goes with the request, or an empty string when none is stored.
        // When the SDK completes an authorization, the new token is parsed from the bundle and
        // stored for later shares. Exceptions and cancels are ignored.
        Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(getApplicationContext());
        String token = "";
        if (accessToken != null) {
            token = accessToken.getToken();
        }
        weiboApi.sendRequest(SharedWeiBoActivity.this, request, authInfo, token, new WeiboAuthListener() {
            @Override
            public void onWeiboException(WeiboException arg0) {
            }

            @Override
            public void onComplete(Bundle bundle) {
                Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
                AccessTokenKeeper.writeAccessToken(getApplicationContext(), newToken);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject buildTextObject(String shareText, String text, String shareUrl) {
        TextObject textObject = new TextObject();
        // TextUtils.isEmpty treats null as empty, so a missing shareText is left out. Example:
        // shareText "Look ", text "at this " and URL "x" give "Look at this x"; with shareText
        // null the result is "at this x".
        if (TextUtils.isEmpty(shareText)) {
            textObject.text = text + shareUrl;
        } else {
            textObject.text = shareText + text + shareUrl;
        }
        return textObject;
    }

    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private ImageObject buildImageObject() {
        ImageObject imageObject = new ImageObject();
        // Uses the caller's resource when one was given, otherwise the bundled share logo.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), imageResId != -1 ? imageResId : R.mipmap.logo_share);
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }

}
