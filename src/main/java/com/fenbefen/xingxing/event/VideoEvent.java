/*
 * Carries either an index or a list of ShortLabelInfo, depending on the constructor, and is marked
 * Serializable.
 */
package com.fenbefen.xingxing.event;

import com.fenbefen.xingxing.mode.ShortLabelInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoEvent implements Serializable {
    private int index;
    private List<ShortLabelInfo> svInfoList = new ArrayList<>();

    /**
     * The list keeps its empty ArrayList default here, while the list constructor instead leaves
     * index at 0.
     */
    public VideoEvent(int index) {
        this.index = index;
    }

    public VideoEvent(List<ShortLabelInfo> svInfoList) {
        this.svInfoList = svInfoList;
    }

    public int getIndex() {
        return index;
    }

    public List<ShortLabelInfo> getSvInfoList() {
        return svInfoList;
    }
}
