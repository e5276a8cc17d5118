/* Stand-in for the NetEase NIM SDK (not served here): the attachment of a non-text message. */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

/**
 * Marker for message attachments; the stand-in sends text messages only.
 */
public interface MsgAttachment extends Serializable {
}
