/*
 * Shares a link to a QQ chat or to QQ Zone through the Tencent SDK and reports the outcome to a
 * share presenter chosen by flavor. start packs the flags and texts into an Intent. onCreate reads
 * them back, checks that QQ is installed and calls shareToQQ or shareToQZone; both pass the same
 * QQShareListener. The listener turns SDK callbacks into a ShareResult for reportShareResult.
 * onActivityResult hands the returned data to the SDK and then finishes the activity.
 */
package com.fenbefen.xingxing.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.app.Hosts;
import com.fenbefen.xingxing.presenter.GraySharePresenter;
import com.fenbefen.xingxing.presenter.NormalSharePresenter;
import com.fenbefen.xingxing.presenter.ShareBase;
import com.fenbefen.xingxing.presenter.VideoClipShareHandler;

import java.util.ArrayList;
import java.util.List;

public class SharedQQActivity extends Activity {

    /**
     * Logo address under Hosts.DOWNLOAD, used as the share image. shareToQQ passes it as a single
     * string, and shareToQZone wraps it in a one-element list.
     */
    private String logoUrl = Hosts.DOWNLOAD + "/logo_share.png";
    private QQShareListener listener;

    private com.tencent.tauth.Tencent mTencent;

    /**
     * true targets QQ Zone, false targets a QQ chat.
     */
    private boolean qqState;
    /**
     * true shares the caller's text and URL. false swaps in the common share text and URL from
     * App, while the description still comes from the caller.
     */
    private boolean isTransmit;
    private String shareText;
    private String shareUrl;
    private String description;
    private ShareBase presenter = null;

    /**
     * Every extra is always written, so onCreate finds description present even when the caller
     * passed null.
     */
    public static void start(Context context, boolean isTransmit, String shareText,
                             String shareUrl, boolean qqState, String description) {
        Intent wx = new Intent(context, SharedQQActivity.class);
        wx.putExtra("isTransmit", isTransmit);
        wx.putExtra("shareText", shareText);
        wx.putExtra("shareUrl", shareUrl);
        wx.putExtra("qqState", qqState);
        wx.putExtra("description", description);
        context.startActivity(wx);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener and the SDK instance must exist before either share call below, because
        // both calls use them.
        listener = new QQShareListener();
        mTencent = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
        qqState = getIntent().getBooleanExtra("qqState", false);
        isTransmit = getIntent().getBooleanExtra("isTransmit", false);
        shareText = getIntent().getStringExtra("shareText");
        shareUrl = getIntent().getStringExtra("shareUrl");
        // description stays null when the extra is absent.
        if (getIntent().hasExtra("description")) {
            description = getIntent().getStringExtra("description");
        }

        // Without QQ, the activity shows a toast and closes without sharing, so no result is
        // reported.
        if (isQQInstalled(SharedQQActivity.this)) {
            if (isTransmit) {
                if (qqState) {//qqzone
                    shareToQZone(shareText, shareUrl, description);
                } else {//qqfriend
                    shareToQQ(shareText, shareUrl, description);
                }
            } else {
                if (qqState) {//qqzone
                    shareToQZone(App.getCommonData().getShare_text(), App.getCommonData().getShare_url(), description);
                } else {//qqfriend
                    shareToQQ(App.getCommonData().getShare_text(), App.getCommonData().getShare_url(), description);
                }
            }
        } else {
            Toast.makeText(this, "未安装qq，请安装后重试", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Walks the whole installed package list looking for the QQ package name. A null list or no
     * match returns false.
     */
    public boolean isQQInstalled(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> pinfo = pm.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first passed to the SDK with a fresh listener. For request code 10100
        // with one of the three listed result codes, the data is also handled with the shared
        // listener. The activity finishes in every case.
        com.tencent.tauth.Tencent.onActivityResultData(requestCode, resultCode, data, new QQShareListener());
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                com.tencent.tauth.Tencent.handleResultData(data, listener);
            }
        }
        finish();
    }

    /**
     * Builds a new presenter for the current ShareBase flavor and forwards the result to it. A
     * null flavor leaves no presenter, so the result is dropped. Example: flavor GRAY_SHARE with
     * SHARE_CANCEL calls GraySharePresenter.onShareCancel.
     */
    private void reportShareResult(ShareBase.ShareResult result) {
        ShareBase sharePresenter = null;
        if (ShareBase.getFlavor() != null) {
            switch (ShareBase.getFlavor()) {
                case SHARE_VIDEO_CLIP:
                    sharePresenter = new VideoClipShareHandler();
                    break;
                case GRAY_SHARE:
                    sharePresenter = new GraySharePresenter();
                    break;
                case NONE:
                    sharePresenter = new NormalSharePresenter();
                    break;
            }
        }
        if (sharePresenter != null) {
            switch (result) {
                case SHARE_SUCCESS:
                    sharePresenter.onShareSuccess();
                    break;
                case SHARE_CANCEL:
                    sharePresenter.onShareCancel();
                    break;
                case SHARE_FAIL:
                    sharePresenter.onShareFail();
                    break;
            }
        }
    }

    /**
     * Sends a link card to a QQ chat: the title is the share text, the summary is the description
     * and targetUrl is the link.
     */
    private void shareToQQ(String shareText, String shareUrl, String description) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareText);
        params.putString("summary", description);
        params.putString("targetUrl", shareUrl);
        params.putString("imageUrl", logoUrl);
        mTencent.shareToQQ(this, params, listener);
    }

    private void shareToQZone(String shareText, String shareUrl, String description) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareText);
        params.putString("summary", description);
        params.putString("targetUrl", shareUrl);
        // QQ Zone takes its image as a list rather than the single string used for QQ.
        ArrayList<String> imgUrlList = new ArrayList<String>();
        imgUrlList.add(logoUrl);
        params.putStringArrayList("imageUrl", imgUrlList);
        mTencent.shareToQzone(this, params, listener);
    }

    /**
     * Maps the three SDK callbacks onto success, fail and cancel. onComplete ignores the response
     * content.
     */
    private class QQShareListener implements com.tencent.tauth.IUiListener {

        @Override
        public void onComplete(Object response) {
            com.fenbefen.xingxing.utils.LogUtils.log("LemonBubble", "MyIUiListener---onComplete---");
            reportShareResult(ShareBase.ShareResult.SHARE_SUCCESS);
        }

        @Override
        public void onError(com.tencent.tauth.UiError uiError) {
            com.fenbefen.xingxing.utils.LogUtils.log("LemonBubble", "MyIUiListener---onError---" + uiError.errorMessage);
            reportShareResult(ShareBase.ShareResult.SHARE_FAIL);
        }

        @Override
        public void onCancel() {
            reportShareResult(ShareBase.ShareResult.SHARE_CANCEL);
        }
    }

}
