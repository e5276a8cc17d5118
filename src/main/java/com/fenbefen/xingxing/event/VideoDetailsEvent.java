/*
 * Mutable container for two lists of VideoInfoData and a loadData string; with only the implicit
 * no-argument constructor, every field starts null until its setter is called.
 */
package com.fenbefen.xingxing.event;

import com.fenbefen.xingxing.mode.VideoInfoData;

import java.util.ArrayList;

public class VideoDetailsEvent {
    private ArrayList<VideoInfoData> list;
    private String loadData;
    private ArrayList<VideoInfoData> videoList;

    public ArrayList<VideoInfoData> getList() {
        return list;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list are
     * visible through getList.
     */
    public void setList(ArrayList<VideoInfoData> list) {
        this.list = list;
    }

    public String getLoadData() {
        return loadData;
    }

    public void setLoadData(String loadData) {
        this.loadData = loadData;
    }



    public ArrayList<VideoInfoData> getVideoList() {
        return videoList;
    }

    public void setVideoList(ArrayList<VideoInfoData> videoList) {
        this.videoList = videoList;
    }
}
