package com.fenbefen.xingxing.mode;

import com.google.gson.annotations.SerializedName;

/**
 * A red package sent in a call, parsed from a custom notification's content.
 */
public class RedPackageData {
    private String type;
    private String gold;
    @SerializedName("match_data")
    private MatchData matchData;

    public String getType() {
        return type;
    }

    public String getGold() {
        return gold;
    }

    public MatchData getMatchData() {
        return matchData;
    }
}
