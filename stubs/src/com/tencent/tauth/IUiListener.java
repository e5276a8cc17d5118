// Stand-in for the QQ open SDK (com.tencent.tauth.IUiListener), not served by any registry.
package com.tencent.tauth;

/** Told the outcome of a QQ request: a JSONObject on completion, an error, or a cancel. */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
