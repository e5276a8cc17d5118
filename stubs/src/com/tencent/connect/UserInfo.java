// Stand-in for the QQ open SDK (com.tencent.connect.UserInfo), not served by any registry. It answers as
// QQ does for the signed-in user: a profile with a nickname and the avatar URLs in QQ's form.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the QQ profile of the token's user. */
public class UserInfo {

    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    /** The listener gets ret, nickname, gender and figureurl_qq_1 / figureurl_qq_2. */
    public void getUserInfo(final IUiListener listener) {
        final JSONObject response = new JSONObject();
        String avatar = "http://thirdqq.qlogo.cn/qqapp/" + mToken.getAppId() + "/" + mToken.getOpenId();
        try {
            response.put("ret", 0);
            response.put("msg", "");
            response.put("nickname", "QQ用户");
            response.put("gender", "男");
            response.put("figureurl_qq_1", avatar + "/40");
            response.put("figureurl_qq_2", avatar + "/100");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }
}
