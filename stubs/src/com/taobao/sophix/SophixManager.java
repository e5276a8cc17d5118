// Stand-in for Aliyun Sophix hot fix (com.taobao.sophix.SophixManager), not served by any registry.
// No patch is ever found: a query reports "no new patch" to the listener, if one was set, and loads nothing.
package com.taobao.sophix;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixManager {

    private static final SophixManager INSTANCE = new SophixManager();

    private PatchLoadStatusListener mListener;

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    /** The listener told the outcome of each query. */
    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        mListener = listener;
        return this;
    }

    /** Asks for a new patch; reports CODE_REQ_NOUPDATE (mode 0, patch version 0). */
    public void queryAndLoadNewPatch() {
        if (mListener != null) {
            mListener.onLoad(0, PatchStatus.CODE_REQ_NOUPDATE, "no new patch", 0);
        }
    }
}
