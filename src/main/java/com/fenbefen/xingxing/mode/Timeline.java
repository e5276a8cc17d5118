/*
 * Groups a list of TitbitsData entries under one date string, as Gson maps them from a date and
 * tasks JSON pair.
 */
package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Timeline {

    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("tasks")
    @Expose
    private List<TitbitsData> tasks = null;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Exposes the JSON tasks list under a different name, and returns null when that key is
     * absent.
     */
    public List<TitbitsData> getTitbitsData() {
        return tasks;
    }

    public void setTitbitsData(List<TitbitsData> tasks) {
        this.tasks = tasks;
    }

}
