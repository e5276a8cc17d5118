package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.SerializedName;

/**
 * The temporary OSS credentials the server hands out for uploads (sts).
 */
public class OssSts {
    @SerializedName("Credentials")
    private Credentials credentials;

    /**
     * The STS key pair and token.
     */
    public static class Credentials {
        @SerializedName("AccessKeyId")
        private String accessKeyId;
        @SerializedName("AccessKeySecret")
        private String accessKeySecret;
        @SerializedName("SecurityToken")
        private String securityToken;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }
    }

    public Credentials getCredentials() {
        return credentials;
    }
}
