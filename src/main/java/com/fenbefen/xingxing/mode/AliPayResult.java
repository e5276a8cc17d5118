package com.fenbefen.xingxing.mode;

import android.text.TextUtils;

/**
 * The result string Alipay's pay call returns, of the form
 * {@code resultStatus={9000};memo={...};result={...}}.
 */
public class AliPayResult {
    private String resultStatus;

    public AliPayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            }
        }
    }

    /**
     * The text between the braces after "key=".
     */
    private String valueOf(String part, String key) {
        String prefix = key + "={";
        return part.substring(prefix.length(), part.lastIndexOf("}"));
    }

    /**
     * "9000" paid, "8000" being processed, anything else not paid.
     */
    public String getResultStatus() {
        return resultStatus;
    }
}
