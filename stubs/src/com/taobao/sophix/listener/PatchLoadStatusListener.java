// Stand-in for Aliyun Sophix hot fix (com.taobao.sophix.listener.PatchLoadStatusListener), not served by any registry.
package com.taobao.sophix.listener;

/** Told the outcome of a patch query or load (codes in PatchStatus). */
public interface PatchLoadStatusListener {

    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
