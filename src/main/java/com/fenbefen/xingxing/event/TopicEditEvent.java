/*
 * Carries either a position alone or four media strings (url, cover path, task type, duration),
 * depending on which constructor is used.
 */
package com.fenbefen.xingxing.event;

public class TopicEditEvent {
    private String url;
    private String cover_path;
    private String task_type;
    private String duration;
    /**
     * Stays -1 for objects built with the four-string constructor, while the position constructor
     * leaves the four strings null.
     */
    private int position = -1;

    public TopicEditEvent(int position){
        this.position = position;
    }

    public TopicEditEvent(String url, String cover_path, String task_type, String duration){
        this.url = url;
        this.cover_path = cover_path;
        this.task_type = task_type;
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public String getCover_path() {
        return cover_path;
    }

    public String getTask_type() {
        return task_type;
    }

    public String getDuration() {
        return duration;
    }

    public int getPosition() {
        return position;
    }

}
