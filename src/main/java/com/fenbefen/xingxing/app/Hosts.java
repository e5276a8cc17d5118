package com.fenbefen.xingxing.app;

/**
 * The hosts the app talks to, each read once from a system property that defaults to the host the
 * code names, so a start command or a test can point them at a stand-in server.
 */
public class Hosts {

    /** Base URL of the REST backend (ApiManager). */
    public static final String API = System.getProperty("xingxing.api.host", "https://prd.server.example/");
    /** Base URL of the upload client (NetworkBizImpl.createApiService). */
    public static final String UPLOAD = System.getProperty("xingxing.upload.host", "https://prd.app.example/");
    /** Endpoint of the Aliyun OSS client the screens upload media with. */
    public static final String OSS_ENDPOINT = System.getProperty("xingxing.oss.endpoint", "https://oss-cn-hangzhou.aliyuncs.com");
    /** Host of the media links built from uploaded object names, without the trailing slash. */
    public static final String DOWNLOAD = System.getProperty("xingxing.download.host", "https://download.example");
    /** Host of the short-video links, without the trailing slash. */
    public static final String FILES = System.getProperty("xingxing.files.host", "https://files.example");
    /** Host of the skill image links, with the trailing slash. */
    public static final String DOWNLOAD_APP = System.getProperty("xingxing.download.app.host", "https://download.app.example/");
}
