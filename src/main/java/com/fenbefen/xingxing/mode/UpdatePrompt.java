/*
 * Carries an update prompt that Gson reads from the prompt_header, prompt_body, prompt_button and
 * version keys. The values are exposed through getters only, with no setters.
 */
package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdatePrompt {

    @SerializedName("prompt_header")
    @Expose
    private String header;
    @SerializedName("prompt_body")
    @Expose
    private String body;
    @SerializedName("prompt_button")
    @Expose
    private String btnText;
    /**
     * Kept as raw text, and any comparison against a running version is left to callers.
     */
    @SerializedName("version")
    @Expose
    private String version;

    public String getVersion() {
        return version;
    }

    public String getHeader() {
        return header;
    }

    public String getBody() {
        return body;
    }

    public String getBtnText() {
        return btnText;
    }
}
