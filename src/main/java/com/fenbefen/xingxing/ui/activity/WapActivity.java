/*
 * Hosts a web page in an AWebView, loaded from a URL, an HTML string or a local URL chosen by the
 * "type" extra, with a title bar that falls back to the page's own title. Pages get a JavaScript
 * object named "xingxingH5". Its calls are gated by a host check against the starting URL and open
 * the phone-binding or user screens, or ask for the user id. Answers go back to the page as
 * javascript: URLs loaded on the main thread. File-chooser picks and the phone-binding result
 * return through onActivityResult, and back navigation walks web history before closing the
 * screen.
 */
package com.fenbefen.xingxing.ui.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.app.App;
import com.fenbefen.xingxing.base.BaseActivity;
import com.fenbefen.xingxing.ui.widget.AWebView;
import com.fenbefen.xingxing.utils.LogUtils;
import com.fenbefen.xingxing.utils.ToastUtils;

public class WapActivity extends BaseActivity {
    private final String TAG = "WapActivity";
    /**
     * Created with the activity on the main thread, so runnables posted to it run there. Bridge
     * methods use it because they are called off the main thread, while WebView calls must run on
     * it.
     */
    private Handler mHandler = new Handler();
    public static final String INTENT_EXTRA_TYPE = "type";
    public static final String INTENT_EXTRA_TITLE = "title";
    public static final String INTENT_EXTRA_URL = "url";
    public static final String INTENT_EXTRA_DATA = "data";
    /**
     * Values of the "type" extra. startPage puts no type, so its pages load as TYPE_URL through
     * the default 0 read in initData.
     */
    public static final int TYPE_URL = 0;
    public static final int TYPE_DATA = 1;
    public static final int TYPE_LOCAL = 2;
    /**
     * Request codes that let onActivityResult tell apart the legacy single-file chooser, the array
     * chooser and the phone-binding screen.
     */
    private final static int REQUEST_CODE_GET_LOCAL_FILE = 0;
    private final static int REQUEST_CODE_GET_LOCAL_FILE_NEW = 1;
    private static final int REQUEST_CODE_BIND_PHONE = 2;

    @BindView(R.id.webView)
    AWebView mWebView;
    @BindView(R.id.base_toolbar_title)
    TextView mTvTitle;
    private int mType;
    private String mTitle;
    private String mUrl;
    private String mData;
    /**
     * URL of the last page whose load started. onPageStarted writes it on the main thread and
     * isTrustedPage reads it from bridge calls on another thread, hence volatile.
     */
    private volatile String mCurrentUrl;
    /**
     * Pending chooser callbacks, one per chooser API. Each is held until onActivityResult hands it
     * a value, and then it is cleared.
     */
    private ValueCallback<Uri> uploadFile;
    private ValueCallback<Uri[]> uploadFileNew;

    /**
     * Opens a page by URL and title only. With no type extra, initData's default makes it
     * TYPE_URL.
     */
    public static void startPage(Context context, String url, String title) {
        Intent intent = new Intent(context, WapActivity.class);
        intent.putExtra(INTENT_EXTRA_URL, url);
        intent.putExtra(INTENT_EXTRA_TITLE, title);
        context.startActivity(intent);
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Missing extras give type 0 (TYPE_URL) and null strings. initView relies on these fields
        // being read before it runs.
        mType = getIntent().getIntExtra(INTENT_EXTRA_TYPE, 0);
        mTitle = getIntent().getStringExtra(INTENT_EXTRA_TITLE);
        mUrl = getIntent().getStringExtra(INTENT_EXTRA_URL);
        mData = getIntent().getStringExtra(INTENT_EXTRA_DATA);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_webview_layout;
    }

    @Override
    public void initView() {

        // Registered before any load so that the first page can already reach window.xingxingH5.
        mWebView.addJavascriptInterface(new JsBridge(), "xingxingH5");
        initWebClient();
        // Downloads are not handled inside the WebView. The URL is handed to whatever app takes
        // ACTION_VIEW for it.
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        // TYPE_LOCAL loads mUrl exactly as TYPE_URL does. Any other type value loads nothing.
        if (mType == TYPE_URL) {
            mWebView.loadUrl(mUrl);
        } else if (mType == TYPE_DATA) {
            mWebView.loadData(mData, "", "");
        } else if (mType == TYPE_LOCAL) {
            mWebView.loadUrl(mUrl);
        }
        // An explicit title wins. When it is empty, onReceivedTitle fills it from the page.
        if (!TextUtils.isEmpty(mTitle)) {
            mTvTitle.setText(mTitle);
        }
    }

