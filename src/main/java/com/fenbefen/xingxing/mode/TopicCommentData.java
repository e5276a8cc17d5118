package com.fenbefen.xingxing.mode;

/**
 * A comment of a topic (comment_list).
 */
public class TopicCommentData {
}
