/*
 * Callbacks for acting on a VideoDetailsComment or replying to it.
 */
package com.fenbefen.xingxing.ui.listener;

import com.fenbefen.xingxing.mode.VideoDetailsComment;

public interface VideoCommentListener {
    void onVideoCommentAction(VideoDetailsComment comment);

    void onVideoCommentReply(VideoDetailsComment comment);
}