    /**
     * Reports the phone-binding outcome by calling the page's bindPhoneStatus function; for
     * example, status 1 loads javascript:bindPhoneStatus('1'). Posting defers the call to a later
     * turn of the main loop.
     */
    private void bindPhoneStatus(final int status) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.info(TAG, "回传绑定状态" + status);
                mWebView.loadUrl("javascript:bindPhoneStatus('" + status + "')");
            }
        });
    }

    /**
     * Answers the page's getUserId request by calling its postUserId function with the current
     * user's id, on the main thread through mHandler. The null check covers a post that runs after
     * onDestroy has cleared mWebView.
     */
    private void saveUserId() {
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                LogUtils.info(TAG, "回传UserId postUserId=" + App.getCommonData().getUser().getUserId());
                if (mWebView != null)
                    mWebView.loadUrl("javascript:postUserId('" + App.getCommonData().getUser().getUserId() + "')");
            }
        });
    }

    private boolean isTrustedPage() {
        // Until a page reports its start, the page shown is the one this screen opened.
        String current = mCurrentUrl == null ? mUrl : mCurrentUrl;
        if (current == null) return false;
        String startHost = mUrl == null ? null : Uri.parse(mUrl).getHost();
        return TextUtils.equals(startHost, Uri.parse(current).getHost());
    }

    //js注入对象
    class JsBridge {
        /**
         * Bridge methods are callable from page JavaScript as xingxingH5.name() and run off the
         * main thread. Each acting method first checks isTrustedPage and returns silently when it
         * fails; test does nothing.
         */
        @JavascriptInterface
        public void test() {

        }

        @JavascriptInterface
        public void bindPhone() {
            // The outcome comes back through onActivityResult with REQUEST_CODE_BIND_PHONE, which
            // then reports a status to the page.
            if (!isTrustedPage()) return;
            LogUtils.info(TAG, "JS要绑定手机号=");
            PublishBindActivity.startForResult(mContext, REQUEST_CODE_BIND_PHONE);
        }

        @JavascriptInterface
        public void userInfo(String userId) {
            // The id from the page is passed to DetailsActivity unchanged.
            if (!isTrustedPage()) return;
            LogUtils.info(TAG, "JS要跳转用户=" + userId);
            DetailsActivity.start(mContext, userId);
        }

        @JavascriptInterface
        public void getUserId() {
            // Nothing is returned to the caller here. saveUserId later calls the page's postUserId
            // function with the id.
            if (!isTrustedPage()) return;
            LogUtils.info(TAG, "JS要UserId");
            saveUserId();
        }
    }


    private void initWebClient() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Log.e(TAG, "onProgressChanged newProgress=" + newProgress);

            }

            // Array-based chooser: the callback is kept for onActivityResult. When the chooser
            // intent cannot be started, it shows a toast and returns false.
            @TargetApi(21)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadFileNew = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                boolean valid = true;
                try {
                    startActivityForResult(intent, REQUEST_CODE_GET_LOCAL_FILE_NEW);
                } catch (Exception e) {
                    valid = false;
                    ToastUtils.show(getString(R.string.tip_choose_file_error));
                }

                return valid;
            }

            // These overloads override no public WebChromeClient method. Each forwards its
            // arguments to chooseFile and passes null for those it lacks.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                chooseFile(uploadMsg, acceptType, null);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                chooseFile(uploadMsg, null, null);
            }

            @SuppressWarnings("ununsed")
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                chooseFile(uploadMsg, acceptType, capture);
            }


            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Only fills an empty title, so the first non-empty page title sticks and later
                // pages in the same view do not change it.
                if (TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(title)) {
                    mTitle = title;
                    mTvTitle.setText(title);
                }

            }

            // Replaces the page's alert with a non-cancelable dialog. Returning true tells the
            // WebView the alert is handled, and the page's script waits until OK calls
            // result.confirm().
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder localBuilder = new AlertDialog.Builder(mContext).setTitle("").setMessage(message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                        result.confirm();
                    }
                });
                localBuilder.setCancelable(false);
                localBuilder.create().show();
                return true;
            }

        });

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String s, Bitmap favicon) {
                super.onPageStarted(view, s, favicon);
                // Recorded here so that bridge calls made while this page loads are checked
                // against its host in isTrustedPage.
                mCurrentUrl = s;
                Log.e(TAG, "onPageStarted====" + s);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.e(TAG, "onReceivedError");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // the default implementation cancels the load on certificate errors
                super.onReceivedSslError(view, handler, error);
                Log.e(TAG, "onReceivedSslError");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Log.e(TAG, "shouldOverrideUrlLoading url=" + url);
                webView.loadUrl(url);
                return super.shouldOverrideUrlLoading(webView, url);
            }
        });
    }

    private void chooseFile(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        uploadFile = uploadMsg;
        try {
            startActivityForResult(Intent.createChooser(intent, capture), REQUEST_CODE_GET_LOCAL_FILE);
        } catch (Throwable localThrowable) {
            localThrowable.printStackTrace();
        }
    }

    @OnClick(R.id.iv_back)
    void back(View view) {
        close(true);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_GET_LOCAL_FILE:
                if (null != uploadFile) {
                    // A cancelled pick or missing data still delivers null, so the page's file
                    // input always gets an answer.
                    Uri result = (RESULT_OK == resultCode && null != data) ? data.getData() : null;
                    uploadFile.onReceiveValue(result);
                    uploadFile = null;
                }
                break;

            case REQUEST_CODE_GET_LOCAL_FILE_NEW:
                if (null != uploadFileNew) {
                    // parseResult turns the result code and intent into a Uri array, or into null
                    // when nothing was picked.
                    uploadFileNew.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    uploadFileNew = null;
                }
                break;
            case REQUEST_CODE_BIND_PHONE:
                // The result code is ignored. The status comes from whether the cached user now
                // has a phone: non-empty gives 1, otherwise 0.
                bindPhoneStatus(!TextUtils.isEmpty(App.getCommonData().getUser().getPhone()) ? 1 : 0);
                break;
        }
    }


    /**
     * Steps back in web history while there is any. The activity finishes only when there is no
     * history or isCanNextBack is false.
     */
    private void close(Boolean isCanNextBack) {
        if (isCanNextBack && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is fully handled by close and super is not called, so the default back handling
        // never finishes the activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close(true);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // super runs first. Afterwards history is cleared and JavaScript timers are paused, which
        // affects every WebView in the process. The field is then nulled so that saveUserId's null
        // check sees it.
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.pauseTimers();
            mWebView = null;
        }
    }
}
