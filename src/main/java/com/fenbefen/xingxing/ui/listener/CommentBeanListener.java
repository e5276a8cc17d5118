/*
 * Callbacks for acting on a CommentBean or replying to it.
 */
package com.fenbefen.xingxing.ui.listener;

import com.fenbefen.xingxing.mode.CommentBean;

public interface CommentBeanListener {
    void onCommentAction(CommentBean comment);

    void onCommentReply(CommentBean comment);
}
