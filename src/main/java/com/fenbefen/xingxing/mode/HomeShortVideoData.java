/*
 * Holds one page of short videos as Gson reads it. The JSON key "list" fills shortVideoList, and
 * "search_num" fills searchNum, which stays the raw string.
 */
package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeShortVideoData implements Serializable {

    @SerializedName("search_num")
    @Expose
    private String searchNum;
    /**
     * Stays null if the JSON has no "list" key, so callers must check before iterating.
     */
    @SerializedName("list")
    @Expose
    private List<TaskListData> shortVideoList;

    public String getSearchNum() {
        return searchNum;
    }

    public void setSearchNum(String searchNum) {
        this.searchNum = searchNum;
    }

    public List<TaskListData> getShortVideoList() {
        return shortVideoList;
    }

    public void setShortVideoList(List<TaskListData> shortVideoList) {
        this.shortVideoList = shortVideoList;
    }

}
