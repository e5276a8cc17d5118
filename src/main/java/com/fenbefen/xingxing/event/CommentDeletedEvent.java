package com.fenbefen.xingxing.event;

/**
 * Posted when a comment was deleted; comment_id is its id.
 */
public class CommentDeletedEvent {
    private String comment_id;

    public String getComment_id() {
        return comment_id;
    }
}
