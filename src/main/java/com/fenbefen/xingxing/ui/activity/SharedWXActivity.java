/*
 * Shares a webpage link to WeChat, either to a chat or to Moments, through the WeChat SDK. start
 * packs the flags and texts into an Intent. onCreate reads them back, registers the app and, if
 * WeChat is installed, calls shareWebpage, which sends one request and finishes without waiting
 * for a reply.
 */
package com.fenbefen.xingxing.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;

public class SharedWXActivity extends Activity {

    private IWXAPI api;
    private String shareText;
    private String shareUrl;
    private String description;
    private boolean isTransmit;
    /**
     * true sends to a chat session, false to the timeline.
     */
    private boolean isFriend;
    public static void start(Context context, boolean isTransmit, String shareText,
                             String shareUrl, boolean isFriend, String description) {
        Intent wx = new Intent(context, SharedWXActivity.class);
        wx.putExtra("isTransmit", isTransmit);
        wx.putExtra("shareText", shareText);
        wx.putExtra("shareUrl", shareUrl);
        wx.putExtra("isFriend", isFriend);
        wx.putExtra("description", description);
        context.startActivity(wx);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isTransmit = getIntent().getBooleanExtra("isTransmit", false);
        shareText = getIntent().getStringExtra("shareText");
        shareUrl = getIntent().getStringExtra("shareUrl");
        isFriend = getIntent().getBooleanExtra("isFriend", false);

        //加载微信api
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // description stays null when the extra is missing.
        if (getIntent().hasExtra("description")) {
            description = getIntent().getStringExtra("description");
        }
        // Registration happens before the install check and the send. If WeChat is missing, a
        // toast is shown and nothing is sent.
        api.registerApp("YOUR_WX_APP_ID");
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, "未安装微信，请安装后重试", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // With isTransmit false, the common share text and URL from App replace the caller's,
            // but the caller's description is kept.
            if (isTransmit) {
                shareWebpage(isFriend, shareText, shareUrl, description);
            } else {
                shareWebpage(isFriend, App.getCommonData().getShare_text(), App.getCommonData().getShare_url(), description);
            }
        }
    }

    private void shareWebpage(boolean isFriend, String shareText, String shareUrl, String description) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareText;
        msg.description = description;
        // The bundled logo is decoded and set as the thumbnail. The Bitmap is recycled once
        // setThumbImage has taken it.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_share);
        msg.setThumbImage(thumb);
        thumb.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        if (isFriend) {
            req.scene = SendMessageToWX.Req.WXSceneSession;//分享朋友
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;//分享朋友圈
        }
        // Every request carries the same transaction value "1".
        req.transaction = "1";
        api.sendReq(req);
        finish();
    }

}
