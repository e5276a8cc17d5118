// Stand-in for Aliyun Sophix hot fix (com.taobao.sophix.PatchStatus), not served by any registry.
package com.taobao.sophix;

/** Codes reported to PatchLoadStatusListener.onLoad. */
public final class PatchStatus {

    /** The server has no new patch. */
    public static final int CODE_REQ_NOUPDATE = 6;

    private PatchStatus() {
    }
}
