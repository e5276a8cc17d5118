/*
 * Describes one banner entry with a cover, a jump_dest value and an id, all as strings.
 * TopicDetailData holds a list of these under its banner key.
 */
package com.fenbefen.xingxing.mode;

public class TopicBannerData {

    private String cover;
    private String jump_dest;
    private String id;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getJump_dest() {
        return jump_dest;
    }

    public void setJump_dest(String jump_dest) {
        this.jump_dest = jump_dest;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
