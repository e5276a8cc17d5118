/* Stand-in for the NetEase NIM SDK (not served here): an IM message. */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

/**
 * A message as one side holds it: the session id is the other account of the conversation.
 */
public interface IMMessage extends Serializable {
    String getUuid();

    String getSessionId();

    SessionTypeEnum getSessionType();

    String getFromAccount();

    String getContent();

    /** Milliseconds since the epoch when it was sent (unique and rising across messages). */
    long getTime();

    void setRemoteExtension(Map<String, Object> remoteExtension);

    Map<String, Object> getRemoteExtension();
}
