package com.fenbefen.xingxing.mode;

/**
 * The head of an activity's video page (video_active).
 */
public class SportHeadInfo {
    private String active_id;
    private String active_name;
    private String active_view_total;
    private String cover;
    private String introduction;
    private String on_shelf;

    public String getActive_id() {
        return active_id;
    }

    public String getActive_name() {
        return active_name;
    }

    public String getActive_view_total() {
        return active_view_total;
    }

    public String getCover() {
        return cover;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getOn_shelf() {
        return on_shelf;
    }
}
